package com.pelrilio.opicup.setting.eva.model.entity;

/**
 * An evaluator choice, kept in the table Eva (uid, name, desc, image); image is a drawable id.
 */
public class Eva {
    private String uid;
    private String name;
    private String desc;
    private int image;

    public Eva(String name, String desc, int image) {
        this.name = name;
        this.desc = desc;
        this.image = image;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getImage() {
        return image;
    }
}
