package app.evmetro.data.remote;

import f.b.a.d.n.i_2;

/**
 * Each call returns a task that holds the raw JSON reply as a string.
 */
public interface EvmeTroService {

    i_2<String> fetchMainScreen();

    i_2<String> fetchSurveys(boolean isSurvey);

    i_2<String> fetchTopic(String ttid);

}
