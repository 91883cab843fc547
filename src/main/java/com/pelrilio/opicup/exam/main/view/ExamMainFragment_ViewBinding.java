/*
 * Connects ExamMainFragment's view fields to views in its inflated layout and wires seven
 * clickable views to fragment methods. The constructor looks up each view by id. If a view is
 * absent or of the wrong type, it throws an IllegalStateException whose message names the field.
 * It keeps a private reference to each clickable view so that unbind can later remove its
 * listener. Clicks go through ButterKnife's DebouncingOnClickListener, which drops further clicks
 * until the main thread has handled the first one. unbind may run only once; afterwards the
 * fragment's bound fields are null.
 */
package com.pelrilio.opicup.exam.main.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.MeasuredViewPager;

public class ExamMainFragment_ViewBinding implements Unbinder {

    /**
     * Kept only so unbind can clear their listeners. surveyNoneView has no matching fragment
     * field.
     */
    private View startButtonView;
    private View trainingButtonView;
    private View bannerView;
    private View recentView;
    private View descentView;
    private View ascentView;
    private View surveyNoneView;

    /**
     * Set to null by unbind, and the null check there turns a second unbind into an exception.
     */
    private ExamMainFragment target;

    public ExamMainFragment_ViewBinding(final ExamMainFragment fragment, View view) {
        this.target = fragment;
        // The description string names the fragment field and appears in the exception when the id
        // is missing or has the wrong type.
        fragment.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollview_exammain, "field 'scrollView'", NestedScrollView.class);
        fragment.headerImageView = Utils.findRequiredViewAsType(view, R.id.imageview_header, "field 'headerImageView'", ImageView.class);
        fragment.welcomeTextView = Utils.findRequiredViewAsType(view, R.id.textview_exammain_welcome, "field 'welcomeTextView'", TextView.class);
        fragment.weakTopicTextView = Utils.findRequiredViewAsType(view, R.id.textview_exammain_weaktopic, "field 'weakTopicTextView'", TextView.class);
        fragment.weakTypeTextView = Utils.findRequiredViewAsType(view, R.id.textview_exammain_weaktype, "field 'weakTypeTextView'", TextView.class);
        fragment.lineChart = Utils.findRequiredViewAsType(view, R.id.linechart_exammain_result, "field 'lineChart'", LineChart.class);
        fragment.surveyNoneLayout = Utils.findRequiredViewAsType(view, R.id.constraintlayout_exammain_surveynone, "field 'surveyNoneLayout'", ConstraintLayout.class);
        fragment.emptyLayout = Utils.findRequiredViewAsType(view, R.id.relativelayout_exammain_empty, "field 'emptyLayout'", RelativeLayout.class);
        fragment.emptyTitle = Utils.findRequiredViewAsType(view, R.id.textview_exammain_emptytitle, "field 'emptyTitle'", TextView.class);
        fragment.emptyGuide = Utils.findRequiredViewAsType(view, R.id.textview_exammain_emptyguide, "field 'emptyGuide'", TextView.class);
        fragment.graphLayout = Utils.findRequiredViewAsType(view, R.id.relativelayout_exammain_graph, "field 'graphLayout'", RelativeLayout.class);
        // A view that has both a field and a click method is found untyped first, so one lookup
        // serves both the cast and the listener.
        View view2 = Utils.findRequiredView(view, R.id.button_exammain_start, "field 'startButton' and method 'onClickStart'");
        fragment.startButton = Utils.castView(view2, R.id.button_exammain_start, "field 'startButton'", Button.class);
        startButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener captures the fragment, so the view keeps the fragment reachable
                // until unbind removes the listener.
                fragment.onClickStart();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.button_exammain_gototraining, "field 'trainingButton' and method 'onClickTraining'");
        fragment.trainingButton = Utils.castView(view3, R.id.button_exammain_gototraining, "field 'trainingButton'", Button.class);
        trainingButtonView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClickTraining();
            }
        });
        // The layout's view must be the project's MeasuredViewPager class, or the type check
        // throws.
        fragment.viewPager = Utils.findRequiredViewAsType(view, R.id.viewpager_exammain, "field 'viewPager'", MeasuredViewPager.class);
        fragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.tablayout_exammain, "field 'tabLayout'", TabLayout.class);
        View view4 = Utils.findRequiredView(view, R.id.imageview_exammain_banner, "field 'bannerImageView' and method 'onClickBanner'");
        fragment.bannerImageView = Utils.castView(view4, R.id.imageview_exammain_banner, "field 'bannerImageView'", ImageView.class);
        bannerView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClickBanner();
            }
        });
        fragment.sortLayout = Utils.findRequiredViewAsType(view, R.id.linearlayout_exammain_sort, "field 'sortLayout'", LinearLayout.class);
        // The recent, descent and ascent views all call the same sortAction and pass the tapped
        // view, so the fragment can tell which one was pressed.
        View view5 = Utils.findRequiredView(view, R.id.textview_exammain_recent, "field 'recentTextView' and method 'sortAction'");
        fragment.recentTextView = Utils.castView(view5, R.id.textview_exammain_recent, "field 'recentTextView'", TextView.class);
        recentView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.sortAction(view);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.textview_exammain_descent, "field 'descentTextView' and method 'sortAction'");
        fragment.descentTextView = Utils.castView(view6, R.id.textview_exammain_descent, "field 'descentTextView'", TextView.class);
        descentView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.sortAction(view);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.textview_exammain_ascent, "field 'ascentTextView' and method 'sortAction'");
        fragment.ascentTextView = Utils.castView(view7, R.id.textview_exammain_ascent, "field 'ascentTextView'", TextView.class);
        ascentView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.sortAction(view);
            }
        });
        // Looked up for its click only; no fragment field receives this button.
        surveyNoneView = Utils.findRequiredView(view, R.id.button_exammain_surveynone, "method 'goToSurvey'");
        surveyNoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.goToSurvey();
            }
        });
    }

    @Override
    public void unbind() {
        ExamMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's reference is cleared before anything else, so any later unbind call
        // reaches the exception above.
        this.target = null;

        // After these assignments, the fragment's bound view fields are null, and fragment code
        // that uses them will throw NullPointerException.
        target.scrollView = null;
        target.headerImageView = null;
        target.welcomeTextView = null;
        target.weakTopicTextView = null;
        target.weakTypeTextView = null;
        target.lineChart = null;
        target.surveyNoneLayout = null;
        target.emptyLayout = null;
        target.emptyTitle = null;
        target.emptyGuide = null;
        target.graphLayout = null;
        target.startButton = null;
        target.trainingButton = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.bannerImageView = null;
        target.sortLayout = null;
        target.recentTextView = null;
        target.descentTextView = null;
        target.ascentTextView = null;

        // Each listener holds the fragment, so it is removed before the view reference is dropped.
        startButtonView.setOnClickListener(null);
        startButtonView = null;
        trainingButtonView.setOnClickListener(null);
        trainingButtonView = null;
        bannerView.setOnClickListener(null);
        bannerView = null;
        recentView.setOnClickListener(null);
        recentView = null;
        descentView.setOnClickListener(null);
        descentView = null;
        ascentView.setOnClickListener(null);
        ascentView = null;
        surveyNoneView.setOnClickListener(null);
        surveyNoneView = null;
    }

}
