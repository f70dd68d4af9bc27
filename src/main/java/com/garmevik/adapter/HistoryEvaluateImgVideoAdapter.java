/*
 * Shows LocalMedia items as square thumbnails sized to a width given by the caller. MP4 videos get
 * a cover frame plus a play icon overlay. Any other type is loaded as an image with a default
 * placeholder.
 */
package com.garmevik.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.LocalMedia;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import java.util.List;

public class HistoryEvaluateImgVideoAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    /**
     * Side length in pixels applied to both width and height of every cell, fixed at construction.
     */
    private int viewWidth;

    public HistoryEvaluateImgVideoAdapter(int layoutResId, List<LocalMedia> data, int width) {
        super(layoutResId, data);
        viewWidth = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        RelativeLayout mRelat = (RelativeLayout) helper.getView(R.id.item_rescue_img_video_relative);
        ViewGroup.LayoutParams layoutParams = mRelat.getLayoutParams();
        // Writing the same value to width and height makes each cell square; setLayoutParams is
        // called again so the new size triggers a layout pass.
        layoutParams.width = viewWidth;
        layoutParams.height = viewWidth;
        mRelat.setLayoutParams(layoutParams);
        ImageView mImg = (ImageView) helper.getView(R.id.item_rescue_img_video_preview);
        ImageView mImgIcon = (ImageView) helper.getView(R.id.item_rescue_img_video_mp4);
        // Only the exact type string "video/mp4" counts as video; the icon's visibility is set in
        // both branches, so recycled cells don't keep it.
        if (item.getPictureType().equals("video/mp4")) {
            mImgIcon.setVisibility(View.VISIBLE);
            GlideUtils.loadCover(mImg, item.getPath(), mContext);
        } else {
            mImgIcon.setVisibility(View.GONE);
            GlideUtils.loadImage(mContext, item.getPath(), mImg, R.drawable.defult_img);
        }
    }
}
