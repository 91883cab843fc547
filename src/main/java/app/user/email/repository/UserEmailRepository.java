package app.user.email.repository;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;
import app.user.email.remote.UserEmailService;
import app.user.email.remote.UserEmailServiceImpl;

public class UserEmailRepository {
    private final UserEmailService service;
    private static UserEmailRepository instance;

    public UserEmailRepository(UserEmailService service) {
        m_2.n(service);
        this.service = service;
    }

    public static UserEmailRepository getInstance() {
        if (instance == null) {
            instance = new UserEmailRepository(UserEmailServiceImpl.getInstance());
        }
        return instance;
    }

    /**
     * Whatever its name here, the second argument reaches the service's login as its password
     * parameter.
     */
    public i_2<String> login(String accountEmail, String profileData) {
        return service.login(accountEmail, profileData);
    }
}
