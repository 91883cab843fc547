/*
 * Holds a survey entry: an id, content text, three flags and two Firebase timestamps. It has
 * setters for field-by-field filling and is passed between Android components as a Parcelable.
 * writeToParcel and readFromParcel share one field order: id, the three flags as ints, then
 * content. The timestamps cdt and udt are never parceled, so a copy rebuilt through CREATOR has
 * both null.
 */
package com.pelrilio.opicup.setting.survey.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

public class Survey implements Parcelable {

  private String id;
  private boolean is_leaf;
  private boolean is_question;
  private boolean is_visible;
  private String content;
  private Timestamp cdt;
  private Timestamp udt;

  /**
   * Rebuilds each Survey through the Parcel constructor; newArray only sizes an empty array for
   * the framework.
   */
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    public Survey createFromParcel(Parcel source) {
      return new Survey(source);
    }

    public Survey[] newArray(int size) {
      return new Survey[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  private void readFromParcel(Parcel src) {
    id = src.readString();
    // Flags travel as ints, so any nonzero value reads back as true, matching the 1 or 0 written
    // by writeToParcel.
    is_leaf = src.readInt() != 0;
    is_question = src.readInt() != 0;
    is_visible = src.readInt() != 0;
    content = src.readString();
  }

  public Survey() {
  }

  public Timestamp getCdt() {
    return cdt;
  }

  public String getContent() {
    return content;
  }

  public String getId() {
    return id;
  }

  public Timestamp getUdt() {
    return udt;
  }

  public boolean isIs_leaf() {
    return is_leaf;
  }

  public boolean isIs_question() {
    return is_question;
  }

  public boolean isIs_visible() {
    return is_visible;
  }

  public void setCdt(Timestamp cdt) {
    this.cdt = cdt;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIs_leaf(boolean is_leaf) {
    this.is_leaf = is_leaf;
  }

  public void setIs_question(boolean is_question) {
    this.is_question = is_question;
  }

  public void setIs_visible(boolean is_visible) {
    this.is_visible = is_visible;
  }

  public void setUdt(Timestamp udt) {
    this.udt = udt;
  }

  /**
   * The write order must match readFromParcel exactly, so a new parceled field goes at the same
   * position in both.
   */
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeInt(this.is_leaf ? 1 : 0);
    dest.writeInt(this.is_question ? 1 : 0);
    dest.writeInt(this.is_visible ? 1 : 0);
    dest.writeString(this.content);
  }

  public Survey(String id, boolean is_leaf, boolean is_question, boolean is_visible, String content,
      Timestamp cdt, Timestamp udt) {
    this.id = id;
    this.is_leaf = is_leaf;
    this.is_question = is_question;
    this.is_visible = is_visible;
    this.content = content;
    this.cdt = cdt;
    this.udt = udt;
  }

  public Survey(Parcel src) {
    readFromParcel(src);
  }
}
