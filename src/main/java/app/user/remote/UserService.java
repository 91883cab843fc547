/*
 * Contract for the user calls: profile update, push token registration, device info and user
 * state, each returning the server's answer as a string task.
 */
package app.user.remote;

import com.google.android.gms.tasks.Task;

public interface UserService {
    Task<String> updateProfile(String displayName, String photoData);

    Task<String> registerPushToken(String pushToken);

    Task<String> sendDeviceInfo(String os, String osVersion, String model, String appVersion);

    Task<String> fetchUserState();
}
