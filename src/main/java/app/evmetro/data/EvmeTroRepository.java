/*
 * Gives presenters one entry point to the main-screen, topic-list and topic-selection requests,
 * backed by whichever EvmeTroService it was built with.
 */
package app.evmetro.data;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.evmetro.data.remote.EvmeTroService;
import app.evmetro.data.remote.EvmeTroServiceImpl;

/**
 * Forwards each call unchanged. getInstance uses the EvmeTroServiceImpl singleton, so every
 * caller of getInstance shares its cached main-screen task.
 */
public class EvmeTroRepository {

    private final EvmeTroService service;

    private static EvmeTroRepository instance;

    /**
     * checkNotNull rejects a null service with a NullPointerException at construction, so the
     * forwarding methods never meet a null field.
     */
    public EvmeTroRepository(EvmeTroService service) {
        Preconditions.checkNotNull(service);
        this.service = service;
    }

    /**
     * Builds the shared repository on the first call and returns that same object afterwards.
     */
    public static EvmeTroRepository getInstance() {
        if (instance == null) {
            instance = new EvmeTroRepository(EvmeTroServiceImpl.getInstance());
        }
        return instance;
    }

    public Task<String> fetchTopic(String ttid) {
        return service.fetchTopic(ttid);
    }

    public Task<String> fetchMainScreen() {
        return service.fetchMainScreen();
    }

    public Task<String> fetchTopicList(boolean isSurvey) {
        return service.fetchTopicList(isSurvey);
    }

}
