package app.remote.functions;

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

public class RemoteFunctionsImpl implements RemoteFunctions {
    private FirebaseFunctions functions;
    private static RemoteFunctionsImpl instance;
    /**
     * Tasks are kept per eid for the life of the singleton, so later calls with the same eid get
     * the same task, unless it has completed without success.
     */
    private Map<String, Task<String>> cache = new HashMap<>();
    /**
     * Read once when the instance is built; later language changes are not seen.
     */
    String locale = TokenStore.getInstance().getLanguage();

    public RemoteFunctionsImpl() {
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static RemoteFunctionsImpl getInstance() {
        if (instance == null) {
            instance = new RemoteFunctionsImpl();
        }
        return instance;
    }

    @Override
    public Task<String> callFunction(String eid) {

        Map<String, Object> data = new HashMap<>();
        data.put("eid", eid);
        data.put("locale", locale);

        // A cache hit returns before any remote call, so the data map is not sent.
        Task<String> cached = cache.get(eid);
        if (cached != null && !CachedTask.failed(cached)) {
            return cached;
        }

        // Always invokes FunctionNames.EXAM_DETAIL and returns the response data as a string.
        Task<String> result = functions
                .getHttpsCallable(FunctionNames.EXAM_DETAIL)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        HttpsCallableResult result = task.getResult();
                        return result.getData().toString();
                    }
                });
        cache.put(eid, result);
        return result;
    }

}
