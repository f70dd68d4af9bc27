// Stand-in for the chat UI kit module (a round head: a picture, or a name's last two characters); written for this project from its callers.
package com.netease.nim.uikit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows either a picture (loaded with Glide, cut to a circle) or a coloured circle with the last
 * two characters of a name.
 */
public class ImageTextView extends FrameLayout {

    private static final int[] COLORS = {
            0xFF3396FB, 0xFF5CB85C, 0xFFF0AD4E, 0xFFD9534F, 0xFF8E6CC7, 0xFF20B2AA
    };

    private final ImageView imageView;
    private final TextView textView;
    private final GradientDrawable textBackground = new GradientDrawable();

    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setSingleLine(true);
        textBackground.setShape(GradientDrawable.OVAL);
        textView.setBackground(textBackground);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setVisibility(GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int side = Math.min(w, h);
        if (side > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, side * 0.32f);
        }
    }

    /** Shows the name's last two characters on a circle whose colour follows the name. */
    public void setTextHead(String name) {
        String text = name == null ? "" : name.trim();
        if (text.length() > 2) {
            text = text.substring(text.length() - 2);
        }
        textBackground.setColor(COLORS[(name == null ? 0 : name.hashCode() & 0x7fffffff) % COLORS.length]);
        textView.setText(text);
        Glide.with(this).clear(imageView);
        imageView.setImageDrawable(null);
        imageView.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
    }

    /** Shows the picture at the address (a grey circle while it loads or when it fails). */
    public void setImgUrl(String url) {
        textView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.OVAL);
        placeholder.setColor(0xFFDDDDDD);
        if (TextUtils.isEmpty(url)) {
            Glide.with(this).clear(imageView);
            imageView.setImageDrawable(placeholder);
            return;
        }
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /** Shows a drawable resource. */
    public void setImgUrl(int resId) {
        textView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        Glide.with(this).clear(imageView);
        imageView.setImageResource(resId);
    }

    /** The picture when the address is set, else the text head of the name. */
    public void setImgText(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            setTextHead(name);
        } else {
            setImgUrl(url);
        }
    }
}
