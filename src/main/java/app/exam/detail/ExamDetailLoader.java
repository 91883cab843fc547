/*
 * Loads one exam's detail by eid through RemoteApi and shows it in an ExamDetailFragment, which
 * receives this loader as its presenter. The reply is a JSON object. From it the code takes a
 * comment, a grade, five Score objects and an assessment list, and passes them together to
 * showResult. The Context constructor argument is not stored.
 */
package app.exam.detail;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.exam.detail.model.entity.Assess;
import com.pelrilio.opicup.exam.detail.model.entity.Score;
import com.pelrilio.opicup.exam.detail.view.ExamDetailFragment;

import app.remote.api.RemoteApi;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public class ExamDetailLoader {

    private final RemoteApi api;
    private final ExamDetailFragment fragment;

    public ExamDetailLoader(Context context, RemoteApi api, ExamDetailFragment fragment) {
        this.api = api;
        this.fragment = fragment;
        fragment.setPresenter(this);
    }

    public void loadDetail(String eid) {
        api.fetch(eid)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // If getContext() returns null, the result is dropped.
                        if (fragment.getContext() == null) return;
                        if (task.isSuccessful()) {
                            String result = task.getResult();
                            Log.d("result", result);
                            Gson gson = new Gson();
                            JsonObject json = gson.fromJson(result, JsonObject.class);
                            // assess_list must be a JSON array, since getAsJsonArray casts it; the
                            // TypeToken keeps the element type so Gson builds Assess objects.
                            List<Assess> assessList = gson.fromJson(json.getAsJsonArray("assess_list"), new TypeToken<List<Assess>>() {
                            }.getType());
                            // The argument order is comment, grade, a_score through a4_score, then
                            // the list. Each score key must hold a JSON object. A missing key
                            // throws inside the listener, and showResult is not called.
                            fragment.showResult(
                                    json.get("comment").getAsString(),
                                    json.get("grade").getAsString(),
                                    gson.fromJson(json.get("a_score").getAsJsonObject(), Score.class),
                                    gson.fromJson(json.get("a1_score").getAsJsonObject(), Score.class),
                                    gson.fromJson(json.get("a2_score").getAsJsonObject(), Score.class),
                                    gson.fromJson(json.get("a3_score").getAsJsonObject(), Score.class),
                                    gson.fromJson(json.get("a4_score").getAsJsonObject(), Score.class),
                                    assessList
                            );
                        } else {
                            // The fragment gets no call on failure, so it keeps whatever it showed
                            // before.
                            Exception e = task.getException();
                            e.printStackTrace();
                        }
                    }
                });
    }
}
