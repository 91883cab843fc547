package app.user.remote;

import com.google.firebase.functions.g_2;
import com.google.firebase.functions.o;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import f.b.a.d.n.i_2;

import java.util.HashMap;
import java.util.Map;

public class UserServiceImpl implements UserService {

    String locale = TokenStore.getInstance().getToken();
    private static UserServiceImpl instance;
    private g_2 functions;

    /**
     * Starts true, so the first fetchUserState always sends a request.
     */
    private boolean refreshRequired = true;
    /**
     * The last request built by fetchUserState. It is returned while refreshRequired is false.
     */
    private i_2<String> cachedResult;

    public static UserServiceImpl getInstance() {
        if (instance == null) {
            instance = new UserServiceImpl();
        }
        return instance;
    }

    /**
     * A directly built instance has its own flag and cache. Other classes reset only the
     * singleton's.
     */
    public UserServiceImpl(){
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    @Override
    public i_2<String> registerPushToken(String pushToken) {
        Map<String,Object> data = new HashMap<>();
        data.put("reg_token", pushToken);
        data.put("locale", locale);
        // The flag is set before sending, so the next fetchUserState requests again however this
        // call ends.
        setRefreshNeeded(true);

        return functions
                .e(FunctionNames.REGISTER_PUSH_TOKEN)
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
    public i_2<String> fetchUserState() {
        Map<String,Object> data = new HashMap<>();
        data.put("locale", locale);

        // The flag is cleared as soon as a request is built, not when it finishes. Every caller
        // until the next invalidation shares that same object.
        if(refreshRequired) {
            i_2<String> request = functions
                    .e(FunctionNames.FETCH_USER_STATE)
                    .b(data)
                    .k(new f.b.a.d.n.a<o, String>() {
                        @Override
                        public String a(i_2<o> task) throws Exception {
                            String result = task.p().a().toString();
                            return result;
                        }
                    });
            setRefreshNeeded(false);
            cachedResult = request;
            return request;
        }
        else{
            // This is null if setRefreshNeeded(false) was called before any fetch.
            return cachedResult;
        }

    }

    @Override
    public i_2<String> sendDeviceInfo(String os, String osVersion, String model, String appVersion) {
        Map<String,Object> data = new HashMap<>();
        data.put("os", os);
        data.put("os_version", osVersion);
        data.put("model", model);
        data.put("app_version",appVersion);
        data.put("locale",locale);

        return functions
                .e(FunctionNames.SEND_DEVICE_INFO)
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
    public i_2<String> updateProfile(String profileName, String profileString) {
        Map<String,Object> data = new HashMap<>();
        data.put("display_name", profileName);
        data.put("photo_data", profileString);
        data.put("locale", locale);
        // A profile change invalidates the cached user state, as registerPushToken does.
        setRefreshNeeded(true);

        return functions
                .e(FunctionNames.UPDATE_PROFILE)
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
     * True forces the next fetchUserState to send a new request. False makes it return
     * cachedResult.
     */
    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshRequired = refreshNeeded;
    }
}
