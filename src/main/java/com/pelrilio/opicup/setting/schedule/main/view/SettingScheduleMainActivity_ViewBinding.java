/*
 * Connects the back and add buttons of the activity layout to onClickBackButton and
 * onClickAddButton, and unbind removes those click listeners and drops the view references.
 * findRequiredView fails with an error naming the method when either id is missing from the
 * layout. DebouncingOnClickListener ignores a click that arrives too close after another, so a
 * double tap on add does not start two detail screens.
 */
package com.pelrilio.opicup.setting.schedule.main.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingScheduleMainActivity_ViewBinding implements Unbinder {

    // 뷰
    private View backButtonView;
    private View addButtonView;

    public SettingScheduleMainActivity_ViewBinding(final SettingScheduleMainActivity activity, View view) {
        View child = Utils.findRequiredView(view, R.id.imageview_common_back, "method 'onClickBackButton'");
        backButtonView = child;
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                activity.onClickBackButton();
            }
        });
        child = Utils.findRequiredView(view, R.id.button_settingschedulemain_add, "method 'onClickAddButton'");
        addButtonView = child;
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                activity.onClickAddButton();
            }
        });
    }

    @Override
    public void unbind() {
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        addButtonView.setOnClickListener(null);
        addButtonView = null;
    }
}
