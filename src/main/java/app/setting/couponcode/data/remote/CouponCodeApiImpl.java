/*
 * Sends a coupon code, together with the stored language, to the REGISTER_COUPON_CODE callable
 * function on the functions instance from FirebaseFunctionsProvider.getAsiaNortheastFunctions, and
 * turns the reply into a string. One instance is shared through getInstance.
 */
package app.setting.couponcode.data.remote;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import java.util.HashMap;
import java.util.Map;

public class CouponCodeApiImpl implements CouponCodeApi {

    private FirebaseFunctions functions;

    /**
     * Read from TokenStore once, when this instance is constructed; the shared instance keeps
     * sending that value even if the stored language changes later.
     */
    String locale = TokenStore.getInstance().getLanguage();

    private static CouponCodeApiImpl instance;

    public CouponCodeApiImpl() {
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static CouponCodeApiImpl getInstance(){
        if (instance == null){
            instance = new CouponCodeApiImpl();
        }
        return instance;
    }

    @Override
    public Task<String> registerCode(String code) {

        Map<String, Object> data = new HashMap<>();
        data.put("code", code);
        data.put("locale", locale);

        return functions
                .getHttpsCallable(FunctionNames.REGISTER_COUPON_CODE)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        // getResult throws when the call failed, and continueWith turns that
                        // exception into a failed result task, so callers see the original error.
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }

}
