package com.garmevik.activity;

import android.view.View;

import com.garmevik.base.BaseActivity;
import com.garmevik.fragment.dataanalysis.NewChartFragment;
import com.garmevik.mobile.R;

/**
 * 数据分析, opened from the side menu: a title bar over the data analysis dashboard
 * (NewChartFragment), whose entries open the analysis screens.
 */
public class WebviewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initViews() {
        if (getSupportFragmentManager().findFragmentById(R.id.webview_frame) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.webview_frame, new NewChartFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View view) {
    }
}
