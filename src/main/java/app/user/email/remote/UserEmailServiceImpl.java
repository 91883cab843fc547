package app.user.email.remote;

import com.google.firebase.functions.g_2;
import com.google.firebase.functions.o;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import f.b.a.d.n.i_2;

import java.util.HashMap;
import java.util.Map;

public class UserEmailServiceImpl implements UserEmailService {

    /**
     * The token is read once at construction and sent as locale with each login.
     */
    String locale = TokenStore.getInstance().getToken();
    private static UserEmailServiceImpl instance;
    private g_2 functions;

    public static UserEmailServiceImpl getInstance() {
        if (instance == null) {
            instance = new UserEmailServiceImpl();
        }
        return instance;
    }

    public UserEmailServiceImpl(){
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    @Override
    public i_2<String> login(String email, String password) {
        // Credentials go into the map exactly as given. No trimming or null checks happen here.
        Map<String,Object> data = new HashMap<>();
        data.put("email", email);
        data.put("password", password);
        data.put("locale", locale);

        return functions
                .e(FunctionNames.EMAIL_LOGIN)
                .b(data)
                .k(new f.b.a.d.n.a<o, String>() {
                    @Override
                    public String a(i_2<o> task) throws Exception {
                        String result = task.p().a().toString();
                        return result;
                    }
                });
    }
}
