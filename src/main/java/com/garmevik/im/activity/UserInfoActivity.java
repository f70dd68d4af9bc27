/*
 * Shows one contact's profile by combining the app server's profile query with the IM SDK's user
 * info and friend state. initData sends REQ_QUERY_USER_INFO with the mobile and IM key from the
 * launch intent. Its success callback fills the name, department, address and phone, takes the IM
 * account from the reply, and loads IM info (cache first, then network) before onSetData picks the
 * friend or non-friend layout. The phone-sharing switch reuses that request's helper and JSON
 * object, so the profile query must run first. Clicks dial, open a chat, edit staff or remark, or
 * add and remove the friend through the IM FriendService.
 */
package com.garmevik.im.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.CustomMineItemView;
import com.telbefen.ui.ShSwitchView;
import com.telbefen.utils.ToastUtils;
import com.garmevik.activity.organization.AddStaffActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.MyUserInfoBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.slderbar.ConstactUtil;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示用户资料页面
 */
public class UserInfoActivity extends BaseActivity implements BaseCallback {

    /**
     * 用户注册手机号码
     */
    private String userId = "";
    /**
     * IM account used for IM lookups, friend calls and chat; it comes from the launch intent or
     * from a userId that is not 11 characters, and is replaced by the server reply's ImKey.
     */
    private String imId = "";
    private String userName = "";
    private ImageTextView imgTextView;
    private TextView textName, textShip, textAddress;
    private TextView textNikeName, textPhone, textRemoveAdd, textSharePhone;
    private CustomMineItemView itemEdit, itemRemarks;
    private Button btnMsg;
    private ImageView imgMsg;
    private RelativeLayout rvSwitch, rvDepart, rvAddress, rvPhone;
    private RelativeLayout rvName, rvTop;
    private Map<String, String> callRecords;
    private TextView textDepart;
    private ImageView imgPhone;
    private ShSwitchView switchView;
    private BackDialog backDialog;
    /**
     * Set from FriendService in onSetData; processClick uses it to choose between removing the
     * friend (after confirmation) and sending a friend request.
     */
    private boolean isMyFriend = false;
    /**
     * Last known phone-sharing state; set to true by the profile reply when IsOpen is "1", and
     * compared by the switch listener so only a real change sends REQ_OPEN_USER.
     */
    private boolean isOpen = false;
    /**
     * True only when launched through the overload that passes a name, so that name is available
     * for display.
     */
    private boolean isMail = false;
    /**
     * userId with spaces removed, later overwritten by the server's mobile; used for dialing, the
     * sharing request, the staff editor and the add-friend self check.
     */
    private String userTripId;
    /**
     * Holds the launch intent after initViews, then is reused for the outgoing dial and staff-edit
     * intents.
     */
    private Intent intent;
    /**
     * IM profile from the UIKit cache or a network fetch; stays null when neither finds the
     * account, which makes onSetData skip the layout.
     */
    private UserInfo userInfo;
    /**
     * Parsed server profile; null until REQ_QUERY_USER_INFO succeeds, and read later by the
     * staff-edit click.
     */
    private MyUserInfoBean infoBean;
    TextView textBomPhone, textContact;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this page from a non-Activity context; SINGLE_TOP
     * reuses an instance already on top instead of stacking another copy.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent();
        intent.setClass(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes a known IM account as well, so the first request carries both Mobile and IMKey.
     */
    public static void start(Context context, String userId, String imId) {
        Intent intent = new Intent();
        intent.setClass(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("imId", imId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * isMail marks a contact opened with a display name, which this page keeps in userName.
     */
    public static void start(Context context, String userId, String userName, boolean isMail) {
        Intent intent = new Intent();
        intent.setClass(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("isMail", isMail);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initViews() {
        // Registration pairs with the unregister in onDestroy; without it onGoneItem would never
        // receive the close event.
        EventBus.getDefault().register(this);
        intent = getIntent();
        userId = intent.getStringExtra("userId");
        imId = intent.getStringExtra("imId");
        isMail = intent.getBooleanExtra("isMail", false);
        userName = intent.getStringExtra("userName");
        // An 11-character userId is kept as a mobile number; any other non-empty value, e.g. a
        // 6-character account, moves to imId and clears userId so the request sends an empty
        // Mobile.
        if (!TextUtils.isEmpty(userId) && userId.length() != 11) {
            imId = userId;
            userId = "";
        }
        // Removing spaces makes the value usable as the request's Mobile field and the dial
        // number.
        userTripId = userId.replace(" ", "");

        textName = (TextView) findView(R.id.user_info_im_text_name);

        textShip = (TextView) findView(R.id.user_info_im_text_relationship);
        imgTextView = (ImageTextView) findView(R.id.user_info_im_img_text);
        textNikeName = (TextView) findView(R.id.user_info_im_text_nike_name);

        imgMsg = (ImageView) findView(R.id.user_info_img_msg);
        textPhone = (TextView) findView(R.id.user_info_text_phone_code);
        imgPhone = (ImageView) findView(R.id.user_info_img_phone);
        textAddress = (TextView) findView(R.id.user_info_im_text_address_name);
        itemRemarks = (CustomMineItemView) findView(R.id.user_info_item_remarks);
        textSharePhone = (TextView) findView(R.id.user_profile_title);
        switchView = (ShSwitchView) findView(R.id.user_profile_toggle);
        textRemoveAdd = (TextView) findView(R.id.user_info_text_remove_add);
        btnMsg = (Button) findView(R.id.user_info_btn_msg);
        itemEdit = (CustomMineItemView) findView(R.id.user_info_item_edit_staff);
        rvDepart = (RelativeLayout) findView(R.id.user_info_relative_department);
        textDepart = (TextView) findView(R.id.user_info_im_text_department_name);
        rvPhone = (RelativeLayout) findView(R.id.user_info_relative_phone);
        rvAddress = (RelativeLayout) findView(R.id.user_info_relative_address);
        rvSwitch = (RelativeLayout) findView(R.id.relative_switch);
        rvName = (RelativeLayout) findView(R.id.user_info_relative_name);
        rvTop = (RelativeLayout) findView(R.id.user_info_relative_top);
        // Hidden until onSetData knows the friend state; that method shows the switch only for
        // friends.
        rvSwitch.setVisibility(View.GONE);
        textRemoveAdd.setVisibility(View.GONE);


    }


    /**
     * Creates the helper and request object in base-class fields; onSetIsOpen later reuses both
     * instead of building its own.
     */
    private void onReqUserInfo() {
        mHelper = new CQDHelper<>(mActivity, this);
        mBaseObj = new JSONObject();
        mBaseObj.put("Mobile", userTripId);
        mBaseObj.put("IMKey", imId);
        mBaseObj.put("Code", CQDValue.REQ_QUERY_USER_INFO);
        reqBean = new ReqBaseBean<>(mBaseObj);
        // The dialog stays up until onSetData, an IM fetch failure or onError dismisses it.
        showProgressDialog();
        mHelper.onDoService(CQDValue.REQ_QUERY_USER_INFO, JSON.toJSONString(reqBean));
    }

    private void onQueryIMInfo() {
        // A cache hit goes straight to onSetData; a miss asks the IM server for this one account.
        userInfo = NimUIKit.getUserInfoProvider().getUserInfo(imId);
        if (userInfo == null) {
            List<String> accounts = new ArrayList<String>();
            accounts.add(imId);
            NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> users) {
                    // An empty or null list leaves userInfo null; onSetData still runs so the
                    // dialog is dismissed and the remark is set, but the profile rows stay hidden.
                    if (users != null && !users.isEmpty()) {

                        userInfo = users.get(0);

                    }
                    onSetData();
                }

                @Override
                public void onFailed(int code) {
                    // Failure only removes the dialog; the IM rows stay as initViews left them.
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

    private void onSetData() {
        dismissProgressDialog();
        onSetRemarks();
        // Friend state is read at each call, so it reflects the IM SDK's local friend list at that
        // moment.
        isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(imId);
        if (userInfo != null) {
            rvName.setVisibility(View.VISIBLE);
            rvTop.setVisibility(View.VISIBLE);
            itemRemarks.setVisibility(View.VISIBLE);
            textRemoveAdd.setVisibility(View.VISIBLE);
            // An avatar URL wins; without one the text head uses the IM name, falling back to the
            // server mobile when the name is empty too.
            if (TextUtils.isEmpty(userInfo.getAvatar())) {
                if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(userInfo.getName())) {
                    imgTextView.setTextHead(infoBean.getMobile());
                }else {
                    imgTextView.setTextHead(userInfo.getName());
                }
            } else {
                imgTextView.setImgUrl(userInfo.getAvatar());
            }
            textSharePhone.setText("向他共享我的手机号");
            // Friends get the sharing switch, the remark row, a red remove-friend action and both
            // chat entries.
            if (isMyFriend) {
                rvSwitch.setVisibility(View.VISIBLE);
                textShip.setText("好友");
                itemRemarks.setVisibility(View.VISIBLE);
                textRemoveAdd.setText("解除好友");
                btnMsg.setBackgroundResource(R.drawable.button_select_5);
                textRemoveAdd.setTextColor(getResources().getColor(R.color.textRed));
                imgMsg.setImageResource(R.drawable.img_main_bom_msg_top);

            } else {
                // Non-friends lose the remark row and both chat entries, and see the add-friend
                // action in the primary color.
                textRemoveAdd.setText("添加好友");
                itemRemarks.setVisibility(View.GONE);
                textRemoveAdd.setText("添加好友");
                btnMsg.setBackgroundResource(R.drawable.but_draw_off);
                btnMsg.setVisibility(View.GONE);
                textRemoveAdd.setTextColor(getResources().getColor(R.color.colorPrimary));
                imgMsg.setVisibility(View.GONE);

            }
        }
    }

    private void onNotUser() {
        textRemoveAdd.setVisibility(View.GONE);
        rvTop.setVisibility(View.VISIBLE);
        if (isMail) {
            textName.setText(userName);
            imgTextView.setTextHead(userName);
            textBomPhone.setText(TextUtils.isEmpty(imId) ? userId : imId);
        } else {
            textName.setText("未设置");
            imgTextView.setTextHead("未设置");
            textBomPhone.setText("");
        }
        rvAddress.setVisibility(View.GONE);
        rvName.setVisibility(View.GONE);
        rvSwitch.setVisibility(View.GONE);
        itemRemarks.setVisibility(View.GONE);
        btnMsg.setVisibility(View.GONE);
        imgMsg.setVisibility(View.GONE);
        textContact.setVisibility(View.VISIBLE);
        textBomPhone.setVisibility(View.VISIBLE);

    }

    private void onSetRemarks() {
        String alias = NimUIKit.getContactProvider().getAlias(imId);
        if (!TextUtils.isEmpty(alias)) {
            itemRemarks.setRightText(alias);
        } else {
            itemRemarks.setRightText("未设置");
        }
    }

    /**
     * Dispatches on the request code; the profile reply drives the whole page, while the sharing
     * update only confirms.
     */
    @Override
    public void onSuccess(int code, Object obj) {
        Log.e("sssd", "-----返回用户资料" + obj);
        switch (code) {
            case CQDValue.REQ_QUERY_USER_INFO:
                BaseBean baseBean = JSON.parseObject((String) obj, BaseBean.class);
                // The server wraps the profile inside BaseBean's message, so it is parsed twice:
                // first the envelope, then the message text as MyUserInfoBean.
                infoBean = JSON.parseObject(baseBean.getMessage().toString(), MyUserInfoBean.class);
                if (infoBean != null && "1".equals(infoBean.getIsOpen())) {
                    isOpen = true;
                }
                if (infoBean != null) {
                    // imId is replaced before onQueryIMInfo so IM info, friend state and remark
                    // use the server's account rather than the launch value.
                    imId = infoBean.getImKey();
                    onQueryIMInfo();
                    userTripId = infoBean.getMobile();
                }
                // isOpen is set above before the switch moves; if setOn notifies the listener, it
                // sees no change and sends no REQ_OPEN_USER.
                switchView.setOn(infoBean != null && "1".equals(infoBean.getIsOpen()));
                if (infoBean != null) {
                    textName.setText(com.alibaba.android.arouter.utils.TextUtils.isEmpty(infoBean.getNickName()) ? "未设置" : infoBean.getNickName());
                    textNikeName.setText(!com.alibaba.android.arouter.utils.TextUtils.isEmpty(infoBean.getNickName()) ? infoBean.getNickName() : "未设置");
                    // Department shows only when it is non-empty, the auth code matches the
                    // logged-in user's and the profile is not the user's own; then the row shows,
                    // staff editing is hidden and the relation reads colleague.
                    if (!TextUtils.isEmpty(infoBean.getDepartment()) && (infoBean.getAuthCode().equals(MySelfInfo.getInstance().getMyAuthCode())) && !MySelfInfo.getInstance().getLoginID().equals(infoBean.getMobile())) {
                        rvDepart.setVisibility(View.VISIBLE);
                        itemEdit.setVisibility(View.GONE);
                        textDepart.setText(infoBean.getDepartment());
                        textShip.setText("同事");
                    }
                    if (!TextUtils.isEmpty(infoBean.getAddress())) {
                        rvAddress.setVisibility(View.VISIBLE);
                        // Commas become spaces for display, e.g. "A,B,C" shows as "A B C".
                        textAddress.setText(infoBean.getAddress().replaceAll(",", " "));
                    }
                    // The mobile row appears only when the server returns IsOpenMe as "1"; any
                    // other value hides it.
                    if (infoBean.getIsOpenMe().equals("1")) {
                        textPhone.setText(infoBean.getMobile());
                        rvPhone.setVisibility(View.VISIBLE);

                    } else {
                        rvPhone.setVisibility(View.GONE);
                    }

                }


                break;
            // Reply to the sharing switch; the new state was already stored in isOpen when the
            // switch changed.
            case CQDValue.REQ_OPEN_USER:
                dismissProgressDialog();
                ToastUtils.showShort(mActivity, "设置成功");
                break;


        }
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onSuccess(int code, List list) {

    }

    /**
     * Runs for any failed request code, so a failed sharing update takes the same path as a failed
     * profile query.
     */
    @Override
    public void onError(int code, String message) {
        dismissProgressDialog();
        onNotUser();
        ToastUtils.showShort(mActivity, message);

    }

    private void onPhoneData(String name) {
        imgTextView.setTextHead(name);
        textName.setText(name);
        rvName.setVisibility(View.VISIBLE);
        textNikeName.setText(name);
        textPhone.setText(userId);
        rvPhone.setVisibility(View.VISIBLE);
        rvTop.setVisibility(View.VISIBLE);
    }

    private class ContactAsyncTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... params) {
            callRecords = ConstactUtil.getAllCallRecords(mActivity);
            return 1;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if (integer == 1) {
                List<String> strings = new ArrayList<>();
                for (Iterator<Map.Entry<String, String>> it = callRecords.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> entry = it.next();
                    String name = entry.getKey();
                    String phone = entry.getValue();
                    if (phone.equals(userId)) {
                        onPhoneData(name);
                        break;
                    }
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * All views share processClick through this activity; the switch gets its own listener because
     * it reports a state, not a click.
     */
    @Override
    public void initListener() {
        imgPhone.setOnClickListener(this);
        textRemoveAdd.setOnClickListener(this);
        itemRemarks.setOnClickListener(this);
        btnMsg.setOnClickListener(this);
        imgMsg.setOnClickListener(this);
        itemEdit.setOnClickListener(this);
        switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                // Compares the new state with isOpen so only a real change sends a request, and
                // stores it first so repeated callbacks with the same value are ignored.
                if (on != isOpen) {
                    isOpen = on;
                    onSetIsOpen(on);
                }
            }
        });

    }

    /**
     * Precondition: onReqUserInfo has run, because this reuses its mHelper and mBaseObj; the
     * object still carries the IMKey from that first request.
     */
    private void onSetIsOpen(boolean isOpen) {
        showProgressDialog();
        mBaseObj.put("Code", CQDValue.REQ_OPEN_USER);
        mBaseObj.put("Mobile", userTripId);
        // The server expects IsOpen as 1 or 0 rather than a boolean.
        if (isOpen) {
            mBaseObj.put("IsOpen", 1);
        } else {
            mBaseObj.put("IsOpen", 0);
        }
        reqBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_OPEN_USER, JSON.toJSONString(reqBean));
        Log.e("sssd", "-----公开" + JSON.toJSONString(reqBean));
    }

    @Override
    public void initData() {
        onReqUserInfo();
    }

    /**
     * Dispatches on the clicked view's id; each case starts one action and the page stays open.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_img_phone://打电话
                // ACTION_DIAL opens the dialer with the number filled in and places no call
                // itself.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userTripId));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.user_info_text_remove_add://添加或者移除好友
                // Any label other than "邀请注册" means an IM account exists, so friend state decides
                // between removing and requesting.
                if (!textRemoveAdd.getText().toString().equals("邀请注册")) {
                    if (isMyFriend) {
                        onAddFriendByVerify();
                    } else {
                        // Sends a verification request with an empty message rather than adding
                        // directly.
                        doAddFriend("", false);
                    }
                } else {
                    ToastUtils.showShort(mActivity, "敬请期待");
                }

                break;
            case R.id.user_info_btn_msg://聊天
                SessionHelper.startP2PSession(mActivity, imId);
                break;
            case R.id.user_info_img_msg://聊天
                SessionHelper.startP2PSession(mActivity, imId);
                break;
            // Passes the server profile's name, role, department and store to the staff editor in
            // edit mode (intType 1), with the mobile and IM account as keys.
            case R.id.user_info_item_edit_staff:
                intent = new Intent(mActivity, AddStaffActivity.class);
                intent.putExtra("userName", infoBean.getNickName());
                intent.putExtra("userPhone", userTripId);
                intent.putExtra("strRole", infoBean.getRole());
                intent.putExtra("strDepart", infoBean.getDepartment());
                intent.putExtra("storeId", infoBean.getStoreId());
                intent.putExtra("msgId", imId);
                intent.putExtra("intType", 1);
                startActivity(intent);

                break;
            case R.id.user_info_item_remarks://备注

                // The "未设置" placeholder is sent as an empty prefill, so the editor never starts
                // with the placeholder as remark text; onResume shows the saved alias on return.
                if (itemRemarks.getRightText().equals("未设置")) {
                    UserProfileEditItemActivity.startActivity(mActivity, 7,
                            imId, 0, "");
                } else {
                    UserProfileEditItemActivity.startActivity(mActivity, 7,
                            imId, 0, itemRemarks.getRightText());
                }

                break;
        }
    }

    /**
     * Removal needs confirmation; the left button only closes the dialog, the right one closes it
     * and deletes the friend.
     */
    private void onAddFriendByVerify() {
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
     * addDirectly chooses between adding at once and sending a request; this page always passes
     * false.
     */
    private void doAddFriend(String msg, final boolean addDirectly) {
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(mActivity, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty mobile or the logged-in user's own mobile is rejected with the same message,
        // before any IM call.
        if (TextUtils.isEmpty(userTripId) || userTripId.equals(MySelfInfo.getInstance().getLoginID())) {
            Toast.makeText(mActivity, "不能加自己为好友", Toast.LENGTH_SHORT).show();
            return;
        }
        // VerifyType is kept final so the callback can word its success toast by the mode used.
        final VerifyType verifyType = addDirectly ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;

        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(imId, verifyType, msg))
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
                        // Code 408 gets the network-unavailable message; other codes are shown
                        // with their number.
                        if (code == 408) {
                            Toast.makeText(mActivity, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "添加好友失败:" + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    /**
     * On success the page closes, because it no longer matches the contact's new state; on failure
     * it stays open.
     */
    private void onRemoveFriend() {
        NIMClient.getService(FriendService.class).deleteFriend(imId).setCallback(new RequestCallback<Void>() {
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
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (itemRemarks != null) {
            onSetRemarks();
        }
    }

    /**
     * 收到类型为16的事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoneItem(UIKitEventBus type) {
        if (type.getIntentType() == 16) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
