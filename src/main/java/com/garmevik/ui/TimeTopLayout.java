/*
 * A date-stepping header view with back and forward arrows around a text label, holding one
 * Calendar that starts at the current moment. The mode set through setTimeType decides whether the
 * arrows move the Calendar by a day, week, month or year, or hide for the custom and "all" modes.
 * Every render or step writes the formatted period into the label and, when a listener is set,
 * passes begin and end strings to OnTimeListener.onLeftTime. The constructor renders before any
 * listener can be attached, so callers set the listener first and then call setTimeType to receive
 * the first callback.
 */
package com.garmevik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbefen.utils.TimeUtils;
import com.garmevik.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeTopLayout extends LinearLayout implements View.OnClickListener{
    /**
     * The single date every mode formats and steps from; initView sets it to now, and the arrows
     * and setTimeDate change it afterwards.
     */
    private Calendar mCal = Calendar.getInstance();
    private ImageView imgBack,imgWard;
    private TextView textTime;
    private Context mContext;
    /**
     * The date*Format patterns build the label text, while the back*Format patterns build the
     * compact strings handed to the listener; date3Format serves both for years.
     */
    private SimpleDateFormat date0Format = new SimpleDateFormat("yyyy年MM月dd日");
    private SimpleDateFormat date2Format = new SimpleDateFormat("MM");
    private SimpleDateFormat date3Format = new SimpleDateFormat("yyyy");

    private SimpleDateFormat back0Format = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat back1Format = new SimpleDateFormat("yyyyMM");
    /**
     * Mode selector: 0 day, 1 week, 2 month, 3 year, 4 custom, 100 all; any other value leaves
     * both arrows visible and changes nothing.
     */
    private int timeType = 0;
    public OnTimeListener timeListener;
    public TimeTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating into this view must come before initView, because the findViewById calls there
        // look up the inflated children.
        LayoutInflater.from(context).inflate(R.layout.time_choice_view, this);
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.date_top_img_back);
        textTime = (TextView) findViewById(R.id.date_top_text_date);
        imgWard = (ImageView) findViewById(R.id.date_top_img_forward);
        imgBack.setOnClickListener(this);
        imgWard.setOnClickListener(this);
        textTime.setOnClickListener(this);
        mCal.setTime(new Date(System.currentTimeMillis()));
        // timeListener is still null at this point, so this first render updates only the label.
        onSetDeta();
    }

    private void onSetDeta(){
        // Both arrows are made visible again on each render because modes 4 and 100 hide them, so
        // switching back to a stepping mode restores them.
        imgWard.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.VISIBLE);
        switch (timeType){
            case 0://天
                textTime.setText(date0Format.format(mCal.getTime()));
                if (timeListener != null)
                    timeListener.onLeftTime(back0Format.format(mCal.getTime()),"");
                break;
            case 1://周
                // Here both the label and the listener use TimeUtils with the argument 0, whereas
                // the arrow handlers pass 1 for the listener's strings.
                textTime.setText(TimeUtils.getWeekStartTime(mCal,0) + " 至 " + TimeUtils.getWeekEndTime(mCal,0));
                if (timeListener != null)
                    timeListener.onLeftTime(TimeUtils.getWeekStartTime(mCal,0),TimeUtils.getWeekEndTime(mCal,0));
                break;
            case 2://月
                textTime.setText(date2Format.format(mCal.getTime()) + "月");

                if (timeListener != null)
                    timeListener.onLeftTime(back1Format.format(mCal.getTime()),"");
                break;
            case 3://年
                textTime.setText(date3Format.format(mCal.getTime()) + "年");

                if (timeListener != null)
                    timeListener.onLeftTime(date3Format.format(mCal.getTime()),"");
                break;
            case 4://自定义
                // Custom mode shows the same stored date on both sides of the dash and makes no
                // listener call; setTitle can replace this text.
                textTime.setText(date0Format.format(mCal.getTime()) + "-" + date0Format.format(mCal.getTime()));
                imgWard.setVisibility(View.GONE);
                imgBack.setVisibility(View.GONE);
                break;
            // "All" mode only hides the arrows, and the label keeps whatever text it already had.
            case 100://全部
                imgWard.setVisibility(View.GONE);
                imgBack.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.date_top_img_back://后退
                switch (timeType){
                    case 0://天
                        // Calendar.add carries across month and year ends, so stepping back from
                        // the first day of a month gives the last day of the previous month.
                        mCal.add(Calendar.DATE, -1);
                        textTime.setText("" + date0Format.format(mCal.getTime()));
                        if (timeListener != null)
                            timeListener.onLeftTime(back0Format.format(mCal.getTime()),"");
                        break;
                    case 1://周
                        // The week moves by seven days and its bounds are recomputed from the new
                        // date, so any day inside a week selects that week.
                        mCal.add(Calendar.DAY_OF_MONTH,  -7);
                        textTime.setText(TimeUtils.getWeekStartTime(mCal,0) + " 至 " + TimeUtils.getWeekEndTime(mCal,0));
                        if (timeListener != null)
                            timeListener.onLeftTime(TimeUtils.getWeekStartTime(mCal,1),TimeUtils.getWeekEndTime(mCal,1));

                        break;
                    case 2://月
                        // Calendar.add clamps the day of month, for example day 31 moved into a
                        // 30-day month becomes day 30; the label shows only MM, so a year change
                        // appears only in the listener's yyyyMM string.
                        mCal.add(Calendar.MONTH, -1);
                        textTime.setText(date2Format.format(mCal.getTime()) + "月");
                        if (timeListener != null)
                            timeListener.onLeftTime(back1Format.format(mCal.getTime()),"");

                        break;
                    case 3://年
                        mCal.add(Calendar.YEAR,-1);
                        textTime.setText(date3Format.format(mCal.getTime()) + "年");
                        if (timeListener != null)
                            timeListener.onLeftTime(date3Format.format(mCal.getTime()),"");
                        break;
                    // Custom and "all" modes ignore arrow taps, and their arrows are hidden
                    // anyway.
                    case 4://自定义
                        break;
                    case 100://全部

                        break;
                }
                break;
            case R.id.date_top_img_forward://前进
                switch (timeType){
                    case 0://天
                        mCal.add(Calendar.DATE, 1);
                        textTime.setText("" + date0Format.format(mCal.getTime()));
                        if (timeListener != null)
                            timeListener.onLeftTime(back0Format.format(mCal.getTime()),"");
                        break;
                    case 1://周
                        mCal.add(Calendar.DAY_OF_MONTH,  7);
                        textTime.setText(TimeUtils.getWeekStartTime(mCal,0) + " 至 " + TimeUtils.getWeekEndTime(mCal,0));
                        if (timeListener != null)
                            timeListener.onLeftTime(TimeUtils.getWeekStartTime(mCal,1),TimeUtils.getWeekEndTime(mCal,1));

                        break;
                    case 2://月
                        mCal.add(Calendar.MONTH, 1);
                        textTime.setText(date2Format.format(mCal.getTime()) + "月");
                        if (timeListener != null)
                            timeListener.onLeftTime(back1Format.format(mCal.getTime()),"");
                        break;
                    case 3://年
                        mCal.add(Calendar.YEAR,1);
                        textTime.setText(date3Format.format(mCal.getTime()) + "年");
                        if (timeListener != null)
                            timeListener.onLeftTime(date3Format.format(mCal.getTime()),"");
                        break;
                    case 4://自定义

                        break;
                    case 100://全部

                        break;
                }
                break;
        }
    }

    /**
     * 设置查询的时间类型， 0：天，1：周，2：月，3：年 4：自定义
     */
    public void setTimeType(int timeType) {
        // Changing the mode re-renders at once. For example, setTimeType(2) with a listener
        // attached shows the month label and sends yyyyMM with an empty end string.
        this.timeType = timeType;
        onSetDeta();
    }
    /**
     * 设置该控件显示的时间。若不设置此数据时，默认显示当前时间
     */
    public void setTimeDate(Date date) {

        // Only the Calendar changes here and nothing is redrawn or sent, so a following
        // setTimeType call is what makes the new date appear.
        mCal.setTime(date);
    }

    /**
     * 不使用自带时间控件，设置自定义时间显示内容
     */
    public void setTitle(String str){
        // textTime is assigned during construction, so after that the check always passes.
        if (textTime != null)
            textTime.setText(str);
    }

    /**
     * timeEnd is an empty string in every mode except week, where it carries the week's end.
     */
    public interface OnTimeListener{
        void onLeftTime(String timeBegin,String timeEnd);
    }

    public void setOnTimeListener(OnTimeListener listener){
        // Attaching a listener sends nothing by itself; the next render or arrow tap does.
        timeListener = listener;
    }
}
