/*
 * Takes a complaint text and checks its length. Fewer than 20 characters after trimming shows a
 * toast; otherwise a success dialog appears, and its only button closes the activity. The two
 * fields are filled through Butter Knife @BindView annotations.
 */
package com.garmevik.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.garmevik.ui.AppDialog;

public class ComplaintTwoActivity extends BaseActivity {
    @BindView(R.id.complaint_edit)
    EditText editText;
    @BindView(R.id.complaint_btn)
    Button btnComplaint;

    @Override
    public void initViews() {
    }

    @Override
    public void initListener() {
        btnComplaint.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.complaint_btn:
                // Spaces at either end are not counted: "  abc  " trims to 3 characters and is
                // rejected.
                if (editText.getText().toString().trim().length() < 20) {
                    showToast("不得少于20个字");

                } else {
                    AppDialog dialog = new AppDialog(mActivity, 0);
                    dialog.setTitle("投诉举报成功")
                            .setContent("我们已收到您的举报投诉,我们的客服人员将会进行审核及处理跟进，可能拨打您在本系统内注册的手机号码进行核查,请保证手机就畅通,谢谢!")
                            .setSingleButton("确定")
                            .setSingleButton(new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(String button) {
                                    finish();
                                }
                            })
                            .show();
                }
                break;
        }

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint_two;
    }
}
