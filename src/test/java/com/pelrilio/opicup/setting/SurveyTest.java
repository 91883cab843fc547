package com.pelrilio.opicup.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.common.view.StartActivity;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.intro.profile.view.IntroProfileActivity;
import com.pelrilio.opicup.setting.grade.view.SettingGradeActivity;
import com.pelrilio.opicup.setting.selfassessment.view.SettingSelfAssessmentActivity;
import com.pelrilio.opicup.setting.survey.view.SettingSurveyActivity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The background survey: from the start after sign-up (case 1) and from a tab's prompt (case 0). */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    /** Sections 4 to 7 with 13 picks: with "Military service" and two single answers, 15 picks score 100. */
    private static final String[] SECTIONS_4_TO_7 = {"Going to the cinema", "Going to concerts", "Going to museums",
            "Going to parks", "Next", "Listening to music", "Reading", "Playing an instrument", "Next",
            "Walking and jogging", "Baseball", "Football", "Next", "Travelling in your country", "Business trips abroad",
            "Business trips at home"};

    private final AppHost host = new AppHost();

    @Test
    public void surveyAfterSignUpIsSavedAndGoesOnToSelfAssessmentAndGoalGrade() {
        // A new user without a name: the splash leads to the profile, whose confirm offers the survey
        host.signIn("+821011110001", null);
        host.launch();
        open(host, IntroProfileActivity.class);
        ((EditText) host.current().findViewById(R.id.edittext_introprofile_name)).setText("Kim");
        tap(host, "Confirm");
        open(host, StartActivity.class);
        assertEquals(1, host.current().getIntent().getIntExtra("case", 0));
        tap(host, "Yes");
        open(host, SettingSurveyActivity.class);
        assertTrue(host.texts().contains("Which field do you work in?"));

        tap(host, "Military service", "Next", "No, not in the last five years", "Next", "With my family", "Next", "OK");
        tap(host, SECTIONS_4_TO_7);
        tap(host, "Completed");

        open(host, SettingSelfAssessmentActivity.class);
        assertEquals(Arrays.asList("1.4", "2.3", "3.3", "4.1", "4.2", "4.3", "4.4", "5.1", "5.2", "5.3",
                "6.1", "6.2", "6.3", "7.1", "7.2", "7.3"), savedAnswers());
        // Case 1 goes on: the picked level is saved and the goal grade comes next
        tap(host, "I can say a few simple sentences about myself, my family and my home.", "Confirm");
        open(host, SettingGradeActivity.class);
        assertEquals(1, host.current().getIntent().getIntExtra("case", 0));
        assertEquals(2, examLevel());
        // Confirm with no goal grade picked: none is saved and the app goes on to the main screen
        tap(host, "Confirm");
        host.run(500);
        assertEquals(MainActivity.class.getName(), shadowOf(host.current()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void surveyFromTheStudyTabReturnsToMainWhoseTabsReload() {
        host.signIn("+821011110002", "Lee");
        host.launch();
        open(host, MainActivity.class);
        tap(host, "Close");
        // Each tab asks the user to fill in the survey first
        for (String tab : new String[]{"Exam", "Script", "Study"}) {
            tap(host, tab);
            assertTrue(tab, host.texts().contains("Fill in the survey"));
        }
        tap(host, "Fill in the survey");
        open(host, SettingSurveyActivity.class);

        tap(host, "Military service", "Next", "No, not in the last five years", "Next", "With my family", "Next", "OK");
        tap(host, SECTIONS_4_TO_7);
        tap(host, "Completed");

        assertEquals("Survey completed.", ShadowToast.getTextOfLatestToast());
        open(host, MainActivity.class);
        host.run(1000);
        // The tabs' data were marked stale, so each tab asks the backend again and the prompt is gone
        tap(host, "Close");
        for (String tab : new String[]{"Exam", "Script", "Study"}) {
            tap(host, tab);
            assertFalse(tab, host.texts().contains("Fill in the survey"));
        }
        // The study tab lists the topics that the picks name
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Going to the movies",
                "Listening to music", "Walking and jogging", "Travelling in your country")));
    }

    /** Starts the app for a signed-in user and opens the survey from MainActivity's drawer. */
    static void openSurveyFromDrawer(AppHost host) {
        host.launch();
        open(host, MainActivity.class);
        tap(host, "Close");
        AppHost.tap(host.current().findViewById(R.id.imageview_main_menu));
        tap(host, "Background survey");
        open(host, SettingSurveyActivity.class);
        assertEquals(0, host.current().getIntent().getIntExtra("case", -1));
    }

    // ---- helpers shared with the other tests of this package ----

    static String uid() {
        return FirebaseAuth.getInstance().getUid();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The answers the backend holds for the signed-in user. */
    static List<String> savedAnswers() {
        try {
            JsonArray list = JsonParser.parseString(Backend.call(FunctionNames.GET_SURVEY, "{}", uid()))
                    .getAsJsonObject().getAsJsonArray("answer_list");
            List<String> ids = new ArrayList<>();
            for (JsonElement e : list) ids.add(e.getAsString());
            return ids;
        } catch (Backend.Failure e) {
            throw new AssertionError(e);
        }
    }

    /** The exam level the backend holds for the signed-in user (1-based, 0 for none). */
    static int examLevel() {
        try {
            return JsonParser.parseString(Backend.call(FunctionNames.GET_EXAM_LEVELS, "{}", uid()))
                    .getAsJsonObject().get("current_exam_level").getAsInt();
        } catch (Backend.Failure e) {
            throw new AssertionError(e);
        }
    }

    /** Runs until the app has started an activity of the given type (skipping others it started) and starts it. */
    static Activity open(AppHost host, Class<? extends Activity> type) {
        for (int i = 0; i < 50; i++) {
            host.run(100);
            Intent next;
            while ((next = shadowOf(host.current()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    Activity started = host.start(next);
                    host.run(500);
                    return started;
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started; shown: " + host.texts());
    }

    /**
     * Taps, in turn, the visible views showing these texts (a dialog's first), each with a finger on
     * the text; lets the app run after each.
     */
    static void tap(AppHost host, String... texts) {
        for (String text : texts) {
            AppHost.tap(find(host, text));
            host.run(300);
        }
    }

    static View find(AppHost host, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) view = find(host.current().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("No \"" + text + "\" in " + host.texts());
        return view;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
