package exam.result.repository;

import app.exam.remote.ExamRemote;
import app.exam.remote.ExamRemoteImpl;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Singleton over ExamRemote. The default instance uses ExamRemoteImpl.
 */
public class ExamResultRepository {

  private static ExamResultRepository instance;

  public static ExamResultRepository getInstance() {
    if(instance == null) {
      instance = new ExamResultRepository(ExamRemoteImpl.getInstance());
    }
    return instance;
  }

  public ExamResultRepository(ExamRemote source){
    Preconditions.checkNotNull(source);
    this.source = source;
  }

  private final ExamRemote source;

  /**
   * Feedback for one question comes from loadItemInfo, keyed by exam code and question order.
   */
  public Task<String> fetchFeedback(String examCode, String questionOrder) {
    return source.loadItemInfo(examCode, questionOrder);
  }

  /**
   * The isDev flag and the base64 list are passed on unchanged.
   */
  public Task<String> submitAnswer(String examCode, String questionOrder, boolean isDev, List<String> bases64) {
    return source.submitSpeech(examCode,questionOrder,isDev,bases64);
  }

  /**
   * The score for a whole exam comes from loadQuestionInfo, keyed by exam code only.
   */
  public Task<String> fetchScore(String examCode) {
    return source.loadQuestionInfo(examCode);
  }
}
