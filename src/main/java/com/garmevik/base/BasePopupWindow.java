package com.garmevik.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the filter drop-downs (OrderPw, TextPw, StockLocationPw): inflates the given layout as the
 * content (rootView), is focusable with a transparent background so back and outside touches close it,
 * and a full-height window opened under an anchor fills only the space below the anchor.
 */
public class BasePopupWindow extends PopupWindow {

    protected Context mContext;
    protected View rootView;

    public BasePopupWindow(Context context, int layoutId) {
        super(context);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From Android 7 a MATCH_PARENT window would cover the anchor too; give it the height below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(screenHeight - visible.bottom);
            super.showAsDropDown(anchor);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            return;
        }
        super.showAsDropDown(anchor);
    }
}
