/*
 * Builds the dialog's views in onCreate and fills them in initView. initView renders the key
 * through QRCodeUtil into a cache file, decodes that file back into a bitmap and then deletes it.
 * An empty key, or a failed encode or decode, leaves the image blank and puts the same failure
 * text in the text view.
 */
package com.garmevik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevik.mobile.R;
import com.garmevik.utils.QRCodeUtil;

import java.io.File;

/**
 * Shows the scan-to-pay QR code of a sale bill: initView(key) encodes the key the server returned as a
 * QR image for the customer to scan.
 */
public class QrImgDialog extends Dialog {

    private Activity mActivity;
    private ImageView imageView;
    private TextView textView;

    public QrImgDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr_img);
        setCanceledOnTouchOutside(true);
        imageView = (ImageView) findViewById(R.id.dialog_qr_img_image);
        textView = (TextView) findViewById(R.id.dialog_qr_img_text);
        findViewById(R.id.dialog_qr_img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Encodes key into the QR image; shows the dialog first if it is not built yet.
     */
    public void initView(String key) {
        // The views exist only after onCreate, which Dialog runs during the first show(). Showing
        // here first makes imageView and textView non-null before they are used below.
        if (imageView == null) {
            show();
        }
        // Clears any earlier code first, so a failed call never leaves a stale QR image on screen.
        imageView.setImageBitmap(null);
        if (TextUtils.isEmpty(key)) {
            textView.setText("二维码生成失败");
            return;
        }
        // Each call reuses one fixed file name in the cache folder, overwriting the last image.
        // The file is deleted right after decoding, whether or not the encode succeeded.
        File file = new File(mActivity.getCacheDir(), "qr_sale_pay.jpg");
        Bitmap bitmap = null;
        // The image is 600 by 600 pixels, and the file is decoded only when createQRImage reports
        // success.
        if (QRCodeUtil.createQRImage(key, 600, 600, null, file.getAbsolutePath())) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        file.delete();
        if (bitmap == null) {
            textView.setText("二维码生成失败");
        } else {
            imageView.setImageBitmap(bitmap);
            textView.setText("请客户扫描二维码付款");
        }
    }
}
