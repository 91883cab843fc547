package app.setting.vr.data.remote;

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

public class VrApiImpl implements VrApi {

    private static VrApiImpl instance; // 싱글톤 인스턴스

    private Task<String> cachedResult;
    /**
     * Read once at construction. It is sent only with requests that start a new task, because later
     * calls reuse the cached task.
     */
    String locale = TokenStore.getInstance().getLanguage();
    private FirebaseFunctions functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();

    public static VrApiImpl getInstance() {
        if (instance == null) {
            instance = new VrApiImpl();
        }
        return instance;
    }

    @Override
    public Task<String> fetchVrConfig() {
        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);
        // A pending or successful task is kept for the life of the singleton.
        // A failed task is replaced by a new request on the next call.
        if (cachedResult == null || CachedTask.failed(cachedResult)) {
            cachedResult = functions
                    .getHttpsCallable(FunctionNames.GET_VR_INFO)
                    .call(data)
                    .continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(Task<HttpsCallableResult> task) throws Exception {
                            return task.getResult().getData().toString();
                        }
                    });
        }
        return cachedResult;
    }
}
