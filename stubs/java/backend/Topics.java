/* Part of the in-process backend (stand-in for the app's server): the topics of content.json
 * ("topics": ttid, kind "survey" | "outbreak" | "free", ttcontent, and per topic its practices,
 * trainings and words) and what the study, script and exam handlers derive from them for one user:
 * the user's survey topics (those whose ttid is one of the survey answers), a topic's progress, the
 * texts of an area's home screen and the media address of a spoken item. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Topics {
    private Topics() {
    }

    static List<JsonObject> ofKind(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Backend.content().getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("kind").getAsString().equals(kind)) list.add(t);
        }
        return list;
    }

    static JsonObject find(String ttid) {
        for (JsonElement e : Backend.content().getAsJsonArray("topics")) {
            if (e.getAsJsonObject().get("ttid").getAsString().equals(ttid)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject require(String ttid) throws Backend.Failure {
        JsonObject t = find(ttid);
        if (t == null) throw new Backend.Failure("NOT_FOUND", "No topic " + ttid);
        return t;
    }

    /** The topic's practices, trainings or words; empty if it has none. */
    static JsonArray items(JsonObject topic, String key) {
        JsonArray a = topic.getAsJsonArray(key);
        return a == null ? new JsonArray() : a;
    }

    /** The item of topic.key whose idKey is id, or NOT_FOUND. */
    static JsonObject item(JsonObject topic, String key, String idKey, String id) throws Backend.Failure {
        for (JsonElement e : items(topic, key)) {
            if (e.getAsJsonObject().get(idKey).getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Backend.Failure("NOT_FOUND", "No " + idKey + " " + id + " in topic " + topic.get("ttid").getAsString());
    }

    static boolean surveyDone(UserState u) {
        return !u.surveyAnswers.isEmpty();
    }

    /** The survey topics the user's survey answers name; all survey topics when they name none. */
    static List<JsonObject> surveyTopics(UserState u) {
        List<JsonObject> all = ofKind("survey"), mine = new ArrayList<>();
        for (JsonObject t : all) {
            if (u.surveyAnswers.contains(t.get("ttid").getAsString())) mine.add(t);
        }
        return mine.isEmpty() ? all : mine;
    }

    /** Share (0..1) of the topic's practices done, trainings done and words known. */
    static float progress(JsonObject topic, UserState u) {
        int total = 0, done = 0;
        for (JsonElement e : items(topic, "practices")) {
            total++;
            if (u.practiceResults.containsKey(e.getAsJsonObject().get("bpid").getAsString())) done++;
        }
        for (JsonElement e : items(topic, "trainings")) {
            total++;
            if (u.trainingAnswers.containsKey(e.getAsJsonObject().get("bqid").getAsString())) done++;
        }
        for (JsonElement e : items(topic, "words")) {
            total++;
            if (Boolean.TRUE.equals(u.knownWords.get(e.getAsJsonObject().get("bvid").getAsString()))) done++;
        }
        return total == 0 ? 0f : (float) done / total;
    }

    /** Number of the user's scripts on the topic. */
    static int scriptCount(String ttid, UserState u) {
        int n = 0;
        for (JsonObject s : u.scripts.values()) {
            if (s.get("ttid").getAsString().equals(ttid)) n++;
        }
        return n;
    }

    /** {ttid, ttcontent, progress, count}: the Topic entities of the study and script areas. */
    static JsonObject summary(JsonObject topic, UserState u) {
        JsonObject t = new JsonObject();
        String ttid = topic.get("ttid").getAsString();
        t.addProperty("ttid", ttid);
        t.addProperty("ttcontent", topic.get("ttcontent").getAsString());
        t.addProperty("progress", progress(topic, u));
        t.addProperty("count", scriptCount(ttid, u));
        return t;
    }

    static JsonArray summaries(List<JsonObject> topics, UserState u) {
        JsonArray a = new JsonArray();
        for (JsonObject t : topics) a.add(summary(t, u));
        return a;
    }

    /** welcome_text, background and banner of an area's home screen ("study", "script", "exam"). */
    static void addHomeScreen(JsonObject reply, String area, UserState u) {
        JsonObject screen = Backend.content().getAsJsonObject("area_screens").getAsJsonObject(area);
        String name = u.displayName.isEmpty() ? "there" : u.displayName;
        reply.addProperty("welcome_text", String.format(screen.get("welcome").getAsString(), name));
        reply.add("background", screen.getAsJsonObject("background").deepCopy());
        reply.add("banner", screen.getAsJsonObject("banner").deepCopy());
    }

    /** Address of a spoken item (tts/<id>.mp3) or a kept recording (speech/<aid>.wav). */
    static String mediaUrl(String kind, String file) {
        return Backend.content().get("media_base").getAsString() + "/" + kind + "/" + file;
    }
}
