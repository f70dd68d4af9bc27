// Stand-in for the chat UI kit module (size conversion for views built in code); written for this project from its callers.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;

public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
