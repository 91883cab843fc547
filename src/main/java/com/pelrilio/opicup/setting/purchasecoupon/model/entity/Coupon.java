/*
 * Parcelable holder for a coupon's data: counts and their remaining values, prices, visibility and
 * payment flags, URLs, a category and several times. The Parcel constructor and CREATOR rebuild it
 * through readFromParcel, which must read fields in exactly the order writeToParcel writes them.
 * Booleans travel as the int 0 or 1, and cdt travels as whole seconds. start_dt, end_dt and
 * expire_dt are not written, so after a round trip they are null and only the long startDate,
 * endDate and expireDate survive.
 */
package com.pelrilio.opicup.setting.purchasecoupon.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

//쿠폰
public class Coupon implements  Parcelable
{
    private String ucid;
    private String title;
    private boolean is_training; // 트레이닝여부
    private int cnt; // 수강가능건수
    private int remain_cnt;// 잔여수강가능건수
    private int training_cnt; // 트레이닝제공건수
    private int remain_training_cnt; // 잔여트레이닝제공건수
    private int exam_cnt; // 실전문제횟수
    private int remain_exam_cnt; // 잔여실전문제횟수
    private Timestamp start_dt;
    private Timestamp end_dt;
    private Timestamp expire_dt; //만료일시
    private String state; // 상태
    private boolean is_visible; // 사용자에게 보여지는 상태
    private String tpid;
    private String tp_title;
    private int price; // 정상가
    private int discount_price; // 할인가
    private boolean is_web_pay; // 웹결제 구분
    private String web_url;
    private String main_url;
    private String sub_url;
    private String category;
    private Timestamp cdt; // 수강신청일시

    /**
     * These long copies of the three times are the only form of them that passes through a Parcel;
     * they default to 0 and are not derived from start_dt, end_dt or expire_dt in this class.
     */
    private long startDate = 0,  endDate = 0, expireDate = 0;

    /**
     * Every instance is built from a Parcel; no other constructor exists.
     */
    public Coupon(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * CREATOR is declared with the raw Creator type, so code reading it through the field gets
     * Object back and must cast to Coupon.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        @Override
        public Coupon createFromParcel(Parcel paramParcel)
        {
            return new Coupon(paramParcel);
        }

        @Override
        public Coupon[] newArray(int size)
        {
            return new Coupon[size];
        }
    };

    /**
     * The read order must match writeToParcel field by field, or every later read shifts. The
     * order is: ucid, title, is_training, the six counts, state, is_visible, three longs, two
     * prices, tpid, tp_title, is_web_pay, three URLs, category, cdt.
     */
    private void readFromParcel(Parcel in)
    {
        ucid = in.readString();
        title = in.readString();

        int nTmp = in.readInt();
        // Any nonzero int reads as true; writeToParcel writes only 1 or 0.
        is_training = (nTmp != 0) ? true : false;

        cnt = in.readInt();
        remain_cnt = in.readInt();
        training_cnt = in.readInt();
        remain_training_cnt = in.readInt();
        exam_cnt = in.readInt();
        remain_exam_cnt = in.readInt();
        state = in.readString();

        nTmp = in.readInt();
        is_visible = (nTmp != 0) ? true : false;

        // The three long times are read here; the Timestamp fields start_dt, end_dt and expire_dt
        // stay null.
        startDate = in.readLong();
        endDate = in.readLong();
        expireDate = in.readLong();

        price = in.readInt();
        discount_price = in.readInt();
        tpid = in.readString();
        tp_title = in.readString();

        nTmp = in.readInt();
        is_web_pay = (nTmp != 0) ? true : false;

        web_url = in.readString();
        main_url = in.readString();
        sub_url = in.readString();
        category = in.readString();

        long cdtTmp = in.readLong();
        // Rebuilds cdt from whole seconds with 0 nanoseconds, so sub-second precision is lost; for
        // example, 1000 s plus 500000000 ns written comes back as exactly 1000 s.
        cdt = new Timestamp(cdtTmp, 0);
    }

    public String getCategory()
    {
        return category;
    }

    public Timestamp getCdt()
    {
        return cdt;
    }

    public int getCnt()
    {
        return cnt;
    }

    public int getDiscount_price()
    {
        return discount_price;
    }

    public long getEndDate()
    {
        return endDate;
    }

    public Timestamp getEnd_dt()
    {
        return end_dt;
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

    public String getMain_url()
    {
        return main_url;
    }

    public int getPrice()
    {
        return price;
    }

    public int getRemain_cnt()
    {
        return remain_cnt;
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

    public String getSub_url()
    {
        return sub_url;
    }

    public String getTitle()
    {
        return title;
    }

    public String getTp_title()
    {
        return tp_title;
    }

    public String getTpid()
    {
        return tpid;
    }

    public int getTraining_cnt()
    {
        return training_cnt;
    }

    public String getUcid()
    {
        return ucid;
    }

    public String getWeb_url()
    {
        return web_url;
    }

    public boolean isIs_training()
    {
        return is_training;
    }

    public boolean isIs_visible()
    {
        return is_visible;
    }

    public boolean isIs_web_pay()
    {
        return is_web_pay;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setCdt(Timestamp cdt)
    {
        this.cdt = cdt;
    }

    public void setCnt(int cnt)
    {
        this.cnt = cnt;
    }

    public void setDiscount_price(int discount_price)
    {
        this.discount_price = discount_price;
    }

    /**
     * Setting endDate leaves end_dt untouched, and setEnd_dt leaves endDate untouched; the two are
     * kept apart.
     */
    public void setEndDate(long endDate)
    {
        this.endDate = endDate;
    }

    public void setEnd_dt(Timestamp end_dt)
    {
        this.end_dt = end_dt;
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

    public void setIs_training(boolean is_training)
    {
        this.is_training = is_training;
    }

    public void setIs_visible(boolean is_visible)
    {
        this.is_visible = is_visible;
    }

    public void setIs_web_pay(boolean is_web_pay)
    {
        this.is_web_pay = is_web_pay;
    }

    public void setMain_url(String main_url)
    {
        this.main_url = main_url;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

    public void setRemain_cnt(int remain_cnt)
    {
        this.remain_cnt = remain_cnt;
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

    public void setSub_url(String sub_url)
    {
        this.sub_url = sub_url;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTp_title(String tp_title)
    {
        this.tp_title = tp_title;
    }

    public void setTpid(String tpid)
    {
        this.tpid = tpid;
    }

    public void setTraining_cnt(int training_cnt)
    {
        this.training_cnt = training_cnt;
    }

    public void setUcid(String ucid)
    {
        this.ucid = ucid;
    }

    public void setWeb_url(String web_url)
    {
        this.web_url = web_url;
    }

    /**
     * Writes in the order readFromParcel expects; the flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(ucid);
        dest.writeString(title);
        // Booleans go through writeInt as 1 or 0.
        dest.writeInt(is_training ? 1 : 0);
        dest.writeInt(cnt);
        dest.writeInt(remain_cnt);
        dest.writeInt(training_cnt);
        dest.writeInt(remain_training_cnt);
        dest.writeInt(exam_cnt);
        dest.writeInt(remain_exam_cnt);
        dest.writeString(state);
        dest.writeInt(is_visible ? 1 : 0);
        dest.writeLong(startDate);
        dest.writeLong(endDate);
        dest.writeLong(expireDate);
        dest.writeInt(price);
        dest.writeInt(discount_price);
        dest.writeString(tpid);
        dest.writeString(tp_title);
        dest.writeInt(is_web_pay ? 1 : 0);
        dest.writeString(web_url);
        dest.writeString(main_url);
        dest.writeString(sub_url);
        dest.writeString(category);
        // cdt must be non-null here, or getSeconds() throws; only its seconds part is kept.
        dest.writeLong(cdt.getSeconds());
    }

    @Override
    public int describeContents()
    {
        // Returning 0 means the parcelled data holds no file descriptors.
        return 0;
    }
}
