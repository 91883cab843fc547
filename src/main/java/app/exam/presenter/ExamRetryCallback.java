/*
 * Handles the single resend of an answer made by ExamSubmitCallback, reaching the presenter, view
 * and isLast through that callback. On success it shows the grade and comment when the reply has a
 * grade, and otherwise closes the screen if the answer was the last one. On failure it logs the
 * error and closes the screen for the last answer.
 */
package app.exam.presenter;

import android.util.Log;

import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ExamRetryCallback implements OnCompleteListener<String> {
    final ExamSubmitCallback callback;

    ExamRetryCallback(ExamSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            String result = task.getResult();
            Log.d("result", result);
            Gson gson = new Gson();
            JsonObject jsonResponse = gson.fromJson(result, JsonObject.class);
            String aid = jsonResponse.get("aid").getAsString();
            double score = jsonResponse.get("score").getAsDouble();
            // When grade is present the reply must also carry comment, since get returns null for
            // a missing member and getAsString would then throw.
            if (jsonResponse.has("grade")) {
                String grade = jsonResponse.get("grade").getAsString();
                String comment = jsonResponse.get("comment").getAsString();
                callback.presenter.view.assessQuestion(grade, comment);
            } else if (callback.isLast) {
                callback.presenter.view.dismissAndFinish();
            }
        } else {
            // No further resend on this branch; the last answer ends as on success without a grade.
            Exception e = task.getException();
            Log.e("result", "resend failed", e);
            if (e instanceof FirebaseFunctionsException) {
                FirebaseFunctionsException functionsException = (FirebaseFunctionsException) e;
                FirebaseFunctionsException.Code code = functionsException.getCode();
            }
            if (callback.isLast) {
                callback.presenter.view.dismissAndFinish();
            }
        }
    }
}
