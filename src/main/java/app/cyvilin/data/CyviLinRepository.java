package app.cyvilin.data;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;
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
        m_2.n(service);
        this.service = service;
    }


    public static CyviLinRepository getInstance() {
        if (instance == null) {
            instance = new CyviLinRepository(CyviLinServiceImpl.getInstance());
        }
        return instance;
    }

    public i_2<String> loadScripts(String topic) {
        return service.requestScripts(topic);
    }

}
