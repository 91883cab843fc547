/*
 * Calls three cloud functions, for the main screen, the topic list and a topic selection, and
 * turns each reply's data into a String task. One lazily created instance is shared through
 * getInstance. Only the main-screen task is kept: fetchMainScreen reuses it, while fetchTopic and
 * setCachedMain clear or replace it. Because of this, selecting a topic makes the next main-screen
 * load send a new request.
 */
package app.evmetro.data.remote;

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

public class EvmeTroServiceImpl implements EvmeTroService {
    private FirebaseFunctions functions;
    private static EvmeTroServiceImpl instance;
    /**
     * Task for the main-screen reply. It is reused until fetchTopic runs or setCachedMain(null) is
     * called, and a task that ended without success is replaced on the next call.
     */
    private Task<String> cachedMain;

    /**
     * Read once at construction; every request from this instance carries that locale.
     */
    String locale = TokenStore.getInstance().getLanguage();

    public EvmeTroServiceImpl() {
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static EvmeTroServiceImpl getInstance() {
        if (instance == null) {
            instance = new EvmeTroServiceImpl();
        }
        return instance;
    }


    @Override
    public Task<String> fetchMainScreen() {
        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);

        // A null field, or a task that CachedTask.failed reports, starts a new request; any other
        // stored task, finished or still running, is handed back.
        if (cachedMain == null || CachedTask.failed(cachedMain)) {
            // The assignment stores the new task and returns it in one step, so later calls share
            // the same pending request.
            return cachedMain = functions
                    .getHttpsCallable(FunctionNames.SCRIPT_MAIN)
                    .call(data)
                    .continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(Task<HttpsCallableResult> task) throws Exception {
                            // If the call failed, getResult throws and the returned task fails
                            // with that exception.
                            String result = task.getResult().getData().toString();
                            return result;
                        }
                    });
        }else {
            // Listeners added to a finished stored task still run and receive the stored reply
            // without a new request.
            return cachedMain;
        }
    }




    @Override
    public Task<String> fetchTopicList(boolean isSurvey) {

        Map<String, Object> data = new HashMap<>();
        data.put("is_survey", isSurvey);
        data.put("locale", locale);

        // Not cached: each call sends a new request with is_survey and the locale.
        return functions
                .getHttpsCallable(FunctionNames.TOPIC_LIST)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }

    @Override
    public Task<String> fetchTopic(String ttid) {
        Map<String, Object> data = new HashMap<>();
        data.put("ttid", ttid);
        data.put("locale", locale);

        // Selecting a topic invalidates the cached main screen
        cachedMain = null;

        // The cache was cleared before this request is sent, not when the request succeeds.
        return functions
                .getHttpsCallable(FunctionNames.SELECT_TOPIC)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }

    /**
     * Any task passed in, not only null, becomes what fetchMainScreen returns next, unless
     * CachedTask.failed reports it.
     */
    public void setCachedMain(Task<String> mainScreenTask) {
        cachedMain = mainScreenTask;
    }
}
