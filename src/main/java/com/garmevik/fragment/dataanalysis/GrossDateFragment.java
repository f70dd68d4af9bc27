/*
 * Loads and shows gross-profit figures for one store over a period whose kind is fixed by the
 * "type" argument: 0 asks for a single day, 1 for the range between TimeUtils week start and end,
 * 2 for a month, 3 for a year, and 4 for a custom range picked in a dialog. Each request is built
 * as a JSON object, wrapped in ReqBaseBean and sent through CQDHelper. CQDHelper calls back into
 * onSuccess or onError. onSuccess parses the reply into GrossDateYearBean, and onYearDate fills
 * the summary texts, the line chart and the per-payment list. The mode index, store id, request
 * date format and mCal are shared by every path that builds a request. Store changes arrive over
 * EventBus and only mark a refresh that getUpdate later performs.
 */
package com.garmevik.fragment.dataanalysis;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.CircularProgressBar;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.MPChartHelper;
import com.telbefen.utils.TimeUtils;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.GrossProfitItemBean;
import com.garmevik.bean.OtherStoreItem;
import com.garmevik.bean.analysisBean.DayDateBean;
import com.garmevik.bean.analysisBean.DayProEntity;
import com.garmevik.bean.analysisBean.GrossDateYearBean;
import com.garmevik.bean.analysisBean.YearProfitGroupGroupEntity;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.DateTimeDialog;
import com.garmevik.ui.TimeTopLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.maning.calendarlibrary.constant.MNConst;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BaseCallback so that CQDHelper can hand the results of onDoService back to onSuccess
 * and onError.
 */
public class GrossDateFragment extends BaseAdapterFragment implements
        BaseCallback {

    private TextView textDate;
    /**
     * Shows the profit-rate text taken from Count_ProfitLv.
     */
    private TextView textBFB;
    private TextView saleText;
    private TextView costText;
    private TextView gpText;
    private LineChart lineChart;
    private ListView listView;
    private TimeTopLayout timeLayout;

    private TextView textLineOne;
    private TextView textLineTwo;
    private Button btnLineOne;

    /**
     * Stays null until the first reply reaches onAdapter.
     */
    private CommonAdapter adapter;
    /**
     * Backing rows for the list adapter; onYearDate clears and refills it on every reply.
     */
    private List<GrossProfitItemBean> gpList = new ArrayList<>();
    /**
     * Set in initData; store-change events that arrive before it is set are ignored.
     */
    private boolean isData;
    private TimePickerView pvTime;
    /**
     * Wheel labels for the picker; each stays empty unless initTimePicker assigns it for the
     * current mode.
     */
    private String strYear = "";
    private String strMonth = "";
    private String strDay = "";

    /**
     * Display format for the picked date, assigned in getTime for modes 0, 2 and 3.
     */
    private SimpleDateFormat format;
    /**
     * Format used to turn a date into OcurTime; chosen per mode in initData and replaced in
     * getTime and onDateDialog.
     */
    private SimpleDateFormat reqFormat;

    private ReqBaseBean reqBean;
    private JSONObject reqObj;

    private GrossDateYearBean yearBean;
    private CQDHelper helper;

    /**
     * Store sent as StoreId; starts from the fragment arguments and is replaced by onUpdate.
     */
    private int mStoreId;

    private List<String> xAxisValues;
    private List<Float> yAxisValues;

    /**
     * Marks a pending refresh after a store change; getUpdate consumes it.
     */
    private boolean isUpdate;

    private DayDateBean dayBean;

    /**
     * Mode 0–4 read from the "type" argument; every switch in this class branches on it.
     */
    private int index;

    /**
     * Picker title; non-empty only in mode 4.
     */
    private String strTvTitle;

    /**
     * Gray color and size spans, reused by onTextSpan for every caption.
     */
    private ForegroundColorSpan span;
    private SpannableString spanString1;
    private AbsoluteSizeSpan span1;
    private SpannableString sizeSpan;

    /**
     * Puts the mode and store id into the arguments that initViews reads back; a type outside 0–4
     * matches no case, so no request is ever sent.
     */
    public static GrossDateFragment newInstance(int i, int mStoreId) {

        GrossDateFragment fragment = new GrossDateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", i);
        bundle.putInt("mStoreId", mStoreId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        /** 设置Fragment显示layout*/
        return R.layout.fragment_pross_profit_date;
    }

    /**
     * Left empty, so a reload from the base page sends no request.
     */
    @Override
    protected void onNetReload(View v) {
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {

        // Registration lets onUpdate receive OtherStoreItem events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        helper = new CQDHelper(mActivity, this);
        // getArguments is null unless the fragment was created with arguments, as newInstance
        // does, so these reads depend on that.
        index = getArguments().getInt("type");
        mStoreId = getArguments().getInt("mStoreId");

        /** 控件对象实例化*/
        textDate = (TextView) findView(R.id.date_top_text_date);
        textBFB = (TextView) findView(R.id.gp_date_one_text_money);
        saleText = (TextView) findView(R.id.gp_sale_money_text);
        costText = (TextView) findView(R.id.gp_cost_money_text);
        gpText = (TextView) findView(R.id.gp_gp_money_text);
        lineChart = (LineChart) findView(R.id.gp_lin_chart);
        listView = (ListView) findView(R.id.gross_profit_listview);
        timeLayout = (TimeTopLayout) findView(R.id.test_time_top_layout);

        textLineOne = (TextView) findView(R.id.line_chart_text_one);
        textLineTwo = (TextView) findView(R.id.line_chart_text_two);
        btnLineOne = (Button) findView(R.id.line_chart_btn_two);

        /** 控件属性设置*/
        timeLayout.setTimeType(index);
        textLineOne.setText("毛利");
        textLineTwo.setVisibility(View.GONE);
        btnLineOne.setVisibility(View.GONE);

        // Only the caption part of each summary text gets these spans: gray color and an absolute
        // size of 22 pixels.
        span = new ForegroundColorSpan(getResources().getColor(R.color.textGray));
        span1 = new AbsoluteSizeSpan(22);

        // When the time bar steps to another period, this sends the same kind of request as
        // initReq with the new date. Mode 1 joins the two dates with a hyphen and sends isDay 2.
        // Mode 4 has no case, so stepping sends nothing.
        timeLayout.setOnTimeListener(new TimeTopLayout.OnTimeListener() {
            @Override
            public void onLeftTime(String date1, String date2) {

                switch (index) {
                    case 0:
                        initReqDayObj(date1, 1);
                        break;
                    case 1:

                        initReqDayObj(date1 + "-" + date2, 2);
                        break;
                    case 2:

                        initReqMonthObj(date1);
                        break;
                    case 3:

                        initReqYearObj(date1);
                        break;
                }
            }
        });

    }

    /**
     * 月份请求
     */
    private void initReqMonthObj(String strDate) {

        // Builds Code, OcurTime and StoreId, then serialises the wrapped bean. The same code is
        // passed to onDoService, so onSuccess can tell which reply it received; the reqObj field
        // is overwritten on every call.
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_PROFIT_DATE_MONTH);
        reqObj.put("OcurTime", strDate);
        reqObj.put("StoreId", mStoreId);

        reqBean = new ReqBaseBean(reqObj);

        helper.onDoService(CQDValue.REQ_PROFIT_DATE_MONTH, JSON.toJSON(reqBean).toString());
    }

    /**
     * 按日期（单日或日期区间）请求
     */
    private void initReqDayObj(String date, int i) {

        // isDay is 1 for a single day, 2 for the time-bar or initReq range, and 0 for a custom
        // dialog range. OcurTime is either one formatted date or two joined as "start-end".
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_PROFIT_DATE_DAY);
        reqObj.put("OcurTime", date);
        reqObj.put("isDay", i);
        reqObj.put("StoreId", mStoreId);

        reqBean = new ReqBaseBean(reqObj);

        // Day and range requests share one code, so onSuccess relies on index, not the code, to
        // choose how the reply is charted.
        helper.onDoService(CQDValue.REQ_PROFIT_DATE_DAY, JSON.toJSON(reqBean).toString());
    }

    /**
     * Year request; in onSuccess its reply is only used while the mode is 3.
     */
    private void initReqYearObj(String date) {

        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_PROFIT_DATE_YEAR);
        reqObj.put("OcurTime", date);
        reqObj.put("StoreId", mStoreId);

        reqBean = new ReqBaseBean(reqObj);

        helper.onDoService(CQDValue.REQ_PROFIT_DATE_YEAR, JSON.toJSON(reqBean).toString());
    }

    /**
     * 设置控件侦听
     */
    @Override
    public void initListener() {
        /** 控件的点击事件*/
        textDate.setOnClickListener(this);
    }

    /**
     * 加载界面布局数据
     */
    @Override
    public void initData() {
        // Set before any request, so a store change from now on marks a refresh.
        isData = true;

        /** 数据加载出来后 显示内容和隐藏页面重加载提示*/
        mBaseLoadService.showSuccess();

        /** 初始化数据*/
        switch (index) {
            case 0:

                strTvTitle = "";
                // reqFormat must be assigned before initReq, because initReq formats the current
                // time with it.
                reqFormat = new SimpleDateFormat("yyyyMMdd");

                initReq();

                // Modes 0, 2 and 3 build the picker; modes 1 and 4 do not, so pvTime stays null
                // for them.
                initTimePicker();
                break;
            case 1:

                strTvTitle = "";
                reqFormat = new SimpleDateFormat("yyyyMMdd");

                initReq();
                break;
            case 2:

                strTvTitle = "";
                initTimePicker();
                reqFormat = new SimpleDateFormat("yyyyMM");

                initReq();

                break;
            case 3:

                strTvTitle = "";
                reqFormat = new SimpleDateFormat("yyyy");
                initReq();

                initTimePicker();

                break;
            case 4:

                strTvTitle = "自定义";
                reqFormat = new SimpleDateFormat("yyyyMMdd");

                initReq();

                break;
        }

        // The progress dialog is closed again in onSuccess or onError.
        showProgressDialog();
    }

    /**
     * Re-requests data at most once per store change, and clears the flag before requesting so a
     * second call does nothing.
     */
    public void getUpdate() {
        if (isUpdate) {

            isUpdate = false;
            initReq();
        }
    }

    /**
     * Requests the period holding the current time. Mode 1 instead takes its range from mCal,
     * which getTime moves. Modes 0 and 3 also rebuild the picker so it opens on mCal.
     */
    public void initReq() {
        switch (index) {
            case 0:

                initTimePicker();
                initReqDayObj(TimeUtils.getNowString(reqFormat), 1);

                break;
            case 1:

                initReqDayObj(TimeUtils.getWeekStartTime(mCal, 1) + "-" + TimeUtils.getWeekEndTime(mCal, 1), 2);

                break;
            case 2:

                initReqMonthObj(TimeUtils.getNowString(reqFormat));
                break;
            case 3:
                initTimePicker();
                initReqYearObj(TimeUtils.getNowString(reqFormat));
                break;
            case 4:
                initReqDayObj(TimeUtils.getNowString(reqFormat), 1);
                break;
        }
    }

    //更新门店
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(OtherStoreItem bean) {
        if (isData) {
            isUpdate = true;
            mStoreId = bean.getAuthCode();
        }
    }

    /**
     * pvArr turns on the year, month, day, hour, minute and second wheels in that order. Mode 0
     * shows year, month and day with centered labels, mode 2 shows month only, and mode 3 shows
     * year only. Other modes keep whatever pvArr and labels already hold.
     */
    private void initTimePicker() {
        switch (index) {
            case 0:

                strDay = DAY;
                strMonth = MONTH;
                strYear = YEAR;

                pvArr = new boolean[]{true, true, true, false, false, false};
                isCenterLabel = true;

                break;
            case 2:

                strMonth = MONTH;

                pvArr = new boolean[]{false, true, false, false, false, false};
                break;
            case 3:

                strYear = YEAR;

                pvArr = new boolean[]{true, false, false, false, false, false};
                break;
        }


        // The picker only allows dates between these two calendars.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, Calendar.DECEMBER, 31);

        /** 时间选择器初始化*/
        pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textDate.setText(getTime(date));
            }
        }).setType(pvArr)
                .setLabel(strYear, strMonth, strDay, "", "", "")
                .setTitleText(strTvTitle)
                .isCenterLabel(isCenterLabel)
                .setDividerColor(mActivity.getResources().getColor(R.color.lineColor))
                .setContentSize(21)
                .setDate(mCal)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000)
                .setDecorView(null)
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(
                        mActivity.getResources().getColor(R.color.mainColor)).build();
    }


    /**
     * Only modes 0, 2 and 3 reach this method: mode 1 never builds a picker and mode 4 opens the
     * dialog instead. Besides formatting, it sends the request and moves the time bar and mCal.
     * For example, in mode 3 a picked date is sent as a four-digit year and shown followed by "年".
     */
    private String getTime(Date date) {

        switch (index) {
            case 0:

                format = new SimpleDateFormat("yyyy年MM月dd日");
                reqFormat = new SimpleDateFormat("yyyyMMdd");

                initReqDayObj(reqFormat.format(date), 1);
                break;
            case 2:

                format = new SimpleDateFormat("MM月");
                reqFormat = new SimpleDateFormat("yyyyMM");

                initReqMonthObj(reqFormat.format(date));
                break;
            case 3:

                format = new SimpleDateFormat("yyyy年");
                reqFormat = new SimpleDateFormat("yyyy");

                initReqYearObj(reqFormat.format(date));
                break;
        }

        timeLayout.setTimeDate(date);

        // Keeps mCal in step with the choice, so a rebuilt picker opens on it and a week range
        // follows it.
        mCal.setTime(date);
        return format.format(date);
    }

    /**
     * Builds a new adapter over gpList each time it is called. A colorId of 0, as in the total
     * row, hides the progress bar, and rows alternate white and lineColor backgrounds by position.
     */
    private void onAdapter() {

        adapter = new CommonAdapter<GrossProfitItemBean>(mActivity, R.layout.item_grosspro_date, gpList) {
            @Override
            protected void convert(ViewHolder holder, GrossProfitItemBean object, int position) {

                LinearLayout linearLayout = holder.getView(R.id.item_gp_lin);
                CircularProgressBar proBar = holder.getView(R.id.item_gp_probar);
                if (object.getColorId() != 0) {

                    proBar.setVisibility(View.VISIBLE);
                    proBar.setBackgroundColor(
                            mActivity.getResources().getColor(object.getColorId()));
                } else {

                    proBar.setVisibility(View.INVISIBLE);
                }
                holder.setText(R.id.item_gp_text_name, object.getGpName());
                holder.setText(R.id.item_gp_text_money, object.getGpMoney());
                holder.setText(R.id.item_gp_text_gp, object.getGpDate());

                if (position % 2 == 0) {

                    linearLayout.setBackgroundColor(
                            mActivity.getResources().getColor(R.color.white));
                } else {

                    linearLayout.setBackgroundColor(
                            mActivity.getResources().getColor(R.color.lineColor));
                }
            }

        };

        listView.setFocusable(false);
        listView.setAdapter(adapter);
    }

    /**
     * Span设置
     */
    private SpannableString onTextSpan(String text, String str) {

        spanString1 = new SpannableString(str);
        spanString1.setSpan(span, text.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sizeSpan = new SpannableString(spanString1);
        sizeSpan.setSpan(span1, text.length(), str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return sizeSpan;
    }

    @Override
    public void onSuccess(Object result) {

    }

    /**
     * 获取加载数据
     */
    @Override
    public void onSuccess(int cqdCode, Object message) {

        dismissProgressDialog();

        switch (cqdCode) {
            case CQDValue.REQ_PROFIT_DATE_YEAR:

                if (index == 3) {

                    yearBean = JSON.parseObject("" + message, GrossDateYearBean.class);
                    if (yearBean != null && yearBean.getMessage() != null
                            && yearBean.getMessage().getYearProfitGroupGroup() != null) {

                        onYearDate();
                    }
                }
                break;
            case CQDValue.REQ_PROFIT_DATE_MONTH:

                yearBean = JSON.parseObject("" + message, GrossDateYearBean.class);
                if (yearBean != null && yearBean.getMessage() != null
                        && yearBean.getMessage().getMonthProfitGroupGroup() != null) {

                    onYearDate();
                }
                break;
            case CQDValue.REQ_PROFIT_DATE_DAY:

                yearBean = JSON.parseObject("" + message, GrossDateYearBean.class);
                if (yearBean != null && yearBean.getMessage() != null
                        && yearBean.getMessage().getMonthProfitGroupGroup() != null) {

                    onYearDate();
                }
                break;

        }
    }

    /**
     * Gross profit is computed here as Amount minus CostAmt. For example, an Amount of 1000 and a
     * CostAmt of 600 pass 400 to getPrice for both the text and the total row.
     */
    private void onYearDate() {

        textBFB.setText(yearBean.getMessage().getCount_ProfitLv());
        saleText.setText(onTextSpan(JsonUtils.getPrice(yearBean.getMessage().getAmount()),
                JsonUtils.getPrice(yearBean.getMessage().getAmount()) + "\n销售总额（元）"));
        costText.setText(onTextSpan(JsonUtils.getPrice(yearBean.getMessage().getCostAmt()),
                JsonUtils.getPrice(yearBean.getMessage().getCostAmt()) + "\n成本总额（元）"));
        gpText.setText(onTextSpan(JsonUtils.getPrice(yearBean.getMessage().getAmount() - yearBean.getMessage().getCostAmt()),
                JsonUtils.getPrice(yearBean.getMessage().getAmount() - yearBean.getMessage().getCostAmt()) + "\n毛利（元）"));

        xAxisValues = new ArrayList<>();
        yAxisValues = new ArrayList<>();

        // Modes 0, 1, 2 and 4 chart MonthProfitGroupGroup as DayProEntity points using DayProfit.
        // Mode 3 charts YearProfitGroupGroup using MonthProfit. Each value is formatted by
        // getPrice and then parsed back into a float.
        switch (index) {
            case 0:

            case 1:
            case 2:

                List<DayProEntity> dayProList = JSON.parseArray(yearBean.getMessage().getMonthProfitGroupGroup().toString(), DayProEntity.class);
                for (int i = 0; i < dayProList.size(); i++) {
                    DayProEntity dayDateBean = dayProList.get(i);
                    xAxisValues.add(dayDateBean.getMonthNumber());
                    yAxisValues.add(Float.parseFloat(JsonUtils.getPrice(dayDateBean.getDayProfit())));
                }
                break;
            case 3:

                List<YearProfitGroupGroupEntity> entityList = JSON.parseArray(yearBean.getMessage().getYearProfitGroupGroup().toString(), YearProfitGroupGroupEntity.class);
                for (int i = 0; i < entityList.size(); i++) {
                    YearProfitGroupGroupEntity yearBean = entityList.get(i);
                    xAxisValues.add(yearBean.getMonthNumber());
                    yAxisValues.add(Float.parseFloat(JsonUtils.getPrice(yearBean.getMonthProfit())));
                }
                break;
            case 4:

                List<DayProEntity> dayList = JSON.parseArray(yearBean.getMessage().getMonthProfitGroupGroup().toString(), DayProEntity.class);
                for (int i = 0; i < dayList.size(); i++) {
                    DayProEntity dayDateBean = dayList.get(i);
                    xAxisValues.add(dayDateBean.getMonthNumber());
                    yAxisValues.add(Float.parseFloat(JsonUtils.getPrice(dayDateBean.getDayProfit())));
                }
                break;
        }
        // With no points the chart is left as it was drawn by the previous reply.
        if (!xAxisValues.isEmpty() || !yAxisValues.isEmpty()) {
            MPChartHelper.setLineChart(lineChart, xAxisValues, yAxisValues, "折线图（单）", true, index);
        }

        // Rows are rebuilt in a fixed order: payment kinds 1–10, then the total as kind 11.
        gpList.clear();

        onStringToFloat(1, yearBean.getMessage().getGZAmount());
        onStringToFloat(2, yearBean.getMessage().getMoney());
        onStringToFloat(3, yearBean.getMessage().getDSAmount());
        onStringToFloat(4, yearBean.getMessage().getWXAmount());
        onStringToFloat(5, yearBean.getMessage().getZFBAmount());
        onStringToFloat(6, yearBean.getMessage().getZZAmount());
        onStringToFloat(7, yearBean.getMessage().getHKAmount());
        onStringToFloat(8, yearBean.getMessage().getSKAmount());
        onStringToFloat(9, yearBean.getMessage().getZPAmount());
        onStringToFloat(10, yearBean.getMessage().getHPAmount());

        // Kind 11 calls onAdapter itself, so adapter is already non-null at the check below and
        // notifyDataSetChanged runs as well.
        onStringToFloat(11, JsonUtils.getPrice(yearBean.getMessage().getAmount() -
                yearBean.getMessage().getCostAmt()));

        if (adapter == null) {

            onAdapter();
        } else {

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * str holds fields separated by "|"; at least four are needed, or that payment kind adds no
     * row. Field 2 is the amount and field 3 fills the third column. For example, "x|y|35.5|z"
     * gives an amount of getPrice(35.5f) and a third column of "z". A non-numeric field 2 makes
     * Float.parseFloat throw NumberFormatException.
     */
    private void onStringToFloat(int i, String str) {
        String[] spArr = str.split("\\|");
        if (spArr.length >= 4 && i != 11) {

            switch (i) {
                case 1:

                    gpList.add(new GrossProfitItemBean(R.color.color1,
                            getString(R.string.str_bill), JsonUtils.getPrice(Float.parseFloat(spArr[2])), spArr[3]));
                    break;
                case 2:

                    gpList.add(new GrossProfitItemBean(R.color.color2,
                            getString(R.string.str_cash), JsonUtils.getPrice(Float.parseFloat(spArr[2])), spArr[3]));
                    break;
                case 3:

                    gpList.add(new GrossProfitItemBean(R.color.color3,
                            getString(R.string.str_Collection), JsonUtils.getPrice(Float.parseFloat(spArr[2])), spArr[3]));
                    break;
                case 4:

                    gpList.add(new GrossProfitItemBean(R.color.color4,
                            getString(R.string.str_WeChat), JsonUtils.getPrice(Float.parseFloat(spArr[2])), spArr[3]));
                    break;
                case 5:

                    gpList.add(new GrossProfitItemBean(R.color.color5,
                            getString(R.string.str_Alipay), JsonUtils.getPrice(Float.parseFloat(spArr[2])), spArr[3]));
                    break;
                case 6:

                    gpList.add(new GrossProfitItemBean(R.color.color6,
                            getString(R.string.str_ta), JsonUtils.getPrice(Float.parseFloat(spArr[2])), spArr[3]));
                    break;
                case 7:

                    gpList.add(new GrossProfitItemBean(R.color.color2,
                            "汇款", JsonUtils.getPrice(Float.parseFloat(spArr[2])), spArr[3]));
                    break;
                case 8:

                    gpList.add(new GrossProfitItemBean(R.color.color1,
                            "刷卡", JsonUtils.getPrice(Float.parseFloat(spArr[2])), spArr[3]));
                    break;
                case 9:

                    gpList.add(new GrossProfitItemBean(R.color.color3,
                            "支票", JsonUtils.getPrice(Float.parseFloat(spArr[2])), spArr[3]));
                    break;
                case 10:

                    gpList.add(new GrossProfitItemBean(R.color.color4,
                            "汇票", JsonUtils.getPrice(Float.parseFloat(spArr[2])), spArr[3]));
                    break;
            }
        }

        // The total row uses colorId 0, so the adapter hides its bar, and its third column is
        // empty. str here is the already formatted gross profit, not a "|" list.
        if (i == 11) {

            gpList.add(new GrossProfitItemBean(0,
                    "合计", str, ""));

            onAdapter();
        }
    }

    @Override
    public void onSuccess(int cqdCode, List result) {

    }

    /**
     * 处理相应的点击事件
     */
    @Override
    public void processClick(View view) {

        // Mode 4 opens the range dialog. Other modes show the picker only if it was built, so in
        // mode 1 a tap does nothing.
        switch (view.getId()) {
            case R.id.date_top_text_date:

                if (index != 4) {
                    if (pvTime != null) {
                        pvTime.show(view);
                    }
                } else {

                    onDateDialog();
                }
                break;
        }

    }

    /**
     * Initialised when the fragment is constructed, so initReq and initTimePicker can use it
     * before any date has been picked.
     */
    private Calendar mCal = Calendar.getInstance();
    private DateTimeDialog dateDialog;

    /**
     * The dialog is created and sized once: pinned to the bottom, as wide as the display, and with
     * its own animation. The click listener is set again on every open, replacing the previous
     * one.
     */
    private void onDateDialog() {
        if (dateDialog == null) {
            dateDialog = new DateTimeDialog(mActivity, R.style.floag_dialog);

            /*获取当前屏幕的大小*/
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Window window = dateDialog.getWindow();
            /** 获取对话框当前的参数值*/
            WindowManager.LayoutParams lp = window.getAttributes();
            /** 设置对话框现实位置*/
            window.setGravity(Gravity.BOTTOM);
            /*宽度全屏*/
            lp.width = display.getWidth();
            window.setWindowAnimations(R.style.mystyle);
        }

        if (dateDialog != null) {

            dateDialog.show();
        }

        dateDialog.setOnItemClickLitener(new DateTimeDialog.OnItemClickLitener() {

            @Override
            public void onItemClick(Date startDate, Date endDate) {

                // Equal start and end dates become a single-day request with isDay 1. Otherwise
                // the range is sent with isDay 0, using the reqFormat set in initData for mode 4.
                if (startDate.equals(endDate)) {

                    reqFormat = new SimpleDateFormat("yyyyMMdd");
                    initReqDayObj(reqFormat.format(startDate), 1);
                } else {

                    initReqDayObj(reqFormat.format(startDate) + "-" + reqFormat.format(endDate), 0);
                }
                // The time bar title shows both dates in the MNConst format even when they are
                // equal.
                timeLayout.setTitle(MNConst.sdf_yyy_MM_dd2.format(startDate) + "-" + MNConst.sdf_yyy_MM_dd2.format(endDate));
            }
        });
    }

    /**
     * 获取加载失败接口
     */
    @Override
    public void onError(int cqdCode, String message) {

        showToast(message);
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so no store events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    private static final String DAY = "日";
    private static final String MONTH = "月";
    private static final String YEAR = "年";
    /**
     * Six wheel flags passed to setType; all false until initTimePicker sets them for modes 0, 2
     * or 3.
     */
    private boolean[] pvArr = new boolean[6];
    /**
     * Only mode 0 sets this to true.
     */
    private boolean isCenterLabel = false;
}
