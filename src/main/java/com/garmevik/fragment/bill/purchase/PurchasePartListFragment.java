/*
 * Shows a paged, filterable list of inventory parts for a purchase bill, with a row of five filter
 * tabs above it. Filter popups and EventBus search events change the query fields, and onReqData
 * then resets paging and calls onObjData, which builds a JSON request from those fields. The
 * CQDHelper callback onSuccess adds quantities already on the bill (from BillPartInfo) to each
 * returned item, and onAdapter replaces or appends the page. Paging is driven by mPage and isReq,
 * and a failed load-more rolls mPage back. Tapping a row or its add button records ckItemPosition,
 * so a later BillEventPartBean updates that row's count.
 */
package com.garmevik.fragment.bill.purchase;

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

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.activity.bill.PartDetailsActivity;
import com.garmevik.activity.bill.purchase.PurchaseBillPartActivity;
import com.garmevik.adapter.bill.PartListHorAdapter;
import com.garmevik.adapter.purchase.PurchasePartListAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.BillEventPartBean;
import com.garmevik.bean.PartListHorBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.bill.SearchPartBean;
import com.garmevik.bean.eventbean.EventSaleBillDeleteBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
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
 * Receives request results from CQDHelper through BaseCallback and pull-to-refresh through
 * OnRefreshListener. It is registered with EventBus in initViews and unregistered in onDestroy.
 */
public class PurchasePartListFragment extends BaseAdapterFragment implements BaseCallback, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.part_list_swipe)
    SwipeRefreshLayout refreshLayout;

    private RecyclerView mHorRecyclerView, mRecyclerView;
    private CQDHelper helper;
    private JSONObject reqObj;
    private ReqBaseBean reqBean;
    private List<PartListHorBean> horList = new ArrayList<>();
    private PartListHorAdapter mHorAdapter;
    private PurchasePartListAdapter mAdapter;
    /**
     * Zero-based page index sent as "Page". onReqData and onRefresh reset it to 0, load more
     * increments it, and a failed load-more decrements it.
     */
    private int mPage = 0;
    /**
     * Page size, which also decides whether more pages exist: a response shorter than 10 items
     * ends load more.
     */
    private int mCountPerPage = 10;
    private Intent intent;
    /**
     * ckItemPosition is the row last opened for details or add, and it stays -1 until a row is
     * tapped. statusType is 1 for model and 2 for origin in the shared text popup, and 0 for
     * filter or sort. mPos is the tab index of the popup opened last.
     */
    private int ckItemPosition = -1, statusType = 0, mPos = -1;
    /**
     * isReq blocks overlapping load-more requests: it is set before a next-page request and
     * cleared in onAdapter and onError. isZero is sent as FilterZero.
     */
    private boolean isReq = false, isStock, isZero;
    private List<InventoriesGroupBean> mList = new ArrayList<>();
    /*
     * 查询 仓库、分类、名称
     * */
    private String partName = "", mRepository = "", mRepositoryId = "0", mLocation = "", mZeroMsg = "全部", mOrderField = "", mOrderFieldName = "智能排序",
            mModel = "", mOrigin = "", mBarCode = "";
    private StockLocationPw stockPw;
    private TextPw textPw;
    private static final String ARG_PARAM1 = "status";
    private int status;

    /**
     * onCreate reads these arguments back under the same keys, with status under ARG_PARAM1.
     */
    public static PurchasePartListFragment newInstance(int status, String partName, String barCode, boolean isStock) {
        PurchasePartListFragment fragment = new PurchasePartListFragment();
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
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {
        // Registering here lets the three @Subscribe handlers receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        helper = new CQDHelper<>(getActivity(), this);
        mBaseLoadService.showSuccess();
        refreshLayout.setOnRefreshListener(this);

        mHorRecyclerView = (RecyclerView) findView(R.id.part_list_hor_recycler);
        // Five columns, one for each filter tab added below.
        mHorRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));

        mRecyclerView = (RecyclerView) findView(R.id.part_list_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The second argument of each tab matches a case number in onShowPop, so reordering these
        // lines changes which popup each tab opens.
        horList.add(new PartListHorBean("仓库", 0, 0));
        horList.add(new PartListHorBean("车型/通用", 1, 0));
        horList.add(new PartListHorBean("产地", 2, 0));
        horList.add(new PartListHorBean("过滤", 3, 0));
        horList.add(new PartListHorBean("智能排序", 4, 1));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mHorAdapter = new PartListHorAdapter(R.layout.item_part_list_hor_type, horList);
        mHorRecyclerView.setAdapter(mHorAdapter);
        mHorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //popupWindow
                mHorAdapter.setCkItem(position);
                onShowPop(position);
            }
        });
        mAdapter = new PurchasePartListAdapter(R.layout.item_part_list, mList);
        mRecyclerView.setAdapter(mAdapter);
        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, dividerDrawable, 1));
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skips while a request is in flight. A next page is requested only if every page
                // so far came back full: with mPage 1 and 20 rows, page 2 is fetched; with 17
                // rows, loading ends.
                if (!isReq) {
                    if (mList.size() == (mPage + 1) * mCountPerPage) {
                        // load more
                        isReq = true;
                        mPage++;
                        onObjData();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecyclerView);
        // Computed while mPage is still 0, so preloading starts 1*10-2 = 8 items before the end.
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets the row's bean, status 0 and this fragment's isStock
                // flag.
                intent = new Intent(getActivity(), PartDetailsActivity.class);
                intent.putExtra("partBean", (Serializable) mList.get(position));
                intent.putExtra("status", 0);
                intent.putExtra("isStock", isStock);
                // Recorded so onEventItem can update this row after the part is added.
                ckItemPosition = position;
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_part_list_img_add:
                        intent = new Intent(getActivity(), PurchaseBillPartActivity.class);
                        intent.putExtra("partBean", (Serializable) mList.get(position));
                        // onEventItem acts only on events whose tab position is 1, the value
                        // passed here.
                        intent.putExtra("isTabPosition", 1);
                        ckItemPosition = position;
                        startActivity(intent);
                        break;
                }
            }
        });

        // First page load, once the adapters and listeners exist.
        onObjData();

    }

    /**
     * 删除列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteItem(EventSaleBillDeleteBean bean) {
        // Finds the first row that has the deleted part's inventory id and a positive input count,
        // then subtracts the deleted quantity (5 minus 2 leaves 3). Rows with no count are
        // skipped, and only one row changes.
        for (int i = 0; i < mList.size(); i++) {
            if (bean.getPartId().equals(mList.get(i).getInventoryId()) && mList.get(i).getInputNum() > 0) {
                mList.get(i).setInputNum(mList.get(i).getInputNum() - bean.getPartNum());
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /*
     * 显示筛选弹窗
     * */
    private void onShowPop(int pos) {
        // Kept so the text popup's callback can retitle the tab that opened it.
        mPos = pos;
        switch (pos) {
            case 0:
                // The popup is created once and reused; tapping the tab while it is showing closes
                // it.
                if (stockPw == null) {
                    stockPw = new StockLocationPw(mActivity, new ChoiceScreenCallback() {
                        @Override
                        public void onBackMsg(int popType, String data1, String repositoryId, String location) {
                            mRepository = data1;
                            mRepositoryId = repositoryId;
                            mLocation = location;
                            // Tab 0 is marked as set and takes the chosen repository as its title.
                            horList.get(0).setIsCk(1);
                            horList.get(0).setTitle(data1);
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
                    stockPw.showAsDropDown(mHorRecyclerView, mRepositoryId, mLocation);
                } else {
                    stockPw.dismiss();
                }
                break;
            case 1:
                // Model and origin share the SCREEN_VOSL popup, and statusType tells the callback
                // which field to fill.
                statusType = 1;
                onShowOneItem(CQDValue.SCREEN_VOSL);
                break;
            case 2:
                statusType = 2;
                onShowOneItem(CQDValue.SCREEN_VOSL);
                break;
            case 3:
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
     * 查询条件更新刷新列表数据
     */
    private void onReqData() {
        //重新请求数据
        mAdapter.loadMoreComplete();
        mHorAdapter.setCkItem(-1);
        // Restarting at page 0 with cleared rows makes the response replace the list rather than
        // append to it.
        mPage = 0;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        onObjData();
    }

    //显示其余popupWindow
    private void onShowOneItem(int popType) {
        // The popup is built once with the popType and statusType of the first tab opened. Later
        // openings pass current values to showAsDropDown, and the callback reads the statusType
        // and mPos fields at the moment of selection.
        if (textPw == null) {
            textPw = new TextPw(mActivity, popType, statusType, new ChoiceScreenCallback() {
                @Override
                public void onBackMsg(int popType, String data1, String data2, String data3) {
                    switch (popType) {
                        // 车型 / 产地
                        case CQDValue.SCREEN_VOSL:
                            if (statusType == 1) {
                                mModel = data1;
                            } else {
                                mOrigin = data1;
                            }
                            onReqData();
                            break;
                        // 排序
                        case CQDValue.SCREEN_SORT:
                            mOrderField = data3;
                            mOrderFieldName = data1;
                            onReqData();
                            break;
                        // 过滤
                        case CQDValue.SCREEN_FILTER:
                            mZeroMsg = data1;
                            // Choosing the "all" string resource turns zero filtering off; any
                            // other choice sets FilterZero to true.
                            if (data1.equals(getString(R.string.str_text_all))) {
                                isZero = false;
                            } else {
                                isZero = true;
                            }
                            onReqData();
                            break;
                    }
                    // Runs after onReqData, so the tab that opened the popup keeps the chosen text
                    // and its set mark.
                    horList.get(mPos).setIsCk(1);
                    horList.get(mPos).setTitle(data1);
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
            String data2 = "";
            // Tabs 1 and 2 open with the current model or origin preselected; other tabs pass an
            // empty value.
            switch (statusType) {
                case 1:
                    data2 = mModel;
                    break;
                case 2:
                    data2 = mOrigin;
                    break;
            }
            textPw.showAsDropDown(mHorRecyclerView, popType, statusType, mZeroMsg, mOrderFieldName, data2);
        } else {
            textPw.dismiss();
        }
    }

    /**
     * 获取列表
     */
    private void onObjData() {
        // The progress dialog is shown only for a first-page load, not for load more.
        if (mPage == 0) {
            showProgressDialog();
        }
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.SALE_PART_LIST);
        reqObj.put("Flag", 0);
        reqObj.put("ComponentCode", "");
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", mCountPerPage);
        reqObj.put("OrderField", mOrderField);
        // The default label "全部" is sent as an empty value, so that filter is not applied. The
        // same rule is used for origin, repository and location below.
        if (!mModel.equals("全部")) {
            reqObj.put("VehicleMode", mModel);
        } else {
            reqObj.put("VehicleMode", "");
        }
        if (!mOrigin.equals("全部")) {
            reqObj.put("Origin", mOrigin);
        } else {
            reqObj.put("Origin", "");
        }
        reqObj.put("VehicleBrand", "");
        reqObj.put("QueryType", 3);
        reqObj.put("FilterZero", isZero);
        if (!mRepository.equals("全部")) {
            reqObj.put("Repository", mRepository);
        } else {
            reqObj.put("Repository", "");
        }
        if (!mLocation.equals("全部")) {
            reqObj.put("Location", mLocation);
        } else {
            reqObj.put("Location", "");
        }
        // Requests are limited to the current user's store.
        reqObj.put("Store", MySelfInfo.getInstance().getMyStore());
        reqObj.put("IsSearchOtherStore", false);
        reqObj.put("SourceId", 1);
        reqObj.put("BarCode", mBarCode);
        reqObj.put("ComponentName", partName);
        if (partName == null) {
            partName = "";
        }

        reqBean = new ReqBaseBean(reqObj);
        // The result comes back through onSuccess(int, Object) or onError with this code, parsed
        // as BaseListBean.
        helper.onDoService(CQDValue.SALE_PART_LIST, JSON.toJSON(reqBean).toString(), BaseListBean.class);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(Object data) {

    }

    /*
     * 配件添加后更新所选条目的数量
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventItem(BillEventPartBean bean) {
        // Adds the added quantity to the input count of the row recorded by the last tap, and sets
        // the row's quantity from the event bean's oriQuantity.
        if (bean.getTabPosition() == 1) {
            mList.get(ckItemPosition).setInputNum(mList.get(ckItemPosition).getInputNum() + bean.getGroupBean().getQuantity());
            mList.get(ckItemPosition).setQuantity(bean.getGroupBean().getOriQuantity());
            mAdapter.notifyItemChanged(ckItemPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPartName(SearchPartBean bean) {
        // An intType of 1 marks the search text as a barcode; any other value marks it as a part
        // name. The other field is cleared so only one criterion is sent.
        if (bean.getIntType() != 1) {
            partName = bean.getSeaName();
            mBarCode = "";
        } else {
            mBarCode = bean.getSeaName();
            partName = "";
        }
        onReqData();
    }

    @Override
    public void onSuccess(int code, Object obj) {
        dismissProgressDialog();
        switch (code) {
            case CQDValue.SALE_PART_LIST:
                // Stops the pull-to-refresh spinner when this response came from a refresh.
                if (this.refreshLayout.isRefreshing()) {
                    this.refreshLayout.setRefreshing(false);
                }
                BaseListBean bean = (BaseListBean) obj;
                List<InventoriesGroupBean> pageItems = new ArrayList<>();
                if (bean.getMessage().getMobileInventoryListGroup() != null) {
                    // For each returned group, every bill line in BillPartInfo with the same
                    // inventory id adds its quantity to the item's input count. For example, a
                    // server value of 0 and bill lines of 2 and 3 give 5.
                    for (int i = 0; i < bean.getMessage().getMobileInventoryListGroup().size(); i++) {
                        for (int j = 0; j < BillPartInfo.getInstance().getReqList().size(); j++) {
                            if (BillPartInfo.getInstance().getReqList().get(j).getInventoryId()
                                    .equals(bean.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().getInventoryId())) {
                                bean.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().
                                        setInputNum(bean.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().getInputNum()
                                                + BillPartInfo.getInstance().getReqList().get(j).getQuantity());
                            }
                        }
                        // Keeps the server quantity as oriQuantity before only the inventory
                        // detail is kept for the list.
                        bean.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail()
                                .setOriQuantity(bean.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().getQuantity());
                        pageItems.add(bean.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail());
                    }
                }
                onAdapter(pageItems);
                break;
        }
    }

    @Override
    public void onSuccess(int code, List list) {

    }

    /**
     * On page 0 the rows are replaced; later pages are appended. A page shorter than mCountPerPage
     * ends load more, so 7 items on page 2 call loadMoreEnd.
     */
    private void onAdapter(List<InventoriesGroupBean> all) {
        isReq = false;
        if (mPage == 0) {
            mList.clear();
        }
        if (all.size() >= mCountPerPage) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        mList.addAll(all);

        // An empty result shows the empty layout instead of refreshing the rows.
        if (mList.isEmpty()) {
            mAdapter.setEmptyView(R.layout.empty_layout2);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int code, String msg) {
        dismissProgressDialog();
        if (this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(false);
        }
        // Only a failed load-more rolls back its page increment, so the next attempt asks for the
        // same page again. A failure on the first page leaves mPage at 0.
        if (isReq && mPage > 0) {
            mPage--;
            mAdapter.loadMoreFail();
        }
        isReq = false;
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Reloads page 0 with the current filters. The old rows stay on screen until onAdapter
        // clears them.
        mPage = 0;
        onObjData();
    }
}
