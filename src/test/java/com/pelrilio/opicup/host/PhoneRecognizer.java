package com.pelrilio.opicup.host;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSpeechRecognizerImpl;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone's speech recogniser (robolectric.properties installs it): on startListening it listens
 * to the microphone (AudioRecord, 16 kHz) on a background thread, reporting each 50 ms's loudness
 * (onRmsChanged, -2 to 10 dB as a phone does), until a second of quiet follows the speech (five
 * seconds with no speech: ERROR_SPEECH_TIMEOUT; at most ten seconds). Debian's pocketsphinx
 * recognises what it heard: onResults gives its words (RESULTS_RECOGNITION) and the mean of their
 * probabilities (CONFIDENCE_SCORES, unless confidenceScores(false)); no word is ERROR_NO_MATCH.
 * Events reach the listener on the main looper. A startListening while it listens is
 * ERROR_RECOGNIZER_BUSY; stopListening ends the listening there.
 */
@Implements(className = "android.speech.SpeechRecognizerImpl", isInAndroidSdk = false, minSdk = 35)
public class PhoneRecognizer extends ShadowSpeechRecognizerImpl {
    private static final int RATE = 16000, CHUNK = RATE / 20, VOICED_RMS = 500;
    private static final Pattern WORD = Pattern.compile("^(\\S+) [\\d.]+ [\\d.]+ ([\\d.]+)$");
    private static volatile boolean confidenceScores = true;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    private Thread listening;

    /** Whether the recogniser gives its confidence scores with the results (some phones' recognisers give none). */
    public static void confidenceScores(boolean given) {
        confidenceScores = given;
    }

    @Implementation
    @Override
    protected void startListening(Intent intent) {
        super.startListening(intent);
        if (listening != null && listening.isAlive()) {
            main.post(() -> triggerOnError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY));
            return;
        }
        stopped = false;
        listening = new Thread(this::listen, "PhoneRecognizer");
        listening.setDaemon(true);
        listening.start();
    }

    @Implementation
    protected void stopListening() {
        stopped = true;
    }

    private void listen() {
        AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, CHUNK * 8);
        ByteArrayOutputStream heard = new ByteArrayOutputStream();
        byte[] chunk = new byte[CHUNK * 2];
        mic.startRecording();
        int ms = 0, speechAt = -1, quietFrom = 0;
        while (!stopped && ms < 10000 && (speechAt < 0 ? ms < 5000 : ms - quietFrom < 1000)) {
            int n = Math.max(0, mic.read(chunk, 0, chunk.length));
            heard.write(chunk, 0, n);
            double sum = 0;
            for (int i = 0; i + 1 < n; i += 2) {
                short v = (short) ((chunk[i] & 0xff) | chunk[i + 1] << 8);
                sum += (double) v * v;
            }
            double rms = Math.sqrt(sum / Math.max(1, n / 2));
            float db = (float) Math.max(-2, Math.min(10, 20 * Math.log10(Math.max(rms, 1) / 32768) / 4 + 10));
            main.post(() -> triggerOnRmsChanged(db));
            ms += 50;
            if (rms >= VOICED_RMS) {
                speechAt = speechAt < 0 ? ms : speechAt;
                quietFrom = ms;
            }
        }
        mic.stop();
        mic.release();
        if (speechAt < 0) {
            main.post(() -> triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT));
            return;
        }
        Bundle results = new Bundle();
        int error = recognise(heard.toByteArray(), results);
        main.post(() -> {
            if (error != 0) triggerOnError(error);
            else triggerOnResults(results);
        });
    }

    /**
     * Runs pocketsphinx (as the backend's SpeechAssessment does, with each word's probability) on
     * the samples and puts its words and their mean probability into results; returns 0, or the
     * error to report.
     */
    private static int recognise(byte[] samples, Bundle results) {
        Path raw = null;
        try {
            raw = Files.createTempFile("heard", ".raw");
            Files.write(raw, samples);
            Process p = new ProcessBuilder("pocketsphinx_continuous", "-infile", raw.toString(), "-samprate",
                    String.valueOf(RATE), "-time", "yes", "-logfn", "/dev/null")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            List<String> words = new ArrayList<>();
            float sum = 0;
            try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = out.readLine()) != null; ) {
                    Matcher m = WORD.matcher(line.trim());
                    // <s>, </s>, <sil> and [NOISE] are no words; "word(2)" is the word's second pronunciation
                    if (m.matches() && !m.group(1).matches("[<\\[].*")) {
                        words.add(m.group(1).replaceAll("\\(\\d+\\)$", ""));
                        sum += Float.parseFloat(m.group(2));
                    }
                }
            }
            if (p.waitFor() != 0) return SpeechRecognizer.ERROR_SERVER;
            if (words.isEmpty()) return SpeechRecognizer.ERROR_NO_MATCH;
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(String.join(" ", words))));
            if (confidenceScores) results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[]{sum / words.size()});
            return 0;
        } catch (IOException e) {
            return SpeechRecognizer.ERROR_SERVER;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return SpeechRecognizer.ERROR_CLIENT;
        } finally {
            if (raw != null) raw.toFile().delete();
        }
    }
}
