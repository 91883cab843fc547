/*
 * ButterKnife binding for SettingUserInfoActivity. It finds the required back view, routes its
 * clicks to onClickBackButton through a debouncing listener, and unbind detaches that listener.
 */
package com.pelrilio.opicup.setting.user.info.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingUserInfoActivity_ViewBinding implements Unbinder {
    private View backView;

    public SettingUserInfoActivity_ViewBinding(final SettingUserInfoActivity settingUserInfoActivity, View view) {
        // findRequiredView throws if the layout lacks this id; the text names the target in that
        // error.
        View found = Utils.findRequiredView(view, R.id.imageview_common_back, "method 'onClickBackButton'");
        this.backView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingUserInfoActivity.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.backView != null) {
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        // Reached on a second unbind, because the first one nulls backView.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
