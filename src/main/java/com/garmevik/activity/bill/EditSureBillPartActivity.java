/*
 * Lets the user set the quantity, prices, tax and stock mode for one part line, then submits that
 * line to the pending outbound sale order held by BillPartInfo. On start it reads the part from
 * the intent and asks for several things: a sale voucher number if none exists, the tax-rate
 * dictionary if none is cached, and the part's stock and price floors. For new lines it also asks
 * for the latest deal price. Every reply comes back to onSuccess(int, Object), keyed by request
 * code. A quantity above available stock selects normal outbound (bomType 0), emergency purchase
 * (1) or negative stock (2). An emergency save chains a JJ serial request and a second NEW_SALE
 * for the excess before the screen closes.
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
import com.telbefen.utils.ToastUtils;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own BaseCallback, so every server reply for the requests built here returns to the
 * onSuccess and onError methods of this class.
 */
public class EditSureBillPartActivity extends BaseActivity implements BaseCallback {

    List<ImageView> imgViewList;
    /**
     * Index 0 to 4 show name, price, component code, warehouse with location, and stock;
     * onSetPartData fills them.
     */
    List<TextView> partInfoList;
    TextView textLatelyPrice;
    TextView textUrgent;
    TextView textOrigin;
    TextView textBrand;
    TextView textMemo;
    TextView textMode;
    RadioGroup mRadioGroup;
    RelativeLayout mBomRelative;
    AddDeleteView addDeleteView;
    PriceEditText editSalePrice;
    PriceEditText editPrintPrice;
    EditText editTaxRate;
    EditText editTaxPrice;
    EditText editMemo;
    EditText editModel;
    Button btnSave;

    /**
     * Emergency purchase rows: index 0 is the supplier, 1 the payment type, 2 the invoice type and
     * 3 the fetch type, as read back by onInspectText and onEmergencyParts.
     */
    List<CustomTextItemView> emergencyList;

    EditText editEmergencyMemo;
    LinearLayout linEmergency;
    /**
     * Index 0 and 1 are the rows for tax rate and tax-exclusive price; initViews shows or hides
     * both together.
     */
    List<RelativeLayout> relativeList;
    PriceEditText editCostPrice;

    //是否编辑零件 true表示编辑零件
    private boolean isEdit;

    /**
     * reqNewObj is the order request object taken from BillPartInfo and mutated in place, so
     * UpdateFlag, VoucherCode and the detail array written here stay on the shared object; partObj
     * is only the stock query body.
     */
    private JSONObject reqNewObj, partObj;
    private ReqBaseBean reqPartBean;
    private InventoriesGroupBean salePartBean;
    private int mTabPosition;

    private Intent intent;
    private ReqBaseBean reqNewBean;
    private BaseBean baseBean;

    /**
     * Selector for onReqData that asks for a sale voucher serial number; REQ_JJ_CODE asks for the
     * emergency order serial instead.
     */
    public final int REQ_XS_CODE = 0;

    /**
     * EMERGENCY_ORDER and NEGATIVE_STOCK equal the bomType values 1 and 2 that onSalePart switches
     * on.
     */
    public final int EMERGENCY_ORDER = 1;

    public final int NEGATIVE_STOCK = 2;

    public final int REQ_JJ_CODE = 4;

    /**
     * Exclusive upper bound for the sale, print and tax-exclusive price fields; typing a value at
     * or above it restores the text from before the edit.
     */
    private final int MAX_SALE_PRICE = 10_000_000;

    /**
     * Available stock for this line, set by onSetPartData; when editing it also counts the line's
     * existing quantity. A requested count above it triggers negative-stock or emergency handling.
     */
    private int mDynamicQty = 0;

    /**
     * Part of the requested count above mDynamicQty, e.g. 7 requested with 5 available gives 2.
     */
    private int overflowNum = 0;

    private int bomType = 0; //0：正常出库 1：紧急采购 2：负库存

    /**
     * Set by onSalePart in emergency mode so the NEW_SALE reply chains to the emergency serial
     * request, and read by the SERIAL_NUMBER reply to take the JJ branch; onEmergencyParts clears
     * it so the second NEW_SALE reply closes the screen.
     */
    private boolean isEmergency;

    private String emergencyCode = ""; //保存急件订单编号

    private BigDecimal bigDecimal;

    private BackDialog backDialog;

    /**
     * Both floors stay -1 until the stock reply arrives, and onInspectText only enforces a floor
     * that is above zero.
     */
    private float mRoleMinPrice = -1; //最低销售价，出库单价不能低于此值

    private float mPartMinPrice = -1; //最低销售价，出库单价不能低于此值

    /**
     * Label of the reference price behind mPartMinPrice, used in the rejection toast; it is empty
     * when the reference code is not one of those mapped in onSetPartData.
     */
    private String strMinMsg = "";

    private String strRoleMsg = "";  //角色最低售价

    @Override
    public int getLayoutId() {
        return R.layout.activity_sure_bill_part;
    }

    @Override
    public void initViews() {
        // Only the first image view is used; it shows the part image, with nim_default_img passed
        // as the default drawable.
        imgViewList.get(1).setVisibility(View.GONE);
        // Reads the InventoriesGroupBean serialized under "partBean"; the following lines
        // dereference it directly.
        salePartBean = (InventoriesGroupBean) getIntent().getSerializableExtra("partBean");
        GlideUtils.loadImage(mActivity, JsonUtils.getContext(salePartBean.getComponentImgUrl()),
                imgViewList.get(0), R.drawable.nim_default_img);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        mTabPosition = getIntent().getIntExtra("isTabPosition", 0);
        // Takes the pending order object from BillPartInfo, so every later put on reqNewObj writes
        // to the singleton's object.
        reqNewObj = BillPartInfo.getInstance().getNewObj();
        salePartBean.setInputNum(salePartBean.getQuantity()); // 数量默认为商品编辑页面的数量
        mHelper = new CQDHelper<>(this, this);
        //获取新出库单单号
        if (TextUtils.isEmpty(BillPartInfo.getInstance().getVoucherCode()))
            onReqData(REQ_XS_CODE);

        //已要增值税价即税率不为零显示含税/不含税单价
        if (BillPartInfo.getInstance().isIgnoreTax()) {
            relativeList.get(0).setVisibility(View.VISIBLE);
            relativeList.get(1).setVisibility(View.VISIBLE);
        } else {
            relativeList.get(0).setVisibility(View.GONE);
            relativeList.get(1).setVisibility(View.GONE);
        }
        //获取税率信息
        if (BillPartInfo.getInstance().getDictsGroup().isEmpty() && !isEdit)
            onReqData(CQDValue.PART_DICTIONARIES);
        else
            onTaxRate();

    }

    /**
     * 获取新出库单号
     */
    private void onReqData(int type) {
        // Each branch wraps a JSON body in a ReqBaseBean and hands it to mHelper; the reply
        // returns to onSuccess under the code passed as the first argument. REQ_JJ_CODE reuses an
        // emergency code that was already fetched and then goes straight to onEmergencyParts.
        switch (type) {
            case REQ_XS_CODE:
                mObj = new JSONObject();
                mObj.put("Code", CQDValue.SERIAL_NUMBER);
                mObj.put("SerialType", CQDValue.XS);
                reqBean = new ReqBaseBean(mObj);
                mHelper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqBean).toString());
                break;
            case REQ_JJ_CODE:
                if (TextUtils.isEmpty(emergencyCode)) {
                    mObj = new JSONObject();
                    mObj.put("Code", CQDValue.SERIAL_NUMBER);
                    mObj.put("SerialType", CQDValue.JJ);
                    reqBean = new ReqBaseBean(mObj);
                    mHelper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqBean).toString());
                } else {
                    onEmergencyParts();
                }
                break;
            case CQDValue.PART_DICTIONARIES:
                mObj.put("Code", CQDValue.PART_DICTIONARIES);
                mObj.put("Key", "ReceiptTaxRate");
                reqBean = new ReqBaseBean(mObj);
                // The reply is parsed as a BaseListBean of dictionary entries and cached in
                // BillPartInfo, so initViews skips this request while that cache holds entries.
                mHelper.onDoService(CQDValue.PART_DICTIONARIES, JSONObject.toJSONString(reqBean), 222);
                break;
        }
    }

    @Override
    public void initListener() {
        // The four emergency rows, the latest-price text and the save button all route to
        // processClick, which dispatches by view id.
        textLatelyPrice.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        emergencyList.get(0).setOnClickListener(this);
        emergencyList.get(1).setOnClickListener(this);
        emergencyList.get(2).setOnClickListener(this);
        emergencyList.get(3).setOnClickListener(this);
        editPrintPrice.addTextChangedListener(printTextWatcher);
        // Receives the new count on each change. Above available stock it shows the mode panel and
        // takes the mode from the checked radio button; e.g. 6 with 5 available keeps the current
        // choice. Otherwise it hides the panel and falls back to normal outbound.
        addDeleteView.setOnAddDelClickListener(new AddDeleteView.OnAddDelClickListener() {
            @Override
            public void onAddClick(int qty) {
                if ((qty > mDynamicQty)) {
                    mBomRelative.setVisibility(View.VISIBLE);
                    int mCheckButtonId = mRadioGroup.getCheckedRadioButtonId();
                    switch (mCheckButtonId) {
                        case R.id.make_inquiry_add_part_invoice_radio_btn_two: // 负库
                            bomType = 2;
                            linEmergency.setVisibility(View.GONE);
                            break;
                        case R.id.sure_bill_part_radio_ji: // 急件
                            bomType = 1;
                            linEmergency.setVisibility(View.VISIBLE);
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

        //  事件监听 防止监听事件循环调用
        editSalePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && addListenerStatus != 1) {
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
                if (hasFocus && addListenerStatus != 2) {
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
                if (hasFocus && addListenerStatus != 3) {
                    addListenerStatus = 3;
                    editSalePrice.removeTextChangedListener(textWatcher);
                    editTaxRate.removeTextChangedListener(watcherTaxRate);
                    editTaxPrice.addTextChangedListener(watcherTaxPrice);
                }
            }
        });


        // Negative stock can be chosen only when BillPartInfo.isBillNotPart() is true. Otherwise
        // the group is switched back to emergency, which calls this listener again for that id.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.make_inquiry_add_part_invoice_radio_btn_two:
                        if (BillPartInfo.getInstance().isBillNotPart()) { // 是否允许负库存
                            bomType = 2;
                            linEmergency.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showShort(mActivity, "您没有负库存的权限");
                            mRadioGroup.check(R.id.sure_bill_part_radio_ji); //切换为急件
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
     * 根据配置件信息 显示配件详情
     */
    @Override
    public void initData() {
        // Stops when no part was passed. The stock request goes out first; its reply arrives later
        // in onSuccess and sets available stock, price floors and the mode.
        if (null == salePartBean)
            return;
        reqPart();
        //车型
        editModel.setText(salePartBean.getSellVehicleMode());
        // Puts the cursor after the prefilled model text; the memo gets the same treatment below.
        editModel.setSelection(salePartBean.getSellVehicleMode().length());
        //备注信息
        editMemo.setText(salePartBean.getMemo());
        editMemo.setSelection(salePartBean.getMemo().length());

        if (isEdit) {
            addDeleteView.setNumber(salePartBean.getQuantity());
            editSalePrice.setText(JsonUtils.getPrice(salePartBean.getSellPrice()));
            //开单单价
            editPrintPrice.setText(JsonUtils.getPrice(salePartBean.getPrintPrice()));
            // The stored tax rate is a fraction and the field shows a percentage; onSalePart
            // divides by 100 again on save, so 0.13 is shown as about 13.
            editTaxRate.setText("" + Float.parseFloat(salePartBean.getTaxRate()) * 100);
            editTaxPrice.setText(salePartBean.getPriceUTax());
            editSalePrice.requestFocus();
            editSalePrice.setSelection(JsonUtils.getPrice(salePartBean.getSellPrice()).length());
            if (salePartBean.getNegQuantity() > 0) { //负库存数量大于零，则表现为负库操作
                bomType = 2;
                mRadioGroup.check(R.id.make_inquiry_add_part_invoice_radio_btn_two);
            }
        } else {
            //查询最近价格
            reqPartLateLyPrice();
        }
    }

    @Override
    public void processClick(View view) {
        // The supplier search is opened with request code 101 and the latest-price screen with
        // 555; onActivityResult matches those values.
        switch (view.getId()) {
            case R.id.sure_bill_part_hor_item_company: // 选择供应商
                intent = new Intent(mActivity, SearchStoreActivity.class);
                intent.putExtra("type", "供应商");
                startActivityForResult(intent, 101);
                break;
            case R.id.sure_bill_part_hor_item_pay_type: //付款方式
                initType(emergencyList.get(1), java.util.Arrays.asList(getResources().getStringArray(R.array.payType)));
                break;
            case R.id.sure_bill_part_hor_item_receipt_type: //发票类型
                initType(emergencyList.get(2), java.util.Arrays.asList(getResources().getStringArray(R.array.invoiceType)));
                break;
            case R.id.sure_bill_part_hor_item_fetch_type: //提取方式
                // When the payment type is "代收" the fetch type is locked, because initType and
                // onActivityResult both set it to "发货" for that payment type.
                if (emergencyList.get(1).getRightText().equals("代收")) {
                    showToast("付款方式为代收,提取方式不允许修改");
                } else {
                    initType(emergencyList.get(3), java.util.Arrays.asList(getResources().getStringArray(R.array.extractType)));
                }
                break;
            case R.id.sure_bill_part_text_lately_price: // 最近售价
                intent = new Intent(mActivity, LatelyPriceActivity.class);
                intent.putExtra("partBean", salePartBean);
                startActivityForResult(intent, 555);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.sure_bill_part_btn_save:
                onInspectText();
                break;
        }
    }

    /**
     * 获取配件详情
     */
    private void reqPart() {
        // Shows the progress dialog that onSuccess or onError later dismisses. Flag, Page and
        // SourceId are fixed values, and the store comes from MySelfInfo.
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

    /**
     * 查询最近成交单价
     */
    public void reqPartLateLyPrice() {
        // Asks for the last deal price by component id and code; initData calls this only when not
        // editing, so only new lines get prefilled prices.
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.LATELY_SALE);
        mObj.put("CompId", salePartBean.getComponentId());
        mObj.put("ComponentCode", salePartBean.getComponentCode());
        mObj.put("SourceId", 1);
        reqBean = new ReqBaseBean(mObj);
        mHelper.onDoService(CQDValue.LATELY_SALE, JSON.toJSON(reqBean).toString());
    }

    private void onInspectText() {   //零件售价与开单单价都是必填的
        // Checks run in order, and the first failure shows a toast and returns. The order is:
        // quantity, sale price, print price, emergency-only fields, print price against sale
        // price, price floors, then a confirmation when below cost.
        if (addDeleteView.getNumber() <= 0) {
            showToast("请选择购买数量");
            return;
        }
        if (TextUtils.isEmpty(editSalePrice.getText().toString().trim())
                || Float.parseFloat(editSalePrice.getText().toString().trim()) <= 0) {
            showToast("请输入销售单价");
            return;
        }
        if (TextUtils.isEmpty(editPrintPrice.getText().toString().trim())
                || Float.parseFloat(editPrintPrice.getText().toString().trim()) <= 0) {
            showToast("请输入开单单价");
            return;
        }
        // Emergency purchase needs a supplier, a positive cost price and all three picker values,
        // because onEmergencyParts copies them into the urgent line.
        if (bomType == 1) {
            if (TextUtils.isEmpty(emergencyList.get(0).getRightText().toString().trim())) {
                showToast("请选择公司");
                return;
            }
            if (TextUtils.isEmpty(editCostPrice.getText().toString().trim())
                    || Float.parseFloat(editCostPrice.getText().toString().trim()) <= 0) {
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

        // UpdateFlag is 0 while no lines are cached for the order and 1 once the list has entries.
        // It is written to the shared object before the remaining checks, even when one of them
        // then rejects the save.
        if (BillPartInfo.getInstance().getReqList().isEmpty()) {
            reqNewObj.put("UpdateFlag", 0);
        } else {
            reqNewObj.put("UpdateFlag", 1);
        }

        // The print price must be at least the sale price; e.g. sale 100 with print 90 is
        // rejected.
        if (Float.parseFloat(editPrintPrice.getText().toString()) < Float.parseFloat(editSalePrice.getText().toString())) {
            showToast("开单单价不能小于销售单价");
            return;
        }

        // When both floors are above zero, only the lower one is checked: with role 50 and part
        // 40, the sale price is checked against 40, so 45 passes. When only one floor is set, that
        // one is checked.
        if ((this.mRoleMinPrice > 0) || (this.mPartMinPrice > 0)) {
            if ((this.mRoleMinPrice <= 0) && (this.mPartMinPrice > 0)) {
                if (this.mPartMinPrice > Float.parseFloat(editSalePrice.getText().toString().trim())) {
                    showToast("销售单价不能低于" + strMinMsg + ":  " + this.mPartMinPrice);
                    return;
                }
            } else if ((this.mRoleMinPrice > 0) && (this.mPartMinPrice <= 0)) {
                if (this.mRoleMinPrice > Float.parseFloat(editSalePrice.getText().toString().trim())) {
                    showToast("销售单价不能低于" + strRoleMsg + ":  " + this.mRoleMinPrice);
                    return;
                }
            } else if ((this.mRoleMinPrice > 0) && (this.mPartMinPrice > 0)) {
                if (this.mRoleMinPrice > this.mPartMinPrice) {
                    if (this.mPartMinPrice > Float.parseFloat(editSalePrice.getText().toString().trim())) {
                        showToast("销售单价不能低于" + strMinMsg + ":  " + this.mPartMinPrice);
                        return;
                    }
                } else {
                    if (this.mRoleMinPrice > Float.parseFloat(editSalePrice.getText().toString().trim())) {
                        showToast("销售单价不能低于" + strRoleMsg + ":  " + this.mRoleMinPrice);
                        return;
                    }
                }
            }
        }


        // A sale or print price below the stored cost price asks for confirmation. Confirming
        // calls onSalePart; cancelling only closes the dialog. The return keeps onSalePart from
        // running before the user chooses.
        if (Float.parseFloat(editSalePrice.getText().toString().trim()) < salePartBean.getCostPrice()
                || Float.parseFloat(editPrintPrice.getText().toString().trim()) < salePartBean.getCostPrice()) {
            backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1,
                    "销售/开单单价低于成本价，是否继续",
                    "取消", "确定");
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
            return;
        }

        onSalePart();
    }

    /**
     * 点击确定 进行创建或者编辑 普通订单操作
     */
    private void onSalePart() {
        // Copies the form into salePartBean and sends it as the only entry of
        // DeliveryVoucherDetailsGroup on the shared order object.
        salePartBean.setNegQuantity(0);
        showProgressDialog();
        salePartBean.setVoucherCode(BillPartInfo.getInstance().getVoucherCode());
        salePartBean.setPrintPrice(Float.parseFloat(editPrintPrice.getText().toString().trim()));
        salePartBean.setSellPrice(Float.parseFloat(editSalePrice.getText().toString().trim()));
        salePartBean.setMemo(editMemo.getText().toString());
        salePartBean.setIsUrgent("False");
        salePartBean.setSellVehicleMode(editModel.getText().toString().trim());

        //税率
        if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
            // Turns the percentage back into a fraction, e.g. 13 becomes 0.13; an empty rate is
            // sent as "0".
            salePartBean.setTaxRate("" + Float.parseFloat(editTaxRate.getText().toString()) / 100);
        } else {
            salePartBean.setTaxRate("0");
        }
        //不含税单价
        salePartBean.setPriceUTax(editTaxPrice.getText().toString());
        salePartBean.setRepType(null);
        salePartBean.setUpdateFlag(1);
        //根据正常出库、急件或者负库处理
        switch (bomType) {
            case NEGATIVE_STOCK:
                overflowNum = addDeleteView.getNumber() - mDynamicQty;
                salePartBean.setNegQuantity(overflowNum);
                salePartBean.setQuantity(addDeleteView.getNumber());
                break;
            case EMERGENCY_ORDER:
                isEmergency = true;
                salePartBean.setQuantity(mDynamicQty);
                salePartBean.setNegQuantity(0);
                break;
            default:
                salePartBean.setQuantity(addDeleteView.getNumber());
                salePartBean.setNegQuantity(0);
                break;
        }

        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("DeliveryVoucherDetail", salePartBean);
        array.add(object);
        reqNewObj.put("DeliveryVoucherDetailsGroup", array); //零件数组

        reqNewBean = new ReqBaseBean(reqNewObj);
        // The reply is handled under NEW_SALE in onSuccess.
        mHelper.onDoService(CQDValue.NEW_SALE, JSON.toJSON(reqNewBean).toString());
    }

    /**
     * 急件下单
     */
    private void onEmergencyParts() {
        // Builds the urgent line for the count above stock, linked through OriVoucherCode to
        // emergencyCode, and posts it as another NEW_SALE. It runs only once emergencyCode is set.
        // Its memo comes from the emergency memo field, not the normal one.
        salePartBean.setNegQuantity(0);
        salePartBean.setUpdateFlag(0);
        if (BillPartInfo.getInstance().getReqList().isEmpty()) {
            reqNewObj.put("UpdateFlag", 0);
        } else {
            reqNewObj.put("UpdateFlag", 1);
        }

        salePartBean.setRepType(null);
        salePartBean.setVoucherCode(BillPartInfo.getInstance().getVoucherCode());
        salePartBean.setOriVoucherCode(emergencyCode);
        salePartBean.setPrintPrice(Float.parseFloat(editPrintPrice.getText().toString().trim()));
        salePartBean.setSellPrice(Float.parseFloat(editSalePrice.getText().toString().trim()));
        salePartBean.setCostPrice(Float.parseFloat(editCostPrice.getText().toString().trim()));
        salePartBean.setMemo(editEmergencyMemo.getText().toString().trim());
        // Recomputes the excess here, e.g. 7 requested with 5 available gives quantity 2 for the
        // urgent line.
        overflowNum = addDeleteView.getNumber() - mDynamicQty;
        salePartBean.setQuantity(overflowNum);
        salePartBean.setIsUrgent("True");

        salePartBean.setSupplier(emergencyList.get(0).getRightText().trim());
        salePartBean.setPayType(emergencyList.get(1).getRightText().trim());
        salePartBean.setReceiptType(emergencyList.get(2).getRightText().trim());
        salePartBean.setFetchType(emergencyList.get(3).getRightText().trim());
        salePartBean.setOrderPicker(MySelfInfo.getInstance().getMyUserName());

        salePartBean.setPickStatus(0);
        if (!TextUtils.isEmpty(editTaxRate.getText().toString())) {
            salePartBean.setTaxRate("" + Float.parseFloat(editTaxRate.getText().toString()) / 100);
        } else {
            salePartBean.setTaxRate("0");
        }
        //不含税单价
        salePartBean.setPriceUTax(editTaxPrice.getText().toString());
        // Cleared before sending, so this request's NEW_SALE reply closes the screen instead of
        // starting another emergency round.
        isEmergency = false;


        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("DeliveryVoucherDetail", salePartBean);
        array.add(object);
        reqNewObj.put("DeliveryVoucherDetailsGroup", array); //零件数组

        reqNewBean = new ReqBaseBean(reqNewObj);
        mHelper.onDoService(CQDValue.NEW_SALE, JSON.toJSON(reqNewBean).toString());
    }


    /**
     * This screen acts only on the typed-reply callback further down; this list form and the
     * single-object form do nothing.
     */
    @Override
    public void onSuccess(int requestType, List body) {

    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int requestType, Object o) {
        // Every reply first dismisses the progress dialog, then is parsed from its JSON string
        // according to the request code.
        dismissProgressDialog();
        switch (requestType) {
            case CQDValue.SERIAL_NUMBER:
                // The serial number arrives inside the message of a BaseBean. isEmergency decides
                // whether it becomes the JJ code of the urgent line or the XS voucher code of the
                // order.
                SaleCodeBean codeBean = JSON.parseObject(JSON.parseObject((String) o, BaseBean.class).getMessage().toString(), SaleCodeBean.class);
                //判断正常补货或者急件补货
                if (isEmergency) {
                    emergencyCode = "JJ-" + codeBean.getSerialNo();
                    onEmergencyParts();
                } else {
                    // Stored on BillPartInfo and written into the shared order object, so later
                    // saves carry the voucher code.
                    BillPartInfo.getInstance().setVoucherCode("XS-" + codeBean.getSerialNo());
                    BillPartInfo.getInstance().getNewObj()
                            .put("VoucherCode", BillPartInfo.getInstance().getVoucherCode());
                }
                break;
            case CQDValue.NEW_SALE:   //零件加入缓存订单
                baseBean = JSON.parseObject((String) o, BaseBean.class);  //基础父类
                // The cached line list is cleared and rebuilt from the details the server returns,
                // so it mirrors the saved order; a null message leaves it empty.
                BillPartInfo.getInstance().getReqList().clear();

                if (null != baseBean.getMessage()) {
                    SaleDetailedBean saleDetailedBean = JSON.parseObject(baseBean.getMessage().toString(), SaleDetailedBean.class);
                    //变更出库单信息
                    BillPartInfo.getInstance().setSalePartBean(saleDetailedBean.getDeliveryVoucherInfo());
                    //刷新零件
                    if (null != saleDetailedBean.getDeliveryDetailListGroup()) {
                        for (int j = 0; j < saleDetailedBean.getDeliveryDetailListGroup().size(); j++) {
                            BillPartInfo.getInstance().getReqList()
                                    .add(saleDetailedBean.getDeliveryDetailListGroup().get(j).getDeliveryVoucherDetail());
                        }
                    }
                }

                // Posts a BillEventPartBean with the current part for subscribers. This happens
                // for the normal reply and for the first reply of an emergency save alike.
                EventBus.getDefault().post(new BillEventPartBean(true, 1, salePartBean)); //true表示新增出库单 为了刷新数据

                // After the in-stock part of an emergency save, it reopens the progress dialog and
                // fetches or reuses the JJ code instead of closing.
                if (isEmergency) {
                    showProgressDialog();
                    onReqData(4);
                } else {
                    hideInputMethod();
                    finish(); //关闭添加配置单
                }
                break;
            case CQDValue.SALE_ONE_PART:
                baseBean = JSON.parseObject((String) o, BaseBean.class);  //基础父类
                // Only the inventory detail and the component item are used; a null inventory
                // detail leaves the form unchanged.
                SalePartListBean listBean = JSON.parseObject(baseBean.getMessage().toString(), SalePartListBean.class);
                //根据库存信息 进行数量限制和价格设置
                InventoriesGroupBean groupBean = listBean.getInventoryDetail();
                if (null != groupBean) {
                    onSetPartData(groupBean, listBean.getComponentItem());
                }
                break;

            case CQDValue.LATELY_SALE:   //最近成交价
                baseBean = JSON.parseObject((String) o, BaseBean.class);  //基础父类
                // Price priority is the last sell price, then SellPriceAll, then the part's own
                // sell price; a value of 0 counts as missing. Both price fields get the chosen
                // value.
                LatelySaleBean bean = JSON.parseObject(baseBean.getMessage().toString(), LatelySaleBean.class);
                if (null != bean) {
                    if (bean.getSellPrice() != 0) {
                        editSalePrice.setText(JsonUtils.getPrice(bean.getSellPrice()));
                        editPrintPrice.setText(JsonUtils.getPrice(bean.getSellPrice()));
                    } else if (bean.getSellPriceAll() != 0) {
                        editSalePrice.setText(JsonUtils.getPrice(bean.getSellPriceAll()));
                        editPrintPrice.setText(JsonUtils.getPrice(bean.getSellPriceAll()));
                    } else {
                        editSalePrice.setText(JsonUtils.getPrice(salePartBean.getSellPrice()));
                        editPrintPrice.setText(JsonUtils.getPrice(salePartBean.getSellPrice()));
                    }

                    // Refreshes the tax-exclusive price directly, because the sale-price watcher
                    // is attached only once the field gains focus. The requestFocus below gives it
                    // focus.
                    if (!TextUtils.isEmpty(editTaxRate.getText().toString()))
                        onSettingTaxPrice();
                    editSalePrice.requestFocus();
                    editSalePrice.setSelection(editSalePrice.getText().toString().length());
                }
                break;
            case CQDValue.PART_DICTIONARIES:
                // If the dictionary group is missing, the cache stays empty and no tax rate is
                // filled in.
                BaseListBean<DictsGroupBean> baseListBean = JSONObject.parseObject(o + "", BaseListBean.class);
                if (null != baseListBean && null != baseListBean.getMessage().getDictsGroup()) {
                    BillPartInfo.getInstance().setDictsGroup(baseListBean.getMessage().getDictsGroup());
                    onTaxRate();
                }
                break;
        }

    }


    /**
     * Tax-exclusive price = sale price / (1 + rate/100), rounded half-up to 4 decimals; e.g. 113
     * at a rate of 13 gives 100.0. An empty rate counts as 0, so the sale price is copied as is.
     */
    private void onSettingTaxPrice() {
        double taxRate = 0;
        if (!TextUtils.isEmpty(editTaxRate.getText().toString()))
            taxRate = Double.parseDouble(editTaxRate.getText().toString()) / 100;
        double taxPrice = Double.parseDouble(editSalePrice.getText().toString()) / (taxRate + 1);
        bigDecimal = new BigDecimal(taxPrice);
        double aDouble = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        editTaxPrice.setText(aDouble + "");
    }

    /**
     * 根据发票类型 设置税率
     */
    private void onTaxRate() {
        // When editing, the rate from the saved line is kept; with no cached dictionary there is
        // nothing to look up. The invoice type is read from "ReceiptType" on the shared order. It
        // maps to dictionary codes "1" to "4"; any other text leaves the rate field unchanged.
        if (BillPartInfo.getInstance().getDictsGroup().isEmpty() || isEdit) {
            return;
        }
        String mReceipt = BillPartInfo.getInstance().getNewObj().getString("ReceiptType");
        //@ReceiptTaxRate 1.普通发票；2.收据；3.无票；4.增值票
        switch (mReceipt) {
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
        if (!TextUtils.isEmpty(editSalePrice.getText().toString())) {
            onSettingTaxPrice();
        }
    }

    /**
     * 根据税率编码 获取税率，未找到时返回 "0"
     */
    private String getTaxRate(String value) {
        // Scans the cached dictionary in order and returns the NumValue of the first entry whose
        // Value equals the code; callers multiply that fraction by 100 for display.
        for (int i = 0; i < BillPartInfo.getInstance().getDictsGroup().size(); i++) {
            if (BillPartInfo.getInstance().getDictsGroup().get(i).getValue().equals(value)) {
                return BillPartInfo.getInstance().getDictsGroup().get(i).getNumValue();
            }
        }
        return "0";

    }

    /**
     * 设置配件详情及库存数量
     */
    private void onSetPartData(InventoriesGroupBean bean, final InventoriesGroupBean saleBean) {
        //最低开单价的参考价格名称
        switch (saleBean.getMinPrintPriceRefer()) {
            // Picks only the label for the part-floor message; the floor value itself comes from
            // getMinPrintPrice below. Codes 1 and 5 share the same label.
            case 1: // 成本单价
                strMinMsg = "成本单价";
                break;
            case 2: // 含运费单价
                strMinMsg = "含运费单价";
                break;
            case 3: // 正厂价
                strMinMsg = "正厂价";
                break;
            case 4: // 批发单价
                strMinMsg = "批发单价";
                break;
            case 5: // 成本单价
                strMinMsg = "成本单价";
                break;
            case 6: // 参考进价
                strMinMsg = "参考进价";
                break;
            case 7: // 参考售价
                strMinMsg = "参考售价";
                break;
            default: //没有限制
                strMinMsg = "";
                break;
        }

        //用户角色最低售价限制
        switch (BillPartInfo.getInstance().getMinPriceRight()) {
            // The role floor is one of the component item's prices, chosen by the code
            // BillPartInfo returns; any other code disables the role floor by setting -1.
            case 132: //销售单价
                mRoleMinPrice = saleBean.getSellPrice();
                strRoleMsg = "销售单价";
                break;
            case 130: //成本单价
                mRoleMinPrice = saleBean.getCostPrice();
                strRoleMsg = "成本单价";
                break;
            case 133: //批发单价
                mRoleMinPrice = saleBean.getWholesalePrice();
                strRoleMsg = "批发单价";
                break;
            case 131: //含运费成本单价
                mRoleMinPrice = saleBean.getFeeCostPrice();
                strRoleMsg = "含运费成本价";
                break;
            default: //没有限制
                mRoleMinPrice = -1;
                strRoleMsg = "";
                break;
        }

        //配件最低开单单价
        mPartMinPrice = saleBean.getMinPrintPrice();


        // Example: editing a line of 2 with 3 more in stock gives 5 available, so raising the
        // count to 5 stays normal outbound.
        int qty = 0;  // 编辑时可用库存包括本单已有数量
        if (isEdit) {
            qty = bean.getDynamicQty() + salePartBean.getQuantity();
            mDynamicQty = qty;
        } else {
            qty = bean.getDynamicQty();
            mDynamicQty = qty;
        }
        partInfoList.get(0).setText(bean.getComponentName());
        //  单价
        partInfoList.get(1).setText("¥ " + JsonUtils.getPrice(bean.getSellPrice()));
        partInfoList.get(2).setText("配件编码: " + bean.getComponentCode());
        partInfoList.get(3).setText("仓库: " + bean.getRepository() + "  " + bean.getLocation());
        // Shows the stock quantity, then the available count including this line's quantity.
        partInfoList.get(4).setText("库存: " + bean.getQuantity() + "/" + (bean.getDynamicQty() + salePartBean.getQuantity()));
        textUrgent.setVisibility(View.GONE);
        mBomRelative.setVisibility(View.GONE);
        linEmergency.setVisibility(View.GONE);
        // Picks the checked mode, negative stock or emergency, when the quantity exceeds available
        // stock, otherwise normal outbound. This replaces any mode set before the stock reply arrived.
        if(addDeleteView.getNumber() > bean.getDynamicQty() + salePartBean.getQuantity()){
            mBomRelative.setVisibility(View.VISIBLE);
            bomType = mRadioGroup.getCheckedRadioButtonId() == R.id.make_inquiry_add_part_invoice_radio_btn_two ? 2 : 1;
            linEmergency.setVisibility(bomType == 1 ? View.VISIBLE : View.GONE);
        }else
            bomType = 0;
        textOrigin.setText(bean.getOrigin());
        textOrigin.setVisibility(TextUtils.isEmpty(bean.getOrigin()) ? View.GONE : View.VISIBLE);
        textBrand.setText(bean.getBrand());
        textBrand.setVisibility(TextUtils.isEmpty(bean.getBrand()) ? View.GONE : View.VISIBLE);
        //车型
        textMode.setText(bean.getVehicleMode());
        textMode.setVisibility(TextUtils.isEmpty(bean.getVehicleMode()) ? View.GONE : View.VISIBLE);
        //处理正常出库和急件购买与负库存
        if (!isEdit) {
            if (addDeleteView.getNumber() > mDynamicQty) { //超出库存数量默认为急件
                mBomRelative.setVisibility(View.VISIBLE);
                linEmergency.setVisibility(View.VISIBLE);
                bomType = 1; //急件
            } else {
                mBomRelative.setVisibility(View.GONE);
                linEmergency.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(int requestType, String message) {
        // Every failure only closes the progress dialog and shows the server message; fields such
        // as isEmergency and emergencyCode keep their values.
        dismissProgressDialog();
        showToast(message);
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Matches the result code, not the request code, against 101 and 555.
        switch (result) {
            case 101:
                if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                    // The chosen supplier record fills all four emergency rows; a "代收" payment
                    // type forces the fetch type to "发货".
                    CustomerListBean customerListBean = JSON.parseObject(data.getStringExtra("resultName"), CustomerListBean.class);
                    emergencyList.get(0).setRightText(customerListBean.getCustomerSupplier());
                    emergencyList.get(1).setRightText(customerListBean.getPayType());
                    emergencyList.get(2).setRightText(customerListBean.getReceiptType());
                    if (customerListBean.getPayType().equals("代收")) {
                        emergencyList.get(3).setRightText("发货");
                    } else {
                        emergencyList.get(3).setRightText(customerListBean.getFetchType());
                    }
                }
                break;
            case 555:
                if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                    String strName = data.getStringExtra("resultName");
                    // Keeps the text after the first ": ", e.g. "x: 12.5" gives "12.5", then
                    // writes it to both price fields and refreshes the tax-exclusive price.
                    strName = strName.substring(strName.indexOf(": ") + 2, strName.length());
                    editSalePrice.setText(strName);
                    editPrintPrice.setText(strName);
                    onSettingTaxPrice();
                }
                break;
        }
    }

    /**
     * Builds a single-column picker over the given strings and writes the chosen one into
     * itemView; picking "代收" also sets the fetch row to "发货".
     */
    private void initType(final CustomTextItemView itemView, final List<String> typeList) {
        OptionsPickerView pvSet = new OptionsPickerView.Builder(mActivity,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        itemView.setRightText(typeList.get(options1));
                        if (typeList.get(options1).equals("代收")) {
                            emergencyList.get(3).setRightText("发货");
                        }
                    }

                })
                .setTitleText("")
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();
        pvSet.setPicker(typeList);
        pvSet.show();
    }

    @Override
    protected void onStop() {
        // Detaches all three recompute watchers; onRestart reattaches only the one named by
        // addListenerStatus.
        super.onStop();
        editTaxPrice.removeTextChangedListener(watcherTaxPrice);
        editTaxRate.removeTextChangedListener(watcherTaxRate);
        editSalePrice.removeTextChangedListener(textWatcher);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reattaches the watcher of the field that owned it before the screen stopped.
        if (addListenerStatus == 1)
            editSalePrice.addTextChangedListener(textWatcher);
        else if (addListenerStatus == 2)
            editTaxRate.addTextChangedListener(watcherTaxRate);
        else if (addListenerStatus == 3)
            editTaxPrice.addTextChangedListener(watcherTaxPrice);
    }

    //  事件监听 防止监听事件循环调用
    private int addListenerStatus = 0;
    /**
     * Attached only while the sale price field has focus. Each edit copies the sale price into the
     * print price and derives the tax-exclusive price, e.g. 113 at 13 percent gives 100.0. At or
     * above MAX_SALE_PRICE, the text captured in beforeTextChanged is restored. Emptying the field
     * clears the print and tax-exclusive prices.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            strMsg = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            if (charSequence != null && !TextUtils.isEmpty(charSequence.toString())) {
                if (Float.parseFloat(charSequence.toString()) >= MAX_SALE_PRICE) {
                    editSalePrice.setText(strMsg);
                    editSalePrice.setSelection(editSalePrice.getText().length());
                } else {
                    editPrintPrice.setText(charSequence.toString());
                    if (!TextUtils.isEmpty(charSequence.toString())) {
                        double taxRate = 0;
                        if (!TextUtils.isEmpty(editTaxRate.getText().toString()))
                            taxRate = Double.parseDouble(editTaxRate.getText().toString()) / 100;
                        double taxPrice = Double.parseDouble(charSequence.toString()) / (taxRate + 1);
                        bigDecimal = new BigDecimal(taxPrice);
                        double aDouble = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                        editTaxPrice.setText(aDouble + "");
                    } else {
                        editTaxPrice.setText("0.00");
                    }
                }
            } else {
                editPrintPrice.setText("");
                editTaxPrice.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * 开单单价上限校验
     */
    private TextWatcher printTextWatcher = new TextWatcher() {
        // Stays attached for the whole screen and only caps the print price: a value at or above
        // MAX_SALE_PRICE is replaced by the text from before the edit.
        private String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            strMsg = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence != null && !TextUtils.isEmpty(charSequence.toString())) {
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
     * Attached while the tax rate field has focus. Empty or "." input is ignored. A rate of 100 or
     * more, or more than 4 decimals, restores the previous text. Otherwise the tax-exclusive price
     * is recomputed from the sale price, if one is entered.
     */
    private TextWatcher watcherTaxRate = new TextWatcher() {
        private String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            strMsg = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String changeText = charSequence.toString();
            if (TextUtils.isEmpty(changeText) || ".".equals(changeText)) {
                return;
            }
            if (Float.parseFloat(changeText.toString()) >= 100) {
                editTaxRate.setText(strMsg);
                editTaxRate.setSelection(editTaxRate.getText().length());
                return;
            }

            // With no dot, index becomes 0, so the count is the length minus one. "13.12345" has
            // its dot at index 2 and 5 decimals, so it is rejected; "13.1234" is kept.
            int index = changeText.indexOf(".");
            if (index <= 0) { //没有小数点
                index = 0;
            }
            int decLent = changeText.length() - index - 1;
            if (decLent > 4) {
                editTaxRate.setText(strMsg);
                editTaxRate.setSelection(editTaxRate.getText().length());
                return;
            }

            if (!TextUtils.isEmpty(changeText.toString())) {
                double taxRate = Double.parseDouble(charSequence.toString()) / 100;
                if (TextUtils.isEmpty(editSalePrice.getText().toString())) {
                    return;
                }
                double taxPrice = Double.parseDouble(editSalePrice.getText().toString()) / (taxRate + 1);
                bigDecimal = new BigDecimal(taxPrice);
                double aDouble = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                editTaxPrice.setText(aDouble + "");
            } else {
                editTaxPrice.setText("0.00");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    /**
     * Attached while the tax-exclusive field has focus, and works in the other direction: price =
     * input × (1 + rate/100), rounded half-up to 2 decimals, e.g. 100 at 13 gives 113.0. That
     * value goes into both the sale and print fields. A lone "." is ignored, and more than 4
     * decimals restores the previous text.
     */
    private TextWatcher watcherTaxPrice = new TextWatcher() {
        private String strMsg = "";

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            strMsg = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (".".equals(charSequence.toString())) return;
            if (charSequence != null && !TextUtils.isEmpty(charSequence.toString())) {
                if (Float.parseFloat(charSequence.toString()) >= MAX_SALE_PRICE) {
                    editTaxPrice.setText(strMsg);
                    editTaxPrice.setSelection(editTaxPrice.getText().length());
                } else {
                    int index = charSequence.toString().indexOf(".");
                    if (index >= 0) {
                        int decLent = charSequence.length() - index - 1;
                        if (decLent > 4) {
                            editTaxPrice.setText(strMsg);
                            editTaxPrice.setSelection(editTaxPrice.getText().length());
                            return;
                        }
                    }

                    double taxRate = 0;
                    if (!TextUtils.isEmpty(editTaxRate.getText().toString()))
                        taxRate = Double.parseDouble(editTaxRate.getText().toString()) / 100;
                    double taxPrice = Double.parseDouble(charSequence.toString()) * (taxRate + 1);
                    // The derived price may not exceed 10,000,000 once tax is added, even when the
                    // input itself was below the cap; the input is then reverted with a toast.
                    if (taxPrice > 10000000) {
                        showToast("超过最大值，请重新输入");
                        editTaxPrice.setText(strMsg);
                        editTaxPrice.setSelection(editTaxPrice.getText().length());
                    } else {
                        bigDecimal = new BigDecimal(taxPrice);
                        double doubleValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        editSalePrice.setText(doubleValue + "");
                        editPrintPrice.setText(doubleValue + "");
                    }
                }
            } else {
                // Clearing this field clears the sale price, while the print price keeps its
                // value.
                editSalePrice.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
}
