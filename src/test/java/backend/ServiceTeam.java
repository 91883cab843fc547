package backend;

import com.google.gson.JsonObject;

/** Test-only: the service team answering a user's question, as no screen of the app does. */
public final class ServiceTeam {
    private ServiceTeam() {
    }

    public static synchronized void answer(String uid, String askId, String answer) {
        for (JsonObject ask : Backend.user(uid).asks) {
            if (ask.get("ask_id").getAsString().equals(askId)) {
                ask.addProperty("state", "ANSWER");
                ask.addProperty("answer", answer);
            }
        }
    }
}
