/*
 * Shows a paged list of urgent pick orders and lets the user move a row's pick status forward.
 * initViews sends the first list request for page 0 with a page size of 10. CQDHelper reports each
 * reply to onSuccess or onError along with its request code. A list reply fills mData with that
 * page, and onAdapter appends it to mList, which the adapter shows, then sets up pull-to-refresh,
 * row taps and scroll-to-bottom paging. A row tap sends a BILL_CODE request, and its reply updates
 * that row in place. mPage, isEnd, isReq and mPickItem are the shared state that keeps these
 * requests in order.
 */
package com.garmevik.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.TimeUtils;
import com.telbefen.utils.ToastUtils;
import com.garmevik.adapter.OrderAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.BillBean;
import com.garmevik.bean.CQDBackBean;
import com.garmevik.bean.OrderBean;
import com.garmevik.bean.OrderItemBean;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.reqbean.ReqMessageEntity;
import com.garmevik.bean.reqbean.ReqServiceBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UrgentFragment extends BaseFragment implements BaseCallback {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private CQDHelper cqdHelper;
    private OrderAdapter adapter;

    /**
     * Holds only the items of the latest list reply and is cleared on each non-empty reply, so its
     * size tells whether that page was full.
     */
    private List<OrderItemBean> mData = new ArrayList<>();
    /**
     * Holds every row shown so far; the adapter is built on this same list, so changes here need a
     * notify call.
     */
    private List<OrderItemBean> mList = new ArrayList<>();
    /**
     * Reused for every list request; only its message is replaced before each send.
     */
    private ReqServiceBean serviceBean = new ReqServiceBean();
    /**
     * Zero-based page index sent with each list request; 0 means the reply replaces the list and
     * updates the tab title.
     */
    private int mPage = 0;
    /**
     * Set when a page comes back with fewer than 10 rows, which stops scroll paging until a
     * refresh resets it.
     */
    private boolean isEnd = false;
    /**
     * Blocks a second load-more request. It is cleared in onAdapter when a page is rendered, or in
     * onError.
     */
    private boolean isReq = false;
    /**
     * Set after the first list reply so that initData does not show the progress dialog again.
     */
    private boolean isBack = false;

    private BaseBean baseBean;
    private BillBean billBean;
    private int mPos;

    // pick status to send: "0" -> 1, "1" -> 2
    private int mPickStatus;
    // row whose 70909 request is in flight
    private OrderItemBean mPickItem;


    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_urgent;
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        refreshLayout = findView(R.id.order_swipe);
        recyclerView = findView(R.id.order_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        cqdHelper = new CQDHelper(mActivity, this);


        // The first request asks for page 0 with 10 rows and uses the current time in milliseconds
        // as its request ID.
        serviceBean.setMessage(new ReqMessageEntity(CQDValue.URGENT_CODE, TimeUtils.getNowMills() + "", mPage, 10));
        cqdHelper.onDoService(CQDValue.URGENT_CODE, JSON.toJSON(serviceBean).toString());
    }

    @Override
    public void initData() {
        // The dialog is shown only while no list reply has arrived yet.
        if (!isBack)
            showProgressDialog();
    }

    /**
     * Colors the text with the main color and shows the image, using one of two drawables chosen
     * by isJD.
     */
    private void onSetTextImg(TextView text, ImageView img, boolean isJD) {
        text.setTextColor((mActivity.getResources().getColor(R.color.mainColor)));
        img.setVisibility(View.VISIBLE);
        if (isJD) {
            img.setImageResource(R.drawable.apply_top_img);
        } else {
            img.setImageResource(R.drawable.apply_dom_img);
        }
    }

    @Override
    public void initListener() {

    }


    @Override
    protected void onNetReload(View v) {
        showProgressDialog();
        // Retries the list request for the current mPage, not for page 0.
        serviceBean.setMessage(new ReqMessageEntity(CQDValue.URGENT_CODE, TimeUtils.getNowMills() + "", mPage, 10));
        cqdHelper.onDoService(CQDValue.URGENT_CODE, JSON.toJSON(serviceBean).toString());
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int whichReq, Object o) {
        // The dialog is closed for either request code before the reply is handled.
        dismissProgressDialog();
        switch (whichReq) {
            case CQDValue.URGENT_CODE:
                isBack = true;
                OrderBean mOrderBean = JSON.parseObject((String) o, OrderBean.class);
                // Only a page-0 reply relabels the first tab with the server's total count; for
                // example, 23 orders puts (23) after the label.
                if (mPage == 0) {
                    EventBus.getDefault().post(new EventTabName(0, "急件单" + " (" + mOrderBean.getMessage().getTotalCount() + ")"));
                }
                // A null group leaves the shown rows as they were; on page 0 the empty view
                // appears instead.
                if (mOrderBean.getMessage().getMobilePickUrgentVouchersGroup() != null) {
                    mBaseLoadService.showSuccess();
                    mData.clear();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    mData.addAll(mOrderBean.getMessage().getMobilePickUrgentVouchersGroup());
                    // A short page marks the end: 10 rows keep paging on, while 7 rows set isEnd.
                    if (mData.size() < 10) {
                        isEnd = true;
                    }
                    onAdapter();
                } else {
                    if (mPage == 0)
                        mBaseLoadService.showCallback(EmptyCallback.class);
                }
                break;

            case CQDValue.BILL_CODE:
                CQDBackBean bean = JSONObject.parseObject((String) o, CQDBackBean.class);
                // The row is found by the saved item rather than by the tapped position, so it is
                // found even if mList changed while the request was in flight; -1 means the row is
                // no longer listed.
                int pickPos = mList.indexOf(mPickItem);
                // Clearing this lets the next row tap send a request.
                mPickItem = null;
                if (bean.getMessage().getErrorMessage() == null) {
                    // The reply is applied to the row that was tapped, using the status
                    // computed at tap time.
                    if (pickPos >= 0) {
                        mList.get(pickPos).setPickStatus(mPickStatus + "");
                        adapter.notifyItemChanged(pickPos);
                    }
                } else
                    ToastUtils.showShort(mActivity, "错误：" + bean.getMessage().getErrorMessage().getErrCode() + "   " + bean.getMessage().getErrorMessage().getErrMsg());
                break;
        }

    }

    @Override
    public void onError(int code, String msg) {
        dismissProgressDialog();
        showToast(msg);
        // Any failure while on page 0 swaps in the empty view.
        if (mPage == 0)
            mBaseLoadService.showCallback(EmptyCallback.class);
        // A failed status request only unblocks row taps and leaves the list state alone.
        if (code == CQDValue.BILL_CODE) {
            mPickItem = null;
        } else {
            // A failed later page is asked for again by the next scroll.
            if (isReq) {
                isReq = false;
                mPage--;
            }
            // Stops the pull-to-refresh spinner when a list request fails.
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(int whichReq, List list) {

    }


    private void onAdapter() {
        // A rendered page ends the load-more guard, so the next scroll may ask for another page.
        isReq = false;
        // Page 0 comes from the first load or a refresh, so the old rows are dropped before the
        // new page is added.
        if (mPage == 0) {
            mList.clear();
        }
        mList.addAll(mData);
        // The adapter is created once over mList; later pages only notify it.
        if (adapter == null) {
            adapter = new OrderAdapter(mActivity, mList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 0 and clears isEnd, so paging can resume after the
                // reply.
                mPage = 0;
                isEnd = false;
                serviceBean.setMessage(new ReqMessageEntity(CQDValue.URGENT_CODE, TimeUtils.getNowMills() + "", mPage, 10));
                cqdHelper.onDoService(CQDValue.URGENT_CODE, JSON.toJSON(serviceBean).toString());
            }
        });

        adapter.setOnItemClickLitener(new OrderAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are ignored while a status request is still waiting for its reply.
                if (mPickItem != null) {
                    return;
                }
                showToast("库存ID需要去获取");
                mPos = position;

                baseBean = new BaseBean();
                billBean = new BillBean();

                billBean.setCode("70909");
                billBean.setComponentCode(mList.get(position).getComponentCode());
                billBean.setInventoryId(mList.get(position).getInventoryId());
                // Any status other than "0" or "1" sends nothing.
                if (mList.get(position).getPickStatus().equals("0")) {
                    mPickStatus = 1;
                } else if (mList.get(position).getPickStatus().equals("1")) {
                    mPickStatus = 2;
                } else {
                    return;
                }
                billBean.setPickStatus(mPickStatus + "");
                billBean.setVoucherCode(mList.get(position).getVoucherCode());
                billBean.setRequestID(TimeUtils.getNowMills() + "");
                baseBean.setMessage(billBean);
                // The item is saved only after a valid status is found, so the early return above
                // leaves taps unblocked.
                mPickItem = mList.get(position);
                cqdHelper.onDoService(CQDValue.BILL_CODE, JSON.toJSON(baseBean).toString());
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    //获取可见view的数量
                    int visibleItemCount = layoutManager.getChildCount();
                    //获取第一个可见view的位置
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    //获取总条目数
                    int totalItemCount = layoutManager.getItemCount();
                    //判断是否是滑动到底部
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        // Paging goes on only if the last reply was a full page of 10 and no short
                        // page was seen; for example, after page 2 returns 10 rows, reaching the
                        // bottom asks for page 3.
                        if (!isEnd && mData.size() >= 10) {
                            if (!isReq) {
                                isReq = true;
                                // The page number is raised before sending; onError lowers it
                                // again if this request fails.
                                mPage++;
                                serviceBean.setMessage(new ReqMessageEntity(CQDValue.URGENT_CODE, TimeUtils.getNowMills() + "", mPage, 10));
                                cqdHelper.onDoService(CQDValue.URGENT_CODE, JSON.toJSON(serviceBean).toString());
                            }

                        }
                    }
                }
            }
        });
    }
}
