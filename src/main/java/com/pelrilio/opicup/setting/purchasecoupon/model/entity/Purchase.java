/*
 * Parcelable holder for a purchase: title, training period in days, training and exam counts with
 * their remaining values, state, visibility and times. The Parcel constructor and CREATOR rebuild
 * it through readFromParcel, which reads in writeToParcel's order. is_visible travels as 0 or 1,
 * and only the long startDate and expireDate cross the Parcel. start_dt, expire_dt and cdt are not
 * written, so they are null in a copy read from a Parcel.
 */
package com.pelrilio.opicup.setting.purchasecoupon.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

//구매
public class Purchase implements Parcelable
{
    private String upid;
    private String title;
    private int training_day; // 트레이닝제공기간(일)
    private int training_cnt; // 트레이닝제공건수
    private int remain_training_cnt; // 잔여트레이닝제공건수
    private int exam_cnt; // 실전문제횟수
    private int remain_exam_cnt; // 잔여실전문제횟수
    private Timestamp start_dt;
    private Timestamp expire_dt;
    private String state; // 상태
    private boolean is_visible; // 사용자에게 보여지는 상태
    private Timestamp cdt; // 수강신청일시

    /**
     * These long copies of the start and expiry times default to 0 and are the only time values
     * that are parcelled.
     */
    private long startDate = 0, expireDate = 0;

    /**
     * Every instance is built from a Parcel; no other constructor exists.
     */
    public Purchase(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * As in Coupon, the raw Creator type means code reading CREATOR through the field gets Object
     * back and must cast.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        @Override
        public Purchase createFromParcel(Parcel paramParcel)
        {
            return new Purchase(paramParcel);
        }

        @Override
        public Purchase[] newArray(int size)
        {
            return new Purchase[size];
        }
    };

    /**
     * Reads upid, title, five ints, state, is_visible and two longs, matching writeToParcel field
     * for field; a new field must go at the same position in both methods.
     */
    private void readFromParcel(Parcel in)
    {
        upid = in.readString();
        title = in.readString();
        training_day = in.readInt();
        training_cnt = in.readInt();
        remain_training_cnt = in.readInt();
        exam_cnt = in.readInt();
        remain_exam_cnt = in.readInt();
        state = in.readString();

        int nTmp = in.readInt();
        // Any nonzero value reads as true.
        is_visible = (nTmp != 0) ? true : false;

        startDate = in.readLong();
        expireDate = in.readLong();
    }

    /**
     * cdt is never read from a Parcel, so this returns null unless setCdt was called.
     */
    public Timestamp getCdt()
    {
        return cdt;
    }

    public int getExam_cnt()
    {
        return exam_cnt;
    }

    public long getExpireDate()
    {
        return expireDate;
    }

    public Timestamp getExpire_dt()
    {
        return expire_dt;
    }

    public int getRemain_exam_cnt()
    {
        return remain_exam_cnt;
    }

    public int getRemain_training_cnt()
    {
        return remain_training_cnt;
    }

    public long getStartDate()
    {
        return startDate;
    }

    public Timestamp getStart_dt()
    {
        return start_dt;
    }

    public String getState()
    {
        return state;
    }

    public String getTitle()
    {
        return title;
    }

    public int getTraining_cnt()
    {
        return training_cnt;
    }

    public int getTraining_day()
    {
        return training_day;
    }

    public String getUpid()
    {
        return upid;
    }

    public boolean isIs_visible()
    {
        return is_visible;
    }

    public void setCdt(Timestamp cdt)
    {
        this.cdt = cdt;
    }

    public void setExam_cnt(int exam_cnt)
    {
        this.exam_cnt = exam_cnt;
    }

    public void setExpireDate(long expireDate)
    {
        this.expireDate = expireDate;
    }

    public void setExpire_dt(Timestamp expire_dt)
    {
        this.expire_dt = expire_dt;
    }

    public void setIs_visible(boolean is_visible)
    {
        this.is_visible = is_visible;
    }

    public void setRemain_exam_cnt(int remain_exam_cnt)
    {
        this.remain_exam_cnt = remain_exam_cnt;
    }

    public void setRemain_training_cnt(int remain_training_cnt)
    {
        this.remain_training_cnt = remain_training_cnt;
    }

    public void setStartDate(long startDate)
    {
        this.startDate = startDate;
    }

    public void setStart_dt(Timestamp start_dt)
    {
        this.start_dt = start_dt;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTraining_cnt(int training_cnt)
    {
        this.training_cnt = training_cnt;
    }

    public void setTraining_day(int training_day)
    {
        this.training_day = training_day;
    }

    public void setUpid(String upid)
    {
        this.upid = upid;
    }

    /**
     * Writes eleven values; unlike Coupon no cdt is written, so writing does not depend on cdt
     * being set.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(upid);
        dest.writeString(title);
        dest.writeInt(training_day);
        dest.writeInt(training_cnt);
        dest.writeInt(remain_training_cnt);
        dest.writeInt(exam_cnt);
        dest.writeInt(remain_exam_cnt);
        dest.writeString(state);
        dest.writeInt(is_visible ? 1 : 0);
        dest.writeLong(startDate);
        dest.writeLong(expireDate);
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are in the parcelled data.
        return 0;
    }
}
