/*
 * Runs the splash screen's startup requests against the user repository and reports each result to
 * the SplashActivity, which receives this loader as its presenter. loadSplashData sends device
 * details, then takes notice popups, four update timestamps and the app version from one JSON
 * reply. It passes them to the activity in that order, so the version check comes last.
 * loadDisplayName fetches the user state and either navigates home with the display name or asks
 * the activity to sign out. All parsing happens inside Task completion listeners.
 */
package app.account;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.model.entity.AppVersion;
import com.pelrilio.opicup.common.model.entity.NoticePopup;
import com.pelrilio.opicup.common.view.SplashActivity;

import app.user.repository.UserRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.reflect.TypeToken;

import java.util.List;

public class SplashLoader {

    private final UserRepository api;
    private final SplashActivity splashActivity;

    public SplashLoader(UserRepository api, SplashActivity splashActivity) {
        this.api = api;
        this.splashActivity = splashActivity;
        splashActivity.setPresenter(this);
    }

    public void loadSplashData(String os, String osVersion, String model, String appVersion) {
        api.sendDeviceInfo(os, osVersion, model, appVersion)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            String response = task.getResult();
                            Gson gson = new Gson();
                            JsonObject json = gson.fromJson(response, JsonObject.class);
                            //팝업
                            List<NoticePopup> noticePopupList = gson.fromJson(json.get("notice_popup_list"), new TypeToken<List<NoticePopup>>() {
                            }.getType());
                            // The popup list comes from the notice_popup_list element, and the
                            // TypeToken keeps the element type so Gson builds NoticePopup objects.
                            splashActivity.saveNoticePopups(noticePopupList);
                            // All four update-time keys must be present; if json.get returns null
                            // for one, the listener throws here and the version check below is
                            // never reached.
                            splashActivity.saveUpdateTimes(
                                    json.get("event_udt").getAsString(),
                                    json.get("notice_udt").getAsString(),
                                    json.get("coupon_udt").getAsString(),
                                    json.get("ask_udt").getAsString()
                            );
                            // The same response string is parsed a second time, directly into
                            // AppVersion, so its fields are matched against the reply's top-level
                            // keys.
                            AppVersion appVersion = gson.fromJson(response, AppVersion.class);
                            splashActivity.checkAppVersion(appVersion);
                        } else {
                            Exception e = task.getException();
                            e.printStackTrace();
                            // A failed device-info call shows a short toast and starts no retry or
                            // navigation.
                            Toast.makeText(splashActivity, R.string.start_activity_07, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void loadDisplayName() {
        api.fetchUserState()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            String result = task.getResult();
                            Log.d("result", result);
                            JsonObject data = new Gson().fromJson(result, JsonObject.class);
                            String displayName = data.has("display_name") ? data.get("display_name").getAsString() : "";
                            // A missing display_name still navigates home, with an empty string.
                            splashActivity.navigateToHome(displayName);
                        } else {
                            // A failed user-state call goes to signOutIfNeeded instead of
                            // navigateToHome, so this method moves home only on a successful
                            // reply.
                            splashActivity.signOutIfNeeded();
                            Exception e = task.getException();
                            e.printStackTrace();
                        }
                    }
                });
    }
}
