/* Stand-in for com.franmontiel.persistentcookiejar.persistence.CookiePersistor (PersistentCookieJar library): lasting cookie storage. */
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {
    List<Cookie> loadAll();

    void save(Cookie cookie);

    void removeAll(Collection<Cookie> cookies);
}
