/*
 * Calls the STUDY_MAIN callable function on the functions instance from FirebaseFunctionsProvider.
 * It sends the locale read from TokenStore when the instance is built and converts the result data
 * to a string. fetch keeps the last task and returns it on later calls until needsRefresh is set
 * again, either by a failure or from outside.
 */
package app.study.remote;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FunctionsRemoteSource implements StudyRemoteSource {
    private FirebaseFunctions functions;
    private boolean needsRefresh = true;

    private static FunctionsRemoteSource sharedInstance = null;

    private Task<String> lastTask;

    public static FunctionsRemoteSource getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new FunctionsRemoteSource();
        }
        return sharedInstance;
    }

    /**
     * Read once in the constructor, so a later language change in TokenStore is not sent by this
     * instance.
     */
    String locale;

    public FunctionsRemoteSource(){
        locale = TokenStore.getInstance().getLanguage();
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }
    @Override
    public Task<String> fetch() {
        Map<String, String> data = new HashMap<>();
        data.put("locale", locale);

        // Only the first call (or the first after a failed call) runs the function; later calls reuse the cached task
        if (needsRefresh) {
            Task<String> task = functions.getHttpsCallable(FunctionNames.STUDY_MAIN).call(data).continueWith(new Continuation<HttpsCallableResult, String>() {
                @Override
                public String then(Task<HttpsCallableResult> task) throws Exception {
                    // A failure re-arms the flag so that the next fetch calls again. getResult
                    // then throws, so the returned task fails with that error.
                    if (!task.isSuccessful()) {
                        setNeedsRefresh(true);
                    }
                    String json = task.getResult().getData().toString();
                    return json;
                }
            });

            // The flag is cleared as soon as the call is started, not when it completes. A later
            // failure sets it back.
            setNeedsRefresh(false);
            lastTask = task;
            return task;
        }

        return lastTask;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }
}
