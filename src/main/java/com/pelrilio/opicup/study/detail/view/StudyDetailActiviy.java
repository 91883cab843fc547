/*
 * Hosts a study detail screen with three fragments in a ViewPager tied to a TabLayout, inside the
 * inherited drawerLayout. onCreate inflates the content, binds click handlers, sets the title and
 * an icon chosen from the intent's ttid, then creates the tabs, the presenter and the pager
 * adapter, and opens the page named by the selected_tab extra. Back presses and the menu button
 * close an open right-side drawer first.
 */
package com.pelrilio.opicup.study.detail.view;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.BaseActivity;
import app.study.detail.presenter.StudyDetailPresenter;
import app.vocabulary.data.VocabularyRepository;

import java.util.ArrayList;
import java.util.List;

public class StudyDetailActiviy extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Created when the field is initialized, so the same instances go to both the presenter and
     * the pager adapter.
     */
    private StudyDetailVocaFragment vocaFragment = new StudyDetailVocaFragment();
    private StudyDetailPracticeFragment practiceFragment = new StudyDetailPracticeFragment();
    private StudyDetailTrainingFragment trainingFragment = new StudyDetailTrainingFragment();

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.imageview_base_menu)
    public void onClickOptionMenu() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    @OnClick(R.id.imageview_base_back)
    public void onClickBackButton() {
        // Calls the superclass directly, bypassing this class's onBackPressed and its drawer
        // check.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index 0 makes the content the drawer layout's first child, which DrawerLayout treats as
        // the main content beneath the drawers. This inflation must happen before ButterKnife.bind
        // so the bound ids exist.
        drawerLayout.addView(getLayoutInflater().inflate(R.layout.activity_study_detail, drawerLayout, false), 0);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_base));
        TextView titleTextView = ((TextView) findViewById(R.id.textview_base_title));
        titleTextView.setText(getIntent().getStringExtra("title"));
        titleTextView.setSelected(true);
        // Resource names cannot contain dots, so a ttid of "1.2" becomes "icon_1_2_3_b". A missing
        // ttid extra throws here, and an unknown name gives identifier 0, which getDrawable
        // rejects.
        String iconResourceName = "icon_" + getIntent().getStringExtra("ttid").replace(".", "_") + "_3_b";
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, this.getResources().getIdentifier(iconResourceName, "drawable", this.getPackageName())), null, null, null);

        viewPager = (ViewPager) findViewById(R.id.viewpager_studydetail);
        // With three pages, this keeps every fragment alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_studydetail);

        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.study_detail_activity_01)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.study_detail_activity_02)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.study_detail_activity_03)));

        StudyDetailPresenter studyDetailPresenter = new StudyDetailPresenter(
                this,
                VocabularyRepository.getInstance(),
                vocaFragment,
                practiceFragment,
                trainingFragment
        );
        // Page order must match the tab order above, because tab positions are used directly as
        // page indexes; position 1 is the training page.
        List<Fragment> pages = new ArrayList<>();
        pages.add(practiceFragment);
        pages.add(trainingFragment);
        pages.add(vocaFragment);

        StudyDetailPagerAdapter pagerAdapter = new StudyDetailPagerAdapter(getSupportFragmentManager(), pages);
        // Swiping updates the selected tab, and the tab listener below moves the pager when a tab
        // is tapped, which keeps the two in step.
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
                if (tab.getPosition() == 1) {
                    trainingFragment.showRemainCount();
                }
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
        viewPager.setAdapter(pagerAdapter);
        // Defaults to 0, the practice page.
        int selectedTab = getIntent().getIntExtra("selected_tab", 0);
        viewPager.setCurrentItem(selectedTab);
    }
}
