/*
 * Calls two Firebase callable functions, one that sets the user's exam level and one that lists
 * levels, and turns each response's data into a String. The list task is kept in cachedLevelList
 * so that repeated fetches share one request. updateExamLevel clears that cache both when it sends
 * and when its response arrives, so the next fetch asks the server again. Both requests carry the
 * locale that is read when the instance is built.
 */
package app.setting.exam.repository.remote;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class ExamLevelRemoteSource implements ExamLevelSource {
    private static ExamLevelRemoteSource instance = null;
    /**
     * A field initializer runs once per instance, so requests from the shared instance keep the
     * language read at creation.
     */
    String locale = TokenStore.getInstance().getLanguage();

    private FirebaseFunctions functions;
    private Task<String> cachedLevelList;

    public static ExamLevelRemoteSource getInstance() {
        if (instance == null) {
            instance = new ExamLevelRemoteSource();
        }
        return instance;
    }

    public ExamLevelRemoteSource() {
        this.functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();

    }

    @Override
    public Task<String> updateExamLevel(int level){
        Map<String, Object> params = new HashMap();
        params.put("exam_level", level);
        params.put("locale", locale);

        // The level changes, so the cached list must be reloaded next time
        cachedLevelList = null;

        return this.functions
                .getHttpsCallable(FunctionNames.UPDATE_EXAM_LEVEL)
                .call(params)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        // Clearing again here also drops a list that was fetched while the update
                        // was still in flight.
                        cachedLevelList = null;
                        // getResult throws when the call failed, which makes the returned task
                        // fail with that error.
                        HttpsCallableResult result = task.getResult();
                        String json = result.getData().toString();
                        return json;
                    }
                });
    }

    @Override
    public Task<String> fetchLevelList() {

        Map<String, Object> params = new HashMap();
        params.put("locale", locale);

        // Only one request is made per cache lifetime, and a caller arriving while it is pending
        // gets the same pending task.
        if (cachedLevelList == null) {
            cachedLevelList = this.functions
                    .getHttpsCallable(FunctionNames.GET_EXAM_LEVELS)
                    .call(params)
                    .continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(Task<HttpsCallableResult> task) throws Exception {
                            if (!task.isSuccessful()) {
                                // A failed list is not kept, so the next fetch retries. getResult
                                // below then throws, and the returned task fails.
                                cachedLevelList = null;
                            }
                            HttpsCallableResult result = task.getResult();
                            String json = result.getData().toString();
                            return json;
                        }
                    });
        }
        return cachedLevelList;
    }

}
