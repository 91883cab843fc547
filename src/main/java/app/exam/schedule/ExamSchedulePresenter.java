package app.exam.schedule;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.Timestamp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.TimestampAdapter;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.setting.schedule.detail.model.entity.Region;
import com.pelrilio.opicup.setting.schedule.detail.view.SettingScheduleDetailFragment;

import app.exam.data.ExamRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * This class is responsible for calling {@link ExamRepository} methods and updating {@link
 * SettingScheduleDetailFragment} view.
 */
public class ExamSchedulePresenter {

    private final ExamRepository examRepository;
    private final SettingScheduleDetailFragment view;
    /**
     * Created in the constructor and dismissed once the regions or exam info request completes.
     */
    private LoadingView loadingDialog;

    /**
     * Initializes this presenter with exam repository and schedule detail view.
     *
     * @param examRepository the exam repository
     * @param view the detail view
     */
    public ExamSchedulePresenter(
            Context context, ExamRepository examRepository, SettingScheduleDetailFragment view) {
        this.examRepository = examRepository;
        this.view = view;
        view.setPresenter(this);
        loadingDialog = new LoadingView(context);
    }

    /** Sends the given restid and exam date and finishes the view on success. */
    public void loadSlots(String restid, int year, int month, int date) {
        Log.d("restid", restid);
        examRepository
                .fetchSlots(restid, year, month, date)
                .addOnCompleteListener(
                        new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                // Each listener returns early, showing nothing, when view.getContext()
                                // returns null.
                                if (view.getContext() == null) {
                                    return;
                                }
                                // On failure the stack trace is printed, the user is told and the view stays open.
                                if (task.isSuccessful()) {
                                    String result = task.getResult();
                                    Log.d("result", result);

                                    JsonObject resultObject = new Gson().fromJson(result, JsonObject.class);

                                    // The view is finished for any successful task, and the
                                    // response content is not checked.
                                    view.finishWithResult();

                                } else {
                                    // If task is not successful, print the error and tell the user.
                                    task.getException().printStackTrace();
                                    Toast.makeText(view.getContext(), R.string.start_activity_07, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
    }

    /** Reserves the exam for the given uesid and finishes the view on success. */
    public void reserveExam(String uesid, String restid, int year, int month, int date) {
        examRepository
                .reserveExam(uesid, restid, year, month, date)
                .addOnCompleteListener(
                        new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                if (view.getContext() == null) {
                                    return;
                                }
                                if (task.isSuccessful()) {
                                    String result = task.getResult();
                                    Log.d("result", result);

                                    JsonObject resultObject = new Gson().fromJson(result, JsonObject.class);

                                    // The cached exam info for this uesid was already removed when
                                    // the call was made, so a later loadExamInfo fetches again.
                                    view.finishWithResult();

                                } else {
                                    // If task is not successful, print the error and tell the user.
                                    task.getException().printStackTrace();
                                    Toast.makeText(view.getContext(), R.string.start_activity_07, Toast.LENGTH_SHORT).show();
                                }


                            }
                        });
    }

    /** Load exam detail of the given uesid. */
    public void loadExamInfo(String uesid) {
        examRepository
                .fetchExamInfo(uesid)
                .addOnCompleteListener(
                        new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                if (view.getContext() == null) {
                                    loadingDialog.dismiss();
                                    return;
                                }
                                if (task.isSuccessful()) {
                                    String result = task.getResult();
                                    Log.d("result", result);

                                    // The adapter is registered so exam_date can be read as a
                                    // Timestamp. Plain Gson is enough for regions.
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampAdapter());
                                    Gson gson = gsonBuilder.create();

                                    // Expects region_list as an array, restid as a string and
                                    // exam_date in the adapter's form. A missing restid makes
                                    // get() return null, and getAsString then throws.
                                    JsonObject resultObject = gson.fromJson(result, JsonObject.class);

                                    // TypeToken keeps the List<Region> element type, which generic
                                    // erasure would otherwise lose.
                                    List<Region> regionList = gson.fromJson(resultObject.getAsJsonArray("region_list"), new TypeToken<List<Region>>(){}.getType());
                                    String restid = resultObject.get("restid").getAsString();
                                    Timestamp examTimestamp = gson.fromJson(resultObject.get("exam_date"), Timestamp.class);


                                    // The view gets the data before the loading dialog is
                                    // dismissed.
                                    view.restoreSelection(regionList, restid, examTimestamp);
                                    loadingDialog.dismiss();

                                } else {
                                    // If task is not successful, print the error.
                                    task.getException().printStackTrace();
                                    loadingDialog.dismiss();
                                }
                            }
                        });
    }

    /** Loads the region list and sets it on the view. */
    public void loadRegions() {
        // With ExamRemoteApiImpl behind the repository, repeated calls reuse its first regions
        // task.
        examRepository
                .fetchRegions()
                .addOnCompleteListener(
                        new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                if (view.getContext() == null) {
                                    loadingDialog.dismiss();
                                    return;
                                }
                                if (task.isSuccessful()) {
                                    String result = task.getResult();
                                    Log.d("result", result);


                                    Gson gson = new Gson();

                                    JsonObject resultObject = gson.fromJson(result, JsonObject.class);

                                    // A missing region_list gives null from getAsJsonArray, and
                                    // Gson then returns null for the list.
                                    List<Region> regionList = gson.fromJson(resultObject.getAsJsonArray("region_list"), new TypeToken<List<Region>>(){}.getType());

                                    view.setRegionList(regionList);
                                    loadingDialog.dismiss();

                                } else {
                                    // If task is not successful, print the error.
                                    task.getException().printStackTrace();
                                    loadingDialog.dismiss();
                                }
                            }
                        });
    }
}
