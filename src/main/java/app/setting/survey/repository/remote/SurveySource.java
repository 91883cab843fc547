package app.setting.survey.repository.remote;

import f.b.a.d.n.i_2;

import java.util.List;

/**
 * Both calls resolve to the raw JSON string returned by the survey server function.
 */
public interface SurveySource {
    i_2<String> submitAnswers(List<String>answerList);

    i_2<String> fetchSurveyItems();
}
