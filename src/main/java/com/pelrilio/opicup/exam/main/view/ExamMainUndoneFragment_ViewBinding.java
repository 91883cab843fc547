/*
 * Assigns ExamMainUndoneFragment's empty card and RecyclerView by id and can release them again.
 * Lookups throw an IllegalStateException naming the field when a view is missing or has the wrong
 * type.
 */
package com.pelrilio.opicup.exam.main.view;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ExamMainUndoneFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private ExamMainUndoneFragment target;

    public ExamMainUndoneFragment_ViewBinding(ExamMainUndoneFragment fragment, View view) {
        this.target = fragment;
        fragment.emptyCardView = Utils.findRequiredViewAsType(view, R.id.cardview_exammain_empty, "field 'emptyCardView'", CardView.class);
        fragment.examMainRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_exammainsort_exam, "field 'examMainRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExamMainUndoneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After these assignments, the fragment's two view fields are null, so fragment code must
        // not use them after unbind.
        target.emptyCardView = null;
        target.examMainRecyclerView = null;
    }

}
