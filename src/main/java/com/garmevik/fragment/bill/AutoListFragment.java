/*
 * Shows a paged list of parts fetched from a remote service, with a three-chip filter bar above it
 * that opens a dropdown popup for vehicle model, origin or sort order. Each filter field is stored
 * on the fragment, and onObjData turns these fields into one JSON request. onSuccess sends the
 * returned items through onAdapter into mList, which the list adapter shows. EventBus delivers new
 * search text and item updates, so initViews registers the fragment and onDestroy unregisters it.
 * initViews must run before initData, because initData uses the recycler views and the chip list
 * that initViews sets up.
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
import com.garmevik.adapter.bill.PartListHorAdapter;
import com.garmevik.adapter.bill.UnionListAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.BillEventPartBean;
import com.garmevik.bean.PartListHorBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.bill.SearchPartBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.SalePartListBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.bill.StockLocationPw;
import com.garmevik.ui.bill.TextPw;
import com.garmevik.ui.helper.ChoiceScreenCallback;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoListFragment extends BaseAdapterFragment implements BaseCallback, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.part_list_swipe)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.sale_order_list_bom_text)
    TextView textBomText;

    /**
     * Bundle key for status; status chooses which list code onObjData sends (2 picks the union
     * list) and is also given to the list adapter.
     */
    private static final String ARG_PARAM1 = "status";
    private RecyclerView mHorRecyclerView, mRecyclerView;
    private PartListHorAdapter mHorAdapter;

    private int status;

    private List<PartListHorBean> horList = new ArrayList<>();

    private CQDHelper helper;
    private JSONObject reqObj;
    private ReqBaseBean reqBean;

    /**
     * mPage counts from 0 and is sent as the page number. ckItemPosition must lie inside mList
     * before onEventItem changes a row.
     */
    private int mPage = 0, mCountPerPage = 10, ckItemPosition = -1;
    /**
     * Set by onShowPop: 1 for vehicle model, 2 for origin, 0 for sort. It tells the popup callback
     * which filter field to fill.
     */
    private int statusType = 0;
    private int mPos = -1;
    /**
     * isReq is true while a load-more request is in flight. It blocks repeated requests and lets
     * onError tell a failed page load from a failed first load.
     */
    private boolean isZero, isReq = false;
    private Intent intent;
    private List<InventoriesGroupBean> mList = new ArrayList<>();
    private UnionListAdapter mAdapter;

    private String partName = "", mRepository = "", mRepositoryId = "0",
            mLocation = "", mZeroMsg = "全部", mOrderField = "",
            mOrderFieldName = "智能排序", mModel = "", mOrigin = "",
            mCity = "", mBarCode = "";
    private TextPw textPw;
    private StockLocationPw stockPw;

    private boolean isStock = false;

    public static AutoListFragment newInstance(int status, String partName, String barCode) {
        AutoListFragment fragment = new AutoListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, status);
        args.putString("partName", partName);
        args.putString("BarCode", barCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the three-argument factory, but also stores isStock, which decides whether the
     * bottom summary text is shown.
     */
    public static AutoListFragment newInstance(int status, String partName, String barCode, boolean isStock) {
        AutoListFragment fragment = new AutoListFragment();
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
        return R.layout.fragment_other_part_list;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        helper = new CQDHelper<BaseListBean>(getActivity(), this);
        refreshLayout.setOnRefreshListener(this);

        mBaseLoadService.showSuccess();
        mHorRecyclerView = (RecyclerView) findView(R.id.part_list_hor_recycler);
        mHorRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView = (RecyclerView) findView(R.id.part_list_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The order here must match the positions handled in onShowPop: 0 model, 1 origin, 2 sort.
        horList.add(new PartListHorBean("车型/通用", 1, 0));
        horList.add(new PartListHorBean("产地", 2, 0));
        horList.add(new PartListHorBean("智能排序", 3, 1));

        textBomText.setVisibility(isStock ? View.VISIBLE : View.GONE);
    }

    /**
     * A new search clears the barcode so the new text is not narrowed by an earlier scan.
     * onReqData does nothing until initData has created mAdapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPartName(SearchPartBean bean) {
        this.partName = bean.getSeaName();
        this.mBarCode = "";
        onReqData();
    }

    @Override
    public void initData() {
        mHorAdapter = new PartListHorAdapter(R.layout.item_part_list_hor_type, horList);
        mHorRecyclerView.setAdapter(mHorAdapter);
        mHorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mHorAdapter.setCkItem(position);
                onShowPop(position);
            }
        });

        mAdapter = new UnionListAdapter(R.layout.item_union_part_list, mList, status);
        mRecyclerView.setAdapter(mAdapter);
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity,drawable,1));
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isReq) {
                    // A full last page means more may exist. For example, on page 0 with 10 items,
                    // 10 == (0+1)*10, so page 1 is requested. With 7 items the list is ended
                    // instead.
                    if (mList.size() == (mPage + 1) * mCountPerPage) {
                        isReq = true;
                        mPage += 1;
                        onObjData();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecyclerView);
        // Computed once, while mPage is still 0, so it is (0+1)*10-2 = 8.
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        onObjData();
    }

    /**
     * mPos records which chip opened the popup so the callback can update that chip's title later.
     */
    private void onShowPop(int position) {
        mPos = position;
        switch (position) {
            case 0://车型 通用
                statusType = 1;
                onShowOneItem(CQDValue.SCREEN_VOSL);
                break;
            case 1://产地
                statusType = 2;
                onShowOneItem(CQDValue.SCREEN_VOSL);
                break;
            case 2://排序
                statusType = 0;
                onShowOneItem(CQDValue.SCREEN_SORT);
                break;
        }
    }

    /**
     * Starts the search again from page 0: it clears the rows, resets the selected chip and
     * refetches with the current filters.
     */
    private void onReqData() {
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
            mHorAdapter.setCkItem(-1);
            mPage = 0;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            onObjData();
        }
    }

    private void onShowOneItem(int type) {
        // The popup is built only once, with the type and statusType of the first click. Later
        // clicks pass the current values through showAsDropDown instead.
        if (textPw == null) {
            textPw = new TextPw(mActivity, type, statusType, 3, new ChoiceScreenCallback() {
                @Override
                public void onBackMsg(int requestCode, String title, String id, String orderField) {
                    switch (requestCode) {
                        case CQDValue.SCREEN_VOSL://车型/产地/城市
                            // statusType decides which field receives the chosen title. The city
                            // branch only runs when statusType is 4.
                            if (statusType == 1) {
                                mModel = title;
                            } else if (statusType == 2) {
                                mOrigin = title;
                            } else if (statusType == 4) {
                                mCity = title;
                            }
                            onReqData();
                            break;
                        case CQDValue.SCREEN_SORT://智能排序
                            mOrderField = orderField;
                            mOrderFieldName = title;
                            onReqData();
                            break;
                        case CQDValue.SCREEN_FILTER:
                            mZeroMsg = title;
                            // Zero-stock filtering is switched off only when the chosen title
                            // equals the "all" string resource.
                            if (title.equals(getString(R.string.str_text_all))) {
                                isZero = false;
                            } else {
                                isZero = true;
                            }
                            onReqData();
                            break;
                    }
                    // Runs after onReqData has started the new request, and marks the chip that
                    // opened the popup as active, showing the chosen title.
                    horList.get(mPos).setIsCk(1);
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

        // Tapping a chip while the popup is open closes it instead of opening it again.
        if (!textPw.isShowing()) {
            String checkIds = "";
            // Only model and origin pass their current value as the pre-selected entry; sort
            // passes an empty string.
            switch (statusType) {
                case 1:
                    checkIds = mModel;
                    break;
                case 2:
                    checkIds = mOrigin;
                    break;
            }
            textPw.showAsDropDown(mHorRecyclerView, type, statusType, mZeroMsg, mOrderFieldName, checkIds);
        } else {
            textPw.dismiss();
        }
    }

    private void onObjData() {
        // Only the first page shows a blocking dialog; later pages use the adapter's load-more
        // footer.
        if (mPage == 0) {
            showProgressDialog();
        }
        reqObj = new JSONObject();
        if (status == 2) {
            reqObj.put("Code", CQDValue.SALE_UNION_PART_LIST);
        } else {
            reqObj.put("Code", CQDValue.SALE_NOW_PART_LIST);
        }

        reqObj.put("Flag", 0);
        reqObj.put("ComponentCode", "");
        reqObj.put("Page", mPage);//页码 从0开始
        reqObj.put("CountPerPage", mCountPerPage);//每页条数
        reqObj.put("Content", partName);//搜索内容
        reqObj.put("OrderField", mOrderField);//排序字段
        // The "全部" selection is sent as an empty string, so the server gets no value for that
        // filter.
        if (!mModel.equals("全部")) reqObj.put("VehicleMode", mModel);//车型
        else reqObj.put("VehicleMode", "");
        if (!mOrigin.equals("全部")) reqObj.put("Origin", mOrigin);//产地
        else reqObj.put("Origin", "");
        reqObj.put("VehicleBrand", "");//厂商
        reqObj.put("QueryType", 3);
        reqObj.put("FilterZero", isZero);//零库存
        reqObj.put("City", mCity);//城市名
        if (!mRepository.equals("全部")) reqObj.put("Repository", mRepository);//库房
        else reqObj.put("Repository", "");
        if (!mLocation.equals("全部")) reqObj.put("Location", mLocation);//搜索的货位
        else reqObj.put("Location", "");
        reqObj.put("IsSearchOtherStore", true);
        reqObj.put("SourceId", 1);
        reqObj.put("BarCode", mBarCode);//条码
        reqBean = new ReqBaseBean(reqObj);
        helper.onDoService(CQDValue.SALE_PART_LIST, JSON.toJSON(reqBean).toString(), BaseListBean.class);
    }

    //修改数据之后通知页面刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventItem(BillEventPartBean bean) {
        // Only events for tab position 1 change this list. The bounds check also ignores events
        // when no valid row is tracked.
        if (bean.getTabPosition() == 1) {
            if (mAdapter != null && ckItemPosition >= 0 && ckItemPosition < mList.size()) {
                mList.get(ckItemPosition).setInputNum(0);
                // New dynamic quantity = event's dynamic quantity minus its entered quantity. For
                // example, 20 - 3 = 17. The quantity then goes back to the original saved in
                // onSuccess, and the input count is cleared.
                mList.get(ckItemPosition).setDynamicQty(bean.getGroupBean().getDynamicQty() - bean.getGroupBean().getQuantity());
                mList.get(ckItemPosition).setQuantity(bean.getGroupBean().getOriQuantity());
                mAdapter.notifyItemChanged(ckItemPosition);
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        dismissProgressDialog();
        if (requestCode == CQDValue.SALE_PART_LIST) {
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);

            BaseListBean dataBean = (BaseListBean) data;
            List<InventoriesGroupBean> beanList = new ArrayList<>();

            // A null group list is treated as an empty page, so onAdapter still ends load-more and
            // can show the empty view.
            if (dataBean.getMessage().getMobileAutopartsListGroup() != null) {

                for (int i = 0; i < dataBean.getMessage().getMobileAutopartsListGroup().size(); i++) {
                    // Keeps each item's server quantity as oriQuantity, so onEventItem can restore
                    // it after local edits.
                    dataBean.getMessage().getMobileAutopartsListGroup().get(i).getAutopartsItem()
                            .setOriQuantity(dataBean.getMessage().getMobileAutopartsListGroup().get(i)
                                    .getAutopartsItem().getQuantity());
                    beanList.add(dataBean.getMessage().getMobileAutopartsListGroup().get(i)
                            .getAutopartsItem());
                }
            }

            // The stock and cost summary comes only with the first page, so later pages leave it
            // as it is.
            if (mPage == 0) {
                textBomText.setText("实际库存: " + dataBean.getMessage().getStockQuantity() +
                        "         动态库存: " + dataBean.getMessage().getDynamicQty() + "\n总成本额: " +
                        JsonUtils.fmtMicrometer(JsonUtils.getPrice(dataBean.getMessage().getDyCostAmt())));
            }
            onAdapter(beanList);
        }
    }

    /**
     * isReq is cleared first so the next scroll can ask for more. A page is cleared here, not in
     * onRefresh, so a pull-to-refresh keeps showing the old rows until the reply arrives.
     */
    private void onAdapter(List<InventoriesGroupBean> data) {
        isReq = false;
        if (mPage == 0) mList.clear();
        // A page shorter than mCountPerPage is taken as the last page and stops further load-more
        // calls.
        if (data.size() >= mCountPerPage) mAdapter.loadMoreComplete();
        else mAdapter.loadMoreEnd();
        mList.addAll(data);

        // An empty result swaps in the empty layout in place of refreshing the rows.
        if (mList.isEmpty()) {
            mAdapter.setEmptyView(R.layout.empty_layout2);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        dismissProgressDialog();
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        // A failed load-more moves the page back. For example, mPage goes from 2 back to 1, so the
        // next scroll passes the full-page check again and retries page 2. A failed first page
        // keeps mPage at 0.
        if (isReq && mPage > 0) {
            mPage -= 1;
            mAdapter.loadMoreFail();
        }
        isReq = false;
        showToast(errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(Object o) {
    }

    @Override
    public void onSuccess(int type, List list) {
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        onObjData();
    }
}
