/*
 * Requests the script list for a ttid from a callable cloud function and turns the reply's data
 * into a String task. One lazily created instance serves getInstance callers. It keeps a per-ttid
 * map of tasks, so a repeat request can return the stored task instead of calling again. The
 * locale read at construction goes with every request.
 */
package app.cyvilin.data.remote;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class CyviLinServiceImpl implements CyviLinService {
    private FirebaseFunctions functions;
    private static CyviLinServiceImpl instance;


    /**
     * Read once when the instance is built, so each request from this instance sends the same
     * locale.
     */
    String locale = TokenStore.getInstance().getLanguage();
    private Map<String, Task<String>> scriptCache = new HashMap<String, Task<String>>();

    public CyviLinServiceImpl() {
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }



    public static CyviLinServiceImpl getInstance() {
        if (instance == null) {
            instance = new CyviLinServiceImpl();
        }
        return instance;
    }

    @Override
    public Task<String> requestScripts(String ttid) {

        Map<String, Object> data = new HashMap<>();
        data.put("ttid", ttid);
        data.put("locale", locale);

        // A hit returns the stored task object itself and sends no request.
        if (scriptCache.containsKey(ttid)) {
            return scriptCache.get(ttid);
        }

        Task<String> result = functions
                .getHttpsCallable(FunctionNames.SCRIPT_LIST)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        // A failed call makes getResult throw here, so the returned task fails
                        // with that exception; a null data payload fails it the same way.
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
        // Only a task that already holds a non-empty result is cached
        try {
            // If getResult() throws, the exception is printed and the task is returned uncached, so the
            // next call with the same ttid sends a new request.
            if (!result.getResult().isEmpty()) {
                scriptCache.put(ttid, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns the live map, so changes made through it alter what later requests find.
     */
    public Map<String, Task<String>> getCache() {
        return scriptCache;
    }
}
