/*
 * Groups scripts under one topic: ttid identifies the topic, ttcontent is the text the outer list
 * shows as the card's topic name, and script_list holds that topic's scripts.
 */
package com.pelrilio.opicup.script.selectplaylist.model.entity;

import com.pelrilio.opicup.script.detail.model.entity.Script;

import java.util.List;

public class UserScriptList {
    private String ttid;
    private String ttcontent;
    /**
     * The fragment stamps each script here with this group's ttid and counts these entries toward
     * its total for the select-all state.
     */
    private List<Script> script_list;

    public UserScriptList(String ttid, String ttcontent, List<Script> script_list) {
        this.ttid = ttid;
        this.ttcontent = ttcontent;
        this.script_list = script_list;
    }

    public List<Script> getScript_list() {
        return script_list;
    }

    public String getTtcontent() {
        return ttcontent;
    }

    public String getTtid() {
        return ttid;
    }

    public void setScript_list(List<Script> script_list) {
        this.script_list = script_list;
    }

    public void setTtcontent(String ttcontent) {
        this.ttcontent = ttcontent;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }
}
