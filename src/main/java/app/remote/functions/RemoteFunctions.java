/*
 * Remote call keyed by eid whose reply arrives as a String Task.
 */
package app.remote.functions;

import com.google.android.gms.tasks.Task;

public interface RemoteFunctions {
    Task<String> callFunction(String eid);
}
