// Stand-in for the chat UI kit module (watches whether the soft keyboard is up); written for this project from its callers.
package com.netease.nim.uikit.backUtls;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Compares the window's visible height with its full height after each layout: when more than a
 * quarter is covered the keyboard counts as shown, the covered part as its height.
 */
public class KeyboardInfo {

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyboardStateChanged(boolean shown, int keyboardHeight);
    }

    private final View decorView;
    private final OnSoftKeyboardChangeListener listener;
    private boolean shown;
    private int height;

    public KeyboardInfo(Activity activity, OnSoftKeyboardChangeListener listener) {
        this.decorView = activity.getWindow().getDecorView();
        this.listener = listener;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check();
            }
        });
    }

    private void check() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int full = decorView.getRootView().getHeight();
        if (full == 0) {
            return;
        }
        int covered = full - visible.bottom;
        boolean nowShown = covered > full / 4;
        if (nowShown) {
            height = covered;
        }
        if (nowShown != shown) {
            shown = nowShown;
            if (listener != null) {
                listener.onSoftKeyboardStateChanged(shown, height);
            }
        }
    }

    public boolean isShown() {
        return shown;
    }
}
