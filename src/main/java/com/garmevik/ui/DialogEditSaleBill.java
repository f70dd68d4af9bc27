/*
 * Edits one line item of a sale slip, showing its last and historical sale prices and sending the
 * edited quantity, prices and memo to the server. Construction fires a recent-sale lookup.
 * Confirming chains CQDHelper calls whose answers all arrive in onSuccess(int, Object), keyed by
 * request code: a slip number when MySelfInfo has none, then a cost-price check, a stock query and
 * the save. Items are shared with MySelfInfo's list, so edits land there, and onError writes the
 * values captured at open time back at ckPos. A stock shortfall is offered as an urgent order.
 */
package com.garmevik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.telbefen.utils.ToastUtils;
import com.garmevik.CQDValue;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.TwoTextBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.LatelySaleBean;
import com.garmevik.bean.backBean.SaleCodeBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.SalePartListBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DialogUtils;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑销售单中的商品
 */

public class DialogEditSaleBill extends Dialog implements BaseCallback {
    private CQDHelper helper;
    private Activity mContext;
    private ListView listView;
    private TextView headText;
    /**
     * Holds four key/value rows for the list. They start as placeholders and are replaced from the
     * recent-sale answer.
     */
    private List<TwoTextBean> valueList = new ArrayList<>();
    private CommonAdapter adapter;
    private Button btnCon;
    private Button btnCancel;
    private EditText editNum;
    private EditText editPrice;
    private EditText editBillPrice;
    private EditText editRemarks;
    private InventoriesGroupBean goodsBean;
    /**
     * Filled with MySelfInfo's entries. The element objects are the same ones, so setting fields
     * here also changes MySelfInfo's items. After a save it is replaced by MySelfInfo's list
     * itself.
     */
    private List<InventoriesGroupBean> reqList = new ArrayList<>();
    private JSONObject reqObj;
    private ReqBaseBean reqBean;
    private BaseListBean listBean;
    private LatelySaleBean latelySaleBean;
    private View headView;
    private BackDialog backDialog;
    private JSONObject codeObj;
    private ReqBaseBean reqCodeBean;
    private BaseBean codeBean;
    private SaleCodeBean saleCodeBean;
    private String payType;
    private String fetchType;
    private JSONObject reqNewObj;
    private ReqBaseBean reqNewBean;
    private JSONObject partObj;
    private ReqBaseBean reqPartBean;
    /**
     * Available stock (DynamicQty) from the stock query. onBill lets the item's quantity grow by
     * at most this much.
     */
    private int dictNum;
    /**
     * Together with fSellPrice, strRemarks and intNum, holds the item's values from when the
     * dialog opened, so onError can restore them.
     */
    private float fprintPrice;
    private float fSellPrice;
    private String strRemarks;
    private int intNum;
    private int goodsNum;
    /**
     * Units asked for beyond stock, set by onBill. A value of 0 means stock covered the whole
     * quantity.
     */
    private int dictInt;
    private ProDialog progressDialog;
    /**
     * Index of this item in MySelfInfo's list, used by onError and onGroupBean.
     */
    private int ckPos;

    /**
     * _reqNewObj is the slip request body shared with the caller. This dialog adds VoucherCode,
     * the detail group and UpdateFlag to it.
     */
    public DialogEditSaleBill(Activity context, int themeResId, InventoriesGroupBean bean, String _payType, String _fetchType, JSONObject _reqNewObj, int _ckPos) {
        super(context, themeResId);
        mContext = context;
        goodsBean = bean;
        payType = _payType;
        fetchType = _fetchType;
        reqNewObj = _reqNewObj;
        ckPos = _ckPos;
        setContentView(R.layout.dialog_sale_bill_layout);
        initView();

    }

    private void initView() {
        // The copy is taken before any edit, so onBill can find this item by DetailID.
        reqList.addAll(MySelfInfo.getInstance().getReqList());

        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.LATELY_SALE);
        reqObj.put("ComponentCode", goodsBean.getComponentCode());
        reqObj.put("InventoryId", goodsBean.getInventoryId());
        reqObj.put("Origin", goodsBean.getOrigin());
        reqObj.put("Brand", goodsBean.getBrand());
        reqObj.put("ComponentName", goodsBean.getComponentName());
        reqObj.put("Unit", goodsBean.getUnit());
        reqObj.put("VehicleBrand", goodsBean.getVehicleBrand());
        reqObj.put("VehicleMode", goodsBean.getVehicleMode());
        reqBean = new ReqBaseBean(reqObj);
        // The loader is created and shown before the lookup is sent, and onSuccess hides it. Later
        // steps reuse the same instance by showing it again.
        onProDia();
        helper = new CQDHelper(mContext, this);
        // The answer arrives as LATELY_SALE in onSuccess, which fills the four price rows.
        helper.onDoService(CQDValue.LATELY_SALE, JSON.toJSON(reqBean).toString());

        listView = (ListView) findViewById(R.id.dia_sale_bill_listview);
        btnCon = (Button) findViewById(R.id.dia_sale_bill_btn_confirm);
        btnCancel = (Button) findViewById(R.id.dia_sale_bill_btn_cancel);
        headText = (TextView) findViewById(R.id.dia_sale_bill_text_headview);

        editNum = (EditText) findViewById(R.id.dia_sale_bill_num_edittext);
        editPrice = (EditText) findViewById(R.id.dia_sale_bill_unit_price_edittext);
        editBillPrice = (EditText) findViewById(R.id.dia_sale_bill_price_edittext);
        editRemarks = (EditText) findViewById(R.id.dia_sale_bill_remarks_edittext);

        // These placeholder rows stay until the recent-sale answer replaces them.
        valueList.add(new TwoTextBean("上次销售单价", "0.00"));
        valueList.add(new TwoTextBean("上次销售时间", ""));
        valueList.add(new TwoTextBean("历史最高价", "0.00"));
        valueList.add(new TwoTextBean("历史最低价", "0.00"));
        headText.setText("本次销售");
        editNum.setText(goodsBean.getQuantity() + "");
        editPrice.setText(goodsBean.getSellPrice() + "");
        editBillPrice.setText(goodsBean.getPrintPrice() + "");
        editRemarks.setText(goodsBean.getMemo() + "");


        // Snapshot of the untouched values for onError to restore.
        intNum = goodsBean.getQuantity();
        fprintPrice = goodsBean.getPrintPrice();
        fSellPrice = goodsBean.getSellPrice();
        strRemarks = goodsBean.getMemo();
        headView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sale_bill_headview, null);
        // The header is added before onAdapter calls setAdapter, the order ListView expects.
        listView.addHeaderView(headView);
        onAdapter();
        //取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //确认
        btnCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity, unit price and slip price must be non-empty, and quantity must be
                // above 0; remarks may be empty. Short-circuit && parses editNum only after its
                // length check passes. If a slip number is already stored, the flow goes straight
                // to the cost check. Otherwise a SERIAL_NUMBER request comes first, and its answer
                // continues the same path.
                if (editNum.getText().toString().trim().length() > 0 && Integer.parseInt(editNum.getText().toString().trim()) > 0 &&
                        editPrice.getText().toString().trim().length() > 0 && editBillPrice.getText().toString().trim().length() > 0) {
                    //还没有销售单号时先请求单号
                    if (MySelfInfo.getInstance().getStrXSCode().equals("")) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                        codeObj = new JSONObject();
                        codeObj.put("Code", CQDValue.SERIAL_NUMBER);
                        codeObj.put("SerialType", CQDValue.XS);
                        reqCodeBean = new ReqBaseBean(codeObj);
                        Log.e("sssd", "请求销售单据号  " + JSON.toJSON(reqCodeBean).toString());
                        helper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqCodeBean).toString());
                    } else {
                        // Takes the same steps as the SERIAL_NUMBER answer, without the fetch.
                        reqNewObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
                        goodsBean.setVoucherCode(MySelfInfo.getInstance().getStrXSCode());
                        onEventBus();
                    }
                } else {
                    ToastUtils.showShort(mContext, "请输入完整");
                }
            }
        });
    }

    /**
     * Asks for the item's current stock in the user's store. The SALE_ONE_PART answer sets dictNum
     * and calls onBill.
     */
    private void reqPart() {
        partObj = new JSONObject();
        partObj.put("Code", CQDValue.SALE_ONE_PART);
        partObj.put("Flag", 1);
        partObj.put("Page", 0);
        partObj.put("InventoryId", goodsBean.getInventoryId());
        partObj.put("Store", MySelfInfo.getInstance().getMyStore());
        reqPartBean = new ReqBaseBean(partObj);
        Log.e("sssd", "请求配件还有多少库存请求   " + JSON.toJSON(reqPartBean).toString());
        helper.onDoService(CQDValue.SALE_ONE_PART, JSON.toJSON(reqPartBean).toString());
    }

    /**
     * Builds and shows a 200 x 110 dp loading dialog, sized through its window attributes after
     * creation.
     */
    private void onProDia() {
        progressDialog = new ProDialog(mContext, R.style.floag_dialog);
        Window dialogWindow2 = progressDialog.getWindow();
        WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
        lp2.width = JsonUtils.dip2px(mContext, 200);
        lp2.height = JsonUtils.dip2px(mContext, 110);
        dialogWindow2.setAttributes(lp2);
        progressDialog.show();
    }

    @Override
    public void onSuccess(Object parseObj) {

    }

    @Override
    public void onSuccess(int type, List smallList) {

    }

    @Override
    public void onSuccess(int userType, Object parseObj) {
        // Every answer first hides the loader. Steps that send another request show it again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        switch (userType) {
            // The payload comes as a JSON string in BaseBean's message, so it is parsed twice. The
            // rows are rebuilt, and onAdapter creates a fresh adapter rather than notifying the
            // old one.
            case CQDValue.LATELY_SALE:
                Log.e("sssd", "上次销售  " + parseObj);
                BaseBean bean = JSON.parseObject((String) parseObj, BaseBean.class);
                String str = bean.getMessage().toString();
                latelySaleBean = JSON.parseObject(str, LatelySaleBean.class);
                if (latelySaleBean != null) {
                    valueList.clear();
                    valueList.add(new TwoTextBean("上次销售单价", JsonUtils.getPrice(latelySaleBean.getSellPrice())));
                    valueList.add(new TwoTextBean("上次销售时间", TimeUtils.onStringToDate(latelySaleBean.getOccurTime())));
                    valueList.add(new TwoTextBean("历史最高价", JsonUtils.getPrice(latelySaleBean.getMaxSellPrice())));
                    valueList.add(new TwoTextBean("历史最低价", JsonUtils.getPrice(latelySaleBean.getMinSellPrice())));
                    onAdapter();
                }
                break;
            case CQDValue.SERIAL_NUMBER:
                Log.e("sssd", "请求销售单据号返回  " + parseObj);
                codeBean = JSON.parseObject((String) parseObj, BaseBean.class);
                saleCodeBean = JSON.parseObject(codeBean.getMessage().toString(), SaleCodeBean.class);
                // The number is kept in MySelfInfo with an "XS-" prefix, so later items skip this
                // request. For example, serial 123 becomes "XS-123".
                MySelfInfo.getInstance().setStrXSCode("XS-" + saleCodeBean.getSerialNo());

                reqNewObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
                goodsBean.setVoucherCode(MySelfInfo.getInstance().getStrXSCode());
                onEventBus();
                break;
            // If the answer has no InventoryDetail, the flow stops here with nothing saved and the
            // loader already hidden.
            case CQDValue.SALE_ONE_PART:
                BaseBean baseBean2 = JSON.parseObject((String) parseObj, BaseBean.class);
                SalePartListBean mListBean = JSON.parseObject(baseBean2.getMessage().toString(), SalePartListBean.class);
                if (mListBean.getInventoryDetail() != null) {
                    dictNum = mListBean.getInventoryDetail().getDynamicQty();
                    onBill();
                }
                break;
            // Writes the accepted values back to MySelfInfo's item matched by DetailID, with the
            // quantity reduced by the shortfall. For example, input 10 with dictInt 3 stores 7.
            case CQDValue.NEW_SALE:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                reqList.clear();
                reqList = MySelfInfo.getInstance().getReqList();
                for (int i = 0; i < MySelfInfo.getInstance().getReqList().size(); i++) {
                    if (goodsBean.getDetailID() == reqList.get(i).getDetailID()) {
                        reqList.get(i).setPrintPrice(Float.parseFloat(editBillPrice.getText().toString().trim()));
                        reqList.get(i).setSellPrice(Float.parseFloat(editPrice.getText().toString().trim()));
                        reqList.get(i).setQuantity(Integer.parseInt(editNum.getText().toString().trim().toString()) - dictInt);
                        reqList.get(i).setMemo(editRemarks.getText().toString());
                        break;
                    }
                }
                // With no shortfall the editor closes. Otherwise the user is asked about an urgent
                // order for the rest.
                if (dictInt <= 0) {
                    dismiss();
                } else {
                    onDictDia();
                }
                break;
        }
    }

    /**
     * Stops a sale or slip price below the item's cost price unless the user's rights contain
     * "999", in which case a confirm dialog decides. Passing the check leads to reqPart.
     */
    private void onEventBus() {
        // Either price alone below cost triggers the check.
        if (Float.parseFloat(editBillPrice.getText().toString().trim()) < goodsBean.getCostPrice() ||
                Float.parseFloat(editPrice.getText().toString().trim()) < goodsBean.getCostPrice()) {
            if (MySelfInfo.getInstance().getMyRights().indexOf("999") > -1) {
                backDialog = new BackDialog(mContext, R.style.floag_dialog, 1, "销售/开单单价低于成本价，是否继续", "取消", "确定");
                backDialog.show();
                backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                    @Override
                    public void onLeftClick() {
                        backDialog.dismiss();
                    }

                    @Override
                    public void onRithtClick() {
                        reqPart();
                        backDialog.dismiss();
                    }
                });
            } else {
                ToastUtils.showShort(mContext, "销售/开单单价低于成本价");
            }
        } else {
            reqPart();
        }
    }

    /**
     * A new adapter over valueList is set on every call.
     */
    private void onAdapter() {
        adapter = new CommonAdapter<TwoTextBean>(mContext, R.layout.item_dialog_sale_bill, valueList) {
            @Override
            protected void convert(ViewHolder holder, TwoTextBean bean, int position) {
                holder.setText(R.id.item_dialog_sale_bill_left_text, bean.getStrKey());
                holder.setText(R.id.item_dialog_sale_bill_right_text, bean.getStrValue());
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Applies the edit to the matching reqList item, caps its quantity at stock, drops a
     * zero-quantity item and sends the NEW_SALE save.
     */
    private void onBill() {
        int num = -1;
        InventoriesGroupBean numBean = null;
        for (int i = 0; i < reqList.size(); i++) {
            if (goodsBean.getDetailID() == reqList.get(i).getDetailID()) {
                num = i;
                numBean = reqList.get(i);
                reqList.get(i).setPrintPrice(Float.parseFloat(editBillPrice.getText().toString().trim()));
                reqList.get(i).setUpdateFlag(1);

                reqList.get(i).setSellPrice(Float.parseFloat(editPrice.getText().toString().trim()));

                // The allowed quantity is current stock plus what the item already holds. For
                // example, with input 10, dictNum 3 and 4 held: 10 > 7, so the item gets 7 and
                // dictInt becomes 3. Input 6 fits, so dictInt is 0 and the item gets 6.
                if (Integer.parseInt(editNum.getText().toString().trim()) <= dictNum + reqList.get(i).getQuantity()) {
                    dictInt = 0;
                    reqList.get(i).setQuantity(Integer.parseInt(editNum.getText().toString().trim()));
                } else {
                    dictInt = Integer.parseInt(editNum.getText().toString().trim()) - (dictNum + reqList.get(i).getQuantity());
                    reqList.get(i).setQuantity(dictNum + reqList.get(i).getQuantity());
                }
                reqList.get(i).setMemo(editRemarks.getText().toString());
                break;
            }
        }
        // num2 ends as the index of the last item with quantity 0, and only that one item is
        // removed.
        int num2 = 98567;
        for (int j = 0; j < reqList.size(); j++) {
            if (reqList.get(j).getQuantity() == 0) {
                num2 = j;
            }
        }
        if (num2 <= reqList.size()) {
            reqList.remove(num2);
        }
        // The request bean is built only on the first call and carries only the matched item.
        // Later calls send the same bean again.
        if (reqNewBean == null) {
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("DeliveryVoucherDetail", numBean);
            array.add(obj);
            reqNewObj.put("DeliveryVoucherDetailsGroup", array);
            reqNewObj.put("UpdateFlag", 1);
            reqNewBean = new ReqBaseBean(reqNewObj);

        }
        if (progressDialog != null) {
            progressDialog.show();
        }
        Log.e("sssd", "创建销售单请求" + JSON.toJSON(reqNewBean).toString());
        helper.onDoService(CQDValue.NEW_SALE, JSON.toJSON(reqNewBean).toString());
    }

    /**
     * On any failed request, the item at ckPos in MySelfInfo's list gets back the quantity, prices
     * and memo it had when the dialog opened, undoing onBill's edits.
     */
    @Override
    public void onError(int type, String msg) {
        MySelfInfo.getInstance().getReqList().get(ckPos).setPrintPrice(fprintPrice);
        MySelfInfo.getInstance().getReqList().get(ckPos).setSellPrice(fSellPrice);
        MySelfInfo.getInstance().getReqList().get(ckPos).setQuantity(intNum);
        MySelfInfo.getInstance().getReqList().get(ckPos).setMemo(strRemarks);
        Log.e("sssd", "创建订单失败了22222222    " + MySelfInfo.getInstance().getReqList().get(ckPos).getQuantity());
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showShort(mContext, "创建订单失败了" + msg);
    }

    /**
     * Tells how many units exceed stock. Either button closes this editor, and confirming also
     * opens DialogUtils' urgent-order dialog.
     */
    private void onDictDia() {
        backDialog = new BackDialog(mContext, R.style.floag_dialog, 1, dictInt + "个商品,需要开急件单  ", "取消", "确定");
        backDialog.show();
        backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
            @Override
            public void onLeftClick() {
                dismiss();
                backDialog.dismiss();
            }

            @Override
            public void onRithtClick() {
                dismiss();
                // Passes the shortfall, both prices as typed, the item at ckPos and the slip
                // request body.
                DialogUtils.onDictDialog(mContext, dictInt, Float.parseFloat(editPrice.getText().toString()), Float.parseFloat(editBillPrice.getText().toString()), onGroupBean(), reqNewObj, 10086, 0);
                backDialog.dismiss();
            }
        });
    }

    /**
     * Reads the item straight from MySelfInfo's list, not from reqList.
     */
    private InventoriesGroupBean onGroupBean() {
        return MySelfInfo.getInstance().getReqList().get(ckPos);
    }
}
