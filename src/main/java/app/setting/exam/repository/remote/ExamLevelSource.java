/*
 * Contract for setting the exam level and fetching the level list.
 */
package app.setting.exam.repository.remote;

import com.google.android.gms.tasks.Task;

public interface ExamLevelSource {
    Task<String> updateExamLevel(int examLevel);

    Task<String> fetchLevelList();
}
