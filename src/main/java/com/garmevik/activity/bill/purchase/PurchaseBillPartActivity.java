/*
 * Shows one part line of a purchase bill for adding or editing, lets the user set quantity,
 * prices, tax rate, repository and location, and then saves the whole bill. The bill header, its
 * line list, voucher code, tax dictionary and the ignore-tax flag live in the BillPartInfo
 * singleton, which this screen reads and changes in place. On open it asks the server for a
 * voucher number when none exists, for the part's stock details and for its recent purchase
 * prices; responses arrive in onSuccess by request code. Saving writes the form into the part
 * bean, inserts or replaces it in the shared list and sends every line with the header; success
 * posts an EventBus event and closes, failure undoes the list change.
 */
package com.garmevik.activity.bill.purchase;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.CustomItemView;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.partadmin.ChoiceStockActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.BillEventPartBean;
import com.garmevik.bean.DictsGroupBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.SaleCodeBean;
import com.garmevik.bean.bill.PurchasePriceBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.SalePartListBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.PriceEditText;
import com.garmevik.ui.jsonview.AddDeleteView;
import com.garmevik.utils.BillPartInfo;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.BindViews;

/**
 * Purchase-bill line screen; every server reply comes back through the BaseCallback methods,
 * dispatched on the request code given to mHelper.onDoService.
 */
public class PurchaseBillPartActivity extends BaseActivity implements BaseCallback {
    public final int REQ_CG_CODE = 0;

    @BindView(R.id.pur_bill_part_edit_taxRate)
    EditText editTaxRate;
    @BindView(R.id.pur_bill_part_edit_taxPrice)
    EditText editTaxPrice;
    @BindView(R.id.sure_bill_part_btn_save)
    Button btnSave;
    @BindView(R.id.pur_bill_part_edit_memo)
    EditText editMemo;
    @BindView(R.id.pur_bill_part_edit_purPrice)
    PriceEditText editPurPrice;
    @BindView(R.id.pur_bill_part_adval_addItem)
    AddDeleteView addDeleteView;
    @BindView(R.id.sure_bill_part_text_lately_price)
    TextView mLatelyPrice;
    @BindView(R.id.pur_part_layout_textBrand)
    TextView textBrand;
    @BindView(R.id.pur_part_layout_textOrigin)
    TextView textOrigin;
    @BindView(R.id.pur_part_layout_textMode)
    TextView textMode;

    @BindViews({R.id.sale_part_detail_tvName, R.id.sale_part_detail_tvPrice, R.id.sale_part_detail_tvCode, R.id.sale_part_detail_tvRepository, R.id.sale_part_detail_tvStock})
    List<TextView> partInfoList;
    @BindViews({R.id.sale_part_detail_price1, R.id.sale_part_detail_price2})
    List<PriceEditText> priceList;
    @BindViews({R.id.sale_part_relative_stock, R.id.sale_part_relative_locale, R.id.sale_part_detail_relative_profit, R.id.sale_part_detail_relative_costPrice})
    List<RelativeLayout> relativeList;
    @BindViews({R.id.pur_bill_part_item_stock, R.id.pur_bill_part_item_location})
    List<CustomItemView> itemList;
    @BindViews({R.id.purch_bill_part_icon_repository, R.id.purch_bill_part_icon_position})
    List<ImageView> imgViewList;

    //==============================data============================
    private InventoriesGroupBean salePartBean;
    //采购单信息
    private JSONObject reqNewObj;
    private JSONObject partObj;
    //最近接货价获取
    PurchasePriceBean mPriceBean;
    private BaseBean baseBean;

    private boolean isEdit;
    /**
     * Index in the shared line list of the line being edited; only meaningful when isEdit is true,
     * and used both to replace the line on save and to put the old one back on error.
     */
    private int editItem = -1;
    /**
     * This is the line replaced in edit mode, kept so a failed save can put it back.
     */
    private InventoriesGroupBean mReplacedLine;
    /**
     * Set just before the save request is sent so that onError knows the shared list was changed
     * and must be rolled back; errors from the other requests only show a toast.
     */
    private boolean isSaving;
    /**
     * Id of the chosen repository; empty or "0" means none is chosen, and the location picker
     * refuses to open in that case.
     */
    private String mRepositoryId;
    private String mRepository;
    /**
     * Supplier taken from the part data in onSetPartData and copied into the saved line.
     */
    private String supp;

    //==============================logical============================
    //购买总数量
    private int mAllNum;
    //总金额
    private double dAllPrice;
    /**
     * Tab index received from the caller and sent back unchanged in the BillEventPartBean after a
     * successful save.
     */
    private int mTabPosition;
    private BigDecimal bigDecimal;
    private Intent intent;
    /**
     * Total extra cost on an edited line, kept so it can be spread again over a changed quantity
     * on save.
     */
    public double mShippingCharge;

    @Override
    public void initViews() {
        // The second image is hidden; only the part image in the first slot is shown.
        imgViewList.get(1).setVisibility(View.GONE);
        // The part bean from the caller is required: it is dereferenced right away for the image,
        // and later in reqPart, reqPrice and onSalePart.
        salePartBean = (InventoriesGroupBean) getIntent().getSerializableExtra("partBean");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        editItem = getIntent().getIntExtra("editItem", -1);
        mTabPosition = getIntent().getIntExtra("isTabPosition", 0);
        GlideUtils.loadImage(mActivity, JsonUtils.getContext(salePartBean.getComponentImgUrl()), imgViewList.get(0), R.drawable.nim_default_img);
        //采购单信息
        reqNewObj = BillPartInfo.getInstance().getNewObj();
        //数据获取模块
        mHelper = new CQDHelper(this, this);
        // Totals over the lines already on the bill; e.g. lines of 3 at 10 and 1 at 5 give a
        // quantity of 4 and an amount of 35.
        for (int i = 0; i < BillPartInfo.getInstance().getReqList().size(); i++) {
            mAllNum += BillPartInfo.getInstance().getReqList().get(i).getQuantity();
            dAllPrice += BillPartInfo.getInstance().getReqList().get(i).getQuantity()
                    * BillPartInfo.getInstance().getReqList().get(i).getCostPrice();
        }
        // A voucher number is fetched only once per bill; the SERIAL_NUMBER reply stores it in
        // BillPartInfo and in the header, so later visits skip this request.
        if (TextUtils.isEmpty(BillPartInfo.getInstance().getVoucherCode())) {
            //获取采购单号
            onReqData(0);
        }
        //进入页面时，请求配件仓库位置
        reqPart();
        //请求配件的最近采购价
        reqPrice();
    }

    /**
     * 数据请求
     *
     * @param code
     */
    private void onReqData(int code) {
        // Code 0 requests a bill serial number; PART_DICTIONARIES requests the tax-rate dictionary
        // that onTaxRate maps receipt types through.
        switch (code) {
            case 0:
                //获取采购单号
                mObj = new JSONObject();
                mObj.put("Code", CQDValue.SERIAL_NUMBER);
                mObj.put("SerialType", CQDValue.CG);
                reqBean = new ReqBaseBean(mObj);
                mHelper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqBean).toString());
                break;
            // This branch reuses mObj as it is rather than creating a new object, so it only sets
            // Code and Key on whatever mObj already holds.
            case CQDValue.PART_DICTIONARIES://发票类型（字典）请求
                mObj.put("Code", CQDValue.PART_DICTIONARIES);
                mObj.put("Key", "ReceiptTaxRate");
                reqBean = new ReqBaseBean<>(mObj);
                mHelper.onDoService(CQDValue.PART_DICTIONARIES, JSONObject.toJSONString(reqBean), 222);
                break;
        }
    }


    @Override
    public void initListener() {
        // The save button, both picker rows and the recent-price text all go to processClick.
        btnSave.setOnClickListener(this);
        itemList.get(0).setOnClickListener(this);
        itemList.get(1).setOnClickListener(this);
        mLatelyPrice.setOnClickListener(this);

        // The three price fields recompute each other, so only the focused field's watcher is
        // attached at a time; attaching two at once would let each write back into the other in a
        // loop. Until a field first gains focus no watcher is attached, so programmatic setText
        // calls do not trigger any recomputation.
        editPurPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The status check keeps a second focus on the same field from adding the same
                    // watcher twice.
                    if (addListenerStatus != 1) {
                        addListenerStatus = 1;
                        editTaxPrice.removeTextChangedListener(watcherTaxPrice);
                        editTaxRate.removeTextChangedListener(watcherTaxRate);
                        editPurPrice.addTextChangedListener(textWatcher);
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
                        editPurPrice.removeTextChangedListener(textWatcher);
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
                        editPurPrice.removeTextChangedListener(textWatcher);
                        editTaxRate.removeTextChangedListener(watcherTaxRate);
                        editTaxPrice.addTextChangedListener(watcherTaxPrice);
                    }
                }
            }
        });

    }

    /**
     * Which watcher is attached: 0 none, 1 purchase price, 2 tax rate, 3 tax-excluded price.
     */
    private int addListenerStatus = 0;

    //价格上限
    private final int MAX_SALE_PRICE = 10000000;

    //如果采购单价能解析成double类型，就能进入计算
    private TextWatcher textWatcher = new TextWatcher() {
        // Holds the text from before the edit so an out-of-range value can be put back.
        String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            strMsg = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            double taxRateDouble;
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                // Values of ten million or more are rejected by restoring the earlier text and
                // moving the cursor to its end; the restore fires this watcher again with the old,
                // valid text.
                if (Float.parseFloat(s.toString()) >= 10000000) {
                    editPurPrice.setText(strMsg);
                    editPurPrice.setSelection(editPurPrice.getText().length());
                    return;
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
                        taxRateDouble = Double.parseDouble(editTaxRate.getText().toString()) / 100;
                    } else {
                        taxRateDouble = 0;
                    }
                    // Divides the entered price by one plus the rate fraction, e.g. 113 at a 13
                    // percent rate gives 113 / 1.13 = 100, then rounds half up to four decimals
                    // for the tax-excluded field.
                    double taxPriceDouble = Double.parseDouble(s.toString()) / (taxRateDouble + 1);
                    bigDecimal = new BigDecimal(taxPriceDouble);
                    taxPriceDouble = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                    editTaxPrice.setText("" + taxPriceDouble);
                } else {
                    editTaxPrice.setText("0.00");
                }
            } else {
                // Clearing the price also clears the derived field.
                editTaxPrice.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //如果税率能解析成double类型，就能进入计算
    private TextWatcher watcherTaxRate = new TextWatcher() {
        String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            strMsg = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString();
            double taxRateDouble;
            double taxPriceDouble;
            // An empty field or a lone dot is left alone so the user can keep typing.
            if (TextUtils.isEmpty(str) || ".".equals(str)) {
                return;
            }
            // Rates of 100 or more are rejected by restoring the previous text.
            if (Float.parseFloat(s.toString()) >= 100) {
                editTaxRate.setText(strMsg);
                editTaxRate.setSelection(editTaxRate.getText().length());
                return;
            }
            // Counts the characters after the dot: for "12.34567" the dot is at 2, so 8 - 2 - 1 =
            // 5 decimals, which exceeds four and restores the previous text.
            int type = str.indexOf(".");
            if (type <= 0) {
                type = 0;
            }
            if (str.length() - type - 1 > 4) {//超过4位小数时恢复上一次的内容
                editTaxRate.setText(strMsg);
                editTaxRate.setSelection(editTaxRate.getText().length());
                return;
            }
            // Without a purchase price there is nothing to derive, so only the rate itself is
            // validated.
            if (TextUtils.isEmpty(editPurPrice.getText().toString())) {
                return;
            }
            if (!TextUtils.isEmpty(s.toString())) {
                // Same formula as the price watcher: the price divided by one plus the new rate,
                // rounded to four decimals.
                taxRateDouble = Double.parseDouble(str) / 100;
                taxPriceDouble = Double.parseDouble(editPurPrice.getText().toString()) / (taxRateDouble + 1);
                bigDecimal = new BigDecimal(taxPriceDouble);
                taxPriceDouble = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                editTaxPrice.setText("" + taxPriceDouble);
            } else {
                editTaxPrice.setText("0.00");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //如果含税单价能解析成double类型，就能进入计算
    private TextWatcher watcherTaxPrice = new TextWatcher() {
        String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            strMsg = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            double taxRateDouble;
            double purPriceDouble;
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                if (".".equals(s.toString())) {
                    return;
                }
                // The tax-excluded price is capped like the purchase price and limited to four
                // decimals by the same restore-on-failure rule.
                if (Float.parseFloat(s.toString()) >= 10000000) {
                    editTaxPrice.setText(strMsg);
                    editTaxPrice.setSelection(editTaxPrice.getText().length());
                    return;
                }
                int type = s.toString().indexOf(".");
                if (type >= 0) {
                    if (s.length() - type - 1 > 4) {//超过4位小数时恢复上一次的内容
                        editTaxPrice.setText(strMsg);
                        editTaxPrice.setSelection(editTaxPrice.getText().length());
                        return;
                    }
                }
                if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
                    taxRateDouble = Double.parseDouble(editTaxRate.getText().toString()) / 100;
                } else {
                    taxRateDouble = 0;
                }
                // Goes the other way: tax-excluded price times one plus the rate, e.g. 100 at 13
                // percent gives 113.
                purPriceDouble = Double.parseDouble(s.toString()) * (taxRateDouble + 1);
                // The derived price is capped as well; e.g. 9,000,000 at 13 percent gives
                // 10,170,000, so the input is refused with a toast and restored.
                if (purPriceDouble > 10000000) {
                    showToast("超过最大值，请重新输入");
                    editTaxPrice.setText(strMsg);
                    editTaxPrice.setSelection(editTaxPrice.getText().length());
                } else {
                    bigDecimal = new BigDecimal(purPriceDouble);
                    // The purchase price is rounded to two decimals, while the tax-excluded price
                    // keeps four.
                    purPriceDouble = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    editPurPrice.setText("" + purPriceDouble);
                }
            } else {
                // Emptying this field empties the purchase price too.
                editPurPrice.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 重要：进入页面时，会直接进入请求
     */
    private void reqPart() {
        // One progress dialog covers the part and price requests started together; the first reply
        // or error dismisses it.
        showProgressDialog();
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.SALE_ONE_PART);
        mObj.put("Flag", 1);
        mObj.put("Page", 0);
        mObj.put("SourceId", 1);
        // The reply is handled under SALE_ONE_PART in onSuccess and fills the part details through
        // onSetPartData.
        mObj.put("InventoryId", salePartBean.getInventoryId());
        mObj.put("Store", MySelfInfo.getInstance().getMyStore());
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.SALE_ONE_PART, JSON.toJSON(reqBean).toString());
    }

    /**
     * 请求配件的最近采购价
     */
    private void reqPrice() {
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_PART_PUCHASE_PRICE);
        // An inventory id of "0" is left out of the request; the part id and the bill's supplier
        // are always sent.
        if (!salePartBean.getInventoryId().equals("0")) {
            mObj.put("InventoryId", salePartBean.getInventoryId());
        }
        mObj.put("CompId", salePartBean.getComponentId());
        // The supplier comes from the bill header, so the server can return a supplier-specific
        // recent price handled in onSetPriceData.
        mObj.put("Supplier", reqNewObj.getString("Supplier"));
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_PART_PUCHASE_PRICE, JSON.toJSON(reqBean).toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_bill_part;
    }

    @Override
    public void initData() {
        // In edit mode every field is restored from the existing line; in add mode the bean's cost
        // price is used and the rate starts at 0.
        if (isEdit) {
            onSetPartData(salePartBean);
            // Recovers the extra cost from the per-unit difference, e.g. fee cost 12, cost 10 and
            // quantity 5 give 10, which onSalePart later spreads over the new quantity.
            mShippingCharge = (salePartBean.getFeeCostPrice() - salePartBean.getCostPrice())
                    * salePartBean.getQuantity();
            mRepositoryId = salePartBean.getRepositoryId();
            mRepository = salePartBean.getRepository();
            addDeleteView.setNumber(salePartBean.getQuantity());
            // When the recent-price reply arrives, onSetPriceData overwrites this value as well,
            // in edit mode too.
            editPurPrice.setText(JsonUtils.getPrice(salePartBean.getCostPrice()));
            editTaxRate.setText(salePartBean.getTaxRate());
            editTaxPrice.setText(salePartBean.getPriceUTax());
            priceList.get(0).setText(JsonUtils.getPrice(salePartBean.getSellPrice()));
            priceList.get(1).setText(JsonUtils.getPrice(salePartBean.getWholesalePrice()));
            itemList.get(0).setRightText(salePartBean.getRepository());
            itemList.get(1).setRightText(salePartBean.getLocation());
            editMemo.setText(salePartBean.getMemo());
        } else {
            //第一次进入，直接设置采购单价，并默认税率为0
            editPurPrice.setText("" + salePartBean.getCostPrice());
            // With a rate of 0 the computed tax-excluded price equals the purchase price, rounded
            // to four decimals; since the rate is never empty here, the check below always passes.
            editTaxRate.setText("0");
            //计算税额
            if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
                onSettingTaxPrice();
            }
        }

        //税率字典
        if (BillPartInfo.getInstance().getDictsGroup().isEmpty()) {
            // The dictionary is fetched only when BillPartInfo has none cached; its reply stores
            // it and then runs onTaxRate.
            onReqData(CQDValue.PART_DICTIONARIES);
        } else {
            onTaxRate();
        }

        // When the flag is set, the two extra layouts are shown and onInspectText also requires a
        // tax rate.
        if (BillPartInfo.getInstance().isIgnoreTax()) {
            //需要强制填写
            relativeList.get(0).setVisibility(View.VISIBLE);
            relativeList.get(1).setVisibility(View.VISIBLE);
        } else {
            relativeList.get(0).setVisibility(View.GONE);
            relativeList.get(1).setVisibility(View.GONE);
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.pur_bill_part_item_stock:
                intent = new Intent(this, ChoiceStockActivity.class);
                intent.putExtra("mTitle", "仓库");
                startActivityForResult(intent, 105);
                break;
            case R.id.pur_bill_part_item_location:
                // A location only makes sense inside a repository, so picking one is blocked until
                // a repository id is set.
                if (TextUtils.isEmpty(mRepositoryId) || mRepositoryId.equals("0")) {
                    showToast("请先选择仓库");
                    return;
                }
                intent = new Intent(this, ChoiceStockActivity.class);
                intent.putExtra("mRepositoryId", mRepositoryId);
                intent.putExtra("Repository", mRepository);
                intent.putExtra("mTitle", "库位");
                startActivityForResult(intent, 106);
                break;
            case R.id.sure_bill_part_btn_save:
                onInspectText();
                break;
            case R.id.sure_bill_part_text_lately_price:
                // Passes the recent-price bean, which is null until the REQ_PART_PUCHASE_PRICE
                // reply has arrived.
                intent = new Intent(mActivity, PurchaseLatelyPriceActivity.class);
                intent.putExtra("partBean", mPriceBean);
                startActivityForResult(intent, 555);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
        }
    }


    /**
     * 税率推算
     */
    private void onTaxRate() {
        // Only in add mode: an edited line keeps its saved rate instead of being reset from the
        // receipt type.
        if (!BillPartInfo.getInstance().getDictsGroup().isEmpty() && !isEdit) {
            /* 0普通发票 1收据 2无票 3增值税票*/
            switch (BillPartInfo.getInstance().getNewObj().getString("ReceiptType")) {
                case "普通票"://1
                    // The header's receipt-type label picks a dictionary code, whose stored
                    // fraction is shown as a percentage (0.13 becomes about 13); a label that
                    // matches no case leaves the rate unchanged.
                    editTaxRate.setText("" + Float.parseFloat(getTaxRate("1")) * 100);
                    break;
                case "增值税"://4
                    editTaxRate.setText("" + Float.parseFloat(getTaxRate("4")) * 100);
                    break;
                case "收据"://2
                    editTaxRate.setText("" + Float.parseFloat(getTaxRate("2")) * 100);
                    break;
                case "无票"://3
                    editTaxRate.setText("" + Float.parseFloat(getTaxRate("3")) * 100);
                    break;
            }
            // The tax-excluded price is recomputed directly because no watcher runs on
            // programmatic changes unless the rate field has focus.
            if (!TextUtils.isEmpty(editPurPrice.getText().toString())) {
                //计算税额
                onSettingTaxPrice();
            }
        }
    }

    /**
     * 获取税率数值
     *
     * @param value
     * @return
     */
    private String getTaxRate(String value) {
        // Falls back to "0" when no dictionary entry has the given value, which gives a rate of 0.
        String code = "0";
        for (int i = 0; i < BillPartInfo.getInstance().getDictsGroup().size(); i++) {
            // Stops at the first matching entry, so for duplicate values only the first is used.
            if (BillPartInfo.getInstance().getDictsGroup().get(i).getValue().equals(value)) {
                code = BillPartInfo.getInstance().getDictsGroup().get(i).getNumValue();
                break;
            }
        }
        return code;
    }

    /**
     * 设置税额
     */
    private void onSettingTaxPrice() {
        double taxRateDouble;
        if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
            taxRateDouble = Double.parseDouble(editTaxRate.getText().toString()) / 100;
        } else {
            taxRateDouble = 0;
        }
        // Expects a parseable purchase price; callers check it is non-empty first or have just set
        // it.
        double taxPriceDouble = Double.parseDouble(editPurPrice.getText().toString()) / (taxRateDouble + 1);
        BigDecimal bigDecimal = new BigDecimal(taxPriceDouble);
        taxPriceDouble = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        //setTaxPrice
        editTaxPrice.setText("" + taxPriceDouble);
    }

    /**
     * 输入校验
     */
    private void onInspectText() {
        // The quantity must be positive and the purchase price must parse to more than zero before
        // anything is saved.
        if (addDeleteView.getNumber() <= 0) {
            showToast("请选择购买数量");
            return;
        } else if (TextUtils.isEmpty(editPurPrice.getText().toString().trim()) || Float.parseFloat(editPurPrice.getText().toString().trim()) <= 0) {
            showToast("请输入采购单价");
            return;
        }
        // A tax rate is mandatory only when the bill's ignore-tax flag is set.
        if (BillPartInfo.getInstance().isIgnoreTax() && TextUtils.isEmpty(editTaxRate.getText().toString().trim())) {
            showToast("请输入采购税率");
            return;
        }
        if (BillPartInfo.getInstance().isIgnoreTax() && TextUtils.isEmpty(editPurPrice.getText().toString().trim())) {
            showToast("请输入除税单价");
            return;
        }
        onSalePart();
    }

    /**
     * 新增配件
     */
    private void onSalePart() {
        // Fills the part bean from the form and sends the whole bill, not just this line, as one
        // PURCHASE_BILL_ORDER request.
        showProgressDialog();
        mObj = new JSONObject();
        salePartBean.setInventoryId(salePartBean.getInventoryId());
        // An empty rate is stored as "0.0", since 0 plus an empty string becomes a float written
        // as text.
        salePartBean.setTaxRate((TextUtils.isEmpty(editTaxRate.getText().toString()) ? 0 : Float.parseFloat(editTaxRate.getText().toString())) + "");
        salePartBean.setCostPrice(Float.parseFloat(editPurPrice.getText().toString()));
        salePartBean.setPriceUTax(editTaxPrice.getText().toString());
        salePartBean.setQuantity(addDeleteView.getNumber());
        // These three fields are cleared so they are left out when the line is sent; fastjson
        // omits null fields by default.
        salePartBean.setFeeCostPriceUTax(null);
        salePartBean.setCostPriceUTax(null);
        salePartBean.setShippingCharge(null);
        //设置仓库、库位
        salePartBean.setRepository(itemList.get(0).getRightText().toString().equals("请选择") ? "" : itemList.get(0).getRightText().toString());
        salePartBean.setLocation(itemList.get(1).getRightText().toString().equals("请选择") ? "" : itemList.get(1).getRightText().toString());
        // The repository and location placeholder text is stored as an empty string, which the
        // loop below then replaces with the header's repository.
        salePartBean.setRepositoryId(mRepositoryId);
        //采购单号
        salePartBean.setVoucherCode(BillPartInfo.getInstance().getVoucherCode());
        //备注
        salePartBean.setMemo(editMemo.getText().toString());
        //供应商
        salePartBean.setSupplier(supp);
        //售价
        salePartBean.setSellPrice(TextUtils.isEmpty(priceList.get(0).getText()) ? 0 : Float.parseFloat(priceList.get(0).getText().toString()));
        //批发价
        salePartBean.setWholesalePrice(!TextUtils.isEmpty(priceList.get(1).getText()) ? Float.parseFloat(priceList.get(1).getText().toString()) : 0);
        //原价
        salePartBean.setOriginPrice(Float.parseFloat(editPurPrice.getText().toString()));
        //含税金额
        salePartBean.setMoneyTax("" + (Float.parseFloat(editPurPrice.getText().toString()) * addDeleteView.getNumber()));
        // Line amounts are unit price times quantity, e.g. 113 and 100 with quantity 2 give
        // "226.0" and "200.0".
        salePartBean.setMoneyUTax("" + (Float.parseFloat(editTaxPrice.getText().toString()) * addDeleteView.getNumber()));

        if (salePartBean.getWarehouseVoucherDetailId() == "0") {
            salePartBean.setWarehouseVoucherDetailId(null);
        }

        if (salePartBean.getId() == "0") {
            salePartBean.setId(null);
        }

        // In edit mode the old line is taken out and kept in mReplacedLine, and the new bean goes
        // in at the same index so the list order stays the same.
        if (isEdit) {
            //更新数据
            mReplacedLine = BillPartInfo.getInstance().getReqList().remove(editItem);
            BillPartInfo.getInstance().getReqList().add(editItem, salePartBean);
            // Spreads the saved extra cost over the new quantity, e.g. 10 over 4 units at cost 10
            // gives 10 / 4 + 10 = 12.5.
            salePartBean.setFeeCostPrice(((float) mShippingCharge / addDeleteView.getNumber()) + salePartBean.getCostPrice());
        } else {
            // A new line has no extra cost yet, so its fee cost equals the purchase price.
            salePartBean.setFeeCostPrice(Float.parseFloat(editPurPrice.getText().toString()));
            //添加列表数据
            BillPartInfo.getInstance().getReqList().add(salePartBean);
        }

        //采购总量
        isSaving = true;
        // The totals now include this line; onError subtracts the same amounts if the save fails.
        mAllNum += salePartBean.getQuantity();
        dAllPrice += salePartBean.getQuantity() * salePartBean.getCostPrice();

        mObj.put("Code", CQDValue.PURCHASE_BILL_ORDER);
        JSONArray jsonArray = new JSONArray();

        //含税总金额
        double moneyUTax = 0.0;

        //原价总金额
        double originTax = 0.0;

        // Walks every line of the bill to build the request and the header totals.
        for (int i = 0; i < BillPartInfo.getInstance().getReqList().size(); i++) {
            // This local shadows the field, so in this loop the name refers to each line in turn,
            // not the one being saved.
            InventoriesGroupBean salePartBean = BillPartInfo.getInstance().getReqList().get(i);
            // The original-price total sums price times quantity; the tax-excluded total skips
            // lines whose tax-excluded price is empty.
            originTax += salePartBean.getOriginPrice() * salePartBean.getQuantity();
            //含税单价累计总和
            if (!TextUtils.isEmpty(salePartBean.getPriceUTax())) {
                moneyUTax += Double.parseDouble(salePartBean.getPriceUTax()) * salePartBean.getQuantity();
            }
            JSONObject jsonObject = new JSONObject();
            //订单详情ID
            if (salePartBean.getWarehouseVoucherDetailId() != null && salePartBean.getWarehouseVoucherDetailId().equals("0")) {
                // Sentinel values such as "0" ids and empty tax strings are set to null on the
                // shared beans themselves, so the change stays even if the save fails.
                salePartBean.setWarehouseVoucherDetailId(null);
            }

            //配件关联ID
            if (salePartBean.getId() != null && salePartBean.getId().equals("0")) {
                salePartBean.setId(null);
            }
            //收款类型
            if (salePartBean.getPayType() == null || salePartBean.getPayType().equals("")) {
                // Lines without their own pay type, receipt type or repository take the header's
                // values.
                salePartBean.setPayType(reqNewObj.getString("PayType"));
            }
            //发票类型
            if (salePartBean.getReceiptType() == null || salePartBean.getReceiptType().equals("")) {
                salePartBean.setReceiptType(reqNewObj.getString("ReceiptType"));
            }
            //仓库信息
            if (salePartBean.getRepository() == null || salePartBean.getRepository().equals("")) {
                salePartBean.setRepository(reqNewObj.getString("repository"));
            }

            if (salePartBean.getShippingCharge() != null && salePartBean.getShippingCharge().equals("0")) {
                salePartBean.setShippingCharge(null);
            }

            if (salePartBean.getCostPriceUTax() != null && salePartBean.getCostPriceUTax().equals("")) {
                salePartBean.setCostPriceUTax(null);
            }

            if (salePartBean.getFeeCostPriceUTax() != null && salePartBean.getFeeCostPriceUTax().equals("")) {
                salePartBean.setFeeCostPriceUTax(null);
            }
            // Each line is wrapped in its own object under the key WarehouseVoucherDetail.
            jsonObject.put("WarehouseVoucherDetail", salePartBean);
            jsonArray.add(jsonObject);
        }
        mObj.put("WarehouseVoucherDetails", jsonArray);
        // The recomputed totals are written into the header object before it is sent.
        reqNewObj.put("MoneyUTax", moneyUTax);
        reqNewObj.put("OriginAmount", originTax);
        mObj.put("WarehouseVoucherInfo", reqNewObj);
        reqBean = new ReqBaseBean(mObj);
        //新增配件
        mHelper.onDoService(CQDValue.PURCHASE_BILL_ORDER, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Every reply dismisses the progress dialog, even when no dialog was shown for that
        // request.
        dismissProgressDialog();
        switch (requestCode) {
            case CQDValue.SERIAL_NUMBER:
                // The reply's message is itself JSON, so it is parsed a second time into the
                // serial bean.
                SaleCodeBean codeBean = JSON.parseObject(JSON.parseObject((String) response, BaseBean.class).getMessage().toString(), SaleCodeBean.class);
                // The stored voucher code is the server's serial number with a "CG-" prefix, and
                // it is also copied into the header.
                BillPartInfo.getInstance().setVoucherCode("CG-" + codeBean.getSerialNo());
                //新增单号
                BillPartInfo.getInstance().getNewObj().put("VoucherCode", BillPartInfo.getInstance().getVoucherCode());
                break;
            case CQDValue.SALE_ONE_PART:
                baseBean = JSON.parseObject((String) response, BaseBean.class);
                SalePartListBean partListBean = JSON.parseObject(baseBean.getMessage().toString(), SalePartListBean.class);
                // Part details are applied only when the reply has inventory data; this also
                // overwrites the repository, location and prices in edit mode.
                if (partListBean.getInventoryDetail() != null) {
                    onSetPartData(partListBean.getInventoryDetail());
                }
                break;
            case CQDValue.REQ_PART_PUCHASE_PRICE:
                baseBean = JSON.parseObject((String) response, BaseBean.class);
                // A null price bean leaves the purchase price as it was, and the recent-price
                // screen then receives null.
                mPriceBean = JSON.parseObject(baseBean.getMessage().toString(), PurchasePriceBean.class);
                if (mPriceBean != null) {
                    onSetPriceData();
                }
                break;
            case CQDValue.PURCHASE_BILL_ORDER:
                // Sends the tab position and saved bean to any EventBus subscriber, then closes
                // the screen.
                EventBus.getDefault().post(new BillEventPartBean(mTabPosition, salePartBean));
                hideInputMethod();
                finish();
                break;
            case CQDValue.PART_DICTIONARIES:
                // A dictionary reply is cached in BillPartInfo and immediately used to set the
                // rate from the receipt type.
                BaseListBean partBean = JSONObject.parseObject(response + "", BaseListBean.class);
                if (partBean != null && partBean.getMessage().getDictsGroup() != null) {
                    BillPartInfo.getInstance().setDictsGroup(partBean.getMessage().getDictsGroup());
                    onTaxRate();
                }
                break;
        }
    }

    /**
     * 最近价格设置
     */
    private void onSetPriceData() {
        // The supplier-specific recent price wins; the general recent price is used only when it
        // is empty, and with neither the field is left unchanged.
        if (!TextUtils.isEmpty(mPriceBean.getRecentWarehousePriceForSupplier())) {
            editPurPrice.setText(mPriceBean.getRecentWarehousePriceForSupplier());
        } else if (!TextUtils.isEmpty(mPriceBean.getRecentWarehousePrice())) {
            editPurPrice.setText(mPriceBean.getRecentWarehousePrice());
        }
    }

    /**
     * 数据设置
     */
    private void onSetPartData(InventoriesGroupBean partListBean) {
        //供应商设置
        supp = partListBean.getSupplier();

        //添加实体详情
        partInfoList.get(0).setText(partListBean.getComponentName());
        // The header price shows the sell price formatted by JsonUtils, while the editable price
        // fields below get the raw float as text.
        partInfoList.get(1).setText("¥ " + JsonUtils.getPrice(partListBean.getSellPrice()));
        partInfoList.get(2).setText("配件编码: " + partListBean.getComponentCode());
        partInfoList.get(3).setText("仓库: " + partListBean.getRepository() + "  " + partListBean.getLocation());
        // The stock count text is always hidden on this screen.
        partInfoList.get(4).setVisibility(View.GONE);
        //仓库设置
        itemList.get(0).setRightText(partListBean.getRepository());
        //库位设置
        itemList.get(1).setRightText(partListBean.getLocation());
        //仓库ID
        mRepositoryId = partListBean.getRepositoryId();
        //仓库名
        mRepository = partListBean.getRepository();
        //设置价格
        priceList.get(0).setText("" + partListBean.getSellPrice());
        // Overwrites whatever sell and wholesale prices were typed or restored before this call.
        priceList.get(1).setText("" + partListBean.getWholesalePrice());

        textOrigin.setText(partListBean.getOrigin());
        // Origin, brand and vehicle mode labels are hidden when their values are empty.
        textOrigin.setVisibility(TextUtils.isEmpty(partListBean.getOrigin()) ? View.GONE : View.VISIBLE);

        textBrand.setText(partListBean.getBrand());
        textBrand.setVisibility(TextUtils.isEmpty(partListBean.getBrand()) ? View.GONE : View.VISIBLE);

        textMode.setText(partListBean.getVehicleMode());
        textMode.setVisibility(TextUtils.isEmpty(partListBean.getVehicleMode()) ? View.GONE : View.VISIBLE);

    }

    /**
     * The overloads that take a list or only a response do nothing on this screen.
     */
    @Override
    public void onSuccess(int requestCode, List list) {

    }

    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Errors from any request land here; only a failed save has state to undo.
        dismissProgressDialog();
        // isSaving is cleared so a later error cannot roll back twice.
        if (isSaving) {
            isSaving = false;
            mAllNum -= salePartBean.getQuantity();
            dAllPrice -= salePartBean.getQuantity() * salePartBean.getCostPrice();
            // In edit mode the saved bean is taken back out of its slot and the original line is
            // put back.
            if (isEdit) {
                BillPartInfo.getInstance().getReqList().remove(editItem);
                BillPartInfo.getInstance().getReqList().add(editItem, mReplacedLine);
            } else if (BillPartInfo.getInstance().getReqList() != null && !BillPartInfo.getInstance().getReqList().isEmpty()) {
                // In add mode the new line was appended, so removing the last element undoes it.
                BillPartInfo.getInstance().getReqList().remove(BillPartInfo.getInstance().getReqList().size() - 1);
            }
        }
        showToast(errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers report success with result code 200 and a non-empty resultName; anything else is
        // ignored.
        if (resultCode != 200) {
            return;
        } else if (TextUtils.isEmpty(data.getStringExtra("resultName"))) {
            return;
        }
        switch (requestCode) {
            case 105:
                //字典设置更改
                DictsGroupBean groupBean = JSONObject.parseObject(data.getStringExtra("resultName"), DictsGroupBean.class);
                // The repository result is a JSON dictionary entry whose id and value become the
                // repository id and name.
                mRepositoryId = groupBean.getId();
                mRepository = groupBean.getValue();
                // A different repository clears the location, since the old location belongs to
                // the previous repository.
                if (!itemList.get(0).getRightText().equals(groupBean.getValue())) {
                    itemList.get(1).setRightText("");
                }
                itemList.get(0).setRightText(groupBean.getValue());
                break;
            case 106:
                itemList.get(1).setRightText(data.getStringExtra("resultName"));
                break;
            case 555:
                if (TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                    return;
                }
                String resultStr = data.getStringExtra("resultName");
                // Takes the text after the first ": " as the price, e.g. "label: 12.5" gives
                // "12.5"; the tax-excluded price is then recomputed because no watcher may be
                // attached.
                String price = resultStr.substring(resultStr.indexOf(": ") + 2, resultStr.length());
                editPurPrice.setText(price);
                editPurPrice.setSelection(editPurPrice.getText().length());
                onSettingTaxPrice();
                break;
        }
    }

}
