/*
 * Renders purchasable inventory rows: name, price, code, warehouse and location, stock, optional
 * origin, brand and model tags, a selected-count badge and a thumbnail. Only the add button is a
 * child-click target, so adding to the order is handled by the host.
 */
package com.garmevik.adapter.purchase;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.utils.JsonUtils;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import java.util.List;

public class PurchasePartListAdapter extends BaseQuickAdapter<InventoriesGroupBean, BaseViewHolder> {
    public PurchasePartListAdapter(int layoutResId, List<InventoriesGroupBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoriesGroupBean item) {
        helper.setText(R.id.item_part_list_text_title, item.getComponentName());
        helper.setText(R.id.item_part_list_text_price, "¥ " + JsonUtils.getPrice(item.getSellPrice()));
        helper.setText(R.id.item_part_list_text_code, "配件编码: " + item.getComponentCode());

        helper.setText(R.id.item_part_list_text_stock, "仓库: " + item.getRepository() + "   " + item.getLocation());

        // Shows quantity over dynamic quantity, e.g. quantity 5, dynamic 0, unit 个 gives "库存: 5/0
        // 个".
        helper.setText(R.id.item_part_list_text_num, "库存: " + item.getQuantity() + "/" + item.getDynamicQty() +   "  " + item.getUnit());
        // Red whenever dynamic quantity is zero or negative, so the row above would show red.
        helper.setTextColor(R.id.item_part_list_text_num, mContext.getResources().getColor(item.getDynamicQty() <= 0 ? R.color.btn_red : com.telbefen.R.color.black_33));

        helper.setText(R.id.item_part_list_text_origin, item.getOrigin());
        // setGone shows the view when the flag is true and hides it otherwise. TextUtils.isEmpty
        // treats null as empty, so a null origin hides the tag.
        helper.setGone(R.id.item_part_list_text_origin, !TextUtils.isEmpty(item.getOrigin()));

        helper.setText(R.id.item_part_list_text_brand, item.getVehicleBrand());
        helper.setGone(R.id.item_part_list_text_brand, !TextUtils.isEmpty(item.getVehicleBrand()));

        helper.setText(R.id.item_part_list_text_mode, item.getVehicleMode());
        helper.setGone(R.id.item_part_list_text_mode, !TextUtils.isEmpty(item.getVehicleMode()));

        // Concatenating with "" passes a string; a bare int would select the setText overload that
        // treats it as a string resource id.
        helper.setText(R.id.item_part_list_left_img_num, "" + item.getInputNum());
        // The badge appears only when the input count is nonzero.
        helper.setGone(R.id.item_part_list_left_img_num, item.getInputNum() != 0);

        ImageView view = helper.getView(R.id.item_part_list_img_head);
        // nim_default_img is passed to GlideUtils along with the URL from JsonUtils.getContext.
        GlideUtils.loadImage(mContext, JsonUtils.getContext(item.getComponentImgUrl()), view, R.drawable.nim_default_img);

        helper.addOnClickListener(R.id.item_part_list_img_add);
    }
}
