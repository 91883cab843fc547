/*
 * Assigns the fragment's tabLayout and viewPager fields from its inflated root view when
 * ButterKnife.bind(this, rootView) runs in onCreateView.
 */
package com.pelrilio.opicup.exam.detail.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelrilio.opicup.R;

public class ExamDetailFragment_ViewBinding implements Unbinder {

    public ExamDetailFragment_ViewBinding(ExamDetailFragment target, View source) {

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted text names the field in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_examdetail_category, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_examdetail, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
