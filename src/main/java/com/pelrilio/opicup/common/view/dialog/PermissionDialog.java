/*
 * A Dialog with one settings button. onCreate inflates layout_permission_dialog and binds it, and
 * a click tells the PermissionListener to open settings, then dismisses the dialog.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;

public class PermissionDialog extends Dialog {

    public PermissionListener listener;

    public PermissionDialog(Context context) {
        super(context);
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_permission_dialog);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_permissiondialog_setting)
    public void onSettingClicked() {
        // The listener is called before dismiss and must have been set with setListener, because
        // it is used without a null check.
        listener.onSettingsOpened();
        dismiss();
    }

    public interface PermissionListener {
        void onSettingsOpened();
    }
}
