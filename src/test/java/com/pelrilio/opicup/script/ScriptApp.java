package com.pelrilio.opicup.script;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.host.AppHost;

import app.answer.model.AnswerService;
import app.answer.remote.AnswerRemoteImpl;
import app.cyvilin.data.remote.CyviLinServiceImpl;
import app.evmetro.data.remote.EvmeTroServiceImpl;
import app.playlist.repository.source.PlayListRemoteDataSource;
import app.setting.survey.repository.remote.SurveyRemoteSource;

import backend.Backend;


import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The script tests' way through the app: a signed-in user, the script tab, screens and their results. */
public class ScriptApp {
    public final AppHost host = new AppHost();

    /** Signs in a user who has seen the tutorial and has (or hasn't) done the survey. */
    public void user(String phone, boolean survey) {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("a", 0).edit().putInt("first", 1).commit();
        // The tests of a class share one JVM; a user's app starts without the last one's cached replies.
        EvmeTroServiceImpl.getInstance().setCachedMain(null);
        PlayListRemoteDataSource.getInstance().setLocaleFlow(null);
        CyviLinServiceImpl.getInstance().getCache().clear();
        AnswerRemoteImpl.getInstance().initialize();
        host.signIn(phone, "Mina");
        if (survey) host.await(SurveyRemoteSource.getInstance().submitAnswers(Arrays.asList("1.1")));
    }

    /** Starts the app, closes the day's notice popup and taps the script tab: MainActivity showing the script home. */
    public MainActivity home() {
        Activity a = host.launch();
        for (int i = 0; i < 3 && !(a instanceof MainActivity); i++) a = host.follow(15000);
        host.run(1500);
        AppHost.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_noticepopup_close));
        tap(a.findViewById(R.id.bottomnavigationview_main), a.getString(R.string.menu_main_02));
        host.run(1000);
        return (MainActivity) a;
    }

    /** A script saved through the app's AnswerService, as the editor does; returns its usid. */
    public String saved(String ttid, String content, String... tags) {
        String reply = host.await(AnswerService.getInstance().saveAnswer(ttid, Arrays.asList(tags), content)).getResult();
        return JsonParser.parseString(reply).getAsJsonObject().get("usid").getAsString();
    }

    /** The backend's script lists by topic for the signed-in user. */
    public static JsonObject backendScripts() throws Exception {
        return JsonParser.parseString(Backend.call(FunctionNames.GET_USER_SCRIPT_LISTS, "{}", FirebaseAuth.getInstance().getUid())).getAsJsonObject();
    }

    /** The backend's n-th script of the user (all topics, in topic order). */
    public static JsonObject script(int n) throws Exception {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement group : backendScripts().getAsJsonArray("user_script_list")) {
            for (JsonElement s : group.getAsJsonObject().getAsJsonArray("script_list")) all.add(s.getAsJsonObject());
        }
        return all.get(n);
    }

    public static String usid(int n) throws Exception {
        return script(n).get("usid").getAsString();
    }

    /** The activity that `from` started, started as the system would. */
    public Activity opened(Activity from) {
        Activity next = host.follow(1000);
        assertTrue("nothing started", next != from);
        return next;
    }

    /** The finished activity comes off and its caller, back in front, gets its result, as the system does. */
    public void returned(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        assertTrue(host.follow(1000) == caller);
        host.run(1000);
    }

    public static List<String> texts(View v) {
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
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the text, as a finger would: the touch goes to the view under it that takes taps. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text + " in " + texts(root), v != null);
        AppHost.tap(v);
    }

    /** The whole seconds that a WAV file's samples last, from its 44-byte header's byte rate. */
    public static long seconds(File wav) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        return (b.capacity() - 44L) / b.getInt(28);
    }

    public static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }
}
