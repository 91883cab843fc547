/* Part of the in-process backend (stand-in for the app's server): the payment side of a pass. A web
 * payment page (a pass's web_url) opens an order that the backend makes (openPage), as the page
 * does on the server before the user pays. Whether a payment was paid reaches the backend only
 * through paid, which is package-private: only test code placed in this package calls it
 * (src/test/java/backend/BackendProbe), standing for a store or payment service that confirms a
 * payment to the seller's server; the payment stand-ins themselves answer unpaid and confirm
 * nothing. The receipt is kept for the user until the app claims it (PassHandlers: VERIFY_RECEIPT
 * with its receipt id, or FETCH_PASS_DETAIL / UPDATE_PASS_STATUS "purchased" for the pass), which
 * grants the pass once. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Payments {
    private Payments() {
    }

    /** The user uid paid for pass tpid; receiptId names the payment (Play: the purchase token). */
    static void paid(String uid, String tpid, String receiptId) {
        if (uid == null) throw new IllegalStateException("A payment needs a signed-in user");
        synchronized (Backend.class) {
            Backend.user(uid).paidReceipts.put(receiptId, tpid);
        }
    }

    /**
     * The user uid opened the page at url (its query is left aside). On a pass's payment page
     * (web_url) the backend makes the page's order, kept as "open" for the user, and gives
     * {order_id, tpid}; any other page has no order and gives null.
     */
    public static JsonObject openPage(String uid, String url) {
        String page = url.split("\\?", 2)[0];
        synchronized (Backend.class) {
            for (JsonElement e : Backend.content().getAsJsonArray("passes")) {
                JsonObject pass = e.getAsJsonObject();
                if (page.isEmpty() || !pass.get("web_url").getAsString().equals(page)) continue;
                if (uid == null) throw new IllegalStateException("A payment page needs a signed-in user");
                String orderId = Backend.newId();
                Backend.user(uid).orderStatus.put(orderId, "open");
                JsonObject order = new JsonObject();
                order.addProperty("order_id", orderId);
                order.addProperty("tpid", pass.get("tpid").getAsString());
                return order;
            }
        }
        return null;
    }
}
