package com.garmevik.utils;

import android.content.Context;

/**
 * Screen measures in pixels.
 */
public class DensityUtil {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
