/*
 * Offers two external map apps for navigating to a point given in the intent. Each button launches
 * its app through MapNaviUtils if it is installed and otherwise shows a toast. The screen stays
 * open after a launch; only the top area and cancel close it.
 */
package com.garmevik.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbefen.utils.ToastUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.garmevik.utils.MapNaviUtils;

public class ChoiceMapActivity extends BaseActivity {
    private Button btnGd, btnBd, btnCancel;
    private TextView finishView;
    private double mLatitude;
    private double mLongititude;
    private String cityName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_map;
    }

    @Override
    public void initViews() {
        btnGd = (Button) this.findView(R.id.choice_btn_map_gd);
        btnBd = (Button) this.findView(R.id.choice_btn_map_bd);
        btnCancel = (Button) this.findView(R.id.choice_btn_map_cancel);
        this.finishView = (TextView) this.findView(R.id.choice_view_map_top);
        // Missing extras fall back to 0 for both coordinates and to null for the address.
        mLatitude = getIntent().getDoubleExtra("latitude", 0);
        mLongititude = getIntent().getDoubleExtra("longititude", 0);
        cityName = getIntent().getStringExtra("address");
    }

    @Override
    public void initListener() {
        this.btnGd.setOnClickListener(this);
        this.btnBd.setOnClickListener(this);
        this.btnCancel.setOnClickListener(this);
        this.finishView.setOnClickListener(this);
    }

    /**
     * Nothing is loaded here; everything comes from the intent in initViews.
     */
    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.choice_btn_map_gd:
                if (MapNaviUtils.isGdMapInstalled()) {
                    // Passes the received latitude, longitude and address along with fixed zero
                    // and null arguments.
                    MapNaviUtils.openGaoDeNavi(mActivity, 0, 0, null, mLatitude, mLongititude, cityName);
                } else {
                    ToastUtils.showShort(mActivity, "您还未安装高德地图！");
                }
                break;
            case R.id.choice_btn_map_bd:
                // Same pattern for the second app: install check first, toast when it is absent.
                if (MapNaviUtils.isBaiduMapInstalled()) {
                    MapNaviUtils.openBaiDuNavi(mActivity, 0, 0, null, mLatitude, mLongititude, cityName);
                } else {
                    ToastUtils.showShort(mActivity, "您还未安装百度地图！");
                }
                break;
            case R.id.choice_view_map_top:
            // Cancel and the top area share the close path with its exit animation.
            case R.id.choice_btn_map_cancel:
                finish();
                overridePendingTransition(0,R.anim.activity_close);
                break;
        }
    }
}
