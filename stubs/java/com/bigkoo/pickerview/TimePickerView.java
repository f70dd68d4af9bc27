// Stand-in for Android-PickerView 3.x (date/time picker with a wheel per shown field); written for
// this project from its callers.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels for year, month, day, hour, minute and second, each shown when its flag in setType is
 * true. Every wheel is limited to the builder's range given the wheels to its left, and the day
 * wheel follows the month's length. Fields without a wheel keep the value of the date set last.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final Calendar startDate;
    private final Calendar endDate;
    private final int[] values = new int[6];
    private final int[] mins = new int[6];
    /**
     * These wheels are platform NumberPicker views, whereas the library draws its own wheel view,
     * so its wheel styling and scrolling do not carry over to this stub.
     */
    private final NumberPicker[] wheels = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        this.type = builder.type;
        this.labels = builder.labels;
        this.submitColor = builder.submitColor;
        this.cancelColor = builder.cancelColor;
        this.textColorCenter = builder.textColorCenter;
        this.dividerColor = builder.dividerColor;
        this.contentSize = builder.contentSize;
        this.backgroundColor = builder.backgroundColor;
        this.titleText = builder.titleText;
        this.decorView = builder.decorView;
        if (builder.startDate != null && builder.endDate != null
                && !builder.startDate.after(builder.endDate)) {
            startDate = builder.startDate;
            endDate = builder.endDate;
        } else {
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        initViews();
        for (int i = 0; i < 6; i++) {
            final int column = i;
            wheels[i] = newWheel();
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values[column] = mins[column] + newVal;
                    refreshFrom(column + 1);
                }
            });
        }
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    /** Moves the wheels to this date (kept inside the range). */
    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(startDate)) {
            c = (Calendar) startDate.clone();
        } else if (c.after(endDate)) {
            c = (Calendar) endDate.clone();
        }
        for (int i = 0; i < 6; i++) {
            values[i] = c.get(FIELDS[i]);
        }
        refreshFrom(0);
    }

    /** Recomputes the range of every wheel from column on, clamping its value into it. */
    private void refreshFrom(int column) {
        for (int i = column; i < 6; i++) {
            int min = naturalMin(i);
            int max = naturalMax(i);
            if (sameAsBound(startDate, i)) {
                min = Math.max(min, startDate.get(FIELDS[i]));
            }
            if (sameAsBound(endDate, i)) {
                max = Math.min(max, endDate.get(FIELDS[i]));
            }
            if (max < min) {
                max = min;
            }
            values[i] = Math.max(min, Math.min(max, values[i]));
            mins[i] = min;
            String[] shown = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                shown[v - min] = format(i, v) + labels[i];
            }
            setWheelValues(wheels[i], shown, values[i] - min);
        }
    }

    private boolean sameAsBound(Calendar bound, int column) {
        for (int j = 0; j < column; j++) {
            if (values[j] != bound.get(FIELDS[j])) {
                return false;
            }
        }
        return true;
    }

    private int naturalMin(int column) {
        if (column == 0) {
            return startDate.get(Calendar.YEAR);
        }
        return column == 2 ? 1 : 0;
    }

    private int naturalMax(int column) {
        switch (column) {
            case 0:
                return endDate.get(Calendar.YEAR);
            case 1:
                return Calendar.DECEMBER;
            case 2:
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(values[0], values[1], 1);
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private static String format(int column, int value) {
        if (column == 0) {
            return String.valueOf(value);
        }
        if (column == 1) {
            value += 1;
        }
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    protected void returnData() {
        if (listener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        listener.onTimeSelect(c.getTime(), clickView);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private int dividerColor = 0xFFD5D5D5;
        private int contentSize = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int backgroundColor = 0x66000000;
        private ViewGroup decorView;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int textColorCenter = 0xFF2A2A2A;
        private String titleText = "";

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Year, month, day, hour, minute and second: which wheels are shown. */
        public Builder setType(boolean[] type) {
            boolean[] t = new boolean[6];
            for (int i = 0; i < 6 && type != null && i < type.length; i++) {
                t[i] = type[i];
            }
            this.type = t;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins,
                                String seconds) {
            this.labels = new String[]{orEmpty(year), orEmpty(month), orEmpty(day), orEmpty(hours), orEmpty(mins), orEmpty(seconds)};
            return this;
        }

        private static String orEmpty(String s) {
            return s == null ? "" : s;
        }

        /** Labels are always shown after each value on the wheel, so this changes nothing. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setContentSize(int sizeSp) {
            this.contentSize = sizeSp;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** The colour of the overlay behind the panel. */
        public Builder setBackgroundId(int color) {
            this.backgroundColor = color;
            return this;
        }

        /** The parent the picker is added to; null means the activity's content view. */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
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

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
