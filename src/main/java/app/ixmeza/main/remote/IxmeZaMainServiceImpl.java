/*
 * Calls the FETCH_PASS_LIST callable function with the app version and a locale read at
 * construction, and turns the callable's data into a string. It keeps the latest request and its
 * appVersion, so callers asking for the same version while it runs share one task. getInstance
 * gives a lazily created shared instance, which IxmeZaMainRepository.getInstance wires in.
 */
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
import java.util.Objects;

public class IxmeZaMainServiceImpl implements IxmeZaMainService {

    /**
     * Read once when the instance is built; later language changes are not sent by this instance.
     */
    String locale = TokenStore.getInstance().getLanguage();
    private static IxmeZaMainServiceImpl instance;
    private FirebaseFunctions functions;

    /**
     * Holds the latest list request. It is replaced once it completes or the appVersion changes.
     */
    private Task<String> cachedResult;
    /**
     * The appVersion that cachedResult was built for; compared with Objects.equals, so two null
     * versions count as equal.
     */
    private String cachedAppVersion;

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

        // A call made while a request for the same appVersion is still running gets that same
        // object back; otherwise a new request is built.
        if(cachedResult == null || cachedResult.isComplete() || !Objects.equals(appVersion, cachedAppVersion)) {
            // Example: a call with 1.0 while a 1.0 request runs returns it; a call with 1.1 then
            // replaces the cache, and a later 1.0 call builds yet another request.
            cachedAppVersion = appVersion;
            cachedResult = functions
                    .getHttpsCallable(FunctionNames.FETCH_PASS_LIST)
                    .call(data)
                    .continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(Task<HttpsCallableResult> task) throws Exception {
                            // getResult rethrows the callable's failure, so a failed call yields a
                            // failed string task; a null data value makes toString throw and fails
                            // it too.
                            String result = task.getResult().getData().toString();
                            return result;
                        }
                    });
        }
        return cachedResult;
    }

}
