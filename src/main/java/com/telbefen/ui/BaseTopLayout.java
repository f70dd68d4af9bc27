/*
 * Inflates a title bar into this RelativeLayout, fills its title, right text and two right icons
 * from the BaseTopLayout styleable attributes, and sends taps from all four children to one
 * onClick. The back arrow is a chevron drawn in code. Tapping it walks the context chain to the
 * hosting Activity and finishes that Activity. Right-hand taps go to the single listener set by
 * setOnRightClickLitener and are dropped while none is set. The public setters only change the
 * text or visibility of the inflated children.
 */
package com.telbefen.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbefen.R;

/**
 * The screens' title bar: a back arrow that finishes the screen, a centred title, and on the right
 * a text and two icons. Without layout attributes it shows the arrow, an empty title and an empty
 * right text; the icons show only when the layout gives them a picture (rightIcon, rightIcon2).
 * Taps on the right text or the first icon go to onRightClick, taps on the second icon to
 * onRightClick2.
 */
public class BaseTopLayout extends RelativeLayout implements View.OnClickListener {

    /** Listener of the right-hand items. onRightClick2 is only needed by bars with two icons. */
    public interface OnRightClickLitener {
        void onRightClick();

        /**
         * The empty default leaves one abstract method, so a bar with a single icon can pass a
         * lambda.
         */
        default void onRightClick2() {
        }
    }

    private ImageView backView;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightImgView;
    private ImageView rightImg2View;
    /**
     * Null until setOnRightClickLitener is called, and onClick ignores right-hand taps while it is
     * null.
     */
    private OnRightClickLitener litener;

    public BaseTopLayout(Context context) {
        this(context, null);
    }

    public BaseTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first: every findViewById below looks up children that this call
        // adds to the view.
        LayoutInflater.from(context).inflate(R.layout.t_base_top_layout, this, true);
        // A background from the layout or style has already been applied by the super constructor
        // and is kept, so only a bar without one gets mainColor.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.mainColor));
        }

        backView = (ImageView) findViewById(R.id.t_top_back);
        titleView = (TextView) findViewById(R.id.t_top_title);
        rightTextView = (TextView) findViewById(R.id.t_top_right_text);
        rightImgView = (ImageView) findViewById(R.id.t_top_right_img);
        rightImg2View = (ImageView) findViewById(R.id.t_top_right_img2);

        // Density scales the arrow's 20dp size and 2dp stroke; at density 3 that is 60 px and a 6
        // px stroke.
        backView.setImageDrawable(new BackArrowDrawable(getResources().getColor(R.color.white),
                getResources().getDisplayMetrics().density));

        // defStyleAttr is passed so a theme style can also supply these values; an attribute that
        // is never defined reads as null or 0, which leaves the text empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseTopLayout, defStyleAttr, 0);
        titleView.setText(a.getString(R.styleable.BaseTopLayout_titleText));
        rightTextView.setText(a.getString(R.styleable.BaseTopLayout_rightText));
        int icon = a.getResourceId(R.styleable.BaseTopLayout_rightIcon, 0);
        int icon2 = a.getResourceId(R.styleable.BaseTopLayout_rightIcon2, 0);
        // Recycled only after every value has been copied out into locals.
        a.recycle();
        // 0 is the getResourceId default for no icon; this branch only shows an icon and never
        // hides one.
        if (icon != 0) {
            rightImgView.setImageResource(icon);
            rightImgView.setVisibility(VISIBLE);
        }
        if (icon2 != 0) {
            rightImg2View.setImageResource(icon2);
            rightImg2View.setVisibility(VISIBLE);
        }

        // All four children share this listener, and onClick tells them apart by identity.
        backView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImgView.setOnClickListener(this);
        rightImg2View.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            // getContext may wrap the Activity, for example in a themed wrapper, so the chain is
            // unwrapped instead of cast.
            Activity activity = findActivity(getContext());
            // With no Activity in the chain the back tap does nothing.
            if (activity != null) {
                activity.finish();
            }
        } else if (v == rightImg2View) {
            if (litener != null) {
                litener.onRightClick2();
            }
        } else if (litener != null) {
            litener.onRightClick();
        }
    }

    /**
     * Follows getBaseContext until it reaches an Activity, or a context that is not a wrapper, and
     * returns null in the second case.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTextTitle(String title) {
        titleView.setText(title);
    }

    /** Sets the right-hand text and shows it. */
    public void setRightTitle(String title) {
        rightTextView.setText(title);
        rightTextView.setVisibility(VISIBLE);
    }

    /**
     * Only hides the text; setRightTitle makes it visible again.
     */
    public void setTextRightGone() {
        rightTextView.setVisibility(GONE);
    }

    /**
     * Nothing in this class makes the icon visible again, because only the constructor sets icons
     * to VISIBLE.
     */
    public void setImgRightGone() {
        rightImgView.setVisibility(GONE);
    }

    public void setImgRight2Gone() {
        rightImg2View.setVisibility(GONE);
    }

    /** Hides the back arrow, for screens that must not be left this way. */
    public void setBackGone() {
        backView.setVisibility(GONE);
    }

    /**
     * Replaces any earlier listener; passing null turns right-hand taps off.
     */
    public void setOnRightClickLitener(OnRightClickLitener litener) {
        this.litener = litener;
    }

    /** A "<" chevron in one colour, drawn as two strokes filling the drawable's height. */
    private static class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * Intrinsic width and height in pixels: 20dp rounded to the nearest pixel.
         */
        private final int size;

        BackArrowDrawable(int color, float density) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            size = (int) (20 * density + 0.5f);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float inset = paint.getStrokeWidth();
            float h = b.height() - 2 * inset;
            float cx = b.exactCenterX();
            // The Path is reused across draws, so without reset the earlier strokes would be drawn
            // again.
            path.reset();
            path.moveTo(cx + h / 4, b.top + inset);
            path.lineTo(cx - h / 4, b.exactCenterY());
            path.lineTo(cx + h / 4, b.bottom - inset);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // A stroke leaves most pixels transparent, so the drawable never reports itself as
            // opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
