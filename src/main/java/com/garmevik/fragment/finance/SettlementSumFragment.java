/*
 * Shows a paged, pull-to-refresh list of summarised settlement records that it loads from a
 * service. A list can be a status tab or a search result, and `newInstance` picks between them.
 * `initViews` sets up the filter bean. `onObjData` turns that bean and `mPage` into a request sent
 * through `helper`. Replies come back to `onSuccess` or `onError` on this fragment: a reply
 * replaces or extends `mList` and posts the tab title through EventBus, and a failure rolls
 * `mPage` back. `onAdapter` builds the adapter, scroll paging and refresh listener on the first
 * reply only; `isReq` keeps paging requests from overlapping.
 */
package com.garmevik.fragment.finance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.activity.model.ReconOrderDetaActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.FinanceSumListBean;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqFinanceBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.JsonLogUtils;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单结算
 */
public class SettlementSumFragment extends BaseAdapterFragment implements BaseCallback {

    /**
     * Stays null until the first reply, and `onAdapter` uses that null to decide whether to
     * install the adapter and its listeners.
     */
    private CommonAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    /**
     * Rows shown by the adapter: cleared when page 0 arrives and appended to for later pages,
     * always changed in place.
     */
    private List<FinanceSumListBean> mList = new ArrayList<>();
    private BaseListBean listBean;
    /**
     * Zero-based page sent as "Page" with 10 rows per page; 0 means a fresh load, which shows the
     * progress dialog, clears the list, posts the tab title and can show the empty view.
     */
    private int mPage = 0;
    private String mCustomerSupplier;
    private CQDHelper helper;
    private ReqBaseBean reqBean;
    private JSONObject reqObj;
    /**
     * Filter sent with every request: either the search bean passed in or a default built in
     * `initViews`; an item click temporarily changes its voucher code.
     */
    private ReqFinanceBean finBean;
    private Intent intent;
    private String seaTitle;
    /**
     * Settlement status for the default filter, and the tab index carried in `EventTabName`.
     */
    private int index;
    private boolean isEnd = false;   // 是否已经到底部
    /**
     * True while a request is in flight, set by reload, refresh and scroll paging; cleared by
     * `onSuccess` and `onError` so the scroll listener can fetch again.
     */
    private boolean isReq = false;
    private boolean isSea = false; // 是否搜索
    /**
     * Voucher code of the search bean, kept so `onResume` can put it back.
     */
    private String seaVoucherCode = "";

    /**
     * A null `finBean` gives a normal status tab; a non-null one makes the fragment show search
     * results for that filter.
     */
    public static SettlementSumFragment newInstance(int index, String title, String customerSupplier, ReqFinanceBean finBean) {
        SettlementSumFragment fragment = new SettlementSumFragment();
        Bundle args = new Bundle();
        args.putString("mCustomerSupplier", customerSupplier);
        args.putSerializable("finBean", finBean);
        args.putString("strTitle", title);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_settlement;
    }

    @Override
    public void initViews() {
        index = getArguments().getInt("index");
        mCustomerSupplier = getArguments().getString("mCustomerSupplier");
        finBean = (ReqFinanceBean) getArguments().getSerializable("finBean");
        seaTitle = getArguments().getString("strTitle");
        helper = new CQDHelper<>(mActivity, this);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.settlement_list_swipe);
        recyclerView = (RecyclerView) findView(R.id.settlement_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // Search mode: the given filter is used as is and loading starts at once.
        if (null != finBean) {
            isSea = true;
            seaVoucherCode = finBean.getVoucherCode();
            initData();
        } else {
            // Tab mode builds its filter from the customer or supplier and uses the tab index as
            // settlement status.
            finBean = new ReqFinanceBean();
            finBean.setCustomerSupplier(mCustomerSupplier);
            finBean.setSettlementStatus(index);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        onObjData();
    }

    /**
     * Builds a fresh request on each call from `finBean`, with `mPage` as the page and a fixed
     * page size of 10; for example `mPage` 2 asks for rows 21 to 30.
     */
    private void onObjData() {
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_ORDER_FINANCE_RECONCILIATION_SUM);
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", 10);
        reqObj.put("BeginTime", finBean.getBeginTime());
        reqObj.put("EndTime", finBean.getEndTime());
        reqObj.put("StoreId", MySelfInfo.getInstance().getMyStoreId());
        reqObj.put("SettlementStatus", finBean.getSettlementStatus());
        reqObj.put("CustomerSupplier", finBean.getCustomerSupplier());
        reqObj.put("DateType", finBean.getDateType());
        reqObj.put("FinanceType", finBean.getFinanceType());
        reqObj.put("Sales", finBean.getSales());
        reqObj.put("Operator", finBean.getOperator());
        reqObj.put("Auditor", finBean.getAuditor());
        reqObj.put("VoucherCode", finBean.getVoucherCode());
        reqObj.put("IsElseCount", 1);
        reqObj.put("OrderByDescending", 1);

        reqBean = new ReqBaseBean<>(reqObj);
        // The dialog shows only for the first page and not during pull-to-refresh, whose own
        // spinner is already visible.
        if (mPage == 0 && !refreshLayout.isRefreshing()) {
            showProgressDialog();
        }
        JsonLogUtils.e(JSON.toJSON(reqBean).toString());
        // The helper was created with this fragment as its callback, so the reply is handled by
        // `onSuccess` or `onError` below.
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_RECONCILIATION_SUM, JSON.toJSON(reqBean).toString());
    }

    @Override
    protected void onNetReload(View v) {
        // Reload starts again from page 0, and `isReq` is set so that scrolling cannot page while
        // this request runs.
        mPage = 0;
        isEnd = false;
        isReq = true;
        mBaseLoadService.showSuccess();
        onObjData();
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onSuccess(int type, List list) {

    }

    /**
     * Handles a list reply: it clears the busy state, then replaces the list for page 0 or appends
     * to it for later pages.
     */
    @Override
    public void onSuccess(int type, Object obj) {
        isReq = false;
        dismissProgressDialog();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // The reply is taken to be a JSON string and parsed into `BaseListBean`.
        listBean = JSON.parseObject((String) obj, BaseListBean.class);
        if (listBean.getMessage().getFinancialDetailsCollectGroup() != null &&
                !listBean.getMessage().getFinancialDetailsCollectGroup().isEmpty()) {

            // Page 0 comes from a reload, a refresh or the first load, so older rows are dropped
            // before the new ones are added.
            if (mPage == 0) {
                mList.clear();
                // 初始化的时候更新统计数量
                if (!isSea) {
                    // With a total count of 25 and an else count of 40, the tab reads
                    // "汇总(25)|明细(40)".
                    EventBus.getDefault().post(new EventTabName(index, "汇总(" + listBean.getMessage().getTotalCount() + ")"
                            + "|明细(" + listBean.getMessage().getElseTotalCount() + ")"));
                } else if (isSea) {
                    // A search tab keeps its given title and adds only the total, e.g.
                    // "title(25)".
                    EventBus.getDefault().post(new EventTabName(index, seaTitle + "(" + listBean.getMessage().getTotalCount() + ")"));
                }
            }

            mList.addAll(listBean.getMessage().getFinancialDetailsCollectGroup());
            onAdapter();
        } else {
            // An empty first page clears the rows and shows the empty view; an empty later page
            // leaves the loaded rows untouched.
            if (mPage == 0) {
                mList.clear();
                onAdapter();
                mBaseLoadService.showCallback(EmptyCallback.class);
            }
        }
    }

    /**
     * The first call creates the adapter and sets up scroll paging and pull-to-refresh; later
     * calls only redraw, so the listeners are added once.
     */
    private void onAdapter() {
        if (null == adapter) {
            adapter = new CommonAdapter<FinanceSumListBean>(mActivity, R.layout.item_settlement_sum, mList) {
                @Override
                protected void convert(ViewHolder holder, final FinanceSumListBean item, int position) {
                    // Binds one summary row: dates go through `TimeUtils.onStringToDate` and
                    // amounts through `JsonUtils.getPrice`.
                    holder.setText(R.id.item_settlement_sum_part_name, item.getCustomerSupplier());
                    holder.setText(R.id.item_settlement_sum_code, item.getVoucherCode());
                    holder.setText(R.id.item_settlement_sum_finance_time, "财务日期：" + TimeUtils.onStringToDate(item.getAuditTime()));
                    holder.setText(R.id.item_settlement_sum_bill_type, "单据类型：" + item.getVoucherType());
                    holder.setText(R.id.item_settlement_sum_business_time, "业务日期：" + TimeUtils.onStringToDate(item.getOccurTime()));
                    holder.setText(R.id.item_settlement_sum_pay_type, "付款方式：" + item.getPayType());
                    holder.setText(R.id.item_settlement_sum_finance_type, "财务类型：" + item.getFinanceTypeString());
                    holder.setText(R.id.item_settlement_sum_amount_receivable, "应收金额：" + JsonUtils.getPrice(item.getAR()));
                    holder.setText(R.id.item_settlement_sun_amount_payable, "应付金额：" + JsonUtils.getPrice(item.getAP()));
                    holder.setText(R.id.item_settlement_sum_complete_price, "已结金额：" + JsonUtils.getPrice(item.getPayAmt()));
                    holder.setText(R.id.item_settlement_sum_difference, "差　　额：" + JsonUtils.getPrice(item.getBalance()));
                    holder.setText(R.id.item_settlement_sum_salesman, "业务员　：" + item.getSales());
                    holder.setText(R.id.item_settlement_sum_single_person, "制单员　：" + item.getOperator());
                    holder.setText(R.id.item_settlement_sum_auditor, "审核人　：" + item.getAuditor());
                    holder.setText(R.id.item_settlement_sum_type, "状　　态：" + item.getSettlementStatus());
                    holder.setText(R.id.item_settlement_sum_remarks, "备注：" + item.getMemo());
                    holder.setOnClickListener(R.id.item_settlement_sum_lin, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(mActivity, ReconOrderDetaActivity.class);
                            // This writes the voucher code into the shared filter bean, which
                            // later list requests also send; onResume restores it again.
                            finBean.setVoucherCode(item.getVoucherCode());
                            // The detail screen gets the filter, now holding this row's voucher
                            // code, together with the row itself.
                            intent.putExtra("finBean", finBean);
                            intent.putExtra("item", item);
                            startActivity(intent);
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Only downward scrolls can trigger loading the next page.
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                        // Example: 10 rows loaded at page 0, with 5 visible starting at position
                        // 5, gives 5+5 >= 10; the list size 10 >= 0 and nothing is in flight, so
                        // page 1 is requested.
                        if ((visibleItemCount + pastVisiblesItems >= totalItemCount) && !isEnd && mList.size() >= mPage * 10 && !isReq) {
                            // `isReq` is set before the request so that later scroll events cannot
                            // ask for the same page again.
                            isReq = true;
                            mPage += 1;
                            onObjData();
                        }
                    }

                }
            });

            // 刷新
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh goes back to page 0, and `onSuccess` then replaces every row.
                    mPage = 0;
                    isEnd = false;
                    isReq = true;
                    onObjData();
                }
            });

        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On failure it clears the busy state and shows the message; a failed first page shows the
     * empty view.
     */
    @Override
    public void onError(int code, String msg) {
        isReq = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dismissProgressDialog();
        showToast(msg);
        if (mPage == 0) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            // The page is stepped back so the next scroll asks for the same page again, e.g. a
            // failed page 3 returns `mPage` to 2.
            mPage -= 1;
        }
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (finBean != null) {
            // Restores the voucher code set when an item was opened to the search's own code, so the
            // next list request is not narrowed to that voucher.
            finBean.setVoucherCode(isSea ? seaVoucherCode : "");
        }
    }
}
