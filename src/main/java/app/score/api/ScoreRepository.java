/*
 * Delegates score and exam-list requests to an ExamMainSource and returns each source Task
 * unchanged. getInstance lazily builds one shared repository over ExamMainSourceImpl, and the
 * constructor rejects a null source.
 */
package app.score.api;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import exam.main.source.ExamMainSource;
import exam.main.source.ExamMainSourceImpl;

public class ScoreRepository {

    private final ExamMainSource api;

    public ScoreRepository(ExamMainSource examMainSource) {
        Preconditions.checkNotNull(examMainSource);
        api = examMainSource;
    }

    private static ScoreRepository instance;

    public static ScoreRepository getInstance() {
        if (instance == null) {
            instance = new ScoreRepository(ExamMainSourceImpl.getInstance());
        }
        return instance;
    }

    /**
     * init is passed through unchanged.
     */
    public Task<String> fetchSurveyData(boolean init) {
        return api.getSurveyData(init);
    }

    /**
     * Same pass-through as fetchSurveyData, but for training data.
     */
    public Task<String> fetchTrainingData(boolean init) {
        return api.getTrainingData(init);
    }

    /**
     * Takes no arguments and is backed by getMainData.
     */
    public Task<String> fetchLatest() {
        return api.getMainData();
    }

    /**
     * page and order go to getExamList as given.
     */
    public Task<String> fetchByIndex(int page, String order) {
        return api.getExamList(page, order);

    }
}
