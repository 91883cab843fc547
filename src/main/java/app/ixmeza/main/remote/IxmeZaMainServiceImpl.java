package app.ixmeza.main.remote;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class IxmeZaMainServiceImpl implements IxmeZaMainService {

    String locale = TokenStore.getInstance().getToken();
    private static IxmeZaMainServiceImpl instance;
    private FirebaseFunctions functions;

    /**
     * Holds the first list request. Nothing in this class ever clears it.
     */
    private Task<String> cachedResult;

    public static IxmeZaMainServiceImpl getInstance() {
        if (instance == null) {
            instance = new IxmeZaMainServiceImpl();
        }
        return instance;
    }

    public IxmeZaMainServiceImpl(){
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    @Override
    public Task<String> fetchPassList(String appVersion) {
        Map<String,Object> data = new HashMap<>();
        data.put("app_version", appVersion);
        data.put("locale", locale);

        // Only the first call builds a request. Later calls get that same object back and their
        // appVersion is ignored, though the map is still built each time.
        if(cachedResult == null) {
            cachedResult = functions
                    .getHttpsCallable(FunctionNames.FETCH_PASS_LIST)
                    .call(data)
                    .continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(Task<HttpsCallableResult> task) throws Exception {
                            String result = task.getResult().getData().toString();
                            return result;
                        }
                    });
        }
        return cachedResult;
    }

}
