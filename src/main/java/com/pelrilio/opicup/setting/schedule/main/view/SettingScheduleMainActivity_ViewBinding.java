package com.pelrilio.opicup.setting.schedule.main.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.pelrilio.opicup.R;

public class SettingScheduleMainActivity_ViewBinding implements Unbinder {

    // 뷰
    private View backButtonView;
    private View addButtonView;

    /**
     * The activity is captured as final so each listener calls back into that same instance.
     */
    public SettingScheduleMainActivity_ViewBinding(final SettingScheduleMainActivity activity, View view) {
        View child = c.b(view, R.id.imageview_common_back, "method 'onClickBackButton'");
        backButtonView = child;
        child.setOnClickListener(new b() {
            @Override
            public void a(View arg0) {
                activity.onClickBackButton();
            }
        });
        child = c.b(view, R.id.button_settingschedulemain_add, "method 'onClickAddButton'");
        addButtonView = child;
        child.setOnClickListener(new b() {
            @Override
            public void a(View arg0) {
                activity.onClickAddButton();
            }
        });
    }
}
