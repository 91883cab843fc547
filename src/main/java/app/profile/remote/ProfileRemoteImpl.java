package app.profile.remote;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends profile updates to the asia-northeast functions. The locale is included with each request.
 */
public class ProfileRemoteImpl implements ProfileRemote {

    private FirebaseFunctions functions;
    /**
     * Read once when the single instance is built, so a later language change is not sent.
     */
    String locale = TokenStore.getInstance().getLanguage();
    private static ProfileRemoteImpl instance;

    public static ProfileRemoteImpl getInstance() {
        if (instance == null) {
            instance = new ProfileRemoteImpl();
        }
        return instance;
    }

    public ProfileRemoteImpl(){
        this.functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    @Override
    public Task<String> updateProfile(String uid, String displayName, String photoData) {
        // Create the arguments to the callable function.
        Map<String, Object> data = new HashMap<>();
        // These keys are the names the function reads: displayName goes out as display_name and
        // photoData as photo_data.
        data.put("uid", uid);
        data.put("display_name", displayName);
        data.put("photo_data", photoData);
        data.put("locale", locale);
        return functions
                .getHttpsCallable(FunctionNames.UPDATE_PROFILE)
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
