/*
 * Draws a line chart with two series, sales and returns, filled with random sample values through
 * MPChartHelper. initViews finds the chart. initData builds ten x labels "0" to "9" and two lists
 * of ten values, then passes everything to setLinesChart.
 */
package com.garmevik.fragment.dataanalysis;

import android.os.Bundle;
import android.view.View;

import com.telbefen.utils.MPChartHelper;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.mobile.R;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

public class SalesAnalysisDateFragment extends BaseAdapterFragment {

    private LineChart mLineChart;//图表
    private int[] arrColor;//线条的颜色
    private List<String> titles;//每条线的标题
    private List<String> xAxisValues;//x轴的集合
    private List<List<Float>> yAxisValues;//y轴的集合

    /**
     * Stores the index under "type" in the arguments.
     */
    public static SalesAnalysisDateFragment newInstance(int index) {
        SalesAnalysisDateFragment fragment = new SalesAnalysisDateFragment();
        Bundle args = new Bundle();
        args.putInt("type", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_sales_analysis_date;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {
        mLineChart = (LineChart) findView(R.id.gp_lin_chart);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        xAxisValues = new ArrayList<>();
        List<Float> yAxisValues1 = new ArrayList<>();
        List<Float> yAxisValues2 = new ArrayList<>();
        // Each pass adds one x label and one value to each series, so all three lists end with 10
        // entries.
        for (int i = 0; i < 10; i++) {
            xAxisValues.add(String.valueOf(i));
            // Math.random returns a value in [0,1), so each value falls in [20,40).
            yAxisValues1.add((float) (Math.random() * 20 + 20));
            yAxisValues2.add((float) (Math.random() * 20 + 20));
        }
        yAxisValues = new ArrayList<>();
        // Series order must match titles: the first list is labelled sales and the second returns.
        yAxisValues.add(yAxisValues1);
        yAxisValues.add(yAxisValues2);
        titles = new ArrayList<>();
        titles.add("销售");
        titles.add("退货");
        MPChartHelper.setLinesChart(mLineChart, xAxisValues, yAxisValues, titles, false, null, 1);
    }

    @Override
    public void processClick(View view) {

    }

}
