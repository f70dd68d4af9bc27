/*
 * Runs the login screen: it checks that user name and password are filled in and that the
 * agreement box is ticked. It then sends the SHA-1 hash of the password, Base64-encoded, through
 * LoginHelper. On success it stores the entered credentials in preferences, sets MySelfInfo and
 * the NIM account, and replaces the host activity with MainActivity. The screen also opens
 * agreement web pages, registration and password reset, and can point the static service addresses
 * in CQDValue at a user-entered host and port. The @BindView fields are filled by
 * LoginFragment_ViewBinding.
 */
package com.garmevik.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.SPUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.WebViewNoTitleActivity;
import com.garmevik.activity.reglog.RegisterAvtivity;
import com.garmevik.activity.reglog.StoreUserActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.mobile.R;
import com.garmevik.presenter.LoginHelper;
import com.garmevik.utils.EdittextInputUtils;
import com.garmevik.utils.EncryptUtils;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.api.NimUIKit;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import sun.misc.BASE64Decoder;

public class LoginFragment extends BaseAdapterFragment implements BaseCallback {
    private Button btnLogin, btnGetCode;
    private EditText editUser, editPwd, editCode;
    private CountDownTimer countDownTimer;
    private LoginHelper helper;
    /**
     * Set to 1 while the resend countdown runs and reset to 0 when it finishes.
     */
    private int timeCount = 0;
    private ImageView imgPassword;
    private int type;
    private TextView forgetPwdText, registerText;
    private String strUser, strPwd, strCode;
    /**
     * One field reused by every navigation branch of processClick.
     */
    private Intent intent;
    /**
     * Package-visible so that LoginFragment_ViewBinding can assign these fields directly.
     */
    @BindView(R.id.update_lin)
    LinearLayout updateLin;
    @BindView(R.id.edit_ip)
    EditText editIp;
    @BindView(R.id.edit_code)
    EditText editCode2;
    @BindView(R.id.login_update)
    Button btnUpdate;
    @BindView(R.id.edit_ip2)
    EditText editIp2;
    @BindView(R.id.edit_code2)
    EditText editCode3;
    @BindView(R.id.one_reg_text_5)
    TextView textWeb1;
    @BindView(R.id.one_reg_text_6)
    TextView textWeb2;
    @BindView(R.id.one_reg_check1)
    CheckBox checkBox;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_login;
    }

    @Override
    protected void onNetReload(View v) {

    }

    public static LoginFragment newInstance(int type) {
        LoginFragment loginFragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public void initViews() {
        type = getArguments().getInt("type");
        // This fragment is passed as the callback, so login results arrive in onSuccess and
        // onError.
        helper = new LoginHelper(getActivity(), this);
        editUser = (EditText) findView(R.id.login_user);
        editPwd = (EditText) findView(R.id.login_password);
        editCode = (EditText) findView(R.id.login_code);
        forgetPwdText = (TextView) findView(R.id.forget_password_text_auto);
        registerText = (TextView) findView(R.id.register_text_auto);
        btnLogin = (Button) findView(R.id.login_btn);
        btnGetCode = (Button) findView(R.id.bt_get_code);
        imgPassword = (ImageView) findView(R.id.ic_pw);

        mBaseLoadService.showSuccess();
    }

    /**
     * Returns null for null input; any IOException from the Base64 decoder goes to the caller.
     */
    public static byte[] getStringImage(String imgStr) throws IOException { // 对Base64字符串进行解码
        if (imgStr == null) // 图像数据为空
            return null;
        BASE64Decoder decoder = new BASE64Decoder();
        return decoder.decodeBuffer(imgStr);
    }

    @Override
    public void initListener() {
        // These are the view ids that processClick handles in its switch.
        btnLogin.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        textWeb1.setOnClickListener(this);
        textWeb2.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The three inputs reject space characters.
        EdittextInputUtils.setEditTextInhibitInputSpace(editUser);
        EdittextInputUtils.setEditTextInhibitInputSpace(editCode);
        EdittextInputUtils.setEditTextInhibitInputSpace(editPwd);
        // Reads the credentials saved by onSuccess from the named preferences file.
        SPUtils spUtils = SPUtils.getInstance(CQDValue.SP_NAME);
        strUser = spUtils.getString(CQDValue.USERNAME);
        strPwd = spUtils.getString(CQDValue.PASSWORD);
        strCode = spUtils.getString(CQDValue.CODE);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.one_reg_text_5:
                intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CQDValue.WEB_URL1);
                mActivity.startActivity(intent);
                break;
            case R.id.one_reg_text_6:
                intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CQDValue.WEB_URL2);
                mActivity.startActivity(intent);
                break;
            case R.id.login_btn:
                // initEdit returns true when a field is incomplete, so this branch is the error
                // path.
                if (initEdit()) {
                    Toast.makeText(mActivity, "请输入完整", Toast.LENGTH_LONG).show();
                } else {
                    if (checkBox.isChecked()) {
                        showProgressDialog();
                        byte[] bytes = null;
                        // If UTF-8 encoding fails, bytes stays null and is still passed to the
                        // hash.
                        try {
                            bytes = editPwd.getText().toString().getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Only the Base64 text of the 20-byte SHA-1 digest is sent, a 28-character
                        // string, not the typed password.
                        byte[] encryptSHA1byte = EncryptUtils.encryptSHA1(bytes);
                        String pwSha = new String(EncryptUtils.base64Encode(encryptSHA1byte));
                        helper.onLogin(editUser.getText().toString(), pwSha, 0, false, "");
                    } else {
                        showToast("请先勾选协议并阅读协议");
                    }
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
            case R.id.login_update: //修改ip
                // If any of the four address fields is blank, the click does nothing and shows no
                // message.
                if (TextUtils.isEmpty(editIp.getText().toString().trim()) || TextUtils.isEmpty(editIp2.getText().toString().trim())
                        || TextUtils.isEmpty(editCode2.getText().toString().trim()) || TextUtils.isEmpty(editCode3.getText().toString().trim())) {
                    return;
                } else {
                    CQDValue.LOGIN_SERVICE = "http://" + editIp.getText().toString().trim() + ":" + editCode2.getText().toString().trim() + "/ERPService.svc/DoService";
                    CQDValue.HTTP_SERVICE_NEW = "http://" + editIp2.getText().toString().trim() + ":" + editCode3.getText().toString().trim();
                    showToast("已修改");
                }
                break;
        }
    }

    /**
     * 判断输入是否完整
     *
     * @return false 完整 true 未完整
     */
    private boolean initEdit() {
        // Trims before checking, so input made only of spaces counts as missing.
        return (editUser.getText().toString().trim().length() <= 0 || editPwd.getText().toString().trim().length() <= 0);
    }

    @Override
    public void onSuccess(Object message) {

    }

    @Override
    public void onSuccess(int code, Object message) {
        // This flag goes to the default preferences, while the credentials and login state below
        // go to the SP_NAME file.
        SPUtils.getInstance().put(CQDValue.LOG_PHONE, false);
        dismissProgressDialog();
        /**
         * 保存帐号密码信息
         */
        SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.USERNAME, editUser.getText().toString());
        SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.PASSWORD, editPwd.getText().toString());
        SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.CODE, editCode.getText().toString());
        /**
         * 已经登录成功
         */
        SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.IS_AUTO, true);
        SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.IS_RIGHT, MySelfInfo.getInstance().getMyRights());
        MySelfInfo.getInstance().setLoginID(editUser.getText().toString().trim());
        MySelfInfo.getInstance().setLoginPWD(editPwd.getText().toString().trim());
        // Uses the trimmed user name as the account of the NIM UI kit.
        NimUIKit.setAccount(editUser.getText().toString().trim());

        Intent intent = new Intent(mActivity, MainActivity.class);
        // The message is turned into a string: only "isIntent" passes through, and anything else,
        // including null, gives "noLog".
        if (!("" + message).equals("isIntent")) {
            intent.putExtra("logType", "noLog");
        } else {
            intent.putExtra("logType", "isIntent");
        }
        startActivity(intent);
        // Finishing the host activity removes the login screen from the back stack.
        getActivity().finish();
    }

    @Override
    public void onError(int code, String error) {
        // Only closes the progress dialog; this method shows no error text.
        dismissProgressDialog();

    }

    @Override
    public void onSuccess(int code, List message) {

    }

    /**
     * The timer is built once and restarted on each call; it runs for 60 seconds with one-second
     * ticks.
     */
    private void timerStart() {
        timeCount = 1;
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnGetCode.setEnabled(false); // 设置为不可用
                    // The label shows whole seconds left, for example 59 when 59000 ms remain.
                    btnGetCode.setText(String.format(getString(R.string.resend_code_tip),
                            String.valueOf(millisUntilFinished / 1000)));

                }

                @Override
                public void onFinish() {
                    timeCount = 0;
                    btnGetCode.setEnabled(true); // 设置为可用
                    btnGetCode.setText(getString(R.string.get_check_code_text));

                }
            };

        }
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelled before super so that no tick touches the button after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();

    }
}
