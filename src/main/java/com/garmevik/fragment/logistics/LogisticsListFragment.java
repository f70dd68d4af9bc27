/*
 * Shows a paged, filterable list of logistics entries in a RecyclerView. Rows are fetched through
 * CQDHelper, and results come back through the BaseCallback onSuccess/onError methods. initViews
 * reads the tab index and filter bean from the arguments, and onObjData requests page mPage with
 * ten rows per page. onSuccess fills mList, then onAdapter either builds the adapter and its
 * scroll and refresh listeners or just notifies it. mPage and isReq are shared by scroll paging,
 * pull-to-refresh, reload, tab-switch events and the callbacks, and the fragment stays registered
 * with EventBus from initViews until onDestroy.
 */
package com.garmevik.fragment.logistics;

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
import com.garmevik.activity.model.LogisticsDetaActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.SwitchTabBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.LogisticItemBean;
import com.garmevik.bean.backBean.LogisticsListBean;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqSeaCustBean;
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

public class LogisticsListFragment extends BaseAdapterFragment implements BaseCallback {

    /**
     * Tab index taken from the "type" argument and echoed back in the EventTabName posted after
     * page 0 loads, so the receiver can tell which tab's label to update.
     */
    private int index;
    private CQDHelper helper;
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    private List<LogisticsListBean> mList = new ArrayList<>();
    /**
     * Zero-based page sent as "Page". Refresh, reload and tab switch reset it to 0, scroll paging
     * increments it, and onError decrements it again when a later page fails.
     */
    private int mPage = 0;
    private ReqSeaCustBean custBean;
    private BaseListBean listBean;
    private boolean isEnd = false;
    /**
     * Set when a request starts and cleared in onSuccess and onError. The scroll listener checks
     * it so repeated onScrolled calls do not start overlapping page requests.
     */
    private boolean isReq = false;

    private JSONObject reqObj;
    private ReqBaseBean reqBean;
    private Intent intent;

    /**
     * Stores the tab type and filter bean in the arguments so initViews can read them back when
     * the fragment is created or recreated.
     */
    public static LogisticsListFragment newInstance(int type, ReqSeaCustBean custBean) {
        LogisticsListFragment fragment = new LogisticsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("custBean", custBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_customer_list;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        index = getArguments().getInt("type");
        custBean = (ReqSeaCustBean) getArguments().getSerializable("custBean");
        helper = new CQDHelper(mActivity, this);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.customer_list_swipe);
        recyclerView = (RecyclerView) findView(R.id.customer_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // With a filter bean the first page is requested at once. Without one an empty bean is
        // created, so later refresh or tab-switch requests can read its getters, but nothing is
        // fetched until such a trigger.
        if (custBean != null) {
            initData();
        } else {
            custBean = new ReqSeaCustBean();
        }
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        onObjData();
    }

    /**
     * 传的公用对象
     */
    private void onObjData() {
        // Rebuilt on every call from the current mPage and filter fields, so callers choose the
        // page by setting mPage before calling.
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.LOGISTICS_LIST);
        reqObj.put("Page", mPage);
        reqObj.put("Status", custBean.getStatus());
        reqObj.put("Logistic", custBean.getStrName());
        reqObj.put("Province", custBean.getStrPro());
        reqObj.put("City", custBean.getStrCity());
        reqObj.put("County", custBean.getStrArea());
        reqObj.put("CountPerPage", 10);
        reqBean = new ReqBaseBean<>(reqObj);
        // The blocking dialog appears only for page 0 when the pull-to-refresh spinner is not
        // already visible; later pages load without it.
        if(mPage == 0 && !refreshLayout.isRefreshing())
            showProgressDialog();
        helper.onDoService(CQDValue.LOGISTICS_LIST, JSON.toJSON(reqBean).toString());
    }

    @Override
    protected void onNetReload(View v) {
        showProgressDialog();
        mPage = 0;
        isEnd = false;
        isReq = true;
        onObjData();
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int type, Object json) {
        isReq = false;
        dismissProgressDialog();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // A missing or empty group list means this page returned no rows.
        listBean = JSON.parseObject((String) json, BaseListBean.class);
        if (listBean.getMessage().getLogisticsListGroup() == null
                || listBean.getMessage().getLogisticsListGroup().isEmpty()) {
            // Only an empty first page switches to the empty view; an empty later page adds
            // nothing and leaves the current rows shown.
            if(mPage == 0)
            mBaseLoadService.showCallback(EmptyCallback.class);

        } else {
            // Page 0 replaces any earlier rows and posts the total count for the tab title; later
            // pages append to the rows already held.
            if (mPage == 0) {
                mList.clear();
                mBaseLoadService.showSuccess();
                EventBus.getDefault().post(new EventTabName(index, "物流公司(" + listBean.getMessage().getTotalCount() + ")"));
            }
            for (int i = 0; i < listBean.getMessage().getLogisticsListGroup().size(); i++) {
                // Each group entry wraps one LogisticsListBean, and only that inner bean is kept.
                mList.add(listBean.getMessage().getLogisticsListGroup().get(i).getLogisticItem());
            }
            onAdapter();
        }
    }

    private void onAdapter() {
        // The adapter is created once over mList itself, so rows appended later appear after
        // notifyDataSetChanged. The scroll and refresh listeners are registered in this same
        // branch, so each is added only once.
        if (adapter == null) {
            adapter = new CommonAdapter<LogisticsListBean>(mActivity, R.layout.item_customer_supplier, mList) {

                @Override
                protected void convert(ViewHolder holder, final LogisticsListBean item, int position) {

                    holder.setText(R.id.item_cust_supp_name, item.getLogistic());
                    holder.setText(R.id.item_cust_supp_credit_line, "联系人 " + item.getContactor());
                    // A status of 0 shows the disabled label; any other value shows the enabled
                    // label.
                    if (item.getStatus() == 0)
                        holder.setText(R.id.item_cust_supp_type, "禁用");
                    else
                        holder.setText(R.id.item_cust_supp_type, "启用");

                    // When a mobile number exists it takes the main phone slot and the landline
                    // goes second. Otherwise the landline moves up and the second slot is blanked.
                    if (!item.getMobile().equals("")) {
                        holder.setText(R.id.item_cust_supp_phone, item.getMobile());
                        holder.setText(R.id.item_cust_supp_tele, item.getTelephone());
                    } else {
                        holder.setText(R.id.item_cust_supp_phone, item.getTelephone());
                        holder.setText(R.id.item_cust_supp_tele, "");
                    }

                    holder.setText(R.id.item_cust_supp_address, "地址: "+item.getProvince() +
                            item.getCity() + item.getCounty() + item.getAddress());

                    ((LinearLayout) holder.getView(R.id.item_customer_lin)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The tapped row's bean goes to the detail screen as the "mLogisBean"
                            // extra.
                            intent = new Intent(mActivity, LogisticsDetaActivity.class);
                            intent.putExtra("mLogisBean", item);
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
                    // 拿到线性管理器
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Only downward scrolls are checked for loading more.
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                        // Loads the next page when the last item is visible and the held rows fill
                        // every page so far. For example, pages returning 10, 10 and 5 rows leave
                        // 25 rows at mPage 2, and 25 >= 20 requests page 3. If page 3 comes back
                        // empty, mPage stays 3, and 25 >= 30 fails, so paging stops.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && !isEnd && mList.size() >= mPage * 10 && !isReq) {
                            isReq = true;
                            mPage += 1;
                            onObjData();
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
                    // Pull-to-refresh restarts from page 0. Setting isReq blocks scroll paging
                    // until the response arrives, and page 0 then replaces mList.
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
    public void onSuccess(int type, List lst) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so events stop reaching this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(int type, String msg) {
        isReq = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dismissProgressDialog();
        showToast(msg);
        // A failed first page shows the empty view. A failed later page undoes the increment, so
        // the next qualifying scroll asks for the same page again.
        if(mPage == 0)
        mBaseLoadService.showCallback(EmptyCallback.class);
        else
        mPage -= 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTab(SwitchTabBean evbean) {
        // Only "Logistics" events are handled. They show the refresh spinner via a posted runnable
        // and then refetch page 0 with the current filter bean.
        switch (evbean.getClassName()) {
            case "Logistics":
                JsonLogUtils.e("客户列表页收到通知 ");
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
                mPage = 0;
                isEnd = false;
                isReq = true;
                onObjData();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
