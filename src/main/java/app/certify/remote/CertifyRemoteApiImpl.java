/*
 * Sends certification requests as Firebase callable functions and turns each reply's data into a
 * string. fetchCertifyStatus keeps its task in cachedStatus so repeated calls share one request.
 * submitCertification and resetCertification clear that field before sending, and setCachedStatus
 * lets other code do the same, so the next status fetch asks the server again. The locale read at
 * construction is sent with every request.
 */
package app.certify.remote;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.CachedTask;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class CertifyRemoteApiImpl implements CertifyRemoteApi {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static CertifyRemoteApiImpl instance;
    private FirebaseFunctions functions;
    /**
     * Holds the last status task, pending or finished; null means the next fetchCertifyStatus
     * sends a new request.
     */
    private Task<String> cachedStatus;
    /**
     * Read once from TokenStore in the constructor and not read again by this class, so every
     * request carries that value.
     */
    String locale;

    public static CertifyRemoteApiImpl getInstance() {
        if (instance == null) {
            instance = new CertifyRemoteApiImpl();
        }
        return instance;
    }

    public CertifyRemoteApiImpl() {
        locale = TokenStore.getInstance().getLanguage();
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    @Override
    public Task<String> submitCertification(String uesid, String grade, String certifyPhoto) {
        Map<String, Object> data = new HashMap<>();
        data.put("uesid", uesid);
        data.put("grade", grade);
        data.put("certify_photo", certifyPhoto);
        data.put("locale", locale);

        // Cleared before the call is sent and whatever its outcome, so a status fetched before
        // submission is not reused afterwards.
        cachedStatus = null;
        return functions.getHttpsCallable(FunctionNames.SUBMIT_CERTIFICATION)
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                // getResult throws if the call failed, so the returned task fails
                                // with that error instead of producing a string.
                                return task.getResult().getData().toString();
                            }
                        });
    }

    @Override
    public Task<String> resetCertification(String uesid) {
        Map<String, Object> data = new HashMap<>();
        data.put("uesid", uesid);
        data.put("locale", locale);


        // Same reset as in submitCertification: the next status fetch goes to the server.
        cachedStatus = null;
            return functions.getHttpsCallable(FunctionNames.RESET_CERTIFICATION)
                    .call(data)
                    .continueWith(
                            new Continuation<HttpsCallableResult, String>() {
                                @Override
                                public String then(Task<HttpsCallableResult> task) throws Exception {
                                    return task.getResult().getData().toString();
                                }
                            });
    }

    @Override
    public Task<String> fetchCertifyStatus() {
        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);
        // Only the first call after a reset sends the request. Later calls share that task,
        // unless it has failed, in which case a new request is sent.
        if (cachedStatus == null || CachedTask.failed(cachedStatus)) {
            cachedStatus =
                    functions.getHttpsCallable(FunctionNames.FETCH_CERTIFY_STATUS)
                            .call(data)
                            .continueWith(
                                    new Continuation<HttpsCallableResult, String>() {
                                        @Override
                                        public String then(Task<HttpsCallableResult> task) throws Exception {
                                            return task.getResult().getData().toString();
                                        }
                                    });
        }
        return cachedStatus;
    }

    /**
     * Passing null forces the next fetchCertifyStatus to send a request; ExamRemoteApiImpl does
     * this when reserving an exam or fetching slots.
     */
    public void setCachedStatus(Task<String> cachedResult) {
        this.cachedStatus = cachedResult;
    }
}
