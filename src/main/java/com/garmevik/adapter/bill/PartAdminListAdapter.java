/*
 * Binds part rows for the admin list: name, code, optional origin, brand and model tags, and a
 * thumbnail. Unlike PartListAdapter, it shows no price, stock or add icon and registers no click
 * targets.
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

public class PartAdminListAdapter extends BaseQuickAdapter<InventoriesGroupBean, BaseViewHolder> {

    public PartAdminListAdapter(int layoutResId, List<InventoriesGroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoriesGroupBean item) {
        // Only the code line gets a fixed label prefix; the title shows the component name as it
        // is.
        helper.setText(R.id.item_part_list_text_title, item.getComponentName());
        helper.setText(R.id.item_part_list_text_code,
                "配件编码: " + item.getComponentCode());
        // BaseViewHolder.setGone(id, true) makes a view visible and false makes it gone, so each
        // tag appears only when its text is non-empty; for example, an empty origin hides the
        // origin tag.
        helper.setText(R.id.item_part_list_text_origin, item.getOrigin())
                .setGone(R.id.item_part_list_text_origin, !TextUtils.isEmpty(item.getOrigin()));
        helper.setText(R.id.item_part_list_text_brand, item.getVehicleBrand())
                .setGone(R.id.item_part_list_text_brand, !TextUtils.isEmpty(item.getVehicleBrand()));
        helper.setText(R.id.item_part_list_text_mode, item.getVehicleMode())
                .setGone(R.id.item_part_list_text_mode, !TextUtils.isEmpty(item.getVehicleMode()));

        ImageView imgHead;
        imgHead = helper.getView(R.id.item_part_list_img_head);
        // The stored image value goes through JsonUtils.getContext before loading, and
        // nim_default_img is passed as the drawable argument.
        GlideUtils.loadImage(mContext, JsonUtils.getContext(item.getComponentImgUrl()), imgHead, R.drawable.nim_default_img);
    }
}
