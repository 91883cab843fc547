/*
 * Shows the exam guide as three swipeable pages under a tab bar. onCreateView builds three tabs
 * and keeps tabs and pages in sync in both directions. It also attaches a pager adapter that
 * creates ExamGuide01, 02 and 03 fragments for positions 0, 1 and 2. The adapter is created once
 * per fragment instance and is reused if the view is rebuilt.
 */
package com.pelrilio.opicup.exam.guide.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pelrilio.opicup.R;

public class ExamGuideFragment extends Fragment {
    private View rootView;
    private ExamGuidePagerAdapter pagerAdapter;

    @BindView(R.id.tablayout_examguide_category)
    TabLayout tabLayout;

    @BindView(R.id.viewpager_examguide)
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_exam_guide, container, false);
        ButterKnife.bind(this, rootView);

        // Clearing first ensures the bar holds exactly the three tabs added below, whatever the
        // layout declared.
        tabLayout.removeAllTabs();

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(getContext().getString(R.string.exam_guide_fragment_01));
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText(getContext().getString(R.string.exam_guide_fragment_02));
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText(getContext().getString(R.string.exam_guide_fragment_03));
        tabLayout.addTab(tab);

        // Swiping selects the matching tab; the listener below does the reverse, moving the pager
        // when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        if (pagerAdapter == null) {
            // The page count comes from the tab count, 3 here, so getItem must handle every
            // position from 0 to tabCount - 1.
            pagerAdapter = new ExamGuidePagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        }
        viewPager.setAdapter(pagerAdapter);

        return rootView;
    }

    /**
     * Pages live in the child fragment manager, so they belong to this fragment. The state adapter
     * removes pages outside the pager's kept range and keeps only their saved state.
     */
    public class ExamGuidePagerAdapter extends FragmentStatePagerAdapter {
        int pageCount;

        public ExamGuidePagerAdapter(FragmentManager fragmentManager, int pageCount) {
            super(fragmentManager);

            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return ExamGuide01Fragment.newInstance();
                case 1:
                    return ExamGuide02Fragment.newInstance();
                case 2:
                    return ExamGuide03Fragment.newInstance();
            }

            // Reached only for positions outside 0 to 2, which the pager never asks for while
            // pageCount is 3.
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged recreates
            // all pages instead of reusing them.
            return POSITION_NONE;
        }
    }
}
