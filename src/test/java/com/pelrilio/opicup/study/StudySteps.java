package com.pelrilio.opicup.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.study.detail.view.StudyDetailActiviy;

import app.setting.survey.repository.remote.SurveyRemoteSource;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

/** Steps the study tests share: a returning user, the screens as the app opens them, taps, the backend. */
final class StudySteps {
    private StudySteps() {
    }

    /** A signed-in user named Mina who has seen the tutorial and, given topics, done the survey. */
    static AppHost user(String phone, String... surveyTopics) {
        AppHost host = new AppHost();
        host.signIn(phone, "Mina");
        if (surveyTopics.length > 0) {
            host.await(SurveyRemoteSource.getInstance().submitAnswers(Arrays.asList(surveyTopics)));
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("a", Context.MODE_PRIVATE).edit().putInt("first", 1).commit();
        return host;
    }

    /** From the launcher to the study tab, the day's notice popup closed. */
    static Activity home(AppHost host) {
        host.launch();
        Activity main = host.follow(15000);
        host.run(1500);
        click(host, "Close");
        return main;
    }

    /** A topic's detail screen as the exam tab opens it (ttid, title, selected_tab). */
    static Activity detail(AppHost host, String ttid, int tab) {
        Activity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), StudyDetailActiviy.class)
                .putExtra("ttid", ttid).putExtra("title", "Topic " + ttid).putExtra("selected_tab", tab));
        host.run(1500);
        return detail;
    }

    /** Taps the visible view showing text (or what holds it), in the dialog on top if there is one, else on the screen. */
    static void click(AppHost host, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) view = find(host.current().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("Nothing shows " + text + " in " + host.texts());
        AppHost.tap(view);
        host.run(800);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The speech recognizer hears the user say heard with the given confidence. */
    static void say(AppHost host, String heard, float confidence) {
        host.run(200);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        for (int i = 0; i < 10; i++) {
            recognizer.triggerOnRmsChanged(i % 4);
            host.run(40);
        }
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
        results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[]{confidence});
        recognizer.triggerOnResults(results);
        host.run(800);
    }

    /** What the backend answers the signed-in user for function with request. */
    static JsonObject backend(String function, String request) throws Exception {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        return JsonParser.parseString(backend.Backend.call(function, request, uid)).getAsJsonObject();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
