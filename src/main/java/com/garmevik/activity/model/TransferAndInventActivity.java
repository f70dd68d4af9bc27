/*
 * Hosts a two-tab list screen shared by stock transfer and inventory, chosen by the goType extra:
 * goType 1 builds TransferWareFragment pages and any other value builds InventoryFragment pages,
 * one page per tab title. Permission codes in MySelfInfo hide the pager and the header buttons the
 * user may not use. The header's right button opens ShowFragmentActivity to create a record,
 * directly for transfers and after a warehouse dialog for inventory. The second right image opens
 * the same activity with goType 6 and the fragment name. Tab titles are renamed through
 * EventTabName events, and onResume wipes the shared MySelfInfo selections each time the screen
 * comes back to the front.
 */
package com.garmevik.activity.model;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.fragment.inventory.InventoryFragment;
import com.garmevik.fragment.transferware.TransferWareFragment;
import com.garmevik.mobile.R;
import com.garmevik.ui.WareHouseListDialog;
import com.garmevik.utils.MySelfInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransferAndInventActivity extends BaseActivity {
    private BaseTopLayout topLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Pages of the pager, filled once in initViews in the same order as strDate, so indexes 0 and
     * 1 match the titles and the tab positions handled in onTabName.
     */
    private List<Fragment> fgList = new ArrayList<>();
    /**
     * Current tab titles; the array is replaced as a whole whenever a title changes and then
     * handed to the adapter.
     */
    private String[] strDate = new String[2];
    private FragmentAdapter fragAdapter;
    private Intent intent;
    private int goType;                     //1：调拨；其他：盘点
    private int showtType;                  //4：调拨；5：盘点
    /**
     * Title of tab 0, kept apart from the array so an event renaming one tab can rebuild it
     * without losing the other title.
     */
    private String strUngen;
    private String strSale;
    private WareHouseListDialog wareDia;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_ware;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        // Registered here and unregistered in onDestroy, so onTabName receives events for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        // A missing extra defaults to 1, which gives the transfer screen.
        goType = intent.getIntExtra("goType", 1);
        tabLayout = findView(R.id.transfer_list_tab);
        viewPager = findView(R.id.transfer_list_viewpager);
        topLayout = findView(R.id.transfer_tab_toplayout);
        if (goType == 1) {
            topLayout.setTextTitle(getString(R.string.str_transfer));
            // Without the view right, the lists are hidden and both right images are removed; the
            // right text is governed separately by the add right below.
            if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_TRANSFER_SEE)) {
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                topLayout.setImgRight2Gone();
                topLayout.setImgRightGone();
            }
            if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_TRANSFER_ADD)) {
                topLayout.setTextRightGone();
            }
        } else {
            topLayout.setTextTitle(getString(R.string.str_inventory));
            if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_VERIFICATION_SEE)) {
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                topLayout.setImgRight2Gone();
                topLayout.setImgRightGone();
            }
            if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_VERIFICATION_ADD)) {
                topLayout.setTextRightGone();
            }
        }

        strUngen = getString(R.string.str_in_save);
        strSale = getString(R.string.str_in_Auditing);
        strDate = new String[]{strUngen, strSale};
        // One page per title, each given its index so the fragment knows which tab it fills;
        // showtType gets the same value on every pass.
        for (int i = 0; i < strDate.length; i++) {
            if (goType == 1) {
                showtType = 4;
                fgList.add(TransferWareFragment.newInstance(i, null));
            } else {
                showtType = 5;
                fgList.add(InventoryFragment.newInstance(i, null));
            }

        }
        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fgList, strDate);
        viewPager.setAdapter(fragAdapter);
        // With a limit equal to the page count, neither page is destroyed when the user swipes
        // between the tabs.
        viewPager.setOffscreenPageLimit(fgList.size());
        tabLayout.setupWithViewPager(viewPager);

        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // Transfers open the creation screen at once; inventory first needs a warehouse
                // chosen in the dialog, and the dialog's dismissal decides whether to go on.
                if (showtType == 4) {
                    intent = new Intent(mActivity, ShowFragmentActivity.class);
                    intent.putExtra("goType", showtType);
                    startActivity(intent);
                } else {
                    if (mActivity != null) {
                        onWareDia();
                    }

                }
            }

            @Override
            public void onRightClick2() {
                intent = new Intent(mActivity, ShowFragmentActivity.class);
                // 6 is passed in both modes; showFrag tells the target screen which list fragment
                // to show.
                intent.putExtra("goType", 6);
                if (goType == 1) {
                    intent.putExtra("showFrag", "TransferWareFragment");
                } else {
                    intent.putExtra("showFrag", "InventoryFragment");
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabName(EventTabName event) {
        // Positions other than 0 and 1 leave both titles unchanged, but the array is still rebuilt
        // and sent again.
        switch (event.getTabPos()) {
            case 0:
                strUngen = event.getStrName();
                break;
            case 1:
                strSale = event.getStrName();
                break;
        }
        strDate = new String[]{strUngen, strSale};
        fragAdapter.onStrArr(strDate);
    }

    private void onWareDia() {
        // A new dialog is created on every tap rather than reusing an earlier wareDia.
        wareDia = new WareHouseListDialog(mActivity, R.style.floag_dialog);
        Window dialogWindow = wareDia.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Centred, with the decor padding removed, and made smaller than the screen by dip2px(40)
        // across and dip2px(100) down.
        lp.width = JsonUtils.getScreenWidth(mActivity) - JsonUtils.dip2px(mActivity, 40);//定义宽度
        lp.height = JsonUtils.getScreenHeight(mActivity) - JsonUtils.dip2px(mActivity, 100);//定义高度
        dialogWindow.setAttributes(lp);
        wareDia.show();
        wareDia.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal by any means lands here; the creation screen opens only if a stock
                // house has been stored since onResume cleared it, so closing without a choice
                // returns to the lists.
                if (!MySelfInfo.getInstance().getMyStockHouse().equals("")) {
                    intent = new Intent(mActivity, ShowFragmentActivity.class);
                    intent.putExtra("goType", showtType);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including back from ShowFragmentActivity, so a new
        // creation starts without leftover inventory or transfer lines, code or stock house.
        MySelfInfo.getInstance().getInventList().clear();
        MySelfInfo.getInstance().getTranList().clear();
        MySelfInfo.getInstance().setStrXSCode("");
        MySelfInfo.getInstance().setMyStockHouse("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void processClick(View v) {

    }
}
