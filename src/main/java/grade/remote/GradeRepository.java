/*
 * Forwards grade reads and goal-grade updates to a GradeSource; getInstance lazily creates one
 * shared repository over the shared source, and the constructor lets another source be injected.
 */
package grade.remote;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import grade.remote.source.GradeSource;
import grade.remote.source.GradeSourceImpl;

public class GradeRepository {

    private static GradeRepository instance;
    private final GradeSource source;

    public GradeRepository(GradeSource source) {
        this.source = Preconditions.checkNotNull(source);
    }

    public static GradeRepository getInstance() {
        if (instance == null) {
            instance = new GradeRepository(GradeSourceImpl.getInstance());
        }
        return instance;
    }

    /**
     * Returns the source's task unchanged, so callers see the server's reply as a string.
     */
    public Task<String> updateGoalGrade(String goalGrade) {
        return source.updateGoalGrade(goalGrade);
    }

    public Task<String> fetchGrade() {
        return source.fetchGrade();
    }
}
