/*
 * Connects the back image in the activity's layout to onClickBackButton, and unbind removes that
 * link again. findRequiredView fails at bind time if the layout has no view with that id.
 */
package com.pelrilio.opicup.setting.ticketpass.main.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingIxmeZaActivity_ViewBinding implements Unbinder {
    private View backView;

    public SettingIxmeZaActivity_ViewBinding(final SettingIxmeZaActivity settingIxmeZaActivity, View view) {
        View a = Utils.findRequiredView(view, R.id.imageview_common_back, "method 'onClickBackButton'");
        this.backView = a;
        // The debouncing listener ignores clicks that come right after one it handled, so a quick
        // double tap goes back once.
        a.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                settingIxmeZaActivity.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        // The null check and reset make a second unbind call do nothing.
        if (this.backView != null) {
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
