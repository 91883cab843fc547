/*
 * Routes a tap on the guide layout to ExamDetailRecyclerAdapter.onClickGuide. unbind removes that
 * click listener and drops the view reference.
 */
package com.pelrilio.opicup.exam.guide.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ExamDetailRecyclerAdapter_ViewBinding implements Unbinder {

    private View guideLayout;

    public ExamDetailRecyclerAdapter_ViewBinding(final ExamDetailRecyclerAdapter target, View source) {
        guideLayout = Utils.findRequiredView(source, R.id.relativelayout_examdetail_guide, "method 'onClickGuide'");
        // DebouncingOnClickListener drops a repeat click that arrives before the main thread
        // re-enables clicks, so a quick double tap calls onClickGuide once.
        guideLayout.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickGuide();
            }
        });
    }

    @Override
    public void unbind() {
        guideLayout.setOnClickListener(null);
        guideLayout = null;
    }

}
