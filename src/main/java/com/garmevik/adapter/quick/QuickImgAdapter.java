package com.garmevik.adapter.quick;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import java.util.List;

/**
 * The pictures of an inquiry, one square per address (a relative address gets the image host,
 * as everywhere in the app).
 */
public class QuickImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * @param context the screen the rows are on (the pictures load with the rows' own views, which
     *                follow it)
     */
    public QuickImgAdapter(int layoutResId, List<String> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.item_quick_img);
        Glide.with(imageView)
                .load(GlideUtils.onSettingImgUrl(item))
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.defult_img).error(R.drawable.defult_img))
                .into(imageView);
    }
}
