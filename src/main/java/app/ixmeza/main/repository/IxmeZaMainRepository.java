/*
 * Thin layer that forwards pass list requests to an IxmeZaMainService; the constructor rejects a
 * null service through Preconditions.checkNotNull, which throws NullPointerException.
 */
package app.ixmeza.main.repository;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.ixmeza.main.remote.IxmeZaMainService;
import app.ixmeza.main.remote.IxmeZaMainServiceImpl;

public class IxmeZaMainRepository {
    private final IxmeZaMainService service;
    private static IxmeZaMainRepository instance;

    public IxmeZaMainRepository(IxmeZaMainService service) {
        Preconditions.checkNotNull(service);
        this.service = service;
    }

    /**
     * Wired to the IxmeZaMainServiceImpl singleton, so it shares that service's cached list.
     */
    public static IxmeZaMainRepository getInstance() {
        if (instance == null) {
            instance = new IxmeZaMainRepository(IxmeZaMainServiceImpl.getInstance());
        }
        return instance;
    }

    public Task<String> fetchPassList(String appVersion) {
        // Returns the service's task as it is, so any caching comes from the service alone.
        return service.fetchPassList(appVersion);
    }
}
