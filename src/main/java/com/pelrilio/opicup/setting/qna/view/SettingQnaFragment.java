/*
 * Hosts a three-page Q&A screen in which a tab bar and a ViewPager show an FAQ page, a question
 * form page and a list of earlier asks. setPresenter must run before onCreateView, which asks the
 * presenter for the ask list; the presenter is also handed to the question form. The presenter
 * returns results through setAskList, which wraps the list in a Bundle and passes it to the pager
 * adapter, and through onQuestionSent, which clears the form, reloads the list and switches to the
 * list page.
 */
package com.pelrilio.opicup.setting.qna.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.setting.qna.model.entity.Ask;

import com.google.common.base.Preconditions;
import app.setting.qna.presenter.QnaPresenter;

import java.util.ArrayList;
import java.util.List;

public class SettingQnaFragment extends Fragment {
    private Bundle askBundle = new Bundle();
    /**
     * The three page fragments are created once with this host and handed out again by
     * QnaPagerAdapter.getItem for positions 0, 1 and 2.
     */
    private SettingFaqFragment faqFragment = SettingFaqFragment.newInstance();
    private SettingQuestionFragment questionFragment = SettingQuestionFragment.newInstance();
    private SettingAskListFragment askListFragment = SettingAskListFragment.newInstance();
    private QnaPresenter presenter;
    private QnaPagerAdapter pagerAdapter;
    private View rootView;
    private TextView titleTextView;
    @BindView(R.id.tablayout_settingqna) TabLayout tabLayout;
    @BindView(R.id.viewpager_settingqna) ViewPager viewPager;


    /**
     * pagerAdapter is created in onCreateView, so this must only be called after the view exists;
     * the cast requires the list to be an ArrayList of Parcelable items.
     */
    public void setAskList(List<Ask> asks) {
        // Clearing first leaves only the latest list in the shared bundle.
        askBundle.clear();
        askBundle.putParcelableArrayList("askList", (ArrayList<? extends Parcelable>) asks);
        pagerAdapter.loadAskList(askBundle);
    }

    public void onQuestionSent() {
        Toast.makeText(getContext(), getContext().getString(R.string.setting_qna_fragment_04), Toast.LENGTH_SHORT).show();
        questionFragment.resetForm();
        presenter.loadAskList();
        // Index 2 is the ask list page, so after sending, the user lands on the list that
        // loadAskList is refreshing; the page listener moves the tab indicator to match.
        viewPager.setCurrentItem(2, true);
    }

    public void setPresenter(QnaPresenter presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
        // The question form submits through this same presenter, so its replies come back to this
        // host.
        questionFragment.setPresenter(presenter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_qna, container, false);
        ButterKnife.bind(this, rootView);

        // Without a presenter the screen cannot work, so the app is asked to restart
        if(this.presenter == null) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("settingQnaPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        } else {
            presenter.loadAskList();
        }

        // The title view belongs to the host activity's layout, not to this fragment's inflated
        // root.
        titleTextView = (TextView) getActivity().findViewById(R.id.textview_common_title);

        // Clearing the bar leaves exactly three tabs, and that count becomes the pager's page
        // count below.
        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.VISIBLE);

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(getContext().getString(R.string.setting_qna_fragment_01));
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText(getContext().getString(R.string.setting_qna_fragment_02));
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText(getContext().getString(R.string.setting_qna_fragment_03));
        tabLayout.addTab(tab);
        titleTextView.setText(getResources().getString(R.string.nav_item_qna));

        // Tabs and pages are kept in step both ways: swipes move the tab indicator here, and tab
        // taps set the page in onTabSelected.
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

        // The page count comes from the tab count, 3, which matches the three cases in getItem.
        pagerAdapter = new QnaPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page change hides the keyboard, using the window token of the question
                // form's text field.
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(questionFragment.questionEditText.getWindowToken(), 0);
            }
        });

        return rootView;
    }


    /**
     * Serves the three fixed page fragments and forwards new ask lists to the list page.
     */
    public class QnaPagerAdapter extends FragmentStatePagerAdapter {
        int pageCount;
        List<Ask> askList;

        public QnaPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // getCount limits positions to 0 through 2, so the null fallback is only reached if
            // the tab count changes.
            switch (position) {
                case 0:
                    return faqFragment;
                case 1:
                    return questionFragment;
                case 2:
                    return askListFragment;
            }
            return null;
        }

        /**
         * Unpacks the list from the bundle, gives it to the list page and calls
         * notifyDataSetChanged; because getItemPosition returns POSITION_NONE, the pager then
         * rebuilds its pages.
         */
        public void loadAskList(Bundle askBundle) {
            askList = askBundle.getParcelableArrayList("askList");
            askListFragment.setAsks(askList);
            notifyDataSetChanged();
        }

        // Forces the pages to be recreated whenever the data set changes
        @Override
        public int getItemPosition(Object item) {
            return POSITION_NONE;
        }
    }
}
