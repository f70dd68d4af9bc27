package com.telbefen.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A read-only form row: title on the left, value on the right, no arrow unless the layout sets
 * isVisity.
 */
public class CustomTextItemView extends BaseItemView {

    public CustomTextItemView(Context context) {
        this(context, null);
    }

    public CustomTextItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, false);
    }
}
