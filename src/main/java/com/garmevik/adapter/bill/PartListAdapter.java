/*
 * Binds inventory part rows: name, price, code, warehouse and location, stock counts, optional
 * tags, an input-count badge, an add icon and a thumbnail. Two flags fixed at construction decide
 * the add icon, so every row in one adapter takes the same branch. Stock mode hides the icon,
 * status 0 picks one of two icons from the component status, and any other status hides it. The
 * add icon is the only registered click target.
 */
package com.garmevik.adapter.bill;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.utils.JsonUtils;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import java.util.List;

public class PartListAdapter extends BaseQuickAdapter<InventoriesGroupBean, BaseViewHolder> {

    /**
     * Of all the status values, only 0 makes the add icon show a status-dependent image.
     */
    private int mStatus = 0;
    /**
     * Set only through the four-argument constructor, where true takes precedence over mStatus.
     */
    private boolean isStock;

    public PartListAdapter(int layoutResId, List<InventoriesGroupBean> data, int status) {
        super(layoutResId, data);
        mStatus = status;
    }

    public PartListAdapter(int layoutResId, List<InventoriesGroupBean> data,
                           int status, boolean stock) {
        super(layoutResId, data);
        mStatus = status;
        isStock = stock;
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoriesGroupBean item) {
        helper.setText(R.id.item_part_list_text_title, item.getComponentName());
        helper.setText(R.id.item_part_list_text_price, "¥ " + JsonUtils.getPrice(item.getSellPrice()));
        helper.setText(R.id.item_part_list_text_code,
                "配件编码: " + item.getComponentCode());
        // Warehouse and location share one line and are separated by three spaces.
        helper.setText(R.id.item_part_list_text_stock,
                "仓库: " + item.getRepository() + "   " + item.getLocation());
        // Reads as quantity/dynamicQty followed by the unit; for example, quantity 5 and dynamic 3
        // gives "5/3". The following colour step turns the text btn_red when the dynamic quantity
        // is 0 or negative, so 5/0 is red and 5/3 is black_33.
        helper.setText(R.id.item_part_list_text_num,
                "库存: " + item.getQuantity() + "/" + item.getDynamicQty() + "  " + item.getUnit());
        helper.setTextColor(R.id.item_part_list_text_num, mContext.getResources().getColor(
                item.getDynamicQty() <= 0 ? R.color.btn_red : com.telbefen.R.color.black_33));
        helper.setText(R.id.item_part_list_text_origin, item.getOrigin())
                .setGone(R.id.item_part_list_text_origin, !TextUtils.isEmpty(item.getOrigin()));
        helper.setText(R.id.item_part_list_text_brand, item.getVehicleBrand())
                .setGone(R.id.item_part_list_text_brand, !TextUtils.isEmpty(item.getVehicleBrand()));
        helper.setText(R.id.item_part_list_text_mode, item.getVehicleMode())
                .setGone(R.id.item_part_list_text_mode, !TextUtils.isEmpty(item.getVehicleMode()));
        // Concatenating "" makes the count a string; the int overload of setText would instead
        // look it up as a string resource id. The badge shows only when the count is non-zero.
        helper.setText(R.id.item_part_list_left_img_num, item.getInputNum() + "")
                .setGone(R.id.item_part_list_left_img_num, item.getInputNum() != 0);

        // In stock mode, setGone(id, !isStock) is always setGone(id, false), so the add icon is
        // hidden.
        if (isStock) {
            helper.setGone(R.id.item_part_list_img_add, !isStock);
        } else if (mStatus == 0) {
            // A component status of exactly "1" gives add_goods_bom_img, and any other value gives
            // no_add_part_img; equals requires a non-null status.
            helper.setImageResource(R.id.item_part_list_img_add, item.getComponentStatus().equals("1") ?
                    R.drawable.add_goods_bom_img : R.drawable.no_add_part_img);
        } else {
            helper.setGone(R.id.item_part_list_img_add, false);
        }

        ImageView imgHead;
        imgHead = helper.getView(R.id.item_part_list_img_head);
        GlideUtils.loadImage(mContext, JsonUtils.getContext(item.getComponentImgUrl()), imgHead, R.drawable.nim_default_img);

        helper.addOnClickListener(R.id.item_part_list_img_add);
    }
}
