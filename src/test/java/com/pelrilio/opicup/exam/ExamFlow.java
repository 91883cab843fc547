package com.pelrilio.opicup.exam;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.host.Emphasis;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.score.api.ScoreRepository;
import app.setting.couponcode.data.CouponCodeRepository;
import app.setting.survey.repository.SurveyRepository;
import backend.BackendProbe;
import backend.ExamSeams;
import exam.main.source.ExamMainSourceImpl;
import exam.result.repository.ExamResultRepository;

/** The exam tests' steps: a user who did the survey and holds exam coupons, taps, and exams set up through the app's repository. */
class ExamFlow {
    final AppHost host = new AppHost();

    private static void fill(byte[] b, int off, int size, long from, int wordMs) {
        int word = wordMs * 16, cycle = word + 140 * 16, sentence = cycle * 10 + 460 * 16;
        for (int i = 0; i + 1 < size; i += 2) {
            long t = (from + i / 2) % sentence;
            short v = (short) (t < cycle * 10 && t % cycle < word ? 6000 * Math.sin(t * 0.3) : 0);
            b[off + i] = (byte) v;
            b[off + i + 1] = (byte) (v >> 8);
        }
    }

    /**
     * A 16 kHz mono WAV of the given seconds of speech, base64 as the app sends it: a tone in words
     * of wordMs, 140 ms apart, and a 600 ms pause after every ten words.
     */
    static String wav(double seconds, int wordMs) {
        byte[] pcm = new byte[(int) (seconds * 16000) * 2];
        fill(pcm, 0, pcm.length, 0, wordMs);
        return wav(16000, pcm);
    }

    /**
     * The user saying the sentences (AppHost.voice's WAV) with a second of quiet after each,
     * over and over, cut at the given seconds; base64 as the app sends it.
     */
    static String spoken(double seconds, String... sentences) throws Exception {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        int rate = 0;
        for (int i = 0; pcm.size() < seconds * rate * 2 || rate == 0; i++) {
            byte[] wav = AppHost.voice(sentences[i % sentences.length]);
            rate = ByteBuffer.wrap(wav, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            pcm.write(wav, 44, wav.length - 44);
            pcm.write(new byte[rate * 2]);
        }
        return wav(rate, Arrays.copyOf(pcm.toByteArray(), (int) (seconds * rate) * 2));
    }

    /** A mono 16-bit WAV of the samples at the rate, base64 as the app sends it. */
    private static String wav(int rate, byte[] pcm) {
        byte[] w = new byte[44 + pcm.length];
        System.arraycopy("RIFF".getBytes(), 0, w, 0, 4);
        le(w, 4, 36 + pcm.length);
        System.arraycopy("WAVEfmt ".getBytes(), 0, w, 8, 8);
        le(w, 16, 16);
        w[20] = 1;
        w[22] = 1;
        le(w, 24, rate);
        le(w, 28, rate * 2);
        w[32] = 2;
        w[34] = 16;
        System.arraycopy("data".getBytes(), 0, w, 36, 4);
        le(w, 40, pcm.length);
        System.arraycopy(pcm, 0, w, 44, pcm.length);
        return android.util.Base64.encodeToString(w, android.util.Base64.NO_WRAP);
    }

    private static void le(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >> (8 * i));
    }

    /** Signs in; with survey, the survey is done; with coupon exams, a coupon holding them is registered. */
    String user(String phone, boolean survey, int couponExams) {
        host.signIn(phone, "Kim");
        if (survey) host.await(SurveyRepository.getInstance().submitAnswers(Arrays.asList("1.1", "1.1.2"))).getResult();
        if (couponExams > 0) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("title", "Exam coupon");
            coupon.addProperty("exam_cnt", couponExams);
            BackendProbe.addCouponCode("C" + phone, coupon);
            host.await(CouponCodeRepository.getInstance().registerCode("C" + phone)).getResult();
        }
        return com.google.firebase.auth.FirebaseAuth.getInstance().getUid();
    }

    /** Starts the app as a returning user who saw the tutorial, closes the notice popup and taps the exam tab. */
    Activity examTab() {
        RuntimeEnvironment.getApplication().getSharedPreferences("a", 0).edit().putInt("first", 1).commit();
        // As in a new process, the exam tab's data is fetched afresh (the app's own switch).
        ExamMainSourceImpl.getInstance().setCacheEnabled(true);
        host.launch();
        Activity main = host.follow(15000);
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null) popup.dismiss();
        tap(byText(main.getWindow().getDecorView(), "Exam"));
        return main;
    }

    /**
     * Takes an exam with the user's coupon through the app's exam repository, answering the n-th
     * question with the n-th recording (the last one for the rest); the last `unanswered` sets are
     * left undone. Returns the eid.
     */
    String takeExam(int unanswered, String... recordings) {
        int n = 0;
        ExamResultRepository repo = ExamResultRepository.getInstance();
        JsonObject coupon = json(host.await(ScoreRepository.getInstance().fetchSurveyData(false)).getResult())
                .getAsJsonArray("coupon_list").get(0).getAsJsonObject();
        JsonObject start = json(host.await(repo.fetchItemInfo("coupon", coupon.get("ucid").getAsString())).getResult());
        JsonArray sets = start.getAsJsonArray("cid_list");
        for (int s = 0; s < sets.size() - unanswered; s++) {
            JsonArray questions = json(host.await(repo.fetchQuestionInfo(sets.get(s).getAsString())).getResult()).getAsJsonArray("question_list");
            List<String> qids = new ArrayList<>();
            for (JsonElement q : questions) qids.add(q.getAsJsonObject().get("qid").getAsString());
            for (int i = 0; i < qids.size(); i++) {
                boolean last = i == qids.size() - 1;
                String recording = recordings[Math.min(n++, recordings.length - 1)];
                Task<String> submitted = repo.submitAnswer(qids.get(i), recording, last, last ? qids : new ArrayList<>());
                // recognising a long recording takes a while
                for (int t = 0; t < 1200 && !submitted.isComplete(); t++) host.run(100);
                host.await(submitted).getResult();
            }
        }
        return start.get("eid").getAsString();
    }

    /** In the coupon pick shown after Start, takes the first item: returns the StartActivity that MainActivity opens for a result. */
    Activity pickFirstItem(Activity main) {
        host.run(500);
        tap(dialog(), R.id.button_dialog_select_right);
        return host.follow(2000);
    }

    /** StartActivity's Yes, then the exam screen with its guide confirmed. */
    Activity enterExam(Activity start) {
        tap(start.getWindow().getDecorView(), R.id.button_commonstart_yes);
        Activity test = host.follow(2000);
        Emphasis.wholeWords(dialog().findViewById(R.id.textview_examguide_01));
        Emphasis.wholeWords(dialog().findViewById(R.id.textview_examguide_02));
        tap(dialog(), R.id.button_examguide);
        host.run(1000);
        return test;
    }

    /** Plays the question to its end, lets the answer be recorded for about a second, and taps Next. */
    void answer(Activity test) {
        View root = test.getWindow().getDecorView();
        tap(root, R.id.imagebutton_examtest_play);
        View recording = root.findViewById(R.id.textview_examtest_recording);
        host.runUntilShown(recording, 10000);
        host.run(1100);
        tap(root, R.id.button_examtest_next);
        host.run(200);
    }

    /** Lets the app run until the user's first exam holds that many answers (assessing one takes a while), at most 20 s. */
    void awaitAnswers(String uid, int answers) {
        for (int t = 0; t < 200 && !ExamSeams.exams(uid).get(0).endsWith("|" + answers); t++) host.run(100);
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    void tap(View v) {
        if (v == null) throw new AssertionError("no such view");
        AppHost.tap(v);
        host.run(400);
    }

    void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    /** The root view of the dialog shown last. */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first and last row of the view's column x, as the view draws itself, in the colour ({-1, -1}: none). */
    static int[] rows(View v, int x, int color) {
        Bitmap drawn = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(drawn));
        int[] rows = {-1, -1};
        for (int y = 0; y < drawn.getHeight(); y++) {
            if (drawn.getPixel(x, y) != color) continue;
            if (rows[0] < 0) rows[0] = y;
            rows[1] = y;
        }
        return rows;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
