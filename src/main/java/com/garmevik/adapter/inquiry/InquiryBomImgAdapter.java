/*
 * Renders an image grid where the first two adapter positions are fixed entries, loaded through
 * GlideUtils.loadImage with their own placeholders and no check mark. Every later position is
 * loaded with loadFileImage and shows a check mark that mirrors the item's isCk flag.
 */
package com.garmevik.adapter.inquiry;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.inquiry.InquiryBomImgBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import java.util.List;

public class InquiryBomImgAdapter extends BaseQuickAdapter<InquiryBomImgBean, BaseViewHolder> {

    public InquiryBomImgAdapter(int layoutResId, List<InquiryBomImgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryBomImgBean item) {
        ImageView imgView = helper.getView(R.id.item_part_img);
        ImageView imgRight = helper.getView(R.id.item_inquiry_right_img);
        // The branch tests the adapter position, not the item, so the fixed entries must be the
        // first two in the list; inserting anything before them shifts which rows get a check
        // mark.
        if (helper.getAdapterPosition() == 0){
            GlideUtils.loadImage(mContext,item.getImgUrl() , imgView, R.drawable.icon_paizhao);
            imgRight.setVisibility(View.GONE);
        }else if (helper.getAdapterPosition() == 1){
            GlideUtils.loadImage(mContext,item.getImgUrl() , imgView, R.drawable.icon_xiangce);
            imgRight.setVisibility(View.GONE);
        } else {
            GlideUtils.loadFileImage(mContext,item.getImgUrl() , imgView, R.drawable.defult_img);
            // Visibility is set in every branch because a recycled holder may come from a row that
            // showed the check mark.
            imgRight.setVisibility(View.VISIBLE);
            imgRight.setImageResource(item.isCk()? R.drawable.check_radio_on_img:R.drawable.check_radio_off_img);
        }


    }

}
