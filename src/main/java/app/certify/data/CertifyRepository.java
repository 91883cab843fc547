package app.certify.data;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.certify.remote.CertifyRemoteApi;
import app.certify.remote.CertifyRemoteApiImpl;

/** The {@link #getInstance() singleton} repository to handle certification data. */
public class CertifyRepository {

  private static CertifyRepository instance;
  private final CertifyRemoteApi api;

  /** Initializes this repository with api. */
  public CertifyRepository(CertifyRemoteApi api) {
    // A null api fails here with NullPointerException.
    Preconditions.checkNotNull(api);
    this.api = api;
  }

  /** Gets the instance of singleton {@link CertifyRepository}. */
  public static CertifyRepository getInstance() {
    // Created on first use around the CertifyRemoteApiImpl singleton, which ExamRemoteApiImpl also
    // reaches to clear the cached status.
    if (instance == null) {
      instance = new CertifyRepository(CertifyRemoteApiImpl.getInstance());
    }
    return instance;
  }

  /** Submits the certification with the given uesid, grade and photo. */
  public Task<String> submitCertification(String uesid, String grade, String certifyPhoto) {
    return api.submitCertification(uesid, grade, certifyPhoto);
  }

  /** Fetches the certification status of the user. */
  public Task<String> fetchCertifyStatus() {
    // May return a cached task. Submitting or resetting clears it first.
    return api.fetchCertifyStatus();
  }

  /** Resets the certification status of the user */
  public Task<String> resetCertification(String uesid) {
    return api.resetCertification(uesid);
  }
}
