// Stand-in for MNCalendar (shared date formats); written for this project from its callers.
package com.maning.calendarlibrary.constant;

import java.text.SimpleDateFormat;

public class MNConst {

    /** Day precision, used to strip the time of day from a date (format then parse). */
    public static final SimpleDateFormat sdf_yyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");

    /** Display form of a day, used in "start-end" titles, so it carries no '-' itself. */
    public static final SimpleDateFormat sdf_yyy_MM_dd2 = new SimpleDateFormat("yyyy.MM.dd");
}
