package com.garmevik.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.adapter.MessageAdminAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.MessageAdminBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of system notices from service 31603, mCountPerPage items per page, starting at page
 * 0.
 */
public class MessageAdminActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.message_admin_recycler)
    RecyclerView recyclerView;
    private MessageAdminAdapter adapter;
    private int mPage = 0,mCountPerPage = 10;
    private List<MessageAdminBean> mList = new ArrayList<>();
    private boolean isReq;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_admin;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                mActivity,
                DividerItemDecoration.VERTICAL
        ));
        mHelper = new CQDHelper(mActivity, this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // Opening the list clears the unread counter of one fixed point-to-point NIM session.
        NIMClient.getService(MsgService.class).clearUnreadCount("973d623a525a4b0fbe2e60680a068ace", SessionTypeEnum.P2P);
        adapter = new MessageAdminAdapter(R.layout.item_message_admin,mList);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isReq blocks a second load-more request while one is pending.
                if (!isReq){
                    // The next page is requested only when the list holds exactly mPage full
                    // pages; otherwise loading is ended.
                    if (mList.size() == mPage*mCountPerPage){
                        isReq = true;
                        mPage ++;
                        initReq();
                    }else {
                        adapter.loadMoreEnd();
                    }
                }

            }
        },recyclerView);
        adapter.setPreLoadNumber(mPage*mCountPerPage-2);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(mActivity, MessageInfoActivity.class);
                intent.putExtra("itemBean",(Serializable) mList.get(position));
                startActivity(intent);
                // The row is marked read locally after launching the detail screen so it redraws;
                // MessageInfoActivity sends the server update.
                mList.get(position).setIsRead("True");
                MessageAdminActivity.this.adapter.notifyItemChanged(position);
            }
        });
        initReq();
    }
    private void initReq(){
        showProgressDialog();
        // Page and CountPerPage select the slice. Rows come back in onSuccess(int, List), read
        // from the UrgentSystemNoticeListGroup array.
        mObj.put("Code",CQDValue.REQ_NEW_MESSAGE_ADMIN_CODE);
        mObj.put("AuthCode",MySelfInfo.getInstance().getMyAuthCode());
        mObj.put("Page",mPage);
        mObj.put("CountPerPage",mCountPerPage);
        mHelper.doListService(CQDValue.REQ_NEW_MESSAGE_ADMIN_CODE,mObj,MessageAdminBean.class,"UrgentSystemNoticeListGroup");
    }
    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int what, Object data) {

    }

    @Override
    public void onSuccess(int what, List data) {
        dismissProgressDialog();
        // Page 0 replaces the list; later pages are appended.
        if (mPage == 0)
            mList.clear();
        // A page shorter than mCountPerPage means there is no more data.
        if (data.size()>=mCountPerPage){
            adapter.loadMoreComplete();
        }else {
            adapter.loadMoreEnd();
        }
        mList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int what, String error) {
        showToast(error);
        dismissProgressDialog();
    }
}
