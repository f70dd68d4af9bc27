/*
 * Opens a centered SaleBillDialog whose window size comes from the screen size minus fixed dip2px
 * margins. All constructor arguments are passed through unchanged.
 */
package com.garmevik.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.telbefen.utils.JsonUtils;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.SaleBillDialog;

/** 公共自定义dialog
 * */

public class DialogUtils {

    /**
     * 自定义公共dialog
     * ******/
    public static void onDictDialog(final Activity context, int type, float openingPrice,
                                     float countNum, InventoriesGroupBean bean, JSONObject newObj,int time,
                                    int situaType) {
        final SaleBillDialog dialog = new SaleBillDialog(context, R.style.floag_dialog,
                type,openingPrice,countNum,bean,newObj,time,situaType);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//可以设置显示的位置
        View view = window.getDecorView();
        // Clears the decor view's padding so the whole set size goes to the dialog content.
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width less dip2px(40), and the height is the screen height less
        // dip2px(100).
        lp.width = JsonUtils.getScreenWidth(context) - JsonUtils.dip2px(context,40);
        lp.height = JsonUtils.getScreenHeight(context) - JsonUtils.dip2px(context,100);
        // Changes to lp take effect only when written back with setAttributes, which happens
        // before show.
        window.setAttributes(lp);
        dialog.show();
    }
}
