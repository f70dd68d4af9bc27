package com.telbefen.utils;

/**
 * Item lists of the store square's drop-down filters. Each list starts with the entry that sends
 * no filter, which the square also shows as the initial title.
 */
public final class Constant {

    /** Column 0, the car series: "不限" sends no series. */
    public static final String[] A = {"不限", "德系", "日系", "美系", "韩系", "法系", "国产"};

    /** Column 1, the sort order: the item's index is sent as OrderType, 0 being "智能排序". */
    public static final String[] B = {"智能排序", "离我最近", "人气最高", "最新入驻"};

    private Constant() {
    }
}
