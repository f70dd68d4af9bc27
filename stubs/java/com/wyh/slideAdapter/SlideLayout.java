// Stand-in for SlideAdapter (a row that scrolls sideways to uncover its menus); written for this
// project from its callers.
package com.wyh.slideAdapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * [left menu][content][right menu] in a horizontal strip. The content is as wide as the row and
 * each menu is its ratio of that width. After a drag or fling the strip settles on one of the
 * stops: left menu open, closed, right menu open.
 */
class SlideLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private final View leftMenu;
    private final View content;
    private final View rightMenu;
    private final float leftRatio;
    private final float rightRatio;
    private boolean flung;

    SlideLayout(Context context, View leftMenu, float leftRatio, View content, View rightMenu,
                float rightRatio) {
        super(context);
        this.leftMenu = leftMenu;
        this.content = content;
        this.rightMenu = rightMenu;
        this.leftRatio = leftRatio;
        this.rightRatio = rightRatio;
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        if (leftMenu != null) {
            strip.addView(leftMenu, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        strip.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (rightMenu != null) {
            strip.addView(rightMenu, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int leftWidth() {
        return leftMenu == null ? 0 : leftMenu.getLayoutParams().width;
    }

    private int rightWidth() {
        return rightMenu == null ? 0 : rightMenu.getLayoutParams().width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        content.getLayoutParams().width = width;
        if (leftMenu != null) {
            leftMenu.getLayoutParams().width = (int) (width * leftRatio);
        }
        if (rightMenu != null) {
            rightMenu.getLayoutParams().width = (int) (width * rightRatio);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            close();
        }
    }

    /** Shows the content only (no menu uncovered). */
    void close() {
        scrollTo(leftWidth(), 0);
    }

    private int[] stops() {
        return new int[]{0, leftWidth(), leftWidth() + rightWidth()};
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            flung = false;
        }
        boolean result = super.onTouchEvent(ev);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flung) {
            int x = getScrollX();
            int best = leftWidth();
            for (int stop : stops()) {
                if (Math.abs(stop - x) < Math.abs(best - x)) {
                    best = stop;
                }
            }
            smoothScrollTo(best, 0);
        }
        return result;
    }

    @Override
    public void fling(int velocityX) {
        flung = true;
        int x = getScrollX();
        int[] stops = stops();
        int target = velocityX > 0 ? stops[2] : stops[0];
        for (int stop : stops) {
            if (velocityX > 0 && stop > x && stop < target) {
                target = stop;
            } else if (velocityX <= 0 && stop < x && stop > target) {
                target = stop;
            }
        }
        smoothScrollTo(target, 0);
    }
}
