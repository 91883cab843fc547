package com.hookedonplay.decoviewlib.c;

import android.os.Handler;

/**
 * Holds a handler whose pending callbacks and messages can be cleared.
 */
public class b {

    private final Handler a = new Handler();

    public b(a callback) {
    }

    public void a() {
        // A null token removes every pending callback and message on this handler.
        a.removeCallbacksAndMessages(null);
    }

    public interface a {

    }
}
