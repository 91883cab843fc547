/* Stand-in for com.franmontiel.persistentcookiejar.persistence.CookiePersistor (PersistentCookieJar):
 * the lasting side of the jar. */
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {
    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);
}
