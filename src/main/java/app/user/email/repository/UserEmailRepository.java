/*
 * Forwards email login to a UserEmailService. The constructor rejects a null service with
 * Preconditions.checkNotNull, and getInstance lazily wires in the UserEmailServiceImpl singleton.
 */
package app.user.email.repository;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.user.email.remote.UserEmailService;
import app.user.email.remote.UserEmailServiceImpl;

public class UserEmailRepository {
    private final UserEmailService service;
    private static UserEmailRepository instance;

    public UserEmailRepository(UserEmailService service) {
        Preconditions.checkNotNull(service);
        this.service = service;
    }

    public static UserEmailRepository getInstance() {
        if (instance == null) {
            instance = new UserEmailRepository(UserEmailServiceImpl.getInstance());
        }
        return instance;
    }

    public Task<String> login(String email, String password) {
        // Returns the service task unchanged; UserEmailPresenter does the parsing.
        return service.login(email, password);
    }
}
