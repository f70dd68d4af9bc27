/*
 * Collects a person's identity details, contact details, a business address, bank account details
 * and seven photos, then submits them as one application through mHelper. At start-up a worker
 * thread parses the bundled province.json into three parallel lists for the region pickers, and an
 * existing application is requested unless the registration status is -1; its reply pre-fills the
 * form. Each photo tap records a slot number and opens the image chooser. The chosen path comes
 * back as an EventBus event, is compressed while over 2000 KB, uploaded, and its URL is stored in
 * that slot. The ID-card front and bank-card photos are also sent as base64 to recognition
 * requests that fill in the matching text fields.
 */
package com.garmevik.activity.price.yibao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.price.MerchantResultActivity;
import com.garmevik.activity.price.MerchantSearchBankActivity;
import com.garmevik.activity.price.MerchantSearchBankZhActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.BankBean;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.IDCardBean;
import com.garmevik.bean.JsonBean;
import com.garmevik.bean.MerchantBankBean;
import com.garmevik.bean.QrInfoYbBean;
import com.garmevik.bean.RegUserBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.jsonview.MultipleItemView;
import com.garmevik.utils.GetJsonDataUtil;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.UIKitEventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import butterknife.BindView;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人码
 */
@SuppressLint("NonConstantResourceId")
public class NewUserActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.new_reg_company_info_item_user_name)
    MultipleItemView itemUserName;
    @BindView(R.id.new_reg_company_info_item_user_code)
    MultipleItemView itemUserCode;
    @BindView(R.id.new_reg_company_info_item_phone)
    MultipleItemView itemPhone;
    @BindView(R.id.new_reg_company_info_item_mail)
    MultipleItemView itemMail;
    /**
     * Shows the chosen personal region as province, city and district joined by spaces; the values
     * themselves live in mProvince, mCity and mDistrict.
     */
    @BindView(R.id.new_reg_company_info_item_sh_city)
    TextView textUserCity;
    @BindView(R.id.new_reg_company_info_item_user_address)
    MultipleItemView itemUserAddress;
    @BindView(R.id.new_reg_company_info_item_blank_code)
    MultipleItemView itemBlankCode;
    @BindView(R.id.new_reg_company_info_item_blank_name)
    MultipleItemView itemBankName;
    @BindView(R.id.new_reg_company_info_item_blank_other_name)
    MultipleItemView itemBankOtherName;
    /**
     * Shows the bank's province and city; the submit check compares its text with a fixed
     * placeholder to decide whether a region was picked.
     */
    @BindView(R.id.new_reg_company_info_item_blank_city)
    TextView textBlankCity;
    @BindView(R.id.new_reg_company_info_img_right)
    ImageView imgRight;
    @BindView(R.id.new_reg_company_info_img_right2)
    ImageView imgRight2;
    @BindView(R.id.company_reg_info_text_error)
    TextView textError;
    @BindView(R.id.new_reg_company_info_item_ori)
    EditText editOri;
    @BindView(R.id.new_reg_company_info_btn_go)
    Button btnGo;

    /**
     * Positions 0 to 6 hold the photo views for slots 1 to 7, which is the order used for loading
     * and for attaching click listeners.
     */
    List<ImageView> imgList;

    /**
     * Photo URL slots 1 to 7, matching imgType values and imgList positions 0 to 6. An empty value
     * means no upload yet, and submit stops at the first empty slot with that slot's own message.
     */
    private String imgUrl1 = "", imgUrl2 = "", imgUrl3 = "", imgUrl4 = "", imgUrl5 = "", imgUrl6 = "", imgUrl7 = "";
    private String mProvince, mCity, mDistrict;
    /**
     * Luban writes compressed copies here; initData creates this folder with mkdir, which creates
     * only the last path level.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/CQD_Inquiry/";
    private SimpleDateFormat format = null;
    private TimePickerView pvTime;
    private boolean[] pvArr = {true, true, true, false, false, false};
    private Calendar mCal = Calendar.getInstance();

    /**
     * Registers for EventBus here and unregisters in onDestroy. The MSG_LOAD_DATA message starts
     * province parsing off the main thread so the pickers have data by the time the user opens
     * them.
     */
    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        mHelper = new CQDHelper<>(mActivity, this);
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        itemUserCode.setEditInputType();
        itemBlankCode.setEditInputType();
    }

    /**
     * Listeners are attached only when the registration status is not 1. With status 1 the loaded
     * record is display-only and no photo, region, bank or submit tap responds.
     */
    @Override
    public void initListener() {
        if (MySelfInfo.getInstance().getJHPayRegistStatus() != 1) {
            imgList.get(0).setOnClickListener(this);
            imgList.get(1).setOnClickListener(this);
            imgList.get(2).setOnClickListener(this);
            imgList.get(3).setOnClickListener(this);
            imgList.get(4).setOnClickListener(this);
            imgList.get(5).setOnClickListener(this);
            imgList.get(6).setOnClickListener(this);
            textUserCity.setOnClickListener(this);
            textBlankCity.setOnClickListener(this);
            btnGo.setOnClickListener(this);
            itemBankName.setOnClickListener(this);
            itemBankOtherName.setOnClickListener(this);
        }
    }

    /**
     * Status -1 skips loading an existing application, so the form starts empty; any other status
     * requests the stored record.
     */
    @Override
    public void initData() {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        if (MySelfInfo.getInstance().getJHPayRegistStatus() != -1) {
            initReqInfo();
        }
    }

    /**
     * Sends REQ_QR_YB_INFO with SourceId 2; the reply lands in onSuccess under the same code and
     * is passed to initSetData.
     */
    private void initReqInfo() {
        showProgressDialog();
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_QR_YB_INFO);
        mObj.put("SourceId", 2);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_QR_YB_INFO, JSONObject.toJSONString(reqBean));
    }

    /**
     * Fills the form only when the record exists and has a bank name; otherwise the form stays as
     * it was. With status 1 the edit arrows, edit boxes and submit button are hidden first, so the
     * record is shown read-only. The stored bank code, inter-bank number and image URLs are copied
     * into fields so a later submit resends them unchanged unless the user replaces them.
     */
    private void initSetData(RegUserBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getBankName())) {
            if (MySelfInfo.getInstance().getJHPayRegistStatus() == 1) {
                imgRight.setVisibility(View.GONE);
                imgRight2.setVisibility(View.GONE);
                itemBankName.setShowRightIcon(false);
                itemUserName.setShowRightIcon(false);
                btnGo.setVisibility(View.GONE);
                itemBlankCode.setShowEditText(false);
                itemUserAddress.setShowEditText(false);
                itemUserCode.setShowEditText(false);
                itemBankOtherName.setShowEditText(false);
                itemMail.setShowEditText(false);
                itemPhone.setShowEditText(false);
                itemUserName.setShowEditText(false);
                editOri.setEnabled(false);
            }
            itemUserName.setRightText(bean.getAccountPer());
            itemUserCode.setRightText(bean.getIDCard());
            itemPhone.setRightText(bean.getMobile());
            itemMail.setRightText(bean.getEmail());
            mProvince = bean.getProvince();
            mCity = bean.getCity();
            mDistrict = bean.getDistrict();
            textUserCity.setText(mProvince + " " + mCity + " " + mDistrict);
            itemUserAddress.setRightText(bean.getRegisterAddress());
            editOri.setText(bean.getOriMobile());
            itemBlankCode.setRightText(bean.getAccountNum());
            itemBankName.setRightText(bean.getBankName());
            mBankCode = bean.getBankCode();
            itemBankOtherName.setRightText(bean.getSubBranchBankName());
            mInterBankNum = bean.getInterBankNum();
            mBankProvince = bean.getBankProvince();
            mBankCity = bean.getBankCity();
            textBlankCity.setText(mBankProvince + " " + mBankCity);
            itemBankOtherName.setShowRightIcon(false);
            itemMail.setShowRightIcon(false);
            itemBankName.setShowRightIcon(false);
            imgUrl1 = bean.getIDCardImgUrlA();
            imgUrl2 = bean.getIDCardImgUrlB();
            imgUrl3 = bean.getAccountImgUrlA();
            imgUrl4 = bean.getIDCardImgUrlC();
            imgUrl5 = bean.getInStoreImgUrl();
            imgUrl6 = bean.getCheckStandImgUrl();
            imgUrl7 = bean.getGoodsImgUrl();
            GlideUtils.loadImage(mActivity, imgUrl1, imgList.get(0));
            GlideUtils.loadImage(mActivity, imgUrl2, imgList.get(1));
            GlideUtils.loadImage(mActivity, imgUrl3, imgList.get(2));
            GlideUtils.loadImage(mActivity, imgUrl4, imgList.get(3));
            GlideUtils.loadImage(mActivity, imgUrl5, imgList.get(4));
            GlideUtils.loadImage(mActivity, imgUrl6, imgList.get(5));
            GlideUtils.loadImage(mActivity, imgUrl7, imgList.get(6));
        }
    }

    @Override
    public void processClick(View view) {
        // The seven photo ids map to slots 1 to 7. The bank and branch searches use request codes
        // 302 and 301, which onActivityResult reads back.
        switch (view.getId()) {
            case R.id.new_reg_company_info_img_add1:
                initImg(1);
                break;
            case R.id.new_reg_company_info_img_add2:
                initImg(2);
                break;
            case R.id.new_reg_company_info_img_add3:
                initImg(3);
                break;
            case R.id.new_reg_company_info_img_add4:
                initImg(4);
                break;
            case R.id.new_reg_company_info_img_add5:
                initImg(5);
                break;
            case R.id.new_reg_company_info_img_add6:
                initImg(6);
                break;
            case R.id.new_reg_company_info_img_add7:
                initImg(7);
                break;
            case R.id.new_reg_company_info_item_fr_blank_other_name:
                intent = new Intent(mActivity, MerchantSearchBankZhActivity.class);
                startActivityForResult(intent, 301);
                break;
            case R.id.new_reg_company_info_item_sh_city:
                ShowPickerView();
                break;
            case R.id.new_reg_company_info_item_blank_city:
                ShowPickerView2();
                break;
            case R.id.new_reg_company_info_item_fr_blank_name:
                intent = new Intent(mActivity, MerchantSearchBankActivity.class);
                startActivityForResult(intent, 302);
                break;
            // Checks run in a fixed order and stop at the first failure with a toast, so the user
            // fixes one field at a time. The region checks mark the city label red and show
            // textError instead of a toast.
            case R.id.new_reg_company_info_btn_go:
                if (TextUtils.isEmpty(imgUrl1)) {
                    showToast("请上传身份证正面照片");
                    return;
                }
                if (TextUtils.isEmpty(imgUrl2)) {
                    showToast("请上传身份证反面照片");
                    return;
                }
                if (TextUtils.isEmpty(itemUserName.getRightTex())) {
                    showToast("请输入身份证姓名");
                    return;
                }
                if (TextUtils.isEmpty(itemUserCode.getRightTex())) {
                    showToast("请输入身份证号码");
                    return;
                }
                if (TextUtils.isEmpty(mProvince)) {
                    showToast("请选择省市区");
                    return;
                }
                // Any of this fixed list of provinces stops the submit with the city label in red
                // and the error text shown.
                if (mProvince.equals("湖南") || mProvince.equals("河南") || mProvince.equals("江西") || mProvince.equals("上海") || mProvince.equals("深圳")) {
                    textUserCity.setTextColor(getResources().getColor(R.color.textRed));
                    textError.setVisibility(View.VISIBLE);
                    return;
                }
                if (mProvince.equals("浙江") && mCity.equals("宁波")) {
                    textUserCity.setTextColor(getResources().getColor(R.color.textRed));
                    textError.setVisibility(View.VISIBLE);
                }
                // This repeats the check above and also returns. textError is hidden only after
                // both region checks pass, so a later valid pick clears the warning on the next
                // submit.
                if (mProvince.equals("浙江") && mCity.equals("宁波")) {
                    textUserCity.setTextColor(getResources().getColor(R.color.textRed));
                    textError.setVisibility(View.VISIBLE);
                    return;
                } else {
                    textError.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(itemUserAddress.getRightTex())) {
                    showToast("请输入营业地址");
                    return;
                }
                if (TextUtils.isEmpty(imgUrl3)) {
                    showToast("请上传银行卡正面照片");
                    return;
                }
                if (TextUtils.isEmpty(itemBlankCode.getRightTex())) {
                    showToast("请输入银行卡号");
                    return;
                }
                // A bank name alone is not enough; mBankCode must also be set. The recognition
                // reply for code 112 clears it when the recognised bank differs, which forces a
                // fresh pick from the bank search.
                if (TextUtils.isEmpty(itemBankName.getRightTex()) || TextUtils.isEmpty(mBankCode)) {
                    showToast("请选择银行名称");
                    return;
                }
                if (TextUtils.isEmpty(itemBankOtherName.getRightTex())) {
                    showToast("请选择开户行支行");
                    return;
                }
                // Compares the label text with the placeholder instead of checking mBankProvince,
                // so any other text in the label passes.
                if (textBlankCity.getText().toString().trim().equals("请选择省市")) {
                    showToast("请选择省市");
                    return;
                }
                if (TextUtils.isEmpty(itemPhone.getRightTex())) {
                    showToast("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(itemMail.getRightTex())) {
                    showToast("请输入联系邮箱");
                    return;
                }
                if (TextUtils.isEmpty(imgUrl4)) {
                    showToast("请上传手持身份证照片");
                    return;
                }
                if (TextUtils.isEmpty(imgUrl5)) {
                    showToast("请上传门头照片");
                    return;
                }
                if (TextUtils.isEmpty(imgUrl6)) {
                    showToast("请上传收银台照片");
                    return;
                }
                if (TextUtils.isEmpty(imgUrl7)) {
                    showToast("请上传店内商品照片");
                    return;
                }
                // The payload is nested as {QRApplicationItemForYB: {PersonQRApplicationItem:
                // {...}, Flag: 2}, SourceId: 2, Code: REQ_REGISTER_YB}. It uses the same field
                // names that initSetData reads back from a loaded record.
                JSONObject object = new JSONObject();
                object.put("AccountPer", itemUserName.getRightTex());
                object.put("IDCard", itemUserCode.getRightTex());
                object.put("Mobile", itemPhone.getRightTex());
                object.put("Email", itemMail.getRightTex());
                object.put("Province", mProvince);
                object.put("City", mCity);
                object.put("District", mDistrict);
                object.put("RegisterAddress", itemUserAddress.getRightTex().toString().trim());
                object.put("OriMobile", editOri.getText().toString().trim());
                object.put("AccountNum", itemBlankCode.getRightTex());
                object.put("BankName", itemBankName.getRightTex());
                object.put("BankCode", mBankCode);
                object.put("SubBranchBankName", itemBankOtherName.getRightTex());
                object.put("InterBankNum", mInterBankNum);
                object.put("BankProvince", mBankProvince);
                object.put("BankCity", mBankCity);
                object.put("IDCardImgUrlA", imgUrl1);
                object.put("IDCardImgUrlB", imgUrl2);
                object.put("AccountImgUrlA", imgUrl3);
                object.put("IDCardImgUrlC", imgUrl4);
                object.put("InStoreImgUrl", imgUrl5);
                object.put("CheckStandImgUrl", imgUrl6);
                object.put("GoodsImgUrl", imgUrl7);
                JSONObject obj2 = new JSONObject();
                obj2.put("PersonQRApplicationItem", object);
                obj2.put("Flag", 2);
                mObj = new JSONObject();
                mObj.put("QRApplicationItemForYB", obj2);
                mObj.put("SourceId", 2);
                mObj.put("Code", CQDValue.REQ_REGISTER_YB);
                reqBean = new ReqBaseBean<>(mObj);
                showProgressDialog();
                // The reply comes back through onSuccess. Its code matches none of 111, 112 or
                // REQ_QR_YB_INFO, so it takes the default branch that opens the result screen.
                mHelper.onDoService(CQDValue.REQ_REGISTER_YB, JSONObject.toJSONString(reqBean));
                break;
            default:
                break;
        }
    }

    /**
     * Holds the slot of the last photo tap. The upload callback reads it when the server replies,
     * so the latest tap decides which slot receives the URL.
     */
    private int imgType;

    /**
     * The chooser is started without a request code; its result does not come through
     * onActivityResult but as a UIKitEventBus event handled in onIMIntent.
     */
    private void initImg(int type) {
        imgType = type;
        intent = new Intent(mActivity, ChoiceImgActivity.class);
        intent.putExtra("isCrop", false);
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * Runs on the main thread. Only events of intent type 3 are handled, and their getImId value
     * is used as the local image path. The dialog is shown right after the call because the upload
     * itself runs asynchronously.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus action) {
        if (action.getIntentType() == 3) {
            onLubanImg(action.getImId());
            showProgressDialog();
        }
    }

    /**
     * Sizes are in KB by integer division, so a 5,000,000-byte file gives 4882 KB and is
     * compressed. The compressed file is checked again and recompressed until it is at most 2000
     * KB, then uploaded. A 1,500,000-byte file (1464 KB) is uploaded directly. With ignoreBy(100),
     * Luban leaves files under 100 KB as they are.
     */
    public void onLubanImg(String path) {
        if ((new File(path).length() / 1024) > 2000) {
            Luban.with(this)
                    .load(path)
                    .ignoreBy(100)
                    .setTargetDir(this.path)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            Log.e("sssd", "开始压缩11111111111");
                        }

                        @Override
                        public void onSuccess(File file) {
                            if ((file.length() / 1024) > 2000) {
                                onLubanImg(file.getPath().toString());
                            } else {
                                onUpFile(file.getPath().toString());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure ends the chain here with the dialog closed and
                            // a toast; no slot changes.
                            dismissProgressDialog();
                            showToast("压缩图片报错了,请重试" + e.getMessage());
                            Log.e("sssd", "压缩报错了" + e.getMessage());
                        }
                    }).launch();
        } else {
            onUpFile(path);
        }
    }

    /**
     * Posts the file as the multipart field "file" to the upload endpoint, tagged with the
     * activity. On success the stored URL is baseUrl plus filePath, written into the slot chosen
     * by imgType and shown in the matching image view.
     */
    private void onUpFile(String path) {
        Log.e("sssd", "文件大小" + (new File(path).length() / 1024));
        PostRequest<String> postRequest = OkGo.<String>post(CQDValue.SHOP_SERVICE + "upload/uploadFile")
                .tag(mActivity).params("file", new File(path));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissProgressDialog();
                ShopBaseBack back = JSON.parseObject(response.body().toString(), ShopBaseBack.class);
                // Both "1" and "0" with data count as a successful upload.
                if (back != null && (back.getResult().equals("1") || back.getResult().equals("0")) && back.getDatas() != null) {
                    UpImgSuccBean bean = JSONObject.parseObject("" + back.getDatas().toString(), UpImgSuccBean.class);
                    switch (imgType) {
                        case 1:
                            GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgList.get(0));
                            imgUrl1 = bean.getBaseUrl() + bean.getFilePath();
                            // After slot 1 uploads, the same local file is also sent for ID-card
                            // recognition. The reply under code 111 fills the name, ID number and
                            // address fields.
                            onUpIDCardFile(path);
                            break;
                        case 2:
                            GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgList.get(1));
                            imgUrl2 = bean.getBaseUrl() + bean.getFilePath();
                            break;
                        case 3:
                            GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgList.get(2));
                            imgUrl3 = bean.getBaseUrl() + bean.getFilePath();
                            // After slot 3 uploads, the local file is sent for bank-card
                            // recognition. The reply under code 112 fills the card number and bank
                            // name.
                            onUpBankFile(path);
                            break;
                        case 4:
                            GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgList.get(3));
                            imgUrl4 = bean.getBaseUrl() + bean.getFilePath();
                            break;
                        case 5:
                            GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgList.get(4));
                            imgUrl5 = bean.getBaseUrl() + bean.getFilePath();
                            break;
                        case 6:
                            GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgList.get(5));
                            imgUrl6 = bean.getBaseUrl() + bean.getFilePath();
                            break;
                        case 7:
                            GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgList.get(6));
                            imgUrl7 = bean.getBaseUrl() + bean.getFilePath();
                            break;
                        default:
                            break;
                    }
                } else {
                    showToast("上传图片失败,请重试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissProgressDialog();
                // An upload failure closes the dialog and shows a message, and the slot keeps its
                // previous URL.
                Log.e("sssd", "上传图片错误" + response.getException().getMessage());
                showToast("上传图片失败,请重试");
            }
        });
    }


    /**
     * Sends the image as base64 under request code 111 so the reply is routed to the ID-card case
     * in onSuccess; it works on the local file, not the uploaded URL.
     */
    private void onUpIDCardFile(String path) {
        showProgressDialog();
        mBaseObj = new JSONObject();
        mBaseObj.put("base64Data", JsonUtils.imageToBase64(path));
        mHelper.onDoService(111, CQDValue.REQ_UP_ID_CARD_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    /**
     * Same as the ID-card call, but with request code 112 and the bank-card endpoint.
     */
    private void onUpBankFile(String path) {
        showProgressDialog();
        mBaseObj = new JSONObject();
        mBaseObj.put("base64Data", JsonUtils.imageToBase64(path));
        mHelper.onDoService(112, CQDValue.REQ_UP_BANK_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private Thread thread;
    /**
     * Bank values that are not shown in an editable field. mBankCode and mInterBankNum come from
     * the bank searches or a loaded record. mBankProvince and mBankCity come from the two-level
     * picker.
     */
    private String mBankCode, mInterBankNum, mBankProvince, mBankCity;
    /**
     * Created on the thread that builds the activity, so both handleMessage and the Runnable
     * posted from initJsonData run on that thread. Only MSG_LOAD_DATA does work; the success and
     * failure messages are received and ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread field makes the parse run once even if MSG_LOAD_DATA arrives
                    // again.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(int code, List data) {

    }

    /**
     * Routes replies by request code. 111 and 112 are the recognition calls, REQ_QR_YB_INFO is the
     * record load, and every other code is treated as a finished registration.
     */
    @Override
    public void onSuccess(int code, Object data) {
        dismissProgressDialog();
        BaseBean baseBean;
        switch (code) {
            case 111:
                IDCardBean bean = JSONObject.parseObject(((BaseZhbBean) data).getResponseObj(), IDCardBean.class);
                if (bean != null) {
                    itemUserName.setRightText(bean.getName());
                    itemUserCode.setRightText(bean.getIdCode());
                    itemUserAddress.setRightText(bean.getAddress());
                }
                break;
            case 112:
                BankBean bankBean = JSONObject.parseObject(((BaseZhbBean) data).getResponseObj(), BankBean.class);
                if (bankBean != null) {
                    itemBlankCode.setRightText(bankBean.getNumber());
                    // If the recognised bank name differs from the one shown, the stored bank code
                    // no longer matches, so it is cleared. Submit then asks the user to pick a
                    // bank from the list.
                    if (!android.text.TextUtils.equals(itemBankName.getRightTex(), bankBean.getBankName())) {
                        mBankCode = null;
                    }
                    itemBankName.setRightText(bankBean.getBankName());
                }
                break;
            case CQDValue.REQ_QR_YB_INFO:
                baseBean = JSONObject.parseObject((String) data, BaseBean.class);
                JSONObject object = JSONObject.parseObject(baseBean.getMessage().toString());
                // The message is parsed twice. It is first read as JSON and then its
                // QRApplicationItemForYB field is read as a string and parsed into the bean.
                QrInfoYbBean qrInfoBean = JSONObject.parseObject(object.getString("QRApplicationItemForYB").toString(), QrInfoYbBean.class);
                if (qrInfoBean != null) {
                    initSetData(qrInfoBean.getPersonQRApplicationItem());
                }
                break;
            default:
                // Marks the registration status as 0, opens the result screen and closes
                // activities back to MainActivity.
                MySelfInfo.getInstance().setJHPayRegistStatus(0);
                intent = new Intent(mActivity, MerchantResultActivity.class);
                startActivity(intent);
                ActivityUtils.finishToActivity(MainActivity.class, false, true);
                break;
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    /**
     * Used for every request code, so a failed load, recognition or submit each close the dialog
     * and show the error text.
     */
    @Override
    public void onError(int code, String error) {
        dismissProgressDialog();
        showToast(error);
    }

    /**
     * 解析数据
     */
    private void initJsonData() {
        // Runs on the worker thread started by the handler. For example, a province with two
        // cities whose second city has no areas gives cities [c1, c2] and areas [[a, b], [""]].
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(mActivity, "province.json");
        final ArrayList<JsonBean> jsonBean = parseData(JsonData);
        final ArrayList<ArrayList<String>> cityLists = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> areaLists = new ArrayList<>();

        // cityLists and areaLists are appended in the same order as jsonBean, so one
        // province index addresses all three lists.
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();//省下市列表
            ArrayList<ArrayList<String>> Provinces_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);
                ArrayList<String> City_AreaList = new ArrayList<>();
                // A city without areas gets a single empty entry, so the third picker column
                // always has one item and mDistrict becomes "" when it is picked.
                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                        City_AreaList.add(jsonBean.get(i).getCityList().get(c).getArea().get(d));
                    }
                }
                Provinces_AreaList.add(City_AreaList);
            }
            /**
             * 添加省市区列表 数据
             */
            cityLists.add(CityList);
            areaLists.add(Provinces_AreaList);
        }
        // The three lists are assigned through the handler, so the picker fields change on the
        // handler's thread. Until then the pickers see the empty initial lists.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;//总列表
                options2Items = cityLists;
                options3Items = areaLists;
            }
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Each array element is converted with Gson into a JsonBean. On a parse error, the entries
     * read before the failure are returned (none if the array itself fails) and MSG_LOAD_FAILED is
     * sent, which the handler ignores.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * A three-level picker. The selected indices address the parallel lists, so
     * options2Items.get(options1) is the city list of the selected province. The text is joined
     * with commas and then turned into spaces, e.g. "A,B,C" becomes "A B C".
     */
    private void ShowPickerView() {// 弹出选择器

        pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "," + options2Items.get(options1).get(option2)
                        + "," + options3Items.get(options1).get(option2).get(options3);
                mProvince = options1Items.get(options1).getPickerViewText();
                mCity = options2Items.get(options1).get(option2);
                mDistrict = options3Items.get(options1).get(option2).get(options3);
                textUserCity.setText(tx.replaceAll(",", " "));
            }
        })
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private OptionsPickerView pvOptions;

    /**
     * A two-level picker for the bank region. Passing null as the third list leaves out districts,
     * and only mBankProvince and mBankCity change; the personal region is untouched.
     */
    private void ShowPickerView2() {// 弹出选择器
        pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "," + options2Items.get(options1).get(option2);
                mBankProvince = options1Items.get(options1).getPickerViewText();
                mBankCity = options2Items.get(options1).get(option2);
                textBlankCity.setText(tx.replaceAll(",", " "));
            }
        }).build();
        pvOptions.setPicker(options1Items, options2Items, null);//二级选择器
        pvOptions.show();
    }

    /**
     * Parallel lists indexed by province, then city, then district. They stay empty until the
     * background parse posts its results.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Only a result code of 200 is read. Both searches return the chosen bank as JSON under
     * "resultName". Code 301 sets the branch name and inter-bank number, and code 302 sets the
     * bank name and bank code that submit requires.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            switch (requestCode) {
                case 301:
                    if (data.getStringExtra("resultName") != null) {
                        MerchantBankBean bankBean = JSONObject.parseObject(data.getStringExtra("resultName"), MerchantBankBean.class);
                        if (bankBean != null) {
                            itemBankOtherName.setRightText(bankBean.getBankName());
                            mInterBankNum = bankBean.getInterBankNum();
                        }
                    }
                    break;
                case 302:
                    if (data.getStringExtra("resultName") != null) {
                        MerchantBankBean bankBean = JSONObject.parseObject(data.getStringExtra("resultName"), MerchantBankBean.class);
                        if (bankBean != null) {
                            itemBankName.setRightText(bankBean.getBankName());
                            mBankCode = bankBean.getBankCode();
                        }
                    }
                    break;
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_user;
    }

}
