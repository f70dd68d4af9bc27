/*
 * A dialog that submits an inventory transfer (移仓) from one warehouse and location to another.
 * With a null groupBean it edits the entry at onPos in the shared transfer list held by
 * MySelfInfo; otherwise it builds a new entry from the single inventory record. Confirm checks the
 * quantity against the available stock. If no voucher code is stored yet, the dialog first
 * requests a serial number and then submits the whole shared list through CQDHelper, whose results
 * return through the BaseCallback methods. A successful submission replaces the shared list with
 * the server's list and posts the entry on EventBus; an error rolls back the local change.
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
import com.garmevik.activity.ChoiceActivity;
import com.garmevik.activity.partadmin.ChoiceStockActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.SaleCodeBean;
import com.garmevik.bean.backBean.WareHouseBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqTransBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *   库存管理 移仓
 */
public class TransferBillDialog extends Dialog implements View.OnClickListener,BaseCallback {
    private Activity mActivity;
    private BaseBean codeBean;
    private SaleCodeBean saleCodeBean;
    /**
     * reqObj is the transfer request body prepared in onData, and codeObj is the body of the
     * serial-number request.
     */
    private JSONObject reqObj,codeObj;
    /**
     * reqBean wraps reqObj and is created on the first submission, then reused for later
     * submissions from the same dialog.
     */
    private ReqBaseBean reqBean, reqCodeBean;
    private Intent intent;
    private ProDialog proDialog;
    private WareHouseBean houseBean;
    /**
     * 控件
     */
    private TextView teAllNum,teOutWare,teOutPos,teInWare,teInPos;
    private Button btnConfim,btnCancel;
    private EditText editNum;
    private CQDHelper helper;
    private InventoriesGroupBean groupBean;//单一的库存跳转
    private ReqTransBean tranBean;//区域库存跳转
    /**
     * outNum holds the quantity the list entry had before editing, which onError writes back.
     */
    private int onPos,outNum;//移仓列表的item位置,原库移仓数量
    private  int stockNum = 0;//当前库存数量
    /**
     * Despite the comment, these copy the list entry's current destination warehouse and location,
     * so onError can put them back after a failed request.
     */
    private String outWare, outPos;//原库编码，原库位编码
    /**
     * @param groupBean  来源：原来的库存位置。
     */
    public TransferBillDialog(Activity context, int themeResId, InventoriesGroupBean groupBean,int onPos) {
        // The theme comes from the caller; the layout is set before initView so its findViewById
        // lookups find the views.
        super(context, themeResId);
        this.groupBean = groupBean;
        this.onPos = onPos;
        mActivity = context;
        setContentView(R.layout.dialog_transfer_bill);
        initView();
    }

    private void initView() {
        // The progress dialog is created first so it exists before any request can be sent.
        onProDia();
        helper = new CQDHelper(mActivity, this);
        teAllNum = (TextView) findViewById(R.id.dialog_transfer_num);
        teOutWare = (TextView) findViewById(R.id.dialog_transfer_out_warehouse);
        teOutPos = (TextView) findViewById(R.id.dialog_transfer_out_postion);
        editNum = (EditText) findViewById(R.id.dialog_transfer_in_num);
        teInWare = (TextView) findViewById(R.id.dialog_transfer_in_warehouse);
        teInPos = (TextView) findViewById(R.id.dialog_transfer_in_postion);
        btnConfim = (Button) findViewById(R.id.dia_sale_top_btn_confim);
        btnCancel = (Button) findViewById(R.id.dia_sale_top_btn_cancel);
        if (groupBean == null){//区域库存跳转 ，数据源是区域库存list，
            // In list mode tranBean is the shared list's own element, so the field changes made in
            // onRrqData edit that entry in place.
            tranBean = MySelfInfo.getInstance().getTranList().get(onPos);
            stockNum = tranBean.getDynamicQty() + tranBean.getTransferQty();
            // The shown total is DynamicQty plus TransferQty, and the confirm check caps the
            // quantity at that same total. For example, 8 in stock and 2 already moving shows 10
            // and accepts at most 10.
            teAllNum.setText("  库存数量：" + (tranBean.getDynamicQty() + tranBean.getTransferQty()));
            teOutWare.setText("  调出仓库：" + tranBean.getOriRepository());
            teOutPos.setText("  调出库位：" + tranBean.getOriLocation());
            // The quantity field is prefilled with the entry's current transfer quantity, and the
            // cursor is placed at its end.
            editNum.setText("" + tranBean.getTransferQty());
            editNum.setSelection(("" + tranBean.getTransferQty()).length());
            teInPos.setText(tranBean.getLocation());
            teInWare.setText(tranBean.getRepository());
            outWare = tranBean.getRepository();
            outPos = tranBean.getLocation();
            outNum = tranBean.getTransferQty();
        }else {//从单一库存跳转  ，库存位置。

            // In single mode only the dynamic quantity counts as available stock.
            stockNum = groupBean.getDynamicQty();
            teAllNum.setText("  库存数量：" + groupBean.getDynamicQty());
            teOutWare.setText("  调出仓库：" + groupBean.getRepository());
            teOutPos.setText("  调出库位：" + groupBean.getLocation());

        }
        btnCancel.setOnClickListener(this);
        btnConfim.setOnClickListener(this);
        teInWare.setOnClickListener(this);
        teInPos.setOnClickListener(this);
        // onData runs last because it reads groupBean and, in single mode, replaces tranBean.
        onData();
    }

    private void onData() {
        reqObj = new JSONObject();
        reqObj.put("Code",CQDValue.NEW_ADD_TRANSFER);
        // The stored voucher code may still be empty here; the serial-number reply writes the real
        // one into reqObj before submission.
        reqObj.put("VoucherCode",MySelfInfo.getInstance().getStrXSCode());
        reqObj.put("OccurTime",TimeUtils.getNowString2());
        reqObj.put("SourceId",1);
        if (groupBean != null){
            // The new entry copies the source record and records it as the origin; it joins the
            // shared list only when onRrqData runs.
            tranBean = new ReqTransBean();
            reqObj.put("Flag",0);
            tranBean.setInventoryId(groupBean.getInventoryId());
            tranBean.setComponentCode(groupBean.getComponentCode());
            tranBean.setComponentName(groupBean.getComponentName());
            tranBean.setBrand(groupBean.getBrand());
            tranBean.setUnit(groupBean.getUnit());
            tranBean.setDynamicQty(groupBean.getDynamicQty());
            tranBean.setOrigin(groupBean.getOrigin());
            tranBean.setVehicleBrand(groupBean.getVehicleBrand());
            tranBean.setVehicleMode(groupBean.getVehicleMode());
            tranBean.setQuantity(groupBean.getQuantity());
            tranBean.setOriRepository(groupBean.getRepository());
            tranBean.setOriLocation(groupBean.getLocation());
            tranBean.setSupplier(groupBean.getSupplier());
            tranBean.setMemo(groupBean.getMemo());
        }else {
            reqObj.put("Flag",1);
        }

    }

    public void onWareHouse(String str){
        // The picker result arrives as JSON. The location is cleared because it belonged to the
        // previously chosen warehouse, and the repository id kept on tranBean drives the location
        // picker.
        houseBean = JSONObject.parseObject(str,WareHouseBean.class);
        if (houseBean != null){
            teInWare.setText(houseBean.getRepository());
            tranBean.setRepositoryId(houseBean.getRepositoryId());
            teInPos.setText("");
        }

    }
    public void onWarePostion(String str){
        // The chosen location is only displayed here; onRrqData copies it into tranBean at submit
        // time.
        teInPos.setText(str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dia_sale_top_btn_cancel://取消
                dismiss();
                break;
            case R.id.dia_sale_top_btn_confim://确定
                // Short-circuit evaluation checks for empty text before parsing, so an empty field
                // never reaches parseInt; entering 0 shows the incomplete-input toast.
                if (editNum.getText().toString().equals("") || teInWare.getText().toString().equals("")||
                        Integer.parseInt(editNum.getText().toString()) <= 0){
                    ToastUtils.showShort(mActivity,"请输入完整");
                }else if (Integer.parseInt(editNum.getText().toString()) <= stockNum){
                    // The voucher code lives in MySelfInfo, so the serial request happens only
                    // while it is empty, and later confirms reuse the same code.
                    if (MySelfInfo.getInstance().getStrXSCode().equals(""))
                        onReqCode();
                    else
                        onRrqData();
                }else {
                    // Over-limit input is replaced by the maximum. For example, with stockNum 10,
                    // entering 12 resets the field to 10 and shows a toast.
                    editNum.setText(""+stockNum);
                    ToastUtils.showShort(mActivity,"库存不足");
                }
                break;
            case R.id.dialog_transfer_in_postion://转入库位
                // The location picker needs the repository id that is set when a warehouse is
                // picked.
                if (teInWare.getText().toString().equals("")) {
                    ToastUtils.showShort(mActivity, "请先选择仓库");
                    break;
                }
                intent = new Intent(mActivity, ChoiceStockActivity.class);
                intent.putExtra("mRepositoryId",tranBean.getRepositoryId());
                intent.putExtra("Repository",teInWare.getText().toString());
                intent.putExtra("mTitle","库位");
                mActivity.startActivityForResult(intent ,1);
                break;
            case R.id.dialog_transfer_in_warehouse://转入仓库
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code",18007);
                intent.putExtra("title","选择仓库");
                intent.putExtra("isItem",true);
                // Both pickers start with request code 1 on the host activity, so the code alone
                // does not tell their results apart.
                mActivity.startActivityForResult(intent ,1);
                break;

        }
    }
    /**
     * 请求单据号
     */
    private void onReqCode() {
        codeObj = new JSONObject();
        codeObj.put("Code",CQDValue.SERIAL_NUMBER);
        codeObj.put("SerialType", CQDValue.YK);
        reqCodeBean = new ReqBaseBean(codeObj);
        Log.e("sssd", "请求销售单据号  " + JSON.toJSON(reqCodeBean).toString());
        // No progress dialog is shown for this request; the reply in onSuccess chains straight
        // into onRrqData.
        helper.onDoService(CQDValue.SERIAL_NUMBER, JSON.toJSON(reqCodeBean).toString());
    }
    /**
     * 请求接口
     */
    private void onRrqData() {
        if (proDialog != null && !proDialog.isShowing())
            proDialog.show();
        // The entry takes the quantity, warehouse and location shown at the moment of submission,
        // so picker changes made after opening are included.
        tranBean.setTransferQty(Integer.parseInt(editNum.getText().toString()));
        tranBean.setRepository(teInWare.getText().toString());
        tranBean.setLocation(teInPos.getText().toString());
        if (groupBean != null){
            // Only a single-inventory entry is appended, because a list-mode entry is already in
            // the list.
            MySelfInfo.getInstance().getTranList().add(tranBean);
        }
        if (reqBean == null){
            reqObj.put("TransferLists",MySelfInfo.getInstance().getTranList());
            reqBean = new ReqBaseBean(reqObj);
        }
        Log.e("sssd","请求移仓"+JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.NEW_ADD_TRANSFER,JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int code, Object data) {
        if (proDialog != null && proDialog.isShowing())
            proDialog.dismiss();
        switch (code) {
            case CQDValue.SERIAL_NUMBER:
                // The serial reply is parsed twice, first the envelope and then its message. The
                // code is stored with the "YK-" prefix, written into reqObj, and submission
                // follows.
                codeBean = JSON.parseObject((String) data, BaseBean.class);
                saleCodeBean = JSON.parseObject(codeBean.getMessage().toString(), SaleCodeBean.class);
                MySelfInfo.getInstance().setStrXSCode("YK-"+saleCodeBean.getSerialNo());
                reqObj.put("VoucherCode",MySelfInfo.getInstance().getStrXSCode());
                Log.e("sssd","请求移库号   "+data);
                onRrqData();
                break;
            case CQDValue.NEW_ADD_TRANSFER:
                Log.e("sssd","请求移仓返回   "+data);
                // The local list is cleared and replaced with the server's grouped transfer
                // details, so the shared list reflects the server after each success.
                MySelfInfo.getInstance().getTranList().clear();//清空 库存列表（与区域库存共享）
                BaseListBean<InventoriesGroupBean> listBean = JSON.parseObject(data + "",BaseListBean.class);
                MySelfInfo.getInstance().setTranList(listBean.getMessage().getTransferDetailListGroup());//转入仓库初始化
                // Subscribers receive the entry that was just submitted, and the dialog then
                // closes.
                EventBus.getDefault().post(tranBean);
                dismiss();
                break;
        }
    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onError(int error, String msg) {
        if (proDialog != null && proDialog.isShowing())
            proDialog.dismiss();
        ToastUtils.showShort(mActivity, msg);
        // The rollback depends on the mode: single mode drops its appended entry, and list mode
        // restores the edited entry's earlier values.
        if (groupBean != null){
            // Removes the last list element when it is the entry onRrqData appended in
            // single-inventory mode.
            if (!MySelfInfo.getInstance().getTranList().isEmpty()
                    && MySelfInfo.getInstance().getTranList().get(MySelfInfo.getInstance().getTranList().size()-1) == tranBean)
                MySelfInfo.getInstance().getTranList().remove(MySelfInfo.getInstance().getTranList().size()-1);
        }else {
            tranBean.setRepository(outWare);
            tranBean.setLocation(outPos);
            tranBean.setTransferQty(outNum);
        }
    }
    private void onProDia() {
        proDialog = new ProDialog(mActivity, R.style.floag_dialog);
        Window window = proDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The progress dialog window is sized to 200 by 110 dp, converted to pixels for the
        // current screen.
        attributes.width = JsonUtils.dip2px(mActivity, 200);
        attributes.height = JsonUtils.dip2px(mActivity, 110);
        window.setAttributes(attributes);
    }
}
