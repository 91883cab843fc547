package topic.remote.source;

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

public class TopicSourceImpl implements TopicSource {

    private FirebaseFunctions functions;
    private static TopicSourceImpl instance;
    String locale;

    private Task<String> cachedTopic;

    public TopicSourceImpl() {
        // The language is read once here; later changes are not seen by this instance.
        locale = TokenStore.getInstance().getLanguage();
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static TopicSourceImpl getInstance() {
        if (instance == null) {
            instance = new TopicSourceImpl();
        }
        return instance;
    }

    @Override
    public Task<String> fetchTopic() {

        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);

        // The first task is kept and returned to every later call unless it failed, so the
        // function runs once per instance while it succeeds and later locale maps go unused.
        if (cachedTopic == null || CachedTask.failed(cachedTopic)) {
            cachedTopic = functions
                    .getHttpsCallable(FunctionNames.GET_TOPIC)
                    .call(data)
                    .continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(Task<HttpsCallableResult> task) throws Exception {
                            String result = task.getResult().getData().toString();
                            return result;
                        }
                    });
        }
        return cachedTopic;
    }
}
