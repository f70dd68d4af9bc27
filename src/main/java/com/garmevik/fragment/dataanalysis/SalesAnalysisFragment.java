/*
 * Draws a demo line chart of three series filled with random values rather than loaded data.
 * initViews must run before initData, because the chart view it looks up is what initData hands to
 * MPChartHelper.setLinesChart.
 */
package com.garmevik.fragment.dataanalysis;

import android.view.View;

import com.telbefen.utils.MPChartHelper;
import com.garmevik.base.BaseFragment;
import com.garmevik.mobile.R;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

public class SalesAnalysisFragment extends BaseFragment {
    private LineChart mLineChart;
    private List<String> xAxisValues;
    private List<List<Float>> yAxisValues;
    private List<String> titles;
    @Override
    public void initViews() {
        mLineChart = (LineChart) findView(R.id.gp_lin_chart);
    }

    @Override
    public void initData() {
        // The success state is shown at once because nothing here waits on a network response.
        mBaseLoadService.showSuccess();
        xAxisValues=new ArrayList<>();
        List<Float> one=new ArrayList<>();
        List<Float> two=new ArrayList<>();
        List<Float> three=new ArrayList<>();
        // Each series gets ten points labelled "0" to "9", and each one has its own band of width
        // 20, so the lines never cross. With Math.random() at 0.5 the three values are 30, 50 and
        // 70. Overall they fall in [20,40), [40,60) and [60,80).
        for (int i=0;i<10;i++){
            xAxisValues.add(String.valueOf(i));
            one.add((float) ((Math.random()*20)+20));
            two.add((float) ((Math.random()*20)+40));
            three.add((float) ((Math.random()*20)+60));
        }
        yAxisValues=new ArrayList<>();
        yAxisValues.add(one);
        yAxisValues.add(two);
        yAxisValues.add(three);
        titles=new ArrayList<>();
        titles.add("折线1");
        titles.add("折线2");
        titles.add("折线3");
        MPChartHelper.setLinesChart(mLineChart,xAxisValues,yAxisValues,titles,false,null,1);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_sales_analysis;
    }

    @Override
    public void processClick(View v) {

    }
}
