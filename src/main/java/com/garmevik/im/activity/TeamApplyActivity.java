package com.garmevik.im.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.SPUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.organization.AddStaffActivity;
import com.garmevik.adapter.mail.TeamApplyAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.TeamApplyBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.SystemMessageService;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists join applications received as system messages and lets them be cleared. Opening the screen
 * resets the unread count, and each resume reloads the list from the server.
 */
public class TeamApplyActivity extends BaseActivity implements BaseCallback{


    private BaseTopLayout topLayout;
    private RecyclerView recycleView;
    private TeamApplyAdapter adapter;
    private List<TeamApplyBean> applyList=new ArrayList<>();


    @Override
    public void initViews() {
        mHelper=new CQDHelper<>(this,this);
        topLayout = (BaseTopLayout) findView(R.id.team_apply_top_layout);
        recycleView = (RecyclerView) findView(R.id.team_apply_recycle);
        recycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recycleView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, dividerDrawable, 1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_apply;
    }

    @Override
    public void initListener() {
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                showProgressDialog();
                mBaseObj.put("Code",CQDValue.REQ_DELETE_TEAM_MSG);
                mBaseObj.put("SendMsgType","0");
                reqBean=new ReqBaseBean<>(mBaseObj);
                mHelper.onDoService(CQDValue.REQ_DELETE_TEAM_MSG, JSON.toJSONString(reqBean));
            }
            @Override
            public void onRightClick2() {

            }
        });
    }

    /**
     * 清空邮件未读数目
     */
    public void setTeamUnreadNum() {
        // The stored unread count and the SDK system message count are reset together so both
        // counters read zero.
        SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.UNREAD_NUM,0);
        // 标记所有消息已读
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
    }

    @Override
    public void initData() {
        // Runs once per creation, unlike the list request in onResume.
        setTeamUnreadNum();
    }

    @Override
    public void onSuccess(Object t) {

    }

    @Override
    public void onSuccess(int code, Object t) {
        dismissProgressDialog();
        switch (code){
            case CQDValue.REQ_TEAM_APPLY_LIST:
                applyList.clear();
                BaseListBean baseListBean=JSON.parseObject(t+"",BaseListBean.class);
                if (baseListBean!=null){
                    if (baseListBean.getMessage().getIMMessageListGroup()!=null){
                        // The list is replaced by the server's list. If that list is absent, the
                        // list cleared above stays empty and the empty view is shown.
                        applyList = baseListBean.getMessage().getIMMessageListGroup();
                    }
                }
                onAdapter();
                break;
            case CQDValue.REQ_DELETE_TEAM_MSG:
                applyList.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void onAdapter() {
        Log.e("sssd","--------"+applyList.size());
        // A new adapter is built on every load, so the click listener below is attached again each
        // time.
        adapter = new TeamApplyAdapter(applyList);
        recycleView.setAdapter(adapter);
        adapter.bindToRecyclerView(recycleView);
        adapter.setEmptyView(R.layout.empty_layout2);
        if (!applyList.isEmpty()) {
            // The clear action only appears once a non-empty list has been loaded. By then an
            // adapter exists for the 25027 reply to notify.
            topLayout.setRightTitle("清空");
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_team_apply_btn:
                        Intent intent=new Intent(mActivity, AddStaffActivity.class);
                        // position indexes the current applyList, so the extras describe the
                        // tapped application.
                        intent.putExtra("userName",applyList.get(position).getUserName());
                        intent.putExtra("userPhone",applyList.get(position).getMobile());
                        intent.putExtra("msgId",applyList.get(position).getId());
                        intent.putExtra("invitedId",applyList.get(position).getInvitedId());
                        startActivity(intent);
                        break;
                    case R.id.item_team_apply_img_text:
                        UserInfoActivity.start(mActivity,applyList.get(position).getMobile());
                        break;
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from AddStaffActivity.
        showProgressDialog();
        mBaseObj.put("Code",CQDValue.REQ_TEAM_APPLY_LIST);
        mBaseObj.put("SendMsgType",0);
        reqBean=new ReqBaseBean<>(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_TEAM_APPLY_LIST,JSON.toJSONString(reqBean));
    }

    @Override
    public void onError(int code, String error) {

    }

    @Override
    public void onSuccess(int code, List t) {

    }

    @Override
    public void processClick(View v) {

    }
}
