package app.vocabulary.data;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.vocabulary.data.remote.VocabularyApi;
import app.vocabulary.data.remote.VocabularyApiImpl;

import java.util.List;
import java.util.Map;

/**
 * VocabularyRepository 클래스는 VocabularyApiImpl을 통해 단어 학습 관련 데이터를 처리하는 리포지토리 계층의 역할
 * 데이터 소스의 매핑 및 접근을 담당
 */
public class VocabularyRepository {

    private final VocabularyApi api; // API 인터페이스를 통해 데이터 처리
    private static VocabularyRepository instance; // 싱글톤 인스턴스

    /**
     * 생성자
     * @param api VocabularyApi 구현체를 통해 데이터 접근
     */
    public VocabularyRepository(VocabularyApi api) {
        Preconditions.checkNotNull(api);
        this.api = api;
    }

    /**
     * 싱글톤 패턴으로 VocabularyRepository 인스턴스를 제공
     * @return VocabularyRepository 인스턴스
     */
    public static VocabularyRepository getInstance() {
        // Created on first use with VocabularyApiImpl's singleton, so all callers share its page
        // and filter caches.
        if (instance == null) {
            instance = new VocabularyRepository(VocabularyApiImpl.getInstance());
        }
        return instance;
    }

    /**
     * 단어 학습 리스트를 가져옴
     * @param is_training 학습중 목록 여부
     * @return Task<String> 학습 리스트 데이터
     */
    public Task<String> fetchTrainingList(boolean is_training) {
        return api.fetchTrainingList(is_training);
    }

    /**
     * 학습 점수를 제출
     * @param ttid 문제 ID
     * @param bpid 항목 ID
     * @param score 학습 점수
     * @param accent 액센트 데이터
     * @return Task<String> 제출 결과
     */
    public Task<String> submitScore(String ttid, String bpid, double score, List<Map<String, Object>> accent) {
        // Also removes every cached page whose key contains ttid followed by a dash.
        return api.submitScore(ttid, bpid, score, accent);
    }

    /**
     * 북마크 상태를 설정
     * @param ttid 리스트 ID
     * @param bpid 항목 ID
     * @param is_bookmark 북마크 여부
     * @return Task<String> 북마크 설정 결과
     */
    public Task<String> setBookmark(String ttid, String bpid, boolean is_bookmark) {
        // Like submitScore, this also clears cached pages whose key contains ttid followed by a
        // dash.
        return api.setBookmark(ttid, bpid, is_bookmark);
    }

    /**
     * 단어장 북마크 상태를 설정
     * @param ttid 리스트 ID
     * @param bvid 단어 ID
     * @param is_bookmark 북마크 여부
     * @return Task<String> 북마크 설정 결과
     */
    public Task<String> setVocaBookmark(String ttid, String bvid, boolean is_bookmark) {
        // Also removes the cached known, unknown and undone filter results for this ttid. Other
        // filters stay cached.
        return api.setVocaBookmark(ttid, bvid, is_bookmark);
    }

    /**
     * 단어장 데이터를 저장
     * @param ttid 리스트 ID
     * @param new_voca_list 저장할 단어장 데이터
     * @return Task<String> 저장 결과
     */
    public Task<String> saveVocaList(String ttid, List<Map<String, Object>> new_voca_list) {
        // Clears the same three filter results for this ttid as setVocaBookmark does.
        return api.saveVocaList(ttid, new_voca_list);
    }

    /**
     * 페이지 데이터를 페치
     * @param ttid 리스트 ID
     * @param is_done_list 완료 리스트 여부
     * @param page 페이지 번호
     * @return Task<String> 페이지 데이터
     */
    public Task<String> fetchPage(String ttid, boolean is_done_list, int page) {
        // The API sends page as it is and uses keys like t1-2 for ttid t1, page 2.
        return api.fetchPage(ttid, is_done_list, page);
    }

    /**
     * 완료 페이지 데이터를 페치
     * @param ttid 리스트 ID
     * @param is_done_list 완료 리스트 여부
     * @param page 페이지 번호
     * @return Task<String> 완료 페이지 데이터
     */
    public Task<String> fetchDonePage(String ttid, boolean is_done_list, int page) {
        // Served from the done-page cache when an entry for ttid-page exists. That map is filled
        // through getDonePageCache.
        return api.fetchDonePage(ttid, is_done_list, page);
    }

    /**
     * 필터링된 단어장 데이터를 페치
     * @param ttid 리스트 ID
     * @param type 필터링 유형
     * @return Task<String> 필터링된 단어장 데이터
     */
    public Task<String> fetchVocaByFilter(String ttid, String type) {
        // Results are cached per ttid plus type, e.g. t1 and known become t1known, until a save or
        // a word bookmark clears them.
        return api.fetchVocaByFilter(ttid, type);
    }
}
