/*
 * Talks to Firebase callable functions for push settings and turns each response into its string
 * form. getSettings keeps its task in settingsFlow so repeated loads share one request. updatePush
 * clears that cache when it sends a change, so a load that follows an update requests the values
 * again.
 */
package app.push.repository.source;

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

public class PushSettingRemoteDataSource implements PushSettingDataSource {
    private static PushSettingRemoteDataSource instance;
    private FirebaseFunctions functionsClient;
    String locale;
    /**
     * Settings task shared between callers; null means the next getSettings call sends a request.
     */
    private Task<String> settingsFlow;
    public PushSettingRemoteDataSource() {
        // Read once at construction, so later changes to TokenStore's language are not sent.
        this.locale = TokenStore.getInstance().getLanguage();
        this.functionsClient = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static PushSettingRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new PushSettingRemoteDataSource();
        }
        return instance;
    }
    @Override
    public Task<String> getSettings() {
        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);

        // Only the first call after construction, after an updatePush, or after a failed request,
        // sends a request; other calls return the cached result.
        if (settingsFlow == null || CachedTask.failed(settingsFlow)) {
            settingsFlow =  functionsClient.getHttpsCallable(FunctionNames.GET_PUSH_SETTINGS).call().continueWith(new Continuation<HttpsCallableResult, String>() {
                @Override
                public String then(Task<HttpsCallableResult> task) throws Exception {

                    // getResult() throws when the call failed, so settingsFlow then holds a failed
                    // task instead of a result string.
                    String result = task.getResult().getData().toString();

                    return result;
                }
            });
        }
        return settingsFlow;
    }
    @Override
    public Task<String> updatePush(String push, boolean isOn) {

        // The payload carries the setting name under push, the new state under is_on and the
        // locale captured at construction; for example push "event" with isOn false sends
        // is_on=false for event.
        Map<String, Object> data = new HashMap<>();
        data.put("push", push);
        data.put("is_on", isOn);
        data.put("locale", locale);

        //set null for reload.
        settingsFlow = null;

        // The cache is cleared when the update is sent, not when it completes, so a getSettings
        // call made in between sends its own request alongside this one.
        return functionsClient.getHttpsCallable(FunctionNames.UPDATE_PUSH_SETTING).call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {

                        String result = task.getResult().getData().toString();

                        return result;
                    }
                });
    }
}
