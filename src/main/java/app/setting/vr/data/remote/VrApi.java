package app.setting.vr.data.remote;

import com.google.android.gms.tasks.Task;

/**
 * VrApiImpl returns the same cached task on every call.
 */
public interface VrApi {
//VR 데이터를 Firebase 함수로부터 가져오는 메서드를 정의
    Task<String> fetchVrConfig();

}
