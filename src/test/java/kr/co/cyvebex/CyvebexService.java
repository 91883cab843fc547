package kr.co.cyvebex;

import com.google.firebase.auth.FirebaseAuth;

import backend.BackendProbe;

/** Test code's seam into the Cyvebex web view stand-in: the payment service takes the next payment page's payment. */
public final class CyvebexService {
    private static int receipts;

    private CyvebexService() {
    }

    /** The next payment page loaded is paid for pass tpid by the signed-in user; the service confirms the receipt to the backend. */
    public static void payNextPage(String tpid) {
        String receiptId = "cyvebex-receipt-" + (++receipts);
        BackendProbe.paid(FirebaseAuth.getInstance().getUid(), tpid, receiptId);
        CyvebexWebView.paidReceipt = receiptId;
    }
}
