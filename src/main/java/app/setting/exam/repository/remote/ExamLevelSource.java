package app.setting.exam.repository.remote;

import f.b.a.d.n.i_2;

/**
 * Both calls resolve to the raw JSON string returned by the server function.
 */
public interface ExamLevelSource {
    i_2<String> fetchExamLevel(int examLevel);

    i_2<String> fetchLevelList();
}
