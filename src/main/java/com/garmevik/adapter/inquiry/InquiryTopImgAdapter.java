/*
 * Shows each string as a removable thumbnail. Strings containing "http" load via
 * GlideUtils.loadImage and others via loadFileImage. Click listeners on the image and its remove
 * icon reach the host through the adapter's child-click callback.
 */
package com.garmevik.adapter.inquiry;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import java.util.List;

public class InquiryTopImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public InquiryTopImgAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imgView = helper.getView(R.id.item_part_img);
        ImageView imgRemove = helper.getView(R.id.item_part_img_remove);
        // This is a substring match anywhere in the string, so "/sdcard/http_a.jpg" also takes the
        // loadImage path.
        if (item.contains("http"))
            GlideUtils.loadImage(mContext,item , imgView, R.drawable.defult_img);
        else
            GlideUtils.loadFileImage(mContext,item , imgView, R.drawable.defult_img);
        // An empty string shows only the placeholder image, with no remove icon.
        imgRemove.setVisibility(TextUtils.isEmpty(item) ? View.GONE : View.VISIBLE);
        helper.addOnClickListener(R.id.item_part_img);
        helper.addOnClickListener(R.id.item_part_img_remove);

    }

}
