/*
 * Shows and edits the profile of one NetEase IM team, whose id arrives in the "account" extra.
 * initData starts searchTeam. Its success handler stores the Team, then runs onMemberList to build
 * the avatar grid and onSetData to fill the header, the name, the member count and the mute
 * switch. Whether the current user created the team (isRemove) decides which edits, dialogs and
 * grid slots are offered. Name, nickname and verify type are shared through the UIInfo singleton:
 * they are filled on load, read back in onResume and cleared in onDestroy. A new icon arrives as
 * an EventBus event with a file path, is uploaded over HTTP, and the returned URL is then set as
 * the team ICON field.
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
import com.telbefen.ui.CircleImageView;
import com.telbefen.ui.CustomMineItemView;
import com.telbefen.ui.ShSwitchView;
import com.telbefen.utils.ToastUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.garmevik.im.DemoCache;
import com.garmevik.im.adapter.GroupMemberImgAdapter;
import com.garmevik.mobile.R;
import com.garmevik.ui.BackDialog;
import com.garmevik.ui.ShowToastDialog;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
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

public class TeamProfileActivity extends BaseActivity {

    private CircleImageView headImg;
    private Button btnEditHead;
    private CustomMineItemView itemMember, itemGroupName, itemGroupAdmin, itemQR, itemNikeName, itemClear;
    private Button btnOut;
    private RecyclerView recyclerView;
    private Team mTeam;
    private List<TeamMember> teamList;
    private GroupMemberImgAdapter adapter;
    /**
     * Set in onSetData by comparing the user's own IM key with the team creator; it gates icon,
     * name and admin edits, the extra remove slot in the grid, and whether the bottom button
     * dismisses the team or quits it.
     */
    private boolean isRemove;//是否是群主 可删人
    private String teamId;
    /**
     * Request code for the friend picker, which is opened from the add slot of the grid;
     * onActivityResult turns its RESULT_OK reply into an addMembers call.
     */
    private static final int REQUEST_CODE_CONTACT_SELECT = 103;
    /**
     * Shared by every click path that starts another screen; each path builds a new Intent before
     * using it.
     */
    private Intent intent;
    private ShSwitchView switchView;
    private TextView textTeamName;
    private TextView textMsg;
    /**
     * Accounts of the team members, collected in onMemberList and handed to the friend picker each
     * time it opens.
     */
    private ArrayList<String> memberList = new ArrayList<>();
    private ShowToastDialog toastDialog;
    private BackDialog backDialog;
    private int intVerifyType;

    /**
     * 群信息
     *
     * @param context
     */
    public static void start(Context context, String teamId) {
        // The id travels as the "account" extra that initViews reads, and FLAG_ACTIVITY_SINGLE_TOP
        // reuses an instance that is already on top of the task instead of stacking a second one.
        Intent intent = new Intent();
        intent.setClass(context, TeamProfileActivity.class);
        intent.putExtra("account", teamId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        // Registration is paired with the unregister in onDestroy; it must happen before any
        // UIKitEventBus event is posted, or onIMIntent will miss it.
        EventBus.getDefault().register(this);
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
        // Eight columns hold the whole grid in one row, because onMemberList never puts more than
        // eight entries in teamList (six avatars plus two action slots).
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 8));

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
        // Every branch of the searchTeam callback dismisses this dialog, whether the search
        // succeeds, fails or throws.
        showProgressDialog();
        onQueryTeam();
        textMsg.setText("消息免打扰");

    }

    /**
     * 查询群资料
     */
    private void onQueryTeam() {
        // On success onMemberList is called before onSetData; only the member query is
        // asynchronous, so onSetData always runs first, while the grid is built later, when the
        // member callback arrives.
        NIMClient.getService(TeamService.class).searchTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                dismissProgressDialog();
                mTeam = team;
                onMemberList();
                onSetData();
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

    /**
     * 设置数据
     */
    private void onSetData() {
        // The numeric verify type is stored both here and in UIInfo, so it can be passed to
        // GroupAdminActivity and restored in onResume.
        intVerifyType = mTeam.getVerifyType().getValue();
        UIInfo.getInstance().setVerifyType(intVerifyType);
        isRemove = MySelfInfo.getInstance().getImKey().equals(mTeam.getCreator());
        UIInfo.getInstance().setEditTeamName(mTeam.getName());
        itemGroupName.setRightText(mTeam.getName());
        GlideUtils.loadImage(mActivity, mTeam.getIcon(), headImg);
        //群主 编辑圈 图片
        if (mTeam.getCreator().equals(MySelfInfo.getInstance().getImKey())) {
            btnEditHead.setVisibility(View.VISIBLE);
        } else {
            btnEditHead.setVisibility(View.GONE);
        }
        textTeamName.setText(mTeam.getName());
        itemMember.setRightText(mTeam.getMemberCount() + "人");
        // The switch shows "do not disturb", so it is off only for the All notify type, and on for
        // every other type.
        if (mTeam.getMessageNotifyType() == TeamMessageNotifyTypeEnum.All) {
            switchView.setOn(false);
        } else {
            switchView.setOn(true);
        }
        // The listener is attached after the initial setOn, so only later user changes reach
        // onMsgSwitch; on maps to Mute and off maps to All.
        switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (isOn) {
                    onMsgSwitch(TeamMessageNotifyTypeEnum.Mute);
                } else {
                    onMsgSwitch(TeamMessageNotifyTypeEnum.All);
                }
            }
        });
        btnOut.setText(isRemove ? "解散群聊" : "退出群聊");
    }

    /**
     * 获取群成员列表
     */
    private void onMemberList() {
        // Builds teamList as the grid's data: up to six members, then one null slot for adding,
        // and for the owner a second null slot for removing. The adapter reads these null entries
        // as action cells.
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> members, Throwable exception) {
                // Each call starts a fresh teamList; when members is null or empty no adapter is
                // set at all, and the grid stays blank.
                teamList = new ArrayList<>();
                if (members != null && !members.isEmpty()) {
                    for (TeamMember member : members) {
                        memberList.add(member.getAccount());
                        Log.e("sssd", "-----item.getAccount()=" + member.getAccount() + "--------" + MySelfInfo.getInstance().getImKey());
                        //本人
                        if (member.getAccount().equals(DemoCache.getAccount())) {
                            itemNikeName.setRightText(member.getTeamNick() != null ? member.getTeamNick() : "未设置");
                            UIInfo.getInstance().setNikeName(member.getTeamNick() != null ? member.getTeamNick() : "");
                        }
                    }
                    // For example, a team of 9 members becomes members 0 to 5 plus one null (7
                    // entries), and a team of 4 becomes all 4 plus one null (5 entries).
                    if (members.size() > 6) {
                        for (int i = 0; i < 6; i++) {
                            teamList.add(members.get(i));
                        }
                        teamList.add(null);
                    } else {
                        teamList.addAll(members);
                        teamList.add(null);
                    }
                    if (isRemove) {
                        teamList.add(null);
                    }
                    adapter = new GroupMemberImgAdapter(teamList, isRemove);
                    recyclerView.setAdapter(adapter);
                    adapter.bindToRecyclerView(recyclerView);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            //群主
                            if (isRemove) {
                                // Action cells are located from the end of the list: for an owner
                                // with 9 members, teamList has 8 entries; position 6 (8 − 6 = 2)
                                // opens the friend picker, and position 7 (8 − 7 = 1) opens the
                                // member screen with isCheck 1.
                                if (teamList.size() - position == 2) {
                                    ChoiceMyFriendActivity.startActivityForResult(mActivity, memberList, REQUEST_CODE_CONTACT_SELECT, 1);
                                } else if (teamList.size() - position == 1) {
                                    intent = new Intent(mActivity, ShowIMFragActivity.class);
                                    intent.putExtra("goType", 4);
                                    intent.putExtra("isCheck", 1);
                                    intent.putExtra("strTeamId", teamId);
                                    startActivity(intent);
                                }
                            } else {
                                // A non-owner has only the add slot at the end; for example, with
                                // 4 members teamList has 5 entries, and only position 4 opens the
                                // picker. Taps on avatar cells do nothing.
                                if (teamList.size() - position == 1) {
                                    ChoiceMyFriendActivity.startActivityForResult(mActivity, memberList, REQUEST_CODE_CONTACT_SELECT, 1);
                                }

                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.team_app_info_btn_out:
                String strMsg = "";
                strMsg = isRemove ? "确定解散该群组吗？" : "确定退出该群组吗？";
                // The same confirm dialog serves both cases; its text and the action on the right
                // button follow isRemove, so the owner dismisses the team and anyone else quits
                // it.
                backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, strMsg, "取消", "确定");
                backDialog.show();
                backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                    @Override
                    public void onLeftClick() {
                        backDialog.dismiss();
                    }

                    @Override
                    public void onRithtClick() {
                        backDialog.dismiss();
                        if (isRemove) {
                            dismissTeam();
                        } else {
                            quitTeam();
                        }
                    }
                });
                break;
            case R.id.team_app_info_img_head://群头像
                // Only the owner can open the image picker; for other users a tap on the avatar
                // has no effect.
                if (isRemove) {
                    intent = new Intent(mActivity, ChoiceImgActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open, 0);
                }
                break;
            case R.id.team_app_info_item_admin://群管理
                if (isRemove) {
                    GroupAdminActivity.startActivity(mActivity, teamId, intVerifyType);
                } else {
                    ToastUtils.showShort(mActivity, "您没有权限");
                }
                break;
            case R.id.team_app_info_item_clear_msg://清空消息记录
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
                        // Clears the stored team chat history, then tells MessageListPanelHelper,
                        // so an open chat panel for this team also drops its messages.
                        NIMClient.getService(MsgService.class).clearChattingHistory(teamId, SessionTypeEnum.Team);
                        MessageListPanelHelper.getInstance().notifyClearMessages(teamId);
                    }
                });
                break;
            case R.id.team_app_info_item_code:
                intent = new Intent(mActivity, ShowIMFragActivity.class);
                intent.putExtra("goType", 5);
                intent.putExtra("strTeamId", teamId);
                // mTeam is still null if the QR item is tapped before searchTeam succeeds; the
                // member-count item below guards against that case, but this one does not.
                intent.putExtra("mTeam", mTeam);
                startActivity(intent);
                break;
            case R.id.team_app_info_item_edit_name://群名称
                if (isRemove) {
                    // The second argument (7) and the third argument select what the edit screen
                    // changes: 1 for the team name here, 2 for the user's own team nickname below.
                    // The current value is read from UIInfo.
                    UserProfileEditItemActivity.startActivity(mActivity, 7, teamId, 1, UIInfo.getInstance().getEditTeamName());
                } else {
                    ToastUtils.showShort(mActivity, "您没有权限");
                }

                break;
            case R.id.team_app_info_item_edit_user_name://群昵称

                UserProfileEditItemActivity.startActivity(mActivity, 7, teamId, 2, UIInfo.getInstance().getNikeName());
                break;
            case R.id.team_app_info_item_num:
                if (mTeam == null) {
                    break;
                }
                intent = new Intent(mActivity, ShowIMFragActivity.class);
                intent.putExtra("goType", 4);
                intent.putExtra("isCheck", 0);
                intent.putExtra("strTeamId", teamId);
                intent.putExtra("teamName", mTeam.getName());
                intent.putExtra("teamCreate", mTeam.getCreator());
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_profile_avtivity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks end here, so the switch below only ever sees a RESULT_OK
        // reply.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CONTACT_SELECT:
                // 增加成员
                ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
                if (selected != null) {
                    inviteMembers(selected);
                }
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    /**
     * 更改消息提醒
     *
     * @param enumType
     */
    private void onMsgSwitch(TeamMessageNotifyTypeEnum enumType) {
        // Every callback is empty, so the switch keeps the position the user chose even when
        // muteTeam fails.
        NIMClient.getService(TeamService.class).muteTeam(teamId, enumType).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * 邀请成员
     */
    private void inviteMembers(ArrayList<String> accounts) {
        NIMClient.getService(TeamService.class).addMembers(teamId, accounts).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> failedAccounts) {
                // A non-empty failedAccounts list means that some accounts were not added;
                // TeamHelper.onMemberTeamNumOverrun reports them.
                if (failedAccounts == null || failedAccounts.isEmpty()) {
                    Toast.makeText(mActivity, "添加群成员成功", Toast.LENGTH_SHORT).show();
                } else {
                    TeamHelper.onMemberTeamNumOverrun(failedAccounts, mActivity);
                }
            }

            @Override
            public void onFailed(int code) {
                // Code 810 is shown with the team_invite_members_success string rather than as an
                // error; any other code is shown as a failure with its number.
                if (code == 810) {
                    Toast.makeText(mActivity, R.string.team_invite_members_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, "invite members failed, code=" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(mActivity, "invite members failed", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the name, verify type and nickname from UIInfo when returning from another
        // screen. It is skipped before initViews has bound the views, and while the stored team
        // name is empty.
        if (textTeamName != null && !UIInfo.getInstance().getEditTeamName().equals("")) {
            textTeamName.setText(UIInfo.getInstance().getEditTeamName());
            itemGroupName.setRightText(UIInfo.getInstance().getEditTeamName());
            intVerifyType = UIInfo.getInstance().getVerifyType();
            itemNikeName.setRightText(UIInfo.getInstance().getNikeName());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus ev) {
        // Type 2 shows the dismissed-team dialog, which closes this screen when dismissed; type 3
        // carries, in getImId, a local file path to upload as the team icon.
        int intType = ev.getIntentType();
        if (intType == 2) {
            onShowDia();
        } else if (intType == 3) {//上传群头像
            onUpFile(ev.getImId());//要上传的路径
            // The progress dialog is closed when the icon update finishes, or in onUpFile if the
            // upload itself fails or is refused.
            showProgressDialog();
        }
    }

    /**
     * 上传文件
     *
     * @param strPath
     */
    private void onUpFile(String strPath) {
        // The request is tagged with the activity; the file is sent as the multipart "file"
        // parameter.
        OkGo.<String>post(CQDValue.SHOP_SERVICE + "upload/uploadFile")
                .tag(mActivity)
                .params("file", new File(strPath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stays null when the body cannot be parsed, and that case takes the
                        // dismiss branch further down.
                        ShopBaseBack  mShopBack = null;
                        try {
                            mShopBack = JSON.parseObject(response.body().toString(), ShopBaseBack.class);
                        } catch (Exception e) {
                            Log.e("sssd", "上传图片错误" + e.getMessage());
                        }
                        if (mShopBack != null) {
                            // Both "1" and "0" with data count as a successful upload.
                            if ((mShopBack.getResult().equals("1") || mShopBack.getResult().equals("0")) && mShopBack.getDatas() != null) {
                                Log.e("sssd", "上传图片成功" + mShopBack.getDatas().toString());
                                UpImgSuccBean upImgSuccBean = JSONObject.parseObject("" + mShopBack.getDatas().toString(), UpImgSuccBean.class);
                                // The final icon URL is the two server fields joined with no
                                // separator: a baseUrl of "B" and a filePath of "P" give "BP". The
                                // progress dialog stays open until updateTeam answers.
                                onUpGroupHead(upImgSuccBean.getBaseUrl() + upImgSuccBean.getFilePath());

                            } else {
                                dismissProgressDialog();
                            }
                        } else {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {

                        super.onError(response);
                        dismissProgressDialog();
                        // The dialog is dismissed before the log call, because getException may be
                        // null for some errors and could otherwise throw first.
                        Log.e("sssd", "上传图片错误" + response.getException().getMessage());
                    }
                });
    }

    /**
     * 显示dialog
     */
    private void onShowDia() {
        toastDialog = new ShowToastDialog(mActivity, R.style.floag_dialog, "当前群组已解散");
        // The dialog is centred, and its layout params get a width of the screen width minus 60
        // pixels before show() is called.
        Display d = mActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        Window dialogWindow = toastDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = d.getWidth() - 60;
        toastDialog.show();
        // Any way of closing the dialog finishes the activity, so this screen is never left open
        // on a team that is gone.
        toastDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
    }


    /**
     * 退出群聊
     */
    private void quitTeam() {
        NIMClient.getService(TeamService.class).quitTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // After a successful quit the screen closes at once; on failure it stays open with
                // a toast.
                Toast.makeText(mActivity, R.string.quit_team_success, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(mActivity, R.string.quit_team_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(mActivity, R.string.quit_team_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 解散群聊
     */
    private void dismissTeam() {
        NIMClient.getService(TeamService.class).dismissTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // A successful dismissal reuses the dismissed-team dialog, so the screen closes
                // only when that dialog is dismissed.
                onShowDia();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(mActivity, R.string.dismiss_team_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(mActivity, R.string.dismiss_team_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The UIInfo fields are reset so that the next profile screen opened does not start from
        // this team's name, nickname or verify type.
        EventBus.getDefault().unregister(this);
        UIInfo.getInstance().setNikeName("");
        UIInfo.getInstance().setVerifyType(0);
        UIInfo.getInstance().setEditTeamName("");
    }

    /**
     * 更改群资料 头像
     */
    private void onUpGroupHead(final String strImg) {
        // Sets the uploaded URL as the team ICON field; only on success is the header avatar
        // reloaded from that URL. Every branch closes the progress dialog opened in onIMIntent.
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.ICON, strImg).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                dismissProgressDialog();
                GlideUtils.loadImage(mActivity, strImg, headImg);
            }

            @Override
            public void onFailed(int i) {
                dismissProgressDialog();
            }

            @Override
            public void onException(Throwable throwable) {
                dismissProgressDialog();
            }
        });
    }
}
