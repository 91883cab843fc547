package com.pelrilio.opicup.setting.user.withdraw.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.pelrilio.opicup.R;

/**
 * Binding for SettingUserWithdrawActivity: a click on imageview_common_back calls
 * onClickBackButton, which acts like the system back press.
 */
public class SettingUserWithdrawActivity_ViewBinding implements Unbinder {
    private View backView;

    public SettingUserWithdrawActivity_ViewBinding(SettingUserWithdrawActivity target, View view) {
        backView = c.b(view, R.id.imageview_common_back,
                "method 'onClickBackButton'");
        backView.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                target.onClickBackButton();
            }
        });
    }
}
