/*
 * Collects a person's registration details (name, ID number, mobile, email, region, street
 * address, bank account and five photos) and sends them through CQDHelper as a REQ_REGISTER_YB
 * request. On start it parses a province, city and district list from an assets JSON file on a
 * background thread, and unless the registration status in MySelfInfo is -1 it also requests the
 * saved record (REQ_QR_YB_INFO) and fills the form from it. Each photo slot runs pick, then
 * optional Luban compression, then an OkGo upload, and the slot is chosen by imgType. Status 1
 * makes the form read-only. A successful submit sets the status to 0 and opens the result screen.
 */
package com.garmevik.activity.price.yibao;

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
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ActivityUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.price.MerchantResultActivity;
import com.garmevik.activity.price.MerchantSearchBankActivity;
import com.garmevik.activity.price.MerchantSearchBankZhActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.JsonBean;
import com.garmevik.bean.MerchantBankBean;
import com.garmevik.bean.QrInfoYbBean;
import com.garmevik.bean.RegUserBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.DialogMerchantAddress;
import com.garmevik.ui.DialogMerchantMobile;
import com.garmevik.ui.jsonview.MultipleItemView;
import com.garmevik.utils.GetJsonDataUtil;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements BaseCallback so CQDHelper can report both requests back through onSuccess(int,
 * Object) and onError, which tell them apart by cmdId.
 */
public class RegUserActivity extends BaseActivity implements BaseCallback {
    MultipleItemView itemFrName;
    MultipleItemView itemFrCode;
    MultipleItemView itemShMobile;
    MultipleItemView itemEmil;
    ImageView imgRight;
    TextView itemCity;
    TextView textError;
    EditText editAddress;
    ImageView imgAddress;
    EditText editOri;
    ImageView imgOri;
    MultipleItemView itemBankCode;
    MultipleItemView itemBankName;
    MultipleItemView itemBankZhName;
    MultipleItemView itemBankCity;
    /**
     * Per the comments in initSetData, slots 1 to 5 hold the ID card front, ID card back, bank
     * card, hand-held ID card and hand-held bank card photos.
     */
    ImageView imgAdd1;
    ImageView imgAdd2;
    ImageView imgAdd3;
    ImageView imgAdd4;
    ImageView imgAdd5;
    ImageView imgAdd6;
    ImageView imgAdd7;
    ImageView imgAdd8;
    Button btnGo;


    /**
     * Region chosen with the three-level picker or loaded from the saved record; initReq validates
     * it and submits it.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;

    private DialogMerchantMobile dialogMerchantMobile;
    private DialogMerchantAddress dialogMerchantAddress;

    /**
     * These values are never shown on screen: mBankCode comes from the bank search (request 302),
     * mInterBankNum from the branch search (301), and the bank province and city from the
     * two-level picker.
     */
    private String mBankCode;//银行信息
    private String mBankProvince;//开户支行省份
    private String mBankCity;//开户支行市
    private String mInterBankNum;//支行联行号

    /**
     * The three lists are parallel: options2Items.get(p) is the city list of province p, and
     * options3Items.get(p).get(c) is the district list of city c. Both pickers index all of them
     * with the same picked numbers, so their sizes must line up.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();//存放解析json后数据的数组
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private OptionsPickerView pvOptions;
    /**
     * Kept so that the region parse thread is started at most once for this activity instance.
     */
    private Thread thread;

    /**
     * Message codes for mHandler; MSG_LOAD_DATA starts the parse thread.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;//数据

    /**
     * An empty string means the slot has no uploaded photo yet; initReq refuses to submit while
     * any of slots 1 to 5 is still empty.
     */
    private String imgUrl1 = "";
    private String imgUrl2 = "";
    private String imgUrl3 = "";
    private String imgUrl4 = "";
    private String imgUrl5 = "";
    private String imgUrl6 = "";
    private String imgUrl7 = "";
    private String imgUrl8 = "";
    /**
     * Slot number (1 to 8) of the pending photo pick. It is read only when the upload finishes, so
     * it names the slot last clicked at that moment.
     */
    private int imgType;

    /**
     * Target folder for compressed photos on external storage; initData creates it if it is
     * missing.
     */
    private String path = Environment.getExternalStorageDirectory().getPath()
            + "/CQD_Inquiry/";


    @Override
    public int getLayoutId() {
        return R.layout.activity_reg_user;
    }

    @Override
    public void initViews() {
        // Registration is needed so onIMIntent receives the picked image path; onDestroy removes
        // it.
        EventBus.getDefault().register(this);
        mHelper = new CQDHelper(mActivity, this);
        // Region parsing runs asynchronously. A picker opened before the lists are swapped in is
        // given the initial empty lists.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    public void initListener() {
        imgOri.setOnClickListener(this);
        imgAddress.setOnClickListener(this);
        // When the status is 1 the editing controls and submit button get no click listener. Only
        // the two info icons (address and original mobile dialogs) stay clickable.
        if (MySelfInfo.getInstance().getJHPayRegistStatus() != 1) {
            itemCity.setOnClickListener(this);
            imgRight.setOnClickListener(this);
            itemBankCity.setOnClickListener(this);
            itemBankZhName.setOnClickListener(this);
            itemBankName.setOnClickListener(this);
            imgAdd1.setOnClickListener(this);
            imgAdd2.setOnClickListener(this);
            imgAdd3.setOnClickListener(this);
            imgAdd4.setOnClickListener(this);
            imgAdd5.setOnClickListener(this);
            imgAdd6.setOnClickListener(this);
            imgAdd7.setOnClickListener(this);
            imgAdd8.setOnClickListener(this);
            btnGo.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        itemFrCode.setEditInputType();//身份证号为键盘
        itemShMobile.setEditInputNum();//手机号为数字
        itemBankCode.setEditInputNum();//银行卡号为数字
        // mkdir creates only the last folder level, under the external storage root.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // A status of -1 means there is no saved record to fetch. Any other value loads the
        // existing details into the form.
        if (MySelfInfo.getInstance().getJHPayRegistStatus() != -1) {
            initReqInfo();
        }
    }

    /**
     * 获取成员信息
     */
    private void initReqInfo() {
        showProgressDialog();
        // The request is Code plus SourceId wrapped in ReqBaseBean and serialized with fastjson.
        // The same code is passed as cmdId, so onSuccess can route the reply.
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_QR_YB_INFO);
        mObj.put("SourceId", 2);
        reqBean = new ReqBaseBean<JSONObject>(mObj);
        mHelper.onDoService(CQDValue.REQ_QR_YB_INFO, JSONObject.toJSONString(reqBean));
    }

    /**
     * 赋值
     */
    private void initSetData(RegUserBean bean) {
        // A missing record, or one without a bank name, leaves the form untouched, including its
        // read-only state.
        if (bean == null || TextUtils.isEmpty(bean.getBankName()))
            return;
        // Read-only mode hides the picker arrows and the submit button and turns every field into
        // plain text.
        if (MySelfInfo.getInstance().getJHPayRegistStatus() == 1) {//查询
            imgRight.setVisibility(View.GONE);
            itemBankCity.setShowRightIcon(false);
            itemBankZhName.setShowRightIcon(false);
            itemBankName.setShowRightIcon(false);
            btnGo.setVisibility(View.GONE);
            itemFrName.setShowEditText(false);
            itemFrCode.setShowEditText(false);
            itemShMobile.setShowEditText(false);
            itemEmil.setShowEditText(false);
            itemBankCode.setShowEditText(false);
            itemBankName.setShowEditText(false);
            itemBankZhName.setShowEditText(false);
            itemBankCity.setShowEditText(false);

            editAddress.setEnabled(false);
            editOri.setEnabled(false);
        }
        itemFrName.setRightText(bean.getAccountPer());
        itemFrCode.setRightText(bean.getIDCard());
        itemShMobile.setRightText(bean.getMobile());
        itemEmil.setRightText(bean.getEmail());
        mProvince = bean.getProvince();
        mCity = bean.getCity();
        mDistrict = bean.getDistrict();
        // Parts are joined with spaces, for example province P, city C and district D display as
        // "P C D". Java string joining turns a null part into the text "null".
        itemCity.setText(mProvince + " " + mCity + " " + mDistrict);
        editAddress.setText(bean.getRegisterAddress());
        editOri.setText(bean.getOriMobile());
        itemBankCode.setRightText(bean.getAccountNum());
        itemBankName.setRightText(bean.getBankName());
        mBankCode = bean.getBankCode();
        itemBankZhName.setRightText(bean.getSubBranchBankName());
        mInterBankNum = bean.getInterBankNum();
        mBankProvince = bean.getBankProvince();
        mBankCity = bean.getBankCity();
        // Only the province and city are kept for the bank location; there is no district level.
        itemBankCity.setRightText(mBankProvince + " " + mBankCity);
        // The record carries only five photo URLs, so slots 6 to 8 keep their empty defaults.
        imgUrl1 = bean.getIDCardImgUrlA();//身份证正
        imgUrl2 = bean.getIDCardImgUrlB();//身份证反
        imgUrl3 = bean.getAccountImgUrlA();//银行卡正
        imgUrl4 = bean.getIDCardImgUrlC();//手持身份证正
        imgUrl5 = bean.getAccountImgUrlC();//手持银行卡正
        GlideUtils.loadImage(mActivity, imgUrl1, imgAdd1);
        GlideUtils.loadImage(mActivity, imgUrl2, imgAdd2);
        GlideUtils.loadImage(mActivity, imgUrl3, imgAdd3);
        GlideUtils.loadImage(mActivity, imgUrl4, imgAdd4);
        GlideUtils.loadImage(mActivity, imgUrl5, imgAdd5);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            // The region text and its arrow icon open the same three-level picker.
            case R.id.reg_company_info_item_sh_city://所在地
            case R.id.iv_right:
                ShowPickerView();
                break;
            case R.id.reg_company_info_item_kh_bank_zh://开户支行
                intent = new Intent(mActivity, MerchantSearchBankZhActivity.class);
                // Request codes 301 and 302 are matched in onActivityResult to tell branch results
                // from bank results.
                startActivityForResult(intent, 301);
                break;
            case R.id.reg_company_info_item_kh_bank://开户银行
                intent = new Intent(mActivity, MerchantSearchBankActivity.class);
                startActivityForResult(intent, 302);
                break;
            case R.id.reg_company_info_item_kh_bank_sh://开户市
                ShowPickerView2();
                break;
            case R.id.reg_company_info_img_add1:
                initImg(1);
                break;
            case R.id.reg_company_info_img_add2:
                initImg(2);
                break;
            case R.id.reg_company_info_img_add3:
                initImg(3);
                break;
            case R.id.reg_company_info_img_add4:
                initImg(4);
                break;
            case R.id.reg_company_info_img_add5:
                initImg(5);
                break;
            case R.id.reg_company_info_img_add6:
                initImg(6);
                break;
            case R.id.reg_company_info_img_add7:
                initImg(7);
                break;
            case R.id.reg_company_info_img_add8:
                initImg(8);
                break;
            case R.id.reg_company_info_img_address:
                // Both info dialogs are created on first click and reused after that.
                if (dialogMerchantAddress == null)
                    dialogMerchantAddress = new DialogMerchantAddress(mActivity);
                dialogMerchantAddress.show();
                break;
            case R.id.reg_company_info_img_ori_mobile:
                if (dialogMerchantMobile == null)
                    dialogMerchantMobile = new DialogMerchantMobile(mActivity);
                dialogMerchantMobile.show();
                break;
            case R.id.reg_company_info_btn_go:
                initReq();
                break;
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first failure with a toast, or in the
     * region case by marking the region red. Only when every check passes does it build and send
     * the request.
     */
    private void initReq() {
        if (TextUtils.isEmpty(itemFrName.getRightTex())) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(itemFrCode.getRightTex())) {
            showToast("请输入身份证号");
            return;
        }
        if (TextUtils.isEmpty(itemShMobile.getRightTex())) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(itemEmil.getRightTex())) {
            showToast("请输入邮箱地址");
            return;
        }

        if (TextUtils.isEmpty(mProvince)) {
            showToast("请选择省市区");
            return;
        } else if (mProvince.equals("湖南") || mProvince.equals("河南") || mProvince.equals("江西") || mProvince.equals("上海") || mProvince.equals("深圳")) {
            itemCity.setTextColor(getResources().getColor(R.color.textRed));
            textError.setVisibility(View.VISIBLE);
            return;
        }
        if (mProvince.equals("浙江")) {
            if (mCity.equals("宁波")) {
                itemCity.setTextColor(getResources().getColor(R.color.textRed));
                textError.setVisibility(View.VISIBLE);
            }
        }
        // Zhejiang together with Ningbo is rejected the same way. Any other region hides the error
        // text and validation goes on.
        if (mProvince.equals("浙江") && mCity.equals("宁波")) {
            itemCity.setTextColor(getResources().getColor(R.color.textRed));
            textError.setVisibility(View.VISIBLE);
            return;
        } else {
            textError.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(editAddress.getText().toString())) {
            showToast("请输入详细地址");
            return;
        }

        if (TextUtils.isEmpty(itemBankCode.getRightTex())) {
            showToast("请输入银行卡号");
            return;
        }
        // The three bank checks compare against prompt strings, so they rely on each item still
        // showing that exact prompt while nothing has been chosen.
        if (itemBankName.getRightTex().equals("请选择开户银行")) {
            showToast("请选择开户银行");
            return;
        }
        if (itemBankZhName.getRightTex().equals("请选择开户行支行")) {
            showToast("请选择开户行支行");
            return;
        }
        if (itemBankCity.getRightTex().equals("请选择开户省市")) {
            showToast("请选择开户省市");
            return;
        }
        if (TextUtils.isEmpty(imgUrl1)) {
            showToast("请上传身份证照片( 正面 )");
            return;
        }
        if (TextUtils.isEmpty(imgUrl2)) {
            showToast("请上传身份证照片( 反面 )");
            return;
        }
        if (TextUtils.isEmpty(imgUrl3)) {
            showToast("请上传结算银行卡照片");
            return;
        }
        if (TextUtils.isEmpty(imgUrl4)) {
            showToast("请上传手持身份证照片");
            return;
        }
        if (TextUtils.isEmpty(imgUrl5)) {
            showToast("请上传手持结算银行卡照片");
            return;
        }
        // Field names match those read back in initSetData, so a submitted record loads into the
        // same fields. The payload nests as QRApplicationItemForYB → {PersonQRApplicationItem,
        // Flag: 2} next to SourceId and Code.
        JSONObject object0 = new JSONObject();
        object0.put("AccountPer", itemFrName.getRightTex());
        object0.put("IDCard", itemFrCode.getRightTex());
        object0.put("Mobile", itemShMobile.getRightTex());
        object0.put("Email", itemEmil.getRightTex());
        object0.put("Province", mProvince);
        object0.put("City", mCity);
        object0.put("District", mDistrict);
        object0.put("RegisterAddress", editAddress.getText().toString().trim());
        object0.put("OriMobile", editOri.getText().toString().trim());
        object0.put("AccountNum", itemBankCode.getRightTex());
        object0.put("BankName", itemBankName.getRightTex());
        object0.put("BankCode", mBankCode);
        object0.put("SubBranchBankName", itemBankZhName.getRightTex());
        object0.put("InterBankNum", mInterBankNum);
        object0.put("BankProvince", mBankProvince);
        object0.put("BankCity", mBankCity);
        object0.put("IDCardImgUrlA", imgUrl1);
        object0.put("IDCardImgUrlB", imgUrl2);
        object0.put("AccountImgUrlA", imgUrl3);
        object0.put("IDCardImgUrlC", imgUrl4);
        object0.put("AccountImgUrlC", imgUrl5);
        JSONObject object1 = new JSONObject();
        object1.put("PersonQRApplicationItem", object0);
        object1.put("Flag", 2);
        mObj = new JSONObject();
        mObj.put("QRApplicationItemForYB", object1);
        mObj.put("SourceId", 2);
        mObj.put("Code", CQDValue.REQ_REGISTER_YB);
        reqBean = new ReqBaseBean<JSONObject>(mObj);
        // The dialog is closed in onSuccess or onError once CQDHelper answers.
        showProgressDialog();
        mHelper.onDoService(CQDValue.REQ_REGISTER_YB, JSONObject.toJSONString(reqBean));
    }

    private void initImg(int type) {
        // The slot number is stored before the picker opens. The picked image comes back through
        // EventBus (onIMIntent), not onActivityResult.
        imgType = type;
        intent = new Intent(mActivity, ChoiceImgActivity.class);
        intent.putExtra("isCrop", false);
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.activity_open, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus event) {//选择图片返回
        // Only events of type 3 are image picks; getImId carries the local file path.
        if (event.getIntentType() == 3) {
            onLubanImg(event.getImId());
            // The progress dialog stays up through compression and upload. The upload callbacks or
            // a compression error close it.
            showProgressDialog();
        }
    }

    public void onLubanImg(String path1) {
        // Size is measured in KB by integer division. For example, 2,500,000 bytes gives 2441,
        // which is over 2000, so the file is compressed; 2,000,000 bytes gives 1953, which is
        // uploaded as is.
        if ((new File(path1).length() / 1024) > 2000) {//判断大小 不能大于2M
            Luban.with(this)
                    .load(path1)
                    .ignoreBy(100)
                    .setTargetDir(path)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                            Log.e("sssd", "\u5f00\u59cb\u538b\u7f2911111111111");
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            if ((file.length() / 1024) > 2000) {//判断大小 不能大于2M
                                // Output still over 2000 KB goes through the same method again, so
                                // compression repeats until the file fits or an error stops it.
                                onLubanImg((file.getPath()).toString());
                            } else {
                                onUpFile((file.getPath()).toString());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            dismissProgressDialog();
                            // On a compression error nothing is uploaded and the slot keeps its
                            // earlier image and URL.
                            showToast("压缩图片报错了,请重试" + e.getMessage());
                            Log.e("sssd", "压缩报错了" + e.getMessage());
                        }
                    }).launch();
        } else {
            onUpFile((path1));
        }
    }

    private void onUpFile(String path1) {
        Log.e("sssd", "文件大小" + (new File(path1).length() / 1024));
        // Multipart POST with the file in the "file" field. Tagging it with the activity lets OkGo
        // cancel it by that tag.
        OkGo.<String>post(CQDValue.SHOP_SERVICE + "upload/uploadFile")
                .tag(mActivity)
                .params("file", new File(path1)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissProgressDialog();
                String result = response.body().toString();
                ShopBaseBack bean = JSON.parseObject(result, ShopBaseBack.class);
                // Result "1" and "0" with data are both accepted. Anything else leaves the slot
                // unchanged and shows a failure message.
                if (bean != null && (bean.getResult().equals("1") || bean.getResult().equals("0")) && bean.getDatas() != null) {
                    UpImgSuccBean bean1 = JSONObject.parseObject("" + bean.getDatas().toString(), UpImgSuccBean.class);
                    // imgType is read here, after the upload, so clicking another slot while an
                    // upload is running moves the result to that slot.
                    switch (imgType) {
                        case 1:
                            // The stored URL is BaseUrl followed directly by FilePath. The same
                            // joined string is shown in the slot and later submitted.
                            GlideUtils.loadImage(mActivity, bean1.getBaseUrl() + bean1.getFilePath(), imgAdd1);
                            imgUrl1 = bean1.getBaseUrl() + bean1.getFilePath();
                            break;
                        case 2:
                            GlideUtils.loadImage(mActivity, bean1.getBaseUrl() + bean1.getFilePath(), imgAdd2);
                            imgUrl2 = bean1.getBaseUrl() + bean1.getFilePath();
                            break;
                        case 3:
                            GlideUtils.loadImage(mActivity, bean1.getBaseUrl() + bean1.getFilePath(), imgAdd3);
                            imgUrl3 = bean1.getBaseUrl() + bean1.getFilePath();
                            break;
                        case 4:
                            GlideUtils.loadImage(mActivity, bean1.getBaseUrl() + bean1.getFilePath(), imgAdd4);
                            imgUrl4 = bean1.getBaseUrl() + bean1.getFilePath();
                            break;
                        case 5:
                            GlideUtils.loadImage(mActivity, bean1.getBaseUrl() + bean1.getFilePath(), imgAdd5);
                            imgUrl5 = bean1.getBaseUrl() + bean1.getFilePath();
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
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int cmdId, Object o) {
        // The dialog is closed for both the load and the submit replies before routing.
        dismissProgressDialog();
        switch (cmdId) {
            case CQDValue.REQ_QR_YB_INFO:
                String result = (String) o;
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                // The reply's Message holds a JSON string. Its QRApplicationItemForYB entry is
                // parsed into QrInfoYbBean, and the person part of that fills the form.
                JSONObject jsonObject = JSON.parseObject(baseBean.getMessage().toString());
                String json1 = jsonObject.getString("QRApplicationItemForYB");//基本信息
                QrInfoYbBean bean = JSON.parseObject(json1.toString(), QrInfoYbBean.class);
                if (bean != null)
                    initSetData(bean.getPersonQRApplicationItem());
                break;
            // Any other cmdId, which here means the REQ_REGISTER_YB submit, counts as a finished
            // registration. The status is set to 0, the result screen opens, and the activity
            // stack is closed back to MainActivity.
            default:
                MySelfInfo.getInstance().setJHPayRegistStatus(0);
                intent = new Intent(mActivity, MerchantResultActivity.class);
                startActivity(intent);
                ActivityUtils.finishToActivity(MainActivity.class, false, true);
                break;
        }
    }

    @Override
    public void onSuccess(int cmdId, List list) {

    }

    @Override
    public void onError(int cmdId, String error) {
        // Errors from either request end the same way: the dialog closes and the server's error
        // text is shown as a toast.
        dismissProgressDialog();
        showToast(error);
    }

    /**
     * 省市区数据加载
     */

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // A second MSG_LOAD_DATA would find the thread already set and start nothing.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
            }
        }
    };

    private void initJsonData() {//解析数据
        // Runs on the worker thread: reads province.json from assets and builds the three lists in
        // local variables.
        String JsonData = new GetJsonDataUtil().getJson(mActivity, "province.json");//获取assets目录下的json文件数据
        final ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        final ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> City_List = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                City_List.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            cityItems.add(City_List);
            areaItems.add(Province_AreaList);
        }
        // The finished lists are swapped in on the main thread, so the pickers, which also run
        // there, never see a half-built list.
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
     * On a parse failure it returns whatever entries were read before the error (possibly none)
     * and sends MSG_LOAD_FAILED.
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

    private void ShowPickerView() {
        pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Builds "P,C,D" from the three picked indices, then shows it with commas replaced
                // by spaces, for example "P C D".
                String tx = options1Items.get(options1).getPickerViewText() + ","
                        + options2Items.get(options1).get(option2) + ","
                        + options3Items.get(options1).get(option2).get(options3);
                mProvince = options1Items.get(options1).getPickerViewText();
                mCity = options2Items.get(options1).get(option2);
                mDistrict = options3Items.get(options1).get(option2).get(options3);
                Log.e("sssd", "----" + mProvince);
                itemCity.setText(tx.replaceAll(",", " "));
                // Uses the same rejected provinces as initReq, but only marks the choice; any
                // other province resets the text to grey. The Zhejiang block after it decides
                // colour and error text on its own for Ningbo and for other cities.
                if (mProvince.equals("湖南") || mProvince.equals("河南") || mProvince.equals("江西") || mProvince.equals("上海") || mProvince.equals("深圳")) {
                    itemCity.setTextColor(getResources().getColor(R.color.textRed));
                    textError.setVisibility(View.VISIBLE);
                } else {
                    itemCity.setTextColor(getResources().getColor(R.color.color_grey_999999));
                    textError.setVisibility(View.GONE);
                }

                if (mProvince.equals("浙江")) {
                    if (mCity.equals("宁波")) {
                        itemCity.setTextColor(getResources().getColor(R.color.textRed));
                        textError.setVisibility(View.VISIBLE);
                    } else {
                        itemCity.setTextColor(getResources().getColor(R.color.color_grey_999999));
                        textError.setVisibility(View.GONE);
                    }
                }
            }
        })
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void ShowPickerView2() {
        // Shares pvOptions with the region picker. Each call builds a new picker, so the last one
        // opened is the one held.
        pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1Items.get(options1).getPickerViewText() + ","
                        + options2Items.get(options1).get(option2);
                mBankProvince = options1Items.get(options1).getPickerViewText();
                mBankCity = options2Items.get(options1).get(option2);
                itemBankCity.setRightText(tx.replaceAll(",", " "));
            }
        })
                .build();
        // A null third level gives a two-level picker, and choosing here changes only the bank
        // province and city, not the personal region.
        pvOptions.setPicker(options1Items, options2Items, null);//二级选择器
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the search screens is handled; any other code keeps the
        // current selection.
        if (resultCode == 200) {
            switch (requestCode) {
                case 301://开户支行
                    if (data.getStringExtra("resultName") == null)
                        return;
                    // resultName carries a MerchantBankBean as JSON. The branch name is shown, and
                    // its interbank number is kept for the submit.
                    MerchantBankBean bean1 = JSONObject.parseObject(data.getStringExtra("resultName"), MerchantBankBean.class);
                    if (bean1 != null) {
                        itemBankZhName.setRightText(bean1.getBankName());
                        mInterBankNum = bean1.getInterBankNum();
                    }
                    break;
                case 302://银行
                    if (data.getStringExtra("resultName") == null)
                        return;
                    // The bank name is shown, and its bank code is kept in mBankCode for the
                    // submit.
                    MerchantBankBean bean = JSONObject.parseObject(data.getStringExtra("resultName"), MerchantBankBean.class);
                    if (bean != null) {
                        itemBankName.setRightText(bean.getBankName());
                        mBankCode = bean.getBankCode();
                    }
                    break;
            }
        }
    }
}
