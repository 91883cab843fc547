package com.pelrilio.opicup.common.util;

/**
 * Process-wide holder of the app's language code ("ko", "en", or the device language on the first
 * launch), which SplashActivity sets and every remote call sends as its locale.
 */
public final class TokenStore {
    private static TokenStore instance;
    private String language;

    private TokenStore() {
    }

    public static synchronized TokenStore getInstance() {
        if (instance == null) {
            instance = new TokenStore();
        }
        return instance;
    }

    public synchronized void setLanguage(String language) {
        this.language = language;
    }

    public synchronized String getLanguage() {
        return language;
    }
}
