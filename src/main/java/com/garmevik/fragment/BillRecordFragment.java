/*
 * Shows a paged list of sale vouchers for one audit state, requesting ten per page and appending
 * each page to saleList. initViews reads the tab type and an optional filter, then onObjData
 * builds the request and sends it through CQDHelper. The reply arrives in onSuccess(int, Object),
 * which parses it, posts the tab title with the total count over EventBus, and builds or refreshes
 * the adapter. Paging state is shared through mPage, isEnd and isHttp: scrolling near the bottom,
 * pull-to-refresh, a network reload and a refresh event each reset or advance it before calling
 * onObjData again.
 */
package com.garmevik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.activity.SaleDetailedActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.DeliveryVoucherInfoBean;
import com.garmevik.bean.backBean.SaleSaveBackBean;
import com.garmevik.bean.eventbean.EventRefreshBean;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqSeaOrder;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
*
* 单据管理fragment
*/
public class BillRecordFragment extends BaseAdapterFragment implements BaseCallback {

    private JSONObject reqObj;
    private ReqBaseBean reqBean;
    private CQDHelper helper;

    private Intent intent;
    private CommonAdapter adapter;
    private List<DeliveryVoucherInfoBean> saleList = new ArrayList<>();
    private ListView listView;
    /**
     * Zero-based page index sent as Page. onScroll adds one before requesting, and onError takes
     * that one back so the same page is requested on the next try.
     */
    private int mPage = 0;//页数
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set once a page returns fewer than 10 items; reset by refresh, reload and the refresh event.
     */
    private boolean isEnd = false;//是否到收后一页
    /**
     * Stops the scroll listener from starting a second page load while one is in flight. onSuccess
     * and onError clear it.
     */
    private boolean isHttp = false;//是否正在加载
    /**
     * Turned on by the first reply. After that, initData no longer shows the progress dialog.
     */
    private boolean isBack = false;
    /**
     * True when a filter was passed in, which routes tab title events to slot 2 instead of 0 or 1.
     */
    private boolean isSea = false;//是否筛选返回的
    private int index;
    /**
     * Tab slot sent with EventTabName: 0 or 1 for an unfiltered list, chosen by index, and 2 for a
     * filtered one.
     */
    private int mIntEve;

    private ReqSeaOrder seaOrder;//查询的条件

    /**
     * seaOrder may be null, which makes the fragment list by type alone. When it is present it
     * must be Serializable to go into the Bundle.
     */
    public static BillRecordFragment newInstance(int type,ReqSeaOrder seaOrder) {
        BillRecordFragment fragment = new BillRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("seaOrder",seaOrder);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_bill_record;
    }

    @Override
    public void initViews() {
        // Balanced by unregister in onDestroy. getDataRefer only receives events between the two
        // calls.
        EventBus.getDefault().register(this);
        helper = new CQDHelper<>(mActivity, this);
        // Requires the fragment to have been built by newInstance. Without arguments,
        // getArguments() returns null and this line throws.
        index = getArguments().getInt("type");
        seaOrder = (ReqSeaOrder) getArguments().getSerializable("seaOrder");

        refreshLayout = (SwipeRefreshLayout) findView(R.id.bill_record_swipe);
        listView = (ListView) findView(R.id.sale_bill_record_listview);

        // A filter replaces the tab type with the filter's own audit state, so index and the
        // Audited value sent agree.
        if(seaOrder != null){
            index = seaOrder.getAudited();//0 已保存 1已审核
            isSea = true;
        }
        // The first request starts here, and the content view is shown before its reply arrives.
        onObjData();
        mBaseLoadService.showSuccess();
    }

    @Override
    public void initData() {
        if(!isBack){
            showProgressDialog();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onNetReload(View v) {
        // A reload starts again from page 0 with the end marker cleared, exactly like
        // pull-to-refresh.
        mPage = 0;
        isHttp = true;
        isEnd = false;
        showProgressDialog();
        onObjData();
        mBaseLoadService.showSuccess();
    }

    /**
     * Builds the list request from the current state and sends it; the reply comes back through
     * onSuccess or onError. With a filter it sends the filter's time range, audit state, operator
     * and voucher code. Without one it sends index as Audited and a fixed wide time range. Page
     * comes from mPage, so callers must set mPage first.
     */
    private void onObjData(){
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.SALE_LIST_SAVE);
        if(seaOrder != null){
            reqObj.put("BeginTime",seaOrder.getBeginTime());
            reqObj.put("EndTime",seaOrder.getEndTime());
            reqObj.put("Audited",seaOrder.getAudited());
            reqObj.put("Operator",seaOrder.getSales());
            reqObj.put("VoucherCode",seaOrder.getVoucherCode());
        }else {
            reqObj.put("Audited",index);
            reqObj.put("BeginTime","20000101000000");
            reqObj.put("EndTime","20301231235959");
        }
        reqObj.put("Page",mPage);
        // Tied to the size check in onSuccess that marks the last page, so changing one means
        // changing the other.
        reqObj.put("CountPerPage",10);//默认给10
        reqBean = new ReqBaseBean<>(reqObj);
        helper.onDoService(CQDValue.SALE_LIST_SAVE, JSON.toJSON(reqBean).toString());
    }

    /**
     * The adapter and scroll listener are created only on the first call; later calls just notify
     * the adapter of changes. The click and refresh listeners are set again on every call,
     * replacing the previous ones.
     */
    private void onAdapter(){
        if (adapter == null) {
            adapter = new CommonAdapter<DeliveryVoucherInfoBean>(mActivity, R.layout.item_bill_record, saleList) {
                @Override
                protected void convert(ViewHolder holder, DeliveryVoucherInfoBean bean, int position) {
                    SaleSaveBackBean sale = bean.getDeliveryVoucherInfo();
                    holder.setText(R.id.item_sale_bill_record_text_name, sale.getCustomer());

                    // If the time conversion throws, the exception is printed and this row's time
                    // and operator text is skipped, while the other fields are still filled.
                    try {
                        holder.setText(R.id.item_sale_bill_record_text_time, TimeUtils.onStringToDate(sale.getOccurTime())
                                + "     " + sale.getOperator());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    holder.setText(R.id.item_sale_bill_record_text_cord, sale.getVoucherCode());
                    holder.setText(R.id.item_sale_bill_record_text_type, sale.getPayType() + "    " + sale.getFetchType());
                    holder.setText(R.id.item_sale_bill_record_text_money, "¥  " + JsonUtils.getPrice(sale.getAmount()));
                }
            };
            listView.setAdapter(adapter);

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Asks for the next page once the last visible row is within three of the end.
                    // With 10 items and rows 0 to 6 on screen, 0 + 7 >= 10 - 3, so page 1 is
                    // requested.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount - 3) {
                        //滑动到最后一页了
                        if (!isEnd && !isHttp) {
                            // Set before the request so that further scroll callbacks during the
                            // load do nothing.
                            isHttp = true;
                            mPage = mPage + 1;
                            onObjData();
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mActivity,SaleDetailedActivity.class);
                intent.putExtra("mIndex",index);
                intent.putExtra("mVoucherCode",saleList.get(position).getDeliveryVoucherInfo().getVoucherCode());
                // Compares with equals on the voucher's operator, so that value must be non-null
                // here. A mismatch adds the isEqual flag.
                if(!(saleList.get(position).getDeliveryVoucherInfo().getOperator().equals(MySelfInfo.getInstance().getMyUserName()))){
                    intent.putExtra("isEqual",1);//表示操作员不是当前用户
                }
                startActivity(intent);
            }
        });
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // saleList is cleared only when the page-0 reply arrives in onSuccess, so the old rows
        // stay visible during the refresh.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                isHttp = true;
                isEnd = false;
                onObjData();
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int status, Object data) {
        isBack = true;
        dismissProgressDialog();
        isHttp = false;
        // Expects data to be the raw JSON string.
        BaseListBean bean = com.alibaba.fastjson.JSON.parseObject((String) data,BaseListBean.class);
        // A null group means the service returned no items for this page.
        if(bean.getMessage().getDeliveryMobileVouchersGroup() != null){
            if (mPage == 0){
                saleList.clear();
                // Example: an unfiltered list with index 0 posts slot 0 with the saved title and
                // the total count, while any filtered list posts slot 2.
                if(index == 0){
                    if(!isSea){
                        mIntEve = 0;
                    }else {
                        mIntEve = 2;
                    }
                    EventBus.getDefault().post(new EventTabName(mIntEve,"已保存"+" ("+bean.getMessage().getTotalCount()+")"));
                }else {
                    if(!isSea){
                        mIntEve = 1;
                    }else {
                        mIntEve = 2;
                    }
                    EventBus.getDefault().post(new EventTabName(mIntEve,"已审核"+" ("+bean.getMessage().getTotalCount()+")"));
                }
            }
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // Example: with 23 vouchers, pages 0 and 1 return 10 each and page 2 returns 3, which
            // marks the end and stops further scroll loads.
            if (bean.getMessage().getDeliveryMobileVouchersGroup().size() < 10) {
                isEnd = true;
            }
            saleList.addAll(bean.getMessage().getDeliveryMobileVouchersGroup());

            onAdapter();
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // Only the first page shows the empty view and a zero count. A null group on a later
            // page leaves the list and mPage unchanged.
            if (mPage == 0){
                if(index == 0){
                    if(!isSea){
                        mIntEve = 0;
                    }else {
                        mIntEve = 2;
                    }
                    EventBus.getDefault().post(new EventTabName(mIntEve,"已保存 (0)"));
                }else {
                    if(!isSea){
                        mIntEve = 1;
                    }else {
                        mIntEve = 2;
                    }
                    EventBus.getDefault().post(new EventTabName(mIntEve,"已审核 (0)"));
                }
                //显示爆空
                mBaseLoadService.showCallback(EmptyCallback.class);
                // Clearing and re-binding removes rows left from an earlier load.
                saleList.clear();
                onAdapter();
            }
        }
    }

    @Override
    public void onSuccess(int status, List data) {

    }

    @Override
    public void onError(int status, String msg) {
        dismissProgressDialog();
        isHttp = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // On the first page the error shows the empty view. On a later page, mPage steps back so
        // the next scroll retries that page.
        if (mPage == 0)
            mBaseLoadService.showCallback(EmptyCallback.class);
        else
            mPage = mPage - 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private EventRefreshBean evFerBean = null;
    /**
     * Only records the flag. The reload itself waits for onResume, so an event that arrives while
     * another screen is on top refreshes once on return.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataRefer(EventRefreshBean eventRefreshBean){//刷新数据
        evFerBean = new EventRefreshBean(false);
        evFerBean.setRe(eventRefreshBean.isRe());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag before reloading page 0, so each event causes one reload.
        if(evFerBean != null && evFerBean.isRe()){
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
