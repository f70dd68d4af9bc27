/*
 * Builds a two-tab screen whose ViewPager hosts an AutoPartsFragment and an AutoServiceFragment,
 * and shows a banner line above them. initViews creates the request helper and wires the pager to
 * the TabLayout. initData then sends request 101, so initViews must run first. onSuccess(int,
 * Object) reads the reply's responseObj to hide the banner or show it with a count. Tapping the
 * banner opens UserMobileActivity.
 */
package com.garmevik.fragment.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.activity.UserMobileActivity;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;

import java.util.ArrayList;
import java.util.List;

public class LookForTabFragment extends BaseAdapterFragment implements BaseCallback {
    @BindView(R.id.look_for_tab)
    TabLayout tabLayout;
    @BindView(R.id.look_for_viewPager)
    ViewPager viewPager;
    @BindView(R.id.look_for_tab_text)
    TextView textView;
    /**
     * Holds the tab pages in title order; the adapter maps tab i to fragList entry i.
     */
    private List<Fragment> fragList = new ArrayList<>();
    private FragmentAdapter fragAdapter;
    private double mLongitude;
    private double mLatitude;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_look_for_tab_framgent;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void processClick(View view) {
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        mHelper = new CQDHelper(mActivity, this);
        String[] titles = {"找汽配", "找汽修"};
        fragList.add(new AutoPartsFragment());
        // The service page is built with both arguments zero.
        fragList.add(AutoServiceFragment.newInstance(0, 0));
        fragAdapter = new FragmentAdapter(getChildFragmentManager(), fragList, titles);
        viewPager.setAdapter(fragAdapter);
        // A limit equal to the page count (2) keeps both pages alive, so switching tabs does not
        // rebuild either one.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initListener() {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, UserMobileActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // The user's imid is appended straight to the URL. The reply comes back through the
        // callback with code 101.
        mHelper.onDoGetService(101, CQDValue.REQ_GET_MOBILE_USER_URL + MySelfInfo.getInstance().getImid());
    }

    @Override
    public void onSuccess(int code, Object response) {
        // Concatenating with an empty string turns any response object into text before fastjson
        // parses it into BaseZhbBean.
        BaseZhbBean baseZhbBean = JSONObject.parseObject("" + response, BaseZhbBean.class);
        if (baseZhbBean != null) {
            // responseObj is compared as a string: "0" hides the banner, and any other value, for
            // example "5", is shown inside the banner text.
            if (baseZhbBean.getResponseObj().equals("0")) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText("已有" + baseZhbBean.getResponseObj() + "位好友加入车企典 >");
            }
        }
    }

    /**
     * The list and plain-object callbacks do nothing here, because this screen only sends the
     * single-object request.
     */
    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onSuccess(Object o) {

    }

    /**
     * A failed request leaves the banner as the layout defines it.
     */
    @Override
    public void onError(int code, String msg) {

    }
}
