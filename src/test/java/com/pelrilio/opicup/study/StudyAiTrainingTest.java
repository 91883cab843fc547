/*
 * Drives the AI-training path end to end under Robolectric. A paid pass is recorded, then the
 * start screen is opened with a question's extras and confirmed. The test screen that follows
 * plays the question, records the answer and sends it to be assessed. The first test cross-checks
 * the score the dialog shows against the backend's done list, then follows Confirm to the result
 * screen. The second cuts the network to see a load failure reported and play left inert. Both go
 * through open, which must run after sign-in because it reads the current Firebase uid.
 */
package com.pelrilio.opicup.study;

import static com.pelrilio.opicup.study.StudySteps.backend;
import static com.pelrilio.opicup.study.StudySteps.click;
import static com.pelrilio.opicup.study.StudySteps.text;
import static com.pelrilio.opicup.study.StudySteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.dialog.DialogPanel;
import com.pelrilio.opicup.common.view.StartActivity;
import com.pelrilio.opicup.exam.result.view.ExamResultActivity;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.study.test.view.StudyTestActivity;

import app.ixmeza.remote.IxmeZaServiceImpl;

import backend.BackendProbe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class StudyAiTrainingTest {

    @Test
    public void theQuestionPlaysTheAnswerIsRecordedAssessedAndItsResultOpens() throws Exception {
        // Signs in a user whose survey picked topic 7.1, the same ttid that open hands the start
        // screen.
        AppHost host = user("+821055500601", "7.1");
        // Set before anything records, so the assessment has this sentence to work from; the
        // result screen checks for part of it at the end.
        AppHost.hear("I like to eat at home because I like to cook.");
        Activity test = open(host, "receipt-601");
        assertTrue(test instanceof StudyTestActivity);
        assertTrue(host.texts().contains("Travelling in your country > Routine"));

        // the play button, with its word, shows replay while the answer records, unlike play
        View play = test.findViewById(R.id.play_button);
        assertTrue(host.texts().contains("Play / Replay"));
        // Sampled at the button's centre before the tap, so the colour while recording can be
        // compared with the idle one.
        int idle = AppHost.colourAt(play, play.getWidth() / 2, play.getHeight() / 2);
        AppHost.tap(play);
        host.run(500);
        assertTrue(host.texts().contains("Playing the question"));
        // Playback comes before recording, so the clock is run on before the Recording label is
        // expected.
        host.run(4000);
        assertTrue(host.texts().contains("Recording"));
        assertNotEquals(idle, AppHost.colourAt(play, play.getWidth() / 2, play.getHeight() / 2));
        assertNotEquals("00 : 00", text(test, R.id.recording_time));
        click(host, "Extend time");
        // After Extend time, the total time must read 02 : 30.
        assertEquals("02 : 30", text(test, R.id.entire_time));
        click(host, "Finish");
        // assessing the answer takes a while: run until the dialog shows its score, at most 20 s
        host.runUntilShown(ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_assessdialogfragment_score), 20000);

        // Read straight from the backend, so the test knows the saved score and aid without
        // trusting the screen; entry 0 of page 1 is taken as the answer just made.
        JsonObject done = backend("getDonePage", "{ttid: '7.1', is_done_list: true, page: 1}")
                .getAsJsonArray("training_list").get(0).getAsJsonObject();
        assertEquals("Q_071002", done.get("bqid").getAsString());
        // Formatted to one decimal as the dialog is expected to print it, e.g. 6.84 becomes "6.8";
        // the texts list doubles as the failure message.
        String shown = String.format("%.1f", done.get("score").getAsDouble());
        assertTrue(host.texts().toString(), host.texts().contains(shown));
        assertTrue(host.texts().stream().anyMatch(t -> t.contains("recorded")));
        assertTrue(DialogPanel.behindTexts(ShadowDialog.getLatestDialog()));

        click(host, "Confirm");
        Activity result = host.follow(2000);
        assertTrue(result instanceof ExamResultActivity);
        // The result screen must be for the same answer the backend stored, matched by its aid
        // extra.
        assertEquals(done.get("aid").getAsString(), result.getIntent().getStringExtra("aid"));
        // the answer shows what pocketsphinx heard in the recording
        host.run(1000);
        // The screen shows the words in lowercase, so the check looks for "because i like" rather
        // than the capitalised sentence passed to hear.
        assertTrue(text(result, R.id.textview_examresult_answercontent), text(result, R.id.textview_examresult_answercontent).contains("because i like"));
    }

    @Test
    public void aQuestionThatCantLoadIsToldAndPlayStaysOff() throws Exception {
        AppHost host = user("+821055500602", "7.1");
        // The network switch is static and outlives this test, so finally turns it back on even
        // when an assertion fails.
        AppHost.network(false);
        try {
            Activity test = open(host, "receipt-602");
            host.run(500);
            // With no network, the start screen's string start_activity_07 must be the latest
            // toast.
            assertEquals(test.getString(R.string.start_activity_07), ShadowToast.getTextOfLatestToast());
            AppHost.tap(test.findViewById(R.id.play_button));
            host.run(500);
            // Play stays inert: half a second after the tap, nothing says the question is playing.
            assertFalse(host.texts().contains("Playing the question"));
        } finally {
            AppHost.network(true);
        }
    }

    /** Behind the pass check: the start screen with the extras the training tab gives it, then Yes. */
    private static Activity open(AppHost host, String receipt) throws Exception {
        // Records a purchase of training_30 for the signed-in uid, with a receipt unique to each
        // test. It then waits for the app to fetch that pass, so the start screen's pass check
        // finds it.
        BackendProbe.paid(FirebaseAuth.getInstance().getCurrentUser().getUid(), "training_30", receipt);
        host.await(IxmeZaServiceImpl.getInstance().fetchPassDetail("training_30"));
        host.start(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class).putExtra("case", 3)
                .putExtra("ttid", "7.1").putExtra("title", "Travelling in your country").putExtra("type", "Routine")
                .putExtra("bqid", "Q_071002").putExtra("content", "How do you usually prepare for a trip?")
                .putExtra("tts_speed", 0.9f).putExtra("tts_url", "http://127.0.0.1:8179/tts/Q_071002.mp3"));
        // Answers the start screen's prompt; follow then returns the activity it launches.
        click(host, "Yes");
        return host.follow(2000);
    }
}
