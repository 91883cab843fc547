package app.ixmeza.main.remote;

import f.b.a.d.n.i_2;

/**
 * Fetches the ticket pass list as a string for the given app version.
 */
public interface IxmeZaMainService {
    i_2<String> fetchPassList(String appVersion);
}
