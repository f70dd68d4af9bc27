/*
 * Collects the quantity, prices and tax for one inventory part and adds it as a line of the sale
 * voucher held by BillPartInfo. initViews reads the part from the intent and may ask for a voucher
 * serial number and the tax-rate dictionary. initData then asks for the part's stock and price
 * floors and, for new lines, its latest sale price. Three TextWatchers keep sale price, tax rate
 * and tax-exclusive price in step, and only the focused field's watcher is attached at a time.
 * Saving runs onInspectText, then onSalePart and/or onEmergencyParts, which send NEW_SALE requests
 * whose replies come back through onSuccess by request code.
 */
package com.garmevik.activity.bill;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.telbefen.utils.ToastUtils;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.BillEventPartBean;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 确定单据上配件的信息页面
 */
public class SureBillPartActivity extends BaseActivity implements BaseCallback {
    /**
     * Request codes for onReqData. REQ_XS_CODE and REQ_JJ_CODE both send a SERIAL_NUMBER request
     * with a different SerialType. onSuccess cannot tell the replies apart by code, so it checks
     * isEmergency instead.
     */
    public final int REQ_XS_CODE = 0;//销售请求
    public final int EMERGENCY_ORDER = 1;//急件
    public final int NEGATIVE_STOCK = 2;//负库存选择
    public final int REQ_JJ_CODE = 4;//请求急件
    /**
     * 最大的销售价格
     */
    private final int MAX_SALE_PRICE = 10000000;
    /**
     * The code reads indexes 0 and 1 only, as the two tax rows that initViews shows or hides
     * together depending on isIgnoreTax.
     */
    List<RelativeLayout> relativeList;
    RadioGroup mRadioGroup;
    TextView textUrgent, textMemo;
    /**
     * Indexes 0 to 4 show, in order: part name, sell price, part code, warehouse plus location,
     * and stock as "quantity/dynamic quantity"; all are filled in onSetPartData.
     */
    List<TextView> partInfoList;
    /**
     * Index 0 is supplier, 1 pay type, 2 receipt type and 3 fetch type. onInspectText checks them
     * when bomType is 1, and onEmergencyParts copies them into the bean, so the order must stay
     * fixed.
     */
    List<CustomTextItemView> emergencyList;
    /**
     * Index 0 shows the part image; index 1 is hidden on start.
     */
    List<ImageView> imgViewList;
    PriceEditText editCostPrice;
    EditText editEmergencyMemo;
    EditText editTaxRate;
    EditText editTaxPrice;
    EditText editModel;                 //车型
    EditText editMemo;                  //备注
    LinearLayout linEmergency;
    /**
     * Holds the radio group that picks emergency order or negative stock. It is shown only while
     * the chosen quantity is above mDynamicQty.
     */
    RelativeLayout mBomRelative;
    AddDeleteView addDeleteView;
    PriceEditText editSalePrice, editPrintPrice;
    TextView textOrigin, textBrand, textMode;
    TextView textLatelyPrice;           //查看历史销售价
    Button btnSave;

    private BackDialog backDialog;
    private BaseBean baseBean;
    private Intent intent;
    //动态库存
    private int mDynamicQty = 0;
    /**
     * Quantity sent on the emergency line. It is the part above stock when a sale is split, or the
     * whole quantity when the line is all emergency.
     */
    private int overflowNum = 0;
    //请求JSON
    private JSONObject partObj, reqNewObj;
    private ReqBaseBean reqPartBean, reqNewBean;
    private InventoriesGroupBean salePartBean;

    /**
     * Changed by quantity clicks, radio changes, onSetPartData and edit-mode restore in initData.
     * onInspectText and onSalePart read it to choose validation and how quantity is split.
     */
    private int bomType = 0;            //BOM类型：0：有库存；1：急件；2：完全负库存
    /**
     * Empty until a SERIAL_NUMBER reply arrives while isEmergency is set; after that it holds
     * "JJ-" plus the serial. While it is empty, an emergency save asks for a serial first.
     */
    private String emergencyCode = "";
    /**
     * A value of -1, or any value not above zero, means no floor applies; onInspectText only
     * enforces positive floors.
     */
    private float mRoleMinPrice = -1.0f;
    private float mPartMinPrice = -1.0f;
    /**
     * Labels naming which price a floor comes from; they are used only in the "too low" toasts.
     */
    private String strMinMsg = "", strRoleMsg = "";
    /**
     * isEmergency changes two reply paths: a SERIAL_NUMBER reply becomes the emergency code, and a
     * NEW_SALE success starts the emergency submission instead of closing the screen.
     */
    private boolean isEmergency, isEdit;
    /**
     * Passed on unchanged in the BillEventPartBean posted after a new line is saved.
     */
    private int mTabPosition;
    /**
     * Reads the part and edit flags from the intent, then starts at most two requests. It asks for
     * a voucher serial only when BillPartInfo has no voucher code yet, so one code is shared by
     * all lines of a bill. It asks for the tax dictionary only when it is not cached.
     */
    @Override
    public void initViews() {
        imgViewList.get(1).setVisibility(View.GONE);
        salePartBean = (InventoriesGroupBean) getIntent().getSerializableExtra("partBean");
        Log.e("sssd","----"+salePartBean.getRepType());
        GlideUtils.loadImage(mActivity, JsonUtils.getContext(salePartBean.getComponentImgUrl()), imgViewList.get(0), R.drawable.nim_default_img);
        isEdit = getIntent().getBooleanExtra("isEdit",false);
        mTabPosition = getIntent().getIntExtra("isTabPosition",0);
        // Keeps a reference to the shared voucher object; later saves add this line's data to it.
        reqNewObj = BillPartInfo.getInstance().getNewObj();
        mHelper = new CQDHelper<>(this, this);
        if(TextUtils.isEmpty(BillPartInfo.getInstance().getVoucherCode())){
            onReqData(REQ_XS_CODE);
        }
        // The tax-rate and tax-exclusive-price rows are visible only when isIgnoreTax returns
        // true.
        if (BillPartInfo.getInstance().isIgnoreTax()) {
            relativeList.get(0).setVisibility(View.VISIBLE);
            relativeList.get(1).setVisibility(View.VISIBLE);
        } else {
            relativeList.get(0).setVisibility(View.GONE);
            relativeList.get(1).setVisibility(View.GONE);
        }
        // The dictionary is cached in BillPartInfo. If it is already loaded, the tax rate is
        // applied at once; otherwise onSuccess applies it when the reply arrives.
        if(BillPartInfo.getInstance().getDictsGroup().isEmpty()){
            onReqData(CQDValue.PART_DICTIONARIES);
        }else {
            onTaxRate();
        }
    }

    /**
     * 根据请求类型处理数据
     */
    private void onReqData(int code) {
        // REQ_JJ_CODE skips the network when emergencyCode is already known and submits the
        // emergency line directly. PART_DICTIONARIES asks for the entries under the key
        // ReceiptTaxRate.
        switch (code){
            case REQ_XS_CODE:
                mObj = new JSONObject();
                mObj.put("Code", CQDValue.SERIAL_NUMBER);
                mObj.put("SerialType", CQDValue.XS);
                reqBean = new ReqBaseBean<>(mObj);
                mHelper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqBean).toString());
                break;
            case REQ_JJ_CODE:
                if(TextUtils.isEmpty(emergencyCode)){
                    mObj = new JSONObject();
                    mObj.put("Code", CQDValue.SERIAL_NUMBER);
                    mObj.put("SerialType", CQDValue.JJ);
                    reqBean = new ReqBaseBean<>(mObj);
                    mHelper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqBean).toString());
                }else {
                    onEmergencyParts();
                }
                break;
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
        // Every click listener here goes to processClick through the activity.
        textLatelyPrice.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        emergencyList.get(0).setOnClickListener(this);
        emergencyList.get(1).setOnClickListener(this);
        emergencyList.get(2).setOnClickListener(this);
        emergencyList.get(3).setOnClickListener(this);
        // Runs each time the quantity goes up. If the new number is above mDynamicQty, the radio
        // panel appears and bomType follows the checked radio; otherwise bomType goes back to 0.
        // For example, with stock 2, raising the quantity to 3 shows the panel. If neither radio
        // is checked, bomType is left unchanged.
        addDeleteView.setOnAddDelClickListener(new AddDeleteView.OnAddDelClickListener() {
            @Override
            public void onAddClick(int number) {
                if (number > mDynamicQty) {
                    mBomRelative.setVisibility(View.VISIBLE);
                    int checkId = mRadioGroup.getCheckedRadioButtonId();
                    switch (checkId) {
                        case R.id.sure_bill_part_radio_ji:
                            bomType = 1;
                            linEmergency.setVisibility(View.VISIBLE);
                            break;
                        case R.id.make_inquiry_add_part_invoice_radio_btn_two:
                            bomType = 2;
                            linEmergency.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    mBomRelative.setVisibility(View.GONE);
                    linEmergency.setVisibility(View.GONE);
                    bomType = 0;
                }
            }

            @Override
            public void onDelClick(View view) {
            }
        });
        // The print-price cap watcher is attached once and never swapped, unlike the three
        // watchers below.
        editPrintPrice.addTextChangedListener(printTextWatcher);
        // Only one of the three linked watchers is attached at a time. A setText made by one
        // watcher therefore does not start another, so the fields cannot update each other in a
        // loop. addListenerStatus records the attached one (1 sale price, 2 tax rate, 3
        // tax-exclusive price) and stops the same watcher being added twice on refocus.
        editSalePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (addListenerStatus == 1) return;
                    addListenerStatus = 1;
                    editTaxPrice.removeTextChangedListener(watcherTaxPrice);
                    editTaxRate.removeTextChangedListener(watcherTaxRate);
                    editSalePrice.addTextChangedListener(textWatcher);
                }
            }
        });
        editTaxRate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (addListenerStatus == 2) return;
                    addListenerStatus = 2;
                    editSalePrice.removeTextChangedListener(textWatcher);
                    editTaxPrice.removeTextChangedListener(watcherTaxPrice);
                    editTaxRate.addTextChangedListener(watcherTaxRate);
                }
            }
        });
        editTaxPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (addListenerStatus == 3) return;
                    addListenerStatus = 3;
                    editSalePrice.removeTextChangedListener(textWatcher);
                    editTaxRate.removeTextChangedListener(watcherTaxRate);
                    editTaxPrice.addTextChangedListener(watcherTaxPrice);
                }
            }
        });
        // The negative-stock option is allowed only when isBillNotPart is true. Otherwise a toast
        // shows and the emergency radio is checked instead. That check fires this listener again
        // through the emergency branch, which sets the same state.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int redId = group.getCheckedRadioButtonId();
                switch (redId) {
                    case R.id.make_inquiry_add_part_invoice_radio_btn_two:
                        if (BillPartInfo.getInstance().isBillNotPart()) {
                            bomType = 2;
                            linEmergency.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showShort(mActivity,"您没有负库存的权限");
                            mRadioGroup.check(R.id.sure_bill_part_radio_ji);
                            bomType = 1;
                            linEmergency.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.sure_bill_part_radio_ji:
                        bomType = 1;
                        linEmergency.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Keeps the print price below MAX_SALE_PRICE by putting back the text saved in
     * beforeTextChanged. For example, typing a digit that turns 9999999 into 99999999 restores
     * 9999999. The restore runs this watcher again with the old value, which is under the cap, so
     * it stops there.
     */
    TextWatcher printTextWatcher = new TextWatcher() {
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
     * 0 means no linked watcher has been attached yet; onRestart also reads this value.
     */
    private int addListenerStatus = 0;
    /**
     * Active while the sale price has focus. It rejects values at or above MAX_SALE_PRICE, copies
     * the sale price into the print price, and works out the tax-exclusive price as price / (1 +
     * rate/100), rounded half-up to 4 decimals. For example, 113 at rate 13 gives 113 / 1.13 =
     * 100.0. If the sale price is empty, both dependent fields are cleared.
     */
    TextWatcher textWatcher = new TextWatcher() {
        String strMsg = "";
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            strMsg = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                if (Float.parseFloat(s.toString())>=MAX_SALE_PRICE){
                    editSalePrice.setText(strMsg);
                    editSalePrice.setSelection(editSalePrice.getText().length());
                    return;
                }
                editPrintPrice.setText(s.toString());
                if (!TextUtils.isEmpty(s.toString())) {
                    // An empty tax-rate field counts as a rate of 0, so the tax-exclusive price
                    // equals the sale price.
                    double taxrate = 0;
                    if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
                        taxrate = Double.parseDouble(editTaxRate.getText().toString()) / 100;
                    }
                    double taxmoney = Double.parseDouble(s.toString()) / (1.0 + taxrate);

                    // new BigDecimal(double) takes the exact binary value of the quotient, and
                    // setScale then rounds it to 4 places.
                    bigDecimal = new BigDecimal(taxmoney);
                    double p = (bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue());
                    editTaxPrice.setText("" + p);
                } else {
                    editTaxPrice.setText("0.00");
                }
            } else {
                editPrintPrice.setText("");
                editTaxPrice.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Active while the tax rate has focus. Empty text or a lone "." is ignored so typing can go
     * on. Rates at or above 100 are undone, as are rates with more than 4 decimals; for example
     * "12.34567" has its dot at 2 and 8 - 2 - 1 = 5 decimals, so the previous text comes back.
     */
    TextWatcher watcherTaxRate = new TextWatcher() {
        String strMsg = "";
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            strMsg = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = s.toString();
            if (TextUtils.isEmpty(content) || ".".equals(content)) {
                return;
            }
            if (Float.parseFloat(s.toString()) >= 100) {
                editTaxRate.setText(strMsg);
                editTaxRate.setSelection(editTaxRate.getText().length());
                return;
            }
            int posDot = content.indexOf(".");
            // With no dot, indexOf gives -1, which is set to 0, so the whole length minus one
            // counts as the decimal part.
            if (posDot <= 0) {
                posDot = 0;
            }
            if (content.length() - posDot - 1 > 4) {
                editTaxRate.setText(strMsg);
                editTaxRate.setSelection(editTaxRate.getText().length());
                return;
            }
            if (!TextUtils.isEmpty(s.toString())) {
                double taxrate = Double.parseDouble(s.toString()) / 100;
                // Without a sale price there is nothing to derive, so the tax-exclusive field is
                // left as it is.
                if (TextUtils.isEmpty(editSalePrice.getText().toString())) return;
                double taxmoney = Double.parseDouble(editSalePrice.getText().toString()) / (1.0 + taxrate);
                bigDecimal = new BigDecimal(taxmoney);
                double p = (bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue());
                editTaxPrice.setText("" + p);
            } else {
                editTaxPrice.setText("0.00");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Shared scratch value for the rounding done in the watchers and in onSettingTaxPrice.
     */
    private BigDecimal bigDecimal;
    /**
     * Active while the tax-exclusive price has focus, and works the other way round: sale price =
     * tax-exclusive × (1 + rate/100), rounded half-up to 2 decimals and written to both sale and
     * print price. For example, 100 at rate 13 gives 113.0. Input at or above MAX_SALE_PRICE,
     * input with more than 4 decimals, or a result above 10,000,000 puts back the previous text.
     */
    TextWatcher watcherTaxPrice = new TextWatcher() {
        String strMsg = "";
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            strMsg = s.toString();

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A lone "." is let through before any parsing so the user can go on typing a decimal.
            if (".".equals(s.toString())) return;
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                if (Float.parseFloat(s.toString()) >= MAX_SALE_PRICE){
                    editTaxPrice.setText(strMsg);
                    editTaxPrice.setSelection(editTaxPrice.getText().length());
                    return;
                }
                int posDot = s.toString().indexOf(".");
                if (posDot >= 0) {
                    if (s.length() - posDot - 1 > 4) {
                        editTaxPrice.setText(strMsg);
                        editTaxPrice.setSelection(editTaxPrice.getText().length());
                        return;
                    }
                }

                double taxrate = 0;
                if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
                    taxrate = Double.parseDouble(editTaxRate.getText().toString()) / 100;
                }
                double taxmoney = Double.parseDouble(s.toString()) * (1.0 + taxrate);
                if (taxmoney > 10000000) {
                    showToast("超过最大值，请重新输入");
                    editTaxPrice.setText(strMsg);
                    editTaxPrice.setSelection(editTaxPrice.getText().length());
                } else {
                    bigDecimal = new BigDecimal(taxmoney);
                    double p = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    editSalePrice.setText("" + p);
                    editPrintPrice.setText("" + p);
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

    /**
     * Does nothing without a part bean. It asks for stock and price floors, then fills vehicle
     * model and memo; both must be non-null because their lengths set the cursor. In edit mode it
     * restores saved values, including the tax rate, which is stored as a fraction and shown as a
     * percentage (0.13 becomes 13.0). For a new line it asks for the latest sale price.
     */
    @Override
    public void initData() {
        if(salePartBean == null) return;
        reqPart();
        editModel.setText(salePartBean.getVehicleMode());
        editModel.setSelection(salePartBean.getVehicleMode().length());
        editMemo.setText(salePartBean.getMemo());
        editMemo.setSelection(salePartBean.getMemo().length());
        if(isEdit){
            addDeleteView.setNumber(salePartBean.getQuantity());
            editSalePrice.setText(JsonUtils.getPrice(salePartBean.getSellPrice()));
            editPrintPrice.setText(JsonUtils.getPrice(salePartBean.getPrintPrice()));
            editTaxRate.setText(""+Float.parseFloat(salePartBean.getTaxRate())*100);
            editTaxPrice.setText(salePartBean.getPriceUTax());
            editSalePrice.requestFocus();
            editSalePrice.setSelection(JsonUtils.getPrice(salePartBean.getSellPrice()).length());
            // A saved negative quantity means the line was a negative-stock line, so that option
            // is selected again.
            if(salePartBean.getNegQuantity()>0){
                bomType = 2;
                mRadioGroup.check(R.id.make_inquiry_add_part_invoice_radio_btn_two);
            }
        }else {
            reqPartLateLyPrice();//获取该配件最近一次销售价
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sure_bill_part;
    }

    /**
     * Request codes 101 and 555 for the supplier search and latest-price screens are matched again
     * in onActivityResult.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.sure_bill_part_btn_save://点击保存
                onInspectText();
                break;
            case R.id.sure_bill_part_hor_item_company://点击供应商选择
                intent = new Intent(mActivity, SearchStoreActivity.class);
                intent.putExtra("type","供应商");
                startActivityForResult(intent, 101);
                break;
            case R.id.sure_bill_part_hor_item_pay_type://点击付款方式
                initType(emergencyList.get(1), Arrays.asList(getResources().getStringArray(R.array.payType)));
                break;
            case R.id.sure_bill_part_hor_item_fetch_type://点击提取方式
                // When the pay type is "代收", the fetch type stays as set by the supplier or
                // pay-type choice ("发货").
                if (emergencyList.get(1).getRightText().equals("代收")) {
                    showToast("付款方式为代收,提取方式不允许修改");
                } else {
                    initType(emergencyList.get(3), Arrays.asList(getResources().getStringArray(R.array.extractType)));
                }
                break;
            case R.id.sure_bill_part_hor_item_receipt_type://点击发票类型
                initType(emergencyList.get(2), Arrays.asList(getResources().getStringArray(R.array.invoiceType)));
                break;
            case R.id.sure_bill_part_text_lately_price://查看历史销售价
                intent = new Intent(mActivity,LatelyPriceActivity.class);
                intent.putExtra("partBean",salePartBean);
                startActivityForResult(intent,555);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
        }
    }

    /**
     * 配件信息的请求
     */
    private void reqPart() {
        // Asks for this part's stock record in the user's store. The reply reaches onSetPartData,
        // which sets mDynamicQty and the price floors that onInspectText and onSalePart rely on.
        // The progress dialog it opens is closed in onSuccess or onError.
        showProgressDialog();
        partObj = new JSONObject();
        partObj.put("Code", CQDValue.SALE_ONE_PART);
        partObj.put("Flag", 1);
        partObj.put("Page", 0);
        partObj.put("SourceId", 1);
        partObj.put("InventoryId", salePartBean.getInventoryId());
        partObj.put("Store", MySelfInfo.getInstance().getMyStore());
        reqPartBean = new ReqBaseBean<>(partObj);
        mHelper.onDoService(CQDValue.SALE_ONE_PART, JSON.toJSON(reqPartBean).toString());
    }

    /*
   查询最近的销售价 15285
    */
    public void reqPartLateLyPrice() {
        // The reply is handled under LATELY_SALE in onSuccess, which fills the sale and print
        // prices with the first non-zero price it finds.
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.LATELY_SALE);
        mObj.put("CompId", salePartBean.getComponentId());
        mObj.put("ComponentCode", salePartBean.getComponentCode());
        mObj.put("SourceId", 1);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.LATELY_SALE, JSON.toJSON(reqBean).toString());
    }
    /**
     * 保存前的检查
     */
    private void onInspectText() {
        // Checks run in order, and the first one that fails shows a toast and stops the save. The
        // order is: quantity, sale price, print price, emergency fields when bomType is 1, print
        // price against sale price, price floors, and then a cost check that may ask for
        // confirmation.
        if (addDeleteView.getNumber() <= 0) {
            showToast("请选择购买数量");
            return;
        }
        if (TextUtils.isEmpty(editSalePrice.getText().toString().trim()) || Float.parseFloat(editSalePrice.getText().toString().trim())<=0) {
            showToast("请输入销售单价");
            return;
        }
        if (TextUtils.isEmpty(editPrintPrice.getText().toString().trim())  || Float.parseFloat(editPrintPrice.getText().toString().trim())<=0) {
            showToast("请输入开单单价");
            return;
        }
        //type = 1急件
        if (bomType == 1){
                // Only an emergency line needs a supplier, a positive cost price, and pay, receipt
                // and fetch types, because onEmergencyParts sends these values.
                if (TextUtils.isEmpty(emergencyList.get(0).getRightText().toString().trim())) {
                    showToast("请选择公司");
                    return;
                }
                if (TextUtils.isEmpty(editCostPrice.getText().toString().trim()) || Float.parseFloat(editCostPrice.getText().toString().trim())<=0) {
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
        // UpdateFlag is 0 while BillPartInfo has no saved lines yet and 1 afterwards. NEW_SALE
        // success refills that list from the server reply.
        if (BillPartInfo.getInstance().getReqList().isEmpty()) {
            reqNewObj.put("UpdateFlag", 0);
        } else {
            reqNewObj.put("UpdateFlag", 1);
        }
        Log.e("sssd", "配件最低价格=" + mPartMinPrice + "     角色最低价格= " + mRoleMinPrice);
        //开单单价小于销售单价
        if (Float.parseFloat(editPrintPrice.getText().toString()) < Float.parseFloat(editSalePrice.getText().toString())) {
            showToast("开单单价不能小于销售单价");
            return;
        }
        // Only positive floors apply. When both are positive, the lower one is enforced. For
        // example, role floor 80 and part floor 60 enforce 60, so a sale price of 70 passes and 55
        // is refused with the part-floor label.
        if (mRoleMinPrice <= 0 &&mPartMinPrice >0){
            Log.e("sssd", "11111====" + mPartMinPrice);
            if (mPartMinPrice > Float.parseFloat(editSalePrice.getText().toString().trim())) {
                showToast("销售单价不能低于" + strMinMsg + ":  " + mPartMinPrice);
                return;
            }
        }else if (mRoleMinPrice > 0 &&mPartMinPrice <=0){
            if (mRoleMinPrice > Float.parseFloat(editSalePrice.getText().toString().trim())) {
                showToast("销售单价不能低于" + strRoleMsg + ":  " + mRoleMinPrice);
                return;
            }
        }else if (mRoleMinPrice > 0 &&mPartMinPrice > 0){
            if (mRoleMinPrice > mPartMinPrice){
                if (mPartMinPrice > Float.parseFloat(editSalePrice.getText().toString().trim())) {
                    showToast("销售单价不能低于" + strMinMsg + ":  " + mPartMinPrice);
                    return;
                }
            }else {
                if (mRoleMinPrice > Float.parseFloat(editSalePrice.getText().toString().trim())) {
                    showToast("销售单价不能低于" + strRoleMsg + ":  " + mRoleMinPrice);
                    return;
                }
            }
        }

        // A sale or print price below the part's cost does not block the save. The user is asked
        // to confirm, and only the right button goes on to onSalePart.
        if (Float.parseFloat(editSalePrice.getText().toString().trim()) < salePartBean.getCostPrice()
                || Float.parseFloat(editPrintPrice.getText().toString().trim()) < salePartBean.getCostPrice()) {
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

    /**
     * 提交销售订单
     */
    private void onSalePart() {
        // An all-emergency line is sent when bomType is 1 and either no stock is left or the line
        // is being edited. The whole quantity becomes overflowNum, and the emergency serial is
        // fetched first if it is still unknown.
        if(bomType == 1 && (mDynamicQty<=0||isEdit)){
           isEmergency = true;
           overflowNum = addDeleteView.getNumber();
           if(TextUtils.isEmpty(emergencyCode)){
               onReqData(REQ_JJ_CODE);
           }else {
               onEmergencyParts();
           }
           return;
        }
        // RepType is cleared so it is not serialized into the NEW_SALE request.
        salePartBean.setRepType(null);
        showProgressDialog();
        salePartBean.setVoucherCode(BillPartInfo.getInstance().getVoucherCode());//开单单号
        salePartBean.setPrintPrice(Float.parseFloat(editPrintPrice.getText().toString().trim()));//开单单价
        salePartBean.setSellPrice(Float.parseFloat(editSalePrice.getText().toString().trim()));//销售单价
        salePartBean.setMemo(editMemo.getText().toString());//配件备注
        salePartBean.setIsUrgent("False");//是否急件
        salePartBean.setSellVehicleMode(editModel.getText().toString().trim());//车型
        if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
            salePartBean.setTaxRate(Float.parseFloat(editTaxRate.getText().toString()) / 100 + "");//税率
        }else {
            salePartBean.setTaxRate("0");//税率
        }
        salePartBean.setPriceUTax(editTaxPrice.getText().toString());//不含税单价
        if(isEdit){
            salePartBean.setUpdateFlag(1);
        }else {
            salePartBean.setUpdateFlag(0);
        }
        // Splits the quantity when it is above stock. Negative stock (bomType 2) keeps the full
        // quantity and records the excess as NegQuantity; for example, stock 3 and quantity 5 send
        // 5 with NegQuantity 2. An emergency split sends only the 3 in stock now and sets
        // isEmergency, so the 2 extra follow as a separate emergency line after success.
        if (addDeleteView.getNumber() > mDynamicQty) {//超过库存数
            if(mDynamicQty>0){
                overflowNum = addDeleteView.getNumber()-mDynamicQty;
                if(bomType == 2){
                    salePartBean.setQuantity(addDeleteView.getNumber());
                }else {
                    salePartBean.setQuantity(mDynamicQty);
                }
            }else {
                overflowNum = addDeleteView.getNumber();
                salePartBean.setQuantity(addDeleteView.getNumber());
            }
            switch (bomType) {//负库存类型
                case 0:
                    salePartBean.setNegQuantity(0);
                    break;
                case 1: //急件
                    salePartBean.setNegQuantity(0);//超出的库存（负库存数量）
                    isEmergency = true;
                    break;
                case 2: //负库存
                    salePartBean.setNegQuantity(overflowNum);//超出的库存（负库存数量）
                    break;
            }
        } else {
            salePartBean.setQuantity(addDeleteView.getNumber());//销售数量
        }
        showProgressDialog();
        JSONArray arry = new JSONArray();
        JSONObject obj = new JSONObject();
        // The request carries a one-element array whose item wraps the bean under the key
        // DeliveryVoucherDetail.
        obj.put("DeliveryVoucherDetail", salePartBean);
        arry.add(obj);
        reqNewObj.put("Code", CQDValue.NEW_SALE);
        reqNewObj.put("DeliveryVoucherDetailsGroup", arry);
        reqNewBean = new ReqBaseBean<>(reqNewObj);
        mHelper.onDoService(CQDValue.NEW_SALE, JSON.toJSON(reqNewBean).toString());
    }
    /**
     * Builds the urgent line from overflowNum with IsUrgent "True", NegQuantity 0 and
     * emergencyCode as the linked voucher. It copies the supplier, pay, receipt and fetch values
     * from emergencyList and sets the current user as picker. The emergency memo field replaces
     * the normal memo, and the typed cost price fills all four cost fields.
     */
    private void onEmergencyParts(){
        salePartBean.setNegQuantity(0);//超出的库存（负库存数量）
        if(isEdit){
            salePartBean.setUpdateFlag(1);
        }else {
            salePartBean.setUpdateFlag(0);
        }
        if (BillPartInfo.getInstance().getReqList().isEmpty()) {
            reqNewObj.put("UpdateFlag",0);
        }else {
            reqNewObj.put("UpdateFlag",1);
        }
        salePartBean.setRepType(null);
        salePartBean.setVoucherCode(BillPartInfo.getInstance().getVoucherCode());//开单单号
        salePartBean.setOriVoucherCode(emergencyCode);//关联单号
        salePartBean.setPrintPrice(Float.parseFloat(editPrintPrice.getText().toString().trim()));//开单单价
        salePartBean.setSellPrice(Float.parseFloat(editSalePrice.getText().toString().trim()));//销售单价
        salePartBean.setCostPrice(Float.parseFloat(editCostPrice.getText().toString().trim()));//成本单价
        salePartBean.setMemo(editEmergencyMemo.getText().toString().trim());//配件备注
        salePartBean.setQuantity(overflowNum);
        salePartBean.setIsUrgent("True");//是否急件
        salePartBean.setSupplier(emergencyList.get(0).getRightText().trim());//急件供应商
        salePartBean.setPayType(emergencyList.get(1).getRightText().trim());//急件付款方式
        salePartBean.setReceiptType(emergencyList.get(2).getRightText().trim());//急件发票类型
        salePartBean.setFetchType(emergencyList.get(3).getRightText().trim());//急件提取方式
        salePartBean.setOrderPicker(MySelfInfo.getInstance().getMyUserName());//提货人
        salePartBean.setPickStatus(0);
        if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
            salePartBean.setTaxRate(Float.parseFloat(editTaxRate.getText().toString()) / 100 + "");//税率
        }else {
            salePartBean.setTaxRate("0");//税率
        }
        salePartBean.setPriceUTax(editTaxPrice.getText().toString());//不含税单价
        salePartBean.setCostPriceUTax(editCostPrice.getText().toString().trim());//不含税成本单价
        salePartBean.setFeeCostPrice(Float.parseFloat(editCostPrice.getText().toString().trim()));
        salePartBean.setFeeCostPriceUTax(editCostPrice.getText().toString().trim());
        // Cleared before sending so that the NEW_SALE success for this line closes the screen
        // instead of starting another emergency round.
        isEmergency = false;
        showProgressDialog();
        JSONArray arry = new JSONArray();
        JSONObject obj = new JSONObject();
        obj.put("DeliveryVoucherDetail", salePartBean);
        arry.add(obj);
        reqNewObj.put("DeliveryVoucherDetailsGroup", arry);
        reqNewBean = new ReqBaseBean<>(reqNewObj);
        mHelper.onDoService(CQDValue.NEW_SALE, JSON.toJSON(reqNewBean).toString());
    }

    @Override
    public void onSuccess(int code, Object t) {
        // Every reply closes the progress dialog first; each branch below may open it again.
        dismissProgressDialog();
        switch (code) {
            case CQDValue.SERIAL_NUMBER://单号的生成
                // The serial number is inside the BaseBean message. With isEmergency set it
                // becomes emergencyCode ("JJ-" prefix) and the emergency line is sent. Otherwise
                // it becomes the bill's voucher code ("XS-" prefix) and is also written into the
                // shared voucher object as VoucherCode.
                SaleCodeBean codeBean = JSON.parseObject(JSON.parseObject((String) t, BaseBean.class).getMessage().toString(), SaleCodeBean.class);
                if(isEmergency){
                    emergencyCode = "JJ-"+codeBean.getSerialNo();
                    onEmergencyParts();
                }else {
                    BillPartInfo.getInstance().setVoucherCode("XS-" + codeBean.getSerialNo());
                    BillPartInfo.getInstance().getNewObj().put("VoucherCode", BillPartInfo.getInstance().getVoucherCode());
                }
                break;
            case CQDValue.SALE_ONE_PART:
                baseBean = JSON.parseObject((String) t, BaseBean.class);
                SalePartListBean bean = JSON.parseObject(baseBean.getMessage().toString(), SalePartListBean.class);
                // If there is no inventory detail, onSetPartData is not called, so mDynamicQty
                // stays 0 and no price floors are set.
                if(bean.getInventoryDetail() != null) onSetPartData(bean.getInventoryDetail(),bean.getComponentItem());
                break;
            case CQDValue.LATELY_SALE://最近的销售价格
                baseBean = JSON.parseObject((String) t, BaseBean.class);
                LatelySaleBean sale = JSON.parseObject(baseBean.getMessage().toString(), LatelySaleBean.class);
                if (sale != null) {
                    // Price priority: the latest SellPrice, then SellPriceAll, then the part's own
                    // sell price, where 0 counts as no value. The tax-exclusive price is
                    // recomputed only when a rate is present.
                    if (sale.getSellPrice() != 0) {
                        editSalePrice.setText(JsonUtils.getPrice(sale.getSellPrice()));
                        editPrintPrice.setText(JsonUtils.getPrice(sale.getSellPrice()));
                    } else if (sale.getSellPriceAll() != 0) {
                        editSalePrice.setText(JsonUtils.getPrice(sale.getSellPriceAll()));
                        editPrintPrice.setText(JsonUtils.getPrice(sale.getSellPriceAll()));
                    } else {
                        editSalePrice.setText(JsonUtils.getPrice(salePartBean.getSellPrice()));
                        editPrintPrice.setText(JsonUtils.getPrice(salePartBean.getSellPrice()));
                    }
                    if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
                        onSettingTaxPrice();
                    }
                    editSalePrice.requestFocus();
                    editSalePrice.setSelection(editSalePrice.getText().toString().length());
                }
                break;

            case CQDValue.NEW_SALE://保存
                baseBean = JSON.parseObject((String) t, BaseBean.class);
                // The server's detail list replaces the local line list, so the next save on this
                // bill sends UpdateFlag 1.
                BillPartInfo.getInstance().getReqList().clear();
                if(baseBean.getMessage() != null) {
                    SaleDetailedBean SaledatailedBean = JSON.parseObject(baseBean.getMessage().toString(), SaleDetailedBean.class);
                    BillPartInfo.getInstance().setSalePartBean(SaledatailedBean.getDeliveryVoucherInfo());
                    if(SaledatailedBean.getDeliveryDetailListGroup() != null){
                        for (int i = 0; i < SaledatailedBean.getDeliveryDetailListGroup().size(); i++) {
                            BillPartInfo.getInstance().getReqList().add(SaledatailedBean.getDeliveryDetailListGroup().get(i).getDeliveryVoucherDetail());
                        }
                    }
                }
                // The EventBus event is posted only for new lines, not edits. If a split emergency
                // line is still pending, a JJ serial is requested next; otherwise the keyboard is
                // hidden and the screen closes.
                if(!isEdit) EventBus.getDefault().post(new BillEventPartBean(mTabPosition,salePartBean));
                if(isEmergency){
                    showProgressDialog();
                    onReqData(REQ_JJ_CODE);
                }else {
                    hideInputMethod();
                    finish();
                }
                break;
            case CQDValue.PART_DICTIONARIES:
                // The reply is parsed from its string form. When the dictionary group is present,
                // it is cached in BillPartInfo and the rate is applied through onTaxRate.
                BaseListBean taxBean = JSONObject.parseObject(t+"", BaseListBean.class);
                if(taxBean != null){
                    if(taxBean.getMessage().getDictsGroup()!= null){
                        BillPartInfo.getInstance().setDictsGroup(taxBean.getMessage().getDictsGroup());
                        onTaxRate();
                    }
                }
                break;
        }
    }

    /**
     * 设置税率
     */
    private void onSettingTaxPrice(){
        // Uses the same formula as the sale-price watcher, but is called after prices are set in
        // code, since the watchers may not be attached then. The sale-price field must not be
        // empty: each caller either checks it or has just filled it.
        double taxrate = 0;
        if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
            taxrate = Double.parseDouble(editTaxRate.getText().toString()) / 100;
        }
        double taxmoney = Double.parseDouble(editSalePrice.getText().toString()) / (1.0 + taxrate);

        bigDecimal = new BigDecimal(taxmoney);
        double p = (bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue());
        editTaxPrice.setText("" + p);
    }
    private void onTaxRate() {
        // Finds the rate key from the bill's ReceiptType: "普通票" gives "1", "收据" gives "2", "无票"
        // gives "3", "增值税" gives "4". The dictionary value is a fraction shown times 100, so
        // "0.13" shows as 13.0. An unknown or missing ReceiptType leaves the rate field unchanged.
        if (BillPartInfo.getInstance().getDictsGroup().isEmpty())return;
        if (BillPartInfo.getInstance().getNewObj() != null) {
            if (BillPartInfo.getInstance().getNewObj().getString("ReceiptType") != null) {
                int taxType = 0;
                switch (BillPartInfo.getInstance().getNewObj().getString("ReceiptType")) {
                    case "普通票":
                        taxType = 1;
                        break;
                    case "收据":
                        taxType = 2;
                        break;
                    case "增值税":
                        taxType = 4;
                        break;
                    case "无票":
                        taxType = 3;
                        break;
                }
                switch (taxType) {
                    case 1:
                        editTaxRate.setText(""+Float.parseFloat(getTaxRate("1"))*100);
                        break;
                    case 2:
                        editTaxRate.setText(""+Float.parseFloat(getTaxRate("2"))*100);
                        break;
                    case 3:
                        editTaxRate.setText(""+Float.parseFloat(getTaxRate("3"))*100);
                        break;
                    case 4:
                        editTaxRate.setText(""+Float.parseFloat(getTaxRate("4"))*100);
                        break;
                }
            }
        }
        if (!TextUtils.isEmpty(editSalePrice.getText().toString())) {
            onSettingTaxPrice();
        }
    }

    /**
     * Returns the NumValue of the first dictionary entry whose Value equals the key, or "0" when
     * none matches, so an unmatched type shows a rate of 0.0.
     */
    private String getTaxRate(String key){
        String taxRate = "0";
        for (int i = 0; i < BillPartInfo.getInstance().getDictsGroup().size(); i++) {
            if(BillPartInfo.getInstance().getDictsGroup().get(i).getValue().equals(key)){
                taxRate = BillPartInfo.getInstance().getDictsGroup().get(i).getNumValue();
                break;
            }
        }
        return taxRate;
    }

    /**
     * Needs both beans. MinPrintPriceRefer codes 1 to 7 pick the label for the part floor (1 and 5
     * share a label), and any other code leaves the label empty. The role-floor code from
     * BillPartInfo picks one of four componentItem prices; any other code turns the role floor off
     * with -1.
     */
    private void onSetPartData(InventoriesGroupBean groupBean,InventoriesGroupBean componentItem) {
        if(groupBean == null) return;
        if(componentItem == null) return;
        switch (componentItem.getMinPrintPriceRefer()) {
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
        switch (BillPartInfo.getInstance().getMinPriceRight()) {
            case 130:
                mRoleMinPrice = componentItem.getCostPrice();
                strRoleMsg = "成本单价";
                break;
            case 131:
                mRoleMinPrice = componentItem.getFeeCostPrice();
                strRoleMsg = "含运费成本价";
                break;
            case 132:
                mRoleMinPrice = componentItem.getSellPrice();
                strRoleMsg = "销售单价";
                break;
            case 133:
                mRoleMinPrice = componentItem.getWholesalePrice();
                strRoleMsg = "批发单价";
                break;
            default:
                mRoleMinPrice = -1f;
                strRoleMsg = "";
                break;
        }
        mPartMinPrice = componentItem.getMinPrintPrice();
        // When editing, the line's own quantity is added back to the stock it already holds, so
        // keeping the same quantity is not counted as going over stock.
        if(isEdit){
            mDynamicQty = groupBean.getDynamicQty()+salePartBean.getQuantity();
        }else {
            mDynamicQty = groupBean.getDynamicQty();
        }
        partInfoList.get(0).setText(groupBean.getComponentName());
        partInfoList.get(1).setText("¥ " + JsonUtils.getPrice(groupBean.getSellPrice()));
        partInfoList.get(2).setText("配件编码: " + groupBean.getComponentCode());
        partInfoList.get(3).setText("仓库: " + groupBean.getRepository() + "  " + groupBean.getLocation());
        // An edited line whose dynamic stock is negative but has no negative quantity is treated
        // as an emergency line. Its code, supplier fields, cost and memo are restored, and the
        // choice panel stays hidden.
        if(isEdit){
            partInfoList.get(4).setText("库存: " + groupBean.getQuantity() + "/" + (groupBean.getDynamicQty()+salePartBean.getQuantity()));
            if(groupBean.getDynamicQty()<0&&salePartBean.getNegQuantity()==0){
                bomType = 1;
                emergencyCode = salePartBean.getOriVoucherCode();
                textUrgent.setVisibility(View.VISIBLE);
                mBomRelative.setVisibility(View.GONE);
                linEmergency.setVisibility(View.VISIBLE);
                emergencyList.get(0).setRightText(salePartBean.getSupplier());
                emergencyList.get(1).setRightText(salePartBean.getPayType());
                emergencyList.get(2).setRightText(salePartBean.getReceiptType());
                emergencyList.get(3).setRightText(salePartBean.getFetchType());
                editCostPrice.setText(JsonUtils.getPrice(salePartBean.getCostPrice()));
                editEmergencyMemo.setText(salePartBean.getMemo());
            }else {
                textUrgent.setVisibility(View.GONE);
                mBomRelative.setVisibility(View.GONE);
                linEmergency.setVisibility(View.GONE);
            }
        }else {
            partInfoList.get(4).setText("库存: " + groupBean.getQuantity() + "/" + groupBean.getDynamicQty());
        }
        textOrigin.setText(groupBean.getOrigin());
        textOrigin.setVisibility(TextUtils.isEmpty(groupBean.getOrigin()) ? View.GONE : View.VISIBLE);
        textBrand.setText(groupBean.getBrand());
        textBrand.setVisibility(TextUtils.isEmpty(groupBean.getBrand()) ? View.GONE : View.VISIBLE);
        textMode.setText(groupBean.getVehicleMode());
        textMode.setVisibility(TextUtils.isEmpty(groupBean.getVehicleMode()) ? View.GONE : View.VISIBLE);

        // For new lines, the starting quantity is compared with stock. Going over, for example
        // stock 0 with quantity 1, defaults to an emergency line with the panel shown.
        if(!isEdit){
            if (addDeleteView.getNumber() > mDynamicQty) {
                mBomRelative.setVisibility(View.VISIBLE);
                linEmergency.setVisibility(View.VISIBLE);
                bomType = 1;
            } else {
                mBomRelative.setVisibility(View.GONE);
                linEmergency.setVisibility(View.GONE);
                bomType = 0;
            }
        }
    }

    @Override
    public void onSuccess(int code, List list) {
    }
    @Override
    public void onSuccess(Object t) {
    }
    /**
     * Errors close the dialog and show the server text; flags such as isEmergency and
     * emergencyCode keep their values.
     */
    @Override
    public void onError(int code, String t) {
        dismissProgressDialog();
        showToast(t);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 101: //选择供应商
                // The supplier comes back as JSON and fills all four emergency fields. Pay type
                // "代收" forces fetch type "发货", the same rule processClick and initType apply.
                if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                    CustomerListBean customerBean = JSON.parseObject(data.getStringExtra("resultName"), CustomerListBean.class);
                    emergencyList.get(0).setRightText(customerBean.getCustomerSupplier());
                    emergencyList.get(1).setRightText(customerBean.getPayType());
                    if (customerBean.getPayType().equals("代收")) {
                        emergencyList.get(3).setRightText("发货");
                    } else {
                        emergencyList.get(3).setRightText(customerBean.getFetchType());
                    }
                    emergencyList.get(2).setRightText(customerBean.getReceiptType());
                }
                break;
            case 555:
                if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                    String latelyPrice = data.getStringExtra("resultName");
                    // Keeps only the text after the first ": ", for example "label: 88.00" becomes
                    // "88.00". It is written to both sale and print price.
                    latelyPrice = latelyPrice.substring(latelyPrice.indexOf(": ")+2,latelyPrice.length());
                    editSalePrice.setText(latelyPrice);
                    editPrintPrice.setText(latelyPrice);
                    // The tax-exclusive price is recomputed explicitly here from the returned
                    // price.
                    onSettingTaxPrice();
                }
                break;
        }
    }

    /**
     * Shows a one-level picker over typelist and writes the chosen entry into the given item.
     * Picking "代收" in any picker also sets the fetch type (index 3) to "发货".
     */
    private void initType(final CustomTextItemView itemView, final List<String> typelist) {

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mActivity,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        itemView.setRightText(typelist.get(options1));
                        if (typelist.get(options1).equals("代收")) {
                            emergencyList.get(3).setRightText("发货");
                        }
                    }
                })

                .setTitleText("")
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))//确定按钮文字颜色
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))//取消按钮文字颜色
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();

        pvOptions.setPicker(typelist);//一级选择器
        pvOptions.show();
    }

    /**
     * All three linked watchers are removed while the screen is stopped; printTextWatcher stays
     * attached.
     */
    @Override
    protected void onStop() {
        super.onStop();
        editTaxPrice.removeTextChangedListener(watcherTaxPrice);
        editTaxRate.removeTextChangedListener(watcherTaxRate);
        editSalePrice.removeTextChangedListener(textWatcher);
    }

    /**
     * Reattaches only the watcher recorded in addListenerStatus, which restores the
     * one-watcher-at-a-time state from before onStop.
     */
    @Override
    protected void onRestart() {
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
}
