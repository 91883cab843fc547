package app.exam.remote2;

import com.google.android.gms.tasks.Task;

/**
 * Interface for classes that provide exam data. Implementation should not assume if the underlying
 * source is Firebase functions or other source.
 */
public interface ExamRemoteApi {

  /**
   * Every method returns a task whose result is the response as a string.
   */
  Task<String> fetchRegions();

  Task<String> fetchExamInfo(String uesid);

  Task<String> reserveExam(String uesid, String restid, int year, int month, int date);

  Task<String> fetchSlots(String restid, int year, int month, int date);
}
