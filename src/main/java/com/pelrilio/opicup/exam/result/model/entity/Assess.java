/*
 * Holds one assessed answer as plain values: an id, a score, text fields and speech statistics.
 * The constructor fills them and setters can change them, and nothing here checks or derives a
 * value. ExamResultFragment.showAssess reads the duration, speed and four counts and turns them
 * into labels and capped percentage charts.
 */
package com.pelrilio.opicup.exam.result.model.entity;

public class Assess {
    private String aid;
    private float score;
    private String weak_type;
    private String ttcontent;
    private String question_type;
    /**
     * showAssess truncates this to whole seconds before splitting it into minutes and seconds, so
     * 125.7 is shown as 02:05.
     */
    private float speech_secs;
    /**
     * Shown with one decimal and a c/s suffix, and charted against a cap of 17, at or above which
     * the chart reads 100 percent.
     */
    private float speech_speed;
    private int sentence_cnt;
    private int word_cnt;
    /**
     * This count and the conjunctive count are charted against caps of 20 and 5, so 10 modifiers
     * give 50 percent and anything at or above a cap gives 100.
     */
    private int modifier_cnt;
    private int conjunctive_cnt;

    /**
     * Arguments map one to one onto the fields in declaration order, so swapping two neighbouring
     * int or float arguments still compiles but stores each value under the other's name.
     */
    public Assess(String aid, float score, String weak_type, String ttcontent, String question_type, float speech_secs, float speech_speed, int sentence_cnt, int word_cnt, int modifier_cnt, int conjunctive_cnt) {
        this.aid = aid;
        this.score = score;
        this.weak_type = weak_type;
        this.ttcontent = ttcontent;
        this.question_type = question_type;
        this.speech_secs = speech_secs;
        this.speech_speed = speech_speed;
        this.sentence_cnt = sentence_cnt;
        this.word_cnt = word_cnt;
        this.modifier_cnt = modifier_cnt;
        this.conjunctive_cnt = conjunctive_cnt;
    }

    public String getAid() {
        return aid;
    }

    public int getConjunctive_cnt() {
        return conjunctive_cnt;
    }

    public int getModifier_cnt() {
        return modifier_cnt;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public float getScore() {
        return score;
    }

    public int getSentence_cnt() {
        return sentence_cnt;
    }

    public float getSpeech_secs() {
        return speech_secs;
    }

    public float getSpeech_speed() {
        return speech_speed;
    }

    public String getTtcontent() {
        return ttcontent;
    }

    public String getWeak_type() {
        return weak_type;
    }

    public int getWord_cnt() {
        return word_cnt;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setConjunctive_cnt(int conjunctive_cnt) {
        this.conjunctive_cnt = conjunctive_cnt;
    }

    public void setModifier_cnt(int modifier_cnt) {
        this.modifier_cnt = modifier_cnt;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSentence_cnt(int sentence_cnt) {
        this.sentence_cnt = sentence_cnt;
    }

    public void setSpeech_secs(float speech_secs) {
        this.speech_secs = speech_secs;
    }

    public void setSpeech_speed(float speech_speed) {
        this.speech_speed = speech_speed;
    }

    public void setTtcontent(String ttcontent) {
        this.ttcontent = ttcontent;
    }

    public void setWeak_type(String weak_type) {
        this.weak_type = weak_type;
    }

    public void setWord_cnt(int word_cnt) {
        this.word_cnt = word_cnt;
    }
}
