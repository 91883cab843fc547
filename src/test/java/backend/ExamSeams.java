package backend;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test-only reach into the backend: a failing server, and what a user holds in the exams. */
public final class ExamSeams {
    private ExamSeams() {
    }

    /** The next `times` calls of the function fail as a server crash does (INTERNAL); later ones are served. */
    @SuppressWarnings("unchecked")
    public static void crash(String function, int times) throws ReflectiveOperationException {
        Field f = Backend.class.getDeclaredField("HANDLERS");
        f.setAccessible(true);
        Map<String, Backend.Handler> handlers = (Map<String, Backend.Handler>) f.get(null);
        Backend.Handler real = handlers.get(function);
        int[] left = {times};
        handlers.put(function, (request, user) -> {
            if (left[0]-- > 0) throw new IllegalStateException("server crashed");
            return real.handle(request, user);
        });
    }

    /** The user's exams in start order: "grade|sets done|answers" ("-" for no grade yet). */
    public static synchronized List<String> exams(String uid) {
        List<String> list = new ArrayList<>();
        for (ExamHandlers.ExamRun run : Backend.user(uid).exams.values()) {
            list.add((run.grade == null ? "-" : run.grade) + "|" + run.doneSets.size() + "|" + run.answerAids.size());
        }
        return list;
    }

    /** Exams left on the user's coupons. */
    public static synchronized int examsLeft(String uid) {
        int left = 0;
        for (JsonObject c : Backend.user(uid).coupons) left += c.get("remain_exam_cnt").getAsInt();
        return left;
    }

    public static synchronized String goalGrade(String uid) {
        return Backend.user(uid).goalGrade;
    }
}
