/*
 * Hosts the login screen as two tabbed fragments, password login and phone-code login, in a
 * ViewPager. On creation it checks the stored "isOne" preference and, when it is empty, opens
 * DialogOneReg for result with request code 100. After that dialog returns with "isOne" set, it
 * initialises the NIM messaging client, the UIKit and Umeng sharing. The "isMain" flag in shared
 * preferences makes that setup run only once.
 */
package com.garmevik.activity.reglog;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.utils.TextUtils;
import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.SPUtils;
import com.garmevik.CQDValue;
import com.garmevik.NimSDKOptionConfig;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.fragment.login.LoginFragment;
import com.garmevik.fragment.login.PhoneCodeLoginFragment;
import com.garmevik.im.DemoCache;
import com.garmevik.im.Preferences;
import com.garmevik.im.UserPreferences;
import com.garmevik.im.location.NimDemoLocationProvider;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.garmevik.ui.DialogOneReg;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SharedPreUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

//登录界面
public class LoginActivity extends BaseActivity {
    private FragmentAdapter fragAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The list order matches the titles array: index 0 is password login and index 1 is phone-code
     * login.
     */
    private List<Fragment> fragList = new ArrayList<>();
    private DialogOneReg dialogOneReg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.login_tab);
        viewPager = (ViewPager) findViewById(R.id.login_viewPager);
        //添加碎片界面
        String[] titles = new String[]{"账号密码登录", "手机快捷登录"};
        fragList.add(LoginFragment.newInstance(0));
        fragList.add(new PhoneCodeLoginFragment());
        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fragList, titles);
        viewPager.setAdapter(fragAdapter);
        // A limit equal to the page count, 2, keeps both fragments alive while swiping.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPager);
        initDialog();
    }

    private void initDialog() {
        // Only an empty "isOne" opens the dialog; onActivityResult goes on only once it is
        // non-empty.
        String isOne = SPUtils.getInstance(CQDValue.SP_NAME).getString("isOne");
        if (TextUtils.isEmpty(isOne)) {
            intent = new Intent(mActivity, DialogOneReg.class);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        // Any key shortcut event clears the stored user info and finishes all activities before
        // normal dispatch.
        MySelfInfo.getInstance().onClear();
        ActivityUtils.finishAllActivities(true);
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            String isOne = SPUtils.getInstance(CQDValue.SP_NAME).getString("isOne");
            if (!TextUtils.isEmpty(isOne)) {
                // Once "isMain" is saved, later results return early, so the SDK setup below is
                // not repeated.
                if (SharedPreUtil.getBooleanData(mActivity, "isMain")) {
                    return;
                } else {
                    SharedPreUtil.saveData(mActivity, "isMain", true);
                    DemoCache.setContext(this);
                    // Passes null login info when there is no saved account and token.
                    NIMClient.init(this, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));


                    UMShareAPI.get(this);
                    PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                    // UIKit, notification toggle and session setup run only in the main process.
                    if (NIMUtil.isMainProcess(this)) {
                        // 初始化UIKit模块
                        initUiKit();
                        // 灌入默认配置
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                        SessionHelper.init();
                    }

                }
            }

        }
    }

    private void initUiKit() {
        // 初始化
        NimUIKit.init(mActivity, buildUIKitOptions());
        // 设置地理位置提供者。如果需要发送地理位置消息，该参数必须提供。如果不需要，可以忽略。
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());
    }
    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";

        return options;
    }
    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        // Both account and token must be non-empty; DemoCache gets the account in lower case,
        // while LoginInfo keeps its original case.
        if (!android.text.TextUtils.isEmpty(account) && !android.text.TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }
}
