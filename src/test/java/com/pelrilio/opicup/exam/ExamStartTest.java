/*
 * Covers the exam tab's Start button in three cases: with a coupon and a pass held, with a failure
 * while entering the exam, and with no pass. The first test leaves an exam under way and then
 * checks the confirm dialog, the selection dialog with its coupon and pass lists, and that picking
 * the coupon opens StartActivity in case 4. It then enters the exam and checks the backend's exam
 * records and remaining count. The second makes LOAD_ITEM_INFO crash once and expects a toast and
 * the test screen closing; the third expects a prompt that leads to the pass screen.
 */
package com.pelrilio.opicup.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.view.dialog.DialogPanel;
import com.pelrilio.opicup.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.setting.schedule.repository.ScheduleRepository;
import backend.BackendProbe;
import backend.ExamSeams;

/** Starting a new exam behind the pass check (TRAINING_DATA), both ways. */
@RunWith(RobolectricTestRunner.class)
public class ExamStartTest {
    private final ExamFlow flow = new ExamFlow();

    @Test
    public void withACouponStartConfirmsPicksItAndTheExamSpendsIt() {
        String uid = flow.user("+821000000201", true, 2);
        flow.takeExam(3, ExamFlow.wav(1, 100));
        BackendProbe.paid(uid, "exam_1", "play-token-1"); // and a pass, as the pass screen's purchase gives it
        // Awaited before the tab opens, so the dashboard loads after the change.
        flow.host.await(ScheduleRepository.getInstance().removeSchedule("exam_1"));
        Activity main = flow.examTab();
        flow.tap(main.getWindow().getDecorView(), R.id.button_exammain_start);
        // An exam is under way, so Start asks first.
        assertTrue(flow.host.texts().contains("You have an exam under way"));
        flow.tap(ExamFlow.dialog(), R.id.button_customdialog_right);
        flow.host.run(500);
        List<String> texts = flow.host.texts();
        // Each list under its header, on a panel a coupon's dates fit across.
        assertEquals(texts.lastIndexOf("Exam coupon") - 1, texts.lastIndexOf("Your coupons"));
        assertEquals(texts.lastIndexOf("Mock exam, 1 time") - 1, texts.lastIndexOf("Your passes"));
        assertTrue(ExamFlow.dialog().getWidth() >= 320);
        assertTrue(texts.contains("1"));
        assertTrue(DialogPanel.behindTexts(ShadowDialog.getLatestDialog()));
        // each item's choice shows with its word: the coupon's, chosen, unlike the pass's
        ImageView coupon = ExamFlow.dialog().findViewById(R.id.recyclerview_dialog_select_coupon).findViewById(R.id.imagebutton_selectpurchasecoupon);
        ImageView pass = ExamFlow.dialog().findViewById(R.id.recyclerview_dialog_select_purchase).findViewById(R.id.imagebutton_selectpurchasecoupon);
        assertTrue(AppHost.imageShows(coupon) && AppHost.imageShows(pass) && ExamFlow.byText((View) pass.getParent(), "Choose") != null);
        // Both images are sampled at (24, 24) of their own boxes; the chosen coupon must draw a
        // different colour there than the unchosen pass.
        assertNotEquals(AppHost.colourAt(coupon, 24, 24), AppHost.colourAt(pass, 24, 24));
        // The first item picked is the coupon, so StartActivity opens in case 4 with item_type
        // "coupon".
        Activity start = flow.pickFirstItem(main);
        assertEquals(4, start.getIntent().getIntExtra("case", 0));
        assertEquals("coupon", start.getIntent().getStringExtra("item_type"));

        Activity test = flow.enterExam(start);
        assertTrue(test.getClass().getName().endsWith("ExamTestActivity"));
        // Records read as grade|sets|answers: the earlier unfinished exam stays at "-|1|3", and
        // the new exam starts at "-|0|0", with no grade and nothing answered.
        assertEquals(List.of("-|1|3", "-|0|0"), ExamSeams.exams(uid));
        assertEquals(0, ExamSeams.examsLeft(uid));
    }

    @Test
    public void anExamThatFailsToStartIsToldAndItsScreenCloses() throws Exception {
        flow.user("+821000000203", true, 1);
        Activity main = flow.examTab();
        flow.tap(main.getWindow().getDecorView(), R.id.button_exammain_start);
        // The crash is set after Start is tapped and before the item is picked; with a count of 1,
        // ExamSeams fails a single LOAD_ITEM_INFO call.
        ExamSeams.crash(FunctionNames.LOAD_ITEM_INFO, 1);
        Activity test = flow.enterExam(flow.pickFirstItem(main));
        // The toast is compared with the string resource, so a change in wording doesn't break the
        // test.
        assertEquals(test.getString(R.string.start_activity_07), ShadowToast.getTextOfLatestToast());
        assertTrue(test.isFinishing());
    }

    @Test
    public void withoutAPassStartLeadsToTheTicketPassScreen() {
        flow.user("+821000000202", true, 0);
        Activity main = flow.examTab();
        flow.tap(main.getWindow().getDecorView(), R.id.button_exammain_start);
        assertTrue(flow.host.texts().contains("You have no exam pass"));
        flow.tap(ExamFlow.dialog(), R.id.button_customdialog_right);
        // The started intent is only read, not followed, so the pass screen itself never runs
        // here.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("SettingIxmeZaActivity"));
    }
}
