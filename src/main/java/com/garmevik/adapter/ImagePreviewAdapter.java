/*
 * Builds the pages of an image preview pager. Each page is a PhotoView created in instantiateItem
 * and removed in destroyItem. An entry starting with "/" loads as a local file, and any other
 * entry goes through GlideUtils.onSettingImgUrl. The tap mode given to the constructor decides
 * whether tapping an image closes the activity.
 */
package com.garmevik.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pages of a full-screen image preview: one zoomable image per page. An entry is a local file
 * path (starting with "/") or an image URL (relative URLs get the image host, see GlideUtils).
 */
public class ImagePreviewAdapter extends PagerAdapter {

    /** A tap on an image does nothing. */
    public static final int TAP_NONE = 1;
    /** A tap on an image closes the preview activity. */
    public static final int TAP_FINISH = 2;

    /**
     * The activity is used for Glide, for creating each PhotoView and for finishing on tap.
     */
    private Activity mActivity;
    private List<String> mImages;
    private int mTapMode;

    public ImagePreviewAdapter(Activity activity, List<String> images, int tapMode) {
        this.mActivity = activity;
        this.mImages = images;
        this.mTapMode = tapMode;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so identity is the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The page position indexes the image list directly, so page i shows mImages.get(i).
        String image = mImages.get(position);
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.defult_img)
                .error(R.drawable.defult_img);
        // For example, "/storage/emulated/0/DCIM/a.jpg" loads as a file. Any other value,
        // including null, is passed to onSettingImgUrl.
        if (image != null && image.startsWith("/")) {
            Glide.with(mActivity).load(new File(image)).apply(options).into(photoView);
        } else {
            Glide.with(mActivity).load(GlideUtils.onSettingImgUrl(image)).apply(options).into(photoView);
        }
        // Only TAP_FINISH adds a tap action. TAP_NONE or any other value leaves a tap with nothing
        // to do, while zooming still works.
        if (mTapMode == TAP_FINISH) {
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    mActivity.finish();
                }
            });
        }
        // Each page fills the pager in both directions.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
