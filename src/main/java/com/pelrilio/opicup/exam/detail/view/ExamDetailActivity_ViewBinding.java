/*
 * Connects the toolbar's menu and back image views to ExamDetailActivity's onClickOptionMenu and
 * onClickBackButton, and unbind detaches them again. ButterKnife.bind(this) in the activity's
 * onCreate creates it.
 */
package com.pelrilio.opicup.exam.detail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ExamDetailActivity_ViewBinding implements Unbinder {

    private View optionMenuView;
    private View backButtonView; //돌아가기 버튼

    public ExamDetailActivity_ViewBinding(final ExamDetailActivity target, View source) {

        View view;

        // findRequiredView throws if the layout has no view with this id; the quoted text only
        // names the method in that error message.
        view = Utils.findRequiredView(source, R.id.imageview_base_menu, "method 'onClickOptionMenu'");
        optionMenuView = view;
        // DebouncingOnClickListener drops further clicks that arrive while one click is still
        // being handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {

                target.onClickOptionMenu();
            }
        });

        view = Utils.findRequiredView(source, R.id.imageview_base_back, "method 'onClickBackButton'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {

                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {

        optionMenuView.setOnClickListener(null);
        optionMenuView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
