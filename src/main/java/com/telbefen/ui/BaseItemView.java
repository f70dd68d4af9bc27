package com.telbefen.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbefen.R;
import com.telbefen.utils.MiscUtil;

/**
 * The form row shared by CustomTextItemView, CustomItemView and CustomMineItemView: optional left
 * icon, title, right-hand text, optional arrow and a bottom line. It reads the
 * CustomMineItemView attributes: titleText, rightText (the right text itself), leftIcon,
 * rightIcon (replaces the arrow), isVisity (arrow shown), isBom (line shown) and itemHeight
 * (least row height, 50dp when absent).
 */
abstract class BaseItemView extends LinearLayout {

    final ImageView leftIconView;
    final TextView titleTextView;
    final TextView rightTextView;
    final ImageView rightIconView;
    final View bomView;

    BaseItemView(Context context, AttributeSet attrs, int defStyleAttr, boolean arrowByDefault) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.t_custom_item, this, true);

        View row = findViewById(R.id.t_item_row);
        leftIconView = (ImageView) findViewById(R.id.t_item_left_icon);
        titleTextView = (TextView) findViewById(R.id.t_item_title);
        rightTextView = (TextView) findViewById(R.id.t_item_right_text);
        rightIconView = (ImageView) findViewById(R.id.t_item_right_icon);
        bomView = findViewById(R.id.t_item_line);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomMineItemView, defStyleAttr, 0);
        int leftIcon = a.getResourceId(R.styleable.CustomMineItemView_leftIcon, 0);
        int rightIcon = a.getResourceId(R.styleable.CustomMineItemView_rightIcon, 0);
        String titleText = a.getString(R.styleable.CustomMineItemView_titleText);
        String rightText = a.getString(R.styleable.CustomMineItemView_rightText);
        float itemHeight = a.getDimension(R.styleable.CustomMineItemView_itemHeight, MiscUtil.dipToPx(context, 50));
        boolean isVisity = a.getBoolean(R.styleable.CustomMineItemView_isVisity, arrowByDefault);
        boolean isBom = a.getBoolean(R.styleable.CustomMineItemView_isBom, true);
        a.recycle();

        row.setMinimumHeight((int) itemHeight);
        if (leftIcon != 0) {
            leftIconView.setImageResource(leftIcon);
            leftIconView.setVisibility(VISIBLE);
        }
        if (rightIcon != 0) {
            rightIconView.setImageResource(rightIcon);
        }
        rightIconView.setVisibility(isVisity ? VISIBLE : GONE);
        bomView.setVisibility(isBom ? VISIBLE : GONE);
        titleTextView.setText(titleText);
        rightTextView.setText(rightText);
    }

    /** Shows the text on the right; null shows nothing. */
    public void setRightText(String rightText) {
        rightTextView.setText(rightText);
    }

    /** The text on the right, or "" when there is none. */
    public String getRightText() {
        CharSequence text = rightTextView.getText();
        return TextUtils.isEmpty(text) ? "" : text.toString();
    }
}
