/*
 * Feeds a ViewPager from a caller-supplied list of fragments: the page at each position is the
 * list element at that index, and the page count is the list size.
 */
package com.pelrilio.opicup.study.detail.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class StudyDetailPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList();

    public StudyDetailPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
