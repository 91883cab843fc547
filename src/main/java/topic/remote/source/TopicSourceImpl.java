package topic.remote.source;

import com.google.firebase.functions.g_2;
import com.google.firebase.functions.o;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import f.b.a.d.n.i_2;

import java.util.HashMap;
import java.util.Map;

public class TopicSourceImpl implements TopicSource {

    private g_2 functions;
    private static TopicSourceImpl instance;
    String locale;

    private i_2<String> cachedTopic;

    public TopicSourceImpl() {
        // The token is read once here; later changes are not seen by this instance.
        locale = TokenStore.getInstance().getToken();
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static TopicSourceImpl getInstance() {
        if (instance == null) {
            instance = new TopicSourceImpl();
        }
        return instance;
    }

    @Override
    public i_2<String> fetchTopic() {

        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);

        // The first task is kept and returned to every later call, whatever its outcome, so the
        // function runs at most once per instance and later locale maps go unused.
        if (cachedTopic == null) {
            cachedTopic = functions
                    .e(FunctionNames.GET_TOPIC)
                    .b(data)
                    .k(new f.b.a.d.n.a<o, String>() {
                        @Override
                        public String a(i_2<o> task) throws Exception {
                            String result = task.p().a().toString();
                            return result;
                        }
                    });
        }
        return cachedTopic;
    }
}
