/*
 * Holds one user's saved playlist: a user id plus a list of strings, which the selection screen
 * fills with one JSON-encoded script per entry.
 */
package com.pelrilio.opicup.script.selectplaylist.model.entity;

import java.util.List;

public class PlayList {
    private String uid;
    private List<String> scriptlist;

    public List<String> getScriptlist() {
        return scriptlist;
    }

    /**
     * This form leaves scriptlist null until setScriptlist is called.
     */
    public PlayList(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setScriptlist(List<String> scriptlist) {
        this.scriptlist = scriptlist;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public PlayList(String uid, List<String> scriptlist) {
        this.uid = uid;
        this.scriptlist = scriptlist;
    }
}
