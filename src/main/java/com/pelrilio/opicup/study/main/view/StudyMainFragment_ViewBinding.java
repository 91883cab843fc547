/*
 * Looks up the study main screen's views and writes them into StudyMainFragment's fields. It then
 * routes clicks on the banner, the today-practice button and the survey button to the fragment's
 * onClickBanner, onClickTodayPractice and goToSurvey. The constructor must run after the
 * fragment's layout is inflated, because every view is required. unbind later detaches the three
 * click listeners, while the field views stay on the fragment.
 */
package com.pelrilio.opicup.study.main.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.MeasuredViewPager;

public class StudyMainFragment_ViewBinding implements Unbinder {
  private View bannerView;

  private View todayPracticeButtonView;

  private View surveyNoneButtonView;

  public StudyMainFragment_ViewBinding(final StudyMainFragment h, View view) {
    // Each findRequired call throws IllegalStateException naming the quoted field or method if the
    // id is missing from view. A layout change therefore shows up at bind time rather than as a
    // later NullPointerException.
    h.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollview_studymain, "field 'scrollView'", NestedScrollView.class);
    h.headerImageView = Utils.findRequiredViewAsType(view, R.id.imageview_header, "field 'headerImageView'", ImageView.class);
    h.guideTextView=Utils.findRequiredViewAsType(view, R.id.textview_studymain_guide, "field 'guideTextView'", TextView.class);
    h.topicupRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_studymain_topicup, "field 'topicupRecyclerView'", RecyclerView.class);
    h.userGradeImageView = Utils.findRequiredViewAsType(view, R.id.imageview_studymain_usergrade, "field 'userGradeImageView'", ImageView.class);
    h.inssaRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_studymain_inssa, "field 'inssaRecyclerView'", RecyclerView.class);
    h.mainContent = Utils.findRequiredViewAsType(view, R.id.relativelayout_studymain_maincontent, "field 'mainContent'", RelativeLayout.class);
    h.tabLayout = Utils.findRequiredViewAsType(view, R.id.tablayout_studymain_topic, "field 'tabLayout'", TabLayout.class);
    h.viewPager = Utils.findRequiredViewAsType(view, R.id.viewpager_studymain, "field 'viewPager'", MeasuredViewPager.class);
    h.surveyNoneLayout = Utils.findRequiredViewAsType(view, R.id.constraintlayout_studymain_surveynone, "field 'surveyNoneLayout'", ConstraintLayout.class);

    h.todayConstraintLayout=Utils.findRequiredViewAsType(view, R.id.constraintlayout_today, "field 'todayConstraintLayout'", ConstraintLayout.class);
    h.todayPracticeViewPager=Utils.findRequiredViewAsType(view, R.id.viewpager_todaypractice, "field 'todayPracticeViewPager'", ViewPager.class);
    // The three today-practice views are kept as plain View, so no type check is made on them.
    h.todayPractice1=Utils.findRequiredView(view, R.id.view_todaypractice_1, "field 'todayPractice1'");
    h.todayPractice2=Utils.findRequiredView(view, R.id.view_todaypractice_2, "field 'todayPractice2'");
    h.todayPractice3=Utils.findRequiredView(view, R.id.view_todaypractice_3, "field 'todayPractice3'");


    // The banner view is stored on the fragment as an ImageView and also kept here so that unbind
    // can remove its listener.
    View view1 = Utils.findRequiredView(view, R.id.imageview_studymain_banner, "field 'bannerImageView' and method 'onClickBanner'");
    h.bannerImageView = Utils.castView(view1, R.id.imageview_studymain_banner, "field 'bannerImageView'", ImageView.class);
    bannerView=view1;
    // DebouncingOnClickListener drops clicks that follow another click before the next frame, so a
    // double tap calls onClickBanner once.
    bannerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        h.onClickBanner();
      }
    });

    View view2 = Utils.findRequiredView(view, R.id.button_todaypractice, "field 'todayPracticeButton' and method 'onClickTodayPractice'");
    h.todayPracticeButton = Utils.castView(view2, R.id.button_todaypractice, "field 'todayPracticeButton'", Button.class);
    todayPracticeButtonView=view2;
    todayPracticeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        h.onClickTodayPractice();
      }
    });

    // The survey button has no matching field; only its click handler is wired.
    View view3 = Utils.findRequiredView(view, R.id.button_studymain_surveynone, "method 'goToSurvey'");
    surveyNoneButtonView=view3;
    surveyNoneButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        h.goToSurvey();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the listeners stops these views from holding the fragment. The view references are
    // then nulled, so a second unbind call throws NullPointerException.
    bannerView.setOnClickListener(null);
    bannerView = null;
    todayPracticeButtonView.setOnClickListener(null);
    todayPracticeButtonView = null;
    surveyNoneButtonView.setOnClickListener(null);
    surveyNoneButtonView = null;
  }
}
