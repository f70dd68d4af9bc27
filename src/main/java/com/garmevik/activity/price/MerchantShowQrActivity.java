/*
 * Shows a merchant's receiving QR code, drawn on the device from content the server returns, and
 * keeps a JPEG capture of the QR panel for saving or sharing. On start, initViews requests the QR
 * shown by default and initData requests the payment-method status. When the price screen returns,
 * initReqContent asks for QR content for that amount. Each content reply is encoded to a new
 * qr_<millis>.jpg, then mHandler shows it and one second later captures linQr into a second JPEG
 * whose path becomes shareUrl. Save only flags that capture so it survives the next capture and
 * onDestroy, share hands its path to IMShareActivity, and onDestroy deletes whichever files are
 * not kept.
 */
package com.garmevik.activity.price;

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
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.price.yibao.NewUserActivity;
import com.garmevik.activity.price.yibao.RegCompanyActivity;
import com.garmevik.activity.price.yibao.RegUserStoreActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.MerchantContentBean;
import com.garmevik.bean.ReqPayTypeBean;
import com.garmevik.bean.StringImgurlBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.im.activity.IMShareActivity;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.jsonview.MultipleItemView;
import com.garmevik.utils.DeleteFileUtil;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.QRCodeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import butterknife.BindView;

/**
 * 描述：扫码收款
 */
public class MerchantShowQrActivity extends BaseActivity implements BaseCallback {
    @BindView(R.id.merchant_qr_top_layout)
    BaseTopLayout topLayout;
    @BindView(R.id.merchant_btn_setting_price)
    Button btnPrice;
    @BindView(R.id.merchant_btn_save_img)
    Button btnSave;
    @BindView(R.id.merchant_share_img)
    Button btnShare;
    @BindView(R.id.merchant_btn_pay_wx)
    Button btnPayWx;
    @BindView(R.id.merchant_btn_see_hb)
    Button btnHb;
    @BindView(R.id.merchant_price_btn_phone2)
    Button btnphone2;
    @BindView(R.id.merchant_qr_img)
    ImageView imageView;
    @BindView(R.id.merchant_qr_item)
    MultipleItemView itemView;
    @BindView(R.id.merchant_text_price)
    TextView textView;
    @BindView(R.id.pay_type_text_wx_type)
    TextView textWxType;
    @BindView(R.id.merchant_qr_lin)
    LinearLayout linQr;
    @BindView(R.id.merchant_qr_img_error)
    ImageView imgError;
    /**
     * Shared by several click branches and the top-bar listener; it only holds the last Intent
     * built, and the share branch uses a local variable of the same name instead.
     */
    private Intent intent;
    /**
     * Set by the save button and cleared when a new capture replaces shareUrl. When true,
     * onDestroy keeps the captured image at shareUrl.
     */
    private boolean isSave;

    /**
     * Path of the QR image drawn from the latest content reply; each new reply deletes the file it
     * points to before pointing it at a new qr_<millis>.jpg, and onDestroy deletes the last one.
     */
    private String qrCodeUrl;
    /**
     * Path of the latest capture of linQr; it stays empty until the first capture finishes, and
     * save and share refuse to act while it is empty.
     */
    private String shareUrl;
    /**
     * Holds the last parsed reply envelope; only the 31627 and default branches of onSuccess
     * assign it.
     */
    private BaseBean baseBean;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity; the message code is ignored, and onSuccess sends 5 after writing a new
     * QR file.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Swaps the error image for the freshly written QR file.
            imgError.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(BitmapFactory.decodeFile(qrCodeUrl));//先生成二维码，在保存下图片
            // The capture runs one second later on the same thread, so it records linQr as drawn
            // at that moment rather than right after the bitmap is set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) {
                        File file = saveImage(loadBitmapFromView(linQr));
                        // saveImage returns null when the write threw, so a path here means the
                        // file was written.
                        if (file != null) {
                            // A capture the user saved stays on disk and is simply dropped from
                            // tracking; resetting isSave means the flag only ever protects the
                            // file now held in shareUrl.
                            if (!isSave && !TextUtils.isEmpty(shareUrl)) DeleteFileUtil.delete(shareUrl);
                            isSave = false;
                            shareUrl = file.getAbsolutePath();
                        }
                    }
                }
            }, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_show_qr;
    }

    @Override
    public void initViews() {
        // Creates the helper used by every request in this screen, makes sure the download folder
        // exists with mkdirs (which also creates missing parent folders), then starts the QR
        // request.
        mHelper = new CQDHelper<>(this, this);
        File file = new File(CQDValue.DOWNFILEURL);
        if (!file.exists()) file.mkdirs();
        initShowQr();
    }

    @Override
    public void initListener() {
        btnPrice.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnPayWx.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnphone2.setOnClickListener(this);
        btnHb.setOnClickListener(this);
        itemView.setOnClickListener(this);
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // Opens the registration screen chosen by the stored registration type; any value
                // other than 0, 1 or 2 does nothing.
                switch (MySelfInfo.getInstance().getRegType()) {
                    case 0:
                        intent = new Intent(mActivity, RegUserStoreActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(mActivity, RegCompanyActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(mActivity, NewUserActivity.class);
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onRightClick2() {

            }
        });

    }

    @Override
    public void initData() {
        // Requests the payment-method status with SourceId "2", asking for the reply as a
        // BaseBean.
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_PAY_TYPE_CODE);
        mObj.put("SourceId", "2");
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_PAY_TYPE_CODE, JSONObject.toJSONString(reqBean), BaseBean.class);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.merchant_btn_setting_price: //设置金额
                intent = new Intent(mActivity, MerchantPriceActivity.class);
                // Request code 101 is matched, together with result code 102, in onActivityResult,
                // which reads the chosen price and type.
                startActivityForResult(intent, 101);
                break;
            case R.id.merchant_btn_save_img: //保存到本地
                // An empty shareUrl means no capture has finished yet.
                if (TextUtils.isEmpty(shareUrl)) {
                    showToast("请先设置金额");
                    return;
                }
                // Saving writes nothing new: the capture is already on disk, and the flag only
                // stops the next capture and onDestroy from deleting it.
                isSave = true;
                showToast("保存地址为: " + shareUrl);
                break;
            case R.id.merchant_share_img: //分享
                if (TextUtils.isEmpty(shareUrl)) {
                    showToast("请先设置金额");
                    return;
                }
                // This local intent shadows the field; it carries the capture path and shareType 2
                // to the share screen.
                Intent intent = new Intent();
                intent.setClass(mActivity, IMShareActivity.class);
                intent.putExtra("fileUrl", shareUrl);
                intent.putExtra("shareType", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.merchant_qr_item: //交易记录
                startActivity(new Intent(mActivity, MerchantRecordActivity.class));
                break;
            case R.id.merchant_btn_see_hb: //查看海报
                this.intent = new Intent(mActivity, QrPayPosterActivity.class);
                startActivity(this.intent);
                break;
            // This button is registered for clicks but has no action here.
            case R.id.merchant_price_btn_phone2:
                break;
            case R.id.merchant_btn_pay_wx: //微信支付说明
                this.intent = new Intent(mActivity, WxShowActivity.class);
                startActivity(this.intent);
                break;
        }
    }


    /**
     * Draws the view into a new ARGB_8888 bitmap of its current width and height; the white fill
     * lies under the view's own drawing, and the translation moves scrolled content back to the
     * bitmap's origin. Returns null only for a null view.
     */
    private Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        c.translate(-v.getScrollX(), -v.getScrollY());
        c.drawColor(Color.WHITE);
        v.draw(c);
        return screenshot;
    }

    /**
     * 将生成的二维码图片存入内存卡中
     * 自定义下载路径
     */
    private File saveImage(Bitmap bitm) {
        // mkdir creates only the last folder level, unlike the mkdirs call in initViews.
        File file = new File(CQDValue.DOWNFILEURL);
        if (!file.exists()) file.mkdir();  //判断是否存在，不存在即创建
        // The name is the current time in milliseconds, for example 1234567890123.jpg.
        String sdCardPath = System.currentTimeMillis() + ".jpg"; //创建唯一文件名
        File mfile = new File(file, sdCardPath);
        if (mActivity != null) {
            // Writes at JPEG quality 100; if opening or writing fails, the partial file is deleted
            // and null is returned, so the caller keeps its previous shareUrl.
            try (FileOutputStream fosm = new FileOutputStream(mfile)) {
                bitm.compress(Bitmap.CompressFormat.JPEG, 100, fosm);
                fosm.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                mfile.delete();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                mfile.delete();
                return null;
            }
        }
        return mfile;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The capture is removed unless the save button flagged it; the QR image file is removed
        // in every case.
        if (!isSave) if (!TextUtils.isEmpty(shareUrl)) DeleteFileUtil.delete(shareUrl);
        if (!TextUtils.isEmpty(qrCodeUrl)) DeleteFileUtil.delete(qrCodeUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultName holds price and type split at the first comma: "12.50,1003" gives price
        // "12.50" and type "1003".
        if (resultCode == 102 && requestCode == 101) {
            String price = data.getStringExtra("resultName").substring(0, data.getStringExtra("resultName").indexOf(","));
            textView.setText("¥ " + price);
            //金额 +类型
            initReqContent(price, data.getStringExtra("resultName").substring(data.getStringExtra("resultName").indexOf(",") + 1, data.getStringExtra("resultName").length()));
        }
    }

    /**
     * 展示后台二维码
     */
    private void initShowQr() {
        // The dialog is closed in onSuccess or onError.
        showProgressDialog();
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_QR_SHOW_URL);
        mObj.put("SourceId", "2");
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_QR_SHOW_URL, JSONObject.toJSONString(reqBean), BaseBean.class);
    }

    /**
     * @param price 金额
     * @param type  服务商ID
     */
    private void initReqContent(String price, String type) {
        // Asks for QR content for this amount, with the price in Content and the type in
        // payTypeId; no bean class is passed here, and the default branch of onSuccess reads its
        // data as a raw JSON string.
        showProgressDialog();
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_QR_CONTENT);
        mObj.put("payApiTypeId", "2");
        mObj.put("payTypeId", type);
        mObj.put("ServiceId", 4);
        mObj.put("Content", price);
        mObj.put("SourceId", "2");
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_SALE_QR_CODE, JSONObject.toJSONString(reqBean));
    }


    @Override
    public void onSuccess(int what, Object data) {
        // what selects the branch; every code other than 31627 and 31625 is handled as the priced
        // QR-content reply.
        dismissProgressDialog();
        switch (what) {
            case 31627://获取收款方式
                baseBean = (BaseBean) data;
                ReqPayTypeBean bean = JSONObject.parseObject(baseBean.getMessage().toString(), ReqPayTypeBean.class);
                if (bean == null) return;
                // The label text is the same for both flags; flag "1" only hides the WeChat
                // payment explanation button.
                if (bean.getFlag().equals("1")) {
                    textWxType.setText("微信收款：" + bean.getContent());
                    btnPayWx.setVisibility(View.GONE);
                } else {
                    textWxType.setText("微信收款：" + bean.getContent());
                    btnPayWx.setVisibility(View.VISIBLE);
                }
                break;
            case 31625://获取个人二维码
                // This reply carries an image URL, which is encoded as text, not downloaded, into
                // a 600 by 600 QR image with no logo.
                StringImgurlBean qrImageBean = JSONObject.parseObject(((BaseBean) data).getMessage().toString(), StringImgurlBean.class);
                if (qrImageBean == null) return;
                // Each reply writes a fresh qr_<millis>.jpg. Only the last path is kept; the
                // previous file is deleted here and the last one in onDestroy.
                if (!TextUtils.isEmpty(qrCodeUrl)) DeleteFileUtil.delete(qrCodeUrl);
                qrCodeUrl = CQDValue.DOWNFILEURL + "qr_" + TimeUtils.getNowMills() + ".jpg";
                QRCodeUtil.createQRImage(qrImageBean.getImageUrl(), 600, 600, null, qrCodeUrl);
                // Makes mHandler show the new file and schedule the capture of linQr.
                mHandler.sendEmptyMessage(5);
                break;
            default://获取收款二维码内容
                // Here data is a JSON string rather than a parsed bean.
                baseBean = JSON.parseObject((String) data, BaseBean.class);
                MerchantContentBean bean1 = JSON.parseObject(baseBean.getMessage().toString(), MerchantContentBean.class);
                if (bean1 == null) return;
                // An empty content leaves the previous QR image and capture in place.
                if (TextUtils.isEmpty(bean1.getContent())) {
                    showToast("扫码付功能报错，请稍后重试");
                    return;
                }
                if (!TextUtils.isEmpty(qrCodeUrl)) DeleteFileUtil.delete(qrCodeUrl);
                qrCodeUrl = CQDValue.DOWNFILEURL + "qr_" + TimeUtils.getNowMills() + ".jpg";
                QRCodeUtil.createQRImage(bean1.getContent(), 600, 600, null, qrCodeUrl);
                mHandler.sendEmptyMessage(5);
                break;
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int what, List list) {

    }

    @Override
    public void onError(int what, String msg) {
        // Shows the message and closes any open dialog; no field is reset, so the previous QR and
        // capture stay usable.
        showToast(msg);
        dismissProgressDialog();
    }

}
