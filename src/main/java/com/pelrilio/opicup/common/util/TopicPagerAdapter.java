/*
 * Pager adapter that builds page 0 from the survey topic list and page 1 from the outbreak topic
 * list. Both lists start empty and are replaced only through restoreState. Every page is treated
 * as stale on each data change.
 */
package com.pelrilio.opicup.common.util;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelrilio.opicup.study.main.model.entity.Topic;
import com.pelrilio.opicup.study.main.view.OutbreakFragment;
import com.pelrilio.opicup.study.main.view.SurveyFragment;

import java.util.ArrayList;
import java.util.List;

public class TopicPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fixed at construction. Any position above 1 reaches the null branch of getItem, so a count
     * above 2 hands the pager a null fragment.
     */
    int pageCount;
    List<Topic> surveyTopics;
    List<Topic> outbreakTopics;

    public TopicPagerAdapter(@NonNull FragmentManager fm, int pageCount) {
        super(fm);

        this.pageCount = pageCount;
        surveyTopics = new ArrayList<>();
        outbreakTopics = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment from whatever list the field holds at that moment.
        switch (position) {
            case 0:
                return SurveyFragment.newInstance(surveyTopics);
            case 1:
                return OutbreakFragment.newInstance(outbreakTopics);
            default:
                return null;
        }
    }

    /**
     * Replaces both lists with the values under "surveyList" and "outbreakList". A missing key
     * leaves that field null.
     */
    public void restoreState(Bundle bundle) {
        surveyTopics = bundle.getParcelableArrayList("surveyList");
        outbreakTopics = bundle.getParcelableArrayList("outbreakList");
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager drop every existing page on
        // notifyDataSetChanged, so getItem rebuilds the pages from the current lists.
        return POSITION_NONE;
    }
}
