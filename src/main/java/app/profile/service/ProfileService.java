/*
 * Passes profile updates straight to a ProfileRemote. getInstance lazily builds one shared
 * instance over ProfileRemoteImpl.getInstance(). The public constructor lets another ProfileRemote
 * be supplied, and Preconditions.checkNotNull makes a null one fail with NullPointerException.
 */
package app.profile.service;

import app.profile.remote.ProfileRemote;
import app.profile.remote.ProfileRemoteImpl;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;

public class ProfileService {

    private final ProfileRemote remote;
    private static ProfileService instance;

    public ProfileService(ProfileRemote remote) {
        this.remote = Preconditions.checkNotNull(remote);
    }

    public static ProfileService getInstance() {
        if (instance == null) {
            instance = new ProfileService(ProfileRemoteImpl.getInstance());
        }
        return instance;
    }

    public Task<String> updateProfile(String uid, String displayName, String imageSource) {
        return remote.updateProfile(uid, displayName, imageSource);
    }
}
