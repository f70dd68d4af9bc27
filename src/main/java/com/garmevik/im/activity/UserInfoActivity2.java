/*
 * Shows the profile of one IM account, whose key arrives in the "imKey" intent extra, and lets the
 * user edit its alias, start a chat or add or remove it as a friend. initViews looks up the views
 * and registers for EventBus events, and initData sends the store-info request. The
 * request-code-11 result fills the store name and address, reads the friendship state and switches
 * the friend-only controls, then onQueryIMInfo resolves the NIM user info and onSetData fills the
 * nickname and avatar. Clicks are routed through processClick, which branches on the isMyFriend
 * flag set by that result. Any helper error shows a toast and closes the screen.
 */
package com.garmevik.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.CustomMineItemView;
import com.telbefen.ui.ShSwitchView;
import com.telbefen.utils.ToastUtils;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.StoreImInfoBean;
import com.garmevik.bean.backBean.MyUserInfoBean;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the CQDHelper results through BaseCallback, where the request code tells the responses
 * apart.
 */
public class UserInfoActivity2 extends BaseActivity implements BaseCallback {

    private Intent intent;
    /**
     * IM account of the profile being shown. It is used for the store-info URL, the friend checks,
     * the alias lookup, the chat session and the add and remove calls.
     */
    private String imKey = "";
    private String userName = "";
    private TextView textName;
    //好友关系
    private TextView textShip;
    private ImageTextView imgTextView;
    private TextView textNikeName;
    private ImageView imgMsg;
    private TextView textPhone;
    private ImageView imgPhone;
    private TextView textAddress;
    //备注名
    private CustomMineItemView itemRemarks;
    private TextView textSharePhone;
    private ShSwitchView switchView;
    //添加/解除好友
    private TextView textRemoveAdd;
    //发送消息
    private Button btnMsg;
    private CustomMineItemView itemEdit;
    //部门
    private RelativeLayout rvDepart;
    private TextView textDepart;
    private RelativeLayout rvPhone, rvAddress, rvSwitch, rvName, rvTop;
    //网易个人信息
    private UserInfo userInfo;
    private Map<String, String> callRecords;
    //是否我的好友
    private boolean isMyFriend = false;
    private boolean isOpen = false;
    private boolean isMail = false;

    private MyUserInfoBean infoBean;
    BackDialog backDialog;
    //联系方式
    TextView textContact, textBomPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initViews() {
        //注册Event
        EventBus.getDefault().register(this);
        intent = getIntent();
        // The key is put under this extra by start().
        imKey = intent.getStringExtra("imKey");
        textName = findView(R.id.user_info_im_text_name);
        textShip = findView(R.id.user_info_im_text_relationship);
        imgTextView = findView(R.id.user_info_im_img_text);
        textNikeName = findView(R.id.user_info_im_text_nike_name);
        imgMsg = findView(R.id.user_info_img_msg);
        textPhone = findView(R.id.user_info_text_phone_code);
        imgPhone = findView(R.id.user_info_img_phone);
        textAddress = findView(R.id.user_info_im_text_address_name);
        itemRemarks = findView(R.id.user_info_item_remarks);
        textSharePhone = findView(R.id.user_profile_title);
        switchView = findView(R.id.user_profile_toggle);
        textRemoveAdd = findView(R.id.user_info_text_remove_add);
        btnMsg = findView(R.id.user_info_btn_msg);
        itemEdit = findView(R.id.user_info_item_edit_staff);
        rvDepart = findView(R.id.user_info_relative_department);
        textDepart = findView(R.id.user_info_im_text_department_name);
        rvPhone = findView(R.id.user_info_relative_phone);
        rvAddress = findView(R.id.user_info_relative_address);
        rvSwitch = findView(R.id.relative_switch);
        rvName = findView(R.id.user_info_relative_name);
        rvTop = findView(R.id.user_info_relative_top);

        // The friend switch and the add/remove link stay hidden until the profile response has
        // settled the friendship state.
        rvSwitch.setVisibility(View.GONE);
        textRemoveAdd.setVisibility(View.GONE);
    }

    /**
     * 请求用户信息
     */
    private void onReqUserInfo() {
        showProgressDialog();
        // Request code 11 is the one that onSuccess handles as the profile response. The URL is
        // the store-info base with the account key appended.
        mHelper.onDoGetService(11, CQDValue.REQ_STORE_INFO_URL + imKey);
    }

    /***
     * 设置别名
     */
    private void onSetRemarks() {
        // The alias comes from the UIKit contact provider. A null or empty alias shows the not-set
        // placeholder, which processClick compares against when it opens the editor.
        String str = NimUIKit.getContactProvider().getAlias(imKey);
        if (!TextUtils.isEmpty(str)) {
            itemRemarks.setRightText(str);
        } else {
            itemRemarks.setRightText("未设置");
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The progress dialog is dismissed first, whatever the request code.
        dismissProgressDialog();
        Log.e("sssd", "-----返回用户资料" + result);
        switch (requestCode) {
            case 11:
                // The response is a wrapper whose responseObj string holds the store JSON. If the
                // inner bean parses to null, the rows keep their layout visibility and no IM
                // lookup follows.
                BaseZhbBean baseZhbBean = JSONObject.parseObject(result + "", BaseZhbBean.class);
                StoreImInfoBean storeImInfoBean = JSONObject.parseObject(baseZhbBean.getResponseObj(), StoreImInfoBean.class);
                if (storeImInfoBean != null) {
                    rvName.setVisibility(View.VISIBLE);
                    rvTop.setVisibility(View.VISIBLE);
                    rvAddress.setVisibility(View.VISIBLE);
                    textName.setText(storeImInfoBean.getStore());
                    textAddress.setText(storeImInfoBean.getProvince() + "  " + storeImInfoBean.getCity() + "  " + storeImInfoBean.getCounty());
                    // The friendship state is read once, when the profile arrives. The stored flag
                    // decides both the click actions and which controls show.
                    isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(imKey);
                    textRemoveAdd.setVisibility(View.VISIBLE);
                    // Friends get the switch row, the remarks item and a red remove label.
                    // Non-friends get an add label in the primary colour, and the message button
                    // and icon are hidden.
                    if (isMyFriend) {
                        rvSwitch.setVisibility(View.VISIBLE);
                        textShip.setText("好友");
                        itemRemarks.setVisibility(View.VISIBLE);
                        textRemoveAdd.setText("解除好友");
                        btnMsg.setBackgroundResource(R.drawable.button_select_5);
                        textRemoveAdd.setTextColor(getResources().getColor(R.color.textRed));
                        imgMsg.setImageResource(R.drawable.img_main_bom_msg_top);
                    } else {
                        textRemoveAdd.setText("添加好友");
                        itemRemarks.setVisibility(View.GONE);
                        textRemoveAdd.setText("添加好友");
                        btnMsg.setBackgroundResource(R.drawable.but_draw_off);
                        btnMsg.setVisibility(View.GONE);
                        textRemoveAdd.setTextColor(getResources().getColor(R.color.colorPrimary));
                        imgMsg.setVisibility(View.GONE);
                    }
                    // The nickname and avatar come from NIM rather than the store response, so
                    // they are looked up only after a non-null store bean.
                    onQueryIMInfo();


                }
                break;
            // The result for this request code only confirms success with a toast.
            case CQDValue.REQ_OPEN_USER:
                dismissProgressDialog();
                ToastUtils.showShort(mActivity, "设置成功");
                break;
        }
    }


    /***
     * 查询用户信息
     */
    private void onQueryIMInfo() {
        // The UIKit cache is tried first. On a miss, a fetch for a one-element account list runs
        // asynchronously. onSetData runs on either path once userInfo is set, and an empty fetch
        // result leaves the nickname and avatar untouched.
        userInfo = NimUIKit.getUserInfoProvider().getUserInfo(imKey);
        if (userInfo == null) {
            List<String> list = new ArrayList<>();
            list.add(imKey);
            NIMClient.getService(UserService.class).fetchUserInfo(list).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> param) {
                    if (param != null && !param.isEmpty()) {
                        userInfo = param.get(0);
                        onSetData();
                    }
                }

                @Override
                public void onFailed(int code) {
                    // A failed fetch only clears the progress dialog, so the store data already
                    // shown stays on screen.
                    dismissProgressDialog();
                }

                @Override
                public void onException(Throwable exception) {
                    dismissProgressDialog();
                }
            });
        } else {
            onSetData();
        }
    }

    /***
     * 设置数据
     */

    private void onSetData() {
        // userInfo must be non-null here, and both callers set it before calling. An empty name
        // shows the not-set placeholder.
        if (TextUtils.isEmpty(userInfo.getName())) {
            textNikeName.setText("未设置");
        } else {
            textNikeName.setText(userInfo.getName());
        }
        // When there is no avatar URL, the head is drawn as text from the name instead. For
        // example, an avatar of "" with the name "Li" draws a text head from "Li".
        if (userInfo.getAvatar() == null || TextUtils.isEmpty(userInfo.getAvatar())) {
            imgTextView.setTextHead(userInfo.getName());
        } else {
            imgTextView.setImgUrl(userInfo.getAvatar());
        }
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onSuccess(int requestCode, List result) {

    }

    @Override
    public void onError(int requestCode, String errMsg) {
        // Every failing request takes this path, whatever its code.
        dismissProgressDialog();
        ToastUtils.showShort(mActivity, errMsg);
        // The toast is shown first, and the screen is closed 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void initListener() {
        // Each view registers the activity as its listener, and processClick switches on the
        // clicked view id.
        imgPhone.setOnClickListener(this);
        textRemoveAdd.setOnClickListener(this);
        itemRemarks.setOnClickListener(this);
        btnMsg.setOnClickListener(this);
        imgMsg.setOnClickListener(this);
        itemEdit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The helper must exist before onReqUserInfo uses it, and it reports back to this
        // activity's callbacks.
        mHelper = new CQDHelper(mActivity, this);
        onReqUserInfo();

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_item_remarks:
                // When the placeholder is showing, the editor opens with empty text rather than
                // the placeholder itself.
                if (itemRemarks.getRightText().equals("未设置")) {
                    UserProfileEditItemActivity.startActivity(mActivity, 7, imKey, 0, "");
                } else {
                    UserProfileEditItemActivity.startActivity(mActivity, 7, imKey, 0, itemRemarks.getRightText());
                }
                break;
            case R.id.user_info_btn_msg://消息
            case R.id.user_info_img_msg://消息

                // A chat opens only for a friend. For non-friends the message button and icon are
                // also hidden by the profile result.
                if (isMyFriend) {
                    SessionHelper.startP2PSession(mActivity, imKey);
                }
                break;
            case R.id.user_info_text_remove_add://添加/解除好友
                // A label reading as an invite to register only shows a coming-soon toast and
                // stops here.
                if (textRemoveAdd.getText().toString().equals("邀请注册")) {
                    ToastUtils.showShort(mActivity, "敬请期待");
                    return;
                }
                // A friend gets a confirmation dialog before removal. A non-friend gets
                // doAddFriend("", false), which sends a verification request with an empty
                // message.
                if (isMyFriend) {
                    onAddFriendByVerify();
                } else {
                    doAddFriend("", false);

                }
                break;
        }
    }

    /**
     * 解除好友弹窗
     */
    private void onAddFriendByVerify() {
        // The left button only closes the dialog. The right button closes it and then calls
        // onRemoveFriend.
        backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, "确定解除好友关系吗？", "取消", "确定");
        backDialog.show();
        backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
            @Override
            public void onLeftClick() {
                backDialog.dismiss();
            }

            @Override
            public void onRithtClick() {
                backDialog.dismiss();
                onRemoveFriend();
            }
        });
    }

    /**
     * The network and self-add checks run before any SDK call. directAdd picks the verify type, so
     * doAddFriend("", false) uses VERIFY_REQUEST and reports that the request was sent, not that
     * the friend was added.
     */
    private void doAddFriend(final String msg, final boolean directAdd) {
        if (!NetworkUtil.isNetAvailable(UserInfoActivity2.this)) {
            Toast.makeText(mActivity, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        final VerifyType verifyType = directAdd ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
        // Adding your own account is refused by comparing the key with the signed-in user's IM
        // key.
        if (imKey.equals(MySelfInfo.getInstance().getImKey())) {
            Toast.makeText(mActivity, "不能加自己为好友", Toast.LENGTH_SHORT).show();
            return;
        }
        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(imKey, verifyType, msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (VerifyType.DIRECT_ADD == verifyType) {
                            Toast.makeText(mActivity, "添加好友成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "添加好友请求发送成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Code 408 is reported with the network-unavailable message. Any other
                        // code is appended to the failure text.
                        if (code == 408) {
                            Toast.makeText(mActivity, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "添加好友失败:" + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(mActivity, "添加好友失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * On success the screen closes, so a profile in friend state is not left open. On failure or
     * exception it stays open with a toast.
     */
    private void onRemoveFriend() {
        NIMClient.getService(FriendService.class)
                .deleteFriend(imKey)
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(mActivity, R.string.remove_friend_success, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();

                        if (code == 408) {
                            Toast.makeText(mActivity, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "on failed:" + code, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(mActivity, "解除好友失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The alias is refreshed on every resume, for example after returning from the alias
        // editor. The null guard skips the refresh if the views have not been looked up yet.
        if (itemRemarks != null) {
            onSetRemarks();
        }

    }

    /**
     * Runs on the main thread. Only an event whose intent type is 16 closes this screen, and every
     * other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoneItem(UIKitEventBus eventBus) {
        if (eventBus.getIntentType() == 16) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViews, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the account under the "imKey" extra that initViews reads. NEW_TASK lets a
     * non-activity context start the screen, and SINGLE_TOP reuses an instance already on top
     * instead of stacking a new one.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, UserInfoActivity2.class);
        intent.putExtra("imKey", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


}
