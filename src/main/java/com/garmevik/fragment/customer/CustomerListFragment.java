/*
 * Shows a filtered, paged customer and supplier list for one tab. Requests go through
 * CQDHelper.onDoService with a page number and the filter fields of ReqSeaCustBean. Replies come
 * back to onSuccess or onError, which merge rows into mList, the list the adapter is bound to.
 * Loading starts in initViews when a filter bean was supplied, otherwise after onNetReload or a
 * SwitchTabBean event named "Customer". mPage counts pages of 10, isReq blocks overlapping
 * requests, and each first-page reply posts an EventTabName carrying the total count and this
 * tab's index.
 */
package com.garmevik.fragment.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.activity.model.CustomerDetaActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.SwitchTabBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqSeaCustBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户列表
 */
public class CustomerListFragment extends BaseAdapterFragment implements BaseCallback {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private BaseListBean listBean;
    private ReqSeaCustBean custBean;
    private CQDHelper helper;
    private JSONObject reqObj;
    private ReqBaseBean reqBean;
    private CommonAdapter adapter;
    /**
     * Shared by all row click handlers; each click creates a fresh Intent before starting it.
     */
    private Intent intent;
    /**
     * The adapter is bound to this same list object; rows are cleared or added here and the
     * adapter is then notified.
     */
    private List<CustomerListBean> mList = new ArrayList<>();

    /**
     * Tab position from the "type" argument, sent back in each EventTabName this fragment posts.
     */
    private int index;
    /**
     * Zero-based page number sent as Page; 0 makes onSuccess replace the list and post the tab
     * title, while higher values append.
     */
    private int mPage = 0;
    private boolean isEnd = false;
    /**
     * True while a page request is pending so scrolling cannot send another; onSuccess and onError
     * clear it.
     */
    private boolean isReq = false;
    private boolean isNewData = false;

    /**
     * The tab position and filter bean travel in the fragment arguments under "type" and
     * "custBean"; the bean may be null.
     */
    public static CustomerListFragment newInstance(int i, ReqSeaCustBean custBean){
        CustomerListFragment fragment = new CustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",i);
        bundle.putSerializable("custBean",custBean);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initViews() {
        // Registered here so onSwitchTab receives events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        index = getArguments().getInt("type");
        custBean = (ReqSeaCustBean) getArguments().getSerializable("custBean");
        helper = new CQDHelper(mActivity,this);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.customer_list_swipe);
        recyclerView = (RecyclerView) findView(R.id.customer_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // With a filter bean the first page loads at once. Without one an empty filter bean is
        // created, and nothing loads until onSwitchTab or onNetReload.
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

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }
    /**
     * Builds the request from the current mPage and filter fields with 10 rows per page, wraps it
     * in ReqBaseBean and sends it as a JSON string; the reply returns through onSuccess or
     * onError.
     */
    private void onObjData() {
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.CUSTOMER_LIST);
        reqObj.put("Page", mPage);
        reqObj.put("type", custBean.getStrType());
        reqObj.put("CustomerSupplier", custBean.getStrName());
        reqObj.put("Province", custBean.getStrPro());
        reqObj.put("City", custBean.getStrCity());
        reqObj.put("CountPerPage", 10);
        reqObj.put("County", custBean.getStrArea());
        reqBean = new ReqBaseBean(reqObj);
        // Only for the first page, and not during pull-to-refresh, where the swipe spinner already
        // shows progress; later pages load without a dialog.
        if (mPage == 0 && !refreshLayout.isRefreshing()) {
            showProgressDialog();
        }
        helper.onDoService(CQDValue.CUSTOMER_LIST, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onSuccess(int type, Object obj) {
        isReq = false;
        dismissProgressDialog();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // The reply arrives as a JSON string; rows sit under
        // getMessage().getCustomerSupplierListGroup(), and each group entry wraps one
        // CustomerListBean.
        listBean = JSON.parseObject((String) obj, BaseListBean.class);
        if (listBean.getMessage().getCustomerSupplierListGroup() != null && !listBean.getMessage().getCustomerSupplierListGroup().isEmpty()) {
            mBaseLoadService.showSuccess();
            if (mPage == 0) {
                mList.clear();
                // Example: a first page whose reply reports a total count of 25 posts the tab
                // title "客户/供应商 (25)" together with this fragment's index.
                EventBus.getDefault().post(new EventTabName(index,"客户/供应商 ("  + listBean.getMessage().getTotalCount() + ")" ));
            }
            for (int i = 0; i < listBean.getMessage().getCustomerSupplierListGroup().size(); i++) {
                mList.add(listBean.getMessage().getCustomerSupplierListGroup().get(i).getCustomerSupplierItem());
            }
            onAdapter();
        } else {
            // An empty first page shows the empty state; an empty later page leaves the existing
            // rows and mPage as they are.
            if (mPage == 0) {
                mBaseLoadService.showCallback(EmptyCallback.class);
            }
        }

    }

    private void onAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<CustomerListBean>(mActivity, R.layout.item_customer_supplier2, mList) {
                @Override
                protected void convert(ViewHolder holder, CustomerListBean item, int position) {
                    holder.setText(R.id.item_cust_supp_name,item.getCustomerSupplier());
                    holder.setText(R.id.item_cust_supp_credit_line,"信用额度: " + item.getCreditAmt());
                    holder.setText(R.id.item_cust_supp_type,item.getType());
                    // An empty contact name shows a single space instead of the label.
                    if (!item.getContactor().equals("")){
                        holder.setText(R.id.item_cust_supp_contacts,"联系人: " + item.getContactor());
                    }else {
                        holder.setText(R.id.item_cust_supp_contacts," ");
                    }
                    ImageView textphone = (ImageView) holder.getView(R.id.item_cust_supp_img_phone);
                    ImageView textTel = (ImageView) holder.getView(R.id.item_cust_supp_img_tel);
                    // An empty mobile number shows no text and the no-phone icon, and the dial
                    // handler below does nothing for it.
                    if (item.getMobile().equals("")){
                        holder.setText(R.id.item_cust_supp_phone,"");
                        textphone.setImageResource(R.drawable.customer_no_phone_img);
                    }else {
                        holder.setText(R.id.item_cust_supp_phone,"手机:  " + item.getMobile());
                        textphone.setImageResource(R.drawable.customer_phone_img);
                    }
                    holder.setOnClickListener(R.id.item_cust_supp_phone_lin, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!item.getMobile().equals("")){
                                // ACTION_DIAL opens the dialer with the number filled in; the user
                                // still has to place the call.
                                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+(item.getMobile())));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    });
                    holder.setOnClickListener(R.id.item_cust_supp_tel_lin, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!item.getTelephone().equals("")){
                                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+(item.getTelephone())));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    });
                    // Same handling as the mobile number: an empty telephone gets no text and the
                    // no-tel icon.
                    if (item.getTelephone().equals("")){
                        holder.setText(R.id.item_cust_supp_tele,"");
                        textTel.setImageResource(R.drawable.customer_no_tel_img);
                    }else {
                        holder.setText(R.id.item_cust_supp_tele,"电话:" + item.getTelephone());
                        textTel.setImageResource(R.drawable.customer_tel_img);
                    }
                    // Province, city, county and street address are joined directly, with no
                    // separators.
                    holder.setText(R.id.item_cust_supp_address,"地址: " + item.getProvince() + item.getCity()
                    + item.getCounty()+ item.getAddress());
                    LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.item_customer_lin);
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(mActivity, CustomerDetaActivity.class);
                            // The whole row bean goes to CustomerDetaActivity as the "mCustBean"
                            // extra.
                            intent.putExtra("mCustBean",item);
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
                    LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        //最后一个可见的item是当前的最后一个item
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount && !isEnd) {
                            // Example: page 0 returns 10 rows, 10 >= 0 so mPage becomes 1; page 1
                            // returns 3 rows, 13 >= 10 so page 2 is asked for; if that comes back
                            // empty, 13 >= 20 fails and no more pages are requested.
                            if (mList.size() >= mPage * 10 && !isReq) {
                                isReq = true;
                                mPage  ++;
                                onObjData();
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }

            });
            // 设置刷新动画的颜色
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Back to page 0 so the reply replaces the list and reposts the tab title;
                    // isReq keeps scrolling from adding a page request meanwhile.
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
    public void onSuccess(int type, List list) {

    }

    @Override
    public void onSuccess(Object obj) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(int type, String msg) {
        isReq = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dismissProgressDialog();
        // The helper's error message is shown for every failed page.
        showToast(msg);
        // Only a failed first page switches to the empty state. A failed later page steps mPage
        // back, so the next scroll asks for the same page again.
        if (mPage == 0) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            mPage--;
        }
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
    protected int onCreateFragmentView() {
        return R.layout.fragment_customer_list;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Runs on the main thread, and only the "Customer" class name reloads. The paging state is
     * reset at once, while the spinner and the request are posted to run afterwards. Because
     * setRefreshing(true) comes first, onObjData skips its progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTab(SwitchTabBean bean){
        String msg = bean.getClassName();
        switch (msg){
            case "Customer":
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                        onObjData();
                    }
                });
                mPage = 0;
                isEnd = false;
                isReq = true;
                break;
        }
    }
}
