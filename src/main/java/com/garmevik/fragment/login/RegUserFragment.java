package com.garmevik.fragment.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.garmevik.activity.reglog.RegisterAvtivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.RegBean;
import com.garmevik.mobile.R;

/**
 * <p>描述：个人用户注册</p>
 * A personal user registers with a mobile number and a password only: the next step goes to the
 * SMS code screens with a RegBean of EnterpriseCategory 3, which SettingPwdActivity sends without
 * company data.
 */
public class RegUserFragment extends BaseFragment {

    private Button btnGo;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_reg_user;
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        btnGo = (Button) findView(R.id.reg_user_btn);
    }

    @Override
    public void initListener() {
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View view) {
        if (view.getId() == R.id.reg_user_btn) {
            RegBean regBean = new RegBean();
            regBean.setEnterpriseCategory(3);
            Intent intent = new Intent(mActivity, RegisterAvtivity.class);
            intent.putExtra("regBean", regBean);
            intent.putExtra("codeType", 5);
            startActivity(intent);
        }
    }

    @Override
    protected void onNetReload(View v) {
    }
}
