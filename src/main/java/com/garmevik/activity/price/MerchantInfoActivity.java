/*
 * Collects merchant registration details and a license image, then submits them as one
 * application. EventBus is registered in initViews and unregistered in onDestroy. The image is
 * picked on another screen, whose path comes back as an event that starts an upload, and the
 * uploaded address is kept in imgUrl. When opened with type 1, initData also requests the stored
 * application. Submitting validates every field and posts REQ_REGISTER_QR_INFO; any other success
 * reply resets the registration status and moves on to the result screen.
 */
package com.garmevik.activity.price;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.QrInfoBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.jsonview.MultipleItemView;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.UIKitEventBus;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MerchantInfoActivity extends BaseActivity implements BaseCallback {

    ImageView imageView;
    Button btnGo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_info;
    }

    /**
     * The rows are numbered in the order they are validated in initEdit. Rows 5, 7, 9, 10, 12 and
     * 14 get setEditInputType in initData.
     */
    MultipleItemView itemView1, itemView2, itemView3,
            itemView4, itemView5, itemView6, itemView7, itemView8,
            itemView9, itemView10, itemView11, itemView12, itemView13, itemView14;
    private Intent intent;
    /**
     * Launch type read from the intent, 0 when absent. Only 1 triggers loading the stored
     * application.
     */
    private int intType;
    /**
     * Full address of the uploaded license image. It is set only after a successful upload and is
     * required before submitting.
     */
    private String imgUrl;

    @Override
    public void initViews() {
        // Registration must happen early, because the chosen image path is delivered through
        // EventBus.
        EventBus.getDefault().register(this);
        mHelper = new CQDHelper(mActivity, this);
        intType = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initListener() {
        imageView.setOnClickListener(this);
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Applied to the rows for license number, ID number, phone, mobile, card number and
        // interbank number.
        itemView5.setEditInputType();
        itemView7.setEditInputType();
        itemView9.setEditInputType();
        itemView10.setEditInputType();
        itemView12.setEditInputType();
        itemView14.setEditInputType();
        if (intType == 1) {
            mObj = new JSONObject();
            mObj.put("Code", CQDValue.REQ_QR_INFO);
            mObj.put("SourceId", 2);
            reqBean = new ReqBaseBean<>(mObj);
            mHelper.onDoService(CQDValue.REQ_QR_INFO, JSONObject.toJSONString(reqBean));
        }
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.merchant_info_img_add:
                // ChoiceImgActivity is started without a request code. Its result comes back
                // through onIMIntent, not onActivityResult.
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.merchant_info_btn_go:
                initEdit();
                break;
        }
    }

    /**
     * 数据的一些校验
     */
    private void initEdit() {
        // Checks run top to bottom and stop at the first empty value with its own message. The
        // image check sits between the mobile number and the account holder name.
        if (TextUtils.isEmpty(itemView1.getRightTex())) {
            showToast("请输入商户名称");
            return;
        }
        if (TextUtils.isEmpty(itemView2.getRightTex())) {
            showToast("请输入经营名称");
            return;
        }
        if (TextUtils.isEmpty(itemView3.getRightTex())) {
            showToast("请输入注册地址");
            return;
        }
        if (TextUtils.isEmpty(itemView4.getRightTex())) {
            showToast("请输入经营地址");
            return;
        }
        if (TextUtils.isEmpty(itemView5.getRightTex())) {
            showToast("请输入营业执照注册号");
            return;
        }
        if (TextUtils.isEmpty(itemView6.getRightTex())) {
            showToast("请输入法定代表人");
            return;
        }
        if (TextUtils.isEmpty(itemView7.getRightTex())) {
            showToast("请输入法人身份证号码");
            return;
        }
        if (TextUtils.isEmpty(itemView8.getRightTex())) {
            showToast("请输入联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(itemView9.getRightTex())) {
            showToast("请输入固定电话");
            return;
        }
        if (TextUtils.isEmpty(itemView10.getRightTex())) {
            showToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            showToast("请上传营业执照");
            return;
        }
        if (TextUtils.isEmpty(itemView11.getRightTex())) {
            showToast("请输入开户人姓名");
            return;
        }
        if (TextUtils.isEmpty(itemView12.getRightTex())) {
            showToast("请输入开户人关联的银行卡号");
            return;
        }
        if (TextUtils.isEmpty(itemView13.getRightTex())) {
            showToast("请输入开户行名称");
            return;
        }
        if (TextUtils.isEmpty(itemView14.getRightTex())) {
            showToast("请输入开户行联行号");
            return;
        }
        showProgressDialog();
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_REGISTER_QR_INFO);
        mObj.put("SourceId", 2);
        // Form values go into a nested QRApplicationItem object, while Code and SourceId sit on
        // the outer request.
        JSONObject object = new JSONObject();
        object.put("CompanyName", itemView1.getRightTex());
        object.put("BussinessName", itemView2.getRightTex());
        object.put("RegisterAddress", itemView3.getRightTex());
        object.put("BussinessAddress", itemView4.getRightTex());
        object.put("RegistrationMark", itemView5.getRightTex());
        object.put("Contractor", itemView8.getRightTex());
        object.put("Telephone", itemView9.getRightTex());
        object.put("Mobile", itemView10.getRightTex());
        object.put("LegalPerson", itemView6.getRightTex());
        object.put("IDCard", itemView7.getRightTex());
        object.put("AccountPer", itemView11.getRightTex());
        object.put("AccountNum", itemView12.getRightTex());
        object.put("BankName", itemView13.getRightTex());
        object.put("InterBankNum", itemView14.getRightTex());
        object.put("ImgUrl", imgUrl);
        mObj.put("QRApplicationItem", object);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_REGISTER_QR_INFO, JSONObject.toJSONString(reqBean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus intlntEvent) {
        // Only events of intent type 3 start an upload, and their getImId value is used as the
        // local file path. Other events are ignored.
        if (intlntEvent.getIntentType() == 3) {
            onUpFile(intlntEvent.getImId());
            // The dialog is shown after the asynchronous upload starts and is dismissed in either
            // callback.
            showProgressDialog();
        }
    }

    private void onUpFile(final String path) {
        // Posts the file as a multipart field named file to the shop service's upload path, tagged
        // with this activity.
        OkGo.<String>post(CQDValue.SHOP_SERVICE + "upload/uploadFile").tag(mActivity)
                .params("file", new File(path))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgressDialog();
                        ShopBaseBack baseBean = JSON.parseObject(response.body().toString(),
                                ShopBaseBack.class);
                        // If the body cannot be parsed into a bean, nothing changes and no message
                        // is shown.
                        if (baseBean != null) {
                            // Both "1" and "0" with data count as success. Anything else leaves
                            // imgUrl unchanged, with a message.
                            if ((baseBean.getResult().equals("1") || baseBean.getResult().equals("0")) && baseBean.getDatas() != null) {
                                // 成功了
                                UpImgSuccBean successBean = JSONObject.parseObject("" + baseBean.getDatas().toString(),
                                        UpImgSuccBean.class);
                                GlideUtils.loadImage(mActivity, successBean.getBaseUrl() + successBean.getFilePath(), imageView);
                                // The stored address is the base URL joined with the file path;
                                // for example, base x/ and path a.jpg give x/a.jpg.
                                imgUrl = successBean.getBaseUrl() + successBean.getFilePath();
                            } else {
                                showToast("上传图片失败,请重试");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissProgressDialog();
                        // The failure is logged and reported, and imgUrl keeps any earlier
                        // successful upload.
                        Log.e("sssd", "上传图片错误" + response.getException().getMessage());
                        showToast("上传图片失败,请重试");
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so upload events stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onSuccess(int code, Object result) {
        switch (code) {
            case CQDValue.REQ_QR_INFO:
                BaseBean baseBean = JSON.parseObject((String) result, BaseBean.class);
                // The stored application is nested twice: Message is parsed as JSON, and its
                // QRApplicationItem string is then parsed into QrInfoBean.
                JSONObject object = JSON.parseObject(baseBean.getMessage().toString());
                QrInfoBean infoBean = JSON.parseObject(object.getString("QRApplicationItem").toString(),
                        QrInfoBean.class);
                initSetData(infoBean);
                break;
            // The only other request sent here is the registration. Its reply sets the
            // registration status in MySelfInfo to 0, opens MerchantResultActivity and closes this
            // screen.
            default:
                MySelfInfo.getInstance().setJHPayRegistStatus(0);
                intent = new Intent(mActivity, MerchantResultActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Shows a message when the stored application could not be parsed into a bean.
     */
    private void initSetData(QrInfoBean infoBean) {
        if (infoBean == null) {
            showToast("报错了");
            return;
        }
    }

    @Override
    public void onSuccess(int code, List mList) {

    }

    @Override
    public void onError(int code, String result) {
        // Shows the server's message for either request.
        showToast(result);
    }
}
