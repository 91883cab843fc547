/*
 * Feeds the study main screen. loadMainData reads one JSON string from StudyRepository and, once
 * the fragment is known to still have a view, fills the guide text, header image and banner. It
 * then shows either a no-survey state or the user grade, today's practices and topic lists.
 * Bookmark and practice-result calls go straight to VocabularyRepository with empty callbacks, so
 * they change nothing on screen. The constructor registers the presenter with the fragment, and
 * one Gson instance is reused for all parsing.
 */
package app.study.main.presenter;

import android.util.Log;

import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.common.model.entity.Banner;
import com.pelrilio.opicup.study.detail.model.entity.Practice;
import com.pelrilio.opicup.study.main.model.entity.Topic;
import com.pelrilio.opicup.study.main.view.StudyMainFragment;

import app.study.repository.StudyRepository;
import app.vocabulary.data.VocabularyRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Map;

public class StudyMainPresenter {
    private final StudyRepository repository;
    private final StudyMainFragment view;
    private final VocabularyRepository detailApi;
    private Gson gson = new Gson();
    public StudyMainPresenter(StudyRepository repository, VocabularyRepository detailApi, StudyMainFragment view) {
        this.repository = repository;
        this.detailApi = detailApi;
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Sends the result of the practice shown. The empty callback gives the view no feedback on
     * either outcome.
     */
    public void submitPracticeResult(String ttid, String bpid, double score, List<Map<String, Object>> responses){
        detailApi.submitScore(ttid, bpid, score, responses).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
            }
        });
    }

    /**
     * When the repository is backed by FunctionsRemoteSource, a repeat call usually gets the
     * cached task back. In that case the listener re-renders the same JSON without a new request.
     */
    public void loadMainData() {
        repository.fetchData().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (view.getView() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("study main result", result);

                        JsonObject object = gson.fromJson(result, JsonObject.class);
                        Boolean isSurveyDone = object.get("is_survey_done").getAsBoolean();

                        view.showGuideText(object.get("welcome_text").getAsString());

                        //MainBackground
                        if(object.get("background").getAsJsonObject().get("is_visible").getAsBoolean()){
                            view.showHeaderImage(object.get("background").getAsJsonObject().get("image_url").getAsString());
                        } else {
                            view.showHeaderImage("");
                        }

                        //Banner
                        Banner banner = gson.fromJson(
                                object.get("banner"),
                                Banner.class
                        );
                        view.showBanner(banner);

                        //Survey state, grade, today's practice and topic lists
                        if (!isSurveyDone) {
                            view.showSurveyNone();
                        } else {
                            String userGrade = object.get("user_grade").getAsString();
                            view.showUserGrade(userGrade);

                            List<Practice> todayPractice = gson.fromJson(
                                    object.get("user_practice_today_list"),
                                    new TypeToken<List<Practice>>() {
                                    }.getType()
                            );
                            // Each section is shown only when its list has items; an empty list
                            // means that view method is not called at all.
                            if(!todayPractice.isEmpty()) view.showTodayPractices(todayPractice);

                            List<Topic> surveyUpList = gson.fromJson(
                                    object.get("survey_up_list"),
                                    new TypeToken<List<Topic>>() {
                                    }.getType()
                            );
                            List<Topic> outbreakUpList = gson.fromJson(
                                    object.get("outbreak_up_list"),
                                    new TypeToken<List<Topic>>() {
                                    }.getType()
                            );
                            List<Topic> surveyList = gson.fromJson(
                                    object.get("survey_list"),
                                    new TypeToken<List<Topic>>() {
                                    }.getType()
                            );
                            List<Topic> outbreakList = gson.fromJson(
                                    object.get("outbreak_list"),
                                    new TypeToken<List<Topic>>() {
                                    }.getType()
                            );

                            if(!surveyUpList.isEmpty()) view.showTopicupTopics(surveyUpList);
                            if(!outbreakUpList.isEmpty()) view.showInssaTopics(outbreakUpList);
                            // The survey and outbreak lists appear only together. For example, 3
                            // survey topics with 0 outbreak topics show neither.
                            if(!surveyList.isEmpty() && !outbreakList.isEmpty()) view.showSurveyAndOutbreak(surveyList, outbreakList);
                        }

                    } else {
                        // On failure, only a FirebaseFunctionsException is logged, and no view
                        // method is called.
                        Exception e = task.getException();

                        if (e instanceof FirebaseFunctionsException) {
                            FirebaseFunctionsException exception = (FirebaseFunctionsException) e;
                            exception.getCode();
                            exception.getDetails();
                            Log.d("error", e.toString());
                        }
                    }

                }
            }
        });
    }

    /**
     * The reply is ignored, as in submitPracticeResult.
     */
    public void updateBookmark(String ttid, String practiceId, Boolean bookmarked){
        detailApi.setBookmark(ttid, practiceId, bookmarked).addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                    }
                }
        );
    }
}
