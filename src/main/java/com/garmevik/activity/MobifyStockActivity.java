/*
 * Screen for editing one stock record: it fills a form from the InventoriesGroupBean passed in the
 * intent, lets the user pick a warehouse and location through ChoiceActivity, and sends the edits
 * through CQDHelper. When quantity and dynamic quantity differ on load, the stock fields are
 * locked and confirm saves at once. Otherwise confirm first fetches the part again with reqString.
 * The save goes ahead only if the server's quantity still equals its dynamic quantity and the
 * quantity shown when the form opened. Both server results come back to onSuccess(int, Object),
 * which saves, retries or refreshes the form.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.WareHouseBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.SalePartListBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MobifyStockActivity extends BaseActivity implements BaseCallback {
    /**
     * Record being edited; it is filled from the intent, replaced by the server copy after a stock
     * check, and overwritten with the form values by onReqNewStock before it is posted on
     * EventBus.
     */
    private InventoriesGroupBean detaBean;
    /**接收意图*/
    private Intent intent;
    /**帮助类 接口请求*/
    private CQDHelper helper;
    /**请求体*/
    private ReqBaseBean reqBean;
    /**参数*/
    private JSONObject reqNewStock;
    /**判断当前是否修改去库存*/
    private boolean isReq=false;
    /**配件详情请求参数*/
    private String reqString;
    /** 布局 */
    private LinearLayout mLin1, mLin2, mLin3, mLin4;
    /**顶部按钮*/
    private Button btnCancel;
    private Button btnConfim;
    /**库存详情*/
    private EditText editNum;
    private EditText editCostPrice;
    private EditText editSalePrice;
    private EditText editWhoPrice;
    private EditText editWarr;
    private EditText editRemarks;
    /**仓库库位*/
    private TextView textWare;
    private TextView textPostion;
    /**箭头图片*/
    private ImageView imgStock;
    private ImageView imgPos;
    /**提醒框*/
    private BackDialog backDialog;
    /**默认仓库*/
    private WareHouseBean houseBean = new WareHouseBean();
    /**附加总价*/
    private float costPrice=0;
    /**打开时的库存数量*/
    private int oldQty;
    private BaseListBean listBean;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mobify_stock;
    }

    /**
     * Does nothing; results this screen acts on arrive in onSuccess(int, Object).
     */
    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void initViews() {
        // The helper is given this activity as its callback, so request results come back to
        // onSuccess and onError here.
        helper = new CQDHelper<>(mActivity, this);
        intent = getIntent();
        // Can be absent, in which case initData leaves the form empty.
        detaBean = (InventoriesGroupBean) intent.getSerializableExtra("detaBean");
        // Sent unchanged as the body of the SALE_ONE_PART request that rechecks stock before a
        // save.
        reqString=intent.getStringExtra("reqString");

        mLin1 = findView(R.id.dialog_mobify_lin1);
        mLin2 = findView(R.id.dialog_mobify_lin2);
        mLin3 = findView(R.id.dialog_mobify_lin3);
        mLin4 = findView(R.id.dialog_mobify_lin4);
        editNum = findView(R.id.dialog_mobify_stock_edit_num);
        editCostPrice = findView(R.id.dialog_mobify_stock_edit_cost_price);
        editSalePrice = findView(R.id.dialog_mobify_stock_edit_sale_price);
        editWhoPrice = findView(R.id.dialog_mobify_stock_edit_who_price);
        editWarr = findView(R.id.dialog_mobify_stock_edit_warranty);
        editRemarks = findView(R.id.dialog_mobify_stock_edit_remarks);
        textWare = findView(R.id.dialog_mobify_stock_text_ware);
        textPostion = findView(R.id.dialog_mobify_stock_text_ware_postion);
        btnConfim = findView(R.id.dia_sale_top_btn_confim);
        btnCancel = findView(R.id.dia_sale_top_btn_cancel);
        imgStock = findView(R.id.dialog_mobify_stock_img_ware);
        imgPos = findView(R.id.dialog_mobify_stock_img_ware_postion);
    }

    @Override
    public void initListener() {
        textPostion.setOnClickListener(this);
        textWare.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfim.setOnClickListener(this);
        imgStock.setOnClickListener(this);
        imgPos.setOnClickListener(this);
    }


    @Override
    public void initData() {
        if (detaBean != null) {
            Log.e("sssd",detaBean.getRepositoryId()+"=======");
            // Seeds the warehouse id so the location chooser has a warehouse before the user picks
            // one.
            houseBean.setRepositoryId(detaBean.getRepositoryId());
            editNum.setText(detaBean.getQuantity()+"");
            // Puts the cursor after the quantity text.
            editNum.setSelection((detaBean.getQuantity()+"").length());
            // The quantity shown, which the check before a save compares with the server's.
            oldQty=detaBean.getQuantity();
            textWare.setText(detaBean.getRepository()+"");
            textPostion.setText(detaBean.getLocation()+"");
            editCostPrice.setText(JsonUtils.getPrice(detaBean.getCostPrice()));
            editSalePrice.setText(JsonUtils.getPrice(detaBean.getSellPrice()));
            editWhoPrice.setText(JsonUtils.getPrice(detaBean.getWholesalePrice()));
            editWarr.setText(detaBean.getWarrantyPeriod()+"");
            editRemarks.setText(detaBean.getMemo()+"");
            //附加总价
            costPrice=detaBean.getFeeCostPrice()-detaBean.getCostPrice();
            //检查动态库存
            if(detaBean.getQuantity()!=detaBean.getDynamicQty()){
                // Quantity and dynamic quantity differ, so quantity, warehouse, location and cost
                // become grey and read-only and the chooser arrows are hidden; processClick also
                // refuses the choosers in this state.
                editNum.setTextColor(getResources().getColor(R.color.textDefault2));
                textWare.setTextColor(getResources().getColor(R.color.textDefault2));
                textPostion.setTextColor(getResources().getColor(R.color.textDefault2));
                editCostPrice.setTextColor(getResources().getColor(R.color.textDefault2));
                imgPos.setVisibility(View.GONE);
                imgStock.setVisibility(View.GONE);
                // Both focus flags are cleared, so neither the keyboard nor a touch can focus the
                // field.
                editNum.setFocusable(false);
                editNum.setFocusableInTouchMode(false);
                textWare.setFocusable(false);
                textWare.setFocusableInTouchMode(false);
                textPostion.setFocusable(false);
                textPostion.setFocusableInTouchMode(false);
                editCostPrice.setFocusable(false);
                editCostPrice.setFocusableInTouchMode(false);
                // Marks the stock as already checked, so confirm saves without the SALE_ONE_PART
                // round trip.
                isReq=true;
                mLin1.setBackgroundColor(getResources().getColor(R.color.colorGray));
                mLin2.setBackgroundColor(getResources().getColor(R.color.colorGray));
                mLin3.setBackgroundColor(getResources().getColor(R.color.colorGray));
                mLin4.setBackgroundColor(getResources().getColor(R.color.colorGray));
            }
        }
    }

    @Override
    public void onSuccess(int code, Object result) {
        // Dismissed first on every result, including the retry path that shows no new dialog.
        dismissProgressDialog();
        switch (code) {
            //保存库存修改
            case CQDValue.UPDATE_STOCK_DETA:
                showToast("修改成功");
                // Sends the record, updated with the saved form values, to EventBus subscribers
                // before the screen closes.
                EventBus.getDefault().post(detaBean);
                finish();
                break;
                //请求单个配件详情
            case CQDValue.SALE_ONE_PART:
                // The response string is parsed as a BaseBean, and its message is turned back into
                // a string and parsed as the part list bean.
                SalePartListBean bean=JSON.parseObject(JSON.parseObject((String) result, BaseBean.class).getMessage().toString(), SalePartListBean.class);
                // With no inventory detail nothing more happens; the progress dialog is already
                // gone and the user may confirm again.
                if(bean.getInventoryDetail()!=null){
                    // From here the server copy replaces the local record, so the form edits live
                    // only in reqNewStock until they are copied back.
                    detaBean=bean.getInventoryDetail();
                    // The save proceeds only if the stock is static on the server and unchanged
                    // since the form opened. For example, an opened quantity of 5 with server
                    // quantity 5 and dynamic 5 saves, while server quantity 4 refreshes the form.
                    if(detaBean.getQuantity()==detaBean.getDynamicQty() && detaBean.getQuantity()==oldQty){
                        // Rebuilds the parameters from the form, which also copies the edits into
                        // the server copy that is posted after the save.
                        onReqNewStock();
                        reqBean = new ReqBaseBean<>(reqNewStock);
                        showProgressDialog();
                        Log.e("sssd","去修改库存   "+JSON.toJSON(reqBean).toString());
                        helper.onDoService(CQDValue.UPDATE_STOCK_DETA, JSON.toJSON(reqBean).toString());
                    }else{
                        // Stock moved in the meantime. The form is refilled from the server copy,
                        // which drops the user's edits and locks the stock fields if quantity and
                        // dynamic quantity differ. The next confirm then saves directly.
                        initData();
                        // Set even when initData did not lock the fields, so the next confirm
                        // saves the refreshed or re-edited values without another check.
                        isReq=true;
                        showToast("库存已变更，请重新修改");
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int code, String message) {
        // Closes the dialog from either request and shows the server message; the form keeps its
        // values.
        dismissProgressDialog();
        showToast(message);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            //仓库选择
            case R.id.dialog_mobify_stock_img_ware:
            case R.id.dialog_mobify_stock_text_ware:
                // The warehouse can only change while quantity equals dynamic quantity, matching
                // the lock applied in initData.
                if(detaBean.getQuantity()==detaBean.getDynamicQty()){
                    intent = new Intent(mActivity, ChoiceActivity.class);
                    intent.putExtra("isItem",true);
                    // 18007 is also the result code that onActivityResult reads as a chosen
                    // warehouse.
                    intent.putExtra("Code", 18007);
                    intent.putExtra("title", "选择仓库");
                    // Request code 1 is not checked on return; only the result code decides how
                    // the reply is used.
                    startActivityForResult(intent, 1);
                }
                break;
            //库位选择
            case R.id.dialog_mobify_stock_img_ware_postion:
            case R.id.dialog_mobify_stock_text_ware_postion:
                // A location needs a warehouse first, so an empty warehouse text blocks the
                // chooser.
                if(detaBean.getQuantity()==detaBean.getDynamicQty() && !textWare.getText().toString().equals("")){
                    intent = new Intent(mActivity, ChoiceActivity.class);
                    intent.putExtra("Code", CQDValue.LOCATIONS);
                    // Passes the current warehouse id, which is the loaded one until a warehouse
                    // is picked.
                    intent.putExtra("stockName",houseBean.getRepositoryId());
                    intent.putExtra("title", "选择库位");
                    startActivityForResult(intent, 1);
                }
                break;

            case R.id.dia_sale_top_btn_confim:
                //数据合法检测
                if (onReqLeath()) {
                    // onReqLeath has passed, so every field that onReqNewStock parses holds text.
                    showProgressDialog();
                    // Built before the branch. On the direct path these parameters are sent; on
                    // the check path they are rebuilt from the form after the server reply.
                    onReqNewStock();
                    //库存已核对则直接保存，否则先请求配件详情核对库存
                    if(isReq){
                        reqBean = new ReqBaseBean<>(reqNewStock);
                        Log.e("sssd","去修改库存"+"11111   "+JSON.toJSON(reqBean).toString());
                        helper.onDoService(CQDValue.UPDATE_STOCK_DETA, JSON.toJSON(reqBean).toString());
                    }else{
                        // Fetches the part again so onSuccess can compare its stock with the
                        // figures on screen.
                        helper.onDoService(CQDValue.SALE_ONE_PART, reqString);
                    }
                }
                break;

            case R.id.dia_sale_top_btn_cancel:
                // Leaving asks for confirmation, because closing drops all edits.
                backDialog=new BackDialog(mActivity,R.style.floag_dialog,1,"确定退出吗？","取消","确定");
                backDialog.show();
                backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                    @Override
                    public void onLeftClick() {
                        backDialog.dismiss();
                    }

                    @Override
                    public void onRithtClick() {
                        // The right button closes both the dialog and the screen without saving.
                        backDialog.dismiss();
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * 组装修改库存参数，并同步到库存详情
     */
    private void onReqNewStock() {
        // A new object on every call, so nothing from an earlier attempt is carried over.
        reqNewStock = new JSONObject();
        reqNewStock.put("Code", CQDValue.UPDATE_STOCK_DETA);
        reqNewStock.put("InventoryId",detaBean.getInventoryId());
        reqNewStock.put("ComponentCode",detaBean.getComponentCode());
        reqNewStock.put("Brand",detaBean.getBrand());
        reqNewStock.put("Unit",detaBean.getUnit());
        reqNewStock.put("Origin",detaBean.getOrigin());
        reqNewStock.put("VehicleBrand",detaBean.getVehicleBrand());
        reqNewStock.put("VehicleMode",detaBean.getVehicleMode());
        reqNewStock.put("UnionPrice", detaBean.getUnionPrice());
        // The quantity, cost, sale and wholesale fields are parsed from trimmed text; the warranty
        // and memo are sent as raw text.
        reqNewStock.put("Quantity", Integer.parseInt(editNum.getText().toString().trim()));
        reqNewStock.put("Repository", textWare.getText().toString());
        reqNewStock.put("Location", textPostion.getText().toString());
        reqNewStock.put("CostPrice",Float.parseFloat(editCostPrice.getText().toString().trim()));
        reqNewStock.put("SellPrice", Float.parseFloat(editSalePrice.getText().toString().trim()));
        reqNewStock.put("WholesalePrice",Float.parseFloat(editWhoPrice.getText().toString().trim()));
        reqNewStock.put("WarrantyPeriod",editWarr.getText().toString());
        reqNewStock.put("Memo",editRemarks.getText().toString());
        // Keeps the extra fee from load on top of the new cost. For example, a loaded fee cost of
        // 12.5 with a cost of 10 gives costPrice 2.5, so a cost edited to 11 sends 13.5.
        reqNewStock.put("FeeCostPrice",Float.parseFloat(editCostPrice.getText().toString().trim())+costPrice);
        reqNewStock.put("SourceId", 1);

        // The same values are copied into detaBean, so the record posted after a successful save
        // matches what was sent.
        detaBean.setQuantity(Integer.parseInt(editNum.getText().toString().trim()));
        detaBean.setRepository( textWare.getText().toString());
        detaBean.setLocation( textPostion.getText().toString());
        detaBean.setCostPrice(Float.parseFloat(editCostPrice.getText().toString().trim()));
        detaBean.setSellPrice(Float.parseFloat(editSalePrice.getText().toString().trim()));
        detaBean.setWholesalePrice(Float.parseFloat(editWhoPrice.getText().toString().trim()));
        // An empty warranty leaves the record's old period, while the request still carries the
        // empty text.
        if (editWarr.getText().toString().length() > 0) {
            detaBean.setWarrantyPeriod(Integer.parseInt(editWarr.getText().toString()));
        }
        detaBean.setMemo(editRemarks.getText().toString());
    }

    /**
     * 数据验证
     */
    private boolean onReqLeath() {
        // Each check shows its own toast and stops at the first failure, in the order the fields
        // appear.
        if (editNum.getText().toString().trim().length() == 0) {
            showToast("请输入库存数量");
            return false;
        }

        // A negative quantity is refused only when the stored quantity is positive. For example, a
        // stored 5 with an entry of -3 fails, but a stored 0 with -3 passes.
        if(Integer.parseInt(editNum.getText().toString().trim())<0 && detaBean.getQuantity()>0){
            showToast("不可修改为负库存");
            return false;
        }

        // Location is not required; only the warehouse must be set.
        if (textWare.getText().toString().trim().length() == 0) {
            showToast("请选择仓库");
            return false;
        }

        if (editCostPrice.getText().toString().trim().length() == 0) {
            showToast("请输入成本单价");
            return false;
        }

        if (editSalePrice.getText().toString().trim().length() == 0) {
            showToast("请输入销售单价");
            return false;
        }

        if (editWhoPrice.getText().toString().trim().length() == 0) {
            showToast("请输入批发单价");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the chooser's result code rather than the request code, which is always 1
        // here.
        switch (resultCode) {
            case 18007:
                // Replaces the warehouse bean, so its id becomes the one passed to the next
                // location chooser.
                houseBean = JSONObject.parseObject(data.getStringExtra("resultName"), WareHouseBean.class);
                if (houseBean != null) {
                    textWare.setText(houseBean.getRepository());
                }
                break;

            // The location arrives as plain text and is shown as is.
            case 18015:
                textPostion.setText(data.getStringExtra("resultName"));
                break;
        }
    }


    /**
     * Does nothing; list results are not used on this screen.
     */
    @Override
    public void onSuccess(int code, List list) {

    }
}
