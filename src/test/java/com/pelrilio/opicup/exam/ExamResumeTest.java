package com.pelrilio.opicup.exam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.FunctionNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.ExamSeams;

/** Resuming an exam under way (StartActivity case 5), with the set-by-set submits and the one resend. */
@RunWith(RobolectricTestRunner.class)
public class ExamResumeTest {
    private final ExamFlow flow = new ExamFlow();

    @Test
    public void anUnfinishedCardResumesAtItsFirstUndoneSetAndAnswersAreResentOnce() throws Exception {
        String uid = flow.user("+821000000401", true, 1);
        String eid = flow.takeExam(3, ExamFlow.wav(1, 100));
        Activity main = flow.examTab();
        flow.tap(main.getWindow().getDecorView(), R.id.cardview_exammain);
        Activity start = flow.host.follow(2000);
        Intent request = start.getIntent();
        assertEquals(5, request.getIntExtra("case", 0));
        assertEquals(eid, request.getStringExtra("eid"));
        assertEquals(3, request.getStringArrayExtra("undone").length);
        assertEquals(4, request.getIntExtra("current_q_no", 0));

        flow.tap(start.getWindow().getDecorView(), R.id.button_commonstart_yes);
        Activity test = flow.host.follow(2000);
        flow.host.run(500);
        assertArrayEquals(request.getStringArrayExtra("undone"), test.getIntent().getStringArrayExtra("undone"));
        for (int q = 0; q < 3; q++) flow.answer(test);
        flow.awaitAnswers(uid, 6);
        assertEquals("-|2|6", ExamSeams.exams(uid).get(0));
        flow.tap(ExamFlow.dialog(), R.id.button_customdialog_right);
        flow.host.run(500);

        // A crashed server (INTERNAL) gets the answer once more; a second crash loses it.
        ExamSeams.crash(FunctionNames.SUBMIT_SPEECH, 1);
        flow.answer(test);
        flow.awaitAnswers(uid, 7);
        assertEquals("-|2|7", ExamSeams.exams(uid).get(0));
        ExamSeams.crash(FunctionNames.SUBMIT_SPEECH, 2);
        flow.answer(test);
        flow.answer(test);
        // The set's last answer went with is_last, but the set misses one, so it stays undone.
        flow.awaitAnswers(uid, 8);
        assertEquals("-|2|8", ExamSeams.exams(uid).get(0));

        // Leaving at the pause hands RESULT_OK back.
        flow.tap(ExamFlow.dialog(), R.id.button_customdialog_left);
        assertTrue(test.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(test).getResultCode());
    }
}
