// Stand-in for the chat UI kit module (string helpers); written for this project from its callers.
package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public class StringUtil {

    /** A random id of 32 hex digits. */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }
}
