package app.setting.exam.repository.remote;

import com.google.firebase.functions.g_2;
import com.google.firebase.functions.o;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import f.b.a.d.n.i_2;

import java.util.HashMap;
import java.util.Map;

public class ExamLevelRemoteSource implements ExamLevelSource {
    private static ExamLevelRemoteSource instance = null;
    /**
     * Read once when the singleton is built and never reread, so later changes to the stored value
     * are not seen.
     */
    String locale = TokenStore.getInstance().getToken();

    private g_2 functions;
    /**
     * Holds the list task so that, until it is cleared, every caller shares one request and its
     * settled result.
     */
    private i_2<String> cachedLevelList;

    public static ExamLevelRemoteSource getInstance() {
        if (instance == null) {
            instance = new ExamLevelRemoteSource();
        }
        return instance;
    }

    public ExamLevelRemoteSource() {
        this.functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();

    }

    @Override
    public i_2<String> fetchExamLevel(int level){
        Map<String, Object> params = new HashMap();
        params.put("exam_level", level);
        params.put("locale", locale);

        // The level changes, so the cached list must be reloaded next time
        cachedLevelList = null;

        return this.functions
                .e(FunctionNames.UPDATE_EXAM_LEVEL)
                .b(params)
                .k(new f.b.a.d.n.a<o, String>() {
                    @Override
                    public String a(i_2<o> task) throws Exception {
                        o result = task.p();
                        String json = result.a().toString();
                        // Presenters parse this string with Gson, so it must be a JSON object.
                        return json;
                    }
                });
    }

    @Override
    public i_2<String> fetchLevelList() {

        Map<String, Object> params = new HashMap();
        params.put("locale", locale);

        if (cachedLevelList == null) {
            cachedLevelList = this.functions
                    .e(FunctionNames.GET_EXAM_LEVELS)
                    .b(params)
                    .k(new f.b.a.d.n.a<o, String>() {
                        @Override
                        public String a(i_2<o> task) throws Exception {
                            o result = task.p();
                            String json = result.a().toString();
                            return json;
                        }
                    });
        }
        return cachedLevelList;
    }

}
