/*
 * Binds part lines on a sale or purchase document: a swipeable row, name, code, warehouse and
 * location, a unit price with a second price in parentheses, quantity, optional tags, an urgent
 * marker and a thumbnail. The purchase flag decides whether the row uses cost prices or sell and
 * print prices. The delete text and the add image forward taps to the child-click listener.
 */
package com.garmevik.adapter.bill;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.utils.JsonUtils;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.SwipeItemLayout;
import com.garmevik.utils.GlideUtils;

import java.util.List;

public class SaleBuyPartListAdapter extends BaseQuickAdapter<InventoriesGroupBean, BaseViewHolder> {

    /**
     * Passed to each row's SwipeItemLayout on every bind, so all rows of one adapter share the
     * same swipe setting.
     */
    private boolean isSlide = false;
    /**
     * When true, the rows read the cost and fee-cost prices; when false, they read the sell and
     * print prices.
     */
    private boolean isPurchase = false;

    public SaleBuyPartListAdapter(int layoutResId, List<InventoriesGroupBean> data
            , boolean slide, boolean purchase) {
        super(layoutResId, data);
        isSlide = slide;
        isPurchase = purchase;
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoriesGroupBean item) {
        // Setting this on every bind also resets rows that are reused from the pool.
        helper.<SwipeItemLayout>getView(R.id.swipe_item_layout).setSlide(isSlide);
        helper.setText(R.id.item_sale_part_list_text_title, item.getComponentName());
        helper.setText(R.id.item_sale_part_list_text_code,
                "配件编码: " + item.getComponentCode());
        helper.setText(R.id.item_sale_part_list_text_stock,
                "仓库: " + item.getRepository() + "   " + item.getLocation());
        // For example, a purchase row shows "¥ " plus the formatted cost price, followed by the
        // fee-cost price in parentheses; a sale row uses the sell and print prices instead.
        helper.setText(R.id.item_sale_part_list_text_sale_price, "¥ " +
                JsonUtils.getPrice(isPurchase ? item.getCostPrice() : item.getSellPrice()));
        helper.setText(R.id.item_sale_part_list_text_print_price, "( " +
                JsonUtils.getPrice(isPurchase ? item.getFeeCostPrice() : item.getPrintPrice()) + " )");
        // Quantity appears as a multiplier, for example " × 3".
        helper.setText(R.id.item_sale_part_list_text_num, " × " + item.getQuantity());
        helper.setText(R.id.item_sale_part_list_text_origin, item.getOrigin())
                .setGone(R.id.item_sale_part_list_text_origin, !TextUtils.isEmpty(item.getOrigin()));
        helper.setText(R.id.item_sale_part_list_text_brand, item.getVehicleBrand())
                .setGone(R.id.item_sale_part_list_text_brand, !TextUtils.isEmpty(item.getVehicleBrand()));
        helper.setText(R.id.item_sale_part_list_text_mode, item.getVehicleMode())
                .setGone(R.id.item_sale_part_list_text_mode, !TextUtils.isEmpty(item.getVehicleMode()));

        // The urgent tag is visible only when getIsUrgent() is exactly "True"; values such as
        // "true" or "1" hide it.
        helper.setGone(R.id.item_sale_part_list_text_urgent, item.getIsUrgent().equals("True"));

        ImageView imgHead;
        imgHead = helper.getView(R.id.item_sale_part_list_img_head);
        GlideUtils.loadImage(mContext, JsonUtils.getContext(item.getComponentImgUrl())
                , imgHead, R.drawable.nim_default_img);

        helper.addOnClickListener(R.id.item_sale_part_list_text_delete);
        helper.addOnClickListener(R.id.item_part_list_img_add);
    }
}
