/*
 * Contract for an email login that yields the server's answer as a string task.
 */
package app.user.email.remote;

import com.google.android.gms.tasks.Task;

public interface UserEmailService {
    /**
     * Email login.
     */
    Task<String> login(String email, String password);
}
