package app.evmetro.data;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;
import app.evmetro.data.remote.EvmeTroService;
import app.evmetro.data.remote.EvmeTroServiceImpl;

/**
 * Forwards each call unchanged. getInstance uses the EvmeTroServiceImpl singleton, so every
 * caller of getInstance shares its cached main-screen task.
 */
public class EvmeTroRepository {

    private final EvmeTroService service;

    private static EvmeTroRepository instance;

    public EvmeTroRepository(EvmeTroService service) {
        m_2.n(service);
        this.service = service;
    }

    public static EvmeTroRepository getInstance() {
        if (instance == null) {
            instance = new EvmeTroRepository(EvmeTroServiceImpl.getInstance());
        }
        return instance;
    }

    public i_2<String> fetchTopic(String ttid) {
        return service.fetchTopic(ttid);
    }

    public i_2<String> fetchMainScreen() {
        return service.fetchMainScreen();
    }

    public i_2<String> fetchSurveys(boolean isSurvey) {
        return service.fetchSurveys(isSurvey);
    }

}
