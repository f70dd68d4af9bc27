/*
 * Binds the header image and four text views of the car configuration screen. initData,
 * initListener and processClick are empty, so this class never fills these views or reacts to
 * clicks on them.
 */
package com.garmevik.activity.epc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;

/**
 * 车辆配置
 * <p>
 */

public class CarConfigureActivity extends BaseActivity {
    private ImageView imgTop;
    /**
     * textRemark is bound to the vehicle-name view and textRe to the "relevant" view, so these
     * field names do not match their ids.
     */
    private TextView textCarName, textRemark, textCode, textRe;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_configure;
    }

    @Override
    public void initViews() {
        imgTop = (ImageView) findView(R.id.item_epc_query_img);
        textCarName = (TextView) findView(R.id.item_epc_query_text_name);
        textRemark = (TextView) findView(R.id.item_epc_query_text_vehicle_name);
        textCode = (TextView) findView(R.id.item_epc_query_text_oe_code);
        textRe = (TextView) findView(R.id.item_epc_query_text_relevant);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }
}
