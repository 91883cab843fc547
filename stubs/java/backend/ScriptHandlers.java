/* Part of the in-process backend (stand-in for the app's server): the script tab. The user's scripts
 * (a topic, up to five tags and the text) are kept by usid; SAVE_ANSWER, UPDATE_ANSWER and
 * DELETE_ANSWER change them, FETCH_SUMMARY, SCRIPT_LIST and the user's script lists by topic
 * (GET_USER_SCRIPT_LISTS, for the playlist) read them. The script home (SCRIPT_MAIN) shows the user's
 * survey topics, the topics added with SELECT_TOPIC (TOPIC_LIST offers the rest) and every topic
 * that holds a script; FETCH_TOPICS offers every topic for a script, "0.0" (no topic) first. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.common.util.FunctionNames;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ScriptHandlers {
    static final int MAX_TAGS = 5;

    private ScriptHandlers() {
    }

    static void register() {
        Backend.on(FunctionNames.SCRIPT_MAIN, ScriptHandlers::scriptMain);
        Backend.on(FunctionNames.TOPIC_LIST, ScriptHandlers::topicList);
        Backend.on(FunctionNames.SELECT_TOPIC, ScriptHandlers::selectTopic);
        Backend.on(FunctionNames.SCRIPT_LIST, ScriptHandlers::scriptList);
        Backend.on(FunctionNames.FETCH_TOPICS, ScriptHandlers::fetchTopics);
        Backend.on(FunctionNames.SAVE_ANSWER, ScriptHandlers::saveAnswer);
        Backend.on(FunctionNames.UPDATE_ANSWER, ScriptHandlers::updateAnswer);
        Backend.on(FunctionNames.DELETE_ANSWER, ScriptHandlers::deleteAnswer);
        Backend.on(FunctionNames.FETCH_SUMMARY, ScriptHandlers::fetchSummary);
        Backend.on(FunctionNames.GET_USER_SCRIPT_LISTS, ScriptHandlers::userScriptLists);
    }

    /** {locale} -> the script home; empty (the survey prompt) until the survey is done. */
    private static JsonObject scriptMain(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject reply = new JsonObject();
        boolean empty = !Topics.surveyDone(u);
        reply.addProperty("is_empty", empty);
        Topics.addHomeScreen(reply, "script", u);
        if (empty) return reply;
        reply.add("survey_list", Topics.summaries(homeTopics(u, "survey"), u));
        reply.add("outbreak_list", Topics.summaries(homeTopics(u, "outbreak"), u));
        return reply;
    }

    /** The home grid of one kind: survey topics first, then the added ones, then any with scripts. */
    private static List<JsonObject> homeTopics(UserState u, String kind) {
        Set<JsonObject> home = new LinkedHashSet<>();
        if (kind.equals("survey")) home.addAll(Topics.surveyTopics(u));
        for (String ttid : u.scriptTopics.keySet()) {
            JsonObject t = Topics.find(ttid);
            if (t.get("kind").getAsString().equals(kind)) home.add(t);
        }
        List<JsonObject> withScripts = Topics.ofKind(kind);
        if (kind.equals("survey")) withScripts.addAll(0, Topics.ofKind("free"));
        for (JsonObject t : withScripts) {
            if (Topics.scriptCount(t.get("ttid").getAsString(), u) > 0) home.add(t);
        }
        return new ArrayList<>(home);
    }

    /** {is_survey} -> {topic_list}: the topics of that kind not yet on the script home. */
    private static JsonObject topicList(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonElement isSurvey = request.get("is_survey");
        if (isSurvey == null || !isSurvey.isJsonPrimitive()) throw new Backend.Failure("INVALID_ARGUMENT", "Missing is_survey");
        String kind = isSurvey.getAsBoolean() ? "survey" : "outbreak";
        List<JsonObject> offered = Topics.ofKind(kind);
        offered.removeAll(homeTopics(u, kind));
        JsonObject reply = new JsonObject();
        reply.add("topic_list", Topics.summaries(offered, u));
        return reply;
    }

    /** {ttid} -> {utid}: adds the topic to the script home. */
    private static JsonObject selectTopic(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject topic = Topics.require(Backend.requireText(request, "ttid"));
        if (topic.get("kind").getAsString().equals("free")) {
            throw new Backend.Failure("INVALID_ARGUMENT", "Only survey and outbreak topics can be added");
        }
        String utid = u.scriptTopics.computeIfAbsent(topic.get("ttid").getAsString(), k -> Backend.newId());
        JsonObject reply = new JsonObject();
        reply.addProperty("utid", utid);
        return reply;
    }

    /** {ttid} -> {script_list}: the user's scripts on the topic, last changed first. */
    private static JsonObject scriptList(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String ttid = Topics.require(Backend.requireText(request, "ttid")).get("ttid").getAsString();
        JsonObject reply = new JsonObject();
        reply.add("script_list", scriptsOf(ttid, u));
        return reply;
    }

    private static JsonArray scriptsOf(String ttid, UserState u) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject s : u.scripts.values()) {
            if (s.get("ttid").getAsString().equals(ttid)) mine.add(0, s);
        }
        mine.sort((a, b) -> Long.compare(nanos(b.getAsJsonObject("udt")), nanos(a.getAsJsonObject("udt"))));
        JsonArray list = new JsonArray();
        for (JsonObject s : mine) {
            JsonObject script = new JsonObject();
            script.addProperty("ttid", ttid);
            script.addProperty("usid", s.get("usid").getAsString());
            script.addProperty("content", s.get("content").getAsString());
            script.add("tag_list", s.get("tag_list").deepCopy());
            list.add(script);
        }
        return list;
    }

    /** {locale} -> {survey_list, outbreak_list}: every topic a script can be on, with its count. */
    private static JsonObject fetchTopics(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        List<JsonObject> survey = Topics.ofKind("free");
        survey.addAll(Topics.ofKind("survey"));
        JsonObject reply = new JsonObject();
        reply.add("survey_list", Topics.summaries(survey, u));
        reply.add("outbreak_list", Topics.summaries(Topics.ofKind("outbreak"), u));
        return reply;
    }

    /** {ttid, tag_list, content} -> {usid} */
    private static JsonObject saveAnswer(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject script = new JsonObject();
        String usid = Backend.newId();
        script.addProperty("usid", usid);
        fill(script, request);
        script.add("cdt", Backend.timestamp(System.currentTimeMillis()));
        script.add("udt", script.get("cdt").deepCopy());
        u.scripts.put(usid, script);
        JsonObject reply = new JsonObject();
        reply.addProperty("usid", usid);
        return reply;
    }

    /** {usid, ttid, tag_list, content} -> {is_success} */
    private static JsonObject updateAnswer(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject script = requireScript(u, request);
        JsonObject changed = script.deepCopy();
        fill(changed, request);
        changed.add("udt", Backend.timestamp(System.currentTimeMillis()));
        u.scripts.put(script.get("usid").getAsString(), changed);
        JsonObject reply = new JsonObject();
        reply.addProperty("is_success", true);
        return reply;
    }

    /** {usid} -> {is_success} */
    private static JsonObject deleteAnswer(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        u.scripts.remove(requireScript(u, request).get("usid").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("is_success", true);
        return reply;
    }

    /** {usid} -> {user_script: {usid, topic_type, tag_list, content, cdt, udt}} */
    private static JsonObject fetchSummary(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject script = requireScript(u, request).deepCopy();
        JsonObject topic = Topics.summary(Topics.find(script.remove("ttid").getAsString()), u);
        topic.remove("progress");
        script.add("topic_type", topic);
        JsonObject reply = new JsonObject();
        reply.add("user_script", script);
        return reply;
    }

    /** {locale} -> {user_script_list: [{ttid, ttcontent, script_list}]}: topics holding scripts. */
    private static JsonObject userScriptLists(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonArray lists = new JsonArray();
        for (JsonElement e : Backend.content().getAsJsonArray("topics")) {
            String ttid = e.getAsJsonObject().get("ttid").getAsString();
            JsonArray scripts = scriptsOf(ttid, u);
            if (scripts.size() == 0) continue;
            JsonObject group = new JsonObject();
            group.addProperty("ttid", ttid);
            group.addProperty("ttcontent", e.getAsJsonObject().get("ttcontent").getAsString());
            group.add("script_list", scripts);
            lists.add(group);
        }
        JsonObject reply = new JsonObject();
        reply.add("user_script_list", lists);
        return reply;
    }

    private static long nanos(JsonObject timestamp) {
        return Backend.seconds(timestamp) * 1_000_000_000L + timestamp.get("_nanoseconds").getAsLong();
    }

    private static JsonObject requireScript(UserState u, JsonObject request) throws Backend.Failure {
        JsonObject script = u.scripts.get(Backend.requireText(request, "usid"));
        if (script == null) throw new Backend.Failure("NOT_FOUND", "No script " + request.get("usid").getAsString());
        return script;
    }

    /** Sets ttid, tag_list and content from the request, after checking them. */
    private static void fill(JsonObject script, JsonObject request) throws Backend.Failure {
        String ttid = Topics.require(Backend.requireText(request, "ttid")).get("ttid").getAsString();
        String content = Backend.requireText(request, "content");
        JsonElement tags = request.get("tag_list");
        if (tags == null || !tags.isJsonArray()) throw new Backend.Failure("INVALID_ARGUMENT", "Missing tag_list");
        JsonArray tagList = new JsonArray();
        for (JsonElement t : tags.getAsJsonArray()) {
            if (!t.isJsonPrimitive() || t.getAsString().trim().isEmpty()) {
                throw new Backend.Failure("INVALID_ARGUMENT", "A tag is empty");
            }
            tagList.add(t.getAsString().trim());
        }
        if (tagList.size() > MAX_TAGS) throw new Backend.Failure("INVALID_ARGUMENT", "At most " + MAX_TAGS + " tags");
        script.addProperty("ttid", ttid);
        script.add("tag_list", tagList);
        script.addProperty("content", content);
    }
}
