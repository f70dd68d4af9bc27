/*
 * Turns the key passed in the intent into a QR code image, shows it beside the price, then
 * captures the QR panel as a JPEG that can be kept or shared. initData writes the raw QR file and
 * sends a message to mHandler. The handler loads that file into imgQr and, one second later,
 * renders linQr to a bitmap, saves it and sets shareUrl. The share button works only once shareUrl
 * is set. onDestroy cancels pending work and deletes the raw QR file, and also deletes the
 * captured image unless the save button was pressed.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.im.activity.IMShareActivity;
import com.garmevik.mobile.R;
import com.garmevik.utils.DeleteFileUtil;
import com.garmevik.utils.QRCodeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 二维码生成图片
 */
public class QrCreateImgActivity extends BaseActivity {

    ImageView imgQr;
    Button btnSave;
    Button btnShare;
    TextView textPrice;
    LinearLayout linQr;

    /**
     * Set by the save button; when true, onDestroy leaves the captured image on disk.
     */
    private boolean isSave;

    /**
     * Path of the raw 600x600 QR file, written in initData and deleted in onDestroy.
     */
    private String qrCodeUrl;
    /**
     * Path of the captured panel image; it stays null until the delayed capture succeeds, and the
     * share button checks it.
     */
    private String shareUrl;

    private float mPrice;
    private String mKey;
    /**
     * Every message triggers the same work; the what value 5 sent from initData is never read.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            imgQr.setImageBitmap(BitmapFactory.decodeFile(qrCodeUrl));
            // The capture waits 1000 ms after the QR bitmap is set, so linQr has been laid out and
            // drawn with it. A view with zero width or height at capture time would make
            // Bitmap.createBitmap throw.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = loadBitmapFromView(linQr);
                    //保存图片
                    File file = saveImage(bitmap);
                    if (file!=null) {
                        shareUrl = file.getAbsolutePath();
                    }
                }
            }, 1000);
        }
    };

    @Override
    public void initViews() {
        mPrice=getIntent().getFloatExtra("price",0);
        mKey=getIntent().getStringExtra("key");
    }

    @Override
    public void initListener() {
        btnSave.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The timestamp gives each run its own file name, of the form qr_<millis>.jpg under
        // DOWNFILEURL.
        qrCodeUrl = CQDValue.DOWNFILEURL+"qr_"+ TimeUtils.getNowMills() +".jpg";
        File filePath = new File(CQDValue.DOWNFILEURL);
        // mkdirs also creates any missing parent folders, so QRCodeUtil can write to qrCodeUrl.
        if(!filePath.exists()){
            filePath.mkdirs();
        }
        //补充金额
        textPrice.setText("¥ "+ mPrice);

        QRCodeUtil.createQRImage(mKey,
                600, 600,
                null,
                qrCodeUrl);

        mHandler.sendEmptyMessage(5);
    }

    /**
     * Draws the view's current content onto a white ARGB_8888 bitmap of the same size; a null view
     * gives null.
     */
    private Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        // Shifts the canvas by the view's scroll offset so its visible part lands at the bitmap's
        // origin.
        c.translate(-v.getScrollX(), -v.getScrollY());
        c.drawColor(Color.WHITE);//伴有白色背景
        v.draw(c);

        return bmp;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named after the current time in milliseconds. On a
     * write error it deletes the partial file and returns null, which leaves shareUrl unset.
     */
    private File saveImage(Bitmap bmp) {
        File appDir = new File(CQDValue.DOWNFILEURL);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file.delete();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.qr_create_btn_save_img:
                isSave=true;
                showToast("保存路径为："+shareUrl);
                break;
            case R.id.qr_create_btn_share_img:
                // Until the delayed capture has saved the image there is nothing to share, so the
                // user is asked to retry.
                if (TextUtils.isEmpty(shareUrl)) {
                    showToast("正在生成二维码图片，请重试");
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(mActivity, IMShareActivity.class);
                intent.putExtra("fileUrl", shareUrl);
                intent.putExtra("shareType", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending message and also the delayed capture runnable posted on this
        // handler, so no file is written after the activity has gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (!isSave&& !TextUtils.isEmpty(shareUrl)) {
            DeleteFileUtil.delete(shareUrl);
        }
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            DeleteFileUtil.delete(qrCodeUrl);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_cteate_img;
    }
}
