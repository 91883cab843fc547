/*
 * Fetches the data for an aid from a callable cloud function and keeps one task per aid for the
 * life of the instance. Each request sends the aid and the locale that was read from TokenStore
 * when the instance was created. The callable's returned data becomes a String through toString.
 * Callers of getInstance all share one instance, so they also share its cache.
 */
package exam.aid.source;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import java.util.HashMap;
import java.util.Map;

public class AidSourceImpl implements AidSource {


  private static AidSourceImpl instance;
  /**
   * Keyed by aid. It holds the task itself rather than its result, so an entry exists from the
   * moment the call starts.
   */
  private Map<String,Task<String>> cache = new HashMap<>();

  String locale = TokenStore.getInstance().getLanguage();

  public static AidSourceImpl getInstance() {
    if(instance == null){
      instance = new AidSourceImpl();
    }
    return instance;
  }

  public AidSourceImpl(){
    gateway = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
  }
  private FirebaseFunctions gateway;

  @Override public Task<String> fetchAid(String aid) {
    Map<String, Object> data = new HashMap<>();
    data.put("aid",aid);
    data.put("locale",locale);
    if(cache.containsKey(aid)){
      // cached
      return cache.get(aid);
    } else {
      Task<String> task = gateway.getHttpsCallable(FunctionNames.AID_DATA)
                                  .call(data)
                                  .continueWith(new Continuation<HttpsCallableResult, String>() {
                                    @Override public String then(Task<HttpsCallableResult> task)
                                      throws Exception {
                                      return task.getResult().getData().toString();
                                    }
                                  });
      // The task is stored before it completes. A second request for the same aid that arrives
      // while the first is still pending gets this same task instead of starting another call.
      cache.put(aid, task);
      return task;
    }
  }
}
