package app.score.api;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;
import exam.main.source.ExamMainSource;
import exam.main.source.ExamMainSourceImpl;

/**
 * Maps score requests onto ExamMainSource. getInstance lazily creates one shared instance.
 */
public class ScoreRepository {

    private final ExamMainSource api;

    public ScoreRepository(ExamMainSource examMainSource) {
        m_2.n(examMainSource);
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
     * fetchRecent reads survey data and fetchHistory reads training data. init is passed through
     * unchanged.
     */
    public i_2<String> fetchRecent(boolean init) {
        return api.getSurveyData(init);
    }

    public i_2<String> fetchHistory(boolean init) {
        return api.getTrainingData(init);
    }

    public i_2<String> fetchLatest() {
        return api.getMainData();
    }

    /**
     * index and targetEid go to getExamList as given.
     */
    public i_2<String> fetchByIndex(int index, String targetEid) {
        return api.getExamList(index, targetEid);

    }
}
