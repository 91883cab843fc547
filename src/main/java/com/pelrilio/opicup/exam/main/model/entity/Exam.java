/*
 * Carries one exam record (id, grade, category, question counters, score, two string arrays and
 * start and finish timestamps) and can be passed between Android components as a Parcelable. A
 * Parcel stores values without names, so writeToParcel and readFromParcel must list the fields in
 * the same order. CREATOR rebuilds an Exam by calling the Parcel constructor. The card adapter
 * reads the grade and the two dates to decide whether a card shows as finished or unfinished.
 */
package com.pelrilio.opicup.exam.main.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

public class Exam implements Parcelable {

    private Timestamp done_date;
    private Timestamp start_date;

    private String eid;
    private String grade;
    private String category;

    /**
     * No check ties current_q_no to total_q_no or keeps either one non-negative.
     */
    private int current_q_no;
    private int total_q_no;

    private float score;

    /**
     * Constructor and setters store these arrays by reference and getters return them unchanged,
     * so a caller that edits a returned array edits the Exam's own array.
     */
    private String[] ttcontent_list;
    private String[] undone_cid_list;

    /**
     * Argument order differs from both field order and Parcel order, so check each position when
     * calling.
     */
    public Exam(String eid, float score, String grade, String[] ttcontent_list, String[] undone_cid_list, Timestamp done_date, Timestamp start_date, int total_q_no, int current_q_no) {
        this.eid = eid;
        this.score = score;
        this.grade = grade;
        this.ttcontent_list = ttcontent_list;
        this.undone_cid_list = undone_cid_list;
        this.done_date = done_date;
        this.start_date = start_date;
        this.total_q_no = total_q_no;
        this.current_q_no = current_q_no;
        this.category =  category;
    }

    // Dates are not part of the parcel; they stay null after unparcelling.
    private void readFromParcel(Parcel parcel) {
        // Reads must mirror writeToParcel exactly: string, float, string, two string arrays, two
        // ints, string. If either side changes alone, every later field is read into the wrong
        // slot.
        this.eid = parcel.readString();
        this.score = parcel.readFloat();
        this.grade = parcel.readString();
        // A null array written by writeStringArray comes back here as null, not as an empty array.
        this.ttcontent_list = parcel.createStringArray();
        this.undone_cid_list = parcel.createStringArray();
        this.total_q_no = parcel.readInt();
        this.current_q_no = parcel.readInt();
        this.category = parcel.readString();
    }

    /**
     * CREATOR calls this to rebuild an Exam from parcelled data.
     */
    public Exam(Parcel parcel) {
        readFromParcel(parcel);
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract that readFromParcel reads back. To add a field, append it at
        // the same position in both methods.
        dest.writeString(eid);
        dest.writeFloat(score);
        dest.writeString(grade);
        dest.writeStringArray(ttcontent_list);
        dest.writeStringArray(undone_cid_list);
        dest.writeInt(total_q_no);
        dest.writeInt(current_q_no);
        dest.writeString(category);
    }
    /**
     * Android looks up this static field by name to unparcel Exam objects, for example the list
     * that the fragments' newInstance puts in their arguments.
     */
    public static final Parcelable.Creator CREATOR  = new Parcelable.Creator() {
        @Override
        public Exam createFromParcel(Parcel parcel) {
            return new Exam(parcel);
        }

        @Override
        public Exam[] newArray(int size) {
            return new Exam[size];
        }
    };

    public String getCategory() {
        return category;
    }

    public int getCurrent_q_no() {
        return current_q_no;
    }

    public Timestamp getDone_date() {
        return done_date;
    }

    public String getEid() {
        return eid;
    }

    public String getGrade() {
        return grade;
    }

    public float getScore() {
        return score;
    }

    public Timestamp getStart_date() {
        return start_date;
    }

    public int getTotal_q_no() {
        return total_q_no;
    }

    public String[] getTtcontent_list() {
        return ttcontent_list;
    }

    public String[] getUndone_cid_list() {
        return undone_cid_list;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCurrent_q_no(int current_q_no) {
        this.current_q_no = current_q_no;
    }

    public void setDone_date(Timestamp done_date) {
        this.done_date = done_date;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStart_date(Timestamp start_date) {
        this.start_date = start_date;
    }

    public void setTotal_q_no(int total_q_no) {
        this.total_q_no = total_q_no;
    }

    public void setTtcontent_list(String[] ttcontent_list) {
        this.ttcontent_list = ttcontent_list;
    }

    public void setUndone_cid_list(String[] undone_cid_list) {
        this.undone_cid_list = undone_cid_list;
    }
}
