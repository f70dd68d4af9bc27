/*
 * Loads a paged list of off-shelf parts through CQDHelper into a RecyclerView with pull-to-refresh
 * and load-more on scroll. The fragment argument decides the query: a ReqPartBean filters by its
 * component, brand, location and repository fields, while no bean sends Flag 0 and an empty
 * component code. onReqObjData builds and sends each request, onSuccess merges the reply into
 * groupList, and onAdapter renders it. mPage and isReq coordinate paging between the scroll
 * listener, the refresh listener and both callbacks. For an unfiltered query, the first page also
 * posts the total count as a tab title through EventBus.
 */
package com.garmevik.fragment.commodity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqPartBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *   已下架货品列表
 */
public class DownShelGoodsListFragment extends BaseAdapterFragment implements BaseCallback {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CQDHelper helper = null;
    private ReqBaseBean reqBean;             // 请求对象
    private JSONObject reqObj;               // 参数
    private BaseListBean listBean;
    private CommonAdapter adapter;
    /**
     * Zero-based page index sent as Page. It is advanced before a next-page request and stepped
     * back by onError if that request fails.
     */
    private int mPage = 0;                   //请求页数
    /**
     * The adapter shares this list, so rows are cleared and added in place rather than replacing
     * the list.
     */
    private List<InventoriesGroupBean> groupList = new ArrayList<>();
    private boolean isEnd = false;           //是否加载完数据
    /**
     * Set before a paging or refresh request and cleared by either callback, so the scroll
     * listener cannot send a second request while one is pending.
     */
    private boolean isReq = false;           //是否在请求中
    /**
     * True when a ReqPartBean argument was given; such lists do not post their count to the tab
     * title.
     */
    private boolean isSum = false;           //来自于底单
    private String strReq;
    private Bundle bundle;
    /**
     * Becomes true after the first response, and initData shows the progress dialog only while it
     * is false.
     */
    private boolean isBack = false;          //是否加载过数据
    private ReqPartBean partBean;            //底单请求

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_detailed_stock;
    }

    /**
     * Stores partBean in the fragment arguments; passing null gives the unfiltered list.
     */
    public static DownShelGoodsListFragment newInstance(ReqPartBean partBean) {
        DownShelGoodsListFragment downShelGoodsListFragment = new DownShelGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("partBean", partBean);
        downShelGoodsListFragment.setArguments(bundle);
        return downShelGoodsListFragment;
    }

    @Override
    public void initViews() {
        // Read before the first request, because onReqObjData chooses its filter fields by whether
        // partBean is null.
        partBean = (ReqPartBean) getArguments().getSerializable("partBean");
        refreshLayout = findView(R.id.detailed_swipe);
        recyclerView = findView(R.id.stock_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                mActivity, 1));
        helper = new CQDHelper<InventoriesGroupBean>(mActivity, this);
        if (partBean != null) {
            isSum = true;
        }
        // The success view is shown before the request, so the list area is visible while the
        // first page loads.
        mBaseLoadService.showSuccess();
        // Sends the first page request; initData only adds the progress dialog for it.
        onReqObjData();
    }

    @Override
    public void processClick(View v) {
    }

    //请求参数
    private void onReqObjData() {
        // Both branches use the same request code and differ only in their filter fields.
        if (partBean != null) {
            reqObj = new JSONObject();
            reqObj.put("Code", CQDValue.MY_PART_LIST);
            reqObj.put("ComponentCode", partBean.getComponentCode());
            reqObj.put("ComponentName", partBean.getComponentName());
            reqObj.put("Origin", partBean.getOrigin());
            reqObj.put("Brand", partBean.getBrand());
            reqObj.put("VehicleMode", partBean.getVehicleMode());
            reqObj.put("Location", partBean.getLocation());
            reqObj.put("Repository", partBean.getRepository());
        } else {
            reqObj = new JSONObject();
            reqObj.put("Code", CQDValue.MY_PART_LIST);
            reqObj.put("Flag", 0);
            reqObj.put("ComponentCode", "");
        }
        // The paging fields are added after the branch so both queries share them, and 10 rows per
        // page must match the scroll listener's (mPage + 1) * 10 threshold.
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", 10);
        reqBean = new ReqBaseBean(reqObj);
        // ReqBaseBean wraps the parameters and is serialised to a JSON string before being handed
        // to the helper.
        strReq = JSON.toJSON(reqBean).toString();
        helper.onDoService(CQDValue.MY_PART_LIST, strReq);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        if (!isBack) {
            showProgressDialog();
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int code, List data) {

    }

    @Override
    public void onSuccess(int code, Object data) {
        // Clearing isReq first lets the scroll listener ask for further pages once this one is
        // merged.
        isReq = false;
        isBack = true;
        dismissProgressDialog();
        refreshLayout.setRefreshing(false);
        //已下架列表
        listBean = JSON.parseObject((String) data, BaseListBean.class);
        // Page 0 is either the first load or a pull-to-refresh, so the old rows are dropped before
        // the new ones are added.
        if (mPage == 0) {
            groupList.clear();
            if (!isSum) {
                // Posts the tab title tagged 2 with the server's total; for example, a total of 12
                // gives "已下架 (12)".
                EventBus.getDefault().post(new EventTabName(2, "已下架 (" + listBean.getMessage().getTotalCount() + ")"));
            }
        }
        // A null group list adds nothing, and the adapter still refreshes with the rows it already
        // holds.
        if (listBean.getMessage().getMobileInventoryNameListGroup() != null) groupList.addAll(listBean.getMessage().getMobileInventoryNameListGroup());
        onAdapter();
    }

    //列表适配、上拉加载与下拉刷新
    private void onAdapter() {
        // The adapter and both listeners are created once, on the first response; later responses
        // only notify the existing adapter.
        if (adapter == null) {
            adapter = new CommonAdapter<InventoriesGroupBean>(mActivity, R.layout.item_not_shel_list, groupList) {
                @Override
                protected void convert(ViewHolder holder, final InventoriesGroupBean item, int position) {
                    TextView textMoney = holder.getView(R.id.item_cqd_part_text_money);
                    holder.setText(R.id.item_cqd_part_text_name, item.getComponentCode() + item.getComponentName());
                    holder.setText(R.id.item_cqd_part_text_model,
                            item.getRepository() + "   " + item.getLocation() + "    " + item.getVehicleBrand() + "    "
                                    + item.getOrigin() + "    " + item.getVehicleMode());
                    SpannableString string = new SpannableString("成本总额: ¥ " + JsonUtils.getPrice(item.getSellPrice()));
                    // The red span starts at index 5, just past the colon after the four-character
                    // label, so the space, the ¥ sign and the price are red.
                    string.setSpan(new ForegroundColorSpan(Color.RED), 5, string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    textMoney.setText(string);
                    holder.setText(R.id.item_cqd_part_text_actual_inventory, "实际库存:  " + item.getQuantity());
                    holder.setText(R.id.item_cqd_part_text_dynamic_inventory, "动态库存:  " + item.getDynamicQty());
                    LinearLayout linItem = holder.getView(R.id.item_cqd_part_item);
                    linItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the detail screen with the tapped row as "detaBean" and goType
                            // 0.
                            Intent intent = new Intent(mActivity, ShowFragmentActivity.class);
                            intent.putExtra("detaBean", item);
                            intent.putExtra("goType", 0);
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
                    // Only downward scrolls (positive dy) are checked for loading more.
                    if (dy > 0) {
                        int childCount = layoutManager.getChildCount();
                        int itemCount = layoutManager.getItemCount();
                        //滑到底部时加载下一页
                        if (childCount + layoutManager.findFirstVisibleItemPosition() >= itemCount
                                && !isEnd && groupList.size() >= (mPage + 1) * 10 && !isReq) {
                            isReq = true;
                            // The page is advanced before sending, so onReqObjData puts the new
                            // value into the request.
                            mPage = mPage + 1;
                            onReqObjData();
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
                    // Refresh restarts at page 0, and onSuccess clears the old rows when the reply
                    // arrives.
                    mPage = 0;
                    // Marking a request as pending blocks scroll paging while the refresh runs.
                    isReq = true;
                    isEnd = false;
                    onReqObjData();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int code, String msg) {
        isReq = false;
        dismissProgressDialog();
        refreshLayout.setRefreshing(false);
        // Only a first-page failure with no rows loaded shows the empty view. A later page failing
        // leaves the loaded rows in place.
        if (mPage > 0) {
            // Steps back the page that the scroll listener advanced, so the same page is asked for
            // again on the next scroll to the bottom.
            mPage = mPage - 1;
        } else if (groupList.isEmpty()) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    protected void onNetReload(View v) {

    }
}
