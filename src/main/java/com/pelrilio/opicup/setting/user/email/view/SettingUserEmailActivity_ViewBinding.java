/*
 * Finds the activity's back image in the source view and routes its clicks to onClickBackButton
 * through a debouncing listener. findRequiredView throws if the id is not in the layout.
 */
package com.pelrilio.opicup.setting.user.email.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingUserEmailActivity_ViewBinding implements Unbinder {
    private View backView;

    public SettingUserEmailActivity_ViewBinding(final SettingUserEmailActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
