package com.telbefen.utils;

/**
 * Tab titles of the statistics screens: one day, week, month or year at a time.
 */
public final class ConstantValue {

    public static final String STR_DAY = "日";
    public static final String STR_WEEK = "周";
    public static final String STR_MONTH = "月";
    public static final String STR_YEAR = "年";

    private ConstantValue() {
    }
}
