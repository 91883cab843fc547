package app.answer.model;

import app.answer.remote.AnswerRemote;
import app.answer.remote.AnswerRemoteImpl;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;

import java.util.List;

/**
 * Thin pass-through to AnswerRemote. Reads are cached and writes clear those caches inside
 * AnswerRemoteImpl, not here.
 */
public class AnswerService {

    private final AnswerRemote remote;
    private static AnswerService instance;

    public AnswerService(AnswerRemote remote) {
        this.remote = m_2.n(remote);
    }

    public static AnswerService getInstance() {
        if (instance == null) {
            instance = new AnswerService(AnswerRemoteImpl.getInstance());
        }
        return instance;
    }
    public i_2<String> saveAnswer(String ttid, List<String> tagList, String content) {
        return remote.saveAnswer(ttid, tagList, content);
    }

    public i_2<String> updateAnswer(String cid, String ttid, String usid, List<String> tagList, String content) {
        return remote.updateAnswer(cid, ttid, usid, tagList, content);
    }

    public i_2<String> fetchTopics() {
        return remote.fetchTopics();
    }

    public i_2<String> fetchSummary(String ttid) {
        return remote.fetchSummary(ttid);
    }

    public i_2<String> deleteAnswer(String ttid, String usid) {
        return remote.deleteAnswer(ttid, usid);
    }
}
