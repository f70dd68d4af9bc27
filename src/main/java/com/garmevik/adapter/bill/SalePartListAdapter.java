/*
 * Binds one part line of a sale or purchase order: name, code, warehouse and location, a unit
 * price with a second bracketed price, quantity, optional origin, brand and model tags, an urgent
 * tag and a thumbnail. Four flags fixed at construction shape every row. isSlide enables swiping,
 * isGone hides the arrow, isPrint governs the bracketed price and the urgent tag, and isPurchase
 * swaps selling prices for cost prices. The add and delete views are registered as child click
 * targets.
 */
package com.garmevik.adapter.bill;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.utils.JsonUtils;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.SwipeItemLayout;
import com.garmevik.utils.GlideUtils;

import java.util.List;

/**
 * //================================================
 * //说明：销售单配件列表
 * //================================================
 */
public class SalePartListAdapter extends BaseQuickAdapter<InventoriesGroupBean, BaseViewHolder> {

    private boolean isSlide = false;
    private boolean isGone = false;
    private boolean isPrint = false;
    private boolean isPurchase = false;

    public SalePartListAdapter(int layoutResId, List<InventoriesGroupBean> data, boolean isSlide, boolean isGone, boolean isPrint, boolean isPurchase) {
        super(layoutResId, data);
        this.isSlide = isSlide;
        this.isGone = isGone;
        this.isPrint = isPrint;
        this.isPurchase = isPurchase;
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoriesGroupBean item) {
        SwipeItemLayout swipeItemLayout = helper.getView(R.id.swipe_item_layout);
        // Applied on every bind because rows are recycled and could otherwise keep another item's
        // swipe setting.
        swipeItemLayout.setSlide(isSlide);

        helper.setText(R.id.item_sale_part_list_text_title, item.getComponentName());
        helper.setText(R.id.item_sale_part_list_text_code, "配件编码: " + item.getComponentCode());
        helper.setText(R.id.item_sale_part_list_text_stock, "仓库: " + item.getRepository() + "   " + item.getLocation());

        // Purchase lines show cost price and fee cost price, and sale lines show sell price and
        // print price. For example, isPurchase false puts getSellPrice in the main figure and
        // getPrintPrice in brackets.
        helper.setText(R.id.item_sale_part_list_text_sale_price, "¥ " + JsonUtils.getPrice(isPurchase ? item.getCostPrice() : item.getSellPrice()));
        helper.setText(R.id.item_sale_part_list_text_print_price, "( ¥ " + JsonUtils.getPrice(isPurchase ? item.getFeeCostPrice() : item.getPrintPrice()) + ")");
        helper.setText(R.id.item_sale_part_list_text_num, " × " + item.getQuantity());
        // The flag given to setGone is true only when the text is non-empty, so each tag's
        // visibility follows whether the item has that value; brand and model below work the same
        // way.
        helper.setText(R.id.item_sale_part_list_text_origin, item.getOrigin()).setGone(R.id.item_sale_part_list_text_origin, !TextUtils.isEmpty(item.getOrigin()));
        helper.setText(R.id.item_sale_part_list_text_brand, item.getVehicleBrand()).setGone(R.id.item_sale_part_list_text_brand, !TextUtils.isEmpty(item.getVehicleBrand()));
        helper.setText(R.id.item_sale_part_list_text_mode, item.getVehicleMode()).setGone(R.id.item_sale_part_list_text_mode, !TextUtils.isEmpty(item.getVehicleMode()));
        helper.getView(R.id.item_sale_part_list_img_go).setVisibility(isGone ? View.GONE : View.VISIBLE);
        // Passes !isPrint, which ties the bracketed price's visibility to the print flag.
        helper.setGone(R.id.item_sale_part_list_text_print_price, !isPrint);
        // Both branches set the urgent tag's visibility so a recycled row never keeps the previous
        // item's state. With isPrint false, the tag shows only for the exact, case-sensitive
        // string "True".
        if (isPrint) {
            helper.getView(R.id.item_sale_part_list_text_urgent).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_sale_part_list_text_urgent).setVisibility(item.getIsUrgent().equals("True") ? View.VISIBLE : View.GONE);
        }

        ImageView headView = helper.getView(R.id.item_sale_part_list_img_head);
        // The image URL passes through JsonUtils.getContext first, and nim_default_img is the
        // fallback drawable.
        GlideUtils.loadImage(mContext, JsonUtils.getContext(item.getComponentImgUrl()), headView, R.drawable.nim_default_img);

        // Taps on the add icon and the delete text are reported as child clicks rather than row
        // clicks.
        helper.addOnClickListener(R.id.item_part_list_img_add);
        helper.addOnClickListener(R.id.item_sale_part_list_text_delete);
    }
}
