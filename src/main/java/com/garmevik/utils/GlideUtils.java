/*
 * Wraps Glide image loads into ImageViews, and the methods share no state. Every loader except
 * loadCover returns early on a null context or a finishing Activity. Each of those loaders then
 * builds RequestOptions with a placeholder and error drawable, high priority and no disk caching.
 * Remote paths pass through onSettingImgUrl, which turns a relative path into a full URL on a
 * fixed image host, while local paths are wrapped in a File. When a fallback resource id is given
 * and the path is empty, that resource is loaded directly without the options.
 */
package com.garmevik.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garmevik.mobile.R;

import java.io.File;

public class GlideUtils {

    /**
     * 加载普通图片
     *
     * @param context
     * @param strUrl
     * @param imageView
     */
    public static void loadImage(Context context, String strUrl, ImageView imageView) {

        // A null context ends the call with nothing loaded, so the view keeps whatever it showed
        // before.
        if (context == null)
            return;

        // The context is cast to Activity, so callers must pass an Activity here; once it is
        // finishing, no load is started for it.
        if (((Activity) context).isFinishing())
            return;

        // centerCrop fills the view and crops the overflow, the default drawable shows while
        // loading and on failure, and DiskCacheStrategy.NONE makes each load fetch the source
        // again instead of reading a disk copy.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.defult_img)
                .error(R.drawable.defult_img)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // Relative paths become full URLs here; a null or empty url becomes an empty string, which
        // is passed on to Glide as is.
        String strImgUrl = onSettingImgUrl(strUrl);

        // Glide.with(context) ties the request to the Activity lifecycle, so it is paused or
        // cleared along with it.
        Glide.with(context)
                .load(strImgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param strUrl
     * @param imageView
     */
    public static void loadNoCropImage(Context context, String strUrl, ImageView imageView) {

        if (context == null)
            return;

        if (((Activity) context).isFinishing())
            return;

        // Same options as loadImage but without centerCrop, so the ImageView's own scale type
        // decides how the image fits.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.defult_img)
                .error(R.drawable.defult_img)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        String strImgUrl = onSettingImgUrl(strUrl);

        Glide.with(context)
                .load(strImgUrl)
                .apply(options)
                .into(imageView);
    }

    public static void loadCover(ImageView imageView, String url, Context context){
        // The scale type is set on the view as well as in the options; unlike the other loaders,
        // this one makes no null or finishing check and does not rewrite the url.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // frame(1000000) is in microseconds, so a video source shows its frame at one second.
        // These options apply to this request only, so later loads through Glide.with(context)
        // do not inherit them.
        Glide.with(context)
                .load(url)
                .apply(
                        new RequestOptions()
                                .frame(1000000)
                                .centerCrop()
                                .error(R.drawable.defult_img)
                                .placeholder(R.drawable.defult_img))
                .into(imageView);
    }


    /**
     * 加载普通图片自定义图片
     *
     * @param context
     * @param strUrl
     * @param imageView
     */
    public static void loadImage(Context context, String strUrl, ImageView imageView, int id) {

        if (context == null)
            return;

        if (((Activity) context).isFinishing())
            return;

        // Here the caller's resource id serves as both placeholder and error image.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(id)
                .error(id)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // With no URL the resource id is loaded directly and the options are not applied, so it is
        // neither cropped by Glide nor given high priority.
        if (TextUtils.isEmpty(strUrl)) {

            Glide.with(context)
                    .load(id)
                    .into(imageView);

        } else {

            String strImgUrl = onSettingImgUrl(strUrl);

            Glide.with(context)
                    .load(strImgUrl)
                    .apply(options)
                    .into(imageView);

        }
    }

    /**
     * 加载图片
     *
     * @param context
     * @param strFile
     * @param imageView
     */
    public static void loadFileImage(Context context, String strFile, ImageView imageView, int id) {

        if (context == null)
            return;

        if (((Activity) context).isFinishing())
            return;

        // Local files do not go through onSettingImgUrl; the path is wrapped in a File.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(id)
                .error(id)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // An empty path shows the fallback resource id, loaded without the options.
        if (TextUtils.isEmpty(strFile)) {

            Glide.with(context)
                    .load(id)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(new File(strFile))
                    .apply(options)
                    .into(imageView);
        }

    }

    /**
     * 加载图片
     *
     * @param context
     * @param strFile
     * @param imageView
     */
    public static void loadNoCropFileImage(Context context, String strFile, ImageView imageView, int id) {

        if (context == null)
            return;

        if (((Activity) context).isFinishing())
            return;

        // No centerCrop here, so the view's scale type controls the fit of the file image.
        RequestOptions options = new RequestOptions()
                .placeholder(id)
                .error(id)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        if (TextUtils.isEmpty(strFile)) {

            Glide.with(context)
                    .load(id)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(new File(strFile))
                    .apply(options)
                    .into(imageView);
        }

    }

    /**
     * 设置图片URL
     *
     * @param url
     * @return
     */
    public static String onSettingImgUrl(String url) {
        String strIndex = "";

        // Null and empty both give an empty string rather than the bare host.
        if (TextUtils.isEmpty(url)) {
            strIndex = "";
        } else {
            // Any url containing "http" anywhere is returned unchanged, so both http and https
            // addresses pass through. Anything else is treated as a path and appended to the host.
            // For example, "a/b.png" gains the host prefix.
            if (url.indexOf("http") > -1) {
                strIndex = url;
            } else {
                strIndex = "http://images.example/" + url;
            }
        }

        return strIndex;
    }
}
