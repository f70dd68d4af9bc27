/*
 * Reserves dividerHeight pixels below each adapter row except the last, then paints the drawable
 * into that gap across the list's padded width. getItemOffsets and onDraw use the same position
 * test, so a gap is reserved exactly where a divider is drawn. With a null drawable the gaps are
 * still reserved but nothing is painted in them.
 */
package com.garmevik.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical-list divider that draws the given drawable under every row but the last, dividerHeight
 * pixels tall (the callers pass 1 for a hairline, 10 for a gap between cards).
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int dividerHeight;

    public SimpleDividerItemDecoration(Context context, Drawable divider, int dividerHeight) {
        this.mDivider = divider;
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // NO_POSITION covers a view whose adapter position is not known, for example while it is
        // being removed; such a view and the last row (position count - 1) get no gap. With count
        // 0, count - 1 is -1, so the test fails for every view.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        // Both ends honour the list's horizontal padding, so the divider spans only the content
        // area.
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = state.getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the bottom margin and the rounded translationY keeps the divider under the
            // row while the row is shifted by translationY, as item animations do.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + dividerHeight);
            mDivider.draw(c);
        }
    }
}
