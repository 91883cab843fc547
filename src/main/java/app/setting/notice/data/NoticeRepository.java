package app.setting.notice.data;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the notices list ({"notice_list": [...]}), which the backend serves under GET_TOPIC.
 * getInstance lazily builds one shared instance; each fetch is a new request.
 */
public class NoticeRepository {

    private final FirebaseFunctions functions;
    private static NoticeRepository instance;

    public NoticeRepository() {
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static NoticeRepository getInstance() {
        if (instance == null) {
            instance = new NoticeRepository();
        }
        return instance;
    }

    public Task<String> fetchNotices() {

        Map<String, Object> data = new HashMap<>();
        data.put("locale", TokenStore.getInstance().getToken());

        return functions
                .getHttpsCallable(FunctionNames.GET_TOPIC)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        return task.getResult().getData().toString();
                    }
                });
    }
}
