/*
 * Shows the list of assessed answers as a single vertical column of cards. newInstance stores the
 * list in the fragment's arguments, onCreate reads it back, and onCreateView binds the
 * RecyclerView and gives it an ExamDetailRecyclerAdapter over that list. The adapter draws each
 * item with the fragment_exam_detail_cardview layout.
 */
package com.pelrilio.opicup.exam.detail.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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

    /**
     * An empty default, so the adapter still gets a list when the fragment has no arguments.
     */
    private List<Assess> assessList = new ArrayList<>();

    @BindView(R.id.recyclerview_examdetail_question)
    RecyclerView examDetailRecyclerView;
    private ExamDetailRecyclerAdapter adapter;
    private View rootView;

    public ExamDetailListViewFragment() {

    }

    /**
     * The list goes into the arguments Bundle instead of a field, because the framework keeps a
     * fragment's arguments when it recreates the fragment. The list must be an ArrayList at
     * runtime because of the cast.
     */
    public static ExamDetailListViewFragment newInstance(List<Assess> assessList) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("assessList", (ArrayList) assessList);
        ExamDetailListViewFragment fragment = new ExamDetailListViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the arguments were set but hold no "assessList", getParcelableArrayList returns
            // null and the adapter gets null instead of the empty default.
            assessList = getArguments().getParcelableArrayList("assessList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_exam_detail_listview, container, false);
        ButterKnife.bind(this, rootView);

        // A grid with a span count of 1 in the vertical direction, laid out as a one-column list.
        examDetailRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
        int space = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        examDetailRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip a
        // full relayout of itself when items change.
        examDetailRecyclerView.setHasFixedSize(true);
        adapter = new ExamDetailRecyclerAdapter(getContext(), assessList, R.layout.fragment_exam_detail_cardview);
        examDetailRecyclerView.setAdapter(adapter);

        return rootView;
    }
}
