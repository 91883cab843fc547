/* Part of the in-process backend (stand-in for the app's server): its media. The pictures that users
 * send (profile photos, certification photos) are kept as files in a folder of the temp directory
 * and answered as file:// addresses, which the app's image loader reads. The local media server
 * (localapis.LocalGoogleApis, in the same process) asks here what to serve: the text and speed of
 * a spoken item, whose address is tts/<id>.mp3 (a practice, AI training or word by its id, or "vr",
 * the VR room's question), and the recording of an answer, speech/<aid>.wav. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public final class Media {
    /** The VR room's question, spoken at tts/vr.mp3. */
    static final String VR = "vr";
    private static final String[][] SPOKEN = {{"practices", "bpid"}, {"trainings", "bqid"}, {"words", "bvid"}};
    private static Path pictures;

    /** What a spoken item says, and how fast (1 is the normal rate). */
    public static final class Spoken {
        public final String text;
        public final float speed;

        Spoken(String text, float speed) {
            this.text = text;
            this.speed = speed;
        }
    }

    private Media() {
    }

    /** Keeps the base64 picture under the name and returns its file:// address. */
    static String keepPicture(String name, String base64, String key) throws Backend.Failure {
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new Backend.Failure("INVALID_ARGUMENT", key + " is not Base64");
        }
        try {
            if (pictures == null) {
                pictures = Files.createTempDirectory("backend-pictures");
                pictures.toFile().deleteOnExit();
            }
            Path file = Files.write(pictures.resolve(name), picture);
            file.toFile().deleteOnExit();
            return file.toUri().toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The spoken item of that id, null if there is none. */
    public static Spoken spoken(String id) {
        synchronized (Backend.class) {
            JsonObject content = Backend.content();
            if (id.equals(VR)) return new Spoken(content.getAsJsonObject("vr").get("tts_content").getAsString(), 1f);
            for (JsonElement topic : content.getAsJsonArray("topics")) {
                for (String[] kind : SPOKEN) {
                    for (JsonElement e : Topics.items(topic.getAsJsonObject(), kind[0])) {
                        JsonObject item = e.getAsJsonObject();
                        if (item.get(kind[1]).getAsString().equals(id)) {
                            return new Spoken(item.get("content").getAsString(),
                                    item.has("tts_speed") ? item.get("tts_speed").getAsFloat() : 1f);
                        }
                    }
                }
            }
            return null;
        }
    }

    /** The WAV that the user sent as the answer aid, null if there is no such answer. */
    public static byte[] recording(String aid) {
        synchronized (Backend.class) {
            for (UserState u : Backend.users()) {
                ExamHandlers.Answer a = u.answers.get(aid);
                if (a != null) return Base64.getMimeDecoder().decode(a.recording);
            }
            return null;
        }
    }
}
