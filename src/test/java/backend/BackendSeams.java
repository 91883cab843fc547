package backend;

/** Test-only access to the backend replacement's content, for the cases a test sets up. */
public final class BackendSeams {

    private BackendSeams() {
    }

    /** The app version the store holds, and the oldest one the backend still accepts. */
    public static void setAppVersions(String current, String min) {
        Backend.content().getAsJsonObject("app").addProperty("current_app_version", current);
        Backend.content().getAsJsonObject("app").addProperty("min_app_version", min);
    }

    /** The push token the backend holds for a user. */
    public static String pushToken(String uid) {
        return Backend.user(uid).pushToken;
    }
}
