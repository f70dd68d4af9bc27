/*
 * Binds part-photo slots. Each slot loads its image URL with add_white passed as the drawable, and
 * shows a remove icon only when the slot has a URL. The image and the remove icon both forward
 * taps to the child-click listener.
 */
package com.garmevik.adapter.bill;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.bill.PartImgBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import java.util.List;

public class PartImgAdapter extends BaseQuickAdapter<PartImgBean, BaseViewHolder> {
    public PartImgAdapter(int layoutResId, List<PartImgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartImgBean item) {
        ImageView imgPart, imgRemove;
        imgPart = helper.getView(R.id.item_part_img);
        imgRemove = helper.getView(R.id.item_part_img_remove);

        GlideUtils.loadImage(mContext, item.getComponentImgUrl(), imgPart, R.drawable.add_white);
        // A slot with an empty URL hides the remove icon, so that slot offers only the image tap.
        imgRemove.setVisibility(TextUtils.isEmpty(item.getComponentImgUrl()) ? View.GONE : View.VISIBLE);

        helper.addOnClickListener(R.id.item_part_img);
        helper.addOnClickListener(R.id.item_part_img_remove);
    }
}
