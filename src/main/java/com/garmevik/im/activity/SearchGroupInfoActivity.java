/*
 * Shows a screen for joining a group, adding a friend or joining a company, depending on the
 * integer "seaType" extra. It loads the target's details and sends the matching request when the
 * button is pressed. initViews reads the extras, initData sets the title and starts loading for
 * the chosen type, and processClick sends the request for that same type. Group data comes from
 * the NIM TeamService and friend data from the UI kit's user-info cache. Company lookups and joins
 * go through CQDHelper, whose replies come back through the BaseCallback methods and are told
 * apart by request code. strId holds a team id, an account or an IM group id, depending on
 * seaType.
 */
package com.garmevik.im.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CircleImageView;
import com.telbefen.utils.ToastUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.StoreInfo;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.callback.DialogLeftRightBack;
import com.garmevik.im.DemoCache;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.VerificationDialog;
import com.garmevik.utils.GlideUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class SearchGroupInfoActivity extends BaseActivity implements BaseCallback {

    private BaseTopLayout topLayout;
    private CircleImageView imgHead;
    private TextView textName,textNum;
    private Button btnGo;
    private Intent intent;
    private int seaType;// 0 群 1 好友 2 公司

    /**
     * Holds a team id for type 0, an account for type 1 and an IM group id for type 2.
     */
    private String strId;
    private Team mTeam;
    /**
     * Read only by doAddTeam, where it is sent as InvitedMobile; it is null if the extra is
     * absent.
     */
    private String qrInviter;
    /**
     * Set only on the friend path; onSetData checks it after mTeam.
     */
    private NimUserInfo userInfo;


    @Override
    public void initViews() {
        intent = getIntent();
        // The helper reports each server reply back to this activity through onSuccess(int,
        // Object) or onError, carrying the request code it was given.
        mHelper = new CQDHelper<>(this,this);
        topLayout = (BaseTopLayout)findView(R.id.search_user_top_layout);
        imgHead = (CircleImageView)findView(R.id.search_user_img_head);
        textName = (TextView)findView(R.id.search_user_text_name);
        textNum = (TextView)findView(R.id.search_user_text_num);
        btnGo = (Button)findView(R.id.search_user_btn);

        // With no extra, the default of 0 sends the screen down the group path.
        seaType=intent.getIntExtra("seaType",0);
        strId=intent.getStringExtra("strId");
        qrInviter=intent.getStringExtra("qrInviter");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_user_info;
    }

    @Override
    public void initListener() {
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Any value other than 0, 1 or 2 leaves the title and button text unset and loads nothing.
        switch (seaType){
            case 0:
                topLayout.setTextTitle("加入群聊");
                btnGo.setText("申请加入该群");
                onGetGroup();
                break;
            case 1:
                topLayout.setTextTitle("添加好友");
                btnGo.setText("申请加为好友");
                // The lookup runs at once. If the provider has nothing for strId, userInfo stays
                // null and onSetData shows the error toast.
                userInfo= (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(strId);
                onSetData();
                break;
            case 2:
                topLayout.setTextTitle("加入公司");
                btnGo.setText("申请加入公司");
                onGetTeam();
                break;
        }

    }

    private void onGetTeam() {
        showProgressDialog();
        // mBaseObj is shared by every request here, so each put overwrites the key left by an
        // earlier request; doAddTeam later replaces Code and IMGroupId.
        mBaseObj.put("Code",CQDValue.REQ_COMPANY_NAME);
        mBaseObj.put("IMGroupId",strId);
        reqBean=new ReqBaseBean<>(mBaseObj);
        // The same request code picks the service and is echoed back to route the reply in
        // onSuccess(int, Object).
        mHelper.onDoService(CQDValue.REQ_COMPANY_NAME,JSON.toJSONString(reqBean));
    }
    private void onGetGroup() {
        showProgressDialog();
        NIMClient.getService(TeamService.class).queryTeam(strId)
                .setCallback(new RequestCallbackWrapper<Team>() {
                    @Override
                    public void onResult(int code, Team team, Throwable exception) {
                        // Only code 200 fills the screen. Any other code just closes the progress
                        // dialog and leaves the fields at their layout defaults.
                        if (code==200){
                            mTeam=team;
                            onSetData();
                        }else {
                            dismissProgressDialog();
                        }
                        if (exception!=null){
                            dismissProgressDialog();
                        }
                    }
                });
    }

    private void onSetData() {
        dismissProgressDialog();
        // mTeam is checked first. It stays null on the friend path, so the user branch runs there.
        if (mTeam!=null){
            GlideUtils.loadImage(mActivity,mTeam.getIcon(),imgHead,R.drawable.nim_avatar_group);
            textName.setText(mTeam.getName());
            // For a team with 12 members, the label reads "群内已有12人".
            textNum.setText("群内已有"+mTeam.getMemberCount()+"人");
        }else if (userInfo!=null){
            GlideUtils.loadImage(mActivity,userInfo.getAvatar(),imgHead);
            textName.setText(userInfo.getName());
            textNum.setText(userInfo.getAccount());
        }else {
            ToastUtils.showShort(mActivity,"报错了");
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.search_user_btn:
                // The dialog is shown after the request is started; each of the three callbacks in
                // onApplyGroup closes it.
                if (seaType==0){
                    onApplyGroup();
                    showProgressDialog();
                }else if (seaType==1){
                    // A friend request from the button carries an empty message and asks for
                    // verification rather than a direct add.
                    doAddFriend("",false);
                }else if (seaType==2){
                    doAddTeam();
                }
                break;
        }
    }

    private void doAddTeam() {
        showProgressDialog();
        mBaseObj.put("Code",CQDValue.REQ_ADD_TEAM_STORE);
        // IsHaveUsers is always sent as "1" on this path.
        mBaseObj.put("IsHaveUsers","1");
        mBaseObj.put("IMGroupId",strId);
        mBaseObj.put("InvitedMobile",qrInviter);
        reqBean=new ReqBaseBean<>(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_ADD_TEAM_STORE,JSON.toJSONString(reqBean));
        Log.e("sssd","-="+ JSON.toJSONString(reqBean));
    }

    private void onApplyGroup() {
        // No extra message is sent with the join application.
        NIMClient.getService(TeamService.class).applyJoinTeam(strId, null).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                dismissProgressDialog();
                ToastUtils.showShort(mActivity,"申请成功");
            }
            @Override
            public void onFailed(int code) {
                dismissProgressDialog();
                switch (code){
                    // The SDK reports 808 as a failure, but it is shown with the same text as a
                    // success; 809 gets its own message.
                    case 808:
                        ToastUtils.showShort(mActivity,"申请成功");
                        break;
                    case 809:
                        ToastUtils.showShort(mActivity,"已经在群内了");
                        break;
                    default:
                        ToastUtils.showShort(mActivity,"申请失败,错误码"+code);
                        break;
                }
            }
            @Override
            public void onException(Throwable exception) {
                dismissProgressDialog();
                ToastUtils.showShort(mActivity,"申请失败");
            }
        });
    }

    /**
     * A new dialog is built on each call; the field keeps it so the click callbacks can close it.
     */
    private VerificationDialog verDialog;

    private void onAddFriendByVerify() {
        verDialog=new VerificationDialog(this, new DialogLeftRightBack() {
            @Override
            public void onLeftClick() {
                verDialog.dismiss();
            }

            @Override
            public void onRightClick(String str) {
                verDialog.dismiss();
                // The text typed into the dialog becomes the verification message, still sent as a
                // request rather than a direct add.
                doAddFriend(str, false);
            }
        });
        if (verDialog!=null){
            verDialog.show();
        }

    }


    /**
     * 加好友的操作
     */
    private void doAddFriend(String msg,boolean isDirect) {
        // The request is not sent without a network, and the same applies to adding your own
        // account.
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(strId)) {
            // The self-add check runs only when strId is non-empty; an empty or null id goes
            // straight to the SDK.
            if (strId.equals(DemoCache.getAccount())) {
                Toast.makeText(this, "不能加自己为好友", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        final VerifyType verifyType = isDirect ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(strId, verifyType, msg))
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        // verifyType is captured as final, so the callback can tell which kind of
                        // add was made.
                        if (VerifyType.DIRECT_ADD == verifyType) {
                            Toast.makeText(SearchGroupInfoActivity.this, "添加好友成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SearchGroupInfoActivity.this, "添加好友请求发送成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Code 408 gets the network-unavailable text; every other code is shown
                        // raw, for example "on failed:500".
                        if (code == 408) {
                            Toast.makeText(SearchGroupInfoActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SearchGroupInfoActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Only the exception path closes the DialogMaker progress dialog.
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(SearchGroupInfoActivity.this, "添加好友失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void onSuccess(Object t) {

    }

    @Override
    public void onSuccess(int code, Object t) {
        // The dialog is closed first, whichever request answered.
        dismissProgressDialog();
        switch (code){
            case CQDValue.REQ_COMPANY_NAME:
                // The reply is parsed in two steps: the outer BaseBean, then its message text
                // parsed again as StoreInfo JSON. Only the company name is shown; the avatar and
                // member line stay unchanged.
                BaseBean baseBean= JSON.parseObject(t+"",BaseBean.class);
                StoreInfo storeInfo=JSON.parseObject(baseBean.getMessage()+"",StoreInfo.class);
                if (storeInfo!=null){
                    textName.setText(storeInfo.getCompanyName());
                }
                break;
            case CQDValue.REQ_ADD_TEAM_STORE:
                // A successful reply here means the application was sent, not accepted; the toast
                // asks the user to wait for an admin.
                ToastUtils.showShort(mActivity,"申请成功,请等待管理员同意");
                break;
        }
    }

    @Override
    public void onSuccess(int code, List t) {

    }

    @Override
    public void onError(int code, String error) {
        // Any helper error closes the dialog and shows the error text as returned.
        dismissProgressDialog();
        ToastUtils.showShort(mActivity,error);
    }
}
