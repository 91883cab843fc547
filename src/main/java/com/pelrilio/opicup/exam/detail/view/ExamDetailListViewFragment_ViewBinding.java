/*
 * Binds ExamDetailListViewFragment's RecyclerView field from the inflated root view and clears it
 * again on unbind.
 */
package com.pelrilio.opicup.exam.detail.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ExamDetailListViewFragment_ViewBinding implements Unbinder {

    private ExamDetailListViewFragment target;

    public ExamDetailListViewFragment_ViewBinding(ExamDetailListViewFragment target, View source) {
        this.target = target;

        // Throws if the layout has no RecyclerView with this id, so a missing view fails at bind
        // time and not at first use.
        target.examDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_examdetail_question, "field 'examDetailRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target first makes a second unbind return early, so repeated calls do
        // nothing.
        ExamDetailListViewFragment target = this.target;
        if (target == null) return;
        this.target = null;

        target.examDetailRecyclerView = null;
    }
}
