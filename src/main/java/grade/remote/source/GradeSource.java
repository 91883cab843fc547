package grade.remote.source;

import f.b.a.d.n.i_2;

public interface GradeSource {
    /**
     * Both tasks yield a string that GradePresenter parses as JSON.
     */
    i_2<String> updateGoalGrade(String goalGrade);

    i_2<String> fetchGrade();

}
