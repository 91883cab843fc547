/*
 * Implements IxmeZaService with one Firebase callable function per method. Each method puts its
 * arguments into a map under fixed keys, adds the locale, calls the function named in
 * FunctionNames and maps the callable result to its string form. Nothing is cached, so each call
 * sends a new request. getInstance lazily builds a shared instance, though the public constructor
 * lets callers create more.
 */
package app.ixmeza.remote;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class IxmeZaServiceImpl implements IxmeZaService {

    /**
     * Read once, when this instance is built, and sent under the key locale with every request
     * below. A later language change is not picked up by this instance.
     */
    String locale = TokenStore.getInstance().getLanguage();
    private static IxmeZaServiceImpl instance;
    /**
     * Obtained from FirebaseFunctionsProvider in the constructor and used for all three calls.
     */
    private FirebaseFunctions functions;

    public static IxmeZaServiceImpl getInstance() {
        if (instance == null) {
            instance = new IxmeZaServiceImpl();
        }
        return instance;
    }

    public IxmeZaServiceImpl(){
        functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
    }

    @Override
    public Task<String> fetchPassDetail(String ixmeZaId) {
        Map<String,Object> data = new HashMap<>();
        // The ixmeZaId argument is sent under the key tpid, here and in updatePassStatus.
        data.put("tpid", ixmeZaId);
        data.put("locale", locale);

        return functions
                .getHttpsCallable(FunctionNames.FETCH_PASS_DETAIL)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        // getResult rethrows the callable's failure, so a failed call gives a
                        // failed string task; a null data value makes toString throw and fails it
                        // too.
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }

    @Override
    public Task<String> updatePassStatus(String id, String ixmeZaId, String status, String os) {
        // HashMap accepts null values, so a null argument is put into the map as it is.
        Map<String,Object> data = new HashMap<>();
        data.put("id", id);
        data.put("tpid", ixmeZaId);
        data.put("status", status);
        data.put("os", os);
        data.put("locale", locale);

        return functions
                .getHttpsCallable(FunctionNames.UPDATE_PASS_STATUS)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }

    @Override
    public Task<String> verifyReceipt(String receiptId, String orderId, String uniqueId) {
        Map<String,Object> data = new HashMap<>();
        // receiptId, orderId and uniqueId go under receipt_id, order_id and unique_id; the string
        // result is returned to the caller unparsed.
        data.put("receipt_id", receiptId);
        data.put("order_id", orderId);
        data.put("unique_id", uniqueId);
        data.put("locale", locale);

        return functions
                .getHttpsCallable(FunctionNames.VERIFY_RECEIPT)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }

}
