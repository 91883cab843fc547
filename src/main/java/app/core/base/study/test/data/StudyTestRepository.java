package app.core.base.study.test.data;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.exam.remote.ExamRemote;
import app.exam.remote.ExamRemoteImpl;

import java.util.Collections;

/**
 * Uploads an AI-training recording through the speech call the exam uses. A training's qid is its
 * bqid alone (no "-"), and it is the only question of its set, so it is also the last one.
 */
public class StudyTestRepository {
    private static StudyTestRepository sharedInstance = null;

    public static StudyTestRepository getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new StudyTestRepository(ExamRemoteImpl.getInstance());
        }
        return sharedInstance;
    }

    private final ExamRemote source;

    public StudyTestRepository(ExamRemote source) {
        Preconditions.checkNotNull(source);
        this.source = source;
    }

    /**
     * speechData is the Base64 WAV. The reply is {aid, score, comment}.
     */
    public Task<String> uploadRecording(String bqid, String speechData) {
        return source.submitSpeech(bqid, speechData, true, Collections.singletonList(bqid));
    }
}
