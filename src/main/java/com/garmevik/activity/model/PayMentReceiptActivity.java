/*
 * Builds and submits a payment voucher that settles a counterparty's open payable documents,
 * either as a new voucher or as an edit of an existing one passed in through the intent. For a
 * chosen counterparty it asks the service for the summary balance and the list of unsettled
 * documents, and onSuccess routes each reply by its request code. A single header view holds
 * counterparty, date, pay type and totals, and the rows below show each document with its share of
 * the current amount. The running totals allPrice, allInputAmount and disPrice are shared by the
 * header binder, the row binder and onActivityResult. Saving fetches a voucher number first when
 * MySelfInfo holds none, then posts the voucher, and save-and-audit chains an audit request before
 * the detail screen opens.
 */
package com.garmevik.activity.model;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.telbefen.inface.BaseCallback;
import com.telbefen.inface.StringCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.StringUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.FinanceARAPListBean;
import com.garmevik.bean.backBean.FinancialsGroup;
import com.garmevik.bean.backBean.PayMentDetaBean;
import com.garmevik.bean.backBean.SaleCodeBean;
import com.garmevik.bean.eventbean.EventRefreshBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.CustomerDialog;
import com.garmevik.ui.ProDialog;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.JsonLogUtils;
import com.garmevik.utils.MySelfInfo;
import com.wyh.slideAdapter.HeaderBind;
import com.wyh.slideAdapter.ItemBind;
import com.wyh.slideAdapter.ItemView;
import com.wyh.slideAdapter.SlideAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives network replies through BaseCallback, so each request started here ends in
 * onSuccess(int, Object) or onError with the same request code.
 */
public class PayMentReceiptActivity extends BaseActivity implements BaseCallback{

    private RecyclerView recyclerView;//应付单据列表
    private Button btnSave;//底部保存
    private Button btnAudit;//底部保存并审核

    /**
     * Sends every request in this screen; built in initViews with this activity as the callback
     * target.
     */
    private CQDHelper helper;
    private BaseBean codeBean;
    private SaleCodeBean saleCodeBean;
    private ReqBaseBean reqBean;
    private Intent intent;

    private JSONObject reqObj;
    private JSONObject reqArObj;
    private JSONObject reqEstabObj;
    private JSONObject reqAuditObj;
    private JSONObject codeObj;

    private BaseListBean listBean;
    private SlideAdapter adapter;
    /**
     * These three codes are passed to startActivityForResult, and onActivityResult switches on
     * resultCode, so the input screen's result code decides which branch runs.
     */
    private final int REQ_INPUT_PRICE = 100;//请求输入本次金额
    private final int REQ_INPUT_DISCOUNT = 200;//请求输入优惠金额
    private final int REQ_INPUT_ITEM = 300;//对应行金额
    /**
     * Rows shown below the header; only documents whose AP is non-zero are added. The header takes
     * adapter position 0, so row i sits at adapter position i + 1.
     */
    private List<FinanceARAPListBean> mList = new ArrayList<>();
    /**
     * Never changed in the shown code, so every detail reply clears mList first and every detail
     * request shows the progress dialog.
     */
    private int mPage = 0;
    /**
     * Sums of unsettled amount (AP minus PayAmt) for positive-AP and negative-AP documents; they
     * grow with each detail reply and are reset only when the counterparty changes.
     */
    private double allPositiveAmount = 0;//现有应收
    private double allNegativeAmount = 0;//现有应付
    /**
     * Amount still to be spread over rows as they bind; the row binder takes from it until it
     * reaches zero.
     */
    private double allPrice = 0;//剩余本次
    /**
     * Current amount total shown in the header; edited through the header input or adjusted row by
     * row.
     */
    private double allInputAmount = 0;//本次金额
    private double disPrice = 0;//优惠金额
    private String strName = "";//选择对象相关
    /**
     * Display date in yyyy-MM-dd, while strTime2 holds the same date in yyyyMMddHHmmss and is what
     * gets sent as OccurTime.
     */
    private String strTime = "";//日期
    private String strNotPrice = "";//期初应收
    private String strTime2 = "";//日期
    private String strAccount = "";//备注
    private String strMemo = "";//描述
    private String strUser = "";//操作员
    private String strType;//支付方式
    private CustomerDialog customerDialog;

    private TimePickerView pvTime;
    private OptionsPickerView pvOpt;
    private Calendar mCal = Calendar.getInstance();
    /**
     * Date picker column flags; initTimePicker sets them to year, month and day only.
     */
    private boolean[] pvArr = new boolean[6];
    private boolean isCenterLabel = false;
    private List<String> typeList = new ArrayList<>();

    private BaseTopLayout topLayout;
    private TextView textCustomer;//客户
    private TextView textTime;//日期
    private TextView textType;//支付方式
    private TextView textNotPrice;//未结金额
    private TextView textInputAmount;//本次金额
    private TextView textDiscount;//优惠
    private TextView textActual;//实收
    private EditText editAccount;//备注
    private EditText editMemo;//描述
    private List<FinancialsGroup> arapList = new ArrayList<>();
    /**
     * Counterparty handed in by the caller; when non-empty, initData loads it automatically after
     * a short delay.
     */
    private String mCustomerSupplier;

    DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd"); //获取时间
    DateFormat df2 = new SimpleDateFormat("yyyyMMddHHmmss"); //获取时间
    /**
     * Row position waiting for a per-row amount result; set on row click and read in the
     * REQ_INPUT_ITEM branch.
     */
    private int index;
    /**
     * Non-null means edit mode: it selects UpdateFlag 1, blocks changing the counterparty and
     * makes rows take their amounts from detaList instead of defaults.
     */
    private PayMentDetaBean.PayVoucherInfoEntity receiptBean;
    /**
     * Set by whichever save button was pressed and read when the add reply arrives, to decide
     * between finishing and sending the audit.
     */
    private boolean isAudit = false;
    /**
     * Counts rows whose amount was restored from detaList; once it reaches detaList's size, later
     * binds stop looking rows up there.
     */
    private int isPos = 0;
    private List<PayMentDetaBean.PayVoucherDetailsGroupEntity> detaList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_establish_receipt;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        // Both extras are null when creating a new voucher; receiptBean being null is what selects
        // new mode everywhere else.
        receiptBean = (PayMentDetaBean.PayVoucherInfoEntity) intent.getSerializableExtra("topBean");
        detaList = (List<PayMentDetaBean.PayVoucherDetailsGroupEntity>) intent.getSerializableExtra("bomList");
        mCustomerSupplier = intent.getStringExtra("CustomerSupplier");

        // Default pay type; edit mode replaces it with the voucher's pay type.
        strType = "现金";
        helper = new CQDHelper(mActivity, this);
        recyclerView = (RecyclerView) findView(R.id.establish_recycle);
        btnSave = (Button) findView(R.id.establish_buy_btn_save);
        btnAudit = (Button) findView(R.id.establish_buy_btn_save_audit);
        topLayout = (BaseTopLayout)findView(R.id.establish_top_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));

        // Operator sent with the voucher; onEditData overwrites it with the stored operator.
        strUser = MySelfInfo.getInstance().getMyUserName();
        topLayout.setTextTitle("创建付款单");
        // Buttons stay disabled until initData enables them 1.5 s later.
        btnSave.setEnabled(false); //设置不可点击状态
        btnAudit.setEnabled(false);
    }

    @Override
    public void initListener() {
        btnSave.setOnClickListener(this);
        btnAudit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // typeList must be filled before initTimePicker, because the pay-type picker is given this
        // list when it is built.
        typeList = Arrays.asList(getResources().getStringArray(R.array.payType2));
        strTime = TimeUtils.getStartDay();
        strTime2 = TimeUtils.getNowString2();

        initTimePicker();//初始化时间选择器
        // In edit mode the adapter is built later, from the summary reply; in new mode an empty
        // list is built now so the header and its views exist.
        if (receiptBean != null) {
            onEditData();
        } else {
            onAdapter();
        }
        // The header TextViews are only assigned when the adapter binds its header, so this
        // counterparty preload writes to them after 500 ms instead of at once, then resets totals
        // and requests both lists.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mCustomerSupplier != null && !mCustomerSupplier.equals("")) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    allPositiveAmount = 0;//现有应收
                    allNegativeAmount = 0;//现有应付
                    allPrice = 0;//剩余本次
                    allInputAmount = 0;//本次金额
                    disPrice = 0;//优惠金额

                    textCustomer.setText("");
                    textNotPrice.setText("");
                    textDiscount.setText("");
                    strName = mCustomerSupplier;
                    textCustomer.setText(strName);
                    onObjData(mCustomerSupplier);
                    onReqARData(mCustomerSupplier);
                }
            }
        }, 500);//0.5秒后执行
        // Buttons are enabled after 1.5 s whether or not the replies have arrived yet.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                btnSave.setEnabled(true); //设置可点击状态
                btnAudit.setEnabled(true);
            }
        }, 1500);//1.5秒后执行
    }

    /**
     * Copies the stored voucher into the fields the header binder reads and stores its voucher
     * code, so saving updates that code instead of requesting a new number.
     */
    private void onEditData() {
        MySelfInfo.getInstance().setStrXSCode(receiptBean.getVoucherCode());

        strUser = receiptBean.getOperator();//操作员
        strNotPrice = JsonUtils.getPrice(receiptBean.getAP());
        allInputAmount = receiptBean.getAmount();
        // Zero so the row binder does not re-spread the total; edited rows take their amounts from
        // detaList.
        allPrice = 0;
        strName = receiptBean.getCustomerSupplier();
        strType = receiptBean.getPayType();
        strAccount = receiptBean.getAccount();
        disPrice = receiptBean.getCheapAmt();
        strMemo = receiptBean.getMemo();

        // Only requests data here; onAdapter runs once the summary reply arrives in onSuccess.
        onReqARData(receiptBean.getCustomerSupplier());
        onObjData(receiptBean.getCustomerSupplier());
    }

    /**
     * Summary request, page mPage with 10 per page; the reply is searched for the entry whose
     * CustomerSupplier equals strName.
     */
    private void onReqARData(String customerSupplier) {
        reqArObj = new JSONObject();
        reqArObj.put("Code", CQDValue.REQ_ORDER_FINANCE_RECONC_AR_CODE);
        reqArObj.put("Page", mPage);
        reqArObj.put("CountPerPage", 10);
        reqArObj.put("CustomerSupplier", customerSupplier);
        reqBean = new ReqBaseBean(reqArObj);
        JsonLogUtils.e(JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_RECONC_AR_CODE, JSON.toJSON(reqBean).toString());
    }

    /**
     * Detail request for unsettled documents (SettlementStatus 0) over a fixed wide time range, up
     * to 500 rows per page.
     */
    private void onObjData(String customerSupplier) {
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_ORDER_FINANCE_RECONC_AR_LIST);
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", 500);
        reqObj.put("BeginTime", "20000101000000");
        reqObj.put("EndTime", "20301231235959");
        reqObj.put("SettlementStatus", 0);
        reqObj.put("CustomerSupplier", customerSupplier);
        reqObj.put("DateType", 0);
        reqObj.put("FinanceType", 0);
        reqBean = new ReqBaseBean(reqObj);
        if (mPage == 0) {
            showProgressDialog();
        }
        JsonLogUtils.e(JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_RECONC_AR_LIST, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onSuccess(Object data) {}

    /**
     * Closes the progress dialog on every reply before branching on the request code.
     */
    @Override
    public void onSuccess(int code, Object data) {
        dismissProgressDialog();
        switch (code) {
            // The matching summary entry's AP becomes the unpaid amount, the current amount and
            // the amount to spread; e.g. AP 1200 shows 1200.00 in three header fields in new mode
            // and lets rows share 1200. With no match, these fields keep their values; with an
            // empty group list, nothing changes at all.
            case CQDValue.REQ_ORDER_FINANCE_RECONC_AR_CODE://应收应付单据查询
                listBean = JSON.parseObject((String) data, BaseListBean.class);
                if (listBean.getMessage().getMobileFinancialARAPsGroup() != null && !listBean.getMessage().getMobileFinancialARAPsGroup().isEmpty()) {
                    arapList.clear();
                    arapList.addAll(listBean.getMessage().getMobileFinancialARAPsGroup());
                    for (int i = 0; i < arapList.size(); i++) {
                        if (strName.equals(arapList.get(i).getCustomerSupplier())) {
                            strNotPrice = JsonUtils.getPrice(arapList.get(i).getAP());
                            allInputAmount = arapList.get(i).getAP();
                            allPrice = arapList.get(i).getAP();
                            if (receiptBean == null) {
                                textActual.setText(strNotPrice);
                                textNotPrice.setText(strNotPrice);
                                textInputAmount.setText(strNotPrice);
                            }
                            break;
                        }
                    }
                    // In edit mode the voucher's own amount and discount replace the summary
                    // values, and allPrice is zeroed before the adapter is built so row amounts
                    // come from detaList.
                    if (receiptBean != null) {//只有编辑的时候走
                        allInputAmount = receiptBean.getAmount();
                        disPrice = receiptBean.getCheapAmt();
                        allPrice = 0;
                        onAdapter();
                    }
                }
                break;
            // Rows with AP 0 are dropped. A row with AP 500 and PayAmt 200 adds 300 to
            // allPositiveAmount, while one with AP -80 and PayAmt 0 adds -80 to allNegativeAmount.
            // An empty reply leaves mList and the adapter as they are.
            case CQDValue.REQ_ORDER_FINANCE_RECONC_AR_LIST://应收应付明细查询
                listBean = JSON.parseObject((String) data, BaseListBean.class);
                if (listBean.getMessage().getMobileFinancialARAPDetailsGroup() != null && !listBean.getMessage().getMobileFinancialARAPDetailsGroup().isEmpty()) {
                    if (mPage == 0) {
                        mList.clear();
                    }
                    for (int i = 0; i < listBean.getMessage().getMobileFinancialARAPDetailsGroup().size(); i++){
                        if (listBean.getMessage().getMobileFinancialARAPDetailsGroup().get(i).getAP() != 0) {
                            if (listBean.getMessage().getMobileFinancialARAPDetailsGroup().get(i).getAP() > 0) {
                                allPositiveAmount += listBean.getMessage().getMobileFinancialARAPDetailsGroup().get(i).getAP() - listBean.getMessage().getMobileFinancialARAPDetailsGroup().get(i).getPayAmt();
                            } else {
                                allNegativeAmount += listBean.getMessage().getMobileFinancialARAPDetailsGroup().get(i).getAP() - listBean.getMessage().getMobileFinancialARAPDetailsGroup().get(i).getPayAmt();
                            }
                            mList.add(listBean.getMessage().getMobileFinancialARAPDetailsGroup().get(i));
                        }
                    }
                    onAdapter();
                }
                break;
            // Stores "FK-" plus the returned serial in MySelfInfo, so if the submit then fails the
            // next tap reuses that number instead of asking again.
            case CQDValue.SERIAL_NUMBER://获取单据号
                codeBean = JSON.parseObject((String) data, BaseBean.class);
                saleCodeBean = JSON.parseObject(codeBean.getMessage().toString(), SaleCodeBean.class);
                MySelfInfo.getInstance().setStrXSCode("FK-" + saleCodeBean.getSerialNo());
                onSetData();
                break;
            // A plain save opens the detail screen for the stored code and finishes;
            // save-and-audit goes on to the audit request with the same code.
            case CQDValue.REQ_ORDER_FINANCE_PAYMENT_ADD://提交付款单
                if (!isAudit) {
                    showToast("保存成功");
                    ProDialog.disMiss();
                    EventBus.getDefault().post(new EventRefreshBean(true));
                    intent = new Intent(mActivity, PayMentDetaActivity.class);
                    intent.putExtra("strVoucherCode", MySelfInfo.getInstance().getStrXSCode());
                    startActivity(intent);
                    finish();
                } else {
                    onAuditOrder();
                }
                break;
            // Reached only through the audit chain; posts a refresh event so other screens can
            // reload, then opens the detail screen.
            case CQDValue.REQ_ORDER_FINANCE_PAYMENT_AUDIT:
                ProDialog.disMiss();
                showToast("审核成功");
                EventBus.getDefault().post(new EventRefreshBean(true));
                intent = new Intent(mActivity, PayMentDetaActivity.class);
                intent.putExtra("strVoucherCode", MySelfInfo.getInstance().getStrXSCode());
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Audits the voucher whose code was stored before the add request.
     */
    private void onAuditOrder() {
        reqAuditObj = new JSONObject();
        reqAuditObj.put("Code", CQDValue.REQ_ORDER_FINANCE_PAYMENT_AUDIT);
        reqAuditObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
        reqBean = new ReqBaseBean(reqAuditObj);
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_PAYMENT_AUDIT, JSON.toJSON(reqBean).toString());
    }

    /**
     * Builds a new adapter over mList on each call, replacing the previous one, with a header
     * above the rows.
     */
    private void onAdapter() {
        ItemBind<FinanceARAPListBean> itemBind = new ItemBind<FinanceARAPListBean>() {
            @Override
            public void onBind(final ItemView itemView, final FinanceARAPListBean data, final int position) {
                itemView.setText(R.id.item_establish_receipt_time, "日　　期：" + TimeUtils.onStringToDate(data.getOccurTime()));
                itemView.setText(R.id.item_establish_receipt_code, "单据编号：" + data.getVoucherCode());
                itemView.setText(R.id.item_establish_receipt_VoucherType, "业务类型：" + data.getVoucherType());
                itemView.setText(R.id.item_establish_receipt_sales, "　业务员：" + data.getSales());
                itemView.setText(R.id.item_establish_receipt_ar, "应付金额：" + JsonUtils.getPrice(data.getAP()));
                itemView.setText(R.id.item_establish_receipt_payAmt, "已结金额：" + JsonUtils.getPrice(data.getPayAmt()));
                // A discount larger than the current amount is cleared on bind; e.g. current 100
                // and discount 150 resets the discount to 0 and actual to 100.00.
                if (disPrice != 0 && disPrice > allInputAmount) {
                    showToast("优惠金额不能大于本次金额");
                    disPrice = 0;
                    textDiscount.setText(JsonUtils.getPrice(disPrice));
                    textActual.setText(JsonUtils.getPrice(allInputAmount - disPrice));
                }
                // New mode: an empty row amount defaults to its unsettled amount. Edit mode: a row
                // whose code matches a stored detail gets that detail's PayAmt.
                if (data.getInputPrice().equals("") && receiptBean == null) {
                    data.setInputPrice(JsonUtils.getPrice(data.getAP() - data.getPayAmt()));
                } else if (!data.getInputPrice().equals("0.00") && detaList != null && !detaList.isEmpty() && isPos < detaList.size()) {
                    for (int i = 0; i < detaList.size(); i++) {
                        if (detaList.get(i).getPayVoucherDetail().getVoucherCode().equals(data.getVoucherCode())) {
                            isPos++;
                            data.setInputPrice(JsonUtils.getPrice(detaList.get(i).getPayVoucherDetail().getPayAmt()));
                        }
                    }
                }
                // Spreads a positive remainder: each row takes the smaller of its unsettled amount
                // and what is left. With 1000 left and rows of 300, 500 and 400, they get 300, 500
                // and 200 and allPrice ends at 0. Since this runs in onBind, the remainder is used
                // in the order rows are bound.
                if (allPrice > 0) {
                    if (data.getAP() - data.getPayAmt() <= allPrice) {
                        data.setInputPrice("" + JsonUtils.getPrice(data.getAP() - data.getPayAmt()));
                        allPrice -= (data.getAP() - data.getPayAmt());
                    } else {
                        data.setInputPrice("" + JsonUtils.getPrice(allPrice));
                        allPrice = 0;
                    }
                } else if (data.getAP() - data.getPayAmt() < 0 && allPrice != 0) {
                    if (data.getAP() - data.getPayAmt() >= allPrice) {
                        data.setInputPrice("" + JsonUtils.getPrice(data.getAP() - data.getPayAmt()));
                        allPrice -= (data.getAP() - data.getPayAmt());
                    } else {
                        data.setInputPrice("" + JsonUtils.getPrice(allPrice));
                        allPrice = 0;
                    }
                }
                itemView.setText(R.id.item_establish_payment, data.getInputPrice());
                itemView.setText(R.id.item_establish_receipt_no_payAmt, "未结金额：" + JsonUtils.getPrice(data.getAP() - data.getPayAmt()));
                // Balance is unsettled minus this row's amount, e.g. 500 - 300 = 200.00; an empty
                // amount counts as nothing paid.
                if (data.getInputPrice().equals("")) {
                    itemView.setText(R.id.item_establish_receipt_balance, "余　　额：" + JsonUtils.getPrice(data.getAP() - data.getPayAmt()));
                } else {
                    itemView.setText(R.id.item_establish_receipt_balance, "余　　额：" + JsonUtils.getPrice(data.getAP() - data.getPayAmt() - Float.parseFloat(data.getInputPrice())));
                }

                // Records the row in index and opens the input screen with the row's unsettled
                // amount and any current amount; the result is applied in the REQ_INPUT_ITEM
                // branch.
                itemView.setOnClickListener(R.id.item_establish_payment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(mActivity, InputTextActivity.class);
                        index = position;
                        intent.putExtra("topTitle", "请输入本次金额");
                        intent.putExtra("reqCode", REQ_INPUT_ITEM);
                        intent.putExtra("unpaidAmt", data.getAP() - data.getPayAmt());
                        if (!data.getInputPrice().equals("")) {
                            intent.putExtra("itemPrice", Float.parseFloat(data.getInputPrice()));
                        }
                        startActivityForResult(intent, REQ_INPUT_ITEM);
                    }
                });
            }
        };

        // Assigns the header view fields each time the header binds; the other methods write to
        // these fields, so they are null until the header has been bound once.
        HeaderBind headerBind = new HeaderBind() {
            @Override
            public void onBind(ItemView itemView, int position) {
                textCustomer = (TextView) itemView.getView(R.id.head_establish_text_customer);//往来单位
                textCustomer.setText(strName);
                textTime = (TextView) itemView.getView(R.id.head_establish_text_time);//日期
                textTime.setText(strTime);
                textType = (TextView) itemView.getView(R.id.head_establish_text_type);//支付方式
                textType.setText(strType);

                textInputAmount = (TextView) itemView.getView(R.id.head_establish_text_input_amount);//本次金额
                textDiscount = (TextView) itemView.getView(R.id.head_establish_text_input_discount);//优惠金额
                textActual = (TextView) itemView.getView(R.id.head_establish_text_actual_price);//实收金额
                textNotPrice = (TextView) itemView.getView(R.id.head_establish_text_unpaid_amount);//未结金额

                editAccount = (EditText) itemView.getView(R.id.head_establish_edit_account);//备注
                editMemo = (EditText) itemView.getView(R.id.head_establish_edit_memo);//描述
                textCustomer.setText(strName);
                textType.setText(strType);
                editAccount.setText(strAccount);
                textDiscount.setText(JsonUtils.getPrice(disPrice));
                editAccount.setSelection(strAccount.length());
                editMemo.setText(strMemo);
                textNotPrice.setText(strNotPrice);
                // Both branches show the current amount and actual = current - discount, e.g. 1200
                // and 50 gives 1150.00.
                if (allInputAmount != 0 && receiptBean == null) {
                    textInputAmount.setText(JsonUtils.getPrice(allInputAmount));
                    textActual.setText(JsonUtils.getPrice(allInputAmount - disPrice));
                } else {
                    textInputAmount.setText(JsonUtils.getPrice(allInputAmount));
                    textActual.setText(JsonUtils.getPrice(allInputAmount - disPrice));
                }
                // Watchers are added again on every header bind; each one only copies the text
                // into strAccount or strMemo.
                editAccount.addTextChangedListener(textWatcher);
                editMemo.addTextChangedListener(textWatcher2);

                // The counterparty can be changed only when creating a voucher.
                itemView.setOnClickListener(R.id.head_establish_text_customer, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (receiptBean == null) {
                            onCustomerDialog();
                        } else {
                            showToast("编辑不可修改往来单位");
                        }
                    }
                });
                itemView.setOnClickListener(R.id.head_establish_text_time, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pvTime != null) {
                            pvTime.show(textTime);//弹出时间选择器
                        }
                    }
                });
                itemView.setOnClickListener(R.id.head_establish_text_type, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pvOpt != null) {
                            pvOpt.show(textType);//弹出支付方式选择器
                        }
                    }
                });
                // The input screen receives both directional totals and the current amount; its
                // result resets rows and re-spreads the new total.
                itemView.setOnClickListener(R.id.head_establish_text_input_amount, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(mActivity, InputTextActivity.class);
                        intent.putExtra("topTitle", "请输入本次金额");
                        intent.putExtra("reqCode", REQ_INPUT_PRICE);
                        intent.putExtra("allPositiveAmount", allPositiveAmount);
                        intent.putExtra("allNegativeAmount", allNegativeAmount);
                        intent.putExtra("inputAmount", (float) allInputAmount);
                        startActivityForResult(intent, REQ_INPUT_PRICE);
                    }
                });
                // Current amount is read from the header text and sent as 0 when it is empty.
                itemView.setOnClickListener(R.id.head_establish_text_input_discount, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(mActivity, InputTextActivity.class);
                        intent.putExtra("topTitle", "请输入优惠金额");
                        intent.putExtra("reqCode", REQ_INPUT_DISCOUNT);
                        intent.putExtra("allPositiveAmount", allPositiveAmount);
                        intent.putExtra("allNegativeAmount", allNegativeAmount);
                        if (textInputAmount.getText().equals("")) {
                            intent.putExtra("inputAmount", 0);
                        } else {
                            intent.putExtra("inputAmount", Float.parseFloat(textInputAmount.getText().toString()));
                        }
                        intent.putExtra("disPrice", (float) disPrice);
                        startActivityForResult(intent, REQ_INPUT_DISCOUNT);
                    }
                });
            }
        };
        // Row and header layouts are wired to the two binders; the header is what makes row
        // positions start at 1.
        adapter = SlideAdapter.load(mList).item(R.layout.item_establish_receipt, 0, 0.0F, 0, 0.0F).bind(itemBind).header(R.layout.head_peyment_deta).bind(headerBind).into(recyclerView);
    }

    /**
     * Mirrors the account text into strAccount so a later header rebind restores it.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after){}
        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable cs) {
            strAccount = cs.toString().trim();
        }
    };
    /**
     * Mirrors the memo text into strMemo for the same reason.
     */
    TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after){}
        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable cs) {
            strMemo = cs.toString().trim();
        }
    };

    /**
     * Closes both dialogs and shows the message; no state is reset, so a stored voucher code is
     * reused on the next save.
     */
    @Override
    public void onError(int code, String message) {
        ProDialog.disMiss();
        dismissProgressDialog();
        showToast(message);
    }

    /**
     * Both save buttons share one path and differ only in isAudit; onIsText must pass before
     * anything is sent.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.establish_buy_btn_save://生成单据
                isAudit = false;
                if (onIsText()) {
                    ProDialog.show(mActivity);
                    if (MySelfInfo.getInstance().getStrXSCode().equals("")) {
                        onReqCode();
                    } else {
                        onSetData();
                    }
                }
                break;
            case R.id.establish_buy_btn_save_audit:
                isAudit = true;
                if (onIsText()) {
                    ProDialog.show(mActivity);
                    if (MySelfInfo.getInstance().getStrXSCode().equals("")) {
                        onReqCode();
                    } else {
                        onSetData();
                    }
                }
                break;
            case R.id.head_establish_text_customer:
                onCustomerDialog();
                break;
        }
    }

    /**
     * Asks for a new voucher serial of type FK; the reply continues in the SERIAL_NUMBER case.
     */
    private void onReqCode() {//请求单据号
        codeObj = new JSONObject();
        codeObj.put("Code", CQDValue.SERIAL_NUMBER);
        codeObj.put("SerialType", CQDValue.FK);
        reqBean = new ReqBaseBean(codeObj);
        Log.e("sssd", "请求销售单据号  " + JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqBean).toString());
    }

    /**
     * Most voucher values are read from the header views rather than fields; UpdateFlag is 0 for
     * new and 1 for edit, and empty amount texts are sent as 0.
     */
    private void onSetData() {
        JSONObject payVoucherInfo = new JSONObject();
        if (receiptBean == null) {
            payVoucherInfo.put("UpdateFlag", 0);
        } else {
            payVoucherInfo.put("UpdateFlag", 1);
        }
        payVoucherInfo.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
        payVoucherInfo.put("OccurTime", strTime2);
        payVoucherInfo.put("CustomerSupplier", textCustomer.getText().toString());
        payVoucherInfo.put("PayType", textType.getText().toString());
        payVoucherInfo.put("AR", 0);
        payVoucherInfo.put("AP", textNotPrice.getText().toString());
        if (textDiscount.getText().toString().length() != 0) {
            payVoucherInfo.put("CheapAmt", Float.parseFloat(textDiscount.getText().toString()));
        } else {
            payVoucherInfo.put("CheapAmt", 0);
        }
        payVoucherInfo.put("Account", editAccount.getText().toString());
        payVoucherInfo.put("Memo", editMemo.getText().toString());
        payVoucherInfo.put("Operator", strUser);
        if (textInputAmount.getText().toString().length() != 0) {
            payVoucherInfo.put("Amount", Float.parseFloat(textInputAmount.getText().toString()));
        } else {
            payVoucherInfo.put("Amount", 0);
        }

        JSONArray payDetails = new JSONArray();
        for (FinanceARAPListBean bean : mList) {
            // Rows whose amount is empty, "0.00" or "0" are left out, so only rows actually being
            // paid become detail lines.
            if (bean.getInputPrice().equals("") || bean.getInputPrice().equals("0.00") || bean.getInputPrice().equals("0")) {
                continue;
            }
            JSONObject payDetail = new JSONObject();
            JSONObject payVoucherDetail = new JSONObject();
            payVoucherDetail.put("VoucherCode", bean.getVoucherCode());//明细单号
            payVoucherDetail.put("VoucherType", bean.getVoucherType());//单据类型
            payVoucherDetail.put("OccurTime", strTime2);
            payVoucherDetail.put("CustomerSupplier", bean.getCustomerSupplier());//供应商
            payVoucherDetail.put("AR", 0);
            payVoucherDetail.put("AP", bean.getAP());
            payVoucherDetail.put("PayAmt", bean.getInputPrice());//本次金额
            payVoucherDetail.put("Sales", bean.getSales());//销售人员
            payDetail.put("PayVoucherDetail", payVoucherDetail);
            payDetails.add(payDetail);
        }

        reqEstabObj = new JSONObject();
        reqEstabObj.put("Code", CQDValue.REQ_ORDER_FINANCE_PAYMENT_ADD);
        reqEstabObj.put("PayVoucherInfo", payVoucherInfo);
        reqEstabObj.put("MobilePayDetails", payDetails);

        ReqBaseBean estabBean = new ReqBaseBean(reqEstabObj);
        JsonLogUtils.e(JSON.toJSON(estabBean).toString());
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_PAYMENT_ADD, JSON.toJSON(estabBean).toString());
    }

    /**
     * Returns false without a message when the header has not been bound; otherwise checks amount,
     * counterparty, date, pay type and then amount text, showing the first problem found.
     */
    private boolean onIsText() {
        if (textInputAmount == null) {
            return false;
        }
        if (textInputAmount.getText().equals("0") || textInputAmount.getText().equals("0.00")) {
            showToast("本次金额为0，请重新输入");
            return false;
        } else if (textCustomer.getText().length() == 0) {
            showToast("请输入往来单位");
            return false;
        } else if (textTime.getText().length() == 0) {
            showToast("请选择付款日期");
            return false;
        } else if (textType.getText().length() == 0) {
            showToast("请选择付款方式");
            return false;
        } else if (textInputAmount.getText().length() == 0) {
            showToast("请输入本次金额");
            return false;
        }
        return true;
    }

    /**
     * Creates the counterparty dialog once and reuses it; picking a counterparty clears rows and
     * totals and requests both lists again.
     */
    private void onCustomerDialog() {
        if (customerDialog == null) {
            customerDialog = new CustomerDialog(mActivity, R.style.inputdialog, 5, new StringCallback() {
                @Override
                public void onSuccess(String strInput) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    allPositiveAmount = 0;//现有应收
                    allNegativeAmount = 0;//现有应付
                    allPrice = 0;//剩余本次
                    allInputAmount = 0;//本次金额
                    disPrice = 0;//优惠金额

                    textCustomer.setText("");
                    textNotPrice.setText("");
                    textDiscount.setText("");
                    // The first part of the split input is the counterparty name; a second part,
                    // present only when there are exactly two, fills the account.
                    String[] str = StringUtils.onStrToArr(strInput);
                    strName = str[0];
                    if (str.length == 2) {
                        strAccount = str[1];
                    } else {
                        strAccount = "";
                    }
                    textCustomer.setText(strName);
                    editAccount.setText(strAccount);
                    onObjData(strName);
                    onReqARData(strName);
                }
            });
        }
        // Stretches the dialog window to screen width and height, anchored at the top, before each
        // show.
        Window dialogWindow = customerDialog.getWindow();
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = JsonUtils.getScreenHeight(mActivity); // 高度设置为屏幕高度
        p.width = JsonUtils.getScreenWidth(mActivity); // 宽度设置为屏幕宽度
        p.gravity = Gravity.TOP;
        dialogWindow.setAttributes(p); // 设置生效
        customerDialog.show();
    }

    /**
     * Builds the pay-type picker over typeList and a year-month-day date picker starting at mCal,
     * the current time.
     */
    private void initTimePicker() {//初始化选择器
        pvOpt = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                strType = typeList.get(options1).toString();
                textType.setText(strType);
            }
        }).setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();
        pvOpt.setPicker(typeList);

        pvArr = new boolean[]{true, true, true, false, false, false};
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 in endDate is December, giving a
        // 1990-01-01 to 2030-12-31 range.
        startDate.set(1990, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 31);
        pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Keeps the display format and the send format in step for the picked date.
                strTime = df1.format(date);
                strTime2 = df2.format(date);
                textTime.setText(strTime);
            }
        }).setType(pvArr)
                .setLabel("年", "月", "日","", "", "")
                .setTitleText("")
                .isCenterLabel(isCenterLabel)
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

    /**
     * Each branch parses the "resultName" extra as a float; the switch uses resultCode, so data
     * must carry that extra whenever a matching code comes back.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // All row amounts are reset to "0.00" and allPrice takes the new total, so rebinding
            // re-spreads it; e.g. entering 800 with rows 300 and 600 gives 300 and 500.
            case REQ_INPUT_PRICE://请求输入本次金额
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setInputPrice("0.00");
                }
                allPrice = Float.parseFloat(data.getStringExtra("resultName"));
                allInputAmount = allPrice;
                textInputAmount.setText(JsonUtils.getPrice(allInputAmount));
                textActual.setText(JsonUtils.getPrice(allPrice - disPrice));
                adapter.notifyDataSetChanged();
                break;
            // Changes only the discount and actual amount, then resets the rows and re-spreads the
            // unchanged current amount.
            case REQ_INPUT_DISCOUNT://请求输入优惠金额
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setInputPrice("0.00");
                }
                disPrice = Float.parseFloat(data.getStringExtra("resultName"));
                textDiscount.setText(JsonUtils.getPrice(disPrice));
                textActual.setText(JsonUtils.getPrice(allInputAmount - disPrice));
                allPrice = allInputAmount;
                adapter.notifyDataSetChanged();
                break;
            // Adjusts the total by the row's difference: total 1000 with the row going from 300 to
            // 250 gives 1000 - 300 + 250 = 950. allPrice is zeroed so other rows are not
            // re-spread, and index + 1 skips the header.
            case REQ_INPUT_ITEM://对应行金额
                allPrice = 0;
                if (mList.get(index).getInputPrice().equals("")) {
                    mList.get(index).setInputPrice("0");
                }
                allInputAmount -= Float.parseFloat(mList.get(index).getInputPrice());
                mList.get(index).setInputPrice(JsonUtils.getPrice(Float.parseFloat(data.getStringExtra("resultName"))));
                allInputAmount += Float.parseFloat(mList.get(index).getInputPrice());
                textInputAmount.setText(JsonUtils.getPrice(allInputAmount));
                textActual.setText(JsonUtils.getPrice(allInputAmount - disPrice));
                adapter.notifyItemChanged(index + 1);
                break;
        }
    }

    /**
     * Clears the stored voucher code so the next voucher screen starts without one and requests a
     * fresh number.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MySelfInfo.getInstance().setStrXSCode("");
    }

    @Override
    public void onSuccess(int code, List items) {
    }
}
