/*
 * Shows one gross-profit period chosen by the argument stored in newInstance: day (0), week (1),
 * month (2) or year (3). initData fills the sales, cost and profit totals, a line chart and a list
 * of payment rows, then sets the date label and the request range for the current period. The
 * shared Calendar mCal holds the shown period. The forward and back arrows in processClick and the
 * picker callback in getTime move or reset mCal, then recompute beginTime and endTime as 14-digit
 * yyyyMMddHHmmss numbers. format and reqFormat are first set in initData and are reused by the
 * later handlers, so initData must run before any click. The totals, list rows and chart points
 * are literals or random values built here.
 */
package com.garmevik.fragment.dataanalysis;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.telbefen.ui.CircularProgressBar;
import com.telbefen.utils.MPChartHelper;
import com.telbefen.utils.TimeUtils;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.GrossProfitItemBean;
import com.garmevik.mobile.R;
import com.github.mikephil.charting.charts.LineChart;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GrossProfitDateFragment extends BaseAdapterFragment {

    private ImageView imgAdd;
    private ImageView imgBack;
    private TextView textDate;
    private TextView saleText;
    private TextView costText;
    private TextView gpText;
    private LineChart lineChart;
    private Button btnLineOne;
    private ListView listView;
    private TextView textLineOne;
    private TextView textLineTwo;
    private ScrollView scrollView;

    /**
     * moneyList2 holds the bare amounts, and moneyList holds each amount followed by a newline and
     * its label. Each amount is therefore a prefix of its label string, which onTextSpan depends
     * on.
     */
    private List<String> moneyList = new ArrayList<>();
    private List<String> moneyList2 = new ArrayList<>();

    private AbsoluteSizeSpan span1;//绝对字体大小
    private ForegroundColorSpan span;//前景色
    private SpannableString spanString1;
    private SpannableString sizeSpan;

    /**
     * Rows for the payment list, filled in initViews and handed to the adapter in onAdapter.
     */
    private List<GrossProfitItemBean> gpList = new ArrayList<>();
    private CommonAdapter adapter;

    private List<String> xAxisValues;//折线图x轴数据
    private List<Float> yAxisValues;

    /**
     * Period type read from the "type" argument; every switch in the class branches on it.
     */
    private int index;
    private String strTvTitle;//时间选择器的标题
    private final String DAY = "日";
    private final String MONTH = "月";
    private final String YEAR = "年";
    private TimePickerView pvTime;
    private SimpleDateFormat format=null;
    private SimpleDateFormat reqFormat =null;//请求格式
    private long beginTime;//请求的开始时间
    private long endTime;//结束时间
    private String strDay = "";//年月日的单位
    private String strMonth = "";
    private String strYear = "";
    /**
     * One flag each for the year, month, day, hour, minute and second columns of the picker;
     * initTimePicker replaces the array for each picker-enabled index.
     */
    private boolean[] pvArr = new boolean[6];//判断是否显示年月日时分秒
    private boolean isCenterLabel = false;//是否只显示中间的label

    /**
     * These are appended as HHmmss to a yyyyMMdd string to give the first and last second of a
     * day.
     */
    private String strBeginTime = "000000";
    private String strEndTime = "235959";

    /**
     * Starts at the current time and is shifted by the arrows or replaced by a picked date; both
     * the label and the request range are derived from it.
     */
    private Calendar mCal = Calendar.getInstance();//获取日历实例
    /**
     * initViews reads "type" from the arguments without a null check, so the fragment has to be
     * created through this method.
     */
    public static GrossProfitDateFragment newInstance(int pos) {
        GrossProfitDateFragment fragment = new GrossProfitDateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_pross_profit_date;
    }

    @Override
    public void initViews() {
        index = getArguments().getInt("type");

        imgAdd = (ImageView) findView(R.id.date_top_img_forward);
        imgBack = (ImageView) findView(R.id.date_top_img_back);
        textDate = (TextView) findView(R.id.date_top_text_date);

        saleText = (TextView)findView(R.id.gp_sale_money_text);
        costText = (TextView) findView(R.id.gp_cost_money_text);
        gpText = (TextView) findView(R.id.gp_gp_money_text);

        lineChart = (LineChart) findView(R.id.gp_lin_chart);
        listView = (ListView) findView(R.id.gross_profit_listview);
        scrollView = (ScrollView) findView(R.id.gross_profit_scrollview);

        textLineOne = (TextView) findView(R.id.line_chart_text_one);
        textLineTwo = (TextView) findView(R.id.line_chart_text_two);
        btnLineOne = (Button) findView(R.id.line_chart_btn_two);

        initReqObj();
        //折线图上部分显示内容
        textLineOne.setText("毛利");
        // The chart header shows only the single "毛利" (gross profit) caption; the second caption
        // and the button are hidden.
        textLineTwo.setVisibility(View.GONE);
        btnLineOne.setVisibility(View.GONE);

        // Both spans are shared by all three onTextSpan calls: span turns the label part textGray,
        // and span1 sets it to an absolute size of 22 pixels.
        span = new ForegroundColorSpan(getResources().getColor(R.color.textGray));
        span1 =new AbsoluteSizeSpan(22);//设置字体大小


        // Six fixed rows, each with a colour resource for its circular bar, a name string, an
        // amount and a percentage text.
        gpList.add(new GrossProfitItemBean(R.color.color1,getString(R.string.str_bill),"3000.00","9.0%"));
        gpList.add(new GrossProfitItemBean(R.color.color2,getString(R.string.str_cash),"3000.00","1.0%"));
        gpList.add(new GrossProfitItemBean(R.color.color3,getString(R.string.str_Collection),"3000.00","23.0%"));
        gpList.add(new GrossProfitItemBean(R.color.color4,getString(R.string.str_WeChat),"3000.00","45.0%"));
        gpList.add(new GrossProfitItemBean(R.color.color5,getString(R.string.str_Alipay),"3000.00","8.0%"));
        gpList.add(new GrossProfitItemBean(R.color.color6,getString(R.string.str_ta),"3000.00","15.0%"));
    }

    @Override
    public void initListener() {
        imgAdd.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        textDate.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();

        moneyList2.add("5000.00");
        moneyList2.add("6000.00");
        moneyList2.add("7000.00");
        // Each label is built as amount + "\n" + caption, for example "5000.00\n销售总额（元）".
        // onTextSpan then styles everything from index 7, the newline after "5000.00", to the end.
        moneyList.add(moneyList2.get(0)+"\n销售总额（元）");
        moneyList.add(moneyList2.get(1)+"\n成本总额（元）");
        moneyList.add(moneyList2.get(2)+"\n毛利（元）");

        saleText.setText(onTextSpan(moneyList2.get(0),moneyList.get(0)));
        costText.setText(onTextSpan(moneyList2.get(1),moneyList.get(1)));
        gpText.setText(onTextSpan(moneyList2.get(2),moneyList.get(2)));

        //折线图
        xAxisValues = new ArrayList<>();
        yAxisValues = new ArrayList<>();
        // Points 1 to 9 get y values in [20, 1020) and points 10 to 19 get values in [-1000, 0),
        // because Math.random() is in [0, 1). That makes 19 points that cross from positive to
        // negative.
        for (int i=1;i<10;i++){
            xAxisValues.add(String.valueOf(i));//初始化x轴数据
            yAxisValues.add((float) ((Math.random() * 1000)+20f));//初始化y轴数据
        }
        for (int i=10;i<20;i++){
            xAxisValues.add(String.valueOf(i));//初始化x轴数据
            yAxisValues.add((float) ((Math.random() * 1000)-1000));//初始化y轴数据
        }
        MPChartHelper.setLineChart(lineChart, xAxisValues, yAxisValues, "折线图（单）", true,index);

        // The adapter has to be set after gpList is filled in initViews; the list has no other
        // data source.
        onAdapter();//毛利率的适配器

        // Each case sets the picker title, the label format and the request range for the period
        // containing now. Case 1 never calls initTimePicker, so pvTime stays null and tapping the
        // date does nothing on the week page.
        switch (index){
            case 0://今日
                strTvTitle = "今日";
                initTimePicker();
                format = new SimpleDateFormat("yyyy年MM月dd日");
                textDate.setText(TimeUtils.getNowString(format));
                reqFormat = new SimpleDateFormat("yyyyMMdd");
                // reqFormat gives 8 digits (yyyyMMdd). Appending "000000" or "235959" yields
                // 14-digit numbers for the start and end of today.
                beginTime = Long.parseLong(TimeUtils.getNowString(reqFormat)+strBeginTime);
                endTime = Long.parseLong(TimeUtils.getNowString(reqFormat)+strEndTime);
                break;
            case 1://本周
                strTvTitle = "本周";
                format = new SimpleDateFormat("yyyy年MM月dd日");
                textDate.setText(TimeUtils.getWeekStartTime(mCal,0)+"至"+TimeUtils.getWeekEndTime(mCal,0));
                reqFormat = new SimpleDateFormat("yyyyMMdd");
                // TimeUtils.getWeekStartTime and getWeekEndTime are called with flag 0 for the
                // label and flag 1 for the request value. The flag-1 result must consist only of
                // digits, because it is parsed as a long together with the time suffix.
                beginTime = Long.parseLong(TimeUtils.getWeekStartTime(mCal,1)+strBeginTime);
                endTime = Long.parseLong(TimeUtils.getWeekEndTime(mCal,1)+strEndTime);
                break;
            case 2://本月
                strTvTitle = "本月";
                format = new SimpleDateFormat("MM月");
                textDate.setText(TimeUtils.getNowString(format));
                initTimePicker();//初始化时间控件
                reqFormat = new SimpleDateFormat("yyyyMM");
                // A month always starts on day "01". The end comes from TimeUtils.getMonthLegLast
                // and must also parse as a number once "235959" is appended.
                beginTime = Long.parseLong(TimeUtils.getNowString(reqFormat)+"01"+strBeginTime);
                endTime = Long.parseLong(TimeUtils.getMonthLegLast(mCal.getTime())+strEndTime);
                break;
            case 3://今年
                strTvTitle = "今年";
                format = new SimpleDateFormat("yyyy年");
                textDate.setText(TimeUtils.getNowString(format));
                reqFormat = new SimpleDateFormat("yyyy");
                // The year range runs from the fixed days 0101 to 1231 of the formatted year.
                beginTime = Long.parseLong(TimeUtils.getNowString(reqFormat)+"0101"+strBeginTime);
                endTime = Long.parseLong(TimeUtils.getNowString(reqFormat)+"1231"+strEndTime);
                initTimePicker();
                break;
        }
    }


    /**
     * Builds pvTime with columns and labels suited to index; only indexes 0, 2 and 3 call it.
     * Labels that are not set stay empty, so the month picker shows only "月" and the year picker
     * only "年".
     */
    private void initTimePicker() {
        switch (index){
            case 0:
                strDay = "日";
                strMonth = "月";
                strYear = "年";
                pvArr = new boolean[]{true,true,true,false,false,false};
                isCenterLabel = true;
                break;
            case 2:
                strMonth = "月";
                pvArr = new boolean[]{false,true,false,false,false,false};
                break;
            case 3:
                strYear = "年";
                pvArr = new boolean[]{true,false,false,false,false,false};
                break;
        }

        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (2000, 0, 1) and (2050, 11, 31) bound the picker to
        // the first day of 2000 through the last day of 2050.
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);

        pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // getTime both produces the label text and, as a side effect, updates the request
                // range and mCal for the picked date.
                textDate.setText(getTime(date));
            }
        }).setType(pvArr)
            .setLabel(strYear,strMonth,strDay,"","","")
            .setTitleText(strTvTitle)//标题
            .isCenterLabel(isCenterLabel) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(mActivity.getResources().getColor(R.color.lineColor))
            .setContentSize(21)
            .setDate(mCal)//起始显示的时间
            .setRangDate(startDate,endDate)//起始终止年月日设定
            .setBackgroundId(0x66000000) //设置外部遮罩颜色
            .setDecorView(null)
            .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
            .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
            .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
            .build();
    }

    //返回当前选中的时间
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // For index 0, getTime reuses reqFormat as yyyyMMdd, which initData or the arrows have
        // already set; for indexes 2 and 3 it rebuilds reqFormat itself. The month end again comes
        // from getMonthLegLast, this time for the picked date.
        switch (index){
            case 0:
                format = new SimpleDateFormat("yyyy年MM月dd日");
                beginTime = Long.parseLong(reqFormat.format(date)+strBeginTime);
                endTime = Long.parseLong(reqFormat.format(date)+strEndTime);
                break;
            case 2:
                format = new SimpleDateFormat("MM月");//可根据需要自行截取数据显示
                reqFormat = new SimpleDateFormat("yyyyMM");
                beginTime = Long.parseLong(reqFormat.format(date)+"01"+strBeginTime);
                endTime = Long.parseLong(TimeUtils.getMonthLegLast( date)+strEndTime);
                break;
            case 3:
                format = new SimpleDateFormat("yyyy年");//可根据需要自行截取数据显示
                reqFormat = new SimpleDateFormat("yyyy");
                beginTime = Long.parseLong(reqFormat.format(date)+"0101"+strBeginTime);
                endTime = Long.parseLong(reqFormat.format(date)+"1231"+strEndTime);
                break;
        }
        // Moving mCal to the picked date makes the next arrow press step from it rather than from
        // the previously shown period.
        mCal.setTime(date);
        return format.format(date);
    }

    /**
     * Each row shows the bean's name, money and gp texts, and paints its circular bar with the
     * bean's colour resource.
     */
    private void onAdapter() {
        adapter = new CommonAdapter<GrossProfitItemBean>(mActivity,R.layout.item_grosspro_date,gpList) {
            @Override
            protected void convert(ViewHolder holder, GrossProfitItemBean grossProfitItemBean, int position) {
                LinearLayout linearLayout = holder.getView(R.id.item_gp_lin);

                CircularProgressBar progressBar = holder.getView(R.id.item_gp_probar);

                progressBar.setBackgroundColor(mActivity.getResources().getColor(grossProfitItemBean.getColorId()));
                holder.setText(R.id.item_gp_text_name,grossProfitItemBean.getGpName());
                holder.setText(R.id.item_gp_text_money,grossProfitItemBean.getGpMoney());
                holder.setText(R.id.item_gp_text_gp,grossProfitItemBean.getGpDate());

                // Row backgrounds alternate by position: even rows (0, 2, 4) are white and odd
                // rows use lineColor.
                if (position%2==0){
                    linearLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                }else {
                    linearLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.lineColor));
                }
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * str1 must be a prefix of str2, and its length must not exceed str2's length; otherwise
     * setSpan throws IndexOutOfBoundsException. Both spans cover [str1.length(), str2.length()).
     * The second SpannableString copies the first together with its colour span and adds the size
     * span. SpannableString text cannot change, so the differing span flags have no visible
     * effect.
     */
    private SpannableString onTextSpan(String str1,String str2){
        spanString1 = new SpannableString(str2) ;
        //ForegroundColorSpan为字体颜色
        spanString1.setSpan(span, str1.length(), str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sizeSpan = new SpannableString(spanString1);
        //设置字体大小
        sizeSpan.setSpan(span1, str1.length(), str2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sizeSpan;
    }

    @Override
    public void processClick(View v) {
        // Forward and back both shift mCal by one unit of the period (1 day, 7 days, 1 month or 1
        // year), rebuild beginTime and endTime from the moved calendar, and then refresh the
        // label.
        switch (v.getId()){
            case R.id.date_top_img_forward:
                format.format(mCal.getTime());
                if (index==0){
                    reqFormat = new SimpleDateFormat("yyyyMMdd");
                    mCal.add(Calendar.DATE,1);
                    beginTime = Long.parseLong(reqFormat.format(mCal.getTime())+strBeginTime);
                    endTime = Long.parseLong(reqFormat.format(mCal.getTime())+strEndTime);
                }else if (index == 1){
                    // Moving 7 days from any day of the week lands in the next week, so the flag-1
                    // week start and end helpers return the following week's bounds.
                    mCal.add(Calendar.DATE,7);
                    beginTime = Long.parseLong(TimeUtils.getWeekStartTime(mCal,1)+strBeginTime);
                    endTime = Long.parseLong(TimeUtils.getWeekEndTime(mCal,1)+strEndTime);
                }else if (index ==2 ) {
                    reqFormat = new SimpleDateFormat("yyyyMM");
                    // Calendar.add on MONTH keeps the day of month where possible and clamps it to
                    // the last valid day (for example, the 31st becomes the 30th). The range is
                    // unaffected, because the begin uses "01" and the end is taken from
                    // getMonthLegLast.
                    mCal.add(Calendar.MONTH,1);
                    beginTime = Long.parseLong(reqFormat.format(mCal.getTime())+"01"+strBeginTime);
                    endTime = Long.parseLong(TimeUtils.getMonthLegLast(mCal.getTime())+strEndTime);
                }else if (index == 3){
                    reqFormat = new SimpleDateFormat("yyyy");
                    mCal.add(Calendar.YEAR,1);
                    beginTime = Long.parseLong(reqFormat.format(mCal.getTime())+"0101"+strBeginTime);
                    endTime = Long.parseLong(reqFormat.format(mCal.getTime())+"1231"+strEndTime);
                }
                // Week labels are built from the two helper results joined by "至"; the other
                // periods are formatted directly from mCal with format.
                if (index == 1){
                    textDate.setText(TimeUtils.getWeekStartTime(mCal,0)+"至"+TimeUtils.getWeekEndTime(mCal,0));
                }else {
                    textDate.setText(""+format.format(mCal.getTime()));
                }
                break;
            case R.id.date_top_img_back:
                format.format(mCal.getTime());
                if (index==0){
                    reqFormat = new SimpleDateFormat("yyyyMMdd");
                    mCal.add(Calendar.DATE,-1);
                    beginTime = Long.parseLong(reqFormat.format(mCal.getTime())+strBeginTime);
                    endTime = Long.parseLong(reqFormat.format(mCal.getTime())+strEndTime);
                }else if (index == 1){
                    mCal.add(Calendar.DATE,-7);
                    beginTime = Long.parseLong(TimeUtils.getWeekStartTime(mCal,1)+strBeginTime);
                    endTime = Long.parseLong(TimeUtils.getWeekEndTime(mCal,1)+strEndTime);
                }else if (index ==2 ) {
                    reqFormat = new SimpleDateFormat("yyyyMM");
                    mCal.add(Calendar.MONTH,-1);
                    beginTime = Long.parseLong(reqFormat.format(mCal.getTime())+"01"+strBeginTime);
                    endTime = Long.parseLong(TimeUtils.getMonthLegLast(mCal.getTime())+strEndTime);
                }else if (index == 3){
                    reqFormat = new SimpleDateFormat("yyyy");
                    mCal.add(Calendar.YEAR,-1);
                    beginTime = Long.parseLong(reqFormat.format(mCal.getTime())+"0101"+strBeginTime);
                    endTime = Long.parseLong(reqFormat.format(mCal.getTime())+"1231"+strEndTime);
                }
                if (index == 1){
                    textDate.setText(TimeUtils.getWeekStartTime(mCal,0)+" 至 "+TimeUtils.getWeekEndTime(mCal,0));
                }else {
                    textDate.setText(""+format.format(mCal.getTime()));
                }
                break;
            case R.id.date_top_text_date:
                // Only the day, month and year pages have a picker; on the week page the tap is
                // ignored.
                if (pvTime!=null){
                    pvTime.show(v);
                }
                break;
        }
    }

    private void initReqObj(){

    }
}
