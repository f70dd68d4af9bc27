package com.telbefen.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. The server writes times as "yyyyMMddHHmmss" (e.g. "20240105143000"); screens show
 * dates as "yyyy-MM-dd" and send day bounds as "yyyyMMdd" followed by "000000" or "235959". Weeks
 * run from Monday to Sunday.
 */
public final class TimeUtils {

    private static final String SERVER = "yyyyMMddHHmmss";
    private static final String DAY = "yyyy-MM-dd";
    private static final String REQ_DAY = "yyyyMMdd";
    private static final String SHOW_DAY = "yyyy年MM月dd日";

    private TimeUtils() {
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static String format(String pattern, Calendar cal) {
        return format(pattern, cal.getTime());
    }

    /**
     * Reads a server time. Digits alone are read as "yyyyMMddHHmmss" or "yyyyMMdd" (midnight), e.g.
     * "20240105143000"; a text with separators as year, month, day and optional hour, minute and
     * second, e.g. "2024-01-05", "2024-1-5" or "2024-01-05 14:30:00". Null for anything else.
     */
    private static Date parseServer(String time) {
        if (time == null) {
            return null;
        }
        String text = time.trim();
        int[] fields = new int[6];
        if (text.matches("\\d+")) {
            if (text.length() != 8 && text.length() < 14) {
                return null;
            }
            int[] widths = {4, 2, 2, 2, 2, 2};
            int count = text.length() == 8 ? 3 : 6;
            int pos = 0;
            for (int i = 0; i < count; i++) {
                fields[i] = Integer.parseInt(text.substring(pos, pos + widths[i]));
                pos += widths[i];
            }
        } else {
            String[] parts = text.split("\\D+");
            if (parts.length < 3 || parts[0].length() != 4) {
                return null;
            }
            for (int i = 0; i < Math.min(6, parts.length); i++) {
                if (parts[i].length() == 0 || parts[i].length() > 4) {
                    return null;
                }
                fields[i] = Integer.parseInt(parts[i]);
            }
        }
        Calendar cal = Calendar.getInstance();
        cal.setLenient(false);
        cal.clear();
        cal.set(fields[0], fields[1] - 1, fields[2], fields[3], fields[4], fields[5]);
        try {
            return cal.getTime();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A server time turned into the pattern; a text that is not a time comes back as it was. */
    private static String convert(String time, String pattern) {
        Date date = parseServer(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(pattern, date);
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss", the form onStringToDate shows. */
    public static String getNowString() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** The current time in the given format. */
    public static String getNowString(DateFormat format) {
        return format.format(new Date());
    }

    /** The current time as the server writes it, "yyyyMMddHHmmss". */
    public static String getNowString2() {
        return format(SERVER, new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getNowString3() {
        return format(DAY, new Date());
    }

    /** The current time as "yyyy-MM-dd HH:mm". */
    public static String getNowString4() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    /** A server time shown as "yyyy-MM-dd HH:mm:ss". */
    public static String onStringToDate(String time) {
        return convert(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** A server time shown as its day, "yyyy-MM-dd". */
    public static String onStringToDate2(String time) {
        return convert(time, DAY);
    }

    /** A shown day ("yyyy-MM-dd") turned into the request form "yyyyMMdd". */
    public static String onStringToDate3(String day) {
        return convert(day, REQ_DAY);
    }

    /** A shown day ("yyyy-MM-dd") turned into the request form "yyyyMMdd". */
    public static String onStringToDate5(String day) {
        return convert(day, REQ_DAY);
    }

    /** Today, "yyyy-MM-dd". */
    public static String getStartDay() {
        return format(DAY, Calendar.getInstance());
    }

    /** Yesterday, "yyyy-MM-dd". */
    public static String getYesterday() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return format(DAY, cal);
    }

    /** The Monday on or before the calendar's day; the calendar itself is left as it is. */
    private static Calendar monday(Calendar source) {
        Calendar cal = (Calendar) source.clone();
        // DAY_OF_WEEK runs Sunday(1) to Saturday(7): Monday goes back 0 days, Sunday 6.
        int back = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        cal.add(Calendar.DATE, -back);
        return cal;
    }

    private static Calendar sunday(Calendar source) {
        Calendar cal = monday(source);
        cal.add(Calendar.DATE, 6);
        return cal;
    }

    /** Monday of this week, "yyyy-MM-dd". */
    public static String getWeekMonday() {
        return format(DAY, monday(Calendar.getInstance()));
    }

    /** Sunday of this week, "yyyy-MM-dd". */
    public static String getWeekSunday() {
        return format(DAY, sunday(Calendar.getInstance()));
    }

    /**
     * Monday of the week holding the calendar's day: flag 0 gives the shown form
     * "yyyy年MM月dd日", flag 1 the request form "yyyyMMdd". The calendar is not changed.
     */
    public static String getWeekStartTime(Calendar cal, int flag) {
        return format(flag == 0 ? SHOW_DAY : REQ_DAY, monday(cal));
    }

    /** Sunday of the week holding the calendar's day, in the form getWeekStartTime gives. */
    public static String getWeekEndTime(Calendar cal, int flag) {
        return format(flag == 0 ? SHOW_DAY : REQ_DAY, sunday(cal));
    }

    /** The last day of the date's month, "yyyyMMdd". */
    public static String getMonthLegLast(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(REQ_DAY, cal);
    }

    private static Calendar firstOfMonth(int monthsFromNow) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, monthsFromNow);
        return cal;
    }

    private static Calendar lastOfMonth(int monthsFromNow) {
        Calendar cal = firstOfMonth(monthsFromNow);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cal;
    }

    /** The first day of this month, "yyyy-MM-dd". */
    public static String getMonthStart() {
        return format(DAY, firstOfMonth(0));
    }

    /** The last day of this month, "yyyy-MM-dd". */
    public static String getMonthEnd() {
        return format(DAY, lastOfMonth(0));
    }

    /** The first day of last month, "yyyy-MM-dd". */
    public static String getLastMonthStart() {
        return format(DAY, firstOfMonth(-1));
    }

    /** The last day of last month, "yyyy-MM-dd". */
    public static String getLastMonthEnd() {
        return format(DAY, lastOfMonth(-1));
    }

    /** Months from now back to the first month of this quarter (January, April, July, October). */
    private static int quarterStartOffset() {
        return -(Calendar.getInstance().get(Calendar.MONTH) % 3);
    }

    /** The first day of this quarter, "yyyy-MM-dd". */
    public static String getCurrentQuarterStartTime() {
        return format(DAY, firstOfMonth(quarterStartOffset()));
    }

    /** The last day of this quarter, "yyyy-MM-dd". */
    public static String getCurrentQuarterEndTime() {
        return format(DAY, lastOfMonth(quarterStartOffset() + 2));
    }

    /** 1 January of this year, "yyyy-MM-dd". */
    public static String getCurrentYearStartTime() {
        Calendar cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), Calendar.JANUARY, 1);
        return format(DAY, cal);
    }

    /** 31 December of this year, "yyyy-MM-dd". */
    public static String getCurrentYearEndTime() {
        Calendar cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        return format(DAY, cal);
    }

    /**
     * A duration in milliseconds as its largest whole unit, e.g. "2天", "5小时", "12分钟" or "30秒";
     * callers add "前".
     */
    public static String longTimeToDay(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        if (days > 0) {
            return days + "天";
        }
        if (hours > 0) {
            return hours + "小时";
        }
        if (minutes > 0) {
            return minutes + "分钟";
        }
        return seconds + "秒";
    }

    /**
     * Whole days from the second server time to the first, e.g. 7 when a code made on the 1st is
     * checked on the 8th at a later hour. 0 when either time cannot be read.
     */
    public static int getTimeDay(String nowTime, String startTime) {
        Date now = parseServer(nowTime);
        Date start = parseServer(startTime);
        if (now == null || start == null) {
            return 0;
        }
        return (int) ((now.getTime() - start.getTime()) / (24L * 60 * 60 * 1000));
    }
}
