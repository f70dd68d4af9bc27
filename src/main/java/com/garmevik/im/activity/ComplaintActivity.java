package com.garmevik.im.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.telbefen.ui.CustomMineItemView;

/**
 * 投诉: the reasons to complain about a user or team, one row each (titles in the layout). Picking
 * a reason goes on to ComplaintTwoActivity, where the complaint is written.
 */
public class ComplaintActivity extends BaseActivity {

    @BindView(R.id.user_info_complaint_1)
    CustomMineItemView itemView1;
    @BindView(R.id.user_info_complaint_2)
    CustomMineItemView itemView2;
    @BindView(R.id.user_info_complaint_3)
    CustomMineItemView itemView3;
    @BindView(R.id.user_info_complaint_4)
    CustomMineItemView itemView4;
    @BindView(R.id.user_info_complaint_5)
    CustomMineItemView itemView5;
    @BindView(R.id.user_info_complaint_6)
    CustomMineItemView itemView6;
    @BindView(R.id.user_info_complaint_7)
    CustomMineItemView itemView7;
    @BindView(R.id.user_info_complaint_8)
    CustomMineItemView itemView8;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListener() {
        itemView1.setOnClickListener(this);
        itemView2.setOnClickListener(this);
        itemView3.setOnClickListener(this);
        itemView4.setOnClickListener(this);
        itemView5.setOnClickListener(this);
        itemView6.setOnClickListener(this);
        itemView7.setOnClickListener(this);
        itemView8.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        // Every reason leads to the same form; this screen is done once a reason is picked.
        startActivity(new Intent(mActivity, ComplaintTwoActivity.class));
        finish();
    }
}
