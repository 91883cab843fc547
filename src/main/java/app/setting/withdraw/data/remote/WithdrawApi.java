package app.setting.withdraw.data.remote;

import f.b.a.d.n.i_2;

// 사용자 탈퇴 관련 API 인터페이스
public interface WithdrawApi {

    // 사용자 탈퇴 요청을 전송하고 결과를 반환
    i_2<String> requestWithdraw(String cause);

}
