/*
 * Holds the route paths that need a login check, and two helpers that navigate to a path with a
 * slide-in and slide-out transition.
 */
package com.garmevik.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbefen.R;

import java.util.ArrayList;
import java.util.List;

public class ARouterUtils {
    public static final String ORDER_DETA_URL = "/activity/OrderDetaActivity";
    public static List<String> mARList = new ArrayList<>();

    /**
     * 需要拦截的界面数据源
     * */
    public static List onData(){
        // The static list is emptied and refilled on each call, so it always comes back holding
        // only ORDER_DETA_URL, and any change a caller makes is lost on the next call.
        mARList.clear();
        mARList.add(ORDER_DETA_URL);
        return mARList;
    }

    /**
     * 不带参数的跳转
     * */
    public static void onIntent(String mUrl){
        ARouter.getInstance().build(mUrl).
                withTransition(R.anim.base_slide_right_in, com.garmevik.mobile.R.anim.base_slide_right_out).navigation();
    }

    /**
     * 带参数的跳转
     * */
    public static void onIntent(String mUrl,String strIf1,String strI1,String strIf2,int strI2){
        // Adds exactly two extras, a String under strIf1 and an int under strIf2, before
        // navigating.
        ARouter.getInstance().build(mUrl).
                withString(strIf1, strI1).
                withInt(strIf2, strI2).
                withTransition(R.anim.base_slide_right_in, com.garmevik.mobile.R.anim.base_slide_right_out).navigation();
    }
}
