/*
 * Fetches the purchase and coupon lists from the PURCHASE_COUPON_LIST callable function, sending
 * the stored language, and returns the reply as a string. The result task is cached in the shared
 * instance, so repeated calls reuse one request until CachedTask.failed reports it failed or
 * setCachedResult replaces it.
 */
package app.setting.purchasecoupon.data.remote;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.CachedTask;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import java.util.HashMap;
import java.util.Map;

public class PurchaseCouponApiImpl implements PurchaseCouponApi {

    /**
     * Null until the first fetchPurchases call; while set and not reported failed by
     * CachedTask.failed, every call returns this same task, so all listeners share one request.
     */
    private Task<String> cachedResult;


    private FirebaseFunctions functions;

    String locale = TokenStore.getInstance().getLanguage();

    private static PurchaseCouponApiImpl instance;

    public PurchaseCouponApiImpl() {
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    public static PurchaseCouponApiImpl getInstance(){
        if (instance == null){
            instance = new PurchaseCouponApiImpl();
        }
        return instance;
    }

    @Override
    public Task<String> fetchPurchases() {

        Map<String, Object> data = new HashMap<>();
        data.put("locale", locale);

        // The first call's task is kept and handed out again on later calls, unless it failed
        if(cachedResult == null || CachedTask.failed(cachedResult)) {
            cachedResult = functions
                    .getHttpsCallable(FunctionNames.PURCHASE_COUPON_LIST)
                    .call(data)
                    .continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(Task<HttpsCallableResult> task) throws Exception {
                            String result = task.getResult().getData().toString();
                            return result;
                        }
                    });
        }

        return cachedResult;
    }

    /**
     * Passing null makes the next fetchPurchases call send a fresh request; passing a task makes
     * later calls return that task instead.
     */
    public void setCachedResult(Task<String> cachedResult) {
        this.cachedResult = cachedResult;
    }
}
