/*
 * Mutable topic holder with an id (ttid), display text (ttcontent) and a count, with no checks.
 * The topic picker shows ttcontent, shows count in parentheses such as "(5)", and builds an icon
 * resource name from ttid.
 */
package com.pelrilio.opicup.script.add.model.entity;

public class Topic {
    private String ttid;
    private String ttcontent;
    private int count;

    public Topic(String ttid, String ttcontent, int count) {
        this.ttid = ttid;
        this.ttcontent = ttcontent;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getTtcontent() {
        return ttcontent;
    }

    public String getTtid() {
        return ttid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTtcontent(String ttcontent) {
        this.ttcontent = ttcontent;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }
}
