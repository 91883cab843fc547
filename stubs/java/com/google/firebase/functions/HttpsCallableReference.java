/* Stand-in for com.google.firebase.functions.HttpsCallableReference (Firebase Functions): one call
 * hands (function name, request as JSON text, signed-in uid) to the in-process backend on a
 * background thread and completes the task on the main looper: with the reply, or with a
 * FirebaseFunctionsException carrying the backend's error code. */
package com.google.firebase.functions;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.Backend;

public class HttpsCallableReference {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call() {
        return call(null);
    }

    public Task<HttpsCallableResult> call(Object data) {
        String request = new Gson().toJson(data);
        String uid = FirebaseAuth.getInstance().getUid();
        TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            try {
                String reply = Backend.call(name, request, uid);
                main.post(() -> source.setResult(new HttpsCallableResult(reply)));
            } catch (Backend.Failure f) {
                FirebaseFunctionsException e = new FirebaseFunctionsException(
                        f.getMessage(), FirebaseFunctionsException.Code.valueOf(f.code), null);
                main.post(() -> source.setException(e));
            } catch (RuntimeException r) {
                FirebaseFunctionsException e = new FirebaseFunctionsException(
                        "INTERNAL", FirebaseFunctionsException.Code.INTERNAL, null);
                e.initCause(r);
                main.post(() -> source.setException(e));
            }
        });
        return source.getTask();
    }
}
