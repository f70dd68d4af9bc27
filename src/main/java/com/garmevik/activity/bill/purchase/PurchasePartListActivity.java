/*
 * Shows a part list for building a purchase order, with a search box, a scan button and a bottom
 * bar that sums up the order being built. initViews reads the part name, bar code and stock flag
 * from the intent, and initData hands them to a single PurchasePartListFragment shown in a
 * ViewPager. The bottom bar totals come from the shared BillPartInfo request list and are
 * recomputed on every resume. Clicks open the cart, search or scanner screens for a result. Search
 * and scan results are posted on the default EventBus, and a 404 result closes this screen.
 */
package com.garmevik.activity.bill.purchase;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.ZXingCodeActivity;
import com.garmevik.activity.bill.BuyPartListActivity;
import com.garmevik.activity.bill.SearchPartActivity;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.bill.SearchPartBean;
import com.garmevik.fragment.bill.purchase.PurchasePartListFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.BillPartInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.BindViews;

public class PurchasePartListActivity extends BaseActivity {

    @BindView(R.id.search_qr_part_edit)
    TextView editText;

    @BindView(R.id.part_list_bom_text_part_img)
    ImageView imgBuyGoods;

    @BindView(R.id.part_list_bom_text_part_finish)
    TextView textFinish;

    @BindView(R.id.search_qr_part_img)
    ImageView imgQr;

    @BindView(R.id.part_list_bom_relative)
    RelativeLayout mRelative;

    /**
     * Positions: 0 number of list entries, 1 total quantity, 2 total cost; only index 0 gets a
     * click listener.
     */
    @BindViews({R.id.part_list_bom_text_part_num,R.id.part_list_bom_text_part_all_num,R.id.part_list_bom_text_part_price})
    List<TextView> bomTextList;

    private Intent intent;
    /**
     * When true, the bottom bar is hidden and the flag is passed on to the fragment.
     */
    private boolean isStock;
    private ImageView imgBack;
    private ViewPager viewPager;
    private FragmentAdapter fragAdapter;
    /**
     * Stays null and is passed to FragmentAdapter as the title array.
     */
    private String[] mTitles = null;
    private ArrayList<Fragment> mFragments = new ArrayList();
    private String partName = "";       // 配件名称
    private String mBarCode = "";       // 配件编码
    /**
     * Accumulates quantity times cost price in onSetPrice, although the name says sale price.
     */
    private float salePrice = 0;        // 计算价格
    private int buyPartNum = 0;

    @Override
    public void initViews() {
        imgBack = (ImageView) findView(R.id.part_list_img_back);
        viewPager = (ViewPager) findView(R.id.part_list_viewpager);

        partName = getIntent().getStringExtra("partName");
        mBarCode = getIntent().getStringExtra("BarCode");
        isStock = getIntent().getBooleanExtra("isStock",false);

        // 库存模式下不显示底部栏
        mRelative.setVisibility(isStock ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListener() {
        imgBack.setOnClickListener(this);
        editText.setOnClickListener(this);
        imgBuyGoods.setOnClickListener(this);
        bomTextList.get(0).setOnClickListener(this);
        textFinish.setOnClickListener(this);
        imgQr.setOnClickListener(this);
    }

    /**
     * Rebuilds both totals from zero over the shared request list, so repeated calls do not count
     * anything twice. For example, lines of 2 × 3.5 and 1 × 10 give salePrice 17.0, buyPartNum 3
     * and a line count of 2.
     */
    private void onSetPrice() {
        salePrice = 0 ;
        buyPartNum = 0;
        for (int i = 0; i < BillPartInfo.getInstance().getReqList().size(); i++) {
            salePrice += BillPartInfo.getInstance().getReqList().get(i).getQuantity()
                    * BillPartInfo.getInstance().getReqList().get(i).getCostPrice();

            buyPartNum += BillPartInfo.getInstance().getReqList().get(i).getQuantity();
        }
        // The first text shows the number of list entries, not the summed quantity.
        bomTextList.get(0).setText("" + BillPartInfo.getInstance().getReqList().size());
        bomTextList.get(1).setText("" + buyPartNum);
        bomTextList.get(2).setText("¥ " + JsonUtils.getPrice(salePrice));
    }

    @Override
    public void initData() {
        editText.setText(partName);
        // 添加Fragment到集合中
        mFragments.add(PurchasePartListFragment.newInstance(0, partName, mBarCode, isStock));
        // 初始化适配器
        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(fragAdapter);
        // With one fragment the limit is 1, which keeps every page alive.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void processClick(View v) {
        // The back and finish ids share one branch, and the cart icon and the count text share
        // another.
        switch (v.getId()) {
            case R.id.part_list_img_back:              // 返回
            case R.id.part_list_bom_text_part_finish:  // 完成
                finish();
                break;
            case R.id.part_list_bom_text_part_img:         // 购物车
            case R.id.part_list_bom_text_part_num:
                intent = new Intent(mActivity, BuyPartListActivity.class);
                intent.putExtra("isPurchase",true);
                // Request codes 404, 103 and 104 are passed when starting these screens, but
                // onActivityResult branches on the result code that the started screen sets.
                startActivityForResult(intent, 404);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.search_qr_part_edit: // 搜索配件
                intent = new Intent(mActivity, SearchPartActivity.class);
                startActivityForResult(intent, 103);
                break;
            case R.id.search_qr_part_img:  // 扫一扫
                intent = new Intent(mActivity, ZXingCodeActivity.class);
                intent.putExtra("search", true);
                intent.putExtra("isList", true);
                startActivityForResult(intent, 104);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed here rather than once in initData, so the totals reflect changes made to the
        // shared list while another screen was in front.
        onSetPrice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, so the child screen must finish with 104, 103 or 404 for
        // anything to happen, and for 103 and 104 it must also return a data intent; other codes
        // are ignored.
        switch (resultCode) {
            case 104: // 二维码
                String resultName = data.getStringExtra("resultName");
                // An empty or missing name leaves the search box unchanged and posts nothing.
                if (!TextUtils.isEmpty(resultName)) {
                    editText.setText(resultName);
                    // Scan results are posted with the leading argument 1, while search results
                    // below use the single-argument constructor.
                    EventBus.getDefault().post(new SearchPartBean(1, resultName));
                }
                break;
            case 103: // 搜索配件
                resultName = data.getStringExtra("resultName");
                if (!TextUtils.isEmpty(resultName)) {
                    editText.setText(resultName);
                    EventBus.getDefault().post(new SearchPartBean(resultName));
                }
                break;
            case 404: // 购物车列表结束时结束当前界面
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_part_list;
    }
}
