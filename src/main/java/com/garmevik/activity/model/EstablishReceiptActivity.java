/*
 * Builds a receipt voucher for one counterparty. It loads the counterparty's outstanding amount
 * and its open receivable documents through CQDHelper, shows them as rows under an editable header
 * in a RecyclerView, and sends the voucher with its per-document amounts, optionally followed by
 * an audit request. onSuccess and onError handle the replies by request code, so saving advances
 * as a chain: serial number, then save, then audit, then the detail screen. The header amount is
 * spread over the rows while they bind, using allPrice as a pool that each bound row draws from.
 * Header TextViews exist only after the header binds, and the voucher code is shared through
 * MySelfInfo between editing, saving and auditing.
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
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.StringUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.FinanceARAPListBean;
import com.garmevik.bean.backBean.FinancialsGroup;
import com.garmevik.bean.backBean.ReceiptDetaBean;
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
 * 创建收款单
 */
public class EstablishReceiptActivity extends BaseActivity implements BaseCallback {
    private RecyclerView recyclerView;
    private SlideAdapter adapter;
    /**
     * Header views are looked up in the header bind, so they stay null until onAdapter has run and
     * the header has bound. Validation, saving and result handling all read them and depend on
     * that.
     */
    private TextView textCustomer, textTime, textType, textInputAmount, textDiscount, textActual, textNotPrice;
    private EditText editAccount, editMemo;
    private Button btnSave, btnAudit;

    /**
     * Sends every request; this activity is passed as the callback, so the replies come back to
     * its onSuccess and onError.
     */
    private CQDHelper helper;
    private Intent intent;
    private SaleCodeBean saleCodeBean;
    private BaseBean codeBean;
    /**
     * Request bodies, one per request kind, each rebuilt on every call; reqBean is reassigned by
     * every request method.
     */
    private JSONObject codeObj, reqObj, reqArObj, reqEstabObj, reqAuditObj;
    private ReqBaseBean reqBean;
    private CustomerDialog customerDialog;//往来单位选择
    private BaseListBean listBean;
    /**
     * Non-null only when an existing voucher was passed in as topBean. It switches the screen into
     * edit mode: UpdateFlag 1, fixed counterparty, and saved amounts restored.
     */
    private ReceiptDetaBean.ReceiveVoucherInfoEntity receiptBean;
    /**
     * Codes for InputTextActivity; onActivityResult compares them with the result code, not the
     * request code.
     */
    private final int REQ_INPUT_PRICE = 100;//请求输入金额
    private final int REQ_INPUT_DISCOUNT = 200;
    private final int REQ_INPUT_ITEM = 300;
    private String mCustomerSupplier;
    /**
     * Set by a row's amount click and read back when REQ_INPUT_ITEM returns, so it must still
     * point at the same mList row at that time.
     */
    private int index;//点击对应行的索引
    //列表
    private List<FinanceARAPListBean> mList = new ArrayList<>();
    /**
     * Only ever 0 in this class, so each detail reply replaces mList and every detail request
     * shows the progress dialog.
     */
    private int mPage = 0;

    /**
     * Running sums from the detail reply: AR minus paid for positive documents, AR plus paid for
     * negative ones. They are passed to the input screen and reset only when a counterparty is
     * chosen.
     */
    private double allPositiveAmount = 0, allNegativeAmount = 0;//本次金额需要用的正负金额
    /**
     * allInputAmount is the amount shown in the header. allPrice is the part of it still to be
     * spread over rows; it is drawn down as rows bind and set to 0 whenever nothing should be
     * redistributed.
     */
    private float allInputAmount, allPrice = 0;//所有录入的金额和
    private float disPrice = 0;//优惠金额
    /**
     * strTime is the yyyy-MM-dd text shown in the header, and strTime2 is the yyyyMMddHHmmss form
     * sent as OccurTime. strAccount and strMemo mirror the header edits, so a header rebind
     * restores what was typed.
     */
    private String strName = "", strTime = "", strType, strNotPrice = "", strTime2 = "",
            strAccount = "", strMemo = "", strUser = "";
    //时间选择相关
    private TimePickerView pvTime;
    private OptionsPickerView pvOpt;
    private Calendar mCal = Calendar.getInstance();
    /**
     * Picker column switches; initTimePicker turns on year, month and day and leaves hours,
     * minutes and seconds off.
     */
    private boolean[] pvArr = new boolean[6];
    private boolean isCenterLabel = false;
    private List<String> typeList = new ArrayList<>();
    private List<FinancialsGroup> arapList = new ArrayList<FinancialsGroup>();

    /**
     * df1 formats the displayed date, df2 the date sent to the service.
     */
    DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat df2 = new SimpleDateFormat("yyyyMMddHHmmss");
    private boolean isAudit = false;
    /**
     * Counts saved detail rows already matched to list rows; once it reaches detaList's size,
     * binding stops looking up saved amounts.
     */
    private int isPos = 0;//走收款明细进去的
    private List<ReceiptDetaBean.ReceiveVoucherDetailsGroupEntity> detaList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_establish_receipt;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        // When no topBean extra is present, receiptBean stays null and the screen creates a new
        // voucher. detaList likewise becomes null without a bomList extra, which the row bind
        // checks for.
        receiptBean = (ReceiptDetaBean.ReceiveVoucherInfoEntity) intent.getSerializableExtra("topBean");
        detaList = (List<ReceiptDetaBean.ReceiveVoucherDetailsGroupEntity>) intent.getSerializableExtra("bomList");

        // Optional counterparty preselected by the caller; initData loads it after a delay.
        mCustomerSupplier = intent.getStringExtra("CustomerSupplier");
        // Default pay type until the options picker changes it.
        strType = "现金";
        helper = new CQDHelper(mActivity, this);
        recyclerView = (RecyclerView) findView(R.id.establish_recycle);
        btnSave = (Button) findView(R.id.establish_buy_btn_save);
        btnAudit = (Button) findView(R.id.establish_buy_btn_save_audit);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // The buttons start disabled; initData's timer and onAdapter in edit mode enable them once
        // the list exists.
        btnSave.setEnabled(false);
        btnAudit.setEnabled(false);

        strUser = MySelfInfo.getInstance().getMyUserName();
    }

    @Override
    public void initListener() {
        btnSave.setOnClickListener(this);
        btnAudit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // initTimePicker hands typeList to the options picker, so typeList must be filled first.
        typeList = Arrays.asList(getResources().getStringArray(R.array.payType2));
        // Initial dates: strTime from getStartDay for display, strTime2 from getNowString2 for the
        // request; a pick in the date picker overwrites both.
        strTime = TimeUtils.getStartDay();
        strTime2 = TimeUtils.getNowString2();
        initTimePicker();

        // In edit mode the adapter is built only when a reply arrives. A new voucher builds it at
        // once over an empty list so the header can be filled in.
        if (receiptBean != null) {
            onEditData();
        } else {//新建单据
            //先构建出收款明细列表
            onAdapter();
        }
        // After 500 ms, a caller-supplied counterparty is handled like a dialog choice: totals and
        // header fields are cleared, then the detail and summary requests go out. It uses adapter
        // and the header views, so it relies on onAdapter having run and the header having bound
        // by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCustomerSupplier != null && !mCustomerSupplier.equals("")) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    allPositiveAmount = 0;
                    allNegativeAmount = 0;//本次金额需要用的正负金额
                    allPrice = 0;//所有录入的金额和
                    allInputAmount = 0;
                    disPrice = 0;//优惠金额
                    textCustomer.setText("");
                    textNotPrice.setText("");
                    textDiscount.setText("");

                    // The name goes into strName because the summary reply matches its groups
                    // against strName.
                    strName = mCustomerSupplier;
                    textCustomer.setText(strName);
                    onObjData(mCustomerSupplier);
                    onReqARData(mCustomerSupplier);
                }
            }
        }, 500);
        // The save buttons stay disabled for 1.5 s after start, and when editing until the list is
        // built. processClick reads header views that exist only after the header binds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    btnSave.setEnabled(true);
                    btnAudit.setEnabled(true);
                }
            }
        }, 1500);
    }

    /**
     * Restores header values from the saved voucher and stores its voucher code in MySelfInfo, so
     * saving reuses that code instead of requesting a new serial. allPrice is 0, so binding does
     * not spread the saved amount; rows take their saved amounts from detaList instead.
     */
    private void onEditData() {
        MySelfInfo.getInstance().setStrXSCode(receiptBean.getVoucherCode());
        strUser = receiptBean.getOperator();
        strNotPrice = JsonUtils.getPrice(receiptBean.getAR());
        allInputAmount = receiptBean.getAmount();
        allPrice = 0;
        strName = receiptBean.getCustomerSupplier();
        strType = receiptBean.getPayType();
        strAccount = receiptBean.getAccount();
        disPrice = receiptBean.getCheapAmt();
        strMemo = receiptBean.getMemo();

        // Requests both the summary and the detail list; each reply rebuilds the adapter.
        onReqARData(receiptBean.getCustomerSupplier());
        onObjData(receiptBean.getCustomerSupplier());
    }

    /**
     * 往来单位查询历史欠款
     */
    private void onReqARData(String name) {
        // Asks for the counterparty's outstanding summary, 10 per page. onSuccess picks the group
        // whose name equals strName.
        reqArObj = new JSONObject();
        reqArObj.put("Code", CQDValue.REQ_ORDER_FINANCE_RECONC_AR_CODE);
        reqArObj.put("Page", mPage);
        reqArObj.put("CountPerPage", 10);
        reqArObj.put("CustomerSupplier", name);
        reqBean = new ReqBaseBean(reqArObj);

        JsonLogUtils.e(JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_RECONC_AR_CODE, JSON.toJSON(reqBean).toString());
    }

    /**
     * 获取数据
     */
    private void onObjData(String strName) {
        // Asks for one counterparty's open receivable documents, up to 500 at once, with
        // SettlementStatus 0 and a fixed wide time range. The reply fills mList.
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_ORDER_FINANCE_RECONC_AR_LIST);
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", 500);
        reqObj.put("BeginTime", "20000101000000");
        reqObj.put("EndTime", "20301231235959");//结束时间固定2030.12.31 23:59:59
        reqObj.put("SettlementStatus", 0);
        reqObj.put("CustomerSupplier", strName);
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
    public void onSuccess(int requestId, Object object) {
        // Dismissed for every reply, including the summary reply, which opens no dialog of its
        // own.
        dismissProgressDialog();
        switch (requestId) {
            case CQDValue.REQ_ORDER_FINANCE_RECONC_AR_CODE://请求往来单位单据
                // Takes the first group whose name equals strName: its AR becomes the unpaid text,
                // the header amount and the pool to spread. For a new voucher the header shows
                // that AR as amount, actual and unpaid. When no group matches, all of them stay as
                // they were.
                listBean = JSON.parseObject((String) object, BaseListBean.class);
                if (listBean.getMessage().getMobileFinancialARAPsGroup() != null
                        && !listBean.getMessage().getMobileFinancialARAPsGroup().isEmpty()) {
                    arapList.clear();
                    arapList.addAll(listBean.getMessage().getMobileFinancialARAPsGroup());
                    Log.e("sssd", "arapList.size==" + arapList.size());
                    for (int i = 0; i < arapList.size(); i++) {
                        if (strName.equals(arapList.get(i).getCustomerSupplier())) {
                            strNotPrice = JsonUtils.getPrice(arapList.get(i).getAR());
                            allInputAmount = arapList.get(i).getAR();
                            allPrice = arapList.get(i).getAR();
                            if (receiptBean == null) {
                                textActual.setText(strNotPrice);
                                textNotPrice.setText(strNotPrice);

                                textInputAmount.setText(strNotPrice);
                            }
                            break;
                        }
                    }
                    // In edit mode the saved amount and discount replace the AR values and the
                    // pool is emptied, so the rebuilt list keeps the saved per-row amounts. This
                    // runs only when the reply held at least one group.
                    if (receiptBean != null) {
                        allInputAmount = receiptBean.getAmount();
                        disPrice = receiptBean.getCheapAmt();
                        allPrice = 0;
                        onAdapter();
                    }

                }
                break;
            case CQDValue.REQ_ORDER_FINANCE_RECONC_AR_LIST://获取单据
                // Only documents with nonzero AR are counted and listed. Example: AR 100 with 30
                // paid adds 70 to allPositiveAmount, and AR -50 with 20 paid adds -30 to
                // allNegativeAmount. An empty reply leaves mList and the adapter as they were.
                listBean = JSON.parseObject((String) object, BaseListBean.class);

                if (listBean.getMessage().getMobileFinancialARAPDetailsGroup() != null && !listBean.getMessage().getMobileFinancialARAPDetailsGroup().isEmpty()) {
                    if (mPage == 0) {
                        mList.clear();
                    }
                    for (int i = 0; i < listBean.getMessage().getMobileFinancialARAPDetailsGroup().size(); i++) {
                        if (listBean.getMessage().getMobileFinancialARAPDetailsGroup().get(i).getAR() != 0) {
                            if (listBean.getMessage().getMobileFinancialARAPDetailsGroup().get(i).getAR() > 0) {
                                allPositiveAmount += listBean.getMessage().getMobileFinancialARAPDetailsGroup().get(i).getAR()
                                        - listBean.getMessage().getMobileFinancialARAPDetailsGroup().get(i).getPayAmt();
                            } else {
                                allNegativeAmount += listBean.getMessage().getMobileFinancialARAPDetailsGroup().get(i).getAR()
                                        + listBean.getMessage().getMobileFinancialARAPDetailsGroup().get(i).getPayAmt();
                            }
                            mList.add(listBean.getMessage().getMobileFinancialARAPDetailsGroup().get(i));
                        }
                    }

                    // Rebuilds the adapter so the new rows bind and draw from allPrice.
                    onAdapter();
                }
                break;
            case CQDValue.SERIAL_NUMBER://获取订单号
                // The voucher code becomes "SK-" plus the serial number from the reply, and the
                // voucher is then built and sent.
                codeBean = JSON.parseObject((String) object, BaseBean.class);
                saleCodeBean = JSON.parseObject(codeBean.getMessage().toString(), SaleCodeBean.class);
                MySelfInfo.getInstance().setStrXSCode("SK-" + saleCodeBean.getSerialNo());
                onSetData();
                break;
            case CQDValue.REQ_ORDER_FINANCE_ADD_ESTABLISH://新增收款单
                // isAudit was set by the button pressed. Save-and-audit sends the audit request
                // here and leaves the screen only on the audit reply.
                if (!isAudit) {
                    showToast("保存成功");
                    ProDialog.disMiss();
                    EventBus.getDefault().post(new EventRefreshBean(true));
                    intent= new Intent(mActivity, ReceiptDetaActivity.class);
                    intent.putExtra("strVoucherCode", MySelfInfo.getInstance().getStrXSCode());
                    startActivity(intent);
                    finish();
                } else {
                    onAuditOrder();
                }
                break;
            case CQDValue.REQ_ORDER_FINANCE_AUDIT_ORDER:
                ProDialog.disMiss();
                showToast("审核成功");
                EventBus.getDefault().post(new EventRefreshBean(true));
                intent= new Intent(mActivity, ReceiptDetaActivity.class);
                intent.putExtra("strVoucherCode", MySelfInfo.getInstance().getStrXSCode());
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 审核 单据
     */
    private void onAuditOrder() {
        // Audits the voucher just saved, identified by the code kept in MySelfInfo.
        reqAuditObj = new JSONObject();
        reqAuditObj.put("Code", CQDValue.REQ_ORDER_FINANCE_AUDIT_ORDER);
        reqAuditObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
        reqBean = new ReqBaseBean(reqAuditObj);
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_AUDIT_ORDER, JSON.toJSON(reqBean).toString());
    }

    /**
     * Creates a new adapter over mList on each call, with one header row followed by one row per
     * document. Calling it again rebinds everything, so the rows draw from allPrice anew.
     */
    private void onAdapter() {
        ItemBind itemBind = new ItemBind<FinanceARAPListBean>() {
            @Override
            public void onBind(ItemView itemView, FinanceARAPListBean data, final int position) {
                itemView.setText(R.id.item_establish_receipt_time, "日　　期：" + TimeUtils.onStringToDate(data.getOccurTime()));
                itemView.setText(R.id.item_establish_receipt_code, "单据编号：" + data.getVoucherCode());
                itemView.setText(R.id.item_establish_receipt_VoucherType, "业务类型：" + data.getVoucherType());
                itemView.setText(R.id.item_establish_receipt_sales, "　业务员：" + data.getSales());
                itemView.setText(R.id.item_establish_receipt_ar, "应收金额：" + JsonUtils.getPrice(data.getAR()));
                itemView.setText(R.id.item_establish_receipt_payAmt, "已结金额：" + JsonUtils.getPrice(data.getPayAmt()));
                //优惠金额
                if (disPrice != 0 && disPrice > allInputAmount) {
                    showToast("优惠金额不能大于本次金额");
                    disPrice = 0;
                    textDiscount.setText(JsonUtils.getPrice(disPrice));
                    textActual.setText(JsonUtils.getPrice(allInputAmount - disPrice));
                }

                {
                    // On a new voucher, an empty amount defaults to the row's AR minus paid.
                    // Otherwise, when saved details were passed and not all have been matched, a
                    // row whose amount is not "0.00" takes the saved PayAmt of the detail with the
                    // same voucher code.
                    if (data.getInputPrice().equals("") && receiptBean == null) {
                        data.setInputPrice(JsonUtils.getPrice(data.getAR() - data.getPayAmt()));
                    } else if (!data.getInputPrice().equals("0.00") && detaList != null && !detaList.isEmpty()
                            && isPos < detaList.size()) {//若是传过来的明细单，找出已经输入的金额
                        for (int j = 0; j < detaList.size(); j++) {
                            if (detaList.get(j).getReceiveVoucherDetail().getVoucherCode().equals(data.getVoucherCode())) {
                                isPos++;
                                data.setInputPrice(JsonUtils.getPrice(detaList.get(j).getReceiveVoucherDetail().getPayAmt()));
                            }
                        }
                    }
                    // Spreads the pool over rows in bind order. With a positive pool, a row takes
                    // its outstanding or the rest of the pool, whichever is smaller. Example: pool
                    // 150 with rows owing 100 then 80 gives 100 and 50, leaving 0. A row owing a
                    // negative amount also passes the first test, so it takes that amount and
                    // enlarges the pool by the same amount.
                    if (allPrice > 0) {
                        if ((data.getAR() - data.getPayAmt()) <= allPrice) {
                            data.setInputPrice(JsonUtils.getPrice(data.getAR() - data.getPayAmt()));
                            allPrice -= (data.getAR() - data.getPayAmt());
                        } else {
                            data.setInputPrice("" + JsonUtils.getPrice(allPrice));
                            allPrice = 0;
                        }
                    } else {
                        // With a negative pool, only rows owing a negative amount take part, each
                        // taking its outstanding or the rest of the pool, whichever is closer to
                        // zero. Example: pool -40 with rows owing -30 then -25 gives -30 and -10.
                        // A pool of 0 leaves the row's amount unchanged.
                        if ((data.getAR() - data.getPayAmt() < 0) && allPrice != 0) {
                            if ((data.getAR() - data.getPayAmt()) >= allPrice) {
                                data.setInputPrice("" + JsonUtils.getPrice(data.getAR() - data.getPayAmt()));
                                allPrice -= (data.getAR() - data.getPayAmt());
                            } else {
                                data.setInputPrice("" + JsonUtils.getPrice(allPrice));
                                allPrice = 0;
                            }
                        }
                    }
                }
                itemView.setText(R.id.item_establish_payment, data.getInputPrice());
                itemView.setText(R.id.item_establish_receipt_no_payAmt, "未结金额：" + JsonUtils.getPrice(data.getAR() - data.getPayAmt()));
                // Balance is outstanding minus the entered amount, or just the outstanding when
                // nothing is entered. The entered text must parse as a float.
                if (data.getInputPrice().equals("")) {
                    itemView.setText(R.id.item_establish_receipt_balance, "余　　额：" + JsonUtils.getPrice(data.getAR() - data.getPayAmt()));
                } else {
                    itemView.setText(R.id.item_establish_receipt_balance, "余　　额：" + JsonUtils.getPrice((data.getAR() - data.getPayAmt()) - Float.parseFloat(data.getInputPrice())));
                }
                // Remembers the row in index and opens the input screen with the row's outstanding
                // and current amount; the reply is handled under REQ_INPUT_ITEM.
                itemView.setOnClickListener(R.id.item_establish_payment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(mActivity, InputTextActivity.class);
                        index = position;
                        intent.putExtra("topTitle", "请输入本次金额");
                        intent.putExtra("reqCode", REQ_INPUT_ITEM);
                        intent.putExtra("unpaidAmt", data.getAR() - data.getPayAmt());
                        if (!data.getInputPrice().equals("")) {
                            intent.putExtra("itemPrice", Float.parseFloat(data.getInputPrice()));
                        }
                        startActivityForResult(intent, REQ_INPUT_ITEM);
                    }
                });
            }
        };
        HeaderBind headerBind = new HeaderBind() {
            @Override
            public void onBind(ItemView itemView, int viewType) {
                // Captures the header views into the fields used elsewhere, then refills them from
                // the str fields and totals, so each rebind shows the latest values.
                textCustomer = (TextView) itemView.getView(R.id.head_establish_text_customer);
                textCustomer.setText(strName);
                textTime = (TextView) itemView.getView(R.id.head_establish_text_time);
                textTime.setText(strTime);
                textType = (TextView) itemView.getView(R.id.head_establish_text_type);
                textType.setText(strType);
                textInputAmount = (TextView) itemView.getView(R.id.head_establish_text_input_amount);
                textDiscount = (TextView) itemView.getView(R.id.head_establish_text_input_discount);
                textActual = (TextView) itemView.getView(R.id.head_establish_text_actual_price);
                textNotPrice = (TextView) itemView.getView(R.id.head_establish_text_unpaid_amount);
                editAccount = (EditText) itemView.getView(R.id.head_establish_edit_account);
                editMemo = (EditText) itemView.getView(R.id.head_establish_edit_memo);

                textCustomer.setText(strName);
                textType.setText(strType);
                editAccount.setText(strAccount);
                textDiscount.setText(JsonUtils.getPrice(disPrice));
                editAccount.setSelection(strAccount.length());
                editMemo.setText(strMemo);
                textNotPrice.setText(strNotPrice);
                //本次金额
                if (allInputAmount != 0 && receiptBean == null) {
                    textInputAmount.setText(JsonUtils.getPrice(allInputAmount));
                    textActual.setText(JsonUtils.getPrice(allInputAmount - disPrice));
                } else {
                    textInputAmount.setText(JsonUtils.getPrice(allInputAmount));
                    textActual.setText(JsonUtils.getPrice(allInputAmount - disPrice));
                }
                // The watchers copy typed account and memo text back into strAccount and strMemo,
                // so the next header bind, which sets the edits from those fields, keeps what was
                // typed.
                editAccount.addTextChangedListener(textWatcher);
                editMemo.addTextChangedListener(textWatcher2);
                itemView.setOnClickListener(R.id.head_establish_text_customer, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //往来单位
                        if (receiptBean == null) {
                            // The counterparty can be changed only on a new voucher; in edit mode
                            // the saved one is kept.
                            onCustomerDialog();
                        } else {
                            showToast("编辑不可修改往来单位");
                        }
                    }
                });
                itemView.setOnClickListener(R.id.head_establish_text_time, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //日期选择
                        if (pvTime != null) {
                            pvTime.show(textTime);
                        }
                    }
                });
                itemView.setOnClickListener(R.id.head_establish_text_type, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //收款方式
                        if (pvOpt != null) {
                            pvOpt.show(textType);
                        }
                    }
                });
                itemView.setOnClickListener(R.id.head_establish_text_input_amount, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //本次金额
                        intent = new Intent(mActivity, InputTextActivity.class);
                        intent.putExtra("topTitle", "请输入本次金额");
                        intent.putExtra("reqCode", REQ_INPUT_PRICE);
                        // Passes the positive and negative totals and the current amount with the
                        // request code. The result resets every row and respreads the new amount.
                        intent.putExtra("allPositiveAmount", allPositiveAmount);
                        intent.putExtra("allNegativeAmount", allNegativeAmount);
                        intent.putExtra("inputAmount", allInputAmount);
                        startActivityForResult(intent, REQ_INPUT_PRICE);
                    }
                });
                itemView.setOnClickListener(R.id.head_establish_text_input_discount, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //优惠金额
                        intent = new Intent(mActivity, InputTextActivity.class);
                        intent.putExtra("topTitle", "请输入优惠金额");
                        intent.putExtra("reqCode", REQ_INPUT_DISCOUNT);
                        intent.putExtra("allPositiveAmount", allPositiveAmount);
                        intent.putExtra("allNegativeAmount", allNegativeAmount);
                        intent.putExtra("inputAmount", allInputAmount);
                        // Also passes the current discount. The result resets the rows and
                        // respreads the unchanged header amount.
                        intent.putExtra("disPrice", disPrice);
                        startActivityForResult(intent, REQ_INPUT_DISCOUNT);
                    }
                });
            }
        };

        // Rebuilt on each call and attached to recyclerView in place of the previous adapter.
        adapter = SlideAdapter.load(mList).item(R.layout.item_establish_receipt, 0, .0f, 0, .0f)
                .bind(itemBind)
                .header(R.layout.head_establish_deta).bind(headerBind)
                .into(recyclerView);
        // In edit mode onAdapter runs from a reply, so the buttons are enabled here as soon as the
        // list is built.
        if (receiptBean != null) {
            btnSave.setEnabled(true);
            btnAudit.setEnabled(true);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            strAccount = editable.toString().trim();
        }
    };
    TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            strMemo = editable.toString().trim();
        }
    };

    @Override
    public void onError(int requestId, String message) {
        // Closes both dialogs, since the failed request may have opened either one, and shows the
        // message.
        ProDialog.disMiss();
        dismissProgressDialog();
        showToast(message);
    }

    @Override
    public void onSuccess(int requestId, List data) {

    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void processClick(View view) {
        // Both buttons validate, show the progress dialog, then either request a serial number
        // whose reply calls onSetData (when MySelfInfo holds no voucher code) or call onSetData
        // directly. isAudit decides whether the save reply leads into an audit.
        switch (view.getId()) {
            case R.id.establish_buy_btn_save://保存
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
            case R.id.establish_buy_btn_save_audit://保存审核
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
                //往来单位
                onCustomerDialog();
                break;
        }
    }

    /**
     * 获取单号
     */
    private void onReqCode() {
        // Requests a new serial number of kind CQDValue.SK; onSuccess turns it into the voucher
        // code.
        codeObj = new JSONObject();
        codeObj.put("Code", CQDValue.SERIAL_NUMBER);
        codeObj.put("SerialType", CQDValue.SK);
        reqBean = new ReqBaseBean(codeObj);
        Log.e("sssd", "请求销售单据号  " + JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqBean).toString());
    }

    /**
     * 整理数据
     */
    private void onSetData() {
        // Builds the voucher from the header views rather than the str fields, so the header must
        // be bound. Empty discount or amount text is sent as 0; any other text must parse as a
        // float.
        JSONObject inObj = new JSONObject();
        if (receiptBean == null) {
            inObj.put("UpdateFlag", 0);//0＝新增 1＝修改
        } else {
            inObj.put("UpdateFlag", 1);
        }
        // Uses whatever code MySelfInfo holds, set either by the serial reply or by onEditData.
        inObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
        inObj.put("OccurTime", strTime2);
        inObj.put("CustomerSupplier", textCustomer.getText().toString());
        inObj.put("PayType", textType.getText().toString());
        inObj.put("AR", textNotPrice.getText().toString());
        inObj.put("AP", 0);
        if (textDiscount.getText().toString().length() != 0) {
            inObj.put("CheapAmt", Float.parseFloat(textDiscount.getText().toString()));
        } else {
            inObj.put("CheapAmt", 0);
        }
        inObj.put("Account", editAccount.getText().toString());
        inObj.put("Memo", editMemo.getText().toString());
        inObj.put("Operator", strUser);
        if (textInputAmount.getText().toString().length() != 0) {
            inObj.put("Amount", Float.parseFloat(textInputAmount.getText().toString()));
        } else {
            inObj.put("Amount", 0);
        }
        JSONArray arrObj = new JSONArray();
        // Rows whose amount is empty, "0.00" or "0" are left out, which drops rows reset to "0.00"
        // that the pool never reached. Each remaining row is wrapped as ReceiveVoucherDetail with
        // the header's OccurTime.
        for (FinanceARAPListBean bean : mList) {
            if (!bean.getInputPrice().equals("") && !bean.getInputPrice().equals("0.00") && !bean.getInputPrice().equals("0")) {
                JSONObject newObj = new JSONObject();
                JSONObject obj = new JSONObject();
                obj.put("VoucherCode", bean.getVoucherCode());
                obj.put("VoucherType", bean.getVoucherType());
                obj.put("OccurTime", strTime2);
                obj.put("CustomerSupplier", bean.getCustomerSupplier());
                obj.put("AR", bean.getAR());
                obj.put("AP", 0);
                obj.put("PayAmt", bean.getInputPrice());
                obj.put("Sales", bean.getSales());
                newObj.put("ReceiveVoucherDetail", obj);
                arrObj.add(newObj);
            }
        }

        reqEstabObj = new JSONObject();
        reqEstabObj.put("Code", CQDValue.REQ_ORDER_FINANCE_ADD_ESTABLISH);
        reqEstabObj.put("ReceiveVoucherInfo", inObj);
        reqEstabObj.put("MobileReceiveDetailsGroup", arrObj);
        ReqBaseBean reqE = new ReqBaseBean(reqEstabObj);
        JsonLogUtils.e(JSON.toJSON(reqE).toString());
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_ADD_ESTABLISH, JSON.toJSON(reqE).toString());
    }

    /**
     * 判断是否有输入数据
     */
    private boolean onIsText() {
        // Checks in this order and stops at the first failure with a toast: zero amount,
        // counterparty, date, pay type, empty amount.
        if (textInputAmount.getText().equals("0") || textInputAmount.getText().equals("0.00")) {
            showToast("本次金额为0，请重新输入");
            return false;
        } else if (this.textCustomer.getText().length() == 0) {
            showToast("请输入往来单位");
            return false;
        } else if (this.textTime.getText().length() == 0) {
            showToast("请选择收账日期");
            return false;
        } else if (this.textType.getText().length() == 0) {
            showToast("请选择收款方式");
            return false;
        } else if (this.textInputAmount.getText().length() == 0) {
            showToast("请输入本次金额");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 客户，供应商，分销商
     */
    private void onCustomerDialog() {

        // Created once and reused. The callback clears the list, totals and header fields for the
        // new counterparty before requesting its data.
        if (customerDialog == null) {
            customerDialog = new CustomerDialog(mActivity, R.style.inputdialog, 5, new StringCallback() {
                @Override
                public void onSuccess(String s1) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    allPositiveAmount = 0;
                    allNegativeAmount = 0;//本次金额需要用的正负金额
                    allPrice = 0;//所有录入的金额和
                    allInputAmount = 0;
                    disPrice = 0;//优惠金额
                    textCustomer.setText("");
                    textNotPrice.setText("");
                    textDiscount.setText("");

                    // The chosen text is split by StringUtils.onStrToArr. The first part is the
                    // name, and the second part becomes the account only when there are exactly
                    // two.
                    String[] strARr = StringUtils.onStrToArr(s1);
                    strName = strARr[0];
                    if (strARr.length == 2) {
                        strAccount = strARr[1];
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
        // Each time the dialog opens, its window is sized to the full screen and pinned to the
        // top.
        Window dialogWindow = customerDialog.getWindow();
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = JsonUtils.getScreenHeight(mActivity); // 高度设置为屏幕高度
        p.width = JsonUtils.getScreenWidth(mActivity); // 宽度设置为屏幕宽度
        p.gravity = Gravity.TOP;
        dialogWindow.setAttributes(p);
        customerDialog.show();
    }

    /**
     * 时间选择器
     */
    private void initTimePicker() {
        // Pay-type picker over typeList; the chosen entry becomes strType and the header text.
        pvOpt = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                strType = typeList.get(options1).toString();
                textType.setText(strType);
            }
        })
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();
        pvOpt.setPicker(typeList);

        //时间选择器
        pvArr = new boolean[]{true, true, true, false, false, false};
        Calendar startDate = Calendar.getInstance();
        startDate.set(1990, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 31);
        pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both strings come from the same pick, one for the header text and one for
                // OccurTime.
                strTime = df1.format(date);
                strTime2 = df2.format(date);
                textTime.setText(strTime);
            }
        }).setType(pvArr).setLabel("年", "月", "日", "", "", "")
                .setTitleText("").isCenterLabel(isCenterLabel).setDividerColor(mActivity.getResources().getColor(R.color.lineColor))
                .setContentSize(21).setDate(mCal).setRangDate(startDate, endDate).setBackgroundId(0x66000000)
                .setDecorView(null).setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode. RESULT_OK and RESULT_CANCELED match none of the three
        // constants, so a cancelled input screen changes nothing.
        switch (resultCode) {
            case REQ_INPUT_PRICE://本次金额
                // Rows are set to "0.00" rather than "" so the bind skips the
                // default-to-outstanding and saved-detail branches and takes amounts only from the
                // pool. Example: a new amount of 150 over rows owing 100 and 80 gives 100 and 50.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setInputPrice("0.00");
                }
                allPrice = Float.parseFloat(data.getStringExtra("resultName"));
                allInputAmount = allPrice;
                textInputAmount.setText(JsonUtils.getPrice(allInputAmount));
                textActual.setText(JsonUtils.getPrice(allPrice - disPrice));
                adapter.notifyDataSetChanged();
                break;
            case REQ_INPUT_DISCOUNT://优惠金额
                // Same reset as above. The pool is refilled with the whole header amount, since
                // the discount lowers only the actual amount. Example: amount 200 with discount 20
                // shows 180 while the rows still share 200.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setInputPrice("0.00");
                }
                disPrice = Float.parseFloat(data.getStringExtra("resultName"));
                textDiscount.setText(JsonUtils.getPrice(disPrice));
                textActual.setText(JsonUtils.getPrice(allInputAmount - disPrice));
                allPrice = allInputAmount;
                adapter.notifyDataSetChanged();
                break;
            case REQ_INPUT_ITEM:
                // The pool is emptied so the rebind does not respread. The header amount takes out
                // the row's old amount and adds the new one; for example, total 150 with a row
                // changed from 50 to 80 gives 180.
                allPrice = 0;
                if (mList.get(index).getInputPrice().equals("0.00")) {
                    mList.get(index).setInputPrice("");
                }
                // an empty item amount counts as zero
                if (!mList.get(index).getInputPrice().equals("")) {
                    allInputAmount -= Float.parseFloat(mList.get(index).getInputPrice());
                }
                Log.e("sssd", "1111111====" + mList.get(index).getInputPrice() + "      allInputAmount ===  " + allInputAmount);
                mList.get(index).setInputPrice(JsonUtils.getPrice(Float.parseFloat(data.getStringExtra("resultName"))));
                allInputAmount += Float.parseFloat(mList.get(index).getInputPrice());
                Log.e("sssd", "22222====" + mList.get(index).getInputPrice() + "      allInputAmount ===  " + allInputAmount);
                textInputAmount.setText(JsonUtils.getPrice(allInputAmount));
                textActual.setText(JsonUtils.getPrice(allInputAmount - disPrice));
                // index + 1 skips the header row placed before the items.
                adapter.notifyItemChanged(index + 1);
                break;
        }

    }
}
