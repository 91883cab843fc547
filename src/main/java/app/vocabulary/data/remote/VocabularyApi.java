package app.vocabulary.data.remote;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Map;

/**
 * Firebase Functions 기반 단어 학습 API 인터페이스
 */
public interface VocabularyApi {

    /**
     * 학습중, 보관단어 리스트 가져오기
     *
     * @param is_training 학습중 목록 여부
     * @return Task<String> 서버에서 반환된 데이터의 JSON 문자열을 포함하는 Task
     */
    Task<String> fetchTrainingList(boolean is_training);

    /**
     * 발음 평가 점수 제출
     *
     * @return Task<String> 서버에서 반환된 데이터의 JSON 문자열을 포함하는 Task
     */
    Task<String> submitScore(String ttid, String bpid, double score, List<Map<String, Object>> accent);

    /**
     * 북마크 설정 및 해제
     *
     * @return Task<String> 서버에서 반환된 데이터의 JSON 문자열을 포함하는 Task
     */
    Task<String> setBookmark(String ttid, String bpid, boolean is_bookmark);

    /**
     * 단어장 북마크 설정 및 해제
     *
     * @return Task<String> 서버에서 반환된 데이터의 JSON 문자열을 포함하는 Task
     */
    Task<String> setVocaBookmark(String ttid, String bvid, boolean is_bookmark);

    /**
     * 단어장 변경사항 저장
     *
     * @return Task<String> 서버에서 반환된 데이터의 JSON 문자열을 포함하는 Task
     */
    Task<String> saveVocaList(String ttid, List<Map<String, Object>> new_voca_list);

    /**
     * 페이지 조회
     *
     * @return Task<String> 서버에서 반환된 데이터의 JSON 문자열을 포함하는 Task
     */
    Task<String> fetchPage(String ttid, boolean is_done_list, int page);

    /**
     * 완료 페이지 조회
     *
     * @return Task<String> 서버에서 반환된 데이터의 JSON 문자열을 포함하는 Task
     */
    Task<String> fetchDonePage(String ttid, boolean is_done_list, int page);

    /**
     * 필터별 단어장 조회
     *
     * @return Task<String> 서버에서 반환된 데이터의 JSON 문자열을 포함하는 Task
     */
    Task<String> fetchVocaByFilter(String ttid, String Filter);
}
