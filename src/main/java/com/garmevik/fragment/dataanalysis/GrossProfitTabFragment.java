/*
 * Hosts a TabLayout over a ViewPager of period pages for one analysis report, chosen by the
 * profitType argument. Type 0 gives five gross-profit pages; types 1, 10 and 11 give four pages
 * each of sales, lost-customer or stock-summary fragments, with titles taken from strDate. A store
 * picker lists the stores copied from MyFragment.otherStoreList. It posts an OtherStoreItem with
 * the chosen id on EventBus and asks the visible GrossDateFragment, tracked through tabPos, to
 * reload.
 */
package com.garmevik.fragment.dataanalysis;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.ConstantValue;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.OtherStoreItem;
import com.garmevik.bean.SaleUserMoneyBean;
import com.garmevik.fragment.MyFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GrossProfitTabFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * This field is package-private and is not looked up with findView.
     * GrossProfitTabFragment_ViewBinding assigns it, and that must happen before initListener and
     * initData use it.
     */
    TextView textOtherStore;
    private FragmentAdapter fragAdapter;
    private List<Fragment> fgList = new ArrayList<>();
    /**
     * Tab titles by position: day, week, month, year, then "自定义" (custom), which only the
     * five-page gross-profit report reaches.
     */
    private String[] strDate = {ConstantValue.STR_DAY,ConstantValue.STR_WEEK,
                ConstantValue.STR_MONTH,ConstantValue.STR_YEAR,"自定义"};
    private BaseTopLayout topLayout;

    /**
     * Stays 0 when the fragment has no arguments, which selects the gross-profit report.
     */
    private int profitType =0;
    private int mStoreId;//获取当前所在的门店Id
    /**
     * Updated in onPageSelected and read by the store picker, so a store change refreshes the page
     * that is visible.
     */
    private int tabPos =0;//切换标签

    private List<SaleUserMoneyBean> storeList = new ArrayList<>();//其他门店

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_gross_profit;
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        Bundle bundle = getArguments();
        if (bundle!=null){
            profitType = bundle.getInt("profitType");
        }
        viewPager =  (ViewPager)findView(R.id.gross_profit_viewpager);
        tabLayout = (TabLayout) findView(R.id.gross_profit_tab);
        topLayout = (BaseTopLayout) findView(R.id.gross_top_layout);
    }

    @Override
    public void initListener() {

        textOtherStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView(3, textOtherStore, storeList);
            }
        });
    }

    @Override
    public void initData() {
        for (int i = 0; i <MyFragment.otherStoreList.size() ; i++){
            storeList.add(new SaleUserMoneyBean(MyFragment.otherStoreList.get(i).getStoreId()," ",MyFragment.otherStoreList.get(i).getStore()));
        }
        textOtherStore.setText(MySelfInfo.getInstance().getMyStore());
        //店面id
        mStoreId = Integer.parseInt(MySelfInfo.getInstance().getMyAuthCode());

        mBaseLoadService.showSuccess();
        // A profitType outside 0, 1, 10 and 11 adds no pages, so the pager is left empty.
        switch (profitType){
            case 0://毛利率分析
                topLayout.setTextTitle("毛利率分析");
                for (int i=0;i<5;i++){
                    // Only the gross-profit pages receive the store id; the other page types get
                    // just their position.
                    fgList.add(GrossDateFragment.newInstance(i,mStoreId));
                }
                break;
            case 1://销售分析
                topLayout.setTextTitle("销售分析");
                for (int j=0;j<4;j++){
                    fgList.add(SalesAnalysisDateFragment.newInstance(j));
                }
                break;
            case 10://流失客户
                topLayout.setTextTitle("流失客户");
                for (int k=0;k<4;k++){
                    fgList.add(LossCustomerListFragment.newInstance(k));
                }
                break;
            case 11:
                topLayout.setTextTitle("进销存汇总报表");
                for (int i = 0;i<4;i++){
                    fgList.add(ImportAndExportFragment.newInstance(i));
                }
                break;
        }

        fragAdapter = new FragmentAdapter(getChildFragmentManager(),fgList,strDate);
        viewPager.setAdapter(fragAdapter);
        // Keeping every page alive means switching tabs does not destroy and recreate the child
        // fragments.
        viewPager.setOffscreenPageLimit(fgList.size());
        tabLayout.setupWithViewPager(viewPager);

        //切换标签时刷新当前页的数据
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabPos = position;
                // Only GrossDateFragment pages reload when they are selected; the other page types
                // are left as they are.
                if (fgList.get(position) instanceof GrossDateFragment) ((GrossDateFragment)fgList.get(position)).getUpdate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //展示门店的信息
    private void showPickerView(final int maxSize, final TextView textView, final List<SaleUserMoneyBean> strList) {// 弹出条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {//返回的分别是三个级别的选中位置
                // options1 indexes strList directly. The bean's getiRgb value is used as the store
                // id, and its getStrMoney text is used as the store name.
                mStoreId = strList.get(options1).getiRgb();//当前门店的id
                EventBus.getDefault().post(new OtherStoreItem(mStoreId));
                textView.setText(strList.get(options1).getStrMoney());
                if (fgList.get(tabPos) instanceof GrossDateFragment) ((GrossDateFragment)fgList.get(tabPos)).getUpdate();
            }
        }).setTitleText("")
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();

        // Names are listed in the same order as strList, so the selected position maps back to the
        // right store.
        List<String> strStore = new ArrayList<>();
        for (int i=0;i<strList.size();i++){
            strStore.add(strList.get(i).getStrMoney());
        }
        pvOptions.setPicker(strStore);
        pvOptions.show();
    }

}
