/*
 * Collects a password of at least six characters and submits it as one of three requests, chosen
 * from the intent extras: editing the password, setting a password (codeType 4), or registering.
 * For registration the password is SHA-1 hashed, Base64 encoded and then DES encrypted with a key
 * taken from the login ID, and company details from the passed RegBean are added. Replies come
 * back through onSuccess and onError, keyed by request code. A successful registration or password
 * setup saves the credentials to shared preferences and opens MainActivity. A successful edit
 * updates the saved password and closes the screen.
 */
package com.garmevik.activity.reglog;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.MClearEditText;
import com.telbefen.utils.SPUtils;
import com.telbefen.utils.ToastUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.MainActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.RegBean;
import com.garmevik.bean.backBean.ReqPhoneCodeBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DesIvUtil;
import com.garmevik.utils.EncryptUtils;
import com.garmevik.utils.MySelfInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class SettingPwdActivity extends BaseActivity implements BaseCallback {

    private MClearEditText mPwdEdit;
    private Button btnGo;
    private LinearLayout linDisplay;
    private ImageView imgDisplay;
    /**
     * True while the password is shown as plain text; both display controls flip it in
     * processClick.
     */
    private boolean eyeOpen = false;
    /**
     * When true this takes priority over codeType in processClick, so an edit request is sent
     * whatever codeType holds.
     */
    private boolean isEdit = false;
    private RegBean regBean;
    private int codeType;
    private Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_pwd;
    }


    @Override
    public void initViews() {
        intent = getIntent();
        // The activity is both the context and the callback, so every reply to the requests below
        // arrives in this class's onSuccess or onError.
        mHelper = new CQDHelper<>(this, this);

        mPwdEdit = (MClearEditText) findView(R.id.setting_pwd_edit);
        btnGo = (Button) findView(R.id.setting_pwd_btn_go);

        linDisplay = (LinearLayout) findView(R.id.setting_pwd_lin_display);
        imgDisplay = (ImageView) findView(R.id.setting_pwd_img_display);

        isEdit = intent.getBooleanExtra("isEdit", false);
        codeType = intent.getIntExtra("codeType", 0);
        // Read only by onReg, so only the registration path needs this extra.
        regBean = (RegBean) intent.getSerializableExtra("regBean");
    }

    @Override
    public void initListener() {
        linDisplay.setOnClickListener(this);
        imgDisplay.setOnClickListener(this);
        mPwdEdit.addTextChangedListener(new EditChangedListener());
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // The button is enabled only once the watcher sees six or more characters, so each
            // request below always carries at least six characters.
            case R.id.setting_pwd_btn_go:
                if (isEdit) {
                    onEditPwd();
                } else if (codeType == 4) {
                    onSettingPwd();
                } else {
                    onReg();
                }
                break;
            case R.id.setting_pwd_lin_display:
            case R.id.setting_pwd_img_display:
                // The same branch serves both the row and the icon, so tapping either one toggles
                // visibility once.
                if (eyeOpen) {
                    //隐藏密码
                    mPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgDisplay.setImageResource(R.drawable.img_pwd_end);
                    // Changing the input type moves the cursor, so it is put back at the end of
                    // the text after each toggle.
                    mPwdEdit.setSelection(mPwdEdit.getText().length());
                    eyeOpen = false;
                } else {
                    //显示密码
                    mPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPwdEdit.setSelection(mPwdEdit.getText().length());
                    imgDisplay.setImageResource(R.drawable.img_pwd_open);
                    eyeOpen = true;
                }
                break;
        }
    }

    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // With fewer than six characters, for example five, the button is greyed and disabled;
            // at six it becomes clickable.
            if (charSequence.length() < 6) {
                btnGo.setBackgroundResource(R.drawable.but_draw_off);
                btnGo.setEnabled(false);
            } else {
                btnGo.setBackgroundResource(R.drawable.button_select_5);
                btnGo.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * 设置密码
     */
    private void onSettingPwd() {
        // This request sends the password as typed, together with the login ID as the mobile
        // number.
        mObj.put("Code", CQDValue.REQ_SETTING_PWD);
        mObj.put("LoginPwd", mPwdEdit.getText().toString());
        mObj.put("Mobile", MySelfInfo.getInstance().getLoginID());
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_SETTING_PWD, JSON.toJSON(reqBean).toString());
    }

    /**
     * 修改密码
     */
    private void onEditPwd() {
        // Unlike the other two requests, this one sends only the code and the password, with no
        // mobile number.
        mObj.put("Code", CQDValue.REQ_EDIT_MY_PWD);
        mObj.put("LoginPwd", mPwdEdit.getText().toString());
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_EDIT_MY_PWD, JSON.toJSON(reqBean).toString());
    }

    /**
     * 注册
     */
    private void onReg() {
        // Only registration shows a progress dialog; onSuccess and onError both dismiss it.
        showProgressDialog();
        mObj.put("Code", CQDValue.REQ_REGISTER_CODE);
        mObj.put("Mobile", MySelfInfo.getInstance().getLoginID());

        String pwd = mPwdEdit.getText().toString();
        byte[] array = null;
        try {
            // UTF-8 is always supported in Java, so the catch branch is not expected to run.
            array = pwd.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A SHA-1 digest is 20 bytes, which Base64-encodes to 28 characters; that string is what
        // gets encrypted.
        byte[] sha1 = EncryptUtils.encryptSHA1(array);
        String base64Pwd = new String(EncryptUtils.base64Encode(sha1));

        String loginID = MySelfInfo.getInstance().getLoginID();
        String iv = "";
        // The key is built only for an 11-character login ID: substring(7) takes its last four
        // characters and a fixed suffix is appended. For example, an ID ending in 1234 gives 1234
        // followed by the suffix. If encryption throws, the stack trace is printed and no LoginPwd
        // entry is added.
        if (loginID.length() == 11) {
            iv = loginID.substring(7, loginID.length()) + "00kt"; //密钥
            try {
                mObj.put("LoginPwd", DesIvUtil.encryptDES(base64Pwd, iv));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mObj.put("EnterpriseCategory", regBean.getEnterpriseCategory());
        // Category 3 sends only the category; every other category also sends name, licence image,
        // region, business scope and SourceId 2.
        if (regBean.getEnterpriseCategory() != 3) {
            mObj.put("Name", regBean.getName());
            mObj.put("LicenceImgUrl", regBean.getLicenceImgUrl());
            mObj.put("Province", regBean.getProvince());
            mObj.put("City", regBean.getCity());
            mObj.put("County", regBean.getCounty());
            mObj.put("MainBusiness", regBean.getMainBusiness());//经营范围
            mObj.put("SourceId", 2);
        }

        ReqBaseBean bean = new ReqBaseBean<>(mObj);
        // The same request code is passed to the helper so that onSuccess can tell this reply
        // apart.
        mHelper.onDoService(CQDValue.REQ_REGISTER_CODE, JSON.toJSON(bean).toString());
        Log.e("sssd", "注册");
    }

    /**
     * 保存账号并进入主页
     */
    private void onLogCqd() {
        // Stores the login ID and the plain typed password under SP_NAME, then opens MainActivity
        // with isTokens false and logType isLog. This activity is not finished here.
        dismissProgressDialog();
        SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.USERNAME, MySelfInfo.getInstance().getLoginID());
        SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.PASSWORD, mPwdEdit.getText().toString());

        intent = new Intent(mActivity, MainActivity.class);
        intent.putExtra("isTokens", false);
        intent.putExtra("logType", "isLog");
        startActivity(intent);
    }


    @Override
    public void onSuccess(int reqCode, Object obj) {
        // Dismissed for every request code, including the two that never showed a dialog.
        dismissProgressDialog();
        switch (reqCode) {
            case CQDValue.REQ_REGISTER_CODE:
                // This local regBean hides the field. Success requires a non-null message whose
                // Successful value equals exactly "True"; a null body or message, or any other
                // value, shows the failure toast.
                ReqPhoneCodeBean regBean = JSON.parseObject((String) obj, ReqPhoneCodeBean.class);
                if (regBean != null && regBean.getMessage() != null
                        && regBean.getMessage().getSuccessful().equals("True")) { //注册成功
                    onLogCqd();
                } else {
                    showToast("注册失败");
                }
                break;
            case CQDValue.REQ_SETTING_PWD://设置密码成功
                // No check is made on the reply body; reaching onSuccess counts as success.
                onLogCqd();
                break;
            case CQDValue.REQ_EDIT_MY_PWD:
                ToastUtils.showShort(mActivity, "修改密码成功");
                // Keeps the saved password equal to the new one, so stored credentials still match
                // the server.
                SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.PASSWORD, mPwdEdit.getText().toString()); //更改本地密码

                finish();
                break;
            // None of this class's three request methods sends this code; if it arrives,
            // MainActivity is opened with logType noLog.
            case CQDValue.REQ_NEW_PHONE_LOGIN:
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra("logType", "noLog");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onSuccess(int reqCode, List list) {

    }

    @Override
    public void onError(int reqCode, String msg) {
        // Clears the dialog and shows the server message for any failed request.
        dismissProgressDialog();
        showToast(msg);
    }
}
