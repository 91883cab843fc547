package app.cyvilin.data.remote;

import f.b.a.d.n.i_2;

public interface CyviLinService {

    /**
     * Returns the task for the script list of the topic id given.
     */
    i_2<String> requestScripts(String bundle);
}
