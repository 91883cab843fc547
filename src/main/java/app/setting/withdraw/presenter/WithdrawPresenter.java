package app.setting.withdraw.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.setting.user.withdraw.view.SettingUserWithdrawFragment;

import app.setting.withdraw.data.WithdrawRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * 사용자 탈퇴 프레젠터 클래스.
 *
 * 이 클래스는 사용자 탈퇴 기능을 처리하며,
 * 서버에 탈퇴 요청을 전송하고, 결과에 따라 사용자 인터페이스를 업데이트하는 역할을 수행.
 */
public class WithdrawPresenter {

    // 의존성
    private final WithdrawRepository repository;
    private final SettingUserWithdrawFragment view;

    /**
     * WithdrawPresenter 생성자.
     *
     * @param context 애플리케이션 또는 액티비티의 컨텍스트
     * @param repository 탈퇴 데이터 처리 레포지토리
     * @param view 탈퇴 화면의 사용자 인터페이스 인터페이스
     */
    public WithdrawPresenter(Context context, WithdrawRepository repository, SettingUserWithdrawFragment view) {
        this.repository = repository;
        this.view = view;
        this.view.setPresenter(this); // view에 현재 Presenter 설정
    }

    /**
     * 서버에 사용자 탈퇴 요청을 전송.
     *
     * 탈퇴 사유를 서버로 전달하고, 응답 결과에 따라 성공 또는 오류를 처리.
     *
     * @param cause 탈퇴 사유
     */
    public void withdraw(String cause) {
        repository.withdraw(cause).addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // If view.getContext() returns null, the response is dropped and no dialog is
                        // shown.
                        if (view.getContext() != null) {
                            // A failed task prints its stack trace and shows the user a short
                            // message.
                            if (task.isSuccessful()) {
                                // 서버에서 받아온 결과 JSON 파싱
                                String result = task.getResult();
                                Log.d("result", result);
                                JsonObject data = (new Gson()).fromJson(result, JsonObject.class);
                                // is_success must be present and non-null. A false value leaves
                                // the screen unchanged, with no message.
                                Boolean isSuccess = data.get("is_success").getAsBoolean();

                                if (isSuccess) {
                                    view.showWithdrawSuccessDialog(); // 탈퇴 성공 다이얼로그 표시
                                }
                            } else {
                                // 서버 오류 처리
                                task.getException().printStackTrace();
                                Toast.makeText(view.getContext(), R.string.start_activity_07, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
        );
    }
}
