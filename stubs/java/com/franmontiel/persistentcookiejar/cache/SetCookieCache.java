/* Stand-in for com.franmontiel.persistentcookiejar.cache.SetCookieCache (PersistentCookieJar): one
 * cookie per name, domain and path; a newer one replaces the older. */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    @Override
    public void addAll(Collection<Cookie> added) {
        for (Cookie c : added) cookies.put(c.name() + "|" + c.domain() + "|" + c.path(), c);
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
