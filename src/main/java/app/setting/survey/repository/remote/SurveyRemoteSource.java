package app.setting.survey.repository.remote;

import com.google.firebase.functions.g_2;
import com.google.firebase.functions.o;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import f.b.a.d.n.i_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyRemoteSource implements SurveySource {
    private static SurveyRemoteSource instance = null;
    private g_2 functions;

    /**
     * Captured once when the singleton is built and not reread on later calls.
     */
    String locale = TokenStore.getInstance().getToken();

    /**
     * Shared fetch task. Until submitAnswers clears it, every fetchSurveyItems caller gets the
     * same task and its settled result without a new request.
     */
    private i_2<String> cachedSurveyItems;

    public static SurveyRemoteSource getInstance() {
        if (instance == null) {
            instance = new SurveyRemoteSource();
        }
        return instance;
    }

    public SurveyRemoteSource() {
        this.functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();

    }

    @Override
    public i_2<String> submitAnswers(List<String>answerList){
        Map<String, Object> params = new HashMap();
        params.put("answer_list", answerList);
        params.put("locale", locale);

        // The answers change, so the cached survey must be reloaded next time
        cachedSurveyItems = null;

        return this.functions
                .e(FunctionNames.UPDATE_SURVEY)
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

    @Override
    public i_2<String> fetchSurveyItems() {

        Map<String, Object> params = new HashMap();
        params.put("locale", locale);

        if (cachedSurveyItems == null) {
            cachedSurveyItems = this.functions
                    .e(FunctionNames.GET_SURVEY)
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
        return cachedSurveyItems;
    }
}
