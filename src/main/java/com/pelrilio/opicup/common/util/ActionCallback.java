package com.pelrilio.opicup.common.util;

/**
 * A callback with no arguments: the player and the script home tell each other that an action is done.
 */
public interface ActionCallback {
    void onAction();
}
