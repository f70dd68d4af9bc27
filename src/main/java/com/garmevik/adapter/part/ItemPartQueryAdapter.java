/*
 * Binds a two-level expandable part-query list with two row layouts. View type 0 rows summarise a
 * part (name, OE code, whether exchange codes exist), and type 1 rows show code, stock, origin,
 * price and supplier with a check image. Tapping the supply text of a type-0 row collapses it when
 * it is expanded; otherwise it hands the row position to the callback instead of expanding here.
 * Every row registers the same child-click ids, so the host's item-child-click listener tells the
 * buttons apart by view id.
 */
package com.garmevik.adapter.part;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garmevik.bean.part.ItemPartQueryOne;
import com.garmevik.bean.part.ItemPartQueryTwo;
import com.garmevik.mobile.R;
import com.garmevik.presenter.PartQueryAdapterCallback;

import java.util.List;

/**
 * 配件查询适配器
 */
public class ItemPartQueryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private PartQueryAdapterCallback callback;
    /**
     * Only affects the label in front of a type-0 name: 1 gives "配件名称", any other value gives
     * "别名".
     */
    private int mType;

    public ItemPartQueryAdapter(List<MultiItemEntity> data, PartQueryAdapterCallback callback, int type) {
        super(data);
        this.callback = callback;
        this.mType = type;
        // The keys 0 and 1 must match the item types the entities report, because convert casts to
        // ItemPartQueryOne or ItemPartQueryTwo on that basis alone.
        addItemType(0, R.layout.item_part_query);
        addItemType(1, R.layout.item_part_query_2);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {

        // Branches on the holder's view type, not on the item's class; an unregistered type runs
        // neither case but still gets the child-click ids below.
        int totalType = holder.getItemViewType();

        switch (totalType) {
            case 0:

                final ItemPartQueryOne one = (ItemPartQueryOne) item;

                if(mType == 1){
                    holder.setText(R.id.item_part_query_text_name, "配件名称 " + one.getComponentName());
                } else {
                    holder.setText(R.id.item_part_query_text_name, "别名 " + one.getComponentName());
                }

                holder.setText(R.id.item_part_query_text_oe, "OE码：" + one.getZipCode());
                // A null list and an empty list both show "无互换码"; the null check comes first so
                // isEmpty is never called on null.
                holder.setText(R.id.item_part_query_text_replace_code, one.getExchangeCodeList() != null && !one.getExchangeCodeList().isEmpty() ? "有互换码" : "无互换码");

                holder.getView(R.id.item_part_query_text_supply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position is read when the click happens rather than at bind time, so
                        // it stays correct after expanding or collapsing inserts or removes rows
                        // above.
                        int adapterPosition = holder.getAdapterPosition();

                        if (one.isExpanded()) {
                            collapse(adapterPosition);
                        } else {
                            callback.onExpanded(adapterPosition);
                        }
                    }
                });
                break;

            case 1:

                final ItemPartQueryTwo two = (ItemPartQueryTwo) item;
                holder.setText(R.id.item_part_query_text_2_code, "配件编码:" + two.getComponentCode());
                holder.setText(R.id.item_part_query_text_2_name, "配件名称:" + two.getComponentName());
                holder.setText(R.id.item_part_query_text_2_stock, "库存:" + two.getShowQuantity());
                holder.setText(R.id.item_part_query_text_2_origin, "产地:" + two.getOrigin());
                holder.setText(R.id.item_part_query_text_2_price, "单价:" + two.getEnterpriseCategoryPrice());
                holder.setText(R.id.item_part_query_text_2_supply, "供应商:" + two.getCompanyName());
                holder.setImageResource(R.id.item_part_query_img_ck, two.isCk() ? R.drawable.nim_picker_image_selected : R.drawable.nim_picker_image_normal);

                break;
        }

        // The same ids are registered for both layouts on every bind.
        holder.addOnClickListener(R.id.item_part_query_text_replace_code);
        holder.addOnClickListener(R.id.item_part_query_text_img);
        holder.addOnClickListener(R.id.item_part_query_text_delete);
        holder.addOnClickListener(R.id.item_part_query_img_ck);

        holder.addOnClickListener(R.id.item_part_query_text_2_info);

    }
}
