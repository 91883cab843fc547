/*
 * Forwards topic fetches to a TopicSource; getInstance lazily builds one shared repository over
 * the shared source, and the constructor lets another source be injected.
 */
package topic.remote;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import topic.remote.source.TopicSource;
import topic.remote.source.TopicSourceImpl;

public class TopicRepository {

    private static TopicRepository instance;
    private final TopicSource source;

    public TopicRepository(TopicSource source) {
        // A null source is rejected immediately instead of failing on the first fetch.
        this.source = Preconditions.checkNotNull(source);
    }

    public static TopicRepository getInstance() {
        if (instance == null) {
            instance = new TopicRepository(TopicSourceImpl.getInstance());
        }
        return instance;
    }

    public Task<String> fetchTopic() {
        return source.fetchTopic();
    }
}
