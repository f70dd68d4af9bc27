/*
 * Lets the user pick a start and an end date on a month calendar and reports them to an
 * OnItemClickLitener once the range passes its checks. onPos records which end the next calendar
 * tap sets. The start and end rows and buttons switch it and restyle both halves. Each tap updates
 * date1 or date2, its year and day labels, and a 起 or 止 marker in mEventDatas that is pushed back
 * to the calendar. Tapping the calendar title opens a year-month wheel that only moves the shown
 * month. The confirm button checks that the end is not before the start and, when intTime is
 * non-zero, that the range spans at most intTime days.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.telbefen.utils.ToastUtils;
import com.garmevik.mobile.R;
import com.maning.calendarlibrary.MNCalendar;
import com.maning.calendarlibrary.constant.MNConst;
import com.maning.calendarlibrary.listeners.OnCalendarItemClickListener;
import com.maning.calendarlibrary.model.MNCalendarConfig;
import com.maning.calendarlibrary.model.MNCalendarEventModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 自定义查询日历
 * mnCalendar
 */

public class DateTimeDialog extends Dialog implements View.OnClickListener {

    /**
     * Starts at 1, so calendar taps set the start date until the end row or button is chosen.
     */
    private int onPos = 1;   //当前选择的 起始/终止标识  1是起始位、2是终止位
    private RelativeLayout relatStart, relatEnd;
    private TextView tvStartYear, tvEndYear, tvStartDay, tvEndDay;
    private Button btnStart, btnEnd, btnSure;

    /**
     * Year label formatter. The one below it gives the month-and-day label, and both are applied
     * to each date shown.
     */
    private SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年");
    private SimpleDateFormat formatter2 = new SimpleDateFormat("MM月dd日");

    /**
     * 选择器
     **/
    private TimePickerView pvTime;
    private MNCalendar mnCalendar;
    private Context mContext;
    /**
     * Captured once at construction. It seeds both dates, their labels and the wheel's initial
     * position.
     */
    private Calendar mCal = Calendar.getInstance();//获取当前的时间
    private FrameLayout mFrameLayout;
    /**
     * 起始、终止 时间
     **/
    private Date date1, date2;

    /**
     * Markers drawn on the calendar, tagged 起 for the start and 止 for the end through their event
     * info text.
     */
    private ArrayList<MNCalendarEventModel> mEventDatas = new ArrayList<>();
    /**
     * Replaced in initTimePicker before it is used.
     */
    private boolean[] pvArr = new boolean[6];

    private int intTime = 0;//最多可选天数，0为不限

    //自定义点击接口
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Receives the start and end dates only when confirm passes its checks.
     */
    public interface OnItemClickLitener {
        void onItemClick(Date date1, Date date2);
    }

    public DateTimeDialog(Context context, int themeResId) {
        // The two-argument form passes 0, which means no day limit.
        this(context, themeResId, 0);
    }

    /**
     * intCount 最多只可以选择几天
     */
    public DateTimeDialog(Context context, int themeResId, int intCount) {
        super(context, themeResId);
        this.mContext = context;
        this.intTime = intCount;
        // The content view is set before initView so its findViewById lookups find the layout's
        // views.
        setContentView(R.layout.dialog_date_time);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {

        relatStart = findViewById(R.id.dialog_date_time_relative_start);
        relatEnd = findViewById(R.id.dialog_date_time_relative_end);
        tvStartYear = findViewById(R.id.dialog_date_time_text_start_year);
        tvEndYear = findViewById(R.id.dialog_date_time_text_end_year);
        tvStartDay = findViewById(R.id.dialog_date_time_text_start_day);
        tvEndDay = findViewById(R.id.dialog_date_time_text_end_day);
        btnStart = findViewById(R.id.dialog_date_time_btn_start);
        btnEnd = findViewById(R.id.dialog_date_time_btn_end);
        btnSure = findViewById(R.id.dialog_date_time_btn_sure);
        mFrameLayout = findViewById(R.id.dialog_date_time_bom_frame);


        relatStart.setOnClickListener(this);
        relatEnd.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        btnEnd.setOnClickListener(this);

        mnCalendar = findViewById(R.id.dialog_date_time_calendar);
        tvStartYear.setText(formatter1.format(mCal.getTime()));
        tvStartDay.setText(formatter2.format(mCal.getTime()));
        // Both dates start at the same instant, so confirming without any tap passes the order
        // check with a span of 0 days.
        date1 = mCal.getTime();
        date2 = mCal.getTime();
        tvEndYear.setText(formatter1.format(mCal.getTime()));
        tvEndDay.setText(formatter2.format(mCal.getTime()));


        /*日历配置*/
        MNCalendarConfig mnCalendarConfig = new MNCalendarConfig.Builder()
                .setMnCalendar_colorWeek("#333333")//星期颜色
                .setMnCalendar_colorLunar("#FF0000")//农历日期颜色
                .setMnCalendar_colorSolar("#333333")//阳历日期颜色
                .setMnCalendar_colorTodayBg("#00000000")//今天背景色
                .setMnCalendar_colorTodayText("#FB7676")//今天字色
                .setMnCalendar_colorOtherMonth("#ffffff")//其他月字色
                .setMnCalendar_colorTitle("#333333")//面板标题颜色
                .setMnCalendar_colorSelected("#666666")//选中背景颜色
                .setMnCalendar_showLunar(false)
                .setMnCalendar_showWeek(true)
                .setMnCalendar_TitleDateFormat("yyyy年MM月")//标题日期格式
                .build();

        mnCalendar.setConfig(mnCalendarConfig);

        //日历时间选择
        initTimePicker();

        //设置每个日子的点击事件
        mnCalendar.setOnCalendarItemClickListener(new OnCalendarItemClickListener() {
            @Override
            public void onClick(Date date) {
                //用事件标记来显示起始/终止日期
                if (onPos == 1) {//起始点
                    // A tap in start mode sets only date1 and its labels. date2 is left unchanged.
                    date1 = date;
                    tvStartYear.setText(formatter1.format(date));
                    tvStartDay.setText(formatter2.format(date));

                    try {
                        MNCalendarEventModel eventModel = new MNCalendarEventModel();
                        eventModel = new MNCalendarEventModel();
                        // The date is formatted and parsed back with the library's own formatter,
                        // so the marker keeps only what that format holds. A ParseException skips
                        // the marker update, but date1 is already set.
                        eventModel.setEventDate(MNConst.sdf_yyy_MM_dd.parse(MNConst.sdf_yyy_MM_dd.format(date)));
                        eventModel.setEventInfo("起");
                        //圆背景色
                        eventModel.setEventBgColor("#3296fa");
                        //圆字色
                        eventModel.setEventTextColor("#FFFFFF");
                        if (mEventDatas.isEmpty()) {
                            mEventDatas.add(eventModel);
                        } else {
                            //判断 悬浮是否需要替换
                            boolean replaced = false;
                            // Any existing start marker is swapped in place so the start keeps a
                            // single marker. The marker is appended only when none was found.
                            for (int i = 0; i < mEventDatas.size(); i++) {
                                if (mEventDatas.get(i).getEventInfo().equals("起")) {
                                    //找到悬浮，替换
                                    mEventDatas.remove(i);
                                    mEventDatas.add(i, eventModel);
                                    replaced = true;
                                }
                            }
                            if (!replaced) {
                                mEventDatas.add(eventModel);
                            }
                        }

                        // The whole list is handed back on each tap so the calendar redraws both
                        // markers.
                        mnCalendar.setEventDatas(mEventDatas);
                    } catch (Exception e) {

                    }

                } else {//终止点
                    // A tap in end mode sets only date2 and its labels.
                    date2 = date;
                    tvEndYear.setText(formatter1.format(date));
                    tvEndDay.setText(formatter2.format(date));

                    try {
                        MNCalendarEventModel eventModel = new MNCalendarEventModel();
                        eventModel = new MNCalendarEventModel();
                        eventModel.setEventDate(MNConst.sdf_yyy_MM_dd.parse(MNConst.sdf_yyy_MM_dd.format(date)));
                        eventModel.setEventInfo("止");
                        //圆背景色
                        eventModel.setEventBgColor("#F84356");
                        //圆字色
                        eventModel.setEventTextColor("#FFFFFF");
                        // The new end marker is appended before the loop, and the loop then puts
                        // this same model in place of each entry tagged 止, including the one just
                        // added.
                        mEventDatas.add(eventModel);

                        if (mEventDatas.isEmpty()) {
                            mEventDatas.add(eventModel);
                        } else {
                            //判断 悬浮是否需要替换
                            for (int i = 0; i < mEventDatas.size(); i++) {
                                if (mEventDatas.get(i).getEventInfo().equals("止")) {
                                    //找到悬浮，替换
                                    mEventDatas.remove(i);
                                    mEventDatas.add(i, eventModel);
                                }
                            }
                        }
                        mnCalendar.setEventDatas(mEventDatas);
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onLongClick(Date date) {

            }
        });

        //标题栏的点击事件
        mnCalendar.setOnItemClickLitener(new MNCalendar.OnItemClickLitener() {
            @Override
            public void onItemClick(View view) {
                // Tapping the calendar title opens the year-month wheel built in initTimePicker.
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_date_time_btn_end:
            case R.id.dialog_date_time_relative_end://终止
                // Switches taps to the end date, highlights the end row, swaps the two button
                // shapes and jumps the calendar to date2.
                onPos = 2;
                relatEnd.setBackgroundColor(mContext.getResources().getColor(R.color.gray2));
                relatStart.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                btnStart.setBackground(mContext.getResources().getDrawable(R.drawable.date_end_shape));
                btnEnd.setBackground(mContext.getResources().getDrawable(R.drawable.date_start_shape));
                btnEnd.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                btnStart.setTextColor(mContext.getResources().getColor(R.color.textDefault2));
                mnCalendar.setCurrentDate(date2);
                break;
            case R.id.dialog_date_time_btn_start:
            case R.id.dialog_date_time_relative_start://起始
                // Mirror of the end case: taps now set the start date and the calendar jumps to
                // date1.
                onPos = 1;
                relatStart.setBackgroundColor(mContext.getResources().getColor(R.color.gray2));
                relatEnd.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                btnStart.setBackground(mContext.getResources().getDrawable(R.drawable.date_start_shape));
                btnEnd.setBackground(mContext.getResources().getDrawable(R.drawable.date_end_shape));
                btnStart.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                btnEnd.setTextColor(mContext.getResources().getColor(R.color.textDefault2));
                mnCalendar.setCurrentDate(date1);
                break;
            case R.id.dialog_date_time_btn_sure://确定

                // Compares full millisecond timestamps, so an end on the same day but earlier in
                // that day is rejected.
                if (date2.getTime() >= date1.getTime()) {

                    //是否有范围限制
                    if (intTime == 0) {
                        // With no listener set, confirm does nothing and the dialog stays open.
                        if (mOnItemClickLitener != null) {
                            mOnItemClickLitener.onItemClick(date1, date2);
                            this.dismiss();
                        }
                    } else {
                        // Integer division by 86,400,000 ms floors partial days. With intTime 7, a
                        // start on the 1st and an end on the 7th at the same time give 6, which is
                        // accepted. An end on the 8th gives 7, which is rejected, so both end days
                        // count toward the limit.
                        long intCount = (date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24);

                        if (intCount <= (intTime - 1)) {
                            if (mOnItemClickLitener != null) {
                                mOnItemClickLitener.onItemClick(date1, date2);
                                this.dismiss();
                            }
                        } else {
                            // Out-of-range spans keep the dialog open so the user can change the
                            // dates.
                            ToastUtils.showShort(mContext, "最多只能选择" + intTime + "天~");
                        }
                    }

                } else {
                    // Reached only when the end timestamp is earlier than the start timestamp.
                    ToastUtils.showShort(mContext, "结束时间不能早于开始时间~");
                }
                break;
        }
    }

    /**
     * 选择器初始化
     */
    private void initTimePicker() {
        /*
         * 分别控制 年 月 日 时 分 秒 是否显示
         * */
        pvArr = new boolean[]{true, true, false, false, false, false};

        //时间选择器 ，自定义布局
        Calendar startDate = Calendar.getInstance();
        // The wheel is limited to 1990-01-01 through 2030-12-31. The fields that are not set keep
        // the current time of day.
        startDate.set(1990, 0, 1);//该方法的月份值是Calendar下的MONTH值 0-11 表示一月到12月
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 31);

        // A wheel selection only moves the calendar's shown month. It changes neither date1 nor
        // date2.
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mnCalendar.setCurrentDate(date);
            }
        })
                .setType(pvArr)//根据需求，可以控制  年月日 时分秒 选择性显示
                .setLabel("年", "月", "", "", "", "")
                .setTitleText("")
                .isCenterLabel(true)//假如是true，则文字居中显示，如果为false，指定位置显示
                .setDividerColor(mContext.getResources().getColor(R.color.lineColor))
                .setContentSize(21)
                .setDate(mCal)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000)
                .setDecorView(mFrameLayout)
                .setSubmitColor(mContext.getResources().getColor(R.color.mainColor))
                .setCancelColor(mContext.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mContext.getResources().getColor(R.color.mainColor))
                .build();
    }

    //自定义点击接口实现
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        // Must be set before confirm can deliver dates and close the dialog.
        this.mOnItemClickLitener = onItemClickLitener;
    }

}
