package app.exam.remote;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.gson.Gson;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared client for the asia-northeast functions. Every request also carries the locale.
 */
public class ExamRemoteImpl implements ExamRemote {

    private FirebaseFunctions functions;
    /**
     * Read once when the instance is built. Since getInstance keeps a single instance, a later
     * language change is never sent from here.
     */
    String locale = TokenStore.getInstance().getLanguage();
    private static ExamRemoteImpl instance;

    public static ExamRemoteImpl getInstance() {
        if (instance == null) {
            instance = new ExamRemoteImpl();
        }
        return instance;
    }

    public ExamRemoteImpl() {
        this.functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    @Override
    public Task<String> loadQuestionInfo(String cid) {
        // Map keys are the field names the called function reads, so renaming a key changes the
        // request.
        Map<String, Object> data = new HashMap<>();
        data.put("cid", cid);
        data.put("locale", locale);
        return functions
                .getHttpsCallable(FunctionNames.LOAD_QUESTION_INFO)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }

    @Override
    public Task<String> loadItemInfo(String itemType, String itemId) {
        Gson gson = new Gson();
        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);
        data.put("item_type", itemType);
        data.put("item_id", itemId);
        return functions
                .getHttpsCallable(FunctionNames.LOAD_ITEM_INFO)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }

    @Override
    public Task<String> submitSpeech(String qid, String speechData, boolean isLast, List<String> qidList) {
        Map<String, Object> data = new HashMap<>();
        data.put("qid", qid);
        data.put("speech_data", speechData);
        data.put("is_last", isLast);
        data.put("qid_list", qidList);
        data.put("locale", locale);
        return functions
                .getHttpsCallable(FunctionNames.SUBMIT_SPEECH)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }

}
