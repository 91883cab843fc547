/*
 * Connects the Q&A settings fragment to QnaRepository: loadAskList parses the reply's
 * user_ask_list array with a Gson that knows TimestampAdapter and passes it to setAskList, and
 * submitQuestion calls onQuestionSent once a question succeeds. The constructor registers the
 * presenter with the fragment and creates the loading view that loadAskList dismisses.
 */
package app.setting.qna.presenter;

import android.content.Context;
import android.util.Log;

import app.setting.qna.data.QnaRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.common.util.TimestampAdapter;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.setting.qna.model.entity.Ask;
import com.pelrilio.opicup.setting.qna.view.SettingQnaFragment;

import java.util.List;

/**
 * Loads the ask list and sends new questions. Both callbacks act only while view.getContext() is non-null.
 */
public class QnaPresenter {

    private final SettingQnaFragment view;
    private final QnaRepository repository;
    private LoadingView progressDialog;

    public QnaPresenter(Context context, QnaRepository repository, SettingQnaFragment view) {
        this.repository = repository;
        this.view = view;
        this.view.setPresenter(this);
        this.progressDialog = new LoadingView(context);
    }

    public void loadAskList() {

        repository.fetchAskList().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {

                // With a null context the result is dropped and the loading view is left as it is.
                if(view.getContext() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("result", result);
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampAdapter());
                        Gson gson = gsonBuilder.create();

                        // The reply must parse as a JSON object; its user_ask_list array is mapped
                        // into Ask objects through the TypeToken so the generic list type
                        // survives.
                        JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                        List<Ask> askList = gson.fromJson(jsonObject.getAsJsonArray("user_ask_list"), new TypeToken<List<Ask>>(){}.getType());

                        view.setAskList(askList);

                        // On success, dismissed only after the list has been set on the view.
                        progressDialog.dismiss();
                    } else {
                        // On failure the loading view is dismissed before the trace is printed.
                        progressDialog.dismiss();
                        Exception e = task.getException();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void submitQuestion(String category, String content) {
        repository.askQuestion(category, content).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // Failures and a null context get no callback, so the fragment hears nothing when
                // a question is not sent.
                if(view.getContext() != null) {
                    if (task.isSuccessful()) {
                        view.onQuestionSent();
                    }
                }
            }
        });
    }
}
