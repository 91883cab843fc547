package app.profile.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.intro.profile.view.IntroProfileFragment;

import app.profile.service.ProfileService;

import f.b.a.d.n.d_2;
import f.b.a.d.n.i_2;

public class ProfilePresenter {
    private final ProfileService profileService;
    private final IntroProfileFragment view;

    public ProfilePresenter(ProfileService profileService, IntroProfileFragment view) {
        this.profileService = profileService;
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * The parsed response is not used. onProfileSaved runs on the task.t() branch whenever
     * view.y() is not null.
     */
    public void saveProfile(String uid, String displayName, String imageSource) {
        profileService.updateProfile(uid, displayName, imageSource).c(new d_2<String>() {
            @Override
            public void a(i_2<String> task) {
                if (view.y() != null) {
                    if (task.t()) {
                        String result = task.p();
                        Log.d("result", result);
                        Gson gson = new Gson();
                        JsonObject jsonResponse = gson.fromJson(result, JsonObject.class);
                        view.onProfileSaved();
                    } else {
                        task.o().printStackTrace();
                    }
                }
            }
        });
    }
}
