/*
 * Shows part search results as swipeable pages, one per source, under a segment tab bar. A bottom
 * bar totals the parts already chosen for the bill. initViews reads the part name, bar code and
 * stock flag from the launching intent, and initData builds one fragment per tab from them and
 * links the tab bar and pager in both directions. onResume recomputes the bottom totals from the
 * shared BillPartInfo request list. A new typed or scanned search is posted through EventBus
 * instead of rebuilding the pages.
 */
package com.garmevik.activity.bill;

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
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.bill.SearchPartBean;
import com.garmevik.fragment.bill.AutoListFragment;
import com.garmevik.fragment.bill.PartListFragment;
import com.garmevik.fragment.bill.PartOtherListFragment;
import com.garmevik.fragment.bill.UnionListFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.BillPartInfo;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 配件列表页
 */
public class PartListActivity extends BaseActivity {

    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Bottom bar labels in bind order: index 0 shows the number of lines in the request list, 1
     * the summed quantity, 2 the total sale price.
     */
    List<TextView> bomTextList;

    ImageView imgBuyGoods;
    ImageView imgQr;
    TextView editText;
    RelativeLayout mRelative;
    TextView textFinish;

    private ImageView imgBack;
    private FragmentAdapter fragAdapter;
    private String[] mTitles = null;
    private Intent intent;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String partName = "";  //全局名称
    private String mBarCode = "";
    private boolean isStock;
    private float salePrice = 0;  //销售价格
    private int buyPartNum = 0;   //配件数量

    @Override
    public int getLayoutId() {
        return R.layout.activity_part_list;
    }

    @Override
    public void initViews() {
        tabLayout = (SegmentTabLayout) findView(R.id.part_list_tab_layout);
        imgBack = (ImageView) findView(R.id.part_list_img_back);
        viewPager = (ViewPager) findView(R.id.part_list_viewpager);
        // Either extra may be absent and read as null; initData shows the bar code when it is
        // non-empty and the name otherwise.
        partName = getIntent().getStringExtra("partName");
        mBarCode = getIntent().getStringExtra("BarCode");
        isStock = getIntent().getBooleanExtra("isStock", false);
        // mRelative is assigned by PartListActivity_ViewBinding, so that binding must run before
        // this line; stock mode hides the bottom cart bar.
        mRelative.setVisibility(isStock ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListener() {
        imgBack.setOnClickListener(this);
        editText.setOnClickListener(this);
        imgBuyGoods.setOnClickListener(this);
        // Index 0 is the line-count label, so tapping the count opens the cart just as the cart
        // image does.
        bomTextList.get(0).setOnClickListener(this);
        textFinish.setOnClickListener(this);
        imgQr.setOnClickListener(this);
    }

    @Override
    public void initData() {
        editText.setText(TextUtils.isEmpty(mBarCode) ? partName : mBarCode);
//        全局名称
        mFragments.add(PartListFragment.newInstance(0, partName, mBarCode, isStock));
        // Titles and fragments grow together, so the tab at position p shows page p: three of each
        // normally, four when other stores are enabled. The index argument passed to each fragment
        // stays fixed from 0 to 3 whichever branch runs.
        if (BillPartInfo.getInstance().isOtherStore()) {
//            其他门店
            mTitles = new String[]{"本门店", "其他门店", "联盟", "现货"};
            mFragments.add(PartOtherListFragment.newInstance(1, partName, mBarCode, isStock));
        } else {
            mTitles = new String[]{"本门店", "联盟", "现货"};
        }
//        联盟名称
        mFragments.add(UnionListFragment.newInstance(2, partName, mBarCode, isStock));
//自动匹配
        mFragments.add(AutoListFragment.newInstance(3, partName, mBarCode, isStock));
//     tab部分
        tabLayout.setTabData(mTitles);
        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(fragAdapter);
        // Keeping every page alive means switching tabs does not recreate a fragment, so each page
        // keeps its state.
        viewPager.setOffscreenPageLimit(mFragments.size()); // 防止因Adapter更新而导致的重建Item
        viewPager.setCurrentItem(0);
//tab切换页面
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab listener moves the pager and the page listener below moves the tab, so
                // both stay on the same index whether the user taps or swipes.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
//        viewpage碎片切换
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.part_list_img_back:
            // The back arrow and the finish label both just close the screen.
            case R.id.part_list_bom_text_part_finish:
                finish();
                break;
            case R.id.search_qr_part_edit:
                intent = new Intent(mActivity, SearchPartActivity.class);
                // Seeds the search screen with whatever the field currently shows, bar code or
                // name.
                intent.putExtra("searchMsg", editText.getText().toString());
                startActivityForResult(intent, 103);
                break;
            case R.id.search_qr_part_img:
                intent = new Intent(mActivity, ZXingCodeActivity.class);
                intent.putExtra("search", true);
                intent.putExtra("isList", true);
                startActivityForResult(intent, 104);
                break;
//        进入购物车
            case R.id.part_list_bom_text_part_num:
            case R.id.part_list_bom_text_part_img:
                intent = new Intent(mActivity, BuyPartListActivity.class);
                startActivityForResult(intent, 404);
                // Applies the open animation to the cart screen's entrance; 0 leaves this screen's
                // exit unanimated.
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up cart changes made on the cart screen before
        // returning.
        onSetPrice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Branches on the result code the child screen returns, not the request code: 103 carries
        // new search text, 104 a scanned code, and 404 closes this list as well.
        switch (resultCode){
            case 103:
                // A missing resultName becomes an empty string, which is still posted, unlike the
                // scan branch below.
                String text = intent.getStringExtra("resultName") == null ? "" : intent.getStringExtra("resultName");
                editText.setText(text);
                EventBus.getDefault().post(new SearchPartBean(text));
                break;
            case 104:
                String achart = intent.getStringExtra("resultName");
                // An empty scan is ignored; scans use the two-argument SearchPartBean with 1,
                // typed text the one-argument form.
                if (!TextUtils.isEmpty(achart)){
                    editText.setText(achart);
                    EventBus.getDefault().post(new SearchPartBean(1,achart));
                }
                break;
            case 404:
                finish();
                break;
        }
    }

    private void onSetPrice() {
        // Totals are reset first because the loop accumulates into the fields. Example: lines of 2
        // at 10.5 and 1 at 4 give salePrice 25 and buyPartNum 3, and the count label shows 2.
        salePrice = 0;
        buyPartNum = 0;
        for (int i = 0; i < BillPartInfo.getInstance().getReqList().size(); i++) {
            salePrice += BillPartInfo.getInstance().getReqList().get(i).getQuantity() * BillPartInfo.getInstance().getReqList().get(i).getSellPrice();
            buyPartNum += BillPartInfo.getInstance().getReqList().get(i).getQuantity();
        }
        bomTextList.get(0).setText("" + BillPartInfo.getInstance().getReqList().size());
        bomTextList.get(1).setText("" + buyPartNum);
        // The price text is the yuan sign followed by JsonUtils.getPrice's formatting of the float
        // total.
        bomTextList.get(2).setText("¥ " + JsonUtils.getPrice(salePrice));
    }
}
