/*
 * Drives two screens from one class. The main screen is filled from the main-screen reply, and the
 * topic-select screen lists topics and sends a selection. Each constructor stores one fragment and
 * leaves the other null, so an instance made for one screen must only receive that screen's calls.
 * Every request goes through the repository and is answered in a completion listener that returns
 * early when the fragment has no context. After a successful selection, the shared service's
 * main-screen cache is cleared so that the main screen reloads.
 */
package app.script.presenter;

import android.util.Log;

import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.common.model.entity.Banner;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.script.main.view.EvmeTroFragment;
import com.pelrilio.opicup.script.main.view.EvmeTroTopicSelectFragment;
import com.pelrilio.opicup.study.main.model.entity.Topic;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import app.evmetro.data.EvmeTroRepository;
import app.evmetro.data.remote.EvmeTroServiceImpl;

import java.util.List;

public class EvmeTroPresenter {
    private final EvmeTroRepository repository;

    private EvmeTroFragment mainFragment;

    private EvmeTroTopicSelectFragment topicSelectFragment;

    private LoadingView loadingDialog;

    /**
     * Main-screen constructor: topicSelectFragment stays null, so selectTopic and loadTopics must
     * not be called on this instance.
     */
    public EvmeTroPresenter(EvmeTroRepository repository, EvmeTroFragment mainFragment) {
        this.repository = repository;
        this.mainFragment = mainFragment;

        mainFragment.setPresenter(this);
    }

    /**
     * Topic-select constructor: mainFragment stays null, so loadMainScreen must not be called on
     * this instance.
     */
    public EvmeTroPresenter(EvmeTroRepository repository, EvmeTroTopicSelectFragment topicSelectFragment) {
        this.repository = repository;
        this.topicSelectFragment = topicSelectFragment;

        topicSelectFragment.setPresenter(this);
    }

    /**
     * The callback does nothing while topicSelectFragment.getContext() is null. A failure is logged only
     * when it is a FirebaseFunctionsException, and the selection is then not returned.
     */
    public void selectTopic(String ttid) {
        // fetchTopic already drops the cached main screen when the request goes out.
        repository.fetchTopic(ttid).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (topicSelectFragment.getContext() != null) {
                    if (!task.isSuccessful()) {
                        Exception exception = task.getException();
                        if (exception instanceof FirebaseFunctionsException) {
                            FirebaseFunctionsException functionsException = (FirebaseFunctionsException) exception;
                            functionsException.getCode();
                            functionsException.getDetails();
                            Log.d("error", exception.toString());
                        }
                    } else {
                        String jsonString = task.getResult();
                        Log.d("result", jsonString);
                        Gson gson = new Gson();
                        // A reply without "utid" makes get return null and getAsString throw, so
                        // the cache reset and returnSelectedTopic below are skipped.
                        JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);
                        String utid = jsonObject.get("utid").getAsString();
                        // fetchTopic cleared the cache when sending, but a fetchMainScreen call
                        // made while the selection was pending may have stored a new task;
                        // clearing again here drops it. This acts on the EvmeTroServiceImpl
                        // singleton, which is the repository's service only when the repository
                        // came from getInstance.
                        EvmeTroServiceImpl.getInstance().setCachedMain(null);
                        topicSelectFragment.returnSelectedTopic();
                    }
                }
            }
        });
    }

    /**
     * isSurvey is unboxed when it is passed to fetchTopicList, so a null argument throws
     * NullPointerException before any request is sent.
     */
    public void loadTopics(Boolean isSurvey) {
        // The loading view is built from topicSelectFragment.getContext() before the request, and dismiss
        // is called in both branches.
        loadingDialog = new LoadingView(topicSelectFragment.getContext());

        // The listener reads loadingDialog when the reply arrives, so if a second call has
        // replaced it in the meantime, both replies dismiss the newer view.
        repository.fetchTopicList(isSurvey).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // Both dismiss calls sit inside this check, so a reply that arrives while the
                // fragment has no context leaves the loading view undismissed.
                if (topicSelectFragment.getContext() != null) {
                    if (!task.isSuccessful()) {
                        Exception exception = task.getException();
                        if (exception instanceof FirebaseFunctionsException) {
                            FirebaseFunctionsException functionsException = (FirebaseFunctionsException) exception;
                            functionsException.getCode();
                            functionsException.getDetails();
                            Log.d("error", exception.toString());
                        }
                        loadingDialog.dismiss();
                    } else {
                        String jsonString = task.getResult();
                        Log.d("result", jsonString);
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);
                        // getAsJsonArray returns null for a missing key, and Gson then yields a
                        // null list for showTopics; a value that is not an array throws
                        // ClassCastException.
                        JsonArray jsonArray = jsonObject.getAsJsonArray("topic_list");
                        List<Topic> topicList = gson.fromJson(jsonArray, new TypeToken<List<Topic>>() {
                        }.getType());
                        topicSelectFragment.showTopics(topicList);
                        loadingDialog.dismiss();
                    }
                }
            }
        });


    }

    /**
     * Reads "is_empty", "welcome_text", "banner" and "background" on every success. Apart from
     * "banner", a missing key makes get return null and the following call throw. Failures are
     * logged and otherwise dropped.
     */
    public void loadMainScreen() {
        repository.fetchMainScreen().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(final Task<String> task) {
                // A cached, already finished main-screen task also reports through this listener,
                // so the screen fills from the stored reply.
                if (mainFragment.getContext() != null) {
                    if (task.isSuccessful()) {
                        String jsonString = task.getResult();
                        Log.d("", jsonString);
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);

                        Boolean isEmpty = jsonObject.get("is_empty").getAsBoolean();
                        String welcomeText = jsonObject.get("welcome_text").getAsString();
                        mainFragment.setWelcomeMessage(welcomeText);

                        // A missing "banner" key gives Gson a null element, so setBanner receives
                        // null instead of the code throwing.
                        Banner banner = gson.fromJson(jsonObject.get("banner"), Banner.class);
                        mainFragment.setBanner(banner);

                        // A hidden background still calls setHeaderImage, with an empty string,
                        // and "image_url" is read only when is_visible is true.
                        if (jsonObject.get("background").getAsJsonObject().get("is_visible").getAsBoolean()) {
                            mainFragment.setHeaderImage(jsonObject.get("background").getAsJsonObject().get("image_url").getAsString());
                        } else {
                            mainFragment.setHeaderImage("");
                        }


                        // The topic lists are read only when is_empty is false; a missing list key
                        // gives a null list, not an exception.
                        if (!isEmpty) {
                            mainFragment.hideEmptyState();
                            List<Topic> surveyTopics = gson.fromJson(jsonObject.get("survey_list"), new TypeToken<List<Topic>>() {
                            }.getType());
                            List<Topic> outbreakTopics = gson.fromJson(jsonObject.get("outbreak_list"), new TypeToken<List<Topic>>() {
                            }.getType());
                            mainFragment.setSurveyTopics(surveyTopics);
                            mainFragment.setOutbreakTopics(outbreakTopics);
                        } else {
                            mainFragment.showEmptyState();


                        }
                    } else {
                        Exception exception = task.getException();
                        // Every failure is logged here with its stack trace, whereas the other
                        // methods log only a FirebaseFunctionsException.
                        Log.e("error", "fetchMainScreen failed", exception);
                        if (exception instanceof FirebaseFunctionsException) {
                            FirebaseFunctionsException functionsException = (FirebaseFunctionsException) exception;
                            functionsException.getCode();
                            functionsException.getDetails();
                        }
                    }
                }
            }
        });
    }

}
