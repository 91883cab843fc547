package app.setting.withdraw.data;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.setting.withdraw.data.remote.WithdrawApi;
import app.setting.withdraw.data.remote.WithdrawApiImpl;

// WithdrawRepository 클래스는 회원 탈퇴와 관련된 데이터 접근을 담당
// 싱글톤 패턴을 사용해 앱 전체에서 하나의 인스턴스만 사용
public class WithdrawRepository {

    // 싱글톤 인스턴스
    private static WithdrawRepository instance;

    // WithdrawApi를 통해 원격 API에 접근
    private final WithdrawApi api;

    // 생성자: WithdrawApi를 주입받아 초기화
    public WithdrawRepository(WithdrawApi api) {
        // 전달된 api가 null이 아닌지 검증
        Preconditions.checkNotNull(api);
        // This public constructor accepts any WithdrawApi, not only the shared WithdrawApiImpl.
        this.api = api;
    }
    // WithdrawApiImpl 인스턴스를 주입받아 싱글톤으로 생성
    public static WithdrawRepository getInstance() {
        // Built on the first call. Every later call returns the same repository and API.
        if (instance == null) {
            instance = new WithdrawRepository(WithdrawApiImpl.getInstance());
        }
        return instance;
    }
    // 회원 탈퇴 요청을 보내는 메서드
    public Task<String> withdraw(String cause) {
        return api.requestWithdraw(cause); // 탈퇴 사유를 전달하여 API 호출
    }
}
