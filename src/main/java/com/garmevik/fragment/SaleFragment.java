/*
 * Loads sale orders page by page from the CQD service, shows them in a RecyclerView with
 * pull-to-refresh and scroll-to-load, and sends pick-status changes for tapped rows. initViews
 * builds CQDHelper with this fragment as the callback and requests page 0 with 10 rows. Each reply
 * returns through onSuccess or onError, keyed by its request code. A SALE_CODE reply fills mData
 * with that one page, and onAdapter appends it to mList, the list the adapter shows. A successful
 * BILL_CODE reply resets paging and reloads from page 0.
 */
package com.garmevik.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.TimeUtils;
import com.telbefen.utils.ToastUtils;
import com.garmevik.adapter.OrderAdapter;
import com.garmevik.base.BaseAdapterFragment;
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

public class SaleFragment extends BaseAdapterFragment implements BaseCallback {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderAdapter adapter;

    /**
     * mData holds only the last page received, while mList gathers every page since the last reset
     * and backs the adapter, so row positions index mList.
     */
    private List<OrderItemBean> mData = new ArrayList<>();
    private List<OrderItemBean> mList = new ArrayList<>();
    private ReqServiceBean serviceBean = new ReqServiceBean();
    private int mPage = 0;
    /**
     * isEnd turns true once a page brings fewer than 10 rows; isReq marks a scroll-triggered page
     * request that is still in flight.
     */
    private boolean isEnd = false, isReq = false;

    private CQDHelper cqdHelper;
    private BaseBean baseBean;
    private BillBean billBean;
    private int mPickStatus;
    /**
     * Stays false until the first SALE_CODE reply; initData reads it to decide whether to show the
     * progress dialog.
     */
    private boolean isBack = false;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_urgent;
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        refreshLayout = findView(R.id.order_swipe);
        recyclerView = findView(R.id.order_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        cqdHelper = new CQDHelper<>(mActivity, SaleFragment.this);

        serviceBean.setMessage(new ReqMessageEntity(CQDValue.SALE_CODE, TimeUtils.getNowMills() + "", 0, 10));
        cqdHelper.onDoService(CQDValue.SALE_CODE, JSON.toJSON(serviceBean).toString());
    }

    @Override
    public void initData() {
        // The dialog is shown only while no SALE_CODE reply has arrived; after one has, isBack
        // stops later initData calls from reopening it.
        if (!isBack) {
            showProgressDialog();
        }
    }

    @Override
    protected void onNetReload(View v) {
        showProgressDialog();
        // Reload resends serviceBean as it stands, so it repeats the last page requested, which is
        // not always page 0.
        cqdHelper.onDoService(CQDValue.SALE_CODE, JSON.toJSON(serviceBean).toString());
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        dismissProgressDialog();
        switch (requestCode) {
            case CQDValue.SALE_CODE:
                isBack = true;
                OrderBean bean = JSON.parseObject((String) result, OrderBean.class);
                // Only a page-0 reply reports the total: it posts tab position 1 with the count in
                // the title, which subscribers such as OrderFragment.onTabName use to rename their
                // second tab.
                if (mPage == 0) {
                    EventBus.getDefault().post(new EventTabName(1, "销售单 (" + bean.getMessage().getTotalCount() + ")"));
                }

                // A null group means no rows; only on page 0 does that switch to the empty view,
                // and an empty later page leaves the list as it was.
                if (bean.getMessage().getMobilePickDeliveryVouchersGroup() != null) {
                    mBaseLoadService.showSuccess();
                    mData.clear();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    mData.addAll(bean.getMessage().getMobilePickDeliveryVouchersGroup());

                    // Example: page 0 with 10 rows leaves isEnd false, so scrolling may fetch page
                    // 1; if page 1 brings 3 rows, isEnd turns true and mList ends at 13.
                    if (mData.size() < 10) {
                        isEnd = true;
                    }
                    onAdapter();
                } else {
                    if (mPage == 0) {
                        mBaseLoadService.showCallback(EmptyCallback.class);
                    }
                }
                break;

            case CQDValue.BILL_CODE:
                CQDBackBean backBean = JSONObject.parseObject((String) result, CQDBackBean.class);
                // A null error message counts as success: the list is emptied, paging goes back to
                // page 0 and the first page is fetched again.
                if (backBean.getMessage().getErrorMessage() == null) {
                    showProgressDialog();
                    mData.clear();
                    mPage = 0;
                    isEnd = false;
                    adapter.notifyDataSetChanged();
                    serviceBean.setMessage(new ReqMessageEntity(CQDValue.SALE_CODE, TimeUtils.getNowMills() + "", mPage, 10));
                    cqdHelper.onDoService(CQDValue.SALE_CODE, JSON.toJSON(serviceBean).toString());
                } else {
                    ToastUtils.showShort(mActivity, "错误：" + backBean.getMessage().getErrorMessage().getErrCode() + "   " + backBean.getMessage().getErrorMessage().getErrMsg());
                }
                break;
        }


    }

    @Override
    public void onSuccess(int requestCode, List list) {

    }

    @Override
    public void onError(int requestCode, String errMsg) {
        dismissProgressDialog();
        showToast(errMsg);
        // The empty view appears whenever mPage is 0, whichever request failed.
        if (mPage == 0) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        }
        if (requestCode == CQDValue.SALE_CODE) {
            // A failed scroll-triggered request rolls mPage back, so the next scroll asks for the
            // same page again; a failed refresh or first load leaves it unchanged.
            if (isReq) {
                isReq = false;
                mPage--;
            }
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onSuccess(Object result) {

    }

    private void onAdapter() {
        isReq = false;
        // Page 0, whether from the first load, a refresh or a reset after a bill update, replaces
        // the rows shown; later pages append.
        if (mPage == 0) {
            mList.clear();
        }

        mList.addAll(mData);

        // The adapter is created on the first page that has rows; later calls only notify it,
        // because mList was passed in once and is changed in place.
        if (adapter == null) {
            adapter = new OrderAdapter(mActivity, mList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //下拉刷新的回调方法
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0 with isEnd cleared; the spinner stops when a
                // reply with rows arrives, or on error.
                mPage = 0;
                isEnd = false;
                serviceBean.setMessage(new ReqMessageEntity(CQDValue.SALE_CODE, TimeUtils.getNowMills() + "", mPage, 10));
                cqdHelper.onDoService(CQDValue.SALE_CODE, JSON.toJSON(serviceBean).toString());
            }
        });


        adapter.setOnItemClickLitener(new OrderAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap builds a new request from the tapped row of mList and sends it as
                // BILL_CODE, and onSuccess handles the answer.
                baseBean = new BaseBean<BillBean>();
                billBean = new BillBean();

                billBean.setCode(70909 + "");
                billBean.setComponentCode(mList.get(position).getComponentCode());
                billBean.setInventoryId(mList.get(position).getInventoryId());
                // Pick status "0" sends 1 and "1" sends 2; any other value sends nothing.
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
                cqdHelper.onDoService(CQDValue.BILL_CODE, JSON.toJSON(baseBean).toString());
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // layoutManager的类型也可以强转成LinearLayoutManager 和 StaggeredGridLayoutManager  正常使用。
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (dy > 0) {  //向下滑动
                    int visibleItemCount = layoutManager.getChildCount(); //屏幕上可见Item的总个数
                    int totalItemCount = layoutManager.getItemCount(); // 当前列表中Item的总个数
                    // Example: with 10 rows, the first visible at position 4 and 6 rows on screen,
                    // this gives 10, equal to the total, so the end has been reached.
                    int lastVisibleItem = visibleItemCount + layoutManager.findFirstVisibleItemPosition();  //最后一个可见Item的下一个position

                    if (lastVisibleItem >= totalItemCount) {
                        if (!isEnd) {
                            // Paging continues only while the last page was full and no page
                            // request is pending; isReq blocks repeat requests from further scroll
                            // events.
                            if (mData.size() >= 10) {
                                if (!isReq) {
                                    isReq = true;
                                    mPage++;
                                    serviceBean.setMessage(new ReqMessageEntity(CQDValue.SALE_CODE, TimeUtils.getNowMills() + "", mPage, 10));
                                    cqdHelper.onDoService(CQDValue.SALE_CODE, JSON.toJSON(serviceBean).toString());
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

}
