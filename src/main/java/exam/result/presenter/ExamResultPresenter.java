/*
 * Loads one answer result by aid and fills the result fragment from the JSON reply. The reply is
 * parsed once, then pushed to the view in a fixed order: level, question info, question,
 * highlighted answer, audio, score and assessment. Nothing happens when the fragment has no view,
 * and a failed task only prints its stack trace.
 */
package exam.result.presenter;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.exam.result.model.entity.Assess;
import com.pelrilio.opicup.exam.result.model.entity.Diff;
import com.pelrilio.opicup.exam.result.view.ExamResultFragment;

import exam.aid.repository.AidRepository;

import java.util.List;

public class ExamResultPresenter {
  private final AidRepository repository;
  private final ExamResultFragment view;

  public ExamResultPresenter(Context context, AidRepository repository, ExamResultFragment view) {
    this.repository = repository;
    this.view = view;
    this.view.setPresenter(this);
  }

  /**
   * When the repository wraps AidSourceImpl, a repeated call with the same aid gets the task
   * already stored for that aid. The listener then runs on that earlier reply.
   */
  public void loadResult(String aid) {
    repository.fetchAid(aid)
        .addOnCompleteListener(new OnCompleteListener<String>() {
          @Override public void onComplete(Task<String> task) {
            if(view.getView() != null) {
              if (task.isSuccessful()) {
                String result = task.getResult();
                Log.d("result", result);
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(result, JsonObject.class);
                List<Diff> diffList = gson.fromJson(json.getAsJsonArray("diff_list"),
                    new TypeToken<List<Diff>>() {
                    }.getType());
                // Every key read from here on must be present with the right type. A missing key
                // gives null from get, and the call made on it throws, which stops the remaining
                // view updates.
                view.showLevel(json.get("level").getAsInt());
                view.showQuestionInfo(json.get("ttid").getAsString(),
                    json.get("ttcontent").getAsString(),
                    json.get("question_type").getAsString());
                view.showQuestion(json.get("question").getAsString());
                // diff_list is parsed beforehand, so the answer text and its differences reach
                // showHighlightedAnswer together.
                view.showHighlightedAnswer(json.get("answer").getAsString(),diffList);
                view.playAudio(json.get("speech_url").getAsString());
                view.showScore(json.get("score").getAsDouble());
                view.showAssess(gson.fromJson(json.get("assess").getAsJsonObject(),Assess.class));
              } else {
                task.getException().printStackTrace();
              }
            }
          }
        });
  }
}
