package app.user.email;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.setting.user.email.view.SettingUserEmailFragment;

import app.user.email.repository.UserEmailRepository;

import f.b.a.d.n.d_2;
import f.b.a.d.n.i_2;

public class UserEmailPresenter {
    private final UserEmailRepository service;
    private final SettingUserEmailFragment view;

    public UserEmailPresenter(Context context, UserEmailRepository service, SettingUserEmailFragment view) {
        this.service = service;
        this.view = view;

        this.view.setPresenter(this);
    }

    public void login(String email, String password){
        service.login(email, password).c(new d_2<String>() {
            @Override
            public void a(i_2<String> task) {
                // Nothing is reported when view.y() returns null.
                if(view.y() != null) {
                    if (task.t()) {
                        final String result = task.p();
                        android.util.Log.d("result", result);

                        JsonObject data = new Gson().fromJson(result, JsonObject.class);

                        // The response must contain is_success. For a missing key Gson returns
                        // null, and this line then throws.
                        if(data.get("is_success").getAsBoolean()){
                            view.onLoginSuccess();
                        }
                        else{
                            // A failed login without error_msg leaves the view unchanged.
                            if(data.has("error_msg")){
                                view.showErrorMessage(data.get("error_msg").getAsString());
                            }
                        }
                    } else {
                        task.o().printStackTrace();
                    }
                }
            }
        });
    }
}
