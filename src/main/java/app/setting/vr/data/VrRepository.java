package app.setting.vr.data;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.setting.vr.data.remote.VrApi;
import app.setting.vr.data.remote.VrApiImpl;

public class VrRepository {

    private static VrRepository instance; // 싱글톤 인스턴스
    private final VrApi api; // VR 관련 데이터를 가져오는 API 객체

    // 생성자: VrApi 객체를 주입받아 초기화
    public VrRepository(VrApi api) {
        Preconditions.checkNotNull(api); // null 여부 확인
        this.api = api;
    }

    // VrRepository의 싱글톤 인스턴스를 반환하는 메서드
    public static VrRepository getInstance() {
        // Created on the first call with VrApiImpl's singleton. Because that API caches its task,
        // every caller shares one response.
        if (instance == null) {
            // VrApiImpl을 기반으로 VrRepository 객체 생성
            instance = new VrRepository(VrApiImpl.getInstance());
        }
        return instance;
    }
    //VR 구성 데이터를 API를 통해 가져오는 메서드 Task 객체를 반환 
    public Task<String> fetchVrConfig() {
        // API의 fetchVrConfig 메서드를 호출하여 Firebase 함수 실행
        return api.fetchVrConfig();
    }
}
