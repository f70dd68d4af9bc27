/*
 * Shows a paged list of offer items for one status, which is fixed when the fragment is created.
 * initData builds the request in mBaseObj and sends it through CQDHelper, and the rows come back
 * in onSuccess(int, List), which adds them to mList and updates the adapter's load-more state.
 * Tapping the price row flips the sort order between 1 and 2, clears the list and reloads from
 * page 1. The isReq flag blocks a new request while one is running. A row tapped in status 2 is
 * removed in onResume, and result code 201 in status 0 reloads the list.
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

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.activity.my.MySendNotOfferActivity;
import com.garmevik.activity.my.MySendOfferActivity;
import com.garmevik.adapter.OfferItemAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.ItemOfferBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class NoOfferFragment extends BaseAdapterFragment implements BaseCallback {

    @BindView(R.id.no_offer_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_offer_lin_price)
    LinearLayout linOffer;

    private OfferItemAdapter mAdapter;
    /**
     * mPage starts at 1 and goes up by one per load-more. Each page asks for 10 items.
     * mOrderStatus is sent as orderStatus; it starts at 2 and processClick flips it between 1 and
     * 2.
     */
    private int mPage = 1, mCountPerPage = 10, mStatus, mOrderStatus = 2;
    private List<ItemOfferBean> mList = new ArrayList<>();
    /**
     * isReq is set before a load-more or a re-sort and cleared in onSuccess and onError, so only
     * one of these requests runs at a time. isDelete and deletePos carry a tapped status-2 row
     * through to onResume.
     */
    private boolean isReq,isDelete;
    private int deletePos;

    /**
     * initViews reads the status back from the "mStatus" key, with 0 as the default.
     */
    public static NoOfferFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        NoOfferFragment fragment = new NoOfferFragment();
        bundle.putInt("mStatus", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        mStatus = getArguments().getInt("mStatus", 0);
        mHelper = new CQDHelper<>(mActivity, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 10));
        mAdapter = new OfferItemAdapter(R.layout.item_offer, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.empty_layout2);
        // mPage goes up only when no request is running, so a repeated trigger cannot skip a page.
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
                // Statuses 0 and 2 open MySendNotOfferActivity for a result with request code 100.
                // Any other status opens MySendOfferActivity without waiting for a result.
                if (mStatus == 0) {
                    Intent intent = new Intent(mActivity, MySendNotOfferActivity.class);
                    intent.putExtra("item", (Serializable) mList.get(position));
                    startActivityForResult(intent, 100);
                } else if (mStatus == 2) {
                    // Saves the tapped position so onResume can take that row out after the detail
                    // screen closes.
                    isDelete=true;
                    deletePos=position;
                    Intent intent = new Intent(mActivity, MySendNotOfferActivity.class);
                    intent.putExtra("item", (Serializable) mList.get(position));
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(mActivity, MySendOfferActivity.class);
                    intent.putExtra("item", (Serializable) mList.get(position));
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
        // The progress dialog shows only for the first page; later pages use the adapter's
        // load-more footer.
        if (mPage == 1) {
            showProgressDialog();
        }
        mBaseObj.put("authCode", MySelfInfo.getInstance().getMyAuthCode());
        // An empty stock id is sent as null rather than as an empty string.
        mBaseObj.put("storeId", TextUtils.isEmpty(MySelfInfo.getInstance().getStockId()) ? null : MySelfInfo.getInstance().getStockId());
        // Status 2 filters on isRead false, and every other status sends its own value as status.
        if (mStatus == 2) {
            mBaseObj.put("isRead", false);
        } else {
            mBaseObj.put("status", mStatus);
        }
        mBaseObj.put("currentPage", mPage);
        mBaseObj.put("pageSize", mCountPerPage);
        mBaseObj.put("orderStatus", mOrderStatus);
        // Request type 0. The "Items" array is parsed into ItemOfferBean objects and delivered to
        // onSuccess(int, List).
        mHelper.doListService(0, CQDValue.REQ_ZHB_OFFER_URL, mBaseObj, ItemOfferBean.class, "Items");
    }

    @Override
    public void processClick(View view) {
        if (view.getId() == R.id.no_offer_lin_price) {
            // A tap is ignored while a request is running; otherwise two reloads could both add
            // rows to the cleared list.
            if (isReq) {
                return;
            }
            isReq = true;
            // Flips the order, so the first tap turns the starting value 2 into 1 and the next tap
            // turns it back to 2.
            if (mOrderStatus == 1) {
                mOrderStatus = 2;
            } else {
                mOrderStatus = 1;
            }
            // Resets to page 1 and empties the list before fetching, so rows in the new order
            // replace the old ones.
            mPage = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            // initData runs after a 300 ms delay on the thread that created this Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 300);
        }
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_no_offer;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only status-2 taps set isDelete. The row at deletePos is removed when this fragment
        // comes back into view.
        if(isDelete&&mStatus==2){
            isDelete=false;
            mList.remove(deletePos);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(int type, Object obj) {
        Log.e("sssd", "111111111");
    }

    @Override
    public void onSuccess(Object obj) {
        Log.e("sssd", "2222222");

    }

    @Override
    public void onSuccess(int type, List list) {
        isReq = false;
        dismissProgressDialog();
        Log.e("sssd", "33333333");
        if (mPage == 0) {
            mList.clear();
        }
        // A short page marks the end of the data. For example, 7 rows against a page size of 10
        // stops load-more, while exactly 10 rows leaves it on.
        if (list.size() < mCountPerPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreComplete();
        }
        // Rows are always added to the end; callers that reload clear mList before they request.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int requestType, String errorMsg) {
        isReq = false;
        // Any failure stops load-more, and the error message is shown only when the first page
        // failed.
        mAdapter.loadMoreEnd();
        dismissProgressDialog();
        if (mPage == 1) {
            showToast(errorMsg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 201 in status 0 reloads, from page 1 with the same 300 ms delay; other
        // results change nothing.
        if (resultCode == 201) {
            if (mStatus == 0) {
                mPage = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 300);
            }
        }
    }
}
