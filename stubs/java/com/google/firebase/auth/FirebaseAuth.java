/* Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth): phone sign-in without a
 * server. The signed-in user (uid and phone number) is kept in SharedPreferences until signOut, so
 * it lasts over app restarts. The uid follows from the phone number, so one number is one user. */
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import backend.Backend;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    static SharedPreferences prefs() {
        return ActivityThread.currentApplication()
                .getSharedPreferences("firebase_auth_user", Context.MODE_PRIVATE);
    }

    public FirebaseUser getCurrentUser() {
        SharedPreferences p = prefs();
        String uid = p.getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid, p.getString("phone", null));
    }

    public String getUid() {
        return prefs().getString("uid", null);
    }

    public void signOut() {
        prefs().edit().clear().commit();
    }

    /** Succeeds when the code is the one sent for this verification id, else fails with
     * FirebaseAuthInvalidCredentialsException. */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phone = PhoneAuthProvider.phoneFor(credential);
        if (phone == null) {
            return Tasks.forException(
                    new FirebaseAuthInvalidCredentialsException("The sms verification code is invalid."));
        }
        phone = "+" + phone.replaceAll("\\D", ""); // kept in E.164 form, as Firebase keeps it
        byte[] number = phone.getBytes(StandardCharsets.UTF_8);
        String uid = UUID.nameUUIDFromBytes(number).toString().replace("-", "");
        prefs().edit().putString("uid", uid).putString("phone", phone).commit();
        Backend.signedIn(uid, phone);
        FirebaseUser user = new FirebaseUser(uid, phone);
        return Tasks.forResult(() -> user);
    }
}
