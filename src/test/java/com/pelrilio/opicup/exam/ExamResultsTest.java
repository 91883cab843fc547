/*
 * Takes a full exam with long scripted answers, opens its finished card from the dashboard, and
 * checks the result screen: the review prompt, the grade, the rings, the guide text, the four
 * score labels and the four bar charts. It then opens the eighth answer's own result and checks
 * its title, speech length, gauge grades, transcript, recorded playback and the hand-off to the
 * script screen. The grade read from the dashboard card is the value that the later screens must
 * repeat.
 */
package com.pelrilio.opicup.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A finished exam's result summary and one answer's result. */
@RunWith(RobolectricTestRunner.class)
public class ExamResultsTest {
    private final ExamFlow flow = new ExamFlow();

    @Test
    public void aFinishedCardShowsTheSummaryAndAnAnswerItsGaugesRecordingAndScript() throws Exception {
        flow.user("+821000000501", true, 1);
        // Every answer speaks for 95 s, sentence by sentence: past the length, modifier and conjunctive gauges' top, for an IH or AL.
        flow.takeExam(0, ExamFlow.spoken(95, "I usually take the subway to work.", "I like to eat at home because I like to cook.",
                "My office is on the tenth floor of a tall building.", "We have a team meeting every Monday morning."));
        Activity main = flow.examTab();
        View dash = main.getWindow().getDecorView();
        // Switching to the Completed list is what puts the finished exam's card in
        // cardview_exammain, so its level can be read before the card is opened.
        flow.tap(ExamFlow.byText(dash, "Completed"));
        String grade = ((TextView) dash.findViewById(R.id.textview_exammaincardview_level)).getText().toString();
        flow.tap(dash, R.id.cardview_exammain);
        // follow waits up to 2000 ms for the detail activity, and the next 500 ms lets it load.
        Activity detail = flow.host.follow(2000);
        flow.host.run(500);
        View root = detail.getWindow().getDecorView();
        // An IH or AL grade asks once for a store review.
        assertTrue(grade, grade.matches("IH|AL"));
        assertTrue(flow.host.texts().contains("Please leave a review in the store."));
        flow.tap(ExamFlow.dialog(), R.id.button_customdialog_right);
        // Accepting the prompt opens the store page through a market URI that names the app's
        // package.
        assertEquals("market://details?id=com.pelrilio.opicup", shadowOf(detail).getNextStartedActivity().getDataString());
        // Accepting also stores reviewed = true in the REVIEW preferences.
        assertTrue(detail.getSharedPreferences("REVIEW", 0).getBoolean("reviewed", false));
        assertEquals(grade, ExamFlow.text(root, R.id.textview_examdetail_grade));
        View rings = root.findViewById(R.id.decoview_examdetail);
        // The rings are laid out as a square.
        assertEquals(rings.getWidth(), rings.getHeight());
        TextView comment = root.findViewById(R.id.textview_examdetail_guide);
        assertTrue(comment.getText().toString().startsWith("Grade " + grade + ","));
        // The guide text starts collapsed to 4 lines. Tapping the see-whole row lifts the limit to
        // Integer.MAX_VALUE and changes the label to Show less.
        assertEquals(4, comment.getMaxLines());
        flow.tap(root, R.id.linearlayout_examdetail_seewholeguide);
        assertEquals(Integer.MAX_VALUE, comment.getMaxLines());
        assertEquals("Show less", ExamFlow.text(root, R.id.textview_examdetail_seewholeguide));
        for (int id : new int[]{R.id.textview_examdetail01_score, R.id.textview_examdetail02_score,
                R.id.textview_examdetail03_score, R.id.textview_examdetail04_score}) {
            // Each score is one to three digits followed by a percent sign, such as "7%" or
            // "100%".
            assertTrue(ExamFlow.text(root, id).matches("\\d{1,3}%"));
        }
        int[] charts = {R.id.barchart_examdetail_total01, R.id.barchart_examdetail_total02, R.id.barchart_examdetail_total03, R.id.barchart_examdetail_total04};
        // The number of bars expected in each of the four charts, in the same order as charts.
        int[] bars = {4, 3, 4, 3};
        for (int i = 0; i < 4; i++) {
            BarChart chart = root.findViewById(charts[i]);
            BarDataSet set = (BarDataSet) chart.getData().getDataSetByIndex(0);
            assertEquals(bars[i], set.getEntryCount());
            // Each bar stands in the set's colour from the bottom, to scale on the 0-100 axis.
            float w = chart.getData().getBarWidth(), h = chart.getHeight();
            for (int j = 0; j < bars[i]; j++) {
                // Bar j's centre, treating the x range as running from half a bar before entry 0
                // to half a bar after the last entry. For 4 bars, w = 0.5 and a width of 400, bar
                // 0 falls at 400 × 0.25 / 3.5 ≈ 28 and bar 3 at 400 × 3.25 / 3.5 ≈ 371.
                int[] rows = ExamFlow.rows(chart, (int) (chart.getWidth() * (j + w / 2) / (bars[i] - 1 + w)), set.getColor());
                // The span of rows that ExamFlow.rows reports for the set's colour must match the
                // bar's height within 2 px; for a 300 px chart and a value of 60, that is 180 px.
                assertEquals(h * set.getEntryForIndex(j).getY() / 100, rows[1] - rows[0] + 1, 2);
            }
        }

        // The 8th answer's card lies below the screen: the list scrolls it into view for the finger.
        flow.tap(ExamFlow.byText(root, "By question"));
        View card = ((ViewGroup) root.findViewById(R.id.recyclerview_examdetail_question)).getChildAt(7);
        // The answer screen's title must read "topic > category", as taken from this card.
        String title = ExamFlow.text(card, R.id.textview_examdetailcardview_topic) + " > " + ExamFlow.text(card, R.id.textview_examdetailcardview_category);
        flow.tap(card);
        Activity answer = flow.host.follow(2000);
        flow.host.run(1000);
        View a = answer.getWindow().getDecorView();
        assertTrue(answer.getIntent().getStringExtra("aid") != null);
        assertEquals(title, ExamFlow.text(a, R.id.textview_base_title));
        // 95 s shows as 01:35 (1 × 60 + 35).
        assertEquals("01:35", ExamFlow.text(a, R.id.textview_examresult_speechsecs));
        for (int id : new int[]{R.id.textview_examresult_speechsecsgrade,
                R.id.textview_examresult_modifiercntgrade, R.id.textview_examresult_conjunctivecntgrade}) {
            // Each of the three gauges shows the grade 10.0.
            assertEquals("10.0", ExamFlow.text(a, id));
        }
        String answerText = ExamFlow.text(a, R.id.textview_examresult_answercontent);
        // The transcript must contain a word from the last spoken sentence.
        assertTrue(answerText, answerText.contains("morning"));

        // The recording plays through the player with its seek bar, for the 95 s that the user spoke.
        SeekBar seek = a.findViewById(R.id.seekbar_examresult_player);
        // The seek bar's range is the recording's length in milliseconds: 95 s is 95000.
        assertEquals(95000, seek.getMax());
        assertEquals("01:35", ExamFlow.text(a, R.id.textview_examresult_lefttime));
        flow.tap(a, R.id.imagebutton_examresult_play);
        flow.host.run(400);
        // After 400 ms of play, the progress must have moved off zero.
        assertTrue(seek.getProgress() > 0);
        // while it plays, the button shows its stop image
        assertTrue(AppHost.imageShows(a.findViewById(R.id.imagebutton_examresult_play)));

        flow.tap(a, R.id.button_examresult_scriptadd);
        Intent script = shadowOf(answer).getNextStartedActivity();
        assertTrue(script.getComponent().getClassName().endsWith("ScriptAddActivity"));
        // The script screen receives exactly the transcript shown on the answer screen.
        assertEquals(answerText, script.getStringExtra("content"));
    }
}
