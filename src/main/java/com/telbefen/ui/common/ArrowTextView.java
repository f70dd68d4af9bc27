/*
 * Draws a TextView over a filled speech-bubble background: a rounded rectangle with a downward
 * triangle centered on its bottom edge. Radius, arrow size and fill color come from the
 * ArrowTextView attributes or from setters, and each setter calls invalidate to redraw. onDraw
 * paints the bubble first and calls super.onDraw last, so the text sits on top.
 */
package com.telbefen.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.telbefen.R;

/**
 * @function 带有箭头的 textview
 */

public class ArrowTextView extends TextView{
    private float radius;//矩形的圆角
    private float arrowWidth;
    private float arrowHeight;
    /**
     * The attribute default is opaque red, and onDraw also treats 0 as red. A fully transparent
     * fill therefore cannot be chosen.
     */
    private int color;

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini(context,attrs);
    }

    private void ini(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArrowTextView);
        radius = typedArray.getDimension(R.styleable.ArrowTextView_text_radius,0);
        arrowWidth = typedArray.getDimension(R.styleable.ArrowTextView_text_arrowWidth,0);
        arrowHeight = typedArray.getDimension(R.styleable.ArrowTextView_text_arrowHeight,0);
        color = typedArray.getColor(R.styleable.ArrowTextView_text_bg,0xffff0000);
        typedArray.recycle();
    }

    public ArrowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ini(context,attrs);
    }

    /**
     * This constructor reads no attributes, so all sizes start at 0 and onDraw replaces them with
     * its defaults.
     */
    public ArrowTextView(Context context) {
        super(context);
    }

    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        invalidate();
    }

    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setBgColor(int color){
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint = new Paint();
        paint.setColor(color==0?0xffff0000:color);
        paint.setAntiAlias(true);

        // COMPLEX_UNIT_PX returns the number unchanged, so the defaults are 5 px, 20 px and 15 px.
        // They are stored in the fields, so a setter passing 0 gets the same defaults at the next
        // draw.
        if(radius == 0){
            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,5,getResources().getDisplayMetrics());
        }
        if(arrowWidth==0){
            arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,20,getResources().getDisplayMetrics());
        }
        if(arrowHeight==0){
            arrowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,15,getResources().getDisplayMetrics());
        }
        int x = getWidth();
        int y = getHeight();
        RectF r = null;

        // The rectangle ends arrowHeight above the bottom edge, which leaves room for the arrow
        // below it.
        r = new RectF(0,0,getWidth(),y-arrowHeight);

        canvas.drawRoundRect(r,radius,radius,paint);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        // For example, with width 200, height 60, arrow 20 by 15: the rectangle spans 0 to 45, the
        // tip is at (100, 60) and the base runs from (90, 44) to (110, 44). The base sits 1 px
        // inside the rectangle, so no seam shows.
        path.moveTo(x/2,y-arrowHeight+arrowHeight);
        path.lineTo(x/2-arrowWidth/2,y-arrowHeight - 1);
        path.lineTo(x/2+arrowWidth/2,y-arrowHeight - 1);
        path.lineTo(x/2,y-arrowHeight + arrowHeight);
        path.close();
        canvas.drawPath(path,paint);
        // Calling super last draws the text over the bubble.
        super.onDraw(canvas);
    }
}
