package com.pelrilio.opicup.common.util;

import com.google.android.gms.tasks.Task;

/**
 * The remote sources keep a request's task and hand it to later callers, except a task that has
 * failed: that one is sent again instead.
 */
public final class CachedTask {

    private CachedTask() {
    }

    /** True for a task that has completed without success; false for none, or one still running or succeeded. */
    public static boolean failed(Task<?> task) {
        return task != null && task.isComplete() && !task.isSuccessful();
    }
}
