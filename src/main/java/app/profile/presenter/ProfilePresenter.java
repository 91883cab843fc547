/*
 * Bridges the intro profile screen and ProfileService. The constructor registers the presenter
 * with the view. saveProfile sends the profile update and, once the task completes, acts only
 * while the view still has a context. On failure only the stack trace is printed, and the view
 * gets no call.
 */
package app.profile.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.intro.profile.view.IntroProfileFragment;

import app.profile.service.ProfileService;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ProfilePresenter {
    private final ProfileService profileService;
    private final IntroProfileFragment view;

    public ProfilePresenter(ProfileService profileService, IntroProfileFragment view) {
        this.profileService = profileService;
        this.view = view;
        // The fragment receives its presenter here, so building the presenter is what connects the
        // screen to it.
        this.view.setPresenter(this);
    }

    /**
     * The parsed response is not used. dismissLoadingAndStart, which goes on into the app,
     * runs on the task.isSuccessful() branch whenever view.getContext() is not null.
     */
    public void saveProfile(String uid, String displayName, String imageSource) {
        profileService.updateProfile(uid, displayName, imageSource).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (view.getContext() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("result", result);
                        Gson gson = new Gson();
                        // fromJson throws JsonSyntaxException if the reply is not valid JSON, and
                        // then dismissLoadingAndStart is never reached.
                        JsonObject jsonResponse = gson.fromJson(result, JsonObject.class);
                        view.dismissLoadingAndStart();
                    } else {
                        task.getException().printStackTrace();
                    }
                }
            }
        });
    }
}
