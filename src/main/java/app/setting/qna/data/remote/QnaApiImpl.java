/*
 * Calls two callable functions on the functions instance from
 * FirebaseFunctionsProvider.getAsiaNortheastFunctions: ASK_QUESTION with a category, content and
 * the stored language, and ASK_LIST with the language alone. Both turn the function's reply into a
 * string via toString, and one instance is shared through getInstance.
 */
package app.setting.qna.data.remote;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import java.util.HashMap;
import java.util.Map;

public class QnaApiImpl implements QnaApi {

    private FirebaseFunctions functions;

    /**
     * Read once at construction; the shared instance keeps sending this value for its whole life.
     */
    String locale = TokenStore.getInstance().getLanguage();

    private static QnaApiImpl instance;

    public QnaApiImpl() {
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static QnaApiImpl getInstance(){
        if (instance == null){
            instance = new QnaApiImpl();
        }
        return instance;
    }

    @Override
    public Task<String> askQuestion(String category, String content) {

        // Each call builds a fresh map, so no field from one question carries into the next.
        Map<String, Object> data = new HashMap<>();
        data.put("category", category);
        data.put("content", content);
        data.put("locale", locale);

        return functions
                .getHttpsCallable(FunctionNames.ASK_QUESTION)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        // A failed call makes getResult throw; continueWith passes that exception
                        // on as a failed task, which QnaPresenter sees as unsuccessful.
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }

    @Override
    public Task<String> fetchAskList() {

        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);

        return functions
                .getHttpsCallable(FunctionNames.ASK_LIST)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }
}
