/* Stand-in for com.google.firebase.auth.GetTokenResult (Firebase Auth): an ID token. */
package com.google.firebase.auth;

public interface GetTokenResult {
    String getToken();
}
