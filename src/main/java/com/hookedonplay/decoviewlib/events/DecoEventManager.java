package com.hookedonplay.decoviewlib.events;

import android.os.Handler;

/**
 * Holds a handler whose pending callbacks and messages can be cleared.
 */
public class DecoEventManager {

    private final Handler mHandler = new Handler();

    public DecoEventManager(EventManagerListener listener) {
    }

    public void resetEvents() {
        // A null token removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface EventManagerListener {

    }
}
