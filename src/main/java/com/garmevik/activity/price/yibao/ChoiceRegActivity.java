/*
 * Screen with three buttons, each opening a different registration screen. The integer "type"
 * extra from the launching intent is forwarded only to RegCompanyActivity; the other two screens
 * are started with no extras.
 */
package com.garmevik.activity.price.yibao;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;

import butterknife.BindView;

public class ChoiceRegActivity extends BaseActivity {

    @BindView(R.id.choice_reg_btn1)
    Button btnGo1;
    @BindView(R.id.choice_reg_btn2)
    Button btnGo2;
    @BindView(R.id.choice_reg_btn3)
    Button btnGo3;

    private int intType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_reg;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Falls back to 0 when the launching intent has no "type" extra.
        intType = getIntent().getIntExtra("type", 0);
    }


    @Override
    public void initListener() {
        btnGo1.setOnClickListener(this);
        btnGo2.setOnClickListener(this);
        btnGo3.setOnClickListener(this);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.choice_reg_btn1:
                // intent is not declared in this class; each branch overwrites it before starting
                // the next screen.
                intent = new Intent(mActivity, RegCompanyActivity.class);
                intent.putExtra("type",intType);
                startActivity(intent);
                break;
            case R.id.choice_reg_btn2:
                intent = new Intent(mActivity, RegUserStoreActivity.class);
                startActivity(intent);
                break;
            // Covers choice_reg_btn3, and would also send any other view that reaches this method
            // to NewUserActivity.
            default:
                intent = new Intent(mActivity, NewUserActivity.class);
                startActivity(intent);
                break;
        }
    }
}
