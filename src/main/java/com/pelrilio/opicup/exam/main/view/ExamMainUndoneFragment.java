/*
 * Shows a list of Exam cards in a single-column RecyclerView, or an empty-state card when the list
 * is empty. It reuses the sort fragment's layout and view ids. The list comes from the arguments
 * Bundle set by newInstance and is read in both onCreate and onCreateView. Unlike the sort
 * fragment, an adapter is built only when the list has entries, and the layout manager is set
 * after the adapter.
 */
package com.pelrilio.opicup.exam.main.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.exam.main.model.entity.Exam;

import java.util.ArrayList;
import java.util.List;

public class ExamMainUndoneFragment extends Fragment {

    private View rootView;

    @BindView(R.id.recyclerview_exammainsort_exam)
    RecyclerView examMainRecyclerView;

    @BindView(R.id.cardview_exammain_empty)
    CardView emptyCardView;

    private List<Exam> exams = new ArrayList<>();
    private ExamMainCardAdapter adapter;

    private int listMode = 1;

    /**
     * The list must really be an ArrayList of Exam because it is cast before storing in the
     * Bundle.
     */
    public static ExamMainUndoneFragment newInstance(List<Exam> exams) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("examList", (ArrayList<? extends Parcelable>) exams);
        ExamMainUndoneFragment fragment = new ExamMainUndoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Touches bound views, so this runs only after ButterKnife.bind in onCreateView.
     */
    public void showEmptyState() {
        emptyCardView.setVisibility(View.VISIBLE);
        examMainRecyclerView.setVisibility(View.GONE);
    }

    public void showList() {
        emptyCardView.setVisibility(View.GONE);
        examMainRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            exams =  getArguments().getParcelableArrayList("examList");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exam_main_sort, container, false);
        // Must come before the views are used in the branch below.
        ButterKnife.bind(this, rootView);
        if (getArguments() != null)
            exams =  getArguments().getParcelableArrayList("examList");

        if (listMode == 1) {
            // An empty list gets no adapter at all; only the empty card is shown.
            if (exams.size() > 0) {
                showList();
                adapter = new ExamMainCardAdapter(getContext(), exams, R.layout.fragment_exam_main_cardview);
                // Attaching the adapter before the layout manager is allowed, because RecyclerView
                // lays out nothing until both are present.
                examMainRecyclerView.setAdapter(adapter);
            } else {
                showEmptyState();
            }
        }

        // A span count of 1 makes the grid a single vertical column.
        examMainRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        int space = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        examMainRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        examMainRecyclerView.setHasFixedSize(true);

        return rootView;
    }
}
