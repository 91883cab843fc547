/* Part of the in-process backend (stand-in for the app's server): the study tab. STUDY_MAIN answers
 * the study home (today's three practices, the user's topics with their progress); GET_PAGE,
 * GET_DONE_PAGE and GET_VOCA_BY_FILTER answer a topic's practices, AI trainings and words as the
 * user left them; SUBMIT_SCORE, SET_BOOKMARK, SET_VOCA_BOOKMARK and SAVE_VOCA_LIST keep what the user
 * did. The challenge filter answers all that is not done yet; the finished filter pages through
 * what is done, newest first, by PAGE_SIZE (the app pages only that list). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.common.util.FunctionNames;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StudyHandlers {
    static final int PAGE_SIZE = 3;

    private StudyHandlers() {
    }

    static void register() {
        Backend.on(FunctionNames.STUDY_MAIN, StudyHandlers::studyMain);
        Backend.on(FunctionNames.GET_PAGE, StudyHandlers::getPage);
        Backend.on(FunctionNames.GET_DONE_PAGE, StudyHandlers::getDonePage);
        Backend.on(FunctionNames.GET_VOCA_BY_FILTER, StudyHandlers::getVocaByFilter);
        Backend.on(FunctionNames.SUBMIT_SCORE, StudyHandlers::submitScore);
        Backend.on(FunctionNames.SET_BOOKMARK, StudyHandlers::setBookmark);
        Backend.on(FunctionNames.SET_VOCA_BOOKMARK, StudyHandlers::setVocaBookmark);
        Backend.on(FunctionNames.SAVE_VOCA_LIST, StudyHandlers::saveVocaList);
    }

    /** {locale} -> the study home; the lists only once the survey is done. */
    private static JsonObject studyMain(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject reply = new JsonObject();
        boolean surveyDone = Topics.surveyDone(u);
        reply.addProperty("is_survey_done", surveyDone);
        Topics.addHomeScreen(reply, "study", u);
        if (!surveyDone) return reply;
        reply.addProperty("user_grade", ExamHandlers.latestGrade(u));
        List<JsonObject> survey = Topics.surveyTopics(u), outbreak = Topics.ofKind("outbreak");
        reply.add("user_practice_today_list", todayPractices(survey, outbreak, u));
        reply.add("survey_up_list", Topics.summaries(mostProgressed(survey, u), u));
        reply.add("outbreak_up_list", Topics.summaries(mostProgressed(outbreak, u), u));
        reply.add("survey_list", Topics.summaries(survey, u));
        reply.add("outbreak_list", Topics.summaries(outbreak, u));
        return reply;
    }

    /** Three practices of the user's topics, not done ones first, the start moving on each day. */
    private static JsonArray todayPractices(List<JsonObject> survey, List<JsonObject> outbreak, UserState u) {
        List<JsonObject> undone = new ArrayList<>(), done = new ArrayList<>();
        List<JsonObject> topics = new ArrayList<>(survey);
        topics.addAll(outbreak);
        for (JsonObject t : topics) {
            for (JsonElement e : Topics.items(t, "practices")) {
                JsonObject p = practice(t, e.getAsJsonObject(), u);
                (p.get("is_done").getAsBoolean() ? done : undone).add(p);
            }
        }
        long day = LocalDate.now().toEpochDay();
        JsonArray today = new JsonArray();
        for (int i = 0; i < undone.size() && today.size() < 3; i++) {
            today.add(undone.get((int) ((day * 3 + i) % undone.size())));
        }
        for (int i = 0; i < done.size() && today.size() < 3; i++) today.add(done.get(i));
        return today;
    }

    /** Up to four topics, most progressed first (in content order when equal). */
    private static List<JsonObject> mostProgressed(List<JsonObject> topics, UserState u) {
        List<JsonObject> sorted = new ArrayList<>(topics);
        sorted.sort(Comparator.comparingDouble((JsonObject t) -> -Topics.progress(t, u)));
        return sorted.subList(0, Math.min(4, sorted.size()));
    }

    /** A Practice entity: the content item with the user's result and bookmark. */
    private static JsonObject practice(JsonObject topic, JsonObject item, UserState u) {
        String bpid = item.get("bpid").getAsString();
        JsonObject p = item.deepCopy();
        p.addProperty("ttid", topic.get("ttid").getAsString());
        p.addProperty("tts_url", Topics.mediaUrl("tts", bpid + ".mp3"));
        p.addProperty("is_bookmark", u.practiceBookmarks.contains(bpid));
        JsonObject result = u.practiceResults.get(bpid);
        p.addProperty("is_done", result != null);
        p.addProperty("score", result == null ? 0 : result.get("score").getAsDouble());
        if (result != null) {
            p.add("done_date", result.get("done_date").deepCopy());
            p.add("user_accent", result.get("user_accent").deepCopy());
        }
        return p;
    }

    /** A Training entity: the content item with the user's latest assessed answer. */
    private static JsonObject training(JsonObject item, UserState u) {
        String bqid = item.get("bqid").getAsString();
        JsonObject t = item.deepCopy();
        t.addProperty("tts_url", Topics.mediaUrl("tts", bqid + ".mp3"));
        if (!t.has("is_roleplay")) t.addProperty("is_roleplay", false);
        if (!t.has("roleplay_type")) t.addProperty("roleplay_type", "");
        ExamHandlers.Answer answer = u.answers.get(u.trainingAnswers.get(bqid));
        t.addProperty("is_done", answer != null);
        t.addProperty("score", answer == null ? 0 : answer.score());
        if (answer != null) {
            t.addProperty("aid", answer.aid);
            t.add("done_date", Backend.timestamp(answer.doneMillis));
        }
        return t;
    }

    /** {ttid, is_done_list, page} -> {practice_list, score_stats, done_cnt, total_cnt} */
    private static JsonObject getPage(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject topic = Topics.require(Backend.requireText(request, "ttid"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Topics.items(topic, "practices")) all.add(practice(topic, e.getAsJsonObject(), u));
        return page(request, all, "practice_list");
    }

    /** {ttid, is_done_list, page} -> {remain_string, training_list, score_stats, done_cnt, total_cnt} */
    private static JsonObject getDonePage(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject topic = Topics.require(Backend.requireText(request, "ttid"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Topics.items(topic, "trainings")) all.add(training(e.getAsJsonObject(), u));
        JsonObject reply = page(request, all, "training_list");
        // The text shows until when the user's pass in use allows AI trainings; "" without one.
        JsonObject pass = PassHandlers.currentPass(u);
        boolean training = pass != null && pass.get("training_day").getAsInt() > 0;
        reply.addProperty("remain_string", training ? "AI training " + PassHandlers.remainText(pass) : "");
        return reply;
    }

    /** One page of the done items (newest first) or all the not done ones, with the score stats and counts. */
    private static JsonObject page(JsonObject request, List<JsonObject> all, String listKey) throws Backend.Failure {
        boolean doneList = request.has("is_done_list") && request.get("is_done_list").getAsBoolean();
        int page = request.has("page") ? request.get("page").getAsInt() : 1;
        if (page < 1) throw new Backend.Failure("INVALID_ARGUMENT", "page starts at 1");
        List<JsonObject> done = new ArrayList<>(), chosen = new ArrayList<>();
        for (JsonObject item : all) {
            if (item.get("is_done").getAsBoolean()) done.add(item);
            else if (!doneList) chosen.add(item);
        }
        if (doneList) {
            done.sort(Comparator.comparingLong((JsonObject i) -> -Backend.seconds(i.getAsJsonObject("done_date"))));
            chosen = done;
        }
        JsonArray list = new JsonArray();
        int from = doneList ? (page - 1) * PAGE_SIZE : 0, to = doneList ? page * PAGE_SIZE : chosen.size();
        for (int i = from; i < Math.min(to, chosen.size()); i++) list.add(chosen.get(i));
        JsonObject stats = new JsonObject();
        double sum = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (JsonObject item : done) {
            double s = item.get("score").getAsDouble();
            sum += s;
            min = Math.min(min, s);
            max = Math.max(max, s);
        }
        // -1 stands for "no score yet"; the app shows it as "-".
        stats.addProperty("mean", done.isEmpty() ? -1 : Math.round(sum / done.size() * 10) / 10.0);
        stats.addProperty("min", done.isEmpty() ? -1 : min);
        stats.addProperty("max", done.isEmpty() ? -1 : max);
        JsonObject reply = new JsonObject();
        reply.add(listKey, list);
        reply.add("score_stats", stats);
        reply.addProperty("done_cnt", done.size());
        reply.addProperty("total_cnt", all.size());
        return reply;
    }

    /** {ttid, filter: undone|known|unknown} -> the four counts and the words of the filter. */
    private static JsonObject getVocaByFilter(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject topic = Topics.require(Backend.requireText(request, "ttid"));
        String filter = Backend.requireText(request, "filter");
        if (!filter.equals("undone") && !filter.equals("known") && !filter.equals("unknown")) {
            throw new Backend.Failure("INVALID_ARGUMENT", "Unknown filter " + filter);
        }
        int known = 0, unknown = 0, undone = 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : Topics.items(topic, "words")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            String bvid = w.get("bvid").getAsString();
            Boolean isKnown = u.knownWords.get(bvid);
            String state = isKnown == null ? "undone" : isKnown ? "known" : "unknown";
            if (isKnown == null) undone++;
            else if (isKnown) known++;
            else unknown++;
            if (!state.equals(filter)) continue;
            w.addProperty("is_known", Boolean.TRUE.equals(isKnown));
            w.addProperty("is_bookmark", u.wordBookmarks.contains(bvid));
            w.addProperty("tts_url", Topics.mediaUrl("tts", bvid + ".mp3"));
            list.add(w);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total_cnt", known + unknown + undone);
        reply.addProperty("known_cnt", known);
        reply.addProperty("unknown_cnt", unknown);
        reply.addProperty("undone_cnt", undone);
        reply.add("voca_list", list);
        return reply;
    }

    /** {ttid, bpid, score, accent: [{x, y}]} -> {bpid, score}: keeps the best score and its curve. */
    private static JsonObject submitScore(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject topic = Topics.require(Backend.requireText(request, "ttid"));
        String bpid = Backend.requireText(request, "bpid");
        Topics.item(topic, "practices", "bpid", bpid);
        if (!request.has("score") || !request.get("score").isJsonPrimitive()) {
            throw new Backend.Failure("INVALID_ARGUMENT", "Missing score");
        }
        double score = request.get("score").getAsDouble();
        if (score < 0 || score > 10) throw new Backend.Failure("INVALID_ARGUMENT", "score is 0 to 10");
        JsonElement accent = request.get("accent");
        JsonObject kept = u.practiceResults.get(bpid);
        if (kept == null || score >= kept.get("score").getAsDouble()) {
            kept = new JsonObject();
            kept.addProperty("score", score);
            kept.add("user_accent", accent != null && accent.isJsonArray() ? accent.deepCopy() : new JsonArray());
            kept.add("done_date", Backend.timestamp(System.currentTimeMillis()));
            u.practiceResults.put(bpid, kept);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("bpid", bpid);
        reply.addProperty("score", kept.get("score").getAsDouble());
        return reply;
    }

    /** {ttid, bpid, is_bookmark} -> {bpid, is_bookmark} */
    private static JsonObject setBookmark(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject topic = Topics.require(Backend.requireText(request, "ttid"));
        String bpid = Backend.requireText(request, "bpid");
        Topics.item(topic, "practices", "bpid", bpid);
        return bookmark(u.practiceBookmarks, "bpid", bpid, request);
    }

    /** {ttid, bvid, is_bookmark} -> {bvid, is_bookmark} */
    private static JsonObject setVocaBookmark(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject topic = Topics.require(Backend.requireText(request, "ttid"));
        String bvid = Backend.requireText(request, "bvid");
        Topics.item(topic, "words", "bvid", bvid);
        return bookmark(u.wordBookmarks, "bvid", bvid, request);
    }

    private static JsonObject bookmark(Set<String> marks, String idKey, String id, JsonObject request)
            throws Backend.Failure {
        JsonElement flag = request.get("is_bookmark");
        if (flag == null || !flag.isJsonPrimitive()) throw new Backend.Failure("INVALID_ARGUMENT", "Missing is_bookmark");
        if (flag.getAsBoolean()) marks.add(id);
        else marks.remove(id);
        JsonObject reply = new JsonObject();
        reply.addProperty(idKey, id);
        reply.addProperty("is_bookmark", flag.getAsBoolean());
        return reply;
    }

    /** {ttid, voca_list: [{bvid, is_known}]} -> {known_cnt, unknown_cnt}: of the topic, after saving. */
    private static JsonObject saveVocaList(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject topic = Topics.require(Backend.requireText(request, "ttid"));
        JsonElement list = request.get("voca_list");
        if (list == null || !list.isJsonArray()) throw new Backend.Failure("INVALID_ARGUMENT", "Missing voca_list");
        Map<String, Boolean> marks = new LinkedHashMap<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject w = e.getAsJsonObject();
            String bvid = w.get("bvid").getAsString();
            Topics.item(topic, "words", "bvid", bvid);
            marks.put(bvid, w.get("is_known").getAsBoolean());
        }
        u.knownWords.putAll(marks);
        int known = 0, unknown = 0;
        for (JsonElement e : Topics.items(topic, "words")) {
            Boolean k = u.knownWords.get(e.getAsJsonObject().get("bvid").getAsString());
            if (k != null) {
                if (k) known++;
                else unknown++;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("known_cnt", known);
        reply.addProperty("unknown_cnt", unknown);
        return reply;
    }
}
