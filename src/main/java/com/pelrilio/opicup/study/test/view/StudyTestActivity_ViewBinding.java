/*
 * Connects the activity's back button to onClickBackButton when constructed and detaches it in
 * unbind. The field holds the view between those two calls.
 */
package com.pelrilio.opicup.study.test.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class StudyTestActivity_ViewBinding implements Unbinder {
    private View backButtonView;

    public StudyTestActivity_ViewBinding(final
        StudyTestActivity target, View view) {
        backButtonView = Utils.findRequiredView(view, R.id.imageview_common_back, "method 'onClickBackButton'");
        // The debouncing listener drops a repeat click that arrives before the first is handled.
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing the listener and field drops the references to the activity and the view.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
