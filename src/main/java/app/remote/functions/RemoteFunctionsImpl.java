package app.remote.functions;

import com.google.firebase.functions.g_2;
import com.google.firebase.functions.o;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import f.b.a.d.n.i_2;

import java.util.HashMap;
import java.util.Map;

public class RemoteFunctionsImpl implements RemoteFunctions {
    private g_2 functions;
    private static RemoteFunctionsImpl instance;
    /**
     * Tasks are kept per eid for the life of the singleton, so later calls with the same eid get
     * the same task, whatever its outcome.
     */
    private Map<String, i_2<String>> cache = new HashMap<>();
    /**
     * Read once when the instance is built; later token changes are not seen.
     */
    String locale = TokenStore.getInstance().getToken();

    public RemoteFunctionsImpl() {
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static RemoteFunctionsImpl getInstance() {
        if (instance == null) {
            instance = new RemoteFunctionsImpl();
        }
        return instance;
    }

    @Override
    public i_2<String> callFunction(String eid) {

        Map<String, Object> data = new HashMap<>();
        data.put("eid", eid);
        data.put("locale", locale);

        // A cache hit returns before any remote call, so the data map is not sent.
        if (cache.containsKey(eid)) {
            return cache.get(eid);
        }

        // Always invokes FunctionNames.EXAM_DETAIL and returns the response data as a string.
        i_2<String> result = functions
                .e(FunctionNames.EXAM_DETAIL)
                .b(data)
                .k(new f.b.a.d.n.a<o, String>() {
                    @Override
                    public String a(i_2<o> task) throws Exception {
                        o result = task.p();
                        return result.a().toString();
                    }
                });
        cache.put(eid, result);
        return result;
    }

}
