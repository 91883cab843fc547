/*
 * Holds one study topic (an int image, id, content text, progress and count) and lets Android pass
 * it between components as a Parcelable. writeToParcel and readFromParcel must use the same field
 * order, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.pelrilio.opicup.study.main.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Topic implements Parcelable {
    private int image;
    private String ttid;
    private String ttcontent;
    private float progress;
    private int count;

    /**
     * Leaves count at 0, and the parcel still carries that 0.
     */
    public Topic (int image, String  ttid, String ttcontent, float progress) {
        this.image = image;
        this.ttid = ttid;
        this.ttcontent = ttcontent;
        this.progress = progress;
    }

    public Topic (int image, String  ttid, String ttcontent, float progress, int count) {
        this.image = image;
        this.ttid = ttid;
        this.ttcontent = ttcontent;
        this.progress = progress;
        this.count= count;
    }

    public int getImage() {
        return image;
    }

    public String getTtcontent() { return ttcontent; }

    public String getTtid() {
        return ttid;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Takes an int and stores it in the float field, so fractional progress can only come from a
     * constructor or a parcel.
     */
    public void setProgress(int pgs) {
        progress = pgs;
    }

    public int getCount() {
        return count;
    }

    public void setTtcontent(String content) {
        ttcontent = content;
    }

    public void setTtid(String ttid) { this.ttid = ttid; }

    public void setImage(int image) {
        this.image = image;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.image);
        dest.writeString(this.ttid);
        dest.writeString(this.ttcontent);
        dest.writeFloat(this.progress);
        dest.writeInt(this.count);
    }

    public Topic(Parcel parcel) {
        readFromParcel(parcel);
    }

    private void readFromParcel(Parcel parcel) {
        this.image = parcel.readInt();
        this.ttid = parcel.readString();
        this.ttcontent = parcel.readString();
        this.progress = parcel.readFloat();
        this.count = parcel.readInt();
    }

    /**
     * Used by Parcel to rebuild a Topic; newArray supplies typed arrays when several are read.
     */
    public static final Parcelable.Creator CREATOR = new Creator() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

}
