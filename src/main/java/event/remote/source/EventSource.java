/*
 * Supplies the raw event data as an asynchronous task yielding a string.
 */
package event.remote.source;

import com.google.android.gms.tasks.Task;

public interface EventSource {
    Task<String> fetchEvents();
}
