/* Stand-in for com.franmontiel.persistentcookiejar.cache.CookieCache (PersistentCookieJar): the
 * in-memory side of the jar. */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    void addAll(Collection<Cookie> cookies);
}
