package com.garmevik.ui.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a whole recording (a SoundFile) as a wave fitted to the view's width, with a playback
 * cursor. Pixel x stands for the time x / width of the recording's length. The part already
 * played is drawn in another colour; guide lines run line_offset pixels from the top and bottom.
 */
public class WaveformView extends View {

    private final Paint gridPaint = new Paint();
    private final Paint wavePaint = new Paint();
    private final Paint playedPaint = new Paint();
    private final Paint cursorPaint = new Paint();

    private SoundFile soundFile;
    private int line_offset;
    /** Loudness of each pixel column, 0..1 of the loudest column. */
    private float[] heights;
    private int playbackPos = -1;
    private int playFinish;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        wavePaint.setColor(Color.rgb(0x33, 0x96, 0xFB));
        playedPaint.setColor(Color.rgb(0xF0, 0x8C, 0x2E));
        cursorPaint.setColor(Color.rgb(0xD9, 0x53, 0x4F));
        recomputeHeights(context.getResources().getDisplayMetrics().density);
    }

    /** Distance in pixels of the guide lines from the top and the bottom. */
    public void setLine_offset(int line_offset) {
        this.line_offset = line_offset;
        invalidate();
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        heights = null;
        playbackPos = -1;
        playFinish = 0;
        invalidate();
    }

    /** Sets the line widths for the screen density and measures the wave again. */
    public void recomputeHeights(float density) {
        gridPaint.setStrokeWidth(1 * density);
        wavePaint.setStrokeWidth(1 * density);
        playedPaint.setStrokeWidth(1 * density);
        cursorPaint.setStrokeWidth(2 * density);
        heights = null;
        invalidate();
    }

    /** Pixel of the cursor; -1 hides it. */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    /** 1 when playing has reached the end (no cursor, nothing marked played), else 0. */
    public void setPlayFinish(int playFinish) {
        this.playFinish = playFinish;
    }

    private int durationMs() {
        return soundFile == null ? 0 : soundFile.getDurationMs();
    }

    public int millisecsToPixels(int msecs) {
        int duration = durationMs();
        if (duration <= 0) {
            return 0;
        }
        return (int) ((long) msecs * getWidth() / duration);
    }

    public int pixelsToMillisecs(int pixels) {
        int width = getWidth();
        if (width <= 0) {
            return 0;
        }
        return (int) ((long) pixels * durationMs() / width);
    }

    /** Time at the right edge: the whole length, in milliseconds. */
    public int pixelsToMillisecsTotal() {
        return durationMs();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        heights = null;
    }

    /** Loudest sample under each pixel column, scaled so that the loudest column is 1. */
    private void computeHeights(int width) {
        heights = new float[width];
        short[] samples = soundFile.getSamples();
        int frames = soundFile.getNumSamples();
        int channels = soundFile.getChannels();
        float max = 0;
        for (int x = 0; x < width; x++) {
            int from = (int) ((long) x * frames / width);
            int to = (int) ((long) (x + 1) * frames / width);
            int peak = 0;
            for (int f = from; f < Math.max(to, from + 1) && f < frames; f++) {
                for (int c = 0; c < channels; c++) {
                    int v = Math.abs((int) samples[f * channels + c]);
                    if (v > peak) {
                        peak = v;
                    }
                }
            }
            heights[x] = peak;
            if (peak > max) {
                max = peak;
            }
        }
        for (int x = 0; x < width; x++) {
            heights[x] = max > 0 ? heights[x] / max : 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int center = height / 2;
        canvas.drawLine(0, line_offset, width, line_offset, gridPaint);
        canvas.drawLine(0, height - line_offset, width, height - line_offset, gridPaint);
        canvas.drawLine(0, center, width, center, gridPaint);
        if (soundFile == null || width <= 0) {
            return;
        }
        if (heights == null || heights.length != width) {
            computeHeights(width);
        }
        int maxHalf = Math.max(1, center - line_offset);
        boolean showCursor = playFinish != 1 && playbackPos >= 0;
        for (int x = 0; x < width; x++) {
            float half = Math.max(1f, heights[x] * maxHalf);
            Paint paint = showCursor && x < playbackPos ? playedPaint : wavePaint;
            canvas.drawLine(x, center - half, x, center + half, paint);
        }
        if (showCursor) {
            canvas.drawLine(playbackPos, 0, playbackPos, height, cursorPaint);
        }
    }
}
