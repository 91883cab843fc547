/*
 * Contract for exam calls: load a question, load an item's info and submit speech data, each
 * returning a Task<String>.
 */
package app.exam.remote;

import com.google.android.gms.tasks.Task;

import java.util.List;

public interface ExamRemote {


    Task<String> loadQuestionInfo(String cid);
    
    Task<String> loadItemInfo(String itemType, String itemId);

    Task<String> submitSpeech(String qid, String speechData, boolean isLast, List<String> qidList);

}
