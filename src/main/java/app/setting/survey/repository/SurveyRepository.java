/*
 * Forwards survey submissions and fetches unchanged to a SurveySource, with fetchSurvey mapping to
 * the source's fetchSurveyItems. getInstance gives one shared repository backed by
 * SurveyRemoteSource.
 */
package app.setting.survey.repository;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.setting.survey.repository.remote.SurveyRemoteSource;
import app.setting.survey.repository.remote.SurveySource;

import java.util.List;

public class SurveyRepository {
    private static SurveyRepository instance = null;
    private final SurveySource source;

    public SurveyRepository(SurveySource source) {
        // checkNotNull throws NullPointerException for a null source, so the field is never null.
        this.source = Preconditions.checkNotNull(source);
    }

    public static SurveyRepository getInstance() {
        if (instance == null) {
            instance = new SurveyRepository(SurveyRemoteSource.getInstance());
        }
        return instance;
    }

    public Task<String> submitAnswers(List<String> answerList){
        return this.source.submitAnswers(answerList);
    }

    public Task<String> fetchSurvey() {
        return this.source.fetchSurveyItems();
    }
}
