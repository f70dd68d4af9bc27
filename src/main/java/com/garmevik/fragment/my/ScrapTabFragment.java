/*
 * Shows one status tab of a server-side paged list, with pull-to-refresh and load-more. initData
 * posts the current page, the tab's status as "type" and a page size of 20 through CQDHelper, and
 * the reply arrives in onSuccess or onError. mPage and isReq track paging: page 1 replaces the
 * list, and later pages are appended. An item's button opens ScrapInfoActivity for a result, and a
 * result code of 101 reloads the list from page 1.
 */
package com.garmevik.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.activity.my.ScrapInfoActivity;
import com.garmevik.adapter.ScrapListAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.my.ItemScrapBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 报损列表
 */
public class ScrapTabFragment extends BaseAdapterFragment implements BaseCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "status" argument. It is sent as "type" and also passed to the adapter and the
     * detail screen.
     */
    private int mStatus;

    @BindView(R.id.scrap_recycler) RecyclerView recyclerView;
    @BindView(R.id.scrap_swipe) SwipeRefreshLayout refreshLayout;

    private int mPage = 1;
    /**
     * Lets load-more start only one next-page request at a time. It is cleared on success, error,
     * refresh and an activity result of 101.
     */
    private boolean isReq;
    private ScrapListAdapter mAdapter;
    private List<ItemScrapBean> mList = new ArrayList<>();
    private BaseZhbBean baseBackBean;

    /**
     * Stores the tab position under "status", which onCreate reads back into mStatus.
     */
    public static ScrapTabFragment newInstance(int position) {
        ScrapTabFragment fragment = new ScrapTabFragment();
        Bundle args = new Bundle();
        args.putInt("status", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.mStatus = getArguments().getInt("status");
        }
    }

    @Override protected int onCreateFragmentView() {return R.layout.fragment_scrap_tab;}
    @Override protected void onNetReload(View v) {}
    @Override public void processClick(View v) {}

    @Override public void onSuccess(int requestId, List vos) {}
    @Override public void onSuccess(Object vo) {}

    @Override
    public void initViews() {
        // Sends requests and reports back to this fragment through the BaseCallback methods.
        mHelper = new CQDHelper<>(mActivity, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        addRecyclerItemDecoration(recyclerView,1);
        mAdapter = new ScrapListAdapter(R.layout.item_scrap, mList,mStatus);
        recyclerView.setAdapter(mAdapter);
        // The adapter is bound to the RecyclerView before setEmptyView is given a layout id,
        // because that layout is inflated against the bound RecyclerView.
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.empty_layout2);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances only when no request is pending. For example, once page 1 is
                // shown, reaching the end requests page 2 a single time.
                if (!isReq) {
                    isReq = true;
                    mPage = mPage + 1;
                    initData();
                }
            }
        }, recyclerView);
        mAdapter.setPreLoadNumber(mList.size() - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_scrap_btn:
                        Intent intent = new Intent(mActivity, ScrapInfoActivity.class);
                        intent.putExtra("mStatus",mStatus);
                        // Sends the tapped item itself to the detail screen as a Serializable
                        // extra.
                        intent.putExtra("itemBean", (Serializable) mList.get(position));
                        startActivityForResult(intent,100);
                        break;
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 101 reloads from page 1; the request code is not checked.
        if(resultCode==101){
            isReq = false;
            mPage = 1;
            initData();
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        // The progress dialog is shown only for the first page; later pages use the adapter's
        // load-more footer.
        if (mPage==1){
            showProgressDialog();
        }
        mBaseObj = new JSONObject();
        mBaseObj.put("currentPage",mPage);
        mBaseObj.put("type", mStatus);
        // This page size matches the "fewer than 20" last-page test in onSuccess.
        mBaseObj.put("pageSize", 20);
        mHelper.onDoService(0, CQDValue.REQ_SCRAP_LIST_URL,mBaseObj.toJSONString(),BaseZhbBean.class);
    }

    @Override
    public void onSuccess(int requestId, Object vo) {
        isReq = false;
        dismissProgressDialog();
        baseBackBean = (BaseZhbBean) vo;
        if(baseBackBean != null){
            List<ItemScrapBean> list = new ArrayList<>();
            JSONObject jsObject = JSONObject.parseObject(baseBackBean.getResponseObj());
            // The response body is a JSON string whose "items" array holds one page of items.
            list = JSONObject.parseArray(jsObject.getString("items"), ItemScrapBean.class);
            // A short page ends load-more. A full page of 20 allows one more request. For example,
            // 45 items arrive as 20, 20 and 5, and the third page ends loading.
            if (list.isEmpty() || list.size() < 20) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // On a refresh or reload, the old rows are dropped before the new page is added.
            if (mPage==1){
                mList.clear();
            }
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int requestId, String message) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        isReq = false;
        // Any error stops further load-more. Only a first-page error closes the dialog and shows
        // the message.
        mAdapter.loadMoreEnd();
        if (mPage==1){
            dismissProgressDialog();
            showToast(message);
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging so a refresh always fetches page 1, even while a load-more request is
        // pending.
        isReq = false;
        mPage = 1;
        initData();
    }

}
