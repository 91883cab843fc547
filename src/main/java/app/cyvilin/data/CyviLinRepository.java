package app.cyvilin.data;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.cyvilin.data.remote.CyviLinService;
import app.cyvilin.data.remote.CyviLinServiceImpl;

/**
 * Forwards calls to CyviLinService. getInstance wires it to the CyviLinServiceImpl
 * singleton, and the public constructor accepts any other service.
 */
public class CyviLinRepository {

    private final CyviLinService service;

    private static CyviLinRepository instance;


    public CyviLinRepository(CyviLinService service) {
        Preconditions.checkNotNull(service);
        this.service = service;
    }


    public static CyviLinRepository getInstance() {
        if (instance == null) {
            instance = new CyviLinRepository(CyviLinServiceImpl.getInstance());
        }
        return instance;
    }

    public Task<String> loadScripts(String ttid) {
        return service.requestScripts(ttid);
    }

}
