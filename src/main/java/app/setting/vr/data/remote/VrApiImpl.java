package app.setting.vr.data.remote;

import com.google.firebase.functions.g_2;
import com.google.firebase.functions.o;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import f.b.a.d.n.a;
import f.b.a.d.n.i_2;

import java.util.HashMap;
import java.util.Map;

public class VrApiImpl implements VrApi {

    private static VrApiImpl instance; // 싱글톤 인스턴스

    private i_2<String> cachedResult;
    /**
     * Read once at construction. It is sent only with the first request, because later calls reuse
     * the cached task.
     */
    String locale = TokenStore.getInstance().getToken();
    private g_2 functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();

    public static VrApiImpl getInstance() {
        if (instance == null) {
            instance = new VrApiImpl();
        }
        return instance;
    }

    @Override
    public i_2<String> fetchVrConfig() {
        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);
        // The first task is kept for the life of the singleton, whether it succeeds or fails.
        // Nothing clears it.
        if (cachedResult == null) {
            cachedResult = functions
                    .e(FunctionNames.GET_VR_INFO)
                    .b(data)
                    .k(new a<o, String>() {
                        @Override
                        public String a(i_2<o> task) throws Exception {
                            return task.p().a().toString();
                        }
                    });
        }
        return cachedResult;
    }
}
