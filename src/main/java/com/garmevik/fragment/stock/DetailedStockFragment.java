/*
 * A paged list of stock detail rows, ten per page, is requested through CQDHelper, and rows are
 * appended as each answer reaches onSuccess. When fragment arguments are present, the request
 * carries their search fields. Without arguments it asks for the user's store with an empty part
 * code. mPage selects the page, isReq blocks a second request while one is pending, isEnd stops
 * loading after an empty page, and mSkipResponses makes the callbacks drop answers a refresh made
 * stale; the scroll listener, the refresh listener and both callbacks share these fields. Each
 * page-0 answer clears the list and posts the total count as the tab title through EventBus.
 */
package com.garmevik.fragment.stock;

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
import android.widget.Button;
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
import com.garmevik.bean.shopbean.SalePartListBean;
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

public class DetailedStockFragment extends BaseAdapterFragment implements BaseCallback {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private CommonAdapter adapter;
    private CQDHelper helper;
    private Bundle bundle;
    private BaseListBean listBean;
    /**
     * Zero-based page sent as Page; scrolling raises it, refresh and reload reset it to 0, and a
     * failed later page steps it back.
     */
    private int mPage = 0;
    private List<InventoriesGroupBean> groupList = new ArrayList<>();
    private boolean isEnd = false;   // 判断是否是最后一页
    /**
     * True while a request is pending; the scroll listener only asks for another page while it is
     * false.
     */
    private boolean isReq = false;
    /**
     * Answers still to come for pages asked before a pull-to-refresh; they are dropped.
     */
    private int mSkipResponses = 0;

    /**
     * Set when arguments exist; it makes the tab title events carry index 2 instead of 0.
     */
    private boolean isSum = false;
    private ReqBaseBean reqBean;
    private JSONObject reqObj;
    /**
     * Becomes true on the first successful answer, after which initData no longer shows the
     * progress dialog.
     */
    private boolean isBack = false;

    @Override
    public void initViews() {
        refreshLayout = findView(R.id.detailed_swipe);
        recyclerView = findView(R.id.stock_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        helper = new CQDHelper(mActivity, this);
        bundle = getArguments();
        if (bundle != null) {
            isSum = true;
            showProgressDialog();
        }

        mBaseLoadService.showSuccess();
        // The first request, for page 0, is sent here from initViews, before initData runs.
        onReqObjData();
    }

    @Override
    public void initListener() {

    }

    /**
     * Builds the request for whatever mPage holds at call time and sends it at once; callers set
     * mPage and the paging flags before calling.
     */
    private void onReqObjData() {
        if (bundle != null) {
            reqObj = new JSONObject();
            reqObj.put("Code", CQDValue.STOCK_PART_LIST);
            // Keys missing from the arguments read as Bundle defaults: 0 for Flag and null for the
            // strings.
            reqObj.put("Flag", bundle.getInt("Flag"));
            reqObj.put("ComponentCode", bundle.getString("ComponentCode"));
            reqObj.put("ComponentName", bundle.getString("ComponentName"));
            reqObj.put("Origin", bundle.getString("Origin"));
            reqObj.put("Brand", bundle.getString("Brand"));
            reqObj.put("VehicleMode", bundle.getString("VehicleMode"));
            reqObj.put("Location", bundle.getString("Location"));
            reqObj.put("Repository", bundle.getString("Repository"));
            reqObj.put("Supplier", bundle.getString("Supplier"));
            reqObj.put("StoreId", MySelfInfo.getInstance().getMyStoreId());
            reqObj.put("Store", MySelfInfo.getInstance().getMyStore());
        } else {
            reqObj = new JSONObject();
            reqObj.put("Code", CQDValue.STOCK_PART_LIST);
            reqObj.put("Flag", 0);
            reqObj.put("StoreId", MySelfInfo.getInstance().getMyStoreId());
            reqObj.put("Store", MySelfInfo.getInstance().getMyStore());
            reqObj.put("ComponentCode", "");
        }
        // Both branches share the page fields; the page size of 10 matches the mPage * 10 check in
        // the scroll listener.
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", 10);
        reqBean = new ReqBaseBean(reqObj);
        helper.onDoService(CQDValue.STOCK_PART_LIST, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void initData() {
        if (!isBack) {
            showProgressDialog();
        }
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    protected void onNetReload(View v) {
        // Restarts at page 0 like pull-to-refresh, but leaves mSkipResponses unchanged.
        mPage = 0;
        isReq = true;
        isEnd = false;
        onReqObjData();
        showProgressDialog();
        mBaseLoadService.showSuccess();
    }

    @Override
    public void onSuccess(Object r) {

    }

    @Override
    public void onSuccess(int flag, List r) {
    }

    @Override
    public void onSuccess(int flag, Object r) {
        // Each refresh started while a request was pending adds one to the counter, and the next
        // answers to arrive, successful or failed, are dropped until it is back to zero.
        if (mSkipResponses > 0) {
            mSkipResponses--;
            return;
        }
        isReq = false;
        isBack = true;
        dismissProgressDialog();
        listBean = JSON.parseObject((String) r, BaseListBean.class);
        // Page 0 is the first load, a refresh or a reload, so old rows are cleared only once the
        // new answer has been parsed.
        if (mPage == 0) {
            groupList.clear();
            int intType = 0;
            if(isSum){
                intType = 2;
            }
            // A total count of 37 gives the title "明细 (37)", posted with index 2 when isSum is set
            // and 0 otherwise.
            EventBus.getDefault().post(new EventTabName(intType, "明细 (" + listBean.getMessage().getTotalCount() + ")"));
        }
        // A null group list marks the end of the data: isEnd then blocks scroll loading until a
        // refresh or reload resets it.
        if (listBean.getMessage().getInventoryManageListGroup() != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            for (int i = 0; i < listBean.getMessage().getInventoryManageListGroup().size(); i++) {
                // Each group contributes only its getInventoryDetail bean to the list.
                groupList.add(listBean.getMessage().getInventoryManageListGroup().get(i).getInventoryDetail());
            }
            onAdapter();
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            isEnd = true;
            // Only an empty first page shows the toast and the empty view; an empty later page
            // just stops paging and keeps the rows already shown.
            if (mPage == 0) { // 如果第一页就没有数据
                int intType = 0;
                if(isSum){
                    intType = 2;
                }
                EventBus.getDefault().post(new EventTabName(intType, "明细 (0)"));
                showToast("没有配件信息");
                mBaseLoadService.showCallback(EmptyCallback.class);
            }
        }
    }

    private void onAdapter() {
        // The first call builds the adapter over groupList and attaches the scroll and refresh
        // listeners once; later calls only notify, since the adapter reads the same list that
        // onSuccess clears and fills.
        if (adapter == null) {
            adapter = new CommonAdapter<InventoriesGroupBean>(mActivity, R.layout.item_cqd_part_list, groupList) {
                @Override
                protected void convert(ViewHolder holder, final InventoriesGroupBean detaBean, int position) {
                    TextView textCurrentP = (TextView) holder.getView(R.id.item_cqd_part_text_actual_inventory);
                    TextView textDynamicP = (TextView) holder.getView(R.id.item_cqd_part_text_dynamic_inventory);
                    holder.setText(R.id.item_cqd_part_text_supplier, detaBean.getSupplier()); // 供应商
                    holder.setText(R.id.item_cqd_part_text_age, "库龄：" + detaBean.getPutinDays() + "天");   // 库龄
                    holder.setText(R.id.item_cqd_part_text_name, detaBean.getComponentCode() + "  " + detaBean.getComponentName());   // 配件名称
                    holder.setText(R.id.item_cqd_part_text_model, detaBean.getRepository() + "   " + detaBean.getLocation() + "    " + detaBean.getVehicleBrand()
                            + "    " + detaBean.getOrigin() + "    " + detaBean.getVehicleMode());                   // 配件型号
                    holder.setText(R.id.item_cqd_part_text_money, "售价: ¥" + JsonUtils.getPrice(detaBean.getSellPrice()));     // 售价

                    // 高亮改变实际库存颜色
                    SpannableString spanString = new SpannableString("实际库存：" + detaBean.getQuantity());
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                    // The span starts at index 5, just after the five-character label, so only the
                    // number is red: quantity 12 gives "实际库存：12" with "12" in red.
                    spanString.setSpan(span, 5, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textCurrentP.setText(spanString);

                    SpannableString dynamicSpan = new SpannableString("动态库存：" + detaBean.getDynamicQty());
                    ForegroundColorSpan dyForegroundColor = new ForegroundColorSpan(Color.RED);
                    dynamicSpan.setSpan(dyForegroundColor, 5, dynamicSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textDynamicP.setText(dynamicSpan);

                    holder.setText(R.id.item_cqd_part_text_cost_money, "成本价：¥" + detaBean.getCostPrice()); // 成本价
                    Button btnAdd = holder.getView(R.id.item_cqd_part_btn_add);
                    // The add button shared by this row layout is hidden in this list.
                    btnAdd.setVisibility(View.GONE);
                    LinearLayout item = holder.getView(R.id.item_cqd_part_item);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, ShowFragmentActivity.class);
                            // The whole bean is passed as an extra, which this putExtra overload
                            // accepts only for Serializable or Parcelable types.
                            intent.putExtra("detaBean", detaBean);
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
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                            .getLayoutManager();
                    // Only downward scrolls can trigger loading.
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        // The last row is in view when first visible position plus visible count
                        // reaches the total: with 10 rows, first visible 4 and 6 on screen, 4 + 6
                        // >= 10 triggers a load.
                        if ((visibleItemCount + pastVisibleItem) >= totalItemCount) {
                            // After page 0 brings 10 rows, mPage is 0 and 10 >= 0, so page 1 is
                            // requested; after page 1 brings 10 more, 20 >= 10, so page 2 follows.
                            if (!isEnd && (groupList.size() >= mPage * 10) && !isReq) {
                                isReq = true;
                                mPage += 1;
                                onReqObjData();
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }
            });

            // 设置下拉刷新的按钮的颜色
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh restarts at page 0. Setting isReq blocks scroll loading until the
                    // response arrives. A page still on its way is dropped when it answers.
                    if (isReq) {
                        mSkipResponses++;
                    }
                    // Resetting isEnd lets paging resume after an earlier empty page.
                    mPage = 0;
                    isReq = true;
                    isEnd = false;
                    onReqObjData();
                }
            });

        } else {
            // The list object is unchanged, so a notify is enough to show the rows added or
            // cleared in onSuccess.
            adapter.notifyDataSetChanged();
        }

    }

    // 请求失败的回调
    @Override
    public void onError(int flag, String r) {
        // Uses the same stale-answer counter as onSuccess, so a dropped failure leaves the
        // refreshed state untouched.
        if (mSkipResponses > 0) {
            mSkipResponses--;
            return;
        }
        isReq = false;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dismissProgressDialog();
        // A failed later page keeps the rows already shown and steps mPage back, so the next
        // scroll asks for it again. Only a first-page failure shows the empty view.
        if (mPage == 0) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            mPage--;
        }
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_detailed_stock;
    }
}
