// Stand-in for Android-PickerView 3.x (option picker with up to three linked wheels); written for
// this project from its callers.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One, two or three wheels. The second wheel shows options2.get(first index) and the third
 * options3.get(first).get(second), so they follow the wheels to their left. Confirm hands the three
 * indexes (0 for a missing level) and the view passed to show(View) to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private NumberPicker wheel1, wheel2, wheel3;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        this.submitColor = builder.submitColor;
        this.cancelColor = builder.cancelColor;
        this.textColorCenter = builder.textColorCenter;
        this.titleText = builder.titleText;
        initViews();
        wheel1 = newWheel();
        wheel2 = newWheel();
        wheel3 = newWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshSecond(0);
                refreshThird(0);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshThird(0);
            }
        });
        setPicker(null, null, null);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        this.options1 = options1Items;
        this.options2 = options2Items;
        this.options3 = options3Items;
        setWheelValues(wheel1, labels(options1), 0);
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        refreshSecond(0);
        refreshThird(0);
    }

    private void refreshSecond(int index) {
        if (options2 != null) {
            setWheelValues(wheel2, labels(at(options2, wheel1.getValue())), index);
        }
    }

    private void refreshThird(int index) {
        if (options3 != null) {
            List<List<T>> level = at(options3, wheel1.getValue());
            setWheelValues(wheel3, labels(level == null ? null : at(level, wheel2.getValue())), index);
        }
    }

    private static <E> E at(List<E> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    private static String[] labels(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) {
            Object item = items.get(i);
            out[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        return out;
    }

    @Override
    protected void returnData() {
        if (listener == null || options1 == null || options1.isEmpty()) {
            return;
        }
        int o2 = options2 == null ? 0 : wheel2.getValue();
        int o3 = options3 == null ? 0 : wheel3.getValue();
        listener.onOptionsSelect(wheel1.getValue(), o2, o3, clickView);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int textColorCenter = 0xFF2A2A2A;
        private String titleText = "";

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder setTitleText(String text) {
            this.titleText = text == null ? "" : text;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
