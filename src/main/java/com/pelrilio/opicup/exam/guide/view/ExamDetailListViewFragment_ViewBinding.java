/*
 * Connects ExamDetailListViewFragment to its layout. The constructor finds the RecyclerView by id
 * and stores it in the fragment's field, and unbind drops that field and the link to the fragment.
 */
package com.pelrilio.opicup.exam.guide.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ExamDetailListViewFragment_ViewBinding implements Unbinder {
    private ExamDetailListViewFragment target;

    public ExamDetailListViewFragment_ViewBinding(ExamDetailListViewFragment target, View source) {
        this.target = target;
        // Throws if the id is missing or the view is not a RecyclerView; the quoted text names the
        // field in that error.
        target.examDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_examdetail_question, "field 'examDetailRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExamDetailListViewFragment target = this.target;
        this.target = null;
        target.examDetailRecyclerView = null;
    }

}
