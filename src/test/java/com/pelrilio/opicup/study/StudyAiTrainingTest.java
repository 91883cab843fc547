package com.pelrilio.opicup.study;

import static com.pelrilio.opicup.study.StudySteps.backend;
import static com.pelrilio.opicup.study.StudySteps.click;
import static com.pelrilio.opicup.study.StudySteps.text;
import static com.pelrilio.opicup.study.StudySteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrilio.opicup.R;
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
import org.robolectric.shadows.ShadowAudioRecord;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class StudyAiTrainingTest {

    @Test
    public void theQuestionPlaysTheAnswerIsRecordedAssessedAndItsResultOpens() throws Exception {
        AppHost host = user("+821055500601", "7.1");
        BackendProbe.paid(FirebaseAuth.getInstance().getCurrentUser().getUid(), "training_30", "receipt-601");
        host.await(IxmeZaServiceImpl.getInstance().fetchPassDetail("training_30"));
        hear("I like to eat at home because I like to cook.");
        // behind the pass check: the start screen with the extras the training tab gives it
        host.start(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class).putExtra("case", 3)
                .putExtra("ttid", "7.1").putExtra("title", "Travelling in your country").putExtra("type", "Routine")
                .putExtra("bqid", "Q_071002").putExtra("content", "How do you usually prepare for a trip?")
                .putExtra("tts_speed", 0.9f).putExtra("tts_url", "http://127.0.0.1:8179/tts/Q_071002.mp3"));
        click(host, "Yes");
        Activity test = host.follow(2000);
        assertTrue(test instanceof StudyTestActivity);
        assertTrue(host.texts().contains("Travelling in your country > Routine"));

        AppHost.tap(test.findViewById(R.id.play_button));
        host.run(500);
        assertTrue(host.texts().contains("Playing the question"));
        host.run(4000);
        assertTrue(host.texts().contains("Recording"));
        assertNotEquals("00 : 00", text(test, R.id.recording_time));
        click(host, "Extend time");
        assertEquals("02 : 30", text(test, R.id.entire_time));
        click(host, "Finish");
        host.run(2000);

        JsonObject done = backend("getDonePage", "{ttid: '7.1', is_done_list: true, page: 1}")
                .getAsJsonArray("training_list").get(0).getAsJsonObject();
        assertEquals("Q_071002", done.get("bqid").getAsString());
        String score = String.format("%.1f", done.get("score").getAsDouble());
        assertTrue(host.texts().toString(), host.texts().contains(score));
        assertTrue(host.texts().stream().anyMatch(t -> t.contains("recorded")));

        click(host, "Confirm");
        Activity result = host.follow(2000);
        assertTrue(result instanceof ExamResultActivity);
        assertEquals(done.get("aid").getAsString(), result.getIntent().getStringExtra("aid"));
        // the answer shows what pocketsphinx heard in the recording
        host.run(1000);
        assertTrue(text(result, R.id.textview_examresult_answercontent), text(result, R.id.textview_examresult_answercontent).contains("because i like"));
    }

    /**
     * The microphone hears the local server speak the text (espeak-ng's WAV, taken to the recorder's
     * 16 kHz), at real time, then quiet.
     */
    private static void hear(String text) throws Exception {
        HttpURLConnection tts = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.google_api_host)
                + "/v1/text:synthesize").openConnection();
        tts.setDoOutput(true);
        JsonObject request = new JsonObject(), input = new JsonObject();
        input.addProperty("text", text);
        request.add("input", input);
        tts.getOutputStream().write(request.toString().getBytes(StandardCharsets.UTF_8));
        byte[] wav = Base64.getDecoder().decode(JsonParser.parseString(new String(tts.getInputStream().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject().get("audioContent").getAsString());
        ByteBuffer in = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int rate = in.getInt(24), n = (wav.length - 44) / 2;
        short[] speech = new short[(int) ((long) n * 16000 / rate)];
        for (int i = 0; i < speech.length; i++) {
            double at = (double) i * rate / 16000;
            int j = (int) at;
            short a = in.getShort(44 + 2 * j), b = j + 1 < n ? in.getShort(46 + 2 * j) : a;
            speech[i] = (short) (a + (b - a) * (at - j));
        }
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                size -= size % 2;
                for (int i = offset; i < offset + size; i += 2, sample++) {
                    short v = sample < speech.length ? speech[sample] : 0;
                    data[i] = (byte) v;
                    data[i + 1] = (byte) (v >> 8);
                }
                try {
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }
}
