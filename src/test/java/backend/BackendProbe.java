package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test code's view of what the in-process backend holds for a user, and its payment and coupon-code seams. */
public final class BackendProbe {
    private BackendProbe() {
    }

    /** The profile held for uid; null once the account is gone (every test account has a name). */
    public static synchronized JsonObject account(String uid) {
        if (Backend.displayName(uid) == null) return null;
        UserState u = Backend.user(uid);
        JsonObject a = new JsonObject();
        a.addProperty("display_name", u.displayName);
        a.addProperty("photo_url", u.photoUrl);
        a.addProperty("email", u.email);
        return a;
    }

    /** The last status reported for each pass order of uid. */
    public static synchronized Map<String, String> orders(String uid) {
        return new HashMap<>(Backend.user(uid).orderStatus);
    }

    /** The passes uid holds (its purchases), by tpid. */
    public static synchronized List<String> purchases(String uid) {
        List<String> tpids = new ArrayList<>();
        for (JsonObject p : Backend.user(uid).purchases) tpids.add(p.get("tpid").getAsString());
        return tpids;
    }

    public static synchronized int coupons(String uid) {
        return Backend.user(uid).coupons.size();
    }

    /** The test-only payment seam: a store or payment service confirms that uid paid for pass tpid. */
    public static void paid(String uid, String tpid, String receiptId) {
        Payments.paid(uid, tpid, receiptId);
    }

    /** The test-only coupon-code seam: code becomes registrable once, giving that coupon. */
    public static void addCouponCode(String code, JsonObject coupon) {
        PassHandlers.addCouponCode(code, coupon);
    }
}
