/*
 * Sends email, password and locale to the EMAIL_LOGIN callable function and maps the callable's
 * data to its string form. Each login builds a new request. getInstance lazily creates the shared
 * instance that UserEmailRepository.getInstance uses.
 */
package app.user.email.remote;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class UserEmailServiceImpl implements UserEmailService {

    /**
     * The language is read once at construction and sent as locale with each login.
     */
    String locale = TokenStore.getInstance().getLanguage();
    private static UserEmailServiceImpl instance;
    /**
     * Taken from FirebaseFunctionsProvider in the constructor.
     */
    private FirebaseFunctions functions;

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
    public Task<String> login(String email, String password) {
        Map<String,Object> data = new HashMap<>();
        data.put("email", email);
        data.put("password", password);
        data.put("locale", locale);

        return functions
                .getHttpsCallable(FunctionNames.EMAIL_LOGIN)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        // getResult rethrows a failed call, so the returned task fails with the
                        // callable's exception; otherwise the data's toString becomes the result.
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }
}
