/*
 * Shows a list of Exam cards in a single-column RecyclerView, or an empty-state card when the list
 * is empty. The list arrives through the arguments Bundle set by newInstance. It is read in
 * onCreate and again in onCreateView. onCreateView then binds views, configures the RecyclerView
 * and builds an ExamMainCardAdapter over that same list.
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

public class ExamMainSortFragment extends Fragment {

    private View rootView;

    @BindView(R.id.recyclerview_exammainsort_exam)
    RecyclerView examMainRecyclerView;

    @BindView(R.id.cardview_exammain_empty)
    CardView emptyCardView;

    private List<Exam> exams = new ArrayList<>();
    private ExamMainCardAdapter adapter;

    private int sortMode = 1;

    /**
     * The list must really be an ArrayList of Exam because it is cast before storing. Exam being
     * Parcelable lets the Bundle be saved and restored when the fragment is recreated.
     */
    public static ExamMainSortFragment newInstance(List<Exam> exams) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("examList", (ArrayList<? extends Parcelable>) exams);
        ExamMainSortFragment fragment = new ExamMainSortFragment();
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
        // Must come before the RecyclerView and the empty card are used below.
        ButterKnife.bind(this, rootView);
        if (getArguments() != null)
            exams =  getArguments().getParcelableArrayList("examList");

        // A span count of 1 makes the grid a single vertical column.
        examMainRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        int space = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        examMainRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        // Tells RecyclerView that item changes do not alter its own size.
        examMainRecyclerView.setHasFixedSize(true);

        adapter = new ExamMainCardAdapter(getContext(), exams, R.layout.fragment_exam_main_cardview);
        if (sortMode == 1) {
            // With no exams, the adapter is built but never attached, and the empty card replaces
            // the list.
            if (exams.size() == 0) {
                showEmptyState();
            } else {
                showList();
                examMainRecyclerView.setAdapter(adapter);
            }
        }
        return rootView;
    }
}
