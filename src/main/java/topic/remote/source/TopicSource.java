/*
 * Supplies topic data as an asynchronous task yielding a string.
 */
package topic.remote.source;

import com.google.android.gms.tasks.Task;

public interface TopicSource {
    Task<String> fetchTopic();

}
