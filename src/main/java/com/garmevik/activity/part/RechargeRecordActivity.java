/*
 * Lists the user's recharge records page by page, and a tap on the price header flips the sort
 * order. initData and each load-more request call onReq, which posts the current page and order.
 * onSuccess appends the returned items or tells the adapter that no more pages exist. isReq, mPage
 * and mOrderStatus are shared by the scroll listener, the header click and the callbacks. A header
 * tap resets them so loading restarts from page one.
 */
package com.garmevik.activity.part;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.adapter.RechargeRecordAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.RechargeRecordBean;
import com.garmevik.bean.ResponseObjBean3;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.recharge_record_price)
    TextView textPrice;
    @BindView(R.id.recharge_record_recycler)
    RecyclerView mRecyclerView;
    /**
     * Set while a page request is in flight, so repeated load-more triggers cannot fetch or skip
     * pages. Every reply, success or error, clears it.
     */
    private boolean isReq;
    private int mPage = 1;
    private int mCountPerPage = 10;
    private RechargeRecordAdapter mAdapter;
    /**
     * mOrderStatus is sent as orderType and toggles between 1 and 0.
     */
    private int mStatus, mOrderStatus = 1;
    private List<RechargeRecordBean> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        addRecyclerItemDecoration(mRecyclerView, 1);
    }

    @Override
    public void initListener() {
        textPrice.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mAdapter = new RechargeRecordAdapter(R.layout.item_intel_list, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.empty_layout2);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isReq) {
                    isReq = true;
                    // The page number is raised before the request, so onSuccess sees an mPage
                    // above 1 and appends instead of replacing.
                    mPage++;
                    onReq();
                }
            }
        }, mRecyclerView);
        mAdapter.setPreLoadNumber(mList.size() - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        showProgressDialog();
        onReq();
    }

    @Override
    public void onSuccess(Object data) {

    }

    private void onReq() {
        mBaseObj.put("currentPage", mPage);
        mBaseObj.put("pageSize", 20);
        mBaseObj.put("orderType", mOrderStatus);
        mHelper.onDoService(0, CQDValue.REQ_GET_RECHARGE_RECORD_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.recharge_record_price:
                // Each tap flips the order, for example from 1 to 0, with the next tap making it 1
                // again. The list is then emptied and reloaded from page 1.
                if (mOrderStatus == 1) {
                    mOrderStatus = 0;
                } else {
                    mOrderStatus = 1;
                }
                showProgressDialog();
                mPage = 1;
                isReq = false;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                // Ends any pending load-more state so the footer is ready for the new listing.
                mAdapter.loadMoreComplete();
                onReq();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        dismissProgressDialog();
        isReq = false;
        ResponseObjBean3 bean = JSON.parseObject(((BaseZhbBean) obj).getResponseObj(), ResponseObjBean3.class);
        if (bean != null) {
            if (bean.getItems() != null && !bean.getItems().isEmpty()) {
                // Page 1 replaces the list. This covers both the first load and a reload after a
                // header tap.
                if (mPage == 1) {
                    mList.clear();
                }
                mList.addAll(bean.getItems());
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
            } else {
                // An empty or missing page marks the end of the list, so the adapter stops asking
                // for more pages.
                mAdapter.loadMoreEnd();
            }
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onSuccess(int requestCode, List list) {

    }

    @Override
    public void onError(int requestCode, String errMsg) {
        // A failed request also ends loading, so scrolling requests no further pages after an
        // error.
        isReq = false;
        showToast(errMsg);
        mAdapter.loadMoreEnd();
        dismissProgressDialog();
    }
}
