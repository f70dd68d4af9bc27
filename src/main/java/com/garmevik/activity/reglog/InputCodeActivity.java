/*
 * Runs the SMS verification screen. It reads the phone number, code type and registration bean
 * from the launching intent and starts a 60-second countdown. When every box of the separated
 * input is filled, it sends the entered code for checking. Each request goes through CQDHelper
 * with a request constant, and onSuccess(int, Object) branches on that same constant: a resend
 * reply restarts the countdown, and an accepted code opens SettingPwdActivity. The resend link
 * only works while the countdown view is hidden, which first happens when the countdown ends.
 */
package com.garmevik.activity.reglog;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.TimeUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.RegBean;
import com.garmevik.bean.backBean.ReqPhoneCodeBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DESUtil;
import com.garmevik.utils.MySelfInfo;
import com.kenny.separatededittext.SeparatedEditText;

import java.util.List;

public class InputCodeActivity extends BaseActivity implements BaseCallback {

    private TextView textPhone, textNewCode;
    private CountdownView downView;//60s倒计时
    private Intent intent;
    /**
     * Holds the last parsed server reply; the resend reply and the compare reply both overwrite
     * it.
     */
    private ReqPhoneCodeBean codeBean;
    private String phoneCode;
    private int codeType;//验证码类型
    /**
     * Passed on unchanged to SettingPwdActivity after the code is accepted.
     */
    private RegBean regBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_code;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        // Registers this activity as the callback, so replies arrive in the onSuccess and onError
        // overloads below.
        mHelper = new CQDHelper<>(this, this);

        textPhone = (TextView) findView(R.id.input_code_text_phone);
        downView = (CountdownView) findView(R.id.cv_countdown_view);
        textNewCode = (TextView) findView(R.id.input_code_text_new);
        // Defaults to 0 when the caller put no codeType extra; the same value goes into both
        // resend and compare requests.
        codeType = intent.getIntExtra("codeType", 0);
        regBean = (RegBean) intent.getSerializableExtra("regBean");
    }

    @Override
    public void initListener() {
        textNewCode.setOnClickListener(this);
    }

    @Override
    public void initData() {
        phoneCode = intent.getStringExtra("phoneCode");
        // The login ID is set to the phone number before any code has been checked.
        MySelfInfo.getInstance().setLoginID(phoneCode);
        String code = "验证码已发送至：<font color=\"#3396fb\">" + phoneCode + "</font>";
        textPhone.setText(Html.fromHtml(code));


        // Starts at once because the previous screen has already sent a code; the end listener
        // below then makes resend available.
        downView.start(60 * 1000);// 开始计时
        SeparatedEditText separatedEditText = (SeparatedEditText) findViewById(R.id.edit_underline);
        separatedEditText.setTextChangedListener(new SeparatedEditText
                .TextChangedListener() {
            @Override
            public void textChanged(CharSequence text) {
                Log.e("sssd", "1111----" + text);
            }

            @Override
            public void textCompleted(CharSequence text) {
                Log.e("sssd", "2222----" + text);
                // Fires when the input is full, so each complete entry sends one compare request,
                // and editing and refilling sends another.
                onCompareCode(text.toString());
            }
        });

        downView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Hiding the countdown is what lets processClick accept a resend click.
                downView.setVisibility(View.GONE);
                textNewCode.setText(Html.fromHtml("<font color=\"#3396fb\">重发验证码</font>"));
            }
        });
    }

    /**
     * 注册页面验证短信验证码
     */
    private void onCompareCode(String code) {
        // Closed again in onSuccess for REQ_COMPARE_CODE or in onError.
        showProgressDialog();
        //检验短信验证码
        mObj.put("Code", CQDValue.REQ_COMPARE_CODE);
        String tStamp = "" + TimeUtils.getNowMills();
        // The fields are joined with no separator: phone "100", code "1234" and time "5" give
        // "10012345". The same timestamp is sent as TimeSptams.
        String sourseCode = phoneCode + code + tStamp;
        String token = DESUtil.encryptToBase64(sourseCode);
        mObj.put("Tokens", token);
        mObj.put("TimeSptams", tStamp);
        mObj.put("Mobile", phoneCode);
        mObj.put("MsgCodes", code);
        mObj.put("SendMsgType", codeType);
        ReqBaseBean obj = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_COMPARE_CODE, JSON.toJSON(obj).toString());

        Log.e("sssd", "验证验证码    " + JSON.toJSON(obj).toString());
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.input_code_text_new:
                // A visible countdown means the 60 seconds have not run out, so the click is
                // ignored.
                if (downView.getVisibility() == View.VISIBLE) {
                    break;
                }
                onReqCode(phoneCode);
                break;
            default:
                break;
        }
    }

    private void onReqCode(String phoneCode) {
        showProgressDialog();
        JSONObject object = new JSONObject();
        String tStamp = "" + TimeUtils.getNowMills();
        // Uses codeType in place of the entered code, e.g. phone "100", type 2 and time "5" give
        // "10025".
        String sourseCode = phoneCode + codeType + tStamp;
        object.put("Code", CQDValue.REQ_PHONE_CODE);
        object.put("Mobile", phoneCode);
        object.put("TimeSptams", tStamp);
        // Sent as a string here, while onCompareCode puts the int itself.
        object.put("SendMsgType", String.valueOf(codeType));
        String token = DESUtil.encryptToBase64(sourseCode);
        object.put("Tokens", token);
        ReqBaseBean obj = new ReqBaseBean<>(object);
        mHelper.onDoService(CQDValue.REQ_PHONE_CODE, JSON.toJSON(obj).toString());

        Log.e("sssd", "获取验证码    " + JSON.toJSON(obj).toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        downView.stop();
        downView = null;
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onSuccess(int code, Object result) {
        Log.e("sssd", "-返回" + result);
        switch (code) {
            case CQDValue.REQ_PHONE_CODE:
                dismissProgressDialog();
                codeBean = JSON.parseObject((String) result, ReqPhoneCodeBean.class);
                // A reply counts as success only when Message.Successful is exactly the text
                // "True".
                if (codeBean != null && codeBean.getMessage() != null && codeBean.getMessage().getSuccessful().equals("True")) {
                    showToast("请求验证码成功");
                    // Restarts the timer and shows it again, which blocks resend for another 60
                    // seconds; the link text now reads as a suffix to the timer.
                    downView.start(60 * 1000);// 开始计时
                    downView.setVisibility(View.VISIBLE);
                    textNewCode.setText("后重发验证码");
                } else {
                    showToast("请求验证码失败，请稍后重试");
                }
                break;
            case CQDValue.REQ_COMPARE_CODE:
                dismissProgressDialog();
                codeBean = JSON.parseObject((String) result, ReqPhoneCodeBean.class);
                if (codeBean != null && codeBean.getMessage() != null && codeBean.getMessage().getSuccessful().equals("True")) {
                    // Replaces the launching intent held in this field; initViews and initData
                    // have already read it.
                    intent = new Intent(mActivity, SettingPwdActivity.class);
                    intent.putExtra("codeType", codeType);
                    intent.putExtra("regBean", regBean);
                    MySelfInfo.getInstance().setMyName(phoneCode);
                    startActivity(intent);
                } else {
                    showToast("验证码错误，请重新输入");
                }
                break;

            default:
        }
    }

    @Override
    public void onSuccess(int code, List list) {

    }

    /**
     * Every failure shows the server message and closes the dialog, whatever the request code.
     */
    @Override
    public void onError(int code, String message) {
        showToast(message);
        dismissProgressDialog();
    }
}
