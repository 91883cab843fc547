/* Part of the in-process backend (stand-in for the app's server): what one user did, by uid, kept in
 * memory. Fields are grouped by the handler files that use them. */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserState {
    // UserHandlers: profile and account
    String phoneNumber = "";
    String displayName = "";
    String photoUrl = "";
    String email = "";
    boolean emailVerified;
    String pushToken = "";
    /** Seconds of the last change to the user's coupons or purchases, 0 if none. */
    long couponUdt;

    // QnaHandlers: questions asked, oldest first, in the reply's shape plus "udt"
    final List<JsonObject> asks = new ArrayList<>();

    // SurveyHandlers: the picked survey ids (empty until a survey is sent) and the exam level (0: none)
    final List<String> surveyAnswers = new ArrayList<>();
    int examLevel;

    // ScheduleHandlers: exam dates, oldest first, in the reply's shape plus "restid"
    final List<JsonObject> examSchedules = new ArrayList<>();

    // SettingHandlers: the push alarm switches the user set, by key (a switch not set is on)
    final Map<String, Boolean> pushSwitches = new HashMap<>();

    // PassHandlers (and Payments): purchases and coupons held, oldest first, in the reply's shape;
    // the last status reported per pass order id; receipts a payment stand-in confirmed as paid and
    // that no call has claimed yet (receipt id to pass id)
    final List<JsonObject> purchases = new ArrayList<>();
    final List<JsonObject> coupons = new ArrayList<>();
    final Map<String, String> orderStatus = new HashMap<>();
    final Map<String, String> paidReceipts = new LinkedHashMap<>();
}
