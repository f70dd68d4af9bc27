/*
 * Loads one stock entry by inventory id, shows it in an edit form and sends the edited values
 * back. initViews reads the id from the intent and fires the load request. The SALE_ONE_PART reply
 * flows through onSuccess into onSetPartData, which fills the views and records the warehouse id,
 * name and type. The warehouse and location pickers return through onActivityResult, and the
 * location picker needs a warehouse id first. onSave validates the visible fields and posts
 * UPDATE_STOCK_DETA, and the screen closes when that call succeeds.
 */
package com.garmevik.activity.partadmin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.CustomEditItemView;
import com.telbefen.ui.CustomItemView;
import com.telbefen.ui.CustomPriceEditItemView;
import com.telbefen.utils.JsonUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.DictsGroupBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.SalePartListBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;

import java.util.List;

public class StockPartEditActivity extends BaseActivity implements BaseCallback {

    Button bomBtn;
    EditText editMemo;
    TextView textTop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_part_edit;
    }

    /**
     * The lists are addressed by position. editList holds quantity then warranty. priceList holds
     * cost, fee-inclusive, sell and wholesale price. itemList holds warehouse then location.
     */
    List<CustomEditItemView> editList;
    List<CustomPriceEditItemView> priceList;
    List<CustomItemView> itemList;
    // 获取单个配件
    private String mInventoryId;
    private Intent intent;
    /**
     * Warehouse id, name and type are first set from the loaded entry and are replaced when a new
     * warehouse is picked. The location picker receives all three.
     */
    private String mRepositoryId, mRepository, mRepType;

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper(this, this);
        mInventoryId = getIntent().getStringExtra("mInventoryId");
        reqPart();
    }

    /**
     * The progress dialog shown here is dismissed by onSuccess or onError. The reply comes back
     * under the same SALE_ONE_PART code, and the store comes from the shared MySelfInfo instance.
     */
    private void reqPart() {
        showProgressDialog();
        JSONObject object = new JSONObject();
        object.put("Code", CQDValue.SALE_ONE_PART);
        object.put("Flag", 1);
        object.put("Page", 0);
        object.put("SourceId", 1);
        object.put("InventoryId", mInventoryId);
        object.put("Store", MySelfInfo.getInstance().getMyStore());
        reqBean = new ReqBaseBean<>(object);
        mHelper.onDoService(CQDValue.SALE_ONE_PART, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void initListener() {
        // Only the warehouse and location rows react to clicks; the other inputs are edited in
        // place.
        bomBtn.setOnClickListener(this);
        itemList.get(0).setOnClickListener(this);
        itemList.get(1).setOnClickListener(this);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.stock_part_edit_bom_btn:
                onSave();
                break;
            case R.id.stock_part_edit_item_6:
                // Request code 105 marks a warehouse pick, so onActivityResult can tell it apart
                // from a location pick, which uses 106.
                intent = new Intent(this, ChoiceStockActivity.class);
                intent.putExtra("mTitle", "仓库");
                startActivityForResult(intent, 105);
                break;
            case R.id.stock_part_edit_item_7:
                // Locations are listed per warehouse, so without a warehouse id the picker is not
                // opened and a prompt is shown instead.
                if (TextUtils.isEmpty(mRepositoryId)) {
                    showToast("请先选择仓库");
                    return;
                }
                intent = new Intent(this, ChoiceStockActivity.class);
                intent.putExtra("mRepositoryId", mRepositoryId);
                intent.putExtra("mRepType", mRepType);
                intent.putExtra("Repository", mRepository);
                intent.putExtra("mTitle", "库位");
                startActivityForResult(intent, 106);
                break;
        }
    }

    private void onSave() {
        hideInputMethod();
        // Fields are checked in screen order, and the first empty one stops the save with its own
        // message. Cost and fee-inclusive price are checked only while visible, since
        // onSetPartData hides them for locked or mismatched entries.
        if (TextUtils.isEmpty(editList.get(0).getRightText())) {
            showToast("请输入数量");
            return;
        }
        if (priceList.get(0).getVisibility() == View.VISIBLE && TextUtils.isEmpty(priceList.get(0).getRightText())) {
            showToast("请输入成本单价");
            return;
        }
        if (priceList.get(1).getVisibility() == View.VISIBLE && TextUtils.isEmpty(priceList.get(1).getRightText())) {
            showToast("请输入含运费价");
            return;
        }
        if (TextUtils.isEmpty(priceList.get(2).getRightText())) {
            showToast("请输入销售单价");
            return;
        }
        if (TextUtils.isEmpty(priceList.get(3).getRightText())) {
            showToast("请输入批发单价");
            return;
        }
        mObj.put("Code", CQDValue.UPDATE_STOCK_DETA);
        mObj.put("InventoryId", mInventoryId);
        mObj.put("Quantity", editList.get(0).getRightText());
        // A field still showing the placeholder text is sent as null, so the server gets no value
        // rather than the prompt. Hidden fields still send the values that onSetPartData filled
        // in.
        mObj.put("CostPrice", priceList.get(0).getRightText().equals("请输入") ? null : priceList.get(0).getRightText());
        mObj.put("FeeCostPrice", priceList.get(1).getRightText().equals("请输入") ? null : priceList.get(1).getRightText());
        mObj.put("SellPrice", priceList.get(2).getRightText().equals("请输入") ? null : priceList.get(2).getRightText());
        mObj.put("WholesalePrice", priceList.get(3).getRightText().equals("请输入") ? null : priceList.get(3).getRightText());
        // 仓位
        mObj.put("Repository", itemList.get(0).getRightText().equals("请选择") ? null : itemList.get(0).getRightText());
        mObj.put("Location", itemList.get(1).getRightText().equals("请选择") ? null : itemList.get(1).getRightText());
        mObj.put("WarrantyPeriod", editList.get(1).getRightText().equals("请输入") ? null : editList.get(1).getRightText());
        mObj.put("Memo", editMemo.getText().toString().trim());
        reqBean = new ReqBaseBean<>(mObj);
        // The reply reaches onSuccess under UPDATE_STOCK_DETA, which closes the screen. A failure
        // only shows the server message and keeps the form as it is.
        mHelper.onDoService(CQDValue.UPDATE_STOCK_DETA, JSONObject.toJSONString(reqBean));
    }

    @Override
    public void onSuccess(int code, Object result) {
        dismissProgressDialog();
        switch (code) {
            case CQDValue.SALE_ONE_PART:
                // The Message part of the reply is parsed a second time into the part bean.
                // Without inventory detail, the form keeps its layout defaults.
                BaseBean baseBean = JSON.parseObject((String) result, BaseBean.class);
                SalePartListBean salePartListBean = JSON.parseObject(baseBean.getMessage().toString(),
                        SalePartListBean.class);
                if (salePartListBean.getInventoryDetail() != null) {
                    onSetPartData(salePartListBean.getInventoryDetail(),
                            salePartListBean.getComponentItem());
                }
                break;
            case CQDValue.UPDATE_STOCK_DETA:
                showToast("修改成功");
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int code, List mList) {

    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onError(int code, String result) {
        // Shared by both requests: the server's text is shown and the screen stays open for
        // another try.
        dismissProgressDialog();
        showToast(result);
    }

    /**
     * Partial edit applies when the entry is locked ("True") or recorded quantity differs from
     * dynamic quantity (e.g. 10 vs 8). Quantity, cost, fee-inclusive price, warehouse and location
     * are then hidden. Only sell price, wholesale price, warranty and memo stay editable.
     */
    private void onSetPartData(InventoriesGroupBean detailBean, InventoriesGroupBean childBean) {
        if (detailBean.getLocked().equals("True") || detailBean.getQuantity() !=
                detailBean.getDynamicQty()) {
            textTop.setText("注：实际动态库存不一致或库存在盘点中，只能编辑部分");
            editList.get(0).setVisibility(View.GONE);
            priceList.get(0).setVisibility(View.GONE);
            priceList.get(1).setVisibility(View.GONE);
            itemList.get(0).setVisibility(View.GONE);
            itemList.get(1).setVisibility(View.GONE);
        }
        // These are kept even when the warehouse and location rows are hidden, so a later location
        // pick can list the locations of this warehouse.
        mRepositoryId = detailBean.getRepositoryId();
        mRepository = detailBean.getRepository();
        mRepType = detailBean.getRepType();
        // Numbers become text through string concatenation, for example a quantity of 10 becomes
        // "10". Prices are formatted for display by JsonUtils.getPrice.
        editList.get(0).setRightText(detailBean.getQuantity() + "");
        editList.get(1).setRightText(detailBean.getWarrantyPeriod() + "");
        priceList.get(0).setRightText(JsonUtils.getPrice(detailBean.getCostPrice()));
        priceList.get(1).setRightText(JsonUtils.getPrice(detailBean.getFeeCostPrice()));
        priceList.get(2).setRightText(JsonUtils.getPrice(detailBean.getSellPrice()));
        priceList.get(3).setRightText(JsonUtils.getPrice(detailBean.getWholesalePrice()));
        itemList.get(0).setRightText(detailBean.getRepository());
        itemList.get(1).setRightText(detailBean.getLocation());
        editMemo.setText(detailBean.getMemo());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 200 with a non-empty resultName is handled. Any other return
        // leaves the form untouched.
        if (resultCode == 200) {
            if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                switch (requestCode) {
                    case 105:
                        // The warehouse pick arrives as a JSON-encoded dictionary entry. Its id
                        // becomes the warehouse id for later location picks, and its value is
                        // shown and kept as the warehouse name.
                        DictsGroupBean dictsBean = JSONObject.parseObject(data.getStringExtra("resultName"),
                                DictsGroupBean.class);
                        mRepositoryId = dictsBean.getId();
                        // 选择的和现在选择的不一致就需要清空
                        if (!itemList.get(0).getRightText().equals(dictsBean.getValue())) {
                            itemList.get(1).setRightText("");
                        }
                        itemList.get(0).setRightText(dictsBean.getValue());
                        mRepository = dictsBean.getValue();
                        break;
                    case 106:
                        // A location pick is plain text and goes straight into the location row.
                        itemList.get(1).setRightText(data.getStringExtra("resultName"));
                        break;
                }
            }
        }
    }

}
