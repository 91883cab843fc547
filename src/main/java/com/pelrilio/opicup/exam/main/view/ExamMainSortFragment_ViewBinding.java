/*
 * Assigns ExamMainSortFragment's empty card and RecyclerView from the inflated view by id. If
 * either view is missing or has the wrong type, it throws an IllegalStateException naming the
 * field.
 */
package com.pelrilio.opicup.exam.main.view;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ExamMainSortFragment_ViewBinding implements Unbinder {

    public ExamMainSortFragment_ViewBinding(ExamMainSortFragment fragment, View view) {
        fragment.emptyCardView = Utils.findRequiredViewAsType(view, R.id.cardview_exammain_empty, "field 'emptyCardView'", CardView.class);
        fragment.examMainRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_exammainsort_exam, "field 'examMainRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

}
