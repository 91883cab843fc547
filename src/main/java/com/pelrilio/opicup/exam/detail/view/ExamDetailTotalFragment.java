/*
 * Builds a read-only summary screen of exam results from a comment, a grade label and five Score
 * objects passed in through fragment arguments. newInstance packs those values into a Bundle.
 * onCreateView unpacks them after ButterKnife has filled the view fields, then draws four progress
 * rings from the overall Score and four bar charts, one for each per-area Score. Every raw score
 * is multiplied by 10 so that it fits the 0 to 100 scale shared by the rings, the percentage
 * labels and the chart Y axes. The only interaction is seeWholeGuide, which switches the guide
 * text between a four-line preview and its full length on each tap.
 */
package com.pelrilio.opicup.exam.detail.view;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.exam.detail.model.entity.Score;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * All views are configured once in onCreateView. Afterwards only the guide toggle changes anything
 * on screen, and all four charts have touch disabled, so they stay static once drawn.
 */
public class ExamDetailTotalFragment extends Fragment {

    /**
     * Container around the guide text; it receives focus at the end of onCreateView.
     */
    @BindView(R.id.relativelayout_examdetail_guide)
    RelativeLayout examDeatilGuideView;
    /**
     * Holds eight arc series. Four are light background rings and four are coloured rings whose
     * sweep follows the overall Score.
     */
    @BindView(R.id.decoview_examdetail)
    DecoView arcView;

    /**
     * Shows the grade string exactly as it was passed in the arguments.
     */
    @BindView(R.id.textview_examdetail_grade)
    TextView gradeTextView;
    /**
     * Per-area Score objects read from the arguments in onCreateView; each one feeds exactly one
     * of the four bar charts.
     */
    private Score a1Score;
    private Score a2Score;
    private Score a3Score;
    private Score a4Score;

    /**
     * Inflated layout, kept so ButterKnife can bind against it and so onCreateView can return it.
     */
    private View rootView;
    /**
     * Free text shown in the guide text view; null if the argument was absent.
     */
    private String comment;
    /**
     * Overall Score; its four area values set the ring sweeps and the four percentage labels.
     */
    private Score allScore;
    @BindView(R.id.scrollview_examdetail)
    NestedScrollView scrollView;
    @BindView(R.id.textview_examdetail_guide)
    TextView guideTextView;
    @BindView(R.id.imageview_examdetail_seewholeguide)
    ImageView seeWholeGuideImageView;
    @BindView(R.id.textview_examdetail_seewholeguide)
    TextView seeWholeGuideTextView;
    /**
     * These four labels show the same rounded percentages as the rings, in the same area order.
     */
    @BindView(R.id.textview_examdetail01_score)
    TextView totalScore01Text;
    @BindView(R.id.textview_examdetail02_score)
    TextView totalScore02Text;
    @BindView(R.id.textview_examdetail03_score)
    TextView totalScore03Text;
    @BindView(R.id.textview_examdetail04_score)
    TextView totalScore04Text;

    /**
     * Each chart plots one per-area Score, with one bar per criterion and fixed labels under the
     * bars.
     */
    @BindView(R.id.barchart_examdetail_total01)
    BarChart total01BarChart;
    @BindView(R.id.barchart_examdetail_total02)
    BarChart total02BarChart;
    @BindView(R.id.barchart_examdetail_total03)
    BarChart total03BarChart;
    @BindView(R.id.barchart_examdetail_total04)
    BarChart total04BarChart;

    /**
     * The Bundle keys used here are read back by the same names in onCreateView, so both places
     * must change together. Score travels through putSerializable, so it has to be Serializable.
     * All five Score objects are dereferenced without null checks when the view is created, so
     * callers must pass non-null scores.
     */
    public static ExamDetailTotalFragment newInstance(String comment,
                                                      String grade,
                                                      Score all, Score a1, Score a2, Score a3, Score a4){
        Bundle arguments = new Bundle();
        arguments.putString("comment", comment);
        arguments.putString("grade", grade);
        arguments.putSerializable("allScore", all);
        arguments.putSerializable("a1Score", a1);
        arguments.putSerializable("a2Score", a2);
        arguments.putSerializable("a3Score", a3);
        arguments.putSerializable("a4Score", a4);
        ExamDetailTotalFragment fragment = new ExamDetailTotalFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Called through the debounced click listener set up by the view binding. The guide's current
     * max line count is the only state. Exactly 4 means collapsed, so the text is expanded to
     * unlimited lines, the arrow is rotated 180 degrees and the caption is swapped. Any other
     * value, including the layout's initial one, collapses the text back to 4 lines.
     */
    @OnClick(R.id.linearlayout_examdetail_seewholeguide)
    public void seeWholeGuide(){
        if(guideTextView.getMaxLines() == 4){
            guideTextView.setMaxLines(Integer.MAX_VALUE);
            seeWholeGuideImageView.setRotation(180);
            seeWholeGuideTextView.setText(getContext().getString(R.string.exam_detail_total_fragment_01));
        } else {
            guideTextView.setMaxLines(4);
            seeWholeGuideImageView.setRotation(0);
            seeWholeGuideTextView.setText(getContext().getString(R.string.exam_detail_total_fragment_02));
        }

    }

    /**
     * Every view field is filled by the ButterKnife bind call, so binding must come before any
     * field is touched. Without arguments nothing is populated and the layout is returned as
     * inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_exam_detail_total, container, false);
        ButterKnife.bind(this, this.rootView);

        if(getArguments() != null){
            comment = getArguments().getString("comment");
            allScore = (Score)getArguments().getSerializable("allScore");
            guideTextView.setText(comment);

            // Each overall area score is scaled by 10 to give a 0 to 100 value. For example, an A1
            // score of 8 gives 80, which sets a ring sweep of 80 out of 100 and a label of "80%".
            float allPercent = (float)(allScore.getA1() * 10);
            float allPercent2 = (float)(allScore.getA2() * 10);
            float allPercent3 = (float)(allScore.getA3() * 10);
            float allPercent4 = (float)(allScore.getA4() * 10);

            // Gray background rings first, the score rings are drawn over them
            SeriesItem.Builder bgArc1 = new SeriesItem.Builder(Color.argb(255, 242, 243, 248));
            // Arguments are minimum, maximum and initial value. The background starts at its
            // maximum, so it draws a full circle behind the coloured arc.
            bgArc1.setRange(0f, 100f, 100f);
            bgArc1.setLineWidth(22f);
            // The matching coloured arc uses the same inset, so both lie on the same ring. Insets
            // step down by 44 while each line is 22 wide, which leaves space between neighbouring
            // rings.
            bgArc1.setInset(new PointF(132f, 132f));
            SeriesItem backArc1 = bgArc1.build();

            SeriesItem.Builder bgArc2 = new SeriesItem.Builder(Color.argb(255, 242, 243, 248));
            bgArc2.setRange(0f, 100f, 100f);
            bgArc2.setLineWidth(22f);
            bgArc2.setInset(new PointF(88f, 88f));
            SeriesItem backArc2 = bgArc2.build();

            SeriesItem.Builder bgArc3 = new SeriesItem.Builder(Color.argb(255, 242, 243, 248));
            bgArc3.setRange(0f, 100f, 100f);
            bgArc3.setLineWidth(22f);
            bgArc3.setInset(new PointF(44f, 44f));
            SeriesItem backArc3 = bgArc3.build();

            SeriesItem.Builder bgArc4 = new SeriesItem.Builder(Color.argb(255, 242, 243, 248));
            bgArc4.setRange(0f, 100f, 100f);
            bgArc4.setLineWidth(22f);
            // No inset, so this ring and its coloured pair use the full bounds of the view.
            SeriesItem backArc4 = bgArc4.build();

            SeriesItem.Builder bgArcProportion = new SeriesItem.Builder(Color.argb(255, 39, 226, 145));
            // The initial value is the scaled score, so the arc covers that share of the 0 to 100
            // range.
            bgArcProportion.setRange(0f, 100f, allPercent);
            bgArcProportion.setLineWidth(22f);
            bgArcProportion.setInset(new PointF(132f, 132f));
            SeriesItem proportionArc1 = bgArcProportion.build();

            SeriesItem.Builder bgArcProportion2 = new SeriesItem.Builder(Color.argb(255, 20, 225, 198));
            bgArcProportion2.setRange(0f, 100f, allPercent2);
            bgArcProportion2.setLineWidth(22f);
            bgArcProportion2.setInset(new PointF(88f, 88f));
            SeriesItem proportionArc2 = bgArcProportion2.build();

            SeriesItem.Builder bgArcProportion3 = new SeriesItem.Builder(Color.argb(255, 0, 174, 239));
            bgArcProportion3.setRange(0f, 100f, allPercent3);
            bgArcProportion3.setLineWidth(22f);
            bgArcProportion3.setInset(new PointF(44f, 44f));
            SeriesItem proportionArc3 = bgArcProportion3.build();

            SeriesItem.Builder bgArcProportion4 = new SeriesItem.Builder(Color.argb(255, 29, 137, 221));
            bgArcProportion4.setRange(0f, 100f, allPercent4);
            bgArcProportion4.setLineWidth(22f);
            SeriesItem proportionArc4 = bgArcProportion4.build();

            arcView.addSeries(backArc1);
            arcView.addSeries(backArc2);
            arcView.addSeries(backArc3);
            arcView.addSeries(backArc4);

            // Coloured arcs are added in area order, each on the inset of its background ring.
            arcView.addSeries(proportionArc1);
            arcView.addSeries(proportionArc2);
            arcView.addSeries(proportionArc3);
            arcView.addSeries(proportionArc4);

            // A null grade leaves the text view empty, since TextView treats null text as empty.
            gradeTextView.setText(getArguments().getString("grade"));
            // Math.round on a float returns an int, so 72.5 shows as "73%". These labels never
            // show decimals, while the bar values keep one.
            totalScore01Text.setText(Math.round(allPercent) + "%");
            totalScore02Text.setText(Math.round(allPercent2) + "%");
            totalScore03Text.setText(Math.round(allPercent3) + "%");
            totalScore04Text.setText(Math.round(allPercent4) + "%");

            // The four per-area scores are read here, just before the charts that plot them.
            this.a1Score = (Score)getArguments().getSerializable("a1Score");
            this.a2Score = (Score)getArguments().getSerializable("a2Score");
            this.a3Score = (Score)getArguments().getSerializable("a3Score");
            this.a4Score = (Score)getArguments().getSerializable("a4Score");

            // All four charts get this same static setup: no bar shadow, each value printed above
            // its bar, no description, no pinch zoom, no grid background and no touch handling.
            total01BarChart.setDrawBarShadow(false);
            total01BarChart.setDrawValueAboveBar(true);
            total01BarChart.getDescription().setEnabled(false);
            total01BarChart.setPinchZoom(false);
            total01BarChart.setDrawGridBackground(false);
            total01BarChart.setTouchEnabled(false);

            // Labels longer than 12 characters are cut to 10 and ellipsized
            final ArrayList<String> labels = new ArrayList<>();
            // For example, a 15-character label becomes its first 10 characters plus "...", 13
            // characters in all, while an 11- or 12-character label is kept whole. The order in
            // which labels are added is the bar order, index 0 to 3.
            if(getContext().getString(R.string.common_voice_volume).length()>12){
                labels.add(getContext().getString(R.string.common_voice_volume).substring(0,10) + "...");
            } else {
                labels.add(getContext().getString(R.string.common_voice_volume));
            }
            if(getContext().getString(R.string.common_speaking_speed).length()>12){
                labels.add(getContext().getString(R.string.common_speaking_speed).substring(0,10) + "...");
            } else {
                labels.add(getContext().getString(R.string.common_speaking_speed));
            }
            if(getContext().getString(R.string.common_answer_continuity).length()>12){
                labels.add(getContext().getString(R.string.common_answer_continuity).substring(0,10) + "...");
            } else {
                labels.add(getContext().getString(R.string.common_answer_continuity));
            }
            if(getContext().getString(R.string.common_answer_length).length()>12){
                labels.add(getContext().getString(R.string.common_answer_length).substring(0,10) + "...");
            } else {
                labels.add(getContext().getString(R.string.common_answer_length));
            }

            XAxis x = total01BarChart.getXAxis();
            x.setPosition(XAxis.XAxisPosition.BOTTOM);
            x.setDrawGridLines(false);
            // Resources.getFont needs API 26, so older devices keep the chart's default axis
            // typeface.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Typeface tf2 = getResources().getFont(R.font.ninepx_bold);
                x.setTypeface(tf2);
            }
            // The axis value is truncated to an int and used as a list index. This relies on the
            // bars sitting at x positions 0 to 3, in the same order as the labels.
            x.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return labels.get((int) value);
                }
            });
            // One label per bar.
            x.setLabelCount(4);

            YAxis yLeft = total01BarChart.getAxisLeft();
            yLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // A fixed 0 to 100 range gives all four charts the same scale, so a scaled score of
            // 100 reaches the top.
            yLeft.setAxisMinimum(0f);
            yLeft.setAxisMaximum(100f);
            yLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
            yLeft.setDrawAxisLine(false);

            YAxis yRight = total01BarChart.getAxisRight();
            // Only the left axis is drawn.
            yRight.setEnabled(false);

            total01BarChart.getLegend().setEnabled(false);

            // Criteria S01 to S04 of area 1, each scaled by 10; for example, a score of 6 plots at
            // 60. Their x positions match the label indices above.
            ArrayList<BarEntry> entries1 = new ArrayList<>();
            entries1.add(new BarEntry(0f, (float)a1Score.getS01()*10));
            entries1.add(new BarEntry(1f, (float)a1Score.getS02()*10));
            entries1.add(new BarEntry(2f, (float)a1Score.getS03()*10));
            entries1.add(new BarEntry(3f, (float)a1Score.getS04()*10));

            // The label stays empty because the legend is disabled below.
            BarDataSet set1 = new BarDataSet(entries1, "");
            set1.setValues(entries1);
            set1.setValueTextColor(ContextCompat.getColor(getContext(), R.color.opicup_detail_green));
            set1.setColor(ContextCompat.getColor(getContext(), R.color.opicup_detail_green));


            // Bar values are printed with one decimal, so 60 shows as "60.0%".
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.format("%.1f", value) + "%";
                }
            });
            set1.setValueTextSize(10f);

            BarData data = new BarData(set1);
            data.setBarWidth(1f);
            // Width is in x-axis units and the bars sit one unit apart, so 0.4 leaves a gap of 0.6
            // between neighbouring bars.
            data.setBarWidth(0.4f);

            total01BarChart.setData(data);


            // The second chart repeats the first chart's setup, but with three bars.
            total02BarChart.setDrawBarShadow(false);
            total02BarChart.setDrawValueAboveBar(true);
            total02BarChart.getDescription().setEnabled(false);
            total02BarChart.setPinchZoom(false);
            total02BarChart.setDrawGridBackground(false);
            total02BarChart.setTouchEnabled(false);

            // Three labels for area 2, shortened by the same 12/10 rule.
            final ArrayList<String> labels2 = new ArrayList<>();
            if(getContext().getString(R.string.common_relevance_to_subject).length()>12){
                labels2.add(getContext().getString(R.string.common_relevance_to_subject).substring(0,10) + "...");
            } else {
                labels2.add(getContext().getString(R.string.common_relevance_to_subject));
            }
            if(getContext().getString(R.string.common_expression_accuracy).length()>12){
                labels2.add(getContext().getString(R.string.common_expression_accuracy).substring(0,10) + "...");
            } else {
                labels2.add(getContext().getString(R.string.common_expression_accuracy));
            }
            if(getContext().getString(R.string.common_communication).length()>12){
                labels2.add(getContext().getString(R.string.common_communication).substring(0,10) + "...");
            } else {
                labels2.add(getContext().getString(R.string.common_communication));
            }

            XAxis x2 = total02BarChart.getXAxis();
            x2.setPosition(XAxis.XAxisPosition.BOTTOM);
            x2.setDrawGridLines(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Typeface tf2 = getResources().getFont(R.font.ninepx_bold);
                x2.setTypeface(tf2);
            }
            x2.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return labels2.get((int) value);
                }
            });
            // Three labels to match the three bars of this chart.
            x2.setLabelCount(3);

            YAxis yLeft2 = total02BarChart.getAxisLeft();
            yLeft2.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yLeft2.setAxisMinimum(0f);
            yLeft2.setAxisMaximum(100f);
            yLeft2.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
            yLeft2.setDrawAxisLine(false);

            YAxis yRight2 = total02BarChart.getAxisRight();
            yRight2.setEnabled(false);

            total02BarChart.getLegend().setEnabled(false);

            ArrayList<BarEntry> entries2 = new ArrayList<>();
            // Uses S05, S06 and S08 of area 2 at x positions 0, 1 and 2. The label list above must
            // stay in that same order.
            entries2.add(new BarEntry(0f, (float)a2Score.getS05()*10));
            entries2.add(new BarEntry(1f, (float)a2Score.getS06()*10));
            entries2.add(new BarEntry(2f, (float)a2Score.getS08()*10));

            BarDataSet set2 = new BarDataSet(entries2, "");
            set2.setValues(entries2);
            set2.setValueTextColor(ContextCompat.getColor(getContext(), R.color.opicup_detail_light_green));
            set2.setColor(ContextCompat.getColor(getContext(), R.color.opicup_detail_light_green));

            set2.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.format("%.1f", value) + "%";
                }
            });
            set2.setValueTextSize(10f);

            BarData data2 = new BarData(set2);
            data2.setBarWidth(1f);
            data2.setBarWidth(0.4f);

            total02BarChart.setData(data2);


            // The third chart uses the same configuration with four bars.
            total03BarChart.setDrawBarShadow(false);
            total03BarChart.setDrawValueAboveBar(true);
            total03BarChart.getDescription().setEnabled(false);
            total03BarChart.setPinchZoom(false);
            total03BarChart.setDrawGridBackground(false);
            total03BarChart.setTouchEnabled(false);

            // Four labels for area 3, indexed 0 to 3 in bar order.
            final ArrayList<String> labels3 = new ArrayList<>();
            if(getContext().getString(R.string.common_sentence_structure).length()>12){
                labels3.add(getContext().getString(R.string.common_sentence_structure).substring(0,10) + "...");
            } else {
                labels3.add(getContext().getString(R.string.common_sentence_structure));
            }
            if(getContext().getString(R.string.common_tense_agreement).length()>12){
                labels3.add(getContext().getString(R.string.common_tense_agreement).substring(0,10) + "...");
            } else {
                labels3.add(getContext().getString(R.string.common_tense_agreement));
            }
            if(getContext().getString(R.string.common_vocabulary).length()>12){
                labels3.add(getContext().getString(R.string.common_vocabulary).substring(0,10) + "...");
            } else {
                labels3.add(getContext().getString(R.string.common_vocabulary));
            }
            if(getContext().getString(R.string.common_word_redundancy).length()>12){
                labels3.add(getContext().getString(R.string.common_word_redundancy).substring(0,10) + "...");
            } else {
                labels3.add(getContext().getString(R.string.common_word_redundancy));
            }

            XAxis x3 = total03BarChart.getXAxis();
            x3.setPosition(XAxis.XAxisPosition.BOTTOM);
            x3.setDrawGridLines(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Typeface tf2 = getResources().getFont(R.font.ninepx_bold);
                x3.setTypeface(tf2);
            }
            x3.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return labels3.get((int) value);
                }
            });
            // Four labels to match the four bars of this chart.
            x3.setLabelCount(4);

            YAxis yLeft3 = total03BarChart.getAxisLeft();
            yLeft3.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yLeft3.setAxisMinimum(0f);
            yLeft3.setAxisMaximum(100f);
            yLeft3.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
            yLeft3.setDrawAxisLine(false);

            YAxis yRight3 = total03BarChart.getAxisRight();
            yRight3.setEnabled(false);

            total03BarChart.getLegend().setEnabled(false);

            ArrayList<BarEntry> entries3 = new ArrayList<>();
            // Criteria S09 to S12 of area 3, scaled by 10, at x positions 0 to 3.
            entries3.add(new BarEntry(0f, (float)a3Score.getS09()*10));
            entries3.add(new BarEntry(1f, (float)a3Score.getS10()*10));
            entries3.add(new BarEntry(2f, (float)a3Score.getS11()*10));
            entries3.add(new BarEntry(3f, (float)a3Score.getS12()*10));

            BarDataSet set3 = new BarDataSet(entries3, "");
            set3.setValues(entries3);
            set3.setValueTextColor(ContextCompat.getColor(getContext(), R.color.opicup_detail_light_blue));
            set3.setColor(ContextCompat.getColor(getContext(), R.color.opicup_detail_light_blue));

            set3.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.format("%.1f", value) + "%";
                }
            });
            set3.setValueTextSize(10f);

            BarData data3 = new BarData(set3);
            data3.setBarWidth(1f);
            data3.setBarWidth(0.4f);

            total03BarChart.setData(data3);


            // The fourth chart uses the same configuration with three bars.
            total04BarChart.setDrawBarShadow(false);
            total04BarChart.setDrawValueAboveBar(true);
            total04BarChart.getDescription().setEnabled(false);
            total04BarChart.setPinchZoom(false);
            total04BarChart.setDrawGridBackground(false);
            total04BarChart.setTouchEnabled(false);

            // Three labels for area 4, in the order of the bars below.
            final ArrayList<String> labels4 = new ArrayList<>();
            if(getContext().getString(R.string.common_modifier_detail).length()>12){
                labels4.add(getContext().getString(R.string.common_modifier_detail).substring(0,10) + "...");
            } else {
                labels4.add(getContext().getString(R.string.common_modifier_detail));
            }
            if(getContext().getString(R.string.common_conjunctives_diversity).length()>12){
                labels4.add(getContext().getString(R.string.common_conjunctives_diversity).substring(0,10) + "...");
            } else {
                labels4.add(getContext().getString(R.string.common_conjunctives_diversity));
            }
            if(getContext().getString(R.string.common_situation_responsiveness).length()>12){
                labels4.add(getContext().getString(R.string.common_situation_responsiveness).substring(0,10) + "...");
            } else {
                labels4.add(getContext().getString(R.string.common_situation_responsiveness));
            }

            XAxis x4 = total04BarChart.getXAxis();
            x4.setPosition(XAxis.XAxisPosition.BOTTOM);
            x4.setDrawGridLines(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Typeface tf2 = getResources().getFont(R.font.ninepx_bold);
                x4.setTypeface(tf2);
            }
            x4.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return labels4.get((int) value);
                }
            });
            // Three labels to match the three bars of this chart.
            x4.setLabelCount(3);

            YAxis yLeft4 = total04BarChart.getAxisLeft();
            yLeft4.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yLeft4.setAxisMinimum(0f);
            yLeft4.setAxisMaximum(100f);
            yLeft4.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
            yLeft4.setDrawAxisLine(false);

            YAxis yRight4 = total04BarChart.getAxisRight();
            yRight4.setEnabled(false);

            total04BarChart.getLegend().setEnabled(false);

            ArrayList<BarEntry> entries4 = new ArrayList<>();
            // Criteria S13 to S15 of area 4, scaled by 10, at x positions 0 to 2.
            entries4.add(new BarEntry(0f, (float)a4Score.getS13()*10));
            entries4.add(new BarEntry(1f, (float)a4Score.getS14()*10));
            entries4.add(new BarEntry(2f, (float)a4Score.getS15()*10));

            BarDataSet set4 = new BarDataSet(entries4, "");
            set4.setValues(entries4);
            set4.setValueTextColor(ContextCompat.getColor(getContext(), R.color.opicup_detail_blue));
            set4.setColor(ContextCompat.getColor(getContext(), R.color.opicup_detail_blue));

            set4.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.format("%.1f", value) + "%";
                }
            });
            set4.setValueTextSize(10f);

            BarData data4 = new BarData(set4);
            data4.setBarWidth(1f);
            data4.setBarWidth(0.4f);

            total04BarChart.setData(data4);
        }
        // Runs whether or not arguments were present, and gives focus to the guide container.
        examDeatilGuideView.requestFocus();
        return rootView;
    }

}
