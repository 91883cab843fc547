/*
 * Wraps the user-related Firebase callable functions; each takes its arguments plus the locale and
 * returns the callable's data as a string. fetchUserState is cached, and the refreshRequired flag
 * together with the last request decides whether a new call is made. updateProfile and
 * registerPushToken set the flag before sending, and other classes can set it through
 * setRefreshNeeded, so the next fetchUserState goes to the server again. sendDeviceInfo leaves the
 * cache alone. getInstance lazily creates the shared instance that UserRepository.getInstance and
 * IxmeZaDetailPresenter use.
 */
package app.user.remote;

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

public class UserServiceImpl implements UserService {

    /**
     * Language read once at construction and sent as locale in every call here.
     */
    String locale = TokenStore.getInstance().getLanguage();
    private static UserServiceImpl instance;
    private FirebaseFunctions functions;

    /**
     * Starts true, so the first fetchUserState on an instance makes a request.
     */
    private boolean refreshRequired = true;
    /**
     * The last request built by fetchUserState. It is returned while refreshRequired is false,
     * unless it has failed.
     */
    private Task<String> cachedResult;

    public static UserServiceImpl getInstance() {
        if (instance == null) {
            instance = new UserServiceImpl();
        }
        return instance;
    }

    public UserServiceImpl(){
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    @Override
    public Task<String> registerPushToken(String pushToken) {
        Map<String,Object> data = new HashMap<>();
        data.put("reg_token", pushToken);
        data.put("locale", locale);
        // The flag is set before the call is made, whether or not the call later succeeds, so the
        // next fetchUserState builds a new request.
        setRefreshNeeded(true);

        return functions
                .getHttpsCallable(FunctionNames.REGISTER_PUSH_TOKEN)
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
    public Task<String> fetchUserState() {
        Map<String,Object> data = new HashMap<>();
        data.put("locale", locale);

        // The flag is cleared as soon as a request is built, not when it finishes. Every caller
        // until the next invalidation, or until that request fails, shares that same object.
        if(refreshRequired || CachedTask.failed(cachedResult)) {
            Task<String> request = functions
                    .getHttpsCallable(FunctionNames.FETCH_USER_STATE)
                    .call(data)
                    .continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(Task<HttpsCallableResult> task) throws Exception {
                            String result = task.getResult().getData().toString();
                            return result;
                        }
                    });
            setRefreshNeeded(false);
            cachedResult = request;
            return request;
        }
        else{
            return cachedResult;
        }

    }

    @Override
    public Task<String> sendDeviceInfo(String os, String osVersion, String model, String appVersion) {
        Map<String,Object> data = new HashMap<>();
        data.put("os", os);
        data.put("os_version", osVersion);
        data.put("model", model);
        data.put("app_version",appVersion);
        data.put("locale",locale);

        // No call to setRefreshNeeded here, so the cached user state stays in use after sending
        // device info.
        return functions
                .getHttpsCallable(FunctionNames.SEND_DEVICE_INFO)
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
    public Task<String> updateProfile(String displayName, String photoData) {
        Map<String,Object> data = new HashMap<>();
        data.put("display_name", displayName);
        data.put("photo_data", photoData);
        data.put("locale", locale);
        // Same invalidation as registerPushToken, so a changed display name or photo is fetched
        // again on the next fetchUserState.
        setRefreshNeeded(true);

        return functions
                .getHttpsCallable(FunctionNames.UPDATE_PROFILE)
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
     * Also called from outside this class, for example by IxmeZaDetailPresenter with true after
     * removeSchedule succeeds; passing false lets the current cachedResult be reused.
     */
    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshRequired = refreshNeeded;
    }
}
