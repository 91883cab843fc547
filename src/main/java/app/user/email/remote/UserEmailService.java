package app.user.email.remote;

import f.b.a.d.n.i_2;

public interface UserEmailService {
    /**
     * Email login. The second parameter is sent under the key password.
     */
    i_2<String> login(String accountEmail, String profileData);
}
