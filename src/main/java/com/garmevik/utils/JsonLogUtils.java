/*
 * Logs the message at error level under a fixed tag, only while CQDValue.isDeBug is true.
 */
package com.garmevik.utils;

import android.util.Log;

import com.garmevik.CQDValue;

public class JsonLogUtils {

    public static void e(String logInfo) {

        if (CQDValue.isDeBug){
            Log.e("cqdLog", logInfo);
        }

    }
}
