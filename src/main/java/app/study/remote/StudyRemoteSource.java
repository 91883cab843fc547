package app.study.remote;

import f.b.a.d.n.i_2;

/**
 * Supplies the study main data as a JSON string.
 */
public interface StudyRemoteSource {
    i_2<String> fetch();
}
