/*
 * Reads and updates the goal grade for the settings fragment. loadGrade takes the JSON string from
 * the repository, extracts goal_grade, hands it to the fragment and dismisses the loading view.
 * submitGrade sends a new grade and tells the fragment once the server has replied.
 */
package grade.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.setting.grade.view.SettingGradeFragment;

import grade.remote.GradeRepository;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GradePresenter {

    private final GradeRepository repository;
    private final SettingGradeFragment fragment;
    private LoadingView progressDialog;

    /**
     * Registers with the fragment and creates the loading view that loadGrade dismisses once
     * the grade request completes.
     */
    public GradePresenter(Context context, GradeRepository repository, SettingGradeFragment fragment) {
        this.repository = repository;
        this.fragment = fragment;
        this.fragment.setPresenter(this);
        progressDialog = new LoadingView(context);
    }

    /**
     * Unlike loadGrade, neither outcome here touches the loading view, and a failure only prints
     * the stack trace without informing the fragment.
     */
    public void submitGrade(String goalGrade) {
        repository.updateGoalGrade(goalGrade)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (fragment.getContext() == null) return;
                        if (task.isSuccessful()) {
                            String jsonObject = task.getResult();
                            Log.d("result", jsonObject);
                            Gson gson = new Gson();
                            JsonObject data = gson.fromJson(jsonObject, JsonObject.class);
                            // Success means the update call returned, and the source has cleared
                            // its cached grade, so a following loadGrade issues a fresh request.
                            fragment.onGradeSaved();
                        } else {
                            Exception e = task.getException();
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void loadGrade() {
        // The grade task may be a cached one reused across calls, so repeated loads make no new
        // request until an update or a failure clears it.
        repository.fetchGrade()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {

                        // If the view is detached, Will skip updating UI
                        if (fragment.getContext() == null) return;

                        if (task.isSuccessful()) {

                            String jsonObject = task.getResult();
                            Log.d("result", jsonObject);

                            Gson gson = new Gson();
                            JsonObject data = gson.fromJson(jsonObject, JsonObject.class);

                            // The reply must carry goal_grade as a primitive; a missing key makes
                            // get return null, and getAsString then throws inside the listener.
                            String goalGrade = data.get("goal_grade").getAsString();

                            fragment.setGrade(goalGrade);

                            // A detached view leaves the loading view showing.
                            progressDialog.dismiss();

                        } else {
                            Exception e = task.getException();
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                });
    }

}
