/*
 * Binds parts offered on the parts platform: name, union price, code, stock with unit, company
 * name, optional origin, brand and model tags, and a thumbnail. The phone row is filled with text
 * but hidden on every bind. The constructor also stores a status value passed in by the caller.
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
import com.garmevik.utils.GlideUtils;

import java.util.List;

/**
 * //================================================
 * //说明：配件平台配件列表
 * //================================================
 */
public class UnionListAdapter extends BaseQuickAdapter<InventoriesGroupBean, BaseViewHolder> {

    private int mStatus = 0;

    public UnionListAdapter(int layoutResId, List<InventoriesGroupBean> data, int mStatus) {
        super(layoutResId, data);
        this.mStatus = mStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoriesGroupBean item) {
        helper.setText(R.id.item_part_list_text_title, item.getComponentName());
        // Shows the union price rather than a sell price, formatted by JsonUtils.getPrice.
        helper.setText(R.id.item_part_list_text_price, "¥ " + JsonUtils.getPrice(item.getUnionPrice()));
        helper.setText(R.id.item_part_list_text_code, "配件编码: " + item.getComponentCode());
        // Quantity and unit are joined with no space; for example, 5 and 个 give 库存: 5个.
        helper.setText(R.id.item_part_list_text_stock, "库存: " + item.getQuantity() + item.getUnit());
        helper.setText(R.id.item_part_list_text_num, "企业名称: " + item.getCompanyName());
        helper.setText(R.id.item_part_list_text_phone, "联系电话: " + item.getMobile());
        // Hidden on every bind whatever the item holds, so the phone text set above never shows.
        helper.getView(R.id.item_part_list_text_phone).setVisibility(View.GONE);
        // setGone gets true only for non-empty text, so the tag's visibility follows the origin
        // value; brand and model below work the same way.
        helper.setText(R.id.item_part_list_text_origin, item.getOrigin()).setGone(R.id.item_part_list_text_origin, !TextUtils.isEmpty(item.getOrigin()));
        helper.setText(R.id.item_part_list_text_brand, item.getVehicleBrand()).setGone(R.id.item_part_list_text_brand, !TextUtils.isEmpty(item.getVehicleBrand()));
        helper.setText(R.id.item_part_list_text_mode, item.getVehicleMode()).setGone(R.id.item_part_list_text_mode, !TextUtils.isEmpty(item.getVehicleMode()));

        ImageView headView = helper.getView(R.id.item_part_list_img_head);
        // nim_default_img is the fallback drawable, and the URL passes through
        // JsonUtils.getContext first.
        GlideUtils.loadImage(mContext, JsonUtils.getContext(item.getComponentImgUrl()), headView, R.drawable.nim_default_img);

    }

}
