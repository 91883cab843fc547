package topic.remote;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;
import topic.remote.source.TopicSource;
import topic.remote.source.TopicSourceImpl;

public class TopicRepository {

    private static TopicRepository instance;
    private final TopicSource source;

    public TopicRepository(TopicSource source) {
        this.source = m_2.n(source);
    }

    /**
     * Lazy singleton without locking; the first call binds it to TopicSourceImpl's shared
     * instance.
     */
    public static TopicRepository getInstance() {
        if (instance == null) {
            instance = new TopicRepository(TopicSourceImpl.getInstance());
        }
        return instance;
    }

    public i_2<String> fetchTopic() {
        return source.fetchTopic();
    }
}
