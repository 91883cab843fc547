package app.cyvilin.data.remote;

import com.google.firebase.functions.g_2;
import com.google.firebase.functions.o;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import f.b.a.d.n.i_2;

import java.util.HashMap;
import java.util.Map;

public class CyviLinServiceImpl implements CyviLinService {
    private g_2 functions;
    private static CyviLinServiceImpl instance;


    /**
     * Read once when the instance is built, so later changes in TokenStore do not reach this
     * singleton.
     */
    String locale = TokenStore.getInstance().getToken();
    private Map<String, i_2<String>> scriptCache = new HashMap<String, i_2<String>>();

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
    public i_2<String> requestScripts(String ttid) {

        Map<String, Object> data = new HashMap<>();
        data.put("ttid", ttid);
        data.put("locale", locale);

        // The cache key is ttid alone. The locale sent with the first request for a ttid decides
        // what later calls get.
        if (scriptCache.containsKey(ttid)) {
            return scriptCache.get(ttid);
        }

        i_2<String> result = functions
                .e(FunctionNames.SCRIPT_LIST)
                .b(data)
                .k(new f.b.a.d.n.a<o, String>() {
                    @Override
                    public String a(i_2<o> task) throws Exception {
                        String result = task.p().a().toString();
                        return result;
                    }
                });
        // Only a task that already holds a non-empty result is cached
        try {
            // If p() throws, the exception is printed and the task is returned uncached, so the
            // next call with the same ttid sends a new request.
            if (!result.p().isEmpty()) {
                scriptCache.put(ttid, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public Map<String, i_2<String>> getCache() {
        return scriptCache;
    }
}
