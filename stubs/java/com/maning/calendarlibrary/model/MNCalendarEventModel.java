// Stand-in for MNCalendar (a marked day: short text drawn on a coloured circle); written for this
// project from its callers.
package com.maning.calendarlibrary.model;

import java.util.Date;

public class MNCalendarEventModel {

    private Date eventDate;
    private String eventInfo;
    private String eventBgColor = "#FF0000";
    private String eventTextColor = "#FFFFFF";

    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    public String getEventBgColor() {
        return eventBgColor;
    }

    public void setEventBgColor(String eventBgColor) {
        this.eventBgColor = eventBgColor;
    }

    public String getEventTextColor() {
        return eventTextColor;
    }

    public void setEventTextColor(String eventTextColor) {
        this.eventTextColor = eventTextColor;
    }
}
