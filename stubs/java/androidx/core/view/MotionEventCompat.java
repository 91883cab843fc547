/* Stand-in for androidx.core.view.MotionEventCompat (AndroidX): the framework call it wraps. */
package androidx.core.view;

import android.view.MotionEvent;

public final class MotionEventCompat {
    private MotionEventCompat() {
    }

    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }
}
