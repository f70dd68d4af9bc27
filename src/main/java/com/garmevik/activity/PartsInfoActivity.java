/*
 * Builds a sales order for one customer and shows its parts list, totals and order actions.
 * onReqDeta reads the order header from the launching Intent and asks service 60001 for the
 * customer's credit. initData then copies that header into reqNewObj, so it must run after
 * onReqDeta, as onNewIntent does. Save, remove and audit clicks send requests through CQDHelper,
 * and each reply comes back to onSuccess, which branches on the request tag. The voucher code kept
 * in the MySelfInfo singleton is shared between this page, the dialogs it opens and the request
 * bodies.
 */
package com.garmevik.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.garmevik.bean.eventbean.EventRefreshBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqNewSaleGoodsBean;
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

//配件信息页
public class PartsInfoActivity extends BaseActivity implements BaseCallback {
    private TextView teName; //名称
    private TextView teType; //客户消费类型
    private TextView teCredit;//信用额度
    private BaseTopLayout topLayout; //顶部布局
    private RecyclerView recyclerView;
    private RelativeLayout relatTop;
    private Intent intent;
    private CQDHelper helper;
    private String cusName;
    private String strPay;
    private String strFetchType;
    private String receiptType;
    private String strLogis;
    private String strInter;
    private String strRemarks;
    private String strTime;
    private String strSales;
    private ReqBaseBean baseBean;
    private JSONObject panyObj;
    private BaseBean backBean;
    private BackListBean backListBean;
    private TextView teCode;
    private TextView textBuyNum;
    private TextView textBuyMoney;
    private TextView textBuyName;
    private TextView textBuyProfit;   //毛利
    private Button btnSave;
    private Button btnPart;
    private Button btnAudit;
    private JSONObject reqNewObj;
    private ReqBaseBean reqNewBean;
    private JSONObject deleteObj;
    private int proInt=0;
    /**
     * The save reply also handles 2: any value other than 0 or 1 opens a new SaleBillActivity
     * instead of returning to an earlier page.
     */
    private int isAddSucc =0;  //  0 保存回到开单页面  1 保存回到客户页面
    /**
     * Order lines sent as DeliveryVoucherDetailsGroup and bound to the RecyclerView. This list is
     * separate from MySelfInfo.getReqList(), which the save check and the delete replies use.
     */
    private List<ReqNewSaleGoodsBean> reqList = new ArrayList<>();
    private int goodNum = 0;
    /**
     * Index of the line being removed, read back when the NEW_SALE reply arrives.
     */
    private int ckPos = 10086;
    private float allPrice = 0;
    private float profitPrice = 0;
    /**
     * Set by the save click so the NEW_SALE reply is treated as a save and not as a line removal.
     * Nothing in this class sets it back to false.
     */
    private boolean isSave = false;  //是否是保存
    /**
     * Makes the automatic dialog for a zero-quantity first line open at most once for this
     * activity instance.
     */
    private boolean isDia = false;  //是否已弹出开单弹出框
    private SaleBillDialog billDialog;
    private DialogEditSaleBill diaSB;

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so onAddReqList only receives events
        // while the page exists.
        EventBus.getDefault().register(this);
        intent = getIntent();
        helper = new CQDHelper(mActivity, this);
        teName = (TextView) findView(R.id.parts_info_top_text_name);
        teType = (TextView) findView(R.id.parts_info_top_text_type);
        teCredit = (TextView) findView(R.id.parts_info_top_text_credit);
        recyclerView = (RecyclerView) findView(R.id.part_info_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(PartsInfoActivity.this, LinearLayoutManager.VERTICAL));
        relatTop = (RelativeLayout) findView(R.id.parts_info_relat2);
        textBuyNum = (TextView) findView(R.id.cqd_parts_list_text_buy_num);
        textBuyMoney = (TextView) findView(R.id.cqd_parts_list_text_buy_money);
        textBuyName = (TextView) findView(R.id.cqd_parts_list_text_buy_name);
        textBuyProfit = (TextView) findView(R.id.cqd_parts_list_text_buy_profit);
        btnSave = (Button) findView(R.id.cqd_parts_list_text_buy_btn_save);
        btnAudit = (Button) findView(R.id.cqd_parts_list_text_buy_btn_audit);
        topLayout = (BaseTopLayout) findView(R.id.parts_info_top_layout);
        //门店999才显示审核按钮
        if (MySelfInfo.getInstance().getMyStore().equals("999")) {
            btnAudit.setVisibility(View.VISIBLE);
        }
        teCode = (TextView) findView(R.id.parts_info_top_text_code);
        btnPart = (Button) findView(R.id.parts_info_top_btn_parts);
        // Must run after intent is assigned above, because it reads every header value from it.
        onReqDeta();
    }
    //重新拿界面传过来的值
    private void onReqDeta() {
        cusName = intent.getStringExtra("customerName");
        strPay = intent.getStringExtra("payType");
        strFetchType = intent.getStringExtra("fetchType");
        receiptType = intent.getStringExtra("receiptType");
        strLogis = intent.getStringExtra("strLogis");
        strInter = intent.getStringExtra("strInter");
        strRemarks = intent.getStringExtra("strRemarks");
        strTime = intent.getStringExtra("strTime");
        strSales = intent.getStringExtra("strSales");
        // Once isAddSucc is 1 or 2 it is kept, so a later Intent from onNewIntent cannot reset the
        // return target.
        if (isAddSucc != 2 && isAddSucc != 1) {
            isAddSucc = intent.getIntExtra("isAddSucc", 0);
        }
        //拿客户信息
        panyObj = new JSONObject();
        panyObj.put("Code", 60001);
        panyObj.put("Page", 0);
        panyObj.put("DateType", 0);
        panyObj.put("CountPerPage", 1);
        panyObj.put("CustomerSupplier", cusName);
        panyObj.put("CustomerSupplierType", "");
        panyObj.put("FinanceType", 0);
        baseBean = new ReqBaseBean(panyObj);
        JsonLogUtils.e(JSON.toJSON(baseBean).toString());
        helper.onDoService(60001, JSON.toJSON(baseBean).toString());
        // The dialog is closed in onSuccess or onError, whichever reply arrives.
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
                // Replaces the shared intent field, which onReqDeta reads. onNewIntent reassigns
                // it before calling onReqDeta again.
                intent = new Intent(mActivity, ZXingCodeActivity.class);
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
        teType.setText(strPay + "     " + strFetchType);
        //重新拿json对象  向接口发送
        reqNewObj = new JSONObject();
        reqNewObj.put("Code", CQDValue.NEW_SALE);
        // VoucherCode is left out while no voucher code is stored, so the first save goes out
        // without one.
        if (!MySelfInfo.getInstance().getStrXSCode().equals("")) {
            reqNewObj.put("VoucherCode", "" + MySelfInfo.getInstance().getStrXSCode()); //单据编号
        }
        reqNewObj.put("Customer", "" + cusName); //客户名字
        reqNewObj.put("PayType", "" + strPay);  //付款方式
        reqNewObj.put("ReceiptType", "" + receiptType);
        reqNewObj.put("FetchType", "" + strFetchType);  //消费类型
        reqNewObj.put("Freight", "" + strLogis);//物流
        reqNewObj.put("Memo", "" + strRemarks);//备注
        reqNewObj.put("Introducer", "" + strInter);//介绍人
        reqNewObj.put("OccurTime", strTime);
        // With no salesperson passed in, or an empty one, the logged-in user's name is used.
        if (strSales == null || strSales.equals("")) {
            reqNewObj.put("Sales", MySelfInfo.getInstance().getMyUserName());
        } else {
            reqNewObj.put("Sales", strSales);
        }
    }

    /**
     * Rebinds reqList to the RecyclerView with a swipe menu per row. It is called again after
     * every change, so the click handlers always capture the current positions.
     */
    private void onAdapter() {
        ItemBind itemBind = new ItemBind<ReqNewSaleGoodsBean>() {
            @Override
            public void onBind(ItemView itemView, final ReqNewSaleGoodsBean data, final int position) {
                itemView.setText(R.id.item_part_choice_name, data.getComponentName()); //配件名字
                itemView.setText(R.id.item_part_choice_bill_money, "开单单价: ¥ " + JsonUtils.getPrice(data.getPrintPrice()));
                itemView.setText(R.id.item_part_choice_money, "销售单价: ¥ " + JsonUtils.getPrice(data.getSellPrice()));
                itemView.setText(R.id.item_part_choice_origin, data.getRepository() + "  " + data.getLocation()); //仓库+仓位
                itemView.setText(R.id.item_part_choice_num, "数量：" + data.getQuantity()); //数量
                itemView.setText(R.id.item_part_choice_brand, data.getVehicleBrand() + "  " + data.getOrigin() + "   " + data.getVehicleMode());
                TextView textView = (TextView) itemView.getView(R.id.item_part_choice_is_dict);

                // The flag is compared with the exact text "True". Any other value, including
                // "true", counts as not urgent.
                if (data.getIsUrgent().equals("True")) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
                // Urgent lines open SaleBillDialog, while other lines go to onDialog.
                itemView.setOnClickListener(R.id.switch_menu_parts_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getIsUrgent().equals("True")) {
                            onDictDialog(position);
                        } else {
                            onDialog(position);
                        }
                    }
                });
                itemView.setOnClickListener(R.id.switch_menu_parts_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        // With two or more lines, the rest of the list is sent back as the whole
                        // order. When only one line is left, the order is deleted under code 13211
                        // by its voucher code. ckPos lets the reply remove the same index from the
                        // global list.
                        if (reqList.size() > 1) {
                            ckPos = position;
                            reqList.remove(position);
                            reqNewObj.put("DeliveryVoucherDetailsGroup", reqList);
                            reqNewBean = new ReqBaseBean(reqNewObj);
                            helper.onDoService(CQDValue.NEW_SALE, JSON.toJSON(reqNewBean).toString());
                        }  else {
                            ckPos = position;
                            reqList.remove(position);
                            deleteObj = new JSONObject();
                            deleteObj.put("Code", 13211);
                            deleteObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
                            reqNewBean = new ReqBaseBean(deleteObj);
                            helper.onDoService(13211, JSON.toJSON(reqNewBean).toString());
                        }
                    }
                });
            }
        };

        SlideAdapter.load(reqList)//list of data
                .item(R.layout.item_parts_choice, 0, 0, R.layout.switch_menu_parts, 0.4f) //item and menu layout resource
                .bind(itemBind)
                .into(recyclerView);
        // Opens the edit dialog for the first line only when its quantity is still 0, for example
        // a part just added from the picker, and only once per activity.
        if (!isDia){
            if (reqList != null && !reqList.isEmpty() && reqList.get(0).getQuantity() == 0) {
                isDia = true;
                if (reqList.get(0).getIsUrgent().equals("True")) {
                    onDictDialog(0);
                } else {
                    onDialog(0);
                }
            }
        }

    }

    /**
     * Delivered on the main thread. The event's content is not read; it only triggers a rebind and
     * a fresh set of totals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddReqList(ReqNewSaleGoodsBean stockChoice) {
        onAdapter();
        onAllPrice();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.parts_info_top_btn_parts://选配件
                intent = new Intent(mActivity, CqdPartsQueryActivity.class);
                // Passes on the current order header so the picker can return to this page with
                // the same values.
                intent.putExtra("customerName", cusName);
                intent.putExtra("payType", strPay);
                intent.putExtra("fetchType", strFetchType);
                intent.putExtra("receiptType", receiptType);
                intent.putExtra("strLogis", strLogis);
                intent.putExtra("strInter", strInter);
                intent.putExtra("strRemarks", strRemarks);
                intent.putExtra("strTime", strTime);
                startActivity(intent);
                break;
            case R.id.cqd_parts_list_text_buy_btn_save://保存
                // The save is skipped when the global list is empty.
                if (!MySelfInfo.getInstance().getReqList().isEmpty()) {
                    showProgressDialog();
                    isSave = true;
                    // Only the last line with quantity 0 is removed. When no line has quantity 0,
                    // this start value stays above the list size, so nothing is removed.
                    int delIndex = 98567;
                    for (int i = 0; i < reqList.size(); i++) {
                        if (reqList.get(i).getQuantity() == 0) {
                            delIndex = i;
                        }
                    }
                    if (delIndex <= reqList.size()) {
                        reqList.remove(delIndex);
                    }
                    // If removing that line empties the list, no request is sent.
                    if (reqList.isEmpty()) {
                        dismissProgressDialog();
                        showToast("请先选择配件开单");
                        return;
                    }
                    reqNewObj.put("DeliveryVoucherDetailsGroup", reqList);
                    reqNewBean = new ReqBaseBean(reqNewObj);
                    helper.onDoService(CQDValue.NEW_SALE, JSON.toJSON(reqNewBean).toString());
                }
                break;
            case R.id.cqd_parts_list_text_buy_btn_audit:
                showProgressDialog();
                // Audits the order by its stored voucher code. The reply returns to the sales-bill
                // list on page 1.
                ReqSaleDetailedBean reqSaleDetailedBean = new ReqSaleDetailedBean(CQDValue.SALE_DETAILED, MySelfInfo.getInstance().getStrXSCode());
                ReqBaseBean reqBaseBean = new ReqBaseBean(reqSaleDetailedBean);
                helper.onDoService(CQDValue.SALE_DETAILED, JSON.toJSON(reqBaseBean).toString());
                break;
            case R.id.parts_info_relat2:
                // Reopens the header form with the current values, including the salesperson,
                // which the parts picker does not receive.
                intent = new Intent(mActivity, BillingActivity.class);
                intent.putExtra("customerName", cusName);
                intent.putExtra("payType", strPay);
                intent.putExtra("fetchType", strFetchType);
                intent.putExtra("receiptType", receiptType);
                intent.putExtra("strLogis", strLogis);
                intent.putExtra("strInter", strInter);
                intent.putExtra("strRemarks", strRemarks);
                intent.putExtra("strTime", strTime);
                intent.putExtra("strSales", strSales);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(int tag, List list) {

    }

    @Override
    public void onSuccess(int tag, Object data) {
        dismissProgressDialog();
        switch (tag) {
            case 60001:  // 客户信息
                // Counts customer-info replies received.
                proInt++;
                backBean = JSON.parseObject((String) data, BaseBean.class);
                backListBean = JSON.parseObject(backBean.getMessage().toString(), BackListBean.class);
                // The credit text is written only when the reply has at least one financial
                // record, and it uses the first one. Otherwise the text is left unchanged.
                if (backListBean != null && backListBean.getFinancialsGroup() != null && !backListBean.getFinancialsGroup().isEmpty()) {
                    teCredit.setText("信用额度：" + backListBean.getFinancialsGroup().get(0).getCreditAmt() + "    未收金额：" + JsonUtils.getPrice(backListBean.getFinancialsGroup().get(0).getNeedAmount()));
                }
                break;
            case CQDValue.NEW_SALE: //创建配件开单
                // Sets view page 0 before leaving, while the audit reply sets 1.
                if (isSave){ //保存
                    MySelfInfo.getInstance().setMyViewPage(0);
                    if (isAddSucc == 0) {// 销售开单页面进入
                        // isAddSucc 0 means the page was reached from the sales-bill list, so the
                        // activities above it are closed.
                        ActivityUtils.finishToActivity(SaleBillActivity.class, false, true);
                    } else if (isAddSucc == 1) { //客户信息页面进入
                        ActivityUtils.finishToActivity(CustomerTabActivity.class, false, true);
                    } else {
                        intent = new Intent(mActivity, SaleBillActivity.class);
                        // The code is cleared before the new list opens, so the next order starts
                        // without a voucher code.
                        MySelfInfo.getInstance().setStrXSCode(""); //让其为空
                        startActivity(intent);
                    }
                }else {
                    // Removal reply: the same index removed from reqList on click is removed here
                    // from the global list, and then the totals and rows are refreshed.
                    MySelfInfo.getInstance().getReqList().remove(ckPos);
                    showToast("删除成功");
                    onAllPrice();
                    onAdapter();
                }
                break;
            case 13211:  //删除
                showToast("删除订单成功");
                // The whole order was deleted on the server, so the global list is emptied.
                MySelfInfo.getInstance().getReqList().clear();
                onAllPrice();
                onAdapter();
                break;
            case CQDValue.SALE_DETAILED: //审核通过
                BaseBean baseBean = JSON.parseObject((String) data, BaseBean.class);
                // The toast appears only when the reply has a message. The page closes either way.
                if (baseBean.getMessage() != null){
                    showToast("已审核");
                }
                MySelfInfo.getInstance().setMyViewPage(1);
                ActivityUtils.finishToActivity(SaleBillActivity.class, false, true);
                break;
            case CQDValue.SERIAL_NUMBER:
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before getIntent, otherwise onReqDeta would read the old extras.
        // Both header steps are repeated so the customer info and request body match the new
        // extras.
        setIntent(intent);
        //处理Intent
        this.intent = getIntent();
        onReqDeta();
        initData();
    }


    @Override
    public void onError(int tag, String msg) {
        // Used for every request tag, so a failed save, remove or audit only shows the message and
        // stays on this page.
        dismissProgressDialog();
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parts_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        reqList.clear(); //初始化
        // When a voucher code exists, it is shown and EventRefreshBean(true) is posted to other
        // subscribers.
        if (teCode != null && !MySelfInfo.getInstance().getStrXSCode().equals("")) {
            teCode.setText(MySelfInfo.getInstance().getStrXSCode()); //可能是覆盖的
            EventBus.getDefault().post(new EventRefreshBean(true));
        }
        if (reqList != null && !reqList.isEmpty()) {
            if (reqList.get(0).getQuantity() != 0){
                showToast("单据已自动保存");
            }
            btnSave.setVisibility(View.VISIBLE);
            onAllPrice();
            onAdapter();
        }else {
            btnSave.setVisibility(View.GONE);
        }
    }


    //计算总金额与毛利
    private void onAllPrice() {
        // Totals start from zero on every call and are rebuilt from scratch.
        goodNum = 0;
        allPrice = 0;
        profitPrice = 0;
        reqList.clear();
        if (!reqList.isEmpty()) {
            // Copies the current voucher code into the header so the next request names the same
            // order.
            if (!MySelfInfo.getInstance().getStrXSCode().equals("")) {
                reqNewObj.put("VoucherCode", "" + MySelfInfo.getInstance().getStrXSCode()); //单据编号
            }
            for (int i = 0; i < reqList.size(); i++) {
                goodNum = goodNum + reqList.get(i).getQuantity();
                allPrice = allPrice + reqList.get(i).getPrintPrice() * reqList.get(i).getQuantity();
                profitPrice = profitPrice + reqList.get(i).getCostPrice() * reqList.get(i).getQuantity(); //成本价
            }
        }
        // The first six characters, the label and ¥ sign plus a space, stay in the default colour.
        // The span from index 6 onwards makes only the amount red.
        SpannableString spannableString = new SpannableString("总金额:¥ " + JsonUtils.getPrice(allPrice));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        spannableString.setSpan(colorSpan, 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When both sums are 0 a fixed zero text is shown, so the margin rate is not computed as 0
        // divided by 0.
        if (allPrice == 0 && profitPrice == 0) {
            textBuyProfit.setText("毛利： ¥ 0.00      毛利率: 0 %");
        } else {
            // Margin is sale total minus cost total. The rate is margin over sale total times 100.
            // For example, a total of 200 with cost 150 gives margin 50.00 and rate 25.00%.
            textBuyProfit.setText("毛利： ¥ " + JsonUtils.getPrice(allPrice - profitPrice) + "      毛利率:" + JsonUtils.getPrice((allPrice - profitPrice) / allPrice * 100) + "%");
        }
        textBuyNum.setText("" + goodNum);
        textBuyName.setText(cusName);
        textBuyMoney.setText(spannableString);
    }

    /**
     * 紧急弹出框
     */
    private void onDictDialog(final int position) {
        // Receives reqNewObj and the line position, so the dialog edits the same request header
        // used by save and remove.
        billDialog = new SaleBillDialog(mActivity, R.style.floag_dialog, 0, 0, 0, null, reqNewObj, position, 0);
        Window win2 = billDialog.getWindow();
        win2.setGravity(Gravity.CENTER);
        win2.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp2 = win2.getAttributes();
        // The dialog is 40dp narrower and 100dp shorter than the screen, centred with no decor
        // padding.
        lp2.width = JsonUtils.getScreenWidth(mActivity) - JsonUtils.dip2px(mActivity, 40);
        lp2.height = JsonUtils.getScreenHeight(mActivity) - JsonUtils.dip2px(mActivity, 100);
        win2.setAttributes(lp2);
        billDialog.show();
        billDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onAllPrice();
                onAdapter();
                teCode.setText(MySelfInfo.getInstance().getStrXSCode()); //可能是覆盖的
            }
        });
    }

    private void onDialog(final int position) {
    }
}
