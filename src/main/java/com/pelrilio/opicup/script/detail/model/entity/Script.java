/*
 * Plain holder for one script: its content text, its tag list, and two string ids, usid and ttid.
 * The three-argument constructor sets the tags, usid and content. ttid is only ever set through
 * its setter, and the one-argument constructor leaves everything but content null.
 */
package com.pelrilio.opicup.script.detail.model.entity;

import java.util.ArrayList;

public class Script {
    private String ttid;
    private String usid;
    private String content;
    private ArrayList<String> tag_list;

    public Script(String content) { this.content = content; }
    public Script(ArrayList<String> tag_list, String usid, String content) {
        this.tag_list = tag_list;
        this.usid = usid;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getTag_list() {
        return tag_list;
    }

    public String getTtid() {
        return ttid;
    }

    public String getUsid() {
        return usid;
    }

    public void setTag_list(ArrayList<String> tag_list) {
        this.tag_list = tag_list;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
