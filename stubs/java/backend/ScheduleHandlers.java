/* Part of the in-process backend (stand-in for the app's server): the user's exam dates and their
 * certification. The test regions and sites come from content.json "regions". FETCH_SLOTS adds an
 * exam date at a site (the app calls it to add), FETCH_EXAM_INFO and RESERVE_EXAM read and revise
 * one, FETCH_CERTIFY_STATUS lists them, SUBMIT_CERTIFICATION certifies one with a grade and a photo
 * (a file that Media keeps, answered as its address), RESET_CERTIFICATION deletes one.
 * An exam date {year, month (1-based), date} is kept as noon UTC of that day, so that it shows as
 * that day in the time zones from UTC-11 to UTC+11. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.common.util.FunctionNames;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;

final class ScheduleHandlers {
    private static final List<String> GRADES = Arrays.asList("AL", "IH", "IM", "IL", "NH", "NM", "NL");
    private static int next;

    private ScheduleHandlers() {
    }

    static void register() {
        Backend.on(FunctionNames.FETCH_REGIONS, ScheduleHandlers::fetchRegions);
        Backend.on(FunctionNames.FETCH_SLOTS, ScheduleHandlers::addExamDate);
        Backend.on(FunctionNames.FETCH_EXAM_INFO, ScheduleHandlers::fetchExamInfo);
        Backend.on(FunctionNames.RESERVE_EXAM, ScheduleHandlers::reserveExam);
        Backend.on(FunctionNames.FETCH_CERTIFY_STATUS, ScheduleHandlers::fetchCertifyStatus);
        Backend.on(FunctionNames.SUBMIT_CERTIFICATION, ScheduleHandlers::submitCertification);
        Backend.on(FunctionNames.RESET_CERTIFICATION, ScheduleHandlers::deleteExamDate);
    }

    /** {locale} -> {region_list: [{region, site_list: [Site]}]} */
    private static JsonObject fetchRegions(JsonObject request, UserState user) {
        JsonObject reply = new JsonObject();
        reply.add("region_list", Backend.content().getAsJsonArray("regions").deepCopy());
        return reply;
    }

    /** {restid, exam_date: {year, month, date}, locale} -> {uesid} */
    private static JsonObject addExamDate(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject site = site(Backend.requireText(request, "restid"));
        JsonObject schedule = new JsonObject();
        schedule.addProperty("uesid", "ues" + (++next));
        place(schedule, site, examDate(request));
        schedule.addProperty("is_certify", false);
        schedule.addProperty("grade", "");
        schedule.addProperty("certify_photo_url", "");
        schedule.add("cdt", Backend.timestamp(System.currentTimeMillis()));
        u.examSchedules.add(schedule);
        JsonObject reply = new JsonObject();
        reply.addProperty("uesid", schedule.get("uesid").getAsString());
        return reply;
    }

    /** {uesid, locale} -> {region_list, restid, exam_date} */
    private static JsonObject fetchExamInfo(JsonObject request, UserState user) throws Backend.Failure {
        JsonObject schedule = schedule(Backend.requireUser(user), request);
        JsonObject reply = fetchRegions(request, user);
        reply.addProperty("restid", schedule.get("restid").getAsString());
        reply.add("exam_date", schedule.get("exam_date").deepCopy());
        return reply;
    }

    /** {uesid, restid, exam_date: {year, month, date}, locale} -> {is_success} */
    private static JsonObject reserveExam(JsonObject request, UserState user) throws Backend.Failure {
        JsonObject schedule = schedule(Backend.requireUser(user), request);
        place(schedule, site(Backend.requireText(request, "restid")), examDate(request));
        return UserHandlers.success(true);
    }

    /** {locale} -> {user_exam_schedule_list: [Schedule]}, the nearest date first. */
    private static JsonObject fetchCertifyStatus(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonArray list = new JsonArray();
        u.examSchedules.stream()
                .sorted((a, b) -> Long.compare(Backend.seconds(a.getAsJsonObject("exam_date")),
                        Backend.seconds(b.getAsJsonObject("exam_date"))))
                .forEach(s -> {
                    JsonObject item = s.deepCopy();
                    item.remove("restid");
                    list.add(item);
                });
        JsonObject reply = new JsonObject();
        reply.add("user_exam_schedule_list", list);
        return reply;
    }

    /** {uesid, grade, certify_photo (Base64 JPEG), locale} -> {is_success} */
    private static JsonObject submitCertification(JsonObject request, UserState user) throws Backend.Failure {
        JsonObject schedule = schedule(Backend.requireUser(user), request);
        String grade = Backend.requireText(request, "grade");
        if (!GRADES.contains(grade)) throw new Backend.Failure("INVALID_ARGUMENT", "Unknown grade " + grade);
        String photo = Media.keepPicture("certify-" + schedule.get("uesid").getAsString() + "-" + (++next) + ".jpg",
                Backend.requireText(request, "certify_photo"), "certify_photo");
        schedule.addProperty("is_certify", true);
        schedule.addProperty("grade", grade);
        schedule.addProperty("certify_photo_url", photo);
        return UserHandlers.success(true);
    }

    /** {uesid, locale} -> {is_success}; the exam date is gone. */
    private static JsonObject deleteExamDate(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        u.examSchedules.remove(schedule(u, request));
        return UserHandlers.success(true);
    }

    private static void place(JsonObject schedule, JsonObject site, JsonObject examDate) {
        schedule.addProperty("restid", site.get("restid").getAsString());
        schedule.addProperty("exam_site_name", site.get("name").getAsString());
        schedule.add("exam_date", examDate);
    }

    private static JsonObject schedule(UserState u, JsonObject request) throws Backend.Failure {
        String uesid = Backend.requireText(request, "uesid");
        for (JsonObject s : u.examSchedules) {
            if (s.get("uesid").getAsString().equals(uesid)) return s;
        }
        throw new Backend.Failure("NOT_FOUND", "No exam date " + uesid);
    }

    private static JsonObject site(String restid) throws Backend.Failure {
        for (JsonElement region : Backend.content().getAsJsonArray("regions")) {
            for (JsonElement site : region.getAsJsonObject().getAsJsonArray("site_list")) {
                if (site.getAsJsonObject().get("restid").getAsString().equals(restid)) return site.getAsJsonObject();
            }
        }
        throw new Backend.Failure("NOT_FOUND", "No test site " + restid);
    }

    private static JsonObject examDate(JsonObject request) throws Backend.Failure {
        try {
            JsonObject d = request.getAsJsonObject("exam_date");
            LocalDate day = LocalDate.of(d.get("year").getAsInt(), d.get("month").getAsInt(), d.get("date").getAsInt());
            return Backend.timestamp(day.atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli());
        } catch (RuntimeException e) {
            throw new Backend.Failure("INVALID_ARGUMENT", "exam_date needs year, month (1-12) and date");
        }
    }
}
