package app.exam.remote;

import f.b.a.d.n.i_2;

import java.util.List;

/**
 * Each call sends one request and yields the response as text, which the caller parses.
 */
public interface ExamRemote {


    i_2<String> loadQuestionInfo(String cid);
    
    i_2<String> loadItemInfo(String itemType, String itemId);

    i_2<String> submitSpeech(String aid_set, String dataUrl, boolean isFinal, List<String> cid_list);

}
