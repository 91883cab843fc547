/* Stand-in for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException (Firebase Auth): a
 * wrong verification code or phone number. */
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
