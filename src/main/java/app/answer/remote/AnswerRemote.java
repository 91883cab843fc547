package app.answer.remote;

import f.b.a.d.n.i_2;

import java.util.List;

/**
 * Every call yields the response text. In AnswerRemoteImpl the write calls also clear cached
 * reads.
 */
public interface AnswerRemote {

    i_2<String> updateAnswer(String cid, String ttid, String usid, List<String> tagList, String content);

    i_2<String> deleteAnswer(String ttid, String usid);

    i_2<String> fetchSummary(String ttid);

    i_2<String> fetchTopics();

    i_2<String> saveAnswer(String ttid, List<String> tagList, String content );
}
