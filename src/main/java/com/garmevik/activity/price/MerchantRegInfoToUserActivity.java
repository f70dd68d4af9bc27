/*
 * Collects the bank-account holder's details for a merchant registration, uploads four identity
 * and bank-card photos, and submits them together with the merchant JSON from the previous step.
 * Intent extras pick the mode: "mBean" preloads an existing application for editing, type 2 makes
 * the form read-only, and "mObjStr" carries the earlier registration data. Typed values and upload
 * results are mirrored into infoBean, which is kept in MySelfInfo on destroy so a draft survives
 * leaving the screen. Photos come back from ChoiceImgActivity through EventBus, are shrunk with
 * Luban if large, then posted with OkGo. Province, city and district lists are parsed from assets
 * on a worker thread and handed to the UI thread through mHandler.
 */
package com.garmevik.activity.price;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.MainActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.JsonBean;
import com.garmevik.bean.MerchantBankBean;
import com.garmevik.bean.QrInfoBean;
import com.garmevik.bean.QrUserInfoBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.presenter.EditInputCallback;
import com.garmevik.ui.jsonview.MultipleItemView;
import com.garmevik.utils.BillSpinnerUtils;
import com.garmevik.utils.DeleteFileUtil;
import com.garmevik.utils.GetJsonDataUtil;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.PopupWindowUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.UIKitEventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import butterknife.BindView;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 商户入驻 入账人信息填写
 */


public class MerchantRegInfoToUserActivity extends BaseActivity implements BaseCallback {


    @BindView(R.id.topLayout)
    BaseTopLayout topLayout;
    @BindView(R.id.merchant_reg_info_item_accountPer)
    MultipleItemView itemAccountPer;
    @BindView(R.id.merchant_reg_info_item_accountNum)
    MultipleItemView itemAccountNum;
    @BindView(R.id.merchant_reg_info_item_IDCard)
    MultipleItemView itemIDCard;
    @BindView(R.id.merchant_reg_info_user_item_bank_name)
    MultipleItemView itemBankName;
    @BindView(R.id.merchant_reg_info_item_address)
    MultipleItemView itemAddress;
    @BindView(R.id.merchant_reg_info_item_SubBranchBankName)
    MultipleItemView itemSubBranchBankName;
    @BindView(R.id.merchant_reg_info_item_InterBankNum)
    MultipleItemView itemInterBankNum;
    @BindView(R.id.merchant_reg_info_item_viewPhone)
    MultipleItemView itemViewPhone;
    @BindView(R.id.merchant_reg_info_user_btn_go)
    Button btnGo;
    @BindView(R.id.merchant_reg_info_user_img_pop)
    ImageView imgPop;
    @BindView(R.id.merchant_info_user_img_add1)
    ImageView imageView1;
    @BindView(R.id.merchant_info_user_img_add2)
    ImageView imageView2;
    @BindView(R.id.merchant_info_user_img_add3)
    ImageView imageView3;
    @BindView(R.id.merchant_info_user_img_add4)
    ImageView imageView4;


    /**
     * Raw JSON of the previous registration step; parsed into mObj, which initEdit extends with
     * PrivateBankItem before submitting.
     */
    private String strObj;
    /**
     * Photo slot (1 to 4) chosen in initImg; the upload callback reads it when the response
     * arrives, so the latest tapped slot receives the URL.
     */
    private int imgType;
    /**
     * Value 2 means view-only: fields are locked, clicks are ignored, the cached draft is neither
     * shown nor saved.
     */
    private int intType;
    private JSONObject userObj;
    /**
     * Uploaded photo URLs: 1 is ID card front, 2 ID card back, 3 bank card front, 4 bank card
     * back; an empty value blocks submission.
     */
    private String imgUrl1 = "", imgUrl2 = "", imgUrl3 = "", imgUrl4 = "";
    private PopupWindow popupWindow;
    private View popView;
    private PopupWindowUtils popWinUtils;
    private BillSpinnerUtils spinnerUtils;
    private JSONObject jObj;
    /**
     * Working folder for compressed photos; created in initViews and deleted after a successful
     * submission.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/CQD_Inquiry/";
    private QrInfoBean editInfoBean;//修改数据
    /**
     * Draft mirrored from the form; after initData it is never null until a successful submit sets
     * it to null.
     */
    private QrUserInfoBean infoBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_reg_info_to_user;
    }

    @Override
    public void initViews() {
        // Present only when editing an existing application; initData then overlays its values on
        // the form.
        editInfoBean = (QrInfoBean) getIntent().getSerializableExtra("mBean");
        intType = getIntent().getIntExtra("type", 0);
        // Starts the background parse of the region data so the address picker has lists by the
        // time it is opened.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        spinnerUtils = new BillSpinnerUtils();
        File file = new File(path);
        // mkdir creates only the last folder level, which is enough because external storage root
        // already exists.
        if (!file.exists()) {
            file.mkdir();
        }
        // Registration is needed for onIMIntent to receive picked image paths; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // The activity is passed as the BaseCallback, so the submit result comes back through
        // onSuccess or onError below.
        mHelper = new CQDHelper(this, this);
        // Draft saved by an earlier visit; initData shows it unless the screen is view-only.
        infoBean = MySelfInfo.getInstance().getUserInfoBean();
        strObj = getIntent().getStringExtra("mObjStr");
        mObj = JSONObject.parseObject(strObj);

        // The list position plus one becomes the bank code in showPopupWindow, so reordering or
        // inserting entries changes the codes sent to the server.
        stringList.add("工商银行");
        stringList.add("农业银行");
        stringList.add("中国银行");
        stringList.add("建设银行");
        stringList.add("邮政储蓄银行");
        stringList.add("交通银行");
        stringList.add("中信银行");
        stringList.add("光大银行");
        stringList.add("华夏银行");
        stringList.add("民生银行");
        stringList.add("广发银行");
        stringList.add("平安银行");
        stringList.add("招商银行");
        stringList.add("兴业银行");
        stringList.add("上海浦东发展银行");
        stringList.add("其他银行");
    }

    /**
     * Fills the form from the application being edited; because it runs after the cached draft in
     * initData, its values replace the draft's. The photo URLs are also copied into infoBean so
     * that a later save keeps them.
     */
    private void initEditData(QrInfoBean editInfoBean) {
        QrUserInfoBean userInfo = editInfoBean.getPrivateBankItem();
        if (!TextUtils.isEmpty(userInfo.getAccountPer())) {
            itemAccountPer.setRightText(userInfo.getAccountPer());
        }
        if (!TextUtils.isEmpty(userInfo.getAccountNum())) {
            itemAccountNum.setRightText(userInfo.getAccountNum());
        }
        if (!TextUtils.isEmpty(userInfo.getIDCard())) {
            itemIDCard.setRightText(userInfo.getIDCard());
        }
        if (!TextUtils.isEmpty(userInfo.getBankName())) {
            itemBankName.setRightText(userInfo.getBankName());
        }
        if (!TextUtils.isEmpty(userInfo.getInterBankNum())) {
            itemInterBankNum.setRightText(userInfo.getInterBankNum());
        }
        if (!TextUtils.isEmpty(userInfo.getSubBranchBankName())) {
            itemSubBranchBankName.setRightText(userInfo.getSubBranchBankName());
        }
        if (!TextUtils.isEmpty(userInfo.getAcctMobile())) {
            itemViewPhone.setRightText(userInfo.getAcctMobile());
        }

        // The address row is set unconditionally, unlike the text rows, and the three parts are
        // kept separately for the submit JSON.
        itemAddress.setRightText(userInfo.getProvince() + " " + userInfo.getCity() + " " + userInfo.getDistrict());
        mProvince = userInfo.getProvince();
        mCity = userInfo.getCity();
        mDistrict = userInfo.getDistrict();

        // mBankEditMsg is later passed to the branch search screen as its keyword.
        mBankEditMsg = userInfo.getBankName();
        mBankCode = userInfo.getBankCode();
        imgUrl1 = userInfo.getIDCardImgUrlA();
        imgUrl2 = userInfo.getIDCardImgUrlB();
        imgUrl3 = userInfo.getAccountImgUrlA();
        imgUrl4 = userInfo.getAccountImgUrlB();
        infoBean.setIDCardImgUrlA(imgUrl1);
        infoBean.setIDCardImgUrlB(imgUrl2);
        infoBean.setAccountImgUrlA(imgUrl3);
        infoBean.setAccountImgUrlB(imgUrl4);
        GlideUtils.loadImage(mActivity, imgUrl1, imageView1, R.drawable.add_white);
        GlideUtils.loadImage(mActivity, imgUrl2, imageView2, R.drawable.add_white);
        GlideUtils.loadImage(mActivity, imgUrl3, imageView3, R.drawable.add_white);
        GlideUtils.loadImage(mActivity, imgUrl4, imageView4, R.drawable.add_white);

        // View-only mode: every row is locked, the picker arrows are hidden and the submit button
        // is removed, matching the early return in processClick.
        if (intType == 2) {
            itemAccountNum.setShowEditText(false);
            itemBankName.setShowEditText(false);
            itemAccountPer.setShowEditText(false);
            itemIDCard.setShowEditText(false);
            itemSubBranchBankName.setShowEditText(false);
            itemInterBankNum.setShowEditText(false);
            itemAddress.setShowEditText(false);
            itemViewPhone.setShowEditText(false);
            btnGo.setVisibility(View.GONE);
            topLayout.setTextTitle("查看注册信息");
            itemAddress.setShowRightIcon(false);
            itemBankName.setShowRightIcon(false);
            itemSubBranchBankName.setShowRightIcon(false);
        }
    }

    @Override
    public void initListener() {
        itemBankName.setOnClickListener(this);
        itemSubBranchBankName.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        itemAddress.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        // Both rows get a special input type, presumably numeric, because account and ID numbers
        // are typed digit by digit.
        itemAccountNum.setEditInputType();
        itemIDCard.setEditInputType();
    }

    @Override
    public void initData() {
        // The cached draft is used only outside view-only mode; otherwise a fresh bean is created
        // so callbacks below never write to null.
        if (infoBean != null && intType != 2) {
            if (!TextUtils.isEmpty(infoBean.getAccountPer())) {
                itemAccountPer.setRightText(infoBean.getAccountPer());
            }
            if (!TextUtils.isEmpty(infoBean.getAccountNum())) {
                itemAccountNum.setRightText(infoBean.getAccountNum());
            }
            if (!TextUtils.isEmpty(infoBean.getIDCard())) {
                itemIDCard.setRightText(infoBean.getIDCard());
            }
            if (!TextUtils.isEmpty(infoBean.getBankName())) {
                itemBankName.setRightText(infoBean.getBankName());
            }
            if (!TextUtils.isEmpty(infoBean.getAddress())) {
                itemAddress.setRightText(infoBean.getAddress());
            }
            if (!TextUtils.isEmpty(infoBean.getInterBankNum())) {
                itemInterBankNum.setRightText(infoBean.getInterBankNum());
            }
            if (!TextUtils.isEmpty(infoBean.getSubBranchBankName())) {
                itemSubBranchBankName.setRightText(infoBean.getSubBranchBankName());
            }
            if (!TextUtils.isEmpty(infoBean.getAcctMobile())) {
                itemViewPhone.setRightText(infoBean.getAcctMobile());
            }

            mProvince = infoBean.getProvince();
            mCity = infoBean.getCity();
            mDistrict = infoBean.getDistrict();
            mBankEditMsg = infoBean.getBankName();
            mBankCode = infoBean.getBankCode();
            imgUrl1 = infoBean.getIDCardImgUrlA();
            imgUrl2 = infoBean.getIDCardImgUrlB();
            imgUrl3 = infoBean.getAccountImgUrlA();
            imgUrl4 = infoBean.getAccountImgUrlB();
            GlideUtils.loadImage(mActivity, imgUrl1, imageView1, R.drawable.add_white);
            GlideUtils.loadImage(mActivity, imgUrl2, imageView2, R.drawable.add_white);
            GlideUtils.loadImage(mActivity, imgUrl3, imageView3, R.drawable.add_white);
            GlideUtils.loadImage(mActivity, imgUrl4, imageView4, R.drawable.add_white);
        } else {
            infoBean = new QrUserInfoBean();
        }

        // Each callback copies keystrokes into infoBean so the draft matches what is on screen
        // when onDestroy saves it.
        itemAccountPer.setEditBack(new EditInputCallback() {
            @Override
            public void onInputEditString(String msg) {
                infoBean.setAccountPer(msg);
            }
        });
        itemAccountNum.setEditBack(new EditInputCallback() {
            @Override
            public void onInputEditString(String msg) {
                infoBean.setAccountNum(msg);
            }
        });
        itemIDCard.setEditBack(new EditInputCallback() {
            @Override
            public void onInputEditString(String msg) {
                infoBean.setIDCard(msg);
            }
        });
        itemBankName.setEditBack(new EditInputCallback() {
            @Override
            public void onInputEditString(String msg) {
                infoBean.setBankName(msg);
            }
        });
        itemSubBranchBankName.setEditBack(new EditInputCallback() {
            @Override
            public void onInputEditString(String msg) {
                infoBean.setSubBranchBankName(msg);
            }
        });
        itemInterBankNum.setEditBack(new EditInputCallback() {
            @Override
            public void onInputEditString(String msg) {
                infoBean.setInterBankNum(msg);
            }
        });
        itemViewPhone.setEditBack(new EditInputCallback() {
            @Override
            public void onInputEditString(String msg) {
                infoBean.setAcctMobile(msg);
            }
        });

        // Runs last so edit data wins over the draft, and infoBean is already non-null for the
        // setters inside initEditData.
        if (editInfoBean != null) {
            initEditData(editInfoBean);
        }
    }


    @Override
    public void processClick(View v) {
        // In view-only mode every tap is ignored, including photo slots and the picker rows.
        if (intType == 2) {
            return;
        }
        switch (v.getId()) {
            case R.id.merchant_info_user_img_add1:
                initImg(1);
                break;

            case R.id.merchant_info_user_img_add2:
                initImg(2);
                break;

            case R.id.merchant_info_user_img_add3:
                initImg(3);
                break;

            case R.id.merchant_info_user_img_add4:
                initImg(4);
                break;
            case R.id.merchant_reg_info_item_address:
                ShowPickerView();
                break;
            case R.id.merchant_reg_info_user_btn_go:
                initEdit();
                break;
            case R.id.merchant_reg_info_user_item2:
                showPopupWindow(imgPop, stringList);
                break;
            case R.id.merchant_reg_info_user_item_bank_name:
                // 选择银行
                showPopupWindow(imgPop, stringList);
                break;

            case R.id.merchant_reg_info_item7:
            case R.id.merchant_reg_info_item_SubBranchBankName:
                // 查询支行名称
                intent = new Intent(mActivity, MerchantSearchBankZhActivity.class);
                intent.putExtra("editMsg", mBankEditMsg);
                startActivityForResult(intent, 301);
                break;
        }
    }

    /**
     * Validates the form in display order, showing the first missing item and stopping; only when
     * all eight rows and four photo URLs are filled does it build and send the request.
     */
    private void initEdit() {
        if (TextUtils.isEmpty(itemAccountPer.getRightTex())) {
            showToast("请输入开户人姓名");
            return;
        }
        if (TextUtils.isEmpty(itemIDCard.getRightTex())) {
            showToast("请输入开户人身份证号");
            return;
        }
        // Address, bank and sub-branch rows hold placeholder text until chosen, so they are
        // checked against that text rather than for emptiness.
        if (itemAddress.getRightTex().equals("请选择省市区")) {
            showToast("请输入开户行省市区");
            return;
        }
        if (TextUtils.isEmpty(itemAccountNum.getRightTex())) {
            showToast("请输入银行卡号");
            return;
        }

        if (itemBankName.getRightTex().equals("请选择开户银行")) {
            showToast("请选择开户银行");
            return;
        }

        if (itemSubBranchBankName.getRightTex().equals("请选择开户行支行名称")) {
            showToast("请选择开户行支行名称");
            return;
        }
        if (TextUtils.isEmpty(itemInterBankNum.getRightTex())) {
            showToast("请输入开户行联行号");
            return;
        }
        if (TextUtils.isEmpty(itemViewPhone.getRightTex())) {
            showToast("请输入银行预留手机号");
            return;
        }

        if (TextUtils.isEmpty(imgUrl1)) {
            showToast("入账人身份证照片( 正面 )");
            return;
        }
        if (TextUtils.isEmpty(imgUrl2)) {
            showToast("入账人身份证照片( 反面 )");
            return;
        }
        if (TextUtils.isEmpty(imgUrl3)) {
            showToast("入账银行卡照片( 正面 )");
            return;
        }
        if (TextUtils.isEmpty(imgUrl4)) {
            showToast("入账银行卡照片( 反面 )");
            return;
        }

        // The province, city, district and bank code come from fields set by the pickers, not from
        // row text.
        userObj = new JSONObject();
        userObj.put("AccountPer", itemAccountPer.getRightTex());
        userObj.put("AccountNum", itemAccountNum.getRightTex());
        userObj.put("BankName", itemBankName.getRightTex());
        userObj.put("BankCode", mBankCode);
        userObj.put("IDCard", itemIDCard.getRightTex());
        userObj.put("Province", mProvince);
        userObj.put("City", mCity);
        userObj.put("District", mDistrict);
        userObj.put("SubBranchBankName", itemSubBranchBankName.getRightTex());
        userObj.put("InterBankNum", itemInterBankNum.getRightTex());
        userObj.put("AcctMobile", itemViewPhone.getRightTex());
        userObj.put("IDCardImgUrlA", imgUrl1);
        userObj.put("IDCardImgUrlB", imgUrl2);
        userObj.put("AccountImgUrlA", imgUrl3);
        userObj.put("AccountImgUrlB", imgUrl4);
        jObj = new JSONObject();
        // The holder data is nested inside the earlier registration object, which is then wrapped
        // as QRApplicationItem in the request.
        mObj.put("PrivateBankItem", userObj);
        jObj.put("Code", CQDValue.REQ_REGISTER_QR_INFO);
        jObj.put("QRApplicationItem", mObj);
        jObj.put("SourceId", 2);
        // UpdateFlag is sent only when editing, so the server can tell an update from a new
        // registration.
        if (editInfoBean != null) {
            jObj.put("UpdateFlag", 1);//编辑修改
        }
        showProgressDialog();
        reqBean = new ReqBaseBean(jObj);
        // The progress dialog stays until onSuccess or onError dismisses it.
        mHelper.onDoService(CQDValue.REQ_REGISTER_QR_INFO, JSONObject.toJSONString(reqBean));

    }

    /**
     * Records the slot before opening the picker because the picked path arrives later through
     * EventBus with no slot attached.
     */
    private void initImg(int i) {
        imgType = i;
        intent = new Intent(mActivity, ChoiceImgActivity.class);
        intent.putExtra("isCrop", false);
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.activity_open, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus bus) {
        // Only type 3 events carry a picked image path, passed in the getImId field.
        if (bus.getIntentType() == 3) {
            String imgPath = bus.getImId();
            onLubanImg(imgPath);
            showProgressDialog();
        }
    }

    /**
     * 超过2000KB时循环压缩，否则直接上传
     *
     * @param imgPath
     */
    public void onLubanImg(String imgPath) {
        // Sizes are whole kilobytes by integer division: 3,000,000 bytes gives 2929 KB and is
        // compressed, while 2,048,000 bytes gives exactly 2000 and is uploaded as is.
        if (new File(imgPath).length() / 1024 > 2000) {
            // Luban skips files under 100 KB and writes its output into the working folder that is
            // deleted after a successful submit.
            Luban.with(this)
                    .load(imgPath)
                    .ignoreBy(100)
                    .setTargetDir(path)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            Log.e("sssd", "开始压缩11111111111");
                        }

                        @Override
                        public void onSuccess(File file) {
                            // If one pass is not enough the result is compressed again, repeating
                            // until it is at most 2000 KB.
                            if (file.length() / 1024 > 2000) {
                                onLubanImg(file.getPath().toString());
                            } else {
                                onUpFile(file.getPath().toString());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure ends the flow here, so the dialog opened in
                            // onIMIntent must be closed.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            showToast("压缩图片报错了" + e.getMessage());
                        }
                    }).launch();
        } else {
            onUpFile(imgPath);
        }
    }

    private void onUpFile(String imgPath) {
        // Posts the file as the multipart field "file"; tagging with the activity groups the
        // request under that tag.
        OkGo.<String>post(CQDValue.SHOP_SERVICE + "upload/uploadFile")
                .tag(mActivity)
                .params("file", new File(imgPath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgressDialog();
                        ShopBaseBack shopBaseBack = JSON.parseObject(response.body().toString(), ShopBaseBack.class);
                        // Both "1" and "0" with data count as a successful upload. Anything else
                        // leaves the slot and its URL unchanged.
                        if (shopBaseBack != null && (shopBaseBack.getResult().equals("1") || shopBaseBack.getResult().equals("0")) && shopBaseBack.getDatas() != null) {
                            // The stored URL is baseUrl followed by filePath with nothing
                            // inserted, so a base without a trailing slash joins directly to the
                            // path.
                            UpImgSuccBean bean = JSONObject.parseObject("" + shopBaseBack.getDatas().toString(), UpImgSuccBean.class);
                            // Each branch shows the image, keeps the URL for validation and
                            // submit, and copies it into infoBean for the draft.
                            switch (imgType) {
                                case 1:
                                    GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imageView1);
                                    imgUrl1 = bean.getBaseUrl() + bean.getFilePath();
                                    infoBean.setIDCardImgUrlA(imgUrl1);
                                    break;
                                case 2:
                                    GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imageView2);
                                    imgUrl2 = bean.getBaseUrl() + bean.getFilePath();
                                    infoBean.setIDCardImgUrlB(imgUrl2);
                                    break;
                                case 3:
                                    GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imageView3);
                                    imgUrl3 = bean.getBaseUrl() + bean.getFilePath();
                                    infoBean.setAccountImgUrlA(imgUrl3);
                                    break;
                                case 4:
                                    GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imageView4);
                                    imgUrl4 = bean.getBaseUrl() + bean.getFilePath();
                                    infoBean.setAccountImgUrlB(imgUrl4);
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
                        Log.e("sssd", "上传图片错误" + response.getException().getMessage());
                        showToast("上传图片失败,请重试");
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // After a successful submit infoBean is null here, so the saved draft is cleared;
        // view-only sessions leave the stored draft untouched.
        if (intType != 2) {
            MySelfInfo.getInstance().setUserInfoBean(infoBean);
        }
    }


    /**
     * Shows the bank list under the given anchor; the view, window and helper are built once and
     * reused, while the adapter and click handler are set again on each call.
     */
    private void showPopupWindow(ImageView view, final List<String> items) {
        if (popView == null) {
            popView = LayoutInflater.from(mActivity).inflate(R.layout.listview_layout2, null);
            // Width is 40 percent of the screen: on a 1080 px screen the popup is 432 px wide.
            popupWindow = new PopupWindow(popView, (int) (JsonUtils.getScreenWidth(mActivity) * 0.4), ViewGroup.LayoutParams.WRAP_CONTENT);
            popWinUtils = new PopupWindowUtils();
        }
        popWinUtils.onPayPop(mActivity, popupWindow, popView, view, 1);
        ListView listView = popView.findViewById(R.id.popup_listview);
        listView.setAdapter(spinnerUtils.onPaySpinner(mActivity, items));
        // 监听事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int i = position + 1;
                // Positions 0, 1, 3 and 4 get a leading "中国" added to the search keyword; for
                // example 建设银行 at position 3 becomes 中国建设银行.
                if (i == 1 || i == 2 || i == 4 || i == 5) {

                    mBankEditMsg = "中国" + items.get(position);
                } else {
                    mBankEditMsg = items.get(position);
                }

                // Choosing a different bank resets the branch row to its placeholder and clears
                // the inter-bank number, so initEdit forces the user to pick a new branch.
                if (!itemBankName.getRightTex().equals(items.get(position))) {
                    // 选择银行不同的时候 修改本地已经填好的银行支行名称
                    itemSubBranchBankName.setRightText("请选择开户行支行名称");
                    itemInterBankNum.setRightText("");
                }
                itemBankName.setRightText(items.get(position));
                // The code is the one-based list position as text: 招商银行 at position 12 gives "13",
                // and 其他银行 gives "16".
                mBankCode = i + "";
                infoBean.setBankCode(mBankCode);
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void onSuccess(int requestCode, Object resultInfo) {
        // Success of the registration request: resets the pay registration status, removes the
        // photo folder and leaves for the result screen.
        dismissProgressDialog();
        //商户入驻完成 跳转到成功页面
        MySelfInfo.getInstance().setJHPayRegistStatus(0);
        //删除查看图片生成的缓存文件夹
        DeleteFileUtil.delete(path);
        // Clearing the draft here makes onDestroy store null, so the next registration starts
        // empty.
        infoBean = null;
        intent = new Intent(mActivity, MerchantResultActivity.class);
        startActivity(intent);
        ActivityUtils.finishToActivity(MainActivity.class, false);
    }

    @Override
    public void onSuccess(Object resultInfo) {
    }

    @Override
    public void onSuccess(int requestCode, List list) {

    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        dismissProgressDialog();
        showToast(errorMsg);
    }



    /**
     * Created on the thread that constructs the activity, so posted work and messages run on the
     * UI thread; it acts only on MSG_LOAD_DATA.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_DATA) {
                // The thread field ensures the region data is parsed at most once per activity
                // instance.
                if (thread == null) {
                    //如果已创建就不再重新创建子线程了
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 子线程中解析省市区数据
                            initJsonData();
                        }
                    });
                    thread.start();
                }
            }
        }
    };

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;


    private Thread thread;

    /**
     * Builds three index-aligned lists for the picker: provinces, cities per province, and
     * districts per city. For example, options3Items.get(1).get(0) holds the districts of the
     * first city of the second province.
     */
    private void initJsonData() {//解析数据

        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(mActivity, "province.json");//获取assets目录下的json文件数据

        // If parsing fails partway, the entries parsed before the failure are still returned and
        // used.
        final ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        final ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();

        // cityItems and areaItems are appended in the same order as the provinces, so
        // index i in all three lists refers to the same province.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
               if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with no districts gets one empty entry, so the third picker column
                    // always has an item to select.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cityItems.add(CityList);

            /**
             * 添加地区数据
             */
            areaItems.add(Province_AreaList);
        }

        // The lists are swapped on the UI thread; a picker opened before this runs gets the empty
        // initial lists.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;
                options2Items = cityItems;
                options3Items = areaItems;
            }
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each element of the JSON array into a JsonBean with Gson; any exception, including
     * a non-object element, stops the loop and sends MSG_LOAD_FAILED.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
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
     * Bank names for the popup, filled in initViews; their order defines the bank codes.
     */
    private List<String> stringList = new ArrayList<>();
    //条件选择器
    private OptionsPickerView pvOptions;
    /**
     * Picker data written by initJsonData on the UI thread; the three lists share province
     * indexes.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set either from the pickers or from the draft or edit data, and read by initEdit for the
     * submit JSON.
     */
    private String mProvince, mCity, mDistrict,mBankCode;
    private String mBankEditMsg = "";

    /**
     * A new picker is built on every tap from the current lists; its selection updates the address
     * row, the draft and the three address fields.
     */
    private void ShowPickerView() {// 弹出选择器

        pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "," + options2Items.get(options1).get(option2)
                        + "," + options3Items.get(options1).get(option2).get(options3);
                // Parts are first joined with commas and then commas become spaces: "A,B,C" is
                // shown and stored as "A B C".
                itemAddress.setRightText(tx.replaceAll(",", " "));
                infoBean.setAddress(tx.replaceAll(",", " "));
                mProvince = options1Items.get(options1).getPickerViewText();
                mCity = options2Items.get(options1).get(option2);
                mDistrict = options3Items.get(options1).get(option2).get(options3);

                infoBean.setProvince(mProvince);
                infoBean.setCity(mCity);
                infoBean.setDistrict(mDistrict);

            }
        })
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 查询支行关键字
        if (resultCode == 200 && null != data.getStringExtra("resultName")) {
            MerchantBankBean bean = JSONObject.parseObject(data.getStringExtra("resultName"), MerchantBankBean.class);
            if (bean != null) {
                // The chosen branch also becomes the keyword for the next branch search, and its
                // inter-bank number fills that row.
                itemSubBranchBankName.setRightText(bean.getBankName());
                mBankEditMsg = bean.getBankName();
                itemInterBankNum.setRightText(bean.getInterBankNum());
            }
        }

    }
}
