/*
 * Lets a team owner turn join verification on or off and dismiss the team, both through the NIM
 * TeamService. The launcher passes a team id and a verify type as extras. initViews reads them and
 * sets the switch to match. Switch changes go to setAuthen, which stores the new type in
 * verifyType and UIInfo only after the server accepts it. A click on the dissolution view opens a
 * confirm dialog whose right button calls dismissTeam; on success it sets a RESULT_OK reason,
 * posts a UIKitEventBus event and finishes.
 */
package com.garmevik.im.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telbefen.ui.ShSwitchView;
import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.garmevik.ui.BackDialog;
import com.netease.nim.uikit.UIInfo;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import org.greenrobot.eventbus.EventBus;

public class GroupAdminActivity extends BaseActivity{
    /**
     * Key and value placed in the result intent when the team is dismissed, so a caller that
     * started this screen for a result can tell why it closed.
     */
    public static final String RESULT_EXTRA_REASON = "RESULT_EXTRA_REASON";
    public static final String RESULT_EXTRA_REASON_DISMISS = "RESULT_EXTRA_REASON_DISMISS";
    private TextView textTop,textBom,textDissolution;
    private ShSwitchView switchView;
    private String teamId;
    /**
     * Last verify type the server accepted; 1 shows as on. The listener and both failure callbacks
     * compare against it.
     */
    private int verifyType;
    private BackDialog backDialog;
    /**
     * The "teamId" and "verifyType" extra keys must match the ones read in initViews.
     */
    public static final void startActivity(Context context, String teamId,int verifyType) {
        Intent intent = new Intent();
        intent.putExtra("teamId", teamId);
        intent.putExtra("verifyType", verifyType);
        intent.setClass(context, GroupAdminActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void initViews() {
        teamId = getIntent().getStringExtra("teamId");
        // A missing extra gives 0, which the switch below shows as off.
        verifyType = getIntent().getIntExtra("verifyType",0);
        textTop = findView(R.id.user_profile_title);
        textBom= findView(R.id.user_profile_bom_text);
        switchView= findView(R.id.user_profile_toggle);
        textDissolution= findView(R.id.group_admin_dissolution);
        // The initial state is set before the listener is attached, so this setOn never sends an
        // update request.
        if(verifyType == 1){
            switchView.setOn(true);
        }else{
            switchView.setOn(false);
        }
        switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // A switch turned back after a failed update already matches verifyType.
                if (isOn == (verifyType == 1)) {
                    return;
                }
                // On maps to Apply and off to Free, so turning the switch on with verifyType 0
                // sends Apply.
                if (isOn) {
                    setAuthen(VerifyTypeEnum.Apply);
                } else {
                    setAuthen(VerifyTypeEnum.Free);
                }
            }
        });
    }

    private void setAuthen(final VerifyTypeEnum type) {
        showProgressDialog();
        // The cached verify type is set only once the request succeeds; otherwise the switch is
        // turned back.
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.VerifyType, type).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                dismissProgressDialog();
                // Updating the cache here makes the next toggle compare against the newly accepted
                // value.
                verifyType = type.getValue();
                UIInfo.getInstance().setVerifyType(type.getValue());
            }

            @Override
            public void onFailed(int code) {
                dismissProgressDialog();
                // Restores the switch from the unchanged cache; for example, a failed attempt to
                // turn on while verifyType is 0 puts the switch back to off.
                switchView.setOn(verifyType == 1);
                Toast.makeText(mActivity, "设置失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                dismissProgressDialog();
                switchView.setOn(verifyType == 1);
                Toast.makeText(mActivity, "设置失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initListener() {
        // The activity itself is the click listener; processClick filters by view id.
        textDissolution.setOnClickListener(this);
    }

    @Override
    public void initData() {
        textTop.setText("入群验证");
        textBom.setText("新成员入群需要通过群主验证");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_admin;
    }

    @Override
    public void processClick(View v) {
        if(v.getId() == R.id.group_admin_dissolution){
            onShowDialog();
        }
    }

    private void onShowDialog() {
        backDialog = new BackDialog(mActivity,R.style.floag_dialog,1, "确定解散吗？",
                "取消", "确定");

        backDialog.show();
        // The left button only closes the dialog; the right one closes it and starts the dismiss
        // request.
        backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
            @Override
            public void onLeftClick() {
                backDialog.dismiss();
            }

            @Override
            public void onRithtClick() {
                backDialog.dismiss();
                showProgressDialog();
                dismissTeam();
            }
        });
    }


    private void dismissTeam() {
        showProgressDialog();;
        NIMClient.getService(TeamService.class).dismissTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                dismissProgressDialog();
                // Sets the result before finish so the caller receives the dismiss reason.
                setResult(RESULT_OK, new Intent().putExtra(RESULT_EXTRA_REASON, RESULT_EXTRA_REASON_DISMISS));
                Toast.makeText(mActivity, R.string.dismiss_team_success, Toast.LENGTH_SHORT).show();
                // Posts to the default EventBus before finishing, so subscribers get the event
                // even though this screen is closing.
                EventBus.getDefault().post(new UIKitEventBus(2,""));
                finish();
            }

            @Override
            public void onFailed(int code) {
                // On failure the activity stays open, so the user can try again.
                dismissProgressDialog();
                Toast.makeText(mActivity, R.string.dismiss_team_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                dismissProgressDialog();
                Toast.makeText(mActivity, R.string.dismiss_team_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
