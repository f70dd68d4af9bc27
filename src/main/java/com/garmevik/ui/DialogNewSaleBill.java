/*
 * Dialog for adding one inventory item to a sale voucher. It shows the item's recent sale prices
 * and takes a quantity, unit price, billed price and remarks. On confirm it runs a chain of
 * service calls through CQDHelper, and every reply comes back to onSuccess: get a voucher number,
 * check the prices against cost, fetch the item's current dynamic stock, then send the create-sale
 * request. The caller's groupBean and reqNewObj are filled in along the way, while MySelfInfo
 * holds the voucher number and the cached sale lines that later steps read and rewrite. Quantity
 * beyond stock is kept in dictInt and offered as an urgent order once the sale exists.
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
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.LatelySaleBean;
import com.garmevik.bean.backBean.SaleCodeBean;
import com.garmevik.bean.backBean.SaleDetailedBean;
import com.garmevik.bean.backBean.SalePartBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqNewSaleGoodsBean;
import com.garmevik.bean.shopbean.SalePartListBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DialogUtils;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogNewSaleBill extends Dialog implements BaseCallback {
    private CommonAdapter adapter;
    private BackDialog backDialog;
    private Button btnCancel, btnCon;
    private BaseBean codeBean;
    private JSONObject codeObj;
    private EditText editBillPrice, editNum,
            editPrice, editRemarks;
    private ReqNewSaleGoodsBean goodsBean;
    private TextView headText;
    private View headView;
    private CQDHelper helper;
    private LatelySaleBean latelySaleBean;
    private ListView listView;
    private JSONObject partObj;
    private ProDialog progressDialog;
    private ReqBaseBean reqBean, reqCodeBean,
            reqNewBean, reqPartBean;
    private JSONObject reqObj;
    private SaleCodeBean saleCodeBean;
    private List<TwoTextBean> valueList = new ArrayList<>();
    private Activity mContext;

    /**
     * Snapshot of the shared cached sale lines, taken once in the constructor; it is used only to
     * count earlier lines and pick UpdateFlag when the create request is built.
     */
    private List<InventoriesGroupBean> reqList = new ArrayList<>();

    private InventoriesGroupBean groupBean;
    private JSONObject reqNewObj;  //创建销售单请求的 json；


    /**
     * The layout must be set before initView, because initView looks up its views at once;
     * groupBean and reqNewObj are the caller's objects and are changed in place.
     */
    public DialogNewSaleBill(Activity mContext, int theme, InventoriesGroupBean groupBean, JSONObject reqNewObj) {
        super(mContext, theme);
        this.mContext = mContext;
        this.groupBean = groupBean;
        this.reqNewObj = reqNewObj;
        setContentView(R.layout.dialog_sale_bill_layout);
        reqList.addAll(MySelfInfo.getInstance().getReqList());
        initView();
    }

    /**
     * Builds the stock check for this InventoryId in the user's store; its reply, handled as
     * SALE_ONE_PART in onSuccess, stores DynamicQty and only then calls onSaleData, so the create
     * request always follows a fresh stock figure.
     */
    private void reqPart() {
        //核对库存
        partObj = new JSONObject();
        partObj.put("Code", CQDValue.SALE_ONE_PART);
        partObj.put("Flag", 1);
        partObj.put("Page", 0);
        partObj.put("InventoryId", groupBean.getInventoryId());
        partObj.put("Store", MySelfInfo.getInstance().getMyStore());
        reqPartBean = new ReqBaseBean(partObj);
        Log.e("sssd", "请求配件还有多少库存请求   " + JSON.toJSON(reqPartBean).toString());
        helper.onDoService(CQDValue.SALE_ONE_PART, JSON.toJSON(reqPartBean).toString()); //获取  配件当前动态库存；
    }

    private int dictInt = 0;   //开急件商品的数量；


    /**
     * Fires the recent-sale lookup first, then wires the views; the price table starts with the
     * placeholder rows from onData and is replaced only if that reply carries a record.
     */
    private void initView() {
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
        // The progress dialog is created here but not shown for this first request; onSuccess and
        // onError dismiss it only when it is showing.
        onProDia();
        // The helper is created once and reused for every later request; all its replies return to
        // this dialog's onSuccess or onError.
        helper = new CQDHelper(mContext, this);
        helper.onDoService(CQDValue.LATELY_SALE, JSON.toJSON(reqBean).toString()); //获取最近  开单信息；
        listView = findViewById(R.id.dia_sale_bill_listview);
        btnCon = findViewById(R.id.dia_sale_bill_btn_confirm);
        btnCancel = findViewById(R.id.dia_sale_bill_btn_cancel);
        headText = findViewById(R.id.dia_sale_bill_text_headview);
        editNum = findViewById(R.id.dia_sale_bill_num_edittext);
        editPrice = findViewById(R.id.dia_sale_bill_unit_price_edittext);
        editBillPrice = findViewById(R.id.dia_sale_bill_price_edittext);
        editRemarks = findViewById(R.id.dia_sale_bill_remarks_edittext);
        headText.setText("本次销售");
        headView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sale_bill_headview,
                null);
        // The header is added before onData sets the adapter, which older ListView versions
        // require.
        listView.addHeaderView(headView);
        onData();
        // Each edit of the unit price overwrites the billed price with the same text; the billed
        // price can still be edited afterwards to differ.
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
                // Quantity must be present and above zero and both prices present; for example a
                // quantity of "0" fails and only shows the toast.
                if (editNum.getText().toString().trim().length() > 0 &&
                        Integer.parseInt(editNum.getText().toString().trim()) > 0 &&
                        editPrice.getText().toString().trim().length() > 0 &&
                        editBillPrice.getText().toString().trim().length() > 0) {
                    // An empty shared code means no sale voucher is open yet, so a new serial is
                    // requested and the flow continues in onSuccess; otherwise the existing code
                    // is reused so this item joins the same voucher.
                    if (MySelfInfo.getInstance().getStrXSCode().equals("")) {
                        if (null != progressDialog) {
                            progressDialog.show();  //先去申请销售单据号。
                        }
                        codeObj = new JSONObject();
                        codeObj.put("Code", CQDValue.SERIAL_NUMBER);
                        codeObj.put("SerialType", CQDValue.XS);
                        reqCodeBean = new ReqBaseBean(codeObj);
                        Log.e("sssd", "请求销售单据号  " + JSON.toJSON(reqCodeBean).toString());
                        helper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqCodeBean).toString());
                    } else {
                        reqNewObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
                        groupBean.setVoucherCode(MySelfInfo.getInstance().getStrXSCode());
                        onEventBus(); //开销售单；
                    }

                } else {
                    ToastUtils.showShort(mContext, "请输入完整");
                }
            }
        });

    }

    private void onData() {
        goodsBean = new ReqNewSaleGoodsBean();
        goodsBean.setIsUrgent("False"); //是否急件
        goodsBean.setInventoryId(groupBean.getInventoryId());
        goodsBean.setVoucherCode(MySelfInfo.getInstance().getStrXSCode()); //单据号；
        goodsBean.setComponentCode(groupBean.getComponentCode());
        goodsBean.setComponentName(groupBean.getComponentName());
        goodsBean.setComponentId(groupBean.getComponentId());
        goodsBean.setBrand(groupBean.getBrand());
        goodsBean.setUnit(groupBean.getUnit());
        goodsBean.setOrigin(groupBean.getOrigin());
        goodsBean.setVehicleBrand(groupBean.getVehicleBrand());
        goodsBean.setVehicleMode(groupBean.getVehicleMode());
        goodsBean.setQuantity(groupBean.getQuantity()); //购买数量；
        goodsBean.setCostPrice(groupBean.getCostPrice());
        goodsBean.setSellPrice(groupBean.getSellPrice());
        goodsBean.setPrintPrice(groupBean.getPrintPrice());
        goodsBean.setRepository(groupBean.getRepository());
        goodsBean.setLocation(groupBean.getLocation());
        goodsBean.setMemo(groupBean.getMemo()); //销售单备注
        goodsBean.setUnionPrice(groupBean.getUnionPrice());
        // Four placeholder rows in a fixed order; the recent-sale reply rebuilds them in the same
        // order with real values.
        valueList.add(new TwoTextBean("上次销售单价", "0.00"));
        valueList.add(new TwoTextBean("上次销售时间", ""));
        valueList.add(new TwoTextBean("历史最高价", "0.00"));
        valueList.add(new TwoTextBean("历史最低价", "0.00"));
        onAdapter();
    }

    /**
     * Sizes the progress window to 200 by 110 dp, converted to pixels for the current screen.
     */
    private void onProDia() {
        progressDialog = new ProDialog(mContext, R.style.floag_dialog);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = JsonUtils.dip2px(mContext, 200.0F);
        params.height = JsonUtils.dip2px(mContext, 110.0F);
        window.setAttributes(params);
    }

    @Override
    public void onSuccess(int reqCode, Object backString) {
        // Every reply first dismisses the progress dialog, even when onSaleData shows it again for
        // the next request in the chain.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        switch (reqCode) {
            case CQDValue.SERIAL_NUMBER: //请求销售单据号返回；
                Log.e("sssd", "请求销售单据号返回  " + backString);
                codeBean = JSON.parseObject((String) backString, BaseBean.class);
                saleCodeBean = JSON.parseObject(codeBean.getMessage().toString(), SaleCodeBean.class);
                // A serial of 123 becomes "XS-123"; storing it in MySelfInfo lets later dialogs
                // skip the serial request and add to the same voucher.
                MySelfInfo.getInstance().setStrXSCode("XS-" + saleCodeBean.getSerialNo());
                reqNewObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
                groupBean.setVoucherCode(MySelfInfo.getInstance().getStrXSCode()); //单据号；
                onEventBus(); //开销售单；
                break;
            case CQDValue.LATELY_SALE: //最近售卖记录；
                Log.e("sssd", "上次销售  " + backString);
                BaseBean latelyBase = JSON.parseObject((String) backString, BaseBean.class);
                // A reply with no message leaves latelySaleBean null, and the placeholder rows
                // stay.
                latelySaleBean = null != latelyBase.getMessage()
                        ? JSON.parseObject(latelyBase.getMessage().toString(), LatelySaleBean.class) : null;
                if (null != latelySaleBean) {
                    valueList.clear();
                    valueList.add(new TwoTextBean("上次销售单价", JsonUtils.getPrice(latelySaleBean.getSellPrice())));
                    valueList.add(new TwoTextBean("上次销售时间", TimeUtils.onStringToDate(latelySaleBean.getOccurTime())));
                    valueList.add(new TwoTextBean("历史最高价", JsonUtils.getPrice(latelySaleBean.getMaxSellPrice())));
                    valueList.add(new TwoTextBean("历史最低价", JsonUtils.getPrice(latelySaleBean.getMinSellPrice())));
                    onAdapter();
                }
                break;
            case CQDValue.NEW_SALE: //服务器返回创建出来的 配件单据；bean
                BaseBean baseBean = JSON.parseObject((String) backString, BaseBean.class);
                // The shared cache is emptied, then rebuilt from the server's detail groups so it
                // mirrors the voucher as stored; with no message it stays empty.
                MySelfInfo.getInstance().getReqList().clear(); //清空缓存的 销售单；
                if (null != baseBean.getMessage()) {
                    SaleDetailedBean saleBean = JSON.parseObject(baseBean.getMessage().toString(), SaleDetailedBean.class);
                    if (null != saleBean.getDeliveryDetailListGroup()) {
                        for (int i = 0; i < saleBean.getDeliveryDetailListGroup().size(); i++) {
                            MySelfInfo.getInstance().getReqList().add(
                                    saleBean.getDeliveryDetailListGroup().get(i).getDeliveryVoucherDetail()); //添加一个list数据；
                        }
                    }
                }
                // Subscribers receive groupBean with the quantity actually sold, which may be less
                // than the quantity entered.
                EventBus.getDefault().post(groupBean);
                // dictInt is 0 when stock covered the whole quantity; otherwise the shortfall is
                // offered as an urgent order before closing.
                if (dictInt == 0) {
                    dismiss();
                } else {
                    //这里去开提醒 急件单不移除；
                    onDictDia();
                }

                break;
            case CQDValue.SALE_ONE_PART: //核对库存 的返回
                SalePartListBean partBean = JSON.parseObject(JSON.parseObject((String) backString
                        , BaseBean.class).getMessage().toString(), SalePartListBean.class);
                // Without an inventory detail nothing more is sent, and the progress dialog has
                // already been dismissed above.
                if (null != partBean.getInventoryDetail()) {
                    groupBean.setDynamicQty(partBean.getInventoryDetail().getDynamicQty());
                    onSaleData(); //这里发送创建销售单的方法；
                }

                break;

        }
    }

    /**
     * Tells the user how many items are short; both buttons close this dialog, and the right one
     * passes the shortfall, both prices, groupBean and reqNewObj on to DialogUtils.onDictDialog.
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
                DialogUtils.onDictDialog(mContext, dictInt, Float.parseFloat(editPrice.getText().toString()),
                        Float.parseFloat(editBillPrice.getText().toString()), groupBean, reqNewObj, 10086, 0);
                backDialog.dismiss();
            }
        });

    }

    /**
     * Checks the prices against cost before the stock check. For example, with a cost of 10.00 and
     * a billed price of 9.50 the check trips: users whose rights contain "999" get a confirm
     * dialog that continues to reqPart, and all others get only a toast and no request.
     */
    private void onEventBus() {
        if (Float.parseFloat(editBillPrice.getText().toString().trim()) < groupBean.getCostPrice()
                || Float.parseFloat(editPrice.getText().toString().trim()) < groupBean.getCostPrice()) {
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
     * Fills groupBean from the inputs and sends the create-sale request; it runs only after the
     * stock reply has set DynamicQty.
     */
    private void onSaleData() {
        if (null != progressDialog && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        groupBean.setPrintPrice(Float.parseFloat(editBillPrice.getText().toString().trim()));
        groupBean.setSellPrice(Float.parseFloat(editPrice.getText().toString().trim()));
        // If 5 are entered and DynamicQty is 3, dictInt becomes 2 and the line is sold with
        // quantity 3; if 3 or fewer are entered, the full amount is sold and dictInt is 0.
        if (Integer.parseInt(editNum.getText().toString().trim()) <= groupBean.getDynamicQty()) {
            dictInt = 0;
            groupBean.setQuantity(Integer.parseInt(editNum.getText().toString())); //库存够，设置数量；
        } else {
            dictInt = Integer.parseInt(editNum.getText().toString().trim()) - groupBean.getDynamicQty();
            groupBean.setQuantity(groupBean.getDynamicQty()); //库存不够，设置动态配件的数量；
        }
        groupBean.setMemo(editRemarks.getText().toString()); //销售单备注

        // OriginPrice copies the sell price that was just set from the unit price field.
        groupBean.setUpdateFlag(0); //修改状态  常规销售单里这个字段为0 ；
        groupBean.setOriginPrice(groupBean.getSellPrice());//原售价。
        // Stays 98567 when no cached line has zero quantity; the size check below then skips the
        // removal for any shorter list.
        int i1 = 98567; //需要去除的项索引；
        for (int i = 0; i < reqList.size(); i++) {
            if (reqList.get(i).getQuantity() == 0) {
                i1 = i;
            }
        }
        // Only the last zero-quantity line found by the loop is removed.
        if (i1 <= reqList.size()) {
            reqList.remove(i1); //移除数量为 0 的项；
        }
        // The request body is built only on the first call; a later call resends the same
        // reqNewBean without adding groupBean to reqList again.
        if (null == reqNewBean) {
            reqList.add(groupBean); //将实体类添加到 list数据中；
            // The array carries only this item. Cached lines only set UpdateFlag: with any earlier
            // line in reqList the count exceeds one and the flag is 1, otherwise 0.
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("DeliveryVoucherDetail", groupBean);
            array.add(object);
            reqNewObj.put("DeliveryVoucherDetailsGroup", array);
            if (reqList.size() > 1) {
                reqNewObj.put("UpdateFlag", 1);
            } else {
                reqNewObj.put("UpdateFlag", 0); //不需要改变状态；
            }
            reqNewBean = new ReqBaseBean(reqNewObj);
        }
        Log.e("sssd", "创建销售单请求123" + JSON.toJSON(reqNewBean).toString());
        helper.onDoService(CQDValue.NEW_SALE, JSON.toJSON(reqNewBean).toString()); //创建 销售单；

    }

    /**
     * A new adapter over valueList is built and set on every call, so the refreshed rows show
     * without a change notification.
     */
    private void onAdapter() {
        adapter = new CommonAdapter<TwoTextBean>(mContext, R.layout.item_dialog_sale_bill, valueList) {
            @Override
            protected void convert(ViewHolder viewHolder, TwoTextBean item, int position) {
                viewHolder.setText(R.id.item_dialog_sale_bill_left_text, item.getStrKey());
                viewHolder.setText(R.id.item_dialog_sale_bill_right_text, item.getStrValue());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(int reqCode, List backList) {

    }

    @Override
    public void onSuccess(Object backObj) {

    }

    /**
     * Closes the progress dialog if showing and toasts the server message followed by the number
     * of cached sale lines.
     */
    @Override
    public void onError(int errorCode, String errMsg) {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.showShort(mContext, errMsg + MySelfInfo.getInstance().getReqList().size());
    }

    private void onDispatch() {

    }

    /**
     * Mirrors the unit price into the billed price as each character changes; it is attached only
     * to editPrice, so writing editBillPrice does not trigger it again.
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
