/*
 * Shows one image full screen in a DragPhotoView, and dragging the image away closes the activity.
 * The imgType extra chooses the source. When it is set, the image is fetched as a bitmap by a POST
 * request. When it is missing, imgPath is loaded directly.
 */
package com.garmevik.activity.epc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.wingsofts.dragphotoview.DragPhotoView;

import java.io.ByteArrayOutputStream;

/**
 * 车图查看
 * <p>
 */

public class EPCImageviewActivity extends BaseActivity {
    private DragPhotoView photoView;
    private String imgJson;
    private String imgType;
    private Intent intent;
    private String imgPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_epcimageview;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        imgJson = intent.getStringExtra("imgJson");
        imgType = intent.getStringExtra("imgType");
        imgPath = intent.getStringExtra("imgPath");
        photoView = (DragPhotoView) findView(R.id.epc_img_photo);
        // The four drag values are ignored, and any exit drag simply finishes the activity.
        photoView.setOnExitListener(new DragPhotoView.OnExitListener() {
            @Override
            public void onExit(DragPhotoView dragPhotoView, float v, float v1, float v2, float v3) {
                finish();
            }
        });
    }

    /**
     * When imgType is set, the image is fetched by POSTing imgJson to CQDValue.EMU_HTTP + imgType.
     * Otherwise imgPath is handed straight to Glide.
     */
    @Override
    public void initData() {
        Log.e("sssd", "imgType  " + imgType + "imgJson   " + imgJson);
        if (imgType != null) {
            // Tagging the request with this activity groups it under that tag for OkGo's tag-based
            // cancellation.
            PostRequest request = OkGo.post(CQDValue.EMU_HTTP + imgType).tag(this);
            request.upJson(imgJson).execute(new BitmapCallback() {
                @Override
                public void onSuccess(Response<Bitmap> response) {
                    // imgType is never null inside this branch, so only a null bitmap body leads
                    // to the launcher icon placeholder.
                    if (response.body() == null && imgType != null) {
                        Glide.with(mActivity).load(R.mipmap.ic_launcher).into(photoView);
                    } else {
                        // A non-null bitmap is encoded to PNG bytes, and Glide loads those bytes
                        // into the photo view. The quality value of 100 has no effect because PNG
                        // is lossless.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        response.body().compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        Glide.with(mActivity).load(bytes).into(photoView);
                    }
                }
            });
        } else {
            Glide.with(mActivity).load(imgPath).into(photoView);
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }
}
