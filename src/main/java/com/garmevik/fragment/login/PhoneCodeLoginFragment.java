/*
 * Logs a user in with a phone number and an SMS verification code. Clicks go through processClick,
 * which checks the input and the agreement checkbox before it calls onReqCode or onCompareCode.
 * Each of those builds a JSON request with a millisecond timestamp and a DES-encrypted Base64
 * token, then sends it through the helper created in initViews. The helper reports back to
 * onSuccess or onError with the request code. Requesting a code also starts a 60-second countdown
 * on the resend button. A successful comparison fills the MySelfInfo singleton, preferences and
 * HTTP cookies from the response, sets the IM account, opens MainActivity and finishes the host
 * activity.
 */
package com.garmevik.fragment.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.SPUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.WebViewNoTitleActivity;
import com.garmevik.activity.reglog.RegisterAvtivity;
import com.garmevik.activity.reglog.StoreUserActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.LogSuccBean;
import com.garmevik.bean.backBean.ErrorBean;
import com.garmevik.bean.backBean.ReqPhoneCodeBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DESUtil;
import com.garmevik.utils.MySelfInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.CookieStore;
import com.netease.nim.uikit.UIInfo;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PhoneCodeLoginFragment extends BaseFragment implements BaseCallback {
    Button btnCode;
    EditText editUser;
    EditText editPw;
    TextView textAuto;
    TextView textRegister;
    Button btnLogin;

    TextView textWeb1;
    TextView textWeb2;
    CheckBox checkBox;

    /**
     * Set to 1 when the countdown starts and back to 0 when it finishes; nothing in this class
     * reads it.
     */
    private int timeCount = 0;

    /**
     * Created on the first code request and reused after that; onDestroy cancels it and clears it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_phone_code_login;
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        // Must exist before any request, because onReqCode and onCompareCode call
        // mHelper.onDoService; passing this makes responses arrive in onSuccess and onError.
        mHelper = new CQDHelper<>(getActivity(), this);
    }

    @Override
    public void initListener() {
        textAuto.setOnClickListener(this);
        textRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnCode.setOnClickListener(this);

        textWeb1.setOnClickListener(this);
        textWeb2.setOnClickListener(this);
    }

    /**
     * Shared by every navigation branch and overwritten on each click, so it only holds the most
     * recent intent.
     */
    private Intent intent;

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // Both agreement texts open the same web activity with "isGone" set to true and differ
            // only in the URL constant.
            case R.id.one_reg_text_3:
                intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CQDValue.WEB_URL1);
                mActivity.startActivity(intent);
                break;
            case R.id.one_reg_text_4:
                intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CQDValue.WEB_URL2);
                mActivity.startActivity(intent);
                break;
            // Checks run in order, first an exact length of 11 characters and then the checkbox,
            // so a wrong-length number shows the phone toast even when the box is unchecked; only
            // the length is checked, not the digits.
            case R.id.bt_get_code:
                if (editUser.getText().toString().length() == 11) {
                    if (checkBox.isChecked()) {
                        onReqCode(editUser.getText().toString());
                    } else {
                        showToast("请先勾选协议并阅读协议");
                    }
                } else {
                    showToast("请输入手机号");
                }
                break;
            case R.id.forget_password_text_auto:
                intent = new Intent(getActivity(), RegisterAvtivity.class);
                intent.putExtra("codeType", 4);
                startActivity(intent);
                break;
            case R.id.register_text_auto:
                intent = new Intent(getActivity(), StoreUserActivity.class);
                intent.putExtra("codeType", 5);
                startActivity(intent);
                break;
            case R.id.login_btn:
                // Login needs an 11-character number, an exactly 6-character code and a checked
                // box, tested in that order; the first check that fails picks the toast.
                if (editUser.getText().toString().length() == 11) {
                    if (editPw.getText().toString().length() == 6) {
                        if (checkBox.isChecked()) {
                            onCompareCode();
                        } else {
                            showToast("请先勾选协议并阅读协议");
                        }
                    } else {
                        showToast("请输入验证码");
                    }
                } else {
                    showToast("请输入手机号");
                }
                break;
            default:
                break;
        }
    }

    private void onReqCode(String phone) {
        showProgressDialog();
        // The timer starts before the request is sent, so the button stays disabled for the full
        // minute even if the request fails.
        timerStart();
        JSONObject objParam = new JSONObject();
        String time = "" + TimeUtils.getNowMills();
        // The token plaintext joins the phone, "3" and the timestamp, the same values sent as
        // Mobile, SendMsgType and TimeSptams; for example, phone 13800000000 and time 123 give
        // "138000000003123".
        String token = phone + "3" + time;
        objParam.put("Code", CQDValue.REQ_PHONE_CODE);
        objParam.put("Mobile", phone);
        objParam.put("TimeSptams", time);
        objParam.put("SendMsgType", "3");
        objParam.put("Tokens", DESUtil.encryptToBase64(token));
        // The fields are wrapped in ReqBaseBean before serializing, and the request code is passed
        // separately so the callback can tell which request answered.
        String param = JSON.toJSON(new ReqBaseBean(objParam)).toString();
        mHelper.onDoService(CQDValue.REQ_PHONE_CODE, param);
        Log.e("sssd", "请求验证码");
    }

    private void onCompareCode() {
        showProgressDialog();
        JSONObject objParam = new JSONObject();
        objParam.put("Code", CQDValue.REQ_COMPARE_CODE);
        String time = "" + TimeUtils.getNowMills();
        // Here the token is phone, then typed code, then timestamp; for example, 13800000000,
        // 123456 and time 9 give "138000000001234569".
        objParam.put("Tokens", DESUtil.encryptToBase64(editUser.getText().toString() + editPw.getText().toString() + time));
        objParam.put("TimeSptams", time);
        objParam.put("Mobile", editUser.getText().toString());
        objParam.put("MsgCodes", editPw.getText().toString());
        objParam.put("SendMsgType", "3");

        String param = JSON.toJSON(new ReqBaseBean(objParam)).toString();
        mHelper.onDoService(CQDValue.REQ_COMPARE_CODE, param);
        Log.e("sssd", "验证验证码");
    }

    private void timerStart() {
        this.timeCount = 1;
        if (countDownTimer == null) {
            // Runs 60000 ms in total and ticks every 1000 ms; integer division truncates, so 59400
            // ms remaining shows as 59.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Guards against the views being cleared by the binding's unbind while the
                    // timer is still running.
                    if (btnCode != null) {
                        btnCode.setEnabled(false);
                        btnCode.setText(String.format(getString(R.string.resend_code_tip), String.valueOf(millisUntilFinished / 1000)));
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
        // Calling start on a timer that already exists restarts it from the full 60 seconds.
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ticks after destroy, and nulling lets a later timerStart build
        // a fresh timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onSuccess(int code, Object object) {
        // The progress dialog is dismissed first for every response code, including codes the
        // switch ignores.
        this.dismissProgressDialog();
        switch (code) {
            case CQDValue.REQ_PHONE_CODE:
                ReqPhoneCodeBean phoneCodeBean = JSON.parseObject((String) object, ReqPhoneCodeBean.class);
                // Counts as success only when a message exists and Successful is exactly the
                // string "True"; the comparison is case-sensitive.
                if (phoneCodeBean != null && phoneCodeBean.getMessage() != null && phoneCodeBean.getMessage().getSuccessful().equals("True")) {
                    showToast("请求验证码成功");
                } else {
                    showToast("请求验证码失败，请稍后重试");
                }
                break;
            case CQDValue.REQ_COMPARE_CODE:
                // The same response is parsed three ways: BaseBean to get the message, LogSuccBean
                // from that message, and ErrorBean to detect an error, which takes priority when
                // ErrorMessage is non-null.
                BaseBean baseBean = JSON.parseObject(object.toString(), BaseBean.class);
                LogSuccBean logSuccBean = JSON.parseObject(baseBean.getMessage().toString(), LogSuccBean.class);
                ErrorBean mErrorBean = JSON.parseObject(object.toString(), ErrorBean.class);

                if (mErrorBean != null && mErrorBean.getMessage().getErrorMessage() != null) {
                    showToast(mErrorBean.getMessage().getErrorMessage().getErrMsg());
                } else {
                    MySelfInfo.getInstance().setMyTokens(logSuccBean.getTokens());
                    MySelfInfo.getInstance().setGivenS100(logSuccBean.getGivenS100());
                    MySelfInfo.getInstance().setJHPayRegistStatus(logSuccBean.getJHPayRegistStatus());
                    MySelfInfo.getInstance().setJHPayRegisterFailReason(logSuccBean.getJHPayRegisterFailReason());

                    MySelfInfo.getInstance().setRegType(logSuccBean.getRegType());
                    MySelfInfo.getInstance().setMobile(logSuccBean.getMobile());
                    MySelfInfo.getInstance().setMyAuthCode(logSuccBean.getAuthCode());
                    MySelfInfo.getInstance().setMyName(logSuccBean.getCompanyName());
                    MySelfInfo.getInstance().setStockId(logSuccBean.getStoreId());
                    MySelfInfo.getInstance().setEnterpriseCategory(logSuccBean.getEnterpriseCategory());
                    MySelfInfo.getInstance().setMyId(logSuccBean.getId());
                    MySelfInfo.getInstance().setErpUserName(logSuccBean.getErpUserName());
                    MySelfInfo.getInstance().setMyDepartment(logSuccBean.getDepartment());
                    MySelfInfo.getInstance().setMyStore(logSuccBean.getStore());
                    MySelfInfo.getInstance().setMyUserName(logSuccBean.getUserName());
                    MySelfInfo.getInstance().setImid(logSuccBean.getIMId());
                    // 超级权限赋值
                    if (logSuccBean.getRights().equals("999") || logSuccBean.getRights().startsWith("999,") || logSuccBean.getRights().indexOf(",999") > -1) {
                        MySelfInfo.getInstance().setMyRights("999");
                    } else {
                        MySelfInfo.getInstance().setMyRights(logSuccBean.getRights());
                    }
                    MySelfInfo.getInstance().setMyShopName(logSuccBean.getMallUserName());
                    MySelfInfo.getInstance().setMyShopPass(logSuccBean.getMallUserPwd());

                    // Derived from the rights just stored, so it must run after setMyRights.
                    MySelfInfo.getInstance().setJurisdictionList(JsonUtils.getJurisdictionList(MySelfInfo.getInstance().getMyRights()));
                    MySelfInfo.getInstance().setLoginID(logSuccBean.getMobile());
                    SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.TOKEN, logSuccBean.getLoginToken());
                    MySelfInfo.getInstance().setMyStoreId(logSuccBean.getStoreId());
                    MySelfInfo.getInstance().setMyIcon(logSuccBean.getPhotos());
                    MySelfInfo.getInstance().setImKey(logSuccBean.getImkey());
                    UIInfo.getInstance().setMyUserName(logSuccBean.getMallUserName());
                    MySelfInfo.getInstance().setMyIMGroupId(logSuccBean.getIMGroupId());

                    // The same LoginCacheKey value is saved as a cookie for the hosts of both
                    // service URLs, so requests through OkGo's cookie jar to either host carry it.
                    HttpUrl ServerPayUrl = HttpUrl.parse(CQDValue.HTTP_SERVICE_NEW);
                    HttpUrl ServerPayUrlold = HttpUrl.parse(CQDValue.HTTP_SERVICE);
                    Cookie cookie = new Cookie.Builder()
                            .name("LoginCacheKey")
                            .value(logSuccBean.getOWebLoginToken())
                            .domain(ServerPayUrl.host())
                            .build();
                    Cookie cookieold = new Cookie.Builder()
                            .name("LoginCacheKey")
                            .value(logSuccBean.getOWebLoginToken())
                            .domain(ServerPayUrlold.host())
                            .build();
                    CookieStore cookieStore = OkGo.getInstance().getCookieJar().getCookieStore();
                    cookieStore.saveCookie(ServerPayUrl, cookie);
                    cookieStore.saveCookie(ServerPayUrlold, cookieold);


                    NimUIKit.setAccount(logSuccBean.getLoginID());

                    // The username comes from the typed field, but the password comes from the
                    // response; LOG_PHONE and CODE_PWD go to the default preferences rather than
                    // SP_NAME.
                    SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.USERNAME, editUser.getText().toString());
                    SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.IS_AUTO, true);

                    SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.PASSWORD, logSuccBean.getPassword());
                    SPUtils.getInstance().put(CQDValue.LOG_PHONE, true);
                    SPUtils.getInstance().put(CQDValue.CODE_PWD, logSuccBean.getPassword());
                    // Stores the rights after the 999 collapse above, not the raw server value.
                    SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.IS_RIGHT, MySelfInfo.getInstance().getMyRights());

                    Intent intent = new Intent(mActivity, MainActivity.class);
                    // logType is "isIntent" only when the response object's string form is exactly
                    // "isIntent"; otherwise it is "noLog".
                    if (("" + object).equals("isIntent")) {
                        intent.putExtra("logType", "isIntent");
                    } else {
                        intent.putExtra("logType", "noLog");
                    }

                    startActivity(intent);

                    // Finishing the host activity removes the login screen from the back stack.
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Unused overload of the callback; this fragment only handles the code-and-object form.
     */
    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onSuccess(int code, List object) {

    }

    /**
     * Errors dismiss the dialog and show the message as received; a countdown already running
     * keeps going.
     */
    @Override
    public void onError(int code, String msg) {
        this.dismissProgressDialog();
        showToast(msg);
    }
}
