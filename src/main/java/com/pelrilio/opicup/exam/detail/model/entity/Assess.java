/*
 * Carries one assessed exam answer: its identifiers, its score, its weakness type, whether it was
 * a role-play, and speech counts and timings. It implements Parcelable so that lists of answers
 * can travel in a Bundle, as ExamDetailFragment and ExamDetailListViewFragment do with
 * "assessList". writeToParcel and readFromParcel must handle the same fields in the same order,
 * because a Parcel is read back by position, not by name. Fields the pair skips come back from a
 * Parcel as Java defaults.
 */
package com.pelrilio.opicup.exam.detail.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields outside the parcel pair are aid, image, speech_secs, speech_speed and the four counts, so
 * a copy rebuilt from a Parcel holds null for aid and 0 for the numbers.
 */
public class Assess implements Parcelable {
    private String aid;
    private int image;
    private double score; //개별문항 점수
    private String weak_type;
    private String ttid;
    private String ttcontent;
    private String question_type;
    private boolean is_roleplay; //롤플레잉 여부
    private float speech_secs; //음성파일 녹음시간
    private float speech_speed; //음성파일 발화속도
    private int sentence_cnt;
    private int word_cnt;
    private int modifier_cnt;
    private int conjunctive_cnt;

    public Assess(String aid, int image, double score, String weak_type, String ttid, String ttcontent, String question_type, boolean is_roleplay, float speech_secs, float speech_speed, int sentence_cnt, int word_cnt, int modifier_cnt, int conjunctive_cnt) {
        this.aid = aid;
        this.image = image;
        this.score = score;
        this.weak_type = weak_type;
        this.ttid = ttid;
        this.ttcontent = ttcontent;
        this.question_type = question_type;
        this.is_roleplay = is_roleplay;
        this.speech_secs = speech_secs;
        this.speech_speed = speech_speed;
        this.sentence_cnt = sentence_cnt;
        this.word_cnt = word_cnt;
        this.modifier_cnt = modifier_cnt;
        this.conjunctive_cnt = conjunctive_cnt;
    }

    /**
     * Used only by CREATOR; rebuilds the object field by field from a Parcel written by
     * writeToParcel.
     */
    public Assess(Parcel parcel) {

        readFromParcel(parcel);
    }

    // Only part of the fields travel through a Parcel
    private void readFromParcel(Parcel parcel) {

        // The read order ttcontent, ttid, question_type, score, weak_type, roleplay flag must
        // mirror writeToParcel exactly. Swapping two reads would hand each field another field's
        // value, or throw once the types no longer line up.
        ttcontent = parcel.readString();
        ttid = parcel.readString();
        question_type = parcel.readString();
        score = parcel.readDouble();
        weak_type = parcel.readString();
        // The flag travels as an int: any non-zero value reads back as true, and writeToParcel
        // writes 1 or 0.
        is_roleplay = parcel.readInt() != 0;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order defines the layout that readFromParcel expects; add any new field at the
        // same position in both methods.
        dest.writeString(ttcontent);
        dest.writeString(ttid);
        dest.writeString(question_type);
        dest.writeDouble(score);
        dest.writeString(weak_type);
        dest.writeInt(is_roleplay ? 1 : 0);
    }

    /**
     * Android looks up this static CREATOR field by name when it unparcels a list of Assess, such
     * as through getParcelableArrayList.
     */
    public static final Creator CREATOR = new Creator() {

        @Override
        public Assess createFromParcel(Parcel source) {

            return new Assess(source);
        }

        @Override
        public Assess[] newArray(int size) {

            // Returns an array of nulls of the requested size, which the framework then fills.
            return new Assess[size];
        }
    };

    public String getAid() {

        return aid;
    }

    public int getConjunctive_cnt() {

        return conjunctive_cnt;
    }

    public int getImage() {

        return image;
    }

    public int getModifier_cnt() {

        return modifier_cnt;
    }

    public String getQuestion_type() {

        return question_type;
    }

    public double getScore() {

        return score;
    }

    public int getSentence_cnt() {

        return sentence_cnt;
    }

    public float getSpeech_secs() {

        return speech_secs;
    }

    public float getSpeech_speed() {

        return speech_speed;
    }

    public String getTtcontent() {

        return ttcontent;
    }

    public String getTtid() {

        return ttid;
    }

    public String getWeak_type() {

        return weak_type;
    }

    public int getWord_cnt() {

        return word_cnt;
    }

    public boolean isIs_roleplay() {

        return is_roleplay;
    }

    public void setAid(String aid) {

        this.aid = aid;
    }

    public void setConjunctive_cnt(int conjunctive_cnt) {

        this.conjunctive_cnt = conjunctive_cnt;
    }

    public void setImage(int image) {

        this.image = image;
    }

    public void setIs_roleplay(boolean is_roleplay) {

        this.is_roleplay = is_roleplay;
    }

    public void setModifier_cnt(int modifier_cnt) {

        this.modifier_cnt = modifier_cnt;
    }

    public void setQuestion_type(String question_type) {

        this.question_type = question_type;
    }

    public void setScore(double score) {

        this.score = score;
    }

    public void setSentence_cnt(int sentence_cnt) {

        this.sentence_cnt = sentence_cnt;
    }

    public void setSpeech_secs(float speech_secs) {

        this.speech_secs = speech_secs;
    }

    public void setSpeech_speed(float speech_speed) {

        this.speech_speed = speech_speed;
    }

    public void setTtcontent(String ttcontent) {

        this.ttcontent = ttcontent;
    }

    public void setTtid(String ttid) {

        this.ttid = ttid;
    }

    public void setWeak_type(String weak_type) {

        this.weak_type = weak_type;
    }

    public void setWord_cnt(int word_cnt) {

        this.word_cnt = word_cnt;
    }
}
