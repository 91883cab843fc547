package event.remote.source;

import f.b.a.d.n.i_2;

public interface EventSource {
    /**
     * The task's string result is parsed as JSON by EventPresenter.
     */
    i_2<String> fetchEvents();
}
