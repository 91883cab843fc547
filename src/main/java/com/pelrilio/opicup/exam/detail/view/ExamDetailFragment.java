/*
 * Shows one exam's result as two swipeable pages, a total page and a per-answer list page, chosen
 * by a TabLayout that stays in step with a ViewPager. onCreateView reads "eid" and "fromTest" from
 * the activity's intent, asks the presenter to load that exam, and builds the two tabs. The
 * presenter is expected to call showResult with the loaded data. showResult packs the data into
 * the shared pageArgs Bundle and either creates the pager adapter or refreshes it. For the grades
 * "IH" and "AL" it also shows, once per install, a dialog whose right button opens the app's store
 * page. finishActivity ends the host activity and adds RESULT_OK when the screen came from a test.
 */
package com.pelrilio.opicup.exam.detail.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.pelrilio.opicup.exam.detail.model.entity.Assess;
import com.pelrilio.opicup.exam.detail.model.entity.Score;
import app.exam.detail.ExamDetailLoader;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ExamDetailFragment extends Fragment {

    @BindView(R.id.tablayout_examdetail_category)
    TabLayout tabLayout;

    @BindView(R.id.viewpager_examdetail)
    ViewPager viewPager;

    /**
     * Set from the activity intent in onCreateView; until then finishActivity treats the screen as
     * not coming from a test.
     */
    boolean fromTest = false;
    private View rootView;
    private ExamDetailLoader presenter;
    private ExamDetailPagerAdapter pagerAdapter;
    /**
     * A single Bundle reused for every showResult call; it is cleared first so no values from an
     * earlier result remain.
     */
    private Bundle pageArgs = new Bundle();

    public ExamDetailFragment() {

    }

    /**
     * Called by the activity for both the system back action and the toolbar back button. When
     * fromTest is set, the caller receives RESULT_OK with an empty Intent; otherwise it gets the
     * default result.
     */
    public void finishActivity() {

        if (fromTest) {
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Expects onCreateView to have run already, because it reads tabLayout and uses viewPager.
     * assessList must be an ArrayList at runtime, because it is cast to one for
     * putParcelableArrayList.
     */
    public void showResult(String comment, String grade, Score allscore, Score part1Score, Score part2Score, Score part3Score, Score part4Score, List<Assess> assessList) {

        pageArgs.clear();
        pageArgs.putString("comment", comment);
        pageArgs.putString("grade", grade);
        // The constant comes first in the comparison, so a null grade just skips the review
        // prompt.
        if ("IH".equals(grade) || "AL".equals(grade)) {
            SharedPreferences reviewPreferences = getActivity().getSharedPreferences("REVIEW", Activity.MODE_PRIVATE);
            // Only the presence of the key is checked, so the stored value never matters. Once the
            // key is written, the dialog is never shown again.
            boolean reviewed = reviewPreferences.contains("reviewed");
            if (!reviewed) {
                SharedPreferences.Editor editor = reviewPreferences.edit();
                editor.putBoolean("reviewed", true);
                // commit writes synchronously, so the flag is saved before the dialog appears;
                // apply would also prevent a second prompt, but would write in the background.
                editor.commit();

                CustomDialog customDialog = new CustomDialog(getContext(), getContext().getString(R.string.exam_detail_fragment_03),
                        getContext().getString(R.string.exam_detail_fragment_04),
                        getContext().getString(R.string.exam_detail_fragment_05),
                        getContext().getString(R.string.exam_detail_fragment_06));
                customDialog.setCancelable(false);
                customDialog.setCanceledOnTouchOutside(false);
                customDialog.setListener(new CustomDialog.CustomDialogListener() {

                    @Override
                    public void onRightClick() {

                        // The market: scheme opens the device's store app. If no activity handles
                        // it, startActivity throws ActivityNotFoundException and the web store
                        // address is tried instead.
                        String uriPrefix = "market://details?id=";
                        String appPackageName = getContext().getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriPrefix + appPackageName)));
                        } catch (android.content.ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }

                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onButtonClick() {

                    }
                });
                // A transparent window background lets the dialog layout's own shape show without
                // the default frame.
                customDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                customDialog.show();
            }
        }

        pageArgs.putSerializable("allScore", allscore);
        pageArgs.putSerializable("a1Score", part1Score);
        pageArgs.putSerializable("a2Score", part2Score);
        pageArgs.putSerializable("a3Score", part3Score);
        pageArgs.putSerializable("a4Score", part4Score);
        // Goes to the adapter and then to ExamDetailListViewFragment as a parcelable list, using
        // Assess's CREATOR to rebuild it.
        pageArgs.putParcelableArrayList("assessList", (ArrayList) assessList);

        // On the first result the adapter is built with the tab count, which onCreateView has set
        // to 2. Later results only replace the adapter's fields, and notifyDataSetChanged,
        // together with POSITION_NONE, makes both pages rebuild from the new data.
        if (pagerAdapter == null) {
            pagerAdapter = new ExamDetailPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), pageArgs);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.refresh(pageArgs);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void setPresenter(ExamDetailLoader presenter) {

        // A null presenter throws a NullPointerException here instead of leaving onCreateView to
        // hit the restart path.
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_exam_detail, container, false);
        ButterKnife.bind(this, rootView);

        Intent intent = getActivity().getIntent();
        String eid = intent.getStringExtra("eid");
        fromTest = intent.getBooleanExtra("fromTest", false);

        // Without a presenter nothing would load, so the failure is logged to Crashlytics and a
        // restart broadcast is sent instead of calling loadDetail.
        if (presenter == null) {
            FirebaseCrashlytics.getInstance().log("examDetailPresenter null");
            Intent runIntent = new Intent("com.pelrilio.opicup.Restart");
            getActivity().sendBroadcast(runIntent);
        } else {
            presenter.loadDetail(eid);
        }

        // Clears any tabs left from an earlier view so a recreated view still has exactly two,
        // which the adapter uses as its page count.
        tabLayout.removeAllTabs();
        TabLayout.Tab tabOneTab = tabLayout.newTab();
        tabOneTab.setText(getContext().getString(R.string.exam_detail_fragment_01));
        tabLayout.addTab(tabOneTab);

        TabLayout.Tab tabTwoTab = tabLayout.newTab();
        tabTwoTab.setText(getContext().getString(R.string.exam_detail_fragment_02));
        tabLayout.addTab(tabTwoTab);

        // Swipes update the selected tab, and the tab listener below moves the pager when a tab is
        // tapped; together they keep the two in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());
            }
        });

        return rootView;
    }

    /**
     * Builds the pages from the values copied out of pageArgs: position 0 is the total page and
     * position 1 is the answer list. FragmentStatePagerAdapter saves the state of pages that leave
     * the screen and recreates them through getItem.
     */
    public class ExamDetailPagerAdapter extends FragmentStatePagerAdapter {

        int pageCount;

        String comment;
        String grade;

        Score allScore;
        Score a1Score;
        Score a2Score;
        Score a3Score;
        Score a4Score;
        List<Assess> assessList;

        /**
         * pageCount comes from the tab count, so getItem is only asked for positions 0 and 1.
         */
        public ExamDetailPagerAdapter(FragmentManager fm, int pageCount, Bundle args) {

            super(fm);

            this.pageCount = pageCount;
            comment = args.getString("comment");
            grade = args.getString("grade");
            allScore = (Score) args.getSerializable("allScore");
            a1Score = (Score) args.getSerializable("a1Score");
            a2Score = (Score) args.getSerializable("a2Score");
            a3Score = (Score) args.getSerializable("a3Score");
            a4Score = (Score) args.getSerializable("a4Score");
            assessList = args.getParcelableArrayList("assessList");
        }

        @Override
        public int getCount() {

            return pageCount;
        }

        /**
         * Each call makes a new fragment from the current field values, so pages built after
         * refresh show the new result.
         */
        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return ExamDetailTotalFragment.newInstance(comment, grade, allScore, a1Score, a2Score, a3Score, a4Score);
                case 1:
                    return ExamDetailListViewFragment.newInstance(assessList);
                default:
                    return null;
            }
        }

        /**
         * Reloads every field from the Bundle but keeps pageCount. The caller must call
         * notifyDataSetChanged afterwards for visible pages to change.
         */
        public void refresh(Bundle args) {

            comment = args.getString("comment");
            grade = args.getString("grade");
            allScore = (Score) args.getSerializable("allScore");
            a1Score = (Score) args.getSerializable("a1Score");
            a2Score = (Score) args.getSerializable("a2Score");
            a3Score = (Score) args.getSerializable("a3Score");
            a4Score = (Score) args.getSerializable("a4Score");
            assessList = args.getParcelableArrayList("assessList");
        }

        // Pages are rebuilt on every data change
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager that every current page is stale, so
            // notifyDataSetChanged removes them and asks getItem again.
            return POSITION_NONE;
        }
    }
}
