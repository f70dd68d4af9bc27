/*
 * Fetches the current user's store details with a GET request keyed by the user's id. It then
 * shows the company name, region, category and licence image. initViews creates the helper with
 * this activity as its callback, initData sends the request, and onSuccess fills the views.
 */
package com.garmevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.SeeStoreInfoBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;

import java.util.List;

public class SeeStoreInfoActivity extends BaseActivity implements BaseCallback
{

    TextView textView1;
    TextView textView2;
    TextView textView3;
    ImageView imageView;
    @Override
    public void initViews()
    {
        mHelper = new CQDHelper(this, this);
    }

    @Override
    public void initListener()
    {

    }

    @Override
    public void initData()
    {
        mHelper.onDoGetService(0, CQDValue.REQ_SEE_STORE_INFO_URL+ MySelfInfo.getInstance().getMyId());
    }

    @Override
    public void processClick(View v)
    {

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_see_store_info;
    }

    @Override
    public void onSuccess(int requestCode, Object o)
    {
        // The reply is parsed in two steps: first a BaseZhbBean envelope, then its responseObj as
        // a SeeStoreInfoBean. A null store bean leaves the views unchanged.
        BaseZhbBean bean = JSON.parseObject(o + "", BaseZhbBean.class);

        SeeStoreInfoBean seeStoreInfoBean = JSON.parseObject(bean.getResponseObj() + "", SeeStoreInfoBean.class);
        if (seeStoreInfoBean != null)
        {
            textView1.setText("企业名称      " + seeStoreInfoBean.getName());
            // Region shows the province, city and county, separated by spaces.
            textView2.setText("所属地区      " + seeStoreInfoBean.getProvince() + "      " + seeStoreInfoBean.getCity() + "      " + seeStoreInfoBean.getCounty());
            textView3.setText("企业类别      " + seeStoreInfoBean.getEnterpriseCategoryName());

            GlideUtils.loadImage(mActivity, seeStoreInfoBean.getLicenceImgUrl(), imageView);
        }
    }

    @Override
    public void onSuccess(Object o)
    {

    }

    @Override
    public void onSuccess(int requestCode, List list)
    {

    }

    /**
     * A failed request shows nothing and leaves the screen as it was.
     */
    @Override
    public void onError(int requestCode, String err)
    {

    }
}
