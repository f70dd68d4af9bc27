/*
 * Shows warehouse search results in two pager tabs, built from the condition received as the
 * serializable "partBean" extra. initViews binds the title bar, tabs and pager, sets the title and
 * hides the right text. initData builds both list fragments from the same condition, wraps them in
 * a FragmentAdapter with the two titles, and links the tabs to the pager.
 */
package com.garmevik.activity.shopping;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.reqbean.ReqPartBean;
import com.garmevik.fragment.commodity.NotShelGoodsListFragment;
import com.garmevik.fragment.commodity.TheShelGoodsListFragment;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的仓库查询结果：SearchPartsGoodsFragment 传入的 "partBean" 条件过滤未上架、已上架两个列表
 */
public class SearchMyWareHouseActivity extends BaseActivity {

    private BaseTopLayout topLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentAdapter fragAdapter;

    private List<Fragment> fgList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_ware_house;
    }

    @Override
    public void initViews() {
        topLayout = (BaseTopLayout) findView(R.id.my_ware_house_top_layout);
        tabLayout = (TabLayout) findView(R.id.my_ware_house_tab);
        viewPager = (ViewPager) findView(R.id.my_ware_house_viewpager);
        topLayout.setTextTitle("查询结果");
        topLayout.setTextRightGone();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // This is null when the extra is absent. It is passed to both fragments as it is.
        ReqPartBean partBean = (ReqPartBean) getIntent().getSerializableExtra("partBean");
        // 两个列表都拿到查询条件，各自按条件请求
        String[] strDate = new String[]{getString(R.string.str_not_shel), getString(R.string.str_the_shel)};
        fgList.add(NotShelGoodsListFragment.newInstance(partBean));
        fgList.add(TheShelGoodsListFragment.newInstance(partBean));

        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fgList, strDate);
        viewPager.setAdapter(fragAdapter);
        // With two pages and a limit of 2, both fragments stay alive, so switching tabs does not
        // rebuild a list.
        viewPager.setOffscreenPageLimit(fgList.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void processClick(View v) {

    }
}
