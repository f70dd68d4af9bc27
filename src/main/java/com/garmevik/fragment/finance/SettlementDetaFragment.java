/*
 * Shows a paged list of finance detail lines for one customer or supplier and settlement status,
 * fetched from the server through CQDHelper, with pull-to-refresh and load-more on scroll.
 * initViews reads the arguments and either keeps the passed filter bean or builds a default one.
 * onObjData turns that filter and mPage into a request, and the helper answers through onSuccess
 * or onError on this fragment. onSuccess fills mList and calls onAdapter, which creates the
 * adapter and its listeners on first use and afterwards only notifies it. mPage and isReq are
 * shared by every request path to keep paging in step.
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
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.FinanceDetaListBean;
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
 * 功    能：结算单详情界面Fragment
 */
public class SettlementDetaFragment extends BaseAdapterFragment implements BaseCallback {

    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private CQDHelper helper;
    /**
     * Backing list handed to the adapter by reference; responses change it in place (page 0 clears
     * it first), so the adapter only needs a notify, not a rebuild.
     */
    private List<FinanceDetaListBean> mList = new ArrayList<>();
    /**
     * mPage is the zero-based page sent as Page and advanced by the scroll listener; index is the
     * settlement status copied into the default filter when no bean is passed.
     */
    private int mPage = 0, index = 1;
    private String mCustomerSupplier;
    private Intent intent;
    private ReqBaseBean reqBean;
    private JSONObject reqObj;
    private BaseListBean listBean;
    /**
     * isReq blocks further scroll-triggered requests while one is in flight; isSea records that a
     * filter bean was passed, which makes page-0 responses post a tab title with the count.
     */
    private boolean isEnd = false, isReq = false, isSea = false;
    private String seaTitle;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Filter copied into every request, either the bean from the arguments or the default built in
     * initViews.
     */
    private ReqFinanceBean finBean;

    /**
     * Packs the values that initViews reads back; bean may be null, which selects the
     * default-filter path.
     */
    public static SettlementDetaFragment newInstance(int index, String title, String customerSupplier, ReqFinanceBean bean) {
        SettlementDetaFragment settlementFragment = new SettlementDetaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mCustomerSupplier", customerSupplier);
        bundle.putSerializable("finBean", bean);
        bundle.putString("strTitle", title);
        bundle.putInt("index", index);
        settlementFragment.setArguments(bundle);
        return settlementFragment;
    }


    @Override
    public void initViews() {
        helper = new CQDHelper<>(mActivity, this);

        index = getArguments().getInt("index");
        seaTitle = getArguments().getString("strTitle");
        mCustomerSupplier = getArguments().getString("mCustomerSupplier");
        finBean = (ReqFinanceBean) getArguments().getSerializable("finBean");


        refreshLayout = (SwipeRefreshLayout) findView(R.id.settlement_list_swipe);

        recyclerView = (RecyclerView) findView(R.id.settlement_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));

        // With a passed filter the first page is requested at once; otherwise a default filter is
        // built from status and customer/supplier and no request is made here.
        if (finBean != null) {
            isSea = true;
            initData();
        } else {
            finBean = new ReqFinanceBean();
            finBean.setSettlementStatus(index);
            finBean.setCustomerSupplier(mCustomerSupplier);
        }

    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        onObjData();
    }

    private void onObjData() {
        // A new request object is built on every call, so between calls only Page changes unless
        // the filter bean changes.
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_ORDER_FINANCE_RECONCILIATION_DETA);
        reqObj.put("Page", mPage);
        // Page size 10 is the same figure the scroll listener multiplies by mPage to decide
        // whether more pages may exist.
        reqObj.put("CountPerPage", 10);
        reqObj.put("StoreId", MySelfInfo.getInstance().getMyStoreId());
        //开始时间
        reqObj.put("BeginTime", finBean.getBeginTime());
        //结束时间
        reqObj.put("EndTime", finBean.getEndTime());
        //状态
        reqObj.put("SettlementStatus", finBean.getSettlementStatus());
        //名称
        reqObj.put("CustomerSupplier", finBean.getCustomerSupplier());
        //时间类型
        reqObj.put("DateType", finBean.getDateType());
        //单据类型
        reqObj.put("FinanceType", finBean.getFinanceType());
        //业务员
        reqObj.put("Sales", finBean.getSales());
        //制单人
        reqObj.put("Operator", finBean.getOperator());
        //审核人
        reqObj.put("Auditor", finBean.getAuditor());
        //单据编号
        reqObj.put("VoucherCode", finBean.getVoucherCode());
        reqObj.put("IsElseCount", 0);
        reqBean = new ReqBaseBean<>(reqObj);
        // Progress dialog only for the first page and not during a swipe refresh, which shows its
        // own spinner; later pages load without it.
        if (mPage == 0 && !refreshLayout.isRefreshing()) showProgressDialog();
        JsonLogUtils.e(JSON.toJSON(reqBean).toString());
        // The result comes back to onSuccess(int, Object) or onError here, because this fragment
        // is the callback given to CQDHelper.
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_RECONCILIATION_DETA, JSON.toJSON(reqBean).toString());

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_settlement;
    }

    @Override
    protected void onNetReload(View v) {
        // Reload restarts at page 0 and sets isReq so a scroll cannot start a second request
        // before this one answers.
        mPage = 0;
        isEnd = false;
        isReq = true;
        onObjData();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onSuccess(Object o) {


    }

    @Override
    public void onSuccess(int code, Object o) {
        // The in-flight flag is cleared first so paging can resume even when the code below
        // returns early.
        isReq = false;
        dismissProgressDialog();
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        listBean = JSON.parseObject((String) o, BaseListBean.class);
        // An empty page 0 clears the list and shows the empty view; an empty later page changes
        // nothing, which leaves mList.size() below mPage * 10 so the scroll listener stops asking.
        if (listBean.getMessage().getFinancialDetailsGroup() == null || listBean.getMessage().getFinancialDetailsGroup().isEmpty()) {
            if (mPage == 0) {
                mList.clear();
                onAdapter();
                mBaseLoadService.showCallback(EmptyCallback.class);
            }
            return;
        }
        // Page 0 replaces the list contents; every later page appends.
        if (mPage == 0) {
            mList.clear();
            mBaseLoadService.showSuccess();
            // For example seaTitle "A" with TotalCount 42 posts "A(42)" with tab id 2.
            if (isSea)
                EventBus.getDefault().post(new EventTabName(2, seaTitle + "(" + listBean.getMessage().getTotalCount() + ")"));
        }
        mList.addAll(listBean.getMessage().getFinancialDetailsGroup());
        onAdapter();
    }


    private void onAdapter() {

        // The first call creates the adapter and attaches the scroll and refresh listeners, so
        // load-more and pull-to-refresh are active only after the first response; later calls just
        // notify.
        if (adapter == null) {

            // Each row shows the line's fields as received, with prices formatted by
            // JsonUtils.getPrice and audit and occur times by TimeUtils.onStringToDate.
            adapter = new CommonAdapter<FinanceDetaListBean>(mActivity, R.layout.item_settlement_deta, mList) {
                @Override
                protected void convert(ViewHolder holder, final FinanceDetaListBean item, int i) {
                    //客户供应商名称
                    holder.setText(R.id.item_settlement_deta_customerSupplier, item.getCustomerSupplier());
                    //单据编号
                    holder.setText(R.id.item_settlement_deta_code, item.getVoucherCode());
                    //单据类型
                    holder.setText(R.id.item_settlement_deta_bill_type, "单据类型：" + item.getVoucherType());
                    // 财务日期
                    holder.setText(R.id.item_settlement_deta_finance_time, "财务日期：" + TimeUtils.onStringToDate(item.getAuditTime()));
                    //托收单位
                    holder.setText(R.id.item_settlement_deta_logistic, "托收单位：" + item.getLogistic());
                    //业务日期
                    holder.setText(R.id.item_settlement_deta_business_time, "业务日期：" + TimeUtils.onStringToDate(item.getOccurTime()));
                    //配件编码
                    holder.setText(R.id.item_settlement_deta_part_code, "配件编码：" + item.getComponentCode());
                    //配件名称
                    holder.setText(R.id.item_settlement_deta_part_name, "配件名称：" + item.getComponentName());
                    //配件品牌
                    holder.setText(R.id.item_settlement_deta_part_brand, "配件品牌：" + item.getBrand());
                    //产地
                    holder.setText(R.id.item_settlement_deta_part_origin, "产　　地：" + item.getOrigin());
                    //车型
                    holder.setText(R.id.item_settlement_deta_car, "车　　型：" + item.getVehicleMode());
                    //数量
                    holder.setText(R.id.item_settlement_deta_num, "数　　量：" + item.getQuantity());
                    //单位
                    holder.setText(R.id.item_settlement_deta_company, "单　　位：" + item.getUnit());
                    //单价
                    holder.setText(R.id.item_settlement_deta_unit_price, "单　　价：" + JsonUtils.getPrice(item.getSellPrice()));
                    //成本单价
                    holder.setText(R.id.item_settlement_deta_cost_price, "成本单价：" + JsonUtils.getPrice(item.getCostPrice()));
                    //金额
                    holder.setText(R.id.item_settlement_deta_all_price, "金　　额：" + JsonUtils.getPrice(item.getSellAmt()));
                    //成本金额
                    holder.setText(R.id.item_settlement_deta_all_cost_price, "成本金额：" + JsonUtils.getPrice(item.getCostAmt()));
                    //业务员
                    holder.setText(R.id.item_settlement_deta_salesman, "业务员　：" + item.getSales());
                    //毛利
                    holder.setText(R.id.item_settlement_deta_gross_profit, "毛　　利：" + item.getProfit());
                    //支付方式
                    holder.setText(R.id.item_settlement_deta_pay_type, "支付方式：" + item.getPayType());
                    //毛利率
                    holder.setText(R.id.item_settlement_deta_gross_interest_rate, "毛利率　：" + item.getProfitRateString());
                    //制单人
                    holder.setText(R.id.item_settlement_single_person, "制单人　：" + item.getOperator());
                }
            };
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyView, int dx, int dy) {
                    super.onScrolled(recyView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyView.getLayoutManager();
                    // Only downward scrolls can trigger loading the next page.
                    if (dy > 0) {
                        //可见item的数量
                        int visibleItemCount = layoutManager.getChildCount();
                        //获得recyclerView中item的总数
                        int totalItemCount = layoutManager.getItemCount();
                        //第一个可见item的位置
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // True when the last row is on screen, e.g. 5 visible rows starting at
                        // position 15 of 20 items gives 20 >= 20.
                        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                            // Example: page 0 returns 10, so size 10 >= 0 and page 1 is requested;
                            // pages 1 and 2 bring 10 and 3 (size 23), so page 3 is requested; it
                            // comes back empty and 23 < 30 stops paging.
                            if (!isEnd && mList.size() >= mPage * 10 && !isReq) {
                                isReq = true;
                                mPage++;
                                onObjData();
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }
            });
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh restarts from page 0 exactly as onNetReload does.
                    mPage = 0;
                    isEnd = false;
                    isReq = true;
                    onObjData();
                }
            });
        } else adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int code, List objectlist) {

    }

    @Override
    public void onError(int code, String error) {
        isReq = false;
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        dismissProgressDialog();
        showToast(error);
        // A failed first page shows the empty view; a failed later page steps mPage back, so the
        // next scroll to the bottom asks for the same page again.
        if (mPage == 0)
            mBaseLoadService.showCallback(EmptyCallback.class);
        else
            mPage--;
    }


}
