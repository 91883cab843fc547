package com.pelrilio.opicup.common.util;

/**
 * Process-wide holder of the app's language code ("ko", "en", or the device language on the first
 * launch), which SplashActivity sets and every remote call sends as its locale.
 */
public final class TokenStore {
    private static TokenStore instance;
    private String token;

    private TokenStore() {
    }

    public static synchronized TokenStore getInstance() {
        if (instance == null) {
            instance = new TokenStore();
        }
        return instance;
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }

    public synchronized String getToken() {
        return token;
    }

    /** The same language code as getToken. */
    public synchronized String getLanguage() {
        return token;
    }
}
