/*
 * Calls four cloud functions through one FirebaseFunctions client from FirebaseFunctionsProvider.
 * Each request carries the instance's locale, and each callable result becomes a String through
 * toString. Only getMainData keeps its task: the cacheEnabled flag and the stored task decide
 * whether it calls the server again. The other three methods call the server every time.
 */
package exam.main.source;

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

public class ExamMainSourceImpl implements ExamMainSource {

  private static ExamMainSourceImpl instance;
  /**
   * True sends the next getMainData call to the server. It starts true, so the first call on any
   * instance always does.
   */
  private boolean cacheEnabled = true;
  /**
   * This is read once per instance, so a language stored later is not sent by an instance that
   * already exists.
   */
  String locale = TokenStore.getInstance().getLanguage();
  private FirebaseFunctions functions;
  /**
   * Holds the task from the last server call made by getMainData. It is handed back as is while
   * cacheEnabled is false and CachedTask.failed reports false for it.
   */
  private Task<String> cachedMain;

  public static ExamMainSourceImpl getInstance() {
    if(instance == null) {
      instance = new ExamMainSourceImpl();
    }
    return instance;
  }

  public ExamMainSourceImpl(){
    functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();
  }

  @Override public Task<String> getMainData() {
    Map<String, Object> data = new HashMap<>();
    data.put("locale", locale);
    // Only the first call reaches the server; later calls reuse the stored task
    if(cacheEnabled || CachedTask.failed(cachedMain)){
      // continueWith calls getResult on the finished call. getResult throws if that call failed,
      // so the returned task then fails too instead of yielding a string.
      Task<String> task = functions.getHttpsCallable(FunctionNames.MAIN_DATA)
                                  .call(data)
                                  .continueWith(new Continuation<HttpsCallableResult, String>() {
                                    @Override public String then(Task<HttpsCallableResult> task)
                                      throws Exception {
                                      return task.getResult().getData().toString();
                                    }
                                  });
      // Clearing the flag is what sends the next call to the stored task. A failed task is
      // replaced on the next call.
      setCacheEnabled(false);
      cachedMain = task;
      return task;
    } else {
      return cachedMain;
    }
  }

  @Override public Task<String> getTrainingData(boolean isTraining) {
    Map<String, Object> data = new HashMap<>();
    // is_training is sent as given along with locale. The callable name is the only difference
    // from getSurveyData.
    data.put("is_training",isTraining);
    data.put("locale", locale);
    Task<String> task = functions.getHttpsCallable(FunctionNames.TRAINING_DATA)
        .call(data)
        .continueWith(new Continuation<HttpsCallableResult, String>() {
          @Override public String then(Task<HttpsCallableResult> task) throws Exception {
            return task.getResult().getData().toString();
          }
        });
    return task;
  }
  @Override public Task<String> getExamList(int page, String order) {
    Map<String, Object> data = new HashMap<>();
    // page and order go to the server exactly as given, with no range or value check here.
    data.put("page",page);
    data.put("order",order);
    data.put("locale", locale);
    Task<String> task = functions.getHttpsCallable(FunctionNames.EXAM_LIST)
        .call(data)
        .continueWith(new Continuation<HttpsCallableResult, String>() {
          @Override public String then(Task<HttpsCallableResult> task) throws Exception {
            return task.getResult().getData().toString();
          }
        });
    return task;
  }
  @Override public Task<String> getSurveyData(boolean isTraining) {
    Map<String, Object> data = new HashMap<>();
    data.put("is_training",isTraining);
    data.put("locale", locale);
    Task<String> task = functions.getHttpsCallable(FunctionNames.SURVEY_DATA)
        .call(data)
        .continueWith(new Continuation<HttpsCallableResult, String>() {
          @Override public String then(Task<HttpsCallableResult> task) throws Exception {
            return task.getResult().getData().toString();
          }
        });
    return task;
  }

  /**
   * Passing true makes the next getMainData call reach the server and replace cachedMain.
   */
  public void setCacheEnabled(boolean cacheEnabled) {
    this.cacheEnabled = cacheEnabled;
  }
}
