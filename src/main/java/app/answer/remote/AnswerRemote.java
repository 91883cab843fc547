/*
 * Asynchronous calls to save, update, delete and read answers and topics; every method returns a
 * Task<String> the caller listens on.
 */
package app.answer.remote;

import com.google.android.gms.tasks.Task;

import java.util.List;

public interface AnswerRemote {

    Task<String> updateAnswer(String usid, String originalTtid, String ttid, List<String> tagList, String content);

    Task<String> deleteAnswer(String usid, String ttid);

    Task<String> fetchSummary(String usid);

    Task<String> fetchTopics();

    Task<String> saveAnswer(String ttid, List<String> tagList, String content );
}
