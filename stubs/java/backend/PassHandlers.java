/* Part of the in-process backend (stand-in for the app's server): ticket passes, the user's purchases
 * and coupons, and the pass checks before training and exams. Passes come from content.json
 * "passes" (what each grants: exam_cnt, training_cnt, training_day, valid for days).
 * A pass is granted only for a receipt confirmed as paid (see Payments), which only test code
 * does: VERIFY_RECEIPT claims a web payment's receipt,
 * FETCH_PASS_DETAIL and UPDATE_PASS_STATUS "purchased" (sent after a Play purchase) claim the user's
 * paid receipts for that pass. A coupon comes only from a registered code, and this backend holds no
 * code: REGISTER_COUPON_CODE refuses every code unless a test added one (addCouponCode). So without a
 * paid purchase the lists are empty and every check answers is_valid false. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.common.util.FunctionNames;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class PassHandlers {
    private static final long DAY = 86_400L;
    private static final String[] PASS_FIELDS =
            {"tpid", "title", "banner_url", "main_url", "sub_url", "web_url", "is_single", "is_web_pay"};
    /** Coupon codes not yet registered, to the coupon each gives. Empty unless a test adds one. */
    private static final Map<String, JsonObject> CODES = new HashMap<>();
    private static int next;

    private PassHandlers() {
    }

    static void register() {
        Backend.on(FunctionNames.FETCH_PASS_LIST, PassHandlers::fetchPassList);
        Backend.on(FunctionNames.FETCH_PASS_DETAIL, PassHandlers::fetchPassDetail);
        Backend.on(FunctionNames.UPDATE_PASS_STATUS, PassHandlers::updatePassStatus);
        Backend.on(FunctionNames.VERIFY_RECEIPT, PassHandlers::verifyReceipt);
        Backend.on(FunctionNames.PURCHASE_COUPON_LIST, PassHandlers::purchaseCouponList);
        Backend.on(FunctionNames.REGISTER_COUPON_CODE, PassHandlers::registerCouponCode);
        Backend.on(FunctionNames.GET_TRAINING_LIST, PassHandlers::check);
        Backend.on(FunctionNames.TRAINING_DATA, PassHandlers::check);
        Backend.on(FunctionNames.SURVEY_DATA, PassHandlers::usable);
    }

    /**
     * For tests only: makes code registrable once, giving a coupon with the members of coupon (the
     * reply's Coupon shape; "days" sets how long it lasts, 30 by default; missing members get
     * defaults). Nothing outside test code calls this.
     */
    static void addCouponCode(String code, JsonObject coupon) {
        synchronized (Backend.class) {
            CODES.put(code, coupon.deepCopy());
        }
    }

    /** {app_version, locale} -> {ticket_pass_list: [IxmeZa]} */
    private static JsonObject fetchPassList(JsonObject request, UserState user) throws Backend.Failure {
        Backend.requireText(request, "app_version");
        JsonArray list = new JsonArray();
        for (JsonElement e : Backend.content().getAsJsonArray("passes")) list.add(passReply(e.getAsJsonObject()));
        JsonObject reply = new JsonObject();
        reply.add("ticket_pass_list", list);
        return reply;
    }

    /** {tpid, locale} -> the pass (IxmeZa); claims the user's paid receipts for it first. */
    private static JsonObject fetchPassDetail(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String tpid = Backend.requireText(request, "tpid");
        JsonObject pass = pass(tpid);
        claim(u, tpid);
        return passReply(pass);
    }

    /**
     * {id: order id, tpid, status: open|fail|cancel|purchased, os, locale} -> {is_success}. Keeps the
     * order's last status; "purchased" claims the user's paid receipts for the pass. Id and tpid may
     * be missing (the web payment can report before it knows them), and are then kept as "".
     */
    private static JsonObject updatePassStatus(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String status = text(request, "status");
        u.orderStatus.put(text(request, "id"), status);
        if (status.equals("purchased")) claim(u, text(request, "tpid"));
        return UserHandlers.success(true);
    }

    /** {receipt_id, order_id, unique_id: tpid, locale} -> {is_success, error_msg when false} */
    private static JsonObject verifyReceipt(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String receipt = text(request, "receipt_id");
        String tpid = u.paidReceipts.get(receipt);
        String asked = text(request, "unique_id");
        if (tpid == null || (!asked.isEmpty() && !asked.equals(tpid))) {
            JsonObject reply = UserHandlers.success(false);
            reply.addProperty("error_msg", "The payment could not be confirmed.");
            return reply;
        }
        u.paidReceipts.remove(receipt);
        grant(u, tpid);
        if (request.has("order_id")) u.orderStatus.put(text(request, "order_id"), "purchased");
        return UserHandlers.success(true);
    }

    /** {locale} -> {purchase_list: [Purchase], coupon_list: [Coupon]}, newest first */
    private static JsonObject purchaseCouponList(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        refresh(u);
        JsonObject reply = new JsonObject();
        reply.add("purchase_list", newestFirst(u.purchases));
        reply.add("coupon_list", newestFirst(u.coupons));
        return reply;
    }

    /** {code, locale} -> {is_success, message} */
    private static JsonObject registerCouponCode(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject template = CODES.remove(Backend.requireText(request, "code").trim());
        if (template == null) {
            JsonObject reply = UserHandlers.success(false);
            reply.addProperty("message", "This coupon code is not valid.");
            return reply;
        }
        long now = System.currentTimeMillis();
        JsonObject coupon = template.deepCopy();
        coupon.addProperty("ucid", "uc" + (++next));
        for (String key : new String[]{"title", "tpid", "tp_title", "web_url", "main_url", "sub_url", "category"}) {
            if (!coupon.has(key)) coupon.addProperty(key, "");
        }
        for (String key : new String[]{"cnt", "training_cnt", "exam_cnt", "price", "discount_price"}) {
            if (!coupon.has(key)) coupon.addProperty(key, 0);
        }
        for (String key : new String[]{"cnt", "training_cnt", "exam_cnt"}) {
            if (!coupon.has("remain_" + key)) coupon.add("remain_" + key, coupon.get(key));
        }
        if (!coupon.has("is_training")) coupon.addProperty("is_training", coupon.get("training_cnt").getAsInt() > 0);
        if (!coupon.has("is_web_pay")) coupon.addProperty("is_web_pay", false);
        coupon.addProperty("is_visible", true);
        if (!coupon.has("state")) coupon.addProperty("state", "in_use");
        long end = now + (coupon.has("days") ? coupon.remove("days").getAsLong() : 30) * DAY * 1000;
        coupon.add("start_dt", Backend.timestamp(now));
        coupon.add("end_dt", Backend.timestamp(end));
        coupon.add("expire_dt", Backend.timestamp(end));
        coupon.add("cdt", Backend.timestamp(now));
        u.coupons.add(coupon);
        u.couponUdt = now / 1000;
        JsonObject reply = UserHandlers.success(true);
        reply.addProperty("message", "The coupon has been registered.");
        return reply;
    }

    /** GET_TRAINING_LIST and TRAINING_DATA: {is_training, locale} -> {is_valid, is_coupon} */
    private static JsonObject check(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        boolean training = training(request);
        refresh(u);
        boolean coupon = false, valid = false;
        for (JsonObject c : u.coupons) coupon |= usable(c, training);
        for (JsonObject p : u.purchases) valid |= usable(p, training);
        JsonObject reply = new JsonObject();
        reply.addProperty("is_valid", valid || coupon);
        reply.addProperty("is_coupon", coupon);
        return reply;
    }

    /** SURVEY_DATA: {is_training, locale} -> {purchase_list, coupon_list} usable for it, newest first */
    private static JsonObject usable(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        boolean training = training(request);
        refresh(u);
        List<JsonObject> purchases = new ArrayList<>(), coupons = new ArrayList<>();
        for (JsonObject p : u.purchases) if (usable(p, training)) purchases.add(p);
        for (JsonObject c : u.coupons) if (usable(c, training)) coupons.add(c);
        JsonObject reply = new JsonObject();
        reply.add("purchase_list", newestFirst(purchases));
        reply.add("coupon_list", newestFirst(coupons));
        return reply;
    }

    /**
     * Spends one exam of the user's purchase ("purchase", upid) or coupon ("coupon", ucid); false
     * when it is not the user's or has none left. For LOAD_ITEM_INFO, which starts an exam with it.
     */
    static boolean spendExam(UserState u, String itemType, String itemId) {
        refresh(u);
        List<JsonObject> items = itemType.equals("coupon") ? u.coupons : itemType.equals("purchase") ? u.purchases : null;
        if (items == null) return false;
        for (JsonObject item : items) {
            String id = item.has("ucid") ? item.get("ucid").getAsString() : item.get("upid").getAsString();
            if (id.equals(itemId) && usable(item, false)) {
                item.addProperty("remain_exam_cnt", item.get("remain_exam_cnt").getAsInt() - 1);
                u.couponUdt = System.currentTimeMillis() / 1000;
                refresh(u);
                return true;
            }
        }
        return false;
    }

    /** Whether the user holds a purchase or coupon with AI training left; SUBMIT_SPEECH needs one for a training. */
    static boolean canTrain(UserState u) {
        refresh(u);
        for (JsonObject c : u.coupons) if (usable(c, true)) return true;
        for (JsonObject p : u.purchases) if (usable(p, true)) return true;
        return false;
    }

    /** The newest purchase in use, null if none (the drawer's voucher). */
    static JsonObject currentPass(UserState u) {
        refresh(u);
        for (int i = u.purchases.size() - 1; i >= 0; i--) {
            if (u.purchases.get(i).get("state").getAsString().equals("in_use")) return u.purchases.get(i);
        }
        return null;
    }

    /** "~ yyyy.MM.dd", the last day of a purchase (UTC). */
    static String remainText(JsonObject purchase) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return "~ " + format.format(new Date(Backend.seconds(purchase.getAsJsonObject("expire_dt")) * 1000));
    }

    /** Grants one purchase of the pass for each of the user's paid receipts for it. */
    private static void claim(UserState u, String tpid) throws Backend.Failure {
        Iterator<Map.Entry<String, String>> receipts = u.paidReceipts.entrySet().iterator();
        List<String> paid = new ArrayList<>();
        while (receipts.hasNext()) {
            Map.Entry<String, String> r = receipts.next();
            if (r.getValue().equals(tpid)) {
                paid.add(tpid);
                receipts.remove();
            }
        }
        for (String p : paid) grant(u, p);
    }

    /** A paid pass becomes a purchase; an in-use coupon offering that pass has been spent on it. */
    private static void grant(UserState u, String tpid) throws Backend.Failure {
        JsonObject pass = pass(tpid);
        long now = System.currentTimeMillis();
        JsonObject purchase = new JsonObject();
        purchase.addProperty("upid", "up" + (++next));
        purchase.addProperty("tpid", tpid);
        purchase.addProperty("title", pass.get("title").getAsString());
        purchase.addProperty("training_day", pass.get("training_day").getAsInt());
        for (String key : new String[]{"training_cnt", "exam_cnt"}) {
            purchase.addProperty(key, pass.get(key).getAsInt());
            purchase.addProperty("remain_" + key, pass.get(key).getAsInt());
        }
        purchase.add("start_dt", Backend.timestamp(now));
        purchase.add("expire_dt", Backend.timestamp(now + pass.get("days").getAsLong() * DAY * 1000));
        purchase.addProperty("state", "in_use");
        purchase.addProperty("is_visible", true);
        purchase.add("cdt", Backend.timestamp(now));
        u.purchases.add(purchase);
        for (JsonObject c : u.coupons) {
            if (c.get("tpid").getAsString().equals(tpid) && c.get("state").getAsString().equals("in_use")) {
                c.addProperty("state", "finish_use");
                break;
            }
        }
        u.couponUdt = now / 1000;
    }

    /** States after time and use: an item in use ends as expire_use or (nothing left) finish_use. */
    private static void refresh(UserState u) {
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> all = new ArrayList<>(u.purchases);
        all.addAll(u.coupons);
        for (JsonObject item : all) {
            if (!item.get("state").getAsString().equals("in_use")) continue;
            boolean offer = item.has("ucid") && !item.get("tpid").getAsString().isEmpty();
            if (Backend.seconds(item.getAsJsonObject("expire_dt")) < now) {
                item.addProperty("state", "expire_use");
            } else if (!offer && item.get("remain_exam_cnt").getAsInt() <= 0
                    && item.get("remain_training_cnt").getAsInt() <= 0
                    && (!item.has("training_day") || item.get("training_day").getAsInt() <= 0)) {
                item.addProperty("state", "finish_use");
            }
        }
    }

    /** In use and with an exam (or training) left; a coupon that only offers a pass gives neither. */
    private static boolean usable(JsonObject item, boolean training) {
        if (!item.get("state").getAsString().equals("in_use")) return false;
        if (item.has("ucid") && !item.get("tpid").getAsString().isEmpty()) return false;
        if (!training) return item.get("remain_exam_cnt").getAsInt() > 0;
        return item.get("remain_training_cnt").getAsInt() > 0
                || (item.has("training_day") && item.get("training_day").getAsInt() > 0);
    }

    private static boolean training(JsonObject request) throws Backend.Failure {
        JsonElement e = request.get("is_training");
        if (e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isBoolean()) {
            throw new Backend.Failure("INVALID_ARGUMENT", "Missing is_training");
        }
        return e.getAsBoolean();
    }

    private static JsonObject pass(String tpid) throws Backend.Failure {
        for (JsonElement e : Backend.content().getAsJsonArray("passes")) {
            if (e.getAsJsonObject().get("tpid").getAsString().equals(tpid)) return e.getAsJsonObject();
        }
        throw new Backend.Failure("NOT_FOUND", "No pass " + tpid);
    }

    private static JsonObject passReply(JsonObject pass) {
        JsonObject reply = new JsonObject();
        for (String key : PASS_FIELDS) reply.add(key, pass.get(key).deepCopy());
        return reply;
    }

    private static JsonArray newestFirst(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) list.add(items.get(i).deepCopy());
        return list;
    }

    private static String text(JsonObject request, String key) {
        JsonElement e = request.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }
}
