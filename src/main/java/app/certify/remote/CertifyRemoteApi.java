/*
 * Declares the three certification calls, each returning a task that completes with a string
 * result.
 */
package app.certify.remote;

import com.google.android.gms.tasks.Task;

public interface CertifyRemoteApi {

  Task<String> submitCertification(String uesid, String grade, String certifyPhoto);

  Task<String> resetCertification(String uesid);

  Task<String> fetchCertifyStatus();
}
