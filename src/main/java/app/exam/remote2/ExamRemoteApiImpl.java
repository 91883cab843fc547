/*
 * Sends exam requests for regions, exam info, reservation and slots as Firebase callable functions
 * and returns each reply's data as a string. Regions are cached in one task and exam info in a map
 * keyed by uesid, and a failed request removes its entry so the next call retries. Reserving an
 * exam drops the cached info for that uesid. Both reserving and fetching slots clear the
 * certification status cache in CertifyRemoteApiImpl, so the next status fetch goes to the server.
 */
package app.exam.remote2;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import app.certify.remote.CertifyRemoteApiImpl;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class ExamRemoteApiImpl implements ExamRemoteApi {

    private static ExamRemoteApiImpl instance;
    private FirebaseFunctions functions;
    /**
     * Task of the first regions request; null before the first call and again after that request
     * fails.
     */
    private Task<String> cachedRegions;
    String locale;

    /**
     * Maps each uesid to its exam info task, pending or finished. An entry leaves the map only
     * when its request fails or when that uesid reserves an exam.
     */
    private Map<String, Task<String>> examInfoCache = new HashMap<>();

    public static ExamRemoteApiImpl getInstance() {
        if (instance == null) {
            instance = new ExamRemoteApiImpl();
        }
        return instance;
    }

    public ExamRemoteApiImpl() {
        locale = TokenStore.getInstance().getLanguage();
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }
    @Override
    public Task<String> fetchRegions() {
        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);
        // The first successful task is kept and returned on every later call. A failed task is
        // dropped so the next call sends the request again.
        if (cachedRegions == null) {
            cachedRegions =
                    functions.getHttpsCallable(FunctionNames.FETCH_REGIONS)
                            .call(data)
                            .continueWith(
                                    new Continuation<HttpsCallableResult, String>() {
                                        @Override
                                        public String then(Task<HttpsCallableResult> task) throws Exception {
                                            // cachedRegions still holds this task here, so
                                            // clearing it makes the next fetchRegions send a new
                                            // request; getResult below then throws and fails the
                                            // returned task.
                                            if (!task.isSuccessful()) {
                                                cachedRegions = null;
                                            }
                                            return task.getResult().getData().toString();
                                        }
                                    });
        }
        return cachedRegions;
    }

    @Override
    public Task<String> fetchExamInfo(String uesid) {
        Map<String, Object> data = new HashMap<>();
        data.put("uesid", uesid);
        data.put("locale", locale);

        // A cached task is returned even while still pending, so several callers may receive the
        // same task object.
        if (examInfoCache.containsKey(uesid)){
            return examInfoCache.get(uesid);
        }

        Task<String> result =
                functions.getHttpsCallable(FunctionNames.FETCH_EXAM_INFO)
                        .call(data)
                        .continueWith(
                                new Continuation<HttpsCallableResult, String>() {
                                    @Override
                                    public String then(Task<HttpsCallableResult> task) throws Exception {
                                        if (!task.isSuccessful()) {
                                            // Removes the failed entry so the next fetchExamInfo
                                            // for this uesid sends a new request; getResult below
                                            // then throws and fails the returned task.
                                            examInfoCache.remove(uesid);
                                        }
                                        return task.getResult().getData().toString();
                                    }
                                });

        // Stored before the call completes, so calls for the same uesid made while it runs share
        // this task. A failed task is removed once it completes.
        examInfoCache.put(uesid, result);

        return result;
    }

    @Override
    public Task<String> reserveExam(String uesid, String restid, int year, int month, int date) {
        Map<String, Object> data = new HashMap<>();
        data.put("uesid", uesid);
        data.put("restid", restid);
        // The date is sent as a nested map, exam_date holding year, month and date, next to uesid,
        // restid and locale, with the ints passed unchanged.
        Map<String, Object> examDate = new HashMap<>();
        examDate.put("year", year);
        examDate.put("month", month);
        examDate.put("date", date);
        data.put("exam_date", examDate);
        data.put("locale", locale);

        // Both caches are cleared before the call is sent and whether or not it succeeds, so the
        // next fetchExamInfo for this uesid and the next fetchCertifyStatus ask the server.
        examInfoCache.remove(uesid);
        CertifyRemoteApiImpl.getInstance().setCachedStatus(null);

        return functions.getHttpsCallable(FunctionNames.RESERVE_EXAM)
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
    public Task<String> fetchSlots(String restid, int year, int month, int date) {
        Map<String, Object> data = new HashMap<>();
        data.put("restid", restid);
        Map<String, Object> examDate = new HashMap<>();
        examDate.put("year", year);
        examDate.put("month", month);
        examDate.put("date", date);
        data.put("exam_date", examDate);
        data.put("locale", locale);

        // Slots are never cached: each call sends a request, and the certification status cache is
        // cleared first.
        CertifyRemoteApiImpl.getInstance().setCachedStatus(null);

        return functions.getHttpsCallable(FunctionNames.FETCH_SLOTS)
                .call(data)
                .continueWith(
                        new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                // getResult throws when the call failed, so the returned task
                                // fails with that error.
                                return task.getResult().getData().toString();
                            }
                        });
    }
}
