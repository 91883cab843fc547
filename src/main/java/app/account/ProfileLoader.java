/*
 * Connects a UserRepository to a BaseActivity. The constructor hands this loader to the activity,
 * and each public method starts an asynchronous repository call whose Task is handled in a
 * completion listener. Push-token registration only logs the result. Profile loading parses the
 * JSON reply into a User and passes it back through showUser. When either call fails, the
 * exception is printed and the activity gets no call.
 */
package app.account;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.common.view.BaseActivity;
import com.pelrilio.opicup.setting.user.info.model.entity.User;

import app.user.repository.UserRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ProfileLoader {

    private final UserRepository userApi;
    private final BaseActivity baseActivity;

    public ProfileLoader(UserRepository userApi, BaseActivity baseActivity) {
        this.userApi = userApi;
        this.baseActivity = baseActivity;
        // The activity receives this loader during construction, so it has it before any request
        // is started.
        baseActivity.setProfileLoader(this);
    }

    public void registerPushToken(String token) {
        userApi.registerPushToken(token)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            String result = task.getResult();
                            Log.d("result", result);
                        } else {
                            Exception e = task.getException();
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void loadUserProfile() {
        userApi.fetchUserState()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            String result = task.getResult();
                            Log.d("result", result);
                            JsonObject data = new Gson().fromJson(result, JsonObject.class);
                            // Each optional string key falls back to an empty string when absent,
                            // so a reply that lacks display_name still produces a User with a
                            // blank name.
                            String displayName = data.has("display_name") ? data.get("display_name").getAsString() : "";
                            String photoUrl = data.has("photo_url") ? data.get("photo_url").getAsString() : "";
                            String email = data.has("email") ? data.get("email").getAsString() : "";
                            String voucherTitle = data.has("voucher_title") ? data.get("voucher_title").getAsString() : "";
                            String voucherRemain = data.has("voucher_remain") ? data.get("voucher_remain").getAsString() : "";
                            // regDate is read from the reg_token key of the reply.
                            String regDate = data.has("reg_token") ? data.get("reg_token").getAsString() : "";
                            // is_email_verified has no fallback, unlike the string fields, so the
                            // reply must contain it as a boolean before showUser can be reached.
                            User user = new User(photoUrl, displayName, email, data.get("is_email_verified").getAsBoolean(), voucherTitle, voucherRemain, regDate);
                            baseActivity.showUser(user);
                        } else {
                            Exception e = task.getException();
                            e.printStackTrace();
                        }
                    }
                });
    }
}
