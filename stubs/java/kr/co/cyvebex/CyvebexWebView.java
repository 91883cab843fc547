/* Stand-in for kr.co.cyvebex.CyvebexWebView, the Cyvebex payment SDK's web view: a plain WebView
 * that tells its OnResponseListener how the payment on the loaded page ended. On a payment page
 * (a pass's web_url) it does what that page does: the page's order is made by the backend
 * (backend.Payments.openPage), the page posts {"action": "CyvebexStart", order_id, tpid} through
 * the app's JavaScript bridge (Cyvebex_android.setMessage), and the payment ends unpaid: the view
 * reports cancel. Other pages (events and the like) report nothing. Only test code can make a page
 * pay, by setting the package-private field paidReceipt from test code placed in this package,
 * which also confirms that receipt to the backend as the payment service does; the view then
 * reports done with the receipt id. */
package kr.co.cyvebex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import backend.Payments;

public class CyvebexWebView extends WebView {
    /** Set only by tests: the receipt of the next payment page's payment; null: unpaid. */
    static String paidReceipt;
    private final Map<String, Object> bridges = new HashMap<>();
    private OnResponseListener listener;

    public CyvebexWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResponseListener(OnResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        bridges.put(name, object);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        if (url.startsWith("javascript:")) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonObject order = Payments.openPage(FirebaseAuth.getInstance().getUid(), url);
            if (order == null) return;
            final String receipt = paidReceipt;
            paidReceipt = null;
            JsonObject start = new JsonObject();
            start.addProperty("action", "CyvebexStart");
            start.add("order_id", order.get("order_id"));
            start.add("tpid", order.get("tpid"));
            script("Cyvebex_android", "setMessage", start.toString());
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) return;
                if (receipt == null) {
                    listener.onCancel("{\"action\":\"CyvebexCancel\"}");
                    return;
                }
                listener.onDone("{\"receipt_id\":\"" + receipt + "\"}");
            });
        });
    }

    /** The page's script calling bridge.method(message): the app's @JavascriptInterface method of that name. */
    private void script(String bridge, String method, String message) {
        Object object = bridges.get(bridge);
        if (object == null) return;
        try {
            Method m = object.getClass().getMethod(method, String.class);
            if (!m.isAnnotationPresent(JavascriptInterface.class)) return;
            m.setAccessible(true);
            m.invoke(object, message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
