package app.setting.survey.repository;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;
import app.setting.survey.repository.remote.SurveyRemoteSource;
import app.setting.survey.repository.remote.SurveySource;

import java.util.List;

/**
 * Pass-through to a SurveySource. getInstance wires the remote source, and the constructor accepts
 * any other source. fetchSurvey maps to fetchSurveyItems.
 */
public class SurveyRepository {
    private static SurveyRepository instance = null;
    private final SurveySource source;

    public SurveyRepository(SurveySource source) {
        this.source = m_2.n(source);
    }

    public static SurveyRepository getInstance() {
        if (instance == null) {
            instance = new SurveyRepository(SurveyRemoteSource.getInstance());
        }
        return instance;
    }

    public i_2<String> submitAnswers(List<String> answerList){
        return this.source.submitAnswers(answerList);
    }

    public i_2<String> fetchSurvey() {
        return this.source.fetchSurveyItems();
    }
}
