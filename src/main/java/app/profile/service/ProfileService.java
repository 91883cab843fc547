package app.profile.service;

import app.profile.remote.ProfileRemote;
import app.profile.remote.ProfileRemoteImpl;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;

/**
 * Passes calls straight through to ProfileRemote. getInstance shares one instance built on
 * ProfileRemoteImpl, while the public constructor takes any other remote.
 */
public class ProfileService {

    private final ProfileRemote remote;
    private static ProfileService instance;

    public ProfileService(ProfileRemote remote) {
        this.remote = m_2.n(remote);
    }

    public static ProfileService getInstance() {
        if (instance == null) {
            instance = new ProfileService(ProfileRemoteImpl.getInstance());
        }
        return instance;
    }

    public i_2<String> updateProfile(String uid, String displayName, String imageSource) {
        return remote.updateProfile(uid, displayName, imageSource);
    }
}
