/*
 * Shows the shop's listed goods as a paged list with pull-to-refresh. initViews asks for offset 0
 * through ShopHelper, which reports back to this fragment's BaseCallback methods. onSuccess merges
 * each page into goodsList, and onAdapter builds the adapter once over that same list, then
 * installs scroll and refresh listeners that request more pages. Paging state lives in mOffset,
 * which counts rows already requested and steps by 10, while isReq blocks a second request while
 * one is pending. A reply for offset 0 replaces the list, and any later reply appends to it.
 */
package com.garmevik.fragment.commodity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.shopping.AddGoodsActivity;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqPartBean;
import com.garmevik.bean.shopbean.ShopGoodsBean;
import com.garmevik.bean.shopbean.ShopMyBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.presenter.ShopHelper;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 上架商品
 */
public class TheShelGoodsListFragment extends BaseAdapterFragment implements BaseCallback {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private Bundle bundle;

    private ReqPartBean partBean;
    private BaseListBean listBean;
    private ShopMyBean myBean;
    private ShopHelper shopHelper;
    private JSONObject goodObj;
    private ReqBaseBean reqBean;
    private String strReq;
    private CQDHelper helper;
    private int mPage = 0;
    /**
     * Row offset sent with each request. A value of 0 means first load or refresh and makes
     * onSuccess replace the list; each further page adds 10, matching the fixed limit in the
     * request.
     */
    private int mOffset = 0;
    private List<InventoriesGroupBean> groupList = new ArrayList<>();
    /**
     * The scroll listener asks for more pages only while this is false; pull-to-refresh resets it
     * to false.
     */
    private boolean isEnd = false;
    /**
     * True while a page request is pending, so repeated scroll events before the reply cannot send
     * duplicate requests; onSuccess and onError both clear it.
     */
    private boolean isReq = false;

    private boolean isSum = false;
    /**
     * Set by the first onSuccess; initData checks it so the progress dialog appears only before
     * any reply has arrived.
     */
    private boolean isBack = false;

    /**
     * The adapter is built over this same list object, so rows change by clearing or adding here
     * and then notifying the adapter, not by assigning a new list.
     */
    private List<ShopGoodsBean> goodsList = new ArrayList<>();

    /**
     * The bean travels in the fragment arguments under "partBean", where initViews reads it back;
     * it may be null.
     */
    public static TheShelGoodsListFragment newInstance(ReqPartBean bean) {
        TheShelGoodsListFragment fragmentBuy = new TheShelGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("partBean", bean);
        fragmentBuy.setArguments(bundle);
        return fragmentBuy;
    }

    @Override
    public void initViews() {
        partBean = (ReqPartBean) getArguments().getSerializable("partBean");
        refreshLayout = (SwipeRefreshLayout) findView(R.id.detailed_swipe);
        recyclerView = (RecyclerView) findView(R.id.stock_recycleview);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        shopHelper = new ShopHelper(mActivity, this);
        if (partBean != null) {
            isSum = true;
        }
        // The content state is shown first; only a reply at offset 0 with no rows, or a failed
        // first load with nothing shown, switches to the empty state.
        mBaseLoadService.showSuccess();
        onReqGoodsList();
    }

    /**
     * Each call builds a fresh body from the current token and mOffset with a fixed limit of 10.
     * ShopHelper sends it to the dealer/myShop path, and the reply returns through onSuccess or
     * onError.
     */
    private void onReqGoodsList() {
        goodObj = new JSONObject();
        goodObj.put("token", MySelfInfo.getInstance().getStrToken());
        goodObj.put("appKey", "android");
        goodObj.put("offset", mOffset);
        goodObj.put("limit", 10);
        shopHelper.onShopLogin(CQDValue.SHOP_GOODS_LIST_CODE, goodObj, "dealer/myShop");
    }


    @Override
    public void initData() {
        if (!isBack) { //如果未加载
            showProgressDialog();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_detailed_stock;
    }

    @Override
    public void onSuccess(int type, Object obj) {
        isReq = false;
        isBack = true;
        dismissProgressDialog();
        // The reply arrives as a JSON string; the goods rows are read from
        // ShopMyBean.getGoodsSaleList below.
        listBean = JSON.parseObject((String) obj, BaseListBean.class);
        myBean = JSON.parseObject(obj + "", ShopMyBean.class);
        if (myBean != null && myBean.getGoodsSaleList() != null && !myBean.getGoodsSaleList().isEmpty()) {
            // Offset 0 means first load or pull-to-refresh, so old rows are dropped before the new
            // page is added; later offsets append.
            if (mOffset == 0) {
                goodsList.clear();
            }
            goodsList.addAll(myBean.getGoodsSaleList());
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            onAdapter();
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (mOffset == 0) {
                goodsList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                mBaseLoadService.showCallback(EmptyCallback.class);
            }
        }
    }

    /**
     * The first call creates the adapter and registers the scroll and refresh listeners once;
     * every later call only notifies the existing adapter that goodsList changed.
     */
    private void onAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<ShopGoodsBean>(mActivity, R.layout.item_the_shelf_goods, goodsList) {
                @Override
                protected void convert(ViewHolder holder, ShopGoodsBean item, int position) {
                    TextView textView = (TextView) holder.getView(R.id.item_the_shelf_good_text_sale_price);
                    holder.setText(R.id.item_the_shelf_good_text_name, item.getGoodsName());
                    holder.setText(R.id.item_the_shelf_good_text_backGold, "返佣积分：" + JsonUtils.getPrice(item.getBackGold()));
                    holder.setText(R.id.item_the_shelf_good_text_time, "商城库存: " + item.getInventoryNum());
                    holder.setText(R.id.item_the_shelf_good_text_unit_price, "最低单价: " + JsonUtils.getPrice(item.getSalePrice()));
                    holder.setText(R.id.item_the_shelf_good_text_sale_num, "销售数量: " + item.getSalesNum());
                    // The sales count is multiplied by the unit price first, and the product is
                    // then formatted by JsonUtils.getPrice.
                    String str = "成交额: ¥ " + JsonUtils.getPrice(item.getSalesNum() * item.getSalePrice());
                    SpannableString stringSpan = new SpannableString(str);
                    // Index 5 is the ¥ sign in the prefix "成交额: ¥ ", so the red span covers the
                    // currency sign and the amount and leaves the label in the default color.
                    stringSpan.setSpan(new ForegroundColorSpan(Color.RED), 5, stringSpan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(stringSpan);
                    LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.item_the_shelf_good_lin);
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a row opens AddGoodsActivity for that row's goods id.
                            Intent intent = new Intent(mActivity, AddGoodsActivity.class);
                            intent.putExtra("goodsId", item.getGoodsId());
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
                    // Only downward scrolls can reach the end of the list, so upward scrolls are
                    // ignored.
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        //最后一个可见的item是当前的最后一个item
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount && !isEnd) {
                            // Example: after a first page of 10 rows mOffset is 0, and 10 >= 0, so
                            // mOffset becomes 10 and the second page is requested. isReq then
                            // stays true until a reply arrives.
                            if (goodsList.size() >= mOffset && !isReq) {
                                isReq = true;
                                mOffset += 10;
                                onReqGoodsList();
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
                    // Resetting to offset 0 makes the reply replace the list; isReq is set so
                    // scrolling cannot start a page request while the refresh is pending.
                    mOffset = 0;
                    isReq = true;
                    isEnd = false;
                    onReqGoodsList();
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
    public void onError(int type, String msg) {
        // A failed later page moves mOffset back so that page is requested again. Only a failed
        // first page with no rows loaded shows the empty state.
        isReq = false;
        dismissProgressDialog();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (mOffset > 0) {
            mOffset -= 10;
        } else if (goodsList.isEmpty()) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        }

    }
}
