/*
 * Shows a two-page pager for goods and for a supply page that is not yet open, but first makes
 * sure the shop session has a token. initViews registers with EventBus, then either logs in
 * through ShopHelper when the stored token is empty or builds the tabs at once. A successful login
 * stores the returned token and then builds the tabs, while any error closes the host activity.
 * Selecting the second page shows a notice dialog whose dismissal posts an EventNoShopBean, and
 * onTabBus handles it by returning the pager to page 0. onDestroy undoes the registration made in
 * initViews.
 */
package com.garmevik.fragment.commodity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.activity.shopping.AddGoodsSupplyActivity;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.eventbean.EventNoShopBean;
import com.garmevik.bean.shopback.SPLoginDataBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.ShopHelper;
import com.garmevik.ui.ShowToastDialog;
import com.garmevik.utils.MySelfInfo;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  商品管理页面
 */

public class CommodityManagementFragment extends BaseFragment implements BaseCallback {

    private SegmentTabLayout tabLayout;
    private ImageView imgBack;
    private ViewPager viewPager;
    private LinearLayout linAddGood;
    private TextView bomTextName;    //底部名称
    //数据源
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * These labels go to both the SegmentTabLayout and the FragmentAdapter, so their count must
     * match the two pages that onDataTab adds to mFragments.
     */
    private String[] mTitles = {"商品", "货源"};
    private FragmentAdapter fragAdapter;

    private Intent intent;
    /**
     * This fragment is passed as the callback, so the login result arrives in onSuccess(int,
     * Object) or in onError.
     */
    private ShopHelper logHelper;   //云商登录
    private JSONObject logObj;     //登录参数
    private SPLoginDataBean loginDataBean;    //登录回调

    @Override
    protected int onCreateFragmentView() {
        return R.layout.activity_commodity_management;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        logHelper = new ShopHelper(mActivity, this);
        tabLayout = findView(R.id.commodity_manage_tabLayout);
        imgBack = findView(R.id.commodity_manage_img_back);
        viewPager = findView(R.id.commodity_manage_viewpager);
        linAddGood = findView(R.id.commodity_manage_lin_add_goods);
        bomTextName = findView(R.id.commodity_manage_bom_text_name);
        // An empty stored token means there is no shop session yet, so the tabs are built only
        // after the login started by onLogin succeeds.
        if(MySelfInfo.getInstance().getStrToken().equals("")){
            onLogin();
        }else{
            onDataTab();
        }
    }

    //登录
    private void onLogin() {
        // The request body carries the stored shop name and password plus a fixed appKey value.
        logObj = new JSONObject();
        logObj.put("username", MySelfInfo.getInstance().getMyShopName());
        logObj.put("password", MySelfInfo.getInstance().getMyShopPass());
        logObj.put("appKey", "android");
        // The progress dialog is closed by whichever of onSuccess(int, Object) or onError the
        // helper reports.
        showProgressDialog();
        // SHOP_LOGIN_CODE comes back as the code in onSuccess, where the switch uses it to route
        // the response.
        logHelper.onShopLogin(CQDValue.SHOP_LOGIN_CODE, logObj, "login");
    }

    @Override
    public void initListener() {
        linAddGood.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        // The footer shows the shop account name whether or not the login has finished.
        bomTextName.setText("商城账号："+ MySelfInfo.getInstance().getMyShopName());
    }

    //标题
    private void onDataTab() {
        tabLayout.setTabData(mTitles);
        mFragments.add(new GoodsFragment());
        mFragments.add(new NoShopFragment());
        fragAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(fragAdapter);
        // A limit equal to the page count keeps both child fragments alive instead of recreating
        // them when they are swiped away.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setCurrentItem(0);
        // Tab taps move the pager here, and the page listener below moves the tab back, so the two
        // stay in step in both directions.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //滑动tetTab跟着改变
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // Page 1 is the supply page. The notice dialog appears, and dismissing it sends
                // the pager back to page 0 through onTabBus.
                if (position == 1) {
                    onShowDia();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void processClick(View view) {

        switch (view.getId()) {
            case R.id.commodity_manage_img_back:
                mActivity.finish();
                break;
            case R.id.commodity_manage_lin_add_goods:

                // Opens the add-goods screen; no result is read back by this fragment.
                intent = new Intent(mActivity, AddGoodsSupplyActivity.class);
                startActivity(intent);

                break;
        }

    }

    //货源点击提示
    private void onShowDia() {
        final ShowToastDialog dialog = new ShowToastDialog(mActivity, R.style.floag_dialog, "此功能暂未开通");
        // 获取Dialog指定的窗口
        Display d = mActivity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = d.getWidth() - 60; // 宽度为屏幕宽度减去60px
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Posting an event rather than calling the pager directly reaches every registered
                // subscriber, including GoodsFragment, whose pager also resets to page 0.
                EventBus.getDefault().post(new EventNoShopBean(1));
            }
        });
    }
    /**
     * 事件通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabBus(EventNoShopBean eventNoShopBean) {
        viewPager.setCurrentItem(0);
    }
    @Override
    public void onSuccess(Object data) {
    }
    @Override
    public void onSuccess(int code, List data) {
    }
    @Override
    public void onSuccess(int code, Object data) {
        dismissProgressDialog();
        switch (code) {
            case CQDValue.SHOP_LOGIN_CODE:  //云商登录
                // data is cast to String and parsed as JSON, so any other type of payload fails
                // with a ClassCastException.
                loginDataBean = JSONObject.parseObject((String) data, SPLoginDataBean.class);
                // When the token is empty the tabs are not built, and only the retry toast
                // appears.
                if (!loginDataBean.getToken().equals("")) {
                    showToast("登录云商成功");
                    // The token is saved before onDataTab, so later visits skip the login branch
                    // in initViews.
                    MySelfInfo.getInstance().setStrToken(loginDataBean.getToken());
                    onDataTab();
                } else {
                    showToast("请重试");

                }
                break;

        }
    }
    @Override
    public void onError(int code, String msg) {
        // Every error, including a failed login, shows its message and then closes the host
        // activity.
        dismissProgressDialog();
        showToast(msg);
    getActivity().finish();
    }

    @Override
    protected void onNetReload(View v) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in initViews, so EventBus keeps no reference to this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
