/*
 * start passes the account as an extra, which initViews reads. initData shows the account and the
 * profile from the local cache, or fetches it in the background when it is not cached. The buttons
 * are worked out again on every onResume from the local friend list. The two buttons either open a
 * peer-to-peer chat or send a friend request that needs verification.
 */
package com.garmevik.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garmevik.base.BaseActivity;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * IM profile of one account: head, name and account. A friend gets "send message", anyone else
 * "add friend" (a request the other side must accept); the user's own profile shows neither.
 */
public class UserProfileActivity extends BaseActivity {
    private static final String EXTRA_ACCOUNT = "account";

    private ImageTextView imgHead;
    private TextView textName, textAccount;
    private Button btnMsg, btnAdd;
    private String account;

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        // NEW_TASK allows starting from a non-Activity context. SINGLE_TOP reuses this screen when
        // it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    public void initViews() {
        // The account may be null or empty; initData closes the screen in that case.
        account = intent.getStringExtra(EXTRA_ACCOUNT);
        imgHead = findView(R.id.user_profile_img_head);
        textName = findView(R.id.user_profile_text_name);
        textAccount = findView(R.id.user_profile_text_account);
        btnMsg = findView(R.id.user_profile_btn_msg);
        btnAdd = findView(R.id.user_profile_btn_add);
    }

    @Override
    public void initListener() {
        btnMsg.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // This check guards initData, and onSetButtons makes its own check, because onResume still
        // runs after finish is called here.
        if (TextUtils.isEmpty(account)) {
            finish();
            return;
        }
        textAccount.setText("账号：" + account);
        // A null result means the profile is not in the local cache, which leads to the async
        // fetch below.
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (user != null) {
            onSetUser(user);
        } else {
            // Not known locally yet: show the account until the profile arrives.
            onSetUser(null);
            NimUIKit.getUserInfoProvider().getUserInfoAsync(account, new SimpleCallback<NimUserInfo>() {
                @Override
                public void onResult(boolean success, NimUserInfo result, int code) {
                    // The result is used only when the fetch succeeded, a profile came back, and
                    // this screen is not closing; otherwise the account-only view stays.
                    if (success && result != null && !isFinishing()) {
                        onSetUser(result);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Friendship may change elsewhere (e.g. a request accepted meanwhile).
        onSetButtons();
    }

    private void onSetUser(UserInfo user) {
        // The name always comes from the helper by account, so it can differ before and after the
        // profile arrives. The user object only supplies the avatar, and a null avatar leaves the
        // name as the head's text.
        String name = UserInfoHelper.getUserDisplayName(account);
        textName.setText(name);
        imgHead.setImgText(user == null ? null : user.getAvatar(), name);
    }

    private void onSetButtons() {
        // Your own account, or no account, shows neither button.
        if (TextUtils.isEmpty(account) || account.equals(NimUIKit.getAccount())) {
            btnMsg.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
            return;
        }
        // A local lookup, cheap enough to run on each resume.
        boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(account);
        btnMsg.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        btnAdd.setVisibility(isFriend ? View.GONE : View.VISIBLE);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.user_profile_btn_msg:
                SessionHelper.startP2PSession(mActivity, account);
                break;
            case R.id.user_profile_btn_add:
                doAddFriend();
                break;
        }
    }

    private void doAddFriend() {
        // Without a network no request is sent, and the user sees the same message as a failure
        // with code 408.
        if (!NetworkUtil.isNetAvailable(this)) {
            showToast(getString(R.string.network_is_not_available));
            return;
        }
        // The request carries an empty verification message. It does not make a friend at once, so
        // the buttons stay the same until the other side accepts and the screen resumes.
        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(account, VerifyType.VERIFY_REQUEST, ""))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        showToast("添加好友请求发送成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        // Code 408 is shown as the network-unavailable message; any other code is
                        // shown with the code.
                        if (code == 408) {
                            showToast(getString(R.string.network_is_not_available));
                        } else {
                            showToast("添加好友失败:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        showToast("添加好友失败");
                    }
                });
    }
}
