package app.profile.remote;

import f.b.a.d.n.i_2;

public interface ProfileRemote {
    /**
     * Yields the response text. photoData is sent as photo_data.
     */
    i_2<String> updateProfile(String uid, String displayName, String photoData);
}
