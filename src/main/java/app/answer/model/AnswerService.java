/*
 * Thin pass-through over an AnswerRemote: every method forwards its arguments unchanged and
 * returns the remote's Task, so any caching belongs to the remote. getInstance lazily creates one
 * shared service over AnswerRemoteImpl.getInstance(). The public constructor accepts another
 * remote and throws NullPointerException through Preconditions.checkNotNull when given null.
 */
package app.answer.model;

import app.answer.remote.AnswerRemote;
import app.answer.remote.AnswerRemoteImpl;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;

import java.util.List;

public class AnswerService {

    private final AnswerRemote remote;
    private static AnswerService instance;

    public AnswerService(AnswerRemote remote) {
        this.remote = Preconditions.checkNotNull(remote);
    }

    public static AnswerService getInstance() {
        if (instance == null) {
            instance = new AnswerService(AnswerRemoteImpl.getInstance());
        }
        return instance;
    }
    /**
     * Saving takes only ttid, tags and content; unlike update and delete, it sends no usid.
     */
    public Task<String> saveAnswer(String ttid, List<String> tagList, String content) {
        return remote.saveAnswer(ttid, tagList, content);
    }

    public Task<String> updateAnswer(String usid, String originalTtid, String ttid, List<String> tagList, String content) {
        return remote.updateAnswer(usid, originalTtid, ttid, tagList, content);
    }

    public Task<String> fetchTopics() {
        return remote.fetchTopics();
    }

    public Task<String> fetchSummary(String usid) {
        return remote.fetchSummary(usid);
    }

    public Task<String> deleteAnswer(String usid, String ttid) {
        return remote.deleteAnswer(usid, ttid);
    }
}
