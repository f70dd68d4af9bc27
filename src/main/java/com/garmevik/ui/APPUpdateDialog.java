/*
 * Shows a version-update dialog built from an APPUpdateBean. Its image is loaded from the bean's
 * image URL, and tapping it opens an APPDownDialog with the bean's app URL and compatibility flag.
 * When compatibility is 1, the close button is hidden and Back is intercepted, so the user cannot
 * simply dismiss the prompt; repeated Back releases finally close it and finish every activity.
 * For any other compatibility value, both the close button and Back dismiss the dialog.
 */
package com.garmevik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.ToastUtils;
import com.garmevik.bean.APPUpdateBean;
import com.garmevik.callback.JsonCallback;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

/**
 * @Name: APPUpdateDialog.java
 * @Description: 版本更新Dialog
 */
public class APPUpdateDialog extends Dialog implements View.OnClickListener {
    private ImageView imgView;
    private Context mContext;
    private JsonCallback jsonCallback;//回调
    private Button butClose;
    /**
     * Stays 0 in this class, so the close-button branch always dismisses.
     */
    private int upType = 0;
    private APPUpdateBean appUpdateBean;
    private String imgUrl;


    /**
     * Counts Back key releases while compatibility is 1. Releases one and two raise it to 1 and 2
     * and show a toast; the third finds it at 2, dismisses and finishes all activities.
     */
    private int mIntCK=0;

    public APPUpdateDialog(Context context, int themeResID, APPUpdateBean mAPPUpdateBean,
                           JsonCallback jsonCallback) {
        super(context, themeResID);
        this.mContext = context;
        this.appUpdateBean = mAPPUpdateBean;
        this.jsonCallback = jsonCallback;
        setContentView(R.layout.app_update_layout);
        initViews();
    }

    private void initViews() {
        imgView =  findViewById(R.id.app_update_img);
        imgView.setOnClickListener(this);
        // mContext must be an Activity for this cast. The image is only requested while that
        // Activity is not finishing.
        if (!((Activity) mContext).isFinishing() && mContext != null) {
            imgUrl = appUpdateBean.getImgUrl();
            GlideUtils.loadImage(mContext,appUpdateBean.getImgUrl(),imgView);
        }
        butClose = findViewById(R.id.app_update_close);
        butClose.setOnClickListener(this);
        // Compatibility 1 removes the only on-screen way to close the dialog.
        if (appUpdateBean.getCompatibility() == 1){
            butClose.setVisibility(View.GONE);
        }else {
            butClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_update_close:
                if (upType == 0 || upType == 2) {
                    dismiss();
                }
                break;
            case R.id.app_update_img:
                // 跳转到下载更新APP
                APPDownDialog dialog = new APPDownDialog(mContext, R.style.update_dialog, appUpdateBean.getAppUrl(), appUpdateBean.getCompatibility());
                dialog.show();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (appUpdateBean.getCompatibility() == 1){
                // Only the key-up event is counted, so one press advances mIntCK once; down events
                // are swallowed here without counting.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                if (mIntCK >= 2){
                    dismiss();
                    ActivityUtils.finishAllActivities();
                }else {
                    mIntCK++;
                    ToastUtils.showShort(mContext, "再按一次退出APP");
                }
                // Returning false keeps the event from reaching super, which would otherwise
                // cancel the dialog.
                return false;
            }else {
                // After dismissing, the event still falls through to super.
                dismiss();
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
