package app.remote.functions;

import f.b.a.d.n.i_2;

/**
 * Calls a remote function for an eid and yields its result as a string task.
 */
public interface RemoteFunctions {
    i_2<String> callFunction(String eid);
}
