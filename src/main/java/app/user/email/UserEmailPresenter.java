/*
 * Runs an email login for SettingUserEmailFragment through UserEmailRepository and turns the
 * outcome into a dialog. On success, the is_success flag in the JSON result picks the path: true
 * shows the password-changed dialog, and false shows error_msg if the server sent one. A failed
 * task shows the exception's localized message, or its toString when that is null.
 */
package app.user.email;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.setting.user.email.view.SettingUserEmailFragment;

import app.user.email.repository.UserEmailRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class UserEmailPresenter {
    private final UserEmailRepository service;
    private final SettingUserEmailFragment view;

    public UserEmailPresenter(Context context, UserEmailRepository service, SettingUserEmailFragment view) {
        this.service = service;
        this.view = view;

        this.view.setPresenter(this);
    }

    public void login(String email, String password){
        service.login(email, password).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // Nothing is reported when view.getContext() returns null.
                if(view.getContext() != null) {
                    if (task.isSuccessful()) {
                        final String result = task.getResult();
                        android.util.Log.d("result", result);

                        JsonObject data = new Gson().fromJson(result, JsonObject.class);

                        // Example: {"is_success":false,"error_msg":"X"} shows X, while
                        // {"is_success":false} shows no dialog at all.
                        if(data.get("is_success").getAsBoolean()){
                            view.showPasswordChangedDialog();
                        }
                        else{
                            if(data.has("error_msg")){
                                view.showMessageDialog(data.get("error_msg").getAsString());
                            }
                        }
                    } else {
                        task.getException().printStackTrace();
                        // getLocalizedMessage can return null, in which case the exception's
                        // toString, its class name plus any message, is shown instead.
                        String message = task.getException().getLocalizedMessage();
                        view.showMessageDialog(message != null ? message : task.getException().toString());
                    }
                }
            }
        });
    }
}
