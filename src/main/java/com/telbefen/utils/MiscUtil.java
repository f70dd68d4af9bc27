package com.telbefen.utils;

import android.content.Context;

/**
 * Small view helpers of the library's custom views.
 */
public final class MiscUtil {

    private MiscUtil() {
    }

    /** Converts dp to whole pixels for the context's screen density, rounding to nearest. */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
