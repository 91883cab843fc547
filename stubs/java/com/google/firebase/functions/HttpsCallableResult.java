/* Stand-in for com.google.firebase.functions.HttpsCallableResult (Firebase Functions): the reply of
 * a call; getData() is the reply's JSON text, a String, so its toString() is that text. */
package com.google.firebase.functions;

public class HttpsCallableResult {
    private final String data;

    HttpsCallableResult(String data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
