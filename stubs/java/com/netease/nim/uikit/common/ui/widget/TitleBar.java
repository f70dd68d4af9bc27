// Stand-in for the chat UI kit module (the title row of the kit's screens, built in code); written for this project from its callers.
package com.netease.nim.uikit.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * A back arrow that finishes the activity, a title, and an optional text button on the right.
 */
public class TitleBar extends LinearLayout {

    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(final Activity activity) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF3396FB);
        int height = ScreenUtil.dip2px(activity, 48);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

        TextView back = text(activity, "\u2039", 26);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        addView(back, new LayoutParams(height, LayoutParams.MATCH_PARENT));

        titleView = text(activity, "", 17);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        rightView = text(activity, "", 15);
        int pad = ScreenUtil.dip2px(activity, 12);
        rightView.setPadding(pad, 0, pad, 0);
        rightView.setVisibility(INVISIBLE);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private static TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** Shows the right button with that text and action; a null text hides it. */
    public void setRight(CharSequence text, OnClickListener listener) {
        rightView.setText(text);
        rightView.setOnClickListener(listener);
        rightView.setVisibility(text == null ? INVISIBLE : VISIBLE);
    }
}
