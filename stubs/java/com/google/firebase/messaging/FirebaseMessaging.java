/* Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging): no push
 * service here; the auto-init switch is only logged. */
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        Log.i("FirebaseMessaging", "auto init enabled: " + enabled);
    }
}
