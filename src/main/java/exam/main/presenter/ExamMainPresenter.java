/*
 * Drives the exam main screen. Each public method asks the repository for one JSON string, parses
 * it with Gson when the task completes, and pushes the parts to the fragment. The constructor
 * registers the presenter with the view, so the two refer to each other. Every callback does
 * nothing when the fragment has no view. On failure it only prints the stack trace, so the view is
 * never told about errors. No method needs another to have run first.
 */
package exam.main.presenter;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.common.model.entity.Banner;
import com.pelrilio.opicup.common.util.TimestampAdapter;
import com.pelrilio.opicup.exam.main.model.entity.ChartData;
import com.pelrilio.opicup.exam.main.model.entity.Exam;
import com.pelrilio.opicup.exam.main.view.ExamMainFragment;
import com.pelrilio.opicup.setting.purchasecoupon.model.entity.Coupon;
import com.pelrilio.opicup.setting.purchasecoupon.model.entity.Purchase;

import app.score.api.ScoreRepository;

import java.util.List;

public class ExamMainPresenter {

  private final ScoreRepository repository;
  private final ExamMainFragment view;

  public ExamMainPresenter(ScoreRepository repository, ExamMainFragment view) {
    this.repository = repository;
    this.view = view;
    this.view.setPresenter(this);
  }

  /**
   * Asks for training data with isDev passed through, then opens one of two dialogs depending on
   * the reply.
   */
  public void checkCoupon(boolean isDev) {
    repository.fetchTrainingData(isDev)
        .addOnCompleteListener(new OnCompleteListener<String>() {
          @Override public void onComplete(Task<String> task) {
            // A null getView means there is no screen left to update, so the reply is dropped.
            // Every callback below repeats this check.
            if(view.getView() != null) {
              if (task.isSuccessful()) {
                String result = task.getResult();
                Log.d("result", result);
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(result, JsonObject.class);
                // Both is_valid and is_coupon must be present as booleans, because get returns
                // null for a missing key and getAsBoolean on that null throws. Only is_valid
                // chooses the dialog: true shows the purchase coupon dialog and false calls
                // showIxmeZaDialog.
                boolean isValid = json.get("is_valid").getAsBoolean();
                boolean isCoupon = json.get("is_coupon").getAsBoolean();
                if(isValid) {
                  view.showPurchaseCouponDialog();
                } else {
                  view.showIxmeZaDialog();
                }
              } else {
                task.getException().printStackTrace();
              }
            }
          }
        });
  }

  /**
   * Fetches survey data for isDev and hands the purchase and coupon lists from one reply to the
   * view together.
   */
  public void loadPurchases(boolean isDev) {
    repository.fetchSurveyData(isDev)
        .addOnCompleteListener(new OnCompleteListener<String>() {
          @Override public void onComplete(Task<String> task) {
            if(view.getView() != null) {
              if (task.isSuccessful()) {
                String result = task.getResult();
                Log.d("result", result);
                GsonBuilder builder = new GsonBuilder();
                // The adapter decides how Gson reads any Timestamp values found inside the parsed
                // Purchase and Coupon entities.
                builder.registerTypeAdapter(Timestamp.class,new TimestampAdapter());
                Gson gson = builder.create();
                JsonObject json = gson.fromJson(result, JsonObject.class);
                List<Purchase> purchaseList = gson.fromJson(json.getAsJsonArray("purchase_list"), new TypeToken<List<Purchase>>() {
                }.getType());
                List<Coupon> couponList = gson.fromJson(json.getAsJsonArray("coupon_list"), new TypeToken<List<Coupon>>() {
                }.getType());
                view.showCoupons(purchaseList,couponList);
              } else {
                task.getException().printStackTrace();
              }
            }
          }
        });
  }

  /**
   * Builds the whole main screen from the latest data. The welcome text, banner and header image
   * are shown on every successful reply. What follows depends on is_survey_done and is_empty.
   */
  public void loadMain() {
    repository.fetchLatest()
        .addOnCompleteListener(new OnCompleteListener<String>() {
          @Override public void onComplete(Task<String> task) {
            if(view.getView() != null) {
              if (task.isSuccessful()) {
                String result = task.getResult();
                Log.d("result", result);
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(Timestamp.class,new TimestampAdapter());
                Gson gson = builder.create();
                JsonObject json = gson.fromJson(result, JsonObject.class);
                Boolean isEmpty = json.get("is_empty").getAsBoolean();
                Boolean isSurveyDone = json.get("is_survey_done").getAsBoolean();
                view.showWelcome(json.get("welcome_text").getAsString());
                Banner banner = gson.fromJson(json.get("banner"), Banner.class);
                view.showBanner(banner);
                // The header gets background.image_url only when background.is_visible is true.
                // Otherwise it gets an empty string, so the view receives a value either way.
                if(json.get("background").getAsJsonObject().get("is_visible")
                    .getAsBoolean()){
                  view.showHeaderImage(json.get("background").getAsJsonObject().get("image_url")
                      .getAsString());
                } else {
                  view.showHeaderImage("");
                }
                // Example: when is_survey_done is false, only the no-survey view is shown. In that
                // case done_list, undone_list, weak_topic and chart_data_list are never read, so
                // they may be absent.
                if(!isSurveyDone){
                  view.showSurveyNoneView();
                } else {
                  List<Exam> doneList = gson.fromJson(json.getAsJsonArray("done_list"),
                      new TypeToken<List<Exam>>() {
                      }.getType());
                  List<Exam> undoneList = gson.fromJson(json.getAsJsonArray("undone_list"),
                      new TypeToken<List<Exam>>() {
                      }.getType());
                  // When is_empty is false, weak_topic is always read, so it must exist even when
                  // done_list is empty. Example: with done_list [] the view gets
                  // showEmptyView(false) and no weak topic. With one exam in done_list, the weak
                  // topic is shown instead.
                  if(!isEmpty) {
                    String wtTopicId = json.get("weak_topic").getAsJsonObject().get("id").getAsString();
                    String wtTopicContent = json.get("weak_topic").getAsJsonObject().get("content").getAsString();
                    String wtTopicType = json.get("weak_topic").getAsJsonObject().get("type").getAsString();
                    List<ChartData> chartDataList = gson.fromJson(json.getAsJsonArray("chart_data_list"),
                        new TypeToken<List<ChartData>>() {
                        }.getType());
                    view.showChart(chartDataList);
                    view.showExamLists(undoneList,doneList);

                    if(doneList.size() == 0) {
                      view.showEmptyView(isEmpty);
                    } else {
                      view.showWeakTopic(wtTopicId,wtTopicContent,wtTopicType);
                    }
                  } else {
                    // When is_empty is true, weak_topic and chart_data_list are not read. The
                    // empty view is shown before the lists here, the reverse of the order in the
                    // other branch.
                    view.showEmptyView(isEmpty);
                    view.showExamLists(undoneList,doneList);
                  }

                }
              } else {
                task.getException().printStackTrace();
              }
            }
          }
        });

  }

  /**
   * Passes page and order through unchanged and shows only the reply's done_list, through
   * showSortedExams.
   */
  public void loadDoneExams(int page, String order) {
    repository.fetchByIndex(page,order)
        .addOnCompleteListener(new OnCompleteListener<String>() {
          @Override public void onComplete(Task<String> task) {
            if(view.getView() != null) {
              if (task.isSuccessful()) {
                String result = task.getResult();
                Log.d("result", result);
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(Timestamp.class,new TimestampAdapter());
                Gson gson = builder.create();
                JsonObject json = gson.fromJson(result, JsonObject.class);
                List<Exam> doneExamList = gson.fromJson(json.getAsJsonArray("done_list"),
                    new TypeToken<List<Exam>>() {
                    }.getType());
                view.showSortedExams(doneExamList);
              } else {
                task.getException().printStackTrace();
              }
            }
          }
        });
  }
}
