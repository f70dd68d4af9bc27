/*
 * Confirms and then performs leaving the current team. Tapping the top area or the cancel text
 * closes the screen with the close animation. Tapping the leave text opens a BackDialog: its left
 * button only dismisses it, and its right button sends the leave request. On success the rights,
 * IM group id and name stored in MySelfInfo are cleared and the app returns to MainActivity. On
 * error the server message is shown as a toast.
 */
package com.garmevik.activity.organization;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.ToastUtils;
import com.garmevik.activity.MainActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.garmevik.utils.MySelfInfo;

import java.util.List;

/**
 * 退出团队
 */
public class OutTeamActivity extends BaseActivity implements BaseCallback {
    private TextView textTop;
    private TextView textCancel, textOutTeam;
    private Intent intent;
    private String teamId = "";

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(this, this);
        textTop = (TextView) findView(R.id.out_team_top_view);
        textCancel = (TextView) findView(R.id.out_team_text_cancel);
        textOutTeam = (TextView) findView(R.id.out_team_text_out);
        teamId = getIntent().getStringExtra("teamId");

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // All three views use the activity as their click listener. The switch in processClick
        // tells them apart by id.
        textTop.setOnClickListener(this);
        textCancel.setOnClickListener(this);
        textOutTeam.setOnClickListener(this);
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // The top view and the cancel text fall through to the same close step, which finishes
            // with the activity_close animation.
            case R.id.out_team_top_view:
            case R.id.out_team_text_cancel:
                finish();
                overridePendingTransition(0, R.anim.activity_close);
                break;
            case R.id.out_team_text_out:
                // The dialog is shown before its listener is set. Both buttons dismiss it, and
                // only the right one, labelled as the confirm action, calls outTeam.
                final BackDialog backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, "确定退出该团队吗？", "取消", "确定");
                backDialog.show();
                backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                    @Override
                    public void onLeftClick() {
                        backDialog.dismiss();
                    }

                    @Override
                    public void onRithtClick() {
                        backDialog.dismiss();
                        outTeam();
                    }
                });
                break;
        }
    }

    /**
     * 退出团队
     */
    private void outTeam() {
        // The request body holds only the request code.
        mBaseObj.put("Code", CQDValue.REQ_OUT_TEAM);
        reqBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_OUT_TEAM, JSON.toJSONString(reqBean));
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onSuccess(int type, Object result) {
        //清除一些数据，然后跳转到主页
        MySelfInfo.getInstance().setMyRights("");
        // Later screens that read MySelfInfo see empty rights, group id and name, so the user is
        // no longer treated as a team member.
        MySelfInfo.getInstance().setMyIMGroupId("");
        MySelfInfo.getInstance().setMyName("");
        // Returns to MainActivity, using the same call the breadcrumb in
        // OrganizationalStructureActivity3 uses for its root entry.
        ActivityUtils.finishToActivity(MainActivity.class, false, true);
    }

    @Override
    public void onSuccess(int type, List result) {

    }

    @Override
    public void onError(int code, String message) {
        // The user stays on this screen after an error and can try again.
        ToastUtils.showShort(mActivity, message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_team;
    }
}
