package com.telbefen.utils;

import android.content.res.Resources;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.telbefen.R;
import com.telbefen.ui.common.StringAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the statistics charts. Point i is drawn at x = i and labelled with xAxisValues.get(i)
 * along the bottom; y values are drawn as given. The charts have no description text and no
 * right-hand axis; the legend names each series.
 */
public final class MPChartHelper {

    /** Line colours used in order when setLinesChart gets none. */
    private static final int[] DEFAULT_LINE_COLORS = {R.color.color1, R.color.color2, R.color.color3,
            R.color.color4, R.color.color5, R.color.color6};

    private MPChartHelper() {
    }

    private static void setXAxis(XAxis xAxis, List<String> xAxisValues) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new StringAxisValueFormatter(xAxisValues));
    }

    /**
     * One bar series. barColor is a colour resource; unit names the values' unit and is added to
     * the series name, e.g. "门店销售额(W)".
     */
    public static void setBarChart(BarChart barChart, List<String> xAxisValues, List<Float> yAxisValues,
                                   String title, float valueTextSize, int barColor, String unit) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < yAxisValues.size(); i++) {
            Float y = yAxisValues.get(i);
            entries.add(new BarEntry(i, y == null ? 0f : y));
        }
        String label = unit == null || unit.length() == 0 ? title : title + "(" + unit + ")";
        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColor(barChart.getResources().getColor(barColor));
        dataSet.setValueTextSize(valueTextSize);

        barChart.getDescription().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        setXAxis(barChart.getXAxis(), xAxisValues);
        barChart.setData(new BarData(dataSet));
        barChart.invalidate();
    }

    /**
     * One line. showSetValues draws each point's value above it. index is the period tab the
     * chart belongs to (day, week, month, year...); the labels come from xAxisValues as they are,
     * so it does not change the drawing.
     */
    public static void setLineChart(LineChart lineChart, List<String> xAxisValues, List<Float> yAxisValues,
                                    String title, boolean showSetValues, int index) {
        List<List<Float>> lines = new ArrayList<>();
        lines.add(yAxisValues);
        List<String> titles = new ArrayList<>();
        titles.add(title);
        setLinesChart(lineChart, xAxisValues, lines, titles, showSetValues, null, index);
    }

    /**
     * Several lines, yAxisValues.get(n) named titles.get(n). lineColors holds colour values
     * (0xAARRGGBB), one per line; when null or too short the library's six chart colours are used
     * in turn. index as in setLineChart.
     */
    public static void setLinesChart(LineChart lineChart, List<String> xAxisValues, List<List<Float>> yAxisValues,
                                     List<String> titles, boolean showSetValues, int[] lineColors, int index) {
        Resources res = lineChart.getResources();
        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int n = 0; n < yAxisValues.size(); n++) {
            List<Float> values = yAxisValues.get(n);
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                Float y = values.get(i);
                entries.add(new Entry(i, y == null ? 0f : y));
            }
            String label = titles != null && n < titles.size() ? titles.get(n) : "";
            int color = lineColors != null && n < lineColors.length
                    ? lineColors[n]
                    : res.getColor(DEFAULT_LINE_COLORS[n % DEFAULT_LINE_COLORS.length]);
            LineDataSet dataSet = new LineDataSet(entries, label);
            dataSet.setColor(color);
            dataSet.setCircleColor(color);
            dataSet.setLineWidth(1.5f);
            dataSet.setDrawValues(showSetValues);
            dataSets.add(dataSet);
        }

        lineChart.getDescription().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        setXAxis(lineChart.getXAxis(), xAxisValues);
        lineChart.setData(new LineData(dataSets));
        lineChart.invalidate();
    }
}
