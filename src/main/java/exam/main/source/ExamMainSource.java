/*
 * Four asynchronous requests for exam main screen data, each yielding a string.
 */
package exam.main.source;

import com.google.android.gms.tasks.Task;

public interface ExamMainSource {
  Task<String> getMainData();

  Task<String> getTrainingData(boolean isTraining);

  Task<String> getExamList(int page, String order);

  Task<String> getSurveyData(boolean isTraining);
}
