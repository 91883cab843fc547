/*
 * Shows the third exam guide page by inflating a fixed layout; it takes no data.
 */
package com.pelrilio.opicup.exam.guide.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.pelrilio.opicup.R;

public class ExamGuide03Fragment extends Fragment {
    private View rootView;

    /**
     * Attaches an empty Bundle so getArguments is non-null. ExamGuideFragment's pager creates this
     * page through this factory for position 2.
     */
    public static ExamGuide03Fragment newInstance() {
        Bundle args = new Bundle();

        ExamGuide03Fragment fragment = new ExamGuide03Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_exam_guide_03, container, false);
        // Binding must follow inflation because it looks up views inside rootView.
        ButterKnife.bind(this, rootView);

        getArguments();

        return rootView;
    }
}
