/* Stand-in for com.google.firebase.functions.FirebaseFunctions (Firebase Functions): the entry to the
 * app's callable functions. Here every call goes to the in-process backend (package backend, in
 * stubs/) instead of a server; the region only names the instance. */
package com.google.firebase.functions;

public class FirebaseFunctions {
    private static FirebaseFunctions instance;

    private FirebaseFunctions() {
    }

    public static synchronized FirebaseFunctions getInstance(String region) {
        if (instance == null) instance = new FirebaseFunctions();
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
