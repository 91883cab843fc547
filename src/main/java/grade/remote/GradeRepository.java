package grade.remote;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;
import grade.remote.source.GradeSource;
import grade.remote.source.GradeSourceImpl;

public class GradeRepository {

    private static GradeRepository instance;
    private final GradeSource source;

    public GradeRepository(GradeSource source) {
        this.source = m_2.n(source);
    }

    /**
     * Lazy singleton without locking; the first call binds it to GradeSourceImpl's shared
     * instance.
     */
    public static GradeRepository getInstance() {
        if (instance == null) {
            instance = new GradeRepository(GradeSourceImpl.getInstance());
        }
        return instance;
    }

    /**
     * Passes straight through; the source also clears its cached grade.
     */
    public i_2<String> updateGoalGrade(String goalGrade) {
        return source.updateGoalGrade(goalGrade);
    }

    public i_2<String> fetchGrade() {
        return source.fetchGrade();
    }
}
