/*
 * Declares the one call that fetches scripts for a ttid as an asynchronous String task.
 */
package app.cyvilin.data.remote;

import com.google.android.gms.tasks.Task;

public interface CyviLinService {

    Task<String> requestScripts(String ttid);
}
