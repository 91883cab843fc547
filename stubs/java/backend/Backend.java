/* Stand-in for the app's server (Firebase callable functions), run in-process: the FirebaseFunctions
 * stand-in hands it each call as (function name, request JSON text, signed-in uid or null) on its
 * background thread. Handlers are registered by function name (the values of FunctionNames), one
 * file per area, all from the static block below; each computes its reply from the request, the
 * caller's per-uid state (in memory, kept while the process lives) and the content loaded from
 * stubs/resources/backend/content.json. A failure is a Failure with a Functions error code. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class Backend {
    /** One function: request and the caller's state (null when signed out) to the reply. */
    interface Handler {
        JsonObject handle(JsonObject request, UserState user) throws Failure;
    }

    /** A failed call; code is a FirebaseFunctionsException.Code name, e.g. "INVALID_ARGUMENT". */
    public static final class Failure extends Exception {
        public final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static final Map<String, UserState> USERS = new HashMap<>();
    private static JsonObject content;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    static {
        UserHandlers.register();
        QnaHandlers.register();
        StudyHandlers.register();
        ScriptHandlers.register();
        ExamHandlers.register();
        SurveyHandlers.register();
        ScheduleHandlers.register();
        SettingHandlers.register();
        PassHandlers.register();
    }

    private Backend() {
    }

    static void on(String functionName, Handler handler) {
        HANDLERS.put(functionName, handler);
    }

    public static synchronized String call(String functionName, String requestJson, String uid) throws Failure {
        Handler handler = HANDLERS.get(functionName);
        if (handler == null) throw new Failure("NOT_FOUND", "No function named " + functionName);
        JsonElement parsed = JsonParser.parseString(requestJson);
        JsonObject request = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        return handler.handle(request, uid == null ? null : USERS.get(uid)).toString();
    }

    /**
     * Sign-in (the Auth stand-in) makes the account and records its phone number; a call with the
     * uid of an account that is gone (WITHDRAW) is made as signed out.
     */
    public static synchronized void signedIn(String uid, String phoneNumber) {
        user(uid).phoneNumber = phoneNumber;
    }

    /** The display name this backend holds for uid, null if none. */
    public static synchronized String displayName(String uid) {
        UserState u = USERS.get(uid);
        return u == null || u.displayName.isEmpty() ? null : u.displayName;
    }

    static UserState user(String uid) {
        return USERS.computeIfAbsent(uid, k -> new UserState());
    }

    /** Every account held (WITHDRAW removes one through it; EMAIL_LOGIN checks emails in use). */
    static Collection<UserState> users() {
        return USERS.values();
    }

    /** The content data file, read once; handlers copy what they change. */
    static synchronized JsonObject content() {
        if (content == null) {
            try (Reader r = new InputStreamReader(
                    Backend.class.getResourceAsStream("/backend/content.json"), StandardCharsets.UTF_8)) {
                content = JsonParser.parseReader(r).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("backend/content.json is not readable", e);
            }
        }
        return content;
    }

    static UserState requireUser(UserState user) throws Failure {
        if (user == null) throw new Failure("UNAUTHENTICATED", "The function must be called while signed in.");
        return user;
    }

    /** A non-blank string member of the request. */
    static String requireText(JsonObject request, String key) throws Failure {
        JsonElement e = request.get(key);
        if (e == null || !e.isJsonPrimitive() || e.getAsString().trim().isEmpty()) {
            throw new Failure("INVALID_ARGUMENT", "Missing " + key);
        }
        return e.getAsString();
    }

    /** A Timestamp in the callable wire form that the app's TimestampAdapter reads. */
    static JsonObject timestamp(long millis) {
        JsonObject t = new JsonObject();
        t.addProperty("_seconds", Math.floorDiv(millis, 1000L));
        t.addProperty("_nanoseconds", (int) Math.floorMod(millis, 1000L) * 1_000_000);
        return t;
    }

    /** A new document id: 20 letters and digits, as the app expects of ids it slices (e.g. usid). */
    static String newId() {
        StringBuilder id = new StringBuilder(20);
        for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return id.toString();
    }

    static long seconds(JsonObject timestamp) {
        return timestamp.get("_seconds").getAsLong();
    }
}
