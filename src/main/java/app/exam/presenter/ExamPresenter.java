/*
 * Drives an exam screen from repository results. startExam fetches the item and, on a valid reply,
 * hands the exam id, question ids and question count to the view. loadQuestions fetches the
 * question list for a key and passes it to the view, and submitAnswers sends one answer and leaves
 * its outcome to ExamSubmitCallback. Each method returns at once and acts in a completion
 * listener, so the view is only touched after the matching task ends. The remote and view fields
 * are package-visible so the callback classes in this package can reach them.
 */
package app.exam.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.exam.test.model.entity.Question;
import com.pelrilio.opicup.exam.test.view.ExamTestFragment;

import exam.main.source.ExamMainSourceImpl;
import exam.result.repository.ExamResultRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Each callback here does nothing at all when view.getContext() returns null, and that includes the
 * task.getException() branch.
 */
public class ExamPresenter {
    final ExamResultRepository remote;
    final ExamTestFragment view;

    /**
     * Shared by all callbacks here; it is dismissed on startExam's failure path and on both
     * loadQuestions outcomes.
     */
    private LoadingView loadingView;

    public ExamPresenter(Context context, ExamResultRepository remote, ExamTestFragment view) {
        this.remote = remote;
        this.view = view;
        // Registers this presenter with the fragment before any of its requests can complete.
        this.view.setPresenter(this);
        this.loadingView = new LoadingView(context);
    }

    public void startExam(String itemType, String itemId) {
        remote.fetchItemInfo(itemType, itemId).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (view.getContext() != null) {
                    if (task.isSuccessful()) {
                        // Set before the reply is parsed, so it takes effect even when the exam
                        // turns out invalid.
                        ExamMainSourceImpl.getInstance().setCacheEnabled(true);
                        String result = task.getResult();
                        Log.d("result", result);
                        Gson gson = new Gson();
                        JsonObject jsonResponse = gson.fromJson(result, JsonObject.class);
                        // is_valid decides the branch, and eid, total_q_no and cid_list are read
                        // only when it is true. Example:
                        // {"is_valid":true,"eid":"e1","total_q_no":15,"cid_list":["c1","c2"]}
                        // gives restoreExamState("e1", [c1, c2], 15, 1).
                        boolean isValid = jsonResponse.get("is_valid").getAsBoolean();
                        if (isValid) {
                            String examId = jsonResponse.get("eid").getAsString();
                            int totalQuestionNo = jsonResponse.get("total_q_no").getAsInt();
                            // The TypeToken carries the List<String> element type, which a plain
                            // List.class would lose to erasure.
                            List<String> questionIds = gson.fromJson(jsonResponse.getAsJsonArray("cid_list"), (new TypeToken<List<String>>() {
                            }).getType());
                            view.restoreExamState(examId, questionIds, totalQuestionNo, 1);
                        } else {
                            FirebaseCrashlytics.getInstance().log("Invalid User Exam");
                            // An invalid exam is logged to Crashlytics and answered with the
                            // Restart broadcast rather than by closing the screen here.
                            view.getContext().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
                        }

                    } else {
                        task.getException().printStackTrace();
                        loadingView.dismiss();
                        // Without an exam there is nothing to play, so the screen closes.
                        Toast.makeText(view.getContext(), R.string.start_activity_07, Toast.LENGTH_SHORT).show();
                        view.getActivity().finish();
                    }
                }
            }
        });
    }

    public void submitAnswers(String qid, String speechData, boolean isLast, List<String> qidList) {
        // isLast, qid, speechData and qidList are handed to the callback as well, so a resend can
        // repeat this exact call.
        remote.submitAnswer(qid, speechData, isLast, qidList).addOnCompleteListener(new ExamSubmitCallback(this, isLast, qid, speechData, qidList));
    }

    public void loadQuestions(String examKey) {
        remote.fetchQuestionInfo(examKey).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (view.getContext() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("result", result);
                        Gson gson = new Gson();
                        JsonObject jsonResponse = gson.fromJson(result, JsonObject.class);
                        // As in startExam, the TypeToken keeps the Question element type so Gson
                        // can build each entry by reflection.
                        List<Question> questionList = gson.fromJson(jsonResponse.getAsJsonArray("question_list"), (new TypeToken<List<Question>>() {
                        }).getType());
                        view.setQuestions(questionList);
                        // The loading view is dismissed on both branches. The other branch also
                        // prints the exception from task.getException().
                        loadingView.dismiss();

                    } else {
                        task.getException().printStackTrace();
                        loadingView.dismiss();
                    }
                }
            }
        });
    }

}
