/*
 * Connects the fragment's annotated fields and its click handler to views in the inflated layout.
 * The constructor looks up each view by id and casts it to the field's type, and it throws an
 * exception naming the field when an id is missing or the type differs. Every id listed here must
 * therefore exist in the layout. The guide toggle row gets a listener that forwards clicks to
 * seeWholeGuide, and unbind removes that listener again.
 */
package com.pelrilio.opicup.exam.detail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.hookedonplay.decoviewlib.DecoView;
import com.pelrilio.opicup.R;

public class ExamDetailTotalFragment_ViewBinding implements Unbinder {

    /**
     * Kept only so that unbind can remove the listener attached to it.
     */
    private View seeWholeGuideView;

    /**
     * The fragment's setup code relies on every view field being assigned here first.
     */
    public ExamDetailTotalFragment_ViewBinding(final ExamDetailTotalFragment target, View source) {
        target.arcView = Utils.findRequiredViewAsType(source, R.id.decoview_examdetail, "field 'arcView'", DecoView.class);
        target.gradeTextView = Utils.findRequiredViewAsType(source, R.id.textview_examdetail_grade, "field 'gradeTextView'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_examdetail, "field 'scrollView'", NestedScrollView.class);
        target.guideTextView = Utils.findRequiredViewAsType(source, R.id.textview_examdetail_guide, "field 'guideTextView'", TextView.class);
        target.examDeatilGuideView = Utils.findRequiredViewAsType(source, R.id.relativelayout_examdetail_guide, "field 'examDeatilGuideView'", RelativeLayout.class);
        target.seeWholeGuideImageView = Utils.findRequiredViewAsType(source, R.id.imageview_examdetail_seewholeguide, "field 'seeWholeGuideImageView'", ImageView.class);
        target.seeWholeGuideTextView = Utils.findRequiredViewAsType(source, R.id.textview_examdetail_seewholeguide, "field 'seeWholeGuideTextView'", TextView.class);
        target.totalScore01Text = Utils.findRequiredViewAsType(source, R.id.textview_examdetail01_score, "field 'totalScore01Text'", TextView.class);
        target.totalScore02Text = Utils.findRequiredViewAsType(source, R.id.textview_examdetail02_score, "field 'totalScore02Text'", TextView.class);
        target.totalScore03Text = Utils.findRequiredViewAsType(source, R.id.textview_examdetail03_score, "field 'totalScore03Text'", TextView.class);
        target.totalScore04Text = Utils.findRequiredViewAsType(source, R.id.textview_examdetail04_score, "field 'totalScore04Text'", TextView.class);

        target.total01BarChart = Utils.findRequiredViewAsType(source, R.id.barchart_examdetail_total01, "field 'total01BarChart'", BarChart.class);
        target.total02BarChart = Utils.findRequiredViewAsType(source, R.id.barchart_examdetail_total02, "field 'total02BarChart'", BarChart.class);
        target.total03BarChart = Utils.findRequiredViewAsType(source, R.id.barchart_examdetail_total03, "field 'total03BarChart'", BarChart.class);
        target.total04BarChart = Utils.findRequiredViewAsType(source, R.id.barchart_examdetail_total04, "field 'total04BarChart'", BarChart.class);

        // The description string names the handler method and appears in the error raised if the
        // row is missing.
        seeWholeGuideView = Utils.findRequiredView(source, R.id.linearlayout_examdetail_seewholeguide, "method 'seeWholeGuide'");
        // Repeated clicks in quick succession are dropped, so a double tap toggles the guide once
        // instead of twice.
        seeWholeGuideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.seeWholeGuide();
            }
        });
    }

    @Override
    public void unbind() {
        seeWholeGuideView.setOnClickListener(null);
        seeWholeGuideView = null;
    }
}
