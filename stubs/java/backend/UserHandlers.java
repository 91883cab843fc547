/* Part of the in-process backend (stand-in for the app's server): the start path and the user's
 * account. SEND_DEVICE_INFO answers the notice popups, the four update times (epoch seconds as text,
 * "0" when there is nothing) and the app version check; FETCH_USER_STATE answers the profile. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.common.util.FunctionNames;

final class UserHandlers {
    private UserHandlers() {
    }

    static void register() {
        Backend.on(FunctionNames.SEND_DEVICE_INFO, UserHandlers::sendDeviceInfo);
        Backend.on(FunctionNames.FETCH_USER_STATE, UserHandlers::fetchUserState);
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
        // The pass the user holds; empty while there is none (pass handlers keep passes).
        reply.addProperty("voucher_title", "");
        reply.addProperty("voucher_remain", "");
        reply.addProperty("reg_token", u.pushToken);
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
