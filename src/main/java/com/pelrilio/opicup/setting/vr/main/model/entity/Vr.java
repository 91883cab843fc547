/*
 * Holds one VR scene entry: a type, a title, content text, a visibility flag, a Firebase timestamp
 * and three image URLs, for the full panorama, a thumbnail and the img_exp_360_url. It has only
 * getters and setters, with no checks. The list fragment uses the title, content and thumbnail for
 * its cards. It passes the full and exp URLs on to the detail screen.
 */
package com.pelrilio.opicup.setting.vr.main.model.entity;

import com.google.firebase.Timestamp;

public class Vr {

    private String type;
    private String title;
    private String content;
    /**
     * Its accessors are named isIs_visible and setIs_visible.
     */
    private boolean is_visible;
    private Timestamp cdt;
    /**
     * Full panorama URL; the detail screen downloads it only when its asset cannot be opened.
     */
    private String img_360_url;
    /**
     * Shown as the card image in the list.
     */
    private String img_thumb_360_url;
    private String img_exp_360_url;


    /**
     * Stores all eight values exactly as given; nulls are accepted.
     */
    public Vr(String type, String title, String content, boolean is_visible, Timestamp cdt, String img_360_url, String img_thumb_360_url, String img_exp_360_url) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.is_visible = is_visible;
        this.cdt = cdt;
        this.img_360_url = img_360_url;
        this.img_thumb_360_url = img_thumb_360_url;
        this.img_exp_360_url = img_exp_360_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isIs_visible() {
        return is_visible;
    }

    public void setIs_visible(boolean is_visible) {
        this.is_visible = is_visible;
    }

    public Timestamp getCdt() {
        return cdt;
    }

    public void setCdt(Timestamp cdt) {
        this.cdt = cdt;
    }

    public String getImg_360_url() {
        return img_360_url;
    }

    public void setImg_360_url(String img_360_url) {
        this.img_360_url = img_360_url;
    }

    public String getImg_thumb_360_url() {
        return img_thumb_360_url;
    }

    public void setImg_thumb_360_url(String img_thumb_360_url) {
        this.img_thumb_360_url = img_thumb_360_url;
    }

    public String getImg_exp_360_url() {
        return img_exp_360_url;
    }

    public void setImg_exp_360_url(String img_exp_360_url) {
        this.img_exp_360_url = img_exp_360_url;
    }


}
