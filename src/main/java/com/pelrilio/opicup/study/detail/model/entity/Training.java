/*
 * Holds one training question as a mutable bean: its text, hint, level, roleplay and question type
 * labels, a TTS URL and playback speed, plus completion state with a Firebase Timestamp, an aid
 * and a score. Values come in through the thirteen-argument constructor or the setters and go out
 * through the getters unchanged, with no check on range or null. The type fields are plain Strings
 * and booleans with no enum behind them, so any value a caller supplies is kept as given.
 */
package com.pelrilio.opicup.study.detail.model.entity;

import com.google.firebase.Timestamp;

public class Training {
    private String bqid;
    private String content;
    /**
     * Stored as a float while score is a double; the constructor and setter take the same widths,
     * so no conversion happens in this class.
     */
    private float tts_speed;
    private String hint;
    /**
     * Kept as an int with no bounds check, while LevelView.setLevel in this package takes a
     * String, so an int level must be converted before it reaches that view.
     */
    private int level;
    private boolean is_roleplay;
    private String question_type;
    private String roleplay_type;
    private boolean is_done;
    private Timestamp done_date;
    private String aid;
    private double score;
    private String tts_url;

    /**
     * Positional arguments with several adjacent Strings and booleans, so a swapped pair such as
     * bqid and content still compiles; keep the order of the fields above.
     */
    public Training(String bqid, String content, float tts_speed, String hint, int level, boolean is_roleplay, String question_type, String roleplay_type, boolean is_done, Timestamp done_date, String aid, double score, String tts_url) {
        this.bqid = bqid;
        this.content = content;
        this.tts_speed = tts_speed;
        this.hint = hint;
        this.level = level;
        this.is_roleplay = is_roleplay;
        this.question_type = question_type;
        this.roleplay_type = roleplay_type;
        this.is_done = is_done;
        this.done_date = done_date;
        this.aid = aid;
        this.score = score;
        this.tts_url = tts_url;
    }

    public String getAid() {
        return aid;
    }

    public String getBqid() {
        return bqid;
    }

    public String getContent() {
        return content;
    }

    public Timestamp getDone_date() {
        return done_date;
    }

    public String getHint() {
        return hint;
    }

    public int getLevel() {
        return level;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public String getRoleplay_type() {
        return roleplay_type;
    }

    public double getScore() {
        return score;
    }

    public float getTts_speed() {
        return tts_speed;
    }

    public String getTts_url() {
        return tts_url;
    }

    public boolean isIs_done() {
        return is_done;
    }

    public boolean isIs_roleplay() {
        return is_roleplay;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setBqid(String bqid) {
        this.bqid = bqid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDone_date(Timestamp done_date) {
        this.done_date = done_date;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIs_done(boolean is_done) {
        this.is_done = is_done;
    }

    public void setIs_roleplay(boolean is_roleplay) {
        this.is_roleplay = is_roleplay;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public void setRoleplay_type(String roleplay_type) {
        this.roleplay_type = roleplay_type;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTts_speed(float tts_speed) {
        this.tts_speed = tts_speed;
    }

    public void setTts_url(String tts_url) {
        this.tts_url = tts_url;
    }
}
