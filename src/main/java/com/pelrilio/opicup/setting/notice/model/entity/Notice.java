/*
 * Holds one notice record: an id, a category, a title, a body text, a visibility flag and two
 * Firebase Timestamps. The constructor sets all of them together, and plain getters and setters
 * expose them. NoticeAdapter reads the category, title, content and cdt to fill a list row;
 * is_visible and udt are carried along but not read there.
 */
package com.pelrilio.opicup.setting.notice.model.entity;

import com.google.firebase.Timestamp;

public class  Notice
{
    private String id;
    private String category;
    private String title;
    private String content;
    private boolean is_visible;
    /**
     * NoticeAdapter formats this value as the row's date, so it must be non-null for any notice
     * shown in the list.
     */
    private Timestamp cdt;
    private Timestamp udt;

    public Notice(String id, String category, String title, String content, boolean is_visible, Timestamp cdt, Timestamp udt)
    {
        this.id = id;
        this.category = category;
        this.title = title;
        this.content = content;
        this.is_visible = is_visible;
        this.cdt = cdt;
        this.udt = udt;
    }

    public String getCategory()
    {
        return category;
    }

    public Timestamp getCdt()
    {
        return cdt;
    }

    public String getContent()
    {
        return content;
    }

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public Timestamp getUdt()
    {
        return udt;
    }

    /**
     * The getter keeps the field name as it stands, giving isIs_visible rather than isVisible.
     */
    public boolean isIs_visible()
    {
        return is_visible;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setCdt(Timestamp cdt)
    {
        this.cdt = cdt;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIs_visible(boolean is_visible)
    {
        this.is_visible = is_visible;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setUdt(Timestamp udt)
    {
        this.udt = udt;
    }
}
