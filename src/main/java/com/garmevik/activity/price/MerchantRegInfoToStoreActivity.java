/*
 * Collects a merchant's corporate bank account and nine document photos for a QR-payment
 * registration, then either submits the form or passes it on to the private-account page. The form
 * object arrives as a JSON string in the intent and is held in mObj. A draft QrInfoBean is kept in
 * MySelfInfo so that edits survive leaving the page, and an existing record (editInfoBean) can
 * override that draft. Each photo is picked in ChoiceImgActivity, returned over EventBus,
 * compressed with Luban if it is large, and uploaded with OkGo. The returned URL is stored in the
 * slot named by imgType.
 */
package com.garmevik.activity.price;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.MainActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.MerchantBankBean;
import com.garmevik.bean.QrInfoBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.presenter.EditInputCallback;
import com.garmevik.ui.jsonview.MultipleItemView;
import com.garmevik.utils.BillSpinnerUtils;
import com.garmevik.utils.DeleteFileUtil;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.PopupWindowUtils;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Registers on EventBus in initViews and unregisters in onDestroy. It is also the BaseCallback for
 * CQDHelper, so the submit request reports back through onSuccess and onError.
 */
public class MerchantRegInfoToStoreActivity extends BaseActivity implements BaseCallback {
    ImageView image1, image2, image3, image4, image5, image6, image7, image8, image9;
    LinearLayout linBom;
    MultipleItemView itemView15, itemView16, itemView17, itemView18, itemView19, itemView20;
    Button btnUser, btnGo2;
    BaseTopLayout topLayout;
    ImageView imgPop;

    /**
     * infoBean is the draft that is read from and written back to MySelfInfo. editInfoBean is the
     * record passed in as "mBean" and is null when the form is filled in from scratch.
     */
    private QrInfoBean infoBean, editInfoBean;
    // 2 查看
    private int intType;
    /**
     * This is the raw JSON from the "mObjStr" extra. mObj is parsed from it, and initEdit later
     * fills mObj with the form values.
     */
    private String strObj;
    /**
     * mBankCode is the one-based position of the chosen bank in stringList, kept as a string.
     * mBankEditMsg is the bank name handed to the branch search page as "editMsg".
     */
    private String mBankCode, mBankEditMsg = "";
    private View popView;
    private PopupWindow popupWindow;
    private PopupWindowUtils popWinUtils;
    private BillSpinnerUtils spinnerUtils;
    // 图片
    private int imgType;
    /**
     * The nine photo URLs start as empty strings, so initEdit sees an untouched slot as empty.
     * Slot N matches imageN, imgType value N and one upload field.
     */
    private String imgUrl1 = "", imgUrl2 = "", imgUrl3 = "", imgUrl4 = "", imgUrl5 = "", imgUrl6 = "", imgUrl7 = "", imgUrl8 = "", imgUrl9 = "";
    /**
     * Luban writes compressed images to this folder, and onSuccess(int, Object) deletes it after a
     * successful submit.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/CQD_Inquiry/";
    // 银行卡集合
    private List<String> stringList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_reg_info_to_store;
    }

    @Override
    public void initViews() {
        // Reads the intent extras first, because initData and initEditData depend on editInfoBean
        // and intType.
        editInfoBean = (QrInfoBean) getIntent().getSerializableExtra("mBean");
        intType = getIntent().getIntExtra("type", 0);

        spinnerUtils = new BillSpinnerUtils();
        // 创建图片目录
        File file = new File(path);
        // mkdir creates only the last folder level, so it succeeds only when external storage's
        // root path already exists.
        if (!file.exists()) {
            file.mkdir();
        }

        EventBus.getDefault().register(this);
        // Passing this activity as the callback sends the submit result to onSuccess(int, Object)
        // or onError.
        mHelper = new CQDHelper<>(this, this);

        // The saved draft is loaded here and read in initData. initViews therefore has to run
        // before initData.
        infoBean = MySelfInfo.getInstance().getInfoBean();

        // If the extra is missing, mObj is null. In that case the Flag check below is skipped and
        // the bottom layout stays visible.
        strObj = getIntent().getStringExtra("mObjStr");
        mObj = JSONObject.parseObject(strObj);
        // 设置银行卡数据
        stringList.add("工商银行");stringList.add("农业银行");stringList.add("中国银行");stringList.add("建设银行");
        // The order of this list, continued from the line above, defines the bank codes. The item
        // at position p gets code p + 1, so 工商银行 is "1" and 其他银行 is "16". Reordering the list
        // changes the codes that are sent.
        stringList.add("邮政储蓄银行");stringList.add("交通银行");stringList.add("中信银行");stringList.add("光大银行");
        stringList.add("华夏银行");stringList.add("民生银行");stringList.add("广发银行");stringList.add("平安银行");
        stringList.add("招商银行");stringList.add("兴业银行");stringList.add("上海浦东发展银行");stringList.add("其他银行");

        // Flag 不为 1 时隐藏底部布局
        if (mObj != null) {
            if (!mObj.getString("Flag").equals("1")) {
                linBom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 修改进来初始化数据
     */
    private void initEditData(QrInfoBean bean) {
        // Fills the form from an existing record, overriding any draft values that initData set.
        // Only non-empty text fields replace what the rows show. The nine image URLs are always
        // copied, even when null, into the local slots and into infoBean, so a later onDestroy
        // saves them as the draft.
        if (!TextUtils.isEmpty(bean.getAccountNum())) {
            itemView15.setRightText(bean.getAccountNum());
        }

        if (!TextUtils.isEmpty(bean.getAccountPer())) {
            itemView16.setRightText(bean.getAccountPer());
        }

        if (!TextUtils.isEmpty(bean.getBankName())) {
            itemView17.setRightText(bean.getBankName());
        }

        if (!TextUtils.isEmpty(bean.getSubBranchBankName())) {
            itemView19.setRightText(bean.getSubBranchBankName());
        }

        if (!TextUtils.isEmpty(bean.getAcctMobile())) {
            itemView20.setRightText(bean.getAcctMobile());
        }

        if (!TextUtils.isEmpty(bean.getInterBankNum())) {
            itemView18.setRightText(bean.getInterBankNum());
        }

        // The bank name and code are copied without the empty check, so a record with no bank
        // leaves both null.
        mBankEditMsg = bean.getBankName();
        mBankCode = bean.getBankCode();

        imgUrl1 = bean.getImgUrl();
        imgUrl2 = bean.getIDCardImgUrlA();
        imgUrl3 = bean.getIDCardImgUrlB();
        imgUrl4 = bean.getInStoreImgUrl();
        imgUrl5 = bean.getCheckStandImgUrl();
        imgUrl6 = bean.getGoodsImgUrl();
        imgUrl7 = bean.getLicenseImgUrl();
        imgUrl8 = bean.getAccountImgUrlA();
        imgUrl9 = bean.getAccountImgUrlB();

        infoBean.setImgUrl(imgUrl1);
        infoBean.setIDCardImgUrlA(imgUrl2);
        infoBean.setIDCardImgUrlB(imgUrl3);
        infoBean.setInStoreImgUrl(imgUrl4);
        infoBean.setCheckStandImgUrl(imgUrl5);
        infoBean.setGoodsImgUrl(imgUrl6);
        infoBean.setLicenseImgUrl(imgUrl7);
        infoBean.setAccountImgUrlA(imgUrl8);
        infoBean.setAccountImgUrlB(imgUrl9);

        // For an empty URL, GlideUtils is given the add_white placeholder, so an empty slot still
        // shows its add icon.
        GlideUtils.loadImage(mActivity, imgUrl1, image1, R.drawable.add_white);
        GlideUtils.loadImage(mActivity, imgUrl2, image2, R.drawable.add_white);
        GlideUtils.loadImage(mActivity, imgUrl3, image3, R.drawable.add_white);
        GlideUtils.loadImage(mActivity, imgUrl4, image4, R.drawable.add_white);
        GlideUtils.loadImage(mActivity, imgUrl5, image5, R.drawable.add_white);
        GlideUtils.loadImage(mActivity, imgUrl6, image6, R.drawable.add_white);
        GlideUtils.loadImage(mActivity, imgUrl7, image7, R.drawable.add_white);
        GlideUtils.loadImage(mActivity, imgUrl8, image8, R.drawable.add_white);
        GlideUtils.loadImage(mActivity, imgUrl9, image9, R.drawable.add_white);

        // In view mode every row is made read-only and the submit button is hidden. The to-user
        // button then only opens the next page; processClick handles that case separately.
        if (intType == 2) {
            if (!bean.getFlag().equals("1")) {
                linBom.setVisibility(View.GONE);
            }
            itemView15.setShowEditText(false);
            itemView16.setShowEditText(false);
            itemView17.setShowEditText(false);
            itemView18.setShowEditText(false);
            itemView19.setShowEditText(false);
            itemView20.setShowEditText(false);

            itemView17.setShowRightIcon(false);
            itemView19.setShowRightIcon(false);

            topLayout.setTextTitle("查看注册信息");
            btnGo2.setVisibility(View.GONE);
            btnUser.setText("查看对私账户信息");
        }
    }

    /**
     * Registers all clickable views with this activity. The bank and branch rows are included
     * because they open pickers instead of taking typed input.
     */
    @Override
    public void initListener() {
        itemView17.setOnClickListener(this);
        itemView19.setOnClickListener(this);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        image6.setOnClickListener(this);
        image7.setOnClickListener(this);
        image8.setOnClickListener(this);
        image9.setOnClickListener(this);
        btnUser.setOnClickListener(this);
        btnGo2.setOnClickListener(this);
    }

    /**
     * Pre-fills from the draft only when not in view mode. In view mode, or when there is no
     * draft, infoBean is replaced by a new empty QrInfoBean, so the draft loaded in initViews is
     * dropped.
     */
    @Override
    public void initData() {

        // The bank-name check below is based on what the row displays. The stored code mBankCode
        // is restored here too, so submitting without reopening the bank picker still sends the
        // draft's code.
        if (infoBean != null && intType != 2) {
            if (!TextUtils.isEmpty(infoBean.getAccountNum())) {
                itemView15.setRightText(infoBean.getAccountNum());
            }

            if (!TextUtils.isEmpty(infoBean.getAccountPer())) {
                itemView16.setRightText(infoBean.getAccountPer());
            }

            if (!TextUtils.isEmpty(infoBean.getBankName())) {
                itemView17.setRightText(infoBean.getBankName());
            }

            if (!TextUtils.isEmpty(infoBean.getSubBranchBankName())) {
                itemView19.setRightText(infoBean.getSubBranchBankName());
            }

            if (!TextUtils.isEmpty(infoBean.getAcctMobile())) {
                itemView20.setRightText(infoBean.getAcctMobile());
            }

            if (!TextUtils.isEmpty(infoBean.getInterBankNum())) {
                itemView18.setRightText(infoBean.getInterBankNum());
            }

            mBankEditMsg = infoBean.getBankName();
            mBankCode = infoBean.getBankCode();

            imgUrl1 = infoBean.getImgUrl();
            imgUrl2 = infoBean.getIDCardImgUrlA();
            imgUrl3 = infoBean.getIDCardImgUrlB();
            imgUrl4 = infoBean.getInStoreImgUrl();
            imgUrl5 = infoBean.getCheckStandImgUrl();
            imgUrl6 = infoBean.getGoodsImgUrl();
            imgUrl7 = infoBean.getLicenseImgUrl();
            imgUrl8 = infoBean.getAccountImgUrlA();
            imgUrl9 = infoBean.getAccountImgUrlB();

            GlideUtils.loadImage(mActivity, imgUrl1, image1, R.drawable.add_white);
            GlideUtils.loadImage(mActivity, imgUrl2, image2, R.drawable.add_white);
            GlideUtils.loadImage(mActivity, imgUrl3, image3, R.drawable.add_white);
            GlideUtils.loadImage(mActivity, imgUrl4, image4, R.drawable.add_white);
            GlideUtils.loadImage(mActivity, imgUrl5, image5, R.drawable.add_white);
            GlideUtils.loadImage(mActivity, imgUrl6, image6, R.drawable.add_white);
            GlideUtils.loadImage(mActivity, imgUrl7, image7, R.drawable.add_white);
            GlideUtils.loadImage(mActivity, imgUrl8, image8, R.drawable.add_white);
            GlideUtils.loadImage(mActivity, imgUrl9, image9, R.drawable.add_white);

        } else {
            // The edit callbacks below write into infoBean, so it must not be null once this
            // method returns.
            infoBean = new QrInfoBean();
        }
        // Each callback copies the row's current text into the draft on every edit. initEdit reads
        // the rows themselves, not infoBean, so these copies matter only for the draft that
        // onDestroy saves.
        itemView15.setEditBack(new EditInputCallback() {
            @Override
            public void onInputEditString(String editStr) {
                infoBean.setAccountNum(itemView15.getRightTex());
            }
        });
        itemView16.setEditBack(new EditInputCallback() {
            @Override
            public void onInputEditString(String editStr) {
                infoBean.setAccountPer(itemView16.getRightTex());
            }
        });
        itemView17.setEditBack(new EditInputCallback() {
            @Override
            public void onInputEditString(String editStr) {
                infoBean.setBankName(itemView17.getRightTex());
            }
        });
        itemView18.setEditBack(new EditInputCallback() {
            @Override
            public void onInputEditString(String editStr) {
                infoBean.setInterBankNum(itemView18.getRightTex());
            }
        });
        itemView19.setEditBack(new EditInputCallback() {
            @Override
            public void onInputEditString(String editStr) {
                infoBean.setSubBranchBankName(itemView19.getRightTex());
            }
        });
        itemView20.setEditBack(new EditInputCallback() {
            @Override
            public void onInputEditString(String editStr) {
                infoBean.setAcctMobile(itemView20.getRightTex());
            }
        });

        // This runs last so that an existing record takes priority over any draft values loaded
        // above.
        if (editInfoBean != null)
            initEditData(editInfoBean);
    }

    /**
     * Routes clicks by view id. In view mode (intType 2), only the to-user button does anything,
     * and it forwards the record unchanged.
     */
    @Override
    public void processClick(View v) {

        // In view mode, the image and bank-row clicks are ignored, so nothing can be changed from
        // this page.
        if (intType == 2) {
            // 查看
            if (v.getId() == R.id.merchant_reg_info_btn_to_user) {
                intent = new Intent(mActivity, MerchantRegInfoToUserActivity.class);
                intent.putExtra("mBean", editInfoBean);
                intent.putExtra("type", intType);
                startActivity(intent);
            }
        } else {
            // Image ids 1 to 9 map directly to the slot numbers that initImg stores in imgType.
            switch (v.getId()) {
                case R.id.merchant_info_img_add1:
                    initImg(1);
                    break;
                case R.id.merchant_info_img_add2:
                    initImg(2);
                    break;
                case R.id.merchant_info_img_add3:
                    initImg(3);
                    break;
                case R.id.merchant_info_img_add4:
                    initImg(4);
                    break;
                case R.id.merchant_info_img_add5:
                    initImg(5);
                    break;
                case R.id.merchant_info_img_add6:
                    initImg(6);
                    break;
                case R.id.merchant_info_img_add7:
                    initImg(7);
                    break;
                case R.id.merchant_info_img_add8:
                    initImg(8);
                    break;
                case R.id.merchant_info_img_add9:
                    initImg(9);
                    break;
                case R.id.merchant_reg_info_item17:
                    // 选择开户银行
                    showPopupWindow(imgPop, stringList);
                    break;
                case R.id.merchant_reg_info_item19:
                    // 选择开户行支行名称
                    intent = new Intent(mActivity, MerchantSearchBankZhActivity.class);
                    // The bank name given here is mBankEditMsg, which may carry the 中国 prefix that
                    // the popup adds. The search result comes back through onActivityResult.
                    intent.putExtra("editMsg", mBankEditMsg);
                    // Request code 301 is passed here, but onActivityResult checks only the result
                    // code and does not check this request code.
                    startActivityForResult(intent, 301);
                    break;
                case R.id.merchant_reg_info_btn_go2:
                    // 提交
                    initEdit(0);
                    break;
                case R.id.merchant_reg_info_btn_to_user:
                    // 0 submits the form from this page. 1 validates the form and then moves on to
                    // the private-account page with the same data.
                    initEdit(1);
                    break;

            }
        }
    }

    /**
     * PopupWindow
     */
    private void showPopupWindow(ImageView btnView, final List<String> strList) {

        // The popup view, window and helper are created once and reused. The adapter and item
        // listener are set again on every call, so strList is always the list that was just passed
        // in. For example, on a 1080 px wide screen the popup is 432 px wide.
        if (popView == null) {
            popView = LayoutInflater.from(mActivity).inflate(R.layout.listview_layout2, null);
            popupWindow = new PopupWindow(popView, (int) (JsonUtils.getScreenWidth(mActivity) * 0.4), ViewGroup.LayoutParams.WRAP_CONTENT);
            popWinUtils = new PopupWindowUtils();
        }
        popWinUtils.onPayPop(mActivity, popupWindow, popView, btnView, 1);

        // popListView is looked up on each call and is always the same view, because popView is
        // built only once.
        final ListView popListView = (ListView) popView.findViewById(R.id.popup_listview);
        popListView.setAdapter(spinnerUtils.onPaySpinner(mActivity, strList));
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Example: tapping 建设银行 at position 3 gives bankCode 4. mBankEditMsg becomes
                // "中国建设银行", the row shows "建设银行", and mBankCode becomes "4".
                int bankCode = position + 1;
                // 工商、农业、建设、邮政储蓄银行名称前补上"中国"
                if (bankCode == 1 || bankCode == 2 || bankCode == 4 || bankCode == 5) {
                    mBankEditMsg = "中国" + strList.get(position);
                } else {
                    mBankEditMsg = strList.get(position);
                }
                // 两次选择银行卡不一样,银行卡搜索栏,需要进行清空操作
                if(!itemView17.getRightTex().equals(strList.get(position))){
                    // A branch and its inter-bank number belong to the bank that was picked
                    // before. When the bank changes, both are reset so that initEdit will ask for
                    // a new branch. Choosing the same bank again keeps them.
                    itemView19.setRightText("请选择开户行支行名称");
                    itemView18.setRightText("");
                }
                // The row always shows the list text without the 中国 prefix. The comparison above
                // depends on this to detect a real change of bank.
                itemView17.setRightText(strList.get(position));

                mBankCode = "" + bankCode;

                // The code goes into the draft here because the bank row has no typed input that
                // would trigger its edit callback.
                infoBean.setBankCode(mBankCode);
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Only the slot number is stored here. The chosen path comes back later as an EventBus event,
     * and onUpFile reads imgType when the upload finishes, not when it starts.
     */
    private void initImg(int type) {
        imgType = type;
        intent = new Intent(mActivity, ChoiceImgActivity.class);
        intent.putExtra("isCrop", false);
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one toast. Slots
     * 7 to 9 are checked only after the required text rows and slots 1 to 6 have passed.
     */
    private void initEdit(int type) {
        if (TextUtils.isEmpty(itemView15.getRightTex())) {
            showToast("请输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(itemView16.getRightTex())) {
            showToast("请输入开户名称");
            return;
        }
        // The bank and branch rows are compared with their placeholder text rather than checked
        // for emptiness, because an unset row shows that text.
        if (itemView17.getRightTex().equals("请选择开户银行")) {
            showToast("请选择开户银行");
            return;
        }
        if (itemView19.getRightTex().equals("请选择开户行支行名称")) {
            showToast("请选择开户行支行名称");
            return;
        }
        if (TextUtils.isEmpty(itemView18.getRightTex())) {
            showToast("请输入开户行联行号");
            return;
        }
        if (TextUtils.isEmpty(itemView20.getRightTex())) {
            showToast("请输入银行预留手机号");
            return;
        }
        if (TextUtils.isEmpty(imgUrl1)) {
            showToast("请上传营业执照");
            return;
        }
        if (TextUtils.isEmpty(imgUrl2)) {
            showToast("请上传法人身份证照片( 正面 )");
            return;
        }
        if (TextUtils.isEmpty(imgUrl3)) {
            showToast("法人身份证照片( 反面 )");
            return;
        }
        if (TextUtils.isEmpty(imgUrl4)) {
            showToast("上传门头照片");
            return;
        }
        if (TextUtils.isEmpty(imgUrl5)) {
            showToast("上传收银台照片");
            return;
        }
        if (TextUtils.isEmpty(imgUrl6)) {
            showToast("上传内部商品照片");
            return;
        }

        // Flag 为 1 时需要开户许可证
        if (mObj.getString("Flag").equals("1")) {
            // The licence photo (slot 7) is required only when the form's Flag is "1". This
            // matches initViews, which hides the bottom layout for other Flag values.
            if (TextUtils.isEmpty(imgUrl7)) {
                showToast("上传开户许可证照片");
                return;
            }
        }
        if (TextUtils.isEmpty(imgUrl8)) {
            showToast("上传公户银行卡照片( 正 )");
            return;
        }
        if (TextUtils.isEmpty(imgUrl9)) {
            showToast("上传公户银行卡照片( 反 )");
            return;
        }
        // Both branches write the same set of fields into mObj. They differ only in whether the
        // data is sent now or passed on to the next page.
        if (type == 0) {
            // 提交
            mObj.put("AccountPer", itemView16.getRightTex());
            // The text values are read from the rows as they are now, not from infoBean. mBankCode
            // is the only value taken from a field.
            mObj.put("AccountNum", itemView15.getRightTex());
            mObj.put("BankName", itemView17.getRightTex());
            mObj.put("BankCode", mBankCode);
            mObj.put("SubBranchBankName", itemView19.getRightTex());
            mObj.put("AcctMobile", itemView20.getRightTex());
            mObj.put("InterBankNum", itemView18.getRightTex());
            mObj.put("ImgUrl", imgUrl1);
            mObj.put("IDCardImgUrlA", imgUrl2);
            mObj.put("IDCardImgUrlB", imgUrl3);
            mObj.put("InStoreImgUrl", imgUrl4);
            mObj.put("CheckStandImgUrl", imgUrl5);
            mObj.put("GoodsImgUrl", imgUrl6);
            if (mObj.getString("Flag").equals("1")) {
                mObj.put("LicenseImgUrl", TextUtils.isEmpty(imgUrl7) ? null : imgUrl7);
            }
            mObj.put("AccountImgUrlA", TextUtils.isEmpty(imgUrl8) ? null : imgUrl8);
            mObj.put("AccountImgUrlB", TextUtils.isEmpty(imgUrl9) ? null : imgUrl9);

            // The request wraps mObj as QRApplicationItem, together with the request code and
            // SourceId 2. UpdateFlag 0 is added only when an existing record is being edited.
            JSONObject object = new JSONObject();
            object.put("Code", CQDValue.REQ_REGISTER_QR_INFO);
            object.put("QRApplicationItem", mObj);
            object.put("SourceId", 2);
            if (editInfoBean != null) {
                object.put("UpdateFlag", 0);
            }
            showProgressDialog();
            // reqBean and mHelper belong to the base activity. The reply comes back to
            // onSuccess(int, Object) or onError, and both of those dismiss the dialog shown above.
            reqBean = new ReqBaseBean<>(object);
            mHelper.onDoService(CQDValue.REQ_REGISTER_QR_INFO, JSONObject.toJSONString(reqBean));
        } else {
            // 下一步,进入对私账户信息
            mObj.put("AccountPer", itemView16.getRightTex());
            // In the next-step branch, mObj is sent to the next page as a JSON string, together
            // with the record and intType, so that page can build on it.
            mObj.put("AccountNum", itemView15.getRightTex());
            mObj.put("BankName", itemView17.getRightTex());
            mObj.put("BankCode", mBankCode);
            mObj.put("SubBranchBankName", itemView19.getRightTex());
            mObj.put("AcctMobile", itemView20.getRightTex());
            mObj.put("InterBankNum", itemView18.getRightTex());
            mObj.put("ImgUrl", imgUrl1);
            mObj.put("IDCardImgUrlA", imgUrl2);
            mObj.put("IDCardImgUrlB", imgUrl3);
            mObj.put("InStoreImgUrl", imgUrl4);
            mObj.put("CheckStandImgUrl", imgUrl5);
            mObj.put("GoodsImgUrl", imgUrl6);
            if (mObj.getString("Flag").equals("1")) {
                mObj.put("LicenseImgUrl", TextUtils.isEmpty(imgUrl7) ? null : imgUrl7);
            }
            mObj.put("AccountImgUrlA", TextUtils.isEmpty(imgUrl8) ? null : imgUrl8);
            mObj.put("AccountImgUrlB", TextUtils.isEmpty(imgUrl9) ? null : imgUrl9);

            intent = new Intent(mActivity, MerchantRegInfoToUserActivity.class);
            intent.putExtra("mObjStr", JSONObject.toJSONString(mObj));
            intent.putExtra("mBean",editInfoBean);
            intent.putExtra("type",intType);
            startActivity(intent);
        }
    }

    // 选择图片的事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus event) {
        // Only intent type 3 is handled here; it carries a picked image path in getImId. Other
        // event types are ignored.
        switch (event.getIntentType()) {
            case 3:
                // 图片处理
                Log.e("sssd", "图片路径" + event.getImId());
                // Compression and upload are asynchronous, so the dialog shown next is still
                // visible until the upload or compression callback dismisses it.
                onLubanImg(event.getImId());
                showProgressDialog();
                break;
        }
    }

    /**
     * 压缩图片
     */
    public void onLubanImg(String oldImg) {
        // 图片大于2M 才压缩,否则直接上传
        if (new File(oldImg).length() / 1024 > 2000) {
            // This runs when the file is over 2000 KiB; the size is computed with integer
            // division. For example, 2,048,000 bytes gives 2000 and is uploaded as it is, while
            // 2,049,024 bytes gives 2001 and is compressed. The ignoreBy(100) setting is passed to
            // Luban as its size threshold for skipping compression.
            Luban.with(this)
                    .load(oldImg)     // 传入图片路径
                    .ignoreBy(100)
                    .setTargetDir(path) // 缓存压缩路径，可选
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            Log.e("sssd", "开始压缩11111111111");
                            // 开始压缩
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The result goes through the same 2000 KiB check. If the file is
                            // still too large, onLubanImg runs again on the compressed file, and
                            // this repeats until the file is small enough or Luban reports an
                            // error.
                            if (file.length() / 1024 > 2000) {
                                // 再次压缩
                                onLubanImg(file.getPath().toString());
                            } else {
                                // 进行上传
                                onUpFile(file.getPath().toString());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            dismissProgressDialog();
                            showToast("压缩图片报错了,请重试" + e.getMessage());
                            Log.e("sssd", "压缩报错了" + e.getMessage());
                        }
                    }).launch();
        } else {
            // Small files are uploaded straight from their original path, so nothing is written to
            // the compression folder.
            onUpFile(oldImg);
        }
    }

    /**
     * 上传
     */
    private void onUpFile( String filePath) {
        // The size is logged in KiB, using the same integer division as the compression check.
        Log.e("sssd", "文件大小" + new File(filePath).length() / 1024);
        // The file is sent as the multipart "file" field to the shop service. The request is
        // tagged with the activity, so it can be found by that tag in OkGo.
        OkGo.<String>post(CQDValue.SHOP_SERVICE + "upload/uploadFile")
                .tag(mActivity)
                .params("file", new File(filePath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgressDialog();
                        // Both Result "1" and "0" with data count as success. Anything else keeps
                        // the slot's old image and URL.
                        ShopBaseBack bean = JSON.parseObject(response.body().toString(), ShopBaseBack.class);
                        // If parsing returns null, nothing happens: no toast is shown and the slot
                        // keeps its previous URL, although the dialog has already been dismissed.
                        if (bean != null) {
                            if ((bean.getResult().equals("1") || bean.getResult().equals("0")) && bean.getDatas() != null) {
                                // The full URL is built by joining getBaseUrl and getFilePath with
                                // no separator. The same joined string is shown, stored in the
                                // slot field and copied into the draft.
                                UpImgSuccBean imgUrl = JSONObject.parseObject("" + bean.getDatas().toString(), UpImgSuccBean.class);
                                // imgType is read when the response arrives, so the URL goes to
                                // the slot most recently chosen in initImg.
                                switch (imgType) {
                                    case 1:
                                        GlideUtils.loadImage(mActivity, imgUrl.getBaseUrl() + imgUrl.getFilePath(), image1);
                                        imgUrl1 = imgUrl.getBaseUrl() + imgUrl.getFilePath();
                                        infoBean.setImgUrl(imgUrl1);
                                        break;
                                    case 2:
                                        GlideUtils.loadImage(mActivity, imgUrl.getBaseUrl() + imgUrl.getFilePath(), image2);
                                        imgUrl2 = imgUrl.getBaseUrl() + imgUrl.getFilePath();
                                        infoBean.setIDCardImgUrlA(imgUrl2);
                                        break;
                                    case 3:
                                        GlideUtils.loadImage(mActivity, imgUrl.getBaseUrl() + imgUrl.getFilePath(), image3);
                                        imgUrl3 = imgUrl.getBaseUrl() + imgUrl.getFilePath();
                                        infoBean.setIDCardImgUrlB(imgUrl3);
                                        break;
                                    case 4:
                                        GlideUtils.loadImage(mActivity, imgUrl.getBaseUrl() + imgUrl.getFilePath(), image4);
                                        imgUrl4 = imgUrl.getBaseUrl() + imgUrl.getFilePath();
                                        infoBean.setInStoreImgUrl(imgUrl4);
                                        break;
                                    case 5:
                                        GlideUtils.loadImage(mActivity, imgUrl.getBaseUrl() + imgUrl.getFilePath(), image5);
                                        imgUrl5 = imgUrl.getBaseUrl() + imgUrl.getFilePath();
                                        infoBean.setCheckStandImgUrl(imgUrl5);
                                        break;
                                    case 6:
                                        GlideUtils.loadImage(mActivity, imgUrl.getBaseUrl() + imgUrl.getFilePath(), image6);
                                        imgUrl6 = imgUrl.getBaseUrl() + imgUrl.getFilePath();
                                        infoBean.setGoodsImgUrl(imgUrl6);
                                        break;
                                    case 7:
                                        GlideUtils.loadImage(mActivity, imgUrl.getBaseUrl() + imgUrl.getFilePath(), image7);
                                        imgUrl7 = imgUrl.getBaseUrl() + imgUrl.getFilePath();
                                        infoBean.setLicenseImgUrl(imgUrl7);
                                        break;
                                    case 8:
                                        GlideUtils.loadImage(mActivity, imgUrl.getBaseUrl() + imgUrl.getFilePath(), image8);
                                        imgUrl8 = imgUrl.getBaseUrl() + imgUrl.getFilePath();
                                        infoBean.setAccountImgUrlA(imgUrl8);
                                        break;
                                    case 9:
                                        GlideUtils.loadImage(mActivity, imgUrl.getBaseUrl() + imgUrl.getFilePath(), image9);
                                        imgUrl9 = imgUrl.getBaseUrl() + imgUrl.getFilePath();
                                        infoBean.setAccountImgUrlB(imgUrl9);
                                        break;
                                }
                            } else {
                                showToast("上传图片失败,请重试");
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Any failed upload leaves the slot's previous URL unchanged.
                        super.onError(response);
                        dismissProgressDialog();
                        Log.e("sssd", "上传图片错误" + response.getException().getMessage());
                        showToast("上传图片失败,请重试");
                        //上传失败
                    }
                });

    }

    @Override
    public void onDestroy() {
        // Saves the draft, except in view mode, so the next visit pre-fills from it in initData.
        super.onDestroy();
        // This pairs with the register call in initViews. Without it, the finished activity would
        // still receive image events.
        EventBus.getDefault().unregister(this);
        // In view mode the draft is not saved, because initData replaced infoBean with an empty
        // bean in that mode.
        if (intType != 2) {
            MySelfInfo.getInstance().setInfoBean(infoBean);
        }
    }

    /**
     * This handles the submit reply for the request code used in initEdit. Because it clears
     * infoBean, when onDestroy later runs in a non-view mode it stores null. The next initData
     * then starts from a new empty QrInfoBean.
     */
    @Override
    public void onSuccess(int code, Object obj) {
        dismissProgressDialog();
        MySelfInfo.getInstance().setJHPayRegistStatus(0);
        // Removes the folder of compressed images, including the folder itself, since the uploaded
        // URLs are now stored on the server.
        DeleteFileUtil.delete(path);
        infoBean = null;

        // The result page is started before the activities above MainActivity are finished, so it
        // is the page that stays visible.
        intent = new Intent(mActivity, MerchantResultActivity.class);
        startActivity(intent);
        // 清除指定页面
        ActivityUtils.finishToActivity(MainActivity.class, false);
    }

    /**
     * This overload and the next one are required by BaseCallback but are not used by this page's
     * request.
     */
    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onSuccess(int code, List obj) {

    }


    /**
     * Shows the helper's message as it is, after closing the progress dialog that initEdit opened.
     */
    @Override
    public void onError(int code, String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    /**
     * This handles the branch chosen in MerchantSearchBankZhActivity. Only result code 200 with a
     * non-null "resultName" extra is used, and that extra is parsed as a MerchantBankBean JSON
     * string.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200 && data.getStringExtra("resultName") != null) {
            MerchantBankBean bankBean = JSONObject.parseObject(data.getStringExtra("resultName"), MerchantBankBean.class);
            if (bankBean != null) {
                // The branch name and inter-bank number are written only to the rows. initEdit
                // reads the rows directly, and mBankEditMsg is updated so that the next branch
                // search starts from this name.
                itemView19.setRightText(bankBean.getBankName());
                mBankEditMsg = bankBean.getBankName();
                itemView18.setRightText(bankBean.getInterBankNum());
            }
        }
    }
}
