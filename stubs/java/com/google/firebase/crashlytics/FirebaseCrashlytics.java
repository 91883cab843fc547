/* Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics): nothing is
 * reported anywhere; the log lines and the user id go to the Android log (tag "Crashlytics"). */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("Crashlytics", message);
    }

    public void setUserId(String id) {
        Log.i("Crashlytics", "user id: " + id);
    }
}
