/*
 * Handles account cancellation in two steps. Requesting an SMS code starts a 60-second countdown
 * on the button and sends a signed code request. After a code is entered and confirmed in a
 * dialog, initReq sends it with a GET request. On success (request id 11) the activity clears the
 * cache, logs out of the IM service, wipes the stored credentials and shop data, and restarts at
 * LoginActivity.
 */
package com.garmevik.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.SPUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.reglog.LoginActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.ReqPhoneCodeBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.AppDialog;
import com.garmevik.utils.DESUtil;
import com.garmevik.utils.MySelfInfo;
import com.lzy.okgo.db.CacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.List;

/**
 * 注销的时候获取验证码
 */
public class CancelCodeActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.cancel_user)
    EditText editCode;
    @BindView(R.id.cancel_get_code)
    Button btnCode;
    @BindView(R.id.cancel_get_btn_cancel)
    Button btnCancel;

    private CountDownTimer countDownTimer;
    /**
     * Set to 1 when a countdown starts and back to 0 when it finishes.
     */
    private int timeCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_code;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
    }

    @Override
    public void initListener() {
        btnCode.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_get_code://获取验证码
                onReqCode(MySelfInfo.getInstance().getLoginID());
                break;
            case R.id.cancel_get_btn_cancel://点击注销验证
                // A blank code stops the flow before the confirmation dialog is shown.
                if (editCode.getText().toString().trim().equals("")) {
                    showToast("请输入手机验证码");
                    return;
                }
                // Only the left "cancel account" button has a listener, which calls initReq; the
                // right button carries no action here.
                AppDialog appDialog = new AppDialog(mActivity, 0);
                appDialog.setTitle("温馨提示")
                        .setContent("您确定要进行账号注销吗？注销后您的数据将从应用服务器内彻底删除。")
                        .setLeftButton("注销").setLeftButtonTextColor(R.color.gray)
                        .setLeftButton(new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(String string) {
                                initReq();
                            }
                        }).setRightButton("还要继续使用").setRightButtonTextColor(R.color.mainColor)
                        .show();
                break;
        }
    }

    private void initReq() {
        showProgressDialog();
        // The code is URL-encoded, so characters such as '&' or spaces cannot break the query
        // string. The fixed type=3 goes with it, and request id 11 routes the reply to the
        // cancellation branch of onSuccess.
        mHelper.onDoGetService(11, CQDValue.PAY_SERVICE + "main/delMobile?code="
                + Uri.encode(editCode.getText().toString().trim()) + "&type=3");
    }

    private void timerStart() {
        timeCount = 1;
        // The timer is built once and restarted on each request. It runs 60000 ms with 1000 ms
        // ticks, so a tick at 45999 ms left shows "45" on the disabled button. The null checks
        // skip UI updates once the view is gone.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (btnCode != null) {
                        btnCode.setEnabled(false);
                        btnCode.setText(String.format(getString(R.string.resend_code_tip),
                                String.valueOf(millisUntilFinished / 1000)));
                    }
                }

                @Override
                public void onFinish() {
                    if (btnCode != null) {
                        timeCount = 0;
                        btnCode.setEnabled(true);
                        btnCode.setText(getString(R.string.get_check_code_text));
                    }
                }
            };
        }
        countDownTimer.start();
    }

    private void onReqCode(String phone) {
        showProgressDialog();
        // The countdown starts before the request goes out, so the button is disabled at once,
        // whatever the request's result.
        timerStart();
        JSONObject object = new JSONObject();
        // The current time in milliseconds serves as the timestamp. Tokens is the DES/Base64
        // encryption of phone + "3" + timestamp (for phone P and time T, "P3T"), and the same
        // three parts are also sent as plain fields.
        String token = TimeUtils.getNowMills() + "";
        String str = phone + "3" + token;
        object.put("Code", CQDValue.REQ_PHONE_CODE);
        object.put("Mobile", phone);
        object.put("TimeSptams", token);
        object.put("SendMsgType", "3");
        object.put("Tokens", DESUtil.encryptToBase64(str));
        ReqBaseBean req = new ReqBaseBean(object);
        // The code request uses CQDValue.REQ_PHONE_CODE as its id, so its reply reaches the non-11
        // branch of onSuccess.
        mHelper.onDoService(CQDValue.REQ_PHONE_CODE, JSON.toJSON(req).toString());
        Log.e("sssd", "请求验证码");
    }

    @Override
    public void onSuccess(int id, Object obj) {
        dismissProgressDialog();
        if (id != 11) {
            //返回验证码是否请求成功
            String result = (String) obj;
            ReqPhoneCodeBean bean = JSON.parseObject(result, ReqPhoneCodeBean.class);
            if (null != bean && null != bean.getMessage() && bean.getMessage().getSuccessful().equals("True")) {
                showToast("请求验证码成功");
            } else {
                showToast("请求验证码失败，请稍后重试");
            }
        } else {
            //注销成功
            CacheManager.getInstance().clear();//清除缓存
            NIMClient.getService(AuthService.class).logout();//单独退出
            SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.USERNAME, "");
            SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.PASSWORD, "");
            SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.CODE, "");
            MySelfInfo.getInstance().setMyShopPass("");
            MySelfInfo.getInstance().setMyShopName("");
            MySelfInfo.getInstance().setStrToken("");
            startActivity(new Intent(mActivity, LoginActivity.class));
            ActivityUtils.finishAllActivities(false);
        }
    }

    @Override
    public void onSuccess(int id, List list) {

    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onError(int id, String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops pending ticks from updating this activity after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
