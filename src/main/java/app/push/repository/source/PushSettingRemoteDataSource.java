package app.push.repository.source;

import com.google.firebase.functions.g_2;
import com.google.firebase.functions.o;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import f.b.a.d.n.a;
import f.b.a.d.n.i_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Push settings read and written through cloud functions, with the settings reply cached.
 */
public class PushSettingRemoteDataSource implements PushSettingDataSource {
    private static PushSettingRemoteDataSource instance;
    private g_2 functionsClient;
    String locale;
    private i_2<String> settingsFlow;
    public PushSettingRemoteDataSource() {
        // Read once at construction, so later changes to TokenStore's token are not sent.
        this.locale = TokenStore.getInstance().getToken();
        this.functionsClient = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static PushSettingRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new PushSettingRemoteDataSource();
        }
        return instance;
    }
    @Override
    public i_2<String> getSettings() {
        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);

        // Only the first call after construction, or after an updatePush, sends a request; other
        // calls return the cached result.
        if (settingsFlow == null) {
            settingsFlow =  functionsClient.e(FunctionNames.C).a().k(new a<o, String>() {
                @Override
                public String a(i_2<o> task) throws Exception {

                    String result = task.p().a().toString();

                    return result;
                }
            });
        }
        return settingsFlow;
    }
    @Override
    public i_2<String> updatePush(String push, boolean isOn) {

        Map<String, Object> data = new HashMap<>();
        data.put("push", push);
        data.put("is_on", isOn);
        data.put("locale", locale);

        //set null for reload.
        settingsFlow = null;

        // Sends push, is_on as a boolean, and locale, and returns a fresh, uncached result each
        // time.
        return functionsClient.e(FunctionNames.D).b(data)
                .k(new a<o, String>() {
                    @Override
                    public String a(i_2<o> task) throws Exception {

                        String result = task.p().a().toString();

                        return result;
                    }
                });
    }
}
