/*
 * Runs the first registration step. It takes an 11-character phone number, requires the agreement
 * checkbox, and asks the server to send an SMS code. On success it opens InputCodeActivity with
 * the phone, code type and registration bean. Two text links open agreement pages in
 * WebViewNoTitleActivity. Camera and storage permissions are requested on entry through
 * EasyPermissions, and a denial only shows a toast. The goText, goText2 and checkBox fields are
 * filled by RegisterAvtivity_ViewBinding, not by findView.
 */
package com.garmevik.activity.reglog;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.MClearEditText;
import com.telbefen.utils.TimeUtils;
import com.telbefen.utils.ToastUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.WebViewNoTitleActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.RegBean;
import com.garmevik.bean.backBean.ReqPhoneCodeBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DESUtil;
import com.garmevik.utils.MySelfInfo;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

//注册第一个界面
public class RegisterAvtivity extends BaseActivity implements BaseCallback, EasyPermissions.PermissionCallbacks {

    private RegBean regBean;
    /**
     * Read from the intent with a default of 0 and forwarded to InputCodeActivity.
     */
    private int codeType;
    private MClearEditText mCleEdit;
    private Intent intent;
    private Button btnCode;
    private ReqPhoneCodeBean codeBean;
    @BindView(R.id.go_text)
    TextView goText;
    @BindView(R.id.go_text2)
    TextView goText2;
    @BindView(R.id.one_register_check2)
    CheckBox checkBox;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_avtivity;
    }

    @Override
    public void initViews() {
        // The permission request does not block; the rest of the setup runs while the system
        // prompt is shown.
        onInspectJurisdiction();
        intent = getIntent();
        btnCode = (Button) findView(R.id.go_code_btn);
        mCleEdit = (MClearEditText) findView(R.id.mClearEditText);
        mHelper = new CQDHelper<>(this, this);
    }

    @Override
    public void initListener() {
        btnCode.setOnClickListener(this);
        goText.setOnClickListener(this);
        goText2.setOnClickListener(this);
    }

    @Override
    public void initData() {
        codeType = intent.getIntExtra("codeType", 0);
        regBean = (RegBean) intent.getSerializableExtra("regBean");
        Log.e("sssd", JSON.toJSONString(regBean));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.go_code_btn:
                onInspectEdit();
                break;
            case R.id.go_text:
                intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                // Both links pass "isGone" as true and differ only in the URL constant.
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CQDValue.WEB_URL1);
                startActivity(intent);
                break;
            case R.id.go_text2:
                intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CQDValue.WEB_URL2);
                startActivity(intent);
                break;
            default:
        }
    }

    private void onInspectEdit() {
        // Only the length is checked, so any 11 characters pass, e.g. "1234567890a".
        if (mCleEdit.getText().length() == 11) {
            // Checked after the length, so a wrong number shows the phone message even when the
            // box is unchecked.
            if (!checkBox.isChecked()) {
                showToast("请先同意并阅读用户协议");
                return;
            }
            onReqCode(mCleEdit.getText().toString());
        } else {
            ToastUtils.showShort(mActivity, "请输入正确手机号码");
        }
    }

    private void onReqCode(String phoneCode) {
        showProgressDialog();
        JSONObject object = new JSONObject();
        String tStamp = "" + TimeUtils.getNowMills();
        // Same token scheme as InputCodeActivity: phone "100", type 0 and time "5" give "10005".
        String sourseCode = phoneCode + codeType + tStamp;
        object.put("Code", CQDValue.REQ_PHONE_CODE);
        object.put("Mobile", phoneCode);
        object.put("TimeSptams", tStamp);
        // Sent as an int here.
        object.put("SendMsgType", codeType);
        String token = DESUtil.encryptToBase64(sourseCode);
        object.put("Tokens", token);
        ReqBaseBean obj = new ReqBaseBean<>(object);
        mHelper.onDoService(CQDValue.REQ_PHONE_CODE, JSON.toJSON(obj).toString());
        Log.e("sssd", "请求验证码    " + JSON.toJSON(obj).toString());
    }

    /**
     * Every reply is treated as a phone-code reply, because this screen only sends REQ_PHONE_CODE.
     */
    @Override
    public void onSuccess(int code, Object result) {
        dismissProgressDialog();
        codeBean = JSON.parseObject((String) result, ReqPhoneCodeBean.class);
        if (codeBean != null && codeBean.getMessage() != null && codeBean.getMessage().getSuccessful().equals("True")) {
            showToast("请求验证码成功");
            intent = new Intent(mActivity, InputCodeActivity.class);
            // Reads the edit box when the reply arrives, so text changed while waiting is what
            // gets stored and forwarded.
            MySelfInfo.getInstance().setMyName(mCleEdit.getText().toString());
            MySelfInfo.getInstance().setLoginID(mCleEdit.getText().toString());
            intent.putExtra("phoneCode", mCleEdit.getText().toString());
            intent.putExtra("codeType", codeType);
            intent.putExtra("regBean", regBean);
            startActivity(intent);
        } else {
            showToast("请求验证码失败，请稍后重试");
        }
    }

    @Override
    public void onSuccess(Object result) {
        dismissProgressDialog();
    }

    @Override
    public void onSuccess(int code, List list) {
        dismissProgressDialog();
    }

    @Override
    public void onError(int code, String message) {
        showToast(message);
        dismissProgressDialog();
    }

    private void onInspectJurisdiction() {
        // Request code 200 is used with EasyPermissions, which routes the result through
        // onRequestPermissionsResult below.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(mActivity, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "APP需要权限", 200, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Shown when any of the three permissions is refused.
        Toast.makeText(mActivity, "未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_LONG).show();
    }
}
