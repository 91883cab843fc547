/*
 * Mutable record of one script entry: two ids (usid, uid), a Topic, a tag list, the text content
 * and two Firebase Timestamps (cdt, udt). The constructor sets all seven fields, and each field
 * has a plain getter and setter. Nothing is validated, so any field may be null.
 */
package com.pelrilio.opicup.script.add.model.entity;

import com.google.firebase.Timestamp;

import java.util.List;

public class ScriptAdd {
    private String usid;
    private String uid;
    /**
     * Holds the whole Topic object, not just its id.
     */
    private Topic topic_type;
    /**
     * This is the very list the caller passed, not a copy, so later changes to that list show
     * through getTag_list().
     */
    private List<String> tag_list;
    private String content;
    private Timestamp cdt;
    private Timestamp udt;

    public ScriptAdd(String usid, String uid, Topic topic_type, List<String> tag_list, String content, Timestamp cdt, Timestamp udt) {
        this.usid = usid;
        this.uid = uid;
        this.topic_type = topic_type;
        this.tag_list = tag_list;
        this.content = content;
        this.cdt = cdt;
        this.udt = udt;
    }

    public Timestamp getCdt() {
        return cdt;
    }

    public String getContent() {
        return content;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public Topic getTopic_type() {
        return topic_type;
    }

    public Timestamp getUdt() {
        return udt;
    }

    public String getUid() {
        return uid;
    }

    public String getUsid() {
        return usid;
    }

    public void setCdt(Timestamp cdt) {
        this.cdt = cdt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
    }

    public void setTopic_type(Topic topic_type) {
        this.topic_type = topic_type;
    }

    public void setUdt(Timestamp udt) {
        this.udt = udt;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }
}
