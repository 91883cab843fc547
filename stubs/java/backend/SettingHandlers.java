/* Part of the in-process backend (stand-in for the app's server): content of the settings screens
 * and the push alarm switches. GET_VR_INFO answers the visible rooms of content.json "vr" (their
 * order gives the app's room assets roomN.png) with the challenge question (spoken at tts/vr.mp3,
 * see Media); GET_TOPIC, which only the notices screen calls, answers content.json "notices";
 * GET_EVENTS answers "events"; C and D read and set the user's five push alarm switches, all on
 * for a new user. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.common.util.FunctionNames;

import java.util.Arrays;
import java.util.List;

final class SettingHandlers {
    private static final List<String> SWITCHES = Arrays.asList("general", "schedule", "purchase", "event", "ask");

    private SettingHandlers() {
    }

    static void register() {
        Backend.on(FunctionNames.GET_VR_INFO, SettingHandlers::getVrInfo);
        Backend.on(FunctionNames.GET_TOPIC, SettingHandlers::getNotices);
        Backend.on(FunctionNames.GET_EVENTS, SettingHandlers::getEvents);
        Backend.on(FunctionNames.GET_PUSH_SETTINGS, SettingHandlers::getPushSettings);
        Backend.on(FunctionNames.UPDATE_PUSH_SETTING, SettingHandlers::updatePushSetting);
    }

    /** {locale} -> {vr_exam_site_list: [Vr], tts_url, tts_content} */
    private static JsonObject getVrInfo(JsonObject request, UserState user) {
        JsonObject vr = Backend.content().getAsJsonObject("vr");
        JsonArray rooms = new JsonArray();
        for (JsonElement e : vr.getAsJsonArray("rooms")) {
            if (e.getAsJsonObject().get("is_visible").getAsBoolean()) rooms.add(e.deepCopy());
        }
        JsonObject reply = new JsonObject();
        reply.add("vr_exam_site_list", rooms);
        reply.addProperty("tts_url", Topics.mediaUrl("tts", Media.VR + ".mp3"));
        reply.addProperty("tts_content", vr.get("tts_content").getAsString());
        return reply;
    }

    /** {locale} -> {notice_list: [Notice]}, newest first */
    private static JsonObject getNotices(JsonObject request, UserState user) {
        JsonArray notices = new JsonArray();
        JsonArray all = Backend.content().getAsJsonArray("notices");
        for (int i = all.size() - 1; i >= 0; i--) notices.add(all.get(i).deepCopy());
        JsonObject reply = new JsonObject();
        reply.add("notice_list", notices);
        return reply;
    }

    /** {locale} -> {event_list: [Event]} */
    private static JsonObject getEvents(JsonObject request, UserState user) {
        JsonObject reply = new JsonObject();
        reply.add("event_list", Backend.content().getAsJsonArray("events").deepCopy());
        return reply;
    }

    /** no data -> {general, schedule, purchase, event, ask} */
    private static JsonObject getPushSettings(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject reply = new JsonObject();
        for (String key : SWITCHES) reply.addProperty(key, u.pushSwitches.getOrDefault(key, true));
        return reply;
    }

    /** {push: one of the five keys, is_on, locale} -> {is_success} */
    private static JsonObject updatePushSetting(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String key = Backend.requireText(request, "push");
        JsonElement on = request.get("is_on");
        if (!SWITCHES.contains(key) || on == null || !on.isJsonPrimitive() || !on.getAsJsonPrimitive().isBoolean()) {
            throw new Backend.Failure("INVALID_ARGUMENT", "push is one of " + SWITCHES + " and is_on a boolean");
        }
        u.pushSwitches.put(key, on.getAsBoolean());
        return UserHandlers.success(true);
    }
}
