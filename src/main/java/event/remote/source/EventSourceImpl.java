package event.remote.source;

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

public class EventSourceImpl implements EventSource {

    private FirebaseFunctions functions;
    private static EventSourceImpl instance;
    String locale;

    private Task<String> cachedEvents;

    public EventSourceImpl() {
        // The language is read once here; later changes are not seen by this instance.
        locale = TokenStore.getInstance().getLanguage();
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static EventSourceImpl getInstance() {
        if (instance == null) {
            instance = new EventSourceImpl();
        }
        return instance;
    }

    @Override
    public Task<String> fetchEvents() {

        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);

        // The first task is kept and returned to every later call unless it failed, so the
        // function runs once per instance while it succeeds and later locale maps go unused.
        if (cachedEvents == null || CachedTask.failed(cachedEvents)) {
            cachedEvents = functions
                    .getHttpsCallable(FunctionNames.GET_EVENTS)
                    .call(data)
                    .continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(Task<HttpsCallableResult> task) throws Exception {
                            String result = task.getResult().getData().toString();
                            return result;
                        }
                    });
        }
        return cachedEvents;
    }
}
