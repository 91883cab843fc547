/* Stand-in for kr.co.cyvebex.CyvebexWebView, the Cyvebex payment SDK's web view: a plain WebView
 * that tells its OnResponseListener how the payment on the loaded page ended. It answers unpaid:
 * after a page loads it reports cancel. Only test code can make it pay (payNextPage), and then it
 * does what the payment service does on a paid payment: the service confirms the receipt to the
 * app's server (backend.Payments.paid) and the view reports done with the receipt id. */
package kr.co.cyvebex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.firebase.auth.FirebaseAuth;

public class CyvebexWebView extends WebView {
    private static String paidTpid;
    private static int receipts;
    private OnResponseListener listener;

    public CyvebexWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** For tests only: the next payment page loaded is paid, for the pass tpid. */
    public static void payNextPage(String tpid) {
        paidTpid = tpid;
    }

    public void setOnResponseListener(OnResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        if (url.startsWith("javascript:")) return;
        final String tpid = paidTpid;
        paidTpid = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (tpid == null) {
                listener.onCancel("{\"action\":\"CyvebexCancel\"}");
                return;
            }
            String receiptId = "cyvebex-receipt-" + (++receipts);
            backend.Payments.paid(FirebaseAuth.getInstance().getUid(), tpid, receiptId);
            listener.onDone("{\"receipt_id\":\"" + receiptId + "\"}");
        });
    }
}
