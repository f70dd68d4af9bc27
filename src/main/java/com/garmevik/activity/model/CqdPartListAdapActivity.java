/*
 * Shows a sale's parts across two stock tabs, with a running footer of quantity, total amount and
 * margin, and lets the user submit the sale for audit. initViews reads the launch extras and
 * registers with EventBus. initData passes the same extras to both fragments and seeds the footer
 * from MySelfInfo's request list. Each InventoriesGroupBean posted on the bus then adds to the
 * totals. The audit button sends a SALE_DETAILED request through CQDHelper, whose reply arrives in
 * onSuccess(int, Object) and leads on to SaleBillActivity.
 */
package com.garmevik.activity.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.PartsNewInfoActivity;
import com.garmevik.activity.SaleBillActivity;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqSaleDetailedBean;
import com.garmevik.fragment.stock.MyStockFragment;
import com.garmevik.fragment.stock.UnionFragment;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CqdPartListAdapActivity extends BaseActivity implements BaseCallback {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Fragment myFragment, unioFragment;
    private List<Fragment> fgList = new ArrayList<>();
    /**
     * Replaced in initViews by the two tab titles; their order matches the order of fgList.
     */
    private String[] strDate = new String[2];
    private FragmentAdapter fragAdapter;
    private Intent intent;
    private CQDHelper helper;
    private String reqCode, reqName, reqComponentName, strFetchType, strReceiptType, strPay, strInter, strLogis, strRemarks, strTime, strCar, strOrigin, strBrand, strWare, strContractor, strPhone;
    private boolean reqZero;
    private TextView textBuyNum, textBuyMoney, textBuyProfit;
    private Button btnBuySave, btnBuyAudit;
    /**
     * goodNum, allPrice and profitPrice accumulate across onAllPrice and every bus event for the
     * activity's lifetime; nothing in this class resets them.
     */
    private int goodNum = 0;
    private float allPrice = 0, profitPrice = 0;
    private RelativeLayout mBomRelat;


    @Override
    public void initViews() {
        // The helper gets this activity as its BaseCallback, so service replies come back to the
        // onSuccess and onError methods below.
        helper = new CQDHelper(mActivity, this);

        // Registered here and unregistered in onDestroy, so onAddReqList receives events only
        // between the two.
        EventBus.getDefault().register(this);

        intent = getIntent();
        strDate = new String[]{getString(R.string.str_my_stock), getString(R.string.str_unio_stock)};
        tabLayout = (TabLayout) findView(R.id.part_list_tab);
        viewPager = (ViewPager) findView(R.id.part_list_viewpager);

        // A missing extra yields null from getStringExtra, and FilterZero defaults to false; these
        // values are copied into the fragment bundle as they are.
        reqCode = intent.getStringExtra("ComponentCode");
        reqZero = intent.getBooleanExtra("FilterZero", false);
        reqName = intent.getStringExtra("customerName");
        reqComponentName = intent.getStringExtra("ComponentName");
        strFetchType = intent.getStringExtra("fetchType");
        strReceiptType = intent.getStringExtra("receiptType");
        strPay = intent.getStringExtra("payType");

        strLogis = intent.getStringExtra("strLogis");
        strInter = intent.getStringExtra("strInter");
        strRemarks = intent.getStringExtra("strRemarks");
        strTime = intent.getStringExtra("strTime");
        strCar = intent.getStringExtra("strCar");
        strOrigin = intent.getStringExtra("strOrigin");
        strBrand = intent.getStringExtra("strBrand");
        strWare = intent.getStringExtra("strWare");
        strContractor = intent.getStringExtra("strContractor");
        strPhone = intent.getStringExtra("strPhone");

        textBuyNum = (TextView) findView(R.id.cqd_parts_list_text_buy_num);
        textBuyMoney = (TextView) findView(R.id.cqd_parts_list_text_buy_money);
        textBuyProfit = (TextView) findView(R.id.cqd_parts_list_text_buy_profit);
        btnBuySave = (Button) findView(R.id.cqd_parts_list_text_buy_btn_save);
        btnBuyAudit = (Button) findView(R.id.cqd_parts_list_text_buy_btn_audit);

        btnBuySave.setVisibility(View.GONE);    //隐藏售货单保存

        mBomRelat = (RelativeLayout) findView(R.id.cqd_parts_list_bom_relat);

    }

    @Override
    public void initListener() {
        btnBuySave.setOnClickListener(this);
        btnBuyAudit.setOnClickListener(this);
        mBomRelat.setOnClickListener(this);

    }

    @Override
    public void initData() {
        myFragment = new MyStockFragment();
        unioFragment = new UnionFragment();

        // One Bundle instance is given to both fragments, so both receive the same filter and
        // order fields.
        Bundle bundle = new Bundle();
        bundle.putString("ComponentCode", reqCode);
        bundle.putBoolean("FilterZero", reqZero);
        bundle.putString("customerName", reqName);
        bundle.putString("ComponentName", reqComponentName);
        bundle.putString("fetchType", strFetchType);
        bundle.putString("receiptType", strReceiptType);
        bundle.putString("payType", strPay);

        bundle.putString("strRemarks", strRemarks);
        bundle.putString("strInter", strInter);
        bundle.putString("strLogis", strLogis);
        bundle.putString("strTime", strTime);
        bundle.putString("strCar", strCar);
        bundle.putString("strOrigin", strOrigin);
        bundle.putString("strBrand", strBrand);
        bundle.putString("strWare", strWare);
        bundle.putString("strContractor", strContractor);
        bundle.putString("strPhone", strPhone);
        myFragment.setArguments(bundle);
        unioFragment.setArguments(bundle);

        fgList.add(myFragment);
        fgList.add(unioFragment);

        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fgList, strDate);
        viewPager.setAdapter(fragAdapter);
        // A limit of 2 keeps both stock fragments alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(fgList.size());

        tabLayout.setupWithViewPager(viewPager);

        // Must run after initViews, because it writes into the footer TextViews found there.
        onAllPrice();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_cqd_part_list_adap;
    }


    @Override
    public void processClick(View view) {

        switch (view.getId()) {
            case R.id.cqd_parts_list_text_buy_btn_save:
                MySelfInfo.getInstance().setMyViewPage(0);
                ActivityUtils.finishToActivity(SaleBillActivity.class, false, true);
                break;

            case R.id.cqd_parts_list_text_buy_btn_audit:
                showProgressDialog();

                // SALE_DETAILED is used both for the request bean and as the service code, and the
                // sale is identified by the code stored in MySelfInfo. fastjson turns the wrapper
                // into the JSON string the helper sends.
                ReqSaleDetailedBean detailedBean = new ReqSaleDetailedBean(CQDValue.SALE_DETAILED, MySelfInfo.getInstance().getStrXSCode());
                ReqBaseBean<ReqSaleDetailedBean> reqBeanTwo = new ReqBaseBean<>(detailedBean);
                helper.onDoService(CQDValue.SALE_DETAILED, JSON.toJSON(reqBeanTwo).toString());

                break;

            case R.id.cqd_parts_list_bom_relat:
                // Sets MySelfInfo's page index to 0 before handing off to PartsNewInfoActivity;
                // the audit success path sets 1 instead before SaleBillActivity.
                MySelfInfo.getInstance().setMyViewPage(0);
                ActivityUtils.finishToActivity(PartsNewInfoActivity.class, false, true);
                break;
        }
    }

    /**
     * Delivered on the main thread, so the TextViews can be updated directly whichever thread
     * posted the bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddReqList(InventoriesGroupBean bean) {
        // Example: quantity 2, print price 10 and cost price 6 add 2 to goodNum, 20 to allPrice
        // and 12 to profitPrice. profitPrice therefore totals cost, and the margin below is
        // allPrice minus it.
        goodNum += bean.getQuantity();
        allPrice += bean.getPrintPrice() * bean.getQuantity();
        profitPrice += bean.getCostPrice() * bean.getQuantity();

        // Margin = allPrice - profitPrice, and rate = margin / allPrice * 100. With the example
        // this is 8 and 40%. When allPrice is 0 the rate is shown as 0.
        textBuyProfit.setText("毛利： ¥ " + JsonUtils.getPrice(allPrice - profitPrice) + "      毛利率:" + JsonUtils.getPrice(allPrice == 0 ? 0 : (allPrice - profitPrice) / allPrice * 100) + "%");
        // Appending "" turns the integer count into text for setText.
        textBuyNum.setText(goodNum + "");
        textBuyMoney.setText("总金额¥ " + JsonUtils.getPrice(allPrice));
    }

    private void onAllPrice() {
        // A null or empty list leaves the footer untouched and the totals at 0.
        if (MySelfInfo.getInstance().getReqList() != null && !MySelfInfo.getInstance().getReqList().isEmpty()) {
            List<InventoriesGroupBean> reqList = MySelfInfo.getInstance().getReqList();
            // Sums each item the same way onAddReqList does, so the bus events add to this
            // starting total. The list is fetched again from MySelfInfo for the size check on each
            // pass.
            for (int i = 0; i < MySelfInfo.getInstance().getReqList().size(); i++) {
                goodNum += reqList.get(i).getQuantity();
                allPrice += reqList.get(i).getPrintPrice() * reqList.get(i).getQuantity();
                profitPrice += reqList.get(i).getCostPrice() * reqList.get(i).getQuantity();
            }

            textBuyProfit.setText("毛利： ¥ " + JsonUtils.getPrice(allPrice - profitPrice) + "      毛利率:" + JsonUtils.getPrice(allPrice == 0 ? 0 : (allPrice - profitPrice) / allPrice * 100) + "%");
            textBuyNum.setText(goodNum + "");
            textBuyMoney.setText("总金额¥ " + JsonUtils.getPrice(allPrice));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep referring to the destroyed activity and keep calling
        // onAddReqList on its views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(int reqCode, String strJson) {

    }

    @Override
    public void onSuccess(int reqCode, Object b) {

        // b must be the reply's JSON string, because the cast fails on any other type. The toast
        // is shown only when the parsed message is non-null.
        Object strError = JSON.parseObject((String) b, BaseBean.class).getMessage();
        if (strError != null) {
            showToast("已审核");
        }

        // Navigation happens whether or not a message came back.
        MySelfInfo.getInstance().setMyViewPage(1);
        ActivityUtils.finishToActivity(SaleBillActivity.class, false, true);

    }

    @Override
    public void onSuccess(Object b) {

    }

    @Override
    public void onSuccess(int reqCode, List b) {

    }
}
