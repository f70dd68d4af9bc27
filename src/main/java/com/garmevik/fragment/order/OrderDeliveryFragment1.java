/*
 * Top-level delivery screen whose pages depend on the current user's rights. The user's right list
 * is checked for an emergency right and a sale right, and each one present adds a titled
 * OrderDateFragment2 page (order type 0 or 1) with no search bean. A SegmentTabLayout and a
 * ViewPager are kept in step through listeners in both directions. The back control closes the
 * host activity, and both search controls open ShowFragmentActivity with the current page index.
 */
package com.garmevik.fragment.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OrderDeliveryFragment1 extends BaseFragment {

    /**
     * imgSea and relatSea both open the same search screen; see processClick.
     */
    private ImageView imgBack, imgSea;
    private RelativeLayout relatSea;

    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;

    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private FragmentAdapter fragAdapter;

    private List<String> titleList = new ArrayList<>();

    @Override
    public void initViews() {
        imgBack = (ImageView) findView(R.id.order_delivery_img_back);
        relatSea = (RelativeLayout) findView(R.id.order_delivery_relative_search);
        imgSea = (ImageView) findView(R.id.order_delivery_img_search);

        tabLayout = (SegmentTabLayout) findView(R.id.order_delivery_tabLayout);
        viewPager = (ViewPager) findView(R.id.order_delivery_viewpager);
    }

    @Override
    public void initListener() {
        imgBack.setOnClickListener(this);
        relatSea.setOnClickListener(this);
        imgSea.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        onDataTab();
    }

    private void onDataTab() {
        // Pages are added in a fixed order, emergency then sale, and only when the right is
        // present, so a page's position is not always its order type.
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_EMERGENCY)) {
            titleList.add("急件单");
            mFragments.add(OrderDateFragment2.newInstance(0, null));
        }

        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_SALE)) {
            titleList.add("销售单");
            mFragments.add(OrderDateFragment2.newInstance(1, null));
        }

        // The title list is copied into an array because both setTabData and the adapter take a
        // String[]; with neither right the array and the pager are both empty.
        String[] mTitles = new String[titleList.size()];
        for (int i = 0; i < titleList.size(); i++) {
            mTitles[i] = titleList.get(i);
        }
        tabLayout.setTabData(mTitles);

        fragAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(fragAdapter);
        // The offscreen limit equals the page count (0, 1 or 2), so every permitted page stays
        // loaded.
        viewPager.setOffscreenPageLimit(mFragments.size());

        viewPager.setCurrentItem(0);
        // Tapping a segment moves the pager; the page listener below does the reverse, and
        // together they keep the two widgets showing the same index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the segment bar in step when the user swipes between pages instead of
                // tapping.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.order_delivery_img_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.order_delivery_relative_search:
            case R.id.order_delivery_img_search:
                Intent intent = new Intent(mActivity, ShowFragmentActivity.class);
                intent.putExtra("goType", 13);
                // partType is the page index, not the order type: a user with only the sale right
                // sees the sale page at index 0, so "0" is sent even though that page was built
                // with order type 1.
                intent.putExtra("partType", viewPager.getCurrentItem() + "");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_order_delivery;
    }

    @Override
    protected void onNetReload(View v) {

    }

}
