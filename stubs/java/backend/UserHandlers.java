/* Part of the in-process backend (stand-in for the app's server): the start path and the user's
 * account. SEND_DEVICE_INFO answers the notice popups, the four update times (epoch seconds as text,
 * "0" when there is nothing) and the app version check; FETCH_USER_STATE answers the profile, the
 * pass held and, under "reg_token" (where ProfileLoader reads it), the date the account was made.
 * UPDATE_PROFILE keeps the nickname (also the Auth stand-in's display name) and the photo (a file
 * that Media keeps, answered as its address), REGISTER_PUSH_TOKEN the token,
 * EMAIL_LOGIN adds an email and password to the account (the password is checked against the app's
 * rule and not kept: nothing here signs in by email), WITHDRAW removes the account and all it held. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.common.util.FunctionNames;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

final class UserHandlers {
    private static final Pattern EMAIL = Pattern.compile("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,6}$");
    private static final Pattern PASSWORD =
            Pattern.compile("^(?=.*\\d)(?=.*[~!@#$%^&*()_+|<>?:{}])(?=.*[a-z]).{8,16}$");
    private static int photos;

    private UserHandlers() {
    }

    static void register() {
        Backend.on(FunctionNames.SEND_DEVICE_INFO, UserHandlers::sendDeviceInfo);
        Backend.on(FunctionNames.FETCH_USER_STATE, UserHandlers::fetchUserState);
        Backend.on(FunctionNames.UPDATE_PROFILE, UserHandlers::updateProfile);
        Backend.on(FunctionNames.REGISTER_PUSH_TOKEN, UserHandlers::registerPushToken);
        Backend.on(FunctionNames.EMAIL_LOGIN, UserHandlers::emailLogin);
        Backend.on(FunctionNames.WITHDRAW, UserHandlers::withdraw);
    }

    /** {os, os_version, model, app_version, locale}; works signed out too. */
    private static JsonObject sendDeviceInfo(JsonObject request, UserState user) throws Backend.Failure {
        String appVersion = Backend.requireText(request, "app_version");
        JsonObject content = Backend.content();
        JsonObject app = content.getAsJsonObject("app");
        JsonObject reply = new JsonObject();
        reply.add("notice_popup_list", content.getAsJsonArray("notice_popups").deepCopy());
        reply.addProperty("event_udt", String.valueOf(latest(content.getAsJsonArray("events"))));
        reply.addProperty("notice_udt", String.valueOf(latest(content.getAsJsonArray("notices"))));
        reply.addProperty("coupon_udt", String.valueOf(user == null ? 0 : user.couponUdt));
        long askUdt = 0;
        if (user != null) {
            for (JsonObject ask : user.asks) {
                askUdt = Math.max(askUdt, Backend.seconds(ask.getAsJsonObject("udt")));
            }
        }
        reply.addProperty("ask_udt", String.valueOf(askUdt));
        reply.addProperty("current_app_version", app.get("current_app_version").getAsString());
        String minVersion = app.get("min_app_version").getAsString();
        reply.addProperty("is_force_update", compareVersions(appVersion, minVersion) < 0);
        reply.addProperty("is_passed_review", !appVersion.equals(app.get("version_in_review").getAsString()));
        return reply;
    }

    private static JsonObject fetchUserState(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject reply = new JsonObject();
        reply.addProperty("display_name", u.displayName);
        reply.addProperty("photo_url", u.photoUrl);
        reply.addProperty("email", u.email);
        reply.addProperty("phone_number", u.phoneNumber);
        reply.addProperty("is_email_verified", u.emailVerified);
        JsonObject pass = PassHandlers.currentPass(u);
        reply.addProperty("voucher_title", pass == null ? "" : pass.get("title").getAsString());
        reply.addProperty("voucher_remain", pass == null ? "" : PassHandlers.remainText(pass));
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        reply.addProperty("reg_token", day.format(new Date(u.registeredAt)));
        return reply;
    }

    /** {uid (sign-up only), display_name, photo_data (Base64 JPEG or ""), locale} -> {is_success} */
    private static JsonObject updateProfile(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String name = Backend.requireText(request, "display_name").replace(" ", "");
        if (name.length() > 9) throw new Backend.Failure("INVALID_ARGUMENT", "A nickname has 1 to 9 characters");
        String photo = request.has("photo_data") ? request.get("photo_data").getAsString() : "";
        if (photo.length() > 1) {
            u.photoUrl = Media.keepPicture("profile-" + (++photos) + ".jpg", photo, "photo_data");
        }
        u.displayName = name;
        return success(true);
    }

    /** {reg_token, locale} -> {is_success} */
    private static JsonObject registerPushToken(JsonObject request, UserState user) throws Backend.Failure {
        Backend.requireUser(user).pushToken = Backend.requireText(request, "reg_token");
        return success(true);
    }

    /** {email, password, locale} -> {is_success, error_msg when false} */
    private static JsonObject emailLogin(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String email = Backend.requireText(request, "email").trim();
        String password = Backend.requireText(request, "password");
        String error = null;
        if (!EMAIL.matcher(email).matches()) error = "Please enter a valid email address.";
        else if (!PASSWORD.matcher(password).matches()) {
            error = "A password has 8 to 16 characters with a lower-case letter, a digit and a symbol.";
        } else {
            for (UserState other : Backend.users()) {
                if (other != u && other.email.equalsIgnoreCase(email)) error = "This email is already in use.";
            }
        }
        if (error != null) {
            JsonObject reply = success(false);
            reply.addProperty("error_msg", error);
            return reply;
        }
        u.email = email;
        u.emailVerified = false;
        return success(true);
    }

    /** {cause (empty for "Other" with no text), locale} -> {is_success}; the account and everything it held are gone. */
    private static JsonObject withdraw(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        Backend.users().remove(u);
        return success(true);
    }

    static JsonObject success(boolean isSuccess) {
        JsonObject reply = new JsonObject();
        reply.addProperty("is_success", isSuccess);
        return reply;
    }

    /** Seconds of the newest "udt" in a content list. */
    private static long latest(JsonArray items) {
        long max = 0;
        for (JsonElement e : items) {
            JsonObject udt = e.getAsJsonObject().getAsJsonObject("udt");
            if (udt != null) max = Math.max(max, Backend.seconds(udt));
        }
        return max;
    }

    /** Dotted numeric versions, e.g. "3.5.0" < "3.10.0". */
    private static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
