/*
 * Holds one practice item as a mutable bean: identifiers, text with its meaning, two lists of
 * accent maps, completion state with a Firebase Timestamp and score, a bookmark flag and a TTS
 * URL. Data enters through the all-argument constructor or the setters and leaves through the
 * getters, with nothing validated or derived. The getters and setters pass the list references
 * through unchanged, so a caller that edits a returned list edits this object's state.
 */
package com.pelrilio.opicup.study.detail.model.entity;

import com.google.firebase.Timestamp;

import java.util.List;
import java.util.Map;

public class Practice {
    private String bpid;
    private String ttid;
    private String meaning;
    private String content;
    /**
     * Each entry is a string-keyed map with untyped Object values, so readers must cast them;
     * user_accent below has the same shape.
     */
    private List<Map<String, Object>> accent;
    private boolean is_done;
    private Timestamp done_date;
    private double score;
    private List<Map<String, Object>> user_accent;
    private boolean is_bookmark;
    private String tts_url;

    /**
     * Arguments are positional, and several adjacent ones share a type (four Strings, then two
     * lists around a boolean), so a swapped pair still compiles; match the field order above
     * exactly.
     */
    public Practice(String bpid, String ttid, String meaning, String content, List<Map<String, Object>> accent, boolean is_done, Timestamp done_date, double score, List<Map<String, Object>> user_accent, boolean is_bookmark, String tts_url) {
        this.bpid = bpid;
        this.ttid = ttid;
        this.meaning = meaning;
        this.content = content;
        this.accent = accent;
        this.is_done = is_done;
        this.done_date = done_date;
        this.score = score;
        this.user_accent = user_accent;
        this.is_bookmark = is_bookmark;
        this.tts_url = tts_url;
    }

    public List<Map<String, Object>> getAccent() {
        return accent;
    }

    public String getBpid() {
        return bpid;
    }

    public String getContent() {
        return content;
    }

    public Timestamp getDone_date() {
        return done_date;
    }

    public String getMeaning() {
        return meaning;
    }

    public double getScore() {
        return score;
    }

    public String getTtid() {
        return ttid;
    }

    public String getTts_url() {
        return tts_url;
    }

    public List<Map<String, Object>> getUser_accent() {
        return user_accent;
    }

    public boolean isIs_bookmark() {
        return is_bookmark;
    }

    public boolean isIs_done() {
        return is_done;
    }

    public void setAccent(List<Map<String, Object>> accent) {
        this.accent = accent;
    }

    public void setBpid(String bpid) {
        this.bpid = bpid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDone_date(Timestamp done_date) {
        this.done_date = done_date;
    }

    public void setIs_bookmark(boolean is_bookmark) {
        this.is_bookmark = is_bookmark;
    }

    public void setIs_done(boolean is_done) {
        this.is_done = is_done;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public void setTts_url(String tts_url) {
        this.tts_url = tts_url;
    }

    public void setUser_accent(List<Map<String, Object>> user_accent) {
        this.user_accent = user_accent;
    }
}
