/*
 * Collects a merchant's registration form (company, legal person, contact, region, address, bank
 * account and eight photos) and submits it through mHelper, whose replies come back to onSuccess
 * or onError keyed by a request type. At start a background thread turns the province.json asset
 * into three parallel lists for the region pickers, and unless the stored registration status is
 * -1 the saved application is requested and copied into the form. Tapping a photo slot records its
 * number in imgType and opens an image chooser. The chosen path arrives as an EventBus message and
 * is compressed while over 2000 KB, then uploaded; imgType then decides which imgUrl field keeps
 * the URL. Slots 1, 2 and 4 also send the image as base64 for recognition, and those results
 * prefill form fields. A status of 1 makes the form read-only.
 */
package com.garmevik.activity.price.yibao;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.price.MerchantResultActivity;
import com.garmevik.activity.price.MerchantSearchBankActivity;
import com.garmevik.activity.price.MerchantSearchBankZhActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.BLAiBean;
import com.garmevik.bean.BankBean;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.IDCardBean;
import com.garmevik.bean.JsonBean;
import com.garmevik.bean.MerchantBankBean;
import com.garmevik.bean.QrInfoYbBean;
import com.garmevik.bean.RegUserStoreBean;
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
import com.lzy.okgo.request.PostRequest;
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
 * Implements BaseCallback so replies to every mHelper.onDoService call made here land in
 * onSuccess(int, Object) or onError, told apart by the type passed with the request.
 */
public class RegUserStoreActivity extends BaseActivity implements BaseCallback {
    /**
     * Form rows; initReq reads each row's text back with getRightTex, and setRightText fills the
     * rows from saved data or from recognition results.
     */
    MultipleItemView itemQc;
    MultipleItemView itemJc;
    MultipleItemView itemZzh;
    MultipleItemView itemFrName;
    MultipleItemView itemFrCode;
    MultipleItemView itemShMobile;
    MultipleItemView itemEmil;
    MultipleItemView itemCity;
    EditText editAddress;
    EditText editOri;
    MultipleItemView itemType;
    MultipleItemView itemBankCode;
    MultipleItemView itemBankName;
    MultipleItemView itemBankZhName;
    MultipleItemView itemBankCity;

    /**
     * imgOri opens the merchant mobile dialog. Each imgAddN shows photo slot N, and N is also the
     * value passed to initImg and the suffix of the matching imgUrl field. There are no slots 5 or
     * 6.
     */
    ImageView imgOri;
    ImageView imgAdd1;
    ImageView imgAdd2;
    ImageView imgAdd3;
    ImageView imgAdd4;
    ImageView imgAdd7;
    ImageView imgAdd8;
    ImageView imgAdd9;
    ImageView imgAdd10;
    Button btnGo;
    /**
     * Created on the first tap of imgOri and reused after that.
     */
    private DialogMerchantMobile dialogMerchantMobile;
    /**
     * Account type bottom sheet, built once in show1. Its two text views send their clicks to
     * processClick, which sets mFlag and dismisses the sheet.
     */
    private Dialog bottomDialog;
    private TextView textType1;
    private TextView textType2;
    /**
     * Slot number of the photo being chosen, set in initImg. The upload callback in onUpFile reads
     * it when the upload finishes, not when it starts, so it decides which slot receives the URL
     * at that moment.
     */
    private int imgType;

    /**
     * Region names chosen in ShowPickerView or loaded by initSetData. Only mProvince is checked
     * for emptiness before submitting.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;

    /**
     * mBankCode comes from the bank search result (request 302) or from saved data. Recognition
     * type 113 clears it when the recognised bank name differs from the one shown. mInterBankNum
     * comes from the branch search (301). The bank province and city come from ShowPickerView2.
     */
    private String mBankCode;
    private String mBankProvince;
    private String mBankCity;
    private String mInterBankNum;


    /**
     * Message codes for mHandler; MSG_LOAD_DATA starts the thread that builds the region lists.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Region loading thread, created at most once by mHandler.
     */
    private Thread thread;
    /**
     * Parallel picker levels, so that for province i and city c: options1Items.get(i) is the
     * province, options2Items.get(i).get(c) is the city name and options3Items.get(i).get(c) is
     * that city's district list. They stay empty until initJsonData posts its results to the main
     * thread.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Uploaded or saved URLs per photo slot. They start empty so that initReq refuses to submit
     * until each slot has been uploaded or loaded from saved data.
     */
    private String imgUrl1 = "";
    private String imgUrl2 = "";
    private String imgUrl3 = "";
    private String imgUrl4 = "";
    private String imgUrl7 = "";
    private String imgUrl8 = "";
    private String imgUrl9 = "";
    private String imgUrl10 = "";
    /**
     * Account type sent as BankType: 0 is 对公账户, 1 is 对私账户, and the initial 2 means nothing has
     * been chosen yet, which initReq rejects.
     */
    private int mFlag = 2;
    /**
     * Directory where Luban writes compressed images; initData creates it if it is missing.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/CQD_Inquiry/";

    public int getLayoutId() {

        return R.layout.activity_reg_user_store;
    }

    /**
     * Registering with EventBus here is needed to receive chosen image paths in onIMIntent;
     * onDestroy removes the registration. The helper is bound to this activity as its callback.
     */
    public void initViews() {
        itemType.setVisibility(View.VISIBLE);
        EventBus.getDefault().register(this);
        mHelper = new CQDHelper<>(mActivity, this);
        // Hands off to mHandler, which starts the background region loading thread.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * With registration status 1, only imgOri gets a listener, so every edit control and the
     * submit button stay inert, in line with the read-only state set in initSetData.
     */
    public void initListener() {
        imgOri.setOnClickListener(this);
        if (MySelfInfo.getInstance().getJHPayRegistStatus() != 1) {
            itemCity.setOnClickListener(this);
            itemBankCity.setOnClickListener(this);
            itemBankZhName.setOnClickListener(this);
            itemBankName.setOnClickListener(this);
            imgAdd1.setOnClickListener(this);
            imgAdd2.setOnClickListener(this);
            imgAdd3.setOnClickListener(this);
            imgAdd4.setOnClickListener(this);
            imgAdd7.setOnClickListener(this);
            imgAdd8.setOnClickListener(this);
            imgAdd9.setOnClickListener(this);
            imgAdd10.setOnClickListener(this);
            itemType.setOnClickListener(this);
            btnGo.setOnClickListener(this);
        }
    }

    public void initData() {
        itemZzh.setEditInputNum();
        itemFrCode.setEditInputType();
        itemShMobile.setEditInputNum();
        itemBankCode.setEditInputNum();
        // Ensures the compression target directory exists before Luban writes to it. mkdir creates
        // only the last level of the path.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // Status -1 skips loading a saved application; any other status, including 0 and 1,
        // requests it.
        if (MySelfInfo.getInstance().getJHPayRegistStatus() != -1) {
            initReqInfo();
        }
    }

    /**
     * Request for the saved application, sent with SourceId 2. Its reply is handled under
     * REQ_QR_YB_INFO in onSuccess.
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
     * One dispatcher for every view given this activity as its click listener, including the two
     * text views inside the bottom sheet created by show1.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.reg_company_info_img_add1:
                //营业执照
                initImg(1);
                break;
            case R.id.reg_company_info_img_add2:
                //法人身份证照片( 正面 )
                initImg(2);
                break;
            case R.id.reg_company_info_img_add3:
                //法人身份证照片( 反面 )
                initImg(3);
                break;
            case R.id.reg_company_info_img_add4:
                //开户许可证照片
                initImg(4);
                break;
            case R.id.reg_company_info_img_add7:
                //法人手持身份证照片
                initImg(7);
                break;
            case R.id.reg_company_info_img_add8:
                //门头照片
                initImg(8);
                break;
            case R.id.reg_company_info_img_add9:
                //收银台照片
                initImg(9);
                break;
            case R.id.reg_company_info_img_add10:
                //店内商品照片
                initImg(10);
                break;
            case R.id.reg_company_info_item_sh_city:
                ShowPickerView();
                break;
            case R.id.reg_company_info_item_kh_bank:
                // Request code 302 marks a bank search; onActivityResult stores the bank name and
                // mBankCode from its result.
                intent = new Intent(mActivity, MerchantSearchBankActivity.class);
                startActivityForResult(intent, 302);
                break;
            case R.id.reg_company_info_item_kh_bank_zh:
                // Request code 301 marks a branch search; onActivityResult stores the branch name
                // and mInterBankNum from its result.
                intent = new Intent(mActivity, MerchantSearchBankZhActivity.class);
                startActivityForResult(intent, 301);
                break;
            case R.id.reg_company_info_item_kh_bank_sh:
                ShowPickerView2();
                break;
            case R.id.merchant_reg_info_item_type:
                //营业执照类型
                show1();
                break;
            case R.id.reg_company_info_btn_go:
                //提交
                initReq();
                break;
            case R.id.reg_company_info_img_ori_mobile:
                // The dialog is created on the first tap and reused on later taps.
                if (dialogMerchantMobile == null) {
                    dialogMerchantMobile = new DialogMerchantMobile(mActivity);
                }
                dialogMerchantMobile.show();
                break;
            case R.id.dialog_merchant_type1:
                //对公账户
                mFlag = 0;
                itemType.setRightText("对公账户");
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                break;
            case R.id.dialog_merchant_type2:
                //对私账户
                mFlag = 1;
                itemType.setRightText("对私账户");
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                break;
        }
    }

    /**
     * An empty account number is taken to mean there is no saved application, and the form is left
     * as it is. Otherwise the visible rows and the hidden state fields (region names, bank code,
     * branch number, bank region, account type, photo URLs) are all copied in, so a resubmit sends
     * the same values without the user picking them again.
     */
    private void initSetData(RegUserStoreBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getAccountNum())) {
            // Status 1 locks the form: the submit button is hidden, picker arrows are removed and
            // text editing is switched off.
            if (MySelfInfo.getInstance().getJHPayRegistStatus() == 1) {
                btnGo.setVisibility(View.GONE);
                itemCity.setShowRightIcon(false);
                itemBankCity.setShowRightIcon(false);
                itemBankZhName.setShowRightIcon(false);
                itemBankName.setShowRightIcon(false);
                itemType.setShowRightIcon(false);
                itemQc.setShowEditText(false);
                itemJc.setShowEditText(false);
                itemZzh.setShowEditText(false);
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
            itemQc.setRightText(bean.getCompanyName());
            itemJc.setRightText(bean.getForShortName());
            itemZzh.setRightText(bean.getRegistrationMark());
            itemFrName.setRightText(bean.getLegalPerson());
            itemFrCode.setRightText(bean.getIDCard());
            itemShMobile.setRightText(bean.getMobile());
            itemEmil.setRightText(bean.getEmail());

            mProvince = bean.getProvince();
            mCity = bean.getCity();
            mDistrict = bean.getDistrict();

            itemCity.setRightText(mProvince + " " + mCity + " " + mDistrict);
            editAddress.setText(bean.getRegisterAddress());
            editOri.setText(bean.getOriMobile());
            itemBankCode.setRightText(bean.getAccountNum());
            itemBankName.setRightText(bean.getBankName());
            mBankCode = bean.getBankCode();
            itemBankZhName.setRightText(bean.getSubBranchBankName());
            mInterBankNum = bean.getInterBankNum();
            mBankProvince = bean.getBankProvince();
            mBankCity = bean.getBankCity();
            itemBankCity.setRightText(mBankProvince + " " + mBankCity);

            // mFlag takes the stored type, so the account type check in initReq passes; any value
            // other than 0 is labelled 对私账户.
            mFlag = bean.getBankType();
            if (mFlag == 0) {
                itemType.setRightText("对公账户");
            } else {
                itemType.setRightText("对私账户");
            }

            // Restoring the URLs lets the photo checks in initReq pass without uploading again.
            imgUrl1 = bean.getImgUrl();
            imgUrl2 = bean.getIDCardImgUrlA();
            imgUrl3 = bean.getIDCardImgUrlB();
            imgUrl4 = bean.getAccountImgUrlA();
            imgUrl7 = bean.getIDCardImgUrlC();
            imgUrl8 = bean.getInStoreImgUrl();
            imgUrl9 = bean.getCheckStandImgUrl();
            imgUrl10 = bean.getGoodsImgUrl();

            GlideUtils.loadImage(mActivity, imgUrl1, imgAdd1);
            GlideUtils.loadImage(mActivity, imgUrl2, imgAdd2);
            GlideUtils.loadImage(mActivity, imgUrl3, imgAdd3);
            GlideUtils.loadImage(mActivity, imgUrl4, imgAdd4);
            GlideUtils.loadImage(mActivity, imgUrl7, imgAdd7);
            GlideUtils.loadImage(mActivity, imgUrl8, imgAdd8);
            GlideUtils.loadImage(mActivity, imgUrl9, imgAdd9);
            GlideUtils.loadImage(mActivity, imgUrl10, imgAdd10);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem with a toast. Text rows
     * must be non-empty, the bank rows must no longer show their prompt text, and every photo slot
     * needs a URL. Only then is the request built and sent. REQ_REGISTER_YB has no case of its own
     * in onSuccess, which sends unmatched types to its default branch.
     */
    private void initReq() {
        if(TextUtils.isEmpty(itemQc.getRightTex())){
            showToast("请输入商户全称");
            return;
        }
        if(TextUtils.isEmpty(itemJc.getRightTex())){
            showToast("请输入商户简称");
            return;
        }
        if(TextUtils.isEmpty(itemZzh.getRightTex())){
            showToast("请输入营业执照号");
            return;
        }
        if(TextUtils.isEmpty(itemFrName.getRightTex())){
            showToast("请输入法人姓名");
            return;
        }
        if(TextUtils.isEmpty(itemFrCode.getRightTex())){
            showToast("请输入法人身份证号");
            return;
        }
        if(TextUtils.isEmpty(itemShMobile.getRightTex())){
            showToast("请输入法人手机号");
            return;
        }
        if(TextUtils.isEmpty(itemEmil.getRightTex())){
            showToast("请输入邮箱地址");
            return;
        }
        if(TextUtils.isEmpty(mProvince)){
            showToast("请选择省市区");
            return;
        }
        if(TextUtils.isEmpty(editAddress.getText().toString())){
            showToast("请输入详细地址");
            return;
        }
        // 2 is the initial value of mFlag, meaning no account type was picked in the bottom sheet.
        if(mFlag ==2){
            showToast("请选择营业执照类型");
            return;
        }
        if(TextUtils.isEmpty(itemBankCode.getRightTex())){
            showToast("请输入银行卡号");
            return;
        }
        // The bank row is still unpicked while it shows its prompt text, or when mBankCode is
        // empty. For example, if recognition 113 replaced the bank name and cleared the code,
        // submission stops here until a bank is chosen through the search.
        if(itemBankName.getRightTex().equals("请选择开户银行") || TextUtils.isEmpty(mBankCode)){
            showToast("请选择开户银行");
            return;
        }
        // The branch and bank region rows are judged only by whether they still show their prompt
        // text.
        if(itemBankZhName.getRightTex().equals("请选择开户行支行")){
            showToast("请选择开户行支行");
            return;
        }
        if(itemBankCity.getRightTex().equals("请选择开户省市")){
            showToast("请选择开户省市");
            return;
        }
        if(TextUtils.isEmpty(imgUrl1)){
            showToast("请上传营业执照");
            return;
        }
        if(TextUtils.isEmpty(imgUrl2)){
            showToast("请上传法人身份证照片( 正面 )");
            return;
        }
        if(TextUtils.isEmpty(imgUrl3)){
            showToast("请法人身份证照片( 反面 )");
            return;
        }
        if(TextUtils.isEmpty(imgUrl4)){
            showToast("请上传开户许可证照片");
            return;
        }
        if(TextUtils.isEmpty(imgUrl7)){
            showToast("请上传法人手持身份证照片");
            return;
        }
        if(TextUtils.isEmpty(imgUrl8)){
            showToast("请上传门头照片");
            return;
        }
        if(TextUtils.isEmpty(imgUrl9)){
            showToast("请上传收银台照片");
            return;
        }
        if(TextUtils.isEmpty(imgUrl10)){
            showToast("请上传店内商品照片");
            return;
        }
        // The keys match the RegUserStoreBean getters that initSetData reads, so loaded data goes
        // back under the same names.
        JSONObject obj = new JSONObject();
        obj.put("CompanyName", itemQc.getRightTex());
        obj.put("ForShortName", itemJc.getRightTex());
        obj.put("RegistrationMark", itemZzh.getRightTex());
        obj.put("LegalPerson", itemFrName.getRightTex());
        obj.put("IDCard", itemFrCode.getRightTex());
        obj.put("Mobile", itemShMobile.getRightTex());
        obj.put("Email", itemEmil.getRightTex());
        obj.put("Province", mProvince);
        obj.put("City", mCity);
        obj.put("District", mDistrict);
        // Only the two plain EditText values are trimmed; the row texts are sent as read.
        obj.put("RegisterAddress", editAddress.getText().toString().trim());
        obj.put("OriMobile", editOri.getText().toString().trim());
        obj.put("AccountNum", itemBankCode.getRightTex());

        obj.put("BankName", itemBankName.getRightTex());
        obj.put("BankCode", mBankCode);
        obj.put("SubBranchBankName", itemBankZhName.getRightTex());
        obj.put("InterBankNum", mInterBankNum);
        obj.put("BankProvince", mBankProvince);
        obj.put("BankCity", mBankCity);
        obj.put("BankType", mFlag);
        obj.put("ImgUrl", imgUrl1);
        obj.put("IDCardImgUrlA", imgUrl2);
        obj.put("IDCardImgUrlB", imgUrl3);
        obj.put("AccountImgUrlA", imgUrl4);
        obj.put("IDCardImgUrlC", imgUrl7);
        obj.put("InStoreImgUrl", imgUrl8);
        obj.put("CheckStandImgUrl", imgUrl9);
        obj.put("GoodsImgUrl", imgUrl10);

        // The application is nested as IndividualQRApplicationItem with Flag 0 inside
        // QRApplicationItemForYB, next to SourceId 2 and the request Code.
        JSONObject newObj = new JSONObject();
        newObj.put("IndividualQRApplicationItem",obj);
        newObj.put("Flag",0);
        mObj = new JSONObject();
        mObj.put("QRApplicationItemForYB", newObj);
        mObj.put("SourceId", 2);
        mObj.put("Code", CQDValue.REQ_REGISTER_YB);
        reqBean = new ReqBaseBean<>(mObj);
        showProgressDialog();
        mHelper.onDoService(CQDValue.REQ_REGISTER_YB, JSONObject.toJSONString(reqBean));
    }

    /**
     * Records the slot and opens the chooser with cropping off. startActivity returns no result
     * here; the chosen path is taken from UIKitEventBus messages of intent type 3 in onIMIntent.
     */
    private void initImg(int i) {
        imgType = i;
        intent = new Intent(mActivity, ChoiceImgActivity.class);
        intent.putExtra("isCrop", false);
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * Runs on the main thread. getImId carries the file path, and the progress dialog stays up
     * until the upload or compression ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus message) {
        if (message.getIntentType() == 3) {
            onLubanImg(message.getImId());
            showProgressDialog();
        }
    }

    /**
     * Size is measured in whole KB by integer division. A file of 2048999 bytes gives 2000 and is
     * uploaded as it is, while 2049024 bytes gives 2001 and is compressed first. Compression,
     * which skips files under 100 KB, writes into path. A result still over 2000 KB is compressed
     * again, so a 5000 KB photo that shrinks to 2400 KB goes round once more before it is
     * uploaded.
     */
    public void onLubanImg(String imgUrl) {
        if (new File(imgUrl).length() / 1024 > 2000) {
            Luban.with(this).load(imgUrl)
                    .ignoreBy(100)
                    .setTargetDir(path)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                            Log.e("sssd", "开始压缩11111111111");
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            if (file.length() / 1024 > 2000) {
                                onLubanImg(file.getPath().toString());
                            } else {
                                onUpFile(file.getPath().toString());
                            }
                        }

                        // On failure the progress dialog closes and the slot keeps its previous
                        // URL.
                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            dismissProgressDialog();
                            showToast("压缩图片报错了,请重试" + e.getMessage());
                            Log.e("sssd", "压缩报错了" + e.getMessage());
                        }
                    }).launch();
        } else {
            onUpFile(imgUrl);
        }
    }

    /**
     * Posts the file as multipart field "file" to the shop upload endpoint, tagged with this
     * activity. The stored URL is baseUrl plus filePath from the response data.
     */
    private void onUpFile(String imgUrl) {
        Log.e("sssd", "文件大小" + new File(imgUrl).length() / 1024);
        PostRequest request = OkGo.<String>post(CQDValue.SHOP_SERVICE + "upload/uploadFile")
                .tag(mActivity)
                .params("file", new File(imgUrl));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissProgressDialog();
                ShopBaseBack mBaseBack = JSON.parseObject(response.body().toString(), ShopBaseBack.class);
                // Result codes "1" and "0" with data are both treated as a successful upload.
                // Anything else leaves the slot's URL unchanged.
                if (mBaseBack != null && (mBaseBack.getResult().equals("1") || mBaseBack.getResult().equals("0")) && mBaseBack.getDatas() != null) {
                    UpImgSuccBean mImgBean = JSONObject.parseObject("" + mBaseBack.getDatas().toString(), UpImgSuccBean.class);
                    // imgType is read here, at completion, to choose the slot.
                    switch (imgType) {
                        case 1:
                            //营业执照
                            GlideUtils.loadImage(mActivity, mImgBean.getBaseUrl() + mImgBean.getFilePath(), imgAdd1);
                            imgUrl1 = mImgBean.getBaseUrl() + mImgBean.getFilePath();
                            // Slots 1, 2 and 4 also start recognition, using the local file path
                            // passed in rather than the uploaded URL: slot 1 as a licence (112),
                            // slot 2 as an ID card (111) and slot 4 as a bank document (113).
                            onUpBLFile(imgUrl);
                            break;
                        case 2:
                            //法人身份证照片( 正面 )
                            GlideUtils.loadImage(mActivity, mImgBean.getBaseUrl() + mImgBean.getFilePath(), imgAdd2);
                            imgUrl2 = mImgBean.getBaseUrl() + mImgBean.getFilePath();
                            onUpIDCardFile(imgUrl);
                            break;
                        case 3:
                            //法人身份证照片( 反面 )
                            GlideUtils.loadImage(mActivity, mImgBean.getBaseUrl() + mImgBean.getFilePath(), imgAdd3);
                            imgUrl3 = mImgBean.getBaseUrl() + mImgBean.getFilePath();
                            break;
                        case 4:
                            //开户许可证照片
                            GlideUtils.loadImage(mActivity, mImgBean.getBaseUrl() + mImgBean.getFilePath(), imgAdd4);
                            imgUrl4 = mImgBean.getBaseUrl() + mImgBean.getFilePath();
                            onUpBankFile(imgUrl);
                            break;
                        case 7:
                            //法人手持身份证照片
                            GlideUtils.loadImage(mActivity, mImgBean.getBaseUrl() + mImgBean.getFilePath(), imgAdd7);
                            imgUrl7 = mImgBean.getBaseUrl() + mImgBean.getFilePath();
                            break;
                        case 8:
                            //门头照片
                            GlideUtils.loadImage(mActivity, mImgBean.getBaseUrl() + mImgBean.getFilePath(), imgAdd8);
                            imgUrl8 = mImgBean.getBaseUrl() + mImgBean.getFilePath();
                            break;
                        case 9:
                            //收银台照片
                            GlideUtils.loadImage(mActivity, mImgBean.getBaseUrl() + mImgBean.getFilePath(), imgAdd9);
                            imgUrl9 = mImgBean.getBaseUrl() + mImgBean.getFilePath();
                            break;
                        case 10:
                            //店内商品照片
                            GlideUtils.loadImage(mActivity, mImgBean.getBaseUrl() + mImgBean.getFilePath(), imgAdd10);
                            imgUrl10 = mImgBean.getBaseUrl() + mImgBean.getFilePath();
                            break;
                    }
                } else {
                    showToast("上传图片失败,请重试");
                }
            }

            // A network failure closes the dialog and leaves the slot's URL unchanged.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissProgressDialog();
                Log.e("sssd", "上传图片错误" + response.getException().getMessage());
                showToast("上传图片失败,请重试");
            }
        });
    }

    /**
     * Sends the local image as base64 under reply type 111; onSuccess copies the recognised name
     * and ID number into the legal person rows.
     */
    private void onUpIDCardFile(String imgUrl) {
        showProgressDialog();
        mBaseObj = new JSONObject();
        mBaseObj.put("base64Data", JsonUtils.imageToBase64(imgUrl));
        mHelper.onDoService(111, CQDValue.REQ_UP_ID_CARD_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    /**
     * Reply type 112; onSuccess fills the company name, registration number and detailed address
     * from the recognised licence.
     */
    private void onUpBLFile(String imgUrl) {
        showProgressDialog();
        mBaseObj = new JSONObject();
        mBaseObj.put("base64Data", JsonUtils.imageToBase64(imgUrl));
        mHelper.onDoService(112, CQDValue.REQ_UP_BL_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    /**
     * Reply type 113; onSuccess fills the account number and bank name, clearing mBankCode when
     * the bank changes.
     */
    private void onUpBankFile(String imgUrl) {
        showProgressDialog();
        mBaseObj = new JSONObject();
        mBaseObj.put("base64Data", JsonUtils.imageToBase64(imgUrl));
        mHelper.onDoService(113, CQDValue.REQ_UP_BANK_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every reply first closes the progress dialog. The saved-data reply arrives as a JSON string,
     * and the recognition replies arrive as BaseZhbBean objects. Any type without its own case,
     * such as the submit reply, sets the registration status to 0, opens the result screen and
     * closes this one.
     */
    @Override
    public void onSuccess(int type, Object value) {
        dismissProgressDialog();
        switch (type) {
            case CQDValue.REQ_QR_YB_INFO:
                BaseBean mBaseBean = JSON.parseObject((String) value, BaseBean.class);
                // The reply's message is itself JSON, and its QRApplicationItemForYB value is
                // parsed again into QrInfoYbBean.
                JSONObject newObject = JSON.parseObject(mBaseBean.getMessage().toString());
                QrInfoYbBean bean = JSON.parseObject(newObject.getString("QRApplicationItemForYB").toString(), QrInfoYbBean.class);
                if (bean != null) {
                    initSetData(bean.getIndividualQRApplicationItem());
                }
                break;
            case 111:
                //身份证
                BaseZhbBean mZhbBean111 = (BaseZhbBean) value;
                IDCardBean mIDCardBean = JSONObject.parseObject(mZhbBean111.getResponseObj(), IDCardBean.class);
                if (mIDCardBean != null) {
                    itemFrName.setRightText(mIDCardBean.getName());
                    itemFrCode.setRightText(mIDCardBean.getIdCode());
                }
                break;
            case 112:
                //营业执照
                BaseZhbBean mZhbBean112 = (BaseZhbBean) value;
                BLAiBean mBLAiBean = JSONObject.parseObject(mZhbBean112.getResponseObj(), BLAiBean.class);
                if (mBLAiBean != null) {
                    itemQc.setRightText(mBLAiBean.getName());
                    itemZzh.setRightText(mBLAiBean.getCode());
                    editAddress.setText(mBLAiBean.getAddress());
                }
                break;
            case 113:
                //银行卡号
                BaseZhbBean mZhbBean113 = (BaseZhbBean) value;
                BankBean mBankBean = JSONObject.parseObject(mZhbBean113.getResponseObj(), BankBean.class);
                if (mBankBean != null) {
                    itemBankCode.setRightText(mBankBean.getNumber());
                    // If the recognised bank differs from the one shown, the old bank code no
                    // longer applies and is dropped. initReq then asks the user to pick the bank
                    // through the search, which sets the name and code together.
                    if (!android.text.TextUtils.equals(itemBankName.getRightTex(), mBankBean.getBankName())) {
                        mBankCode = null;
                    }
                    itemBankName.setRightText(mBankBean.getBankName());
                }
                break;
            default:
                MySelfInfo.getInstance().setJHPayRegistStatus(0);
                intent = new Intent(mActivity, MerchantResultActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onSuccess(int type, List value) {

    }

    /**
     * Shows the helper's error text for any request type.
     */
    @Override
    public void onError(int type, String value) {
        showToast(value);
        dismissProgressDialog();
    }

    /**
     * Runs on the background thread. It builds three parallel lists from the province.json asset.
     * A city with a null or empty area list gets one empty string, so the third picker level
     * always has an index 0 for every city. The lists are swapped in by a Runnable posted to
     * mHandler, so the pickers, which run on the main thread, see all three levels change
     * together.
     */
    private void initJsonData() {
        final ArrayList<JsonBean> jsonBean = parseData(new GetJsonDataUtil().getJson(mActivity, "province.json"));
        final ArrayList<ArrayList<String>> provinceCities = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> provinceAreas = new ArrayList<>();
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);

                ArrayList<String> City_AreaList = new ArrayList<>();
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                        City_AreaList.add(jsonBean.get(i).getCityList().get(c).getArea().get(d));
                    }
                }
                Province_AreaList.add(City_AreaList);
            }
            provinceCities.add(CityList);
            provinceAreas.add(Province_AreaList);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;
                options2Items = provinceCities;
                options3Items = provinceAreas;
            }
        });
        // Sent after the post, so it is queued behind the list assignment.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element is converted with Gson. On any exception, a failure message is sent and
     * the entries parsed so far are returned.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> mDetail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                mDetail.add(entity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return mDetail;
    }

    /**
     * Builds a new three-level picker on each tap. The selection indices walk the parallel lists,
     * storing the province, city and district names, and the row shows them separated by spaces.
     */
    private void ShowPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = options1Items.get(options1).getPickerViewText()
                        + "," + options2Items.get(options1).get(options2)
                        + "," + options3Items.get(options1).get(options2).get(options3);
                mProvince = options1Items.get(options1).getPickerViewText();
                mCity = options2Items.get(options1).get(options2);
                mDistrict = options3Items.get(options1).get(options2).get(options3);
                itemCity.setRightText(tx.replaceAll(",", " "));
            }
        })
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);// 三级选择器
        pvOptions.show();
    }

    /**
     * Two-level picker over the same region lists (null third level), used for the bank's province
     * and city.
     */
    private void ShowPickerView2() {// 弹出选择器
        pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = options1Items.get(options1).getPickerViewText()
                        + "," + options2Items.get(options1).get(options2);

                mBankProvince = options1Items.get(options1).getPickerViewText();
                mBankCity = options2Items.get(options1).get(options2);
                itemBankCity.setRightText(tx.replaceAll(",", " "));
            }
        })
                .build();
        pvOptions.setPicker(options1Items, options2Items, null);// 二级选择器
        pvOptions.show();
    }


    /**
     * Created on the main thread with the no-argument constructor, so its messages and posted
     * Runnables run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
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
            }
        }
    };

    /**
     * Only resultCode 200 is accepted. The search screens return a JSON MerchantBankBean in the
     * "resultName" extra. From request 302 the bank name and code are kept; from request 301 the
     * branch name and inter-bank number are kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            switch (requestCode) {
                case 302:
                    //开户行选择
                    if (data.getStringExtra("resultName") != null) {
                        MerchantBankBean bankBean = JSONObject.parseObject(data.getStringExtra("resultName"), MerchantBankBean.class);
                        if (bankBean != null) {
                            itemBankName.setRightText(bankBean.getBankName());
                            mBankCode = bankBean.getBankCode();
                        }
                    }
                    break;
                case 301:
                    //支行
                    if (data.getStringExtra("resultName") != null) {
                        MerchantBankBean bankBean = JSONObject.parseObject(data.getStringExtra("resultName"), MerchantBankBean.class);
                        if (bankBean != null) {
                            itemBankZhName.setRightText(bankBean.getBankName());
                            mInterBankNum = bankBean.getInterBankNum();
                        }
                    }
                    break;
            }
        }
    }


    /**
     * The sheet is built once, at full screen width, docked to the bottom with its own animation,
     * and shown again on later calls.
     */
    private void show1() {
        // 添加底部弹窗
        if (bottomDialog == null) {
            bottomDialog = new Dialog(this, R.style.dialog_default_style);
            View dialogLayout1 = LayoutInflater.from(this).inflate(R.layout.dialog_merchant_type, null);

            textType1 = (TextView) dialogLayout1.findViewById(R.id.dialog_merchant_type1);
            textType2 = (TextView) dialogLayout1.findViewById(R.id.dialog_merchant_type2);

            textType1.setOnClickListener(this);
            textType2.setOnClickListener(this);

            bottomDialog.setContentView(dialogLayout1);
            ViewGroup.LayoutParams layoutParams1 = dialogLayout1.getLayoutParams();
            layoutParams1.width = getResources().getDisplayMetrics().widthPixels;
            dialogLayout1.setLayoutParams(layoutParams1);
            bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            bottomDialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        }
        bottomDialog.show();
    }

}
