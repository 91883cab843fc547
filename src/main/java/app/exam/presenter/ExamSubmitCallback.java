/*
 * Receives the result of one answer submission from ExamPresenter.submitAnswers and keeps every
 * argument of that call, so the same request can be sent again. While the view has a context, a
 * success first marks the main source cache enabled. It then either shows the grade and comment
 * or, for the last answer without a grade, closes the screen. A failure is resent only when it is
 * a FirebaseFunctionsException whose message and code name are both INTERNAL. The resend goes to
 * ExamRetryCallback, which never resends, so one answer is sent at most twice. Any other failure
 * leaves the screen unchanged.
 */
package app.exam.presenter;

import android.util.Log;

import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import exam.main.source.ExamMainSourceImpl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

class ExamSubmitCallback implements OnCompleteListener<String> {

    final ExamPresenter presenter;
    final boolean isLast;
    final String qid;
    final String speechData;
    /**
     * A raw List, passed back unchanged to submitAnswer on a resend.
     */
    final List qidList;

    ExamSubmitCallback(ExamPresenter presenter, boolean isLast, String qid, String speechData, List qidList) {
        this.presenter = presenter;
        this.isLast = isLast;
        this.qid = qid;
        this.speechData = speechData;
        this.qidList = qidList;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (presenter.view.getContext() != null) {
            if (task.isSuccessful()) {
                String result = task.getResult();
                Log.d("result", result);
                Gson gson = new Gson();
                JsonObject jsonResponse = gson.fromJson(result, JsonObject.class);
                String aid = jsonResponse.get("aid").getAsString();
                double score = jsonResponse.get("score").getAsDouble();
                ExamMainSourceImpl.getInstance().setCacheEnabled(true);
                if (jsonResponse.has("grade")) {
                    String grade = jsonResponse.get("grade").getAsString();
                    String comment = jsonResponse.get("comment").getAsString();
                    presenter.view.assessQuestion(grade, comment);
                } else if (isLast) {
                    presenter.view.dismissAndFinish();
                }
            } else {
                Exception e = task.getException();
                if (e instanceof FirebaseFunctionsException) {
                    FirebaseFunctionsException functionsException = (FirebaseFunctionsException) e;
                    FirebaseFunctionsException.Code code = functionsException.getCode();
                    String msg = functionsException.getMessage();
                    // Resubmit once when the function reports an internal error
                    if (msg.equals("INTERNAL")) {
                        if (code.name().equals("INTERNAL")) {
                            // Passing this lets the retry handler read presenter and isLast from
                            // the original submission.
                            presenter.remote.submitAnswer(qid, speechData, isLast, qidList).addOnCompleteListener(new ExamRetryCallback(this));
                        }
                    }
                }

            }
        }
    }
}
