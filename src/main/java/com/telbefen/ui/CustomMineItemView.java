package com.telbefen.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A settings row: optional left icon, title, right-hand text and an arrow. Some screens keep the
 * chosen value in the title, so the title can be set and read as well.
 */
public class CustomMineItemView extends BaseItemView {

    public CustomMineItemView(Context context) {
        this(context, null);
    }

    public CustomMineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, true);
    }

    public void setTitleText(String titleText) {
        titleTextView.setText(titleText);
    }

    /** The title text, not the right-hand text; "" when empty. */
    public String getText() {
        CharSequence text = titleTextView.getText();
        return TextUtils.isEmpty(text) ? "" : text.toString();
    }

    /**
     * Shows the text on the right and replaces the arrow with the given picture, e.g. a QR code
     * icon.
     */
    public void setRightIcon(String rightText, int iconRes) {
        rightTextView.setText(rightText);
        rightIconView.setImageResource(iconRes);
        rightIconView.setVisibility(VISIBLE);
    }

    /** Shows or hides the arrow; a hidden arrow keeps its space so rows stay aligned. */
    public void setRightIconVisity(boolean isVisity) {
        rightIconView.setVisibility(isVisity ? VISIBLE : INVISIBLE);
    }
}
