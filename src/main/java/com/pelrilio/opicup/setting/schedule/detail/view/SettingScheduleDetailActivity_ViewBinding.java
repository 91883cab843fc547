/*
 * Finds the toolbar back image in the activity's layout and routes its clicks to
 * onClickBackButton; unbind removes that listener and drops the stored view.
 */
package com.pelrilio.opicup.setting.schedule.detail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingScheduleDetailActivity_ViewBinding implements Unbinder {
    private View backButtonView;

    public SettingScheduleDetailActivity_ViewBinding(final SettingScheduleDetailActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
        backButtonView = view;
        // The debouncing listener ignores taps that arrive in quick succession, so one press
        // triggers one back action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }

}
