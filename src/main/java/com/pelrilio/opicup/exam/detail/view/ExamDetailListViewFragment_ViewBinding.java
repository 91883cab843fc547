package com.pelrilio.opicup.exam.detail.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

/**
 * Runs from ButterKnife.bind, which onCreateView calls before it configures
 * examDetailRecyclerView.
 */
public class ExamDetailListViewFragment_ViewBinding implements Unbinder {

    public ExamDetailListViewFragment_ViewBinding(ExamDetailListViewFragment target, View source) {

        target.examDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_examdetail_question, "field 'examDetailRecyclerView'", RecyclerView.class);
    }
}
