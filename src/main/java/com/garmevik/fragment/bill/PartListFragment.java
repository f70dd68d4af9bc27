/*
 * Shows a paged, filterable list of inventory parts fetched from the server, with a five-cell
 * filter bar above it for warehouse, vehicle model, origin, zero-stock filter and sort. Each
 * filter popup writes its choice into fields and calls onReqData, which resets to page 0;
 * onObjData then builds the JSON request and sends it through CQDHelper. The helper reports back
 * through onSuccess or onError, and onAdapter merges the returned page into mList. The load-more
 * listener asks for the next page only when every page so far came back full, and isReq blocks
 * overlapping page requests. EventBus events from other screens update each row's picked quantity
 * and dynamic stock in place, or replace the search text and reload.
 */
package com.garmevik.fragment.bill;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.bill.PartDetailsActivity;
import com.garmevik.activity.bill.SureBillPartActivity;
import com.garmevik.adapter.bill.PartListAdapter;
import com.garmevik.adapter.bill.PartListHorAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.BillEventPartBean;
import com.garmevik.bean.PartListHorBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.bill.SearchPartBean;
import com.garmevik.bean.eventbean.EventSaleBillDeleteBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.SalePartListBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.bill.StockLocationPw;
import com.garmevik.ui.bill.TextPw;
import com.garmevik.ui.helper.ChoiceScreenCallback;
import com.garmevik.utils.BillPartInfo;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own network callback and pull-to-refresh listener, so CQDHelper results arrive in
 * the onSuccess and onError overloads below.
 */
public class PartListFragment extends BaseAdapterFragment implements BaseCallback, SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "status";
    @BindView(R.id.part_list_swipe)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.sale_order_list_bom_text)
    TextView textBomText;
    private RecyclerView mHorRecyclerView, mRecyclerView;
    private TextPw textPw;
    private StockLocationPw stockPw;
    private Intent intent;
    private ReqBaseBean reqBean;
    private CQDHelper helper;
    private PartListHorAdapter mHorAdapter;
    private List<PartListHorBean> horList = new ArrayList<>();
    private PartListAdapter mAdapter;
    /**
     * mPage is the zero-based page index sent as Page. ckItemPosition records the last tapped row.
     * statusType tells TextPw and its callback whether the model list (1) or the origin list (2)
     * is shown, and is 0 otherwise. mPos is the filter cell last tapped.
     */
    private int mPage = 0, mCountPerPage = 10, ckItemPosition = -1, statusType = 0, mPos = -1;
    /**
     * isReq is true while a load-more request is outstanding. isZero is sent as FilterZero.
     * isStock comes from the arguments; it toggles the stock totals text and is passed to the
     * adapter and the detail screen.
     */
    private boolean isReq = false, isCk, isZero, isStock;
    private int status;
    private List<InventoriesGroupBean> mList = new ArrayList<>();
    /**
     * Filter state read by onObjData. For model, origin, repository and location, the value 全部
     * ("all") is sent as an empty string. mZeroMsg and mOrderFieldName are passed to TextPw each
     * time it opens.
     */
    private String partName = "", mRepository = "", mRepositoryId = "0", mLocation = "", mZeroMsg = "全部"
            , mOrderField = "", mOrderFieldName = "智能排序", mModel = "", mOrigin = "", mBarCode = "";
    private JSONObject reqObj;

    /**
     * These argument keys must match the ones onCreate reads, including the capitalised "BarCode".
     */
    public static PartListFragment newInstance(int status, String partName, String barCode, boolean isStock) {
        PartListFragment fragment = new PartListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, status);
        args.putString("partName", partName);
        args.putString("BarCode", barCode);
        args.putBoolean("isStock", isStock);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep their defaults: empty search text and bar code,
        // status 0 and isStock false.
        if (getArguments() != null) {
            partName = getArguments().getString("partName");
            status = getArguments().getInt(ARG_PARAM1, 0);
            mBarCode = getArguments().getString("BarCode");
            isStock = getArguments().getBoolean("isStock", false);
        }
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_my_part_list;
    }

    @Override
    public void initViews() {
        //注册eventBus
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
        helper = new CQDHelper(getActivity(), this);
        mBaseLoadService.showSuccess();
        mHorRecyclerView = findView(R.id.part_list_hor_recycler);
        // Five columns, so the five filter cells added below fit on one row.
        mHorRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mRecyclerView = findView(R.id.part_list_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Positions 0 to 4 in this list must match the cases in onShowPop, and horList.get(mPos)
        // relies on them.
        horList.add(new PartListHorBean("仓库", 0, 0));
        horList.add(new PartListHorBean("车型/通用", 1, 0));
        horList.add(new PartListHorBean("产地", 2, 0));
        horList.add(new PartListHorBean("过滤", 3, 0));
        horList.add(new PartListHorBean("智能排序", 4, 1));
        textBomText.setVisibility(isStock ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initData() {
        mHorAdapter = new PartListHorAdapter(R.layout.item_part_list_hor_type, horList);
        mHorRecyclerView.setAdapter(mHorAdapter);
        // A tap highlights the cell and opens its popup. Each popup's dismiss listener clears the
        // highlight again with setCkItem(-1).
        mHorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mHorAdapter.setCkItem(position);
                onShowPop(position);
            }
        });
        // mList is the list handed to the adapter, and the code edits mList before each notify
        // call.
        mAdapter = new PartListAdapter(R.layout.item_part_list, mList, status, isStock);
        mRecyclerView.setAdapter(mAdapter);

        Drawable mDivider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, mDivider, 1));
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ignores the trigger while a page request is still in flight.
                if (isReq) return;
                // A further page exists only if every page so far came back full. With 10 per
                // page, the list must hold 10 rows after page 0 and 20 after page 1. A shorter
                // list means the last page has already arrived.
                if (mList.size() == (mPage + 1) * mCountPerPage) {
                    isReq = true;
                    mPage++;
                    onObjData();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        //根据每页加载的个数确定什么时候加载下一页,(最后一页时是不会触发的)
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        // 当页面数据不足一页，不显示加载更多布局
        mAdapter.disableLoadMoreIfNotFullPage();
        // 启用加载更多功能
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped row's bean to the detail screen, and ckItemPosition keeps the
                // row index.
                intent = new Intent(getActivity(), PartDetailsActivity.class);
                intent.putExtra("partBean", mList.get(position));
                intent.putExtra("status", 0);
                intent.putExtra("isStock", isStock);//是否从库存页传入
                ckItemPosition = position;
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //快速加配件
                if (view.getId() == R.id.item_part_list_img_add) {
                    // Quick add works only for rows whose component status is "1"; taps on other
                    // rows do nothing. getComponentStatus must not return null here, or equals
                    // throws.
                    if (mList.get(position).getComponentStatus().equals("1")) {
                        intent = new Intent(getActivity(), SureBillPartActivity.class);
                        intent.putExtra("partBean", mList.get(position));
                        intent.putExtra("isTabPosition", 1);
                        ckItemPosition = position;
                        startActivity(intent);
                    }
                }
            }
        });
        //加载默认项
        onObjData();
    }

    /**
     * 点击筛选按钮
     *
     * @param position
     */
    private void onShowPop(int position) {
        // Stored so the TextPw callback knows which cell to relabel after a choice.
        mPos = position;
        switch (position) {
            case 0:
                // The warehouse popup is built once and reused. Tapping cell 0 while it is open
                // closes it instead.
                if (stockPw == null) {
                    stockPw = new StockLocationPw(mActivity, new ChoiceScreenCallback() {
                        @Override
                        public void onBackMsg(int type, String title, String id, String lId) {
                            mRepository = title;
                            mRepositoryId = id;
                            mLocation = lId;
                            horList.get(0).setIsCk(1);//改变ck标记
                            horList.get(0).setTitle(title);
                            onReqData();
                        }
                    });
                    stockPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mHorAdapter.setCkItem(-1);
                        }
                    });
                }
                if (!stockPw.isShowing()) {
                    // Passes the current repository id and location to the popup when it opens.
                    stockPw.showAsDropDown(mHorRecyclerView, mRepositoryId, mLocation);
                } else {
                    stockPw.dismiss();
                }
                break;
            case 1:
                // Cells 1 and 2 share the SCREEN_VOSL menu, so statusType alone tells model from
                // origin.
                statusType = 1;
                onShowOneItem(CQDValue.SCREEN_VOSL);
                break;
            case 2:
                statusType = 2;
                onShowOneItem(CQDValue.SCREEN_VOSL);
                break;
            case 3:
                // The filter and sort cells use statusType 0, so no model or origin text is passed
                // to the popup.
                statusType = 0;
                onShowOneItem(CQDValue.SCREEN_FILTER);
                break;
            case 4:
                statusType = 0;
                onShowOneItem(CQDValue.SCREEN_SORT);
                break;
        }
    }

    /**
     * 筛选后重新请求数据
     */
    public void onReqData() {
        // Ends any load-more state and empties the list before fetching page 0, so rows from the
        // old filter never mix with the new results.
        mAdapter.loadMoreComplete();
        mHorAdapter.setCkItem(-1);//清除筛选效果
        mPage = 0;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        onObjData();
    }

    /**
     * 弹出Pw
     *
     * @param menuId
     */
    private void onShowOneItem(final int menuId) {

        // Only one TextPw is ever created, using the menuId and statusType of the first tap. Later
        // taps pass their current values through showAsDropDown instead.
        if (textPw == null) {
            textPw = new TextPw(mActivity, menuId, statusType, new ChoiceScreenCallback() {
                @Override
                public void onBackMsg(int type, String title, String id, String code) {
                    // Branches on the type the popup reports, not on mPos.
                    switch (type) {
                        case CQDValue.SCREEN_FILTER://是否过滤零库存
                            mZeroMsg = title;
                            // Choosing the "all" label turns the zero-stock filter off; any other
                            // label turns it on.
                            if (title.equals(getString(R.string.str_text_all))) {
                                isZero = false;
                            } else {
                                isZero = true;
                            }
                            onReqData();
                            break;
                        case CQDValue.SCREEN_SORT://智能排序
                            mOrderField = code;
                            mOrderFieldName = title;
                            onReqData();
                            break;
                        case CQDValue.SCREEN_VOSL:
                            //车型/主要产地
                            if (statusType == 1) {
                                mModel = title;
                            } else {
                                mOrigin = title;
                            }
                            onReqData();
                            break;
                    }
                    // Runs for every reported type, after any reload has started. It marks the
                    // tapped cell as set and shows the chosen label on it.
                    horList.get(mPos).setIsCk(1);//改变ck标记
                    horList.get(mPos).setTitle(title);
                }
            });
            textPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHorAdapter.setCkItem(-1);
                }
            });
        }
        if (!textPw.isShowing()) {
            String msg = "";
            // Picks the current text for the list being opened: the model for 1, the origin for 2,
            // and empty otherwise.
            switch (statusType) {
                case 0:
                    msg = "";
                    break;
                case 1:
                    msg = mModel;
                    break;
                case 2:
                    msg = mOrigin;
                    break;
            }
            textPw.showAsDropDown(mHorRecyclerView, menuId, statusType
                    , mZeroMsg, mOrderFieldName, msg);
        } else {
            textPw.dismiss();
        }
    }

    /**
     * 请求接口数据
     */
    private void onObjData() {
        // A progress dialog appears only for the first page; later pages show none.
        if (mPage == 0) showProgressDialog();
        // A fresh object on every call, so no key carries over from an earlier request.
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.SALE_PART_LIST);
        reqObj.put("Flag", 0);
        reqObj.put("ComponentCode", "");//编码
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", mCountPerPage);
        reqObj.put("Content", partName);//配件名称
        reqObj.put("OrderField", mOrderField);
        // 全部 means no filter and is sent as an empty string. The same rule applies to origin,
        // repository and location below.
        if (!mModel.equals("全部")) {
            reqObj.put("VehicleMode", mModel);//车型
        } else {
            reqObj.put("VehicleMode", "");//车型
        }
        if (!mOrigin.equals("全部")) {
            reqObj.put("Origin", mOrigin);//产地
        } else {
            reqObj.put("Origin", "");//产地
        }
        reqObj.put("VehicleBrand", "");//车辆品牌
        reqObj.put("QueryType", 3);//查询类型
        reqObj.put("FilterZero", isZero);//是否过滤零库存
        if (!mRepository.equals("全部")) {
            reqObj.put("Repository", mRepository);//仓库
        } else {
            reqObj.put("Repository", "");//仓库
        }
        if (!mLocation.equals("全部")) {
            reqObj.put("Location", mLocation);//库位
        } else {
            reqObj.put("Location", "");//库位
        }
        reqObj.put("Store", MySelfInfo.getInstance().getMyStore());
        reqObj.put("IsSearchOtherStore", false);//是否查连锁下级门店
        reqObj.put("SourceId", 1);
        reqObj.put("BarCode", mBarCode);//条形码
        // Wraps the request in ReqBaseBean, serialises it to a JSON string and sends it under
        // SALE_PART_LIST, the code onSuccess switches on. The reply is parsed as BaseListBean.
        reqBean = new ReqBaseBean<>(reqObj);
        helper.onDoService(CQDValue.SALE_PART_LIST, JSON.toJSON(reqBean).toString(), BaseListBean.class);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventItem(BillEventPartBean bean) {
        // Handles only events for tab position 1. It updates the first row with the same inventory
        // id, then stops the loop.
        if (bean.getTabPosition() == 1) {
            for (int i = 0; i < mList.size(); i++) {
                if (bean.getGroupBean().getInventoryId().equals(mList.get(i).getInventoryId())) {
                    // In edit mode the event's old InputNum is swapped for its new Quantity. For
                    // example, row InputNum 5 with event InputNum 3 and Quantity 4 gives 5 - 3 + 4
                    // = 6, and dynamic stock becomes the event's DynamicQty + 3 - 4. Otherwise
                    // InputNum grows by Quantity, and dynamic stock is the event's DynamicQty
                    // minus Quantity.
                    if (bean.isEdit()) {
                        //编辑
                        mList.get(i).setInputNum(mList.get(i).getInputNum() - bean.getGroupBean().getInputNum() + bean.getGroupBean().getQuantity());
                        mList.get(i).setDynamicQty(bean.getGroupBean().getDynamicQty() + bean.getGroupBean().getInputNum() - bean.getGroupBean().getQuantity());// 为剩余动态库存
                    } else {
                        mList.get(i).setInputNum(mList.get(i).getInputNum() + bean.getGroupBean().getQuantity());
                        mList.get(i).setDynamicQty(bean.getGroupBean().getDynamicQty() - bean.getGroupBean().getQuantity());// 为剩余动态库存
                    }
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * 删除配件选中配件
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteItem(EventSaleBillDeleteBean bean) {
        // Adjusts only a matching row whose picked amount is positive; a match with InputNum 0
        // lets the search go on. The deleted amount goes back to dynamic stock: InputNum 3,
        // DynamicQty 7 and PartNum 2 give 1 and 9.
        for (int i = 0; i < mList.size(); i++) {
            if (bean.getPartId().equals(mList.get(i).getInventoryId())) {
                if (mList.get(i).getInputNum() > 0) {
                    mList.get(i).setInputNum(mList.get(i).getInputNum() - bean.getPartNum());
                    mList.get(i).setDynamicQty(mList.get(i).getDynamicQty() + bean.getPartNum());// 为剩余动态库存
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * @param bean 扫描或搜索条形成码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPartName(SearchPartBean bean) {
        // IntType 1 stores the text as the bar code, and anything else stores it as the part name.
        // Either way the other field is cleared, so only one search value is sent, and the list
        // then reloads from page 0.
        if (bean.getIntType() == 1) {
            mBarCode = bean.getSeaName();
            partName = "";
        } else {
            partName = bean.getSeaName();
            mBarCode = "";
        }
        onReqData();
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        // Closes the dialog for every request code, including pages that never showed it.
        dismissProgressDialog();
        switch (requestCode) {
            case CQDValue.SALE_PART_LIST:
                //配件查询
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                BaseListBean bean = (BaseListBean) obj;
                List<InventoriesGroupBean> mCkList = new ArrayList<>();
                //组装新部分数据
                if (bean.getMessage().getMobileInventoryListGroup() != null) {
                    for (int i = 0; i < bean.getMessage().getMobileInventoryListGroup().size(); i++) {
                        for (int j = 0; j < BillPartInfo.getInstance().getReqList().size(); j++) {
                            if (BillPartInfo.getInstance().getReqList().get(j).getInventoryId().equals(bean.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().getInventoryId())) {
                                bean.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().setInputNum(bean.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().getInputNum() + BillPartInfo.getInstance().getReqList().get(j).getQuantity());
                            }
                        }
                        // OriQuantity keeps a copy of the Quantity the server returned.
                        bean.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().setOriQuantity(bean.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().getQuantity());
                        SalePartListBean cBean = bean.getMessage().getMobileInventoryListGroup().get(i);
                        mCkList.add(cBean.getInventoryDetail());
                    }
                }
                //底部库存数量及总成本额
                if (mPage == 0) {
                    textBomText.setText("实际库存: " + bean.getMessage().getStockQuantity()
                            + "         动态库存: " + bean.getMessage().getDynamicQty() + "\n总成本额: "
                            + JsonUtils.fmtMicrometer(JsonUtils.getPrice(bean.getMessage().getDyCostAmt())));
                }
                onAdapter(mCkList);
                break;
            default:
                break;
        }
    }

    /**
     * 设置请求List
     *
     * @param mCkList
     */
    private void onAdapter(List<InventoriesGroupBean> mCkList) {
        // Clears isReq so load-more can fire again. On page 0 the list is replaced, which is how
        // refresh and filter reloads drop old rows.
        isReq = false;
        if (mPage == 0) mList.clear();
        // A full page (10 rows) leaves load-more open; a short one (for example 7 rows) ends it.
        if (mCkList.size() >= mCountPerPage) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        mList.addAll(mCkList);
        // An empty result shows the empty layout instead of refreshing the rows.
        if (mList.isEmpty()) {
            mAdapter.setEmptyView(R.layout.empty_layout2);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int i, String s) {
        dismissProgressDialog();
        isReq = false;
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        // A failed load-more rolls mPage back, so the next attempt asks for the same page. A
        // failed first page leaves mPage at 0.
        if (mPage > 0) {
            mPage--;
            mAdapter.loadMoreFail();
        }
        showToast(s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Reloads page 0 with the current filters. onAdapter replaces mList when the reply
        // arrives, and onSuccess or onError stops the refresh spinner.
        mPage = 0;
        //请求接口
        onObjData();
    }
}
