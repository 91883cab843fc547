package app.exam.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.crashlytics.c;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.exam.test.model.entity.Question;
import com.pelrilio.opicup.exam.test.view.ExamTestFragment;

import exam.main.source.ExamMainSourceImpl;
import exam.result.repository.ExamResultRepository;

import f.b.a.d.n.d_2;
import f.b.a.d.n.i_2;

import java.util.List;

/**
 * Each callback here does nothing at all when view.y() returns null, and that includes the
 * task.o() branch.
 */
public class ExamPresenter {
    final ExamResultRepository remote;
    final ExamTestFragment view;

    private LoadingView loadingView;

    public ExamPresenter(Context context, ExamResultRepository remote, ExamTestFragment view) {
        this.remote = remote;
        this.view = view;
        this.view.setPresenter(this);
        this.loadingView = new LoadingView(context);
    }

    public void startExam(String userId, String eid) {
        // The response carries is_valid. The fields eid, total_q_no and cid_list are read only
        // when it is true, so an invalid response need not include them.
        remote.fetchFeedback(userId, eid).c(new d_2<String>() {
            @Override
            public void a(i_2<String> task) {
                if (view.y() != null) {
                    if (task.t()) {
                        // The cache flag is set before parsing, so it stays on even when is_valid
                        // turns out false.
                        ExamMainSourceImpl.getInstance().setCacheEnabled(true);
                        String result = task.p();
                        Log.d("result", result);
                        Gson gson = new Gson();
                        JsonObject jsonResponse = gson.fromJson(result, JsonObject.class);
                        boolean isValid = jsonResponse.get("is_valid").getAsBoolean();
                        if (isValid) {
                            String examId = jsonResponse.get("eid").getAsString();
                            int totalQuestionNo = jsonResponse.get("total_q_no").getAsInt();
                            List<String> questionIds = gson.fromJson(jsonResponse.getAsJsonArray("cid_list"), (new TypeToken<List<String>>() {
                            }).getType());
                            view.restoreExamState(examId, questionIds, totalQuestionNo, 1);
                        } else {
                            // An invalid exam is recorded and a restart broadcast is sent. No exam
                            // state is restored.
                            c.a().c("Invalid User Exam");
                            view.y().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
                        }

                    } else {
                        task.o().printStackTrace();
                    }
                }
            }
        });
    }

    public void submitAnswers(String aidSet, String fileUrl, boolean isLast, List<String> cidList) {
        // The callback keeps the original arguments so the same answer can be sent again
        // unchanged.
        remote.submitAnswer(aidSet, fileUrl, isLast, cidList).c(new ExamSubmitCallback(this, isLast, aidSet, fileUrl, cidList));
    }

    public void loadQuestions(String examKey) {
        remote.fetchScore(examKey).c(new d_2<String>() {
            @Override
            public void a(i_2<String> task) {
                if (view.y() != null) {
                    if (task.t()) {
                        String result = task.p();
                        Log.d("result", result);
                        Gson gson = new Gson();
                        JsonObject jsonResponse = gson.fromJson(result, JsonObject.class);
                        List<Question> questionList = gson.fromJson(jsonResponse.getAsJsonArray("question_list"), (new TypeToken<List<Question>>() {
                        }).getType());
                        view.setQuestions(questionList);
                        // The loading view is dismissed only on the task.t() branch. The other
                        // branch only prints the exception from task.o().
                        loadingView.dismiss();

                    } else {
                        task.o().printStackTrace();
                    }
                }
            }
        });
    }

}
