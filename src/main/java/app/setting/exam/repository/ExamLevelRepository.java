/*
 * Forwards exam-level updates and level-list fetches to an ExamLevelSource and returns its tasks
 * unchanged, so any caching happens in the source. getInstance supplies one shared repository
 * backed by the remote source.
 */
package app.setting.exam.repository;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import app.setting.exam.repository.remote.ExamLevelRemoteSource;
import app.setting.exam.repository.remote.ExamLevelSource;

public class ExamLevelRepository {
    private static ExamLevelRepository instance = null;
    private final ExamLevelSource source;

    public ExamLevelRepository(ExamLevelSource source){
        // Guava's checkNotNull throws NullPointerException here, so a repository never holds a
        // null source.
        this.source = Preconditions.checkNotNull(source);
    }

    public static ExamLevelRepository getInstance() {
        if (instance == null) {
            instance = new ExamLevelRepository(ExamLevelRemoteSource.getInstance());
        }
        return instance;
    }

    public Task<String> updateExamLevel(int level) {
        return this.source.updateExamLevel(level);
    }

    public Task<String> fetchLevelList() {
        return this.source.fetchLevelList();
    }
}
