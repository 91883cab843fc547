/*
 * Checks the exam tab's dashboard against data built through ExamFlow. That data is a signed-in
 * user, optionally a done survey and an exam coupon, and exams submitted through the app's
 * repository. Recordings of different liveliness give two distinct scores, so the chart points,
 * grade list order and sorting can be traced to the order the exams were taken. Navigation is
 * checked through the intents the tab starts.
 */
package com.pelrilio.opicup.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.pelrilio.opicup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The exam tab's dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ExamDashboardTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own ExamFlow and AppHost.
     */
    private final ExamFlow flow = new ExamFlow();

    @Test
    public void dashboardShowsTheLastFourScoresTheListsAndTheWeakTopicAndSorts() throws Exception {
        // The coupon holds 6 exams, one for each takeExam call below.
        flow.user("+821000000101", true, 6);
        String quiet = ExamFlow.wav(2, 100), lively = ExamFlow.spoken(20, "I usually take the subway to work.",
                "I like to eat at home because I like to cook.");
        // Exams 0 and 3 get 20 s of spoken sentences, and the others a 2 s tone. The sixth exam
        // leaves its last 3 sets undone, so it stays ongoing.
        for (int i = 0; i < 5; i++) flow.takeExam(0, i == 0 || i == 3 ? lively : quiet);
        flow.takeExam(3, quiet);
        Activity main = flow.examTab();
        View root = main.getWindow().getDecorView();

        // Five finished exams: the chart draws the last four, oldest first, on the 0-10 axis.
        LineChart chart = root.findViewById(R.id.linechart_exammain_result);
        LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(0);
        List<Float> ys = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) ys.add(set.getEntryForIndex(i).getY());
        float q = ys.get(0), l = ys.get(3);
        assertTrue(l > q);
        assertEquals(List.of(q, q, q, l, q, q), ys);
        // The line runs in the set's colour through the points, x 0-4 across, y 0-10 up: at x 1 and x 2.5.
        int[] atQ = ExamFlow.rows(chart, chart.getWidth() / 4, set.getColor()), atL = ExamFlow.rows(chart, chart.getWidth() * 5 / 8, set.getColor());
        assertEquals(chart.getHeight() * (1 - q / 10), (atQ[0] + atQ[1]) / 2f, 2);
        assertEquals(chart.getHeight() * (1 - l / 10), (atL[0] + atL[1]) / 2f, 2);
        // The weak topic and the ongoing page's card, which continues.
        List<String> texts = flow.host.texts();
        assertEquals("Working at a company", ExamFlow.text(root, R.id.textview_exammain_weaktopic));
        assertTrue(ExamFlow.text(root, R.id.textview_exammain_weaktype).matches("Delivery|Content|Language|Detail"));
        // Only the unfinished sixth exam makes a Continue card.
        assertEquals(1, Collections.frequency(texts, "Continue"));

        flow.tap(ExamFlow.byText(root, "Completed"));
        // newest first: the quiet exams' grade and the lively ones' higher grade
        String low = grades().get(0), high = grades().get(1);
        assertNotEquals(low, high);
        assertEquals(List.of(low, high, low, low, high), grades());
        flow.tap(root, R.id.textview_exammain_descent);
        assertEquals(List.of(high, high, low, low, low), grades());
        flow.tap(root, R.id.textview_exammain_ascent);
        assertEquals(List.of(low, low, low, high, high), grades());

        flow.tap(root, R.id.button_exammain_gototraining);
        Intent study = shadowOf(main).getNextStartedActivity();
        // The package is stripped to the last name segment, which is compared as it stands.
        assertEquals("StudyDetailActiviy", study.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The "1.1" matches the first survey answer submitted in ExamFlow.user.
        assertEquals("1.1", study.getStringExtra("ttid"));
    }

    @Test
    public void withoutTheSurveyOnlyTheWelcomeBannerAndSurveyPromptShow() {
        // No survey and no coupon, so the tab has nothing to score.
        flow.user("+821000000102", false, 0);
        Activity main = flow.examTab();
        View root = main.getWindow().getDecorView();
        assertEquals("Hi Kim, take a mock exam to see your level.", ExamFlow.text(root, R.id.textview_exammain_welcome));
        flow.tap(root, R.id.imageview_exammain_banner);
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("ExamGuideActivity"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.constraintlayout_exammain_surveynone).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.button_exammain_start).getVisibility());
        flow.tap(root, R.id.button_exammain_surveynone);
        Intent survey = shadowOf(main).getNextStartedActivity();
        assertTrue(survey.getComponent().getClassName().endsWith("SettingSurveyActivity"));
        // The default of -1 tells a missing "case" extra apart from 0.
        assertEquals(0, survey.getIntExtra("case", -1));
    }

    private List<String> grades() {
        List<String> grades = new ArrayList<>();
        // Keeps the texts that are grade labels, in the order host.texts returns them. The asserts
        // read that order as the list order on screen.
        for (String t : flow.host.texts()) if (t.matches("NL|NM|NH|IL|IM[123]|IH|AL")) grades.add(t);
        return grades;
    }
}
