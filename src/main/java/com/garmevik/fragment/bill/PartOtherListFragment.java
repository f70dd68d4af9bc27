/*
 * Shows a paged, filterable list of inventory parts, with a row of five filter tabs above it.
 * Tapping a tab opens either a stock-location popup or a text-choice popup. Each choice updates a
 * filter field and calls onReqData, which resets to page 0 and calls onObjData to send the list
 * query through CQDHelper. Results come back in onSuccess, are merged with the quantities already
 * held in BillPartInfo, and are appended by onAdapter. EventBus events change the search text
 * (SearchPartBean) or update the last clicked row (BillEventPartBean).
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
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.bill.PartDetailsActivity;
import com.garmevik.adapter.bill.PartListAdapter;
import com.garmevik.adapter.bill.PartListHorAdapter;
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
import com.garmevik.utils.BillPartInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartOtherListFragment extends BaseAdapterFragment
        implements BaseCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Key for the status argument; onCreate reads the same literal "status" rather than this
     * constant, so both must stay equal.
     */
    private static final String ARG_PARAM1 = "status";

    @BindView(R.id.part_list_swipe)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.sale_order_list_bom_text)
    TextView textBomText;

    private RecyclerView mHorRecyclerView;
    private RecyclerView mRecyclerView;

    private List<PartListHorBean> horList = new ArrayList<>();
    private CQDHelper helper;
    private PartListHorAdapter mHorAdapter;
    private PartListAdapter mAdapter;
    /**
     * mPage is zero-based and paired with mCountPerPage. ckItemPosition stays -1 until a row is
     * clicked, and onEventItem ignores events while it is negative.
     */
    private int mPage = 0, mCountPerPage = 10, ckItemPosition = -1;
    /**
     * statusType selects which filter the shared TextPw edits (0 sort, 1 model, 2 origin, 3
     * store). mPos is the tab index whose title the popup's callback updates.
     */
    private int status, statusType = 0, mPos = -1;

    /**
     * True while a load-more request is in flight, so further load-more triggers are ignored and
     * onError knows to roll back mPage.
     */
    private boolean isReq = false;

    private List<InventoriesGroupBean> mList = new ArrayList<>();

    private String partName = "";
    /**
     * Filter values sent by onObjData; for model, origin, repository and location a value equal to
     * "全部" is sent as an empty string.
     */
    private String mRepository = "", mRepositoryId = "0", mLocation = "", mZeroMsg = "全部",
            mOrderField = "", mOrderFieldName = "智能排序", mModel = "", mOrigin = "",
            mStore = "全部", mBarCode = "";
    private boolean isZero, isStock;
    private ReqBaseBean reqBean;
    private JSONObject reqObj;

    private TextPw textPw;
    private StockLocationPw stockPw;

    private Intent intent;

    public PartOtherListFragment() {

    }

    /**
     * Argument keys here must match those read in onCreate. This overload omits isStock, so
     * onCreate falls back to false and the summary text stays hidden.
     */
    public static PartOtherListFragment newInstance(int status, String name,  String barCode) {
        PartOtherListFragment fragment = new PartOtherListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, status);
        args.putString("partName",name);
        args.putString("BarCode",barCode);
        fragment.setArguments(args);
        return fragment;
    }
    public static PartOtherListFragment newInstance(int status, String name,  String barCode ,boolean isStock) {
        PartOtherListFragment fragment = new PartOtherListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, status);
        args.putString("partName",name);
        args.putString("BarCode",barCode);
        args.putBoolean("isStock",isStock);
        fragment.setArguments(args);
        return fragment;
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            partName = getArguments().getString("partName");
            status = getArguments().getInt("status",0);
            mBarCode = getArguments().getString("BarCode");
            isStock = getArguments().getBoolean("isStock",false);
        }
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy. onReqData skips its work while mAdapter
        // is still null, so an event arriving before initData only stores its values.
        EventBus.getDefault().register(this);
        helper = new CQDHelper(getActivity(), this);

        refreshLayout.setOnRefreshListener(this);
        mBaseLoadService.showSuccess();

        mHorRecyclerView = (RecyclerView) findView(R.id.part_list_hor_recycler);
        mHorRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));

        mRecyclerView = (RecyclerView) findView(R.id.part_list_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The order of these tabs must match the case indices in onShowPop (0 store, 1 warehouse,
        // 2 model, 3 origin, 4 sort).
        horList.add(new PartListHorBean("门店" , 0, 0));
        horList.add(new PartListHorBean("仓库" , 1, 0));
        horList.add(new PartListHorBean("车型/通用", 2, 0));
        horList.add(new PartListHorBean("产地", 3, 0));
        horList.add(new PartListHorBean("智能排序", 4, 1));

        // The summary text written on page 0 of each response is only visible when isStock was
        // passed as true.
        textBomText.setVisibility(isStock?View.VISIBLE :View.GONE);
    }

    //接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPartName(SearchPartBean bean) {
            // Clearing mBarCode makes a typed search replace any bar-code filter passed in the
            // arguments.
            partName = bean.getSeaName();
            mBarCode = "";
            onReqData();
    }

    @Override
    public void initData() {
        mHorAdapter = new PartListHorAdapter(R.layout.item_part_list_hor_type, horList);
        mHorRecyclerView.setAdapter(mHorAdapter);

        mHorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Highlights the tapped tab; each popup's dismiss listener resets the highlight to
                // -1.
                mHorAdapter.setCkItem(i);
                onShowPop(i);
            }
        });


        // The status argument is handed to the row adapter. The adapter shares mList, so changes
        // to mList only show after a notify call.
        mAdapter = new PartListAdapter(R.layout.item_part_list, mList, status);
        mRecyclerView.setAdapter(mAdapter);

        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 1));
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loads the next page only when the list is exactly full. For example, with
                // mCountPerPage 10 and mPage 1 the list must hold 20 items; 17 items means the
                // last page was short, so loading ends.
                if (!isReq) {
                    if (mList.size() == (mPage + 1) * mCountPerPage) {
                        isReq = true;
                        mPage++;
                        onObjData();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecyclerView);
        //剩最后几条就加载更多
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        // The preload number above is computed once while mPage is 0, so it stays (0+1)*10-2 = 8
        // for every later page.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                intent = new Intent(getActivity(), PartDetailsActivity.class);
                intent.putExtra("partBean", (Serializable) mList.get(i));
                intent.putExtra("status",1);
                //记录选中的item索引为了后期的操作
                ckItemPosition = i;
                startActivity(intent);
            }
        });

        // First request for page 0, sent once both adapters exist.
        onObjData();
    }

    private void onShowPop(int position) {
        // Stored so that the TextPw callback, which is created once and reused for every tab,
        // knows which tab title to update.
        mPos = position;
        switch (position) {
            case 0: //店铺
                statusType = 3;
                onShowOneItem(CQDValue.SCREEN_VOSL);
                break;
            case 1://仓库
                // The stock popup is created once. Its callback captures position, which is always
                // 1 here, and writes the chosen repository name, id and location before reloading.
                if (stockPw == null) {
                    stockPw = new StockLocationPw(mActivity, new ChoiceScreenCallback() {
                        @Override
                        public void onBackMsg(int type, String id, String msg1, String msg2) {
                            mRepository = id;
                            mRepositoryId = msg1;
                            mLocation = msg2;
                            horList.get(position).setIsCk(1);
                            horList.get(position).setTitle(id);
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
                // Tapping the tab again while the popup is open closes it instead of reopening it.
                if (!stockPw.isShowing()) {
                    stockPw.showAsDropDown(mHorRecyclerView, mRepositoryId, mLocation);
                } else {
                    stockPw.dismiss();
                }
                break;
            case 2://车型通用
                statusType = 1;
                onShowOneItem(CQDValue.SCREEN_VOSL);
                break;
            case 3://产地
                statusType = 2;
                onShowOneItem(CQDValue.SCREEN_VOSL);
                break;
            case 4://智能排序
                statusType = 0;
                onShowOneItem(CQDValue.SCREEN_SORT);
                break;
        }
    }

    private void onReqData() {
        // Otherwise ends any pending load-more, clears the tab highlight and the list, and fetches
        // page 0 with the current filters.
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
            mHorAdapter.setCkItem(-1);
            mPage = 0;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            onObjData();
        }
    }

    //type 为弹框类型
    private void onShowOneItem(int type) {
        Log.e("sssd", "====" + statusType + "       ");
        // TextPw is built once, with the type and statusType of the first tab that opens it. Later
        // tabs reuse it and pass their own type and statusType to showAsDropDown.
        if (textPw == null) {
            textPw = new TextPw(mActivity, type, statusType, new ChoiceScreenCallback() {
                @Override
                public void onBackMsg(int type, String msg1, String msg2, String msg3) {
                    // The callback reads the fields statusType and mPos at the moment of the
                    // choice, so the value goes to whichever tab last opened the popup.
                    switch (type) {
                        case CQDValue.SCREEN_SORT://智能排序类型
                            mOrderField = msg3;
                            mOrderFieldName = msg1;
                            onReqData();
                            break;
                        case CQDValue.SCREEN_VOSL://一般弹框类型
                            if (statusType == 1) {
                                mModel = msg1;
                            } else if (statusType == 2) {
                                mOrigin = msg1;
                            } else if (statusType == 3) {
                                mStore = msg1;
                            }
                            onReqData();
                            break;
                    }

                    // The title update runs after onReqData. For the model tab, an empty choice
                    // restores the default "车型/通用" label so that tab keeps a label.
                    horList.get(mPos).setIsCk(1);
                    String title = msg1;
                    if (mPos == 2 && TextUtils.isEmpty(msg1)) {
                        title = "车型/通用";
                    }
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
        // Pre-selects the popup with the current value of the filter being edited. For the sort
        // tab statusType is 0, so name stays empty and mOrderFieldName is passed instead.
        if (!textPw.isShowing()) {
            String name = "";
            switch (statusType) {
                case 1:
                    name = mModel;
                    break;
                case 2:
                    name = mOrigin;
                    break;
                case 3:
                    name = mStore;
                    break;
            }
            textPw.showAsDropDown(mHorRecyclerView, type,statusType, mZeroMsg, mOrderFieldName, name);
        } else {
            textPw.dismiss();
        }
    }

    private void onObjData() {
        // Only the first page shows the blocking progress dialog; later pages rely on the list's
        // load-more footer.
        if (mPage == 0) {
            showProgressDialog();
        }
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.SALE_PART_LIST);
        reqObj.put("Flag", 0);
        reqObj.put("ComponentCode", "");
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", mCountPerPage);
        reqObj.put("Content", partName);
        reqObj.put("OrderField", mOrderField);
        if (!mModel.equals("全部")) {
            //车型通用
            reqObj.put("VehicleMode", mModel);
        } else {
            reqObj.put("VehicleMode", "");
        }
        if (!mOrigin.equals("全部")) {
            //产地
            reqObj.put("Origin", mOrigin);
        } else {
            reqObj.put("Origin", "");
        }
        //车辆品牌
        reqObj.put("VehicleBrand", "");

        reqObj.put("QueryType", 3);
        //是否过滤零库存
        reqObj.put("FilterZero", isZero);
        if (!mRepository.equals("全部")) {
            //仓库名称
            reqObj.put("Repository", mRepository);
        } else {
            reqObj.put("Repository", "");
        }
        if (!mLocation.equals("全部")) {
            //库位
            reqObj.put("Location", mLocation);
        } else {
            reqObj.put("Location", "");
        }
        //所属门店
        reqObj.put("Store", mStore);
        reqObj.put("IsSearchOtherStore", true);
        //商品来源
        reqObj.put("SourceId", 1);
        reqObj.put("BarCode", mBarCode);
        // The query object is wrapped in ReqBaseBean and serialized to a JSON string. The response
        // is parsed as BaseListBean and arrives in onSuccess or onError.
        reqBean = new ReqBaseBean(reqObj);
        helper.onDoService(CQDValue.SALE_PART_LIST, JSON.toJSON(reqBean).toString(), BaseListBean.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventItem(BillEventPartBean bean) {
        // Applies only to events for tab position 1, and only after a row has been clicked and the
        // adapter exists.
        if (bean.getTabPosition() == 1 && mAdapter != null && ckItemPosition >= 0) {
            //先改数量再刷新item
            mList.get(ckItemPosition).setInputNum(0);
            // Example: with a group dynamic quantity of 50 and a quantity of 5, the row shows 45.
            // If BillPartInfo holds two entries for this inventory id with quantities 2 and 3,
            // inputNum is rebuilt from 0 to 5.
            mList.get(ckItemPosition).setDynamicQty(bean.getGroupBean().getDynamicQty() - bean.getGroupBean().getQuantity());
            for (int i = 0; i < BillPartInfo.getInstance().getReqList().size(); i++) {
                if (BillPartInfo.getInstance().getReqList().get(i).getInventoryId() == mList.get(ckItemPosition).getInventoryId()) {
                    mList.get(ckItemPosition).setInputNum(mList.get(ckItemPosition).getInputNum() +
                            BillPartInfo.getInstance().getReqList().get(i).getQuantity());
                }
            }
            // Quantity is reset to the event bean's oriQuantity, the field that onSuccess fills
            // from the server quantity.
            mList.get(ckItemPosition).setQuantity(bean.getGroupBean().getOriQuantity());
            mAdapter.notifyItemChanged(ckItemPosition);
        }

    }


    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_other_part_list;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void onSuccess(Object data) {

    }


    @Override
    public void onSuccess(int type, Object data) {
        dismissProgressDialog();
        // Only responses of type 14371 are handled; other types just close the progress dialog.
        if (type == 14371) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            BaseListBean bean1 = (BaseListBean) data;
            List<InventoriesGroupBean> tempList = new ArrayList<>();
            if (bean1.getMessage().getMobileInventoryListGroup() != null) {

                // For each returned group, quantities already picked in BillPartInfo under the
                // same inventory id are added to inputNum, so a reloaded row shows what is already
                // selected.
                for (int i = 0; i < bean1.getMessage().getMobileInventoryListGroup().size(); i++) {
                    //回显选购数量
                    for (int j = 0; j < BillPartInfo.getInstance().getReqList().size(); j++) {
                        if (BillPartInfo.getInstance().getReqList().get(j).getInventoryId() == bean1.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().getInventoryId()) {

                                bean1.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().setInputNum(
                                        bean1.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().getInputNum()
                                                + BillPartInfo.getInstance().getReqList().get(j).getQuantity());
                        }
                    }

                    //添加原始数量
                    bean1.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail()
                            .setOriQuantity(bean1.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail().getQuantity());
                    // oriQuantity keeps the server quantity before any local edit. Only the
                    // inventory detail of each group goes into the list.
                    tempList.add(bean1.getMessage().getMobileInventoryListGroup().get(i).getInventoryDetail());
                }
            }

            // The stock, dynamic quantity and cost summary is rewritten only for page 0, so
            // load-more pages leave it unchanged.
            if (mPage == 0) {
                //实际库存
                textBomText.setText("实际库存: " + bean1.getMessage().getStockQuantity() + "         " +
                        "动态库存: " + bean1.getMessage().getDynamicQty() + "\n" +
                        "总成本额: " + JsonUtils.fmtMicrometer(JsonUtils.getPrice(bean1.getMessage().getDyCostAmt())));
            }
            onAdapter(tempList);
        }
    }

    //商品搜索刷新
    private void onAdapter(List<InventoriesGroupBean> tempList) {
        // Clearing the flag lets the next load-more trigger run.
        isReq = false;
        // Page 0 replaces the list. This also covers pull-to-refresh, since onRefresh does not
        // clear mList itself.
        if (mPage == 0) {
            mList.clear();
        }
        // A full page (10 or more items) leaves load-more open; a shorter page marks the end.
        if (tempList.size() >= mCountPerPage) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        mList.addAll(tempList);
        // An empty result shows the empty layout instead of refreshing the rows.
        if (mList.isEmpty()) {
            mAdapter.setEmptyView(R.layout.empty_layout2);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(int type, List list) {

    }

    @Override
    public void onError(int type, String msg) {
        dismissProgressDialog();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // A failed load-more steps mPage back, so a retry asks for the same page. For example, a
        // failure on page 2 returns mPage to 1, and the next trigger requests page 2 again.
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
        // Reloads with the current filters. The old rows stay visible until the page-0 response
        // replaces them in onAdapter.
        mPage = 0;
        onObjData();
    }
}
