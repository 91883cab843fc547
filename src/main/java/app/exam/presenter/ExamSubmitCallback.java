package app.exam.presenter;

import android.util.Log;

import com.google.firebase.functions.h_2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import exam.main.source.ExamMainSourceImpl;

import f.b.a.d.n.d_2;
import f.b.a.d.n.i_2;

import java.util.List;

/**
 * Handles the result of one answer submission. It can resend that answer once, using the arguments
 * it was built with.
 */
class ExamSubmitCallback implements d_2<String> {

    final ExamPresenter presenter;
    final boolean isLast;
    final String qid;
    final String speechData;
    final List cidList;

    ExamSubmitCallback(ExamPresenter presenter, boolean isLast, String qid, String speechData, List cidList) {
        this.presenter = presenter;
        this.isLast = isLast;
        this.qid = qid;
        this.speechData = speechData;
        this.cidList = cidList;
    }

    @Override
    public void a(i_2<String> task) {
        if (presenter.view.y() != null) {
            if (task.t()) {
                String result = task.p();
                Log.d("result", result);
                Gson gson = new Gson();
                JsonObject jsonResponse = gson.fromJson(result, JsonObject.class);
                String aid = jsonResponse.get("aid").getAsString();
                double score = jsonResponse.get("score").getAsDouble();
                ExamMainSourceImpl.getInstance().setCacheEnabled(true);
                // A grade takes precedence. When the response has one, assessQuestion runs and
                // dismissAndFinish does not, even for the last question.
                if (jsonResponse.has("grade")) {
                    String grade = jsonResponse.get("grade").getAsString();
                    String comment = jsonResponse.get("comment").getAsString();
                    presenter.view.assessQuestion(grade, comment);
                } else if (isLast) {
                    presenter.view.dismissAndFinish();
                }
            } else {
                Exception e = task.o();
                if (e instanceof h_2) {
                    h_2 functionsException = (h_2) e;
                    h_2.a code = functionsException.b();
                    String msg = functionsException.getMessage();
                    // Resubmit once when the function reports an internal error
                    if (msg.equals("INTERNAL")) {
                        if (code.name().equals("INTERNAL")) {
                            // The message and the code name must both be INTERNAL, and any other
                            // error is dropped. ExamRetryCallback never resends, so there is at
                            // most one extra attempt.
                            presenter.remote.submitAnswer(qid, speechData, isLast, cidList).c(new ExamRetryCallback(this));
                        }
                    }
                }

            }
        }
    }
}
