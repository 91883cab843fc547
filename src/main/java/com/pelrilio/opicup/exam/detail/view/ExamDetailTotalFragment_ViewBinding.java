package com.pelrilio.opicup.exam.detail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.github.mikephil.charting.charts.BarChart;
import com.hookedonplay.decoviewlib.DecoView;
import com.pelrilio.opicup.R;

public class ExamDetailTotalFragment_ViewBinding implements Unbinder {

    private View seeWholeGuideView;

    public ExamDetailTotalFragment_ViewBinding(final ExamDetailTotalFragment target, View source) {
        target.arcView = c.c(source, R.id.decoview_examdetail, "field 'arcView'", DecoView.class);
        target.gradeTextView = c.c(source, R.id.textview_examdetail_grade, "field 'gradeTextView'", TextView.class);
        target.scrollView = c.c(source, R.id.scrollview_examdetail, "field 'scrollView'", NestedScrollView.class);
        target.guideTextView = c.c(source, R.id.textview_examdetail_guide, "field 'guideTextView'", TextView.class);
        target.examDeatilGuideView = c.c(source, R.id.relativelayout_examdetail_guide, "field 'examDeatilGuideView'", RelativeLayout.class);
        target.seeWholeGuideImageView = c.c(source, R.id.imageview_examdetail_seewholeguide, "field 'seeWholeGuideImageView'", ImageView.class);
        target.seeWholeGuideTextView = c.c(source, R.id.textview_examdetail_seewholeguide, "field 'seeWholeGuideTextView'", TextView.class);
        target.totalScore01Text = c.c(source, R.id.textview_examdetail01_score, "field 'totalScore01Text'", TextView.class);
        target.totalScore02Text = c.c(source, R.id.textview_examdetail02_score, "field 'totalScore02Text'", TextView.class);
        target.totalScore03Text = c.c(source, R.id.textview_examdetail03_score, "field 'totalScore03Text'", TextView.class);
        target.totalScore04Text = c.c(source, R.id.textview_examdetail04_score, "field 'totalScore04Text'", TextView.class);

        target.total01BarChart = c.c(source, R.id.barchart_examdetail_total01, "field 'total01BarChart'", BarChart.class);
        target.total02BarChart = c.c(source, R.id.barchart_examdetail_total02, "field 'total02BarChart'", BarChart.class);
        target.total03BarChart = c.c(source, R.id.barchart_examdetail_total03, "field 'total03BarChart'", BarChart.class);
        target.total04BarChart = c.c(source, R.id.barchart_examdetail_total04, "field 'total04BarChart'", BarChart.class);

        // The view is kept in a field. Every click forwards to seeWholeGuide, which reads the
        // current max lines to decide whether to expand or collapse.
        seeWholeGuideView = c.b(source, R.id.linearlayout_examdetail_seewholeguide, "method 'seeWholeGuide'");
        seeWholeGuideView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.seeWholeGuide();
            }
        });
    }
}
