/*
 * A company merchant registration form that collects business, legal person, contact, address and
 * bank details plus up to nine photos, checks them, and submits them as nested JSON through
 * mHelper. On start it parses province.json from assets on a worker thread to feed the region
 * pickers. If the stored registration status is not -1, it also fetches the existing application
 * and fills the form, which it locks when the status is 1. Each photo goes from initImg, to an
 * EventBus event carrying the local path, to Luban compression while the file is over 2000 KB, to
 * an upload whose URL lands in the slot named by imgType. Slots 2 and 4 also send the local image
 * for recognition, and the results fill text fields.
 */
package com.garmevik.activity.price.yibao;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.price.MerchantResultActivity;
import com.garmevik.activity.price.MerchantSearchBankActivity;
import com.garmevik.activity.price.MerchantSearchBankZhActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.BLAiBean;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.IDCardBean;
import com.garmevik.bean.JsonBean;
import com.garmevik.bean.MerchantBankBean;
import com.garmevik.bean.QrInfoYbBean;
import com.garmevik.bean.RegCompanyBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implementing BaseCallback lets every mHelper reply come back through onSuccess(int, Object) or
 * onError, keyed by the request code passed to onDoService.
 */
public class RegCompanyActivity extends BaseActivity implements BaseCallback {
    /**
     * Message codes for mHandler. MSG_LOAD_DATA starts the province parse, initJsonData sends
     * MSG_LOAD_SUCCESS when its lists are built, and parseData sends MSG_LOAD_FAILED when the JSON
     * cannot be read.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * The province-parsing worker thread; handleMessage creates it only while this is null, so
     * repeated MSG_LOAD_DATA messages start at most one thread.
     */
    private Thread thread;
    /**
     * Set by initImg before the chooser opens and read only when the upload reply arrives, so it
     * always names the slot of the most recent initImg call.
     */
    private int imgType;//图片类型 1-营业执照 2-统一社会信用代码证 3-开户许可证 4-身份证正面 5-身份证反面 6-法人手持营业执照及身份证 7-门头照 8-收银台 9-店内商品
    private TimePickerView pvTime;
    private SimpleDateFormat format = null;
    /**
     * Flags for year, month, day, hour, minute and second, in that order; only the date part is
     * shown in the picker.
     */
    private boolean[] pvArr = new boolean[]{true, true, true, false, false, false};
    /**
     * Starting date for pvTime, captured when the activity object is created.
     */
    private Calendar mCal = Calendar.getInstance();//**获得当前时间**//
    /**
     * The digit in each name matches imgType and the imgAdd view. An empty string means nothing
     * has been uploaded for that slot; values are written by onUpFile or restored by initSetData.
     */
    private String imgUrl1 = "", imgUrl2 = "", imgUrl3 = "", imgUrl4 = "", imgUrl5 = "", imgUrl6 = "", imgUrl7 = "", imgUrl8 = "", imgUrl9 = ""; //图片地址
    private DialogMerchantMobile dialogMerchantMobile;//客服弹窗
    /**
     * Output directory for compressed images; initData creates it when missing.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/CQD_Inquiry/";

    @Override
    public void initViews() {
        // Must be registered before an image is picked, because the chosen path arrives only as a
        // UIKitEventBus event; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mHelper = new CQDHelper<>(mActivity, this);
        // Starts the background parse of the province list, so the region pickers have data to
        // show.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    public void initListener() {
        imgOri.setOnClickListener(this);
        // Status 1 is the locked state that initSetData also applies. In that state no field,
        // picker, image or submit listener is attached, and only the customer service icon and the
        // bank checkbox stay active.
        if (MySelfInfo.getInstance().getJHPayRegistStatus() != 1) {
            itemZzDq.setOnClickListener(this);
            itemCity.setOnClickListener(this);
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
            imgAdd9.setOnClickListener(this);
            btnGo.setOnClickListener(this);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A checked box means long-term validity: time1 gets a fixed far-future value
                    // in the same 14-digit yyyyMMddHHmmss form that getTime2 produces.
                    if (isChecked) {
                        itemZzDq.setRightText("长期有效");
                        time1 = "29991231000000";

                    } else {
                        itemZzDq.setRightText("选择失效日期");
                        // Clearing time1 means the request sends an empty validity date until the
                        // user picks one.
                        time1 = "";

                    }
                }
            });
        }

        // Switches the third photo between a bank account licence and a basic-account proof. The
        // licence number row is shown only when the box is checked, and initReq requires that
        // number only in the same case.
        mCheckBoxBank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                textImg3.setText(isChecked ? "上传银行开户许可证" : "上传银行出具的基本户证明");
                itemKhBh.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        // Limits keyboard input on the numeric and ID rows before any text is restored into them.
        itemZzh.setEditInputNum();
        itemSwh.setEditInputNum();
        itemFrCode.setEditInputType();
        itemShMobile.setEditInputNum();
        itemKhBh.setEditInputType();
        itemBankCode.setEditInputNum();
        // mkdir creates only the last directory level, so this relies on the external storage root
        // already existing.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // pvTime must exist before the expiry row is tapped; processClick skips showing it while
        // it is null. Afterwards the saved application is fetched only when the status is not -1,
        // the value that means nothing has been submitted.
        initPvTime();
        //-1什么都没有 0已审核 1审核中 2已驳回 3已禁用
        if (MySelfInfo.getInstance().getJHPayRegistStatus() != -1) {
            //获取进行中的信息
            initReqInfo();
        }
    }

    /**
     * Asks for the application in progress. The reply comes to onSuccess under REQ_QR_YB_INFO,
     * which unwraps it and passes it to initSetData.
     */
    private void initReqInfo() {
        showProgressDialog();
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_QR_YB_INFO);
        mObj.put("SourceId", 2);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_QR_YB_INFO, JSONObject.toJSONString(reqBean));
    }

    //点击事件
    @Override
    public void processClick(View v) {
        // Views are matched by resource id. The image buttons map one-to-one to slot numbers 1 to
        // 9, and the submit button runs initReq.
        switch (v.getId()) {
            case R.id.reg_company_info_img_ori_mobile://客服电话
                // The dialog is created on first use and then reused on later taps.
                if (dialogMerchantMobile == null) {
                    dialogMerchantMobile = new DialogMerchantMobile(mActivity);
                }
                dialogMerchantMobile.show();
                break;
            case R.id.reg_company_info_item_sh_city://城市信息
                ShowPickerView();
                break;
            case R.id.reg_company_info_item_zz_dq: //选择日期
                if (pvTime != null)
                    pvTime.show();
                break;
            case R.id.reg_company_info_item_kh_bank_sh: //开户省市
                ShowPickerView2();
                break;
            case R.id.reg_company_info_item_kh_bank_zh://查找支行名
                intent = new Intent(mActivity, MerchantSearchBankZhActivity.class);
                // Request codes 301 and 302 are matched in onActivityResult, which reads the
                // result only when the result code is 200.
                startActivityForResult(intent, 301);
                break;
            case R.id.reg_company_info_item_kh_bank://查找开户行
                intent = new Intent(mActivity, MerchantSearchBankActivity.class);
                startActivityForResult(intent, 302);
                break;
            //上传图片
            case R.id.reg_company_info_img_add1:
                // The number passed to initImg becomes imgType, which decides which imgUrlN and
                // imgAddN the uploaded picture fills.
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
            case R.id.reg_company_info_img_add9:
                initImg(9);
                break;
            case R.id.reg_company_info_btn_go:
                initReq();
                break;

        }
    }

    //赋值
    private void initSetData(RegCompanyBean bean) {
        // A missing bean, or one without a bank name, leaves the form untouched, so a record with
        // no bank name is not restored.
        if (bean == null) return;
        if (TextUtils.isEmpty(bean.getBankName())) return;

        // Locked state: every input becomes read-only, and the submit button and agreement
        // container are hidden.
        if (MySelfInfo.getInstance().getJHPayRegistStatus() == 1) {
            //不可编辑
            linCheck.setVisibility(View.GONE);
            btnGo.setVisibility(View.GONE);
            itemZzDq.setShowRightIcon(false);
            itemCity.setShowRightIcon(false);
            itemBankCity.setShowRightIcon(false);
            itemBankZhName.setShowRightIcon(false);
            itemBankName.setShowRightIcon(false);
            itemQc.setShowEditText(false);
            itemJc.setShowEditText(false);
            itemZzh.setShowEditText(false);
            itemSwh.setShowEditText(false);
            itemZzDq.setShowEditText(false);
            itemShName.setShowEditText(false);
            itemFrName.setShowEditText(false);
            itemFrCode.setShowEditText(false);
            itemKhBh.setShowEditText(false);
            itemShMobile.setShowEditText(false);
            itemEmil.setShowEditText(false);
            itemBankCode.setShowEditText(false);
            itemBankName.setShowEditText(false);
            itemBankZhName.setShowEditText(false);
            itemBankCity.setShowEditText(false);
            editAddress.setEnabled(false);
            editOri.setEnabled(false);
        }

        itemQc.setRightText(bean.getCompanyName());
        itemJc.setRightText(bean.getForShortName());
        itemZzh.setRightText(bean.getRegistrationMark());
        itemSwh.setRightText(bean.getTaxNo());
        // time1 keeps the raw stored value used for submission, while the row shows it converted
        // by TimeUtils; an empty stored date leaves both unchanged.
        if (!TextUtils.isEmpty(bean.getRegistrationValidDate())) {
            this.time1 = bean.getRegistrationValidDate();
            itemZzDq.setRightText(TimeUtils.onStringToDate2(bean.getRegistrationValidDate()));
        }
        itemFrName.setRightText(bean.getLegalPerson());
        itemFrCode.setRightText(bean.getIDCard());
        itemShName.setRightText(bean.getAdministrator());
        itemShMobile.setRightText(bean.getMobile());
        itemEmil.setRightText(bean.getEmail());
        mProvince = bean.getProvince();
        mCity = bean.getCity();
        mDistrict = bean.getDistrict();
        // Province, city and district are joined with single spaces for display, in the same way
        // the picker callbacks show them.
        itemCity.setRightText(mProvince + " " + mCity + " " + mDistrict);
        editAddress.setText(bean.getRegisterAddress());
        editOri.setText(bean.getOriMobile());
        itemKhBh.setRightText(bean.getLicenseNo());
        itemBankCode.setRightText(bean.getAccountNum());
        itemBankName.setRightText(bean.getBankName());
        mBankCode = bean.getBankCode();
        itemBankZhName.setRightText(bean.getSubBranchBankName());
        mInterBankNum = bean.getInterBankNum();
        mBankProvince = bean.getBankProvince();
        mBankCity = bean.getBankCity();
        itemBankCity.setRightText(mBankProvince + " " + mBankCity);
        // Slots 2 to 9 are restored and loaded into their views; slot 1 keeps its current value.
        imgUrl2 = bean.getImgUrl();
        imgUrl3 = bean.getLicenseImgUrl();
        imgUrl4 = bean.getIDCardImgUrlA();
        imgUrl5 = bean.getIDCardImgUrlB();
        imgUrl6 = bean.getIDCardImgUrlC();
        imgUrl7 = bean.getInStoreImgUrl();
        imgUrl8 = bean.getCheckStandImgUrl();
        imgUrl9 = bean.getGoodsImgUrl();
        GlideUtils.loadImage(mActivity, imgUrl2, imgAdd2);
        GlideUtils.loadImage(mActivity, imgUrl3, imgAdd3);
        GlideUtils.loadImage(mActivity, imgUrl4, imgAdd4);
        GlideUtils.loadImage(mActivity, imgUrl5, imgAdd5);
        GlideUtils.loadImage(mActivity, imgUrl6, imgAdd6);
        GlideUtils.loadImage(mActivity, imgUrl7, imgAdd7);
        GlideUtils.loadImage(mActivity, imgUrl8, imgAdd8);
        GlideUtils.loadImage(mActivity, imgUrl9, imgAdd9);
    }

    /**
     * Checks run in a fixed order and stop at the first gap with a single toast. The tax number,
     * expiry date and reserved phone are not checked, so they may be sent empty.
     */
    private void initReq() {
        if (TextUtils.isEmpty(imgUrl2)) {
            showToast("请上传统一社会信用代码证");
            return;
        }
        if (TextUtils.isEmpty(itemQc.getRightTex())) {
            showToast("请输入商户全称");
            return;
        }
        if (TextUtils.isEmpty(itemJc.getRightTex())) {
            showToast("请输入商户简称");
            return;
        }
        if (TextUtils.isEmpty(itemZzh.getRightTex())) {
            showToast("请输入统一社会信用代码");
            return;
        }
        if (TextUtils.isEmpty(itemFrName.getRightTex())) {
            showToast("请输入法人姓名");
            return;
        }
        if (TextUtils.isEmpty(itemFrCode.getRightTex())) {
            showToast("请输入法人身份证号");
            return;
        }
        if (TextUtils.isEmpty(itemShName.getRightTex())) {
            showToast("请输入商户联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(itemShMobile.getRightTex())) {
            showToast("请输入商户联系人手机号");
            return;
        }
        if (TextUtils.isEmpty(itemEmil.getRightTex())) {
            showToast("请输入邮箱地址");
            return;
        }
        if (TextUtils.isEmpty(mProvince)) {
            showToast("请选择省市区");
            return;
        }


        if (TextUtils.isEmpty(editAddress.getText().toString())) {
            showToast("请输入详细地址");
            return;
        }

        if (TextUtils.isEmpty(imgUrl3)) {
            // The slot 3 message follows the bank checkbox, in the same way as the label set by
            // its listener.
            showToast(mCheckBoxBank.isChecked() ? "上传银行开户许可证" : "上传银行出具的基本户证明");
            return;
        }
        if (mCheckBoxBank.isChecked() && TextUtils.isEmpty(itemKhBh.getRightTex())) {
            showToast("请输入开户许可证编号");
            return;
        }

        if (TextUtils.isEmpty(itemBankCode.getRightTex())) {
            showToast("请输入银行卡号");
            return;
        }
        // The bank, branch and bank region rows are treated as unset while they still show their
        // placeholder text, so these checks depend on those exact placeholder strings.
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

        if (TextUtils.isEmpty(imgUrl4)) {
            showToast("请上传法人身份证正面");
            return;
        }
        if (TextUtils.isEmpty(imgUrl5)) {
            showToast("请上传法人身份证反面");
            return;
        }
        if (TextUtils.isEmpty(imgUrl6)) {
            showToast("请上传法人手持营业执照及身份证照片");
            return;
        }
        if (TextUtils.isEmpty(imgUrl7)) {
            showToast("请上传门头照片");
            return;
        }
        if (TextUtils.isEmpty(imgUrl8)) {
            showToast("请上传收银台照片");
            return;
        }
        if (TextUtils.isEmpty(imgUrl9)) {
            showToast("请上传店内商品照片");
            return;
        }

        // Field values are sent as shown in the rows. HasLicenseNo is a boolean, and LicenseNo is
        // sent even when the box is unchecked.
        JSONObject obj = new JSONObject();
        obj.put("CompanyName", itemQc.getRightTex());
        obj.put("ForShortName", itemJc.getRightTex());
        obj.put("RegistrationMark", itemZzh.getRightTex());
        obj.put("TaxNo", itemSwh.getRightTex());
        obj.put("RegistrationValidDate", time1);
        obj.put("HasLicenseNo", mCheckBoxBank.isChecked());
        obj.put("LegalPerson", itemFrName.getRightTex());
        obj.put("IDCard", itemFrCode.getRightTex());
        obj.put("Administrator", itemShName.getRightTex());
        obj.put("Mobile", itemShMobile.getRightTex());
        obj.put("Email", itemEmil.getRightTex());
        obj.put("Province", mProvince);
        obj.put("City", mCity);
        obj.put("District", mDistrict);
        obj.put("RegisterAddress", editAddress.getText().toString().trim());
        obj.put("OriMobile", editOri.getText().toString().trim());
        obj.put("LicenseNo", itemKhBh.getRightTex());
        obj.put("AccountNum", itemBankCode.getRightTex());

        obj.put("BankName", itemBankName.getRightTex());
        obj.put("BankCode", mBankCode);
        obj.put("SubBranchBankName", itemBankZhName.getRightTex());
        obj.put("InterBankNum", mInterBankNum);
        obj.put("BankProvince", mBankProvince);
        obj.put("BankCity", mBankCity);
        obj.put("ImgUrl", imgUrl2);//统一社会信用证代码
        obj.put("LicenseImgUrl", imgUrl3);//开户证明或许可证
        obj.put("IDCardImgUrlA", imgUrl4);//法人身份证正面图片
        obj.put("IDCardImgUrlB", imgUrl5);//法人身份证反面图片
        obj.put("IDCardImgUrlC", imgUrl6);//法人手持营业执照及身份证照片
        obj.put("InStoreImgUrl", imgUrl7);//门头照片
        obj.put("CheckStandImgUrl", imgUrl8);//收银台照片
        obj.put("GoodsImgUrl", imgUrl9);//店内商品照片


        // The form object is wrapped in EnterpriseQRApplicationItem with Flag 1, then in
        // QRApplicationItemForYB with SourceId and Code. This is the same nesting that onSuccess
        // unwraps for REQ_QR_YB_INFO.
        JSONObject obj1 = new JSONObject();
        obj1.put("EnterpriseQRApplicationItem", obj);
        obj1.put("Flag", 1);


        mObj = new JSONObject();
        mObj.put("QRApplicationItemForYB", obj1);
        mObj.put("SourceId", 2);
        mObj.put("Code", CQDValue.REQ_REGISTER_YB);
        reqBean = new ReqBaseBean<>(mObj);

        // The dialog is dismissed in onSuccess or onError, whichever comes back.
        showProgressDialog();
        mHelper.onDoService(CQDValue.REQ_REGISTER_YB, JSONObject.toJSONString(reqBean));

    }

    /**
     * The chooser opens without cropping, and startActivity is used rather than
     * startActivityForResult, because the picked path comes back through onIMIntent.
     */
    private void initImg(int type) {
        imgType = type;
        intent = new Intent(mActivity, ChoiceImgActivity.class);
        intent.putExtra("isCrop", false);
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.activity_open, 0);
    }

    /*UI的eventbus通讯*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus uiKitEventBus) {
        // Only intent type 3 is handled; it carries the local file path in getImId.
        if (uiKitEventBus.getIntentType() == 3) {
            String imgUrl = uiKitEventBus.getImId();
            onLubanImg(imgUrl);
            // The dialog stays up through compression and upload; onUpFile's callbacks or the
            // compression error dismiss it.
            showProgressDialog();
        }
    }

    /***
     * 鲁班压缩
     * */
    public void onLubanImg(String imgUrlMin) {
        // The size is measured in whole KB using integer division: 2,049,000 bytes gives 2000,
        // which is not over the limit, so the file is uploaded unchanged. Larger files are
        // compressed into path, and Luban skips files under 100 KB.
        File file = new File(imgUrlMin);
        if (file.length() / 1024 > 2000) {
            Luban.with(this)
                    .load(imgUrlMin)
                    .ignoreBy(100)
                    .setTargetDir(path)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            Log.e("sssd", "开始压缩11111111111");
                        }

                        @Override
                        public void onSuccess(File file) {
                            // If the compressed file is still over 2000 KB, it is compressed
                            // again, and this repeats until a result fits.
                            if (file.length() / 1024 > 2000) {
                                onLubanImg(file.getPath().toString());
                            } else {
                                onUpFile(file.getPath().toString());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a compression error the slot keeps its previous URL and the user
                            // must pick again.
                            dismissProgressDialog();
                            showToast("压缩图片报错了,请重试" + e.getMessage());
                            Log.e("sssd", "压缩报错了" + e.getMessage());
                        }
                    }).launch();
        } else {
            onUpFile(imgUrlMin);
        }
    }


    //普通文件
    private void onUpFile(final String imgUrl) {
        // Sends the file as a multipart "file" field to the upload endpoint, tagged with the
        // activity.
        Log.e("sssd", "文件大小" + new File(imgUrl).length() / 1024);
        OkGo.<String>post(CQDValue.SHOP_SERVICE + "upload/uploadFile")
                .tag(mActivity)
                .params("file", new File(imgUrl))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The dialog is dismissed before parsing, so a recognition request started
                        // below shows its own dialog.
                        dismissProgressDialog();
                        ShopBaseBack shopBaseBack = JSON.parseObject(response.body().toString(), ShopBaseBack.class);
                        if (shopBaseBack != null) {
                            // Both "1" and "0" with data count as a successful upload; anything
                            // else leaves the slot unchanged and shows a toast.
                            if ((shopBaseBack.getResult().equals("1") || shopBaseBack.getResult().equals("0")) && shopBaseBack.getDatas() != null) {
                                // The stored URL is the base joined to the relative path: base
                                // "X/" and path "a.jpg" give "X/a.jpg".
                                UpImgSuccBean bean = JSONObject.parseObject("" + shopBaseBack.getDatas().toString(), UpImgSuccBean.class);
                                // imgType is read now, when the reply arrives, not when the upload
                                // started.
                                switch (imgType) {
                                    case 1: //营业执照
                                        GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgAdd1);
                                        imgUrl1 = bean.getBaseUrl() + bean.getFilePath();
                                        break;
                                    case 2: //统一社会信用代码证
                                        GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgAdd2);
                                        imgUrl2 = bean.getBaseUrl() + bean.getFilePath();
                                        // Slot 2 also sends the local file, not the uploaded URL,
                                        // for recognition under code 112; the reply fills the full
                                        // name, credit code and address.
                                        onUpBLFile(imgUrl);
                                        break;
                                    case 3: //银行开户许可证
                                        GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgAdd3);
                                        imgUrl3 = bean.getBaseUrl() + bean.getFilePath();
                                        break;
                                    case 4: //法人身份证正面
                                        GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgAdd4);
                                        imgUrl4 = bean.getBaseUrl() + bean.getFilePath();
                                        // Slot 4 also sends the local file for ID recognition
                                        // under code 111; the reply fills the legal person's name
                                        // and ID number, and the contact name.
                                        onUpIDCardFile(imgUrl);
                                        break;
                                    case 5: //法人身份证反面
                                        GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgAdd5);
                                        imgUrl5 = bean.getBaseUrl() + bean.getFilePath();
                                        break;
                                    case 6: //法人手持营业执照及身份证照片
                                        GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgAdd6);
                                        imgUrl6 = bean.getBaseUrl() + bean.getFilePath();
                                        break;
                                    case 7: //门头照片
                                        GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgAdd7);
                                        imgUrl7 = bean.getBaseUrl() + bean.getFilePath();
                                        break;
                                    case 8: //收银台照片
                                        GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgAdd8);
                                        imgUrl8 = bean.getBaseUrl() + bean.getFilePath();
                                        break;
                                    case 9: //店内商品照片
                                        GlideUtils.loadImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imgAdd9);
                                        imgUrl9 = bean.getBaseUrl() + bean.getFilePath();
                                        break;
                                }
                            } else {
                                showToast("上传图片失败,请重试");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure leaves the slot unchanged and asks the user to retry.
                        super.onError(response);
                        dismissProgressDialog();
                        Log.e("sssd", "上传图片错误" + response.getException().getMessage());
                        showToast("上传图片失败,请重试");
                    }

                });
    }


    //身份证文件
    private void onUpIDCardFile(String imgUrl) {
        // The image is sent as base64 in "base64Data". Code 111 is both the request id and the
        // case in onSuccess that parses the reply as an IDCardBean.
        showProgressDialog();
        mBaseObj = new JSONObject();
        mBaseObj.put("base64Data", JsonUtils.imageToBase64(imgUrl));
        mHelper.onDoService(111, CQDValue.REQ_UP_ID_CARD_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    //营业执照
    private void onUpBLFile(String imgUrl) {
        // The same pattern as the ID card request, with code 112 and a BLAiBean reply.
        showProgressDialog();
        mBaseObj = new JSONObject();
        mBaseObj.put("base64Data", JsonUtils.imageToBase64(imgUrl));
        mHelper.onDoService(112, CQDValue.REQ_UP_BL_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reg_company;
    }

    @Override
    public void onDestroy() {
        // Unregisters so that events stop reaching a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onSuccess(int code, Object obj) {
        // The progress dialog is dismissed for every reply code before the reply is handled.
        dismissProgressDialog();
        switch (code) {
            case CQDValue.REQ_QR_YB_INFO: //获取进驻信息
                //返回值
                BaseBean bean = JSON.parseObject((String) obj, BaseBean.class);
                //返回内容
                String msg = bean.getMessage().toString();
                // The reply's message is itself a JSON string. Its QRApplicationItemForYB member
                // is parsed into QrInfoYbBean, and the inner enterprise item is passed to
                // initSetData.
                JSONObject json = JSON.parseObject(msg);
                QrInfoYbBean back = JSON.parseObject(json.getString("QRApplicationItemForYB").toString(), QrInfoYbBean.class);
                if (back != null) {
                    initSetData(back.getEnterpriseQRApplicationItem());
                }
                break;
            case CQDValue.REQ_REGISTER_YB: //提交进驻信息
            // Java matches case labels by value, so 111 and 112 still reach their own cases below.
            // Any other code, including REQ_REGISTER_YB, is handled here as a successful
            // submission.
            default:
                // The local status becomes 0, the result screen opens, and this screen closes.
                MySelfInfo.getInstance().setJHPayRegistStatus(0);
                intent = new Intent(mActivity, MerchantResultActivity.class);
                startActivity(intent);
                finish();
                break;
            case 111: //身份证识别
                // The same recognised name fills both the legal person row and the contact row.
                IDCardBean idCardBean = JSONObject.parseObject(((BaseZhbBean) obj).getResponseObj(), IDCardBean.class);
                if (idCardBean != null) {
                    itemFrName.setRightText(idCardBean.getName());
                    itemFrCode.setRightText(idCardBean.getIdCode());
                    itemShName.setRightText(idCardBean.getName());
                }
                break;
            case 112: //营业执照识别
                // A recognised licence overwrites the full name, the credit code and the detailed
                // address.
                BLAiBean blBean = JSONObject.parseObject(((BaseZhbBean) obj).getResponseObj(), BLAiBean.class);
                if (blBean != null) {
                    itemQc.setRightText(blBean.getName());
                    itemZzh.setRightText(blBean.getCode());
                    editAddress.setText(blBean.getAddress());
                }
                break;
        }
    }

    /**
     * Every failed request shows the server message and dismisses the dialog, whatever its code.
     */
    @Override
    public void onError(int code, String msg) {
        showToast(msg);
        dismissProgressDialog();
    }

    ImageView imgOri;
    /**
     * Each row's right text is read by initReq and written by initSetData, the pickers and the
     * recognition replies.
     */
    MultipleItemView itemQc; //商户全称
    MultipleItemView itemJc;// 商户简称
    MultipleItemView itemZzh;// 统一社会信用代码
    MultipleItemView itemSwh;// 营业执照注册号
    MultipleItemView itemZzDq;// 证件有效期
    MultipleItemView itemFrName;// 法人姓名
    MultipleItemView itemFrCode;// 法人证件号
    MultipleItemView itemShName;// 商户联系人姓名
    MultipleItemView itemShMobile;// 商户联系人手机号
    MultipleItemView itemEmil;// 邮箱地址
    MultipleItemView itemCity;//省市区
    EditText editAddress;//详细地址
    EditText editOri; //预留手机号
    /**
     * Checked means a bank account licence exists; this decides both the slot 3 label and whether
     * a licence number is required.
     */
    CheckBox mCheckBoxBank; //有无开户银行许可证
    TextView textImg3; //上传银行出具的基本户证明
    MultipleItemView itemKhBh;// 开户许可证编号
    MultipleItemView itemBankCode;// 银行卡号
    MultipleItemView itemBankName;// 开户行名
    MultipleItemView itemBankZhName;// 开户行支行
    MultipleItemView itemBankCity;// 开户省市

    ImageView imgAdd1; //营业执照/事业单位法人证书/社会团体法人登记证书/执业许可证
    ImageView imgAdd2; //统一社会信用证代码
    ImageView imgAdd3; //开户证明或许可证
    ImageView imgAdd4; //法人身份证正面图片
    ImageView imgAdd5; //法人身份证反面图片
    ImageView imgAdd6; //法人手持营业执照及身份证照片
    ImageView imgAdd7; //门头照片
    ImageView imgAdd8; //收银台照片
    ImageView imgAdd9; //店内商品照片
    Button btnGo;//提交

    /**
     * Hidden when the form is locked.
     */
    LinearLayout linCheck; //同意的容器
    /**
     * The long-term validity box; choosing a date in pvTime unchecks it.
     */
    CheckBox checkBox;


    /***
     * 省市选择器
     * */

    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * Parallel lists indexed by province, then city, then area. They must keep the same order as
     * options1Items so that the picker's three indices line up.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set by the pickers, initSetData and onActivityResult, and sent as they are by initReq. time1
     * uses the yyyyMMddHHmmss form.
     */
    private String mProvince,//省信息
            mCity,//市信息
            mDistrict,//区信息
            mBankProvince,//省信息
            mBankCity,//市信息
            mInterBankNum,//开户联行号
            mBankCode, //开户行行号
            time1; //失效日期


    /**
     * Runs on the worker thread: reads the province asset, parses it, then builds the city and
     * area lists for each province in the same order.
     */
    private void initJsonData() {//解析data
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(mActivity, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

    /*
    * 添加省份数据
    *
    * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
    * PickerView会通过getPickerViewText方法获取字符串显示出来。
    */
        options1Items = jsonBean;
        // For each province, one list of city names and one list of area lists, with one entry per
        // city.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // An empty string keeps one area entry for each city, so the third picker
                    // level always has an index for each city.
                    city_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String areaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        city_AreaList.add(areaName);//添加该城市所有地区数据
                    }
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }

        // Sent only after every province has been processed.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each element of the JSON array into a JsonBean with Gson. If parsing fails, the
     * entries read so far are returned and MSG_LOAD_FAILED is sent.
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
     * A Handler made with no Looper argument binds to the thread that creates the activity object,
     * so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        // initJsonData runs on this thread, so file reading and parsing stay off
                        // the handler's thread.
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


    private OptionsPickerView pvOptions;

    /**
     * A new three-level picker is built on each tap from the current lists. Choosing indices p, c
     * and d stores that province, city and area, and shows them separated by spaces.
     */
    private void ShowPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerView
                .Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String str = options1Items.get(options1).getPickerViewText()
                        + "," + options2Items.get(options1).get(options2)
                        + "," + options3Items.get(options1).get(options2).get(options3);
                // These raw values are what initReq sends; the row text is for display only.
                mProvince = options1Items.get(options1).getPickerViewText();
                mCity = options2Items.get(options1).get(options2);
                mDistrict = options3Items.get(options1).get(options2).get(options3);
                // 这个时候赋值
                itemCity.setRightText(str.replaceAll(",", " "));
            }
        }).build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    /**
     * A two-level picker over the same data (the third level is passed as null) that sets only the
     * bank province and city.
     */
    private void ShowPickerView2() {// 弹出选择器
        pvOptions = new OptionsPickerView
                .Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String str = options1Items.get(options1).getPickerViewText()
                        + "," + options2Items.get(options1).get(options2);
                // The bank region is kept separate from mProvince and mCity, so choosing one
                // region leaves the other unchanged.
                mBankProvince = options1Items.get(options1).getPickerViewText();
                mBankCity = options2Items.get(options1).get(options2);
                // 这个时候赋值
                itemBankCity.setRightText(str.replaceAll(",", " "));
            }
        }).build();

        pvOptions.setPicker(options1Items, options2Items, null);//二级选择器
        pvOptions.show();
    }

    /**
     * The date range runs from the first day of 1900 to the last day of 2999; Calendar months are
     * zero-based, so 0 and 11 are the first and last months.
     */
    private void initPvTime() {
        Calendar mCal2 = Calendar.getInstance();
        mCal2.set(1900, 0, 1);
        Calendar mCl = Calendar.getInstance();
        mCl.set(2999, 11, 31);
        pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Unchecking first matters: if the box changes state, its listener clears time1
                // and resets the label. The date written next must come after that, or it would be
                // wiped.
                checkBox.setChecked(false);
                itemZzDq.setRightText(getTime(date));
                time1 = getTime2(date);

            }
        })
                .setType(pvArr)// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(mActivity.getResources().getColor(R.color.lineColor))//设置分割线的颜色
                .setContentSize(21)
                .setDate(mCal)//如果不设置的话，默认是系统时间*
                .setRangDate(mCal2, mCl)//起始终止年月日设定
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();
    }

    /**
     * Display format with dashes; getTime2 gives the compact 14-digit form stored in time1, with
     * the time part at zero from a date-only picker.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private String getTime2(Date date) {//可根据需要自行截取数据显示
        format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date);
    }

    /**
     * Only result code 200 is accepted. The chosen bank arrives as a JSON string in "resultName":
     * for 301 it sets the branch name and mInterBankNum, and for 302 the bank name and mBankCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            switch (requestCode) {
                case 301: //支行信息
                    if (data.getStringExtra("resultName") != null) {
                        MerchantBankBean bean = JSONObject.parseObject(data.getStringExtra("resultName"), MerchantBankBean.class);
                        if (bean != null) {
                            itemBankZhName.setRightText(bean.getBankName());
                            mInterBankNum = bean.getInterBankNum();
                        }
                    }
                    break;
                case 302://开户银行
                    if (data.getStringExtra("resultName") != null) {
                        MerchantBankBean bean = JSONObject.parseObject(data.getStringExtra("resultName"), MerchantBankBean.class);
                        if (bean != null) {
                            itemBankName.setRightText(bean.getBankName());
                            mBankCode = bean.getBankCode();
                        }
                    }
                    break;
            }
        }
    }
}
