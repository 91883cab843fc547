/*
 * Connects ExamGuideFragment to its layout. It finds the tab bar and the view pager by id and
 * stores them in the fragment's fields, and unbind clears those fields and the link to the
 * fragment.
 */
package com.pelrilio.opicup.exam.guide.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelrilio.opicup.R;

public class ExamGuideFragment_ViewBinding implements Unbinder {
    private ExamGuideFragment target;

    public ExamGuideFragment_ViewBinding(ExamGuideFragment target, View source) {
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_examguide_category, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_examguide, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ExamGuideFragment target = this.target;
        // Returns early once already unbound, so a second unbind call does nothing instead of
        // failing on a null target.
        if (target == null) return;
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
    }

}
