/* Stand-in for com.franmontiel.persistentcookiejar.cache.SetCookieCache (PersistentCookieJar library):
   keeps one cookie per name, domain and path; a newer one replaces the older. */
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    static String key(Cookie c) {
        return c.name() + "|" + c.domain() + "|" + c.path();
    }

    @Override
    public void addAll(Collection<Cookie> list) {
        for (Cookie c : list) cookies.put(key(c), c);
    }

    @Override
    public void removeAll(Collection<Cookie> list) {
        for (Cookie c : list) cookies.remove(key(c));
    }

    @Override
    public Collection<Cookie> all() {
        return new ArrayList<>(cookies.values());
    }
}
