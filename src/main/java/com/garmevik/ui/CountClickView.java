/*
 * Inflates view_count_click into itself, binds its views through ButterKnife and keeps the
 * quantity in count. Each change, from a tap or from setCount, ends in showCount, which writes the
 * number and swaps the minus icon between its enabled and disabled images.
 */
package com.garmevik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmevik.mobile.R;

/**
 * Quantity stepper: minus, the count, plus. The count never goes below 0, and the minus sign is
 * greyed out at 0. The views are bound by CountClickView_ViewBinding.
 */
public class CountClickView extends LinearLayout {

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_two_count)
    TextView tvTwoCount;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.ll_minus)
    LinearLayout llMinus;
    @BindView(R.id.ll_plus)
    LinearLayout llPlus;

    /**
     * Changed only by onClick and setCount, each of which calls showCount, so the shown text
     * follows it.
     */
    private int count = 0;

    public CountClickView(Context context) {
        this(context, null);
    }

    public CountClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot true puts the layout's children inside this LinearLayout; ButterKnife.bind
        // must come after the inflate or the @BindView ids are not found.
        LayoutInflater.from(context).inflate(R.layout.view_count_click, this, true);
        ButterKnife.bind(this);
        // Shows the starting 0 with the disabled minus icon.
        showCount();
    }

    @OnClick({R.id.iv_plus, R.id.iv_minus, R.id.ll_minus, R.id.ll_plus})
    public void onClick(View v) {
        int id = v.getId();
        // Each icon and its surrounding layout act alike, so a tap on either area changes the
        // count by one.
        if (id == R.id.iv_minus || id == R.id.ll_minus) {
            if (count > 0) {
                count--;
            }
        } else if (id == R.id.iv_plus || id == R.id.ll_plus) {
            count++;
        }
        showCount();
    }

    public int getCount() {
        return count;
    }

    /**
     * Negative values are shown as 0.
     */
    public void setCount(int count) {
        this.count = Math.max(0, count);
        showCount();
    }

    private void showCount() {
        tvCount.setText(String.valueOf(count));
        ivMinus.setImageResource(count > 0 ? R.drawable.input_minus_default : R.drawable.input_minus_disabled);
    }
}
