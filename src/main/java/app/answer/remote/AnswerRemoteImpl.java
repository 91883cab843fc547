package app.answer.remote;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.playlist.repository.source.PlayListRemoteDataSource;
import app.cyvilin.data.remote.CyviLinServiceImpl;
import app.evmetro.data.remote.EvmeTroServiceImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps two read caches: per-id summary tasks in cache, and one shared topics task in
 * pendingTopics. Writes through this class clear them along with caches held by other singletons.
 */
public class AnswerRemoteImpl implements AnswerRemote {
    private static AnswerRemoteImpl instance;
    /**
     * Holds tasks, not results, so callers asking for the same id while a call is running share
     * that call. A task that ended in an exception stays here until a write removes its key.
     */
    private Map<String, Task<String>> cache = new HashMap<>();
    private Task<String> pendingTopics;
    /**
     * Read once at construction, so the single instance keeps sending the same value.
     */
    String locale = TokenStore.getInstance().getLanguage();
    private FirebaseFunctions functions;

    public AnswerRemoteImpl() {
        this.functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static AnswerRemoteImpl getInstance() {
        if (instance == null) {
            instance = new AnswerRemoteImpl();
        }
        return instance;
    }

    /**
     * Called when the script editor opens: drops the two read caches, so the screen reads the
     * summary and the topics afresh (a failed task would otherwise stay cached until a write).
     */
    public void initialize() {
        cache.clear();
        pendingTopics = null;
    }

    @Override
    public Task<String> updateAnswer(String usid, String originalTtid, String ttid, List<String> tagList, String content) {
        Map<String, Object> data = new HashMap<>();
        data.put("usid", usid);
        data.put("ttid", ttid);
        data.put("tag_list", tagList);
        data.put("content", content);
        data.put("locale", locale);
        // Drop cached results that this change makes stale
        cache.remove(usid);
        EvmeTroServiceImpl.getInstance().setCachedMain(null);
        PlayListRemoteDataSource.getInstance().setLocaleFlow(null);
        Map<String, Task<String>> cyviLinCache = CyviLinServiceImpl.getInstance().getCache();
        cyviLinCache.remove(originalTtid);
        cyviLinCache.remove(ttid);
        // The next fetchTopics call will issue a fresh request.
        pendingTopics = null;
        return functions
                .getHttpsCallable(FunctionNames.UPDATE_ANSWER)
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

    @Override
    public Task<String> deleteAnswer(String usid, String ttid) {
        Map<String, Object> data = new HashMap<>();
        // usid is also the cache key removed below, matching how fetchSummary keys its entries.
        data.put("usid", usid);
        data.put("locale", locale);
        // Drop cached results that this change makes stale
        cache.remove(usid);
        EvmeTroServiceImpl.getInstance().setCachedMain(null);
        PlayListRemoteDataSource.getInstance().setLocaleFlow(null);
        Map<String, Task<String>> cyviLinCache = CyviLinServiceImpl.getInstance().getCache();
        // Only ttid is removed from the script detail map in this method.
        cyviLinCache.remove(ttid);
        pendingTopics = null;
        return functions
                .getHttpsCallable(FunctionNames.DELETE_ANSWER)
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

    @Override
    public Task<String> fetchSummary(String usid) {
        Map<String, Object> data = new HashMap<>();
        data.put("usid", usid);
        data.put("locale", locale);
        // The request map is built before this check, so on a hit it is discarded without sending
        // anything.
        if (cache.containsKey(usid))
            return cache.get(usid);

        Task<String> finalResult = functions
                .getHttpsCallable(FunctionNames.FETCH_SUMMARY)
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
        // Stored before the call completes. Later hits return this same task whatever its outcome.
        cache.put(usid, finalResult);
        return finalResult;
    }

    @Override
    public Task<String> fetchTopics() {
        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);
        // Built once and reused until a write in this class resets it to null.
        if (pendingTopics == null)
            pendingTopics = functions
                    .getHttpsCallable(FunctionNames.FETCH_TOPICS)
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
        return pendingTopics;
    }

    @Override
    public Task<String> saveAnswer(String ttid, List<String> tagList, String content) {
        Map<String, Object> data = new HashMap<>();
        data.put("ttid", ttid);
        data.put("tag_list", tagList);
        data.put("content", content);
        data.put("locale", locale);
        // Drop cached results that this change makes stale
        EvmeTroServiceImpl.getInstance().setCachedMain(null);
        PlayListRemoteDataSource.getInstance().setLocaleFlow(null);
        Map<String, Task<String>> cyviLinCache = CyviLinServiceImpl.getInstance().getCache();
        cyviLinCache.remove(ttid);
        pendingTopics = null;
        return functions
                .getHttpsCallable(FunctionNames.SAVE_ANSWER)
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
