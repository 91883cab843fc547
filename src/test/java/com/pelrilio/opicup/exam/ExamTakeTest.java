package com.pelrilio.opicup.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.StartActivity;
import com.pelrilio.opicup.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.ExamSeams;

/** Taking a new exam, from the dashboard's Start to the result and back. */
@RunWith(RobolectricTestRunner.class)
public class ExamTakeTest {
    private final ExamFlow flow = new ExamFlow();

    @Test
    public void anExamIsPlayedRecordedSentSetBySetAssessedAndTheDashboardReloads() {
        String uid = flow.user("+821000000301", true, 1);
        Activity main = flow.examTab();
        flow.tap(main.getWindow().getDecorView(), R.id.button_exammain_start);
        Activity test = flow.enterExam(flow.pickFirstItem(main));
        View root = test.getWindow().getDecorView();

        assertEquals(1, ((TextView) root.findViewById(R.id.process_button12)).getLineCount());

        // The question plays as long as its words take at its speed (0.9): about 5.1 s; then the answer
        // records, and in its first seconds the question can be replayed: the button, with its word, then shows replay, unlike play.
        View play = root.findViewById(R.id.imagebutton_examtest_play);
        assertTrue(ExamFlow.byText(root, "Play / Replay") != null);
        int idle = AppHost.colourAt(play, play.getWidth() / 2, play.getHeight() / 2);
        flow.tap(root, R.id.imagebutton_examtest_play);
        assertEquals(View.VISIBLE, root.findViewById(R.id.textview_examtest_playing).getVisibility());
        flow.host.run(4400);
        assertEquals(View.VISIBLE, root.findViewById(R.id.textview_examtest_playing).getVisibility());
        flow.host.run(600);
        assertEquals(View.VISIBLE, root.findViewById(R.id.textview_examtest_recording).getVisibility());
        assertNotEquals(idle, AppHost.colourAt(play, play.getWidth() / 2, play.getHeight() / 2));
        flow.tap(root, R.id.imagebutton_examtest_play);
        assertEquals(View.VISIBLE, root.findViewById(R.id.textview_examtest_playing).getVisibility());
        flow.host.run(6200);
        flow.tap(root, R.id.button_examtest_next);
        flow.host.run(600);
        for (int q = 2; q <= 12; q++) {
            if (q % 3 == 1) {
                // A set is done: its last answer went with is_last, and the pause offers to go on.
                flow.awaitAnswers(uid, q - 1);
                assertEquals((q - 1) / 3 + "|" + (q - 1), ExamSeams.exams(uid).get(0).substring(2));
                flow.tap(ExamFlow.dialog(), R.id.button_customdialog_right);
                flow.host.run(500);
            }
            flow.answer(test);
        }
        flow.awaitAnswers(uid, 12);
        flow.host.runUntilShown(ExamFlow.dialog().findViewById(R.id.relativelayout_assessdialogfragment_score), 20000);
        String exam = ExamSeams.exams(uid).get(0);
        assertTrue(exam, exam.matches("(NL|NM|NH|IL|IM[123]|IH|AL)\\|4\\|12"));
        String grade = exam.substring(0, exam.indexOf('|'));
        List<String> texts = flow.host.texts();
        assertTrue(texts.contains(grade));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("Grade " + grade + ",")));

        flow.tap(ExamFlow.dialog(), R.id.button_assessdialogfragment_confirm);
        assertTrue(test.isFinishing());
        Activity detail = flow.host.follow(2000);
        assertTrue(detail.getIntent().getBooleanExtra("fromTest", false));
        flow.host.run(500);
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // The result goes back to the dashboard (the screens in between forward it), which reloads
        // when the user is back on it (through the start screen, which stays).
        assertTrue(flow.host.follow(1000) instanceof StartActivity);
        assertSame(main, flow.host.back());
        flow.host.run(1000);
        View dash = main.getWindow().getDecorView();
        flow.tap(ExamFlow.byText(dash, "Completed"));
        assertTrue(flow.host.texts().contains(grade));
        assertEquals(View.VISIBLE, dash.findViewById(R.id.relativelayout_exammain_graph).getVisibility());
        assertFalse(flow.host.texts().contains("Continue"));
    }

    @Test
    public void aQuestionThatFailsToLoadCanBePlayedAgain() {
        flow.user("+821000000302", true, 1);
        Activity main = flow.examTab();
        flow.tap(main.getWindow().getDecorView(), R.id.button_exammain_start);
        Activity test = flow.enterExam(flow.pickFirstItem(main));
        View root = test.getWindow().getDecorView();

        // The network drops as the user presses play: the question can't load, and play is offered again.
        AppHost.network(false);
        flow.tap(root, R.id.imagebutton_examtest_play);
        assertEquals(View.VISIBLE, root.findViewById(R.id.textview_examtest_description).getVisibility());
        AppHost.network(true);
        flow.tap(root, R.id.imagebutton_examtest_play);
        View recording = root.findViewById(R.id.textview_examtest_recording);
        flow.host.runUntilShown(recording, 10000);
        assertEquals(View.VISIBLE, recording.getVisibility());
    }
}
