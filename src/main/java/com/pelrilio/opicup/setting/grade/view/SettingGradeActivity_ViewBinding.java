/*
 * Binds the back arrow found by id in the source view to SettingGradeActivity.onClickBackButton.
 * The lookup fails with a message naming the method when the view is missing, and the debouncing
 * listener treats rapid repeated taps as one click.
 */
package com.pelrilio.opicup.setting.grade.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class SettingGradeActivity_ViewBinding implements Unbinder {

    private View backButtonView;

    public SettingGradeActivity_ViewBinding(SettingGradeActivity target, View source) {
        backButtonView = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
