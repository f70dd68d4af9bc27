/*
 * Runs the sales-bill screen: it shows the customer's credit line, the parts picked for the bill,
 * and running totals, and lets the user save, audit or delete the bill. The picked parts live in
 * the shared list held by MySelfInfo; reqList is refilled from it before each redraw, and every
 * server reply comes back through onSuccess, switched on the request code. One JSONObject,
 * reqNewObj, is built in initData and reused as the body for saving, line deletion and the flag
 * update. Only its detail group and UpdateFlag change between calls. EventBus events and dialog
 * dismissals trigger the same pair of steps: recompute totals, then refresh the list.
 */
package com.garmevik.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.model.CustomerTabActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BackListBean;
import com.garmevik.bean.backBean.FinancialsGroupBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.SaleDetailedBean;
import com.garmevik.bean.backBean.SalePartBean;
import com.garmevik.bean.eventbean.EventRefreshBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqSaleDetailedBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.DialogEditSaleBill;
import com.garmevik.ui.SaleBillDialog;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.JsonLogUtils;
import com.garmevik.utils.MySelfInfo;
import com.wyh.slideAdapter.ItemBind;
import com.wyh.slideAdapter.ItemView;
import com.wyh.slideAdapter.SlideAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 *配件详情列表 和 开单列表  购物车
 */

public class PartsNewInfoActivity extends BaseActivity implements BaseCallback {
    private TextView teName;
    private TextView teType;
    private TextView teCredit;
    private RecyclerView recyclerView;
    private  RelativeLayout  relatTop;

    private TextView textBuyNum;
    private TextView textBuyName;
    private TextView textBuyMoney;
    private TextView textBuyProfit;
    private Button btnSave;
    private Button btnAudit;
    private BaseTopLayout  topLayout;
    private TextView teCode;
    private Button btnPart;

    /**
     * Built with this activity as its BaseCallback, so the outcome of each onDoService call
     * arrives in onSuccess or onError, matched by the code that was passed in.
     */
    private CQDHelper helper;
    private Intent intent;
    private JSONObject panyObj;

    private ReqBaseBean baseBean;

    private SlideAdapter adapter;
    private ReqBaseBean reqNewBean;
    /**
     * Header fields and VoucherCode stay on this object across requests, while
     * DeliveryVoucherDetailsGroup and UpdateFlag are overwritten by each caller before sending.
     */
    private JSONObject reqNewObj;
    private  BaseBean backBean;
    private BackListBean backListBean;
    private int proInt=0;

    private String  cusName;
    private String  strPay;
    private String  strFetchType;
    private String  strLogis;
    private String  strInter;
    private String  strRemarks;
    private String   receiptType;
    private String  strTime;
    private String  strSales;
    /**
     * Picks where a successful save goes: 0 returns to SaleBillActivity, 1 returns to
     * CustomerTabActivity, and any other value starts a fresh SaleBillActivity.
     */
    private  int  isAddSucc=0;
    private boolean isEdit;
    private String strContractor;
    private String strPhone;
    /**
     * The adapter is loaded with this exact list instance, so it is only ever refilled with clear
     * and addAll, never reassigned; otherwise the adapter would keep showing a stale list.
     */
    private List<InventoriesGroupBean>  reqList=new ArrayList<>();
    private int   goodNum=0;
    private int  ckPos=10086;
    private float  allPrice=0;
    private float  profitPrice=0;
    /**
     * Decides which branch handles a NEW_SALE reply. It is true for a full save and false for a
     * single-line delete.
     */
    private  boolean   isSave=false;
    /**
     * Makes sure the automatic edit dialog for a zero-quantity first line opens at most once per
     * activity instance.
     */
    private boolean isDia=false;

    private DialogEditSaleBill diaSB;
    private SaleBillDialog billDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_parts_info;
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy, so this instance stops receiving
        // InventoriesGroupBean events once it is destroyed.
        EventBus.getDefault().register(this);

        intent=getIntent();
        helper=new CQDHelper(mActivity,this);
        teName = (TextView) findView(R.id.parts_info_top_text_name);
        teType = (TextView) findView(R.id.parts_info_top_text_type);
        teCredit = (TextView) findView(R.id.parts_info_top_text_credit);
        recyclerView = (RecyclerView) findView(R.id.part_info_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        relatTop = (RelativeLayout) findView(R.id.parts_info_relat2);
        textBuyNum= (TextView) findView(R.id.cqd_parts_list_text_buy_num);
        textBuyMoney= (TextView) findView(R.id.cqd_parts_list_text_buy_money);
        textBuyName= (TextView) findView(R.id.cqd_parts_list_text_buy_name);
        textBuyProfit= (TextView) findView(R.id.cqd_parts_list_text_buy_profit);
        btnSave= (Button) findView(R.id.cqd_parts_list_text_buy_btn_save);
        btnAudit= (Button) findView(R.id.cqd_parts_list_text_buy_btn_audit);
        topLayout= (BaseTopLayout) findView(R.id.parts_info_top_layout);
        if(MySelfInfo.getInstance().getMyStore().equals("999")){
            //门店 999 显示审核按钮
            btnAudit.setVisibility(View.VISIBLE);
        }

        teCode= (TextView) findView(R.id.parts_info_top_text_code);
        btnPart= (Button) findView(R.id.parts_info_top_btn_parts);

        // Fills cusName, strPay and the other fields that initData and onAllPrice read, so it has
        // to run before them.
        onReqDeta();
    }


    //接收参数
    private void onReqDeta() {
        cusName= intent.getStringExtra("customerName");
        strPay= intent.getStringExtra("payType");
        strFetchType= intent.getStringExtra("fetchType");
        receiptType= intent.getStringExtra("receiptType");
        strLogis= intent.getStringExtra("strLogis");
        strInter= intent.getStringExtra("strInter");
        strRemarks= intent.getStringExtra("strRemarks");
        strTime= intent.getStringExtra("strTime");
        strSales= intent.getStringExtra("strSales");
        isEdit=intent.getBooleanExtra("isEdit",false);
        strContractor= intent.getStringExtra("strContractor");
        strPhone= intent.getStringExtra("strPhone");

        // Once isAddSucc is 1 or 2, later calls keep it. For example, after an intent carrying 1,
        // an onNewIntent without the extra would otherwise read the default 0 and send the save to
        // SaleBillActivity.
        if(isAddSucc!=1 &&isAddSucc!=2){
            isAddSucc=intent.getIntExtra("isAddSucc",0);
        }

        // Asks for a single record (page 0, one per page) for this customer and store. The first
        // FinancialsGroup entry in the reply fills the credit text.
        panyObj=new JSONObject();
        panyObj.put("Code",60001);
        panyObj.put("Page",0);
        panyObj.put("DateType",0);
        panyObj.put("CountPerPage",1);
        panyObj.put("CustomerSupplier",cusName);
        panyObj.put("CustomerSupplierType","");
        panyObj.put("FinanceType",0);
        panyObj.put("StoreId",MySelfInfo.getInstance().getMyStoreId());

        baseBean=new ReqBaseBean<JSONObject>(panyObj);
        JsonLogUtils.e(JSON.toJSON(baseBean).toString());
        helper.onDoService(60001,JSON.toJSON(baseBean).toString());
        // The dialog is closed in onSuccess or onError, whichever handles the reply.
        showProgressDialog();
    }

    @Override
    public void initListener() {
        btnPart.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnAudit.setOnClickListener(this);
        relatTop.setOnClickListener(this);

        topLayout.setImgRightGone();
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // This overwrites the intent field. onReqDeta only reads it from initViews and
                // from onNewIntent, and onNewIntent resets the field first.
                intent=new Intent(mActivity,ZXingCodeActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick2() {

            }
        });

    }

    @Override
    public void initData() {
        teName.setText(cusName);
        teType.setText(strPay+"     "+strFetchType);

        // Builds the bill header that is shared by every later NEW_SALE and SERIAL_NUMBER request.
        reqNewObj=new JSONObject();
        reqNewObj.put("Code",CQDValue.NEW_SALE);
        reqNewObj.put("SourceId",1);
        reqNewObj.put("Customer",cusName+"");
        reqNewObj.put("PayType",strPay+"");
        reqNewObj.put("ReceiptType",receiptType+"");
        reqNewObj.put("FetchType",strFetchType+"");
        reqNewObj.put("Freight",strLogis+"");
        reqNewObj.put("Memo",strRemarks+"");
        reqNewObj.put("Introducer",strInter+"");
        reqNewObj.put("OccurTime",strTime);
        reqNewObj.put("Mobile",strPhone);
        reqNewObj.put("Contractor",strContractor);
        // If no salesperson was passed in, or it is empty, the logged-in user's name is sent
        // instead.
        if(strSales!=null&& !strSales.equals("")){
            reqNewObj.put("Sales",strSales);
        }else{
            reqNewObj.put("Sales",MySelfInfo.getInstance().getMyUserName());
        }

        // An existing voucher code means the bill is already known to the server. With lines
        // already picked, it triggers onUpdateFlag.
        if(!MySelfInfo.getInstance().getStrXSCode().equals("")){
            reqNewObj.put("VoucherCode",MySelfInfo.getInstance().getStrXSCode()+"");
            if(!MySelfInfo.getInstance().getReqList().isEmpty()){
                onUpdateFlag();
            }

        }

    }
    /**
     * The first call creates the swipe adapter over reqList; later calls only notify it of
     * changes. Callers refresh reqList from MySelfInfo beforehand, usually through onAllPrice.
     */
    private void onAdapter() {
        if (adapter == null) {
            ItemBind binder = new ItemBind<InventoriesGroupBean>() {
                @Override public void onBind(ItemView view, final InventoriesGroupBean data, final int position) {
                    view.setText(R.id.item_part_choice_name, data.getComponentName());
                    view.setText(R.id.item_part_choice_bill_money, "开单单价: ¥" +" "+ JsonUtils.getPrice(data.getPrintPrice()));
                    view.setText(R.id.item_part_choice_money, "销售单价: ¥" +" "+JsonUtils.getPrice(data.getSellPrice()));
                    view.setText(R.id.item_part_choice_origin, data.getRepository()+"  "+data.getLocation());
                    view.setText(R.id.item_part_choice_num, "数量："+data.getQuantity());
                    view.setText(R.id.item_part_choice_brand, data.getVehicleBrand()+"  "+data.getOrigin()+"   "+data.getVehicleMode());
                    TextView textIsDict= (TextView) view.getView(R.id.item_part_choice_is_dict);
                    // The urgent flag arrives as text, and only the exact string "True" counts as
                    // urgent. Urgent lines use the other edit dialog.
                    if(data.getIsUrgent().equals("True")){
                        textIsDict.setVisibility(View.VISIBLE);

                    }else{
                        textIsDict.setVisibility(View.GONE);
                    }

                    view.setOnClickListener(R.id.switch_menu_parts_edit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(data.getIsUrgent().equals("True")){
                                onDictDialog(position);
                            }else{
                                onDialog(position);
                            }

                        }
                    });

                    view.setOnClickListener( R.id.switch_menu_parts_remove, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog();
                            // With more than one line, only that line is deleted. Removing the
                            // last line deletes the whole bill instead, because a bill with no
                            // lines is not kept.
                            if(reqList.size()>1){
                                onDeletePart(position);
                            }else{
                                onDeleteOrder(position);
                            }
                        }
                    });
                }
            };
            adapter = SlideAdapter.load(reqList)
                    .item(R.layout.item_parts_choice, 0, 0, R.layout.switch_menu_parts, 0.4F)
                    .bind(binder)
                    .into(recyclerView);

            // A first line with quantity 0 has just been added and has no amount yet, so its edit
            // dialog opens straight away.
            if(!isDia){

                if(reqList!=null&&!reqList.isEmpty()&&reqList.get(0).getQuantity()==0){
                    isDia=true;
                    if(reqList.get(0).getIsUrgent().equals("True")){
                        onDictDialog(0);
                    }else{
                        onDialog(0);
                    }

                }
            }

        }else{
            adapter.notifyDataSetChanged();
        }
    }

    //删除配件
    private void onDeletePart(int position) {
        // Sends only this line, marked with UpdateFlag 2, under the bill-level UpdateFlag 1.
        // Setting isSave to false sends the NEW_SALE reply to the branch that rebuilds the list.
        ckPos=position;
        isSave=false;
        JSONArray array= new JSONArray();
        JSONObject objItem= new JSONObject();
        reqList.get(position).setUpdateFlag(2);
        objItem.put("DeliveryVoucherDetail",reqList.get(position));
        array.add(objItem);
        reqNewObj.put("DeliveryVoucherDetailsGroup",array);
        reqNewObj.put("UpdateFlag",1);
        reqNewBean=new ReqBaseBean<JSONObject>(reqNewObj);
        helper.onDoService(CQDValue.NEW_SALE,JSON.toJSON(reqNewBean).toString());

    }

    //删除订单
    private void onDeleteOrder(int position){
        // The line is dropped locally before the request is sent. The shared list and voucher code
        // are cleared only when the reply arrives under code 13211.
        ckPos=position;
        reqList.remove(position);
        deleteObj= new JSONObject();
        deleteObj.put("Code",13211);
        deleteObj.put("VoucherCode",MySelfInfo.getInstance().getStrXSCode());
        reqNewBean=new ReqBaseBean<JSONObject>(deleteObj);
        helper.onDoService(13211,JSON.toJSON(reqNewBean).toString());
    }

    private JSONObject deleteObj;

    /**
     * Runs on the main thread whenever an InventoriesGroupBean is posted. The payload is ignored,
     * because the current lines are read back from MySelfInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddReqList(final InventoriesGroupBean temp){
        onAdapter();
        onAllPrice();
    }
    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case  R.id.parts_info_relat2:
                //跳转结算
                intent=new Intent(mActivity,BillingActivity.class);
                intent.putExtra("customerName",cusName);
                intent.putExtra("payType",strPay);
                intent.putExtra("fetchType",strFetchType);
                intent.putExtra("receiptType",receiptType);
                intent.putExtra("strLogis",strLogis);
                intent.putExtra("strInter",strInter);
                intent.putExtra("strRemarks",strRemarks);
                intent.putExtra("strTime",strTime);
                intent.putExtra("strSales",strSales);
                intent.putExtra("strContractor",strContractor);
                intent.putExtra("strPhone",strPhone);

                startActivity(intent );

                break;

            case  R.id.parts_info_top_btn_parts:
                // This forwards the same extras as the settlement jump except strSales.
                intent=new Intent(mActivity,CqdPartsQueryActivity.class);
                intent.putExtra("customerName",cusName);
                intent.putExtra("payType",strPay);
                intent.putExtra("fetchType",strFetchType);
                intent.putExtra("receiptType",receiptType);
                intent.putExtra("strLogis",strLogis);
                intent.putExtra("strInter",strInter);
                intent.putExtra("strRemarks",strRemarks);
                intent.putExtra("strTime",strTime);
                intent.putExtra("strContractor",strContractor);
                intent.putExtra("strPhone",strPhone);
                startActivity(intent );


                break;

            case  R.id.cqd_parts_list_text_buy_btn_save:
                //保存单据
                if (!MySelfInfo.getInstance().getReqList().isEmpty()) {
                    reqList.clear();
                    reqList.addAll(MySelfInfo.getInstance().getReqList());
                    showProgressDialog();
                    isSave=true;
                    // The large start value acts as "none found" and fails the size check below.
                    // When several lines have quantity 0, only the last one is removed. For
                    // example, quantities 2, 0, 3, 0 give index 3.
                    int zeroQtyIndex=98567;
                    for(int i=0;i<reqList.size();i++){
                        if(reqList.get(i).getQuantity()==0){
                            zeroQtyIndex=i;
                        }
                    }
                    if(zeroQtyIndex<=reqList.size()){
                        reqList.remove(zeroQtyIndex);
                    }

                    // Removing the zero-quantity line can leave nothing to save. Then the progress
                    // dialog is closed, and the request is never sent.
                    if(reqList.isEmpty()){
                        dismissProgressDialog();
                        showToast("请先选择配件开单");
                        return;
                    }

                    // Each line is wrapped as an object under DeliveryVoucherDetail and marked
                    // with UpdateFlag 1. The whole group replaces whatever an earlier delete left
                    // in reqNewObj.
                    JSONArray array= new JSONArray();
                    for (int i = 0; i < reqList.size(); i++) {
                        JSONObject objItem= new JSONObject();
                        reqList.get(i).setUpdateFlag(1);
                        objItem.put("DeliveryVoucherDetail",reqList.get(i));
                        array.add(objItem);
                    }

                    reqNewObj.put("DeliveryVoucherDetailsGroup",array);
                    reqNewObj.put("UpdateFlag",1);
                    reqNewBean=new ReqBaseBean<JSONObject>(reqNewObj);
                    helper.onDoService(CQDValue.NEW_SALE,JSON.toJSON(reqNewBean).toString());

                } else {
                    showToast("请先选择配件");
                }



                break;



            case  R.id.cqd_parts_list_text_buy_btn_audit:
                //审核
                showProgressDialog();
                // Audits the bill identified by the current voucher code held in MySelfInfo.
                ReqSaleDetailedBean  reqSaleDetailedBean=new ReqSaleDetailedBean(CQDValue.SALE_DETAILED,MySelfInfo.getInstance().getStrXSCode());
                ReqBaseBean  baseBeans=new ReqBaseBean<ReqSaleDetailedBean>(reqSaleDetailedBean);
                helper.onDoService(CQDValue.SALE_DETAILED,JSON.toJSON(baseBeans).toString());
                break;

        }
    }

    @Override
    public void onSuccess(int code, Object object) {
        // The progress dialog is closed first for every code, including ones this switch does not
        // handle.
        dismissProgressDialog();
        switch (code){
            case 60001:
                proInt++;
                 backBean= JSON.parseObject((String) object,BaseBean.class);
                // The message payload is parsed a second time as a BackListBean. The credit line
                // is set only when that bean has at least one financial group.
                backListBean= JSON.parseObject(backBean.getMessage().toString(),BackListBean.class);
              if(backListBean!=null&&backListBean.getFinancialsGroup()!=null&&!backListBean.getFinancialsGroup().isEmpty()){
                  teCredit.setText("信用额度："+backListBean.getFinancialsGroup().get(0).getCreditAmt()+
                          "    未收金额："+ JsonUtils.getPrice(backListBean.getFinancialsGroup().get(0).getNeedAmount()));
              }

                break;

            case CQDValue.NEW_SALE:
                if(isSave){
                    // When an existing bill is being edited, saving just closes this screen.
                    if(isEdit){
                        finish();
                        return;
                    }
                    // Sets page 0 before leaving, just as a successful audit sets page 1.
                    MySelfInfo.getInstance().setMyViewPage(0);
                      if(isAddSucc==0){
                          ActivityUtils.finishToActivity(SaleBillActivity.class,false,true);
                      }else if(isAddSucc==1){
                          ActivityUtils.finishToActivity(CustomerTabActivity.class,false,true);
                      }else{
                          intent=new Intent(mActivity,SaleBillActivity.class);
                          MySelfInfo.getInstance().setStrXSCode("");
                          startActivity(intent);

                      }
                }else{
                    // A single-line delete reply carries the bill as it now stands. The shared
                    // list is cleared and rebuilt from each DeliveryVoucherDetail, then totals and
                    // the list are redrawn from it.
                    reqList.clear();
                    BaseBean   Objbase= JSON.parseObject((String) object,BaseBean.class);
                    MySelfInfo.getInstance().getReqList().clear();
                    Log.e("sssd","----------数量0000000000="+MySelfInfo.getInstance().getReqList().size());
                    if(Objbase.getMessage()!=null){
                        SaleDetailedBean  saleDetailedBean= JSON.parseObject(Objbase.getMessage().toString(),SaleDetailedBean.class);
                        if(saleDetailedBean.getDeliveryDetailListGroup()!=null){

                            for(int i=0;i<saleDetailedBean.getDeliveryDetailListGroup().size();i++){
                                MySelfInfo.getInstance().getReqList().add(saleDetailedBean.getDeliveryDetailListGroup().get(i).getDeliveryVoucherDetail());
                            }
                        }


                    }
                    showToast("删除成功");
                    onAllPrice();
                    onAdapter();
                }

                break;


            case CQDValue.SALE_DETAILED:
                //审核结果
                BaseBean   Objbase= JSON.parseObject((String) object,BaseBean.class);
                if(Objbase.getMessage()!=null){
                    showToast("已审核");
                }
                // This navigation happens even when the reply has no message, so the screen is
                // left either way.
                MySelfInfo.getInstance().setMyViewPage(1);
                ActivityUtils.finishToActivity(SaleBillActivity.class,false,true);


                break;

            case 13211:
                showToast("删除订单成功");
                // The whole bill is gone, so the shared lines and voucher code are cleared.
                // VoucherCode is also removed from reqNewObj so that a later save is sent without
                // it.
                MySelfInfo.getInstance().getReqList().clear();
                MySelfInfo.getInstance().setStrXSCode("");
                reqNewObj.remove("VoucherCode");
                onAllPrice();
                onAdapter();

                break;

        }

    }

    /**
     * Storing the new intent before onReqDeta matters, because onReqDeta reads the extras through
     * the intent field. The request body is then rebuilt by initData.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.intent=getIntent();
        onReqDeta();
        initData();
    }

    @Override
    public void onSuccess(int code, List temp) {

    }

    @Override
    public void onSuccess(Object object) {

    }

    /**
     * Any failed request closes the progress dialog and shows the server's message. State changed
     * before the call, such as a line already removed locally, is left as it is.
     */
    @Override
    public void onError(int code, String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lines may have been added on another screen, so the list is reloaded from MySelfInfo every
     * time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();

        reqList.clear();
        reqList.addAll(MySelfInfo.getInstance().getReqList());
        if (teCode!=null && !MySelfInfo.getInstance().getStrXSCode().equals("")) {
            teCode.setText(MySelfInfo.getInstance().getStrXSCode());

            // Posts a refresh event whenever a voucher code exists.
            EventBus.getDefault().post(new EventRefreshBean(true));
        }
        if(reqList!=null&&!reqList.isEmpty()){
            // A first line with a nonzero quantity means the lines came back from a saved bill,
            // hence the notice. The save button is shown whenever there is at least one line.
            if(reqList.get(0).getQuantity()!=0){
                showToast("单据已自动保存");
            }
            btnSave.setVisibility(View.VISIBLE);
            onAllPrice();
            onAdapter();

        }else{
            btnSave.setVisibility(View.GONE);
        }

    }

    private  void  onUpdateFlag(){
        // Sends the whole header with UpdateFlag 4 under the SERIAL_NUMBER code. This overwrites
        // any UpdateFlag left from an earlier request.
        reqNewObj.put("UpdateFlag",4);
        reqNewBean=new ReqBaseBean<JSONObject>(reqNewObj);
        helper.onDoService(CQDValue.SERIAL_NUMBER,JSON.toJSON(reqNewBean).toString());
    }


    /**
     * Recomputes the count, the bill total at print price, and the total at cost price from the
     * shared list. As a side effect, it also refills reqList and copies the voucher code into
     * reqNewObj.
     */
    private void onAllPrice() {
        goodNum=0;
        allPrice=0;
        profitPrice=0;
        reqList.clear();
        reqList.addAll(MySelfInfo.getInstance().getReqList());

        Log.e("sssd","----------数量"+reqList.size());
        if (!reqList.isEmpty()) {
            if(!MySelfInfo.getInstance().getStrXSCode().equals("")){
                reqNewObj.put("VoucherCode",MySelfInfo.getInstance().getStrXSCode()+"");
            }
            for (int j = 0; j < reqList.size(); j++) {
                goodNum = goodNum + reqList.get(j).getQuantity();
                allPrice = allPrice + reqList.get(j).getPrintPrice() * reqList.get(j).getQuantity();
                // Despite its name, profitPrice accumulates cost times quantity. The margin is
                // derived later as allPrice minus this sum.
                profitPrice = profitPrice + reqList.get(j).getCostPrice() * reqList.get(j).getQuantity();
            }

        }

        SpannableString textAllMoney = new SpannableString("总金额:¥ " + JsonUtils.getPrice(allPrice));
        // The prefix "总金额:¥ " is six characters long, so colouring from index 6 reddens only the
        // amount.
        textAllMoney.setSpan(new ForegroundColorSpan(0xffff0000), 6, textAllMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // When both sums are zero, fixed text is shown. Otherwise the rate would be computed by
        // dividing by a zero total.
        if (allPrice == 0.00 && profitPrice == 0.00) {
            textBuyProfit.setText("毛利： ¥ 0.00" + "      毛利率: 0 %");
        }else{
            // For example, one line with print price 10, cost 6 and quantity 3 gives a total of 30
            // and a cost of 18. That shows a margin of 12 and a rate of 12 / 30 × 100 = 40%.
            textBuyProfit.setText("毛利： ¥ " +  JsonUtils.getPrice(allPrice-profitPrice)  + "      毛利率:" +  JsonUtils.getPrice((allPrice-profitPrice)/allPrice*100) + "%");
        }

        textBuyNum.setText(goodNum+"");
        textBuyName.setText(cusName);
        textBuyMoney.setText(textAllMoney);

    }

    private  void  onDialog(final int position){
        // The dialog receives the line itself, the position and reqNewObj, so any edit it sends
        // goes out with this bill's header.
        diaSB = new DialogEditSaleBill(mActivity, R.style.floag_dialog, reqList.get(position),strPay,strFetchType,reqNewObj,position);
        Window window = diaSB.getWindow();
        window.setGravity(Gravity.CENTER);//设置中间弹出
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 20dp narrower than the screen and 100dp shorter.
        lp.width = (JsonUtils.getScreenWidth(mActivity) - JsonUtils.dip2px(mActivity,20));
        lp.height = JsonUtils.getScreenHeight(mActivity) - JsonUtils.dip2px(mActivity,100);
        window.setAttributes(lp);
        diaSB.show();
        // On dismiss, the totals and list are rebuilt from MySelfInfo, and whatever voucher code
        // is now held there is shown.
        diaSB.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onAllPrice();
                onAdapter();
                teCode.setText(MySelfInfo.getInstance().getStrXSCode());

            }
        });
    }


    private  void   onDictDialog(int position){
        // Unlike onDialog, the line object is not passed here, only reqNewObj and the position.
        // The window is 40dp narrower than the screen.
        billDialog = new SaleBillDialog(mActivity, R.style.floag_dialog,0,0,0, null,reqNewObj,position,0);
        Window window = billDialog.getWindow();
        window.setGravity(Gravity.CENTER);//设置中间弹出
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (JsonUtils.getScreenWidth(mActivity) - JsonUtils.dip2px(mActivity,40));
        lp.height=JsonUtils.getScreenHeight(mActivity)-JsonUtils.dip2px(mActivity,100);
        window.setAttributes(lp);
        billDialog.show();
        billDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Uses the same refresh sequence as onDialog: totals first, so reqList is reloaded
                // before the adapter is notified.
                onAllPrice();
                onAdapter();
                teCode.setText(MySelfInfo.getInstance().getStrXSCode());

            }
        });
    }
}
