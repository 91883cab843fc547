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
   * The exam for one item (its type and id) comes from loadItemInfo.
   */
  public Task<String> fetchItemInfo(String itemType, String itemId) {
    return source.loadItemInfo(itemType, itemId);
  }

  /**
   * The isLast flag and the question id list are passed on unchanged.
   */
  public Task<String> submitAnswer(String qid, String speechData, boolean isLast, List<String> qidList) {
    return source.submitSpeech(qid,speechData,isLast,qidList);
  }

  /**
   * The questions of one set come from loadQuestionInfo, keyed by the set's cid.
   */
  public Task<String> fetchQuestionInfo(String cid) {
    return source.loadQuestionInfo(cid);
  }
}
