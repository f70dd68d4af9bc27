/*
 * Shows a paged, sortable list of order summaries for one combination of period (type2), type3 and
 * status (type4), optionally narrowed by a search bean. The factory packs the arguments, initViews
 * reads them and wires the views, and initData sends the first request through onReqDate.
 * onSuccess parses the response, posts tab-title counts through EventBus for the first page, and
 * hands the rows to onAdapter, which appends them and installs the refresh and load-more
 * listeners. Paging state lives in mPage, isEnd and isReq, and every reload path resets them
 * before calling onReqDate. Time events either reload this tab at once or mark it stale in
 * isEvent, so it reloads when it becomes visible or through onUpdateTime.
 */
package com.garmevik.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.activity.order.OrderDetaActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.eventbean.EventSaleTabName;
import com.garmevik.bean.eventbean.EventTimeBean3;
import com.garmevik.bean.order.OrderSumBean;
import com.garmevik.bean.order.OrderSumListBean;
import com.garmevik.bean.order.SearchSaleBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqServiceBean;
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

public class OrderSumFragment extends BaseAdapterFragment implements BaseCallback {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    /**
     * Selects the period sent as Typeses (0 Day, 1 Week, 2 Month, 3 Year, 4 Custom) and must match
     * a time event's type2 for that event to apply.
     */
    private int type2;
    /**
     * Not sent in the request; it is only compared against time events and forwarded in the
     * tab-name event.
     */
    private int type3;
    private int type4;  //状态类型
    private String reqTime;
    private String reqType;        //请求时间类型
    private JSONObject reqObj;
    private ReqBaseBean reqBean;
    /**
     * The last parsed summary response. Non-null means this tab has loaded at least once, which
     * onGetTime3 checks before marking it stale.
     */
    private BaseBean baseBean;
    /**
     * mData holds only the rows of the latest page, while mList backs the adapter and accumulates
     * pages. The adapter keeps the mList reference, so mList is cleared and filled in place, never
     * replaced.
     */
    private List<OrderSumListBean> mData = new ArrayList<>();
    private List<OrderSumListBean> mList = new ArrayList<>();
    private CQDHelper cqdHelper;
    private ReqServiceBean serviceBean = new ReqServiceBean();
    /**
     * Zero-based page index sent as Page. Load-more increments it, and a failed load-more
     * decrements it again.
     */
    private int mPage = 0;

    private LinearLayout linTime, linCode, linCustomer, linPicker;
    private ImageView imgTime, imgCode, imgCustomer, imgPicker;
    private TextView textTime, textCode, textCustomer, textPicker;
    private int mPos;

    private int mPickStatus;

    /**
     * Index of the active sort column: 0 time, 1 code, 2 customer, 3 picker. isTop holds its
     * direction, with true meaning ascending.
     */
    private int mTopPos = 0;
    /**
     * isEnd is set when a page comes back with fewer than 10 rows. isReq is set while a load-more
     * request is pending.
     */
    private boolean isEnd = false, isReq = false, isBack = false;
    private boolean isTop = true;
    /**
     * Sent as SortField. The default "time" matches mTopPos 0 and the time icon shown in
     * initViews.
     */
    private String reqSort = "time";

    /**
     * When non-null, onReqDate sets IsFind to 1 and replaces OcurTime and Typeses with the bean's
     * own values.
     */
    private SearchSaleBean saleBean;
    private boolean isEvent = false;

    /**
     * The bundle keys must match those read in initViews. putSerializable requires SearchSaleBean
     * to be Serializable, and bean may be null for an unfiltered list.
     */
    public static OrderSumFragment newInstance(int type2,int type3,int type4,String strTime,SearchSaleBean bean) {
        OrderSumFragment fragment = new OrderSumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type2", type2);
        bundle.putString("strTime",strTime);
        bundle.putInt("type3", type3);
        bundle.putInt("type4",type4);
        bundle.putSerializable("saleBean",bean);
        fragment.setArguments(bundle);
        Log.e("sssd","\u6267\u884c\u751f\u6210"+type4);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_order_urgent;
    }

    @Override
    public void initViews() {
        // getArguments is dereferenced directly, so the fragment has to be created through
        // newInstance.
        type2 = getArguments().getInt("type2");
        type3 = getArguments().getInt("type3");
        type4 = getArguments().getInt("type4");
        saleBean = (SearchSaleBean) getArguments().getSerializable("saleBean");
        reqTime = getArguments().getString("strTime");
        // Shows the content layout before any data arrives. The empty state is shown only later,
        // from onSuccess or onError.
        mBaseLoadService.showSuccess();
        EventBus.getDefault().register(this);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.order_swipe);
        recyclerView = (RecyclerView) findView(R.id.order_recycler);

        linTime = (LinearLayout) findView(R.id.order_delivery_list_lin_time);
        linCode = (LinearLayout) findView(R.id.order_delivery_list_lin_code);
        linCustomer = (LinearLayout) findView(R.id.order_delivery_list_lin_customer);
        linPicker = (LinearLayout) findView(R.id.order_delivery_list_lin_picker);

        // Only the time and code sort headers are shown. processClick still handles the customer
        // and picker ids.
        linCustomer.setVisibility(View.GONE);
        linPicker.setVisibility(View.GONE);

        imgTime = (ImageView) findView(R.id.order_delivery_list_img_time);
        imgCode = (ImageView) findView(R.id.order_delivery_list_img_code);
        imgCustomer = (ImageView) findView(R.id.order_delivery_list_img_customer);
        imgPicker = (ImageView) findView(R.id.order_delivery_list_img_picker);

        textTime = (TextView) findView(R.id.order_delivery_list_text_time);
        textCode = (TextView) findView(R.id.order_delivery_list_text_code);
        textCustomer = (TextView) findView(R.id.order_delivery_list_text_customer);
        textPicker = (TextView) findView(R.id.order_delivery_list_text_picker);

        // Resets all headers to their default look, then shows only the time icon to match the
        // default sort.
        onChoiceType();

        imgTime.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));

        // The fragment passes itself as the callback, and replies reach onSuccess or onError.
        cqdHelper = new CQDHelper<String>(mActivity, this);

    }


    /**
     * Clears the shown rows and resets paging before a reload. Before the first response there is
     * no adapter and mList is still empty.
     */
    private void onDateNoti() {
        mPage = 0;
        isEnd = false;
        // mList is cleared only together with notifyDataSetChanged, so the RecyclerView never lays
        // out rows that are gone from its backing list.
        if (adapter != null) {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the request from the current fields and sends it. Callers set mPage and isEnd first.
     * The progress dialog shown here is dismissed in onSuccess or onError.
     */
    private void onReqDate() {
        showProgressDialog();

        // A type2 outside 0 to 4 leaves reqType unchanged, which is null before any valid value
        // has been set.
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
        // This code is also the tag given to onDoService, and onSuccess routes the reply on that
        // tag.
        reqObj.put("Code", CQDValue.REQ_QRDER_LIST_SUM);
        reqObj.put("OcurTime", reqTime);
        reqObj.put("Typeses", reqType);

        reqObj.put("OrderStatus", type4);  //状态

        reqObj.put("SortField", reqSort);
        reqObj.put("IsFind", 0);
        if (isTop) {
            reqObj.put("asc", "asc");
        } else {
            reqObj.put("asc", "desc");
        }
        // Ten rows per page. The same 10 appears in the isEnd check in onSuccess and in the
        // load-more guard, so all three must change together.
        reqObj.put("Page",mPage);
        reqObj.put("CountPerPage", 10);

        // With a search bean, a new reqTime from a time event still triggers a reload. OcurTime
        // stays the bean's value, though, because it overwrites the value set above.
        if(saleBean!=null){
            reqObj.put("IsFind", 1);
            reqObj.put("OcurTime",saleBean.getOcurTime());
            reqObj.put("Typeses",saleBean.getReqType());
            reqObj.put("Codes",saleBean.getCodes());
            reqObj.put("PurchaseNumber",saleBean.getPurchaseNumber());
            reqObj.put("SaleNumber",saleBean.getSaleNumber());
            reqObj.put("Adrress",saleBean.getAdrress());
            reqObj.put("Brand",saleBean.getBrand());
            reqObj.put("WareNumber",saleBean.getWareNumber());
        }

        reqBean = new ReqBaseBean<JSONObject>(reqObj);

        Log.e("sssd", "\u8bf7\u6c42\u6c47\u603b\u6570\u636e" + JSON.toJSON(reqBean).toString());
        cqdHelper.onDoService(CQDValue.REQ_QRDER_LIST_SUM, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void initListener() {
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
     * Resets mPage for the tab it reloads. A new time applies only when IsReq is 1 and type2 matches, and
     * reloads at once only for the matching type3/type4 tab. Any other tab that has already loaded
     * data is marked stale in isEvent, so it reloads when it becomes visible or through
     * onUpdateTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTime3(EventTimeBean3 bean) {
        // Events whose IsReq is not 1, or whose type2 differs, leave reqTime alone and only mark a
        // loaded tab stale.
        if (bean.getIsReq() == 1&&bean.getType2()==type2) {
            reqTime = bean.getStrTime();
            // Only the tab matching both type3 and type4 reloads immediately, starting from page
            // 0.
            if (bean.getType3() == type3 && bean.getType4() == type4) {
                mPage = 0;
                isEnd = false;
                onDateNoti();
                onReqDate();
            }else {
                // A tab that has not loaded yet is not marked. It has already taken the new
                // reqTime above, so its first load uses it.
                if(baseBean!=null){
                    isEvent = true;
                }
            }
        }else {
            if(baseBean!=null){
                isEvent = true;
            }
        }
    }

    @Override
    public void initData() {
        // First load for this tab, with mPage 0 and the sort set up in initViews.
        onReqDate();
    }

    /**
     * change textviews and imgviews
     */
    private void onSetTextImg(TextView textView, ImageView imgView, boolean sort) {
        // Callers run onChoiceType first, so only the chosen header ends up highlighted.
        textView.setTextColor(mActivity.getResources().getColor(R.color.mainColor));
        imgView.setVisibility(View.VISIBLE);
        // true: ascending icon, false: descending icon
        if (sort) {
            imgView.setImageResource(R.drawable.apply_top_img);
        } else {
            imgView.setImageResource(R.drawable.apply_dom_img);
        }
    }

    /**
     * reload from the first page
     *
     * @param v
     */
    @Override
    protected void onNetReload(View v) {
        mPage = 0;
        isEnd = false;
        onDateNoti();
        onReqDate();
    }

    /**
     * Returns all four sort headers to the default text colour and hides their icons.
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
    public void onSuccess(int tag, Object result) {
        // The dialog is dismissed before the tag switch, so it closes for any reply tag.
        dismissProgressDialog();

        switch (tag) {
            case CQDValue.REQ_QRDER_LIST_SUM:
                // Clearing isEvent stops a tab that was stale from reloading again the next time
                // it becomes visible.
                isBack = true;
                isEvent = false;
                baseBean = JSON.parseObject((String) result, BaseBean.class);
                // The message is turned back into a string and parsed a second time into the typed
                // summary bean.
                OrderSumBean bean = JSON.parseObject(baseBean.getMessage().toString(), OrderSumBean.class);

                // Counts are posted only on the first page, so load-more does not repost them. The
                // event carries type2, type3 and type4 so each receiver can pick out its own tab.
                if(mPage==0&&bean!=null){
                    EventBus.getDefault().post(new EventSaleTabName(1,type2,type3,type4,"\u6c47\u603b (" + bean.getSumCount() + ")" + "|\u660e\u7ec6(" + bean.getSaleSumCount() + ")" + "|\u5f85\u5907\u8d27 (" + bean.getNoCount() + ")"
                            + "|\u5907\u8d27\u4e2d(" + bean.getIngCount() + ")" + "|\u5df2\u5907\u8d27(" + bean.getEdCount() + ")"));
                }

                // A non-null list reaches onAdapter even when it is empty. With size 0, which is
                // below 10, isEnd is set.
                if(bean!=null&&bean.getSaleGoodsGroupGroup()!=null){
                    mData.clear();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    mData.addAll(bean.getSaleGoodsGroupGroup());
                    // Example: a page of 7 rows sets isEnd and load-more stops. A page of exactly
                    // 10 leaves isEnd false, so one more request runs and may return fewer rows or
                    // none.
                    if(mData.size()<10){
                        isEnd = true;
                    }

                    onAdapter();
                }else {
                    refreshLayout.setRefreshing(false);
                    // On later pages the rows already shown are kept, and only a first-page miss
                    // shows the empty state.
                    if(mPage==0){
                        mBaseLoadService.showCallback(EmptyCallback.class);
                    }
                }
                break;
        }
    }

    /**
     * Left empty: the fragment uses only the tagged Object reply.
     */
    @Override
    public void onSuccess(int tag, List object) {

    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onError(int tag, String error) {
        dismissProgressDialog();
        showToast(error);

        // A first-page failure replaces the list with the empty state.
        if(mPage==0){
            mBaseLoadService.showCallback(EmptyCallback.class);
        }
        // A failed load-more undoes its mPage increment, so the next scroll asks for the same page
        // again. Example: a failure on page 2 puts mPage back to 1.
        if (isReq) {
            isReq = false;
            mPage--;
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * Merges the latest page into mList, or replaces mList entirely when mPage is 0, then
     * refreshes the list and reinstalls the listeners.
     */
    private void onAdapter() {
        mBaseLoadService.showSuccess();
        // Clearing isReq here lets the scroll listener request the next page.
        isReq = false;
        if (mPage == 0) {
            mList.clear();
        }
        mList.addAll(mData);


        // The adapter is created once and bound to mList. Later pages only notify it of changes.
        if (adapter == null) {
            adapter = new CommonAdapter<OrderSumListBean>(mActivity, R.layout.item_order_sum, mList) {
                @Override
                protected void convert(ViewHolder holder, final OrderSumListBean item, int position) {
                    holder.setText(R.id.item_order_sum_text_code, "\u9500\u552e\u5355\u53f7\uff1a" + item.getCodes());
                    holder.setText(R.id.item_order_sum_text_num, "\u5546\u54c1/\u6570\u91cf\uff1a" + item.getSaleCounts());
                    holder.setText(R.id.item_order_sumt_text_customer, "\u5ba2\u6237\uff1a" + item.getCustomer());
                    holder.setText(R.id.item_order_sum_text_address, "\u5730\u5740\uff1a" + item.getAdrress());
                    holder.setText(R.id.item_order_sum_text_Salesman, "\u4e1a\u52a1\u5458\uff1a" + item.getSales());
                    holder.setText(R.id.item_order_sum_text_time, "\u5f00\u5355\u65f6\u95f4\uff1a" + item.getOcurTime());

                    // Tapping a row opens the detail screen, passing that row's Codes as an extra.
                    holder.setOnClickListener(R.id.item_order_sum_lin, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mActivity,OrderDetaActivity.class);
                            intent.putExtra("Codes",item.getCodes());
                            startActivity(intent);
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // onAdapter runs once per page, so the colours and refresh listener are set again each
        // time. Each new refresh listener replaces the previous one.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 0 with the current sort and time.
                mPage = 0;
                isEnd = false;
                onDateNoti();
                onReqDate();
            }
        });

        // Removing earlier listeners keeps exactly one load-more listener, even though this method
        // runs once per page.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();

                // Only downward scrolls can trigger load-more.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();//显示的item条数
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    //判断是否滑动到底部
                    if (visibleItemCount + pastVisibleItemCount >= totalItemCount && !isEnd && mList.size() >= (mPage) * 10) {
                        // isReq blocks repeat requests while scrolling continues before the reply
                        // arrives.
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
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * sort header clicks
     *
     * @param v
     */
    @Override
    public void processClick(View v) {
        // Tapping the active column flips its direction, while tapping another column switches to
        // it in ascending order. Example: time ascending, tap time, and it becomes descending;
        // then tap code, and it becomes code ascending. Either way the list is cleared and
        // reloaded from page 0.
        switch (v.getId()) {
            case R.id.order_delivery_list_lin_time:
            case R.id.order_delivery_list_text_time:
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
            case R.id.order_delivery_list_lin_code:
            case R.id.order_delivery_list_text_code:
            case R.id.order_delivery_list_img_code:
                onChoiceType();
                if (mTopPos != 1) {
                    isTop = true;
                    mTopPos = 1;
                    // The sort keys are sent verbatim as SortField.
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
            case R.id.order_delivery_list_lin_picker:
            case R.id.order_delivery_list_text_picker:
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

    /**
     * A tab marked stale reloads when it becomes visible, starting from the first page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // isEvent becomes true only after a successful response, so this branch never runs
            // before initViews has created cqdHelper.
            if (isEvent) {
                // mList is not cleared here. onAdapter replaces it when the page-0 reply arrives.
                mPage = 0;
                isReq = false;
                isEnd = false;
                onReqDate();
            }
        }
    }

    /**
     * Only a stale tab takes the new time and reloads, whether or not it is visible. Other tabs
     * ignore the call and keep their current reqTime.
     */
    public void onUpdateTime(String secTime) {
        if (isEvent) {
            reqTime = secTime;
            mPage = 0;
            isReq = false;
            isEnd = false;
            onReqDate();
        }
    }
}
