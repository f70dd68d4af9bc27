package com.telbefen.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A form row that opens a picker: title, the chosen value (or the layout's rightText, e.g.
 * "请选择") and an arrow.
 */
public class CustomItemView extends BaseItemView {

    public CustomItemView(Context context) {
        this(context, null);
    }

    public CustomItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, true);
    }
}
