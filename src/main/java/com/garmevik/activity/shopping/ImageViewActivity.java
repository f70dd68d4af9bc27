/*
 * Shows a full-screen, swipeable preview of image paths. The paths and the starting index come
 * from the IMAGE_INFO and CURRENT_ITEM extras. A label shows the current position against the
 * total, and tapping the photo picker's root view closes the screen.
 */
package com.garmevik.activity.shopping;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmevik.adapter.ImagePreviewAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;

import java.util.List;

public class ImageViewActivity extends BaseActivity implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Extra keys that callers must use: IMAGE_INFO carries a serializable list of path strings,
     * and CURRENT_ITEM carries a zero-based index that defaults to 0.
     */
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";
    private RelativeLayout rootView;
    private List<String> imageInfo;
    private int currentItem;
    private ImagePreviewAdapter imagePreviewAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_view;
    }

    @Override
    public void initViews() {
        final ViewPager pager = (ViewPager) findViewById(R.id.img_viewPager);
        final TextView tv_pager = (TextView) findViewById(R.id.img_tv_pager);
        // This id comes from the photo picker library's resources, not the app's, so the layout
        // has to contain a view with that id.
        rootView = (RelativeLayout) findViewById(me.iwf.photopicker.R.id.rootView);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Intent intent = getIntent();
        imageInfo = (List<String>) intent.getSerializableExtra(IMAGE_INFO);
        currentItem = intent.getIntExtra(CURRENT_ITEM, 0);

        imagePreviewAdapter = new ImagePreviewAdapter(this, imageInfo, 2);
        pager.setAdapter(imagePreviewAdapter);
        // The starting page is set before the page listener is added, so the listener does not
        // fire for it; the first label is written separately further down.
        pager.setCurrentItem(currentItem);
        pager.getViewTreeObserver().addOnPreDrawListener(this);

        //滑动图片切换页标
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                // The label is one-based: index 2 of 5 images passes 3 and 5 to the format string.
                tv_pager.setText(String.format(getString(R.string.select), currentItem + 1, imageInfo.size()));
            }
        });
        tv_pager.setText(String.format(getString(R.string.select), currentItem + 1, imageInfo.size()));

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        rootView.setOnClickListener(this);
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == me.iwf.photopicker.R.id.rootView) {
            finish();
        }
    }

    @Override
    public boolean onPreDraw() {
        // Returning true lets the current frame draw; the listener removes itself so it does not
        // run again.
        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

}
