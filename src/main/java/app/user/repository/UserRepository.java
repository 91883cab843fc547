/*
 * Forwards the four user calls to a UserService without change; the constructor rejects a null
 * service via Preconditions.checkNotNull. getInstance lazily wires in the UserServiceImpl
 * singleton, the same instance whose refresh flag IxmeZaDetailPresenter sets, so that flag also
 * governs this repository's fetchUserState.
 */
package app.user.repository;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.user.remote.UserService;
import app.user.remote.UserServiceImpl;

public class UserRepository {
    private final UserService service;
    private static UserRepository instance;

    public UserRepository(UserService service) {
        Preconditions.checkNotNull(service);
        this.service = service;
    }

    public static UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository(UserServiceImpl.getInstance());
        }
        return instance;
    }

    public Task<String> updateProfile(String displayName, String photoData) {
        return service.updateProfile(displayName, photoData);
    }

    public Task<String> registerPushToken(String pushToken) {
        return service.registerPushToken(pushToken);
    }

    public Task<String> sendDeviceInfo(String os, String osVersion, String model, String appVersion) {
        return service.sendDeviceInfo(os, osVersion, model, appVersion);
    }

    public Task<String> fetchUserState() {
        // When the service is UserServiceImpl, this may return an earlier shared task rather than
        // a new request.
        return service.fetchUserState();
    }
}
