/* Part of the in-process backend (stand-in for the app's server): the background survey and the
 * self-assessed exam level. GET_SURVEY answers the survey rows of content.json "survey" and the
 * user's saved picks; UPDATE_SURVEY keeps the picks (a user with picks has done the survey, which
 * the tabs' main data report as is_survey_done); GET_EXAM_LEVELS and UPDATE_EXAM_LEVEL answer and
 * keep the level (1-based, 0 for none) among content.json "exam_levels".
 * A survey row in content.json is [ids, content, kind]: ids are one or more dotted ids joined by
 * '|' (sibling branches that ask the same), kind is "q" (question), "o" (answer leading on) or "l"
 * (answer that ends its branch). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pelrilio.opicup.common.util.FunctionNames;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class SurveyHandlers {
    private SurveyHandlers() {
    }

    static void register() {
        Backend.on(FunctionNames.GET_SURVEY, SurveyHandlers::getSurvey);
        Backend.on(FunctionNames.UPDATE_SURVEY, SurveyHandlers::updateSurvey);
        Backend.on(FunctionNames.GET_EXAM_LEVELS, SurveyHandlers::getExamLevels);
        Backend.on(FunctionNames.UPDATE_EXAM_LEVEL, SurveyHandlers::updateExamLevel);
    }

    /** {locale} -> {answer_list: [id], survey_item_list: [Survey]} */
    private static JsonObject getSurvey(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonArray answers = new JsonArray();
        for (String id : u.surveyAnswers) answers.add(id);
        JsonObject reply = new JsonObject();
        reply.add("answer_list", answers);
        reply.add("survey_item_list", items());
        return reply;
    }

    /** {answer_list: [id], locale} -> {is_success}; every id must be an answer row. */
    private static JsonObject updateSurvey(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonElement list = request.get("answer_list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new Backend.Failure("INVALID_ARGUMENT", "Missing answer_list");
        }
        Set<String> answerIds = new HashSet<>();
        for (JsonElement e : items()) {
            JsonObject item = e.getAsJsonObject();
            if (!item.get("is_question").getAsBoolean()) answerIds.add(item.get("id").getAsString());
        }
        List<String> picks = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            String id = e.getAsString();
            if (!answerIds.contains(id)) throw new Backend.Failure("INVALID_ARGUMENT", "Unknown answer " + id);
            if (!picks.contains(id)) picks.add(id);
        }
        u.surveyAnswers.clear();
        u.surveyAnswers.addAll(picks);
        return UserHandlers.success(true);
    }

    /** {locale} -> {current_exam_level, exam_level_list: [{content}]} */
    private static JsonObject getExamLevels(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonArray levels = new JsonArray();
        for (JsonElement e : Backend.content().getAsJsonArray("exam_levels")) {
            JsonObject level = new JsonObject();
            level.add("content", e.deepCopy());
            levels.add(level);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("current_exam_level", u.examLevel);
        reply.add("exam_level_list", levels);
        return reply;
    }

    /** {exam_level (1-based, 0: none), locale} -> {is_success} */
    private static JsonObject updateExamLevel(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonElement level = request.get("exam_level");
        int count = Backend.content().getAsJsonArray("exam_levels").size();
        if (level == null || !level.isJsonPrimitive() || !((JsonPrimitive) level).isNumber()
                || level.getAsInt() < 0 || level.getAsInt() > count) {
            throw new Backend.Failure("INVALID_ARGUMENT", "exam_level is 0 to " + count);
        }
        u.examLevel = level.getAsInt();
        return UserHandlers.success(true);
    }

    /** The survey rows in the reply's shape, one per id. */
    private static JsonArray items() {
        JsonArray items = new JsonArray();
        for (JsonElement e : Backend.content().getAsJsonArray("survey")) {
            JsonArray row = e.getAsJsonArray();
            String kind = row.get(2).getAsString();
            for (String id : row.get(0).getAsString().split("\\|")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("is_leaf", kind.equals("l"));
                item.addProperty("is_question", kind.equals("q"));
                item.addProperty("is_visible", true);
                item.addProperty("content", row.get(1).getAsString());
                items.add(item);
            }
        }
        return items;
    }
}
