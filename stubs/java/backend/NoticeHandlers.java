/* Part of the in-process backend (stand-in for the app's server): the notices. GET_TOPIC is, despite
 * its name, what the notice screen calls (TopicRepository -> NoticePresenter): it answers the visible
 * notices of content.json, last changed first. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.common.util.FunctionNames;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class NoticeHandlers {
    private NoticeHandlers() {
    }

    static void register() {
        Backend.on(FunctionNames.GET_TOPIC, NoticeHandlers::notices);
    }

    /** {locale} -> {notice_list: [Notice]} */
    private static JsonObject notices(JsonObject request, UserState user) throws Backend.Failure {
        Backend.requireUser(user);
        List<JsonObject> visible = new ArrayList<>();
        for (JsonElement e : Backend.content().getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("is_visible").getAsBoolean()) visible.add(e.getAsJsonObject());
        }
        visible.sort(Comparator.comparingLong((JsonObject n) -> -Backend.seconds(n.getAsJsonObject("udt"))));
        JsonArray list = new JsonArray();
        for (JsonObject n : visible) list.add(n.deepCopy());
        JsonObject reply = new JsonObject();
        reply.add("notice_list", list);
        return reply;
    }
}
