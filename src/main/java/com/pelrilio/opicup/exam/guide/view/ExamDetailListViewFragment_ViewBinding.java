package com.pelrilio.opicup.exam.guide.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ExamDetailListViewFragment_ViewBinding implements Unbinder {

    public ExamDetailListViewFragment_ViewBinding(ExamDetailListViewFragment target, View source) {
        // Throws if the inflated layout has no RecyclerView with this id.
        target.examDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_examdetail_question, "field 'examDetailRecyclerView'", RecyclerView.class);
    }

}
