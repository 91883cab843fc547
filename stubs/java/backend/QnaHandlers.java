/* Part of the in-process backend (stand-in for the app's server): questions to the service team.
 * ASK_QUESTION keeps the question as waiting ("WAIT", no answer); ASK_LIST answers the user's
 * questions, newest first. Nobody answers here, so a question stays waiting. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.common.util.FunctionNames;

final class QnaHandlers {
    private QnaHandlers() {
    }

    static void register() {
        Backend.on(FunctionNames.ASK_QUESTION, QnaHandlers::askQuestion);
        Backend.on(FunctionNames.ASK_LIST, QnaHandlers::askList);
    }

    /** {category, content (empty when only spaces were typed), locale} -> {ask_id} */
    private static JsonObject askQuestion(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String category = Backend.requireText(request, "category");
        String content = request.has("content") ? request.get("content").getAsString() : "";
        JsonObject now = Backend.timestamp(System.currentTimeMillis());
        JsonObject ask = new JsonObject();
        ask.addProperty("ask_id", "ask" + (u.asks.size() + 1));
        ask.addProperty("category", category);
        ask.addProperty("content", content);
        ask.addProperty("state", "WAIT");
        ask.add("answer", JsonNull.INSTANCE);
        ask.add("cdt", now);
        ask.add("udt", now.deepCopy());
        u.asks.add(ask);
        JsonObject reply = new JsonObject();
        reply.addProperty("ask_id", ask.get("ask_id").getAsString());
        return reply;
    }

    /** {locale} -> {user_ask_list: [Ask]} */
    private static JsonObject askList(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonArray list = new JsonArray();
        for (int i = u.asks.size() - 1; i >= 0; i--) list.add(u.asks.get(i).deepCopy());
        JsonObject reply = new JsonObject();
        reply.add("user_ask_list", list);
        return reply;
    }
}
