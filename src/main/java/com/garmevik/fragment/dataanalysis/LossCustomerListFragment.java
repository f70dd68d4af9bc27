/*
 * Shows a paged, pull-to-refresh list of inventory-count vouchers from the INVENTORY_LIST service,
 * one instance per tab index. onObjData builds a JSON request from the current mPage and either
 * the serialized seaOrder filter or the tab index, then passes it to CQDHelper. Results come back
 * through onSuccess or onError, which either replace or extend inventList, or roll the page back.
 * onAdapter builds the adapter and a scroll listener once. The scroll listener raises mPage and
 * requests the next page of 10 when the last row shows, with isHttp, isEnd and mPage shared
 * between it, the refresh listener and the callbacks.
 */
package com.garmevik.fragment.dataanalysis;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoryBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqSeaOrder;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LossCustomerListFragment extends BaseAdapterFragment implements BaseCallback {

    private RecyclerView recyclerView;
    private CQDHelper helper;
    /**
     * Zero-based page index sent as "Page". It is raised before a scroll-triggered request and
     * lowered again in onError if that request fails.
     */
    private int mPage = 0;
    private JSONObject reqObj;
    private BaseListBean mListBean;
    private ReqBaseBean reqBean;

    private TextView textAmount, textNum, textDay;
    private LinearLayout linAmount;//其金额排序布局
    private ImageView imgAmount;//金额倒序正序
    /**
     * Taps on the amount header toggle this between 1 and 2; the quantity and day headers set it
     * to 3 and 4.
     */
    private int reqType = 1;//1正序 2倒序 3数量 4天数

    private SwipeRefreshLayout refreshLayout;
    /**
     * Tab position read from the "type" argument. With no seaOrder it is sent as the Audited
     * value, and it picks counter versus auditor labels in the rows (0 shows the counter).
     */
    private int index;
    private CommonAdapter adapter;
    private List<InventoryBean> inventList = new ArrayList<>();//盘点的集合数据
    private ReqSeaOrder seaOrder;
    /**
     * Set when a response has no rows, which stops scroll loading until a pull-to-refresh clears
     * it.
     */
    private boolean isEnd = false;
    /**
     * Set by the scroll listener just before a load-more request and cleared in both callbacks, so
     * a failure does not block later loads.
     */
    private boolean isHttp = false;//是否正在请求
    /**
     * Becomes true after the first successful response; initData then skips the progress dialog.
     */
    private boolean isBack = false;


    /**
     * Stores the index under "type" for initViews. No "seaOrder" is put here, so instances built
     * by this factory take the index branch in onObjData.
     */
    public static LossCustomerListFragment newInstance(int index) {
        LossCustomerListFragment fragment = new LossCustomerListFragment();
        Bundle args = new Bundle();
        args.putInt("type", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_loss_customer_list;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.loss_swipe);
        recyclerView = (RecyclerView) findView(R.id.loss_list_fragment_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));//设置分割线
        linAmount = (LinearLayout) findView(R.id.loss_customer_list_lin_trans_amount);
        textAmount = (TextView) findView(R.id.loss_customer_list_text_trans_amount);
        imgAmount = (ImageView) findView(R.id.loss_customer_list_img);
        textNum = (TextView) findView(R.id.loss_customer_list_text_trans_num);
        textDay = (TextView) findView(R.id.loss_customer_list_text_not_day);
        helper = new CQDHelper(mActivity, this);
        // Needs the arguments Bundle that newInstance attaches; a fragment built otherwise would
        // fail here.
        index = getArguments().getInt("type");
        seaOrder = (ReqSeaOrder) getArguments().getSerializable("seaOrder");
        // The first page is requested here, once helper exists, because onObjData sends through
        // helper.
        onObjData();
        // Shows the content state while the request is pending; the callbacks may switch to
        // EmptyCallback later.
        mBaseLoadService.showSuccess();
    }

    @Override
    public void initListener() {
        linAmount.setOnClickListener(this);
        imgAmount.setOnClickListener(this);
        textAmount.setOnClickListener(this);
        textDay.setOnClickListener(this);
        textNum.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (!isBack) {
            showProgressDialog();
        }
    }


    //请求数据
    private void onObjData() {
        // A fresh request object is built on each call so that Page carries the current mPage. For
        // example, after two scroll loads it sends Page 2 with CountPerPage 10.
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.INVENTORY_LIST);
        // A seaOrder filter takes priority. Otherwise tab 0 sends Audited 0, tab 1 sends Audited
        // 1, and so on.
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
        reqObj.put("CountPerPage", 10);
        reqBean = new ReqBaseBean(reqObj);
        helper.onDoService(CQDValue.INVENTORY_LIST, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onSuccess(int code, Object response) {
        // Clears the in-flight flag first so the next scroll can load again.
        isHttp = false;
        isBack = true;
        dismissProgressDialog();
        refreshLayout.setRefreshing(false);
        // The response is cast to String and parsed. getMessage must be non-null for the check
        // that follows.
        mListBean = JSON.parseObject((String) response, BaseListBean.class);
        // A null or empty group is taken as the end of the data. On page 0 the empty state and a
        // toast are shown; on later pages the rows already loaded stay.
        if (mListBean.getMessage().getVerificationVouchersGroup() == null || mListBean.getMessage().getVerificationVouchersGroup().isEmpty()) {
            isEnd = true;
            if (mPage == 0) {
                mBaseLoadService.showCallback(EmptyCallback.class);
                showToast("没有数据哦");
            }
        } else {
            //加载更多时追加到已有数据后面
            if (mPage == 0) {
                // Page 0 means a first load or a refresh, so the old rows are dropped instead of
                // being duplicated.
                inventList.clear();
            }
            inventList.addAll(mListBean.getMessage().getVerificationVouchersGroup());
            // The first non-empty page creates the adapter; later pages only notify it.
            onAdapter();
        }
    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onError(int code, String msg) {
        isHttp = false;//失败之后重新开始
        dismissProgressDialog();
        refreshLayout.setRefreshing(false);
        // A failure on the first page shows the empty state. On a later page the index is rolled
        // back, so 3 becomes 2 and the next scroll asks for page 3 again.
        if (mPage == 0) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            mPage = mPage - 1;
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.loss_customer_list_lin_trans_amount://点击金额的排序
            case R.id.loss_customer_list_img:
            case R.id.loss_customer_list_text_trans_amount:
                if (reqType == 1) {
                    reqType = 2;
                    imgAmount.setImageResource(R.drawable.apply_dom_img);
                } else {
                    reqType = 1;
                    imgAmount.setImageResource(R.drawable.apply_top_img);
                }
                // Resets the header styling before highlighting the tapped one.
                onTextGray();
                textAmount.setTextColor(getResources().getColor(R.color.mainColor));
                break;
            case R.id.loss_customer_list_text_trans_num://数量排序
                reqType = 3;
                onTextGray();
                textNum.setTextColor(getResources().getColor(R.color.mainColor));
                break;
            case R.id.loss_customer_list_text_not_day://流失天数排序
                reqType = 4;
                onTextGray();
                textDay.setTextColor(getResources().getColor(R.color.mainColor));
                break;
        }
    }

    //将三个状态改为灰色默认
    private void onTextGray() {
        // Puts the amount icon and all three header texts back to their default look.
        imgAmount.setImageResource(R.drawable.apply_mr_img);
        textAmount.setTextColor(getResources().getColor(R.color.textDefault));
        textNum.setTextColor(getResources().getColor(R.color.textDefault));
        textDay.setTextColor(getResources().getColor(R.color.textDefault));
    }


    private void onAdapter() {
        // The adapter is created once and given inventList itself. Later addAll calls are then
        // shown with notifyDataSetChanged.
        if (adapter == null) {
            adapter = new CommonAdapter<InventoryBean>(mActivity, R.layout.item_inventory_list, inventList) {
                @Override
                protected void convert(ViewHolder holder, InventoryBean inventoryBean, int position) {
                    holder.setText(R.id.item_inventory_ware, "盘点仓库: " + inventoryBean.getRepository());//盘点仓库
                    holder.setText(R.id.item_inventory_code, inventoryBean.getVoucherCode());//单据号
                    // Tab 0 shows the counter and the occur time; every other tab shows the
                    // auditor and the audit time.
                    if (index == 0) {//盘点人
                        holder.setText(R.id.item_inventory_name, "盘点人: " + inventoryBean.getSales());
                        holder.setText(R.id.item_inventory_time, "盘点日期: " + TimeUtils.onStringToDate2(inventoryBean.getOccurTime()));//盘点日期
                    } else {//审核人
                        holder.setText(R.id.item_inventory_name, "审核人: " + inventoryBean.getAuditor());
                        holder.setText(R.id.item_inventory_time, "审核日期: " + TimeUtils.onStringToDate2(inventoryBean.getAuditTime()));//审核日期
                    }
                    TextView moneyView = ((TextView) holder.getView(R.id.item_inventory_money));
                    TextView numView = ((TextView) holder.getView(R.id.item_inventory_num));
                    // The difference amount arrives as a string. Float.parseFloat throws on null
                    // or non-numeric text.
                    SpannableString spanMoney = new SpannableString("差异金额：" + JsonUtils.getPrice(Float.parseFloat(inventoryBean.getDiffAmt())));
                    SpannableString spanNum = new SpannableString("差异数量：" + inventoryBean.getDiffQty());
                    ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(0xffff0000);
                    // The span starts at 5, the length of the five-character label, so only the
                    // value after the colon turns red.
                    spanMoney.setSpan(foregroundSpan, 5, spanMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanNum.setSpan(foregroundSpan, 5, spanNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    moneyView.setText(spanMoney);
                    numView.setText(spanNum);

                }
            };
            recyclerView.setAdapter(adapter);

            //滚动到底部
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Only downward scrolls can trigger loading more.
                    if (dy > 0) {
                        int visibleItemCount = layout.getChildCount();//该界面能显示的个数
                        int totalItemCount = layout.getItemCount();//总个数
                        int firstVisiblePosition = layout.findFirstVisibleItemPosition();//第一个显示的位置
                        // A load needs the last row to be visible, more data expected, no request
                        // in flight, and at least mPage*10 rows held. For example, mPage 1 with 20
                        // rows passes, since 20 >= 10.
                        if ((visibleItemCount + firstVisiblePosition) >= totalItemCount && !isEnd && !isHttp && (inventList.size() >= mPage * 10)) {
                            // The flag and the page are set before the request, so further scroll
                            // events skip until a callback arrives.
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

        //刷新
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // This is installed only once a non-empty page has arrived, and it is re-set on each one.
        // A refresh returns to page 0 and clears isEnd, so onSuccess replaces the rows.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                isEnd = false;
                onObjData();
            }
        });

    }
}
