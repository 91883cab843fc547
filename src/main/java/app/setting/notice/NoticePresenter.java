package app.setting.notice;

import android.content.Context;
import android.util.Log;

import topic.remote.TopicRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.common.util.TimestampAdapter;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.setting.notice.model.entity.Notice;
import com.pelrilio.opicup.setting.notice.view.SettingNoticeFragment;

import java.util.List;

/**
 * Loads notices through the repository and passes them to the fragment. Each presenter owns one
 * loading view, which is dismissed after a successful load has been shown or after a load fails.
 */
public class NoticePresenter{

    private final SettingNoticeFragment view;
    private final TopicRepository repository;
    private LoadingView progressDialog;

    public NoticePresenter(Context context, TopicRepository repository, SettingNoticeFragment view) {
        this.repository = repository;
        this.view = view;
        // Registers this presenter with the view inside the constructor, so the view holds it from
        // construction on.
        this.view.setPresenter(this);
        this.progressDialog = new LoadingView(context);
    }

    public void loadNotices() {

        repository.fetchTopic().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {

                // When view.getContext() is null the result is dropped and neither the view nor the loading
                // view is touched.
                if(view.getContext() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("result", result);
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampAdapter());
                        Gson gson = gsonBuilder.create();

                        // Expects the result to be a JSON object holding a notice_list array.
                        // Timestamp fields are parsed through TimestampAdapter.
                        JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                        List<Notice> noticeList = gson.fromJson(jsonObject.getAsJsonArray("notice_list"), new TypeToken<List<Notice>>(){}.getType());

                        view.showNotices(noticeList);

                        // Dismissed only after the view has been given the list.
                        progressDialog.dismiss();
                    } else {
                        Exception e = task.getException();
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }


}
