// Stand-in for BGAQRCode (QR scanning view; the device camera is not driven here, so opening it
// reports the camera as unavailable); written for this project from its callers.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A dark preview area. showScanRect draws the scan frame; startCamera answers through
 * Delegate.onScanQRCodeOpenCameraError (posted, so it arrives after the caller's own start calls)
 * and the view then says the camera is unavailable. No code is ever scanned, so
 * onScanQRCodeSuccess is never called. Can be placed in a layout directly.
 */
public class QRCodeView extends View {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate mDelegate;
    private boolean showRect;
    private boolean cameraFailed;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF202020);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(dp(2));
        textPaint.setColor(0xFFCCCCCC);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** There is no camera behind this view: the delegate is told it could not be opened. */
    public void startCamera() {
        post(new Runnable() {
            @Override
            public void run() {
                cameraFailed = true;
                invalidate();
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeOpenCameraError();
                }
            }
        });
    }

    public void stopCamera() {
        stopSpot();
    }

    public void showScanRect() {
        showRect = true;
        invalidate();
    }

    /** Scanning needs camera frames; without a camera there is nothing to decode. */
    public void startSpot() {
    }

    public void stopSpot() {
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        mDelegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight()) * 0.65f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        if (showRect) {
            canvas.drawRect(left, top, left + size, top + size, framePaint);
        }
        if (cameraFailed) {
            canvas.drawText("相机不可用", getWidth() / 2f, top + size / 2f, textPaint);
        }
    }
}
