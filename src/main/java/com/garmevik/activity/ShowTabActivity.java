/*
 * Hosts one screen picked by the integer "intSelete" intent extra inside the show_tab_frame
 * container, with a title bar above it. initViews reads the title, the selector and the request
 * beans from the intent. For selectors 0 and 1 it also copies stock filter extras into a shared
 * Bundle, then calls setSelect to add or show the matching fragment. The activity is registered
 * with EventBus from initViews until onDestroy, so EventTabName posts can retitle the bar. Picker
 * results arriving in onActivityResult are passed on to the parts list fragment, if one has been
 * created.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.bean.backBean.LogisticsListBean;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.bean.order.SearchSaleBean;
import com.garmevik.bean.reqbean.ReqFinanceBean;
import com.garmevik.bean.reqbean.ReqPartBean;
import com.garmevik.bean.reqbean.ReqSeaCustBean;
import com.garmevik.bean.reqbean.ReqSeaOrder;
import com.garmevik.fragment.BillRecordFragment;
import com.garmevik.fragment.ChartFragment;
import com.garmevik.fragment.customer.CustomerAddFragment;
import com.garmevik.fragment.customer.CustomerListFragment;
import com.garmevik.fragment.finance.PayMentOrderTabFragment;
import com.garmevik.fragment.finance.ReceiptTabFragment;
import com.garmevik.fragment.finance.SettlementDetaFragment;
import com.garmevik.fragment.finance.SettlementFragment;
import com.garmevik.fragment.finance.SettlementSumFragment;
import com.garmevik.fragment.inventory.InventoryFragment;
import com.garmevik.fragment.logistics.LogisticsAddFragment;
import com.garmevik.fragment.logistics.LogisticsListFragment;
import com.garmevik.fragment.order.OrderTimeTypeFragment3;
import com.garmevik.fragment.stock.DetailedStockFragment;
import com.garmevik.fragment.stock.SummaryStockFragment;
import com.garmevik.fragment.transferware.PartsListFragment;
import com.garmevik.fragment.transferware.TransferWareFragment;
import com.garmevik.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowTabActivity extends BaseActivity {


    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Its initial value never takes effect, because initViews overwrites it with the intent extra,
     * which defaults to 0 (detailed stock).
     */
    private int intSelete=10086;
    private int isSea = 0;
    /**
     * Detailed stock, summary and parts list fragments are cached in fields so setSelect can show
     * an existing instance instead of adding a second one, and hideFragment can hide them.
     */
    private Fragment mDetailedFragment;//详细库存
    private Fragment mSummFragment;//汇总
    private String strTitle;
    private Intent intent;
    private PartsListFragment mPartListFragment;
    /**
     * Arguments built in initViews for selectors 0 and 1; the other selectors never read this
     * field.
     */
    private Bundle bundle;

    private ReqPartBean partBean;
    private ReqSeaCustBean custBean;
    private CustomerListBean mCustListBean;
    private LogisticsListBean mLogisBean;
    /**
     * The field initialisers here are replaced in initViews by getSerializableExtra, so they
     * become null when the caller sends no such extra.
     */
    private SearchSaleBean saleBean = new SearchSaleBean();
    private ReqSeaOrder seaOrder;
    private ReqFinanceBean financeBean = new ReqFinanceBean();

    private BaseTopLayout topLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_tab;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so onTabName only receives events while
        // the activity exists.
        EventBus.getDefault().register(this);

        intent = getIntent();
        topLayout = (BaseTopLayout) findView(R.id.show_tab_top);


        strTitle = intent.getStringExtra("topTitle");
        // With no extra this falls back to 0, which selects the detailed stock fragment.
        intSelete = intent.getIntExtra("intSelete",0);

        isSea = intent.getIntExtra("isSea",0);
        partBean = (ReqPartBean) intent.getSerializableExtra("partBean");

        seaOrder = (ReqSeaOrder) intent.getSerializableExtra("seaOrder");

        custBean = (ReqSeaCustBean) intent.getSerializableExtra("custBean");
        mCustListBean = (CustomerListBean) intent.getSerializableExtra("mCustBean");
        mLogisBean = (LogisticsListBean) intent.getSerializableExtra("mLogisBean");
        saleBean = (SearchSaleBean) intent.getSerializableExtra("saleBean");
        financeBean = (ReqFinanceBean) intent.getSerializableExtra("finBean");
        
        // Only selectors 0 and 1 need filter arguments; 0 passes the full set including Location,
        // Repository and Supplier, while 1 passes the shorter set; both default Flag to 1.
        switch (intSelete) {
            case 0:
                bundle = new Bundle();
                bundle.putInt("Flag", intent.getIntExtra("Flag",1));
                bundle.putString("ComponentCode", intent.getStringExtra("ComponentCode"));
                bundle.putString("ComponentName", intent.getStringExtra("ComponentName"));
                bundle.putString("Origin", intent.getStringExtra("Origin"));
                bundle.putString("Brand", intent.getStringExtra("Brand"));
                bundle.putString("VehicleMode", intent.getStringExtra("VehicleMode"));
                bundle.putString("Location", intent.getStringExtra("Location"));
                bundle.putString("Repository", intent.getStringExtra("Repository"));
                bundle.putString("Supplier", intent.getStringExtra("Supplier"));
                bundle.putInt("isSea", isSea);
                break;
            case 1:
                bundle = new Bundle();
                bundle.putInt("Flag", intent.getIntExtra("Flag",1));
                bundle.putString("ComponentCode", intent.getStringExtra("ComponentCode"));
                bundle.putString("ComponentName", intent.getStringExtra("ComponentName"));
                bundle.putString("Origin", intent.getStringExtra("Origin"));
                bundle.putString("Brand", intent.getStringExtra("Brand"));
                bundle.putString("VehicleMode", intent.getStringExtra("VehicleMode"));
                bundle.putInt("isSea", isSea);
                break;
        }

        setSelect(intSelete);
    }

    /**
     * Runs on the main thread because it updates the title view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabName(EventTabName   strName){
        // Positions 0 and 1 always replace the title. Position 2 replaces it only when the new
        // name contains the current title. For example, "Stock" becomes "Stock (3)", but the name
        // "Parts" leaves "Stock" unchanged. The bar is refreshed in every case, including unknown
        // positions.
        switch (strName.getTabPos()){
            case 0:
                strTitle = strName.getStrName();
                break;
            case 1:
                strTitle = strName.getStrName();
                break;
            case 2:
                if (strName.getStrName().indexOf(strTitle) >= 0){
                    strTitle = strName.getStrName();
                }
                break;
            default:
                break;
        }

        topLayout.setTextTitle(strTitle);
    }
    /**
     * 控件选择
     */
    private void setSelect(int i) {

        // Every previously cached fragment is hidden first, so only the chosen one stays visible
        // in the container.
        fragmentManager = getSupportFragmentManager();

        fragmentTransaction = fragmentManager.beginTransaction();

        hideFragment(fragmentTransaction);

        switch (i){
            case 0:
                // The first call creates the fragment with the shared Bundle; later calls only
                // show the cached instance.
                if (mDetailedFragment == null) {
                    mDetailedFragment = new DetailedStockFragment();
                    mDetailedFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.show_tab_frame, mDetailedFragment);
                } else {
                    fragmentTransaction.show(mDetailedFragment);
                }
                break;

            case 1:
                if (mSummFragment == null) {
                    mSummFragment = new SummaryStockFragment();
                    mSummFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.show_tab_frame, mSummFragment);
                } else {
                    fragmentTransaction.show(mSummFragment);
                }
                break;
            case 2:
                if (mPartListFragment == null) {
                    mPartListFragment = new PartsListFragment();
                    // This local Bundle shadows the field, so the parts list gets only the
                    // partBean and partType extras, not the stock filters.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("partBean",partBean);
                    bundle.putString("partType",intent.getStringExtra("partType"));
                    mPartListFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.show_tab_frame, mPartListFragment);
                } else {
                    fragmentTransaction.show(mPartListFragment);
                }
                break;
            case 3:
                // Selectors 3 to 16 add a fresh fragment each time and keep no reference, so
                // hideFragment never hides them.
                fragmentTransaction.add(R.id.show_tab_frame, TransferWareFragment.newInstance(0,seaOrder));
                break;
            case 4:
                fragmentTransaction.add(R.id.show_tab_frame, InventoryFragment.newInstance(0,seaOrder));
                break;
            case 5:
                fragmentTransaction.add(R.id.show_tab_frame, BillRecordFragment.newInstance(0,seaOrder));
                break;
            case 6:
                fragmentTransaction.add(R.id.show_tab_frame, CustomerListFragment.newInstance(1,custBean));

                break;
            case 7:
                fragmentTransaction.add(R.id.show_tab_frame, CustomerAddFragment.newInstance(mCustListBean));
                break;
            case 8:
                fragmentTransaction.add(R.id.show_tab_frame, LogisticsListFragment.newInstance(1,custBean));
                break;
            case 9:
                fragmentTransaction.add(R.id.show_tab_frame, LogisticsAddFragment.newInstance(mLogisBean));
                break;
            case 10:
                // Needs the saleBean extra, since its order type is read here before the fragment
                // is built.
                fragmentTransaction.add(R.id.show_tab_frame, OrderTimeTypeFragment3.newInstance(saleBean.getOrderType(),100,saleBean));
                break;
            case 11:
                // Selectors 11 to 15 share mode 2, the current title and the finance bean; 12 and
                // 13 also pass an empty string.
                fragmentTransaction.add(R.id.show_tab_frame, SettlementFragment.newInstance(2,strTitle,financeBean));
                break;
            case 12:
                fragmentTransaction.add(R.id.show_tab_frame, SettlementSumFragment.newInstance(2,strTitle,"",financeBean));
                break;
            case 13:
                fragmentTransaction.add(R.id.show_tab_frame, SettlementDetaFragment.newInstance(2,strTitle,"",financeBean));
                break;

            case 14://收款单明细
                fragmentTransaction.add(R.id.show_tab_frame, ReceiptTabFragment.newInstance(2,strTitle,financeBean));
                break;

            case 15://付款单明细
                fragmentTransaction.add(R.id.show_tab_frame, PayMentOrderTabFragment.newInstance(2,strTitle,financeBean));
                break;

            case 16://图表
                fragmentTransaction.add(R.id.show_tab_frame, new ChartFragment());
                break;
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // such a transaction may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Hides only the three cached fragments; a null field means that fragment was never added.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {


        if (mDetailedFragment != null) fragmentTransaction.hide(mDetailedFragment);
        if (mSummFragment != null) fragmentTransaction.hide(mSummFragment);
        if (mPartListFragment != null) fragmentTransaction.hide(mPartListFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code, not the request code. 18007 delivers a warehouse name,
        // and both 200 and 18015 deliver a location name. Results are dropped if the parts list
        // fragment was never created, and data must carry "resultName" for these codes.
        switch (resultCode) {
            case 18007://仓库
                if (mPartListFragment != null) {
                    mPartListFragment.onWareHouse(data.getStringExtra("resultName"));
                }

                break;
            case 200:
            case 18015://货位
                if (mPartListFragment != null) {
                    mPartListFragment.onWarePos(data.getStringExtra("resultName"));
                }
                break;
            default:
                //什么都不做
                break;
        }
    }




    @Override
    public void initData() {
        // Uses the title read from the "topTitle" extra in initViews.
        topLayout.setTextTitle(strTitle);

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initViews so the bus holds no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
