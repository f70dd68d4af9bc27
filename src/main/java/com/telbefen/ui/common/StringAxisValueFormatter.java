/*
 * Turns a chart axis value into a label by using its integer part as an index into the given
 * string list. It returns an empty string for any index outside the list.
 */
package com.telbefen.ui.common;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class StringAxisValueFormatter implements IAxisValueFormatter {

    private List<String> mStrs;

    public StringAxisValueFormatter(List<String> strs){
        mStrs = strs;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates toward zero, so 2.7 maps to index 2 and -0.5 maps to index 0.
        int index = (int)value;
        if(index >= 0 && index < mStrs.size()){
            return mStrs.get(index);
        }
        return "";
    }
}
