/*
 * Hosts the main tabs and the left drawer. initData either logs in again through LoginHelper,
 * whose reply reaches onSuccess(int, Object), or treats the login as done. Both paths end in
 * onLoggedIn. That method adds the mine page hidden, selects home, logs in to the IM and sends
 * pending push intents. Tab pages are created on first selection and are then only hidden or
 * shown. The unread counts on the message and contacts tabs are refreshed after the IM login
 * succeeds.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.SPUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.reglog.BasicInfoActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.fragment.FunctionFragment;
import com.garmevik.fragment.MailListFragment;
import com.garmevik.fragment.MainLeftFragment;
import com.garmevik.fragment.MyFragment;
import com.garmevik.fragment.NewHomeFragment;
import com.garmevik.fragment.NewTwoFragment;
import com.garmevik.im.DemoCache;
import com.garmevik.im.Preferences;
import com.garmevik.im.fragment.ShowRecentListFragment;
import com.garmevik.mobile.R;
import com.garmevik.presenter.LoginHelper;
import com.garmevik.utils.EncryptUtils;
import com.garmevik.utils.MainUtils;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.PushIntentUtils;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The main screen: a bottom tab bar over the tab pages and the left drawer. The logType extra
 * says how it was reached: "isLog" logs in again with the saved account, "noLog" follows a login
 * that just succeeded, "isIntent" follows a login whose profile is incomplete.
 */
public class MainActivity extends BaseActivity implements BaseCallback {

    private DrawerLayout drawerLayout;
    private RadioGroup tabGroup;
    private RadioButton tabMsg, tabMail;
    private TextView textTitle;
    /**
     * Holds one slot per tab, in the same order as tabIds. A slot stays null until its page is
     * created.
     */
    private final Fragment[] tabs = new Fragment[6];
    private final int[] tabIds = {R.id.main_tab_home, R.id.main_tab_inquiry, R.id.main_tab_msg,
            R.id.main_tab_mail, R.id.main_tab_function, R.id.main_tab_mine};
    /**
     * -1 means no tab has been shown yet.
     */
    private int current = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        drawerLayout = findViewById(R.id.main_drawer);
        tabGroup = findViewById(R.id.main_tab_group);
        tabMsg = findViewById(R.id.main_tab_msg);
        tabMail = findViewById(R.id.main_tab_mail);
        textTitle = findViewById(R.id.main_text_title);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_left_frame, new MainLeftFragment()).commit();
    }

    @Override
    public void initListener() {
        findViewById(R.id.main_img_user).setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the index of the checked id in tabIds. An id that isn't in the array shows
                // nothing.
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so UIKit events reach onEvent for as long
        // as the screen exists.
        EventBus.getDefault().register(this);
        String logType = getIntent().getStringExtra("logType");
        if ("isLog".equals(logType)) {
            // Saved account: log in again with the saved password, as BindCQDCodeActivity does (an
            // SMS login saved its hash, the other logins the typed password; a new registration
            // or password has no token yet). On failure LoginHelper opens the login screen and
            // finishes this one.
            SPUtils sp = SPUtils.getInstance(CQDValue.SP_NAME);
            // If the LOG_PHONE flag in the default store is set, the stored CODE_PWD is used
            // unchanged. Otherwise the saved password's UTF-8 bytes go through SHA-1, giving a
            // 20-byte digest, which is Base64-encoded into a 28-character string.
            String pwd = SPUtils.getInstance().getBoolean(CQDValue.LOG_PHONE) ? SPUtils.getInstance().getString(CQDValue.CODE_PWD)
                    : new String(EncryptUtils.base64Encode(EncryptUtils.encryptSHA1(
                    sp.getString(CQDValue.PASSWORD).getBytes(java.nio.charset.StandardCharsets.UTF_8))));
            // The same pwd is passed twice. This activity is the callback, so a successful login
            // arrives in onSuccess(int, Object).
            new LoginHelper(mActivity, this).onLogin(sp.getString(CQDValue.USERNAME), pwd, 1, false, pwd);
        } else {
            // A missing extra counts as a completed login with a complete profile. Only "isIntent"
            // opens BasicInfoActivity.
            onLoggedIn("isIntent".equals(logType));
        }
    }

    private void onLoggedIn(boolean profileIncomplete) {
        textTitle.setText(MySelfInfo.getInstance().getMyName());
        // The mine page loads the other stores (MyFragment.otherStoreList) that the store pickers
        // of other screens read, so it is added hidden before its tab is opened.
        if (tabs[5] == null) {
            // Because the slot is filled here, a later selection of the mine tab reaches showTab's
            // show branch instead of adding a second instance.
            tabs[5] = new MyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.main_frame, tabs[5]).hide(tabs[5]).commitAllowingStateLoss();
        }
        // Checking home fires the change listener, which calls showTab(0). RadioGroup does not
        // fire it again if home is already checked.
        tabGroup.check(R.id.main_tab_home);
        loginIm();
        PushIntentUtils.sendIntent();
        if (profileIncomplete) {
            startActivity(new Intent(mActivity, BasicInfoActivity.class));
        }
    }

    /**
     * The IM account is the login mobile, its token the Imkey of the login reply.
     */
    private void loginIm() {
        final String account = MySelfInfo.getInstance().getLoginID();
        final String token = MySelfInfo.getInstance().getImKey();
        // On success, the account and token are saved to Preferences, where CQDApp.initIm reads
        // them to sign in automatically on the next launch. Failures and exceptions change
        // nothing, so the tabs keep their plain labels.
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                DemoCache.setAccount(account);
                Preferences.saveUserAccount(account);
                Preferences.saveUserToken(token);
                onUnread();
                setTeamUnreadNum();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void showTab(int index) {
        // Selecting the tab already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // On the first call current is -1, so there is nothing to hide.
        if (current >= 0) {
            ft.hide(tabs[current]);
        }
        // Example: home, then mine, then home. The first step adds tab 0. The second hides 0 and
        // shows 5, which is already added. The third hides 5 and shows 0, so each page keeps its
        // state.
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            ft.add(R.id.main_frame, tabs[index]);
        } else {
            ft.show(tabs[index]);
        }
        ft.commitAllowingStateLoss();
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new NewHomeFragment();
            case 1:
                return new NewTwoFragment();
            case 2:
                return new ShowRecentListFragment();
            case 3:
                return new MailListFragment();
            case 4:
                return new FunctionFragment();
            // Index 5, the mine page, and any other index fall through to here.
            default:
                return new MyFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UIKitEventBus eventBus) {
        // UIKit events arrive on the main thread and are all handed to MainUtils with this
        // activity.
        MainUtils.onMain(this, eventBus);
    }

    /**
     * Unread chats and system messages, shown on the message tab.
     */
    public void onUnread() {
        // Example: 3 unread chats plus 2 unread system messages show as the tab label followed by
        // "(5)". A total of 0 or less leaves the plain label.
        int count = NIMClient.getService(MsgService.class).getTotalUnreadCount()
                + NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock();
        tabMsg.setText(count > 0 ? getString(R.string.main_tab_msg) + "(" + count + ")" : getString(R.string.main_tab_msg));
    }

    /**
     * Unread team applications (kept under UNREAD_NUM), shown on the contacts tab.
     */
    public void setTeamUnreadNum() {
        // Only a stored count above 0 adds the "(n)" suffix.
        int count = SPUtils.getInstance(CQDValue.SP_NAME).getInt(CQDValue.UNREAD_NUM);
        tabMail.setText(count > 0 ? getString(R.string.main_tab_mail) + "(" + count + ")" : getString(R.string.main_tab_mail));
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.main_img_user) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSuccess(Object message) {
    }

    @Override
    public void onSuccess(int code, Object message) {
        // A message of "isIntent" marks an incomplete profile. The code argument is not used.
        onLoggedIn("isIntent".equals(message));
    }

    @Override
    public void onSuccess(int code, List message) {
    }

    @Override
    public void onError(int code, String error) {
    }
}
