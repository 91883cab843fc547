package app.exam.presenter;

import android.util.Log;

import com.google.firebase.functions.h_2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import f.b.a.d.n.d_2;
import f.b.a.d.n.i_2;

/**
 * Handles the result of the single resend. A grade or isLast is treated the same way as in
 * ExamSubmitCallback.
 */
class ExamRetryCallback implements d_2<String> {
    final ExamSubmitCallback callback;

    ExamRetryCallback(ExamSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(i_2<String> task) {
        if (task.t()) {
            String result = task.p();
            Log.d("result", result);
            Gson gson = new Gson();
            JsonObject jsonResponse = gson.fromJson(result, JsonObject.class);
            String aid = jsonResponse.get("aid").getAsString();
            double score = jsonResponse.get("score").getAsDouble();
            if (jsonResponse.has("grade")) {
                String grade = jsonResponse.get("grade").getAsString();
                String comment = jsonResponse.get("comment").getAsString();
                callback.presenter.view.assessQuestion(grade, comment);
            } else if (callback.isLast) {
                callback.presenter.view.dismissAndFinish();
            }
        } else {
            // Nothing more happens on this branch: no resend, no message to the view.
            Exception e = task.o();
            if (e instanceof h_2) {
                h_2 functionsException = (h_2) e;
                h_2.a code = functionsException.b();
            }
        }
    }
}
