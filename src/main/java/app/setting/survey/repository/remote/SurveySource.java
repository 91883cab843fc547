/*
 * Contract for submitting survey answers and fetching the survey items.
 */
package app.setting.survey.repository.remote;

import com.google.android.gms.tasks.Task;

import java.util.List;

public interface SurveySource {
    Task<String> submitAnswers(List<String>answerList);

    Task<String> fetchSurveyItems();
}
