/*
 * Connects the back arrow to ExamGuideActivity.onClickBackButton through a debounced click
 * listener. unbind leaves that listener on the view.
 */
package com.pelrilio.opicup.exam.guide.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ExamGuideActivity_ViewBinding implements Unbinder {

    public ExamGuideActivity_ViewBinding(final ExamGuideActivity target, View source) {
        View view;
        // Throws if the activity layout lacks the back arrow id.
        view = Utils.findRequiredView(source, R.id.imageview_common_back, "method 'onClickBackButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
    }

}
