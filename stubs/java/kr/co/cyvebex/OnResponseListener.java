/* Stand-in for the response listener of the Cyvebex payment SDK's web view (its published name is
 * not known; the app's code has it under a short name): the payment page's events, each with the
 * event's data as JSON text. */
package kr.co.cyvebex;

public interface OnResponseListener {
    void onClose(String data);

    void onDone(String data);

    void onReady(String data);

    void onError(String data);

    void onCancel(String data);

    void onConfirm(String data);
}
