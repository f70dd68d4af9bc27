/*
 * Unbinds the account from the ERP system after asking for a user name and password, then signs in
 * again. A button click checks the two inputs and sends the unbind request, with the user's mobile
 * number, through mHelper. On success, LoginHelper signs in again with either a stored code key or
 * a SHA-1 and Base64 hash of the stored password, chosen by a stored flag. LoginHelper also
 * reports to this activity, and any request code other than the unbind one opens MainActivity and
 * closes this screen.
 */
package com.garmevik.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.MClearEditText;
import com.telbefen.utils.SPUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.MainActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.presenter.LoginHelper;
import com.garmevik.utils.EncryptUtils;
import com.garmevik.utils.MySelfInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 解绑erp
 */
public class UntyingErpActivity extends BaseActivity implements BaseCallback {
    private MClearEditText editCode;
    private MClearEditText editName;
    private MClearEditText editPwd;
    Button btnGo;
    /**
     * Second helper, used only after a successful unbind to sign in again; it reports back to this
     * activity's callbacks.
     */
    private LoginHelper logHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_untying_erp;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(this, this);
        logHelper = new LoginHelper(mActivity, this);
        editCode = (MClearEditText) findView(R.id.bind_edit_code);
        editName = (MClearEditText) findView(R.id.bind_edit_user);
        editPwd = (MClearEditText) findView(R.id.bind_edit_pwd);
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
                    onReqData();
                }
                break;
        }
    }

    /**
     * The fields go into mObj, which is wrapped in ReqBaseBean and sent as JSON. The request code
     * is the same constant as the "Code" field, so onSuccess matches the reply by that value. The
     * name and password are sent as typed; only the emptiness check trims them.
     */
    private void onReqData() {
        mObj.put("Code", CQDValue.REQ_UN_BIND_CQD_CODE);
        mObj.put("Mobile", MySelfInfo.getInstance().getMobile());
        mObj.put("LoginID", editName.getText().toString());
        mObj.put("LoginPwd", editPwd.getText().toString());

        ReqBaseBean beanR = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_UN_BIND_CQD_CODE, JSON.toJSON(beanR).toString());
    }

    // Shows a hint and returns false when user name or password is empty
    private boolean onEditText() {
        // Because the text is trimmed, input made only of spaces counts as empty.
        if (TextUtils.isEmpty(editName.getText().toString().trim())) {
            showToast("请输入用户名");
            return false;
        }
        if (TextUtils.isEmpty(editPwd.getText().toString().trim())) {
            showToast("请输入密码");
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case CQDValue.REQ_UN_BIND_CQD_CODE:
                // Runs only for the unbind reply: it hides the keyboard, confirms the unbind and
                // then starts the new login.
                hideInputMethod();
                showToast("解绑成功");

                // The password saved under CQDValue.PASSWORD in the CQDValue.SP_NAME preferences
                // is the value that gets hashed below.
                String rePsd = SPUtils.getInstance(CQDValue.SP_NAME).getString(CQDValue.PASSWORD);

                byte[] pwd = null;
                try {
                    pwd = rePsd.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The UTF-8 bytes go through SHA-1 (20 bytes) and then Base64, giving a
                // 28-character string that fills both password arguments of onLogin.
                byte[] digestSHA1 = EncryptUtils.encryptSHA1(pwd);
                byte[] digestSHA164 = EncryptUtils.base64Encode(digestSHA1);
                String shaCode = new String(digestSHA164);

                // The flag is read from the default SPUtils instance rather than the named one;
                // when it is set, the stored CODE_PWD key is sent in place of the hash.
                if (SPUtils.getInstance().getBoolean(CQDValue.LOG_PHONE)) {
                    String loginKey = SPUtils.getInstance().getString(CQDValue.CODE_PWD);
                    logHelper.onLogin(MySelfInfo.getInstance().getLoginID(), loginKey, 1, false, loginKey);

                } else {
                    logHelper.onLogin(MySelfInfo.getInstance().getLoginID(), shaCode, 1, false, shaCode);
                }
                break;
            // Any other request code opens MainActivity and closes this screen.
            default:
                Intent intent = new Intent(mActivity, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, List data) {

    }

    /**
     * A failure only shows the message; the inputs keep their text so the user can try again.
     */
    @Override
    public void onError(int requestCode, String msg) {
        showToast(msg);
    }
}
