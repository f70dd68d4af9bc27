/*
 * Takes one payment of a fixed amount by sending a payment code with the price, then shows success
 * or failure. The code comes from the launching intent's "qrCode" extra, sent at once from
 * initData, or from the text field, sent when it reaches 18 characters. isReq blocks another send
 * until the 10087 reply or its error arrives. A returnCode of 0 schedules a REQ_QR_RESULT query
 * one second later with the outTransId of the last 10087 reply, 1 shows success and speaks the
 * price, and 2 shows failure. Query replies come back through the default branch, and reqNum caps
 * the queries at nine.
 */
package com.garmevik.activity.price;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ActivityUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.MerchantContentBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.voice.VoicePlay;

import java.util.List;

import butterknife.BindView;

/**
 * 描述：USB 收银
 */
public class MerchantUsbActivity extends BaseActivity implements BaseCallback {
    @BindView(R.id.merchant_usb_edit_open_id)
    EditText editText;
    @BindView(R.id.merchant_usb_text_gone)
    TextView textGone;
    @BindView(R.id.merchant_usb_price_text_result)
    TextView textResult;
    @BindView(R.id.merchant_usb_price_text)
    TextView textPrice;
    @BindView(R.id.merchant_usb_price_btn_error)
    Button btnError;
    @BindView(R.id.merchant_usb_price_btn_finish)
    Button btnFinish;
    @BindView(R.id.merchant_usb_img_status)
    ImageView imageView;
    /**
     * Price from the "mPrice" extra; it is shown, sent as Content and spoken on success.
     */
    private String mPrice;
    /**
     * Code from the "qrCode" extra; when non-empty it is sent without waiting for input.
     */
    private String mQrCode;
    private BaseBean baseBean;
    /**
     * Reply of the latest submit; its outTransId is what every delayed query sends.
     */
    private MerchantContentBean contentBean;
    /**
     * Counts returnCode 0 replies across both branches and is not reset in this class: replies one
     * to nine each schedule a query, and the tenth gives up with a toast.
     */
    private int reqNum;
    /**
     * True while a new code may be sent; initReqContent clears it, and the 10087 reply or its
     * error sets it again.
     */
    private boolean isReq = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_usb;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(this, this);
        mPrice = getIntent().getStringExtra("mPrice");
        mQrCode = getIntent().getStringExtra("qrCode");
        textPrice.setText("¥ " + mPrice);
    }

    @Override
    public void initListener() {
        btnFinish.setOnClickListener(this);
        btnError.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(mQrCode)) initReqContent("" + mPrice, mQrCode);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires only at exactly 18 characters while no submit is pending; clearing the
                // field calls this watcher again with length 0, which is ignored, so each
                // 18-character entry is sent once.
                if (editable.length() == 18 && isReq) {
                    initReqContent("" + mPrice, editText.getText().toString());
                    editable.clear();
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            // The error button has no action.
            case R.id.merchant_usb_price_btn_error:

                break;
            default:
                // Any other registered click, here the finish button, closes screens back to
                // MerchantPriceActivity.
                ActivityUtils.finishToActivity(MerchantPriceActivity.class, false);
                break;
        }
    }

    /**
     * @param price  金额
     * @param openId 二维码关键值
     */
    private void initReqContent(String price, String openId) {
        // Cleared before sending so the watcher cannot submit again while this request is open.
        isReq = false;
        // Line breaks are removed before the code is sent as openIdCode.
        String openId2 = openId.replace("\n", "");
        showProgressDialog();
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_QR_CONTENT);
        mObj.put("payApiTypeId", "1");
        mObj.put("payTypeId", "1003");
        mObj.put("ServiceId", 5);
        mObj.put("Content", price); //内容
        mObj.put("openIdCode", openId2);
        mObj.put("SourceId", "2");
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_SALE_QR_CODE, JSONObject.toJSONString(reqBean));
    }

    @Override
    public void onSuccess(int what, Object data) {
        dismissProgressDialog();
        switch (what) {
            // Every code other than 10087 is treated as a payment-result query reply, parsed as
            // BaseListBean from the raw JSON string.
            default://查询支付结果
                String json = (String) data;
                BaseListBean listBean = JSON.parseObject(json, BaseListBean.class);
                if (listBean == null) return;
                switch (listBean.getMessage().getReturnCode()) {
                    case 0:
                        // Keeps the dialog open while waiting; it is dismissed when the next reply
                        // or error arrives.
                        showProgressDialog();
                        reqNum++;
                        if (reqNum < 10) {
                            // The no-argument Handler posts on the current thread's looper; the
                            // query runs one second later and reuses outTransId from the last
                            // submit reply.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mObj = new JSONObject();
                                    mObj.put("Code", CQDValue.REQ_QR_RESULT);
                                    mObj.put("SourceId", 2);
                                    mObj.put("payApiTypeId", 1);
                                    mObj.put("Content", contentBean.getOutTransId());//返回的code 里的信息
                                    reqBean = new ReqBaseBean<>(mObj);
                                    mHelper.onDoService(CQDValue.REQ_QR_RESULT, JSONObject.toJSONString(reqBean));
                                }
                            }, 1000);
                        } else {
                            showToast("未查询到支付信息");
                            dismissProgressDialog();
                        }
                        break;
                    case 1:
                        textResult.setTextColor(getResources().getColor(R.color.mainColor));
                        textResult.setText("收款成功!");
                        textGone.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.merchant_usb_success);
                        VoicePlay.with(mActivity).play(mPrice + "");
                        break;
                    // Any code other than 0 or 1 counts as failure here, unlike the submit branch
                    // below, which ignores codes other than 0, 1 and 2.
                    default: //错误
                        textResult.setText("收款失败!");
                        textResult.setTextColor(getResources().getColor(R.color.textRed));
                        textGone.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.merchant_usb_error);
                        break;
                }
                break;
            case 10087:
                // The submit has answered, so a new code may be entered even while polling
                // continues.
                isReq = true;
                baseBean = JSON.parseObject((String) data, BaseBean.class);
                contentBean = JSON.parseObject(baseBean.getMessage().toString(), MerchantContentBean.class);
                if (contentBean == null) return;
                /**
                 * 0查询支付结果  1支付成功  2支付失败
                 */
                switch (contentBean.getReturnCode()) {
                    case 0://主动查询
                        showProgressDialog();
                        // Shares reqNum with the query branch, so submit and query replies count
                        // toward the same limit.
                        reqNum++;
                        if (reqNum < 10) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mObj = new JSONObject();
                                    mObj.put("Code", CQDValue.REQ_QR_RESULT);
                                    mObj.put("SourceId", 2);
                                    mObj.put("payApiTypeId", 1);
                                    mObj.put("Content", contentBean.getOutTransId());//返回的code 里的信息
                                    reqBean = new ReqBaseBean<>(mObj);
                                    mHelper.onDoService(CQDValue.REQ_QR_RESULT, JSONObject.toJSONString(reqBean));
                                }
                            }, 1000);
                        } else {
                            showToast("未查询到支付信息");
                            dismissProgressDialog();
                        }
                        break;
                    case 1:
                        textResult.setTextColor(getResources().getColor(R.color.mainColor));
                        textResult.setText("收款成功!");
                        textGone.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.merchant_usb_success);
                        VoicePlay.with(mActivity).play(mPrice + "");
                        break;
                    case 2://错误
                        textResult.setText("收款失败!");
                        textResult.setTextColor(getResources().getColor(R.color.textRed));
                        textGone.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.merchant_usb_error);
                        break;
                }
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
        // Only a failed submit re-enables input; a failed query schedules nothing further, so
        // polling stops there.
        if (what == 10087) isReq = true;
        dismissProgressDialog();
        showToast(msg);
    }
}
