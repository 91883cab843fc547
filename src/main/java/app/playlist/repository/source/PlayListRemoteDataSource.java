/*
 * Fetches the user's script lists from a Firebase callable function and exposes the response as a
 * Task holding its string form. The locale is the only argument sent. The task is kept in
 * localeFlow and shared by later callers until it fails or is replaced through setLocaleFlow, so
 * repeated loads reuse one request. Saving and looking up playlists have no remote form here: they
 * do nothing or return null.
 */
package app.playlist.repository.source;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.CachedTask;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;
import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class PlayListRemoteDataSource implements PlayListDataSource {
    /**
     * Created lazily on the first getInstance call, without locking.
     */
    private static PlayListRemoteDataSource instance;
    private FirebaseFunctions functionsClient;
    /**
     * The last request task; it is null until the first getLocaleFlow call.
     */
    private Task<String> localeFlow;
    String locale;
    public PlayListRemoteDataSource() {
        // Read once at construction, so later changes to TokenStore's language do not reach this
        // instance.
        this.locale = TokenStore.getInstance().getLanguage();
        this.functionsClient = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static PlayListRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new PlayListRemoteDataSource();
        }
        return instance;
    }
    @Override
    public void savePlayList(PlayList playList) {

    }

    @Override
    public PlayList getPlayList(String uid) {
        return null;
    }

    @Override
    public Task<String> getLocaleFlow() {
        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);

        // Only the first call, or the first after a failed one, sends a request; later calls return
        // the same result object, whatever locale holds by then.
        if (localeFlow == null || CachedTask.failed(localeFlow)) {
            localeFlow = functionsClient.getHttpsCallable(FunctionNames.GET_USER_SCRIPT_LISTS).call(data)
                    .continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(Task<HttpsCallableResult> task) throws Exception {

                            // getResult() throws the call's own exception when the call failed, so
                            // the derived task fails with it. Otherwise the string is the toString
                            // form of the returned data object, which the presenter then parses as
                            // JSON.
                            String result = task.getResult().getData().toString();

                            return result;
                        }
                    });
        }

        return localeFlow;
    }

    /**
     * Replaces the cached task; passing null, for example, makes the next getLocaleFlow call send
     * a fresh request.
     */
    public void setLocaleFlow(Task<String> localeFlow) {
        this.localeFlow = localeFlow;
    }
}
