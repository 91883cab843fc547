/* Stand-in for com.google.firebase.auth.FirebaseAuthException (Firebase Auth): a sign-in failure. */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    public FirebaseAuthException(String message) {
        super(message);
    }
}
