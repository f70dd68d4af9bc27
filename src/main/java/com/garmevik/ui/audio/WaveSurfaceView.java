package com.garmevik.ui.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface the live waveform is drawn on while recording (by WaveCanvas). Shows a top and a bottom
 * guide line, line_off pixels from the edges, and the middle line the wave swings around.
 */
public class WaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private final Paint linePaint = new Paint();
    private int line_off;

    public WaveSurfaceView(Context context) {
        this(context, null);
    }

    public WaveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        linePaint.setStrokeWidth(1 * context.getResources().getDisplayMetrics().density);
        getHolder().addCallback(this);
    }

    /** Distance in pixels of the guide lines from the top and the bottom. */
    public void setLine_off(int line_off) {
        this.line_off = line_off;
    }

    public int getLine_off() {
        return line_off;
    }

    /** Clears the surface and draws the guide lines; the wave goes on top. */
    public void drawGrid(Canvas canvas, int baseLine) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        int width = getWidth();
        int height = getHeight();
        canvas.drawLine(0, line_off, width, line_off, linePaint);
        canvas.drawLine(0, height - line_off, width, height - line_off, linePaint);
        canvas.drawLine(0, baseLine, width, baseLine, linePaint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            drawGrid(canvas, getHeight() / 2);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
