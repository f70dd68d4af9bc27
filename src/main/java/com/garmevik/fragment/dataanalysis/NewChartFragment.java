/*
 * Dashboard screen with a two-column grid of summary tiles under a header row. The header holds a
 * store spinner, an arc progress bar, and sales and purchase links. initViews inflates the header
 * on its own and finds its children in it. initData fills the spinner with fixed store names,
 * builds the tile beans through initItem, and wraps the tile adapter in HeaderAndFooterWrapper so
 * the header sits above the tiles. Every tap, header or tile, opens AnalysisActivity with an
 * analysisType number. Tile values come from the fixed strMoney and strNum strings, not from a
 * request.
 */
package com.garmevik.fragment.dataanalysis;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbefen.ui.ArcProgressBar;
import com.garmevik.activity.AnalysisActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.NewChartRecyItemBean;
import com.garmevik.mobile.R;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class NewChartFragment extends BaseFragment {

    private Spinner mSpinner;
    private ArcProgressBar mArcBar;
    private LinearLayout linSale, linPurch;//销售进货统计
    private com.zhy.adapter.abslistview.CommonAdapter mSpAdapter;
    private List<String> spList = new ArrayList<>();
    /**
     * A single field shared by every tap handler; each handler overwrites it before starting the
     * activity.
     */
    private Intent intent;

    private RecyclerView mRecycleview;//滚动的view
    private HeaderAndFooterWrapper headAdapter;
    private CommonAdapter adapter;
    private List<NewChartRecyItemBean> itemList = new ArrayList<>();//item的集合
    private View headView;
    /**
     * Fixed display values. Their lengths decide how much of each tile's text is coloured in
     * initItem.
     */
    private String strMoney = "4000.00", strNum = "3";

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_new_chart;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {
        mRecycleview = (RecyclerView) findView(R.id.new_chart_recycle);
        mRecycleview.setLayoutManager(new GridLayoutManager(mActivity, 2));

        // Inflated with no parent because it becomes a header row. Its children are looked up on
        // headView, not with findView, since they are not part of the fragment layout.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.new_chart_recycle_headview, null);
        mSpinner = (Spinner) headView.findViewById(R.id.chart_spinner);
        mArcBar = (ArcProgressBar) headView.findViewById(R.id.new_chart_arcprogressbar);
        linSale = (LinearLayout) headView.findViewById(R.id.new_chart_relat2_lin_sale);
        linPurch = (LinearLayout) headView.findViewById(R.id.new_chart_relat2_lin_purch);
    }

    @Override
    public void initListener() {
        // Clicks go to processClick through this fragment.
        mArcBar.setOnClickListener(this);
        linSale.setOnClickListener(this);
        linPurch.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();

        spList.add("总店1");
        spList.add("总店2");
        spList.add("总店3");
        spList.add("总店4");
        spList.add("总店5");
        spList.add("总店6");

        initItem();

        mSpAdapter = new com.zhy.adapter.abslistview.CommonAdapter<String>(mActivity, R.layout.item_spinner_text, spList) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                TextView textView = (TextView) viewHolder.getView(R.id.item_textvieew);
                textView.setText(item);
                textView.setTextColor(mActivity.getResources().getColor(R.color.textDefault2));
            }
        };
        mSpinner.setAdapter(mSpAdapter);
        // Preselects the first store.
        mSpinner.setSelection(0);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the selected view is a TextView. The shown store is drawn
                // white, while dropdown rows use textDefault2.
                TextView textView = (TextView) view;
                textView.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        adapter = new CommonAdapter<NewChartRecyItemBean>(mActivity, R.layout.item_new_chart_recycle, itemList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final NewChartRecyItemBean bean, final int position) {
                View view1 = holder.getView(R.id.view1);
                LinearLayout mLin = (LinearLayout) holder.getView(R.id.item_new_chart_recy_lin);
                ImageView mImg = (ImageView) holder.getView(R.id.item_new_chart_recy_img);
                TextView mText = (TextView) holder.getView(R.id.item_new_chart_recy_text);
                // Both branches set visibility because recycled holders keep their last state;
                // view1 shows only for odd positions.
                if (position % 2 == 1) {
                    view1.setVisibility(View.VISIBLE);
                } else {
                    view1.setVisibility(View.GONE);
                }
                mLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(mActivity, AnalysisActivity.class);
                        // Tile position p opens analysisType p+2, so tile 0 opens 2 and tile 7
                        // opens 9.
                        intent.putExtra("analysisType", position + 2);
                        startActivity(intent);
                    }
                });
                SpannableString span = new SpannableString(bean.getStrContent());
                // Colours the first getTextSize characters. For "¥  4000.00" that is 3+7=10, the
                // whole first line. For "3" it is 1 character.
                span.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mainColor3)), 0, bean.getTextSize(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mText.setText(span);
                Glide.with(mActivity).load(R.drawable.all_money_img).into(mImg);
            }
        };
        // The wrapper puts headView above the tiles. The wrapper, not the inner adapter, is what
        // the RecyclerView receives.
        headAdapter = new HeaderAndFooterWrapper(adapter);
        headAdapter.addHeaderView(headView);
        mRecycleview.setAdapter(headAdapter);
        headAdapter.notifyDataSetChanged();
    }


    private void initItem() {
        // The +3 covers the "¥" sign and the two spaces, so the colour reaches the end of the
        // amount.
        itemList.add(new NewChartRecyItemBean(R.drawable.all_money_img, "¥  " + strMoney + "\n应收结算", strMoney.length() + 3));
        itemList.add(new NewChartRecyItemBean(R.drawable.all_money_img, "¥  " + strMoney + "\n应付结算", strMoney.length() + 3));
        itemList.add(new NewChartRecyItemBean(R.drawable.all_money_img, "" + strNum + "\n报价商机数", strNum.length()));
        itemList.add(new NewChartRecyItemBean(R.drawable.all_money_img, "" + strNum + "\n商城订单数", strNum.length()));
        itemList.add(new NewChartRecyItemBean(R.drawable.all_money_img, "" + strNum + "\n盘点异常", strNum.length()));
        itemList.add(new NewChartRecyItemBean(R.drawable.all_money_img, "" + strNum + "\n库存滞销", strNum.length()));
        itemList.add(new NewChartRecyItemBean(R.drawable.all_money_img, "" + strNum + "\n明星店员", strNum.length()));
        itemList.add(new NewChartRecyItemBean(R.drawable.all_money_img, "" + strNum + "\n流式客户", strNum.length()));
    }


    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            // The arc bar opens type 0, the sales link type 1 and the purchase link type 2.
            case R.id.new_chart_arcprogressbar://核心数据
                intent = new Intent(mActivity, AnalysisActivity.class);
                intent.putExtra("analysisType", 0);
                startActivity(intent);
                break;
            case R.id.new_chart_relat2_lin_sale://销售数据
                intent = new Intent(mActivity, AnalysisActivity.class);
                intent.putExtra("analysisType", 1);
                startActivity(intent);
                break;
            case R.id.new_chart_relat2_lin_purch://进货统计
                intent = new Intent(mActivity, AnalysisActivity.class);
                intent.putExtra("analysisType", 2);
                startActivity(intent);
                break;
        }
    }
}
