package com.pelrilio.opicup.common.util;

import android.app.Activity;
import android.widget.Toast;

import com.pelrilio.opicup.R;

/**
 * The first back press tells the user to press again; a second press within two seconds leaves the app.
 */
public class BackPressExitHandler {

    private static final long EXIT_WINDOW_MILLIS = 2000;

    private final Activity activity;
    private long lastPressedAt;

    public BackPressExitHandler(Activity activity) {
        this.activity = activity;
    }

    public void onBackPressed() {
        long now = System.currentTimeMillis();
        if (lastPressedAt > 0 && now - lastPressedAt <= EXIT_WINDOW_MILLIS) {
            activity.finishAffinity();
            return;
        }
        lastPressedAt = now;
        Toast.makeText(activity, activity.getString(R.string.common_back_press_exit), Toast.LENGTH_SHORT).show();
    }
}
