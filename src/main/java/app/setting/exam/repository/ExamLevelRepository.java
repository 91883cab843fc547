package app.setting.exam.repository;

import f.b.a.d.n.i_2;
import f.b.b.a.m_2;
import app.setting.exam.repository.remote.ExamLevelRemoteSource;
import app.setting.exam.repository.remote.ExamLevelSource;

/**
 * Pass-through to an ExamLevelSource. getInstance always wires the remote source, and the
 * constructor accepts any other source.
 */
public class ExamLevelRepository {
    private static ExamLevelRepository instance = null;
    private final ExamLevelSource source;

    public ExamLevelRepository(ExamLevelSource source){
        this.source = m_2.n(source);
    }

    public static ExamLevelRepository getInstance() {
        if (instance == null) {
            instance = new ExamLevelRepository(ExamLevelRemoteSource.getInstance());
        }
        return instance;
    }

    public i_2<String> fetchExamLevel(int level) {
        return this.source.fetchExamLevel(level);
    }

    public i_2<String> fetchLevelList() {
        return this.source.fetchLevelList();
    }
}
