/*
 * Loads and shows one user's company details, identified by the "imKey" extra, and offers a jump
 * to that user's store page. initData posts the caller's id and name plus the viewed key.
 * onSuccess parses the response into infoBean, fills the labels, and shows the store button only
 * when a store id is present. The button handler reads infoBean, so it does nothing until a
 * response has been parsed.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.activity.store.HomeStoreWebActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.StoresInfoBean;
import com.garmevik.bean.UserMobileInfoBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;

import java.util.List;

public class UserMobileInfoActivity extends BaseActivity implements BaseCallback {
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_mobile_info;
    }

    private UserMobileInfoBean infoBean;
    private String imKey;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    TextView textView6;
    Button btnGo;

    @Override
    public void initViews() {
        mHelper = new CQDHelper(this, this);
        // Read here so that initData can send it as "lookIMKey".
        imKey = getIntent().getStringExtra("imKey");
    }

    @Override
    public void initListener() {
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean != null) {
                    //跳转至店铺主页界面
                    StoresInfoBean mBean = new StoresInfoBean();
                    // The store bean takes the auth code as a string; for example, 5 becomes "5".
                    mBean.setAuthCode(infoBean.getAuthCode() + "");
                    mBean.setStore(infoBean.getCompanyName());
                    intent = new Intent(mActivity, HomeStoreWebActivity.class);
                    intent.putExtra("mBean", mBean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        showProgressDialog();
        mBaseObj.put("imid", MySelfInfo.getInstance().getImid());
        mBaseObj.put("companyName", MySelfInfo.getInstance().getMyName());
        mBaseObj.put("lookIMKey", imKey);
        // Tag 101; the reply is parsed as BaseZhbBean and delivered to onSuccess(int, Object).
        mHelper.onDoService(101, CQDValue.REQ_GET_MOBILE_USER_INFO_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    @Override
    public void onSuccess(int tag, Object obj) {
        dismissProgressDialog();
        BaseZhbBean zhbBean = (BaseZhbBean) obj;
        //解析用户信息
        infoBean = JSON.parseObject(zhbBean.getResponseObj(), UserMobileInfoBean.class);
        textView1.setText("公司名称:" + infoBean.getCompanyName());
        textView2.setText("联系电话:" + infoBean.getMobile());
        textView3.setText("区　　域:" + infoBean.getRegion());
        textView4.setText("详细地址:" + infoBean.getAddress());
        textView5.setText("用户类别:" + infoBean.getEnterpriseCategoryF());
        // Only category 2 makes the sixth label visible. No branch here hides it, and its text is
        // set in every case.
        if (infoBean.getEnterpriseCategory() == 2) {
            textView6.setVisibility(View.VISIBLE);
        }
        textView6.setText("主营类别:" + infoBean.getMainBusiness());
        //按钮是否隐藏
        if (infoBean.getStroeId() == 0) {
            // A store id of 0 removes the button from the layout; any other id shows it.
            btnGo.setVisibility(View.GONE);
        } else {
            btnGo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onSuccess(int tag, List result) {

    }

    @Override
    public void onError(int tag, String error) {
        // The progress dialog from initData is closed before the error text is shown.
        dismissProgressDialog();
        showToast(error);
    }

    @Override
    public void processClick(View v) {

    }
}
