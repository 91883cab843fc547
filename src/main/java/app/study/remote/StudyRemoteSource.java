/*
 * Asynchronous source of one string result, read by StudyRepository.
 */
package app.study.remote;

import com.google.android.gms.tasks.Task;

public interface StudyRemoteSource {
    Task<String> fetch();
}
