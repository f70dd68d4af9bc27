package com.garmevik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Amount box of the merchant collection screen (MerchantPriceActivity): the same money input as
 * PriceEditText (decimal keyboard, one point, two decimals). The screen itself checks the 1 to
 * 50000 yuan range when a button is pressed.
 */
public class NumEditText extends PriceEditText {

    public NumEditText(Context context) {
        super(context);
    }

    public NumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
