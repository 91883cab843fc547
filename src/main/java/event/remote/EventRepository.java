package event.remote;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;
import event.remote.source.EventSource;
import event.remote.source.EventSourceImpl;

public class EventRepository {

    private static EventRepository instance;
    private final EventSource source;

    public EventRepository(EventSource source) {
        this.source = m_2.n(source);
    }

    /**
     * Lazy singleton without locking; the first call binds it to EventSourceImpl's shared
     * instance.
     */
    public static EventRepository getInstance() {
        if (instance == null) {
            instance = new EventRepository(EventSourceImpl.getInstance());
        }
        return instance;
    }

    public i_2<String> fetchEvents() {
        return source.fetchEvents();
    }

}
