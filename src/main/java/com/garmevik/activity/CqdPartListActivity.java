/*
 * Shows a paged list of inventory parts for one component query and lets the user add parts to a
 * sale bill while running totals are kept. initViews reads the query and bill fields from the
 * Intent, sends the first page request through CQDHelper and builds the sale-bill header JSON.
 * onSuccess appends each returned group's detail to groupList and creates or refreshes the
 * adapter, whose scroll listener asks for the next page. Picked quantities arrive as EventBus
 * InventoriesGroupBean events; they update the totals and the row at onPos, which the row's add
 * button sets before opening a dialog. The EventBus registration in initViews is undone in
 * onDestroy.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.DialogNewSaleBill;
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

public class CqdPartListActivity extends BaseActivity implements BaseCallback {

    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private BaseListBean listBean;
    /**
     * Rows shown by the adapter; each page is appended to this same list object, so the adapter
     * built on it sees new rows after notifyDataSetChanged.
     */
    private List<InventoriesGroupBean> groupList = new ArrayList<>();
    /**
     * Filled from the shared MySelfInfo request list when the screen opens, and cleared and
     * released in onDestroy.
     */
    private List<InventoriesGroupBean> reqList = new ArrayList<>();
    private CQDHelper helper;
    /**
     * Sum of every quantity received through onAddReqList during the life of this screen.
     */
    private int goodNum = 0;
    /**
     * Index of the row whose add button was tapped last; onAddReqList writes the picked quantity
     * into this row.
     */
    private int onPos;
    /**
     * allPrice sums print price times quantity; profitPrice sums cost price times quantity, so the
     * margin shown is allPrice minus profitPrice.
     */
    private float allPrice = 0.0f, profitPrice = 0.0f;
    private ReqBaseBean reqBean;
    /**
     * reqObj is rebuilt for every page request; reqNewObj is the sale-bill header handed to both
     * add dialogs.
     */
    private JSONObject reqObj,reqNewObj;

    private TextView textBuyNum, textBuyMoney, textBuyName, textBuyProfit;
    private Button btnBuySave, btnBuyAudit;
    private String reqCode,strCar,strOrigin,strBrand,strWare;
    private boolean reqZero;
    private String reqName, strPay, reqComponentName, strFetchType, strReceiptType, xsCode,
            strLogis, strRemarks, strTime, strInter;

    // 接受上个界面传递的值
    private Intent intent;
    /**
     * Zero-based page index sent as Page; it is raised by one before each further page request.
     */
    private int mPage = 0;
    /**
     * isReq stays true while a next-page request is in flight so scrolling cannot start a second
     * one; success and error both clear it.
     */
    private boolean isEnd = false, isReq = false;
    private DialogNewSaleBill diaSB;

    public int getLayoutId() {
        return R.layout.activity_cqd_part_list;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        // Registered before any dialog can be opened, so no picked-part event is missed.
        EventBus.getDefault().register(this);
        if (MySelfInfo.getInstance().getReqList() != null && !MySelfInfo
                .getInstance().getReqList().isEmpty()) {
            reqList.addAll(MySelfInfo.getInstance().getReqList());
        }
        recyclerView = (RecyclerView) findView(R.id.cqd_parts_list_listview);
        textBuyNum = (TextView) findView(R.id.cqd_parts_list_text_buy_num);// 购买数量
        textBuyMoney = (TextView) findView(R.id.cqd_parts_list_text_buy_money);// 总金额
        textBuyName = (TextView) findView(R.id.cqd_parts_list_text_buy_name);// 客户名称
        textBuyProfit = (TextView) findView(R.id.cqd_parts_list_text_buy_profit);// 毛利润
        btnBuySave = (Button) findView(R.id.cqd_parts_list_text_buy_btn_save);// 无保存
        btnBuyAudit = (Button) findView(R.id.cqd_parts_list_text_buy_btn_audit);// 无提交

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL));

        // A string extra that was not passed comes back null; the later ""+ concatenations then
        // turn it into the text "null".
        reqCode = intent.getStringExtra("ComponentCode");
        reqZero = intent.getBooleanExtra("FilterZero", false);
        reqName = intent.getStringExtra("customerName");
        reqComponentName = intent.getStringExtra("ComponentName");
        strPay = intent.getStringExtra("payType");
        strFetchType = intent.getStringExtra("fetchType");
        strReceiptType = intent.getStringExtra("receiptType");
        xsCode = intent.getStringExtra("xsCode");
        strLogis = intent.getStringExtra("strLogis");
        strInter = intent.getStringExtra("strInter");
        strRemarks = intent.getStringExtra("strRemarks");
        strTime = intent.getStringExtra("strTime");
        strCar = intent.getStringExtra("strCar");
        strOrigin = intent.getStringExtra("strOrigin");
        strBrand = intent.getStringExtra("strBrand");
        strWare = intent.getStringExtra("strWare");
        // Must exist before onObjData runs, because that call sends the request through it.
        helper = new CQDHelper(mActivity,this);

        onObjData();
        // The progress dialog is dismissed in onSuccess or onError, whichever answers the first
        // request.
        showProgressDialog();
        initNewAdd();
    }

    /**
     * Builds the part-list query for the current mPage at 10 rows per page, wraps it in
     * ReqBaseBean and sends it as JSON; the reply arrives in onSuccess(int, Object) or onError.
     */
    private void onObjData() {
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.INVENTORY_PART_LIST);
        reqObj.put("IsMerge", true);
        reqObj.put("ComponentCode", reqCode);
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", 10);
        reqObj.put("FilterZero", reqZero);
        reqObj.put("ComponentName", reqComponentName);
        reqObj.put("VehicleMode", strCar);
        reqObj.put("Origin", strOrigin);
        reqObj.put("VehicleBrand", strBrand);
        reqObj.put("Repository", strWare);
        reqBean = new ReqBaseBean(reqObj);
        helper.onDoService(CQDValue.INVENTORY_PART_LIST,JSON.toJSON(reqBean).toString());
    }
    /**
     * Builds the header of the new sale bill once; the dialogs receive this object, so later
     * changes to it are seen by dialogs opened afterwards.
     */
    private void initNewAdd(){
        reqNewObj = new JSONObject();
        reqNewObj.put("Code", CQDValue.NEW_SALE);
        // VoucherCode is added only when a sale code is already stored, so a fresh bill goes
        // without one.
        if(!MySelfInfo.getInstance().getStrXSCode().equals("")){
            reqNewObj.put("VoucherCode", ""+ MySelfInfo.getInstance().getStrXSCode());
        }
        reqNewObj.put("Customer",""+reqName);
        reqNewObj.put("PayType",""+strPay);
        reqNewObj.put("ReceiptType",""+strReceiptType);
        reqNewObj.put("FetchType",""+strFetchType);
        reqNewObj.put("Freight",""+strLogis);
        reqNewObj.put("Memo",""+strRemarks);
        reqNewObj.put("Introducer",""+strInter);
        reqNewObj.put("OccurTime",strTime);
        reqNewObj.put("Sales",MySelfInfo.getInstance().getMyUserName());
    }

    @Override
    public void initListener() {
        btnBuySave.setVisibility(View.GONE);
        btnBuyAudit.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        textBuyName.setText(""+reqName);
    }

    /**
     * Applies one picked part, e.g. quantity 2 at print price 15 and cost 10 as the first event:
     * allPrice 30, profitPrice 20, margin 10 and rate 33.33%.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onAddReqList(InventoriesGroupBean g) {
        goodNum += g.getQuantity();
        allPrice += g.getPrintPrice() * g.getQuantity();
        profitPrice += g.getCostPrice() * g.getQuantity();
        // While allPrice is still 0 the rate is shown as 0.
        textBuyProfit.setText("毛利： ¥ " + JsonUtils
                .getPrice(allPrice - profitPrice)
                + "      毛利率:" + JsonUtils.getPrice(
                allPrice == 0 ? 0 : (allPrice - profitPrice) / allPrice * 100) + "%");
        textBuyNum.setText("" + goodNum);
        textBuyMoney.setText("总金额¥ " + JsonUtils.getPrice(allPrice));
        // The shown dynamic stock drops by the picked quantity and is held at zero, e.g. stock 1
        // minus quantity 2 gives 0, not -1.
        int totalNum = groupList.get(onPos).getDynamicQty() - g.getQuantity();
        if (totalNum <= 0) {
            totalNum = 0;
        }
        groupList.get(onPos).setDynamicQty(totalNum);
        // An urgent pick is stored as DictNum and a normal one as InputNum; these decide which
        // count badge the row shows and whether its add button opens a dialog again.
        if(g.getIsUrgent().equals("True")){
            groupList.get(onPos).setDictNum(g.getQuantity());
        }else {
            groupList.get(onPos).setInputNum(g.getQuantity());
        }
        // Only the changed row is redrawn, so the badge and stock figures update without rebinding
        // the whole list.
        adapter.notifyItemChanged(onPos);
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void onSuccess(Object obj) {

    }

    /**
     * Parses the reply text as BaseListBean and appends each group's InventoryDetail; when the
     * group list is null no rows are added and the adapter is not touched, but isReq is still
     * cleared.
     */
    @Override
    public void onSuccess(int actionType, Object obj) {
        dismissProgressDialog();
        String s = (String) obj;
        listBean = JSON.parseObject(s,BaseListBean.class);
        if (listBean.getMessage().getInventoryListFromRepositoryGroup() != null) {
            for (int i = 0; i < listBean.getMessage().getInventoryListFromRepositoryGroup().size(); i++) {
                groupList.add(listBean.getMessage().getInventoryListFromRepositoryGroup().get(i).getInventoryDetail());
            }
            onAdapter();
        }
        isReq = false;
    }

    @Override
    public void onSuccess(int actionType, List list) {

    }

    /**
     * The first call creates the adapter over groupList and attaches the paging scroll listener;
     * later calls only refresh, so the listener is added once.
     */
    private void onAdapter(){
        if (adapter == null) {
            adapter = new CommonAdapter<InventoriesGroupBean>(mActivity,
                    R.layout.item_cqd_part_list, groupList) {
                @Override
                protected void convert(ViewHolder holder, final InventoriesGroupBean item, final int position) {
                    TextView textAI = holder.getView(R.id.item_cqd_part_text_actual_inventory);
                    TextView textDI = holder.getView(R.id.item_cqd_part_text_dynamic_inventory);
                    TextView textNum = holder.getView(R.id.item_cqd_part_text_num);
                    TextView textDictNum = holder.getView(R.id.item_cqd_part_text_dictnum);
                    // Rows are recycled, so visibility is set both ways; a count of zero hides the
                    // badge left by an earlier row.
                    if(item.getInputNum() > 0){
                        textNum.setVisibility(View.VISIBLE);
                        textNum.setText(""+item.getInputNum());
                    }else {
                        textNum.setVisibility(View.GONE);
                    }
                    if(item.getDictNum() > 0){
                        textDictNum.setVisibility(View.VISIBLE);
                        textDictNum.setText(""+item.getDictNum());
                    }else {
                        textDictNum.setVisibility(View.GONE);
                    }
                    holder.setText(R.id.item_cqd_part_text_age, item.getPutinDays() + "天");
                    holder.setText(R.id.item_cqd_part_text_name,
                            item.getComponentCode() + item.getComponentName());
                    holder.setText(R.id.item_cqd_part_text_model, item.getRepository()
                            + "   " + item.getLocation()
                            + "    " + item.getVehicleBrand() + "    " + item.getOrigin()
                            + "    " + item.getVehicleMode());// 型号
                    holder.setText(R.id.item_cqd_part_text_money,
                            "售价: ¥" + JsonUtils.getPrice(item.getSellPrice()));
                    // The label "实际库存：" is 5 characters long, so the red span from index 5 colours
                    // only the number; the dynamic-stock label below has the same length.
                    SpannableString ssInventory = new SpannableString("实际库存：" + item.getQuantity());
                    ssInventory.setSpan(new ForegroundColorSpan(Color.RED),
                            5, ssInventory.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textAI.setText(ssInventory);
                    SpannableString ssDInventory = new SpannableString("动态库存：" + item.getDynamicQty());
                    ssDInventory.setSpan(new ForegroundColorSpan(Color.RED),
                            5, ssDInventory.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textDI.setText(ssDInventory);
                    // Replaces the age text set above with a labelled form, so this later value is
                    // what the row shows.
                    holder.setText(R.id.item_cqd_part_text_age, "库龄：" + item.getPutinDays() + "天");
                    holder.setText(R.id.item_cqd_part_text_cost_money, "成本价：¥"
                            +item.getCostPrice());
                    Button btnAdd = holder.getView(R.id.item_cqd_part_btn_add);
                    btnAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set before the dialog opens so the event it leads to updates this
                            // row; position is the one captured when the row was bound.
                            onPos = position;
                            // With no normal pick yet, zero dynamic stock opens the urgent dialog
                            // and any other stock opens the sale dialog; once a pick exists,
                            // editing is redirected elsewhere.
                            if(item.getInputNum() == 0){
                                if(item.getDynamicQty() == 0){
                                    onDictDialog(position);
                                }else {
                                    onDialog(position);
                                }
                            }else {
                                showToast("请到配件信息页面编辑");
                            }
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView,
                                                 int newState) {
                }

                @Override
                public void onScrolled(RecyclerView recyclerView,
                                       int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager)
                            recyclerView.getLayoutManager();
                    // Only downward scrolls are checked; e.g. 5 visible rows starting at index 5
                    // in a 10-row list gives 10 >= 10, so the end has been reached.
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisiblesItems =
                                layoutManager.findFirstVisibleItemPosition();
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount
                                && !isEnd) {
                            // With mPage 0 and 10 rows, 10 >= 0 asks for page 1; if that page adds
                            // 5 rows and another page then adds none, 15 >= 20 fails and loading
                            // stops.
                            if (groupList.size() >= mPage * 10 && !isReq) {
                                isReq = true;
                                mPage += 1;
                                onObjData();
                            }
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Opens the sale dialog for one row, centred with zero decor padding and sized to the screen
     * less 40dp in width and 100dp in height.
     */
    private void onDialog(int position){
        diaSB = new DialogNewSaleBill(mActivity, R.style.floag_dialog,groupList.get(position),reqNewObj);
        Window mWindow = diaSB.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        attributes.width = JsonUtils.getScreenWidth(mActivity) - JsonUtils.dip2px(mActivity,40);
        attributes.height = JsonUtils.getScreenHeight(mActivity) - JsonUtils.dip2px(mActivity,100);
        mWindow.setAttributes(attributes);
        diaSB.show();
    }
    private void onDictDialog(int position){
        // Hands the row, the bill header and its position to the shared urgent-pick dialog.
        DialogUtils.onDictDialog(mActivity,0, 0, 0, groupList.get(position), reqNewObj, position, 0);
    }
    /**
     * Clears isReq as well so that a later scroll can retry the page that failed.
     */
    @Override
    public void onError(int actionType, String result) {
        dismissProgressDialog();
        isReq = false;
        showToast(result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events reaching a screen that has been destroyed.
        EventBus.getDefault().unregister(this);
        if (reqList != null) {
            reqList.clear();
            reqList = null;
        }
    }
}
