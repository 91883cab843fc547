/* Part of the in-process backend: stands in for the server's judging of spoken English (the exam's
 * answers and the AI training's). The recording, a 16-bit PCM WAV, is recognised by Debian's
 * pocketsphinx (pocketsphinx_continuous with its en-us model): each utterance it hears is a
 * sentence of the transcript, and the transcript gives the words and the speed in characters (its
 * letters) a second. The rest is measured from the recording itself: its length and the loudness
 * (RMS) of its 20 ms frames; a frame is voiced when its RMS is at least VOICED_RMS. Modifiers and
 * conjunctives are not told apart in the transcript: they are counted as one per four words and one
 * per join between sentences. The fifteen sub-scores (0-10) follow in scores(): those the recording
 * and transcript can show from the measures, those they can't (relevance, accuracy, tense,
 * redundancy, ...) from how much was said and how continuously, as noted there. An area score is
 * the mean of its sub-scores, an answer's score the mean of the four areas, an exam's grade follows
 * the mean of its answers' scores (GRADE_FROM). */
package backend;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToDoubleFunction;

final class SpeechAssessment {
    static final int VOICED_RMS = 500;
    private static final int FRAME_MS = 20;
    static final String[] AREAS = {"Delivery", "Content", "Language", "Detail"};
    private static final String[] GRADES = {"NL", "NM", "NH", "IL", "IM1", "IM2", "IM3", "IH", "AL"};
    private static final double[] GRADE_FROM = {0, 1.5, 2.5, 3.5, 4.5, 5.5, 6.5, 7.5, 8.5};

    final float seconds, voicedSeconds, charsPerSecond;
    final int words, sentences, modifiers, conjunctives;
    /** What pocketsphinx heard, one sentence an utterance; "" when it heard no word. */
    final String transcript;
    /** s01..s15 and a1..a4, each 0 to 10. */
    final double[] s = new double[15], a = new double[4];
    final double score;
    private static final Map<String, List<String>> HEARD = new ConcurrentHashMap<>();

    private SpeechAssessment(double[] rms, float seconds, List<String> heard) {
        int voicedFrames = 0;
        double loudness = 0;
        for (int i = 0; i < rms.length; i++) {
            if (rms[i] >= VOICED_RMS) {
                voicedFrames++;
                loudness += rms[i];
            }
        }
        this.seconds = seconds;
        voicedSeconds = Math.min(seconds, voicedFrames * FRAME_MS / 1000f);
        transcript = heard.isEmpty() ? "" : String.join(". ", heard) + ".";
        words = transcript.isEmpty() ? 0 : transcript.split(" ").length;
        sentences = heard.size();
        modifiers = words / 4;
        conjunctives = Math.max(0, sentences - 1);
        charsPerSecond = seconds > 0 ? (float) round1(transcript.replaceAll("[^a-z]", "").length() / seconds) : 0;
        double meanRms = voicedFrames == 0 ? 0 : loudness / voicedFrames;
        scores(meanRms);
        score = round1((a[0] + a[1] + a[2] + a[3]) / 4);
    }

    private void scores(double meanRms) {
        double continuity = seconds > 0 ? voicedSeconds / seconds : 0, length = cap(voicedSeconds / 60);
        s[0] = cap(meanRms / 3000);                 // voice volume
        s[1] = cap(charsPerSecond / 17);            // speaking speed
        s[2] = continuity;                          // answer continuity
        s[3] = length;                              // answer length
        s[4] = s[5] = s[6] = s[7] = (continuity + length) / 2; // relevance, accuracy, -, communication: can't be heard
        s[8] = cap(sentences / 6.0);                // sentence structure
        s[9] = continuity;                          // tense agreement: can't be heard
        s[10] = cap(words / 60.0);                  // vocabulary
        s[11] = s[10];                              // word redundancy: can't be heard
        s[12] = cap(modifiers / 20.0);              // modifier detail
        s[13] = cap(conjunctives / 5.0);            // conjunctives diversity
        s[14] = length;                             // situation responsiveness: can't be heard
        for (int i = 0; i < s.length; i++) s[i] = round1(s[i] * 10);
        a[0] = round1((s[0] + s[1] + s[2] + s[3]) / 4);
        a[1] = round1((s[4] + s[5] + s[7]) / 3);
        a[2] = round1((s[8] + s[9] + s[10] + s[11]) / 4);
        a[3] = round1((s[12] + s[13] + s[14]) / 3);
    }

    /** Measures the base64 WAV that the app sends as speech_data ("" is an empty recording). */
    static SpeechAssessment of(String base64Wav) throws Backend.Failure {
        byte[] wav;
        try {
            wav = Base64.getDecoder().decode(base64Wav.trim());
        } catch (IllegalArgumentException e) {
            throw new Backend.Failure("INVALID_ARGUMENT", "speech_data is not base64");
        }
        if (wav.length == 0) return new SpeechAssessment(new double[0], 0, List.of());
        if (wav.length < 12 || !text(wav, 0).equals("RIFF") || !text(wav, 8).equals("WAVE")) {
            throw new Backend.Failure("INVALID_ARGUMENT", "speech_data is not a WAV file");
        }
        int pos = 12, format = 0, channels = 0, rate = 0, bits = 0, data = -1, dataLength = 0;
        while (pos + 8 <= wav.length) {
            String id = text(wav, pos);
            long size = le(wav, pos + 4, 4) & 0xffffffffL;
            int body = pos + 8;
            if (id.equals("fmt ") && body + 16 <= wav.length) {
                format = le(wav, body, 2);
                channels = le(wav, body + 2, 2);
                rate = le(wav, body + 4, 4);
                bits = le(wav, body + 14, 2);
            } else if (id.equals("data")) {
                // A recording cut short (the app sends at most about 5 MB) ends before its size.
                data = body;
                dataLength = (int) Math.min(size, wav.length - body);
                break;
            }
            pos = (int) Math.min(Integer.MAX_VALUE, body + size + (size & 1));
        }
        if (format != 1 || bits != 16 || channels < 1 || rate <= 0 || data < 0) {
            throw new Backend.Failure("INVALID_ARGUMENT", "speech_data must be a 16-bit PCM WAV");
        }
        int samples = dataLength / 2, perFrame = Math.max(1, rate * FRAME_MS / 1000 * channels);
        byte[] first = new byte[samples / channels * 2];
        for (int i = 0; i < first.length; i += 2) System.arraycopy(wav, data + i * channels, first, i, 2);
        double[] rms = new double[(samples + perFrame - 1) / perFrame];
        for (int f = 0; f < rms.length; f++) {
            double sum = 0;
            int end = Math.min(samples, (f + 1) * perFrame);
            for (int i = f * perFrame; i < end; i++) {
                short v = (short) le(wav, data + 2 * i, 2);
                sum += (double) v * v;
            }
            rms[f] = Math.sqrt(sum / (end - f * perFrame));
        }
        return new SpeechAssessment(rms, (float) samples / channels / rate, heard(first, rate));
    }

    /**
     * The utterances that pocketsphinx hears in 16-bit mono samples at the rate, each as it prints
     * it (lower case words split by spaces); utterances with no word are left out. Recognising takes
     * about a third of the recording's length, so the same samples are recognised once (HEARD).
     */
    private static List<String> heard(byte[] samples, int rate) throws Backend.Failure {
        if (samples.length == 0) return List.of();
        String key;
        try {
            key = rate + ":" + Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(samples));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        List<String> known = HEARD.get(key);
        if (known != null) return known;
        Path raw = null;
        try {
            raw = Files.createTempFile("speech", ".raw");
            Files.write(raw, samples);
            // The FFT must hold the 25.625 ms analysis window at the rate (512 points at 16 kHz).
            int fft = 512;
            while (fft < rate * 0.025625) fft *= 2;
            Process p = new ProcessBuilder("pocketsphinx_continuous", "-infile", raw.toString(), "-samprate",
                    String.valueOf(rate), "-nfft", String.valueOf(fft), "-logfn", "/dev/null")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            List<String> heard = new ArrayList<>();
            try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = out.readLine()) != null; ) {
                    if (!line.isBlank()) heard.add(line.trim().replaceAll("\\s+", " "));
                }
            }
            if (p.waitFor() != 0) throw new Backend.Failure("INTERNAL", "pocketsphinx failed on the recording");
            HEARD.put(key, heard);
            return heard;
        } catch (IOException e) {
            throw new Backend.Failure("INTERNAL", "pocketsphinx could not be run: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new Backend.Failure("INTERNAL", "Interrupted while recognising the recording");
        } finally {
            if (raw != null) raw.toFile().delete();
        }
    }

    /** The weakest of the four areas, by name. */
    static String weakest(double[] areas) {
        int w = 0;
        for (int i = 1; i < areas.length; i++) if (areas[i] < areas[w]) w = i;
        return AREAS[w];
    }

    String comment() {
        return String.format("%.0f s recorded, %.0f s of it voiced: %d words in %d sentences at %.1f characters "
                        + "a second. Weakest area: %s. (Words and sentences as pocketsphinx recognised them.)",
                seconds, voicedSeconds, words, sentences, charsPerSecond, weakest(a));
    }

    /** {a1..a4, s01..s15}: the means over the answers (the Score entity). */
    static JsonObject meanScores(List<SpeechAssessment> answers) {
        JsonObject score = new JsonObject();
        for (int i = 0; i < 4; i++) {
            int k = i;
            score.addProperty("a" + (i + 1), round1(mean(answers, x -> x.a[k])));
        }
        for (int i = 0; i < 15; i++) {
            int k = i;
            score.addProperty(String.format("s%02d", i + 1), round1(mean(answers, x -> x.s[k])));
        }
        return score;
    }

    static double mean(List<SpeechAssessment> answers, ToDoubleFunction<SpeechAssessment> figure) {
        return answers.stream().mapToDouble(figure).average().orElse(0);
    }

    static String grade(double score) {
        int g = 0;
        while (g + 1 < GRADES.length && score >= GRADE_FROM[g + 1]) g++;
        return GRADES[g];
    }

    private static double cap(double share) {
        return Math.max(0, Math.min(1, share));
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static String text(byte[] b, int at) {
        return new String(b, at, 4, StandardCharsets.US_ASCII);
    }

    private static int le(byte[] b, int at, int n) {
        int v = 0;
        for (int i = n - 1; i >= 0; i--) v = (v << 8) | (b[at + i] & 0xff);
        return v;
    }
}
