/*
 * Dialog that shows a year, month and day wheel picker inside a frame of its own layout. The
 * constructor sets the layout, finds the frame, builds the picker attached to that frame and shows
 * it at once. Picking a date only dismisses the dialog.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.garmevik.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateDialog extends Dialog {

    private Context mContext;
    private FrameLayout frameLayout;
    private TimePickerView pvTime;

    public DateDialog(Context context, int themeResId) {
        super(context,themeResId);
        this.mContext = context;
        // Must come before initView, because the frame lookup needs this layout to be inflated.
        setContentView(R.layout.date_dilog_layout);
        initView();
    }

    private void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.date_fragment);
        initTimePicker();
    }

    private void initTimePicker(){

        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 10 is the eleventh month and 11 in endDate is the
        // last; other fields keep the current time of day.
        startDate.set(2017,10,20);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050,11,31);
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                dismiss();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年","月","日","","","").isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)//设置分隔线的颜色
                .setContentSize(21)
                .setDate(calendar)
                .setRangDate(startDate,endDate)
                .setBackgroundId(0x00ffffff)
                .setDecorView(frameLayout)//显示在此父视图下面
                .build();
        //屏蔽返回键
        pvTime.setKeyBackCancelable(false);
        pvTime.show(false);
    }

    /**
     * Builds a new formatter per call, so calls share no formatter state; output uses a 24-hour
     * clock.
     */
    private String getTime(Date data){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(data);
    }
}
