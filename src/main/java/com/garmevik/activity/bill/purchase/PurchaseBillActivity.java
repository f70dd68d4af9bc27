/*
 * Screen for drafting a purchase order: a header (supplier, date, pay, invoice and fetch types,
 * logistics company, freight, memo) plus a part list held in the shared BillPartInfo singleton.
 * Clicks fill the header through pickers and search screens, and add-part or scan screens append
 * parts to that shared list, which onResume redraws. Each save builds a request from the header
 * and every part; the first 12105 reply triggers a detail request, and the later 12103 reply
 * reloads the list and saves again. isNum, isSave, isAverage and isBack choose what each server
 * reply does next, so they must be set before the request is sent.
 */
package com.garmevik.activity.bill.purchase;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.CustomTextItemView;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ZXingCodeActivity;
import com.garmevik.activity.bill.SearchLogisticsActivity;
import com.garmevik.activity.bill.SearchStoreActivity;
import com.garmevik.adapter.bill.SaleBuyPartListAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.PurchaseDetailedBean;
import com.garmevik.bean.backBean.SalePartBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.garmevik.utils.BillPartInfo;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.BindViews;

public class PurchaseBillActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.sale_bill_part_img_back)
    ImageView imgBack;
    @BindView(R.id.sale_bill_part_item_company)
    CustomTextItemView itemCompany;
    @BindView(R.id.sale_bill_part_item_time)
    CustomTextItemView itemTime;
    @BindView(R.id.sale_bill_part_item_pay_type)
    CustomTextItemView itemPayType;
    @BindView(R.id.sale_bill_part_item_receipt_type)
    CustomTextItemView itemReceipt;
    @BindView(R.id.sale_bill_part_item_fetch_type)
    CustomTextItemView itemFetchType;
    @BindView(R.id.sale_bill_part_item_freight)
    CustomTextItemView itemFreight;
    @BindView(R.id.purchase_bill_edit_inter)
    EditText editInter;
    @BindView(R.id.purchase_bill_edit_memo)
    EditText editMemo;
    @BindView(R.id.item_sale_detail_text_sale_price)
    TextView textSalePrice;
    @BindView(R.id.sale_bill_part_text_num)
    TextView textListNum;
    @BindView(R.id.wire_bill_detail_text_save)
    TextView textSave;
    @BindView(R.id.item_sale_text_print_price)
    TextView textPrintPrice;

    @BindView(R.id.item_sale_part_list_recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.sale_bill_part_btn_add_part)
    Button btnAddPart;
    @BindView(R.id.sale_bill_part_btn_qr)
    Button btnQRCode;
    @BindView(R.id.purchase_bill_text_average)
    TextView textAverage;

    @BindViews({R.id.part_list_bom_text_sale_price, R.id.part_list_bom_text_inter,
            R.id.part_list_bom_text_cost_price, R.id.part_list_bom_text_profit_price})
    List<TextView> textBomList;

    /**
     * Both dialogs are built on first use and reused, and each show re-registers its click
     * listener.
     */
    BackDialog backDialog, averageDialog; // 未保存退出提示Dialog，分摊运费提示Dialog

    private TimePickerView pvTime;
    /**
     * Order time sent to the server; the display text in itemTime is formatted separately and may
     * differ (yyyy-MM-dd shown, yyyyMMddHHmmss stored after a pick).
     */
    private String openTime = "";
    private SimpleDateFormat format = null;
    private Intent intent;
    /**
     * Supplier contact details, filled from the chosen supplier or the edited order and sent only
     * inside the order header.
     */
    private String strContractor = "";
    private String strMobile = "";
    /**
     * Picker columns in year, month, day, hour, minute, second order, so only the date is
     * pickable.
     */
    private boolean[] pvArr = {true, true, true, false, false, false};
    private Calendar mCal = Calendar.getInstance();

    private boolean isSave, isEdit, isAverage; // 是否保存 是否是编辑数据 是否分摊运费
    /**
     * Refreshed only by onSetPrice; freight averaging in onSaveOrder divides by the value from the
     * last refresh.
     */
    private float salePrice = 0.00f; // 采购总金额
    /**
     * Rebuilt from the current views before every save or part-screen launch, then published to
     * BillPartInfo.
     */
    private JSONObject reqNewObj; // 获取订单对象
    private SaleBuyPartListAdapter adapter;
    private SalePartBean salePartBean; // 采购订单 详情数据
    private boolean isSlide; // 是否可以删除部件
    /**
     * Starts at 1; the first 12105 reply moves it to 2 so later 12105 replies finish the save
     * instead of requesting details again. Only print-save and the hardware back key reset it to
     * 1.
     */
    private int isNum = 1; // 开单流程节点 1保存;2;获取部件数量;
    /**
     * Set only when the back dialog's "否" deletes a new order, so the 12109 reply closes the
     * screen.
     */
    private boolean isBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_bill;
    }

    @Override
    public void initViews() {
        // Whether the caller opened an existing order; with true, a completed save or "否" on back
        // simply closes instead of opening the completion screen or deleting.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        mHelper = new CQDHelper<>(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        Drawable divider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, divider, 1));
        // 初始化开单时间选择器
        initPvTime();
        // A non-empty shared part list means an order is already loaded, so the header is filled
        // from it instead of starting blank.
        if (!BillPartInfo.getInstance().getReqList().isEmpty()) {
            onEditData();
        }
    }

    // 编辑数据
    private void onEditData() {
        // Reads the header bean BillPartInfo holds; the field of the same name is not touched
        // here.
        SalePartBean salePartBean = BillPartInfo.getInstance().getSalePartBean();
        itemCompany.setRightText(salePartBean.getSupplier());
        itemTime.setRightText(TimeUtils.onStringToDate2(salePartBean.getOccurTime()));
        openTime = salePartBean.getOccurTime();
        itemPayType.setRightText(salePartBean.getPayType());
        itemFetchType.setRightText(salePartBean.getFetchType());
        itemReceipt.setRightText(salePartBean.getReceiptType());
        itemFreight.setRightText(salePartBean.getFreight());
        editInter.setText(salePartBean.getShippingCharge());
        strContractor = salePartBean.getContractor();
        strMobile = salePartBean.getMobile();
        editMemo.setText(salePartBean.getMemo());
        // The header object is built and published only if none exists yet, so the freshly filled
        // views become the shared header before prices are drawn.
        if (reqNewObj == null) {
            reqNewObj = new JSONObject();
            onSetObjData();
            BillPartInfo.getInstance().setNewObj(reqNewObj);
        }
        onSetPrice();
    }

    @Override
    public void initListener() {
        itemCompany.setOnClickListener(this);
        itemTime.setOnClickListener(this);
        itemPayType.setOnClickListener(this);
        itemFetchType.setOnClickListener(this);
        itemReceipt.setOnClickListener(this);
        itemFreight.setOnClickListener(this);
        btnAddPart.setOnClickListener(this);
        btnQRCode.setOnClickListener(this);
        textSave.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        textAverage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A time already filled by onEditData is kept; otherwise both the stored value and the
        // display default to now.
        if (itemTime.getRightText().toString().equals("")) {
            // 开单时间
            openTime = TimeUtils.getNowString2();
            itemTime.setRightText(getTime(mCal.getTime()));
        }
        // Swipe deletion of parts is enabled only when the user's right list contains the
        // part-delete right.
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_SALE_BILLING_PART_DELETE)) {
            isSlide = true;
        }
        // The adapter is given the shared list itself, so removals and additions elsewhere show
        // after notifyDataSetChanged.
        adapter = new SaleBuyPartListAdapter(R.layout.item_slide_part_list, BillPartInfo.getInstance().getReqList(), isSlide, true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 部件详情
                intent = new Intent(mActivity, PurchaseBillPartActivity.class);
                // The bean is passed with its list position so the part screen can edit that entry
                // in place.
                intent.putExtra("partBean", (Serializable) BillPartInfo.getInstance().getReqList().get(position));
                intent.putExtra("isEdit", true);
                intent.putExtra("editItem", position);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_sale_part_list_text_delete) {
                    // Removing one of several parts re-saves the order; removing the last one
                    // deletes the whole order instead, since it would be empty.
                    if (BillPartInfo.getInstance().getReqList().size() > 1) {
                        BillPartInfo.getInstance().getReqList().remove(position);
                        onSaveOrder();
                    } else {
                        onDeleteOrder();
                    }
                }
            }
        });
    }

    // 删除订单
    private void onDeleteOrder() {
        // The list is cleared before the request so the redraw after the 12109 reply shows an
        // empty list and zero totals.
        BillPartInfo.getInstance().getReqList().clear();
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.PURCHASE_DELETE_ORDER);
        mObj.put("VoucherCode", BillPartInfo.getInstance().getVoucherCode());
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.PURCHASE_DELETE_ORDER, JSONObject.toJSONString(reqBean));
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.part_list_bom_text_print_save: // 打印保存数据
                // Print-save marks the save as final and resets the flow to its first step, so the
                // reply chain ends by finishing the screen.
                isSave = true;
                isNum = 1;
                onSaveOrder();
                break;
            case R.id.purchase_bill_text_average: // 分摊运费
                // Averaging needs a freight amount, since onSaveOrder parses the freight field for
                // every part.
                if (TextUtils.isEmpty(editInter.getText().toString())) {
                    showToast("请输入运费");
                } else {
                    if (averageDialog == null) {
                        averageDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, "是否分摊运费？", "否", "是");
                    }
                    averageDialog.show();
                    averageDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                        @Override
                        public void onLeftClick() {
                            averageDialog.dismiss();
                        }

                        @Override
                        public void onRithtClick() {
                            // The flag makes the next onSaveOrder spread the freight across parts;
                            // it is cleared once the final 12105 reply arrives.
                            isAverage = true;
                            averageDialog.dismiss();
                            onSaveOrder();
                        }
                    });
                }
                break;
            case R.id.sale_bill_part_img_back: // 返回
                onBack();
                break;
            case R.id.sale_bill_part_item_company:
                // 筛选供应商
                intent = new Intent(mActivity, SearchStoreActivity.class);
                intent.putExtra("type", "供应商");
                startActivityForResult(intent, 101);
                break;
            case R.id.sale_bill_part_item_time:
                // 开单时间
                if (pvTime != null) {
                    pvTime.show(view);
                }
                break;
            case R.id.sale_bill_part_item_pay_type:
                // 付款方式
                initType(itemPayType, Arrays.asList(getResources().getStringArray(R.array.payType)));
                break;
            case R.id.sale_bill_part_item_receipt_type:
                // 发票类型
                initType(itemReceipt, Arrays.asList(getResources().getStringArray(R.array.invoiceType)));
                break;
            case R.id.sale_bill_part_item_fetch_type:
                // 提取方式
                if (getString(R.string.str_collection).equals(itemPayType.getRightText())) {
                    showToast("付款方式为代收,提取方式不允许修改");
                } else {
                    initType(itemFetchType, Arrays.asList(getResources().getStringArray(R.array.extractType)));
                }
                break;
            case R.id.sale_bill_part_item_freight:
                // 物流公司
                if (getString(R.string.str_self_lifting).equals(itemFetchType.getRightText())) {
                    showToast("提取方式为自提,物流不允许修改");
                } else {
                    intent = new Intent(mActivity, SearchLogisticsActivity.class);
                    startActivityForResult(intent, 102);
                }
                break;
            case R.id.sale_bill_part_btn_add_part: // 添加部件
                onIntentJudge(1);
                break;
            case R.id.sale_bill_part_btn_qr: // 扫描二维码
                onIntentJudge(2);
                break;
        }
    }

    // 保存订单
    private void onSaveOrder() {
        // The progress dialog is closed by whichever callback answers the request.
        showProgressDialog();
        // 生成新增订单传递参数
        reqNewObj = new JSONObject();
        onSetObjData();
        BillPartInfo.getInstance().setNewObj(reqNewObj);
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.PURCHASE_BILL_ORDER);
        double totalPrice = 0;
        double moneyUTax = 0;
        // 部件概要
        JSONArray detailsJson = new JSONArray();
        // Walks the shared list in order, changing each bean in place before it is wrapped into
        // the request.
        for (int i = 0; i < BillPartInfo.getInstance().getReqList().size(); i++) {
            InventoriesGroupBean itemBean = BillPartInfo.getInstance().getReqList().get(i);
            if (isAverage) {
                double costPrice = itemBean.getCostPrice();
                double freightItem = Double.parseDouble(editInter.getText().toString());
                double itemTotal = itemBean.getCostPrice() * itemBean.getQuantity();
                double priceBillTotal = salePrice * 1.00;
                double quantity = itemBean.getQuantity();
                BigDecimal add = new BigDecimal(costPrice + freightItem * itemTotal / priceBillTotal / quantity);
                itemBean.setFeeCostPrice((float) add.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            }
            // The original-price total goes out as OriginAmount, separate from the cost-based
            // salePrice shown on screen.
            totalPrice += itemBean.getOriginPrice() * itemBean.getQuantity();
            if (!TextUtils.isEmpty(itemBean.getPriceUTax())) {
                // A blank untaxed price adds nothing to MoneyUTax. Any other non-numeric text makes
                // parseDouble throw.
                moneyUTax += Double.parseDouble(itemBean.getPriceUTax()) * itemBean.getQuantity();
            }
            // These three fields are cleared on every part before sending, so any later test on
            // them finds null.
            itemBean.setFeeCostPriceUTax(null);
            itemBean.setCostPriceUTax(null);
            itemBean.setShippingCharge(null);
            JSONObject itemJson = new JSONObject();
            // An id of "0" is turned into null, so a part without a server record carries no id.
            if (itemBean.getWarehouseVoucherDetailId() != null && itemBean.getWarehouseVoucherDetailId().equals("0")) {
                itemBean.setWarehouseVoucherDetailId(null);
            }
            if (itemBean.getId() != null && itemBean.getId().equals("0")) {
                itemBean.setId(null);
            }
            // Blank per-part pay, receipt and repository values inherit the order header, so each
            // detail row carries them.
            if (itemBean.getPayType() == null || itemBean.getPayType().equals("")) {
                itemBean.setPayType(reqNewObj.getString("PayType"));
            }
            if (itemBean.getReceiptType() == null || itemBean.getReceiptType().equals("")) {
                itemBean.setReceiptType(reqNewObj.getString("ReceiptType"));
            }
            if (itemBean.getRepository() == null || itemBean.getRepository().equals("")) {
                itemBean.setRepository(reqNewObj.getString("repository"));
            }
            if (itemBean.getShippingCharge() != null && itemBean.getShippingCharge().equals("0")) {
                itemBean.setShippingCharge(null);
            }
            if (itemBean.getCostPriceUTax() != null && itemBean.getCostPriceUTax().equals("")) {
                itemBean.setCostPriceUTax(null);
            }
            if (itemBean.getFeeCostPriceUTax() != null && itemBean.getFeeCostPriceUTax().equals("")) {
                itemBean.setFeeCostPriceUTax(null);
            }
            itemJson.put("WarehouseVoucherDetail", itemBean);
            detailsJson.add(itemJson);
        }
        mObj.put("WarehouseVoucherDetails", detailsJson);
        // The money totals are added to the header after the loop, since they depend on every
        // part.
        reqNewObj.put("MoneyUTax", moneyUTax);
        reqNewObj.put("OriginAmount", totalPrice);
        mObj.put("WarehouseVoucherInfo", reqNewObj);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.PURCHASE_BILL_ORDER, JSON.toJSON(reqBean).toString());
    }

    // 添加部件/扫码 判断条件
    private void onIntentJudge(int type) {
        // Checks run in a fixed order and only the first missing field is reported; freight and
        // memo are optional.
        if (TextUtils.isEmpty(itemCompany.getRightText())) {
            showToast("请选择公司");
        } else if (TextUtils.isEmpty(openTime)) {
            showToast("请选择开单时间");
        } else if (TextUtils.isEmpty(itemPayType.getRightText())) {
            showToast("请选择付款方式");
        } else if (TextUtils.isEmpty(itemReceipt.getRightText())) {
            showToast("请选择发票类型");
        } else if (TextUtils.isEmpty(itemFetchType.getRightText())) {
            showToast("请选择提取方式");
        } else {
            // 生成新增订单传递参数
            reqNewObj = new JSONObject();
            onSetObjData();
            BillPartInfo.getInstance().setNewObj(reqNewObj);
            // Type 1 opens the part list; any other value opens the scanner in search mode.
            if (type == 1) {
                intent = new Intent(mActivity, PurchasePartListActivity.class);
                startActivity(intent);
            } else {
                intent = new Intent(mActivity, ZXingCodeActivity.class);
                intent.putExtra("search", true);
                startActivity(intent);
            }
        }
    }

    // 返回
    private void onBack() {
        // With parts present, "否" deletes a new order and closes the screen once the delete
        // answers, or just closes when editing an existing order. "是" saves it. With no parts the
        // screen just closes.
        if (!BillPartInfo.getInstance().getReqList().isEmpty()) {
            if (backDialog == null) {
                backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, "是否保存订单？", "否", "是");
            }
            backDialog.show();
            backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                @Override
                public void onLeftClick() {
                    backDialog.dismiss();
                    if (isEdit) {
                        finish();
                        return;
                    }
                    isBack = true;
                    onDeleteOrder();
                }

                @Override
                public void onRithtClick() {
                    isSave = true;
                    onSaveOrder();
                }
            });
        } else {
            finish();
        }
    }

    // 响应物理返回键
    @Override
    public void onBackPressed() {
        // Unlike the on-screen back button, the hardware back key saves without asking, using the
        // full two-step save flow.
        if (BillPartInfo.getInstance().getReqList().isEmpty()) {
            finish();
        } else {
            isNum = 1;
            isSave = true;
            onSaveOrder();
        }
    }

    @Override
    protected void onDestroy() {
        // The shared order state is dropped through getClear after the base teardown, so the next
        // bill screen starts with whatever that leaves.
        super.onDestroy();
        BillPartInfo.getInstance().getClear();
    }

    // 设置价格
    private void onSetPrice() {
        // Recomputes all totals from the shared list on each call, starting from zero.
        salePrice = 0.00f; // 采购总金额
        float priceBillFull = 0; // 整单含运费
        float priceUTaxTotal = 0; // 除税成本
        for (int i = 0; i < BillPartInfo.getInstance().getReqList().size(); i++) {
            InventoriesGroupBean reqBean = BillPartInfo.getInstance().getReqList().get(i);
            salePrice += reqBean.getQuantity() * reqBean.getCostPrice(); // 计算部件采购合计
            // priceBillFull sums fee cost (cost plus freight share) times quantity; priceUTaxTotal
            // sums the untaxed price, parsed as a float, times quantity.
            priceBillFull += reqBean.getFeeCostPrice() * reqBean.getQuantity();
            priceUTaxTotal += Float.parseFloat(reqBean.getPriceUTax()) * reqBean.getQuantity();
        }
        textSalePrice.setText("¥ " + JsonUtils.getPrice(salePrice));
        if (textListNum != null) {
            textListNum.setText("采购明细 ( " + BillPartInfo.getInstance().getReqList().size() + " )");
        }
        if (!BillPartInfo.getInstance().getReqList().isEmpty()) {
            textBomList.get(0).setText("采购总额：" + JsonUtils.getPrice(salePrice));
            textBomList.get(1).setText("含运费额：" + JsonUtils.getPrice(priceBillFull));
            textBomList.get(2).setText("除税成本：" + JsonUtils.getPrice(priceUTaxTotal));
            // Untaxed cost with freight adds the freight part to the untaxed total. Example:
            // salePrice 60, priceBillFull 80, priceUTaxTotal 50 gives 80 - 60 + 50 = 70.
            textBomList.get(3).setText("含运除税：" + JsonUtils.getPrice(priceBillFull - salePrice + priceUTaxTotal));
        } else {
            textBomList.get(0).setText("采购总额：" + JsonUtils.getPrice(0));
            textBomList.get(1).setText("含运费额：" + JsonUtils.getPrice(0));
            textBomList.get(2).setText("除税成本：" + JsonUtils.getPrice(0));
            textBomList.get(3).setText("含运除税：" + JsonUtils.getPrice(0));
        }
    }

    // 更新数据
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return, including from the part and scan screens, so parts they added show
        // up in the count, totals and list.
        if (textListNum != null) {
            textListNum.setText("采购明细 ( " + BillPartInfo.getInstance().getReqList().size() + " )");
        }
        // Totals are redrawn only when the print-price view is bound.
        if (textPrintPrice != null) {
            onSetPrice();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // 获取 yyyy-MM-dd 格式的时间
    private String getTime(Date date) {
        // Each call replaces the shared format field; this pattern is only for the visible date.
        format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    // 获取 yyyyMMddHHmmss 格式的时间
    private String getTime2(Date date) {
        // Full timestamp pattern used for the OccurTime value stored after a picker choice.
        format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date);
    }

    // 设置订单生成数据
    private void onSetObjData() {
        // Every header value comes from the current view texts and fields; an empty freight-charge
        // field is stored as null rather than an empty string.
        reqNewObj.put("SourceId", 1);
        reqNewObj.put("Supplier", itemCompany.getRightText().trim() + "");
        reqNewObj.put("PayType", itemPayType.getRightText().trim() + "");
        reqNewObj.put("ReceiptType", itemReceipt.getRightText().trim() + "");
        reqNewObj.put("FetchType", itemFetchType.getRightText().trim() + "");
        reqNewObj.put("Freight", itemFreight.getRightText().trim() + "");
        reqNewObj.put("Memo", editMemo.getText().toString().trim());
        reqNewObj.put("ShippingCharge", TextUtils.isEmpty(editInter.getText().toString().trim()) ? null : editInter.getText().toString().trim());
        reqNewObj.put("OccurTime", openTime);
        reqNewObj.put("Contractor", strContractor);
        reqNewObj.put("Mobile", strMobile);
        reqNewObj.put("Sales", MySelfInfo.getInstance().getMyUserName());
        // The empty-string concatenation turns a null voucher code into the text "null".
        reqNewObj.put("VoucherCode", BillPartInfo.getInstance().getVoucherCode() + "");
    }

    // 选择时间
    private void initPvTime() {
        // Calendar months are zero-based, so the range runs from 1 January 2017 to 31 December
        // 2050.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);

        pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                // The display gets the date only, while openTime keeps the full timestamp for the
                // server.
                itemTime.setRightText(getTime(date));
                openTime = getTime2(date);
            }
        })
                .setType(pvArr)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(mActivity.getResources().getColor(R.color.lineColor))
                .setContentSize(21)
                .setDate(mCal)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();
    }

    // type选择
    private void initType(final CustomTextItemView itemView, final List<String> typeList) {
        // One picker builder serves pay, receipt and fetch types; the chosen item is written to
        // whichever view was passed in.
        final OptionsPickerView<String> pvType = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Choosing the collection option also forces the fetch type to "发货", and choosing
                // self-lifting clears the logistics company, before the picked value itself is
                // shown.
                if (getString(R.string.str_collection).equals(typeList.get(options1))) { // 如果是代收
                    itemFetchType.setRightText("发货");
                }
                if (getString(R.string.str_self_lifting).equals(typeList.get(options1))) { // 如果是自提
                    itemFreight.setRightText("");
                }
                itemView.setRightText(typeList.get(options1));
            }
        }).setTitleText("")
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();
        pvType.setPicker(typeList);
        pvType.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果是选择供应商返回
        switch (resultCode) {
            case 101:
                if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                    CustomerListBean customerBean = JSON.parseObject(data.getStringExtra("resultName"), CustomerListBean.class);
                    // A chosen supplier overwrites pay, fetch and receipt types with its defaults
                    // and replaces the stored contact.
                    itemCompany.setRightText(customerBean.getCustomerSupplier());
                    itemPayType.setRightText(customerBean.getPayType());
                    itemFetchType.setRightText(customerBean.getFetchType());
                    itemReceipt.setRightText(customerBean.getReceiptType());
                    strContractor = customerBean.getContactor();
                    strMobile = customerBean.getMobile();
                    // A supplier whose default fetch is self-lifting also clears any logistics
                    // company already picked.
                    if (getString(R.string.str_self_lifting).equals(customerBean.getFetchType())) { // 如果是自提
                        itemFreight.setRightText("");
                    }
                }
                break;
            case 102:
                if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                    itemFreight.setRightText(data.getStringExtra("resultName"));
                }
                break;
        }
    }

    /**
     * 请求成功回调
     *
     * @param code
     */
    @Override
    public void onSuccess(int code, Object data) {
        dismissProgressDialog();
        switch (code) {
            case 12105: // 生成新增订单
                // Step 1 of the save: after the order is accepted, details are requested with the
                // same voucher code, the store and source 1.
                if (isNum == 1) { // 如果是保存
                    isNum = 2;
                    mObj = new JSONObject();
                    mObj.put("Code", CQDValue.PURCHASE_ITEM_DETAILS);
                    mObj.put("VoucherCode", BillPartInfo.getInstance().getVoucherCode());
                    mObj.put("SourceId", 1);
                    mObj.put("Store", MySelfInfo.getInstance().getMyStore());
                    reqBean = new ReqBaseBean<>(mObj);
                    mHelper.onDoService(CQDValue.PURCHASE_ITEM_DETAILS, JSONObject.toJSONString(reqBean));
                } else {
                    // Later 12105 replies end the save: a toast for averaging, then either finish
                    // (with the completion screen only for new orders) or, if not final, redraw
                    // totals and list.
                    if (isAverage) {
                        isAverage = false;
                        showToast("分摊运费成功");
                    }
                    if (isSave) { // 如果是保存
                        showToast("保存订单成功");
                        if (!isEdit) {
                            intent = new Intent(mActivity, PurchaseCompleteActivity.class);
                            intent.putExtra("mVoucherCode", BillPartInfo.getInstance().getVoucherCode());
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        onSetPrice();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 12109: // 删除订单
                // The list was already cleared by onDeleteOrder, so the redraw shows an empty
                // order; the screen closes only when the delete came from the back dialog.
                onSetPrice();
                adapter.notifyDataSetChanged();
                if (isBack) {
                    finish();
                }
                break;
            case 12103: // 获取订单详情
                // The server's detail groups replace the whole shared list, and the order is saved
                // again; isNum is already 2, so that save's reply finishes the flow.
                BillPartInfo.getInstance().getReqList().clear();
                BaseBean baseBean = JSON.parseObject((String) data, BaseBean.class);
                PurchaseDetailedBean detailBean = JSON.parseObject(baseBean.getMessage().toString(), PurchaseDetailedBean.class);
                // An empty or missing group list leaves the cleared list as it is and sends no
                // further save.
                if (detailBean.getWarehouseVoucherDetailListGroup() != null && !detailBean.getWarehouseVoucherDetailListGroup().isEmpty()) {
                    BillPartInfo.getInstance().setSalePartBean(detailBean.getWarehouseVoucherInfo());
                    BillPartInfo.getInstance().setVoucherCode(detailBean.getVoucherCode());
                    for (int i = 0; i < detailBean.getWarehouseVoucherDetailListGroup().size(); i++) {
                        BillPartInfo.getInstance().getReqList().add(detailBean.getWarehouseVoucherDetailListGroup().get(i).getWarehouseVoucherDetail());
                    }
                    onSaveOrder();
                }
                break;
        }
    }

    /**
     * 请求失败回调
     *
     * @param code
     * @param message
     */
    @Override
    public void onError(int code, String message) {
        // Flags such as isSave, isAverage and isNum are left as they were, so a later successful
        // reply still acts on them.
        dismissProgressDialog();
        showToast(message);
    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onSuccess(Object obj) {

    }
}
