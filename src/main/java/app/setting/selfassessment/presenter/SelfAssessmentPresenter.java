/*
 * Presents the self-assessment screen. loadLevels fetches the exam-level list and the user's
 * current level through ExamLevelRepository and passes both to the fragment. setExamLevel saves a
 * chosen level and moves the fragment on with proceedToGrade. One LoadingView is created in the
 * constructor and is dismissed when a level load finishes, and callbacks do nothing once the
 * fragment has lost its Context.
 */
package app.setting.selfassessment.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.setting.selfassessment.model.entity.Level;
import com.pelrilio.opicup.setting.selfassessment.view.SettingSelfAssessmentFragment;

import app.setting.exam.repository.ExamLevelRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Type;
import java.util.List;

public class SelfAssessmentPresenter {
    private final ExamLevelRepository repository;
    private final SettingSelfAssessmentFragment view;
    private LoadingView dialog;

    public SelfAssessmentPresenter(Context context, ExamLevelRepository repository, SettingSelfAssessmentFragment view) {
        this.repository = repository;
        this.view = view;
        view.setPresenter(this);
        dialog = new LoadingView(context);
    }

    public void setExamLevel(int level) {
        // The remote source clears its cached level list for this update, so a loadLevels after
        // proceedToGrade requests fresh levels.
        this.repository.updateExamLevel(level).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (view.getContext() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("result", result);
                        Gson gson = new Gson();
                        JsonObject value = gson.fromJson(result, JsonObject.class);
                        view.proceedToGrade();
                    } else {
                        // A failure is only logged, and the fragment stays on this step with no
                        // message.
                        task.getException().printStackTrace();
                    }
                }
            }
        });
    }

    public void loadLevels(){
        // fetchLevelList can return an already completed cached task, and a listener added to a
        // completed Task still runs. Repeated loads therefore reuse the first response without a
        // new request.
        this.repository.fetchLevelList().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (view.getContext() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("result", result);
                        Gson gson = new Gson();
                        JsonObject value = gson.fromJson(result, JsonObject.class);
                        // If current_exam_level is missing, get returns null and this throws, so
                        // the callback ends before setLevels and the dismiss.
                        int currentLevel = value.get("current_exam_level").getAsInt();
                        JsonArray levelJsonArray = value.getAsJsonArray("exam_level_list");
                        Type type = new TypeToken<List<Level>>(){}.getType();
                        List<Level> levels = gson.fromJson(levelJsonArray, type);

                        view.setLevels(currentLevel, levels);
                        // Dismissed on success and on failure. The reference is never cleared,
                        // so later loads dismiss the same view.
                        dialog.dismiss();
                    } else {
                        task.getException().printStackTrace();
                        dialog.dismiss();
                    }
                }
            }
        });
    }
}
