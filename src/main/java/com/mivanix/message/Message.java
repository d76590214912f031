/*
 * In-memory record of one inbox message, filled through setters and read by the adapter and row
 * listeners. type decides how a tap or share behaves (HTML, LINK, POST, POST_CAT, PRD, PRD_CAT),
 * and data holds that type's target. status 0 means unread and 1 means read. menuVisible lives
 * only on this object and tracks whether the row's action menu is open.
 */
package com.mivanix.message;

import com.valreria.setting.api.JalaliDateFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Message {
    /**
     * Milliseconds since the epoch, fed to Calendar in getDateText; boxed, so it can be null.
     */
    private Long date;
    private int id;
    private String type;
    private String data;
    private String title;
    private int status;
    private String content;
    private boolean menuVisible = false;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }


    public Long getDate() {
        return this.date;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }


    public boolean isMenuVisible() {
        return this.menuVisible;
    }


    public String getContent() {
        return this.content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Time of day and Jalali date, both from the message timestamp. Fields are not zero-padded:
     * 9:05:03 shows as "9:5:3". A null date throws when unboxed.
     */
    public String getDateText() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        // Time of the message, followed by its date
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // Calendar uses the device's default time zone, and hours run 0 to 23. For example,
        // 21:40:07 gives "21:40:7 - " followed by the Jalali date.
        return calendar.getTime().getHours() +
                ":" +
                calendar.getTime().getMinutes() +
                ":" +
                calendar.getTime().getSeconds() +
                " - " + JalaliDateFormatter.formatJalali(calendar.getTime());
    }

    public String getData() {
        return this.data;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setMenuVisible(boolean menuVisible) {
        this.menuVisible = menuVisible;
    }
}
