package app.evmetro.data.remote;

import com.google.firebase.functions.g_2;
import com.google.firebase.functions.o;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import f.b.a.d.n.i_2;

import java.util.HashMap;
import java.util.Map;

public class EvmeTroServiceImpl implements EvmeTroService {
    private g_2 functions;
    private static EvmeTroServiceImpl instance;
    /**
     * Task for the main-screen reply. It is reused until fetchTopic runs or setCachedMain(null) is
     * called, and it is kept whatever its outcome.
     */
    private i_2<String> cachedMain;

    /**
     * Read once when the singleton is created.
     */
    String locale = TokenStore.getInstance().getToken();

    public EvmeTroServiceImpl() {
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static EvmeTroServiceImpl getInstance() {
        if (instance == null) {
            instance = new EvmeTroServiceImpl();
        }
        return instance;
    }


    @Override
    public i_2<String> fetchMainScreen() {
        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);

        // The first call stores the pending task, so calls made before it finishes share that task
        // and send no second request.
        if (cachedMain == null) {
            return cachedMain = functions
                    .e(FunctionNames.SCRIPT_MAIN)
                    .b(data)
                    .k(new f.b.a.d.n.a<o, String>() {
                        @Override
                        public String a(i_2<o> task) throws Exception {
                            String result = task.p().a().toString();
                            return result;
                        }
                    });
        }else {
            return cachedMain;
        }
    }




    @Override
    public i_2<String> fetchSurveys(boolean isSurvey) {

        Map<String, Object> data = new HashMap<>();
        // Unlike fetchTopic, this leaves cachedMain untouched.
        data.put("is_survey", isSurvey);
        data.put("locale", locale);

        return functions
                .e(FunctionNames.TOPIC_LIST)
                .b(data)
                .k(new f.b.a.d.n.a<o, String>() {
                    @Override
                    public String a(i_2<o> task) throws Exception {
                        String result = task.p().a().toString();
                        return result;
                    }
                });
    }

    @Override
    public i_2<String> fetchTopic(String ttid) {
        Map<String, Object> data = new HashMap<>();
        data.put("ttid", ttid);
        data.put("locale", locale);

        // Selecting a topic invalidates the cached main screen
        cachedMain = null;

        return functions
                .e(FunctionNames.SELECT_TOPIC)
                .b(data)
                .k(new f.b.a.d.n.a<o, String>() {
                    @Override
                    public String a(i_2<o> task) throws Exception {
                        String result = task.p().a().toString();
                        return result;
                    }
                });
    }

    /**
     * Passing null makes the next fetchMainScreen send a new request.
     */
    public void setCachedMain(i_2<String> mainScreenTask) {
        cachedMain = mainScreenTask;
    }
}
