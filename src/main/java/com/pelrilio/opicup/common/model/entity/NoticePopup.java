/*
 * Gson fills the six fields from the JSON keys of the same names, and plain getters read them. The
 * Parcel constructor and writeToParcel carry all six fields, so a popup can travel inside a Bundle
 * and be rebuilt through CREATOR.
 */
package com.pelrilio.opicup.common.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notice popup of the start-up data (Gson, list "notice_popup_list"). Parcelable, as the popup
 * dialog receives the list in its arguments.
 */
public class NoticePopup implements Parcelable {
    private String npid;
    private String banner_url;
    private String link_android;
    private String link_url;
    private String title;
    private boolean is_web;

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value into the wrong field.
     */
    protected NoticePopup(Parcel in) {
        npid = in.readString();
        banner_url = in.readString();
        link_android = in.readString();
        link_url = in.readString();
        title = in.readString();
        // The boolean travels as an int: true is written as 1, false as 0, and any nonzero value
        // reads back as true.
        is_web = in.readInt() != 0;
    }

    /**
     * The Parcelable mechanism looks up this static field by name to rebuild single instances and
     * arrays.
     */
    public static final Creator<NoticePopup> CREATOR = new Creator<NoticePopup>() {
        @Override
        public NoticePopup createFromParcel(Parcel in) {
            return new NoticePopup(in);
        }

        @Override
        public NoticePopup[] newArray(int size) {
            return new NoticePopup[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(npid);
        dest.writeString(banner_url);
        dest.writeString(link_android);
        dest.writeString(link_url);
        dest.writeString(title);
        dest.writeInt(is_web ? 1 : 0);
    }

    public String getNpid() {
        return npid;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getLink_android() {
        return link_android;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIs_web() {
        return is_web;
    }
}
