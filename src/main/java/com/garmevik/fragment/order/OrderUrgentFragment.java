/*
 * Shows one paged, sortable list of urgent parts orders for a single date tab (type2) and order
 * status (type3), and lets users whose rights list contains APP_RIGHT_EMERGENCY_TASK change a
 * row's pickup status. Arguments from newInstance fix the tab, the status and an optional search,
 * and initData sends the first list request through cqdHelper; replies come back to onSuccess or
 * onError keyed by their act code. onAdapter merges each page into mList, binds rows, and installs
 * pull-to-refresh and scroll-to-end paging, which share mPage, isReq and isEnd. EventBus links the
 * tabs: EventTimeBean events trigger immediate or deferred reloads, and EventTabName posts carry
 * the three status counts.
 */
package com.garmevik.fragment.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.eventbean.EventTimeBean;
import com.garmevik.bean.order.OrderUrgentBean;
import com.garmevik.bean.order.OrderUrgentListBean;
import com.garmevik.bean.order.SearchSaleBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderUrgentFragment extends BaseAdapterFragment implements BaseCallback {

    /**
     * Rows from the most recent list reply only; cleared and refilled on every reply that has
     * rows, then appended to mList by onAdapter.
     */
    private List<OrderUrgentListBean> mData = new ArrayList<>();
    /**
     * Every row shown so far across pages; it is the list given to the adapter, so it is cleared
     * and filled in place and each change is followed by a notify call.
     */
    private List<OrderUrgentListBean> mList = new ArrayList<>();
    /**
     * Null until the first list reply with rows; onDateNoti checks for that, while the
     * status-update path runs only after rows exist.
     */
    private CommonAdapter adapter;

    /**
     * Zero-based page index sent as "Page" with 10 rows per page; reset to 0 by every reload,
     * raised by scroll paging and lowered again by onError when a paging request fails.
     */
    private int mPage = 0;
    /**
     * Current sort column: 0 time, 1 code, 2 customer, 3 picker; processClick compares against it
     * to decide between switching column and flipping direction.
     */
    private int mTopPos = 0;
    /**
     * Status asked for by the last row button press; written to the local row only after the
     * server confirms with a positive Id.
     */
    private int mUpType = 0;

    /**
     * Set once a page comes back with fewer than 10 rows, which stops scroll paging until a reload
     * resets it.
     */
    private boolean isEnd = false;
    /**
     * True while a scroll-triggered page request is pending, so further scrolling cannot send a
     * second one; cleared in onAdapter, by onError for act 70071, and by setUserVisibleHint.
     */
    private boolean isReq = false;
    private boolean isBack = false;
    /**
     * Sort direction, sent as "asc" when true and "desc" otherwise; starts ascending on the time
     * column.
     */
    private boolean isTop = true;

    private CQDHelper cqdHelper; // 请求Helper

    /**
     * reqObj is rebuilt for every list request and reqUpObj for every status update.
     */
    private JSONObject reqObj, reqUpObj;

    private ReqBaseBean reqBean;

    /**
     * Last parsed reply of either kind; onGetTime treats non-null as proof that a reply has
     * already arrived before it defers a reload.
     */
    private BaseBean baseBean;

    private String reqType; //请求的类型：年，月，周，日，自定义

    private String reqTime; //请求的时间

    private String reqSort = "time"; //排序类型

    private SwipeRefreshLayout refreshLayout; // 刷新框架

    private RecyclerView recyclerView; // 配件单列表

    private LinearLayout linTime, linCode, linCustomer, linPicker; //时间，代码，供应商，取货员的父控件

    private TextView textTime, textCode, textCustomer, textPicker; //时间，代码，供应商，取货员的文本

    private ImageView imgTime, imgCode, imgCustomer, imgPicker; //时间，代码，供应商，取货员的图片

    /**
     * type1 is only passed on in the EventTimeBean posted after an update; type2 picks reqType and
     * filters time events; type3 is sent as OrderStatus and hides the picker column and pickup
     * details when 0.
     */
    private int type1, type2, type3; // 上一页类型，时间类型，订单状态

    /**
     * Adapter position captured when a row button is pressed; the update reply uses it to find the
     * row to restyle.
     */
    private int mCkPos; // 点击的列表下标

    /**
     * Set when a time event for this tab cannot reload at once; consumed by setUserVisibleHint.
     */
    private boolean isEvent = false;// 是否重置了时间

    /**
     * When non-null, every list request becomes a search (IsFind 1) whose time and type values
     * replace the tab's own.
     */
    private SearchSaleBean saleBean; // 搜索的实体类


    /**
     * The bundle keys differ from the parameter names: type3 is stored as "index" and type2 as
     * "dateIndex", the keys initViews reads back.
     */
    public static OrderUrgentFragment newInstance(int type1, int type2, String strTime, int type3, SearchSaleBean saleBean) {
        OrderUrgentFragment fragment = new OrderUrgentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type1", type1);      //上一页的类型
        bundle.putInt("index", type3);      //类型
        bundle.putString("strTime", strTime);
        bundle.putInt("dateIndex", type2);  //选取的时间类型
        bundle.putSerializable("saleBean", saleBean); // 传递的参数
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        // Relies on newInstance having set the arguments; a fragment created without them gets
        // null from getArguments() and fails here.
        type1 = getArguments().getInt("type1");
        type3 = getArguments().getInt("index");
        type2 = getArguments().getInt("dateIndex");
        reqTime = getArguments().getString("strTime");
        saleBean = (SearchSaleBean) getArguments().getSerializable("saleBean");
        // Content is shown at once; the empty-state callback is only swapped in later, by
        // onSuccess when page 0 has no rows.
        mBaseLoadService.showSuccess();
        // Registered here and unregistered in onDestroy, so onGetTime receives time events for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
        refreshLayout = findView(R.id.order_swipe);
        recyclerView = findView(R.id.order_recycler);
        linTime = findView(R.id.order_delivery_list_lin_time);
        linCode = findView(R.id.order_delivery_list_lin_code);
        linCustomer = findView(R.id.order_delivery_list_lin_customer);
        linPicker = findView(R.id.order_delivery_list_lin_picker);
        // Lists with status 0 hide the picker sort column; the row binder hides pickup details for
        // the same status.
        if (type3 == 0) {
            linPicker.setVisibility(View.GONE);
        } else {
            linPicker.setVisibility(View.VISIBLE);
        }
        imgTime = findView(R.id.order_delivery_list_img_time);
        imgCode = findView(R.id.order_delivery_list_img_code);
        imgCustomer = findView(R.id.order_delivery_list_img_customer);
        imgPicker = findView(R.id.order_delivery_list_img_picker);
        textTime = findView(R.id.order_delivery_list_text_time);
        textCode = findView(R.id.order_delivery_list_text_code);
        textCustomer = findView(R.id.order_delivery_list_text_customer);
        textPicker = findView(R.id.order_delivery_list_text_picker);
        // All headers are reset, then only the time arrow is shown, because time ascending is the
        // initial sort.
        onChoiceType();
        imgTime.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // Created with this fragment as callback, so replies to both request kinds land in
        // onSuccess(int, Object) or onError.
        cqdHelper = new CQDHelper(mActivity, this);
    }

    /**
     * Empties the shown list and starts paging again from page 0 before a reload. Before the first
     * response there is no adapter, so there is nothing to clear.
     */
    private void onDateNoti() {
        mPage = 0;
        isEnd = false;
        if (adapter != null) {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds and sends one list request for mPage with the current range, sort column, direction
     * and search filters; the progress dialog opened here is closed in onSuccess or onError.
     */
    private void onReqDate() {
        showProgressDialog();
        // type2 values 0 to 4 map to Day, Week, Month, Year and Custom; any other value leaves
        // reqType unchanged, which is null on the first call.
        switch (type2) {
            case 0:
                reqType = "Day";
                break;
            case 1:
                reqType = "Week";
                break;
            case 2:
                reqType = "Month";
                break;
            case 3:
                reqType = "Year";
                break;
            case 4:
                reqType = "Custom";
                break;
        }
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_ORDER_LIST_URGENT);
        reqObj.put("OcurTime", reqTime); // 开单时间
        reqObj.put("Typeses", reqType); // 类型
        reqObj.put("OrderStatus", type3); // 订单状态
        reqObj.put("SortField", reqSort); //排序字段
        if (isTop) { // 升序还是降序
            reqObj.put("asc", "asc");
        } else {
            reqObj.put("asc", "desc");
        }
        // Page size is fixed at 10 here; onSuccess and the scroll listener compare against the
        // same 10, so all three change together.
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", 10);
        reqObj.put("IsUrgents", 1);
        reqObj.put("IsFind", 0);
        // These puts must follow the defaults above, since a search overwrites OcurTime and
        // Typeses with its own values and turns IsFind to 1.
        if (saleBean != null) {
            reqObj.put("OcurTime", saleBean.getOcurTime()); // 开单时间
            reqObj.put("IsFind", 1);
            reqObj.put("Codes", saleBean.getCodes());
            reqObj.put("PurchaseNumber", saleBean.getPurchaseNumber());
            reqObj.put("SaleNumber", saleBean.getSaleNumber());
            reqObj.put("Adrress", saleBean.getAdrress());
            reqObj.put("Brand", saleBean.getBrand());
            reqObj.put("WareNumber", saleBean.getWareNumber());
            reqObj.put("Typeses", saleBean.getReqType());
        }
        reqBean = new ReqBaseBean(reqObj);
        JsonLogUtils.e("请求急件单数据" + JSON.toJSON(reqBean).toString());
        cqdHelper.onDoService(CQDValue.REQ_ORDER_LIST_URGENT, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void initListener() {
        // Each header registers its parent, text and arrow, so a tap on any of the three reaches
        // the same case in processClick.
        linTime.setOnClickListener(this);
        linCode.setOnClickListener(this);
        linCustomer.setOnClickListener(this);
        linPicker.setOnClickListener(this);
        textTime.setOnClickListener(this);
        textCode.setOnClickListener(this);
        textCustomer.setOnClickListener(this);
        textPicker.setOnClickListener(this);
        imgTime.setOnClickListener(this);
        imgCode.setOnClickListener(this);
        imgCustomer.setOnClickListener(this);
        imgPicker.setOnClickListener(this);
    }

    /**
     * Events for other date tabs are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTime(EventTimeBean timeBean) {
        // reqTime is stored even when the status differs, so this fragment's next request uses the
        // new time anyway.
        if (timeBean.getType2() == type2) {
            reqTime = timeBean.getStrTime();
            if (timeBean.getType3() == type3) {
                // Only an event for this same status with sendType 0 reloads now; any other
                // matching event just sets isEvent, and only once a reply has been parsed, so a
                // fragment still waiting for its first reply defers nothing.
                if (timeBean.getSendType() == 0) {
                    isEnd = false;
                    onDateNoti();
                    onReqDate();
                } else {
                    if (baseBean != null) {
                        isEvent = true;
                    }
                }
            } else {
                if (baseBean != null) {
                    isEvent = true;
                }
            }
        }
    }

    @Override
    public void initData() {
        // First list request; it uses cqdHelper and the argument fields that initViews sets.
        onReqDate();
    }

    /**
     * Highlights one header and points its arrow up for ascending or down otherwise; callers run
     * onChoiceType first so only this header stays highlighted.
     */
    private void onSetTextImg(TextView textView, ImageView imageView, boolean isTop) {
        textView.setTextColor(mActivity.getResources().getColor(R.color.mainColor));
        imageView.setVisibility(View.VISIBLE);
        if (isTop) {
            imageView.setImageResource(R.drawable.apply_top_img);
        } else {
            imageView.setImageResource(R.drawable.apply_dom_img);
        }
    }

    @Override
    protected void onNetReload(View v) {
        mPage = 0;
        isEnd = false;
        onDateNoti();
        onReqDate();
    }

    /**
     * Returns every header to the default text color and hides all four arrows before one is
     * chosen again.
     */
    private void onChoiceType() {
        textTime.setTextColor(mActivity.getResources().getColor(R.color.textDefault2));
        textCode.setTextColor(mActivity.getResources().getColor(R.color.textDefault2));
        textCustomer.setTextColor(mActivity.getResources().getColor(R.color.textDefault2));
        textPicker.setTextColor(mActivity.getResources().getColor(R.color.textDefault2));
        imgTime.setVisibility(View.GONE);
        imgCode.setVisibility(View.GONE);
        imgCustomer.setVisibility(View.GONE);
        imgPicker.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int act, Object json) {
        dismissProgressDialog();
        switch (act) {
            case CQDValue.REQ_ORDER_LIST_URGENT:
                isBack = true;
                // The message field holds the payload as JSON text, parsed again below into the
                // typed bean.
                baseBean = JSON.parseObject((String) json, BaseBean.class);
                OrderUrgentBean bean = JSON.parseObject(baseBean.getMessage().toString(), OrderUrgentBean.class);
                // Counts are posted only with page 0, so paging does not repost them; counts 3, 1
                // and 8 give the label "待取货 (3)|取货中(1)|已取货(8)".
                if (mPage == 0 && bean != null) {
                    EventBus.getDefault().post(new EventTabName(5, type2, ("待取货 (" + bean.getNoCount() + ")|取货中(" + bean.getIngCount() + ")|已取货(" + bean.getEdCount() + ")")));
                }
                if (bean != null && bean.getDispatchGoodsGroupGroup() != null) {
                    mData.clear();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    mData.addAll(bean.getDispatchGoodsGroupGroup());
                    // A short page marks the end: 7 rows set isEnd so scrolling stops asking,
                    // while exactly 10 rows leave it open and the next page may come back empty.
                    if (mData.size() < 10) {
                        isEnd = true;
                    }
                    onAdapter();
                } else {
                    // With no rows, later pages keep the rows already shown; only page 0 switches
                    // to the empty-state view.
                    refreshLayout.setRefreshing(false);
                    if (mPage == 0) {
                        mBaseLoadService.showCallback(EmptyCallback.class);
                        if (bean != null) {
                            EventBus.getDefault().post(new EventTabName(5, type2, ("待取货 (" + bean.getNoCount() + ")|取货中(" + bean.getIngCount() + ")|已取货(" + bean.getEdCount() + ")")));
                        }
                    }
                }
                break;
            case CQDValue.REQ_ORDER_UPDATE_TYPE:
                baseBean = JSON.parseObject("" + json, BaseBean.class);
                // The update reply's message is parsed as plain JSON; when Id is missing nothing
                // changes and the row keeps its old status.
                JSONObject object1 = JSON.parseObject(baseBean.getMessage().toString());
                if (object1 != null && object1.getInteger("Id") != null) {
                    // A positive Id confirms the change: the row takes mUpType without refetching,
                    // and the EventTimeBean reaches every registered subscriber, this fragment's
                    // onGetTime included.
                    if (object1.getInteger("Id") > 0) {
                        mList.get(mCkPos).setOrderStatus(mUpType);
                        adapter.notifyItemChanged(mCkPos);
                        EventBus.getDefault().post(new EventTimeBean(1, type1, type2, reqTime, type3));
                    } else {
                        // On refusal the server's ErrMsg is shown, and only the status 0 list
                        // reloads from page 0 to resync its rows.
                        showToast(object1.getString("ErrMsg"));
                        if (type3 == 0) {
                            mPage = 0;
                            isEnd = false;
                            onDateNoti();
                            onReqDate();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int act, String errorMsg) {
        dismissProgressDialog();
        showToast(errorMsg);
        // For act 70071 a pending scroll page is rolled back, e.g. mPage 3 back to 2, so the next
        // scroll asks for the same page again.
        if (act == 70071) {
            if (isReq) {
                isReq = false;
                mPage--;
            }
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Merges mData into mList and binds it: page 0 replaces the list, later pages append. The
     * refresh and scroll listeners are reinstalled on every call.
     */
    private void onAdapter() {
        mBaseLoadService.showSuccess();
        isReq = false;
        // Page 0 is cleared here as well, so reloads that skip onDateNoti, such as
        // setUserVisibleHint, keep old rows visible until the new ones arrive.
        if (mPage == 0) {
            mList.clear();
        }
        mList.addAll(mData);
        if (adapter == null) {
            // Built once over mList; every later call only notifies it.
            adapter = new CommonAdapter<OrderUrgentListBean>(mActivity, R.layout.item_order_urgent, mList) {
                @Override
                protected void convert(ViewHolder holder, OrderUrgentListBean orderUrgentListBean, int position) {
                    holder.setText(R.id.item_order_urgent_text_code, "配件编码：" + orderUrgentListBean.getCodes());
                    holder.setText(R.id.item_order_urgent_text_num, "数量：" + orderUrgentListBean.getSaleCounts());
                    holder.setText(R.id.item_order_urgent_text_purchase_code, "采购单号：" + orderUrgentListBean.getPurchaseNumber());
                    holder.setText(R.id.item_order_urgent_text_sale_code, "销售单号：" + orderUrgentListBean.getSaleNumber());
                    holder.setText(R.id.item_order_urgent_text_customer, "供应商：" + orderUrgentListBean.getSupplier());
                    holder.setText(R.id.item_order_urgent_text_address, "地址：" + orderUrgentListBean.getAdrress());
                    holder.setText(R.id.item_order_urgent_text_time, "开单时间：" + orderUrgentListBean.getOcurTimes());
                    LinearLayout view = holder.getView(R.id.item_order_urgent_bom_lin);
                    // Status 0 lists hide the pickup line; other lists fill in the picker and
                    // pickup time.
                    if (type3 == 0) {
                        view.setVisibility(View.GONE);
                    } else {
                        holder.setText(R.id.item_order_urgent_text_PickUpper, "取货员：" + orderUrgentListBean.getPickUpper());
                        holder.setText(R.id.item_order_urgent_text_PickUpTime, "取货时间：" + orderUrgentListBean.getPickUpTime());
                        view.setVisibility(View.VISIBLE);
                    }
                    Button left = holder.getView(R.id.item_order_urgent_btn_left);
                    Button right = holder.getView(R.id.item_order_urgent_btn_right);
                    // Both buttons use the same rights check, so they are always shown or hidden
                    // together.
                    left.setVisibility(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_EMERGENCY_TASK) ? View.VISIBLE : View.GONE);
                    right.setVisibility(!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_EMERGENCY_TASK) ? View.GONE : View.VISIBLE);
                    // Styling marks the current status: 1 highlights the left button, 2 the right,
                    // 0 neither; any other value leaves the look a recycled view already had.
                    switch (orderUrgentListBean.getOrderStatus()) {
                        case 0:
                            left.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            right.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            left.setTextColor(OrderUrgentFragment.this.getResources().getColor(com.telbefen.R.color.description));
                            right.setTextColor(OrderUrgentFragment.this.getResources().getColor(com.telbefen.R.color.description));
                            break;
                        case 1:
                            left.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_green);
                            right.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            left.setTextColor(OrderUrgentFragment.this.getResources().getColor(R.color.white));
                            right.setTextColor(OrderUrgentFragment.this.getResources().getColor(com.telbefen.R.color.description));
                            break;
                        case 2:
                            left.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            right.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_green);
                            left.setTextColor(OrderUrgentFragment.this.getResources().getColor(com.telbefen.R.color.description));
                            right.setTextColor(OrderUrgentFragment.this.getResources().getColor(R.color.white));
                            break;
                    }
                    // The left button toggles status 1: from 0 or 2 it asks for 1, from 1 it asks
                    // for 0. mCkPos and mUpType are saved first so the reply can update this row.
                    holder.setOnClickListener(R.id.item_order_urgent_btn_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCkPos = position;
                            switch (orderUrgentListBean.getOrderStatus()) {
                                case 0:
                                    mUpType = 1;
                                    onReqUpdate(orderUrgentListBean, 1);
                                    break;
                                case 1:
                                    mUpType = 0;
                                    onReqUpdate(orderUrgentListBean, 0);
                                    break;
                                case 2:
                                    mUpType = 1;
                                    onReqUpdate(orderUrgentListBean, 1);
                                    break;
                            }
                        }
                    });
                    // The right button toggles status 2: from 0 or 1 it asks for 2, from 2 it asks
                    // for 0.
                    holder.setOnClickListener(R.id.item_order_urgent_btn_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCkPos = position;
                            switch (orderUrgentListBean.getOrderStatus()) {
                                case 0:
                                    mUpType = 2;
                                    onReqUpdate(orderUrgentListBean, 2);
                                    break;
                                case 1:
                                    mUpType = 2;
                                    onReqUpdate(orderUrgentListBean, 2);
                                    break;
                                case 2:
                                    mUpType = 0;
                                    onReqUpdate(orderUrgentListBean, 0);
                                    break;
                            }
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh clears the list and asks for page 0 again with the current sort and
        // filters.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                isEnd = false;
                onDateNoti();
                onReqDate();
            }
        });
        // onAdapter runs for every page, so old scroll listeners are dropped first; otherwise they
        // would pile up and one scroll would send several page requests.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //向下滑动
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    // Fires once the last item is on screen, e.g. first visible 15 plus 5 children
                    // reaches 20 items.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // Loads only when not at the end, no request is pending, and the rows
                        // before the current page are present, e.g. 30 rows at mPage 2 pass since
                        // 30 ≥ 20; isReq is set before mPage++ so onError can undo both.
                        if (!isEnd && mList.size() >= mPage * 10 && !isReq) {
                            isReq = true;
                            mPage++;
                            onReqDate();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends a status change for one row, with Codes carrying the sale number; the reply is handled
     * in onSuccess under REQ_ORDER_UPDATE_TYPE using mCkPos and mUpType.
     */
    private void onReqUpdate(OrderUrgentListBean bean, int order) {
        showProgressDialog();
        reqUpObj = new JSONObject();
        reqUpObj.put("Code", CQDValue.REQ_ORDER_UPDATE_TYPE);
        reqUpObj.put("Codes", bean.getSaleNumber());
        reqUpObj.put("Id", bean.getId());
        reqUpObj.put("OrderStatus", order);
        reqUpObj.put("InventoryId", bean.getInventoryId());
        reqUpObj.put("OriInventoryIds", bean.getOriInventoryIds());
        reqUpObj.put("IsUrgent", bean.getIsUrgents());
        reqBean = new ReqBaseBean(reqUpObj);
        Log.e("sssd", "变更状态" + JSON.toJSON(reqBean).toString());
        cqdHelper.onDoService(CQDValue.REQ_ORDER_UPDATE_TYPE, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.order_delivery_list_text_time:
            case R.id.order_delivery_list_lin_time:
            case R.id.order_delivery_list_img_time:
                onChoiceType();
                if (mTopPos != 0) {
                    isTop = true;
                    mTopPos = 0;
                    reqSort = "time";
                } else {
                    isTop = !isTop;
                }
                onSetTextImg(textTime, imgTime, isTop);
                onDateNoti();
                onReqDate();
                break;
            case R.id.order_delivery_list_text_code:
            case R.id.order_delivery_list_lin_code:
            case R.id.order_delivery_list_img_code:
                onChoiceType();
                if (mTopPos != 1) {
                    isTop = true;
                    mTopPos = 1;
                    reqSort = "number";
                } else {
                    isTop = !isTop;
                }
                onSetTextImg(textCode, imgCode, isTop);
                onDateNoti();
                onReqDate();
                break;
            case R.id.order_delivery_list_text_customer:
            case R.id.order_delivery_list_lin_customer:
            case R.id.order_delivery_list_img_customer:
                onChoiceType();
                if (mTopPos != 2) {
                    isTop = true;
                    mTopPos = 2;
                    reqSort = "supper";
                } else {
                    isTop = !isTop;
                }
                onSetTextImg(textCustomer, imgCustomer, isTop);
                onDateNoti();
                onReqDate();
                break;
            case R.id.order_delivery_list_text_picker:
            case R.id.order_delivery_list_lin_picker:
            case R.id.order_delivery_list_img_picker:
                onChoiceType();
                if (mTopPos != 3) {
                    isTop = true;
                    mTopPos = 3;
                    reqSort = "pickker";
                } else {
                    isTop = !isTop;
                }
                onSetTextImg(textPicker, imgPicker, isTop);
                onDateNoti();
                onReqDate();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isEvent) {
            mPage = 0;
            isReq = false;
            isEnd = false;
            isEvent = false;
            onReqDate();
        }
    }

    /**
     * Left empty because this fragment handles its replies in onSuccess(int, Object).
     */
    @Override
    public void onSuccess(Object json) {

    }

    @Override
    public void onSuccess(int act, List json) {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_order_urgent;
    }
}
