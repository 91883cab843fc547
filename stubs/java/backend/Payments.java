/* Part of the in-process backend (stand-in for the app's server): the way the payment stand-ins
 * (Play Billing's BillingClient, the Cyvebex payment web view) tell the server that a purchase was
 * paid, as a store or payment service confirms a payment to the seller's server. Both answer unpaid
 * outside tests, so nothing reaches this outside test code. The receipt is kept for the user until
 * the app claims it (PassHandlers: VERIFY_RECEIPT with its receipt id, or FETCH_PASS_DETAIL /
 * UPDATE_PASS_STATUS "purchased" for the pass), which grants the pass once. */
package backend;

public final class Payments {
    private Payments() {
    }

    /** The user uid paid for pass tpid; receiptId names the payment (Play: the purchase token). */
    public static void paid(String uid, String tpid, String receiptId) {
        if (uid == null) throw new IllegalStateException("A payment needs a signed-in user");
        synchronized (Backend.class) {
            Backend.user(uid).paidReceipts.put(receiptId, tpid);
        }
    }
}
