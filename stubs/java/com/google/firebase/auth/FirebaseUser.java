/* Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth): the signed-in user. Its display
 * name is the one the in-process backend holds for the uid (null when it holds none). */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import backend.Backend;

public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayName() {
        return Backend.displayName(uid);
    }

    /** A fresh ID token while this user is still the signed-in one; fails once signed out. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (!uid.equals(FirebaseAuth.getInstance().getUid())) {
            return Tasks.forException(
                    new FirebaseAuthInvalidUserException("The user is no longer signed in."));
        }
        String token = uid + "." + System.currentTimeMillis();
        return Tasks.forResult(() -> token);
    }
}
