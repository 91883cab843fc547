/*
 * Calls two Firebase callable functions, one that stores the user's survey answers and one that
 * returns the survey, and converts each response's data to a String. The survey task is cached in
 * cachedSurveyItems and shared between callers. submitAnswers drops that cache before sending, so
 * the next fetch goes to the server. Both requests send the locale that is read when the instance
 * is built.
 */
package app.setting.survey.repository.remote;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.CachedTask;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyRemoteSource implements SurveySource {
    private static SurveyRemoteSource instance = null;
    private FirebaseFunctions functions;

    /**
     * This is evaluated once per instance, so the shared instance keeps the language it was
     * created with.
     */
    String locale = TokenStore.getInstance().getLanguage();

    /**
     * Shared fetch task. Until submitAnswers clears it or it fails, every fetchSurveyItems caller
     * gets the same task and its settled result without a new request.
     */
    private Task<String> cachedSurveyItems;

    public static SurveyRemoteSource getInstance() {
        if (instance == null) {
            instance = new SurveyRemoteSource();
        }
        return instance;
    }

    public SurveyRemoteSource() {
        this.functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();

    }

    @Override
    public Task<String> submitAnswers(List<String>answerList){
        Map<String, Object> params = new HashMap();
        params.put("answer_list", answerList);
        params.put("locale", locale);

        // The answers change, so the cached survey must be reloaded next time
        cachedSurveyItems = null;

        return this.functions
                .getHttpsCallable(FunctionNames.UPDATE_SURVEY)
                .call(params)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        // getResult throws when the call failed, so the returned task fails with
                        // that error instead of yielding a string.
                        HttpsCallableResult result = task.getResult();
                        String json = result.getData().toString();
                        return json;
                    }
                });
    }

    @Override
    public Task<String> fetchSurveyItems() {

        // The map is built on every call but is only sent when a new request is made.
        Map<String, Object> params = new HashMap();
        params.put("locale", locale);

        // A new request is made when nothing is cached or when CachedTask.failed returns true for
        // the cached task. Otherwise the pending or finished task is returned again.
        if (cachedSurveyItems == null || CachedTask.failed(cachedSurveyItems)) {
            cachedSurveyItems = this.functions
                    .getHttpsCallable(FunctionNames.GET_SURVEY)
                    .call(params)
                    .continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(Task<HttpsCallableResult> task) throws Exception {
                            HttpsCallableResult result = task.getResult();
                            String json = result.getData().toString();
                            return json;
                        }
                    });
        }
        return cachedSurveyItems;
    }
}
