package app.user.repository;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;
import app.user.remote.UserService;
import app.user.remote.UserServiceImpl;

public class UserRepository {
    private final UserService service;
    private static UserRepository instance;

    public UserRepository(UserService service) {
        m_2.n(service);
        this.service = service;
    }

    /**
     * Backed by the UserServiceImpl singleton, whose refresh flag other classes also set.
     */
    public static UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository(UserServiceImpl.getInstance());
        }
        return instance;
    }

    /**
     * Through the service, this also marks user state for refresh.
     */
    public i_2<String> updateProfile(String profileName, String profileString) {
        return service.updateProfile(profileName, profileString);
    }

    public i_2<String> registerPushToken(String pushToken) {
        return service.registerPushToken(pushToken);
    }

    public i_2<String> sendDeviceInfo(String os, String osVersion, String model, String appVersion) {
        return service.sendDeviceInfo(os, osVersion, model, appVersion);
    }

    /**
     * May return a cached request; see UserServiceImpl.fetchUserState.
     */
    public i_2<String> fetchUserState() {
        return service.fetchUserState();
    }
}
