package com.pelrilio.opicup.common.util;

/**
 * Called when a result, such as the next page of a list, has arrived.
 */
public interface ResultCallback {
    void onResult();
}
