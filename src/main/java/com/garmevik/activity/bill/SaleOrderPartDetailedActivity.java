/*
 * Shows one inventory part on a sale order. The part comes in through the intent, and fresh
 * details for it are loaded from the server. initViews reads the part bean from the intent, shows
 * its image, and calls reqPart, which sends a SALE_ONE_PART request through CQDHelper with this
 * activity as the callback. A reply comes back to onSuccess(int, Object), which parses the nested
 * message and passes the inventory detail to onSetPartData. An error comes back to onError, which
 * shows the message. onSetPartData fills the header from the server's bean and the item rows from
 * the intent bean, so both sources are needed.
 */
package com.garmevik.activity.bill;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.CustomTextItemView;
import com.telbefen.utils.JsonUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.SalePartListBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;

import java.util.List;

/**
 * Implements BaseCallback so it can be handed to CQDHelper as the receiver of request results.
 */
public class SaleOrderPartDetailedActivity extends BaseActivity implements BaseCallback {
    @BindView(R.id.item_part_list_text_origin)
    TextView textOrigin;
    @BindView(R.id.item_part_list_text_brand)
    TextView textBrand;
    @BindView(R.id.item_part_list_text_mode)
    TextView textMode;
    @BindView(R.id.sale_opd_bom_lin)
    LinearLayout bomLin;

    /**
     * onSetPartData writes these by index: 0 is the name, 1 is the price, 2 is the code, 3 is the
     * warehouse and location, 4 is the stock counts.
     */
    @BindViews({R.id.item_part_list_text_title, R.id.item_part_list_text_price, R.id.item_part_list_text_code,
            R.id.item_part_list_text_stock, R.id.item_part_list_text_num})
    List<TextView> partInfoList;
    /**
     * Filled by index 0 to 6 from the intent bean.
     */
    @BindViews({R.id.sale_opd_item_text_1, R.id.sale_opd_item_text_2, R.id.sale_opd_item_text_3, R.id.sale_opd_item_text_4
    , R.id.sale_opd_item_text_5, R.id.sale_opd_item_text_6, R.id.sale_opd_item_text_7})
    List<CustomTextItemView> itemTopList;
    /**
     * Index 0 shows the part image; index 1 is hidden in initViews.
     */
    @BindViews({R.id.item_part_list_img_head, R.id.item_part_list_img_add})
    List<ImageView> imgViewList;

    /**
     * Only indices 0, 2, 3 and 4 are written in onSetPartData; 1 and 5 keep their layout text.
     */
    @BindViews({R.id.sale_opd_item_bom_text_1, R.id.sale_opd_item_bom_text_2, R.id.sale_opd_item_bom_text_3, R.id.sale_opd_item_bom_text_4,
            R.id.sale_opd_item_bom_text_5, R.id.sale_opd_item_bom_text_6})
    List<CustomTextItemView> itemBomList;

    /**
     * Holds the part passed in by the caller. It supplies the inventory id for the request and the
     * values for the item rows.
     */
    private InventoriesGroupBean groupBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_order_part_detailed;
    }

    @Override
    public void initViews() {
        // The activity is both the context and the callback for request results.
        mHelper = new CQDHelper<>(this, this);
        // The starting intent must carry a serializable InventoriesGroupBean under "partBean",
        // because the following lines and reqPart dereference it.
        groupBean = (InventoriesGroupBean) getIntent().getSerializableExtra("partBean");
        imgViewList.get(1).setVisibility(View.GONE);
        GlideUtils.loadImage(mActivity, JsonUtils.getContext(groupBean.getComponentImgUrl()), imgViewList.get(0), R.drawable.nim_default_img);

        // Starts the load at once; initData and initListener add nothing more.
        reqPart();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void processClick(View view) {
    }

    private void reqPart() {
        // The dialog is dismissed in both onSuccess and onError.
        showProgressDialog();
        mObj = new JSONObject();
        // The same code is sent in the body and also passed as the helper's request code, which
        // onSuccess matches on.
        mObj.put("Code", CQDValue.SALE_ONE_PART);
        mObj.put("Flag", 1);
        mObj.put("Page", 0);
        mObj.put("InventoryId", groupBean.getInventoryId());
        // Scopes the query to the current user's store.
        mObj.put("Store", MySelfInfo.getInstance().getMyStore());
        reqBean = new ReqBaseBean<>(mObj);

        mHelper.onDoService(CQDValue.SALE_ONE_PART, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onSuccess(int code, Object response) {
        // Dismissed before the code check, so the dialog closes whatever code arrives.
        dismissProgressDialog();
        if (code == CQDValue.SALE_ONE_PART) {
            // The response is treated as a JSON string. Its message is turned back into text and
            // parsed again as SalePartListBean.
            BaseBean baseBean = JSON.parseObject((String) response, BaseBean.class);
            SalePartListBean bean = JSON.parseObject(baseBean.getMessage().toString(), SalePartListBean.class);
            // With no inventory detail, the views keep their layout values.
            if (bean.getInventoryDetail() != null) {
                onSetPartData(bean.getInventoryDetail());
            }
        }
    }

    private void onSetPartData(InventoriesGroupBean bean) {
        partInfoList.get(0).setText(bean.getComponentName());
        // A sell price passes through JsonUtils.getPrice and gets a yen sign and a space in front.
        partInfoList.get(1).setText("¥ " + JsonUtils.getPrice(bean.getSellPrice()));
        partInfoList.get(2).setText("配件编码: " + bean.getComponentCode());
        partInfoList.get(3).setText("仓库: " + bean.getRepository() + "  " + bean.getLocation());
        // Shows quantity and dynamic quantity separated by a slash, so 5 and 3 display as the
        // label followed by "5/3".
        partInfoList.get(4).setText("库存: " + bean.getQuantity() + "/" + bean.getDynamicQty());

        // Matches only the exact text "True". This method only ever shows bomLin, never hides it.
        if (groupBean.getIsUrgent().equals("True")) {
            bomLin.setVisibility(View.VISIBLE);
        }

        // Adding "" turns the value into text; a null object would show as "null".
        itemTopList.get(0).setRightText(groupBean.getQuantity() + "");
        itemTopList.get(1).setRightText(JsonUtils.getPrice(groupBean.getSellPrice()));
        itemTopList.get(2).setRightText(JsonUtils.getPrice(groupBean.getPrintPrice()));
        // Rows 3 and 4 are set to empty text.
        itemTopList.get(3).setRightText("");
        itemTopList.get(4).setRightText("");
        itemTopList.get(5).setRightText(groupBean.getSellVehicleMode() + "");
        itemTopList.get(6).setRightText(groupBean.getMemo() + "");

        itemBomList.get(0).setRightText(groupBean.getSupplier());
        itemBomList.get(2).setRightText(groupBean.getPayType());
        itemBomList.get(3).setRightText(groupBean.getReceiptType());
        itemBomList.get(4).setRightText(groupBean.getFetchType());

        // TextUtils.isEmpty treats null and "" alike, so a missing origin, brand or model hides
        // its view.
        textOrigin.setText(bean.getOrigin());
        textOrigin.setVisibility(TextUtils.isEmpty(bean.getOrigin()) ? View.GONE : View.VISIBLE);
        textBrand.setText(bean.getBrand());
        textBrand.setVisibility(TextUtils.isEmpty(bean.getBrand()) ? View.GONE : View.VISIBLE);
        textMode.setText(bean.getVehicleMode());
        textMode.setVisibility(TextUtils.isEmpty(bean.getVehicleMode()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSuccess(int code, List response) {

    }

    @Override
    public void onSuccess(Object response) {

    }

    /**
     * Closes the dialog opened in reqPart and shows the error text.
     */
    @Override
    public void onError(int code, String msg) {
        dismissProgressDialog();
        showToast(msg);
    }
}
