/*
 * Shows a banner above a two-tab pager whose pages are a goods list and a second page that is not
 * yet open. initViews registers with EventBus and makes this fragment the banner's adapter.
 * initData fills the banner with three fixed string entries and builds the pager. Selecting the
 * second page shows a notice dialog whose dismissal posts EventNoShopBean, and onTabBus answers
 * that by moving the pager back to page 0. onDestroy removes the registration.
 */
package com.garmevik.fragment.commodity;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.eventbean.EventNoShopBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.ShowToastDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品
 */

public class GoodsFragment extends BaseAdapterFragment implements BGABanner.Adapter {


    private BGABanner bgaBanner;
    private ArrayList<String> imgList = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    //数据源
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"出售中", "已下架"};
    private FragmentAdapter fragAdapter;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_goods;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        bgaBanner = findView(R.id.goods_fragment_banner);
        tabLayout = findView(R.id.goods_fragment_tab);
        // The banner calls fillBannerItem for each item view, and that method is empty, so each
        // item shows banner_goods_item as inflated.
        bgaBanner.setAdapter(this);
        viewPager = findView(R.id.goods_fragment_viewpager);
    }

    /**
     * 事件通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabBus(EventNoShopBean eventNoShopBean) {
        // Receives every posted EventNoShopBean, so dismissing the parent fragment's dialog also
        // resets this pager to page 0.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {

    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        imgList.add("1");
        imgList.add("2");
        imgList.add("3");
        // Three entries give three banner pages, each built from banner_goods_item.
        bgaBanner.setData(R.layout.banner_goods_item, imgList, null);

        //标题填充
        mFragments.add(new GoodsListFragment());
        mFragments.add(new NoShopFragment());
        fragAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(fragAdapter);
        // A limit equal to the page count keeps both child fragments alive across swipes.
        viewPager.setOffscreenPageLimit(mFragments.size());
        // Links the TabLayout to the pager, so taps and swipes stay in step; the tab labels come
        // from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        //选中第二页时弹出提示
       viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
           }

           @Override
           public void onPageSelected(int position) {
               // Dismissing the dialog returns this pager to page 0 through onTabBus.
               if (position == 1) {
                   onShowDia();
               }
           }

           @Override
           public void onPageScrollStateChanged(int state) {
           }
       });
    }

    //货源点击提示
    private void onShowDia(){
        final ShowToastDialog dialog = new ShowToastDialog(mActivity, R.style.floag_dialog, "此功能暂未开通");
        // 获取Dialog指定的窗口
        Display d = mActivity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The width set on the window attribute object is the screen width minus 60 pixels; for
        // example, a 720 pixel screen gives 660.
        lp.width = d.getWidth() - 60; // 宽度为屏幕宽度减去60px
        dialog.show();
        // The listener is attached after show(), which is still in time because dismissal only
        // happens later, on a user action.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new EventNoShopBean(1));
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in initViews, so EventBus keeps no reference after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNetReload(View v) {

    }
}
