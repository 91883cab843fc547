package com.pelrilio.opicup.common.model.entity;

/**
 * A banner of a main screen (Gson, key "banner"). is_web chooses link_url in a web view over the
 * activity class named by link_android.
 */
public class Banner {
    private String banner_url;
    private boolean is_web;
    private String title;
    private String link_url;
    private String link_android;

    public String getBanner_url() {
        return banner_url;
    }

    public boolean isIs_web() {
        return is_web;
    }

    public String getTitle() {
        return title;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getLink_android() {
        return link_android;
    }
}
