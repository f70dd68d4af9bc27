/*
 * Runs each swipe as one gesture: onInterceptTouchEvent watches the down and early moves and
 * claims the gesture once it turns horizontal. onTouchEvent then scrolls the row with the finger
 * and, on release, animates open or closed through the Scroller and computeScroll. The row's state
 * is only its horizontal scroll offset, 0 when closed and the menu width when open. One static
 * weak reference, shared by every instance, remembers the last row opened so the next touch down
 * elsewhere can close it.
 */
package com.garmevik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import java.lang.ref.WeakReference;

/**
 * List row that slides left to uncover a menu (e.g. a delete button). The first child is the row
 * content and fills the width; the second child, if any, is the menu, laid out just right of it.
 * Swiping is off until setSlide(true). Only one row is open at a time: opening one closes the
 * other, and a tap on an open row's content just closes it; a tap on a closed row is passed on
 * as a click of the row.
 */
public class SwipeItemLayout extends ViewGroup {
    /**
     * Set in open() and read by closeOther() on each touch down. It is held weakly so it does not
     * keep a row that has left the list alive.
     */
    private static WeakReference<SwipeItemLayout> sOpened;

    private final int mTouchSlop;
    /**
     * Four times the system minimum fling speed, in pixels per second. A release faster than this
     * opens or closes the row wherever it is.
     */
    private final int mMinFling;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private boolean isSlide = false;
    private boolean mDragging = false;
    /**
     * mDownX and mDownY hold the touch-down point; mLastX holds the x of the previous move, so
     * each move scrolls by its own step.
     */
    private float mDownX, mDownY, mLastX;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity() * 4;
        mScroller = new Scroller(context);
    }

    /**
     * Turns swiping on or off. Turning it off closes the row at once.
     */
    public void setSlide(boolean slide) {
        this.isSlide = slide;
        if (!slide) {
            closeNow();
        }
    }

    public boolean isOpen() {
        // Any offset counts as open, even partway through a drag or an animation.
        return getScrollX() > 0;
    }

    /**
     * Slides the row back over its menu.
     */
    public void close() {
        smoothTo(0);
    }

    private void closeNow() {
        // Stops a running animation first; otherwise computeScroll would pull the row back away
        // from 0 on the next frame.
        mScroller.forceFinished(true);
        scrollTo(0, 0);
    }

    private int getMenuWidth() {
        // With no second child, or a GONE one, the width is 0, and both touch methods then leave
        // swiping off.
        if (getChildCount() < 2) {
            return 0;
        }
        View menu = getChildAt(1);
        return menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
            height = content.getMeasuredHeight();
        }
        height = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            LayoutParams lp = menu.getLayoutParams();
            // A fixed menu width is used as given; match_parent or wrap_content is capped at the
            // row's width. The height is always exactly the row's.
            int menuWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu sits just past the right edge, so it is off screen at scroll 0 and fully
            // shown at a scroll of its own width.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
        // Clamps the scroll when the menu has shrunk, so no empty space shows beyond it.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSlide || getMenuWidth() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // The content is visible for x below width minus scroll. With width 1080 and the
                // row open by 200, a down at x 500 is intercepted and later closes the row, while
                // a down at x 950 reaches the menu's buttons.
                closeOther();
                // A tap on the content of an open row only closes it.
                return isOpen() && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // The move must pass both the slop and the vertical distance, so vertical
                // scrolling stays with the list.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSlide || getMenuWidth() == 0) {
            return super.onTouchEvent(ev);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Covers gestures whose down came straight here rather than through interception,
                // where startDrag has not run yet.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag(ev);
                }
                if (mDragging) {
                    // A move to the left lowers x and so raises the scroll. For example, with a
                    // menu of 200 and a scroll of 150, an 80-pixel move left gives 230, which is
                    // kept at 200.
                    int target = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), target)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Measured in pixels per second, with negative values meaning leftward. A slow
                    // release opens only past half the menu, for example a scroll of 120 with a
                    // menu of 200.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vx = mVelocityTracker.getXVelocity();
                    if (vx < -mMinFling) {
                        open();
                    } else if (vx > mMinFling) {
                        close();
                    } else if (getScrollX() > getMenuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                } else if (isOpen()) {
                    close();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    performRowClick();
                }
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    /**
     * This layout takes the touch to follow a swipe, so a plain tap is handed to the nearest
     * ancestor that listens for clicks (the list row).
     */
    private void performRowClick() {
        ViewParent parent = getParent();
        while (parent instanceof View) {
            View view = (View) parent;
            // Only the nearest ancestor with a listener is clicked; if none has one, the tap is
            // dropped.
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            parent = view.getParent();
        }
    }

    private void startDrag(MotionEvent ev) {
        mDragging = true;
        mLastX = ev.getX();
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps the list from taking the gesture over once the row is being dragged.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void open() {
        smoothTo(getMenuWidth());
        sOpened = new WeakReference<>(this);
    }

    private void closeOther() {
        SwipeItemLayout opened = sOpened == null ? null : sOpened.get();
        // A row that is already closing or closed is left alone.
        if (opened != null && opened != this && opened.isOpen()) {
            opened.close();
        }
    }

    private void smoothTo(int x) {
        int dx = x - getScrollX();
        if (dx == 0) {
            return;
        }
        // The slide lasts 250 ms; the invalidate makes computeScroll run on each frame.
        mScroller.startScroll(getScrollX(), 0, dx, 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the scroll has finished, which stops the chain of
        // redraws.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycled rows come back closed.
        closeNow();
        super.onDetachedFromWindow();
    }
}
