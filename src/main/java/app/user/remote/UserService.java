package app.user.remote;

import f.b.a.d.n.i_2;

/**
 * Calls for profile, push token, device info and user state, each answered as a string.
 */
public interface UserService {
    i_2<String> updateProfile(String profileName, String profileString);

    i_2<String> registerPushToken(String pushToken);

    i_2<String> sendDeviceInfo(String os, String osVersion, String model, String appVersion);

    i_2<String> fetchUserState();
}
