/*
 * Holds one event banner as plain mutable state: an image URL, a link URL, a title and two flags,
 * set and read through accessors named after the fields. SettingEventFragment's adapter reads the
 * banner URL to load a card's image, and reads the visible flag, title and link to decide what a
 * tap on the card does.
 */
package com.pelrilio.opicup.setting.event.model.entity;

public class Event {
    private String banner_url;
    private boolean is_available;
    private boolean is_visible;
    private String link_url;
    private String title;

    public String getBanner_url() {
        return banner_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIs_available() {
        return is_available;
    }

    public boolean isIs_visible() {
        return is_visible;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setIs_available(boolean is_available) {
        this.is_available = is_available;
    }

    public void setIs_visible(boolean is_visible) {
        this.is_visible = is_visible;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
