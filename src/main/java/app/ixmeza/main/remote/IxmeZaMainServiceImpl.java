package app.ixmeza.main.remote;

import com.google.firebase.functions.g_2;
import com.google.firebase.functions.o;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import f.b.a.d.n.i_2;

import java.util.HashMap;
import java.util.Map;

public class IxmeZaMainServiceImpl implements IxmeZaMainService {

    String locale = TokenStore.getInstance().getToken();
    private static IxmeZaMainServiceImpl instance;
    private g_2 functions;

    /**
     * Holds the first list request. Nothing in this class ever clears it.
     */
    private i_2<String> cachedResult;

    public static IxmeZaMainServiceImpl getInstance() {
        if (instance == null) {
            instance = new IxmeZaMainServiceImpl();
        }
        return instance;
    }

    public IxmeZaMainServiceImpl(){
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    @Override
    public i_2<String> fetchPassList(String appVersion) {
        Map<String,Object> data = new HashMap<>();
        data.put("app_version", appVersion);
        data.put("locale", locale);

        // Only the first call builds a request. Later calls get that same object back and their
        // appVersion is ignored, though the map is still built each time.
        if(cachedResult == null) {
            cachedResult = functions
                    .e(FunctionNames.FETCH_PASS_LIST)
                    .b(data)
                    .k(new f.b.a.d.n.a<o, String>() {
                        @Override
                        public String a(i_2<o> task) throws Exception {
                            String result = task.p().a().toString();
                            return result;
                        }
                    });
        }
        return cachedResult;
    }

}
