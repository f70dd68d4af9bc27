/*
 * Shows a sale-entry dialog for one inventory item and drives a chain of server calls that ends in
 * creating a sale voucher. The constructor builds the view and immediately requests the item's
 * last, highest and lowest sale prices, which fill the list under the header. Confirm validates
 * the inputs and fetches a voucher code if none is stored yet. It then checks the prices against
 * cost price, requests stock, and finally sends the sale. Each step's reply arrives in
 * onSuccess(int, Object), keyed by the request code, which starts the next step. The state shared
 * along the way is goodsBean, reqNewObj, dictInt and the voucher code kept in the MySelfInfo
 * singleton.
 */
package com.garmevik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.garmevik.bean.reqbean.ReqNewSaleGoodsBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DialogUtils;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives every server reply through BaseCallback, so the request code passed to
 * helper.onDoService decides which branch of onSuccess runs.
 */
public class DialogSaleBill extends Dialog implements BaseCallback {

    private Button btnCon, btnCancel;
    private Activity mContext;
    private ListView listView;
    private CommonAdapter adapter;
    private BaseListBean listBean;
    private TextView headText;
    private List<TwoTextBean> valueList = new ArrayList<>();
    private View headView;
    private EditText editNum, editPrice, editBillPrice, editRemarks;
    private ProDialog progressDialog;
    private InventoriesGroupBean groupBean;
    /**
     * reqObj is reused in initView for the last-sale query, while the caller's request object is
     * kept in reqNewObj instead.
     */
    private JSONObject reqObj, partObj, codeObj;
    /**
     * reqNewBean stays null until the first onSaleData call builds it; after that the same request
     * is resent.
     */
    private ReqBaseBean reqBean, reqPartBean, reqCodeBean, reqNewBean;
    private CQDHelper helper;
    private ReqNewSaleGoodsBean goodsBean;
    private BackDialog backDialog;
    private BaseBean codeBean;
    private LatelySaleBean latelySaleBean;
    private SaleCodeBean saleCodeBean;
    /**
     * Supplied by the caller and changed in place: VoucherCode, DeliveryVoucherDetailsGroup and
     * UpdateFlag are written into it.
     */
    private JSONObject reqNewObj;
    private List<ReqNewSaleGoodsBean> reqList = new ArrayList<>();
    /**
     * Holds how many requested units exceed dynamic stock; 0 means the sale fits in stock and the
     * dialog just closes after saving.
     */
    private int dictInt = 0;

    /**
     * The price and time arguments are not read; the content view must be set before initView so
     * that findViewById can resolve the widgets.
     */
    public DialogSaleBill(Activity context, int themeResId, InventoriesGroupBean groupBean, String price, String time, JSONObject reqObj) {
        super(context, themeResId);
        this.mContext = context;
        this.groupBean = groupBean;
        this.reqNewObj = reqObj;
        setContentView(R.layout.dialog_sale_bill_layout);
        initView();
    }

    /**
     * 请求配件还有多少库存
     */
    private void reqPart() {
        // Queries one row (Page 0, CountPerPage 1) for this exact component; the reply body is not
        // read, and its arrival only triggers onSaleData.
        partObj = new JSONObject();

        partObj.put("Code", CQDValue.MY_PART_LIST);
        partObj.put("Flag", 1);
        partObj.put("ComponentCode", groupBean.getComponentCode());
        partObj.put("Page", 0);
        partObj.put("InventoryId", groupBean.getInventoryId());
        partObj.put("CountPerPage", 1);
        partObj.put("ComponentId", groupBean.getComponentId());
        partObj.put("FilterZero", 0);
        partObj.put("ComponentName", groupBean.getComponentName());
        partObj.put("VehicleMode", groupBean.getVehicleMode());
        partObj.put("Origin", groupBean.getOrigin());
        partObj.put("VehicleBrand", groupBean.getVehicleBrand());
        partObj.put("Repository", groupBean.getRepository());

        reqPartBean = new ReqBaseBean(partObj);
        Log.e("sssd", "请求配件还有多少库存请求   " + JSON.toJSON(reqPartBean).toString());
        // The reply comes back as MY_PART_LIST in onSuccess.
        helper.onDoService(CQDValue.MY_PART_LIST, JSON.toJSON(reqPartBean).toString());
    }

    private void initView() {
        // Asks the server for this component's last sale price and time plus its historical max
        // and min sell prices.
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.LATELY_SALE);
        reqObj.put("ComponentCode", groupBean.getComponentCode());
        reqObj.put("InventoryId", groupBean.getInventoryId());
        reqObj.put("Origin", groupBean.getOrigin());
        reqObj.put("Brand", groupBean.getBrand());
        reqObj.put("ComponentName", groupBean.getComponentName());
        reqObj.put("Unit", groupBean.getUnit());
        reqObj.put("VehicleBrand", groupBean.getVehicleBrand());
        reqObj.put("VehicleMode", groupBean.getVehicleMode());
        reqBean = new ReqBaseBean(reqObj);

        // The progress dialog and helper are created here, before any request that depends on
        // them.
        onProDia();
        helper = new CQDHelper(mContext, this);
        helper.onDoService(CQDValue.LATELY_SALE, JSON.toJSON(reqBean).toString());
        listView = (ListView) findViewById(R.id.dia_sale_bill_listview);
        btnCon = (Button) findViewById(R.id.dia_sale_bill_btn_confirm);
        btnCancel = (Button) findViewById(R.id.dia_sale_bill_btn_cancel);
        headText = (TextView) findViewById(R.id.dia_sale_bill_text_headview);
        editNum = (EditText) findViewById(R.id.dia_sale_bill_num_edittext);
        editPrice = (EditText) findViewById(R.id.dia_sale_bill_unit_price_edittext);
        editBillPrice = (EditText) findViewById(R.id.dia_sale_bill_price_edittext);
        editRemarks = (EditText) findViewById(R.id.dia_sale_bill_remarks_edittext);
        headText.setText("本次销售");

        // The header is added before onData sets the adapter, the order older Android versions
        // require for ListView headers.
        headView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sale_bill_headview, null);
        listView.addHeaderView(headView);
        onData();

        // Copies each unit-price edit into the bill-price field, so the bill price follows the
        // unit price unless the user changes it afterwards.
        editPrice.addTextChangedListener(textWatcher);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requires a quantity above 0 and non-empty unit and bill prices; any missing
                // input shows the same "please complete the form" toast.
                if (editNum.getText().toString().trim().length() > 0 && Integer.parseInt(editNum.getText().toString().trim()) > 0) {
                    if (editPrice.getText().toString().trim().length() > 0) {
                        if (editBillPrice.getText().toString().trim().length() > 0) {
                            // An empty stored voucher code means none has been issued yet; once
                            // one is set in MySelfInfo it is reused for later sales without
                            // another request.
                            if (MySelfInfo.getInstance().getStrXSCode().equals("")) {
                                //获取销售单据号
                                if (progressDialog != null) {
                                    progressDialog.show();
                                }
                                // The serial-number reply is handled in onSuccess, which stores
                                // the code and continues with onEventBus just like the else
                                // branch.
                                codeObj = new JSONObject();
                                codeObj.put("Code", CQDValue.SERIAL_NUMBER);
                                codeObj.put("SerialType", CQDValue.XS);
                                reqCodeBean = new ReqBaseBean(codeObj);
                                Log.e("sssd", "请求销售单据号  " + JSON.toJSON(reqCodeBean).toString());
                                helper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqCodeBean).toString());
                            } else {
                                reqNewObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
                                goodsBean.setVoucherCode(MySelfInfo.getInstance().getStrXSCode());
                                onEventBus();
                            }

                        } else {
                            ToastUtils.showShort(mContext, "请输入完整");
                        }
                    } else {
                        ToastUtils.showShort(mContext, "请输入完整");
                    }
                } else {
                    ToastUtils.showShort(mContext, "请输入完整");
                }
            }
        });

    }

    /**
     * 初始化商品数据及上次销售单价、历史最高价、最低价列表
     */
    private void onData() {
        // Fills the outgoing line item from the inventory group; quantity, prices and memo are
        // replaced later by the user's input in onSaleData.
        goodsBean = new ReqNewSaleGoodsBean();
        goodsBean.setIsUrgent("False");
        goodsBean.setInventoryId(groupBean.getInventoryId());
        goodsBean.setVoucherCode(MySelfInfo.getInstance().getStrXSCode());
        goodsBean.setComponentCode(groupBean.getComponentCode());
        goodsBean.setComponentName(groupBean.getComponentName());
        goodsBean.setComponentId(groupBean.getComponentId());
        goodsBean.setBrand(groupBean.getBrand());
        goodsBean.setUnit(groupBean.getUnit());
        goodsBean.setOrigin(groupBean.getOrigin());
        goodsBean.setVehicleBrand(groupBean.getVehicleBrand());
        goodsBean.setVehicleMode(groupBean.getVehicleMode());
        goodsBean.setQuantity(groupBean.getQuantity());
        goodsBean.setCostPrice(groupBean.getCostPrice());
        goodsBean.setSellPrice(groupBean.getSellPrice());
        goodsBean.setPrintPrice(groupBean.getPrintPrice());
        goodsBean.setRepository(groupBean.getRepository());
        goodsBean.setLocation(groupBean.getLocation());
        goodsBean.setMemo(groupBean.getMemo());
        goodsBean.setUnionPrice(groupBean.getUnionPrice());


        // Placeholder rows are shown until the last-sale reply arrives and replaces them.
        valueList.add(new TwoTextBean("上次销售单价", "0.00"));
        valueList.add(new TwoTextBean("上次销售时间", ""));
        valueList.add(new TwoTextBean("历史最高价", "0.00"));
        valueList.add(new TwoTextBean("历史最低价", "0.00"));

        onAdapter();
    }

    /**
     * 初始化进度条
     */
    private void onProDia() {
        // Sized to 200 by 110 via JsonUtils.dip2px so the window is the same physical size across
        // screen densities.
        progressDialog = new ProDialog(mContext, R.style.floag_dialog);
        Window win = progressDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = JsonUtils.dip2px(mContext, 200);
        lp.height = JsonUtils.dip2px(mContext, 110);
        win.setAttributes(lp);
    }

    @Override
    public void onSuccess(Object results) {

    }

    @Override
    public void onSuccess(int what, Object results) {
        // Hides the spinner for every reply before branching; onSaleData shows it again for the
        // sale request.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        switch (what) {
            case CQDValue.SERIAL_NUMBER:
                Log.e("sssd", "请求销售单据号返回  " + results);
                codeBean = JSON.parseObject((String) results, BaseBean.class);
                // The reply's Message field holds a nested JSON object that is parsed again into
                // SaleCodeBean; a serial number of 123 is stored as "XS-123".
                saleCodeBean = JSON.parseObject(codeBean.getMessage().toString(), SaleCodeBean.class);
                MySelfInfo.getInstance().setStrXSCode("XS-" + saleCodeBean.getSerialNo());

                reqNewObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
                goodsBean.setVoucherCode(MySelfInfo.getInstance().getStrXSCode());
                onEventBus();
                break;

            case CQDValue.LATELY_SALE:
                Log.e("sssd", "上次销售  " + results);
                BaseBean bean = JSON.parseObject((String) results, BaseBean.class);
                // Rows are replaced only when the nested message parses to a bean; otherwise the
                // placeholders stay.
                latelySaleBean = JSON.parseObject(bean.getMessage().toString(), LatelySaleBean.class);
                if (latelySaleBean != null) {
                    valueList.clear();
                    valueList.add(new TwoTextBean("上次销售单价", JsonUtils.getPrice(latelySaleBean.getSellPrice())));
                    valueList.add(new TwoTextBean("上次销售时间", TimeUtils.onStringToDate(latelySaleBean.getOccurTime())));
                    valueList.add(new TwoTextBean("历史最高价", JsonUtils.getPrice(latelySaleBean.getMaxSellPrice())));
                    valueList.add(new TwoTextBean("历史最低价", JsonUtils.getPrice(latelySaleBean.getMinSellPrice())));
                    onAdapter();
                }
                break;

            case CQDValue.MY_PART_LIST:
                Log.e("sssd", "请求配件还有多少库存返回   " + results);
                onSaleData();
                break;

            case CQDValue.NEW_SALE:
                // Posts the finished line item to EventBus subscribers, then either closes the
                // dialog or, if stock fell short, asks about the remaining units.
                EventBus.getDefault().post(goodsBean);
                if (dictInt == 0) {
                    dismiss();
                } else {
                    onDictDia();
                }

                break;
        }
    }

    /**
     * 负库存提示弹框
     */
    private void onDictDia() {
        // Shows the shortage count, e.g. 3 items, in the message telling the user that an urgent
        // order is needed.
        backDialog = new BackDialog(mContext, R.style.floag_dialog, 1, dictInt +
                "个商品,需要开急件单  ", "取消", "确定");
        backDialog.show();
        backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
            @Override
            public void onLeftClick() {
                // Both buttons close this sale dialog; only the right button opens the
                // urgent-order dialog, passing the shortage count, both prices, the group and the
                // voucher request.
                dismiss();
                backDialog.dismiss();
            }

            @Override
            public void onRithtClick() {
                dismiss();
                DialogUtils.onDictDialog(mContext, dictInt, Float.parseFloat(editPrice.getText().toString()), Float.parseFloat(editBillPrice.getText().toString()), groupBean, reqNewObj, 10086, 0);
                backDialog.dismiss();
            }
        });
    }

    private void onEventBus() {
        // Either price below cost stops the sale unless the user's rights string contains "999",
        // which allows a confirm prompt. For example, with cost 50 and a unit price of 45, users
        // with that right are prompted and all others get a toast and nothing is sent.
        if (Float.parseFloat(editBillPrice.getText().toString().trim()) < groupBean.getCostPrice() || Float.parseFloat(editPrice.getText().toString().trim()) < groupBean.getCostPrice()) {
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
            // Prices at or above cost go straight to the stock request.
            reqPart();
        }
    }

    /**
     * 请求创建销售单
     */
    private void onSaleData() {
        // Re-shows the spinner that onSuccess dismissed when the stock reply arrived.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        goodsBean.setPrintPrice(Float.parseFloat(editBillPrice.getText().toString().trim()));
        goodsBean.setSellPrice(Float.parseFloat(editPrice.getText().toString().trim()));
        // Quantity is capped at dynamic stock and the rest goes to dictInt. E.g. 10 entered with 7
        // in stock sends 7 and sets dictInt to 3. Within stock, dictInt goes back to 0.
        if (Integer.parseInt(editNum.getText().toString().trim()) <= groupBean.getDynamicQty()) {
            dictInt = 0;
            goodsBean.setQuantity(Integer.parseInt(editNum.getText().toString()));
        } else {
            dictInt = Integer.parseInt(editNum.getText().toString().trim()) - groupBean.getDynamicQty();
            goodsBean.setQuantity(groupBean.getDynamicQty());
        }
        // UpdateFlag 0 is set on both the item and the voucher request below.
        goodsBean.setMemo(editRemarks.getText().toString());
        goodsBean.setUpdateFlag(0);

        int k = 98567;

        // Finds the index of the last list entry with zero quantity before removing it.
        for (int i = 0; i < reqList.size(); i++) {
            if (reqList.get(i).getQuantity() == 0) {
                k = i;
            }
        }

        if (k <= reqList.size()) {
            reqList.remove(k);
        }

        // Each item is wrapped as {"DeliveryVoucherDetailGroup": item} inside the
        // DeliveryVoucherDetailsGroup array of the caller's request object.
        if (reqNewBean == null) {
            reqList.add(goodsBean);
            JSONArray array = new JSONArray();
            JSONObject obj;
            for (int i = 0; i < reqList.size(); i++) {
                obj = new JSONObject();
                obj.put("DeliveryVoucherDetailGroup", reqList.get(i));
                array.add(obj);
            }
            reqNewObj.put("DeliveryVoucherDetailsGroup", array);
            reqNewObj.put("UpdateFlag", 0);
            reqNewBean = new ReqBaseBean(reqNewObj);
        }
        Log.e("sssd", "创建销售单请求" + JSON.toJSON(reqNewBean).toString());
        // The reply arrives as NEW_SALE in onSuccess, which uses the dictInt set above.
        helper.onDoService(CQDValue.NEW_SALE, JSON.toJSON(reqNewBean).toString());
    }

    private void onAdapter() {
        // A new adapter is made on each call so the list shows the current contents of valueList,
        // one key/value row per entry.
        adapter = new CommonAdapter<TwoTextBean>(mContext, R.layout.item_dialog_sale_bill, valueList) {
            @Override
            protected void convert(ViewHolder holder, TwoTextBean item, int position) {
                holder.setText(R.id.item_dialog_sale_bill_left_text, item.getStrKey());
                holder.setText(R.id.item_dialog_sale_bill_right_text, item.getStrValue());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(int what, List results) {

    }

    @Override
    public void onError(int what, String errMsg) {
        // Hides the spinner and shows the error message followed by the size of the request list
        // held in MySelfInfo.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.showShort(mContext, errMsg + MySelfInfo.getInstance().getReqList().size());
    }


    private void onDispatch() {

    }

    /**
     * Only onTextChanged does any work.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            editBillPrice.setText(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
