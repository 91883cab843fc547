package app.setting.withdraw.data.remote;

import com.google.android.gms.tasks.Task;

// 사용자 탈퇴 관련 API 인터페이스
public interface WithdrawApi {

    // 사용자 탈퇴 요청을 전송하고 결과를 반환
    Task<String> requestWithdraw(String cause);

}
