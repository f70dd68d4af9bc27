package com.garmevik.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Shows a drop-down option list (a PopupWindow holding popView) under the view that opened it: focusable,
 * closed by a touch outside or back, with the owner window dimmed while it is open.
 */
public class PopupWindowUtils {

    private static final float DIM_ALPHA = 0.7f;

    public void onPayPop(Activity activity, PopupWindow popupWindow, View popView, View downView) {
        onPayPop(activity.getWindow(), popupWindow, popView, downView, 0);
    }

    /**
     * @param type 1: the list is aligned to the right edge of downView (a small icon at the end of a row)
     */
    public void onPayPop(Activity activity, PopupWindow popupWindow, View popView, View downView, int type) {
        onPayPop(activity.getWindow(), popupWindow, popView, downView, type);
    }

    public void onPayPop(Dialog dialog, PopupWindow popupWindow, View popView, View downView) {
        onPayPop(dialog.getWindow(), popupWindow, popView, downView, 0);
    }

    private void onPayPop(final Window window, PopupWindow popupWindow, View popView, View downView, int type) {
        if (popupWindow.getContentView() != popView) {
            popupWindow.setContentView(popView);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background is needed for outside touches and back to close the window on old versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(window, 1f);
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int xOff = 0;
        if (type == 1) {
            int width = popupWindow.getWidth();
            if (width <= 0) {
                popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                width = popView.getMeasuredWidth();
            }
            xOff = downView.getWidth() - width;
        }
        popupWindow.showAsDropDown(downView, xOff, 0);
        setWindowAlpha(window, DIM_ALPHA);
    }

    private static void setWindowAlpha(Window window, float alpha) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
