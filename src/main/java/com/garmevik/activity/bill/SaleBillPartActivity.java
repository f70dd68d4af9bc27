/*
 * Runs the screen that fills in a sales delivery voucher's header (customer, date, payment,
 * invoice, fetch method, logistics, introducer, memo) and lists its part lines, which live in the
 * shared BillPartInfo singleton rather than in the activity. Header values are copied into the
 * reqNewObj request by onSetObjData and also published to BillPartInfo before the part-picking
 * screens open. Saving, deleting one line and deleting the whole voucher each call the service
 * through mHelper. Replies come back in onSuccess by code, where the isSave flag decides whether a
 * NEW_SALE reply closes the screen or rebuilds the list. onSetPrice recomputes the totals and
 * profit figures, and onResume calls it again so changes made on other screens show up.
 */
package com.garmevik.activity.bill;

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
import com.garmevik.adapter.bill.SalePartListAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.SaleDetailedBean;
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
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.BindViews;

public class SaleBillPartActivity extends BaseActivity implements BaseCallback {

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
    @BindView(R.id.sale_bill_part_edit_inter)
    EditText editInter;
    @BindView(R.id.sale_bill_part_edit_memo)
    EditText editMemo;

    @BindView(R.id.part_list_bom_list_recycler)
    RecyclerView mRecyclerView;

    /**
     * Wraps the shared BillPartInfo list itself, so clearing or refilling that list followed by
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private SalePartListAdapter adapter;
    @BindView(R.id.part_list_bom_text_print_save)
    TextView textSave;
    @BindView(R.id.text_list_num)
    TextView textListNum;
    @BindView(R.id.text_print_price)
    TextView textPrintPrice;
    @BindView(R.id.text_sale_price)
    TextView textSalePrice;
    @BindView(R.id.sale_bill_part_btn_add_part)
    Button btnAddPart;

    @BindView(R.id.sale_bill_part_btn_qr)
    Button btnQRCode;
    /**
     * Created on the first back press that finds unsaved lines, then reused.
     */
    BackDialog backDialog;
    /**
     * Replaced with a new pattern by each getTime or getTime2 call, so it holds no lasting state.
     */
    private SimpleDateFormat format = null;
    /**
     * The time string sent to the service: year through seconds with no separators from getTime2,
     * the current time from TimeUtils.getNowString2, or the loaded voucher's occurTime. The
     * yyyy-MM-dd text on itemTime is kept apart from it.
     */
    private String openTime = "";
    private TimePickerView pvTime;
    /**
     * Contractor and mobile are never shown on screen. They come from the picked customer or the
     * loaded voucher and are only sent with the request.
     */
    private String strContractor = "";
    private String strMobile = "";
    /**
     * Picker columns for year, month and day on, hour, minute and second off.
     */
    private boolean[] pvArr = new boolean[]{true, true, true, false, false, false};
    /**
     * Request header, null until onEditData or onIntentJudge builds it. onSaveOrder and
     * onDeletePart write into it but never create it.
     */
    private JSONObject reqNewObj;
    private boolean isSave;
    /**
     * Starting date for the picker and for the default date label.
     */
    private Calendar mCal = Calendar.getInstance();
    /**
     * Running sums rebuilt from zero on every onSetPrice call.
     */
    private float printPrice = 0, salePrice = 0;
    private Intent intent;
    /**
     * Ten summary labels. Indexes 0 to 5 are always filled; indexes 6 to 9 hold the tax-excluded
     * figures.
     */
    @BindViews({R.id.bomListText1, R.id.bomListText2, R.id.bomListText3, R.id.bomListText4,
            R.id.bomListText5, R.id.bomListText6, R.id.bomListText7, R.id.bomListText8, R.id.bomListText9, R.id.bomListText10})
    List<TextView> textBomList;
    private BigDecimal bigDecimal;
    private SalePartBean salePartBean;
    /**
     * Turns on swipe-to-delete rows only when the user's rights list holds the part-delete right.
     */
    private boolean isSlide;
    private String mStoreName;
    /**
     * Read from the launching intent. It decides whether a successful save opens
     * SaleCompleteActivity and whether onDestroy clears the shared bill state.
     */
    private boolean isEdit = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_bill_part;
    }

    @Override
    public void initViews() {
        // Falls back to false when the extra is absent.
        isEdit = getIntent().getBooleanExtra("isEdit", isEdit);
        mStoreName = getIntent().getStringExtra("mStoreName");
        // The helper must exist before any service call from the click handlers.
        mHelper = new CQDHelper<>(this, this);
        initPvTime();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        Drawable drawable = ContextCompat.getDrawable(mActivity,
                R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, LinearLayoutManager.VERTICAL));
        // A non-empty shared list means a voucher is already loaded, so its header is copied onto
        // the form.
        if (!BillPartInfo.getInstance().getReqList().isEmpty()) {
            onEditData();
        }
    }

    private void onEditData() {
        SalePartBean salePartBean = BillPartInfo.getInstance().getSalePartBean();

        itemCompany.setRightText(salePartBean.getCustomer());
        // The label gets the converted date, while the raw occurTime goes into openTime for
        // requests.
        itemTime.setRightText(TimeUtils.onStringToDate2(salePartBean.getOccurTime()));
        openTime = salePartBean.getOccurTime();
        itemPayType.setRightText(salePartBean.getPayType());
        itemFetchType.setRightText(salePartBean.getFetchType());
        itemReceipt.setRightText(salePartBean.getReceiptType());
        itemFreight.setRightText(salePartBean.getFreight());
        editInter.setText(salePartBean.getIntroducer());
        strContractor = salePartBean.getContractor();
        strMobile = salePartBean.getMobile();
        editMemo.setText(salePartBean.getMemo());
        // Builds the request only once, from the values just set on the form. Later saves refresh
        // those keys through onSetObjData.
        if (reqNewObj == null) {
            reqNewObj = new JSONObject();
            onSetObjData();
            BillPartInfo.getInstance().setNewObj(reqNewObj);
        }
        // Fills the totals and profit block from the loaded voucher straight away.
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
    }

    @Override
    public void initData() {
        //默认日期
        if (itemTime.getRightText().toString().equals("")) {
            // The label shows mCal in yyyy-MM-dd form, while openTime takes the full current time
            // for the service.
            openTime = TimeUtils.getNowString2();
            itemTime.setRightText(getTime(mCal.getTime()));
        }

        // Permission check that enables the delete-on-slide rows.
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_SALE_BILLING_PART_DELETE)) {
            isSlide = true;
        }
        // The three trailing false flags are passed as they stand to the adapter.
        adapter = new SalePartListAdapter(R.layout.item_slide_part_list, BillPartInfo.getInstance().getReqList(), isSlide, false, false, false);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Chooses the edit screen for the tapped line. IsUrgent equal to the string "True"
                // opens EditJiBillPartActivity. Otherwise a NegQuantity above 0 opens
                // EditNoStockPartActivity, so a line with IsUrgent "False" and NegQuantity 3 goes
                // there, and anything else opens EditSureBillPartActivity. Each gets the line bean
                // and isEdit true.
                if (BillPartInfo.getInstance().getReqList().get(position).getIsUrgent().equals("True")) {
                    intent = new Intent(mActivity, EditJiBillPartActivity.class);
                    intent.putExtra("partBean", (Serializable) BillPartInfo.getInstance().getReqList().get(position));
                    intent.putExtra("isEdit", true);
                    startActivity(intent);
                } else {
                    if (BillPartInfo.getInstance().getReqList().get(position).getNegQuantity() > 0) {
                        intent = new Intent(mActivity, EditNoStockPartActivity.class);
                        intent.putExtra("partBean", (Serializable) BillPartInfo.getInstance().getReqList().get(position));
                        intent.putExtra("isEdit", true);
                        startActivity(intent);
                    } else {
                        intent = new Intent(mActivity, EditSureBillPartActivity.class);
                        intent.putExtra("partBean", (Serializable) BillPartInfo.getInstance().getReqList().get(position));
                        intent.putExtra("isEdit", true);
                        startActivity(intent);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_sale_part_list_text_delete:
                        showProgressDialog();
                        // Deleting the only remaining line deletes the whole voucher through code
                        // 13211 instead of sending a request with no lines. With a list size of 1
                        // this takes the onDeleteOrder branch.
                        if (BillPartInfo.getInstance().getReqList().size() > 1)
                            onDeletePart(position);
                        else onDeleteOrder();
                        break;
                }
            }
        });
    }

    /**
     * Sends only the voucher code. The reply is handled in the 13211 case of onSuccess, which
     * empties the list but keeps the screen open.
     */
    private void onDeleteOrder() {
        JSONObject object = new JSONObject();
        object.put("Code", 13211);
        object.put("VoucherCode", BillPartInfo.getInstance().getVoucherCode());
        reqBean = new ReqBaseBean<>(object);
        mHelper.onDoService(13211, JSON.toJSON(reqBean).toString());
    }

    /**
     * Sends the chosen line alone, with its UpdateFlag set to 2, where a save sets 1 on every
     * line. The header fields go out as last stored in reqNewObj, because this path does not call
     * onSetObjData first.
     */
    private void onDeletePart(int postion) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        // With isSave false, the NEW_SALE reply rebuilds the list from the server's returned
        // detail instead of closing the screen.
        isSave = false;
        BillPartInfo.getInstance().getReqList().get(postion).setUpdateFlag(2);
        // RepType is nulled on the shared bean itself before it is serialized into the request.
        BillPartInfo.getInstance().getReqList().get(postion).setRepType(null);
        object.put("DeliveryVoucherDetail", BillPartInfo.getInstance().getReqList().get(postion));
        array.add(object);
        reqNewObj.put("DeliveryVoucherDetailsGroup", array);
        reqNewObj.put("UpdateFlag", 1);
        reqBean = new ReqBaseBean<>(reqNewObj);
        mHelper.onDoService(CQDValue.NEW_SALE, JSON.toJSON(reqBean).toString());
    }

    private void onSaveOrder() {
        // A save with no lines stops here with a toast and sends nothing.
        if (BillPartInfo.getInstance().getReqList().isEmpty()) {
            dismissProgressDialog();
            showToast("请先选择配件开单");
            return;
        }
        //更新新增的配件
        onSetObjData();
        // isSave makes the shared 13205 reply close the screen instead of reloading the list. A
        // line delete sets it back to false.
        isSave = true;
        // Every line is wrapped as an object holding its bean under DeliveryVoucherDetail, and
        // each bean is changed in place (UpdateFlag 1, RepType null) before sending.
        JSONArray array = new JSONArray();
        for (int i = 0; i < BillPartInfo.getInstance().getReqList().size(); i++) {
            JSONObject object = new JSONObject();
            BillPartInfo.getInstance().getReqList().get(i).setUpdateFlag(1);
            BillPartInfo.getInstance().getReqList().get(i).setRepType(null);
            object.put("DeliveryVoucherDetail", BillPartInfo.getInstance().getReqList().get(i));
            array.add(object);
        }
        reqNewObj.put("DeliveryVoucherDetailsGroup", array);
        reqNewObj.put("UpdateFlag", 1);
        reqBean = new ReqBaseBean<>(reqNewObj);
        mHelper.onDoService(CQDValue.NEW_SALE, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.part_list_bom_text_print_save:
                onSaveOrder();
                break;
            case R.id.sale_bill_part_btn_add_part:
                onIntentJudge(1);
                break;
            case R.id.sale_bill_part_btn_qr:
                onIntentJudge(2);
                break;
            case R.id.sale_bill_part_img_back:
                onBack();
                break;
            case R.id.sale_bill_part_item_company:
                intent = new Intent(mActivity, SearchStoreActivity.class);
                // Request codes 101 and 102 are matched in onActivityResult against the result
                // code, so the search screens must finish with those same values as their result
                // code.
                startActivityForResult(intent, 101);
                break;
            case R.id.sale_bill_part_item_fetch_type:
                // When the payment type is collection, the fetch method stays fixed at the value
                // set for it.
                if (getString(R.string.str_collection).equals(itemPayType.getRightText())) {
                    showToast("付款方式为代收,提取方式不允许修改");
                    return;
                }
                initType(itemFetchType, Arrays.asList(getResources().getStringArray(R.array.extractType)));
                break;
            case R.id.sale_bill_part_item_freight:
                // When the fetch method is self-lifting, logistics cannot be chosen.
                if (getString(R.string.str_self_lifting).equals(itemFetchType.getRightText())) {
                    showToast("提取方式为自提,物流不允许修改");
                    return;
                }
                intent = new Intent(mActivity, SearchLogisticsActivity.class);
                startActivityForResult(intent, 102);
                break;
            case R.id.sale_bill_part_item_pay_type:
                initType(itemPayType, Arrays.asList(getResources().getStringArray(R.array.payType)));
                break;
            case R.id.sale_bill_part_item_receipt_type:
                initType(itemReceipt, Arrays.asList(getResources().getStringArray(R.array.invoiceType)));
                break;
            case R.id.sale_bill_part_item_time:
                if (pvTime != null) {
                    pvTime.show(v);
                }
                break;
        }
    }

    private void onBack() {
        // With lines present, the user is asked whether to save. "No" closes without saving. "Yes"
        // runs onSaveOrder, and its successful reply closes the screen.
        if (!BillPartInfo.getInstance().getReqList().isEmpty()) {
            if (backDialog == null) {
                backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, "是否保存订单？", "否", "是");
            }
            backDialog.show();
            // The listener is set again on every show, so the callbacks always use this activity's
            // current state.
            backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                @Override
                public void onLeftClick() {
                    backDialog.dismiss();
                    finish();
                }

                @Override
                public void onRithtClick() {
                    onSaveOrder();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onSuccess(int code, Object result) {
        // Runs first so every reply, handled or not, removes the progress dialog.
        dismissProgressDialog();
        switch (code) {
            case CQDValue.NEW_SALE:
                // After a save, a new bill goes on to SaleCompleteActivity with its voucher code
                // and store name, while an edited bill just closes.
                if (isSave) {
                    if (!isEdit) {
                        intent = new Intent(mActivity, SaleCompleteActivity.class);
                        intent.putExtra("mVoucherCode", BillPartInfo.getInstance().getVoucherCode());
                        intent.putExtra("mStoreName", mStoreName);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    // After a line delete, the list is emptied before being refilled from the
                    // server's reply so no old lines stay behind. The header bean is also
                    // replaced, so the totals reflect the server's figures. If the reply has no
                    // message, the list stays empty and no toast is shown.
                    BillPartInfo.getInstance().getReqList().clear();
                    BaseBean baseBean = JSON.parseObject((String) result, BaseBean.class);
                    if (baseBean.getMessage() != null) {
                        SaleDetailedBean detailedBean = JSON.parseObject(baseBean.getMessage().toString(), SaleDetailedBean.class);
                        BillPartInfo.getInstance().setSalePartBean(detailedBean.getDeliveryVoucherInfo());
                        if (detailedBean.getDeliveryDetailListGroup() != null) {
                            for (int i = 0; i < detailedBean.getDeliveryDetailListGroup().size(); i++) {
                                BillPartInfo.getInstance().getReqList().add(detailedBean.getDeliveryDetailListGroup().get(i).getDeliveryVoucherDetail());
                            }
                        }
                        if (adapter != null) adapter.notifyDataSetChanged();
                        onSetPrice();
                        showToast("删除配件明细成功");
                    }
                }
                break;
            case 13211:
                // Whole voucher deleted: the lines and the voucher code are cleared, and the
                // totals drop to zero, while the screen stays open.
                BillPartInfo.getInstance().getReqList().clear();
                BillPartInfo.getInstance().setVoucherCode("");
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                onSetPrice();
                break;
        }
    }

    @Override
    public void onSuccess(int code, List result) {
    }

    @Override
    public void onSuccess(Object json) {
    }

    @Override
    public void onError(int code, String error) {
        // Any failed call dismisses the progress dialog and shows the service's error text.
        dismissProgressDialog();
        showToast(error);

    }

    private void onSetObjData() {
        // Overwrites the same header keys each time, so calling it again right before a save sends
        // the form's current values. Sales always comes from the logged-in ERP user name.
        reqNewObj.put("Code", CQDValue.NEW_SALE);
        reqNewObj.put("SourceId", 1);
        reqNewObj.put("Customer", "" + itemCompany.getRightText().trim());
        reqNewObj.put("PayType", "" + itemPayType.getRightText().trim());
        reqNewObj.put("ReceiptType", "" + itemReceipt.getRightText().trim());
        reqNewObj.put("FetchType", "" + itemFetchType.getRightText().trim());
        reqNewObj.put("Freight", "" + itemFreight.getRightText().trim());
        reqNewObj.put("Memo", "" + editMemo.getText().toString().trim());
        reqNewObj.put("Introducer", "" + editInter.getText().toString().trim());
        reqNewObj.put("OccurTime", openTime);
        reqNewObj.put("Contractor", strContractor);
        reqNewObj.put("Mobile", strMobile);
        reqNewObj.put("Sales", MySelfInfo.getInstance().getErpUserName());
        reqNewObj.put("VoucherCode", "" + BillPartInfo.getInstance().getVoucherCode());
    }

    private void onIntentJudge(int index) {
        // Checks customer, time, payment type, invoice type and fetch method in that order, and
        // the first blank one stops with a toast. Logistics, introducer and memo are optional.
        if (TextUtils.isEmpty(itemCompany.getRightText())) {
            showToast("请选择公司");
            return;
        }
        if (TextUtils.isEmpty(openTime)) {
            showToast("请选择开单时间");
            return;
        }
        if (TextUtils.isEmpty(itemPayType.getRightText())) {
            showToast("请选择付款方式");
            return;
        }
        if (TextUtils.isEmpty(itemReceipt.getRightText())) {
            showToast("请选择发票类型");
            return;
        }
        if (TextUtils.isEmpty(itemFetchType.getRightText())) {
            showToast("请选择提取方式");
            return;
        }
        // A fresh request object is built and published to BillPartInfo so the part-picking and
        // scan screens work from the header as it stands now.
        reqNewObj = new JSONObject();
        onSetObjData();
        BillPartInfo.getInstance().setNewObj(reqNewObj);
        // An index of 1 opens the part list, and any other value opens the scanner in sale-search
        // mode.
        if (index == 1) {
            intent = new Intent(mActivity, PartListActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(mActivity, ZXingCodeActivity.class);
            intent.putExtra("isSale", true);
            intent.putExtra("search", true);
            startActivity(intent);
        }
    }

    private void onSetPrice() {
        // Both sums restart from zero, since the method runs again on each resume and after each
        // reply.
        salePrice = 0;
        printPrice = 0;
        //总价
        for (int i = 0; i < BillPartInfo.getInstance().getReqList().size(); i++) {
            // Adds quantity times price for each line, in float. For example, lines of 2 × 15.5
            // and 1 × 40 give a sale total of 71.
            salePrice += BillPartInfo.getInstance().getReqList().get(i).getQuantity() * BillPartInfo.getInstance().getReqList().get(i).getSellPrice();
            printPrice += BillPartInfo.getInstance().getReqList().get(i).getPrintPrice() * BillPartInfo.getInstance().getReqList().get(i).getQuantity();
        }
        textSalePrice.setText("¥ " + JsonUtils.getPrice(salePrice));//销售价
        textPrintPrice.setText("开: ¥ " + JsonUtils.getPrice(printPrice));//开单价

        if (textListNum != null)
            textListNum.setText("销售明细 ( " + BillPartInfo.getInstance().getReqList().size() + " )");


        // The four tax-excluded labels are hidden when tax is not ignored, and nothing in this
        // method shows them again.
        if (!BillPartInfo.getInstance().isIgnoreTax()) {
            textBomList.get(6).setVisibility(View.GONE);
            textBomList.get(7).setVisibility(View.GONE);
            textBomList.get(8).setVisibility(View.GONE);
            textBomList.get(9).setVisibility(View.GONE);
        }

        // Without a header bean or with no lines, all ten labels show zero and the server figures
        // are skipped.
        if (BillPartInfo.getInstance().getSalePartBean() == null || BillPartInfo.getInstance().getReqList().isEmpty()) {
            //        销售总额
            textBomList.get(0).setText("销售总额：" + JsonUtils.getPrice(0));
            //        开单总额
            textBomList.get(1).setText("开单总额：" + JsonUtils.getPrice(0));
            //        成本总额
            textBomList.get(2).setText("成本总额：" + JsonUtils.getPrice(0));
            //        含运费额
            textBomList.get(3).setText("含运费额：" + JsonUtils.getPrice(0));
            //        毛　　利
            textBomList.get(4).setText("毛　　利：" + JsonUtils.getPrice(0));
            //        毛  利  率
            textBomList.get(5).setText("毛  利  率：" + 0 + " %");
            //        除税毛利
            textBomList.get(6).setText("除税毛利：" + JsonUtils.getPrice(0));
            //        除税毛利率
            textBomList.get(7).setText("除税毛利率：" + 0 + " %");
            //        除税成本
            textBomList.get(8).setText("除税成本：" + JsonUtils.getPrice(0));
            //        含运除税
            textBomList.get(9).setText("含运除税：" + JsonUtils.getPrice(0));
            return;
        }
        salePartBean = BillPartInfo.getInstance().getSalePartBean();
        //        销售总额
        textBomList.get(0).setText("销售总额：" + JsonUtils.getPrice(salePartBean.getAmount()));
        //        开单总额
        textBomList.get(1).setText("开单总额：" + JsonUtils.getPrice(salePartBean.getPrintAmt()));
        //        成本总额
        textBomList.get(2).setText("成本总额：" + JsonUtils.getPrice(salePartBean.getCostAmt()));
        //        含运费额
        textBomList.get(3).setText("含运费额：" + JsonUtils.getPrice(salePartBean.getFeeCostAmt()));
        //        毛　　利
        textBomList.get(4).setText("毛　　利：" + salePartBean.getProfit());
        //        毛  利  率
        bigDecimal = new BigDecimal(salePartBean.getProfitRate() * 100);
        double newFRate = bigDecimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
        textBomList.get(5).setText("毛  利  率：" + newFRate + "%");
        // The tax-excluded profit arrives as a string and is parsed before formatting. The gross
        // profit above, by contrast, is shown unformatted.
        float profitRateNoTax = Float.parseFloat(salePartBean.getProfitUTax());
        //        除税毛利
        textBomList.get(6).setText("除税毛利：" + JsonUtils.getPrice(profitRateNoTax));
        //        除税毛利率
        bigDecimal = new BigDecimal(Double.parseDouble(salePartBean.getProfitRateUTax()) * 100);
        double newFRate2 = bigDecimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
        textBomList.get(7).setText("除税毛利率：" + newFRate2 + "%");
        //        除税成本
        textBomList.get(8).setText("除税成本：" + JsonUtils.getPrice(salePartBean.getCostMoneyUTax()));
//        含运除税
        textBomList.get(9).setText("含运除税：" + JsonUtils.getPrice(salePartBean.getFeeCostMoneyUTax()));


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code returned by SearchStoreActivity (101) or
        // SearchLogisticsActivity (102), not on the request code.
        switch (resultCode) {
            case 101:
                if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                    // resultName carries the chosen customer as JSON, and it fills in the header
                    // defaults.
                    CustomerListBean store = JSON.parseObject(data.getStringExtra("resultName"), CustomerListBean.class);
                    itemCompany.setRightText(store.getCustomerSupplier());
                    itemPayType.setRightText(store.getPayType());
                    //如果付款方式为代收  提取方式默认变成发货
                    if (store.getPayType().equals("代收"))
                        itemFetchType.setRightText("发货");
                    else
                        itemFetchType.setRightText(store.getFetchType());
                    itemReceipt.setRightText(store.getReceiptType());
                    strContractor = store.getContactor();
                    // A telephone number takes priority, and the mobile number is used only when
                    // the telephone is blank.
                    if (TextUtils.isEmpty(store.getTelephone()))
                        strMobile = store.getMobile();
                    else strMobile = store.getTelephone();
                    // The customer's default logistics fills in only when BillPartInfo has freight
                    // turned on.
                    if (BillPartInfo.getInstance().isFreight())
                        itemFreight.setRightText(store.getLogistic());
                    // A customer whose own fetch method is self-lifting gets the logistics field
                    // cleared, even if the line above just filled it.
                    if (getString(R.string.str_self_lifting).equals(store.getFetchType()))
                        itemFreight.setRightText("");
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
     * 时间选择
     */
    private void initPvTime() {
        // The picker accepts dates from January 1, 2017 through December 31, 2050. Calendar months
        // are zero-based, so 0 is January and 11 is December.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);

        pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The label gets yyyy-MM-dd, while openTime gets the separator-free full timestamp
                // the service expects.
                itemTime.setRightText(getTime(date));
                openTime = getTime2(date);
            }
        }).setType(pvArr).setLabel("年", "月", "日", "", "", "").setDividerColor(mActivity.getResources().getColor(R.color.lineColor)).setContentSize(21)
                .setDate(mCal).setRangDate(startDate, endDate).setBackgroundId(0x66000000).setDecorView(null)
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))//确定按钮文字颜色
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))//取消按钮文字颜色
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor)).build();

    }

    /**
     * 类型选择
     *
     * @param itemView
     * @param typeList
     */
    private void initType(final CustomTextItemView itemView, final List<String> typeList) {
        // Whichever field is being picked, choosing collection forces the fetch method to 发货 and
        // choosing self-lifting clears logistics before the value is written to the target item.
        // For example, picking collection for the payment type also sets the fetch method.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (getString(R.string.str_collection).equals(typeList.get(options1)))
                    itemFetchType.setRightText("发货");
                if (getString(R.string.str_self_lifting).equals(typeList.get(options1)))
                    itemFreight.setRightText("");
                itemView.setRightText(typeList.get(options1));
            }
        }).setTitleText("").setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))//确定按钮文字颜色
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))//取消按钮文字颜色
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor)).build();
        pickerView.setPicker(typeList);
        pickerView.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Uses the device's default locale and time zone.
        format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private String getTime2(Date date) {//可根据需要自行截取数据显示
        // Year, month, day, hour, minute and second with no separators. Since the picker shows
        // dates only, the time part comes from the Date the picker hands over.
        format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same save prompt as the on-screen back icon.
        onBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The edit and add screens change the shared list directly, so counts, totals and rows are
        // redrawn on every return here.
        if (textListNum != null)
            textListNum.setText("销售明细 ( " + BillPartInfo.getInstance().getReqList().size() + " )");
        if (textPrintPrice != null)
            onSetPrice();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a new bill clears the shared BillPartInfo state here. In edit mode it is left for
        // the screen that opened this one.
        if (!isEdit) BillPartInfo.getInstance().getClear();
    }
}
