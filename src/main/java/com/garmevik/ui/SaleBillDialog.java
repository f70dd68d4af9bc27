/*
 * A dialog for entering or editing one urgent sale line: quantity, sale and print prices,
 * supplier, cost, payment, invoice and pickup types. When no group bean is passed, it edits the
 * row at onPos in the shared list held by MySelfInfo; otherwise it fills the given bean as a new
 * row. Confirm validates the fields, then gets voucher numbers through CQDHelper. A sale number
 * comes first if none is cached, then an urgent number. Only then does it send the sale request.
 * The reply rebuilds the shared list, posts the bean on EventBus and closes the dialog.
 */
package com.garmevik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.inface.StringCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.ToastUtils;
import com.garmevik.CQDValue;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.ComPanyBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.SaleCodeBean;
import com.garmevik.bean.backBean.SaleDetailedBean;
import com.garmevik.bean.backBean.SalePartBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.BillSpinnerUtils;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.PopupWindowUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SaleBillDialog extends Dialog implements BaseCallback, View.OnClickListener {
    /**
     * Kept as an Activity so onCustomerDialog can reach its window manager; it also serves as the
     * context for resources, toasts and the helper.
     */
    private Activity mContext;
    private EditText editNum, editPrint, editSell,editCost, editRemarks;
    private TextView textSupp,textCostAll, textPayType, textInvoice, textExtract;
    private Button btnConfim, btnCancel;
    /**
     * When non-zero, initData pre-fills quantity, print price and sale price from the caller's
     * values.
     */
    private int goodsNum;
    private InventoriesGroupBean groupBean;
    private float sellPrice, printPrice;
    private CQDHelper helper;
    /**
     * onPos indexes MySelfInfo's shared list and is read only when editing an existing row.
     */
    private int onPos, jsonInt;
    /**
     * reqNewBean is built once in onReqNewOrder, so later sends reuse the same request.
     */
    private ReqBaseBean reqNewBean, reqCodeBean;
    private BaseBean codeBean;
    private SaleCodeBean saleCodeBean;
    /**
     * reqNewObj is the caller's request object; the voucher code, update flag and detail group are
     * written into it before sending.
     */
    private JSONObject codeObj, reqNewObj;
    private boolean isAdd = false;
    private CustomerDialog customerDialog;
    /**
     * Holds the rows of this request; onReqNewOrder adds groupBean the first time and drops a
     * zero-quantity row.
     */
    private List<InventoriesGroupBean> reqList = new ArrayList<>();
    private ProDialog progressDialog;
    private PopupWindow popupWindow;
    private PopupWindowUtils popWinUtils;
    private View popView;
    /**
     * Filled from string-array resources in initView; these are the choices shown by
     * showPopupWindow.
     */
    private List<String> payList = new ArrayList<>();
    private List<String> invoList = new ArrayList<>();
    private List<String> extrList = new ArrayList<>();

    public SaleBillDialog(Activity context, int theme, int goodsNum, float printPrice, float sellPrice,
                          InventoriesGroupBean groupBean, JSONObject obj, int onPos, int jsonInt) {
        super(context, theme);
        this.mContext = context;
        this.goodsNum = goodsNum;
        this.printPrice = printPrice;
        this.sellPrice = sellPrice;
        this.reqNewObj = obj;
        this.groupBean = groupBean;
        this.onPos = onPos;
        this.jsonInt = jsonInt;

        // The layout must be set before initView, since every findViewById depends on it.
        this.setContentView(R.layout.dialog_sale_layout);
        helper = new CQDHelper(mContext, this);

        initView();

        // A null bean means edit mode: onSetData loads the row at onPos and overwrites what
        // initData filled. A passed bean has its voucher codes blanked, so confirm always fetches
        // new numbers.
        if (groupBean == null) {
            onSetData();
            isAdd = false;
        } else {
            isAdd = true;
            groupBean.setUpdateFlag(0);
            groupBean.setVoucherCode("");
            groupBean.setOriVoucherCode("");
        }

        // The watchers are attached after the initial fill, so the loaded sale price does not
        // overwrite the loaded print price. From here on, each edit to the sale price is copied
        // into the print price.
        editSell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editPrint.setText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Recomputes the cost total as cost times quantity, but only while cost parses above
            // zero. For example, cost 2.5 and quantity 4 give 10.0, formatted by
            // JsonUtils.getPrice. An empty or decimal quantity leaves the old total in place.
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if(editable.toString().length()>0
                            && editCost.getText().toString().length()>0
                            && Float.parseFloat(editCost.getText().toString())>0){
                        float costTotal =
                                Float.parseFloat(editCost.getText().toString())
                                        * Integer.parseInt(editable.toString());
                        textCostAll.setText(""+ JsonUtils.getPrice(costTotal));
                    }
                } catch (NumberFormatException e) {
                    // Unparseable text leaves the previous total, as a missing value does.
                }
            }
        });

        editCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Unlike the quantity watcher, this one resets the total to 0.00 when either field is
            // empty, the quantity is not positive, or the text does not parse.
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if(editCost.getText().toString().length()>0
                            && editable.toString().length()>0
                            && editNum.getText().toString().length()>0
                            && Float.parseFloat(editNum.getText().toString())>0){
                        float costTotal =
                                Float.parseFloat(editable.toString())
                                        * Integer.parseInt(editNum.getText().toString());
                        textCostAll.setText(""+ JsonUtils.getPrice(costTotal));
                    }else{
                        textCostAll.setText("0.00");
                    }
                } catch (NumberFormatException e) {
                    textCostAll.setText("0.00");
                }
            }
        });

        // The progress dialog is created last; the null checks before show and dismiss cover calls
        // made before this point.
        onProDia();
    }

    private void initView(){
        // Arrays.asList returns fixed-size lists, which the popup only reads.
        payList = Arrays.asList(mContext.getResources().getStringArray(R.array.payType));
        invoList = Arrays.asList(mContext.getResources().getStringArray(R.array.invoiceType));
        extrList = Arrays.asList(mContext.getResources().getStringArray(R.array.extractType));

        editNum = (EditText) findViewById(R.id.dia_sale_top_num_edittext);
        editPrint = (EditText) findViewById(R.id.dia_sale_top_bill_price_edittext);
        editSell = (EditText) findViewById(R.id.dia_sale_top_sale_price_edittext);

        textSupp = (TextView) findViewById(R.id.dia_sale_four_supplier_edittext);
        editCost = (EditText) findViewById(R.id.dia_sale_top_four_cost_edittext);
        textCostAll = (TextView) findViewById(R.id.dia_sale_four_tocal_edittext);
        textPayType = (TextView) findViewById(R.id.dia_sale_four_pay_spinner);
        textInvoice = (TextView) findViewById(R.id.dia_sale_four_invoice_spinner);
        textExtract = (TextView) findViewById(R.id.dia_sale_four_extraction_spinner);
        editRemarks = (EditText) findViewById(R.id.dia_sale_four_remarks_edittext);

        btnConfim = (Button) findViewById(R.id.dia_sale_top_btn_confim);
        btnCancel = (Button) findViewById(R.id.dia_sale_top_btn_cancel);

        btnConfim.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        textSupp.setOnClickListener(this);
        textPayType.setOnClickListener(this);
        textExtract.setOnClickListener(this);
        textInvoice.setOnClickListener(this);

        // Runs before the constructor's edit-mode branch, so onSetData can still replace these
        // values.
        initData();
    }

    /**
     * Serial numbers are fetched in two steps. With no cached sale code, it requests a sale-type
     * serial under SERIAL_NUMBER; that reply caches the code and calls this again. The second call
     * requests an urgent-type serial under type 10008, whose reply goes on to onReqNewOrder.
     */
    private void initCode() {
        codeObj = new JSONObject();
        codeObj.put("Code", CQDValue.SERIAL_NUMBER);

        if (MySelfInfo.getInstance().getStrXSCode().equals("")) {
            codeObj.put("SerialType", CQDValue.XS);
            reqCodeBean = new ReqBaseBean(codeObj);
            Log.e("sssd", "请求销售单据号  " + JSON.toJSON(reqCodeBean).toString());
            helper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqCodeBean).toString());
        } else {
            codeObj.put("SerialType", CQDValue.JJ);
            reqCodeBean = new ReqBaseBean(codeObj);
            Log.e("sssd", "请求急件单据号  " + JSON.toJSON(reqCodeBean).toString());
            helper.onDoService(10008, JSON.toJSON(reqCodeBean).toString());
        }
    }

    /**
     * Marks the loaded row as urgent with update flag 1, then copies its fields into the views.
     * The cost total is computed here directly because the watchers are not yet attached.
     */
    private void onSetData() {
        this.groupBean = MySelfInfo.getInstance().getReqList().get(onPos);
        groupBean.setUpdateFlag(1);
        groupBean.setIsUrgent("True");

        editNum.setText("" + groupBean.getQuantity());
        editNum.setSelection(("" + groupBean.getQuantity()).length());
        editSell.setText("" + groupBean.getSellPrice());
        editPrint.setText("" + groupBean.getPrintPrice());

        textSupp.setText(groupBean.getSupplier());
        editCost.setText(JsonUtils.getPrice(groupBean.getCostPrice()));
        textCostAll.setText(JsonUtils.getPrice(groupBean.getCostPrice() * groupBean.getQuantity()));

        textPayType.setText(groupBean.getPayType());
        textInvoice.setText(groupBean.getReceiptType());
        textExtract.setText(groupBean.getFetchType());
    }

    /**
     * Sets quantity with the cursor at its end, and formats both prices through
     * JsonUtils.getPrice.
     */
    private void initData() {//初始化重复输入的数据
        if (goodsNum != 0) {
            editNum.setText("" + goodsNum);
            editNum.setSelection(("" + goodsNum).length());
            editPrint.setText("" + JsonUtils.getPrice(printPrice));
            editSell.setText("" + JsonUtils.getPrice(sellPrice));
        }

    }


    /**
     * These overloads do nothing; every reply this dialog handles arrives through onSuccess(int,
     * Object).
     */
    @Override
    public void onSuccess(final Object data) {

    }

    @Override
    public void onSuccess(final int type, List data) {

    }

    /**
     * Each reply first dismisses the progress dialog. The switch then continues the voucher chain
     * or finishes the order.
     */
    @Override
    public void onSuccess(int type, Object data) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        switch (type) {
            case CQDValue.SERIAL_NUMBER:
                codeBean = JSON.parseObject((String) data, BaseBean.class);
                saleCodeBean = JSON.parseObject(codeBean.getMessage().toString(), SaleCodeBean.class);
                // The "XS-" code is cached in MySelfInfo, so later confirms in the session skip
                // this request if the bean already has a voucher code.
                MySelfInfo.getInstance().setStrXSCode("XS-" + saleCodeBean.getSerialNo());

                // Calling initCode again now takes its urgent-number branch, because the cached
                // sale code is no longer empty.
                reqNewObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
                initCode();
                break;
            case 10008:
                codeBean = JSON.parseObject((String) data, BaseBean.class);
                saleCodeBean = JSON.parseObject(codeBean.getMessage().toString(), SaleCodeBean.class);
                // The urgent number becomes the bean's original voucher code. The sale code fills
                // VoucherCode only when the caller's request did not already carry one.
                groupBean.setOriVoucherCode("JJ-" + saleCodeBean.getSerialNo());

                if (reqNewObj.getString("VoucherCode") == null
                        || reqNewObj.getString("VoucherCode").equals("")) {
                    reqNewObj.put("VoucherCode", "" + MySelfInfo.getInstance().getStrXSCode());
                }
                onReqNewOrder();
                break;
            case CQDValue.NEW_SALE:
                Log.e("sssd", "创建新的请求返回  " + data);
                BaseBean baseBean = JSON.parseObject((String) data, BaseBean.class);
                // The shared list is cleared even if the reply has no message. The rows are then
                // rebuilt from each group's DeliveryVoucherDetail in the server's reply.
                MySelfInfo.getInstance().getReqList().clear();
                Log.e("sssd", "----------数量0000000000=" + MySelfInfo.getInstance().getReqList().size());
                if (baseBean.getMessage() != null) {
                    SaleDetailedBean saleDetailedBean =
                            JSON.parseObject(baseBean.getMessage().toString(), SaleDetailedBean.class);
                    if (saleDetailedBean.getDeliveryDetailListGroup() != null) {
                        for (int i = 0; i < saleDetailedBean.getDeliveryDetailListGroup().size(); i++) {
                            SalePartBean salePartBean = saleDetailedBean.getDeliveryDetailListGroup().get(i);

                            MySelfInfo.getInstance().getReqList().add(salePartBean.getDeliveryVoucherDetail());
                        }
                    }
                }
                Log.e("sssd", "----------数量111111111" + MySelfInfo.getInstance().getReqList().size());
                // Listeners receive the edited bean only after the shared list has been rebuilt.
                EventBus.getDefault().post(groupBean);
                dismiss();
                break;

        }
    }

    /**
     * On any failure the dialog stays open with its fields intact, so the user can confirm again.
     */
    @Override
    public void onError(int type, String strErr) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Log.e("sssd", "急件单错误了 " + MySelfInfo.getInstance().getReqList().size());
        ToastUtils.showShort(mContext, strErr);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dia_sale_top_btn_confim://确定
                // Confirm goes through the serial-number chain when there is no cached sale code
                // or the bean has no voucher code; otherwise it sends the order at once.
                if (onReqLeath()) {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }

                    if (MySelfInfo.getInstance().getStrXSCode().equals("")
                            || groupBean.getVoucherCode().equals("")) {
                        initCode();
                    } else {
                        onReqNewOrder();
                    }
                } else {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.str_plase_input));
                }
                break;
            case R.id.dia_sale_top_btn_cancel://取消
                dismiss();
                break;
            case R.id.dia_sale_four_supplier_edittext://供应商
                onCustomerDialog();
                break;
            case R.id.dia_sale_four_pay_spinner://付款方式

                showPopupWindow(textPayType, payList);
                break;
            case R.id.dia_sale_four_invoice_spinner://发票类型
                showPopupWindow(textInvoice, invoList);
                break;
            case R.id.dia_sale_four_extraction_spinner://提料方式
                showPopupWindow(textExtract, extrList);
                break;
        }
    }

    /**
     * Copies every view value into groupBean, stamps the current user as picker and the cached
     * sale code as voucher, and copies sell price into origin price. It then builds and sends the
     * NEW_SALE request. The prices and cost are parsed here without guards, so onReqLeath must
     * have passed first.
     */
    private void onReqNewOrder() {
        groupBean.setIsUrgent("True");
        groupBean.setPrintPrice(Float.parseFloat(editPrint.getText().toString().trim()));
        groupBean.setSellPrice(Float.parseFloat(editSell.getText().toString().trim()));
        groupBean.setQuantity(Integer.parseInt(editNum.getText().toString().trim().toString()));
        groupBean.setMemo(editRemarks.getText().toString());

        groupBean.setSupplier(textSupp.getText().toString());
        groupBean.setReceiptType(textInvoice.getText().toString());
        groupBean.setPayType(textPayType.getText().toString());
        groupBean.setFetchType(textExtract.getText().toString());
        groupBean.setOrderPicker(MySelfInfo.getInstance().getMyUserName());
        groupBean.setCostPrice(Float.parseFloat(editCost.getText().toString()));
        groupBean.setVoucherCode("" + MySelfInfo.getInstance().getStrXSCode());
        groupBean.setPickStatus(0);
        groupBean.setOriginPrice(groupBean.getSellPrice());

        // The position starts beyond the end of any shorter list, so the removal below runs only
        // when a zero-quantity row was found.
        int position = 98567;
        if (groupBean != null && reqNewBean == null) {//如果是新增一条

            reqList.add(groupBean);
        }
        for (int i = 0; i < reqList.size(); i++) {
            if (reqList.get(i).getQuantity() == 0) {
                position = i;
            }
        }
        if (position <= reqList.size()) {
            reqList.remove(position);
        }

        // UpdateFlag is 0 when the shared list is empty and 1 when it already holds rows.
        if (MySelfInfo.getInstance().getReqList().size() == 0) {
            reqNewObj.put("UpdateFlag", 0);
        } else {
            reqNewObj.put("UpdateFlag", 1);
        }

        // On the first send, the bean is wrapped as a single DeliveryVoucherDetail entry in
        // DeliveryVoucherDetailsGroup.
        if (reqNewBean == null) {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("DeliveryVoucherDetail", groupBean);
            array.add(object);

            reqNewObj.put("DeliveryVoucherDetailsGroup", array);
            reqNewBean = new ReqBaseBean(reqNewObj);
        }
        Log.e("sssd", "创建销售单急件单请求" + JSON.toJSON(reqNewBean).toString());
        helper.onDoService(CQDValue.NEW_SALE, JSON.toJSON(reqNewBean).toString());
    }


    /**
     * Every field must be non-empty and the quantity must parse above zero. Dots are stripped from
     * the cost first, so a cost of just "." counts as empty.
     */
    private boolean onReqLeath() {
        return editNum.getText().toString().length() > 0
                && Integer.parseInt(editNum.getText().toString().trim()) > 0
                && editSell.getText().toString().length() > 0
                && editPrint.getText().toString().length() > 0
                && textSupp.getText().toString().length() > 0
                && editCost.getText().toString().replace(".", "").length() > 0
                && textCostAll.getText().toString().length() > 0
                && textPayType.getText().toString().length() > 0
                && textInvoice.getText().toString().length() > 0
                && textExtract.getText().toString().length() > 0;
    }

    /**
     * The dialog is created once and reused. Picking a company fills the supplier along with that
     * company's payment, invoice and pickup types.
     */
    private void onCustomerDialog() {//供应商搜索弹框
        if (customerDialog == null) {
            customerDialog = new CustomerDialog(mContext, R.style.inputdialog, 3, new StringCallback() {
                @Override
                public void onSuccess(String string) {
                    ComPanyBean comPanyBean = JSON.parseObject(string, ComPanyBean.class);
                    if (comPanyBean != null) {
                        textSupp.setText(comPanyBean.getCustomerSupplier());
                        textPayType.setText(comPanyBean.getPayType());
                        textInvoice.setText(comPanyBean.getReceiptType());
                        textExtract.setText(comPanyBean.getFetchType());
                    }
                }
            });
        }

        // Each time, the window is resized to the full screen width and height and anchored to the
        // top.
        Window dialogWindow = customerDialog.getWindow();
        mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = JsonUtils.getScreenHeight(mContext);
        lp.width = JsonUtils.getScreenWidth(mContext);
        lp.gravity = Gravity.TOP;

        dialogWindow.setAttributes(lp);

        customerDialog.show();
    }

    /**
     * Builds a new popup on each call, as wide as the screen less 100 dp. Tapping an item writes
     * that string into downView and closes the popup.
     */
    private void showPopupWindow(final TextView downView, final List<String> strList) {//选项列表弹框，选中后填入downView
        popView = LayoutInflater.from(mContext).inflate(R.layout.listview_layout, null);
        popupWindow = new PopupWindow(popView,
                JsonUtils.getScreenWidth(mContext) - JsonUtils.dip2px(mContext, 100),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popWinUtils = new PopupWindowUtils();
        popWinUtils.onPayPop(this, popupWindow, popView, downView);

        ListView listView = (ListView) popView.findViewById(R.id.popup_listview);
        listView.setAdapter(BillSpinnerUtils.onPaySpinner(mContext, strList));
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long id) {
                downView.setText(strList.get(position));
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The window is sized to 200 by 110 dp; the dialog is shown on confirm and dismissed when a
     * reply arrives.
     */
    private void onProDia() {
        progressDialog = new ProDialog(mContext, R.style.floag_dialog);
        Window dialogWindow = progressDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = JsonUtils.dip2px(mContext, 200);
        lp.height = JsonUtils.dip2px(mContext, 110);
        dialogWindow.setAttributes(lp);
    }
}
