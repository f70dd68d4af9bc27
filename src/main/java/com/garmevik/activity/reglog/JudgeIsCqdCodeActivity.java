/*
 * Asks a yes/no question: yes opens BindCQDCodeActivity and no opens SettingPwdActivity, and
 * neither passes any extras.
 */
package com.garmevik.activity.reglog;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;

public class JudgeIsCqdCodeActivity extends BaseActivity {

    private Button btnYes, btnNo;
    private Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_judge_is_cqd_code;
    }

    @Override
    public void initViews() {
        btnYes = (Button) findView(R.id.judge_btn_yes);
        btnNo = (Button) findView(R.id.judge_btn_no);
    }

    @Override
    public void initListener() {
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * This screen is not finished before either start, so going back from the next screen returns
     * to the question.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.judge_btn_yes:
                intent = new Intent(mActivity, BindCQDCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.judge_btn_no:
                intent = new Intent(mActivity, SettingPwdActivity.class);
                startActivity(intent);
                break;
            default:
        }
    }
}
