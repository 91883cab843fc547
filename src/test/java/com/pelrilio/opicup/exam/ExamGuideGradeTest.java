/*
 * Drives the side drawer to two screens and checks what they show: the exam guide's three pages
 * and the goal-grade picker. Each test creates a user through ExamFlow.user, opens the drawer
 * entry with fromDrawer, and then reads the new activity's texts, selection state or drawn pixels.
 * The grade test also checks that the pick reaches the backend seam, that a toast confirms it and
 * that the screen finishes.
 */
package com.pelrilio.opicup.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.host.Emphasis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowToast;

import backend.ExamSeams;
import grade.remote.GradeRepository;

/** The exam guide and the goal grade, both from the side drawer. */
@RunWith(RobolectricTestRunner.class)
public class ExamGuideGradeTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own flow and
     * nothing it holds carries over between tests.
     */
    private final ExamFlow flow = new ExamFlow();

    /**
     * Opens the exam tab, taps the menu icon and then the drawer entry with the given text, and
     * follows the activity that entry starts for up to 2000 ms; the extra 500 ms lets that screen
     * load before the caller reads it.
     */
    private Activity fromDrawer(String item) {
        Activity main = flow.examTab();
        flow.tap(main.getWindow().getDecorView(), R.id.imageview_main_menu);
        flow.tap(ExamFlow.byText(main.getWindow().getDecorView(), item));
        Activity screen = flow.host.follow(2000);
        flow.host.run(500);
        return screen;
    }

    @Test
    public void theGuideShowsItsThreePages() {
        flow.user("+821000000701", true, 0);
        Activity guide = fromDrawer("Exam guide");
        View root = guide.getWindow().getDecorView();
        // The first page shows on arrival, so its sentence is checked before any tab is tapped.
        assertTrue(flow.host.texts().contains("The mock exam has 12 to 15 questions, picked from the topics of your survey."));
        flow.tap(ExamFlow.byText(root, "During the exam"));
        // Each page's texts are captured right after its tab is tapped and joined into one string,
        // so a single contains call searches the whole page.
        String during = String.join(" ", flow.host.texts());
        Emphasis.wholeWords(root.findViewById(R.id.textview_examguide_guide02));
        Emphasis.wholeWords(root.findViewById(R.id.textview_examguide_guide03));
        flow.tap(ExamFlow.byText(root, "After the exam"));
        String after = String.join(" ", flow.host.texts());
        // Each page must hold its own sentence and not the previous page's, which shows that a tab
        // replaces the content rather than adding to it.
        assertTrue(during.contains("Each question is played once") && !during.contains("The mock exam has"));
        assertTrue(after.contains("After the last question") && !after.contains("Each question is played once"));
    }

    @Test
    public void theGoalGradeShowsTheSavedOneAndSavesThePick() {
        String uid = flow.user("+821000000801", true, 0);
        // IH is saved before the screen opens, so the screen has a known value to show; await runs
        // the app until the save completes.
        flow.host.await(GradeRepository.getInstance().updateGoalGrade("IH"));
        Activity grade = fromDrawer("Goal grade");
        View root = grade.getWindow().getDecorView();
        assertTrue(root.findViewById(R.id.button_settinggrade_ih).isSelected());
        flow.tap(root, R.id.button_settinggrade_al);
        // Tapping AL clears IH, so only one grade is selected at a time.
        assertEquals(false, root.findViewById(R.id.button_settinggrade_ih).isSelected());
        // The chosen grade is drawn apart from the others.
        assertNotEquals(drawn(root.findViewById(R.id.button_settinggrade_ih)), drawn(root.findViewById(R.id.button_settinggrade_al)));
        flow.tap(root, R.id.button_settinggrade_confirm);
        // The 500 ms lets the save, the toast and the finish run before they are checked.
        flow.host.run(500);
        assertEquals("AL", ExamSeams.goalGrade(uid));
        assertEquals("Your goal grade was saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(grade.isFinishing());
    }

    /** The colour that the view draws near its right edge. */
    private static int drawn(View v) {
        // Samples 10 px in from the right edge at half the height, in the view's own box; for a
        // 200x80 button that is (190, 40).
        return AppHost.colourAt(v, v.getWidth() - 10, v.getHeight() / 2);
    }
}
