/*
 * Shows a one-column, vertically scrolling list of assessment cards. onCreate reads the Assess
 * list from the arguments before onCreateView builds the list, and ExamDetailRecyclerAdapter draws
 * each card from that same list.
 */
package com.pelrilio.opicup.exam.guide.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.exam.detail.model.entity.Assess;

import java.util.ArrayList;
import java.util.List;

public class ExamDetailListViewFragment extends Fragment {
    private View rootView;
    private ExamDetailRecyclerAdapter adapter;
    /**
     * Starts empty so the adapter has a list to show when the fragment is created without
     * arguments.
     */
    private List<Assess> assessList = new ArrayList<>();

    @BindView(R.id.recyclerview_examdetail_question)
    RecyclerView examDetailRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When arguments exist, this replaces the empty default with whatever the bundle holds
            // under "assessList", so callers that pass arguments must include that key.
            assessList = getArguments().getParcelableArrayList("assessList");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_exam_detail_listview, container, false);
        ButterKnife.bind(this, rootView);

        // A grid with a span count of 1 lays out one card per row.
        examDetailRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        int space = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        examDetailRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        examDetailRecyclerView.setHasFixedSize(true);

        // The adapter stores this list reference itself, so the fragment and the adapter read the
        // same list.
        adapter = new ExamDetailRecyclerAdapter(getContext(), assessList, R.layout.fragment_exam_detail_cardview);
        examDetailRecyclerView.setAdapter(adapter);

        return rootView;
    }

}
