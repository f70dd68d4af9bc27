/*
 * Lets the user take a photo or pick one from the gallery through the image picker, with optional
 * cropping to a width of 720. When the picker returns a file path, the file is handed to a media
 * scan, the path is posted on EventBus tagged with intentType, and the screen closes. Tapping the
 * top area or cancel closes without posting. onCreate runs initViews, initListener and initData in
 * that order, so the extras are read before the crop option uses cropH.
 */
package com.garmevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garmevik.mobile.R;
import com.garmevik.utils.SingleMediaScanner;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class ChoiceImgActivity extends Activity implements View.OnClickListener {
    /**
     * Both picker launches use this code, and onActivityResult acts only on it.
     */
    private static final int PICK_AVATAR_REQUEST = 14;
    private Button btnCamera, btnImg, btnCancel;
    private PickImageHelper.PickImageOption option;
    private TextView finishView;
    private Activity mActivity;

    /**
     * Passed straight to the picker; true unless the caller sets it.
     */
    private boolean isCrop;//能不能裁剪  true可以  false不可以
    private int cropH;//裁剪高度
    private int intentType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_choice_img);
        mActivity = this;

        initViews();
        initListener();
        initData();
    }

    public void initViews() {
        // Defaults when extras are absent: crop on, crop height 720, intentType 3.
        isCrop = getIntent().getBooleanExtra("isCrop", true);
        cropH = getIntent().getIntExtra("cropH", 720);
        intentType = getIntent().getIntExtra("intentType", 3);
        this.btnCamera = (Button) this.findViewById(R.id.choice_btn_camera);
        this.btnImg = (Button) this.findViewById(R.id.choice_btn_img);
        this.btnCancel = (Button) this.findViewById(R.id.choice_btn_cancel);
        this.finishView = (TextView) this.findViewById(R.id.choice_view_top);
    }

    public void initListener() {
        this.btnCamera.setOnClickListener(this);
        this.btnImg.setOnClickListener(this);
        this.btnCancel.setOnClickListener(this);
        this.finishView.setOnClickListener(this);
    }

    public void initData() {
        this.option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.set_head_image;
        option.crop = true;
        option.multiSelect = false;
        // The width is fixed at 720 and only the height comes from the caller, so cropH 480 gives
        // a 720 by 480 crop.
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = cropH;
    }
    
    public String outputPath = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns nothing and leaves this screen open.
        if (resultCode == RESULT_OK) {
            if(requestCode == PICK_AVATAR_REQUEST) {
                String path = data.getStringExtra("file_path");

                // The scan makes the new file visible to other apps; its listener only logs.
                new SingleMediaScanner(getApplicationContext(), path, new SingleMediaScanner.ScanListener() {
                    @Override
                    public void onScanFinish() {
                        Log.i("SingleMediaScanner", "scan finish!");
                    }
                });
 
                // Every post uses the same event type, so subscribers tell requests apart by
                // intentType.
                UIKitEventBus message = new UIKitEventBus(intentType, path);
                EventBus.getDefault().post(message);
                Log.e("sssd", "--------" + path);
                finish();
                // Closes with the same exit animation as cancel.
                overridePendingTransition(0,R.anim.activity_close);
            } 
        } 
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.choice_btn_camera:
            	// The camera and gallery buttons differ only in the third argument: FROM_CAMERA
            	// here, FROM_LOCAL below.
            	PickImageActivity.start(mActivity, PICK_AVATAR_REQUEST, PickImageActivity.FROM_CAMERA, option.outputPath, false, 1, false, isCrop,
                        option.cropOutputImageWidth, option.cropOutputImageHeight);
                break;
            case R.id.choice_btn_img:
            	PickImageActivity.start(mActivity, PICK_AVATAR_REQUEST, PickImageActivity.FROM_LOCAL, option.outputPath, false, 1, false, isCrop,
                        option.cropOutputImageWidth, option.cropOutputImageHeight);
                break;
            // Tapping the area above the buttons acts like cancel.
            case R.id.choice_view_top:
            case R.id.choice_btn_cancel:
                finish();
                overridePendingTransition(0,R.anim.activity_close);
                break;
        }
    }
}
