/* Part of the in-process backend (stand-in for the app's server): what one user did, by uid, kept in
 * memory. Fields are grouped by the handler files that use them. */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class UserState {
    // UserHandlers: profile and account
    String phoneNumber = "";
    String displayName = "";
    String photoUrl = "";
    String email = "";
    boolean emailVerified;
    String pushToken = "";
    /** When the account was made (its first sign-in), in milliseconds. */
    final long registeredAt = System.currentTimeMillis();
    /** Seconds of the last change to the user's coupons or purchases, 0 if none. */
    long couponUdt;

    // QnaHandlers: questions asked, oldest first, in the reply's shape plus "udt"
    final List<JsonObject> asks = new ArrayList<>();

    // SurveyHandlers (also read by Topics for the study, script and exam handlers): the picked survey
    // ids (empty until a survey is sent) and the exam level (0: none)
    final List<String> surveyAnswers = new ArrayList<>();
    int examLevel;

    // ScheduleHandlers: exam dates, oldest first, in the reply's shape plus "restid"
    final List<JsonObject> examSchedules = new ArrayList<>();

    // SettingHandlers: the push alarm switches the user set, by key (a switch not set is on)
    final Map<String, Boolean> pushSwitches = new HashMap<>();

    // PassHandlers (and Payments): purchases and coupons held, oldest first, in the reply's shape;
    // the status per pass order id (made by a payment page, then as reported); receipts confirmed
    // as paid (Payments) that no call has claimed yet (receipt id to pass id)
    final List<JsonObject> purchases = new ArrayList<>();
    final List<JsonObject> coupons = new ArrayList<>();
    final Map<String, String> orderStatus = new HashMap<>();
    final Map<String, String> paidReceipts = new LinkedHashMap<>();

    // StudyHandlers: practice results by bpid ({score, user_accent, done_date}), bookmarked
    // practices and words, and the words marked known (true) or unknown (false) by bvid.
    final Map<String, JsonObject> practiceResults = new HashMap<>();
    final Set<String> practiceBookmarks = new HashSet<>();
    final Map<String, Boolean> knownWords = new HashMap<>();
    final Set<String> wordBookmarks = new HashSet<>();

    // ScriptHandlers: scripts by usid in write order ({usid, ttid, tag_list, content, cdt, udt}),
    // and the topics added to the script home, ttid to utid, in the order added.
    final Map<String, JsonObject> scripts = new LinkedHashMap<>();
    final Map<String, String> scriptTopics = new LinkedHashMap<>();

    // ExamHandlers: assessed answers by aid (exam answers and AI trainings), the latest AI training
    // answer's aid by bqid, the exams by eid in start order, and the goal grade ("" until chosen).
    final Map<String, ExamHandlers.Answer> answers = new HashMap<>();
    final Map<String, String> trainingAnswers = new HashMap<>();
    final Map<String, ExamHandlers.ExamRun> exams = new LinkedHashMap<>();
    String goalGrade = "";
}
