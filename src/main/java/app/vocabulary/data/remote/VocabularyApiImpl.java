package app.vocabulary.data.remote;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.CachedTask;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Firebase Functions 기반 단어 학습 API 구현
 */
public class VocabularyApiImpl implements VocabularyApi {

    private static VocabularyApiImpl instance; // 싱글톤 인스턴스
    /**
     * Read once when the singleton is built, so every request from this instance sends the same
     * value.
     */
    String locale = TokenStore.getInstance().getLanguage();
    private FirebaseFunctions functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions(); // Firebase Functions 인스턴스

    /**
     * Filter results keyed by ttid followed directly by the filter, e.g. t1known. A failed task is
     * replaced by the next fetch of its key.
     */
    private Map<String, Task<String>> vocaFilterCache = new HashMap<>();
    /**
     * Keyed as ttid-page, e.g. t1-2. setBookmark and submitScore remove entries.
     */
    private Map<String, Task<String>> pageCache = new HashMap<>();
    /**
     * Keyed the same way. This class never adds to it; entries come from callers of
     * getDonePageCache.
     */
    private Map<String, Task<String>> doneCache = new HashMap<>();

    /**
     * 싱글톤 패턴을 위한 인스턴스 반환 메서드
     */
    public static VocabularyApiImpl getInstance() {
        if (instance == null) {
            instance = new VocabularyApiImpl();
        }
        return instance;
    }

    /**
     * 단어장 페이지 데이터를 가져옴
     * @param ttid 문제 ID
     * @param is_done_list 완료 여부
     * @param page 페이지 번호
     * @return Task<String> 페이지 데이터
     */
    @Override
    public Task<String> fetchPage(String ttid, boolean is_done_list, int page) {
        Map<String, Object> data = new HashMap<>();
        data.put("ttid", ttid);
        data.put("is_done_list", is_done_list);
        data.put("page", page);
        data.put("locale", locale);

        // Example: ttid t1 and page 2 give t1-2. A hit returns the stored task without sending
        // a request.
        String mapKey = ttid+"-"+page;
        if (pageCache.containsKey(mapKey))
            return pageCache.get(mapKey);

        return functions
                .getHttpsCallable(FunctionNames.GET_PAGE) // Firebase 함수 이름
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        return task.getResult().getData().toString(); // 결과 데이터 반환
                    }
                });
    }

    /**
     * 학습중인 단어 리스트 또는 보관함 단어 리스트 페치
     * @param is_training 학습중 목록 여부
     * @return Task<String> 단어 리스트
     */
    @Override
    public Task<String> fetchTrainingList(boolean is_training) {
        Map<String, Object> data = new HashMap<>();
        data.put("is_training", is_training);
        data.put("locale", locale);

        // Not cached, so every call sends a request.
        return functions
                .getHttpsCallable(FunctionNames.GET_TRAINING_LIST)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        return task.getResult().getData().toString(); // 결과 데이터 반환
                    }
                });
    }

    /**
     * 북마크 상태 설정
     * @param ttid 문제 ID
     * @param bpid 항목 ID
     * @param is_bookmark 북마크 상태
     * @return Task<String> 설정 결과
     */
    @Override
    public Task<String> setBookmark(String ttid, String bpid, boolean is_bookmark) {
        Map<String, Object> data = new HashMap<>();
        data.put("ttid", ttid);
        data.put("bpid", bpid);
        data.put("is_bookmark", is_bookmark);
        data.put("locale", locale);

        // Removes every key containing ttid plus a dash, e.g. t1-0 and t1-5 for t1, before the
        // request is sent. The iterator's remove avoids a ConcurrentModificationException.
        for (Iterator<HashMap.Entry<String, Task<String>>> it = pageCache.entrySet().iterator(); it.hasNext(); ) {
            HashMap.Entry<String, Task<String>> entry = it.next();
            if (entry.getKey().contains(ttid+"-"))
                it.remove();
        }

        return functions
                .getHttpsCallable(FunctionNames.SET_BOOKMARK) // Firebase 함수 이름
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        return task.getResult().getData().toString(); // 결과 데이터 반환
                    }
                });
    }

    /**
     * 발음 평가 결과 제출
     * @param ttid 문제 ID
     * @param bpid 항목 ID
     * @param score 학습 점수
     * @param accent 액센트 데이터
     * @return Task<String> 제출 결과
     */
    @Override
    public Task<String> submitScore(String ttid, String bpid, double score, List<Map<String, Object>> accent) {
        Map<String, Object> data = new HashMap<>();
        data.put("ttid", ttid);
        data.put("bpid", bpid);
        data.put("score", score);
        data.put("accent", accent);
        data.put("locale", locale);

        // Same page-cache removal as in setBookmark, done before the request is sent.
        for (Iterator<HashMap.Entry<String, Task<String>>> it = pageCache.entrySet().iterator(); it.hasNext(); ) {
            HashMap.Entry<String, Task<String>> entry = it.next();
            if (entry.getKey().contains(ttid+"-"))
                it.remove();
        }

        return functions
                .getHttpsCallable(FunctionNames.SUBMIT_SCORE)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        return task.getResult().getData().toString(); // 결과 데이터 반환
                    }
                });
    }

    /**
     * 필터링된 단어장 데이터 가져오기
     * @param ttid 문제 ID
     * @param Filter 필터링 조건
     * @return Task<String> 필터링 결과 데이터
     */
    @Override
    public Task<String> fetchVocaByFilter(String ttid, String Filter) {
        Map<String, Object> data = new HashMap<>();
        data.put("ttid", ttid);
        data.put("filter", Filter);
        data.put("locale", locale);

        // There is no separator, e.g. t1 and known give t1known.
        String Key = ttid+Filter;
        Task<String> cached = vocaFilterCache.get(Key);
        if (cached != null && !CachedTask.failed(cached))
            return cached;

        Task<String> NewData = functions
                .getHttpsCallable(FunctionNames.GET_VOCA_BY_FILTER) // Firebase 함수 이름
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        return task.getResult().getData().toString(); // 결과 데이터 반환
                    }
                });
        // Stored before it completes, so callers with the same key share the running request.
        vocaFilterCache.put(Key, NewData);

        return NewData;
    }

    /**
     * 단어장 변경사항 저장
     * @param ttid 문제 ID
     * @param new_voca_list 새로운 단어장 데이터
     * @return Task<String> 저장 결과
     */
    @Override
    public Task<String> saveVocaList(String ttid, List<Map<String, Object>> new_voca_list) {
        Map<String, Object> data = new HashMap<>();
        data.put("ttid", ttid);
        data.put("voca_list", new_voca_list);
        data.put("locale", locale);

        // Only these three filters are cleared. Results cached under any other filter value stay.
        vocaFilterCache.remove(ttid+"known");
        vocaFilterCache.remove(ttid+"unknown");
        vocaFilterCache.remove(ttid+"undone");

        return functions
                .getHttpsCallable(FunctionNames.SAVE_VOCA_LIST) // Firebase 함수 이름
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        return task.getResult().getData().toString(); // 결과 데이터 반환
                    }
                });
    }

    /**
     * 완료 페이지 데이터 가져오기
     * @param ttid 문제 ID
     * @param is_done_list 완료 여부
     * @param page 페이지 번호
     * @return Task<String> 페이지 데이터
     */
    @Override
    public Task<String> fetchDonePage(String ttid, boolean is_done_list, int page) {
        Map<String, Object> data = new HashMap<>();
        data.put("ttid", ttid);
        data.put("is_done_list", is_done_list);
        data.put("page", page);
        data.put("locale", locale);

        String mapKey = ttid+"-"+page;
        // Only entries already in doneCache are served. Otherwise a request is sent, and its task
        // is not stored here.
        if (doneCache.containsKey(mapKey))
            return doneCache.get(mapKey);

        return functions
                .getHttpsCallable(FunctionNames.GET_DONE_PAGE) // Firebase 함수 이름
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        return task.getResult().getData().toString(); // 결과 데이터 반환
                    }
                });
    }

    /**
     * 단어장 북마크 설정
     * @param ttid 문제 ID
     * @param bvid 단어 ID
     * @param is_bookmark 북마크 상태
     * @return Task<String> 설정 결과
     */
    @Override
    public Task<String> setVocaBookmark(String ttid, String bvid, boolean is_bookmark) {
        Map<String, Object> data = new HashMap<>();
        data.put("ttid", ttid);
        data.put("bvid", bvid);
        data.put("is_bookmark", is_bookmark);
        data.put("locale", locale);

        // Clears the same three filter entries as saveVocaList, before sending.
        vocaFilterCache.remove(ttid+"known");
        vocaFilterCache.remove(ttid+"unknown");
        vocaFilterCache.remove(ttid+"undone");

        return functions
                .getHttpsCallable(FunctionNames.SET_VOCA_BOOKMARK) // Firebase 함수 이름
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        return task.getResult().getData().toString(); // 결과 데이터 반환
                    }
                });
    }

    /**
     * Returns the map itself, so entries callers add here are served by fetchDonePage.
     */
    public Map<String, Task<String>> getDonePageCache() {
        return doneCache;
    }
}
