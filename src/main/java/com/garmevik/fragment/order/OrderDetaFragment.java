/*
 * Shows a paged, sortable list of order line items for one period type (type2) and order-status
 * filter (type4), loading 10 rows per request through CQDHelper. Requests are built in onReqDate
 * and answered in onSuccess or onError by request code. A list response fills mData, and onAdapter
 * appends it to mList, which backs the adapter. Sort-header taps, swipe refresh, retry and
 * EventBus time events all reset paging to page 0 before requesting again. Scrolling down fetches
 * the next page. The row buttons send a status change through onReqUpdate, and a successful change
 * patches the tapped row in place.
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
import com.garmevik.bean.eventbean.EventSaleTabName;
import com.garmevik.bean.eventbean.EventTimeBean3;
import com.garmevik.bean.order.OrderUrgentBean;
import com.garmevik.bean.order.OrderUrgentListBean;
import com.garmevik.bean.order.SearchSaleBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：订单明细
 */
public class OrderDetaFragment extends BaseAdapterFragment implements BaseCallback {


    /**
     * Holds only the most recent page returned by the server; it is replaced on each list response
     * and then appended to mList by onAdapter.
     */
    private List<OrderUrgentListBean> mData = new ArrayList<>();
    /**
     * Accumulated rows that the adapter is bound to; cleared when page 0 is shown and by
     * onDateNoti, and indexed by mCkPos when a status update succeeds.
     */
    private List<OrderUrgentListBean> mList = new ArrayList<>();
    /**
     * Zero-based page sent as Page; scrolling raises it, onError lowers it again after a failed
     * scroll request, and refresh, sort and time changes reset it to 0.
     */
    private int mPage = 0; //分页
    private CommonAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Index of the column currently sorted: 0 time, 1 code, 2 customer, 3 picker; processClick
     * keeps it in step with reqSort.
     */
    private int mTopPos = 0;


    //******************************排序配置******************************//
    private TextView textTime;
    private TextView textCode;
    private TextView textCustomer;
    private TextView textPicker;

    private LinearLayout linTime;
    private LinearLayout linCode;
    private LinearLayout linCustomer;
    private LinearLayout linPicker;

    private ImageView imgTime;
    private ImageView imgCode;
    private ImageView imgCustomer;
    private ImageView imgPicker;

    /**
     * Sends requests; results come back through this fragment's BaseCallback methods, keyed by
     * request code.
     */
    private CQDHelper cqdHelper;
    private JSONObject reqObj;
    private ReqBaseBean reqBean;

    /**
     * Chooses the period name sent as Typeses, and incoming EventTimeBean3 events must carry the
     * same value to be applied.
     */
    private int type2;
    /**
     * Only compared against incoming events; it is never sent in a request.
     */
    private int type3;
    /**
     * Sent as the OrderStatus filter; 0 hides the picker column and each row's bottom block, and
     * it also decides which status the right row button requests.
     */
    private int type4;
    /**
     * Sent as OcurTime unless saleBean is set; replaced by time events and onUpdateTime.
     */
    private String reqTime;
    private String reqType;
    /**
     * Search criteria; when non-null, onReqDate overrides OcurTime and Typeses with its values and
     * sets IsFind to 1.
     */
    private SearchSaleBean saleBean;

    private JSONObject reqUpObj;

    /**
     * Position and target status of the row whose button was tapped; they are kept because
     * onSuccess applies mUpType to mList.get(mCkPos) only after the update response arrives.
     */
    private int mCkPos;
    private int mUpType = 0;

    private boolean isEnd = false; //是否加载完成
    /**
     * Guards against overlapping page requests while scrolling; cleared in onAdapter, or when a
     * page request fails.
     */
    private boolean isReq = false;
    private boolean isBack = false;
    /**
     * Sort direction: true sends "asc", false sends "desc"; it starts ascending.
     */
    private boolean isTop = true;

    /**
     * Field name sent as SortField; "time" matches the initial mTopPos of 0.
     */
    private String reqSort = "time";
    /**
     * Last parsed response; onGetTime treats a non-null value as proof that a load has happened
     * before it marks a deferred reload.
     */
    private BaseBean baseBean;
    /**
     * Marks a time change that was not applied straight away; setUserVisibleHint or onUpdateTime
     * consume it, and every onReqDate clears it.
     */
    private boolean isEvent = false;

    public OrderDetaFragment() {
    }

    /**
     * The argument keys must match those read in initViews; a null saleBean gives the plain list
     * without search fields.
     */
    public static OrderDetaFragment newInstance(int type2, int type3, int type4, String strTime, SearchSaleBean saleBean) {
        OrderDetaFragment fragment = new OrderDetaFragment();
        Bundle args = new Bundle();
        args.putInt("type2", type2);
        args.putString("strTime", strTime);
        args.putInt("type3", type3);
        args.putInt("type4", type4);
        args.putSerializable("saleBean", saleBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_order_urgent;
    }

    @Override
    public void initViews() {
        type2 = getArguments().getInt("type2");
        type3 = getArguments().getInt("type3");
        type4 = getArguments().getInt("type4");
        reqTime = getArguments().getString("strTime");
        saleBean = (SearchSaleBean) getArguments().getSerializable("saleBean");

        // The load service is switched to its content state before any data arrives, so the empty
        // layout shows until the first response.
        mBaseLoadService.showSuccess();

        // Registered here and unregistered in onDestroy; onGetTime is delivered on the main
        // thread.
        EventBus.getDefault().register(this);

        refreshLayout = (SwipeRefreshLayout) findView(R.id.order_swipe);
        recyclerView = (RecyclerView) findView(R.id.order_recycler);

        linTime = (LinearLayout) findView(R.id.order_delivery_list_lin_time);
        linCode = (LinearLayout) findView(R.id.order_delivery_list_lin_code);
        linCustomer = (LinearLayout) findView(R.id.order_delivery_list_lin_customer);
        linPicker = (LinearLayout) findView(R.id.order_delivery_list_lin_picker);

        // The picker column exists only for a non-zero type4, matching the bottom row block that
        // convert shows under the same condition.
        if (type4 == 0) {
            linPicker.setVisibility(View.GONE);
        } else {
            linPicker.setVisibility(View.VISIBLE);
        }


        imgTime = (ImageView) findView(R.id.order_delivery_list_img_time);
        imgCode = (ImageView) findView(R.id.order_delivery_list_img_code);
        imgCustomer = (ImageView) findView(R.id.order_delivery_list_img_customer);
        imgPicker = (ImageView) findView(R.id.order_delivery_list_img_picker);

        textTime = (TextView) findView(R.id.order_delivery_list_text_time);
        textCode = (TextView) findView(R.id.order_delivery_list_text_code);
        textCustomer = (TextView) findView(R.id.order_delivery_list_text_customer);
        textPicker = (TextView) findView(R.id.order_delivery_list_text_picker);

        // All headers are reset to the default colour with icons hidden, then the time icon is
        // shown because the initial sort is by time.
        onChoiceType();

        imgTime.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // Responses to requests made through this helper arrive in onSuccess or onError on this
        // fragment.
        cqdHelper = new CQDHelper<>(mActivity, this);
    }

    @Override
    public void initListener() {
        // The container, label and icon of each header all route to processClick, where the three
        // ids of a column share one case.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTime(EventTimeBean3 bean) {
        // Acts only on events with isReq 1 for the same period type; reqTime is always taken. For
        // an exact type3/type4 match with sendType 0 it reloads at once. Otherwise, once a
        // response has been seen, it only sets isEvent so the reload waits for visibility or
        // onUpdateTime.
        if (bean.getIsReq() == 1 && bean.getType2() == type2) {
            reqTime = bean.getStrTime();
            if (bean.getType3() == type3 && bean.getType4() == type4) {
                if (bean.getSendType() == 0) {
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
        // The first load uses the field defaults: page 0, sorted by time, ascending.
        onReqDate();
    }

    /**
     * 设置文字和图标
     *
     * @param tv
     * @param img
     * @param isTop
     */

    private void onSetTextImg(TextView tv, ImageView img, boolean isTop) {
        // Marks the active sort column: main colour for the text, with the icon showing an up
        // arrow for ascending and a down arrow for descending.
        tv.setTextColor(mActivity.getResources().getColor(R.color.mainColor));
        img.setVisibility(View.VISIBLE);
        if (isTop) {
            img.setImageResource(R.drawable.apply_top_img);
        } else {
            img.setImageResource(R.drawable.apply_dom_img);
        }

    }

    @Override
    protected void onNetReload(View v) {
        // Retry from the load-service error or empty page; it restarts from the first page with
        // the current sort and time.
        mPage = 0;
        isEnd = false;
        onDateNoti();
        onReqDate();
    }

    /*
        初始图标和文字
     */
    private void onChoiceType() {
        // Returns every header to its default colour and hides every arrow, so the caller can
        // highlight just one column.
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
    public void processClick(View v) {

        // Tapping a different column switches to it in ascending order. Tapping the sorted column
        // again flips the direction. Example: from the initial state (time, ascending), a tap on
        // time gives time descending. A tap on code then sets mTopPos 1, reqSort "number" and
        // ascending. Every branch then clears the list and requests page 0.
        switch (v.getId()) {
            case R.id.order_delivery_list_lin_time:
            case R.id.order_delivery_list_text_time:
            case R.id.order_delivery_list_img_time:
                onChoiceType();
                if (mTopPos != 0) { //取反之前是否和当前一样一样
                    isTop = true;
                    mTopPos = 0;
                    reqSort = "time";
                } else {
                    isTop = !isTop;
                }
                onSetTextImg(textTime, imgTime, isTop);
                // The list is cleared before the new request so rows in the old order are not
                // shown while the sorted page loads.
                onDateNoti();
                onReqDate();
                break;
            case R.id.order_delivery_list_lin_code:
            case R.id.order_delivery_list_text_code:
            case R.id.order_delivery_list_img_code:
                onChoiceType();
                if (mTopPos != 1) { //取反之前是否和当前一样一样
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
            case R.id.order_delivery_list_lin_customer:
            case R.id.order_delivery_list_text_customer:
            case R.id.order_delivery_list_img_customer:
                onChoiceType();
                if (mTopPos != 2) { //取反之前是否和当前一样一样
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
            case R.id.order_delivery_list_lin_picker:
            case R.id.order_delivery_list_text_picker:
            case R.id.order_delivery_list_img_picker:
                onChoiceType();
                if (mTopPos != 3) { //取反之前是否和当前一样一样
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
    public void onSuccess(int code, Object result) {
        // Handles both request types; result is expected to be the raw JSON text of a BaseBean
        // whose message holds the payload.
        dismissProgressDialog();
        switch (code) {
            case CQDValue.REQ_ORDER_LIST_URGENT: //请求数据
                isBack = true;
                baseBean = JSON.parseObject((String) result, BaseBean.class);
                OrderUrgentBean bean = JSON.parseObject(baseBean.getMessage().toString(), OrderUrgentBean.class);
                // Tab counts are posted only for the first page, so they refresh once per reload
                // and not on every scroll page.
                if (mPage == 0 && bean != null) {
                    EventBus.getDefault().post(new EventSaleTabName(1, type2, type3, type4, "汇总 (" + bean.getSumCount() + ")|明细(" + bean.getSaleSumCount() + ")|待备货 (" + bean.getNoCount() + ")|备货中(" + bean.getIngCount() + ")|已备货(" + bean.getEdCount() + ")"));
                }
                // A missing group list counts as no data; on a later page the rows already shown
                // stay, and only page 0 switches to the empty view.
                if (bean != null && bean.getDispatchGoodsGroupGroup() != null) {
                    mData.clear();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    mData.addAll(bean.getDispatchGoodsGroupGroup());
                    // A page shorter than CountPerPage ends paging; for example, 7 rows sets
                    // isEnd, so the scroll listener stops asking for more.
                    if (mData.size() < 10) {
                        isEnd = true;
                    }
                    onAdapter();
                } else {
                    refreshLayout.setRefreshing(false);
                    if (mPage == 0) {
                        mBaseLoadService.showCallback(EmptyCallback.class);
                    }
                }
                break;
            case CQDValue.REQ_ORDER_UPDATE_TYPE: //确认订单
                // The update response carries an Id; a value above 0 counts as success, and
                // anything else is shown through its ErrMsg.
                baseBean = JSON.parseObject("" + result, BaseBean.class);
                JSONObject jsonObject1 = JSON.parseObject(baseBean.getMessage().toString());
                if (jsonObject1 != null && jsonObject1.getInteger("Id") != null) {
                    if (jsonObject1.getInteger("Id") > 0) {
                        // Success patches only the tapped row and redraws that one item instead of
                        // reloading the list.
                        mList.get(mCkPos).setOrderStatus(mUpType);
                        adapter.notifyItemChanged(mCkPos);
                        // Broadcasts with this fragment's type2, type3, type4 and reqTime so
                        // subscribers of EventTimeBean3 can react to the change; this fragment is
                        // subscribed too.
                        EventBus.getDefault().post(new EventTimeBean3(1, 1, 1, type2, type3, type4, reqTime));
                    } else {
                        showToast(jsonObject1.getString("ErrMsg"));
                        // After a rejected update with type4 0, the list is reloaded from page 0
                        // so the rows match the server again.
                        if (type4 == 0) {
                            mPage = 0;
                            onReqDate();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onError(int code, String message) {
        // Any failure dismisses the progress dialog and shows the message; list failures also stop
        // the refresh spinner.
        dismissProgressDialog();
        showToast(message);
        if (code == CQDValue.REQ_ORDER_LIST_URGENT) {
            // isReq is true only when a scroll-triggered page request is pending, so the page
            // counter is rolled back and the same page is fetched on the next scroll.
            if (isReq) {
                isReq = false;
                mPage--;
            }
            refreshLayout.setRefreshing(false);
        }
    }

    private void onAdapter() {
        // Clearing isReq here lets the scroll listener request the next page once this one is
        // shown.
        mBaseLoadService.showSuccess();
        isReq = false;
        // Page 0 replaces the rows and later pages append to them, so mList grows by up to 10 per
        // page.
        if (mPage == 0) {
            mList.clear();
        }
        mList.addAll(mData);
        // The adapter is created once over mList; later calls only notify it, because mList is the
        // same list object.
        if (adapter == null) {
            adapter = new CommonAdapter<OrderUrgentListBean>(mActivity, R.layout.item_order_urgent, mList) {
                @Override
                protected void convert(ViewHolder holder, OrderUrgentListBean item, int position) {
                    holder.setText(R.id.item_order_urgent_text_code, "配件编码：" + item.getCodes());
                    holder.setText(R.id.item_order_urgent_text_num, "数量：" + item.getSaleCounts());
                    holder.setText(R.id.item_order_urgent_text_purchase_code, "采购单号：" + item.getPurchaseNumber());
                    holder.setText(R.id.item_order_urgent_text_sale_code, "销售单号：" + item.getSaleNumber());
                    holder.setText(R.id.item_order_urgent_text_time, "开单时间：" + item.getOcurTimes());

                    Button btnLeft = holder.getView(R.id.item_order_urgent_btn_left);
                    Button btnRight = holder.getView(R.id.item_order_urgent_btn_right);

                    // Both row buttons are shown only when the user's rights list contains
                    // APP_RIGHT_SALE_TASK.
                    btnLeft.setVisibility(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_SALE_TASK) ? View.VISIBLE : View.GONE);
                    btnRight.setVisibility(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_SALE_TASK) ? View.VISIBLE : View.GONE);

                    LinearLayout linBom = holder.getView(R.id.item_order_urgent_bom_lin);
                    ImageView imgUrgent = holder.getView(R.id.item_order_urgent_img_urgent);

                    TextView textWareNum = holder.getView(R.id.item_order_urgent_text_postion);
                    TextView textAddress = holder.getView(R.id.item_order_urgent_text_address);

                    // The bottom block is shown only when type4 is non-zero, matching the picker
                    // column in initViews.
                    if (type4 != 0) {
                        linBom.setVisibility(View.VISIBLE);
                    } else {
                        linBom.setVisibility(View.GONE);
                    }

                    // Urgent rows (IsUrgents 1) show pickup person, time, supplier and address;
                    // other rows show stock person, time, warehouse and location, with the
                    // location and address views swapped.
                    if (item.getIsUrgents() == 1) {  //急件
                        holder.setText(R.id.item_order_urgent_text_PickUpper, "取货员：" + item.getPickUpper());
                        holder.setText(R.id.item_order_urgent_text_PickUpTime, "取货时间：" + item.getPickUpTime());
                        holder.setText(R.id.item_order_urgent_text_customer, "供应商：" + item.getSupplier());
                        textWareNum.setVisibility(View.GONE);
                        textAddress.setVisibility(View.VISIBLE);
                        holder.setText(R.id.item_order_urgent_text_address, "地址：" + item.getAdrress());
                    } else {
                        holder.setText(R.id.item_order_urgent_text_PickUpper, "备货员：" + item.getPickUpper());
                        holder.setText(R.id.item_order_urgent_text_PickUpTime, "备货时间：" + item.getPickUpTime());
                        holder.setText(R.id.item_order_urgent_text_customer, "仓库：" + item.getRepository());
                        textWareNum.setVisibility(View.VISIBLE);
                        textAddress.setVisibility(View.GONE);
                        holder.setText(R.id.item_order_urgent_text_postion, "货位：" + item.getWareNumber());
                    }

                    // Status picks the highlighted button: 0 leaves both gray, 1 turns the left
                    // green and 2 turns the right green. The labels and urgent icon depend only on
                    // IsUrgents.
                    switch (item.getOrderStatus()) {
                        case 0:
                            btnLeft.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            btnRight.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            btnLeft.setTextColor(OrderDetaFragment.this.getResources().getColor(com.telbefen.R.color.description));
                            btnRight.setTextColor(OrderDetaFragment.this.getResources().getColor(com.telbefen.R.color.description));
                            if (item.getIsUrgents() == 1) {
                                btnLeft.setText("取货中");
                                btnRight.setText("已取货");
                                imgUrgent.setVisibility(View.VISIBLE);
                            } else {
                                btnLeft.setText("备货中");
                                btnRight.setText("已备货");
                                imgUrgent.setVisibility(View.GONE);
                            }

                            break;
                        case 1: //备货中
                            btnLeft.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_green);
                            btnRight.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            btnLeft.setTextColor(OrderDetaFragment.this.getResources().getColor(R.color.white));
                            btnRight.setTextColor(OrderDetaFragment.this.getResources().getColor(com.telbefen.R.color.description));
                            if (item.getIsUrgents() == 1) {
                                btnLeft.setText("取货中");
                                btnRight.setText("已取货");
                                imgUrgent.setVisibility(View.VISIBLE);
                            } else {
                                btnLeft.setText("备货中");
                                btnRight.setText("已备货");
                                imgUrgent.setVisibility(View.GONE);
                            }

                            break;
                        case 2://已备货
                            btnLeft.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_gray);
                            btnRight.setBackgroundResource(com.telbefen.R.drawable.line_reaius_2_green);
                            btnLeft.setTextColor(OrderDetaFragment.this.getResources().getColor(com.telbefen.R.color.description));
                            btnRight.setTextColor(OrderDetaFragment.this.getResources().getColor(R.color.white));
                            if (item.getIsUrgents() == 1) {
                                btnLeft.setText("取货中");
                                btnRight.setText("已取货");
                                imgUrgent.setVisibility(View.VISIBLE);
                            } else {
                                btnLeft.setText("备货中");
                                btnRight.setText("已备货");
                                imgUrgent.setVisibility(View.GONE);
                            }
                            break;
                    }

                    holder.setOnClickListener(R.id.item_order_urgent_btn_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the adapter position at bind time; it is stored so the
                            // update response can patch the same row.
                            mCkPos = position;
                            // The left button requests status 1 from 0 or 2 and status 0 from 1,
                            // so it toggles the in-progress state; other statuses send nothing.
                            switch (item.getOrderStatus()) {
                                case 0:
                                    mUpType = 1;
                                    onReqUpdate(item, 1);
                                    break;
                                case 1:
                                    mUpType = 0;
                                    onReqUpdate(item, 0);
                                    break;
                                case 2:
                                    mUpType = 1;
                                    onReqUpdate(item, 1);
                                    break;
                            }
                        }
                    });

                    holder.setOnClickListener(R.id.item_order_urgent_btn_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCkPos = position;
                            // The right button's target depends on the list filter, not the row:
                            // type4 0 or 1 requests status 2, and type4 2 requests status 0.
                            switch (type4) {
                                case 0:
                                    mUpType = 2;
                                    onReqUpdate(item, 2);
                                    break;
                                case 1:
                                    mUpType = 2;
                                    onReqUpdate(item, 2);
                                    break;
                                case 2:
                                    mUpType = 0;
                                    onReqUpdate(item, 0);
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

        // The colour scheme and refresh listener are set on every onAdapter call; each call
        // replaces the previous listener.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging at page 0 with the current sort and time.
                mPage = 0;
                isEnd = false;
                onDateNoti();
                onReqDate();
            }
        });

        // Old listeners are removed because onAdapter runs after every list response; without
        // this, listeners would pile up and one scroll could request several pages.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                    int totalItemCount = mLinearLayoutManager.getItemCount();
                    int pastVisibleItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // Loads more when the last row is visible, paging has not ended and at least
                    // mPage*10 rows are held. Example: with mPage 0 and 10 rows, reaching the
                    // bottom gives 10 >= 0, so mPage becomes 1 and page 1 is requested. isReq
                    // blocks a second request until onAdapter or onError clears it.
                    if ((pastVisibleItems + visibleItemCount) >= totalItemCount && !isEnd && mList.size() >= (mPage * 10)) {
                        if (!isReq) {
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page becomes visible with a deferred time change pending, paging state is reset
        // and the first page is requested with the new reqTime.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isEvent) {
            mPage = 0;
            isReq = false;
            isEnd = false;
            onReqDate();
        }
    }

    /*
    type:当前请求的标题
     */
    public void onUpdateTime(String date, final int type) {
        // Applies a time only when a change is pending and the given type equals this fragment's
        // type4; otherwise the date is ignored.
        if (isEvent) {
            if (type == type4) {
                reqTime = date;
                mPage = 0;
                isEvent = false;
                isReq = false;
                isEnd = false;
                onReqDate();
            }
        }
    }

    /*
        请求数据库上传确认订单
     */
    private void onReqUpdate(OrderUrgentListBean bean, int type) {
        // Builds the status-change request from the row's ids, sale number, inventory ids and
        // urgency with the target status; the reply is handled by the REQ_ORDER_UPDATE_TYPE case
        // in onSuccess.
        showProgressDialog();
        reqUpObj = new JSONObject();
        reqUpObj.put("Code", CQDValue.REQ_ORDER_UPDATE_TYPE);
        reqUpObj.put("Id", bean.getId());
        reqUpObj.put("OrderStatus", type);
        reqUpObj.put("Codes", bean.getSaleNumber());
        reqUpObj.put("InventoryId", bean.getInventoryId());
        reqUpObj.put("OriInventoryIds", bean.getOriInventoryIds());
        reqUpObj.put("IsUrgent", bean.getIsUrgents());

        reqBean = new ReqBaseBean<JSONObject>(reqUpObj);
        Log.e("sssd", "变更状态" + JSON.toJSON(reqBean).toString());
        cqdHelper.onDoService(CQDValue.REQ_ORDER_UPDATE_TYPE, JSON.toJSON(reqBean).toString());
    }

    /*
     请求数据数据
     */
    private void onReqDate() {
        // Every call shows the progress dialog and clears isEvent, so any pending deferred reload
        // is covered by this request.
        showProgressDialog();
        isEvent = false;
        // type2 values 0 to 4 map to Day, Week, Month, Year and Custom; any other value leaves
        // reqType as it was, which is null before the first match.
        switch (type2) {
            case 0: //日
                reqType = "Day";
                break;
            case 1:  //周
                reqType = "Week";
                break;
            case 2: //月
                reqType = "Month";
                break;
            case 3: //年
                reqType = "Year";
                break;
            case 4: //自定义
                reqType = "Custom";
                break;
        }

        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_ORDER_LIST_URGENT);
        reqObj.put("OcurTime", reqTime);
        reqObj.put("Typeses", reqType); //当前选择时间类型
        reqObj.put("OrderStatus", type4); //请求订单类型

        reqObj.put("SortField", reqSort); //排序字段
        if (isTop) {
            reqObj.put("asc", "asc"); //排序规则
        } else {
            reqObj.put("asc", "desc"); //排序规则
        }

        reqObj.put("Page", mPage);
        // The page size must agree with the < 10 end check in onSuccess and the mPage*10 check in
        // the scroll listener.
        reqObj.put("CountPerPage", 10);
        reqObj.put("IsFind", 0);
        reqObj.put("IsUrgents", 3);

        // Search mode overrides the time, period type and IsFind flag set above and adds the
        // search fields.
        if (saleBean != null) {
            reqObj.put("OcurTime", saleBean.getOcurTime());
            reqObj.put("IsFind", 1);
            reqObj.put("Codes", saleBean.getCodes());
            reqObj.put("PurchaseNumber", saleBean.getPurchaseNumber());
            reqObj.put("SaleNumber", saleBean.getSaleNumber());
            reqObj.put("Adrress", saleBean.getAdrress());
            reqObj.put("Brand", saleBean.getBrand());
            reqObj.put("Typeses", saleBean.getReqType());
        }

        reqBean = new ReqBaseBean<JSONObject>(reqObj);
        Log.e("sssd", "请求明细数据" + JSON.toJSON(reqBean).toString());
        cqdHelper.onDoService(CQDValue.REQ_ORDER_LIST_URGENT, JSON.toJSON(reqBean).toString());

    }

    /*
            通知过滤数据
     */
    private void onDateNoti() {
        // Resets paging and empties the shown list; before the first response the adapter is null
        // and mList is still empty, so there is nothing to clear.
        mPage = 0;
        isEnd = false;
        if (adapter != null) {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the bus does not keep delivering events to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
