/*
 * Connects the activity's menu and back image views to onClickOptionMenu and onClickBackButton
 * through debouncing click listeners. It keeps both views so unbind can detach them.
 */
package com.pelrilio.opicup.study.detail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class StudyDetailActiviy_ViewBinding implements Unbinder {
    private View menuButtonView;
    private View backButtonView;

    public StudyDetailActiviy_ViewBinding(final StudyDetailActiviy target, View source) {
        View view;
        // Throws if the id is absent from source; the message names the method that needed the
        // view.
        view = Utils.findRequiredView(source, R.id.imageview_base_menu, "method 'onClickOptionMenu'");
        menuButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOptionMenu();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageview_base_back, "method 'onClickBackButton'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        // Each listener is cleared before its field is nulled, so the views stop holding a
        // reference to the activity.
        menuButtonView.setOnClickListener(null);
        menuButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
