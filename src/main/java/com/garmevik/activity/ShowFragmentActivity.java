/*
 * Hosts one screen, chosen by the integer extra "goType", in the show_fragment_frame container.
 * initViews reads the extras, and initData passes goType to setSelect. setSelect hides any
 * fragments held in fields, then adds the fragment for that type or shows the one already held,
 * and commits. Some fragments receive extras as arguments or through factory methods.
 * onActivityResult routes a returned "resultName" string, chosen by result code, to the transfer,
 * inventory or order search fragment when that fragment exists.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.fragment.commodity.PartTypeFragment;
import com.garmevik.fragment.inventory.InventoryBillFragment;
import com.garmevik.fragment.logistics.LogisticsSeaListFragment;
import com.garmevik.fragment.order.OrderDeliveryFragment1;
import com.garmevik.fragment.search.SearchContactsFragment;
import com.garmevik.fragment.search.SearchCustomerFragment;
import com.garmevik.fragment.search.SearchFinanceFragment;
import com.garmevik.fragment.search.SearchOrderFragment;
import com.garmevik.fragment.search.SearchPartsFragment;
import com.garmevik.fragment.search.SearchPartsGoodsFragment;
import com.garmevik.fragment.search.SearchPaymentFragment;
import com.garmevik.fragment.search.SearchReceiptFragment;
import com.garmevik.fragment.search.SearchSaleFragment;
import com.garmevik.fragment.search.SearchStockFragment;
import com.garmevik.fragment.search.SearchSummaryFragment;
import com.garmevik.fragment.stock.PartDetailedFragment;
import com.garmevik.fragment.transferware.TransferBillFragment;
import com.garmevik.mobile.R;

public class ShowFragmentActivity extends BaseActivity {

    /**
     * Fragments kept in fields are reused by setSelect: each is created and added on its first
     * request and only shown on later ones.
     */
    private Fragment mStockDetaFragment;
    private Fragment mStockSummaryFragment;
    private SearchOrderFragment mSeaOrderFragment;
    private Fragment mQueryLogisListFragment;
    private Fragment mSeaPartFragment;
    private Fragment mPartGoodsFragment;
    private Fragment mSeaCustFragment;
    private InventoryBillFragment mInvenFragment;

    private TransferBillFragment mTFBFragment;
    private Fragment partDetaFragment;

    /**
     * Selects the branch in setSelect; it is 0 when the intent has no "goType" extra, which opens
     * the part detail screen.
     */
    private int goType;
    /**
     * Passed to the part search fragment as an argument, and to the sale and finance search
     * fragment factories.
     */
    private String partType;
    /**
     * Passed to the order search fragment under "showFrag" and to the contacts search fragment
     * factory.
     */
    private String showFrag;

    /**
     * Handed unchanged to the part detail fragment as its "detaBean" argument; it is null when the
     * extra is absent.
     */
    private InventoriesGroupBean detaBean;

    private Intent intent;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        goType = intent.getIntExtra("goType",0);
        partType = intent.getStringExtra("partType");
        showFrag = intent.getStringExtra("showFrag");
        detaBean = (InventoriesGroupBean) intent.getSerializableExtra("detaBean");

    }

    @Override
    public void initData() {
        // Uses the goType read in initViews, so initViews must have run before this.
        setSelect(goType);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View view) {

    }

    /**
     * This is called only from initData, so every field is still null here. hideFragment then
     * hides nothing, and each case takes its add branch; the show branches matter only if
     * setSelect runs again.
     */
    private void setSelect(int i) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding first leaves only the chosen fragment visible when several share the frame.
        hideFragment(fragmentTransaction);
        switch (i) {
            case 0://配件详细界面
                if (partDetaFragment == null) {
                    partDetaFragment = new PartDetailedFragment();
                    Bundle b1 = new Bundle();
                    b1.putSerializable("detaBean", detaBean);
                    partDetaFragment.setArguments(b1);
                    fragmentTransaction.add(R.id.show_fragment_frame, partDetaFragment);
                } else {
                    fragmentTransaction.show(partDetaFragment);
                }
                break;
            case 1://库存明细
                if (mStockDetaFragment == null) {
                    mStockDetaFragment = new SearchStockFragment();
                    fragmentTransaction.add(R.id.show_fragment_frame, mStockDetaFragment);
                } else {
                    fragmentTransaction.show(mStockDetaFragment);
                }
                break;
            case 2://库存统计
                if (mStockSummaryFragment == null) {
                    mStockSummaryFragment = new SearchSummaryFragment();
                    fragmentTransaction.add(R.id.show_fragment_frame, mStockSummaryFragment);
                } else {
                    fragmentTransaction.show(mStockSummaryFragment);
                }
                break;
            case 3://配件类型查询
                if (mSeaPartFragment == null) {
                    mSeaPartFragment = new SearchPartsFragment();
                    Bundle bundle3 = new Bundle();
                    // The string is stored with putSerializable, which works because String is
                    // Serializable.
                    bundle3.putSerializable("partType",partType);
                    mSeaPartFragment.setArguments(bundle3);
                    fragmentTransaction.add(R.id.show_fragment_frame, mSeaPartFragment);
                } else {
                    fragmentTransaction.show(mSeaPartFragment);
                }
                break;
            case 4://调拨单详细界面
                if (mTFBFragment == null) {
                    mTFBFragment = new TransferBillFragment();
                    fragmentTransaction.add(R.id.show_fragment_frame, mTFBFragment);
                } else {
                    fragmentTransaction.show(mTFBFragment);
                }
                break;
            case 5:
                if (mInvenFragment == null) {
                    mInvenFragment = new InventoryBillFragment();
                    fragmentTransaction.add(R.id.show_fragment_frame, mInvenFragment);
                } else {
                    fragmentTransaction.show(mInvenFragment);
                }
                break;
            case 6://搜索界面--订单
                if (mSeaOrderFragment == null) {
                    mSeaOrderFragment = new SearchOrderFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("showFrag", showFrag);
                    mSeaOrderFragment.setArguments(bundle1);
                    fragmentTransaction.add(R.id.show_fragment_frame, mSeaOrderFragment);
                } else {
                    fragmentTransaction.show(mSeaOrderFragment);
                }
                break;
            // Case 7 has no break, so goType 7 falls through into case 8 and also opens the
            // customer search. Its "showType" argument carries goType, so that fragment receives
            // either 7 or 8.
            case 7:

            case 8://搜索界面--客户
                if (mSeaCustFragment == null) {
                    mSeaCustFragment = new SearchCustomerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("showType",goType);
                    mSeaCustFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.show_fragment_frame, mSeaCustFragment);
                } else {
                    fragmentTransaction.show(mSeaCustFragment);
                }
                break;
            case 9://精确搜索--发货单
                if (mQueryLogisListFragment == null) {
                    mQueryLogisListFragment = new LogisticsSeaListFragment();
                    fragmentTransaction.add(R.id.show_fragment_frame, mQueryLogisListFragment);
                } else {
                    fragmentTransaction.show(mQueryLogisListFragment);
                }
                break;
            case 10://门店商品搜索
                if (mPartGoodsFragment == null) {
                    mPartGoodsFragment = new SearchPartsGoodsFragment();
                    fragmentTransaction.add(R.id.show_fragment_frame, mPartGoodsFragment);
                } else {
                    fragmentTransaction.show(mPartGoodsFragment);
                }
                break;

            case 11://配件类型查询
                // Cases 11 to 17 add a new fragment on each call without keeping a reference.
                // hideFragment therefore cannot hide them, and another call would place a further
                // instance in the frame.
                Fragment partTypeFragment = new PartTypeFragment();
                fragmentTransaction.add(R.id.show_fragment_frame, partTypeFragment);
                break;
            case 12://配送单
                Fragment stockSumFragment = new OrderDeliveryFragment1();
                fragmentTransaction.add(R.id.show_fragment_frame, stockSumFragment);
                break;
            case 13://搜索销售单
                fragmentTransaction.add(R.id.show_fragment_frame,  SearchSaleFragment.newInstance(partType));
                break;
            case 14://搜索账务
                fragmentTransaction.add(R.id.show_fragment_frame,  SearchFinanceFragment.newInstance(partType));
                break;
            case 15://搜索联系人
                fragmentTransaction.add(R.id.show_fragment_frame,  SearchContactsFragment.newInstance(showFrag));
                break;
            case 16://搜索收款单
                fragmentTransaction.add(R.id.show_fragment_frame, new SearchReceiptFragment());
                break;
            case 17://搜索付款单
                fragmentTransaction.add(R.id.show_fragment_frame, new SearchPaymentFragment());
                break;
        }
        // commitAllowingStateLoss commits even after the activity state has been saved. The cost
        // is that this transaction may be missing if the activity is later restored from that
        // saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * Queues a hide for each field-held fragment checked here that exists; a null field means that
     * fragment was never added, so it is skipped.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (partDetaFragment != null) {
            transaction.hide(partDetaFragment);
        }
        if (mStockDetaFragment != null) {
            transaction.hide(mStockDetaFragment);
        }
        if (mStockSummaryFragment != null) {
            transaction.hide(mStockSummaryFragment);
        }
        if (mTFBFragment != null) {
            transaction.hide(mTFBFragment);
        }
        if (mSeaPartFragment != null) {
            transaction.hide(mSeaPartFragment);
        }
        if (mInvenFragment != null) {
            transaction.hide(mInvenFragment);
        }
        if (mSeaOrderFragment != null) {
            transaction.hide(mSeaOrderFragment);
        }
        if (mSeaCustFragment != null) {
            transaction.hide(mSeaCustFragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked. Only resultCode decides which fragment receives the
        // "resultName" extra, and any other code is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // Either code delivers a chosen storage-position name. The name goes to the transfer
        // fragment, the inventory fragment, or both, depending on which of them exist.
        if (resultCode == 200 || resultCode == 18015) {
            //库位选择，调拨单：TransferBillFragment
            if (mTFBFragment != null) {
                mTFBFragment.onWarePos(data.getStringExtra("resultName"));
            }
            //库位选择，盘点单：InventoryBillFragment
            if (mInvenFragment != null) {
                mInvenFragment.onWarePos(data.getStringExtra("resultName"));
            }
        } else if (resultCode == 18007) {//调拨单--仓库选择
            if (mTFBFragment != null) {
                mTFBFragment.onWareHouse(data.getStringExtra("resultName"));
            }
        } else if (resultCode == 70913) {//订单搜索--销售
            if (mSeaOrderFragment != null) {
                mSeaOrderFragment.onSale(data.getStringExtra("resultName"));
            }
        }
    }
}
