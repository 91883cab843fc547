package grade.remote.source;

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

public class GradeSourceImpl implements GradeSource {

    private FirebaseFunctions functions;
    private static GradeSourceImpl instance;
    String locale;

    private Task<String> cachedGrade;

    public GradeSourceImpl() {
        // The language is read once here; later changes are not seen by this instance.
        locale = TokenStore.getInstance().getLanguage();
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static GradeSourceImpl getInstance() {
        if (instance == null) {
            instance = new GradeSourceImpl();
        }
        return instance;
    }

    @Override
    public Task<String> fetchGrade() {

        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);

        // The first task is kept and returned to every later call unless it failed; otherwise
        // only updateGoalGrade clears it, which forces a new call.
        if (cachedGrade == null || CachedTask.failed(cachedGrade)) {
            cachedGrade = functions
                    .getHttpsCallable(FunctionNames.GET_GRADE)
                    .call(data)
                    .continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(Task<HttpsCallableResult> task) throws Exception {
                            String result = task.getResult().getData().toString();
                            return result;
                        }
                    });
        }
        return cachedGrade;
    }

    /**
     * The update task itself is never cached, so each call sends a new request.
     */
    @Override
    public Task<String> updateGoalGrade(String goalGrade) {
        Map<String, Object> data = new HashMap<>();
        data.put("goal_grade", goalGrade);
        data.put("locale", locale);
        // Drop the cached grade so the next fetch loads the new one
        cachedGrade = null;
        // The cache is cleared again when this call completes, so a grade fetched while it was
        // in flight is not kept.
        return functions
                .getHttpsCallable(FunctionNames.UPDATE_GOAL_GRADE)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        cachedGrade = null;
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }

}
