// Stand-in for the parking keyboard library (a row of plate character cells); written for this
// project from its callers.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Seven cells for a normal plate, eight for a new-energy plate. One cell is the current one
 * (highlighted); tapping a cell makes it current and calls the click listener set with
 * setOnCellClickListener (the keyboard opens from there).
 */
public class InputView extends LinearLayout {

    private final TextView[] cells = new TextView[8];
    private final String[] chars = new String[8];
    private boolean newEnergy;
    private int current;
    private View.OnClickListener cellClickListener;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int margin = dp(2);
        for (int i = 0; i < cells.length; i++) {
            final int index = i;
            chars[i] = "";
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            cell.setTextColor(Color.BLACK);
            cell.setMinHeight(dp(44));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrent(index);
                    if (cellClickListener != null) {
                        cellClickListener.onClick(InputView.this);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(margin, margin, margin, margin);
            addView(cell, lp);
            cells[i] = cell;
        }
        refresh();
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnCellClickListener(View.OnClickListener listener) {
        this.cellClickListener = listener;
    }

    /** The characters typed so far, in cell order. */
    public String getNumber() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getCellCount(); i++) {
            sb.append(chars[i]);
        }
        return sb.toString();
    }

    public int getCellCount() {
        return newEnergy ? 8 : 7;
    }

    public boolean isNewEnergy() {
        return newEnergy;
    }

    public void setNewEnergy(boolean newEnergy) {
        this.newEnergy = newEnergy;
        if (!newEnergy) {
            chars[7] = "";
        }
        setCurrent(current);
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int index) {
        current = Math.max(0, Math.min(index, getCellCount() - 1));
        refresh();
    }

    public String getChar(int index) {
        return chars[index];
    }

    public void setChar(int index, String value) {
        chars[index] = value == null ? "" : value;
        refresh();
    }

    /** Fills the cells from number (extra characters are dropped) and moves to the first empty one. */
    public void setNumber(String number) {
        if (number == null) {
            number = "";
        }
        for (int i = 0; i < chars.length; i++) {
            chars[i] = i < number.length() && i < getCellCount() ? String.valueOf(number.charAt(i)) : "";
        }
        setCurrent(Math.min(number.length(), getCellCount() - 1));
    }

    public boolean isCompleted() {
        for (int i = 0; i < getCellCount(); i++) {
            if (chars[i].length() == 0) {
                return false;
            }
        }
        return true;
    }

    private void refresh() {
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            cell.setVisibility(i < getCellCount() ? VISIBLE : GONE);
            cell.setText(chars[i]);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(3));
            bg.setStroke(dp(i == current ? 2 : 1), i == current ? 0xFF3296FA : 0xFFCCCCCC);
            cell.setBackground(bg);
        }
    }
}
