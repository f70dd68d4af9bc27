/*
 * Shows a paged list of inventory groups from a server, with a grid of three filter and sort tabs
 * above it. Filter state lives in fields: search text, barcode, model, origin, city, sort field
 * and direction, and the zero filter. Each change resets paging and calls onObjData, which builds
 * a JSON request and passes it to CQDHelper. Results come back through onSuccess and are merged
 * into mList by onAdapter. Load-more moves to the next page only when the previous page was full,
 * and isReq stops a second load-more from starting until a response or an error clears it.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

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

public class UnionListFragment extends BaseAdapterFragment implements BaseCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle key for status, which picks the request Code in onObjData and is also handed to
     * UnionListAdapter.
     */
    private static final String ARG_PARAM1 = "status";

    private int status;
    /**
     * When true, textBomText shows the stock and cost summary filled in on the first page.
     */
    private boolean isStock;

    private PartListHorAdapter mHorAdapter;
    private UnionListAdapter mAdapter;
    private CQDHelper helper;
    private Intent intent;
    /**
     * Sent as FilterZero; it is false only when the chosen filter text equals str_text_all.
     */
    private boolean isZero;
    /**
     * Sent as OrderByDescending, but only when mOrderField is non-empty.
     */
    private boolean isSort;
    private TextPw textPw;
    private StockLocationPw stockPw;
    private JSONObject reqObj;
    private ReqBaseBean reqBean;

    private List<PartListHorBean> horList;
    /**
     * Zero-based page index; with mCountPerPage at 10, page 2 asks for rows 21 to 30.
     */
    private int mPage;
    private int mCountPerPage;
    private RecyclerView mRecyclerView, mHorRecyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Row index that onEventItem updates; any value outside 0 to mList.size()-1 makes that handler
     * return without changing anything.
     */
    private int ckItemPosition;

    /**
     * Tells which popup is open: 1 is model, 2 is origin and 0 is sort; the popup callback writes
     * mCity only for 4.
     */
    private int statusType;
    /**
     * Index in horList of the last tapped tab; the popup callback retitles this tab.
     */
    private int mPos;
    /**
     * True while a load-more request is pending; onAdapter and onError clear it.
     */
    private boolean isReq;

    private List<InventoriesGroupBean> mList;
    /**
     * The value "全部" for model, origin, repository and location is sent as an empty string in the
     * request.
     */
    private String partName, mRepository, mRepositoryId, mLocation, mZeroMsg, mOrderField, mOrderFieldName;
    private String mModel, mOrigin, mCity,mBarCode;
    TextView textBomText;

    public static UnionListFragment newInstance(int status, String partName, String barcode) {
        UnionListFragment fragment = new UnionListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, status);
        args.putString("partName", partName);
        args.putString("BarCode",barcode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the three-argument factory plus isStock; without this flag, onCreate falls back to
     * false.
     */
    public static UnionListFragment newInstance(int status, String partName,String barcode, boolean isStock) {
        UnionListFragment fragment = new UnionListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, status);
        args.putString("partName", partName);
        args.putString("BarCode",barcode);
        args.putBoolean("isStock", isStock);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The defaults for mZeroMsg and mOrderFieldName are the labels that are first passed to the
     * popup.
     */
    public UnionListFragment() {
        horList = new ArrayList<>();
        mPage = 0;
        mCountPerPage = 10;
        ckItemPosition = -1;
        statusType = 0;
        mPos = -1;
        isReq = false;
        mList = new ArrayList<>();
        partName = "";
        mRepository = "";
        mRepositoryId = "0";
        mLocation = "";
        mZeroMsg = "全部";
        mOrderField = "";
        mOrderFieldName = "智能排序";
        mModel = "";
        mOrigin = "";
        mCity = "";
        mBarCode ="";
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View view) {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_other_part_list;
    }

    @Override
    protected void onNetReload(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both factories put every key, but a null partName or barcode passed to them is stored as
        // null here.
        if (getArguments() != null) {
            partName = getArguments().getString("partName");
            status = getArguments().getInt(ARG_PARAM1, 0);
            mBarCode = getArguments().getString("BarCode");
            isStock = getArguments().getBoolean("isStock", false);
        }
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy; refreshLayout and textBomText must
        // already be bound by the view binding when this runs.
        EventBus.getDefault().register(this);
        helper = new CQDHelper(getActivity(), this);
        refreshLayout.setOnRefreshListener(this);
        mBaseLoadService.showSuccess();

        mHorRecyclerView = (RecyclerView) findView(R.id.part_list_hor_recycler);
        mHorRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        mRecyclerView = (RecyclerView) findView(R.id.part_list_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Tab positions 0, 1 and 2 match the cases in onShowPop.
        horList.add(new PartListHorBean("车型/通用", 1, 0));
        horList.add(new PartListHorBean("产地", 2, 0));

        horList.add(new PartListHorBean("智能排序", 3, 1));
        if (!isStock) {
            textBomText.setVisibility(View.GONE);
        } else {
            textBomText.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPartName(SearchPartBean bean) {
        partName = bean.getSeaName();
        mBarCode = "";
        onReqData();
    }

    @Override
    public void initData() {
        mHorAdapter = new PartListHorAdapter(R.layout.item_part_list_hor_type, horList);
        mHorRecyclerView.setAdapter(mHorAdapter);
        // Tapping a tab highlights it and opens or closes its popup.
        mHorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mHorAdapter.setCkItem(position);
                onShowPop(position);
            }
        });

        mAdapter = new UnionListAdapter(R.layout.item_union_part_list, mList, status);
        mRecyclerView.setAdapter(mAdapter);
        Drawable divider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, divider, 1));
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Example: at mPage 0 with 10 rows, 10 equals (0+1)*10, so page 1 is requested; with 7
        // rows the list is marked as ended. While isReq is true, further triggers are ignored.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isReq) {
                    if (mList.size() == ((mPage + 1) * mCountPerPage)) {
                        isReq = true;
                        mPage = mPage + 1;
                        onObjData();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecyclerView);
        // Worked out once at setup with mPage 0, giving 10 - 2 = 8.
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // First request, for page 0.
        onObjData();
    }

    /**
     * Records the tab and maps it to a statusType and popup type; a position above 2 sets mPos but
     * opens nothing.
     */
    private void onShowPop(int position) {
        mPos = position;
        switch (position) {
            case 0:
                statusType = 1;
                onShowOneItem(CQDValue.SCREEN_VOSL);
                break;
            case 1://产地
                statusType = 2;
                onShowOneItem(CQDValue.SCREEN_VOSL);
                break;
            case 2:
                statusType = 0;
                onShowOneItem(CQDValue.SCREEN_SORT);
                break;
        }
    }

    /**
     * The null check skips requests from events that arrive between initViews registering with
     * EventBus and initData creating the adapter. It resets the tab highlight, the page and the
     * list before fetching.
     */
    private void onReqData() {
        if (null != mAdapter) {
            mAdapter.loadMoreComplete();
            mHorAdapter.setCkItem(-1);
            mPage = 0;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            onObjData();
        }
    }

    private void onShowOneItem(int pwType) {
        // The popup is built once with the first call's pwType and statusType; later calls pass
        // the current values to showAsDropDown.
        if (textPw == null) {
            textPw = new TextPw(mActivity, pwType, statusType, 2, new ChoiceScreenCallback() {
                @Override
                public void onBackMsg(int pwType, String ckItem, String ckCode, String startTime) {
                    switch (pwType) {
                        // An empty startTime clears the field, so no ordering is sent; "True"
                        // gives OrderByDescending false, and any other value gives true.
                        case CQDValue.SCREEN_SORT:
                            mOrderField = "unionPrice";
                            if (TextUtils.isEmpty(startTime)) {
                                mOrderField = "";
                            } else if (startTime.equals("True")) {
                                isSort = false;
                            } else {
                                isSort = true;
                            }
                            mOrderFieldName = ckItem;
                            onReqData();
                            break;
                        case CQDValue.SCREEN_FILTER:
                            mZeroMsg = ckItem;
                            if (ckItem.equals(getString(R.string.str_text_all))) {
                                isZero = false;
                            } else {
                                isZero = true;
                            }
                            onReqData();
                            break;
                        case CQDValue.SCREEN_VOSL:
                            // Reads the statusType set by the last onShowPop, so the choice goes
                            // to whichever tab opened the popup.
                            if (statusType == 1) {
                                mModel = ckItem;
                            } else if (statusType == 2) {
                                mOrigin = ckItem;
                            } else if (statusType == 4) {
                                mCity = ckItem;
                            }
                            onReqData();
                            break;
                    }
                    // Runs for every popup type, after the request has already been started, and
                    // marks and renames the tab at mPos.
                    horList.get(mPos).setIsCk(1);
                    horList.get(mPos).setTitle(ckItem);
                }
            });
            // Closing the popup in any way removes the tab highlight.
            textPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHorAdapter.setCkItem(-1);
                }
            });
        }
        // A tap while the popup is open closes it. The current model or origin is passed as the
        // preselected value, and the sort tab gets an empty string.
        if (!textPw.isShowing()) {
            String city = "";
            switch (statusType) {
                case 1:
                    city = mModel;
                    break;
                case 2:
                    city = mOrigin;
                    break;
                default:
                    city = "";
                    break;
            }
            textPw.showAsDropDown(mHorRecyclerView, pwType, statusType, mZeroMsg, mOrderFieldName, city);
        } else {
            textPw.dismiss();
        }
    }



    /**
     * The progress dialog is shown only for page 0; later pages rely on the adapter's load-more
     * footer.
     */
    private void onObjData() {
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
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", mCountPerPage);
        reqObj.put("Content", partName);
        reqObj.put("OrderField", mOrderField);

        // Direction is sent only together with a sort field.
        if (!TextUtils.isEmpty(mOrderField)) {
            reqObj.put("OrderByDescending", isSort);
        }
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
        // City is sent as-is, without the "全部" mapping used for the other filters.
        reqObj.put("City", mCity);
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

        reqObj.put("IsSearchOtherStore", true);
        reqObj.put("SourceId", 1);
        reqObj.put("BarCode", mBarCode);
        reqBean = new ReqBaseBean<>(reqObj);
        // The reply arrives in onSuccess or onError; onSuccess processes only interface id 14371.
        helper.onDoService(CQDValue.SALE_PART_LIST, JSON.toJSON(reqBean).toString(), BaseListBean.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventItem(BillEventPartBean bean) {
        // Only events for tab position 1 are applied. Example: a dynamic quantity of 10 and a
        // quantity of 3 give a new dynamic quantity of 7, and quantity is reset from oriQuantity.
        if (bean.getTabPosition() == 1) {
            if (null == mAdapter || ckItemPosition < 0 || ckItemPosition >= mList.size()) {
                return;
            }
            mList.get(ckItemPosition).setInputNum(0);
            mList.get(ckItemPosition).setDynamicQty(bean.getGroupBean().getDynamicQty() - bean.getGroupBean().getQuantity());
            mList.get(ckItemPosition).setQuantity(bean.getGroupBean().getOriQuantity());
            mAdapter.notifyItemChanged(ckItemPosition);
        }
    }

    @Override
    public void onSuccess(Object values) {

    }

    @Override
    public void onSuccess(int WhichInterface, Object data) {
        // The dialog is dismissed for any interface id before the id check.
        dismissProgressDialog();
        if (WhichInterface == 14371) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            BaseListBean bean = (BaseListBean) data;
            List<InventoriesGroupBean> inventoriesGroupBeanList = new ArrayList<>();
            // Each item's oriQuantity is set to the quantity the server returned. A null group
            // list gives an empty page, which ends loading.
            if (null != bean.getMessage().getUnionMobileInventoriesGroup()) {
                for (int i = 0; i < bean.getMessage().getUnionMobileInventoriesGroup().size(); i++) {
                    bean.getMessage().getUnionMobileInventoriesGroup().get(i).getUnionInventoryItem().setOriQuantity(bean.getMessage().getUnionMobileInventoriesGroup().get(i).getUnionInventoryItem().getQuantity());
                    inventoriesGroupBeanList.add(bean.getMessage().getUnionMobileInventoriesGroup().get(i).getUnionInventoryItem());
                }
            }
            // The summary is rebuilt only on the first page, from stock quantity, dynamic quantity
            // and formatted cost amount.
            if (mPage == 0) {
                textBomText.setText("实际库存: " + bean.getMessage().getStockQuantity() + "         动态库存: " + bean.getMessage().getDynamicQty() + "\n总成本额: " +
                        JsonUtils.fmtMicrometer(JsonUtils.getPrice(bean.getMessage().getDyCostAmt())));
            }
            onAdapter(inventoriesGroupBeanList);
        }
    }

    @Override
    public void onSuccess(int WhichInterface, List data) {

    }

    /**
     * Page 0 replaces the list, which also covers pull-to-refresh, since it does not clear mList
     * first. Example: 10 rows completes loading, and 6 rows ends it.
     */
    private void onAdapter(List<InventoriesGroupBean> list) {
        isReq = false;
        if (mPage == 0) {
            mList.clear();
        }
        if (list.size() >= mCountPerPage) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        mList.addAll(list);
        // An empty list shows the empty layout instead of refreshing rows.
        if (mList.isEmpty()) {
            mAdapter.setEmptyView(R.layout.empty_layout2);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int WhichInterFace, String errorMsg) {
        dismissProgressDialog();
        if (null != refreshLayout && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Clearing isReq lets the same page be requested again; a failed load-more steps mPage back.
        if (isReq && mPage > 0) {
            mPage = mPage - 1;
            mAdapter.loadMoreFail();
        }
        isReq = false;
        showToast(errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initViews so that events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        onObjData();
    }

}
