/*
 * Shows the part lines of the bill held in the BillPartInfo singleton's request list, opens a line
 * for editing when it is tapped, deletes lines, and keeps three footer totals in step with the
 * list. The isPurchase extra read in initViews decides which pricing is used, which edit screen a
 * tap opens and which delete request is sent through mHelper. On a successful delete, onSuccess
 * posts an EventSaleBillDeleteBean built from the stored partId and partNum, redraws the adapter
 * and recomputes the totals with onSetPrice. Returning from an edit screen triggers the same
 * redraw in onResume, guarded by isCk.
 */
package com.garmevik.activity.bill;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.bill.purchase.PurchaseBillPartActivity;
import com.garmevik.adapter.bill.SaleBuyPartListAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.SaleDetailedBean;
import com.garmevik.bean.backBean.SalePartBean;
import com.garmevik.bean.eventbean.EventSaleBillDeleteBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.BillPartInfo;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BuyPartListActivity extends BaseActivity implements BaseCallback {

    RecyclerView mRecyclerView;
    List<TextView> bomTextList;
    ImageView imgFinish;
    TextView textFinish;
    View topView;
    /**
     * isPurchase comes from the launching intent and switches pricing, editing and deleting to
     * purchase-bill handling; isCk is set before an edit screen opens and is cleared again in
     * onResume.
     */
    private boolean isSlide , isCk , isPurchase;     //是否可编辑 ， 是否点击进入查看单个明细
    private SaleBuyPartListAdapter adapter;
    private float salePrice = 0.f;
    private int buyPartNum = 0;
    private Intent intent;
    /**
     * partId and partNum are taken from the line being deleted before its request is sent, so the
     * success callback can post them after the list has already changed.
     */
    private String partId;
    private int partNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_part_list;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(this, this);
        isPurchase = getIntent().getBooleanExtra("isPurchase" , false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 1));
    }

    @Override
    public void initListener() {
        imgFinish.setOnClickListener(this);
        textFinish.setOnClickListener(this);
        topView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Deleting by swipe is enabled only when the user's rights list holds the sale-billing
        // part-delete right.
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList() , CQDValue.APP_RIGHT_SALE_BILLING_PART_DELETE)){
            isSlide = true;
        }
        // The adapter is given the singleton's own list, so any change made to getReqList() shows
        // up after notifyDataSetChanged without building a new adapter.
        adapter = new SaleBuyPartListAdapter(R.layout.item_slide_part_list, BillPartInfo.getInstance().getReqList() , isSlide ,isPurchase);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Set before launching, so onResume recomputes the totals and redraws the rows
                // when the edit screen closes.
                isCk = true;
                // Routing order: purchase bills always open PurchaseBillPartActivity, which also
                // gets the row index as editItem. For a sale line, an urgent line (the string
                // "True") wins over a line whose NegQuantity is above zero, and every other line
                // opens EditSureBillPartActivity.
                if (isPurchase){
                    intent = new Intent(mActivity , PurchaseBillPartActivity.class);
                    intent.putExtra("partBean" , (Serializable) BillPartInfo.getInstance().getReqList().get(position));
                    intent.putExtra("isEdit" , true);
                    intent.putExtra("editItem" , position);
                    startActivity(intent);

                }else if (BillPartInfo.getInstance().getReqList().get(position).getIsUrgent().equals("True")){     //急件编辑界面
                    intent = new Intent(mActivity , EditJiBillPartActivity.class);
                    intent.putExtra("partBean" , (Serializable) BillPartInfo.getInstance().getReqList().get(position));
                    intent.putExtra("isEdit" , true);
                    startActivity(intent);

                }else if (BillPartInfo.getInstance().getReqList().get(position).getNegQuantity() > 0){       //无货件编辑界面
                    intent = new Intent(mActivity , EditNoStockPartActivity.class);
                    intent.putExtra("partBean" , (Serializable) BillPartInfo.getInstance().getReqList().get(position));
                    intent.putExtra("isEdit" , true);
                    startActivity(intent);

                }else {
                    intent = new Intent(mActivity , EditSureBillPartActivity.class);
                    intent.putExtra("partBean" , (Serializable) BillPartInfo.getInstance().getReqList().get(position));
                    intent.putExtra("isEdit" , true);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.item_sale_part_list_text_delete: {
                        // The dialog is dismissed in onSuccess or onError.
                        showProgressDialog();
                        // With more than one line only the tapped line is deleted; when it is the
                        // last line the whole voucher is deleted instead, and index 0 is read
                        // because that line is the only one left.
                        if (BillPartInfo.getInstance().getReqList().size() > 1) {
                            partId = BillPartInfo.getInstance().getReqList().get(position).getInventoryId();
                            partNum = BillPartInfo.getInstance().getReqList().get(position).getQuantity();
                            if (isPurchase){        //采购单删除
                                // The line is removed locally first, so onDeletePurchasePart sends
                                // the remaining lines as the voucher's complete detail list.
                                BillPartInfo.getInstance().getReqList().remove(position);
                                onDeletePurchasePart();
                            }else{      //销售单删除
                                // A sale line stays in the list here; it is sent flagged for
                                // deletion, and the list is rebuilt from the server reply.
                                onDeletePart(position);
                            }
                        }else {
                            partId = BillPartInfo.getInstance().getReqList().get(0).getInventoryId();
                            partNum = BillPartInfo.getInstance().getReqList().get(0).getQuantity();
                            if (isPurchase){    //采购单删除
                                onDeletePurOrder();
                            }else{      //销售单删除
                                onDeleteOrder();
                            }
                        }
                        break;
                    }
                }
            }
        });
        onSetPrice();
    }

    // 删除采购单
    private  void onDeletePurOrder(){
        // The list is emptied before the request, so the totals drop to zero when the success
        // branch calls onSetPrice.
        BillPartInfo.getInstance().getReqList().clear();
        mObj = new JSONObject();
        mObj.put("Code" , CQDValue.PURCHASE_DELETE_ORDER);
        mObj.put("VoucherCode" , BillPartInfo.getInstance().getVoucherCode());
        reqBean = new ReqBaseBean(mObj);
        mHelper.onDoService(CQDValue.PURCHASE_DELETE_ORDER , JSONObject.toJSONString(reqBean));
    }

    // 删除  列表中采购单配件
    private  void onDeletePurchasePart(){
        // Sends the whole purchase voucher again: each remaining line is wrapped as
        // WarehouseVoucherDetail, and the header from getNewObj() carries the recomputed totals.
        JSONObject newObj = BillPartInfo.getInstance().getNewObj();
        mObj.put("Code" , CQDValue.PURCHASE_BILL_ORDER);
        JSONArray array = new JSONArray();
        double moneuTax = 0;    //总税额
        double originAmount = 0;    //总金额
        for (int i = 0; i < BillPartInfo.getInstance().getReqList().size(); i++) {
            InventoriesGroupBean inventoriesGroupBean = BillPartInfo.getInstance().getReqList().get(i);
            // Example: lines at 10.0 × 3 and 5.0 × 2 give an OriginAmount of 40.0.
            originAmount += inventoriesGroupBean.getOriginPrice() * inventoriesGroupBean.getQuantity();
            // A blank tax rate adds nothing. Otherwise the rate string is parsed and multiplied by
            // the quantity, so "0.13" with quantity 4 adds 0.52, and a non-numeric string throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(inventoriesGroupBean.getTaxRate()))
                moneuTax += Double.parseDouble(inventoriesGroupBean.getTaxRate()) * inventoriesGroupBean.getQuantity();
            JSONObject object = new JSONObject();
            object.put("WarehouseVoucherDetail", inventoriesGroupBean);
            array.add(object);
        }
        mObj.put("WarehouseVoucherDetails", array);
        newObj.put("MoneyUTax", moneuTax);
        newObj.put("OriginAmount", originAmount);
        mObj.put("WarehouseVoucherInfo", newObj);
        reqBean = new ReqBaseBean(mObj);
        mHelper.onDoService(CQDValue.PURCHASE_BILL_ORDER, JSON.toJSON(reqBean).toString());
    }

    //仅剩一件配件时  执行删除整单操作
    private  void onDeleteOrder(){
        JSONObject object = new JSONObject();
        // 13211 is both the request code and the service code, and onSuccess matches it to the
        // branch for deleting a whole sale voucher.
        object.put("Code", 13211);
        object.put("VoucherCode" , BillPartInfo.getInstance().getVoucherCode());
        reqBean = new ReqBaseBean(object);
        mHelper.onDoService(13211 , JSON.toJSON(reqBean).toString());
    }

    // 删除配件
    private void onDeletePart(int position) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        // The flag is set on the shared list's own object; this one line is the only entry in
        // DeliveryVoucherDetailsGroup, and the header is sent with UpdateFlag 1.
        BillPartInfo.getInstance().getReqList().get(position).setUpdateFlag(2);
        object.put("DeliveryVoucherDetail" , BillPartInfo.getInstance().getReqList().get(position));
        array.add(object);
        JSONObject newObj = BillPartInfo.getInstance().getNewObj();
        newObj.put("DeliveryVoucherDetailsGroup" , array);
        newObj.put("UpdateFlag" , 1);
        reqBean = new ReqBaseBean(newObj);
        mHelper.onDoService(CQDValue.NEW_SALE , JSON.toJSON(reqBean).toString());
    }

    /**
     * Recomputes the totals from scratch on each call, using cost price for purchases and sell
     * price for sales. Example: quantities 2 and 3 at 4.5 and 1.0 give 12.0 and a quantity of 5,
     * so the footer shows 2 lines, 5 pieces and the formatted 12.0.
     */
    private void onSetPrice() {
        salePrice = 0.f;
        buyPartNum = 0;
        for (int i = 0; i < BillPartInfo.getInstance().getReqList().size(); i++) {
            if (isPurchase){
                salePrice += BillPartInfo.getInstance().getReqList().get(i).getQuantity() *
                        BillPartInfo.getInstance().getReqList().get(i).getCostPrice();
            }else{
                salePrice += BillPartInfo.getInstance().getReqList().get(i).getQuantity() *
                        BillPartInfo.getInstance().getReqList().get(i).getSellPrice();
            }
            buyPartNum = buyPartNum + BillPartInfo.getInstance().getReqList().get(i).getQuantity();
        }
        // The list order set in the view binding gives the indexes: line count, total quantity,
        // amount.
        bomTextList.get(0).setText("" + BillPartInfo.getInstance().getReqList().size());
        bomTextList.get(1).setText("" + buyPartNum);
        bomTextList.get(2).setText("¥ "+ JsonUtils.getPrice(salePrice));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // Both the image and the top overlay close the screen without a result; the finish
            // text instead returns result code 404 with an empty intent.
            case R.id.part_list_bom_text_part_img:
            case R.id.buy_part_list_view: {
                finish();
                overridePendingTransition(0, R.anim.activity_close);
                break;
            }
            case R.id.part_list_bom_text_part_finish: {
                intent = new Intent();
                setResult(404 , intent);
                finish();
                overridePendingTransition(0, R.anim.activity_close);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The redraw runs only after an edit screen was opened from here, and resetting isCk makes
        // later resumes skip it.
        if (adapter != null && isCk){
            isCk = false;
            onSetPrice();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onSuccess(final int code, Object bean) {
        dismissProgressDialog();
        // In the purchase branches the list was already changed locally before the request, so
        // only the event, the redraw and the totals are needed.
        if (code == CQDValue.PURCHASE_BILL_ORDER || code == CQDValue.PURCHASE_DELETE_ORDER){
            EventBus.getDefault().post(new EventSaleBillDeleteBean(partId , partNum));
            if (adapter != null) adapter.notifyDataSetChanged();
            onSetPrice();
            showToast("删除配件明细成功");
        }else if (code == CQDValue.NEW_SALE){
            EventBus.getDefault().post(new EventSaleBillDeleteBean(partId , partNum));
            // The sale list is cleared and refilled from the reply's DeliveryDetailListGroup, and
            // the header is stored with setSalePartBean. If the reply has no message, the list
            // stays empty with no redraw and no toast.
            BillPartInfo.getInstance().getReqList().clear();
            BaseBean baseBean = JSON.parseObject((String) bean, BaseBean.class);
            if( baseBean.getMessage() != null ){
                SaleDetailedBean saleDetailedBean = JSON.parseObject(baseBean.getMessage().toString(), SaleDetailedBean.class);
                BillPartInfo.getInstance().setSalePartBean(saleDetailedBean.getDeliveryVoucherInfo());
                if (saleDetailedBean.getDeliveryDetailListGroup() != null ){
                    for (int i = 0; i < saleDetailedBean.getDeliveryDetailListGroup().size(); i++) {
                        BillPartInfo.getInstance().getReqList().add(saleDetailedBean.getDeliveryDetailListGroup().get(i).getDeliveryVoucherDetail());
                    }
                }
                if (adapter != null) adapter.notifyDataSetChanged();
                onSetPrice();
                showToast("删除配件明细成功");
            }

        }else if (code == 13211){  //删除销售单
            EventBus.getDefault().post(new EventSaleBillDeleteBean(partId , partNum));
            BillPartInfo.getInstance().getReqList().clear();
            // After the whole sale voucher is deleted, its voucher code is reset to an empty
            // string.
            BillPartInfo.getInstance().setVoucherCode("");
            if (adapter != null) adapter.notifyDataSetChanged();
            showToast("删除配件明细成功");
            onSetPrice();
        }

    }

    @Override
    public void onError(int code, String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    @Override
    public void onSuccess(int code, List list) {

    }
}
