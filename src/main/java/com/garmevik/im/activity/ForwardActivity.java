/*
 * Sends one message to a chat chosen by the user: either an already stored message is forwarded,
 * or an image file is built into a new message. A target comes from one of three paths: tapping a
 * recent contact in the list, picking a friend in ForwardFriendActivity, or picking one team
 * through the kit's contact selector. All three paths end in doForwardMessage. The forWardType and
 * fileUrl extras, read from the launching intent in initViews, decide which kind of message is
 * sent. recentList is filled by the asynchronous recent-contact query and is later indexed by the
 * list's click handler.
 */
package com.garmevik.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.ui.CustomMineItemView;
import com.telbefen.utils.ToastUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.im.adapter.ForWardAdapter;
import com.garmevik.mobile.R;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.netease.nim.uikit.UIInfo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Class function: 转发给好友or群
 */

public class ForwardActivity extends BaseActivity {
    /**
     * Both request codes are matched in onActivityResult to tell which picker returned.
     */
    private static final int REQUEST_CODE_FORWARD_PERSON = 0X01;
    private static final int REQUEST_CODE_FORWARD_TEAM = 0X02;
    private CustomMineItemView itemUser, itemGroup;
    private RecyclerView recyclerView;
    private ForWardAdapter adapter;
    private List<RecentContact> recentList = new ArrayList<>();
    /**
     * Only 0 takes the forward path; any other value sends fileUrl as an image.
     */
    private int forWardType = 0;    // 0：转发，1：图片
    private String fileUrl = ""; // 当forWardType=1时，要发送的图片文件路径

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward;
    }

    @Override
    public void initViews() {
        // Defaults to 0 (forward) when the extra is absent.
        forWardType = getIntent().getIntExtra("forWardType", 0);
        fileUrl = getIntent().getStringExtra("fileUrl");
        itemUser = (CustomMineItemView) findView(R.id.forward_item_user);
        itemGroup = (CustomMineItemView) findView(R.id.forward_item_group);
        recyclerView = (RecyclerView) findView(R.id.forward_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, drawable, 1));
    }

    @Override
    public void initListener() {
        // processClick below switches on these two view ids.
        itemUser.setOnClickListener(this);
        itemGroup.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The query is asynchronous, so the adapter is created only inside the callback and the
        // list stays empty until the result arrives.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int i, List<RecentContact> recents, Throwable throwable) {
                // A null result is iterated as an empty list, which leaves recentList empty.
                for (RecentContact recent : recents != null ? recents : new ArrayList<RecentContact>()) {
                    // Contacts with either of these two fixed ids are left out of the list.
                    if (!recent.getContactId().equals("新的好友") && !recent.getContactId().equals("群管理")) {
                        recentList.add(recent);
                    }
                }
                // The adapter and the click handler share recentList, so a clicked position i maps
                // directly to recentList.get(i).
                adapter = new ForWardAdapter(recentList);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // A contact whose id resolves to user info is forwarded as a one-to-one
                        // session; any other contact uses its own recorded session type.
                        if (NimUIKit.getUserInfoProvider().getUserInfo(recentList.get(i).getContactId()) != null) {
                            doForwardMessage(recentList.get(i).getContactId(), SessionTypeEnum.P2P);
                        } else {
                            doForwardMessage(recentList.get(i).getContactId(), recentList.get(i).getSessionType());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.forward_item_user://个人
                getMyFriend();
                break;
            case R.id.forward_item_group://群组
                getMyGroup();
                break;
            default:
                break;
        }
    }

    private void getMyFriend() {
        ForwardFriendActivity.startActivityForResult(mActivity, REQUEST_CODE_FORWARD_PERSON);
    }

    private void getMyGroup() {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        // The options restrict the selector to teams and allow exactly one selection.
        option.title = "选择分享的群";
        option.type = ContactSelectActivity.ContactSelectType.TEAM;
        option.multi = false;
        option.maxSelectNum = 1;
        NimUIKit.startContactSelector(mActivity, option, REQUEST_CODE_FORWARD_TEAM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker returns without sending anything.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Both pickers return their choice as a string list under this key. Only the first entry
        // is used.
        ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
        if (selected == null || selected.isEmpty()) {
            return;
        }

        // Any other request code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_FORWARD_PERSON:
                doForwardMessage(selected.get(0), SessionTypeEnum.P2P);
                break;
            case REQUEST_CODE_FORWARD_TEAM:
                doForwardMessage(selected.get(0), SessionTypeEnum.Team);
                break;
        }
    }

    private void doForwardMessage(String sessionId, SessionTypeEnum sessionType) {
        if (forWardType == 0) {//普通转发
            // The message to forward must already be stored in the UIInfo singleton; when it is
            // absent, an error toast is shown and the activity stays open.
            if (UIInfo.getInstance().getMessage() != null) {
                IMMessage forwardMessage = MessageBuilder.createForwardMessage(UIInfo.getInstance().getMessage(), sessionId, sessionType);
                NIMClient.getService(MsgService.class).sendMessage(forwardMessage, false);
                ToastUtils.showShort(mActivity, "转发成功");
                finish();
                // Replaces the default exit transition with no enter animation and the close
                // animation.
                overridePendingTransition(0, R.anim.activity_close);
            } else {
                ToastUtils.showShort(mActivity, "转发出现错误，请稍后重试");
            }
        } else {//转发图片
            // The file's own name is passed as the image's display name. This path shows no toast
            // before the activity closes.
            File file = new File(fileUrl);
            IMMessage message = MessageBuilder.createImageMessage(sessionId, sessionType, file, file.getName());
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            finish();
        }
    }
}
