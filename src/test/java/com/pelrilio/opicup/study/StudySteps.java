package com.pelrilio.opicup.study;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.study.detail.view.StudyDetailActiviy;

import app.setting.survey.repository.remote.SurveyRemoteSource;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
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

    /** The user taps button (Challenge or Try again) and says words; runs until the practice dialog shows its score. */
    static void say(AppHost host, String button, String words) throws IOException {
        AppHost.hear(words);
        click(host, button);
        host.runUntilShown(ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_practicedialog_result), 20000);
    }

    /** The score the practice dialog shows. */
    static double score() {
        return Double.parseDouble(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_practicedialog_score)).getText().toString());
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
