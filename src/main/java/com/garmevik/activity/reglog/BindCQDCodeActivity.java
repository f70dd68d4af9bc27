/*
 * Binds an account using an auth code, a login ID and a password, then logs in automatically.
 * Tapping the button checks that all three fields are non-empty and sends the bind request. On a
 * bind success it starts a login through LoginHelper with credentials read from SPUtils. When that
 * login reports code 1, the NIM account is set, a LogSuccBean event is posted, and the screen
 * finishes with result 100.
 */
package com.garmevik.activity.reglog;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.MClearEditText;
import com.telbefen.utils.SPUtils;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.LogSuccBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.presenter.LoginHelper;
import com.garmevik.utils.EncryptUtils;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.api.NimUIKit;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//绑定账号
public class BindCQDCodeActivity extends BaseActivity implements BaseCallback {

    private MClearEditText editCode;
    private MClearEditText editName;
    private MClearEditText editPwd;

    private Button btnGo;
    private LoginHelper logHelper;
    private String source;

    private String MY_FRAGMENT = "MyFragment";


    @Override
    public void initViews() {
        source = getIntent().getStringExtra("source");
        logHelper = new LoginHelper(mActivity, this);
        mHelper = new CQDHelper(this, this);
        editCode = (MClearEditText) findView(R.id.bind_edit_code);
        editName = (MClearEditText) findView(R.id.bind_edit_user);
        editPwd = (MClearEditText) findView(R.id.bind_edit_pwd);
        btnGo = (Button) findView(R.id.bind_btn_go);
    }

    @Override
    public void initListener() {
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.bind_btn_go:
                if (onEditText()) {
                    onReg();
                }
                break;
        }
    }

    private void onReg() {
        // mObj and mHelper come from the base class; the bind Code doubles as the onDoService
        // request code that onSuccess checks for.
        mObj.put("Code", CQDValue.REQ_BIND_CQD_CODE);
        mObj.put("AuthCode", editCode.getText().toString());
        mObj.put("LoginID", editName.getText().toString());
        mObj.put("LoginPwd", editPwd.getText().toString());
        ReqBaseBean bean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_BIND_CQD_CODE, JSON.toJSON(bean).toString());
    }

    private boolean onEditText() {
        // Any empty field makes this return false with no message shown, so the button appears to
        // do nothing.
        if (editCode.getText().length() == 0 || editCode.getText().toString().equals("")) {
            return false;
        }
        if (editName.getText().length() == 0 || editName.getText().toString().equals("")) {
            return false;
        }
        if (editPwd.getText().length() == 0 || editPwd.getText().toString().equals("")) {
            return false;
        }
        return true;
    }

    /**
     * 自动登录-----绑定成功后才需要作登录
     */
    private void onLogCqd() {
        // The password is read from the CQDValue.SP_NAME store, UTF-8 encoded, SHA-1 hashed and
        // then Base64 encoded before it is sent.
        String pwd = SPUtils.getInstance(CQDValue.SP_NAME).getString(CQDValue.PASSWORD);
        byte[] bpwd = null;
        try {
            bpwd = pwd.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bpwd = EncryptUtils.encryptSHA1(bpwd);
        String ending = new String(EncryptUtils.base64Encode(bpwd));
        // LOG_PHONE and CODE_PWD are read through SPUtils.getInstance() with no name. When the
        // flag is set, the stored code replaces the hashed password in both credential arguments.
        if (SPUtils.getInstance().getBoolean(CQDValue.LOG_PHONE)) {
            String itemCode = SPUtils.getInstance().getString(CQDValue.CODE_PWD);
            logHelper.onLogin(MySelfInfo.getInstance().getLoginID(),itemCode,1,false,itemCode);
        }else {
            logHelper.onLogin(MySelfInfo.getInstance().getLoginID(),ending,1,false,ending);
        }
    }


    @Override
    public void onSuccess(Object addr) {

    }

    @Override
    public void onSuccess(int code, Object o) {
        // Code 1 is treated as the login result of onLogCqd; the bind reply comes back under
        // CQDValue.REQ_BIND_CQD_CODE.
        if (code == 1) {  //如果是登录成功code
            dismissProgressDialog();
            NimUIKit.setAccount(MySelfInfo.getInstance().getLoginID());
            EventBus.getDefault().post(new LogSuccBean());
            Intent intent = new Intent();
            // Result code 100 tells the calling screen that binding and login both completed.
            mActivity.setResult(100, intent);
            finish();
        } else if (code == CQDValue.REQ_BIND_CQD_CODE) {  //如果是绑定成功code
            // The bind branch only starts the login; the screen stays open until the code-1 reply
            // arrives.
            hideInputMethod();
            onLogCqd();
            showToast("绑定成功");
        }
    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onError(int code, String error) {
        // The same handler serves both the bind and the login requests, so a failed login after a
        // successful bind also ends up here.
        dismissProgressDialog();
        showToast(error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_cqdcode;
    }


}
