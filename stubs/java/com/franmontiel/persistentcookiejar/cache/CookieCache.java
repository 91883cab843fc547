/* Stand-in for com.franmontiel.persistentcookiejar.cache.CookieCache (PersistentCookieJar library): the in-memory cookie store. */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache {
    void addAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    Collection<Cookie> all();
}
