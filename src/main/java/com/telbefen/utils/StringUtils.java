package com.telbefen.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the "|"-joined strings the app and its server use, such as "未审核(3)|已审核(5)" for two
 * tab titles or "a.jpg|b.jpg" for image paths.
 */
public final class StringUtils {

    private static final String SEPARATOR = "\\|";

    private StringUtils() {
    }

    /** True when the text is null or holds only whitespace. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The parts between "|". A text without "|" gives one part; null gives none. Empty parts are
     * kept, so positions stay as written.
     */
    public static String[] onStrToArr(String str) {
        if (str == null) {
            return new String[0];
        }
        return str.split(SEPARATOR, -1);
    }

    /** The non-empty parts between "|", in a list the caller may change. */
    public static List<String> onStrToList(String str) {
        return onStrToList("", str);
    }

    /**
     * The non-empty parts between "|", each with prefix put in front, e.g. a server address before
     * relative image paths.
     */
    public static List<String> onStrToList(String prefix, String str) {
        List<String> list = new ArrayList<>();
        if (str == null) {
            return list;
        }
        for (String part : str.split(SEPARATOR)) {
            if (part.trim().length() > 0) {
                list.add(prefix + part.trim());
            }
        }
        return list;
    }
}
