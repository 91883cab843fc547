/*
 * Connects the activity's back image to onClickBackButton: the constructor finds the required
 * view, failing if the layout lacks it, and attaches a debouncing click listener that unbind later
 * removes.
 */
package com.pelrilio.opicup.setting.user.withdraw.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingUserWithdrawActivity_ViewBinding implements Unbinder {
    private View backView;

    public SettingUserWithdrawActivity_ViewBinding(SettingUserWithdrawActivity target, View view) {
        backView = Utils.findRequiredView(view, R.id.imageview_common_back,
                "method 'onClickBackButton'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        // backView is nulled by the first unbind, so a second call throws.
        if (backView == null) throw new IllegalStateException("Bindings already cleared.");
        backView.setOnClickListener(null);
        backView = null;
    }
}
