/*
 * Connects the study-test fragment to the repository. The constructor registers this presenter
 * with the view. uploadRecording sends the recording and waits for the task to complete. It then
 * parses the JSON reply and passes its three values to view.showResult.
 */
package app.core.base.study.test.presenter;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.study.test.view.StudyTestFragment;

import app.core.base.study.test.data.StudyTestRepository;

public class StudyTestPresenter {
    private final StudyTestRepository repository;
    private final StudyTestFragment view;

    public StudyTestPresenter(StudyTestRepository repository, StudyTestFragment view) {
        this.repository = repository;
        this.view = view;
        // The view must already exist here, since it receives this presenter before the
        // constructor returns.
        view.setPresenter(this);
    }

    /**
     * Sends the recording and hands the assessment {aid, score, comment} to the fragment. A
     * result that arrives when the view is gone is dropped.
     */
    public void uploadRecording(String bqid, String speechData) {
        repository.uploadRecording(bqid, speechData).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // Fragment.getContext() returns null once the fragment is detached, so this is the
                // check for a view that is gone.
                if (view.getContext() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("uploadRecording", result);
                        // The reply must be a JSON object with these three keys and a numeric
                        // score; a missing key makes get return null, and the chained getter then
                        // throws inside the listener.
                        JsonObject object = new Gson().fromJson(result, JsonObject.class);
                        view.showResult(object.get("aid").getAsString(),
                                object.get("score").getAsDouble(),
                                object.get("comment").getAsString());
                    } else {
                        // On failure nothing reaches the view; only the exception's text is
                        // logged.
                        Log.d("error", task.getException().toString());
                    }
                }
            }
        });
    }
}
