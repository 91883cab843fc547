/*
 * Declares the three asynchronous fetches, each completing with the reply as a String.
 */
package app.evmetro.data.remote;

import com.google.android.gms.tasks.Task;

public interface EvmeTroService {

    Task<String> fetchMainScreen();

    Task<String> fetchTopicList(boolean isSurvey);

    Task<String> fetchTopic(String ttid);

}
