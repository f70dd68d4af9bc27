/*
 * Shows a paged list of inventory-count vouchers loaded from the service through CQDHelper, either
 * for one tab (saved when index is 0, audited otherwise) or for the filters of a search order.
 * onObjData sends a request for the current mPage, and the result comes back asynchronously to
 * onSuccess or onError. onSuccess replaces the list on page 0 and appends on later pages, then
 * posts a tab title with the total count on EventBus. onAdapter builds the adapter once and wires
 * scroll paging, row clicks and swipe refresh. The paging state mPage, isEnd and isHttp is shared
 * by the scroll listener, the refresh paths and both callbacks; the EventBus registration in
 * initViews is undone in onDestroy.
 */
package com.garmevik.fragment.inventory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.activity.model.InventoryDetaActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoryBean;
import com.garmevik.bean.eventbean.EventRefreshBean;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqSeaOrder;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 盘点单列表
 */

public class InventoryFragment extends BaseAdapterFragment implements BaseCallback {

    /**
     * Presenter that runs the service call and reports back to this fragment's onSuccess and
     * onError.
     */
    private CQDHelper helper;
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Read from the "type" argument but overwritten by the search order's audited value; it also
     * decides which person and date each row shows and which tab title is posted.
     */
    private int index; // 0是已保存，其他是已审核

    private JSONObject reqObj;
    private ReqBaseBean reqBean;
    /**
     * Zero-based page sent as "Page"; the scroll listener increments it before a request and
     * onError decrements it so that a failed page is asked for again.
     */
    private int mPage = 0; // 分页
    private List<InventoryBean> inventList = new ArrayList<>();
    private BaseListBean mListBean;
    /**
     * Set when a response has an empty voucher group; the refresh paths clear it.
     */
    private boolean isEnd = false; // 是否是最后一页
    /**
     * Keeps the scroll listener from starting a second page request while one is pending.
     */
    private boolean isHttp = false; // 是否在请求中
    /**
     * Lets initData skip the progress dialog once any result has arrived.
     */
    private boolean isBack = false; // 是否已经收到过请求结果
    private boolean isSea = false; // 是否是从搜索界面进入
    private ReqSeaOrder seaOrder; // 从搜索界面进入的

    /**
     * Tab id posted with the title: 0 for the saved tab, 1 for the audited tab, and 2 whenever the
     * list comes from a search.
     */
    private int mIntEve; // 名称的type
    /**
     * Latest refresh flag received on EventBus; onResume reads it and clears it.
     */
    private EventRefreshBean evFerBean = null;
    /**
     * Created on the first successful response and reused afterwards.
     */
    private CommonAdapter adapter;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_transfer_ware;
    }

    /**
     * Retry from the load-error view: restarts from the first page with paging reset.
     */
    @Override
    protected void onNetReload(View v) {
        showProgressDialog();
        mPage = 0;
        isEnd = false;
        onObjData();
    }

    /**
     * Passes a null seaOrder for a normal tab; a non-null one switches the fragment into search
     * mode.
     */
    public static InventoryFragment newInstance(int type, ReqSeaOrder seaOrder) {
        InventoryFragment transFragment = new InventoryFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("seaOrder", seaOrder);
        transFragment.setArguments(args);
        return transFragment;
    }

    @Override
    public void initViews() {
        // Registration comes first so that refresh events are received for the fragment's whole
        // lifetime; onDestroy unregisters.
        EventBus.getDefault().register(this);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.transfer_swipe);
        helper = new CQDHelper(mActivity, InventoryFragment.this);
        index = getArguments().getInt("type");
        seaOrder = (ReqSeaOrder) getArguments().getSerializable("seaOrder");
        listView = (ListView) findView(R.id.transfer_listview);

        // In search mode the tab index comes from the search filter, so rows and titles match the
        // searched audit state.
        if (this.seaOrder != null) {
            isSea = true;
            index = seaOrder.getAudited();
        }
        onObjData();
        mBaseLoadService.showSuccess();
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Shows the spinner only while no response has come back yet.
        if (!isBack) {
            showProgressDialog();
        }
    }

    /**
     * 网络请求
     */
    private void onObjData() {
        // A fresh request object is built each call, so no filter from an earlier request is
        // carried over.
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.INVENTORY_LIST);
        // Search mode sends the full filter set; otherwise only the audit state chosen by index is
        // sent.
        if (seaOrder != null) {
            reqObj.put("BeginTime", seaOrder.getBeginTime());
            reqObj.put("EndTime", seaOrder.getEndTime());
            reqObj.put("Audited", seaOrder.getAudited());
            reqObj.put("Operator", seaOrder.getSales());
            reqObj.put("VoucherCode", seaOrder.getVoucherCode());
        } else {
            reqObj.put("Audited", index);
        }
        reqObj.put("Page", mPage);
        // The page size of 10 must match the mPage * 10 check in the scroll listener.
        reqObj.put("CountPerPage", 10);
        reqBean = new ReqBaseBean(reqObj);
        helper.onDoService(CQDValue.INVENTORY_LIST, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onSuccess(Object message) {

    }

    /**
     * The message is expected to be a JSON string shaped like BaseListBean.
     */
    @Override
    public void onSuccess(int code, Object message) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        mBaseLoadService.showSuccess();
        // Clearing this lets the scroll listener ask for the next page.
        isHttp = false;
        isBack = true;
        dismissProgressDialog();
        mListBean = JSON.parseObject((String) message, BaseListBean.class);
        // A non-empty group means there is data: page 0 replaces the list and later pages append
        // to it.
        if (mListBean.getMessage().getVerificationVouchersGroup() != null && !mListBean.getMessage()
                .getVerificationVouchersGroup().isEmpty()) {
            if (mPage == 0) {
                mBaseLoadService.showSuccess();
                if (index == 0) {
                    if (!isSea) {
                        mIntEve = 0;
                    } else {
                        mIntEve = 2;
                    }
                    // For a total count of 12 the title reads "已保存 (12)".
                    EventBus.getDefault().post(new EventTabName(mIntEve, "已保存" + " " + "("
                            + mListBean.getMessage().getTotalCount() + ")"));
                } else {
                    if (!isSea) {
                        mIntEve = 1;
                    } else {
                        mIntEve = 2;
                    }
                    EventBus.getDefault().post(new EventTabName(mIntEve, "已审核" + " " + "("
                            + mListBean.getMessage().getTotalCount() + ")"));
                }
                // Clearing after the first page arrives makes a refresh replace the rows instead
                // of adding duplicates.
                inventList.clear();
            }
            inventList.addAll(mListBean.getMessage().getVerificationVouchersGroup());
            onAdapter();
        } else {
            // An empty group stops further paging; only on page 0 is the list emptied and the
            // empty view shown, so a short final page keeps its earlier rows.
            isEnd = true;
            if (mPage == 0) {
                inventList.clear();
                onAdapter();
                mBaseLoadService.showCallback(EmptyCallback.class);
                if (index == 0) {
                    if (!isSea) {
                        mIntEve = 0;
                    } else {
                        mIntEve = 2;
                    }
                    EventBus.getDefault().post(new EventTabName(mIntEve, "已保存" + " " + "(" + "0" + ")"));
                } else {
                    if (!isSea) {
                        mIntEve = 1;
                    } else {
                        mIntEve = 2;
                    }
                    EventBus.getDefault().post(new EventTabName(mIntEve, "已审核" + " " + "(" + "0" + ")"));
                }
            }
        }
    }

    /**
     * Called after each response; builds the adapter and its listeners on the first call and only
     * refreshes the list on later calls.
     */
    private void onAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<InventoryBean>(mActivity, R.layout.item_inventory_list, inventList) {
                @Override
                protected void convert(ViewHolder holder, InventoryBean inventBean, int position) {
                    holder.setText(R.id.item_inventory_ware, "盘点仓库: " + inventBean.getRepository());
                    holder.setText(R.id.item_inventory_code, inventBean.getVoucherCode());
                    // index is read at bind time, so saved vouchers show the counter and count
                    // date, and audited ones show the auditor and audit date.
                    if (index == 0) {
                        holder.setText(R.id.item_inventory_name, "盘点人: " + inventBean.getSales());
                        holder.setText(R.id.item_inventory_time, "盘点日期: " + TimeUtils.onStringToDate2(inventBean.getOccurTime()));
                    } else {
                        holder.setText(R.id.item_inventory_name, "审核人: " + inventBean.getAuditor());
                        holder.setText(R.id.item_inventory_time, "审核日期: " + TimeUtils.onStringToDate2(inventBean.getAuditTime()));
                    }
                    TextView trMoney = (TextView) holder.getView(R.id.item_inventory_money);
                    TextView trNum = (TextView) holder.getView(R.id.item_inventory_num);
                    // The difference amount arrives as text, is parsed as a float and then
                    // formatted by JsonUtils.getPrice.
                    SpannableString spaMoney = new SpannableString("差异金额：" + JsonUtils.getPrice(Float.parseFloat(inventBean.getDiffAmt())));
                    SpannableString spaNum = new SpannableString("差异数量：" + inventBean.getDiffQty());
                    ForegroundColorSpan ws = new ForegroundColorSpan(Color.RED);
                    // Offset 5 is the length of the five-character labels "差异金额：" and "差异数量：", so
                    // only the value after the label is coloured red.
                    spaMoney.setSpan(ws, 5, spaMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spaNum.setSpan(ws, 5, spaNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    trMoney.setText(spaMoney);
                    trNum.setText(spaNum);
                }
            };
            listView.setAdapter(adapter);

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Fires when the last visible row is within 3 of the end: with 10 rows, first
                    // visible 4 and 4 visible, 8 >= 7 triggers a load.
                    if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 3)) {
                        // Example: after page 0 returns 10 rows, 10 >= 0 * 10 passes and page 1 is
                        // requested; with 20 rows and mPage 1, 20 >= 10 passes and page 2 follows.
                        if (!isEnd && inventList.size() >= mPage * 10) {
                            if (!isHttp) {
                                isHttp = true;
                                mPage++;
                                onObjData();
                            }
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

        // Reattached on every call; it opens the detail screen with the clicked voucher passed as
        // a Serializable extra.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(mActivity, InventoryDetaActivity.class);
                intent.putExtra("inventBean", (Serializable) inventList.get(position));
                startActivity(intent);
            }
        });

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull-to-refresh reloads from page 0; onSuccess or onError stops the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                isEnd = false;
                onObjData();
            }
        });
    }

    /**
     * A failure on the first page shows the empty view; on a later page it steps mPage back so the
     * next scroll retries the same page.
     */
    @Override
    public void onError(int code, String error) {
        isHttp = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dismissProgressDialog();
        if (mPage == 0) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            mPage--;
        }
    }

    @Override
    public void onSuccess(int code, List message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新 可刷新 或 不可刷新
     *
     * @param eventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataRefer(EventRefreshBean eventBean) {
        // Keeps only the flag from the event; the reload itself waits for onResume.
        evFerBean = new EventRefreshBean(false);
        evFerBean.setRe(eventBean.isRe());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed here so each refresh event triggers one reload; setting isHttp
        // blocks scroll paging until the first page comes back.
        if (evFerBean != null && evFerBean.isRe()) {
            evFerBean.setRe(false);
            mPage = 0;
            isHttp = true;
            isEnd = false;
            showProgressDialog();
            onObjData();
            mBaseLoadService.showSuccess();
        }
    }
}
