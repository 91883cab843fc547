package app.remote.api;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;
import app.remote.functions.RemoteFunctions;
import app.remote.functions.RemoteFunctionsImpl;

/**
 * Thin wrapper over RemoteFunctions. getInstance lazily creates one shared instance on first call.
 */
public class RemoteApi {

    private final RemoteFunctions functions;

    public RemoteApi(RemoteFunctions functions) {
        m_2.n(functions);
        this.functions = functions;
    }

    private static RemoteApi instance;

    public static RemoteApi getInstance() {
        if (instance == null) {
            instance = new RemoteApi(RemoteFunctionsImpl.getInstance());
        }
        return instance;
    }

    /**
     * The argument is forwarded as the function's eid.
     */
    public i_2<String> fetch(String url) {
        return functions.callFunction(url);
    }
}
