/*
 * Shows one tab of receipt vouchers as a paged list, loaded ten rows at a time through CQDHelper
 * using filters from a ReqFinanceBean. onObjData builds a JSON request from finBean and mPage.
 * Replies come back through onSuccess(int, Object) or onError, which fill or clear mList, update
 * the tab title over EventBus and refresh the adapter. mPage and isReq are shared by the scroll,
 * pull-to-refresh, reload and resume paths so that only one page request runs at a time. An
 * EventRefreshBean received over EventBus is stored and causes a reload from page 0 on the next
 * onResume.
 */
package com.garmevik.fragment.finance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.activity.model.ReceiptDetaActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.ReceiveVouchersGroupBean;
import com.garmevik.bean.eventbean.EventRefreshBean;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiptTabFragment  extends BaseAdapterFragment implements BaseCallback {
    //收款单查询
    private List<ReceiveVouchersGroupBean> mList = new ArrayList<>();
    private RecyclerView recyclerView;
    private BaseListBean listBean;
    private CQDHelper helper;
    private CommonAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private JSONObject reqObj;//请求Obj
    private ReqBaseBean reqBean;//提交的数据
    /**
     * Zero-based page index sent as "Page". Each page is 10 rows, matching "CountPerPage".
     */
    private int mPage = 0;
    private boolean isEnd = false;
    /**
     * Set to true before a scroll, refresh, reload or resume request and cleared by onSuccess or
     * onError, so load-more cannot fire again while a reply is pending.
     */
    private boolean isReq = false;
    private Intent intent;
    /**
     * Read from the "type" argument. When no finBean is passed it also becomes the settlement
     * status filter. Tab 0 hides the audit row and posts the combined title.
     */
    private int index;//当前页面tab下标
    private ReqFinanceBean finBean;
    /**
     * True when a finBean was supplied through newInstance, meaning the list shows search results.
     */
    private boolean isSea = false;
    private String seaTitle;
    /**
     * Holds the refresh flag from the last event until onResume uses it.
     */
    private EventRefreshBean evFerBean = null;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_settlement;

    }

    /**
     * The bundle keys here must match the ones initViews reads back.
     */
    public static ReceiptTabFragment newInstance(int index, String strTile, ReqFinanceBean finBean) {
        ReceiptTabFragment fm = new ReceiptTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        bundle.putSerializable("finBean", finBean);
        bundle.putString("strTitle",strTile);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so refresh events reach getDataRefer
        // while the fragment exists.
        EventBus.getDefault().register(this);
        index = getArguments().getInt("type");
        seaTitle = getArguments().getString("strTitle");
        finBean = (ReqFinanceBean) getArguments().getSerializable("finBean");
        helper = new CQDHelper(mActivity, this);
        refreshLayout = findView(R.id.settlement_list_swipe);
        recyclerView = findView(R.id.settlement_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // A supplied filter loads at once in search mode. Otherwise a default filter is built
        // whose settlement status is the tab index.
        if (finBean != null) {
            isSea = true;
            initData();
        } else {
            finBean = new ReqFinanceBean();
            finBean.setSettlementStatus(index);
        }

    }

    @Override
    public void processClick(View view) {

    }


    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        onObjData();
    }

    private void onObjData() {
        // Rebuilt on every call, so each request carries the current mPage and the current filter
        // values.
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_ORDER_FINANCE_RECEIPT_UNSETTLED);
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", 10);
        reqObj.put("StoreId", finBean.getStoreId());
        reqObj.put("BeginTime", finBean.getBeginTime());
        reqObj.put("EndTime", finBean.getEndTime());
        if (!finBean.getCustomerSupplierType().equals("全部")) {
            reqObj.put("Type", finBean.getCustomerSupplierType());
        }
        //当查询全部 审核状态参数不添加
        if (finBean.getSettlementStatus() != 2) {
            reqObj.put("Audited", finBean.getSettlementStatus());
        }
        reqObj.put("CustomerSupplier", finBean.getCustomerSupplier());
        reqObj.put("IsElseCount", 1);
        reqBean = new ReqBaseBean(reqObj);
        // The blocking dialog only appears for a first-page load with no swipe spinner showing, so
        // refresh and load-more don't get two indicators.
        if (mPage == 0 && !refreshLayout.isRefreshing()) {
            showProgressDialog();
        }
        JsonLogUtils.e(JSON.toJSON(reqBean).toString());
        // The helper was built with this fragment as its callback, so the reply lands in
        // onSuccess(int, Object) or onError.
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_RECEIPT_UNSETTLED, JSON.toJSON(reqBean).toString());
    }

    @Override
    protected void onNetReload(View v) {
        // A reload after a network failure starts again from the first page.
        mPage = 0;
        isEnd = false;
        isReq = true;
        onObjData();
        mBaseLoadService.showSuccess();
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int code, List data) {

    }

    @Override
    public void onSuccess(int code, Object data) {
        isReq = false;
        dismissProgressDialog();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // The reply is cast to String and parsed as a whole list page.
        listBean = JSON.parseObject((String) data, BaseListBean.class);

        if (listBean.getMessage().getMobileReceiveVouchersGroup() != null && !listBean.getMessage().getMobileReceiveVouchersGroup().isEmpty()) {
            // Page 0 replaces the list and later pages append to it. For example, TotalCount 12
            // and ElseTotalCount 30 on tab 0 post "未审核(12)|已审核(30)".
            if (mPage == 0) {
                mList.clear();
                //未审核：100 已审核：100
                if (index == 0 && !isSea) {
                    EventBus.getDefault().post(new EventTabName(index, "未审核(" + listBean.getMessage().getTotalCount() + ")|已审核(" + listBean.getMessage().getElseTotalCount() + ")"));
                } else if (isSea) {
                    EventBus.getDefault().post(new EventTabName(index, seaTitle + "(" + listBean.getMessage().getTotalCount() + ")"));
                }
            }
            mList.addAll(listBean.getMessage().getMobileReceiveVouchersGroup());

            // Creates the adapter on the first data, otherwise only notifies it.
            onAdapter();
        } else {
            // An empty first page clears the list and shows the empty state. An empty later page
            // leaves the rows as they are and keeps mPage advanced.
            if (mPage == 0) {
                mList.clear();
                onAdapter();
                mBaseLoadService.showCallback(EmptyCallback.class);
            }
            //未审核：100 已审核：100
            if (index == 0 && !isSea) {
                EventBus.getDefault().post(new EventTabName(index, "未审核(" + listBean.getMessage().getTotalCount() + ")|已审核(" + listBean.getMessage().getElseTotalCount() + ")"));
            } else if (isSea) {
                // In search mode an empty reply posts a count of zero instead of the server total.
                EventBus.getDefault().post(new EventTabName(index, seaTitle + "(" + 0 + ")"));
            }
        }
    }

    /**
     * 下拉刷新，上拉加载更多
     */

    private void onAdapter() {
        // The adapter, scroll listener and refresh listener are all set up once, on the first
        // successful reply, so pull-to-refresh has no listener until then.
        if (adapter == null) {
            adapter = new CommonAdapter<ReceiveVouchersGroupBean>(mActivity, R.layout.item_receipt, mList) {
                @Override
                protected void convert(ViewHolder holder, ReceiveVouchersGroupBean item, int position) {
                    holder.setText(R.id.item_receipt_part_code, "单据编号：" + item.getReceiveVoucherInfo().getVoucherCode());
                    holder.setText(R.id.item_receipt_supplier, "往来单位：" + item.getReceiveVoucherInfo().getCustomerSupplier());
                    holder.setText(R.id.item_receipt_amount_receivable, "应收余额：" + JsonUtils.getPrice(item.getReceiveVoucherInfo().getAR()));
                    holder.setText(R.id.item_receipt_receivable_balance, "本次结款：" + JsonUtils.getPrice(item.getReceiveVoucherInfo().getAmount()));
                    holder.setText(R.id.item_receipt_amount_payable, "优惠金额：" + JsonUtils.getPrice(item.getReceiveVoucherInfo().getCheapAmt()));
                    // The unsettled amount is the receivable less this payment. For example, AR
                    // 500 and Amount 200 gives 300 before formatting.
                    holder.setText(R.id.item_receipt_payable_balance, "未结金额：" + JsonUtils.getPrice(item.getReceiveVoucherInfo().getAR()-item.getReceiveVoucherInfo().getAmount()));
                    holder.setText(R.id.item_receipt_pay_type, "付款方式：" + item.getReceiveVoucherInfo().getPayType());
                    holder.setText(R.id.item_receipt_account, "收款账户：" +item.getReceiveVoucherInfo().getAccount());
                    holder.setText(R.id.item_receipt_Operator, "制单员　：" + item.getReceiveVoucherInfo().getOperator());
                    // Only the exact string "True" counts as audited. Any other value is shown as
                    // not audited.
                    if(item.getAudited().equals("True")){
                        holder.setText(R.id.item_receipt_audit_status, "审核状态：已审核");
                    }else{
                        holder.setText(R.id.item_receipt_audit_status, "审核状态：未审核");
                    }
                    holder.setText(R.id.item_receipt_auditor, "审核员　："+item.getAuditor());
                    holder.setText(R.id.item_receipt_AuditTime,"审核时间："+ TimeUtils.onStringToDate(item.getAuditTime()));
                    holder.setText(R.id.item_receipt_remarks, "备注：" +item.getReceiveVoucherInfo().getMemo());
                    LinearLayout view = holder.getView(R.id.item_receipt_audit_lin);
                    // Auditor details are hidden on tab 0 and shown on every other tab.
                    if (index == 0) {
                        //未审核
                        view.setVisibility(View.GONE);
                    } else {
                        //已审核
                        view.setVisibility(View.VISIBLE);
                    }
                    holder.setOnClickListener(R.id.item_settlement_lin, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the tab index and voucher code so the detail screen can find
                            // the voucher.
                            intent = new Intent(mActivity, ReceiptDetaActivity.class);
                            intent.putExtra("tabType", index);
                            intent.putExtra("strVoucherCode", item.getReceiveVoucherInfo().getVoucherCode());
                            startActivity(intent);
                        }
                    });

                }
            };
            recyclerView.setAdapter(adapter);
            //上拉加载更多
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Only downward scrolls can trigger load-more.
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // True once the last row is on screen. For example, with 10 rows, the
                        // first visible at position 4 and 6 visible, 4 + 6 >= 10 holds.
                        if (visibleItemCount + firstVisibleItem >= totalItemCount && !isEnd) {
                            //是否是可以请求状态
                            if (mList.size() >= mPage * 10 && !isReq) {
                                isReq = true;
                                mPage++;
                                onObjData();
                            }
                        }
                    }
                }
            });
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh resets paging and marks a request in flight before reloading
                    // page 0.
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


    @Override
    public void onError(int code, String message) {
        // Clearing isReq lets the user retry by scrolling or refreshing.
        isReq = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dismissProgressDialog();
        showToast(message);
        // A failed first page shows the empty state, which also serves as the target for
        // onNetReload.
        if (mPage == 0) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            // Step back so the next scroll asks for the same page again.
            mPage--;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataRefer(EventRefreshBean bean) {
        // Only the flag is copied, so later events simply overwrite what onResume will see.
        evFerBean = new EventRefreshBean(false);
        evFerBean.setRe(bean.isRe());
    }


    @Override
    public void onResume() {
        super.onResume();
        if (evFerBean != null) {
            // The flag is cleared before reloading, so one event causes one reload even across
            // repeated resumes.
            if (!evFerBean.isRe()) return;
            evFerBean.setRe(false);
            //是否刷新上一个界面数据。
            mPage = 0;
            isEnd = false;
            isReq = true;
            onObjData();
            mBaseLoadService.showSuccess();
        }

    }

}
