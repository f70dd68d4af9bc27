/*
 * Shows a zoomable version of a part image whose URL comes from the "imgUrl" intent extra;
 * initViews reads the extra and initData passes it to GlideUtils.loadNoCropImage, with no request
 * or click handling of its own.
 */
package com.garmevik.activity.part;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import uk.co.senab.photoview.PhotoView;

public class CarPartImgActivity2 extends BaseActivity {

    @BindView(R.id.car_part_img_photo)
    PhotoView photoView;
    @BindView(R.id.car_part_img_text)
    TextView textView;

    private String imgUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_part_img2;
    }

    @Override
    public void initViews() {
        this.imgUrl = getIntent().getStringExtra("imgUrl");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        GlideUtils.loadNoCropImage(mActivity,imgUrl,photoView);
    }

    @Override
    public void processClick(View id) {

    }
}
