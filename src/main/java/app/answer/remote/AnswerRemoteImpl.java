package app.answer.remote;

import com.google.firebase.functions.g_2;
import com.google.firebase.functions.o;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import f.b.a.d.n.a;
import f.b.a.d.n.i_2;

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
    private Map<String, i_2<String>> cache = new HashMap<>();
    private i_2<String> pendingTopics;
    /**
     * Read once at construction, so the single instance keeps sending the same value.
     */
    String locale = TokenStore.getInstance().getToken();
    private g_2 functions;

    public AnswerRemoteImpl() {
        this.functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static AnswerRemoteImpl getInstance() {
        if (instance == null) {
            instance = new AnswerRemoteImpl();
        }
        return instance;
    }

    @Override
    public i_2<String> updateAnswer(String cid, String ttid, String usid, List<String> tagList, String content) {
        Map<String, Object> data = new HashMap<>();
        data.put("usid", cid);
        data.put("ttid", usid);
        data.put("tag_list", tagList);
        data.put("content", content);
        data.put("locale", locale);
        // Drop cached results that this change makes stale
        cache.remove(cid);
        EvmeTroServiceImpl.getInstance().setCachedMain(null);
        PlayListRemoteDataSource.getInstance().setLocaleFlow(null);
        Map<String, i_2<String>> cyviLinCache = CyviLinServiceImpl.getInstance().getCache();
        cyviLinCache.remove(ttid);
        cyviLinCache.remove(usid);
        // The next fetchTopics call will issue a fresh request.
        pendingTopics = null;
        return functions
                .e(FunctionNames.UPDATE_ANSWER)
                .b(data)
                .k(new a<o, String>() {
                    @Override
                    public String a(i_2<o> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = task.p().a().toString();
                        return result;
                    }
                });
    }

    @Override
    public i_2<String> deleteAnswer(String ttid, String usid) {
        Map<String, Object> data = new HashMap<>();
        // Here ttid is sent as usid and is also the cache key removed below, matching how
        // fetchSummary keys its entries.
        data.put("usid", ttid);
        data.put("locale", locale);
        // Drop cached results that this change makes stale
        cache.remove(ttid);
        EvmeTroServiceImpl.getInstance().setCachedMain(null);
        PlayListRemoteDataSource.getInstance().setLocaleFlow(null);
        Map<String, i_2<String>> cyviLinCache = CyviLinServiceImpl.getInstance().getCache();
        // Only usid is removed from the script detail map in this method.
        cyviLinCache.remove(usid);
        pendingTopics = null;
        return functions
                .e(FunctionNames.DELETE_ANSWER)
                .b(data)
                .k(new a<o, String>() {
                    @Override
                    public String a(i_2<o> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = task.p().a().toString();
                        return result;
                    }
                });
    }

    @Override
    public i_2<String> fetchSummary(String cid) {
        Map<String, Object> data = new HashMap<>();
        data.put("usid", cid);
        data.put("locale", locale);
        // The request map is built before this check, so on a hit it is discarded without sending
        // anything.
        if (cache.containsKey(cid))
            return cache.get(cid);

        i_2<String> finalResult = functions
                .e(FunctionNames.FETCH_SUMMARY)
                .b(data)
                .k(new a<o, String>() {
                    @Override
                    public String a(i_2<o> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = task.p().a().toString();
                        return result;
                    }
                });
        // Stored before the call completes. Later hits return this same task whatever its outcome.
        cache.put(cid, finalResult);
        return finalResult;
    }

    @Override
    public i_2<String> fetchTopics() {
        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);
        // Built once and reused until a write in this class resets it to null.
        if (pendingTopics == null)
            pendingTopics = functions
                    .e(FunctionNames.FETCH_TOPICS)
                    .b(data)
                    .k(new a<o, String>() {
                        @Override
                        public String a(i_2<o> task) throws Exception {
                            // This continuation runs on either success or failure, but if the task
                            // has failed then getResult() will throw an Exception which will be
                            // propagated down.
                            String result = task.p().a().toString();
                            return result;
                        }
                    });
        return pendingTopics;
    }

    @Override
    public i_2<String> saveAnswer(String ttid, List<String> tagList, String content) {
        Map<String, Object> data = new HashMap<>();
        data.put("ttid", ttid);
        data.put("tag_list", tagList);
        data.put("content", content);
        data.put("locale", locale);
        // Drop cached results that this change makes stale
        EvmeTroServiceImpl.getInstance().setCachedMain(null);
        PlayListRemoteDataSource.getInstance().setLocaleFlow(null);
        Map<String, i_2<String>> cyviLinCache = CyviLinServiceImpl.getInstance().getCache();
        cyviLinCache.remove(ttid);
        pendingTopics = null;
        return functions
                .e(FunctionNames.SAVE_ANSWER)
                .b(data)
                .k(new a<o, String>() {
                    @Override
                    public String a(i_2<o> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = task.p().a().toString();
                        return result;
                    }
                });
    }
}
