/*
 * Wraps RemoteFunctions and exposes fetch, which passes an eid straight through to callFunction.
 * getInstance lazily builds one shared copy over RemoteFunctionsImpl. The constructor rejects a
 * null dependency.
 */
package app.remote.api;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.remote.functions.RemoteFunctions;
import app.remote.functions.RemoteFunctionsImpl;

public class RemoteApi {

    private final RemoteFunctions functions;

    public RemoteApi(RemoteFunctions functions) {
        Preconditions.checkNotNull(functions);
        this.functions = functions;
    }

    private static RemoteApi instance;

    public static RemoteApi getInstance() {
        if (instance == null) {
            instance = new RemoteApi(RemoteFunctionsImpl.getInstance());
        }
        return instance;
    }

    public Task<String> fetch(String eid) {
        return functions.callFunction(eid);
    }
}
