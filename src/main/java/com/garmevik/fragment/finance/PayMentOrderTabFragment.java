/*
 * Shows one tab of payment vouchers as a paged list with pull-to-refresh, fetched through
 * CQDHelper with a JSON request built from a ReqFinanceBean filter. When a filter bean is passed
 * in, the tab acts as a search tab and loads at once; otherwise it builds a default filter from
 * the tab type. Responses arrive in onSuccess(int, Object), which replaces or extends mList and
 * posts tab titles with counts over EventBus. mPage and isReq are shared by the scroll, refresh,
 * reload, resume and error paths, so each path resets or adjusts them before or after calling
 * onObjData.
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
import com.garmevik.activity.model.PayMentDetaActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.PayMentOrderBean;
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

public class PayMentOrderTabFragment extends BaseAdapterFragment implements BaseCallback {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<PayMentOrderBean> mList = new ArrayList<>();
    private CommonAdapter adapter;
    private CQDHelper helper;
    private JSONObject reqObj;
    private ReqBaseBean reqBean;
    private BaseListBean listBean;
    private Intent intent;
    /**
     * Tab type from the arguments; 0 hides the audit rows and gets the combined two-count title,
     * and in a regular tab it also sets the default settlement status.
     */
    private int index;
    private ReqFinanceBean finBean;
    /**
     * Zero-based page sent as Page; page 0 means the list is replaced rather than appended to.
     */
    private int mPage = 0;
    private boolean isEnd = false;
    private boolean isReq = false;//是否请求中
    /**
     * True when a filter bean was passed in, which makes this a search-results tab titled with
     * seaTitle.
     */
    private boolean isSea = false;
    private String seaTitle;//搜索结果的标签标题

    /**
     * A null finBean makes a regular tab whose filter is built in initViews; a non-null one makes
     * a search tab.
     */
    public static PayMentOrderTabFragment newInstance(int type, String titleInfo, ReqFinanceBean finBean) {
        PayMentOrderTabFragment payMentOrderTabFragment = new PayMentOrderTabFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("finBean", finBean);
        args.putString("strTitle", titleInfo);
        payMentOrderTabFragment.setArguments(args);
        return payMentOrderTabFragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_settlement;
    }

    @Override
    public void initViews() {
        // Registration is undone in onDestroy and lets getDataRefer receive refresh events.
        EventBus.getDefault().register(this);
        index = getArguments().getInt("type");
        seaTitle = getArguments().getString("strTitle");
        finBean = (ReqFinanceBean) getArguments().getSerializable("finBean");
        helper = new CQDHelper(mActivity, this);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.settlement_list_swipe);
        recyclerView = (RecyclerView) findView(R.id.settlement_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // A search tab loads immediately, while a regular tab only gets a default filter whose
        // settlement status equals the tab type, and no load starts here.
        if (finBean != null) {
            isSea = true;
            initData();
        } else {
            finBean = new ReqFinanceBean();
            finBean.setSettlementStatus(index);
        }
    }


    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        onObjData();
    }

    @Override
    public void initListener() {

    }


    @Override
    public void processClick(View view) {

    }


    /**
     * Builds a request for page mPage with 10 rows per page from finBean, then sends it through
     * helper. The reply comes back to onSuccess(int, Object) or onError.
     */
    private void onObjData() {
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_ORDER_FINANCE_PAYMENT_ORDER);
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", 10);
        reqObj.put("BeginTime", finBean.getBeginTime());
        reqObj.put("EndTime", finBean.getEndTime());
        reqObj.put("CustomerSupplier", finBean.getCustomerSupplier());
        // "全部" leaves Type out of the request; a null type would throw here.
        if (!finBean.getCustomerSupplierType().equals("全部"))
            reqObj.put("Type", finBean.getCustomerSupplierType());
        // A status of 2 leaves SettlementStatus out of the request; any other value, such as 0 or
        // 1, is sent.
        if (finBean.getSettlementStatus() != 2)
            reqObj.put("SettlementStatus", finBean.getSettlementStatus());
        reqObj.put("IsElseCount", 1);
        reqBean = new ReqBaseBean(reqObj);
        // Shows a dialog only for the first page when no swipe refresh is running, because the
        // swipe indicator already shows progress.
        if (mPage == 0 && !refreshLayout.isRefreshing())
            showProgressDialog();
        JsonLogUtils.e(JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_PAYMENT_ORDER, JSON.toJSON(reqBean).toString());
    }

    /**
     * Reloading from the error view restarts at page 0, and isReq blocks scroll paging until the
     * reply arrives.
     */
    @Override
    protected void onNetReload(View v) {
        mPage = 0;
        isEnd = false;
        isReq=true;
        onObjData();
        mBaseLoadService.showSuccess();
    }

    @Override
    public void onSuccess(Object data) {

    }
    /**
     * Clears isReq and any progress UI, parses the reply, then fills or empties the list and posts
     * a tab title. For example, with TotalCount 25 and ElseTotalCount 7, tab 0 gets
     * "未审核(25)|已审核(7)", and a search tab gets its title followed by "(25)".
     */
    @Override
    public void onSuccess(int mTag, Object data) {
        isReq=false;
        dismissProgressDialog();
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        // The data must be a JSON String; any other type fails the cast.
        listBean = JSON.parseObject((String) data, BaseListBean.class);
//        判断是否有数据
        if (listBean.getMessage().getMobilePayVouchersGroup() != null && !listBean.getMessage().getMobilePayVouchersGroup().isEmpty()) {
            // Page 0 comes from the first load, a refresh, a reload or a resume, so old rows are
            // dropped before the new ones are added.
            if (mPage == 0) {
                mList.clear();
                if (index == 0 && !isSea) {
                    EventBus.getDefault().post(new EventTabName(index, "未审核(" + listBean.getMessage().getTotalCount() + ")|" + "已审核(" + listBean.getMessage().getElseTotalCount() + ")"));
                } else if (isSea) {
                    EventBus.getDefault().post(new EventTabName(index, seaTitle + "(" + listBean.getMessage().getTotalCount() + ")"));
                }
            }
            mList.addAll(listBean.getMessage().getMobilePayVouchersGroup());
            onAdapter();
        } else {
            // An empty later page keeps the rows already shown and shows no empty view; only an
            // empty page 0 clears the list.
            if (mPage == 0) {
                mList.clear();
                onAdapter();
                mBaseLoadService.showCallback(EmptyCallback.class);
            }
            if (index == 0 && !isSea)
                EventBus.getDefault().post(new EventTabName(index, "未审核(" + listBean.getMessage().getTotalCount() + ")|" + "已审核(" + listBean.getMessage().getElseTotalCount() + ")"));
            else if (isSea)
                EventBus.getDefault().post(new EventTabName(index, seaTitle + "(0)"));
        }
    }

    /**
     * The first call creates the adapter and attaches the scroll and refresh listeners once; later
     * calls only notify. Paging and pull-to-refresh therefore start working only after the first
     * successful reply.
     */
    private void onAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<PayMentOrderBean>(mActivity, R.layout.item_receipt, mList) {
                @Override
                protected void convert(ViewHolder holder, final PayMentOrderBean item, int position) {
                    holder.setText(R.id.item_receipt_part_code, "单据编号：" + item.getPayVoucherInfo().getVoucherCode());
                    holder.setText(R.id.item_receipt_supplier, "往来单位：" + item.getPayVoucherInfo().getCustomerSupplier());
                    holder.setText(R.id.item_receipt_amount_receivable, "应付余额：" + JsonUtils.getPrice(item.getPayVoucherInfo().getAP()));
                    holder.setText(R.id.item_receipt_receivable_balance, "本次结款：" + JsonUtils.getPrice(item.getPayVoucherInfo().getAmount()));
                    holder.setText(R.id.item_receipt_amount_payable, "优惠金额：" + JsonUtils.getPrice(item.getPayVoucherInfo().getCheapAmt()));
                    // The unpaid amount is AP minus Amount. For example, 500 - 200 shows 300.
                    holder.setText(R.id.item_receipt_payable_balance, "未结金额：" + JsonUtils.getPrice((item.getPayVoucherInfo().getAP() - item.getPayVoucherInfo().getAmount())));
                    holder.setText(R.id.item_receipt_pay_type, "付款方式：" + item.getPayVoucherInfo().getPayType());
                    holder.setText(R.id.item_receipt_account, "付款账户：" + item.getPayVoucherInfo().getAccount());
                    holder.setText(R.id.item_receipt_Operator, "制单员　：" + item.getPayVoucherInfo().getOperator());
                    // Only the exact string "True" counts as audited; any other value shows the
                    // item as not audited.
                    if (item.getAudited().equals("True"))
                        holder.setText(R.id.item_receipt_audit_status, "审核状态：已审核");
                    else
                        holder.setText(R.id.item_receipt_audit_status, "审核状态：未审核");
                    holder.setText(R.id.item_receipt_auditor, "审核员　：" + item.getAuditor());
                    holder.setText(R.id.item_receipt_AuditTime, "审核时间：" + TimeUtils.onStringToDate(item.getAuditTime()));
                    holder.setText(R.id.item_receipt_remarks, "备注：" + item.getPayVoucherInfo().getMemo());
                    LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.item_receipt_audit_lin);
                    // Tab 0 hides the audit block; every other tab shows it.
                    if (index == 0)
                        linearLayout.setVisibility(View.GONE);
                    else
                        linearLayout.setVisibility(View.VISIBLE);
                    holder.setOnClickListener(R.id.item_settlement_lin, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail screen gets the tab type and voucher code, which it uses
                            // to look up this voucher.
                            intent = new Intent(mActivity, PayMentDetaActivity.class);
                            intent.putExtra("tabType", index);
                            intent.putExtra("strVoucherCode", item.getPayVoucherInfo().getVoucherCode());
                            startActivity(intent);
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Only downward scrolls can trigger loading the next page.
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                        // True when the last item is on screen. For example, with 10 items, a
                        // first visible position of 4 and 6 children, 4 + 6 >= 10 triggers the
                        // next page.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // For example, after pages 0 and 1 bring 20 rows, mPage is 1 and 20 >=
                            // 10 allows page 2; with 15 rows at mPage 2, 15 < 20 blocks further
                            // requests.
                            if (!isEnd && mList.size() >= mPage * 10 && !isReq) {
                                // Setting the flag before the call stops repeated scroll events
                                // from sending the same page again; onSuccess or onError clears
                                // it.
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
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh restarts at page 0, so onSuccess replaces the list instead of
                    // appending.
                    mPage = 0;
                    isEnd = false;
                    isReq=true;
                    onObjData();
                }
            });
        } else
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int mTag, List data) {

    }

    /**
     * A failed first page shows the empty view. A failed later page steps mPage back, so the next
     * scroll retries the same page.
     */
    @Override
    public void onError(int mTag, String msg) {
        isReq=false;
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        dismissProgressDialog();
        showToast(msg);
        if (mPage == 0)
            mBaseLoadService.showCallback(EmptyCallback.class);
        else
            mPage--;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private EventRefreshBean evFerBean = null;

    /**
     * Only records whether a refresh was requested; the reload waits for onResume. The flag is
     * copied into a new bean instead of keeping the posted one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataRefer(EventRefreshBean eRBean) {
        evFerBean = new EventRefreshBean(false);
        evFerBean.setRe(eRBean.isRe());
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one event causes one reload from page 0.
        if (evFerBean != null && evFerBean.isRe()) {
            evFerBean.setRe(false);
            mPage = 0;
            isEnd = false;
            isReq=true;
            onObjData();
            mBaseLoadService.showSuccess();
        }
    }
}
