/* Stand-in for com.google.firebase.auth.FirebaseAuthInvalidUserException (Firebase Auth): the user is
 * gone (here: no longer the signed-in one). */
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
