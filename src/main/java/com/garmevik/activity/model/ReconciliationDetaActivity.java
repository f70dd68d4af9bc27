/*
 * Shows one customer or supplier's account in two pages, a summary and a detail list, under a
 * fixed title. initViews reads the "CustomerSupplier" and "index" extras and passes the same pair
 * to both fragments. It then attaches them to a ViewPager with tabs and hides the bottom button
 * bar. The top-bar right action opens ShowFragmentActivity for the same party. The two bottom
 * buttons, if shown, open the establish-receipt and payment screens. onTabName retitles the tabs
 * from EventTabName events, and onDestroy unsubscribes from EventBus.
 */
package com.garmevik.activity.model;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.StringUtils;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.fragment.finance.SettlementDetaFragment;
import com.garmevik.fragment.finance.SettlementSumFragment;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *     供应商客户列表
 */

public class ReconciliationDetaActivity extends BaseActivity {

    private BaseTopLayout topLayout;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private FragmentAdapter fragAdapter;
    private List<Fragment> fgList = new ArrayList<>();
    /**
     * Starts as the launching intent, which supplies the extras; processClick later reuses it for
     * outgoing intents.
     */
    private Intent intent;
    private LinearLayout bomLin;
    /**
     * Passed unchanged to both fragments; it is 0 when the extra is absent.
     */
    private int index;

    private Button btnPayMent ;
    private Button btnEstab ;

    /**
     * Party key taken from the launch intent; it is forwarded to both fragments and to every
     * screen this activity opens.
     */
    private String mCustomerSupplier ;

    private String[] strDate = new String[2];

    private String strUngen;
    private String strSale;
    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        intent = getIntent();

        mCustomerSupplier = intent.getStringExtra("CustomerSupplier");
        index = intent.getIntExtra("index",0);

        tabLayout = (TabLayout) findView(R.id.recon_list_tab);
        viewPager = (ViewPager) findView(R.id.recon_list_viewpager);
        topLayout = (BaseTopLayout) findView(R.id.recon_tab_toplayout);

        btnEstab = (Button) findView(R.id.recon_list_bom_establish);
        bomLin = (LinearLayout) findView(R.id.recon_list_bom_lin);

        // The bar that holds the establish and payment buttons starts hidden, so their click
        // handling only matters if something shows it.
        bomLin.setVisibility(View.GONE);

        topLayout.setTextTitle("往来");
        strUngen = getString(R.string.str_Summary);
        strSale  = getString(R.string.str_Detailed);

        strDate = new String[]{strUngen,strSale};

        // Both pages get the same index and party, so they describe the same account in two views.
        fgList.add(SettlementSumFragment.newInstance(index,"",mCustomerSupplier,null));

        fgList.add(SettlementDetaFragment.newInstance(index,"",mCustomerSupplier,null));

        fragAdapter = new FragmentAdapter(getSupportFragmentManager(),fgList,strDate);
        viewPager.setAdapter(fragAdapter);
        // The limit equals the page count, so both pages stay loaded.
        viewPager.setOffscreenPageLimit(fgList.size());
        tabLayout.setupWithViewPager(viewPager);

        btnPayMent = (Button) findView(R.id.recon_list_bom_payment);

        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(mActivity, ShowFragmentActivity.class);
                // Unlike the list screens, this action passes the party under "showFrag" instead
                // of a part type.
                intent.putExtra("showFrag", mCustomerSupplier);
                intent.putExtra("goType", 15);
                startActivity(intent);
            }

            @Override
            public void onRightClick2() {

            }

        });

    }
    @Override
    public void initListener() {
        // btnEstab and btnPayMent must already be set by initViews, or these calls hit null. The
        // activity is the listener, and processClick branches on these two ids.
        btnEstab.setOnClickListener(this);
        btnPayMent.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabName(EventTabName event) {

        int postion = event.getTabPos();
        // Positions 1 and 2 are both accepted with no check of the name text. The converted array
        // must have at least two entries, which become the summary and detail titles.
        if(postion == 1 || postion == 2){

                String[] strEvent = StringUtils.onStrToArr(event.getStrName());
                String[] s = new String[]{strEvent[0], strEvent[1]};

                fragAdapter.onStrArr(s);

        }



    }

    @Override
    public void processClick(View view) {
        switch (view.getId()){
            case R.id.recon_list_bom_establish:
                intent = new Intent(mActivity, EstablishReceiptActivity.class);
                intent.putExtra("CustomerSupplier",mCustomerSupplier);
                startActivity(intent);
                break;
            case R.id.recon_list_bom_payment:
                // Same field as intent above; each branch builds a fresh intent carrying the
                // party.
                this.intent = new Intent(mActivity, PayMentReceiptActivity.class);
                // 付款
                intent.putExtra("CustomerSupplier",mCustomerSupplier);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        // Shares its layout resource with the settlement list screen, which is why the view ids
        // use the recon_list prefix.
        return R.layout.activity_reconciliation;
    }

    @Override
    public void initData() {

    }

}
