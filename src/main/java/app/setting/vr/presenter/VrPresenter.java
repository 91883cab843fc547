package app.setting.vr.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.setting.vr.main.model.entity.Vr;
import com.pelrilio.opicup.setting.vr.main.view.SettingVrMainFragment;

import app.setting.vr.data.VrRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Type;
import java.util.List;

public class VrPresenter {
//데이터를 가져오는 VrRepository, UI와의 상호작용을 위한 SettingVrMainFragment, 로딩 UI를 관리하는 LoadingView 를 갖고있다.
    private final VrRepository repository;
    private final SettingVrMainFragment view;
    private LoadingView loadingDialog;

    public VrPresenter(Context context, VrRepository repository, SettingVrMainFragment view) {
        this.repository = repository; // 데이터를 담당하는 repository 할당
        this.view = view; // UI와 상호작용하는 view 할당
        view.setPresenter(this); // view에 현재 객체(Presenter) 설정
        loadingDialog = new LoadingView(context); // 로딩 dialog 초기화
    }
// VR 정보를 불러오는 메서드
    public void loadVrInfo() {
        // The repository hands back the same cached task each time, so reloading shows the first
        // response again.
        repository.fetchVrConfig().addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A null view.getContext() drops the response and leaves the loading dialog shown.
                        if (view.getContext() != null) {
                            if (task.isSuccessful()) {
                                String result = task.getResult(); // 결과 데이터를 문자열로 가져옴
                                Log.d("result", result);
                                Gson gson = new Gson();
                                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                                // vr_exam_site_list, tts_url and tts_content must all be present.
                                // A missing one throws before the view is updated.
                                JsonArray jsonArray = jsonObject.getAsJsonArray("vr_exam_site_list");
                                // The TypeToken keeps the List<Vr> element type, so Gson builds Vr
                                // objects instead of maps.
                                Type type = new TypeToken<List<Vr>>() {}.getType(); // Vr 리스트 타입 정의
                                List<Vr> vrList = gson.fromJson(jsonArray, type); // JSON 배열을 Vr 리스트로 변환
                                // JSON 파싱하여 데이터 추출
                                String ttsUrl = jsonObject.get("tts_url").getAsString();
                                String ttsTxt = jsonObject.get("tts_content").getAsString();
                                // TTS 정보를 UI에 설정
                                view.setTtsInfo(ttsUrl, ttsTxt);
                                view.setVrItems(vrList); // Vr 리스트를 UI에 설정
                                // Dismissed here on success and in the failure branch below.
                                loadingDialog.dismiss(); // 로딩 dialog 종료
                            } else {
                                loadingDialog.dismiss(); // 로딩 dialog 종료
                                Toast.makeText(view.getContext(), R.string.start_activity_07, Toast.LENGTH_SHORT).show();
                                task.getException().printStackTrace();// 에러 발생 시 로그 출력
                            }
                        }
                    }
                }
        );
    }
}
