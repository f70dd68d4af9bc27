/*
 * Shows a paged list of union inventory rows fetched through CQDHelper and lets the user pick
 * quantities of a row for a new sale. initViews reads the Bundle arguments, builds the sale header
 * in reqNewObj and creates the helper; initData then asks for page 0. onSuccess copies quantities
 * from matching entries in reqList onto the incoming rows, appends the rows to groupList and
 * creates or refreshes the adapter. Scrolling to the bottom asks for the next page. The add button
 * records the row in onPos and opens a dialog; a later InventoriesGroupBean event on the main
 * thread updates that row.
 */
package com.garmevik.fragment.stock;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqNewSaleGoodsBean;
import com.garmevik.bean.shopbean.SalePartListBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DialogUtils;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnionFragment extends BaseAdapterFragment implements BaseCallback {
    private RecyclerView recyclerView;
    private CommonAdapter adapter;

    private CQDHelper helper;

    /**
     * reqNewObj is the sale header handed to each add dialog; reqObj is rebuilt for every page
     * request.
     */
    private JSONObject reqNewObj, reqObj;
    private ReqBaseBean reqBean;
    private BaseListBean listBean;
    //接收数据
    private String reqCode;
    private String reqName;
    private String reqComponentName;
    private boolean reqZero;
    private int mPickStatus;
    private String strPay;
    private String strFetchType;
    private String strReceiptType;
    private String xsCode;
    private String strLogis;
    private String strInter;
    private String strRemarks;
    private String strPhone;
    private String strContractor;
    private String strTime;
    private String strCar;
    private String strOrigin;
    private String strBrand;
    private String strWare;
    /**
     * Backing list of the adapter, which holds this same reference, so rows appended here appear
     * after notifyDataSetChanged; each page is appended after the earlier ones.
     */
    private List<InventoriesGroupBean> groupList = new ArrayList<>();
    /**
     * qNum and dNum snapshot the clicked row's quantity and dynamic quantity; onPos is its adapter
     * position, which onAddReqList reads because the event carries no position.
     */
    private int qNum = 0, dNum = 0, onPos;
    private List<ReqNewSaleGoodsBean> reqList = new ArrayList<>();
    /**
     * Running totals, added to each time a row on a page matches a chosen item in reqList.
     */
    private int goodNum = 0;
    private float allPrice = 0.0f;
    private float profitPrice = 0.0f;
    private int mPos;
    /**
     * Zero-based page index; isEnd stops further paging once a response has no rows, and isReq
     * keeps at most one page request in flight.
     */
    private int mPage = 0;
    private boolean isEnd = false;
    private boolean isReq = false;

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        //同步类
        EventBus.getDefault().register(this);
        reqList.clear();
        recyclerView = (RecyclerView) findView(R.id.cqd_parts_list_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity,
                LinearLayoutManager.VERTICAL));

        // The fragment needs arguments: helper and reqNewObj are created only inside this block,
        // and onObjData calls helper.
        Bundle bundle = getArguments();
        if (bundle != null){
            reqCode = bundle.getString("ComponentCode");
            reqZero = bundle.getBoolean("FilterZero",false);
            reqName = bundle.getString("customerName");
            reqComponentName = bundle.getString("ComponentName");
            strPay = bundle.getString("payType");
            strFetchType = bundle.getString("fetchType");
            strReceiptType = bundle.getString("receiptType");
            xsCode = bundle.getString("xsCode");
            strLogis = bundle.getString("strLogis");
            strInter = bundle.getString("strInter");
            strRemarks = bundle.getString("strRemarks");
            strTime = bundle.getString("strTime");
            strPhone = bundle.getString("strPhone");
            strContractor = bundle.getString("strContractor");
            strCar = bundle.getString("strCar");
            strOrigin = bundle.getString("strOrigin");
            strBrand = bundle.getString("strBrand");
            strWare = bundle.getString("strWare");
            // Passing this as the callback routes results to onSuccess and onError below.
            helper = new CQDHelper(mActivity,this);
            initNewAdd();
        }
    }

    private void initNewAdd(){
        reqNewObj = new JSONObject();
        reqNewObj.put("Code",CQDValue.NEW_SALE);
        // VoucherCode is sent only when a sale code is already stored.
        if (!MySelfInfo.getInstance().getStrXSCode().equals("")){
            reqNewObj.put("VoucherCode",""+MySelfInfo.getInstance().getStrXSCode());
        }
        // The "" + prefix turns a missing argument into the text "null"; the fields from OccurTime
        // on are put without it, so they stay null.
        reqNewObj.put("Customer",""+reqName);
        reqNewObj.put("PayType",""+strPay);
        reqNewObj.put("ReceiptType",""+strReceiptType);
        reqNewObj.put("FetchType", "" + strFetchType);
        reqNewObj.put("Freight", "" + strLogis);
        reqNewObj.put("Memo", "" + strRemarks);
        reqNewObj.put("Introducer", "" + strInter);
        reqNewObj.put("OccurTime", strTime);
        reqNewObj.put("Mobile", strPhone);
        reqNewObj.put("Contractor", strContractor);
        reqNewObj.put("Sales", MySelfInfo.getInstance().getMyUserName());
    }

    /**
     * Sends one page request built from the filter arguments and mPage; the page size of 10 must
     * match the 10 used in the scroll check.
     */
    private void onObjData(){
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.UNION_STOCK);
        reqObj.put("ComponentCode", reqCode);
        reqObj.put("Page",mPage);
        reqObj.put("CountPerPage", 10);
        reqObj.put("FilterZero",reqZero);
        reqObj.put("ComponentName",reqComponentName);
        reqObj.put("VehicleMode",strCar);
        reqObj.put("Origin",strOrigin);
        reqObj.put("VehicleBrand",strBrand);
        reqObj.put("Repository",strWare);
        reqBean = new ReqBaseBean<>(reqObj);
        // The request object is wrapped in ReqBaseBean and sent as a JSON string under the
        // UNION_STOCK api id.
        helper.onDoService(CQDValue.UNION_STOCK,JSON.toJSON(reqBean).toString());
    }

    @Override
    public void initData() {
        onObjData();
        // The dialog is dismissed by onSuccess or onError.
        showProgressDialog();
    }

    @Override
    protected void onNetReload(View v) {
        showProgressDialog();
        // Restarts paging from the first page and allows further loads again.
        mPage = 0;
        isEnd = false;
        onObjData();
    }

    @Override
    public void onSuccess(int whichApi, Object apiData) {
        dismissProgressDialog();
        // Clearing isReq lets the scroll listener request the next page.
        isReq = false;
        listBean = JSON.parseObject((String) apiData,BaseListBean.class);
        if (listBean.getMessage().getUnionInventoriesGroup() != null
                && !listBean.getMessage().getUnionInventoriesGroup().isEmpty()){
            // Only the first group's item is null-checked; when it is null the page is treated as
            // the end of the list.
            if (listBean.getMessage().getUnionInventoriesGroup().get(0).getUnionInventoryItem() != null){
                for (int i = 0; i < listBean.getMessage().getUnionInventoriesGroup().size(); i++) {
                    for (int j = 0; j < reqList.size(); j++) {
                        // A chosen item matches a row when code, origin and name are equal and the
                        // union price is exactly equal. Example: a match with IsUrgent "True" and
                        // quantity 3 sets the row's DictNum to 3 (otherwise InputNum to 3), adds 3
                        // to goodNum and, at a print price of 12.5, adds 37.5 to allPrice.
                        if (listBean.getMessage().getUnionInventoriesGroup().get(i).getUnionInventoryItem().getComponentCode().equals(reqList.get(j).getComponentCode())
                                && listBean.getMessage().getUnionInventoriesGroup().get(i).getUnionInventoryItem().getOrigin().equals(reqList.get(j).getOrigin())
                                && listBean.getMessage().getUnionInventoriesGroup().get(i).getUnionInventoryItem().getComponentName().equals(reqList.get(j).getComponentName())
                                && listBean.getMessage().getUnionInventoriesGroup().get(i).getUnionInventoryItem().getUnionPrice() == reqList.get(j).getUnionPrice()){
                            if (reqList.get(j).getIsUrgent().equals("True")){
                                listBean.getMessage().getUnionInventoriesGroup().get(i).getUnionInventoryItem().setDictNum(reqList.get(j).getQuantity());
                            }else {
                                listBean.getMessage().getUnionInventoriesGroup().get(i).getUnionInventoryItem().setInputNum(reqList.get(j).getQuantity());
                            }
                            goodNum += reqList.get(j).getQuantity();
                            allPrice += reqList.get(j).getPrintPrice() * reqList.get(j).getQuantity();
                            profitPrice += reqList.get(j).getCostPrice() * reqList.get(j).getQuantity();
                        }
                    }
                }
                // Each group contributes its one item to the list.
                for (int i = 0; i < listBean.getMessage().getUnionInventoriesGroup().size(); i++) {
                    groupList.add(listBean.getMessage().getUnionInventoriesGroup().get(i).getUnionInventoryItem());
                }
                mBaseLoadService.showSuccess();
                // The first successful page creates the adapter; later pages only refresh it.
                onAdapter();
            }else {
                isEnd = true;
                // An empty later page just ends paging and keeps the rows already shown; only an
                // empty first page shows the empty state.
                if (mPage == 0){
                    showToast("没有配件信息");
                    mBaseLoadService.showCallback(EmptyCallback.class);
                }
            }

        }else {
            isEnd = true;
            if (mPage == 0){
                showToast("没有配件信息");
                mBaseLoadService.showCallback(EmptyCallback.class);
            }

        }
    }

    private void onAdapter() {
        if (adapter == null) {
            // Binds each row of groupList; the add button closure captures that row and its
            // position.
            adapter = new CommonAdapter<InventoriesGroupBean>(mActivity, R.layout.item_cqd_part_list, groupList) {
                @Override
                protected void convert(final ViewHolder holder, final InventoriesGroupBean groupBean, final int position) {
                    TextView actualTv = (TextView) holder.getView(R.id.item_cqd_part_text_actual_inventory);
                    TextView dynamicTv = (TextView) holder.getView(R.id.item_cqd_part_text_dynamic_inventory);
                    TextView mNumTv = (TextView) holder.getView(R.id.item_cqd_part_text_num);
                    TextView mDNumTv = (TextView) holder.getView(R.id.item_cqd_part_text_dictnum);
                    // The urgent-quantity badge shows only for a positive DictNum.
                    if (groupBean.getDictNum() > 0){
                        mDNumTv.setVisibility(View.VISIBLE);
                        mDNumTv.setText(""+groupBean.getDictNum());
                    }else {
                        mDNumTv.setVisibility(View.GONE);
                    }
                    holder.setText(R.id.item_cqd_part_text_supplier,groupBean.getCompanyName());
                    holder.setText(R.id.item_cqd_part_text_name,groupBean.getComponentCode()+"  "+groupBean.getComponentName());
                    holder.setText(R.id.item_cqd_part_text_model,groupBean.getRepository()+"   "+groupBean.getLocation()+"    "
                            +groupBean.getVehicleBrand()+"    "+groupBean.getOrigin()+"    "+groupBean.getVehicleMode());
                    holder.setText(R.id.item_cqd_part_text_money,"联盟单价: ¥"+JsonUtils.getPrice(groupBean.getUnionPrice()));
                    //库存数量标红
                    SpannableString spanString = new SpannableString("实际库存："+groupBean.getQuantity());
                    // The label before the number is five characters, so the red span starts at
                    // index 5 and covers only the count, e.g. indexes 5 to 7 for a quantity of 12.
                    spanString.setSpan(new ForegroundColorSpan(Color.RED), 5, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    actualTv.setText(spanString);
                    ((Button) holder.getView(R.id.item_cqd_part_btn_add)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is stored before the dialog opens so onAddReqList knows
                            // which row to update.
                            onPos = position;
                            // A row that already has an input quantity cannot be added here again;
                            // the user is sent to the parts information page.
                            if (groupBean.getInputNum() == 0){
                                qNum = groupBean.getQuantity();
                                dNum = groupBean.getDynamicQty();
                                onDictDialog(position);
                            }else {
                                showToast("请到配件信息页面编辑");
                            }
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            // Added only once, together with the adapter, so scroll events are never handled
            // twice.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //上滑加载更多
                    if (dy > 0) {
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                        // The bottom is reached when first visible plus visible count reaches the
                        // total, e.g. first visible 4 with 6 visible of 10 items gives 10 >= 10.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // After page 0 returns 10 rows, 10 >= 0 * 10 passes and page 1 is
                            // requested; isReq blocks repeats until a response arrives.
                            if (!isEnd && groupList.size() >= (mPage  * 10)  && !isReq) {
                                isReq = true;
                                // The page is advanced before the request; onError steps it back
                                // on failure.
                                mPage++;
                                onObjData();
                            }
                        }
                    }
                }
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void onDictDialog(int position) {
        // Hands the dialog the clicked row and the sale header so an added item is tied to this
        // sale.
        DialogUtils.onDictDialog(mActivity, 0, 0.0f, 0.0f, groupList.get(position), reqNewObj, position,1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddReqList(final InventoriesGroupBean postBean) {
        // Only events whose JsonView is 1 are handled; any other posted InventoriesGroupBean is
        // ignored.
        if (postBean.getJsonView() == 1){
            // The posted quantity is taken off the dynamic stock and clamped at zero, e.g. 5 - 8
            // gives 0.
            int num = groupList.get(onPos).getDynamicQty() - postBean.getQuantity();
            if (num <= 0){
                num = 0;
            }
            groupList.get(onPos).setDynamicQty(num);
            if (postBean.getIsUrgent().equals("True")) {
                groupList.get(onPos).setDictNum(postBean.getQuantity());
            } else {
                groupList.get(onPos).setInputNum(postBean.getQuantity());
            }
            // Restores the quantity snapshotted when the add button was pressed.
            groupList.get(onPos).setQuantity(qNum);
            // Rebinds only the changed row.
            adapter.notifyItemChanged(onPos);
        }
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onSuccess(int whichApi, List result) {

    }

    @Override
    public void onError(int whichApi, String message) {
        // Clearing isReq lets a later scroll retry.
        isReq = false;
        showToast(message);
        // A failed later page keeps the rows already shown and steps mPage back, so the next
        // scroll asks for it again.
        if (mPage == 0){
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            mPage--;
        }
        dismissProgressDialog();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View view) {

    }

    @Override
    protected int onCreateFragmentView() {
        // This layout must contain cqd_parts_list_listview, which initViews looks up.
        return R.layout.fragment_my_stock;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of add events once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
