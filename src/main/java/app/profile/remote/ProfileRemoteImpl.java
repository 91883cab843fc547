package app.profile.remote;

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
 * Sends profile updates to the asia-northeast functions. The locale is included with each request.
 */
public class ProfileRemoteImpl implements ProfileRemote {

    private g_2 functions;
    /**
     * Read once when the single instance is built, so a later token change is not sent.
     */
    String locale = TokenStore.getInstance().getToken();
    private static ProfileRemoteImpl instance;

    public static ProfileRemoteImpl getInstance() {
        if (instance == null) {
            instance = new ProfileRemoteImpl();
        }
        return instance;
    }

    public ProfileRemoteImpl(){
        this.functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    @Override
    public i_2<String> updateProfile(String uid, String displayName, String photoData) {
        // Create the arguments to the callable function.
        Map<String, Object> data = new HashMap<>();
        // These keys are the names the function reads: displayName goes out as display_name and
        // photoData as photo_data.
        data.put("uid", uid);
        data.put("display_name", displayName);
        data.put("photo_data", photoData);
        data.put("locale", locale);
        return functions
                .e(FunctionNames.UPDATE_PROFILE)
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
