/*
 * Draws a switch whose knob position and track colour follow fraction, which setOn either sets
 * directly or animates over 200 ms. Taps arrive through View's click handling: onTouchEvent
 * rejects presses outside the track, and performClick flips the state with animation. The on field
 * changes at once while fraction catches up, so isOn already reports the new state during the
 * slide. The listener is called only when the state really changes.
 */
package com.telbefen.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telbefen.R;

/**
 * An on/off switch drawn as a rounded track with a round knob, at the right end of the view and
 * vertically centred. A tap on the track flips it; every change of state, by tap or by setOn, is reported to
 * the listener.
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    private static final int TRACK_WIDTH_DP = 50;
    private static final int TRACK_HEIGHT_DP = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;
    /**
     * Read once at construction, and onDraw blends between them by fraction.
     */
    private final int onColor;
    private final int offColor;

    private boolean on;
    /** Knob position from 0 (off, left) to 1 (on, right). */
    private float fraction;
    /**
     * Non-null only while a slide started by setOn may still be running.
     */
    private ValueAnimator animator;
    private OnSwitchStateChangeListener listener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        onColor = getResources().getColor(R.color.mainColor);
        offColor = getResources().getColor(R.color.lineColor);
        // Makes the view clickable so View.onTouchEvent turns a tap into performClick.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is truncated rather than rounded; at density 1.5 the track is 75 × 45 px plus
        // padding.
        int w = (int) (TRACK_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (TRACK_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float trackW = TRACK_WIDTH_DP * density;
        float trackH = TRACK_HEIGHT_DP * density;
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - trackH) / 2;
        // track is rebuilt on each draw and also read by onTouchEvent, so hit-testing uses the
        // last drawn bounds, which are all zero before the first draw.
        track.set(right - trackW, top, right, top + trackH);
        float radius = trackH / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(offColor, onColor, fraction));
        canvas.drawRoundRect(track, radius, radius, paint);

        // The knob's radius is 2dp less than the track's end radius. Its centre moves from the
        // centre of the left end to the centre of the right end; at density 3, with trackW 150 and
        // radius 45, it travels 60 px.
        float knobRadius = radius - 2 * density;
        float cx = track.left + radius + (trackW - 2 * radius) * fraction;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, track.centerY(), knobRadius, paint);
    }

    /**
     * Interpolates each ARGB channel linearly. f 0 gives from and f 1 gives to. The cast drops
     * fractions, so f 0.5 between 0 and 255 gives 127.
     */
    private static int blend(int from, int to, float f) {
        int a = (int) (((from >>> 24) & 0xff) + (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * f);
        int r = (int) (((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * f);
        int g = (int) (((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * f);
        int b = (int) ((from & 0xff) + ((to & 0xff) - (from & 0xff)) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled switch does not consume touches, so they pass to views behind it.
            return false;
        }
        // The view may be wider than its track (match_parent rows); only touches on the track
        // flip it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && !(event.getX() >= track.left && event.getX() <= track.right)) {
            // Refusing the down means the rest of that gesture never reaches this view, so no
            // click follows.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so an OnClickListener on the view already
        // sees the new isOn.
        setOn(!on, true);
        return super.performClick();
    }

    public boolean isOn() {
        return on;
    }

    /** Sets the state at once, without animation. */
    public void setOn(boolean on) {
        setOn(on, false);
    }

    /** Sets the state, sliding the knob when animated is true. */
    public void setOn(boolean on, boolean animated) {
        // Cancelling leaves fraction where the slide stopped, and the next animation starts from
        // there.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        boolean changed = this.on != on;
        // on is updated at once, while fraction lags behind it during a slide.
        this.on = on;
        float target = on ? 1f : 0f;
        // An unchanged state never animates and only snaps fraction to the target, which also
        // finishes a slide cancelled above.
        if (animated && changed) {
            // Starting from the current fraction means reversing during a slide continues from the
            // knob's present position.
            animator = ValueAnimator.ofFloat(fraction, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fraction = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            fraction = target;
            invalidate();
        }
        // Runs after the state is stored, for calls from code as well as for taps.
        if (changed && listener != null) {
            listener.onSwitchStateChange(on);
        }
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        // Replaces any earlier listener; passing null stops the reports.
        this.listener = listener;
    }
}
