/*
 * Connects three study-detail screens (vocabulary, practice, training) to VocabularyRepository.
 * Each public method starts one request, and its completion callback parses the JSON string with
 * Gson and pushes the values into the fragment it belongs to. The constructor registers this
 * single presenter with all three fragments, so the fragments must exist before it is built. Every
 * callback first checks the fragment's getView() and drops the response when it is null, so a
 * reply that arrives after the view is gone makes no UI call. Practice and training lists are
 * paged: page 1 replaces the list and sets the header values, and later pages append.
 */
package app.study.detail.presenter;

import android.content.Context;
import android.util.Log;

import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.study.detail.model.entity.Practice;
import com.pelrilio.opicup.study.detail.model.entity.Training;
import com.pelrilio.opicup.study.detail.model.entity.Voca;
import com.pelrilio.opicup.study.detail.view.StudyDetailPracticeFragment;
import com.pelrilio.opicup.study.detail.view.StudyDetailTrainingFragment;
import com.pelrilio.opicup.study.detail.view.StudyDetailVocaFragment;

import app.vocabulary.data.VocabularyRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyDetailPresenter {
    private final VocabularyRepository api;
    /**
     * The fragments are fixed for the presenter's lifetime. validateCoupon and loadTraining both
     * report to trainingFragment, and the voca methods report only to vocaFragment.
     */
    private final StudyDetailVocaFragment vocaFragment;
    private final StudyDetailPracticeFragment practiceFragment;
    private final StudyDetailTrainingFragment trainingFragment;

    /**
     * context is accepted but not kept. setPresenter is called on each fragment, so all three
     * share this one instance.
     */
    public StudyDetailPresenter(Context context, VocabularyRepository api, StudyDetailVocaFragment vocaFragment, StudyDetailPracticeFragment practiceFragment, StudyDetailTrainingFragment trainingFragment) {
        this.api = api;
        this.vocaFragment = vocaFragment;
        this.practiceFragment = practiceFragment;
        this.trainingFragment = trainingFragment;
        vocaFragment.setPresenter(this);
        practiceFragment.setPresenter(this);
        trainingFragment.setPresenter(this);
    }

    /**
     * Shows the coupon as applied only when the response's "is_valid" is true; otherwise shows it
     * as invalid. The other arguments are only passed through to startTraining.
     */
    public void validateCoupon(boolean isFirst, String title, String type, String bqid, String content, String ttid, String ttsUrl, float ttsSpeed ){
        api.fetchTrainingList(isFirst).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if(trainingFragment.getView() != null){
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("result", result);
                        JsonObject object = new Gson().fromJson(result, JsonObject.class);

                        // The response must hold booleans under both "is_valid" and "is_coupon".
                        // If a key is absent, get returns null and the chained call throws inside
                        // the callback.
                        boolean is_valid = object.get("is_valid").getAsBoolean();
                        object.get("is_coupon").getAsBoolean();

                        if(is_valid){
                            trainingFragment.startTraining(title, type, bqid, content, ttid, ttsUrl, ttsSpeed);
                        } else {
                            trainingFragment.showIxmeZaDialog();
                        }

                    } else {
                        // A failed request is only printed, and trainingFragment gets no call, so
                        // neither training nor the invalid-coupon dialog starts.
                        Exception e = task.getException();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * isDoneList is passed through to fetchPage unchanged. The caller drives paging by number:
     * pageNumber 1 resets both the rows and the header values, and pageNumber 2 or higher appends
     * to the rows already shown.
     */
    public void loadPractice(String ttid, boolean isDoneList, int pageNumber) {
        api.fetchPage(ttid, isDoneList, pageNumber).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (practiceFragment.getView() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("readPractice", result);

                        Gson gson = new Gson();

                        JsonObject object = gson.fromJson(result, JsonObject.class);
                        // The array under "practice_list" is mapped to Practice objects by field
                        // name. A TypeToken is needed because a generic List type can't be given
                        // to Gson as a plain class.
                        JsonArray practiceArray = object.getAsJsonArray("practice_list");
                        List<Practice> practiceList = gson.fromJson(
                                practiceArray,
                                new TypeToken<List<Practice>>() {
                                }.getType()
                        );

                        // The first page also carries the score statistics and progress counts
                        if (pageNumber == 1) {
                            // On page 1, "score_stats" must be an object with numeric mean, min
                            // and max, and "done_cnt" and "total_cnt" must be numbers. Later pages
                            // are not read for these keys.
                            JsonObject scoreStats = object.get("score_stats").getAsJsonObject();
                            double mean = scoreStats.get("mean").getAsDouble();
                            double min = scoreStats.get("min").getAsDouble();
                            double max = scoreStats.get("max").getAsDouble();
                            practiceFragment.showScoreStats(mean, min, max);

                            int doneCnt = object.get("done_cnt").getAsInt();
                            int totalCnt = object.get("total_cnt").getAsInt();
                            practiceFragment.updateProgress(doneCnt, totalCnt);

                            // The header values are set first and showPractices then replaces the
                            // rows. The else branch adds page 2 onward below them, so requesting
                            // page 2 before page 1 appends to whatever was on screen.
                            practiceFragment.showPractices(practiceList);
                        } else {
                            practiceFragment.appendPractices(practiceList);
                        }

                    } else {
                        Exception e = task.getException();
                        // Only a FirebaseFunctionsException is logged. Any other failure leaves no
                        // trace, and the fragment is not told either way.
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
     * Pages work as in loadPractice, but the request goes through fetchDonePage and the results go
     * into trainingFragment.
     */
    public void loadTraining(String ttid, boolean isDoneList, int pageNumber) {
        api.fetchDonePage(ttid, isDoneList, pageNumber).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (trainingFragment.getView() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Gson gson = new Gson();

                        JsonObject object = gson.fromJson(result, JsonObject.class);

                        // Unlike the statistics, "remain_string" is read and shown on every page,
                        // so every page of the response must carry it.
                        String remain_string = object.get("remain_string").getAsString();
                        trainingFragment.setRemainCount(remain_string);

                        JsonArray trainingArray = object.getAsJsonArray("training_list");
                        List<Training> trainingList = gson.fromJson(
                                trainingArray,
                                new TypeToken<List<Training>>() {
                                }.getType()
                        );

                        // The first page also carries the score statistics and progress counts
                        if (pageNumber == 1) {
                            JsonObject scoreStats = object.get("score_stats").getAsJsonObject();
                            double mean = scoreStats.get("mean").getAsDouble();
                            double min = scoreStats.get("min").getAsDouble();
                            double max = scoreStats.get("max").getAsDouble();
                            trainingFragment.setScores(mean, min, max);

                            int doneCnt = object.get("done_cnt").getAsInt();
                            int totalCnt = object.get("total_cnt").getAsInt();
                            trainingFragment.setTryCount(doneCnt, totalCnt);

                            // setTrainingList replaces the list on page 1, while addTrainingList
                            // appends each later page. For example, pages 1, 2, 3 give a list
                            // built from all three responses in order.
                            trainingFragment.setTrainingList(trainingList);
                        } else {
                            trainingFragment.addTrainingList(trainingList);
                        }

                    } else {
                        // Every failure is logged by the line after the check. A
                        // FirebaseFunctionsException is also logged inside the check, so it
                        // appears twice.
                        Exception e = task.getException();
                        if (e instanceof FirebaseFunctionsException) {
                            FirebaseFunctionsException exception = (FirebaseFunctionsException) e;
                            exception.getCode();
                            exception.getDetails();
                            Log.d("error", e.toString());
                        }
                        Log.d("error", e.toString());
                    }
                }
            }
        });
    }

    /**
     * The whole list is replaced on each call; there is no paging. The filter is passed through to
     * the request unchanged.
     */
    public void loadVocaList(String ttid, String filter) {
        api.fetchVocaByFilter(ttid, filter).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (vocaFragment.getView() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Gson gson = new Gson();
                        JsonObject object = gson.fromJson(result, JsonObject.class);
                        // All four counts must be present as numbers and are shown before the
                        // list. For example, total_cnt 10 and known_cnt 4 arrive as the first two
                        // arguments of showProgress.
                        int totalCount = object.get("total_cnt").getAsInt();
                        int knownCount = object.get("known_cnt").getAsInt();
                        int unknownCount = object.get("unknown_cnt").getAsInt();
                        int undoneCount = object.get("undone_cnt").getAsInt();
                        vocaFragment.showProgress(totalCount, knownCount, unknownCount, undoneCount);
                        // "voca_list" is mapped to Voca objects and handed over whole, replacing
                        // what the fragment showed.
                        List<Voca> vocaList = gson.fromJson(
                                object.get("voca_list"),
                                new TypeToken<List<Voca>>() {
                                }.getType()
                        );
                        vocaFragment.showVocaList(vocaList);
                    } else {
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
     * Sends the score and per-item responses for one practice (bpid) under ttid. The reply is
     * parsed but practiceFragment gets no call on either outcome, and a failure is only printed.
     */
    public void submitPracticeResult(String ttid, String bpid, double score, List<Map<String, Object>> responses) {
        api.submitScore(ttid, bpid, score, responses).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (practiceFragment.getView() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        JsonObject object = new Gson().fromJson(result, JsonObject.class);
                    } else {
                        Exception e = task.getException();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Always asks for page 1 with isDoneList false, because only the first page carries the score
     * statistics and progress counts. The practice list in the response is ignored, so the rows on
     * screen are left as they are.
     */
    public void loadPracticeScore(String ttid) {
        api.fetchPage(ttid, false, 1).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (practiceFragment.getView() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("readPractice", result);

                        Gson gson = new Gson();

                        JsonObject object = gson.fromJson(result, JsonObject.class);
                        JsonObject scoreStats = object.get("score_stats").getAsJsonObject();
                        double mean = scoreStats.get("mean").getAsDouble();
                        double min = scoreStats.get("min").getAsDouble();
                        double max = scoreStats.get("max").getAsDouble();
                        // These keys and view calls match the page-1 branch of loadPractice, so a
                        // change to the response shape must be made in both places.
                        practiceFragment.showScoreStats(mean, min, max);

                        int doneCnt = object.get("done_cnt").getAsInt();
                        int totalCnt = object.get("total_cnt").getAsInt();
                        practiceFragment.updateProgress(doneCnt, totalCnt);

                    } else {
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
     * The boxed Boolean goes straight to setBookmark. The reply is only logged and parsed, and
     * practiceFragment gets no call on either outcome.
     */
    public void updatePracticeBookmark(String ttid, String practiceId, Boolean bookmarked) {
        api.setBookmark(ttid, practiceId, bookmarked).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (practiceFragment.getView() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("modifyPracticeBookmark", result);
                        JsonObject object = new Gson().fromJson(result, JsonObject.class);

                    } else {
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
     * The loading state is shown before the request. On success the list is reloaded with the same
     * filter, so the counts and rows reflect the server's view. An empty vocaList sends an empty
     * list.
     */
    public void updateVocaList(String ttid, List<Voca> vocaList, String filter) {
        vocaFragment.showLoading();
        List<Map<String, Object>> vocaObjectList = new ArrayList<>();
        // Each Voca becomes a two-key map, "bvid" and "is_known", so no other Voca field is sent.
        // For example, three words marked known, unknown, known give three maps with is_known
        // true, false, true.
        for (Voca v : vocaList) {
            Map<String, Object> vocaObject = new HashMap<>();
            vocaObject.put("bvid", v.getBvid());
            vocaObject.put("is_known", v.isIs_known());
            vocaObjectList.add(vocaObject);

        }
        // The log shows the full Voca objects, not the reduced maps that are actually sent.
        Log.d("updateVoca", new Gson().toJson(vocaList));
        api.saveVocaList(ttid, vocaObjectList).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (vocaFragment.getView() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("modifyVocaList", result);
                        // The reload happens only while vocaFragment still has a view. If the view
                        // is gone, the save still completes but nothing is reloaded.
                        loadVocaList(ttid, filter);
                    } else {
                        Exception e = task.getException();
                        Log.d("error", e.toString());
                        // A failed save also reloads the list, so the screen goes back to the
                        // server's counts and rows rather than keeping the local marks.
                        loadVocaList(ttid, filter);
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
     * Works like updatePracticeBookmark but for one word (bvid). The reply is logged and parsed,
     * and vocaFragment gets no call on either outcome.
     */
    public void updateVocaBookmark(String ttid, String bvid, Boolean bookmarked) {
        api.setVocaBookmark(ttid, bvid, bookmarked).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (vocaFragment.getView() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("modifyVocaBookmark", result);
                        JsonObject object = new Gson().fromJson(result, JsonObject.class);
                    } else {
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
}
