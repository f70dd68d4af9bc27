/*
 * Shows a read-only detail page for one stocked part, which the caller passes as the serializable
 * intent extra "partBean". initViews creates the helper with this activity as its callback, stores
 * the bean, hides the add button and loads the part image. initData then copies the bean's fields
 * into the nine labelled rows and the header card. Because initData reads groupBean, it depends on
 * initViews having run first. The callback methods only close the progress dialog and, on error,
 * show the message; no request is started in this class.
 */
package com.garmevik.activity.bill.purchase;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.CustomTextItemView;
import com.telbefen.utils.JsonUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.GlideUtils;

import java.util.List;

import butterknife.BindView;
import butterknife.BindViews;

// 备货单配件信息
public class PurchaseOrderPartDetailedActivity extends BaseActivity implements BaseCallback {

    /**
     * Rows are filled by position in initData: 0 quantity, 1 cost price, 2 tax rate, 3
     * tax-inclusive price, 4 sell price, 5 wholesale price, 6 warehouse, 7 location, 8 memo.
     * Reordering these ids shifts what each row shows.
     */
    @BindViews({R.id.sale_opd_item_text_1,R.id.sale_opd_item_text_2, R.id.sale_opd_item_text_3
            ,R.id.sale_opd_item_text_4, R.id.sale_opd_item_text_5,R.id.sale_opd_item_text_6
            ,R.id.sale_opd_item_text_7, R.id.sale_opd_item_text_8, R.id.sale_opd_item_text_9,})
    List<CustomTextItemView> itemTopList;

    @BindView(R.id.item_part_list_text_origin)
    TextView textOrigin;

    @BindView(R.id.item_part_list_text_brand)
    TextView textBrand;

    @BindView(R.id.item_part_list_text_mode)
    TextView textMode;

    /**
     * Header card texts by position: 0 name, 1 sell price, 2 part code, 3 warehouse and location,
     * 4 quantity, which initData hides.
     */
    @BindViews({ R.id.item_part_list_text_title,R.id.item_part_list_text_price, R.id.item_part_list_text_code
            ,R.id.item_part_list_text_stock, R.id.item_part_list_text_num})
    List<TextView> partInfoList;

    /**
     * Index 0 shows the part image; index 1 is the add button, which initViews hides so this page
     * offers no add action.
     */
    @BindViews({R.id.item_part_list_img_head, R.id.item_part_list_img_add})
    List<ImageView> imgViewList;

    /**
     * Set once in initViews from the intent; every value shown on the page is read from it.
     */
    private InventoriesGroupBean groupBean;

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper(this,this);
        // The caller must put the part under the key "partBean"; every later read on this page
        // goes through this field.
        groupBean = (InventoriesGroupBean) getIntent().getSerializableExtra("partBean");
        imgViewList.get(1).setVisibility(View.GONE);
        // JsonUtils.getContext is applied to the stored image URL before loading, with
        // nim_default_img passed as the fallback drawable.
        GlideUtils.loadImage(mActivity, JsonUtils.getContext(groupBean.getComponentImgUrl()), imgViewList.get(0), R.drawable.nim_default_img);
    }

    @Override
    public void initData() {
        itemTopList.get(0).setRightText("" + groupBean.getQuantity());
        itemTopList.get(1).setRightText(JsonUtils.getPrice(groupBean.getCostPrice()));
        itemTopList.get(2).setRightText(groupBean.getTaxRate());
        // The tax-inclusive price arrives as a String. A null, empty or non-numeric value is shown
        // as blank.
        String priceUTax = groupBean.getPriceUTax();
        try {
            if (TextUtils.isEmpty(priceUTax)) {
                itemTopList.get(3).setRightText("");
            } else {
                // For example "12.5" parses to 12.5f, which then goes through the same price
                // formatter as the other price rows.
                itemTopList.get(3).setRightText(JsonUtils.getPrice(Float.parseFloat(priceUTax)));
            }
        } catch (NumberFormatException e) {
            itemTopList.get(3).setRightText("");
        }
        itemTopList.get(4).setRightText(JsonUtils.getPrice(groupBean.getSellPrice()));
        itemTopList.get(5).setRightText(JsonUtils.getPrice(groupBean.getWholesalePrice()));
        itemTopList.get(6).setRightText("" + groupBean.getRepository());
        itemTopList.get(7).setRightText("" + groupBean.getLocation());
        itemTopList.get(8).setRightText("" + groupBean.getMemo());

        partInfoList.get(0).setText(groupBean.getComponentName());
        partInfoList.get(1).setText("¥ " + JsonUtils.getPrice(groupBean.getSellPrice()));
        partInfoList.get(2).setText("配件编码: " + groupBean.getComponentCode());
        partInfoList.get(3).setText("仓库: " + groupBean.getRepository() + "  " + groupBean.getLocation());
        partInfoList.get(4).setVisibility(View.GONE);

        textOrigin.setText(groupBean.getOrigin());
        // TextUtils.isEmpty treats null and "" alike, so a missing origin collapses the tag
        // instead of showing an empty one; brand and vehicle mode below follow the same rule.
        textOrigin.setVisibility(TextUtils.isEmpty(groupBean.getOrigin()) ? View.GONE: View.VISIBLE);
        textBrand.setText(groupBean.getBrand());
        textBrand.setVisibility(TextUtils.isEmpty(groupBean.getBrand()) ? View.GONE: View.VISIBLE);
        textMode.setText(groupBean.getVehicleMode());
        textMode.setVisibility(TextUtils.isEmpty(groupBean.getVehicleMode()) ? View.GONE: View.VISIBLE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onSuccess(int i, Object object) {
        // Only closes the progress dialog; the result object is ignored.
        dismissProgressDialog();
    }

    @Override
    public void onSuccess(int i, List list) {

    }

    @Override
    public void onError(int i, String s) {
        // Closes the dialog and shows the error text s as a toast.
        dismissProgressDialog();
        showToast(s);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_order_part_detailed;
    }
}
