// Stand-in for MNCalendar (day tap and long press); written for this project from its callers.
package com.maning.calendarlibrary.listeners;

import java.util.Date;

public interface OnCalendarItemClickListener {
    /** date is the tapped day at midnight. */
    void onClick(Date date);

    void onLongClick(Date date);
}
