/*
 * Robolectric tests of the training part of a study topic's detail screen, run against the test
 * backend and driven by tapping the texts on screen. Each test signs in a user with its own phone
 * number and topic id through StudySteps. A training pass is granted by reporting a payment to
 * BackendProbe and then awaiting fetchPassDetail, both done before the detail screen opens. The
 * checks cover three things: what the screen shows, which activity the tap starts and the extras
 * it carries, and how the backend answers an uploaded recording.
 */
package com.pelrilio.opicup.study;

import static com.pelrilio.opicup.study.StudySteps.click;
import static com.pelrilio.opicup.study.StudySteps.detail;
import static com.pelrilio.opicup.study.StudySteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.gson.JsonParser;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.StartActivity;
import com.pelrilio.opicup.exam.result.view.ExamResultActivity;
import com.pelrilio.opicup.host.AppHost;
import com.pelrilio.opicup.setting.ticketpass.main.view.SettingIxmeZaActivity;

import app.core.base.study.test.data.StudyTestRepository;
import app.ixmeza.remote.IxmeZaServiceImpl;

import backend.BackendProbe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudyTrainingTest {

    @Test
    public void withoutAPassTheChallengeOffersTheTicketPasses() {
        AppHost host = user("+821055500501", "4.1");
        detail(host, "4.1", 1);
        click(host, "Challenge");
        assertTrue(host.texts().contains("You have no training pass"));
        click(host, "Yes");
        assertTrue(host.follow(2000) instanceof SettingIxmeZaActivity);
        // nor does the backend assess a training answer without one
        Exception refused = host.await(StudyTestRepository.getInstance().uploadRecording("Q_041002", "")).getException();
        // The cast expects the failure to be a FirebaseFunctionsException; any other exception
        // fails with ClassCastException rather than an assertion, and a successful task gives null
        // and a NullPointerException.
        assertEquals(FirebaseFunctionsException.Code.FAILED_PRECONDITION, ((FirebaseFunctionsException) refused).getCode());
    }

    @Test
    public void withAPassTheTabShowsUntilWhenAndTheChallengeStartsTheTraining() {
        AppHost host = user("+821055500502", "5.1");
        // The payment is recorded under the signed-in user's uid for pass "training_30"; the app
        // learns of it only through the fetchPassDetail call awaited on the next line.
        BackendProbe.paid(FirebaseAuth.getInstance().getCurrentUser().getUid(), "training_30", "receipt-502");
        host.await(IxmeZaServiceImpl.getInstance().fetchPassDetail("training_30"));
        Activity detail = detail(host, "5.1", 0);
        click(host, "AI training");
        // the open card's indicator and a closed one's show, unlike each other
        ViewGroup cards = detail.findViewById(R.id.recyclerview_studydetailtraining);
        ImageView open = cards.getChildAt(0).findViewById(R.id.imageview_studydetailtraining_indicator);
        ImageView closed = cards.getChildAt(1).findViewById(R.id.imageview_studydetailtraining_indicator);
        assertTrue(AppHost.imageShows(open) && AppHost.imageShows(closed));
        // Each indicator is sampled at its horizontal centre, 12 px from the top, so a 48 px wide
        // image is read at (24, 12); the two colours must differ.
        assertNotEquals(AppHost.colourAt(open, open.getWidth() / 2, 12), AppHost.colourAt(closed, closed.getWidth() / 2, 12));
        // The texts are the failure message so a miss shows what was on screen; only "20" after
        // the tilde is fixed, so the exact date shown does not matter.
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.startsWith("AI training ~ 20")));

        click(host, "Challenge");
        Activity start = host.follow(2000);
        assertTrue(start instanceof StartActivity);
        Intent extras = start.getIntent();
        // getIntExtra falls back to 0, so a missing "case" extra fails here as 0 against 3.
        assertEquals(3, extras.getIntExtra("case", 0));
        assertEquals("5.1", extras.getStringExtra("ttid"));
        assertEquals("Q_051001", extras.getStringExtra("bqid"));
        assertEquals("Description", extras.getStringExtra("type"));
        assertTrue(extras.getStringExtra("content").startsWith("What kind of music"));
        // Only the path end is checked, so the audio file's host can be anything.
        assertTrue(extras.getStringExtra("tts_url").endsWith("/tts/Q_051001.mp3"));
    }

    @Test
    public void aDoneTrainingIsListedWithItsScoreAndOpensItsAssessment() {
        AppHost host = user("+821055500503", "6.1");
        BackendProbe.paid(FirebaseAuth.getInstance().getCurrentUser().getUid(), "training_30", "receipt-503");
        host.await(IxmeZaServiceImpl.getInstance().fetchPassDetail("training_30"));
        // With the pass, the same upload that the first test saw refused succeeds, and its JSON
        // reply carries the "aid" that the result screen must receive.
        String reply = host.await(StudyTestRepository.getInstance().uploadRecording("Q_061002", "")).getResult();
        String aid = JsonParser.parseString(reply).getAsJsonObject().get("aid").getAsString();
        detail(host, "6.1", 1);
        click(host, "Done");
        // Both "Routine" and "0.0" must be on screen after the Done tap.
        assertTrue(host.texts().containsAll(java.util.List.of("Routine", "0.0")));

        click(host, "See result");
        Activity result = host.follow(2000);
        assertTrue(result instanceof ExamResultActivity);
        assertEquals(aid, result.getIntent().getStringExtra("aid"));
    }
}
