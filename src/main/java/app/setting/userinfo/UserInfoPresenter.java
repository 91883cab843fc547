/*
 * Sends profile edits and loads the stored profile through the repository, each as an asynchronous
 * Task whose string result Gson parses into a JsonObject. The constructor wires the presenter into
 * the fragment. Both callbacks act only while the fragment still has a context. updateUserInfo
 * tells the view only when is_success is true. fetchUserInfo sets image, name, phone and email in
 * that order and then dismisses the loading dialog.
 */
package app.setting.userinfo;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.setting.user.info.view.SettingUserInfoFragment;

import app.user.repository.UserRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * 사용자 프로필 정보를 담당하는 Presenter
 */
public class UserInfoPresenter {
    private final UserRepository repository;      // 사용자 정보 저장소
    private final SettingUserInfoFragment view;    // 연결된 프로필 정보 Fragment
    /**
     * Built from the constructor's context, so the dialog belongs to that context rather than to
     * the fragment.
     */
    private LoadingView loadingDialog;              // 로딩 다이얼로그

    public UserInfoPresenter(Context context, UserRepository repository, SettingUserInfoFragment view) {
        this.repository = repository;
        this.view = view;
        // Runs before loadingDialog is assigned, so anything setPresenter triggers still sees that
        // field as null.
        view.setPresenter(this);
        loadingDialog = new LoadingView(context);
    }

    /**
     * 사용자 정보를 서버로 업데이트
     */
    public void updateUserInfo(String name, String photoData) {
        repository.updateProfile(name, photoData).addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // When view.getContext() returns null, the response is dropped and no callback
                        // runs.
                        if (view.getContext() != null) {
                            if (task.isSuccessful()) {
                                String result = task.getResult();
                                Log.d("result", result);
                                JsonObject data = (new Gson()).fromJson(result, JsonObject.class);
                                // A response without is_success makes get return null, and the
                                // chained getAsBoolean then throws inside the callback.
                                Boolean isSuccess = data.get("is_success").getAsBoolean();
                                // When is_success is false the method returns silently: no view
                                // callback and no message.
                                if (isSuccess) {
                                    view.onSaveSuccess(); // 저장 성공 시 뷰에 콜백
                                }
                            } else {
                                // A failed request is only logged; the fragment gets no callback,
                                // so the view learns nothing of it.
                                task.getException().printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * 사용자 정보 조회 및 뷰 업데이트
     */
    public void fetchUserInfo() {
        repository.fetchUserState().addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (view.getContext() != null) {
                            if (task.isSuccessful()) {
                                String result = task.getResult();
                                Log.d("result", result);
                                JsonObject data = (new Gson()).fromJson(result, JsonObject.class);

                                // 서버에서 받아온 데이터를 뷰에 설정
                                String imgUrl = data.get("photo_url").getAsString();
                                // Each field is read with getAsString, so a missing key throws
                                // here and the dismiss at the end of this branch never runs.
                                view.setProfileImage(imgUrl);

                                String username = data.get("display_name").getAsString();
                                view.setName(username);

                                String phone = data.get("phone_number").getAsString();
                                view.setPhone(phone);

                                String email = data.get("email").getAsString();
                                view.setEmail(email);

                                // fetchUserInfo is the only place the loading dialog is dismissed,
                                // so it stays open after a dropped response.
                                loadingDialog.dismiss();
                            } else {
                                // 예외 처리
                                task.getException().printStackTrace();
                                // Dismissed on failure too, so a failed fetch does not leave the
                                // dialog covering the screen.
                                loadingDialog.dismiss();
                            }
                        }
                    }
                }
        );
    }
}
