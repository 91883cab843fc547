/*
 * Serves two screens, topic selection and script editing, over one AnswerService. Each constructor
 * registers with one fragment and leaves the other field null. An instance built for topic
 * selection may only run loadSurveyTopics, and one built for editing may only run the load,
 * delete, save and submit calls. Each method starts an asynchronous request, and its completion
 * listener returns early when the fragment has no context; otherwise it parses the String reply
 * with Gson and hands fields to the fragment. No failure branch calls the fragment; failures are
 * at most logged or printed.
 */
package app.scriptadd.presenter;

import android.content.Context;
import android.util.Log;

import com.google.firebase.Timestamp;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.common.util.TimestampAdapter;
import com.pelrilio.opicup.script.add.model.entity.ScriptAdd;
import com.pelrilio.opicup.script.add.model.entity.Topic;
import com.pelrilio.opicup.script.add.view.ScriptAddFragment;
import com.pelrilio.opicup.script.add.view.ScriptAddTopicSelectFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import app.answer.model.AnswerService;

import java.util.List;

public class ScriptAddPresenter {
    /**
     * All requests and their reply Strings come from this service; the presenter only parses what
     * the service returns.
     */
    private final AnswerService scriptAddService;

    private ScriptAddFragment scriptAddFragment;

    private ScriptAddTopicSelectFragment topicSelectFragment;

    /**
     * Binds to the topic-select screen only. scriptAddFragment stays null, so loadScript,
     * deleteScript, saveScript and submitScript must not be called on this instance.
     */
    public ScriptAddPresenter(Context context, AnswerService scriptAddService, ScriptAddTopicSelectFragment topicSelectFragment) {
        this.scriptAddService = scriptAddService;
        this.topicSelectFragment = topicSelectFragment;

        topicSelectFragment.setPresenter(this);
    }

    /**
     * Editing constructor: topicSelectFragment stays null, so loadSurveyTopics must not be called
     * on this instance.
     */
    public ScriptAddPresenter(Context context, AnswerService scriptAddService, ScriptAddFragment scriptAddFragment) {
        this.scriptAddService = scriptAddService;
        this.scriptAddFragment = scriptAddFragment;

        scriptAddFragment.setPresenter(this);
    }

    /**
     * Passes the "survey_list" and "outbreak_list" arrays of the fetchTopics reply to the
     * topic-select screen. The callback does nothing while topicSelectFragment.getContext() is null, and a
     * failure is logged only when it is a FirebaseFunctionsException.
     */
    public void loadSurveyTopics() {

        // fetchTopics takes no arguments, so both lists come from one reply.
        scriptAddService.fetchTopics().addOnCompleteListener(new OnCompleteListener<String>() {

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
                        JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);
                        // A missing list key gives Gson a null element, so the fragment receives a
                        // null list rather than an exception.
                        List<Topic> surveyTopicsList = gson.fromJson(jsonObject.get("survey_list"), new TypeToken<List<Topic>>(){}.getType());
                        List<Topic> outbreakTopicsList = gson.fromJson(jsonObject.get("outbreak_list"), new TypeToken<List<Topic>>() {}.getType());

                        topicSelectFragment.showSurveyTopics(surveyTopicsList);
                        topicSelectFragment.showOutbreakTopics(outbreakTopicsList);

                    }
                }
            }
        });

    }

    /**
     * Fills the edit screen with the saved tags and content of the script that usid names. Only
     * the "user_script" object of the reply is mapped, and a failure leaves the screen unchanged.
     */
    public void loadScript(String usid) {
        scriptAddService.fetchSummary(usid).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (scriptAddFragment.getContext() != null) {
                    if (task.isSuccessful()) {
                        String jsonString = task.getResult();
                        Log.d("result", jsonString);

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // Any Timestamp field met while mapping ScriptAdd is read by
                        // TimestampAdapter rather than by Gson's default reflective mapping.
                        gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampAdapter());
                        Gson gson = gsonBuilder.create();

                        JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);
                        // A missing "user_script" key makes getAsJsonObject run on null and throw;
                        // a value that is not an object throws IllegalStateException.
                        JsonObject scriptAddJson = jsonObject.get("user_script").getAsJsonObject();

                        // Gson maps the object onto ScriptAdd; reply keys with no matching field
                        // are ignored, and fields with no matching key keep their defaults.
                        ScriptAdd answerAdd = gson.fromJson(scriptAddJson, ScriptAdd.class);
                        scriptAddFragment.setTags(answerAdd.getTag_list());
                        scriptAddFragment.setContent(answerAdd.getContent());


                    } else {
                        Exception exception = task.getException();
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

    /**
     * Sends deleteAnswer with usid and ttid and closes the screen through finishWithUid on
     * success. A failure is only printed.
     */
    public void deleteScript(String usid, String ttid) {
        scriptAddService.deleteAnswer(usid, ttid).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (scriptAddFragment.getContext() != null) {
                    if (task.isSuccessful()) {
                        String jsonString = task.getResult();
                        // The reply is only logged; success alone triggers finishWithUid.
                        Log.d("result", jsonString);
                        scriptAddFragment.finishWithUid();
                    } else {
                        Exception exception = task.getException();
                        exception.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Saves a new script for ttid with its tags and content. onSaveSuccess runs before the reply
     * is parsed, so a reply without "usid" still reports success but then throws before
     * loadPractice is called.
     */
    public void saveScript(String ttid, List<String> tagsList, String content) {
        scriptAddService.saveAnswer(ttid, tagsList, content).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (scriptAddFragment.getContext() != null) {
                    if (task.isSuccessful()) {
                        scriptAddFragment.onSaveSuccess();

                        String jsonString = task.getResult();
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);

                        // The usid returned in the reply is handed to loadPractice.
                        String usid = jsonObject.get("usid").getAsString();
                        scriptAddFragment.loadPractice(usid);

                    } else {
                        Exception exception = task.getException();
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

    /**
     * Updates script usid; originalTtid and ttid are both passed to updateAnswer along with the
     * new tags and content.
     */
    public void submitScript(String usid, String originalTtid, String ttid, List<String> tagsList, String content) {
        scriptAddService.updateAnswer(usid, originalTtid, ttid, tagsList, content).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (scriptAddFragment.getContext() != null) {
                    // A successful task alone is not enough: the reply's is_success flag decides
                    // whether onSaveSuccess runs.
                    if (task.isSuccessful()) {
                        String jsonString = task.getResult();
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);
                        // A reply without "is_success" throws on getAsBoolean of null; a false
                        // value calls nothing, so the screen gets no signal at all.
                        Boolean is_success = jsonObject.get("is_success").getAsBoolean();
                        if (is_success) {
                            scriptAddFragment.onSaveSuccess();
                        }

                    } else {
                        Exception exception = task.getException();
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
