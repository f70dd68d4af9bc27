/*
 * Lets the user confirm one stock part onto a sales bill: it loads the part passed in the intent,
 * fetches its live stock and price limits, and keeps the sale, print, tax-rate and untaxed-price
 * fields in step as the user types. initViews reads the intent and may request a voucher serial
 * and the tax-rate dictionary, while initData asks for the part's stock, whose reply sets the
 * dynamic stock and minimum prices used later. Saving validates the inputs, may ask the user to
 * confirm a below-cost price, then writes the fields into the part bean, attaches it to the
 * new-bill object from BillPartInfo and sends it. Every server reply arrives in onSuccess keyed by
 * request code. A successful save rebuilds BillPartInfo's request list, posts a BillEventPartBean
 * and closes the screen.
 */
package com.garmevik.activity.bill;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.CustomTextItemView;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.BillEventPartBean;
import com.garmevik.bean.DictsGroupBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.LatelySaleBean;
import com.garmevik.bean.backBean.SaleCodeBean;
import com.garmevik.bean.backBean.SaleDetailedBean;
import com.garmevik.bean.backBean.SalePartBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.SalePartListBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.garmevik.ui.PriceEditText;
import com.garmevik.ui.jsonview.AddDeleteView;
import com.garmevik.utils.BillPartInfo;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.BindViews;

/**
 * 确认搜索到的商品到开单
 */
public class EditNoStockPartActivity extends BaseActivity implements BaseCallback {
    //销售单
    public final int REQ_XS_CODE = 0;
    //紧急采购单
    public final int EMERGENCY_ORDER = 1;
    //负库销售
    public final int NEGATIVE_STOCK = 2;
    //新建竞价单
    public final int REQ_JJ_CODE = 4;
    //价格输入上限
    private final int MAX_SALE_PRICE = 10000000;
    //动态库存
    private int mDynamicQty = 0;
    //订单超出的数量
    private int overflowNum = 0;
    /**
     * onSalePart resets it to 0 or 2 each time it runs, by comparing the chosen quantity with
     * mDynamicQty; onInspectText's company, cost and payment checks apply only while it is 1.
     */
    private int bomType = 0;//0为正常发单，1为BOM发单采购单，2为负库存销售
    private String emergencyCode = "";
    /**
     * Lowest sale price allowed by the user's role, taken from the component in onSetPartData; -1
     * or any value at or below zero means no role limit in onInspectText.
     */
    private float mRoleMinPrice = -1;
    /**
     * Per-part minimum from the component's MinPrintPrice; it is likewise ignored when at or below
     * zero.
     */
    private float mPartMinPrice = -1;
    /**
     * Labels naming which reference price each minimum came from; they appear only in the refusal
     * toasts of onInspectText.
     */
    private String strMinMsg = "";
    private String strRoleMsg = "";
    @BindView(R.id.sure_bill_part_btn_save)
    Button btnSave;
    //商品图片
    @BindViews({R.id.sure_bill_part_img_cover, R.id.sure_bill_part_img_clear})
    List<ImageView> imgViewList;
    //商品信息
    @BindViews({R.id.sure_bill_part_text_name, R.id.sure_bill_part_text_price, R.id.sure_bill_part_text_code,
            R.id.sure_bill_part_text_sourceBy, R.id.sure_bill_part_text_surplus})
    List<TextView> partInfoList;
    //备注
    @BindView(R.id.sure_bill_part_edit_bill_memo)
    EditText editMemo;
    //开单数量
    @BindView(R.id.sure_bill_part_add_and_delete_view)
    AddDeleteView addDeleteView;
    //紧急采购 公司、付款方式、发票类型、提取方式
    @BindViews({R.id.sure_bill_part_hor_item_company, R.id.sure_bill_part_hor_item_pay_type, R.id.sure_bill_part_hor_item_receipt_type, R.id.sure_bill_part_hor_item_fetch_type})
    List<CustomTextItemView> emergencyList;
    @BindView(R.id.sure_bill_part_text_bom_type)
    TextView textUrgent;
    @BindViews({R.id.sure_bill_part_linear_bom_num, R.id.sure_bill_part_linear_emergency})
    List<RelativeLayout> relativeList;
    //紧急采购 成本单价
    @BindView(R.id.sure_bill_part_linear_cost_price)
    LinearLayout linEmergency;
    @BindView(R.id.sure_bill_part_relative_bom_num)
    RelativeLayout mBomRelative;
    @BindView(R.id.sure_bill_part_text_lately_price)
    TextView textLatelyPrice;
    @BindView(R.id.sure_bill_part_text_memo)
    TextView textMemo;
    @BindView(R.id.sure_bill_part_text_brand)
    TextView textBrand;
    @BindView(R.id.sure_bill_part_text_mode)
    TextView textMode;
    @BindView(R.id.sure_bill_part_text_origin)
    TextView textOrigin;
    @BindView(R.id.sure_bill_part_edit_urgent_memo)
    EditText editEmergencyMemo;
    //开单单价
    @BindView(R.id.sure_bill_part_edit_number)
    PriceEditText editPrintPrice;
    @BindView(R.id.sure_bill_item_radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.sure_bill_part_edit_sale_price)
    PriceEditText editSalePrice;
    @BindView(R.id.sure_bill_part_edit_model)
    EditText editModel;
    /**
     * Holds the rate as a percentage, e.g. 13 for a stored 0.13; it is divided by 100 before any
     * calculation and before saving.
     */
    @BindView(R.id.sure_bill_part_edit_tax_rate)
    EditText editTaxRate;
    /**
     * Holds the price before tax, either derived as sale price / (1 + rate/100) or typed by the
     * user to derive the sale price.
     */
    @BindView(R.id.sure_bill_part_edit_tax_price)
    EditText editTaxPrice;
    /**
     * Read only by the save checks that run while bomType is 1.
     */
    @BindView(R.id.sure_bill_part_edit_cost_price)
    PriceEditText editCostPrice;
    /**
     * The part passed in under "partBean"; onSalePart updates it from the form and sends it as the
     * bill line.
     */
    private InventoriesGroupBean salePartBean;
    /**
     * partObj is the stock-query body; reqNewObj is the new-bill payload taken from BillPartInfo
     * in initViews and filled in before saving.
     */
    private JSONObject partObj, reqNewObj;
    private ReqBaseBean reqPartBean, reqNewBean;
    private BaseBean baseBean;
    private Intent intent;
    private boolean isEmergency;
    /**
     * Scratch value reused by every price-rounding step.
     */
    private BigDecimal bigDecimal;
    private int mTabPosition;
    private boolean isEdit;
    /**
     * Which price field's watcher is attached: 0 none yet, 1 sale price, 2 tax rate, 3 untaxed
     * price.
     */
    private int addListenerStatus = 0;
    private BackDialog backDialog;

    @Override
    public void initViews() {
        imgViewList.get(1).setVisibility(View.GONE);
        // The image load on the next line dereferences this bean, so the intent must carry
        // "partBean".
        salePartBean = (InventoriesGroupBean) getIntent().getSerializableExtra("partBean");
        GlideUtils.loadImage(mActivity, JsonUtils.getContext(salePartBean.getComponentImgUrl()), imgViewList.get(0), R.drawable.nim_default_img);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        mTabPosition = getIntent().getIntExtra("isTabPosition", 0);
        // Copies the current quantity into InputNum before the user changes anything.
        salePartBean.setInputNum(salePartBean.getQuantity());
        reqNewObj = BillPartInfo.getInstance().getNewObj();
        mHelper = new CQDHelper<>(this, this);
        // A voucher code is requested only when BillPartInfo has none; the SERIAL_NUMBER reply
        // stores it there and in the new-bill object.
        if (TextUtils.isEmpty(BillPartInfo.getInstance().getVoucherCode())) {
            onReqData(REQ_XS_CODE);
        }
        // Both rows follow isIgnoreTax: visible when it is true, gone otherwise.
        if (BillPartInfo.getInstance().isIgnoreTax()) {
            relativeList.get(0).setVisibility(View.VISIBLE);
            relativeList.get(1).setVisibility(View.VISIBLE);
        } else {
            relativeList.get(0).setVisibility(View.GONE);
            relativeList.get(1).setVisibility(View.GONE);
        }
        // With no cached dictionary the rate is filled later, when the PART_DICTIONARIES reply
        // calls onTaxRate; otherwise it is filled now.
        if (BillPartInfo.getInstance().getDictsGroup().isEmpty()) {
            onReqData(CQDValue.PART_DICTIONARIES);
        } else {
            onTaxRate();
        }
    }

    /**
     * Builds and sends one of two requests; each reply comes back through onSuccess under the same
     * code.
     */
    private void onReqData(int type) {
        switch (type) {
            case REQ_XS_CODE:
                // A fresh body holding the serial-number code and the sales serial type.
                mObj = new JSONObject();
                mObj.put("Code", CQDValue.SERIAL_NUMBER);
                mObj.put("SerialType", CQDValue.XS);
                reqBean = new ReqBaseBean(mObj);
                mHelper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqBean).toString());
                break;
            case CQDValue.PART_DICTIONARIES:
                // Asks for the ReceiptTaxRate dictionary, which getTaxRate later searches by
                // Value.
                mObj.put("Code", CQDValue.PART_DICTIONARIES);
                mObj.put("Key", "ReceiptTaxRate");
                reqBean = new ReqBaseBean(mObj);
                mHelper.onDoService(CQDValue.PART_DICTIONARIES, JSON.toJSONString(reqBean), 222);
                break;
        }
    }

    @Override
    public void initListener() {
        textLatelyPrice.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        emergencyList.get(0).setOnClickListener(this);
        emergencyList.get(1).setOnClickListener(this);
        emergencyList.get(2).setOnClickListener(this);
        emergencyList.get(3).setOnClickListener(this);
        // The print price keeps its cap watcher for the whole life of the screen; onStop does not
        // remove it.
        editPrintPrice.addTextChangedListener(printTextWatcher);
        // The three focus listeners keep only the focused field's watcher attached among sale
        // price, tax rate and untaxed price, because each watcher writes into the others and two
        // attached at once would keep triggering each other.
        editSalePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The status check stops a repeated focus from adding the same watcher twice.
                    if (addListenerStatus != 1) {
                        addListenerStatus = 1;
                        editTaxPrice.removeTextChangedListener(watcherTaxPrice);
                        editTaxRate.removeTextChangedListener(watcherTaxRate);
                        editSalePrice.addTextChangedListener(textWatcher);
                    }
                }
            }
        });
        editTaxRate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (addListenerStatus != 2) {
                        addListenerStatus = 2;
                        editSalePrice.removeTextChangedListener(textWatcher);
                        editTaxPrice.removeTextChangedListener(watcherTaxPrice);
                        editTaxRate.addTextChangedListener(watcherTaxRate);
                    }
                }
            }
        });
        editTaxPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (addListenerStatus != 3) {
                        addListenerStatus = 3;
                        editSalePrice.removeTextChangedListener(textWatcher);
                        editTaxRate.removeTextChangedListener(watcherTaxRate);
                        editTaxPrice.addTextChangedListener(watcherTaxPrice);
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // Returns early if the intent carried no part.
        if (salePartBean == null) return;
        // The stock reply arrives later in onSuccess and fills the info texts and limits.
        reqPart();
        editModel.setText(salePartBean.getSellVehicleMode());
        editModel.setSelection(editModel.getText().length());
        editMemo.setText(salePartBean.getMemo());
        editMemo.setSelection(salePartBean.getMemo().length());
        addDeleteView.setNumber(salePartBean.getQuantity());
        editSalePrice.setText(JsonUtils.getPrice(salePartBean.getSellPrice()));
        editPrintPrice.setText(JsonUtils.getPrice(salePartBean.getPrintPrice()));
        // The stored rate is a fraction, so it is shown multiplied by 100.
        editTaxRate.setText(Float.parseFloat(salePartBean.getTaxRate()) * 100 + "");
        editTaxPrice.setText(salePartBean.getPriceUTax());
        // Focus is requested after every field is filled, so the sale-price watcher that the focus
        // listener attaches does not recompute from these starting values.
        editSalePrice.requestFocus();
        editSalePrice.setSelection(JsonUtils.getPrice(salePartBean.getSellPrice()).length());
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.sure_bill_part_btn_save:
                onInspectText();
                break;
            case R.id.sure_bill_part_text_lately_price:
                // Opens the recent-price list; its pick comes back through onActivityResult.
                intent = new Intent(mActivity, LatelyPriceActivity.class);
                intent.putExtra("partBean", salePartBean);
                startActivityForResult(intent, 555);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.sure_bill_part_hor_item_company:
                // Supplier search; the chosen record fills all four emergency items in
                // onActivityResult.
                intent = new Intent(mActivity, SearchStoreActivity.class);
                intent.putExtra("type", "供应商");
                startActivityForResult(intent, 101);
                break;
            case R.id.sure_bill_part_hor_item_pay_type:
                // The payment, receipt and fetch items each open a picker over their own string
                // array.
                initType(emergencyList.get(1), Arrays.asList(getResources().getStringArray(R.array.payType)));
                break;
            case R.id.sure_bill_part_hor_item_receipt_type:
                initType(emergencyList.get(2), Arrays.asList(getResources().getStringArray(R.array.invoiceType)));
                break;
            case R.id.sure_bill_part_hor_item_fetch_type:
                initType(emergencyList.get(3), Arrays.asList(getResources().getStringArray(R.array.extractType)));
                break;
        }
    }

    //初始化获取配件库存情况
    private void reqPart() {
        // Asks the server for this inventory line in the user's store; the SALE_ONE_PART reply
        // feeds onSetPartData, which sets the stock and price limits.
        showProgressDialog();
        partObj = new JSONObject();
        partObj.put("Code", CQDValue.SALE_ONE_PART);
        partObj.put("Flag", 1);
        partObj.put("Page", 0);
        partObj.put("SourceId", 1);
        partObj.put("InventoryId", salePartBean.getInventoryId());
        partObj.put("Store", MySelfInfo.getInstance().getMyStore());
        reqPartBean = new ReqBaseBean(partObj);
        mHelper.onDoService(CQDValue.SALE_ONE_PART, JSON.toJSON(reqPartBean).toString());
    }

    //校验开单数据
    private void onInspectText() {
        // Checks run in order and stop at the first failure with a toast.
        if (addDeleteView.getNumber() <= 0) {
            showToast("请选择购买数量");
            return;
        }
        // An empty or non-positive sale price blocks saving.
        if (TextUtils.isEmpty(editSalePrice.getText().toString().trim()) || Float.parseFloat(editSalePrice.getText().toString().trim()) <= 0) {
            showToast("请输入销售单价");
            return;
        }
        if (TextUtils.isEmpty(editPrintPrice.getText().toString().trim()) || Float.parseFloat(editPrintPrice.getText().toString().trim()) <= 0) {
            showToast("请输入开单单价");
            return;
        }
        // These four checks apply only while bomType is 1.
        if (bomType == 1) {
            if (TextUtils.isEmpty(emergencyList.get(0).getRightText().toString().trim())) {
                showToast("请选择公司");
                return;
            }
            if (TextUtils.isEmpty(editCostPrice.getText().toString().trim()) || Float.parseFloat(editCostPrice.getText().toString().trim()) <= 0) {
                showToast("请输入成本单价");
                return;
            }
            if (TextUtils.isEmpty(emergencyList.get(1).getRightText().toString().trim())) {
                showToast("请选择付款方式");
                return;
            }
            if (TextUtils.isEmpty(emergencyList.get(2).getRightText().toString().trim())) {
                showToast("请选择发票类型");
                return;
            }
            if (TextUtils.isEmpty(emergencyList.get(3).getRightText().toString().trim())) {
                showToast("请选择提取方式");
                return;
            }
        }
        // UpdateFlag is 0 when BillPartInfo has no lines yet and 1 otherwise; it is written before
        // the price checks, so it stays set even if a later check refuses the save.
        if (BillPartInfo.getInstance().getReqList().isEmpty()) {
            reqNewObj.put("UpdateFlag", 0);
        } else {
            reqNewObj.put("UpdateFlag", 1);
        }
        // The print price must be at least the sale price; equal values pass.
        if (Float.parseFloat(editPrintPrice.getText().toString()) < Float.parseFloat(editSalePrice.getText().toString())) {
            showToast("开单单价不能小于销售单价");
            return;
        }
        // Each minimum counts only when above zero. With both set the lower one applies: role 50
        // and part 40 checks against 40 with strMinMsg, and equal minimums take the role branch.
        // With neither set there is no minimum check.
        if (mRoleMinPrice <= 0 && mPartMinPrice > 0) {
            if (mPartMinPrice > Float.parseFloat(editSalePrice.getText().toString().trim())) {
                showToast("销售单价不能低于" + strMinMsg + ":  " + mPartMinPrice);
                return;
            }
        } else if (mRoleMinPrice > 0 && mPartMinPrice <= 0) {
            if (mRoleMinPrice > Float.parseFloat(editSalePrice.getText().toString().trim())) {
                showToast("销售单价不能低于" + strRoleMsg + ":  " + mRoleMinPrice);
                return;
            }
        } else if(mRoleMinPrice > 0 && mPartMinPrice > 0){
            if (mRoleMinPrice > mPartMinPrice) {
                if (mPartMinPrice > Float.parseFloat(editSalePrice.getText().toString().trim())) {
                    showToast("销售单价不能低于" + strMinMsg + ":  " + mPartMinPrice);
                    return;
                }
            } else {
                if (mRoleMinPrice > Float.parseFloat(editSalePrice.getText().toString().trim())) {
                    showToast("销售单价不能低于" + strRoleMsg + ":  " + mRoleMinPrice);
                    return;
                }
            }
        }
        // A price below the bean's cost does not block saving; it asks first, and only the
        // right-hand button goes on to onSalePart.
        if (Float.parseFloat(editSalePrice.getText().toString().trim()) < salePartBean.getCostPrice() || Float.parseFloat(editPrintPrice.getText().toString().trim()) < salePartBean.getCostPrice()) {
            backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, "销售/开单单价低于成本价，是否继续", "取消", "确定");
            backDialog.show();
            backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                @Override
                public void onLeftClick() {
                    backDialog.dismiss();
                }

                @Override
                public void onRithtClick() {
                    onSalePart();
                    backDialog.dismiss();
                }
            });
        } else {
            onSalePart();
        }
    }

    private void onSalePart() {
        // Copies the form into salePartBean, decides between a normal and a negative-stock
        // quantity, and sends the line in a NEW_SALE request.
        showProgressDialog();
        salePartBean.setVoucherCode(BillPartInfo.getInstance().getVoucherCode());
        salePartBean.setPrintPrice(Float.parseFloat(editPrintPrice.getText().toString().trim()));
        salePartBean.setSellPrice(Float.parseFloat(editSalePrice.getText().toString().trim()));
        salePartBean.setMemo(editMemo.getText().toString());
        salePartBean.setIsUrgent("False");
        salePartBean.setSellVehicleMode(editModel.getText().toString().trim());
        // Turns the percent back into a fraction, so 13 becomes "0.13"; an empty field saves "0".
        if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
            salePartBean.setTaxRate(Float.parseFloat(editTaxRate.getText().toString()) / 100f + "");
        } else {
            salePartBean.setTaxRate("0");
        }
        salePartBean.setPriceUTax(editTaxPrice.getText().toString());
        salePartBean.setRepType(null);
        salePartBean.setUpdateFlag(1);
        // Orders beyond dynamic stock become negative-stock sales. With 5 ordered and mDynamicQty
        // 3, bomType is 2, NegQuantity 2 and Quantity 5; with 3 or fewer ordered, Quantity is the
        // count and NegQuantity 0.
        if (addDeleteView.getNumber() > mDynamicQty) {
            bomType = 2;
        } else {
            bomType = 0;
        }
        switch (bomType) {
            case 0:
                salePartBean.setQuantity(addDeleteView.getNumber());
                salePartBean.setNegQuantity(0);
                break;
            case 1:
                isEmergency = true;
                salePartBean.setQuantity(mDynamicQty);
                salePartBean.setNegQuantity(0);
                break;
            case 2:
                overflowNum = addDeleteView.getNumber() - mDynamicQty;
                salePartBean.setNegQuantity(overflowNum);
                salePartBean.setQuantity(addDeleteView.getNumber());
                break;
        }
        // The detail group always holds just this one line, replacing any group already on
        // reqNewObj.
        JSONArray reqPartArr = new JSONArray();
        JSONObject partObj = new JSONObject();
        partObj.put("DeliveryVoucherDetail", salePartBean);
        reqPartArr.add(partObj);
        reqNewObj.put("DeliveryVoucherDetailsGroup", reqPartArr);
        reqNewBean = new ReqBaseBean(reqNewObj);
        mHelper.onDoService(CQDValue.NEW_SALE, JSON.toJSON(reqNewBean).toString());
    }

    @Override
    public void onSuccess(int type, Object msg) {
        // Every reply first closes the progress dialog, then is parsed according to its request
        // code.
        dismissProgressDialog();
        switch (type) {
            case CQDValue.SALE_ONE_PART:
                baseBean = JSON.parseObject((String) msg, BaseBean.class);
                SalePartListBean listBean = JSON.parseObject(baseBean.getMessage().toString(), SalePartListBean.class);
                // Only a reply with an InventoryDetail updates stock and limits; without one
                // mDynamicQty stays 0, so any quantity saves as negative stock.
                if (listBean.getInventoryDetail() != null) {
                    onSetPartData(listBean.getInventoryDetail(), listBean.getComponentItem());
                }
                break;
            case CQDValue.NEW_SALE:
                baseBean = JSON.parseObject((String) msg, BaseBean.class);
                // The shared request list is rebuilt from the server's copy of the bill, and is
                // cleared even when the reply carries no message.
                BillPartInfo.getInstance().getReqList().clear();
                if (baseBean.getMessage() != null) {
                    SaleDetailedBean saleBean = JSON.parseObject(baseBean.getMessage().toString(), SaleDetailedBean.class);
                    BillPartInfo.getInstance().setSalePartBean(saleBean.getDeliveryVoucherInfo());
                    if (saleBean.getDeliveryDetailListGroup() != null) {
                        for (int i = 0; i < saleBean.getDeliveryDetailListGroup().size(); i++) {
                            BillPartInfo.getInstance().getReqList().add(saleBean.getDeliveryDetailListGroup().get(i).getDeliveryVoucherDetail());
                        }
                    }
                }
                // Posts the saved part on the default EventBus before hiding the keyboard and
                // closing.
                EventBus.getDefault().post(new BillEventPartBean(true, 1, salePartBean));
                hideInputMethod();
                finish();
                break;
            case CQDValue.SERIAL_NUMBER:
                SaleCodeBean codeBean = JSON.parseObject(JSON.parseObject((String) msg, BaseBean.class).getMessage().toString(), SaleCodeBean.class);
                // Stores the voucher code with an "XS-" prefix and also writes it as VoucherCode
                // on BillPartInfo's new-bill object.
                BillPartInfo.getInstance().setVoucherCode("XS-" + codeBean.getSerialNo());
                BillPartInfo.getInstance().getNewObj().put("VoucherCode", BillPartInfo.getInstance().getVoucherCode());
                break;
            case CQDValue.PART_DICTIONARIES:
                BaseListBean dictsBean = JSONObject.parseObject("" + msg, BaseListBean.class);
                // Only a non-null dictionary group is cached; onTaxRate then applies it.
                if (dictsBean != null && dictsBean.getMessage().getDictsGroup() != null) {
                    BillPartInfo.getInstance().setDictsGroup(dictsBean.getMessage().getDictsGroup());
                    onTaxRate();
                }
                break;
            case CQDValue.LATELY_SALE:
                baseBean = JSON.parseObject((String) msg, BaseBean.class);
                LatelySaleBean rateBean = JSON.parseObject(baseBean.getMessage().toString(), LatelySaleBean.class);
                if (rateBean == null) {
                    break;
                }
                // A price of 0 counts as absent: it falls back from SellPrice to SellPriceAll to
                // the part's own sell price, and writes the choice into both price fields.
                if (rateBean.getSellPrice() != 0) {
                    editSalePrice.setText(JsonUtils.getPrice(rateBean.getSellPrice()));
                    editPrintPrice.setText(JsonUtils.getPrice(rateBean.getSellPrice()));
                } else if (rateBean.getSellPriceAll() != 0) {
                    editSalePrice.setText(JsonUtils.getPrice(rateBean.getSellPriceAll()));
                    editPrintPrice.setText(JsonUtils.getPrice(rateBean.getSellPriceAll()));
                } else {
                    editSalePrice.setText(JsonUtils.getPrice(salePartBean.getSellPrice()));
                    editPrintPrice.setText(JsonUtils.getPrice(salePartBean.getSellPrice()));
                }
                // The untaxed price is refreshed only when a rate is present.
                if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
                    onSettingTaxPrice();
                }
                editSalePrice.requestFocus();
                editSalePrice.setSelection(editSalePrice.getText().toString().length());
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onSuccess(int requestType, List objList) {
    }

    @Override
    public void onError(int requestType, String msg) {
        // Any failed request closes the dialog and shows the server's message.
        dismissProgressDialog();
        showToast(msg);
    }

    /**
     * Attached to the sale price while it has focus; it mirrors the value into the print price and
     * derives the untaxed price.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Saves the text before the edit so an over-limit entry can be put back.
            strMsg = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Clearing the sale price clears the print and untaxed prices too.
            if (charSequence == null || TextUtils.isEmpty(charSequence.toString())) {
                editPrintPrice.setText("");
                editTaxPrice.setText("");
                return;
            } else {
                // At or above MAX_SALE_PRICE the old text is restored; the restore itself
                // re-enters this watcher with the old value.
                if (Float.parseFloat(charSequence.toString()) >= MAX_SALE_PRICE) {
                    editSalePrice.setText(strMsg);
                    editSalePrice.setSelection(editSalePrice.getText().length());
                    return;
                }
                editPrintPrice.setText(charSequence.toString());
            }
            if (!TextUtils.isEmpty(charSequence.toString())) {
                double d;
                if (TextUtils.isEmpty(editTaxRate.getText().toString())) {
                    d = 0;
                } else {
                    d = Double.parseDouble(editTaxRate.getText().toString()) / 100;
                }
                // Untaxed price = sale / (1 + rate/100), rounded half-up to 4 places: 113 at rate
                // 13 gives 100.0, and with no rate it equals the sale price.
                double untaxedPrice = Double.parseDouble(charSequence.toString()) / (d + 1);
                bigDecimal = new BigDecimal(untaxedPrice);
                double value = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                editTaxPrice.setText(value + "");
            } else {
                editTaxPrice.setText("0.00");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Always attached to the print price; it only keeps the value below MAX_SALE_PRICE by
     * restoring the previous text.
     */
    private TextWatcher printTextWatcher = new TextWatcher() {
        String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            strMsg = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence == null || TextUtils.isEmpty(charSequence.toString())) {
                return;
            } else {
                if (Float.parseFloat(charSequence.toString()) >= MAX_SALE_PRICE) {
                    editPrintPrice.setText(strMsg);
                    editPrintPrice.setSelection(editPrintPrice.getText().length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Attached to the tax rate while it has focus; it validates the percent and recomputes the
     * untaxed price from the sale price.
     */
    private TextWatcher watcherTaxRate = new TextWatcher() {
        String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            strMsg = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String taxRate = charSequence.toString();
            // An empty field or a lone dot is left alone until a number can be parsed.
            if (TextUtils.isEmpty(taxRate) || ".".equals(taxRate)) {
                return;
            }
            //税率值必须小于100
            if (Float.parseFloat(taxRate.toString()) >= 100) {
                editTaxRate.setText(strMsg);
                editTaxRate.setSelection(editTaxRate.getText().length());
                return;
            }
            // With no dot the index becomes 0, so the check reads length - 1; with a dot it counts
            // the digits after it: "12.34567" has 5 and is rejected, while "12.3456" passes.
            int digtNum = taxRate.indexOf(".");
            if (digtNum <= 0) {
                digtNum = 0;
            }
            //判断小数点后面的数字最多为4位
            if (taxRate.length() - digtNum - 1 > 4) {
                editTaxRate.setText(strMsg);
                editTaxRate.setSelection(editTaxRate.getText().length());
                return;
            }
            if (!TextUtils.isEmpty(taxRate.toString())) {
                double taxRateNum = Double.parseDouble(taxRate) / 100;
                // With no sale price there is nothing to derive from, so the untaxed price keeps
                // its value.
                if (TextUtils.isEmpty(editSalePrice.getText().toString())) {
                    return;
                }
                // Same formula as the sale-price watcher: 113 at 13 percent gives 100.0.
                double taxPrice = Double.parseDouble(editSalePrice.getText().toString()) / (taxRateNum + 1);
                bigDecimal = new BigDecimal(taxPrice);
                double value = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                editTaxPrice.setText(value + "");
            } else {
                editTaxPrice.setText("0.00");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Attached to the untaxed price while it has focus; it works the other way, deriving the sale
     * and print prices.
     */
    private TextWatcher watcherTaxPrice = new TextWatcher() {
        String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            strMsg = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Clearing the untaxed price clears the sale price; a lone dot is ignored.
            if (charSequence == null || TextUtils.isEmpty(charSequence.toString())) {
                editSalePrice.setText("");
                return;
            } else if (!".".equals(charSequence.toString())) {
                if (Float.parseFloat(charSequence.toString()) >= MAX_SALE_PRICE) {
                    editTaxPrice.setText(strMsg);
                    editTaxPrice.setSelection(editTaxPrice.getText().length());
                    return;
                }
                //处理小数点，限制输入之后的小数点判断
                int digtNum = charSequence.toString().indexOf(".");
                if (digtNum >= 0) {
                    if (charSequence.length() - digtNum - 1 > 4) {//若小数点位数大于4
                        editTaxPrice.setText(strMsg);
                        editTaxPrice.setSelection(editTaxPrice.getText().length());
                        return;
                    }
                }
                //计算含税价格
                double taxTotal;
                if (TextUtils.isEmpty(editTaxRate.getText().toString())) {
                    taxTotal = 0;
                } else {
                    taxTotal = Double.parseDouble(editTaxRate.getText().toString()) / 100;
                }
                // Sale price = untaxed × (1 + rate/100), rounded half-up to 2 places: 100 at 13
                // percent gives 113.0. A result above 10000000 is refused with a toast and the
                // previous untaxed text is restored.
                double salePrice = Double.parseDouble(charSequence.toString()) * (1 + taxTotal);
                if (salePrice > 10000000) {
                    showToast("超过最大值，请重新输入");
                    editTaxPrice.setText(strMsg);
                    editTaxPrice.setSelection(editTaxPrice.getText().length());
                } else {
                    bigDecimal = new BigDecimal(salePrice);
                    double value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    editSalePrice.setText(value + "");
                    editPrintPrice.setText(value + "");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Recomputes the untaxed price from the sale-price text with the same rounding as textWatcher,
     * for when the sale price was set outside its watcher. The sale price must not be empty, since
     * an empty string does not parse; each caller sets or checks it first.
     */
    private void onSettingTaxPrice() {
        double d;
        if (TextUtils.isEmpty(editTaxRate.getText().toString())) {
            d = 0;
        } else {
            d = Double.parseDouble(editTaxRate.getText().toString()) / 100;
        }
        double untaxedPrice = Double.parseDouble(editSalePrice.getText().toString()) / (d + 1);
        bigDecimal = new BigDecimal(untaxedPrice);
        double value = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        editTaxPrice.setText(value + "");
    }

    private void onTaxRate() {
        // Prefills the rate from the dictionary according to the bill's ReceiptType, only for a
        // new line; an edited line keeps the rate from its bean.
        if (!BillPartInfo.getInstance().getDictsGroup().isEmpty() && !isEdit) {
            String strReceive = BillPartInfo.getInstance().getNewObj().getString("ReceiptType");
            String taxKey = null;
            // Each receipt type maps to a dictionary key; an unlisted type leaves taxKey null and
            // the rate field untouched.
            switch (strReceive) {
                case "收据":
                    taxKey = "2";
                    break;
                case "普通票":
                    taxKey = "1";
                    break;
                case "增值税":
                    taxKey = "4";
                    break;
                case "无票":
                    taxKey = "3";
                    break;
            }
            if (taxKey != null) {
                // getTaxRate returns a fraction, shown multiplied by 100, so a dictionary value of
                // 0.13 appears as about 13.
                editTaxRate.setText(Float.parseFloat(getTaxRate(taxKey)) * 100 + "");
            }
            if (!TextUtils.isEmpty(editSalePrice.getText().toString())) {
                onSettingTaxPrice();
            }
        }
    }

    /**
     * Searches the cached dictionary for the first entry whose Value equals the key and returns
     * its NumValue, or "0" when none matches.
     */
    private String getTaxRate(String taxRate) {
        for (int i = 0; i < BillPartInfo.getInstance().getDictsGroup().size(); i++) {
            if (BillPartInfo.getInstance().getDictsGroup().get(i).getValue().equals(taxRate)) {
                return BillPartInfo.getInstance().getDictsGroup().get(i).getNumValue();
            }
        }
        return "0";
    }

    /**
     * Takes the stock line and its component from the SALE_ONE_PART reply, sets the minimum
     * prices, their labels and mDynamicQty, then fills the info texts.
     */
    private void onSetPartData(InventoriesGroupBean partBean, InventoriesGroupBean componentBean) {
        //开单单价对照
        switch (componentBean.getMinPrintPriceRefer()) {
            case 1:
                strMinMsg = "成本单价";
                break;
            case 2:
                strMinMsg = "含运费单价";
                break;
            case 3:
                strMinMsg = "正厂价";
                break;
            case 4:
                strMinMsg = "批发单价";
                break;
            case 5:
                strMinMsg = "成本单价";
                break;
            case 6:
                strMinMsg = "参考进价";
                break;
            case 7:
                strMinMsg = "参考售价";
                break;
            default:
                strMinMsg = "";
                break;
        }
        //销售单价对照
        switch (BillPartInfo.getInstance().getMinPriceRight()) {
            case 130:
                mRoleMinPrice = componentBean.getCostPrice();
                strRoleMsg = "成本单价";
                break;
            case 131:
                mRoleMinPrice = componentBean.getFeeCostPrice();
                strRoleMsg = "含运费成本价";
                break;
            case 132:
                mRoleMinPrice = componentBean.getSellPrice();
                strRoleMsg = "销售单价";
                break;
            case 133:
                mRoleMinPrice = componentBean.getWholesalePrice();
                strRoleMsg = "批发单价";
                break;
            default:
                mRoleMinPrice = -1;
                strRoleMsg = "";
                break;
        }
        mPartMinPrice = componentBean.getMinPrintPrice();
        // When editing, this line's own quantity is added back: dynamic stock 3 with 2 already on
        // the line gives 5, so saving 5 stays a normal sale instead of negative stock.
        if (isEdit) {
            mDynamicQty = partBean.getDynamicQty() + salePartBean.getQuantity();
        } else {
            mDynamicQty = partBean.getDynamicQty();
        }
        partInfoList.get(0).setText(partBean.getComponentName());
        partInfoList.get(1).setText("¥ " + JsonUtils.getPrice(partBean.getSellPrice()));
        partInfoList.get(2).setText("配件编码: " + partBean.getComponentCode());
        partInfoList.get(3).setText("仓库: " + partBean.getRepository() + "  " + partBean.getLocation());
        // Shows quantity against dynamic stock plus this line's quantity, whether or not editing.
        partInfoList.get(4).setText("库存: " + partBean.getQuantity() + "/" + (partBean.getDynamicQty() + salePartBean.getQuantity()));
        emergencyCode = salePartBean.getOriVoucherCode();
        // The urgent label, BOM row and cost-price block are hidden whenever part data arrives.
        textUrgent.setVisibility(View.GONE);
        mBomRelative.setVisibility(View.GONE);
        linEmergency.setVisibility(View.GONE);
        textOrigin.setText(partBean.getOrigin());
        // Origin, brand and vehicle mode are each hidden when empty.
        textOrigin.setVisibility(TextUtils.isEmpty(partBean.getOrigin()) ? View.GONE : View.VISIBLE);
        textBrand.setText(partBean.getBrand());
        textBrand.setVisibility(TextUtils.isEmpty(partBean.getBrand()) ? View.GONE : View.VISIBLE);
        textMode.setText(partBean.getVehicleMode());
        textMode.setVisibility(TextUtils.isEmpty(partBean.getVehicleMode()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode, so the opened screen must finish with 101 or
        // 555 as its result code; the request codes passed at launch are not read here.
        switch (resultCode) {
            case 101:
                if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                    // The supplier record fills the company, payment, receipt and fetch items at
                    // once.
                    CustomerListBean customBean = JSON.parseObject(data.getStringExtra("resultName"), CustomerListBean.class);
                    emergencyList.get(0).setRightText(customBean.getCustomerSupplier());
                    emergencyList.get(1).setRightText(customBean.getPayType());
                    emergencyList.get(2).setRightText(customBean.getReceiptType());
                    emergencyList.get(3).setRightText(customBean.getFetchType());
                }
                break;
            case 555:
                if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                    String resultMsg = data.getStringExtra("resultName");
                    // Keeps the text after the first ": ", so "price: 12.50" yields "12.50", which
                    // goes into both price fields before the untaxed price is recomputed.
                    resultMsg = resultMsg.substring(resultMsg.indexOf(": ") + 2, resultMsg.length());
                    editSalePrice.setText(resultMsg);
                    editPrintPrice.setText(resultMsg);
                    onSettingTaxPrice();
                }
                break;
        }
    }

    /**
     * Opens a wheel picker over typeList; the chosen string becomes the item's right text, which
     * onInspectText later checks for emptiness.
     */
    private void initType(final CustomTextItemView itemView, final List<String> typeList) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                itemView.setRightText(typeList.get(options1));
            }
        }).setTitleText("").setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor)).build();
        pvOptions.setPicker(typeList);
        pvOptions.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches all three linked-field watchers; addListenerStatus keeps its value so onRestart
        // can reattach the one that was active.
        editTaxPrice.removeTextChangedListener(watcherTaxPrice);
        editTaxRate.removeTextChangedListener(watcherTaxRate);
        editSalePrice.removeTextChangedListener(textWatcher);
    }

    @Override
    protected void onRestart() {
        // Re-attaches the watcher of the field that owned it before the screen stopped.
        super.onRestart();
        switch (addListenerStatus) {
            case 1:
                editSalePrice.addTextChangedListener(textWatcher);
                break;
            case 2:
                editTaxRate.addTextChangedListener(watcherTaxRate);
                break;
            case 3:
                editTaxPrice.addTextChangedListener(watcherTaxPrice);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sure_bill_part;
    }
}
