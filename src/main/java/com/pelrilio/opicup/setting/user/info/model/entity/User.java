/*
 * Plain data holder for one account's profile: photo_url, display_name, phone_number, email with
 * its is_email_verified flag, voucher_title, voucher_remain and reg_token. Every field has a
 * getter and a setter that read or write it directly with no checks, so any value, including null,
 * is stored as given.
 */
package com.pelrilio.opicup.setting.user.info.model.entity;

public class User {
    private String photo_url;
    private String display_name;
    private String phone_number;
    private String email;
    private boolean is_email_verified;
    private String voucher_title;
    /**
     * The remaining voucher amount is held as text, so callers handle it as a string, not a
     * number.
     */
    private String voucher_remain;
    private String reg_token;

    /**
     * Sets all eight fields exactly as passed; nothing is validated.
     */
    public User(String photo_url, String display_name, String phone_number, String email, boolean is_email_verified, String voucher_title, String voucher_remain, String reg_token) {
        this.photo_url = photo_url;
        this.display_name = display_name;
        this.phone_number = phone_number;
        this.email = email;
        this.is_email_verified = is_email_verified;
        this.voucher_title = voucher_title;
        this.voucher_remain = voucher_remain;
        this.reg_token = reg_token;
    }

    /**
     * Takes the same arguments as the eight-argument constructor minus the phone number, so
     * phone_number stays null until setPhone_number is called and getPhone_number returns null for
     * objects built here.
     */
    public User(String photo_url, String display_name, String email, boolean is_email_verified, String voucher_title, String voucher_remain, String reg_token) {
        this.photo_url = photo_url;
        this.display_name = display_name;
        this.email = email;
        this.is_email_verified = is_email_verified;
        this.voucher_title = voucher_title;
        this.voucher_remain = voucher_remain;
        this.reg_token = reg_token;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getReg_token() {
        return reg_token;
    }

    public String getVoucher_remain() {
        return voucher_remain;
    }

    public String getVoucher_title() {
        return voucher_title;
    }

    public boolean isIs_email_verified() {
        return is_email_verified;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIs_email_verified(boolean is_email_verified) {
        this.is_email_verified = is_email_verified;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setReg_token(String reg_token) {
        this.reg_token = reg_token;
    }

    public void setVoucher_remain(String voucher_remain) {
        this.voucher_remain = voucher_remain;
    }

    public void setVoucher_title(String voucher_title) {
        this.voucher_title = voucher_title;
    }
}
