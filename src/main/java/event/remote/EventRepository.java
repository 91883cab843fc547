/*
 * Forwards event fetches to an EventSource; getInstance lazily builds one shared repository over
 * the shared source, and the constructor lets another source be injected.
 */
package event.remote;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import event.remote.source.EventSource;
import event.remote.source.EventSourceImpl;

public class EventRepository {

    private static EventRepository instance;
    private final EventSource source;

    public EventRepository(EventSource source) {
        // A null source is rejected at construction rather than on the first fetch.
        this.source = Preconditions.checkNotNull(source);
    }

    public static EventRepository getInstance() {
        if (instance == null) {
            instance = new EventRepository(EventSourceImpl.getInstance());
        }
        return instance;
    }

    public Task<String> fetchEvents() {
        return source.fetchEvents();
    }

}
