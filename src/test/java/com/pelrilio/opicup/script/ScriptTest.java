package com.pelrilio.opicup.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.script.add.view.ScriptAddActivity;
import com.pelrilio.opicup.script.detail.view.CyviLinActivity;
import com.pelrilio.opicup.script.main.view.EvmeTroTopicSelectActivity;
import com.pelrilio.opicup.setting.event.view.SettingEventActivity;
import com.pelrilio.opicup.setting.survey.view.SettingSurveyActivity;

import app.answer.model.AnswerService;
import app.setting.survey.repository.remote.SurveyRemoteSource;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The script tab's jobs, from the app's start with a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ScriptTest {
    private final AppHost host = new AppHost();

    /** Signs in a user who has (or hasn't) done the survey. */
    private void user(String phone, boolean survey) {
        host.signIn(phone, "Mina");
        if (survey) host.await(SurveyRemoteSource.getInstance().submitAnswers(Arrays.asList("1.1")));
    }

    /** Starts the app and taps the script tab: MainActivity showing the script home. */
    private MainActivity home() {
        Activity a = host.launch();
        for (int i = 0; i < 3 && !(a instanceof MainActivity); i++) a = host.follow(15000);
        tap(a.findViewById(R.id.bottomnavigationview_main), "Script");
        host.run(1000);
        return (MainActivity) a;
    }

    /** A script saved through the app's AnswerService, as the editor does; returns its usid. */
    private String saved(String ttid, String content, String... tags) {
        String reply = host.await(AnswerService.getInstance().saveAnswer(ttid, Arrays.asList(tags), content)).getResult();
        return JsonParser.parseString(reply).getAsJsonObject().get("usid").getAsString();
    }

    /** The backend's script lists by topic for the signed-in user. */
    private static JsonObject backendScripts() throws Exception {
        return JsonParser.parseString(Backend.call(FunctionNames.A, "{}", FirebaseAuth.getInstance().getUid())).getAsJsonObject();
    }

    /** The activity that `from` started, started as the system would. */
    private Activity opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        return host.start(next);
    }

    /** Hands the finished activity's result back to its caller, as the system does. */
    private void returned(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        host.run(1000);
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The visible text view showing the text. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the text, or the nearest view around it that takes taps. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text + " in " + texts(root), v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void home_showsWelcomeGridsPlayerAndBanner() {
        user("+821000000001", true);
        MainActivity main = home();
        List<String> shown = texts(main.findViewById(R.id.scrollview_evmetro));
        assertEquals("Hi Mina, write the answers you want to say.", shown.get(0));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("No script selected", "Working at a company", "Add")));
        assertFalse(shown.contains("Fill in the survey"));
        main.findViewById(R.id.imageview_evmetro_banner).performClick();
        assertEquals(SettingEventActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void home_beforeTheSurvey_asksForIt() {
        user("+821000000002", false);
        MainActivity main = home();
        List<String> shown = texts(main.findViewById(R.id.scrollview_evmetro));
        assertEquals(Arrays.asList("Hi Mina, write the answers you want to say.", "Fill in the survey"), shown);
        tap(main.findViewById(R.id.scrollview_evmetro), "Fill in the survey");
        Intent survey = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingSurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(0, survey.getIntExtra("case", -1));
    }

    @Test
    public void addTopic_showsItOnTheHomeGrid() {
        user("+821000000003", true);
        MainActivity main = home();
        ViewGroup grid = main.findViewById(R.id.recyclerview_evmetro_survey);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.cardview_evmetro).performClick();
        host.run(500);
        Activity select = opened(main);
        assertTrue(select instanceof EvmeTroTopicSelectActivity);
        host.run(1000);
        assertFalse(texts(screen(select)).contains("Working at a company"));
        tap(screen(select), "Where you live");
        host.run(1500);
        returned(main, select);
        assertTrue(texts(grid).containsAll(Arrays.asList("Working at a company", "Where you live")));
    }

    @Test
    public void topicScripts_listThemAndOpenOneInTheEditor() {
        user("+821000000004", true);
        saved("1.1", "I work at a bank in the city.", "work", "bank");
        saved("3.1", "I live near the river.", "home");
        MainActivity main = home();
        tap(main.findViewById(R.id.recyclerview_evmetro_survey), "Working at a company");
        host.run(500);
        Activity scripts = opened(main);
        assertTrue(scripts instanceof CyviLinActivity);
        host.run(1000);
        List<String> shown = texts(screen(scripts));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Working at a company", "work", "bank", "I work at a bank in the city.")));
        assertFalse(shown.contains("I live near the river."));
        tap(screen(scripts), "I work at a bank in the city.");
        Activity editor = opened(scripts);
        assertTrue(editor instanceof ScriptAddActivity);
        host.run(1000);
        System.out.println("EDITOR " + texts(screen(editor)));
    }
}
