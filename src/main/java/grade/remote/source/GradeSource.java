/*
 * Declares the asynchronous grade read and goal-grade write, each yielding a string.
 */
package grade.remote.source;

import com.google.android.gms.tasks.Task;

public interface GradeSource {
    Task<String> updateGoalGrade(String goalGrade);

    Task<String> fetchGrade();

}
