/*
 * Edits one urgent part line of a sales bill and submits it to the service. It reads the part bean
 * passed in the intent, fetches inventory details and minimum-price rules, and lets the user
 * change quantity, sale and print prices, tax rate, tax-exclusive price and the supplier, payment,
 * invoice and fetch types. On save it validates the form, copies the values into the bean and
 * posts it as a new sale. Voucher code, request object, detail list and tax-rate dictionary are
 * shared through the BillPartInfo singleton. Every service reply comes back through
 * onSuccess(code, object) and is dispatched by service code. Three TextWatchers keep sale price,
 * tax rate and tax-exclusive price in step, and only the one for the last focused field is
 * attached, as recorded in addListenerStatus.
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
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.LatelySaleBean;
import com.garmevik.bean.backBean.SaleCodeBean;
import com.garmevik.bean.backBean.SaleDetailedBean;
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

/**
 * mHelper is built with this activity as its callback, so service replies and errors land in the
 * onSuccess and onError overrides below.
 */
public class EditJiBillPartActivity extends BaseActivity implements BaseCallback {

    /**
     * Index 0 shows the part image loaded in initViews; index 1 is hidden there.
     */
    List<ImageView> imgViewList;
    /**
     * Indexes 0 to 4 show name, sale price, part code, warehouse with location, and quantity over
     * dynamic quantity, all filled by onSetPartData.
     */
    List<TextView> partInfoList;
    /**
     * Index 0 is supplier (company), 1 pay type, 2 invoice type and 3 fetch type; onEmergencyParts
     * reads all four right-hand texts back into the bean.
     */
    List<CustomTextItemView> emergencyList;
    AddDeleteView addDeleteView;
    /**
     * Must be non-empty on save because onEmergencyParts parses it into cost and fee cost prices.
     */
    PriceEditText editCostPrice;
    PriceEditText editSalePrice;
    /**
     * Mirrors the sale price while that field is being edited; on save it must not be below the
     * sale price.
     */
    PriceEditText editPrintPrice;
    EditText editModel,editMemo;
    /**
     * The tax rate is kept as a percent (13 means 0.13); the tax price field holds the unit price
     * without tax.
     */
    EditText editTaxRate,editTaxPrice;
    /**
     * This memo, not editMemo, is what gets saved into the bean.
     */
    EditText editEmergencyMemo;
    TextView textMemo;
    TextView textBrand;
    TextView textOrigin;
    TextView textMode;
    Button btnSave;
    TextView textLatelyPrice;
    RelativeLayout mBomRelative;//bom件容器
    LinearLayout linEmergency;//急件
    TextView textUrgent;
    RadioGroup mRadioGroup;

    /**
     * Rows 0 and 1 are visible only when BillPartInfo reports isIgnoreTax() as true.
     */
    List<RelativeLayout> relativeList;

    private BaseBean baseBean;
    private ReqBaseBean reqNewBean;
    private ReqBaseBean reqPartBean;

    /**
     * reqNewObj comes from BillPartInfo in initViews and receives UpdateFlag and the detail group
     * before the NEW_SALE request; partObj is the body of the SALE_ONE_PART request.
     */
    private JSONObject reqNewObj,partObj;

    /**
     * Scratch value the watchers use to round computed prices half-up.
     */
    private BigDecimal bigDecimal;

    private int mTabPosition;

    private InventoriesGroupBean salePartBean;
    /**
     * REQ_XS_CODE and REQ_JJ_CODE are local keys for onReqData. Both send CQDValue.SERIAL_NUMBER,
     * so their replies are told apart by isEmergency, not by code.
     */
    public final int REQ_XS_CODE = 0;//开单单号
    public final int EMERGENCY_ORDER = 1;//急件开单
    public final int NEGATIVE_STOCK = 2;//负库存
    public final int REQ_JJ_CODE = 4;//急件单号
    /**
     * Each price watcher reverts any input at or above this value (10,000,000) to the text it had
     * before the edit.
     */
    private final int MAX_SALE_PRICE = 10000000;
    /**
     * Available quantity. In edit mode the line's own quantity is added back: dynamic 5 plus line
     * quantity 2 gives 7.
     */
    private int mDynamicQty = 0;
    private int overflowNum = 0;

    /**
     * When this is 1, onInspectText also requires supplier, a positive cost price and the three
     * type fields.
     */
    private int bomType = 0;//bom件状态
    private String emergencyCode = "";//急件单号
    /**
     * A value of -1 or any value at or below zero means no limit; onInspectText enforces only
     * positive values.
     */
    private float mRoleMinPrice = -1, mPartMinPrice = -1;//最低售价
    private String strMinMsg = "", strRoleMsg = "";
    /**
     * In edit mode the default tax rate is not applied, and the line's own quantity counts toward
     * mDynamicQty.
     */
    private boolean isEdit;//判断是否是修改
    /**
     * Chooses how a SERIAL_NUMBER reply is used: true builds a JJ- code and submits, false stores
     * an XS- voucher code.
     */
    private boolean isEmergency;//急件类
    private BackDialog backDialog;
    private Intent intent;

    @Override
    public void initViews() {
        // Only the first image view is used on this screen.
        imgViewList.get(1).setVisibility(View.GONE);
        // Later lines use this bean without a null check, so the caller must supply the "partBean"
        // extra.
        salePartBean = (InventoriesGroupBean) getIntent().getSerializableExtra("partBean");
        GlideUtils.loadImage(mActivity, JsonUtils.getContext(salePartBean.getComponentImgUrl()), imgViewList.get(0), R.drawable.nim_default_img);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        mTabPosition = getIntent().getIntExtra("isTabPosition", 0);
        reqNewObj = BillPartInfo.getInstance().getNewObj();
        mHelper = new CQDHelper<>(this, this);
        // A sales voucher number is requested only when none exists yet; the reply stores "XS-"
        // plus the serial as the voucher code and as VoucherCode on the shared request object.
        if (TextUtils.isEmpty(BillPartInfo.getInstance().getVoucherCode())) {
            onReqData(REQ_XS_CODE);
        }
        // The two tax rows are shown only when isIgnoreTax() is true.
        if (BillPartInfo.getInstance().isIgnoreTax()) {
            relativeList.get(0).setVisibility(View.VISIBLE);
            relativeList.get(1).setVisibility(View.VISIBLE);
        } else {
            relativeList.get(0).setVisibility(View.GONE);
            relativeList.get(1).setVisibility(View.GONE);
        }
        // The tax-rate dictionary is fetched once and cached on BillPartInfo; once cached, the
        // default rate is applied at once.
        if (BillPartInfo.getInstance().getDictsGroup().isEmpty()) {
            onReqData(CQDValue.PART_DICTIONARIES);
        } else {
            onTaxRate();
        }
        mBomRelative.setVisibility(View.GONE);
    }

    /**
     * Builds the request body in the inherited mObj and reqBean and sends it through mHelper. The
     * service code passed here is the one onSuccess switches on.
     */
    private void onReqData(int requestCode) {
        switch (requestCode) {
            case REQ_XS_CODE:
                mObj = new JSONObject();
                mObj.put("Code", CQDValue.SERIAL_NUMBER);
                mObj.put("SerialType", CQDValue.XS);
                reqBean = new ReqBaseBean<>(mObj);
                mHelper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqBean).toString());
                break;
            case REQ_JJ_CODE:
                // An existing urgent code is reused, so the serial-number round trip is skipped
                // and the line is submitted directly.
                if (TextUtils.isEmpty(emergencyCode)) {
                    mObj = new JSONObject();
                    mObj.put("Code", CQDValue.SERIAL_NUMBER);
                    mObj.put("SerialType", CQDValue.JJ);
                    reqBean = new ReqBaseBean<>(mObj);
                    mHelper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqBean).toString());
                } else {
                    onEmergencyParts();
                }
                break;
            // Asks for the "ReceiptTaxRate" dictionary. getTaxRate later looks up its entries by
            // invoice-type value "1" to "4".
            case CQDValue.PART_DICTIONARIES:
                mObj.put("Code", CQDValue.PART_DICTIONARIES);
                mObj.put("Key", "ReceiptTaxRate");
                reqBean = new ReqBaseBean<>(mObj);
                mHelper.onDoService(CQDValue.PART_DICTIONARIES, JSONObject.toJSONString(reqBean), 222);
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
        // The print-price watcher stays attached for the life of the screen. The other three are
        // swapped by the focus listeners below.
        editPrintPrice.addTextChangedListener(printTextWatcher);
        //销售单价
        editSalePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The status check stops a repeated focus on the same field from adding its
                // watcher twice.
                if (hasFocus && addListenerStatus != 1) {
                    addListenerStatus = 1;
                    editTaxPrice.removeTextChangedListener(watcherTaxPrice);
                    editTaxRate.removeTextChangedListener(watcherTaxRate);
                    editSalePrice.addTextChangedListener(textWatcher);
                }
            }
        });
        // While the tax rate is focused, edits recompute only the tax-exclusive price from the
        // current sale price.
        editTaxRate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && addListenerStatus != 2) {
                    addListenerStatus = 2;
                    editSalePrice.removeTextChangedListener(textWatcher);
                    editTaxPrice.removeTextChangedListener(watcherTaxPrice);
                    editTaxRate.addTextChangedListener(watcherTaxRate);
                }
            }
        });
        // While the tax-exclusive price is focused, edits recompute sale and print prices from it.
        editTaxPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && addListenerStatus != 3) {
                    addListenerStatus = 3;
                    editSalePrice.removeTextChangedListener(textWatcher);
                    editTaxRate.removeTextChangedListener(watcherTaxRate);
                    editTaxPrice.addTextChangedListener(watcherTaxPrice);
                }
            }
        });

    }

    /**
     * Fetches inventory detail and price rules for this part in the user's store. The progress
     * dialog shown here is closed in onSuccess or onError.
     */
    private void reqPart() {
        showProgressDialog();
        partObj = new JSONObject();
        partObj.put("Code", CQDValue.SALE_ONE_PART);
        partObj.put("Flag", 1);
        partObj.put("Page", 0);
        partObj.put("SourceId", 1);
        partObj.put("InventoryId", salePartBean.getInventoryId());
        partObj.put("Store",MySelfInfo.getInstance().getMyStore());
        reqPartBean = new ReqBaseBean<>(partObj);
        mHelper.onDoService(CQDValue.SALE_ONE_PART, JSON.toJSON(reqPartBean).toString());
    }

    @Override
    public void initData() {
        // Everything below reads the part bean.
        if (salePartBean == null) return;
        // The reply is handled in onSuccess under SALE_ONE_PART, which calls onSetPartData.
        reqPart();
        editModel.setText(salePartBean.getSellVehicleMode());
        // Puts the cursor at the end of the text, so the vehicle mode and memo from the bean must
        // not be null.
        editModel.setSelection(salePartBean.getSellVehicleMode().length());

        editMemo.setText(salePartBean.getMemo());
        editMemo.setSelection(salePartBean.getMemo().length());

        addDeleteView.setNumber(salePartBean.getQuantity());

        editSalePrice.setText(JsonUtils.getPrice(salePartBean.getSellPrice()));
        editPrintPrice.setText(JsonUtils.getPrice(salePartBean.getPrintPrice()));
        // The bean stores the rate as a fraction and the field shows a percent: "0.5" becomes
        // 50.0, concatenated to the text "50.0".
        editTaxRate.setText(Float.parseFloat(salePartBean.getTaxRate()) * 100 + "");
        editTaxPrice.setText(salePartBean.getPriceUTax());
        // Focusing the sale price runs its focus listener, which attaches textWatcher once
        // initListener has installed that listener.
        editSalePrice.requestFocus();
        editSalePrice.setSelection(JsonUtils.getPrice(salePartBean.getSellPrice()).length());
    }

    /**
     * Each branch is picked by view id. The pickers and the child screens write their result back
     * into the emergencyList rows.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.sure_bill_part_text_lately_price://最近售价
                intent = new Intent(mActivity, LatelyPriceActivity.class);
                intent.putExtra("partBean", salePartBean);
                // The result is handled in onActivityResult, which switches on resultCode, so
                // LatelyPriceActivity must return result code 555 for the price to be applied.
                startActivityForResult(intent, 555);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.sure_bill_part_btn_save://保存
                onInspectText();
                break;
            case R.id.sure_bill_part_hor_item_company://公司
                intent = new Intent(mActivity, SearchStoreActivity.class);
                // As with 555, the supplier screen must return result code 101 for
                // onActivityResult to fill the four rows.
                intent.putExtra("type", "供应商");
                startActivityForResult(intent, 101);
                break;
            case R.id.sure_bill_part_hor_item_pay_type://付款方式
                initType(emergencyList.get(1), Arrays.asList(getResources().getStringArray(R.array.payType)));
                break;
            case R.id.sure_bill_part_hor_item_receipt_type://发票类型
                initType(emergencyList.get(2), Arrays.asList(getResources().getStringArray(R.array.invoiceType)));
                break;
            case R.id.sure_bill_part_hor_item_fetch_type://提取方式
                // Fetch type is locked while pay type is 代收, because choosing 代收 forces fetch type
                // to 发货, both in initType and in onActivityResult.
                if (emergencyList.get(1).getRightText().equals("代收")) {
                    showToast("付款方式为代收,提取方式不允许修改");
                } else {
                    initType(emergencyList.get(3), Arrays.asList(getResources().getStringArray(R.array.extractType)));
                }
                break;
        }
    }

    /**
     * 检查数据
     */
    private void onInspectText() {
        // Checks run in order and stop at the first failure with a toast. Only when all pass does
        // the line go to onSalePart, directly or after the below-cost dialog.
        if(addDeleteView.getNumber() <= 0){
            showToast("请选择购买数量");
            return;
        }
        if (TextUtils.isEmpty(editSalePrice.getText().toString().trim()) || Float.parseFloat(editSalePrice.getText().toString().trim()) <= 0) {
            showToast("请输入销售单价");
            return;
        }
        if (TextUtils.isEmpty(editPrintPrice.getText().toString().trim()) || Float.parseFloat(editPrintPrice.getText().toString().trim()) <= 0) {
            showToast("请输入开单单价");
            return;
        }
        // Supplier, a positive cost price and the three type fields are required only for BOM lines.
        if (bomType == 1) {//bom件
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
        // The cost price is required for every line, not just BOM lines, because onEmergencyParts
        // parses it with Float.parseFloat and empty text would throw.
        if (TextUtils.isEmpty(editCostPrice.getText().toString().trim())) {
            showToast("请输入成本单价");
            return;
        }
        // UpdateFlag is 0 while the bill has no detail lines yet and 1 otherwise; onEmergencyParts
        // sets it again the same way.
        if (BillPartInfo.getInstance().getReqList().isEmpty()) {
            reqNewObj.put("UpdateFlag", 0);
        } else {
            reqNewObj.put("UpdateFlag", 1);
        }
        //1.判断是否小于正常售价
        if (Float.parseFloat(editPrintPrice.getText().toString()) < Float.parseFloat(editSalePrice.getText().toString())) {
            showToast("开单单价不能小于销售单价");
            return;
        }
        //2.判断角色最低售价和配件信息最低售价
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
        } else if (mRoleMinPrice > 0 && mPartMinPrice > 0) {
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
        //3.判断是否低于成本价

        if (Float.parseFloat(editSalePrice.getText().toString().trim()) < salePartBean.getCostPrice()
                || Float.parseFloat(editPrintPrice.getText().toString().trim()) < salePartBean.getCostPrice()) {
            // The check compares against the bean's stored cost price, before editCostPrice is
            // written back. Falling below it asks for confirmation, and only the right button
            // submits.
            backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, "销售/开单单价低于成本价，是否继续", "取消", "确定");
            backDialog.show();
            backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                @Override
                public void onLeftClick() {
                    backDialog.dismiss();
                }

                @Override
                public void onRithtClick() {
                    // The line is submitted before the dialog closes. The left button only closes
                    // the dialog and leaves the form as is.
                    onSalePart();
                    backDialog.dismiss();
                }
            });
        } else {
            // No price is below cost, so the line is submitted without asking.
            onSalePart();
        }

    }

    /**
     * Saving always goes through the urgent-part path.
     */
    private void onSalePart() {
        onEmergencyParts();
    }

    /**
     * Copies the form into salePartBean, marks it urgent, wraps it as a one-element
     * DeliveryVoucherDetailsGroup on reqNewObj and posts NEW_SALE. The print, sale and cost fields
     * must hold parseable numbers.
     */
    private void onEmergencyParts() {
        // Negative quantity is always reset to 0 and the line is always flagged as updated.
        salePartBean.setNegQuantity(0);
        salePartBean.setUpdateFlag(1);
        reqNewObj.put("UpdateFlag", BillPartInfo.getInstance().getReqList().isEmpty() ? 0 : 1);
        salePartBean.setVoucherCode(BillPartInfo.getInstance().getVoucherCode());
        salePartBean.setPrintPrice(Float.parseFloat(editPrintPrice.getText().toString().trim()));
        salePartBean.setSellPrice(Float.parseFloat(editSalePrice.getText().toString().trim()));
        salePartBean.setCostPrice(Float.parseFloat(editCostPrice.getText().toString().trim()));
        // The memo saved comes from the urgent-part memo field.
        salePartBean.setMemo(editEmergencyMemo.getText().toString().trim());
        salePartBean.setSellVehicleMode(editModel.getText().toString().trim());
        salePartBean.setQuantity(addDeleteView.getNumber());
        // The urgent flag is stored as the string "True", not as a boolean.
        salePartBean.setIsUrgent("True");
        salePartBean.setSupplier(emergencyList.get(0).getRightText().trim());
        salePartBean.setPayType(emergencyList.get(1).getRightText().trim());
        salePartBean.setReceiptType(emergencyList.get(2).getRightText().trim());
        salePartBean.setFetchType(emergencyList.get(3).getRightText().trim());
        salePartBean.setOrderPicker(MySelfInfo.getInstance().getMyUserName());
        salePartBean.setPickStatus(0);
        // The percent field is turned back into a fraction string: "13" becomes "0.13". An empty
        // field stores "0".
        if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
            salePartBean.setTaxRate((Float.parseFloat(editTaxRate.getText().toString()) / 100) + "");
        } else {
            salePartBean.setTaxRate("0");
        }
        // The tax-exclusive price is saved exactly as the text in the field.
        salePartBean.setPriceUTax(editTaxPrice.getText().toString());

        // The same cost price text fills CostPriceUTax, FeeCostPrice and FeeCostPriceUTax.
        salePartBean.setCostPriceUTax(editCostPrice.getText().toString().trim());
        salePartBean.setFeeCostPrice(Float.parseFloat(editCostPrice.getText().toString().trim()));
        salePartBean.setFeeCostPriceUTax(editCostPrice.getText().toString().trim());
        salePartBean.setRepType(null);

        // Resetting this makes the next SERIAL_NUMBER reply be treated as a sales voucher code.
        isEmergency = false;
        // Only this line is sent. The server's reply rebuilds the local detail list in onSuccess.
        JSONArray reqNewArray = new JSONArray();
        JSONObject objReq = new JSONObject();
        objReq.put("DeliveryVoucherDetail", salePartBean);
        reqNewArray.add(objReq);
        reqNewObj.put("DeliveryVoucherDetailsGroup", reqNewArray);

        reqNewBean = new ReqBaseBean<>(reqNewObj);
        mHelper.onDoService(CQDValue.NEW_SALE, JSON.toJSON(reqNewBean).toString());

    }

    /**
     * Drives print and tax-exclusive prices from the sale price. beforeTextChanged keeps the
     * previous text so an oversized value can be restored.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            strMsg = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                // Restoring the old text fires this watcher again with the valid previous value.
                if (Float.parseFloat(s.toString()) >= MAX_SALE_PRICE) {
                    editSalePrice.setText(strMsg);
                    editSalePrice.setSelection(editSalePrice.getText().length());
                } else {
                    // The print price always follows the sale price while this watcher is
                    // attached.
                    editPrintPrice.setText(s.toString());
                    if (!TextUtils.isEmpty(s.toString())) {
                        double taxNum = !TextUtils.isEmpty(editTaxRate.getText().toString()) ? Double.parseDouble(editTaxRate.getText().toString()) / 100 : 0;
                        // Tax-exclusive price is sale / (1 + rate), rounded to 4 places: sale 113
                        // at rate 13 gives 113 / 1.13 = 100.0.
                        double num = Double.parseDouble(s.toString()) / (taxNum + 1);
                        bigDecimal = new BigDecimal(num);
                        double doubleNum = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                        editTaxPrice.setText(doubleNum + "");
                    } else {
                        editTaxPrice.setText("0.00");
                    }

                }
            } else {//清除
                // Clearing the sale price clears both dependent fields.
                editPrintPrice.setText("");
                editTaxPrice.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Only caps the print price below MAX_SALE_PRICE; it never updates other fields.
     */
    private TextWatcher printTextWatcher = new TextWatcher() {
        String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            strMsg = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                if (Float.parseFloat(s.toString()) >= MAX_SALE_PRICE) {
                    editPrintPrice.setText(strMsg);
                    editPrintPrice.setSelection(editPrintPrice.getText().length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Records which focus-driven watcher is attached: 0 none, 1 sale price, 2 tax rate, 3
     * tax-exclusive price. onRestart reads it to attach the same one again.
     */
    private int addListenerStatus = 0;
    /**
     * Validates the percent as typed and recomputes the tax-exclusive price from the current sale
     * price.
     */
    private TextWatcher watcherTaxRate = new TextWatcher() {
        String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            strMsg = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String inputStr = s.toString();
            // Empty text and a lone "." are partial input, so they are skipped before parseFloat
            // would throw.
            if (TextUtils.isEmpty(inputStr) || ".".equals(inputStr)) {
                return;
            }
            // The rate must stay below 100 percent; 100 or more restores the previous text.
            if (Float.parseFloat(s.toString()) >= 100) {
                //防止整数位100以后的整数
                editTaxRate.setText(strMsg);
                editTaxRate.setSelection(editTaxRate.getText().length());
                return;
            }
            // With no dot, pos becomes 0, so the decimal test below treats the whole length minus
            // one as decimals.
            int pos = inputStr.indexOf(".");
            if (pos <= 0) {
                pos = 0;
            }
            // More than four decimals is reverted: "12.34567" has pos 2 and 8 - 2 - 1 = 5, so it
            // is reverted, while "12.3456" is kept.
            if (inputStr.length() - pos - 1 > 4) {
                //小数超过四位时还原
                editTaxRate.setText(strMsg);
                editTaxRate.setSelection(editTaxRate.getText().length());
                return;
            }
            if (!TextUtils.isEmpty(s.toString())) {
                // With rate 13 and sale 226, the tax-exclusive price is 226 / 1.13 = 200.0.
                double num = Double.parseDouble(inputStr) / 100;
                // With no sale price there is nothing to derive, so the tax-exclusive field is
                // left alone.
                if (TextUtils.isEmpty(editSalePrice.getText().toString())) return;
                double priceNum = Double.parseDouble(editSalePrice.getText().toString()) / (num + 1);
                bigDecimal = new BigDecimal(priceNum);
                double doubleNum = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                editTaxPrice.setText(doubleNum + "");
            } else {
                editTaxPrice.setText("0.00");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * The reverse of textWatcher: sale and print prices are set to tax-exclusive price × (1 +
     * rate), rounded to 2 places. 100 at 13 percent gives 113.0 in both.
     */
    private TextWatcher watcherTaxPrice = new TextWatcher() {
        String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            strMsg = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A lone "." is partial input and is skipped so parsing does not fail.
            if (".".equals(s.toString())) return;
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                if (Float.parseFloat(s.toString()) >= MAX_SALE_PRICE) {
                    editTaxPrice.setText(strMsg);
                    editTaxPrice.setSelection(editTaxPrice.getText().length());
                } else {
                    int pos = s.toString().indexOf(".");
                    if (pos >= 0) {
                        if (s.length() - pos - 1 > 4) {//小数超过四位时还原
                            editTaxPrice.setText(strMsg);
                            editTaxPrice.setSelection(editTaxPrice.getText().length());
                            return;
                        }
                    }
                    double taxNum = !TextUtils.isEmpty(editTaxRate.getText().toString()) ? Double.parseDouble(editTaxRate.getText().toString()) / 100 : 0;
                    double num = Double.parseDouble(s.toString()) * (taxNum + 1);
                    // An overflowing product is refused with a toast and the old text: 9,000,000
                    // at 13 percent gives 10,170,000.
                    if (num > 10000000) {
                        showToast("超过最大值，请重新输入");
                        editTaxPrice.setText(strMsg);
                        editTaxPrice.setSelection(editTaxPrice.getText().length());
                        return;
                    }
                    bigDecimal = new BigDecimal(num);
                    double doubleNum = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    editSalePrice.setText(doubleNum + "");
                    editPrintPrice.setText(doubleNum + "");
                }
            } else {
                // Clearing this field clears only the sale price; the print price keeps its last
                // value.
                editSalePrice.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onSuccess(Object o) {

    }

    /**
     * Every reply first closes the progress dialog and is then handled by its service code.
     * Unknown codes are ignored.
     */
    @Override
    public void onSuccess(int code, Object object) {
        dismissProgressDialog();
        switch (code) {
            case CQDValue.SERIAL_NUMBER:
                // The Message of the BaseBean is itself JSON, parsed a second time into
                // SaleCodeBean.
                SaleCodeBean saleCodeBean = JSON.parseObject(
                        JSON.parseObject((String) object, BaseBean.class).getMessage().toString(),
                        SaleCodeBean.class);
                if (isEmergency) {
                    emergencyCode = "JJ-" + saleCodeBean.getSerialNo();
                    onEmergencyParts();
                } else {
                    BillPartInfo.getInstance().setVoucherCode("XS-" + saleCodeBean.getSerialNo());
                    BillPartInfo.getInstance().getNewObj().put("VoucherCode", BillPartInfo.getInstance().getVoucherCode());
                }
                break;
            case CQDValue.NEW_SALE:
                baseBean = JSON.parseObject((String) object, BaseBean.class);
                //重新获取保存单号
                BillPartInfo.getInstance().getReqList().clear();
                if (baseBean.getMessage() != null) {
                    SaleDetailedBean detailedBean = JSON.parseObject(
                            JSON.parseObject((String) object, BaseBean.class).getMessage().toString(
                            ),
                            SaleDetailedBean.class);
                    BillPartInfo.getInstance().setSalePartBean(detailedBean.getDeliveryVoucherInfo());
                    if (detailedBean.getDeliveryDetailListGroup() != null) {
                        for (int i = 0; i < detailedBean.getDeliveryDetailListGroup().size(); i++) {
                            BillPartInfo.getInstance().getReqList().add(detailedBean.getDeliveryDetailListGroup().get(i).getDeliveryVoucherDetail());
                        }
                    }
                }

                // The screen closes after a save even when the reply carries no Message.
                hideInputMethod();
                finish();
                break;
            case CQDValue.SALE_ONE_PART://获取销售信息
                baseBean = JSON.parseObject((String) object, BaseBean.class);
                SalePartListBean partBean = JSON.parseObject(baseBean.getMessage().toString(), SalePartListBean.class);
                // Data is shown only when InventoryDetail is present. ComponentItem supplies the
                // minimum-price settings.
                if (partBean.getInventoryDetail() != null) {
                    onSetPartData(partBean.getInventoryDetail(), partBean.getComponentItem());
                }
                break;
            case CQDValue.LATELY_SALE://新的最近售价
                baseBean = JSON.parseObject((String) object, BaseBean.class);
                LatelySaleBean latelySaleBean = JSON.parseObject(baseBean.getMessage().toString(), LatelySaleBean.class);
                // Price fallback order is the part's last SellPrice, then SellPriceAll, then the
                // bean's own sell price; zero counts as absent.
                if (latelySaleBean != null) {
                    if (latelySaleBean.getSellPrice() != 0) {
                        editSalePrice.setText(JsonUtils.getPrice(latelySaleBean.getSellPrice()));
                        editPrintPrice.setText(JsonUtils.getPrice(latelySaleBean.getSellPrice()));
                    } else if (latelySaleBean.getSellPriceAll() != 0) {
                        editSalePrice.setText(JsonUtils.getPrice(latelySaleBean.getSellPriceAll()));
                        editPrintPrice.setText(JsonUtils.getPrice(latelySaleBean.getSellPriceAll()));
                    } else {
                        editSalePrice.setText(JsonUtils.getPrice(salePartBean.getSellPrice()));
                        editPrintPrice.setText(JsonUtils.getPrice(salePartBean.getSellPrice()));
                    }
                    // The tax-exclusive price is recomputed only when a rate is entered, since
                    // onSettingTaxPrice parses the sale price.
                    if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
                        onSettingTaxPrice();
                    }
                    editSalePrice.requestFocus();
                    editSalePrice.setSelection(editSalePrice.getText().toString().length());
                }
                break;
            case CQDValue.PART_DICTIONARIES:
                // The dictionary is cached on BillPartInfo, so initViews skips the request next
                // time, and the default rate is applied now.
                BaseListBean listBean = JSONObject.parseObject(object + "", BaseListBean.class);
                if (listBean != null) {
                    if (listBean.getMessage().getDictsGroup() != null) {
                        BillPartInfo.getInstance().setDictsGroup(listBean.getMessage().getDictsGroup());
                        onTaxRate();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 含税处理金额
     */
    private void onSettingTaxPrice() {
            // Same formula as textWatcher: with rate 6 and sale 106, this gives 106 / 1.06 =
            // 100.0. The caller must make sure the sale price field is non-empty and numeric.
            double taxNum = !TextUtils.isEmpty(editTaxRate.getText().toString()) ? Double.parseDouble(editTaxRate.getText().toString()) / 100 : 0;
            double num = Double.parseDouble(editSalePrice.getText().toString()) / (taxNum + 1);
            bigDecimal = new BigDecimal(num);
            double doubleNum = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
            editTaxPrice.setText(doubleNum + "");
    }
    //获取默认发票类型税率
    private void onTaxRate() {
        // The default rate follows the bill's ReceiptType and is skipped in edit mode so the
        // line's own rate is kept. Invoice type 普通票 maps to "1", 收据 to "2", 无票 to "3" and 增值税 to
        // "4"; any other type leaves the field unchanged.
        if (!BillPartInfo.getInstance().getDictsGroup().isEmpty() && !isEdit) {
            switch (BillPartInfo.getInstance().getNewObj().getString("ReceiptType")) {
                case "普通票":
                    editTaxRate.setText(Float.parseFloat(getTaxRate("1")) * 100 + "");
                    break;
                case "收据":
                    editTaxRate.setText(Float.parseFloat(getTaxRate("2")) * 100 + "");
                    break;
                case "无票":
                    editTaxRate.setText(Float.parseFloat(getTaxRate("3")) * 100 + "");
                    break;
                case "增值税":
                    editTaxRate.setText(Float.parseFloat(getTaxRate("4")) * 100 + "");
                    break;
            }
            // With a sale price already entered, the tax-exclusive price is recomputed for the new
            // rate.
            if (!TextUtils.isEmpty(editSalePrice.getText().toString())) {
                onSettingTaxPrice();
            }
        }
    }

    /**
     * Scans the dictionary in order and returns the NumValue of the first entry whose Value
     * matches, or "0" when none does. The result is a fraction that callers multiply by 100.
     */
    private String getTaxRate(String strType) {
        String strTax = "0";
        for (int i = 0; i < BillPartInfo.getInstance().getDictsGroup().size(); i++) {
            if (BillPartInfo.getInstance().getDictsGroup().get(i).getValue().equals(strType)) {
                strTax = BillPartInfo.getInstance().getDictsGroup().get(i).getNumValue();
                break;
            }
        }
        return strTax;
    }

    //设置数据
    private void onSetPartData(InventoriesGroupBean partBean, InventoriesGroupBean taskBean) {
        // MinPrintPriceRefer only picks the label used in the part-minimum toast. Values 1 and 5
        // both use the cost-price label, and any other value gives an empty label.
        switch (taskBean.getMinPrintPriceRefer()) {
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
        // MinPriceRight picks which of the item's prices becomes the role minimum. Values outside
        // 130 to 133 set -1, which turns the role limit off.
        switch (BillPartInfo.getInstance().getMinPriceRight()) {
            case 130:
                mRoleMinPrice = taskBean.getCostPrice();
                strRoleMsg = "成本单价";
                break;
            case 131:
                mRoleMinPrice = taskBean.getFeeCostPrice();
                strRoleMsg = "含运费成本价";
                break;
            case 132:
                mRoleMinPrice = taskBean.getSellPrice();
                strRoleMsg = "销售单价";
                break;
            case 133:
                mRoleMinPrice = taskBean.getWholesalePrice();
                strRoleMsg = "批发单价";
                break;
            default:
                mRoleMinPrice = -1;
                strRoleMsg = "";
                break;
        }
        // A part minimum at or below zero counts as no limit in onInspectText.
        mPartMinPrice = taskBean.getMinPrintPrice();
        if (isEdit) {
            // In edit mode the quantity already on this line is added back: server dynamic
            // quantity 3 plus line quantity 2 gives 5.
            mDynamicQty = partBean.getDynamicQty() + salePartBean.getQuantity();
        } else {
            mDynamicQty = partBean.getDynamicQty();
        }

        partInfoList.get(0).setText(partBean.getComponentName());
        partInfoList.get(1).setText("¥ " + JsonUtils.getPrice(partBean.getSellPrice()));
        partInfoList.get(2).setText("配件编码: " + partBean.getComponentCode());
        partInfoList.get(3).setText("仓库: " + partBean.getRepository() + "  " + partBean.getLocation());
        // The stock label shows the server's raw quantity and dynamic quantity, not mDynamicQty.
        partInfoList.get(4).setText("库存: " + partBean.getQuantity() + "/" + partBean.getDynamicQty());

        // When this is non-empty, onReqData(REQ_JJ_CODE) reuses it instead of requesting a new
        // urgent serial.
        emergencyCode = salePartBean.getOriVoucherCode();
        textUrgent.setVisibility(View.VISIBLE);
        mBomRelative.setVisibility(View.GONE);
        linEmergency.setVisibility(View.VISIBLE);//显示急件
        // These fields are prefilled from the bean passed in the intent, not from the server
        // reply.
        emergencyList.get(0).setRightText(salePartBean.getSupplier());
        emergencyList.get(1).setRightText(salePartBean.getPayType());
        emergencyList.get(2).setRightText(salePartBean.getReceiptType());
        emergencyList.get(3).setRightText(salePartBean.getFetchType());
        editCostPrice.setText(JsonUtils.getPrice(salePartBean.getCostPrice()));
        editEmergencyMemo.setText(salePartBean.getMemo());

        textOrigin.setText(partBean.getOrigin());
        // Origin, brand and vehicle-mode labels are hidden when their text is empty.
        textOrigin.setVisibility(TextUtils.isEmpty(partBean.getOrigin()) ? View.GONE : View.VISIBLE);
        textBrand.setText(partBean.getBrand());
        textBrand.setVisibility(TextUtils.isEmpty(partBean.getBrand()) ? View.GONE : View.VISIBLE);
        textMode.setText(partBean.getVehicleMode());
        textMode.setVisibility(TextUtils.isEmpty(partBean.getVehicleMode()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSuccess(int requestCode, List objectList) {

    }

    @Override
    public void onError(int requestCode, String errorMessage) {
        // Any failed request closes the progress dialog and shows the server's message as a toast.
        dismissProgressDialog();
        showToast(errorMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sure_bill_part;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched on resultCode, not on requestCode, and data must be non-null for
        // codes 555 and 101.
        switch (resultCode) {
            case 555://最近售价
                if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                    String str = data.getStringExtra("resultName");
                    // Takes the text after the first ": ", so "Price: 35.00" gives "35.00".
                    // Without ": ", indexOf returns -1 and the substring starts at index 1.
                    str = str.substring(str.indexOf(": ") + 2, str.length());
                    editSalePrice.setText(str);
                    editPrintPrice.setText(str);
                    // The extracted text must parse as a number, since onSettingTaxPrice reads it
                    // back from the sale price field.
                    onSettingTaxPrice();
                }
                break;
            case 101://公司信息
                if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                    // The chosen supplier's JSON fills all four rows. A pay type of 代收 forces
                    // fetch type 发货, which the fetch-type picker then refuses to change.
                    CustomerListBean resultBean = JSON.parseObject(data.getStringExtra("resultName"), CustomerListBean.class);
                    emergencyList.get(0).setRightText(resultBean.getCustomerSupplier());
                    emergencyList.get(1).setRightText(resultBean.getPayType());
                    emergencyList.get(2).setRightText(resultBean.getReceiptType());
                    if (resultBean.getPayType().equals("代收")) {
                        emergencyList.get(3).setRightText("发货");
                    } else {
                        emergencyList.get(3).setRightText(resultBean.getFetchType());
                    }
                }
                break;
        }
    }

    //编辑对象选择器
    private void initType(CustomTextItemView itemView, final List<String> typeList) {
        // Shows a one-column picker over typeList and writes the choice into itemView. Choosing 代收
        // from any list also forces fetch type to 发货.
        OptionsPickerView refreshPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                itemView.setRightText(typeList.get(options1));
                if (typeList.get(options1).equals("代收")) {
                    emergencyList.get(3).setRightText("发货");
                }
            }
        }).setTitleText("").setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();
        refreshPickerView.setPicker(typeList);
        refreshPickerView.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // All three focus-driven watchers are detached while stopped; printTextWatcher stays
        // attached.
        editTaxPrice.removeTextChangedListener(watcherTaxPrice);
        editTaxRate.removeTextChangedListener(watcherTaxRate);
        editSalePrice.removeTextChangedListener(textWatcher);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Attaches only the watcher of the field focused last, so the one-driver rule still holds
        // after returning.
        if (addListenerStatus == 1) {
            editSalePrice.addTextChangedListener(textWatcher);
        } else if (addListenerStatus == 2) {
            editTaxRate.addTextChangedListener(watcherTaxRate);
        } else if (addListenerStatus == 3) {
            editTaxPrice.addTextChangedListener(watcherTaxPrice);
        }
    }
}
