/*
 * Sends a question and fetches the question list, each as a string.
 */
package app.setting.qna.data.remote;

import com.google.android.gms.tasks.Task;

public interface QnaApi {
    Task<String> askQuestion(String category, String content);
    Task<String> fetchAskList();
}
