package app.setting.withdraw.data.remote;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.pelrilio.opicup.common.util.FirebaseFunctionsProvider;
import com.pelrilio.opicup.common.util.FunctionNames;
import com.pelrilio.opicup.common.util.TokenStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * WithdrawApi 인터페이스의 실제 구현체
 * Firebase Functions를 사용해 사용자 탈퇴 요청을 처리.
 */
public class WithdrawApiImpl implements WithdrawApi {

    private static WithdrawApiImpl instance;
    /**
     * Read once when the singleton is created, so this instance never sees later TokenStore
     * changes.
     */
    String locale = TokenStore.getInstance().getLanguage();
    // Firebase Functions 인스턴스
    private FirebaseFunctions functions = FirebaseFunctionsProvider.getAsiaNortheastFunctions();

    /**
     * 싱글톤 패턴을 사용하여 WithdrawApiImpl 인스턴스를 제공.
     *
     * @return WithdrawApiImpl 인스턴스
     */
    public static WithdrawApiImpl getInstance() {
        if (instance == null) {
            instance = new WithdrawApiImpl();
        }
        return instance;
    }

    /**
     * Firebase Functions의 탈퇴 함수를 호출하여
     * 전달받은 탈퇴 사유를 서버로 전송.
     *
     * @param cause 탈퇴 사유
     * @return Task<String> 서버로부터 받은 결과를 문자열 형식으로 래핑한 객체
     */
    @Override
    public Task<String> requestWithdraw(String cause) {
        Map<String, Object> data = new HashMap<>();
        data.put("cause", cause);
        // The server receives cause and locale. cause is sent as given, null included.
        data.put("locale", locale);

        return functions
                .getHttpsCallable(FunctionNames.WITHDRAW)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        // The result is passed on as a string, and the presenter parses it as
                        // JSON.
                        return task.getResult().getData().toString();
                    }
                });
    }

}
