/*
 * Shows the image of a car part looked up by a VIN and a code taken from the launching intent.
 * initViews reads both extras, initData encrypts a getImgByCode request and posts it, and
 * onSuccess parses the reply, loads the image into a drag-to-dismiss photo view and keeps its URL.
 * Tapping the second text opens CarPartImgActivity2 with that URL; on an error a toast appears and
 * the screen closes half a second later.
 */
package com.garmevik.activity.part;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.part.CarPartImgBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DesIvUtil;
import com.garmevik.utils.GlideUtils;
import com.wingsofts.dragphotoview.DragPhotoView;

import java.util.List;

public class CarPartImgActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.car_part_img_photo)
    DragPhotoView photoView;
    @BindView(R.id.car_part_img_text)
    TextView textView;
    @BindView(R.id.car_part_img_text2)
    TextView textView2;

    private String zipCode;
    private String vinCode;
    private String imgUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_part_img;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        // Either extra is null if the caller did not put it, and it is then sent as null in the
        // request data.
        this.zipCode = getIntent().getStringExtra("zipCode");
        this.vinCode = getIntent().getStringExtra("vinCode");
    }

    @Override
    public void initListener() {
        photoView.setOnExitListener(new DragPhotoView.OnExitListener() {
            @Override
            public void onExit(DragPhotoView view, float translateX, float translateY, float scaleX, float scaleY) {
                finish();
            }
        });
        textView2.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mBaseObj.put("code", "getImgByCode");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("vin", vinCode);
        jsonObject.put("zipCode", zipCode);
        mBaseObj.put("data", jsonObject);
        Log.e("sssd", JSONObject.toJSONString(mBaseObj));
        // The whole request, with code and data, is serialized and encrypted first; mBaseObj is
        // then replaced, so the posted body holds only the ciphertext field and no earlier keys.
        String mEncrypter = DesIvUtil.encryptCar(mBaseObj.toJSONString());
        showProgressDialog();
        mBaseObj = new JSONObject();
        mBaseObj.put("ciphertext", mEncrypter);
        mHelper.onDoService(111, CQDValue.REQ_GET_CAR_PART_ENCRYPT_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    @Override
    public void processClick(View id) {
        switch (id.getId()) {
            case R.id.car_part_img_text2:
                // imgUrl is still null if this is tapped before a successful reply, and the second
                // screen then receives a null extra.
                intent = new Intent(mActivity, CarPartImgActivity2.class);
                intent.putExtra("imgUrl",imgUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        dismissProgressDialog();
        CarPartImgBean bean;
        BaseZhbBean baseZhbBean = (BaseZhbBean) obj;
        if (baseZhbBean != null) {
            // The result string inside the wrapper is parsed again as JSON; a null wrapper or a
            // null parsed bean leaves the image, the label and imgUrl unchanged.
            bean = JSONObject.parseObject(baseZhbBean.getResult(), CarPartImgBean.class);
            if (bean != null) {
                imgUrl = bean.getImgUrl();
                GlideUtils.loadNoCropImage(mActivity, bean.getImgUrl(), photoView);
                // The label is a fixed prefix followed by the part number, e.g. a part number of
                // 12 shows the prefix then 12.
                textView.setText("配件位置序号" + bean.getPartNum());
            }
        }
    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        dismissProgressDialog();
        // The server's message is shown with a fixed suffix saying this query was not charged.
        showToast(errorMsg + "，本次查询不扣费");
        // finish() is deferred by 500 ms through a Handler instead of being called at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void onSuccess(int requestCode, List list) {

    }
}
