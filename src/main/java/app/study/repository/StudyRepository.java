package app.study.repository;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;
import app.study.remote.FunctionsRemoteSource;
import app.study.remote.StudyRemoteSource;

/**
 * The shared instance is built lazily on top of the shared FunctionsRemoteSource. The public
 * constructor allows a different source to be injected.
 */
public class StudyRepository {
    private static StudyRepository sharedInstance = null;

    public static StudyRepository getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new StudyRepository(FunctionsRemoteSource.getInstance());
        }
        return sharedInstance;
    }

    private final StudyRemoteSource source;

    public StudyRepository(StudyRemoteSource source) {
        m_2.n(source);
        this.source = source;
    }

    public i_2<String> fetchData() {
        return source.fetch();
    }
}
