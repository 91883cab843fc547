/*
 * Holds one vocabulary word with its meaning, bookmark and known flags and a TTS URL, and can be
 * passed between Android components as a Parcelable. writeToParcel flattens the six fields in a
 * fixed order, and CREATOR rebuilds an instance through the private Parcel constructor, which
 * reads them back in that same order.
 */
package com.pelrilio.opicup.study.detail.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Voca implements Parcelable {
    private String bvid;
    private String content;
    private String meaning;
    private boolean is_bookmark;
    private boolean is_known;
    private String tts_url;

    public Voca(String bvid, String content, String meaning, boolean is_bookmark, boolean is_known, String tts_url) {
        this.bvid = bvid;
        this.content = content;
        this.meaning = meaning;
        this.is_bookmark = is_bookmark;
        this.is_known = is_known;
        this.tts_url = tts_url;
    }

    /**
     * Called only by CREATOR; readFromParcel fills every field.
     */
    private Voca(Parcel in) {
        readFromParcel(in);
    }

    public String getBvid() {
        return bvid;
    }

    public String getContent() {
        return content;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getTts_url() {
        return tts_url;
    }

    public boolean isIs_bookmark() {
        return is_bookmark;
    }

    public boolean isIs_known() {
        return is_known;
    }

    public void setBvid(String bvid) {
        this.bvid = bvid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_bookmark(boolean is_bookmark) {
        this.is_bookmark = is_bookmark;
    }

    public void setIs_known(boolean is_known) {
        this.is_known = is_known;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setTts_url(String tts_url) {
        this.tts_url = tts_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: readFromParcel must read the same six values in this
        // sequence, or values land in the wrong fields.
        dest.writeString(this.bvid);
        dest.writeString(this.content);
        dest.writeString(this.meaning);
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(this.is_bookmark ? 1 : 0);
        dest.writeInt(this.is_known ? 1 : 0);
        dest.writeString(this.tts_url);
    }

    private void readFromParcel(Parcel in) {
        this.bvid = in.readString();
        this.content = in.readString();
        this.meaning = in.readString();
        this.is_bookmark = in.readInt() != 0;
        this.is_known = in.readInt() != 0;
        this.tts_url = in.readString();
    }

    /**
     * Android looks up a public static field named exactly CREATOR to unparcel this type, so the
     * name must not change.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Voca createFromParcel(Parcel source) {
            return new Voca(source);
        }

        @Override
        public Voca[] newArray(int size) {
            return new Voca[size];
        }
    };

}
