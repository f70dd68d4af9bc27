/*
 * Sets up a group chat before it is created. It takes the chosen accounts from the launching
 * intent and shows at most five of them in a grid. Any grid cell reopens ChoiceMyFriendActivity to
 * re-pick the members. The group icon is picked in ChoiceImgActivity and comes back as a
 * UIKitEventBus event; onUpFile uploads that file and keeps the returned URL in strIcon. The
 * create button sends the name, icon and all members to TeamCreateHelper. Registering on EventBus
 * in initViews and unregistering in onDestroy limits the subscription to this activity's lifetime.
 */
package com.garmevik.im.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.ui.CircleImageView;
import com.telbefen.ui.MClearEditText;
import com.telbefen.utils.ToastUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.garmevik.im.adapter.AddGroupAdapter;
import com.garmevik.im.helper.TeamCreateHelper;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.UIKitEventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发起群聊
 */
public class AddGroupActivity extends BaseActivity{
    /**
     * members holds every selected account; mUserList holds at most the first five plus two
     * trailing null cells the adapter draws as non-member slots, so the count shown is taken from
     * members.
     */
    private ArrayList<String> members = new ArrayList<>();
    private ArrayList<String> mUserList = new ArrayList<>();      //选择群成员的集合
    private Intent intent;
    private RecyclerView recyclerView;
    private AddGroupAdapter adapter;
    private CircleImageView imgTop;
    private ImageTextView imgIcon;
    private TextView textNum;
    private Button btnAdd;
    private MClearEditText editText;
    /**
     * Stays empty unless an upload succeeds, so a group created without one passes "" as its icon.
     */
    private String strIcon ="";
    /**
     * Passed to the picker as its request code and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_CONTACT_SELECT = 103;
    @Override
    public void initViews() {
        // Registered here, before any click is possible, so an image event can't arrive before a
        // subscriber exists.
        EventBus.getDefault().register(this);
        imgTop = (CircleImageView) findView(R.id.add_group_img);
        intent = getIntent();
        imgIcon = (ImageTextView) findView(R.id.add_group_img_my_icon);
        editText = (MClearEditText) findView(R.id.add_group_edit);
        textNum = (TextView) findView(R.id.add_group_text_num);
        btnAdd = (Button) findView(R.id.add_group_btn);
        recyclerView = (RecyclerView) findView(R.id.add_group_recycle);
        // Seven columns hold the five shown members plus the two trailing null cells in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 7));
    }

    @Override
    public void initListener() {
        btnAdd.setOnClickListener(this);
        imgTop.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // With no icon URL, the user's name is drawn as a text head instead of an image.
        if(MySelfInfo.getInstance().getMyIcon().equals("")){
            imgIcon.setTextHead(MySelfInfo.getInstance().getMyUserName());
        }else {
            imgIcon.setImgUrl(MySelfInfo.getInstance().getMyIcon());
        }
        members = intent.getStringArrayListExtra("mUserList");
            // Trims the display list. With 8 members, mUserList gets the first 5, then null, then
            // the null below: 7 cells, while textNum shows "8人". With 3 members it is [a, b, c,
            // null, null].
            if (members.size() > 5) {
                for (int i = 0; i < 5; i++) {
                    mUserList.add(members.get(i));
                }
                mUserList.add(null);
            } else {
                mUserList.addAll(members);
                mUserList.add(null);
            }

        mUserList.add(null);
        textNum.setText(members.size()+"人");
        adapter = new AddGroupAdapter(mActivity,mUserList,true);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // Every cell, member or null slot, opens the picker with the full current member list
        // preselected and isDelete 0.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChoiceMyFriendActivity.startActivityForResult(mActivity, members, REQUEST_CODE_CONTACT_SELECT, 0);
            }
        });

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.add_group_btn:    //创建高级群
                // An empty group name stops creation with a toast; nothing else is checked here.
                if(TextUtils.isEmpty(editText.getText().toString())){
                    ToastUtils.showShort(mActivity, "请输入群名称");
                }else {
                    // Every selected account goes to team creation, not only the five shown.
                    List<String> list = new ArrayList<>();
                    // Nulls are filtered out, so only real accounts reach team creation.
                    for (String s:members){
                        if(s !=null) list.add(s);
                    }
                    TeamCreateHelper.createAdvancedTeam(mActivity,strIcon,list,editText.getText().toString());
                }

                break;
            case R.id.add_group_img:
                // Started without a request code; the chosen image comes back through onIMIntent.
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                startActivity(intent);
                // Uses activity_open as the enter animation and none for the exit.
                overridePendingTransition(R.anim.activity_open, 0);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_group;
    }

    /**
     * Uploads the local file at url; a result of "1" or "0" with data counts as success, and
     * baseUrl + filePath becomes both the team icon and the preview.
     */
    private void onUpFile(String url) {
        // Posts the file as multipart field "file" to the shop service's upload path, tagged with
        // this activity.
        OkGo.<String>post(CQDValue.SHOP_SERVICE + "upload/uploadFile")
                .tag(mActivity)
                .params("file", new File(url))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The dialog shown in onIMIntent is dismissed on both success and error.
                        dismissProgressDialog();
                        // The body is parsed twice: first into ShopBaseBack, then its datas into
                        // UpImgSuccBean. The URL is baseUrl followed by filePath.
                        ShopBaseBack shopBaseBack = JSON.parseObject(response.body().toString(), ShopBaseBack.class);
                        if (shopBaseBack != null) {
                            if ((shopBaseBack.getResult().equals("1") || shopBaseBack.getResult().equals("0")) && shopBaseBack.getDatas() != null) {
                                Log.e("sssd","上传图片成功" + shopBaseBack.getDatas().toString());
                                UpImgSuccBean upImgSuccBean = JSONObject.parseObject("" + shopBaseBack.getDatas().toString(), UpImgSuccBean.class);
                                strIcon = upImgSuccBean.getBaseUrl() + upImgSuccBean.getFilePath();
                                GlideUtils.loadImage(mActivity, upImgSuccBean.getBaseUrl() + upImgSuccBean.getFilePath(), imgTop);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissProgressDialog();
                        Log.e("sssd","上传图片错误"+response.getException().getMessage());
                    }
                });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus event) {
        // Only intent type 3 is handled, and its getImId carries the local file path to upload.
        if (event.getIntentType() == 3) {
            onUpFile(event.getImId());
            showProgressDialog();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current selection as it is.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Request code 1 is accepted but does nothing.
            case 1:
                break;
            case REQUEST_CODE_CONTACT_SELECT: // 联系人选择回调
                ArrayList<String> result = data.getStringArrayListExtra("RESULT_DATA");
                // An empty result is ignored, so the picker can't reduce the group to zero members
                // here.
                if (result != null && !result.isEmpty()) {
                    // Both lists are refilled rather than replaced. mUserList is the same object
                    // that was handed to the adapter in initData, and notifyDataSetChanged then
                    // redraws it.
                    members.clear();
                    mUserList.clear();
                    members.addAll(result);
                    if (members.size() > 5) {
                        for (int i = 0; i < 5; i++) {
                            mUserList.add(members.get(i));
                        }
                        mUserList.add(null);
                    } else {
                        mUserList.addAll(members);
                        mUserList.add(null);
                    }
                    // Second trailing null, matching the layout built in initData.
                    mUserList.add(null);
                    textNum.setText(members.size()+"人");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
