// Stand-in for the parking keyboard library (on-screen plate keyboard shown at the bottom of the
// activity); written for this project from its callers.
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parkingwang.keyboard.view.InputView;

/**
 * A key grid placed over the bottom of the activity's content. It opens when a cell of the
 * attached InputView is tapped. The first cell gets the province keys, the second letters, the
 * others letters and digits; the last row has delete and done.
 */
public class PopupKeyboard {

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "1234567890";

    private final Context mContext;
    private final LinearLayout mKeyboardView;
    private InputView mInputView;
    private KeyboardInputController mController;
    private int mShownKeys = -1;

    public PopupKeyboard(Context context) {
        mContext = context;
        mKeyboardView = new LinearLayout(context);
        mKeyboardView.setOrientation(LinearLayout.VERTICAL);
        mKeyboardView.setBackgroundColor(0xFFD5D8DD);
        mKeyboardView.setClickable(true);
        int pad = dp(3);
        mKeyboardView.setPadding(pad, pad, pad, pad);
        mKeyboardView.setVisibility(View.GONE);
    }

    private int dp(float v) {
        return (int) (v * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void attach(InputView inputView, Activity activity) {
        mInputView = inputView;
        mController = new KeyboardInputController(inputView);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (mKeyboardView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mKeyboardView.getParent()).removeView(mKeyboardView);
        }
        content.addView(mKeyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        inputView.setOnCellClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    public KeyboardInputController getController() {
        return mController;
    }

    public void dismiss(Activity activity) {
        mKeyboardView.setVisibility(View.GONE);
    }

    private void show() {
        buildKeys();
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.bringToFront();
    }

    /** Lays out the keys for the current cell, rebuilding only when the key set changes. */
    private void buildKeys() {
        int index = mInputView.getCurrent();
        int set = index == 0 ? 0 : index == 1 ? 1 : 2;
        if (set == mShownKeys) {
            return;
        }
        mShownKeys = set;
        mKeyboardView.removeAllViews();
        // This stub picks one fixed key set from the cell index alone, while the library's
        // keyboard works out its keys from the plate number typed so far.
        String keys = set == 0 ? PROVINCES : set == 1 ? LETTERS : DIGITS + LETTERS;
        int perRow = set == 0 ? 8 : 10;
        for (int start = 0; start < keys.length(); start += perRow) {
            LinearLayout row = newRow();
            for (int i = start; i < Math.min(start + perRow, keys.length()); i++) {
                final String key = String.valueOf(keys.charAt(i));
                addKey(row, key, 1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mController.onKey(key);
                        buildKeys();
                    }
                });
            }
            for (int i = keys.length(); i < start + perRow; i++) {
                View spacer = new View(mContext);
                row.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1));
            }
        }
        LinearLayout row = newRow();
        addKey(row, "删除", 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onDelete();
                buildKeys();
            }
        });
        addKey(row, "完成", 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onDone();
            }
        });
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        mKeyboardView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(46)));
        return row;
    }

    private void addKey(LinearLayout row, String text, float weight, View.OnClickListener listener) {
        TextView key = new TextView(mContext);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.BLACK);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        key.setBackgroundColor(Color.WHITE);
        key.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        int m = dp(2);
        lp.setMargins(m, m, m, m);
        row.addView(key, lp);
    }
}
