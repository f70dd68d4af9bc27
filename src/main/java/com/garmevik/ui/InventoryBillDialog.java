/*
 * Lets the user record a counted quantity and location for one stock item, then submits the shared
 * stock-count list to the server. It works in two modes: with a group bean it creates a new entry
 * from that item, and without one it edits the entry at onPos in the list kept by MySelfInfo. On
 * confirm, if no count voucher code exists yet, it first requests a serial number and stores "PD-"
 * plus that number as the shared code, then sends the count; otherwise it sends at once. Success
 * posts the entry on EventBus and closes the dialog; errors undo the pending change.
 */
package com.garmevik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.telbefen.utils.ToastUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.partadmin.ChoiceStockActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.SaleCodeBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqInventoryBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InventoryBillDialog extends Dialog implements View.OnClickListener, BaseCallback {
    private Activity mActivity;
    private TextView textNum,textOutPos,textInPos;
    private EditText editNum;
    private Button btnCancel, btnConfim;
    private InventoriesGroupBean groupBean;
    /**
     * In new mode this is a fresh bean filled from groupBean. In edit mode it is the object held
     * in the shared list, so changes to it alter that list entry directly.
     */
    private ReqInventoryBean reqInvBean;
    private SaleCodeBean saleCodeBean;
    private BaseBean codeBean;
    private JSONObject reqObj, codeObj;
    private ProDialog proDialog;
    private String strLocation;
    private ReqBaseBean reqBean, reqCodeBean;
    private CQDHelper helper;
    /**
     * onPos is used only in edit mode, as the list index. intputNum holds the quantity present
     * when the dialog opened in edit mode and stays 0 in new mode.
     */
    private int onPos, intputNum;

    public InventoryBillDialog(Activity context,
                               int theme, InventoriesGroupBean mgroupBean, int onClPos) {
        super(context, theme);
        mActivity = context;
        groupBean = mgroupBean;
        onPos = onClPos;
        setContentView(R.layout.dialog_inventory_bill);

        // initView must come first: it binds the views that onData fills and creates the helper
        // used by later requests.
        initView();
        onData();
        onProDia();
    }

    private void onData(){
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.NEW_INVENTORY);
        // Takes the shared code as it is now; if it is still empty, the SERIAL_NUMBER success path
        // puts the new code in later.
        reqObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());
        reqObj.put("OccurTime", TimeUtils.getNowString2());
        reqObj.put("Sales", MySelfInfo.getInstance().getMyUserName());
        reqObj.put("SourceId", 1);//写死

        if (groupBean != null) {
            textNum.setText("    库存数量：" + groupBean.getDynamicQty());
            textOutPos.setText("            库位：" + groupBean.getLocation());
            strLocation = groupBean.getLocation();
            textInPos.setText(groupBean.getLocation());
            reqObj.put("Repository", groupBean.getRepository());
            reqObj.put("Flag", 0);//0 新增 1 更新

            reqInvBean = new ReqInventoryBean();

            reqInvBean.setRepositoryId(MySelfInfo.getInstance().getStockId());
            reqInvBean.setInventoryId(groupBean.getInventoryId());
            reqInvBean.setComponentCode(groupBean.getComponentCode());
            reqInvBean.setComponentName(groupBean.getComponentName());
            reqInvBean.setBrand(groupBean.getBrand());
            reqInvBean.setUnit(groupBean.getUnit());
            reqInvBean.setDynamicQty(groupBean.getDynamicQty());
            reqInvBean.setOrigin(groupBean.getOrigin());
            reqInvBean.setRepository(groupBean.getRepository());
            reqInvBean.setVehicleBrand(groupBean.getVehicleBrand());
            reqInvBean.setVehicleMode(groupBean.getVehicleMode());
            reqInvBean.setQuantity(groupBean.getQuantity());
            reqInvBean.setOriLocation(groupBean.getLocation());
            reqInvBean.setCostPrice(groupBean.getCostPrice());
            reqInvBean.setMemo(groupBean.getMemo());
            reqInvBean.setComponentId(groupBean.getComponentId());
        }else{
            //从已有的盘点列表中取值
            reqInvBean = MySelfInfo.getInstance().getInventList().get(onPos);
            // In edit mode the previous verified quantity is kept so onError can restore it after
            // a failed send. It is also prefilled into the field, with the cursor placed after its
            // last digit.
            intputNum = reqInvBean.getVerifyQty();

            textNum.setText("    库存数量：" + reqInvBean.getDynamicQty());
            textOutPos.setText("            库位：" + reqInvBean.getOriLocation());
            strLocation = reqInvBean.getOriLocation();
            textInPos.setText(reqInvBean.getLocation());
            reqObj.put("Repository", reqInvBean.getRepository());
            editNum.setText(intputNum+"");
            reqObj.put("Flag", 1);//0 新增 1 更新
            editNum.setSelection((intputNum+"").length());
        }
    }

    private void initView(){
        helper = new CQDHelper(mActivity, this);

        textNum = (TextView) findViewById(R.id.dialog_inventory_num);
        textOutPos = (TextView) findViewById(R.id.dialog_transfer_out_warehouse);
        editNum = (EditText) findViewById(R.id.dialog_inventory_in_num);
        textInPos = (TextView) findViewById(R.id.dialog_inventory_in_postion);
        btnConfim = (Button) findViewById(R.id.dia_sale_top_btn_confim);
        btnCancel = (Button) findViewById(R.id.dia_sale_top_btn_cancel);

        btnCancel.setOnClickListener(this);
        btnConfim.setOnClickListener(this);
        textInPos.setOnClickListener(this);
    }

    private void onReqCode(){
        codeObj = new JSONObject();
        codeObj.put("Code", CQDValue.SERIAL_NUMBER);
        codeObj.put("SerialType", CQDValue.PD);//盘点
        reqCodeBean = new ReqBaseBean(codeObj);
        Log.e("sssd", "请求盘点单据号  " + JSON.toJSON(reqCodeBean).toString());
        // The response arrives in onSuccess under SERIAL_NUMBER, which then continues with
        // onRrqData.
        helper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqCodeBean).toString());
    }

    /**
     * Only changes the displayed target location; onRrqData reads it from textInPos when the count
     * is sent.
     */
    public void onWarePostion(String postion){
        textInPos.setText(postion);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_inventory_in_postion:
                // Opens the location picker with request code 1. The repository id comes from the
                // group bean in new mode and from the user's current stock id in edit mode.
                Intent intent = new Intent(mActivity, ChoiceStockActivity.class);
                if (groupBean != null) {
                    intent.putExtra("mRepositoryId", groupBean.getRepositoryId());
                    intent.putExtra("Repository", groupBean.getRepository());
                } else {
                    intent.putExtra("mRepositoryId", MySelfInfo.getInstance().getStockId());
                    intent.putExtra("Repository", reqInvBean.getRepository());
                }
                intent.putExtra("mTitle", "库位");
                mActivity.startActivityForResult(intent,1);
                break;
            case R.id.dia_sale_top_btn_cancel:
                dismiss();
                break;
            case R.id.dia_sale_top_btn_confim:
                // Only emptiness is checked here; the text is parsed as an int later, in
                // onRrqData.
                if (editNum.getText().toString().length() > 0){
                    if (MySelfInfo.getInstance().getStrXSCode().equals("")){
                        onReqCode();
                    }else{
                        onRrqData();
                    }
                }else{
                    ToastUtils.showShort(mActivity, "请输入完整");
                }
                break;
            default:
                break;
        }
    }

    private void onProDia(){
        proDialog = new ProDialog(mActivity, R.style.floag_dialog);
        Window dialogWindow = proDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The progress dialog is fixed at 200 by 110 dp, converted to pixels for the window size.
        lp.width = JsonUtils.dip2px(mActivity, 200);// 宽度
        lp.height = JsonUtils.dip2px(mActivity, 110);// 高度
        dialogWindow.setAttributes(lp);
    }

    private void onRrqData(){
        if (proDialog != null && ! proDialog.isShowing()) {
            proDialog.show();
        }
        // The entered quantity and chosen location are written onto the bean before sending, which
        // in edit mode changes the shared list entry in place.
        reqInvBean.setVerifyQty(Integer.parseInt(editNum.getText().toString()));
        reqInvBean.setLocation(textInPos.getText().toString());

        if (groupBean != null){
            // New mode appends the entry before the request, so the list sent below already
            // contains it.
            MySelfInfo.getInstance().getInventList().add(reqInvBean);
        }

        // The request body is built once per dialog; a retry after an error, or the send that
        // follows the serial-number step, reuses the same reqBean.
        if (reqBean == null){
            // VerificationLists carries the whole shared list, not only this entry.
            reqObj.put("VerificationLists", MySelfInfo.getInstance().getInventList());
            reqBean = new ReqBaseBean(reqObj);
        }
        Log.e("sssd", "请求盘点" + JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.NEW_INVENTORY, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onSuccess(int typeCode, Object msg) {
        if (proDialog != null && proDialog.isShowing()){
            proDialog.dismiss();
        }
        switch (typeCode){
            case CQDValue.SERIAL_NUMBER:
                codeBean = JSON.parseObject((String)msg, BaseBean.class);
                saleCodeBean = JSON.parseObject(codeBean.getMessage().toString(), SaleCodeBean.class);
                // Stored as the shared voucher code, so later confirms skip the serial-number step
                // while it stays non-empty.
                MySelfInfo.getInstance().setStrXSCode("PD-" + saleCodeBean.getSerialNo());
                reqObj.put("VoucherCode", MySelfInfo.getInstance().getStrXSCode());

                onRrqData();
                break;
            case CQDValue.NEW_INVENTORY:
                Log.e("sssd", "请求盘点返回   " + msg);
                // Puts back the original location captured when the dialog opened, then posts the
                // bean to subscribers and closes the dialog.
                reqInvBean.setOriLocation(strLocation);
                EventBus.getDefault().post(reqInvBean);
                dismiss();
                break;
        }
    }

    @Override
    public void onSuccess(Object model) {

    }

    @Override
    public void onSuccess(int num, List list) {

    }

    @Override
    public void onError(int num, String Message) {
        if (proDialog != null && proDialog.isShowing()){
            proDialog.dismiss();
        }
        ToastUtils.showShort(mActivity, Message);
        // In new mode, the last list entry (the one appended by onRrqData) is removed only when
        // num matches the code tested below; any other code leaves the list unchanged.
        if (groupBean != null) {
            // 只有盘点请求前才加入过列表
            if (num == 14325) {
                MySelfInfo.getInstance().getInventList().remove(MySelfInfo
                        .getInstance().getInventList().size() - 1);
            }
        }else{
            // Edit mode puts back the quantity saved at open, undoing the value onRrqData wrote
            // into the shared entry.
            reqInvBean.setVerifyQty(intputNum);
        }
    }
}
