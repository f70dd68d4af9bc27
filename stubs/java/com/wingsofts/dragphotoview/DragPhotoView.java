// Stand-in for DragPhotoView (an image view that can be dragged down to close its screen); written
// for this project from its callers.
package com.wingsofts.dragphotoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * While dragged down the image follows the finger and shrinks (to half size at most). Released
 * far enough down it calls OnExitListener.onExit with its translation and scale; otherwise it
 * springs back. A touch that does not move is a normal click.
 */
public class DragPhotoView extends ImageView {

    public interface OnExitListener {
        void onExit(DragPhotoView view, float translateX, float translateY, float scaleX, float scaleY);
    }

    private static final float MIN_SCALE = 0.5f;

    private OnExitListener mExitListener;
    private final int mTouchSlop;
    private final float mExitDistance;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mExitDistance = 120 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnExitListener(OnExitListener listener) {
        mExitListener = listener;
    }

    /**
     * Handles only single-finger drags and taps; the library's DragPhotoView is built on PhotoView
     * and also pinch-zooms, which this ImageView-based stub does not.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                animate().cancel();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (!mDragging && dy > mTouchSlop && dy > Math.abs(dx)) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    float travel = Math.max(0, dy);
                    int height = getHeight() > 0 ? getHeight() : 1;
                    float scale = Math.max(MIN_SCALE, 1 - travel / height);
                    setTranslationX(dx);
                    setTranslationY(travel);
                    setScaleX(scale);
                    setScaleY(scale);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    if (getTranslationY() > mExitDistance && mExitListener != null) {
                        mExitListener.onExit(this, getTranslationX(), getTranslationY(), getScaleX(), getScaleY());
                    } else {
                        springBack();
                    }
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    springBack();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void springBack() {
        animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(200).start();
    }
}
