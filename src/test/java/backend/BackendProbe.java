package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test code's view of what the in-process backend holds, and its test-only seam for coupon codes. */
public final class BackendProbe {
    private BackendProbe() {
    }

    /** The account of uid, null if the backend holds none. */
    public static synchronized JsonObject account(String uid) {
        for (Map.Entry<String, UserState> e : accounts()) {
            if (e.getKey().equals(uid)) {
                UserState u = e.getValue();
                JsonObject a = new JsonObject();
                a.addProperty("display_name", u.displayName);
                a.addProperty("photo_url", u.photoUrl);
                a.addProperty("email", u.email);
                return a;
            }
        }
        return null;
    }

    /** The last status reported for each pass order of uid. */
    public static synchronized Map<String, String> orders(String uid) {
        return new java.util.HashMap<>(Backend.user(uid).orderStatus);
    }

    /** The passes uid holds (purchases), by tpid. */
    public static synchronized List<String> purchases(String uid) {
        List<String> tpids = new ArrayList<>();
        for (JsonObject p : Backend.user(uid).purchases) tpids.add(p.get("tpid").getAsString());
        return tpids;
    }

    public static synchronized int coupons(String uid) {
        return Backend.user(uid).coupons.size();
    }

    public static void addCouponCode(String code, JsonObject coupon) {
        PassHandlers.addCouponCode(code, coupon);
    }

    private static Iterable<Map.Entry<String, UserState>> accounts() {
        try {
            java.lang.reflect.Field f = Backend.class.getDeclaredField("USERS");
            f.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, UserState> users = (Map<String, UserState>) f.get(null);
            return users.entrySet();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
