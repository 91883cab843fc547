/*
 * Binds only the back icon of SettingVrMainActivity to onClickBackButton through a debouncing
 * listener. It keeps the view so unbind can remove the listener.
 */
package com.pelrilio.opicup.setting.vr.main.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingVrMainActivity_ViewBinding implements Unbinder {

    public SettingVrMainActivity_ViewBinding(final SettingVrMainActivity target, View view) {
        View view2 = Utils.findRequiredView(view, R.id.imageview_common_back, "method 'onClickBackButton'");
        this.backButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {

                target.onClickBackButton();
            }
        });

    }

    private View backButtonView;

    @Override
    public void unbind() {
        // Unlike the detail screen's binding, a second unbind throws here, because the view field
        // is already null.
        if (backButtonView == null) throw new IllegalStateException("Bindings already cleared.");
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }

}
