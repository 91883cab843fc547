/*
 * Asynchronous lookup that yields the result text for one aid.
 */
package exam.aid.source;

import com.google.android.gms.tasks.Task;

public interface AidSource {
  Task<String> fetchAid(String aid);
}
