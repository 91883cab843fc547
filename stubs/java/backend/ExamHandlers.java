/* Part of the in-process backend (stand-in for the app's server): the exam tab and the assessed
 * answers. LOAD_ITEM_INFO starts a mock exam, spending one exam of the purchase or coupon picked
 * (PassHandlers.spendExam); with no item it starts none. An exam
 * is four question sets of three questions: two of the user's survey topics and two outbreak topics
 * (each topic's AI trainings, rotated from exam to exam). Set ids (cid) are "<eid>-<ttid>", question
 * ids (qid) "<eid>-<bqid>". SUBMIT_SPEECH keeps each answer with its recording and assessment
 * (SpeechAssessment); a qid without "-" is an AI training's bqid: that answer is the training's
 * result, refused to a user with no pass or coupon for AI training. When every set is in, the exam is finished with its grade and comment. MAIN_DATA,
 * EXAM_LIST, EXAM_DETAIL and AID_DATA read the exams and answers; GET_GRADE and UPDATE_GOAL_GRADE
 * keep the goal grade. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.common.util.FunctionNames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ExamHandlers {
    static final int EXAM_PAGE_SIZE = 10;
    private static final List<String> GOAL_GRADES = Arrays.asList("AL", "IH", "IM", "IL", "NH", "NM", "NL");

    /** One assessed answer: to an exam question (eid set) or an AI training (eid null). */
    static final class Answer {
        final String aid, bqid, ttid, eid;
        final long doneMillis;
        final SpeechAssessment speech;
        /** The base64 WAV as sent; a local media server may serve it at speech/<aid>.wav. */
        final String recording;

        Answer(String bqid, String ttid, String eid, SpeechAssessment speech, String recording) {
            aid = Backend.newId();
            this.bqid = bqid;
            this.ttid = ttid;
            this.eid = eid;
            this.speech = speech;
            this.recording = recording;
            doneMillis = System.currentTimeMillis();
        }

        double score() {
            return speech.score;
        }
    }

    /** One mock exam: its question sets (one topic each) and the answers given so far. */
    static final class ExamRun {
        final String eid = Backend.newId(), category;
        final long startMillis = System.currentTimeMillis();
        final List<String> ttids;
        final Map<String, String> answerAids = new HashMap<>();
        final Set<String> doneSets = new HashSet<>();
        long doneMillis;
        String grade, comment;
        double score;

        ExamRun(String category, List<String> ttids) {
            this.category = category;
            this.ttids = ttids;
        }

        boolean finished() {
            return grade != null;
        }
    }

    private ExamHandlers() {
    }

    static void register() {
        Backend.on(FunctionNames.MAIN_DATA, ExamHandlers::mainData);
        Backend.on(FunctionNames.EXAM_LIST, ExamHandlers::examList);
        Backend.on(FunctionNames.LOAD_ITEM_INFO, ExamHandlers::loadItemInfo);
        Backend.on(FunctionNames.LOAD_QUESTION_INFO, ExamHandlers::loadQuestionInfo);
        Backend.on(FunctionNames.SUBMIT_SPEECH, ExamHandlers::submitSpeech);
        Backend.on(FunctionNames.EXAM_DETAIL, ExamHandlers::examDetail);
        Backend.on(FunctionNames.AID_DATA, ExamHandlers::aidData);
        Backend.on(FunctionNames.GET_GRADE, ExamHandlers::getGrade);
        Backend.on(FunctionNames.UPDATE_GOAL_GRADE, ExamHandlers::updateGoalGrade);
    }

    /** Grade of the user's last finished exam, "" if none. */
    static String latestGrade(UserState u) {
        List<ExamRun> done = finished(u);
        return done.isEmpty() ? "" : done.get(0).grade;
    }

    /** Finished exams, last finished first. */
    private static List<ExamRun> finished(UserState u) {
        List<ExamRun> done = new ArrayList<>();
        for (ExamRun run : u.exams.values()) if (run.finished()) done.add(run);
        done.sort(Comparator.comparingLong((ExamRun r) -> -r.doneMillis));
        return done;
    }

    /** {locale} -> the exam dashboard: lists, weak topic and the last four scores. */
    private static JsonObject mainData(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        JsonObject reply = new JsonObject();
        reply.addProperty("is_survey_done", Topics.surveyDone(u));
        reply.addProperty("is_empty", u.exams.isEmpty());
        Topics.addHomeScreen(reply, "exam", u);
        List<ExamRun> done = finished(u), undone = new ArrayList<>();
        for (ExamRun run : u.exams.values()) if (!run.finished()) undone.add(0, run);
        reply.add("done_list", exams(done));
        reply.add("undone_list", exams(undone));
        if (u.exams.isEmpty()) return reply;
        reply.add("weak_topic", weakTopic(done, u));
        JsonArray chart = new JsonArray();
        for (int i = Math.min(4, done.size()) - 1; i >= 0; i--) {
            JsonObject point = new JsonObject();
            point.add("date", Backend.timestamp(done.get(i).doneMillis));
            point.addProperty("score", done.get(i).score);
            chart.add(point);
        }
        reply.add("chart_data_list", chart);
        return reply;
    }

    /** The topic whose answers in finished exams score lowest, with its weakest area. */
    private static JsonObject weakTopic(List<ExamRun> done, UserState u) {
        Map<String, List<SpeechAssessment>> byTopic = new LinkedHashMap<>();
        for (ExamRun run : done) {
            for (String aid : run.answerAids.values()) {
                Answer a = u.answers.get(aid);
                byTopic.computeIfAbsent(a.ttid, k -> new ArrayList<>()).add(a.speech);
            }
        }
        String ttid = Topics.surveyTopics(u).get(0).get("ttid").getAsString(), type = "";
        double lowest = Double.MAX_VALUE;
        for (Map.Entry<String, List<SpeechAssessment>> e : byTopic.entrySet()) {
            double mean = SpeechAssessment.mean(e.getValue(), x -> x.score);
            if (mean < lowest) {
                lowest = mean;
                ttid = e.getKey();
                double[] areas = new double[4];
                for (int i = 0; i < 4; i++) {
                    int k = i;
                    areas[i] = SpeechAssessment.mean(e.getValue(), x -> x.a[k]);
                }
                type = SpeechAssessment.weakest(areas);
            }
        }
        JsonObject weak = new JsonObject();
        weak.addProperty("id", ttid);
        weak.addProperty("content", Topics.find(ttid).get("ttcontent").getAsString());
        weak.addProperty("type", type);
        return weak;
    }

    private static JsonArray exams(List<ExamRun> runs) {
        JsonArray list = new JsonArray();
        for (ExamRun run : runs) list.add(exam(run));
        return list;
    }

    /** The Exam entity; grade and done_date only once finished. */
    private static JsonObject exam(ExamRun run) {
        JsonObject e = new JsonObject();
        e.addProperty("eid", run.eid);
        e.addProperty("score", run.score);
        if (run.category != null) e.addProperty("category", run.category);
        JsonArray names = new JsonArray(), undone = new JsonArray();
        int total = 0, answered = 0;
        for (String ttid : run.ttids) {
            JsonObject topic = Topics.find(ttid);
            names.add(topic.get("ttcontent").getAsString());
            int questions = Topics.items(topic, "trainings").size();
            total += questions;
            if (run.doneSets.contains(ttid)) answered += questions;
            else undone.add(run.eid + "-" + ttid);
        }
        e.add("ttcontent_list", names);
        e.add("undone_cid_list", undone);
        e.add("start_date", Backend.timestamp(run.startMillis));
        e.addProperty("total_q_no", total);
        e.addProperty("current_q_no", Math.min(total, answered + 1));
        if (run.finished()) {
            e.addProperty("grade", run.grade);
            e.add("done_date", Backend.timestamp(run.doneMillis));
        }
        return e;
    }

    /** {page, order: none|asc|desc} -> {done_list}: finished exams, newest first or by score. */
    private static JsonObject examList(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String order = Backend.requireText(request, "order");
        int page = request.has("page") ? request.get("page").getAsInt() : 1;
        if (page < 1) throw new Backend.Failure("INVALID_ARGUMENT", "page starts at 1");
        List<ExamRun> done = finished(u);
        if (order.equals("asc")) done.sort(Comparator.comparingDouble(r -> r.score));
        else if (order.equals("desc")) done.sort(Comparator.comparingDouble(r -> -r.score));
        else if (!order.equals("none")) throw new Backend.Failure("INVALID_ARGUMENT", "order is none, asc or desc");
        int from = Math.min(done.size(), (page - 1) * EXAM_PAGE_SIZE);
        JsonObject reply = new JsonObject();
        reply.add("done_list", exams(done.subList(from, Math.min(done.size(), from + EXAM_PAGE_SIZE))));
        return reply;
    }

    /** {item_type, item_id} (both absent for the first, free exam) -> {is_valid, eid, total_q_no, cid_list} */
    private static JsonObject loadItemInfo(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String type = optText(request, "item_type"), id = optText(request, "item_id");
        // Only a purchase or coupon that the user holds starts an exam; without one there is none.
        boolean valid = type != null && id != null && PassHandlers.spendExam(u, type, id);
        JsonObject reply = new JsonObject();
        reply.addProperty("is_valid", valid);
        if (!valid) return reply;
        int n = u.exams.size();
        List<JsonObject> survey = new ArrayList<>(Topics.surveyTopics(u));
        for (JsonObject t : Topics.ofKind("survey")) if (survey.size() < 2 && !survey.contains(t)) survey.add(t);
        List<String> ttids = new ArrayList<>();
        for (List<JsonObject> kind : Arrays.asList(survey, Topics.ofKind("outbreak"))) {
            for (int i = 0; i < 2; i++) ttids.add(kind.get((2 * n + i) % kind.size()).get("ttid").getAsString());
        }
        ExamRun run = new ExamRun(type, ttids);
        u.exams.put(run.eid, run);
        JsonObject e = exam(run);
        reply.addProperty("eid", run.eid);
        reply.add("total_q_no", e.get("total_q_no"));
        reply.add("cid_list", e.get("undone_cid_list"));
        return reply;
    }

    /** {cid} -> {question_list: [{qid, content, tts_speed, tts_url_list}]} */
    private static JsonObject loadQuestionInfo(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String cid = Backend.requireText(request, "cid");
        int dash = cid.indexOf('-');
        ExamRun run = openRun(u, dash < 0 ? cid : cid.substring(0, dash));
        String ttid = cid.substring(dash + 1);
        if (!run.ttids.contains(ttid)) throw new Backend.Failure("NOT_FOUND", "No question set " + cid);
        JsonArray questions = new JsonArray();
        for (JsonElement e : Topics.items(Topics.find(ttid), "trainings")) {
            JsonObject t = e.getAsJsonObject(), q = new JsonObject();
            String bqid = t.get("bqid").getAsString();
            q.addProperty("qid", run.eid + "-" + bqid);
            q.addProperty("content", t.get("content").getAsString());
            q.addProperty("tts_speed", t.get("tts_speed").getAsFloat());
            JsonArray urls = new JsonArray();
            urls.add(Topics.mediaUrl("tts", bqid + ".mp3"));
            q.add("tts_url_list", urls);
            questions.add(q);
        }
        JsonObject reply = new JsonObject();
        reply.add("question_list", questions);
        return reply;
    }

    /** The user's exam that is still under way, else NOT_FOUND or FAILED_PRECONDITION. */
    private static ExamRun openRun(UserState u, String eid) throws Backend.Failure {
        ExamRun run = u.exams.get(eid);
        if (run == null) throw new Backend.Failure("NOT_FOUND", "No exam " + eid);
        if (run.finished()) throw new Backend.Failure("FAILED_PRECONDITION", "The exam is finished");
        return run;
    }

    /**
     * {qid, speech_data, is_last, qid_list} -> {aid, score} (+ {grade, comment} when this answer
     * finishes the exam; + {comment} for an AI training). qid_list names the set's questions; the
     * set is known here from the qid, and it is done once each of its questions has an answer.
     */
    private static JsonObject submitSpeech(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String qid = Backend.requireText(request, "qid");
        JsonElement data = request.get("speech_data");
        if (data == null || !data.isJsonPrimitive()) throw new Backend.Failure("INVALID_ARGUMENT", "Missing speech_data");
        int dash = qid.indexOf('-');
        if (dash < 0 && !PassHandlers.canTrain(u)) throw new Backend.Failure("FAILED_PRECONDITION", "No training pass");
        SpeechAssessment speech = SpeechAssessment.of(data.getAsString());
        JsonObject reply = new JsonObject();
        if (dash < 0) {
            JsonObject topic = topicOfTraining(qid);
            Answer a = new Answer(qid, topic.get("ttid").getAsString(), null, speech, data.getAsString());
            u.answers.remove(u.trainingAnswers.put(qid, a.aid));
            u.answers.put(a.aid, a);
            reply.addProperty("aid", a.aid);
            reply.addProperty("score", a.score());
            reply.addProperty("comment", speech.comment());
            return reply;
        }
        ExamRun run = openRun(u, qid.substring(0, dash));
        String bqid = qid.substring(dash + 1);
        JsonObject topic = topicOfTraining(bqid);
        String ttid = topic.get("ttid").getAsString();
        if (!run.ttids.contains(ttid)) throw new Backend.Failure("NOT_FOUND", "No question " + qid);
        Answer a = new Answer(bqid, ttid, run.eid, speech, data.getAsString());
        u.answers.remove(run.answerAids.put(bqid, a.aid));
        u.answers.put(a.aid, a);
        reply.addProperty("aid", a.aid);
        reply.addProperty("score", a.score());
        if (request.has("is_last") && request.get("is_last").getAsBoolean()) {
            boolean complete = true;
            for (JsonElement e : Topics.items(topic, "trainings")) {
                complete &= run.answerAids.containsKey(e.getAsJsonObject().get("bqid").getAsString());
            }
            if (complete) run.doneSets.add(ttid);
        }
        if (run.doneSets.size() == run.ttids.size()) {
            finish(run, u);
            reply.addProperty("grade", run.grade);
            reply.addProperty("comment", run.comment);
        }
        return reply;
    }

    private static void finish(ExamRun run, UserState u) {
        List<SpeechAssessment> speeches = speeches(run, u);
        run.score = SpeechAssessment.round1(SpeechAssessment.mean(speeches, x -> x.score));
        run.grade = SpeechAssessment.grade(run.score);
        JsonObject areas = SpeechAssessment.meanScores(speeches);
        int strong = 0, weak = 0;
        for (int i = 1; i < 4; i++) {
            if (areas.get("a" + (i + 1)).getAsDouble() > areas.get("a" + (strong + 1)).getAsDouble()) strong = i;
            if (areas.get("a" + (i + 1)).getAsDouble() < areas.get("a" + (weak + 1)).getAsDouble()) weak = i;
        }
        run.comment = String.format("Grade %s, %.1f of 10 over %d answers of %.0f s each on average, %.0f s of it voiced. "
                        + "Strongest area: %s (%.1f); weakest: %s (%.1f). These figures come from your recordings and what "
                        + "pocketsphinx recognised in them.", run.grade, run.score, speeches.size(),
                SpeechAssessment.mean(speeches, x -> x.seconds), SpeechAssessment.mean(speeches, x -> x.voicedSeconds),
                SpeechAssessment.AREAS[strong], areas.get("a" + (strong + 1)).getAsDouble(),
                SpeechAssessment.AREAS[weak], areas.get("a" + (weak + 1)).getAsDouble());
        run.doneMillis = System.currentTimeMillis();
    }

    /** The exam's answers in question order. */
    private static List<Answer> answersOf(ExamRun run, UserState u) {
        List<Answer> list = new ArrayList<>();
        for (String ttid : run.ttids) {
            for (JsonElement e : Topics.items(Topics.find(ttid), "trainings")) {
                String aid = run.answerAids.get(e.getAsJsonObject().get("bqid").getAsString());
                if (aid != null) list.add(u.answers.get(aid));
            }
        }
        return list;
    }

    private static List<SpeechAssessment> speeches(ExamRun run, UserState u) {
        List<SpeechAssessment> list = new ArrayList<>();
        for (Answer a : answersOf(run, u)) list.add(a.speech);
        return list;
    }

    /** {eid} -> {comment, grade, a_score, a1_score..a4_score, assess_list} of a finished exam. */
    private static JsonObject examDetail(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String eid = Backend.requireText(request, "eid");
        ExamRun run = u.exams.get(eid);
        if (run == null) throw new Backend.Failure("NOT_FOUND", "No exam " + eid);
        if (!run.finished()) throw new Backend.Failure("FAILED_PRECONDITION", "The exam is not finished");
        JsonObject reply = new JsonObject();
        reply.addProperty("comment", run.comment);
        reply.addProperty("grade", run.grade);
        // One Score holds the four areas and fifteen sub-scores; each key is read for its part.
        JsonObject scores = SpeechAssessment.meanScores(speeches(run, u));
        for (String key : new String[]{"a_score", "a1_score", "a2_score", "a3_score", "a4_score"}) {
            reply.add(key, scores.deepCopy());
        }
        JsonArray list = new JsonArray();
        for (Answer a : answersOf(run, u)) {
            JsonObject assess = assess(a);
            assess.addProperty("ttid", a.ttid);
            JsonElement roleplay = training(a).get("is_roleplay");
            assess.addProperty("is_roleplay", roleplay != null && roleplay.getAsBoolean());
            list.add(assess);
        }
        reply.add("assess_list", list);
        return reply;
    }

    /** {aid} -> the question, the answer's recording and its assessment. */
    private static JsonObject aidData(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String aid = Backend.requireText(request, "aid");
        Answer a = u.answers.get(aid);
        if (a == null) throw new Backend.Failure("NOT_FOUND", "No answer " + aid);
        JsonObject t = training(a);
        JsonObject reply = new JsonObject();
        reply.addProperty("level", t.get("level").getAsInt());
        reply.addProperty("ttid", a.ttid);
        reply.addProperty("ttcontent", Topics.find(a.ttid).get("ttcontent").getAsString());
        reply.addProperty("question_type", t.get("question_type").getAsString());
        reply.addProperty("question", t.get("content").getAsString());
        // The transcript as recognised ("" when no word was heard); no model answer to mark differences against.
        reply.addProperty("answer", a.speech.transcript);
        reply.add("diff_list", new JsonArray());
        reply.addProperty("speech_url", Topics.mediaUrl("speech", aid + ".wav"));
        reply.addProperty("score", a.score());
        reply.add("assess", assess(a));
        return reply;
    }

    /** The Assess entity of one answer. */
    private static JsonObject assess(Answer a) {
        JsonObject t = training(a), x = new JsonObject();
        x.addProperty("aid", a.aid);
        x.addProperty("score", a.score());
        x.addProperty("weak_type", SpeechAssessment.weakest(a.speech.a));
        x.addProperty("ttcontent", Topics.find(a.ttid).get("ttcontent").getAsString());
        x.addProperty("question_type", t.get("question_type").getAsString());
        x.addProperty("speech_secs", a.speech.seconds);
        x.addProperty("speech_speed", a.speech.charsPerSecond);
        x.addProperty("sentence_cnt", a.speech.sentences);
        x.addProperty("word_cnt", a.speech.words);
        x.addProperty("modifier_cnt", a.speech.modifiers);
        x.addProperty("conjunctive_cnt", a.speech.conjunctives);
        return x;
    }

    private static JsonObject training(Answer a) {
        for (JsonElement e : Topics.items(Topics.find(a.ttid), "trainings")) {
            if (e.getAsJsonObject().get("bqid").getAsString().equals(a.bqid)) return e.getAsJsonObject();
        }
        throw new IllegalStateException("No training " + a.bqid);
    }

    /** The topic holding the AI training bqid, else NOT_FOUND. */
    private static JsonObject topicOfTraining(String bqid) throws Backend.Failure {
        for (JsonElement e : Backend.content().getAsJsonArray("topics")) {
            for (JsonElement t : Topics.items(e.getAsJsonObject(), "trainings")) {
                if (t.getAsJsonObject().get("bqid").getAsString().equals(bqid)) return e.getAsJsonObject();
            }
        }
        throw new Backend.Failure("NOT_FOUND", "No question " + bqid);
    }

    /** {locale} -> {goal_grade} ("" until one is chosen) */
    private static JsonObject getGrade(JsonObject request, UserState user) throws Backend.Failure {
        JsonObject reply = new JsonObject();
        reply.addProperty("goal_grade", Backend.requireUser(user).goalGrade);
        return reply;
    }

    /** {goal_grade: AL|IH|IM|IL|NH|NM|NL, or "" when none is picked} -> {goal_grade} */
    private static JsonObject updateGoalGrade(JsonObject request, UserState user) throws Backend.Failure {
        UserState u = Backend.requireUser(user);
        String grade = java.util.Objects.requireNonNullElse(optText(request, "goal_grade"), "");
        if (!grade.isEmpty() && !GOAL_GRADES.contains(grade)) throw new Backend.Failure("INVALID_ARGUMENT", "Unknown grade " + grade);
        u.goalGrade = grade;
        JsonObject reply = new JsonObject();
        reply.addProperty("goal_grade", grade);
        return reply;
    }

    private static String optText(JsonObject request, String key) {
        JsonElement e = request.get(key);
        return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? null : e.getAsString();
    }
}
