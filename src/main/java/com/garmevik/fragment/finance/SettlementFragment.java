/*
 * Shows a paged list of customer or supplier settlement summaries (receivables, payables,
 * balances, credit, contact details), each row opening ReconciliationDetaActivity for that party.
 * initViews reads the arguments and keeps the passed filter bean or builds a default one from the
 * status. onObjData sends the filter and mPage under service code 60001, and the helper answers
 * through onSuccess or onError. onSuccess fills mList, posts a tab-title event on page 0 and calls
 * onAdapter, which builds the adapter and listeners once. mPage and isReq are shared by reload,
 * refresh and scroll paging.
 */
package com.garmevik.fragment.finance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.model.ReconciliationDetaActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.FinancialsGroup;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqFinanceBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.JsonLogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功    能：结算界面
 */
public class SettlementFragment extends BaseAdapterFragment implements BaseCallback {

    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private CQDHelper helper;
    private List<FinancialsGroup> mList = new ArrayList<>();
    /**
     * index comes from the "type" argument and serves as the default settlement status, the id of
     * posted tab events and the extra passed to the detail activity.
     */
    private int mPage = 0, index = 0;
    private Intent intent;
    private ReqBaseBean reqBean;
    private JSONObject reqObj;
    private BaseListBean listBean;
    /**
     * isSea is set only when a filter bean was passed and chooses the search-style tab title in
     * onSuccess.
     */
    private boolean isEnd = false, isReq = false, isSea = false;
    private String seaTitle;
    private SwipeRefreshLayout refreshLayout;
    private ReqFinanceBean finBean;

    /**
     * bean may be null, which makes initViews build a default filter instead of loading at once.
     */
    public static SettlementFragment newInstance(int index, String seaTitle, ReqFinanceBean bean) {
        SettlementFragment settlementFragment = new SettlementFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        bundle.putSerializable("finBean", bean);
        bundle.putString("strTitle", seaTitle);
        settlementFragment.setArguments(bundle);
        return settlementFragment;
    }


    @Override
    public void initViews() {
        seaTitle = getArguments().getString("strTitle");
        index = getArguments().getInt("type");
        finBean = (ReqFinanceBean) getArguments().getSerializable("finBean");
        helper = new CQDHelper<>(mActivity, this);


        refreshLayout = (SwipeRefreshLayout) findView(R.id.settlement_list_swipe);

        recyclerView = (RecyclerView) findView(R.id.settlement_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));

        // A passed filter triggers an immediate first-page request; otherwise the default filter
        // holds only the settlement status and no request is made here.
        if (finBean != null) {
            initData();
            isSea = true;
        } else {
            finBean = new ReqFinanceBean();
            finBean.setSettlementStatus(index);
        }
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        Log.e("cqdLog", "搜索进入  initData");
        onObjData();
    }

    private void onObjData() {
        reqObj = new JSONObject();
        // The same 60001 is given to onDoService below as the service code.
        reqObj.put("Code", 60001);
        reqObj.put("Page", mPage);
        //时间类型
        reqObj.put("DateType", finBean.getDateType());
        reqObj.put("CountPerPage", 10);
        //开始时间
        reqObj.put("BeginTime", finBean.getBeginTime());
        //结束时间
        reqObj.put("EndTime", finBean.getEndTime());
        //状态
        reqObj.put("SettlementStatus", finBean.getSettlementStatus());
        //名称
        reqObj.put("CustomerSupplier", finBean.getCustomerSupplier());
        //支付方式
        reqObj.put("PayType", finBean.getPayType());
        //单据类型
        reqObj.put("FinanceType", finBean.getFinanceType());
        // IsElseCount is 1 here, and onSuccess reads ElseTotalCount from the response for the
        // combined tab title.
        reqObj.put("IsElseCount", 1);
        // StoreId comes from the filter bean.
        reqObj.put("StoreId", finBean.getStoreId());
        reqBean = new ReqBaseBean<>(reqObj);
        // First-page loads without a swipe spinner get a progress dialog; later pages load without
        // it.
        if (mPage == 0 && !refreshLayout.isRefreshing()) showProgressDialog();
        JsonLogUtils.e("对账   " + JSON.toJSON(reqBean).toString());
        helper.onDoService(60001, JSON.toJSON(reqBean).toString());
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
        // Reload restarts at page 0 and sets isReq so scrolling cannot overlap this request.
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
        isReq = false;
        dismissProgressDialog();
        // Content is shown for every response; an empty first page switches it to the empty view
        // just below.
        mBaseLoadService.showSuccess();
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        listBean = JSON.parseObject((String) o, BaseListBean.class);
        // An empty later page returns without change, leaving mList.size() below mPage * 10 so
        // scrolling asks for no more.
        if (listBean.getMessage().getFinancialsGroup() == null || listBean.getMessage().getFinancialsGroup().isEmpty()) {
            if (mPage == 0) {
                mList.clear();
                onAdapter();
                mBaseLoadService.showCallback(EmptyCallback.class);
            }
            return;
        }
        if (mPage == 0) {
            mList.clear();
            // Example: status 2 outside search with TotalCount 7 and ElseTotalCount 12 posts
            // "未结算(7)|已结算(12)"; in search it posts seaTitle plus the count; other statuses outside
            // search post nothing.
            if (index == 2 && !isSea)
                EventBus.getDefault().post(new EventTabName(index, "未结算(" + listBean.getMessage().getTotalCount() + ")|已结算(" + listBean.getMessage().getElseTotalCount() + ")"));
            else if (isSea)
                EventBus.getDefault().post(new EventTabName(index, seaTitle + "(" + listBean.getMessage().getTotalCount() + ")"));
        }
        // Page 0 was cleared above, so it replaces the list; later pages append.
        mList.addAll(listBean.getMessage().getFinancialsGroup());
        onAdapter();
    }


    private void onAdapter() {

        // Created on the first response together with the scroll and refresh listeners; later
        // calls only notify the adapter.
        if (adapter == null) {

            // Each row shows the summary fields as received, with money values formatted by
            // JsonUtils.getPrice.
            adapter = new CommonAdapter<FinancialsGroup>(mActivity, R.layout.item_settlement, mList) {
                @Override
                protected void convert(ViewHolder holder, final FinancialsGroup item, int i) {
                    //客户供应商名称
                    holder.setText(R.id.item_settlement_part_code, item.getCustomerSupplier());
                    //应收金额
                    holder.setText(R.id.item_settlement_amount_receivable, "应收金额：" + JsonUtils.getPrice(item.getAR()));
                    //应收余额
                    holder.setText(R.id.item_settlement_receivable_balance, "应收余额：" + JsonUtils.getPrice(item.getARBalance()));
                    // 应付金额
                    holder.setText(R.id.item_settlement_amount_payable, "应付金额：" + JsonUtils.getPrice(item.getAP()));
                    //应付余额
                    holder.setText(R.id.item_settlement_payable_balance, "应付余额：" + JsonUtils.getPrice(item.getAPBalance()));
                    //信用额度
                    holder.setText(R.id.item_settlement_credit_line, "信用额度：" + JsonUtils.getPrice(item.getCreditAmt()));
                    //差额
                    holder.setText(R.id.item_settlement_difference, "差额　　：" + JsonUtils.getPrice(item.getBalance()));
                    //对账日
                    holder.setText(R.id.item_settlement_account_day, "对账日　：" + item.getReconciliationDay());
                    //结款日
                    holder.setText(R.id.item_settlement_payment_day, "结款日　：" + item.getSettlementDay());
                    //类型
                    holder.setText(R.id.item_settlement_type, "类型　　：" + item.getCustomerSupplierType());
                    //联系人
                    holder.setText(R.id.item_settlement_cntacts, "联系人　：" + item.getContract());
                    //手机
                    holder.setText(R.id.item_settlement_phone, "手机　　：" + item.getMobile());
                    //电话
                    holder.setText(R.id.item_settlement_telephone, "电话　　：" + item.getTelephone());
                    //地址
                    holder.setText(R.id.item_settlement_address, "地址：" + item.getAddress());
                    // Tapping a row opens ReconciliationDetaActivity with this screen's index and
                    // the row's CustomerSupplier; the intent field is overwritten on each tap.
                    holder.setOnClickListener(R.id.item_settlement_lin, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            intent = new Intent(mActivity, ReconciliationDetaActivity.class);
                            intent.putExtra("index", index);
                            intent.putExtra("CustomerSupplier", item.getCustomerSupplier());
                            startActivity(intent);
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyView, int dx, int dy) {
                    super.onScrolled(recyView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyView.getLayoutManager();
                    if (dy > 0) {
                        //可见item的数量
                        int visibleItemCount = layoutManager.getChildCount();
                        //获得recyclerView中item的总数
                        int totalItemCount = layoutManager.getItemCount();
                        //第一个可见item的位置
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // Bottom reached when first visible position plus visible count covers
                        // every item, e.g. 15 + 5 >= 20.
                        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                            // Requests the next page only when none is in flight and the last page
                            // was full, e.g. 20 items at mPage 2 allow page 3, while 23 items at
                            // mPage 3 do not.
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
                    // Pull-to-refresh resets paging to page 0 like onNetReload.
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
        // A first-page failure shows the empty view; a later failure steps mPage back so the same
        // page is retried on the next scroll.
        if (mPage == 0)
            mBaseLoadService.showCallback(EmptyCallback.class);
        else
            mPage--;
    }

}
