package topic.remote.source;

import f.b.a.d.n.i_2;

public interface TopicSource {
    /**
     * The task's string result is returned unparsed to callers.
     */
    i_2<String> fetchTopic();

}
