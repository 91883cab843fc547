package app.exam.data;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.exam.remote2.ExamRemoteApi;
import app.exam.remote2.ExamRemoteApiImpl;

/** The {@link #getInstance() singleton} repository to handle exam data. */
public class ExamRepository {

  private static ExamRepository instance;
  private final ExamRemoteApi api;

  /** Initializes this repository with api. */
  public ExamRepository(ExamRemoteApi api) {
    // A null api fails here with NullPointerException rather than on the first fetch.
    Preconditions.checkNotNull(api);
    this.api = api;
  }

  /** Gets the instance of singleton {@link ExamRepository}. */
  public static ExamRepository getInstance() {
    // Created on first use around the ExamRemoteApiImpl singleton. The public constructor lets
    // another ExamRemoteApi be supplied instead.
    if (instance == null) {
      instance = new ExamRepository(ExamRemoteApiImpl.getInstance());
    }
    return instance;
  }

  /** Fetches exam date slots. */
  public Task<String> fetchSlots(String restid, int year, int month, int date) {
    // Arguments are passed through unchanged and are not checked here.
    return api.fetchSlots(restid, year, month, date);
  }

  /** Reserves exam. */
  public Task<String> reserveExam(String uesid, String restid, int year, int month, int date) {
    return api.reserveExam(uesid, restid, year, month, date);
  }

  /** Fetches exam info. */
  public Task<String> fetchExamInfo(String uesid) {
    return api.fetchExamInfo(uesid);
  }

  /** Fetches the regions info. */
  public Task<String> fetchRegions() {
    return api.fetchRegions();
  }
}
