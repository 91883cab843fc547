/*
 * Presents the survey screen. loadSurvey fetches the survey items and the saved answers through
 * SurveyRepository and gives both to the fragment. submitAnswers sends the chosen answers,
 * finishes the survey in the fragment, and then flags other services so that their data is loaded
 * again. A LoadingView is created in the constructor and kept in a public field, and callbacks do
 * nothing once the fragment has lost its Context.
 */
package app.setting.survey.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.setting.survey.model.entity.Survey;
import com.pelrilio.opicup.setting.survey.view.SettingSurveyFragment;

import app.setting.survey.repository.SurveyRepository;
import app.user.remote.UserServiceImpl;
import app.study.remote.FunctionsRemoteSource;
import exam.main.source.ExamMainSourceImpl;
import app.evmetro.data.remote.EvmeTroServiceImpl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Type;
import java.util.List;

public class SurveyPresenter {
    private final SurveyRepository repository;
    private final SettingSurveyFragment view;
    /**
     * This is a public field, and within this class only a failed loadSurvey dismisses it.
     */
    public LoadingView dialog;

    public SurveyPresenter(Context context, SurveyRepository repository, SettingSurveyFragment view) {
        this.repository = repository;
        this.view = view;
        view.setPresenter(this);
        dialog = new LoadingView(context);
    }

    public void submitAnswers(List<String>answerList) {
        this.repository.submitAnswers(answerList).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (view.getContext() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("result", result);
                        Gson gson = new Gson();
                        JsonObject value = gson.fromJson(result, JsonObject.class);
                        view.finishSurvey();

                        // Data of other screens depends on the survey and must be reloaded
                        UserServiceImpl.getInstance().setRefreshNeeded(true);
                        // These four singletons are marked only after finishSurvey has run, and
                        // only on success.
                        FunctionsRemoteSource.getInstance().setNeedsRefresh(true);
                        ExamMainSourceImpl.getInstance().setCacheEnabled(true);
                        EvmeTroServiceImpl.getInstance().setCachedMain(null);
                    } else {
                        // On failure nothing is flagged and the survey stays open, and only the
                        // stack trace is logged.
                        task.getException().printStackTrace();
                    }
                }
            }
        });
    }

    public void loadSurvey(){
        // With the default remote source the fetch task is cached, so repeated loads reuse one
        // response until submitAnswers clears it or the cached task has failed.
        this.repository.fetchSurvey().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (view.getContext() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("result", result);
                        Gson gson = new Gson();
                        JsonObject value = gson.fromJson(result, JsonObject.class);
                        // answer_list is read as plain strings and survey_item_list as Survey
                        // objects, and both come from the same response object.
                        JsonArray choicesJsonArray = value.getAsJsonArray("answer_list");
                        Type answerType = new TypeToken<List<String>>(){}.getType();
                        List<String> answers = gson.fromJson(choicesJsonArray, answerType);

                        JsonArray itemJsonArray = value.getAsJsonArray("survey_item_list");

                        Type type = new TypeToken<List<Survey>>(){}.getType();
                        List<Survey> items = gson.fromJson(itemJsonArray, type);

                        view.restoreSelection(answers, items);
                    } else {
                        task.getException().printStackTrace();
                        // A failed fetch dismisses the loading view after the stack trace is
                        // logged.
                        dialog.dismiss();
                    }
                }
            }
        });
    }
}
