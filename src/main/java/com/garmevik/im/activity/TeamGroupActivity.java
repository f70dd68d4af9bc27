/*
 * Shows and manages the settings of one IM team: it loads the team and its members through
 * NIMClient's TeamService, then fills the header, the member preview grid, the name, the nickname
 * and the mute switch, and routes clicks to edit, clear, quit or dismiss actions. initData calls
 * onQueryTeam, and only that query's success sets mTeam and the isRemove creator flag that most
 * click cases check. Edited name, nickname and verify type pass through the UIInfo singleton:
 * onSetData and onMemberList fill it, onResume reads it back, and onDestroy resets it. A new
 * avatar arrives as a UIKitEventBus event, is uploaded over HTTP with OkGo, and its URL is then
 * written to the team icon. Quitting goes through a CQDHelper server request, while dismissing
 * calls the SDK directly.
 */
package com.garmevik.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.CircleImageView;
import com.telbefen.ui.CustomMineItemView;
import com.telbefen.ui.ShSwitchView;
import com.telbefen.utils.ToastUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.garmevik.im.adapter.GroupMemberImgAdapter2;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.garmevik.ui.ShowToastDialog;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.UIInfo;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BaseCallback so the CQDHelper created in initViews can report the quit request's
 * outcome back to this activity.
 */
public class TeamGroupActivity extends BaseActivity implements BaseCallback {

    private Intent intent;
    private TextView textTeamName;
    private CircleImageView headImg;
    private Button btnEditHead;
    private CustomMineItemView itemMember;
    private CustomMineItemView itemGroupName;
    private CustomMineItemView itemGroupAdmin;
    private CustomMineItemView itemQR;
    private ShSwitchView switchView;
    private CustomMineItemView itemNikeName;
    private CustomMineItemView itemClear;
    private Button btnOut;
    private RecyclerView recyclerView;
    /**
     * Holds the members shown in the preview grid, at most the first 8 returned by
     * queryMemberList; it is rebuilt on each query result.
     */
    private List<TeamMember> teamList;
    /**
     * Read from the "account" extra that start() writes, and used as the key for every SDK and
     * server call below.
     */
    private String teamId;
    private Team mTeam;
    private int intVerifyType;
    /**
     * True only when the signed-in user's IM key equals the team creator. It selects dismiss over
     * quit and gates the admin, rename and avatar actions.
     */
    private boolean isRemove;
    private TextView textMsg;
    private GroupMemberImgAdapter2 adapter;
    /**
     * Results returning with this code carry account ids under "RESULT_DATA", which
     * onActivityResult passes to inviteMembers.
     */
    private static final int REQUEST_CODE_CONTACT_SELECT = 103;

    /**
     * Collects the account of every member returned by queryMemberList; entries are appended and
     * never cleared.
     */
    private ArrayList<String> memberList = new ArrayList<>();
    private BackDialog backDialog;
    private ShowToastDialog toastDialog;

    /**
     * Puts the team id under the "account" key that initViews reads back into teamId.
     */
    public static void start(Context context, String teamId) {
        Intent intent = new Intent();
        intent.setClass(context, TeamGroupActivity.class);
        intent.putExtra("account", teamId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_profile_avtivity;
    }

    @Override
    public void initViews() {
        // Needed for onIMIntent to receive avatar and dismissal events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Passing this as the callback routes results of mHelper.onDoService, used only by
        // quitTeam, to the onSuccess and onError overloads below.
        mHelper = new CQDHelper(this, this);
        teamId = getIntent().getStringExtra("account");
        headImg = (CircleImageView) findView(R.id.team_app_info_img_head);
        btnEditHead = (Button) findView(R.id.team_app_info_btn_edit_img);
        textTeamName = (TextView) findView(R.id.team_app_info_text_name);
        itemMember = (CustomMineItemView) findView(R.id.team_app_info_item_num);
        itemGroupName = (CustomMineItemView) findView(R.id.team_app_info_item_edit_name);
        itemGroupAdmin = (CustomMineItemView) findView(R.id.team_app_info_item_admin);
        itemQR = (CustomMineItemView) findView(R.id.team_app_info_item_code);
        textMsg = (TextView) findView(R.id.user_profile_title);
        switchView = (ShSwitchView) findView(R.id.user_profile_toggle);
        itemNikeName = (CustomMineItemView) findView(R.id.team_app_info_item_edit_user_name);
        itemClear = (CustomMineItemView) findView(R.id.team_app_info_item_clear_msg);
        btnOut = (Button) findView(R.id.team_app_info_btn_out);


        recyclerView = (RecyclerView) findView(R.id.team_app_info_num_recycle);
        // Eight columns match the 8-member cap applied in onMemberList, so the preview occupies a
        // single row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 8));

        // Both items are hidden for every user, whatever their role, so their click cases are not
        // reached from this layout.
        itemGroupAdmin.setVisibility(View.GONE);
        itemQR.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        itemMember.setOnClickListener(this);
        itemGroupName.setOnClickListener(this);
        itemGroupAdmin.setOnClickListener(this);
        itemQR.setOnClickListener(this);
        itemNikeName.setOnClickListener(this);
        itemClear.setOnClickListener(this);
        btnOut.setOnClickListener(this);
        headImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Each of searchTeam's three callbacks closes this dialog again.
        showProgressDialog();
        onQueryTeam();
        textMsg.setText("消息免打扰");
    }

    /**
     * On success it stores mTeam before calling onSetData, which dereferences mTeam right away.
     * onSetData also sets isRemove, which the member-list callback hands to the adapter. On
     * failure mTeam stays null, and the member-count click checks for that.
     */
    private void onQueryTeam() {
        NIMClient.getService(TeamService.class).searchTeam(teamId)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        dismissProgressDialog();
                        mTeam = team;
                        onMemberList();
                        onSetData();
                    }

                    @Override
                    public void onFailed(int i) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        dismissProgressDialog();
                        ToastUtils.showShort(mActivity, "获取群组信息失败" + throwable.getMessage());
                    }
                });
    }

    private void onSetData() {
        // The numeric verify type is kept both here and in UIInfo. It is forwarded to
        // GroupAdminActivity, and onResume reloads it from UIInfo.
        intVerifyType = mTeam.getVerifyType().getValue();
        UIInfo.getInstance().setVerifyType(intVerifyType);
        isRemove = MySelfInfo.getInstance().getImKey().equals(mTeam.getCreator());
        UIInfo.getInstance().setEditTeamName(mTeam.getName());
        itemGroupName.setRightText(mTeam.getName());
        GlideUtils.loadImage(mActivity, mTeam.getIcon(), headImg);
        if (mTeam.getCreator().equals(MySelfInfo.getInstance().getImKey())) {
            btnEditHead.setVisibility(View.VISIBLE);
        } else {
            btnEditHead.setVisibility(View.GONE);
        }
        textTeamName.setText(mTeam.getName());
        itemMember.setRightText(mTeam.getMemberCount() + "人");
        // The switch is inverted relative to the enum: it is off only for
        // TeamMessageNotifyTypeEnum.All and on for any other notify type. The listener is attached
        // after this initial setOn call.
        if (mTeam.getMessageNotifyType() == TeamMessageNotifyTypeEnum.All) {
            switchView.setOn(false);
        } else {
            switchView.setOn(true);
        }
        switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean b) {
                // Turning the switch on sends Mute and turning it off sends All, which mirrors the
                // mapping used for the initial state.
                if (b) {
                    onMsgSwitch(TeamMessageNotifyTypeEnum.Mute);
                } else {
                    onMsgSwitch(TeamMessageNotifyTypeEnum.All);
                }
            }
        });

        // The button shows only for non-creators, so it displays the quit label. The dismiss label
        // is still assigned when the button is hidden.
        btnOut.setVisibility(isRemove ? View.GONE : View.VISIBLE);
        btnOut.setText(isRemove ? "解散群聊" : "退出群聊");
    }


    /**
     * Runs concurrently with onSetData. The first pass finds the current user to fill the
     * nickname, and the rest builds the capped preview list and its adapter.
     */
    private void onMemberList() {
        NIMClient.getService(TeamService.class).queryMemberList(teamId)
                .setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
                    @Override
                    public void onResult(int i, List<TeamMember> teamMembers, Throwable throwable) {
                        // A fresh list and a fresh adapter are created on every result. If the
                        // result is null or empty, the grid keeps whatever adapter it had before.
                        teamList = new ArrayList<TeamMember>();
                        if (teamMembers != null && !teamMembers.isEmpty()) {
                            for (TeamMember tmb : teamMembers) {
                                memberList.add(tmb.getAccount());
                                // A null team nick shows a placeholder text on the item but stores
                                // "" in UIInfo, so the nickname editor opened later starts empty.
                                if (tmb.getAccount().equals(MySelfInfo.getInstance().getImKey())) {
                                    itemNikeName.setRightText(tmb.getTeamNick() != null ? tmb.getTeamNick() : "未设置");
                                    UIInfo.getInstance().setNikeName(tmb.getTeamNick() != null ? tmb.getTeamNick() : "");
                                }
                            }
                            // Keeps the first 8 members in SDK order. For example, 12 members give
                            // indices 0–7 and 5 members are all kept.
                            if (teamMembers.size() > 8) {
                                for (int i1 = 0; i1 < 8; i1++) {
                                    teamList.add(teamMembers.get(i1));
                                }
                            } else {
                                teamList.addAll(teamMembers);
                            }
                            // isRemove is passed so the adapter knows whether the viewer is the
                            // creator.
                            adapter = new GroupMemberImgAdapter2(teamList, isRemove);
                            recyclerView.setAdapter(adapter);
                            adapter.bindToRecyclerView(recyclerView);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Any avatar opens the same member screen with isCheck 1. The
                                    // member-count item uses 0 and also passes the team name and
                                    // creator.
                                    intent = new Intent(mActivity, ShowIMFragActivity.class);
                                    intent.putExtra("goType", 4);
                                    intent.putExtra("isCheck", 1);
                                    intent.putExtra("strTeamId", teamId);
                                    startActivity(intent);

                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.team_app_info_item_num:
                // Before searchTeam succeeds mTeam is null, and the name and creator extras below
                // would dereference it.
                if (mTeam == null) {
                    break;
                }
                intent = new Intent(mActivity, ShowIMFragActivity.class);
                intent.putExtra("goType", 4);
                intent.putExtra("isCheck", 0);
                intent.putExtra("strTeamId", teamId);
                intent.putExtra("teamName",mTeam.getName());
                intent.putExtra("teamCreate", mTeam.getCreator());
                startActivity(intent);
                break;
            case R.id.team_app_info_btn_out:
                // The prompt text depends on isRemove, so creators are asked to dismiss and others
                // to quit.
                String signOut = isRemove ? "确定解散该群组吗？" : "确定退出该群组吗？";
                backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, signOut, "取消", "确定");
                backDialog.show();
                backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                    @Override
                    public void onLeftClick() {
                        backDialog.dismiss();
                    }

                    @Override
                    public void onRithtClick() {
                        backDialog.dismiss();
                        if (isRemove)
                            dismissTeam();
                        else
                            quitTeam();
                    }
                });
                break;
            case R.id.team_app_info_item_admin:
                // Only the creator may open the admin screen; others get a no-permission toast.
                if (isRemove) {
                    GroupAdminActivity.startActivity(mActivity, teamId, intVerifyType);
                } else {
                    ToastUtils.showShort(mActivity, "您没有权限");
                }
                break;
            case R.id.team_app_info_item_edit_name:
                if (isRemove) {
                    // The current name comes from UIInfo rather than mTeam, so a name edited
                    // earlier in this session is the starting value. onResume re-reads UIInfo on
                    // return.
                    UserProfileEditItemActivity.startActivity(mActivity, 7, teamId, 1, UIInfo.getInstance().getEditTeamName());
                } else {
                    ToastUtils.showShort(mActivity, "您没有权限");
                }
                break;
            case R.id.team_app_info_item_edit_user_name:
                // The nickname editor is open to every member, with no creator check.
                UserProfileEditItemActivity.startActivity(mActivity, 7, teamId, 2, UIInfo.getInstance().getNikeName());
                break;
            case R.id.team_app_info_item_code:
                intent = new Intent(mActivity, ShowIMFragActivity.class);
                intent.putExtra("goType", 5);
                intent.putExtra("strTeamId", teamId);
                // The Team object itself is passed as an extra alongside its id.
                intent.putExtra("mTeam", mTeam);
                startActivity(intent);
                break;
            case R.id.team_app_info_item_clear_msg:
                backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, "确定清空吗？", "取消", "确定");
                backDialog.show();
                backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                    @Override
                    public void onLeftClick() {
                        backDialog.dismiss();
                    }

                    @Override
                    public void onRithtClick() {
                        backDialog.dismiss();
                        // Clears local chat history for this team session, then notifies
                        // MessageListPanelHelper with the same teamId.
                        NIMClient.getService(MsgService.class).clearChattingHistory(teamId, SessionTypeEnum.Team);
                        MessageListPanelHelper.getInstance().notifyClearMessages(teamId);

                    }
                });
                break;
            case R.id.team_app_info_img_head:
                // Non-creators' taps do nothing. The picker is started without a request code, so
                // its choice is not delivered to onActivityResult.
                if (isRemove) {
                    intent = new Intent(mActivity, ChoiceImgActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open, 0);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Request code 1 is accepted but does nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CONTACT_SELECT:
                // A null account list skips the invite entirely.
                ArrayList<String> members = data.getStringArrayListExtra("RESULT_DATA");
                if (members != null) {
                    inviteMembers(members);
                }
                break;
            case 1:
                break;
        }
    }

    /**
     * None of the three callbacks acts on the outcome, so the switch keeps its new position
     * whether or not muteTeam succeeds.
     */
    private void onMsgSwitch(final TeamMessageNotifyTypeEnum notifyType) {
        NIMClient.getService(TeamService.class).muteTeam(teamId, notifyType).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void o) {

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    private void inviteMembers(ArrayList<String> accounts) {
        NIMClient.getService(TeamService.class).addMembers(teamId, accounts)
                .setCallback(new RequestCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> strings) {
                        // An empty or null list is treated as full success. A non-empty list of
                        // accounts is passed to TeamHelper.onMemberTeamNumOverrun instead.
                        if (strings == null || strings.isEmpty()) {
                            Toast.makeText(mActivity, "添加群成员成功", Toast.LENGTH_SHORT).show();
                        } else {
                            TeamHelper.onMemberTeamNumOverrun(strings, mActivity);
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        // Failure code 810 shows the invite-success string resource; any other
                        // code shows a toast containing the numeric code.
                        if (i == 810) {
                            Toast.makeText(mActivity, R.string.team_invite_members_success, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "invite members failed, code=" + i, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty edited name, which is also the value onDestroy resets to, means nothing is
        // applied. Once onSetData has stored the team name, each return from an edit screen
        // refreshes the name, nickname and verify type from UIInfo.
        if (textTeamName != null && !UIInfo.getInstance().getEditTeamName().equals("")) {
            textTeamName.setText(UIInfo.getInstance().getEditTeamName());
            itemGroupName.setRightText(UIInfo.getInstance().getEditTeamName());
            intVerifyType = UIInfo.getInstance().getVerifyType();
            itemNikeName.setRightText(UIInfo.getInstance().getNikeName());
        }
    }

    /**
     * Delivered on the main thread, so the upload start and the dialog display touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus intent) {
        // 3: a new group avatar was picked, 2: the group was dismissed
        switch (intent.getIntentType()) {
            case 3:
                // Type 3 carries the local file path in getImId; the dialog is closed by a failed
                // or refused upload or by the avatar update callbacks.
                onUpFile(intent.getImId());
                showProgressDialog();
                break;
            case 2:
                // A dismissal reported by event shows the same dialog as the creator's own
                // successful dismiss.
                onShowDia();
                break;
        }
    }

    /**
     * 提交文件到服务器
     *
     * @param filePath
     */
    private void onUpFile(String filePath) {
        // Sends a multipart POST with the picked image as the "file" part to the upload path under
        // CQDValue.SHOP_SERVICE, tagged with this activity.
        PostRequest request = OkGo.<String>post(CQDValue.SHOP_SERVICE + "upload/uploadFile")
                .tag(mActivity);
        request.params("file", new File(filePath));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ShopBaseBack baseBack = JSON.parseObject(response.body().toString(), ShopBaseBack.class);
                if (baseBack != null) {
                    // Both "1" and "0" with data count as a successful upload here; anything
                    // else, or a null parse, never reaches the avatar update and only closes the
                    // progress dialog shown in onIMIntent.
                    if ((baseBack.getResult().equals("1") || baseBack.getResult().equals("0")) && baseBack.getDatas() != null) {
                        Log.e("sssd", "上传图片成功" + baseBack.getDatas().toString());
                        // The datas payload is parsed again as UpImgSuccBean, and the icon URL is
                        // the plain concatenation of baseUrl and filePath. For example, "base/"
                        // and "img/a.png" give "base/img/a.png".
                        UpImgSuccBean bean = JSONObject.parseObject("" + baseBack.getDatas().toString(), UpImgSuccBean.class);
                        onUpGroupHead(bean.getBaseUrl() + bean.getFilePath());
                    } else {
                        dismissProgressDialog();
                    }
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A transport or HTTP error closes the dialog that onIMIntent opened and logs the
                // exception message.
                super.onError(response);
                dismissProgressDialog();
                Log.e("sssd", "上传图片错误" + response.getException().getMessage());
            }
        });
    }

    /**
     * Finishing the activity is tied to the dialog's dismiss listener, so the screen closes only
     * once the dialog goes away. The width is written into the window's attribute object as the
     * display width minus 60.
     */
    private void onShowDia() {
        toastDialog = new ShowToastDialog(mActivity, R.style.floag_dialog, "当前群组已解散");
        Display d = mActivity.getWindowManager().getDefaultDisplay();
        Window window = toastDialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        p.width = d.getWidth() - 60;
        toastDialog.show();
        toastDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    private void quitTeam() {
        // Uses the inherited mBaseObj and reqBean to send the quit request code and the team id to
        // the server. The outcome comes back through the BaseCallback overloads.
        mBaseObj.put("Code", CQDValue.REQ_OUT_TEAM_GROUP);
        mBaseObj.put("IMGroupId", teamId);
        reqBean = new ReqBaseBean<JSONObject>(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_OUT_TEAM_GROUP, JSON.toJSONString(reqBean));
    }

    private void dismissTeam() {
        NIMClient.getService(TeamService.class).dismissTeam(teamId)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // A successful SDK dismiss reuses onShowDia, so closing that dialog
                        // finishes the activity.
                        onShowDia();
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(mActivity, R.string.dismiss_team_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int type, List o) {

    }

    /**
     * quitTeam is the only onDoService call here, so this overload treats any result as a
     * completed quit and closes the screen.
     */
    @Override
    public void onSuccess(int type, Object o) {
        dismissProgressDialog();
        Toast.makeText(mActivity, R.string.quit_team_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onError(int err, String msg) {
        // Server errors close any progress dialog and show the message text from the helper.
        dismissProgressDialog();
        ToastUtils.showShort(mActivity, msg);
    }

    @Override
    protected void onDestroy() {
        // Resetting UIInfo keeps the next team screen from showing this team's name, nickname or
        // verify type. The empty name also keeps onResume from applying stale values.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UIInfo.getInstance().setNikeName("");
        UIInfo.getInstance().setVerifyType(0);
        UIInfo.getInstance().setEditTeamName("");
    }


    /**
     * Writes the uploaded URL to the team's ICON field. On success it reloads headImg from the
     * same URL instead of querying the team again, and every outcome closes the upload's progress
     * dialog.
     */
    private void onUpGroupHead(final String strImg) {
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.ICON, strImg)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        dismissProgressDialog();
                        GlideUtils.loadImage(mActivity, strImg, headImg);
                    }

                    @Override
                    public void onFailed(int code) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        dismissProgressDialog();
                    }
                });
    }
}
