package app.user.email.remote;

import com.google.android.gms.tasks.Task;

public interface UserEmailService {
    /**
     * Email login. The second parameter is sent under the key password.
     */
    Task<String> login(String accountEmail, String profileData);
}
