/*
 * Holds one pass entry as plain mutable data: an id, a title, three image addresses, two flags and
 * a web address. The constructor sets every field, and each field can later be read or replaced
 * through its getter or setter. No value is checked, so any string may be null or empty.
 */
package com.pelrilio.opicup.setting.ticketpass.main.model.entity;

public class IxmeZa {

    private String tpid;
    private String title;
    private String banner_url;
    private String main_url;
    private String sub_url;
    /**
     * The fragment uses this flag to sort entries: true puts the entry in the single list, false
     * puts it in the course list.
     */
    private boolean is_single;
    /**
     * When true, a tap opens web_url in the web screen. When false, a tap opens the detail screen
     * with tpid, title, main_url and sub_url.
     */
    private boolean is_web_pay;
    private String web_url;


    /**
     * Arguments are taken in field order and stored as given.
     */
    public IxmeZa(String tpid, String title, String banner_url, String main_url, String sub_url, boolean is_single, boolean is_web_pay, String web_url) {
        this.tpid = tpid;
        this.title = title;
        this.banner_url = banner_url;
        this.main_url = main_url;
        this.sub_url = sub_url;
        this.is_single = is_single;
        this.is_web_pay = is_web_pay;
        this.web_url = web_url;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getMain_url() {
        return main_url;
    }

    public String getSub_url() {
        return sub_url;
    }

    public String getTitle() {
        return title;
    }

    public String getTpid() {
        return tpid;
    }

    public String getWeb_url() {
        return web_url;
    }

    public boolean isIs_single() {
        return is_single;
    }

    public boolean isIs_web_pay() {
        return is_web_pay;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setIs_single(boolean is_single) {
        this.is_single = is_single;
    }

    public void setIs_web_pay(boolean is_web_pay) {
        this.is_web_pay = is_web_pay;
    }

    public void setMain_url(String main_url) {
        this.main_url = main_url;
    }

    public void setSub_url(String sub_url) {
        this.sub_url = sub_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
