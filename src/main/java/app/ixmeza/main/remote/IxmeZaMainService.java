/*
 * Contract for fetching the pass list for an app version as a string task.
 */
package app.ixmeza.main.remote;

import com.google.android.gms.tasks.Task;

public interface IxmeZaMainService {
    Task<String> fetchPassList(String appVersion);
}
