/*
 * Paged list of offer items. A "mStatus" argument chooses which set is requested and which detail
 * activity an item opens. initViews reads that argument, creates the helper and binds
 * ItemIssueAdapter to mList. initData sends one page request built from mPage, mCountPerPage,
 * mStatus and mOrderStatus. onSuccess(int, List) appends the page and updates the load-more state.
 * isReq blocks new load-more or sort requests while one is pending. Tapping the price header flips
 * mOrderStatus and reloads from page 1.
 */
package com.garmevik.fragment.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.activity.my.MyIssueOfferActivity;
import com.garmevik.activity.my.MySendOfferActivity;
import com.garmevik.adapter.ItemIssueAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.ItemOfferBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MySendOfferFragment extends BaseAdapterFragment implements BaseCallback {
    @BindView(R.id.no_offer_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_offer_lin_price)
    LinearLayout linOffer;
    /**
     * Pages start at 1 with 10 items each. They are sent as currentPage and pageSize.
     */
    private int mPage = 1, mCountPerPage = 10;
    private ItemIssueAdapter mAdapter;
    /**
     * True from the moment a request is started until its success or error callback runs.
     */
    private boolean isReq;
    private int mStatus;
    /**
     * Alternates between 1 and 2, starting at 2, and is sent as orderStatus.
     */
    private int mOrderStatus = 2;
    /**
     * The adapter wraps this same list, so it is mutated in place and then followed by a notify
     * call.
     */
    private List<ItemOfferBean> mList = new ArrayList<>();

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_no_offer;
    }

    @Override
    protected void onNetReload(View v) {

    }

    /**
     * The status is stored under "mStatus", the key initViews reads back.
     */
    public static MySendOfferFragment newInstance(int status) {
        Bundle args = new Bundle();
        MySendOfferFragment fragment = new MySendOfferFragment();
        args.putInt("mStatus", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void processClick(View view) {
        if (view.getId() == R.id.no_offer_lin_price) {
            // While a request is pending, taps are ignored so page and order cannot change under
            // it.
            if (isReq) return;
            // toggle the price sort order and reload from the first page
            if (mOrderStatus == 1) {
                mOrderStatus = 2;
            } else {
                mOrderStatus = 1;
            }
            // The page is reset and the list cleared so the reordered results replace the old rows
            // instead of being appended to them.
            mPage = 1;
            isReq = true;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            // The reload runs 300 ms later on the current thread's looper. isReq is already true,
            // so load-more and further taps stay blocked during the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 300);
        }
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        // The fragment must be created through newInstance so that arguments exist. A missing key
        // falls back to status 0.
        mStatus = getArguments().getInt("mStatus", 0);
        // The helper is created here, so initViews must run before initData.
        mHelper=new CQDHelper(mActivity,this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 10));
        mAdapter = new ItemIssueAdapter(R.layout.item_offer, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.empty_layout2);
        // Load-more runs only when nothing is pending. It marks a request as started, advances the
        // page, for example from 1 to 2, and asks for that page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isReq) {
                    isReq = true;
                    mPage++;
                    initData();
                }
            }
        }, mRecyclerView);
        mAdapter.setPreLoadNumber(mList.size() - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status 0 opens MyIssueOfferActivity; any other status opens MySendOfferActivity
                // with mStatus fixed to 1. Both receive the tapped item.
                if (mStatus == 0) {
                    Intent intent = new Intent(mActivity, MyIssueOfferActivity.class);
                    intent.putExtra("item", (Serializable) mList.get(position));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, MySendOfferActivity.class);
                    intent.putExtra("item", (Serializable) mList.get(position));
                    intent.putExtra("mStatus", 1);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initListener() {
        linOffer.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The progress dialog appears only for the first page, so load-more requests do not show
        // it.
        if (mPage == 1) showProgressDialog();
        mBaseObj.put("userId", MySelfInfo.getInstance().getMyId());
        mBaseObj.put("authCode", MySelfInfo.getInstance().getMyAuthCode());
        // An empty stock id is sent as a null storeId.
        mBaseObj.put("storeId", TextUtils.isEmpty(MySelfInfo.getInstance().getStockId())?null:MySelfInfo.getInstance().getStockId());
        mBaseObj.put("status", mStatus);
        mBaseObj.put("currentPage", mPage);
        mBaseObj.put("pageSize", mCountPerPage);
        mBaseObj.put("orderStatus", mOrderStatus);
        // mBaseObj is refilled before every request, so each page carries the current page number
        // and order. The request is sent with code 0.
        mHelper.doListService(0, CQDValue.REQ_ZHB_OFFER_SEND_URL, mBaseObj, ItemOfferBean.class, "Items");
    }

    @Override
    public void onSuccess(int code, Object response) {
        // This callback and the one below only log.
        Log.e("sssd","111111111");
    }

    @Override
    public void onSuccess(Object o) {
        Log.e("sssd","2222222");

    }

    @Override
    public void onSuccess(int code, List list) {
        // isReq is cleared first so the next load-more or sort tap is accepted.
        isReq = false;
        dismissProgressDialog();
        Log.e("sssd","33333333");
        if (mPage == 0) {
            mList.clear();
        }
        // Load-more is marked complete, or ended on a short page, before the page's items are added.
        if (list.size() < mCountPerPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        // The page is appended to the adapter's backing list, then the whole list is redrawn.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String msg) {
        // On failure, load-more is ended so no further pages are requested automatically. Only a
        // failed first page shows the message.
        isReq = false;
        mAdapter.loadMoreEnd();
        dismissProgressDialog();
        if (mPage == 1) showToast(msg);
    }
}
