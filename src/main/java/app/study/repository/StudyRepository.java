/*
 * Passes fetchData straight to a StudyRemoteSource. getInstance lazily builds one shared
 * repository over the shared FunctionsRemoteSource, while the constructor accepts any source and
 * throws NullPointerException on null.
 */
package app.study.repository;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.study.remote.FunctionsRemoteSource;
import app.study.remote.StudyRemoteSource;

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
        Preconditions.checkNotNull(source);
        this.source = source;
    }

    public Task<String> fetchData() {
        return source.fetch();
    }
}
