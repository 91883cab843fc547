/*
 * Plain data holder for one exam schedule entry: an id (uesid), the exam date and site name, a
 * certified flag, a grade, a certify photo URL and a cdt timestamp, all set by one constructor and
 * each with a getter and setter. The view classes in this package read getUesid to name the entry
 * handed to the presenter's removeSchedule and submitCertification. They read isIs_certify to
 * decide whether a tap on the grade starts the certification flow.
 */
package com.pelrilio.opicup.setting.schedule.main.model.entity;

import com.google.firebase.Timestamp;

/**
 * Schedule entry for one exam: date, site, grade and certify photo. The fragment uses getUesid as
 * the key for submitCertification and removeSchedule.
 */
public class Schedule {

    private Timestamp cdt;
    private String certify_photo_url;
    private Timestamp exam_date;
    private String exam_site_name;
    private String uesid;
    /**
     * While this is false, ItemClickListener lets a tap on the row's grade open the grade and
     * picture dialogs; while it is true, the tap does nothing.
     */
    private boolean is_certify;
    private String grade;

    /**
     * Parameters come in the order uesid, exam_date, exam_site_name, is_certify, grade,
     * certify_photo_url, cdt, which is not the field order; grade and certify_photo_url are both
     * Strings, so swapping them still compiles.
     */
    public Schedule(String uesid, Timestamp exam_date, String exam_site_name, boolean is_certify, String grade, String certify_photo_url, Timestamp cdt) {
        this.uesid = uesid;
        this.exam_date = exam_date;
        this.exam_site_name = exam_site_name;
        this.is_certify = is_certify;
        this.grade = grade;
        this.certify_photo_url = certify_photo_url;
        this.cdt = cdt;
    }

    public Timestamp getCdt() {
        return cdt;
    }

    public String getCertify_photo_url() {
        return certify_photo_url;
    }

    public Timestamp getExam_date() {
        return exam_date;
    }

    public String getExam_site_name() {
        return exam_site_name;
    }

    public String getGrade() {
        return grade;
    }

    public String getUesid() {
        return uesid;
    }

    public boolean isIs_certify() {
        return is_certify;
    }

    public void setCdt(Timestamp cdt) {
        this.cdt = cdt;
    }

    public void setCertify_photo_url(String certify_photo_url) {
        this.certify_photo_url = certify_photo_url;
    }

    public void setExam_date(Timestamp exam_date) {
        this.exam_date = exam_date;
    }

    public void setExam_site_name(String exam_site_name) {
        this.exam_site_name = exam_site_name;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIs_certify(boolean is_certify) {
        this.is_certify = is_certify;
    }

    public void setUesid(String uesid) {
        this.uesid = uesid;
    }

}
