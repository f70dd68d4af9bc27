/*
 * Collects order search criteria (order code, issuing staff, audit state and a date range) and
 * opens ShowTabActivity with a ReqSeaOrder built from them. initViews reads the "showFrag"
 * argument to choose intType, which is sent on as "intSelete". initData fills the option lists and
 * then builds the three pickers. Until it runs, clicks that would open a picker find it null and
 * do nothing. The range picker fills both date labels, while the date picker fills one label
 * chosen by aEndTime. The search handler turns those labels into begin and end strings.
 */
package com.garmevik.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.garmevik.CQDValue;
import com.telbefen.utils.TimeUtils;
import com.garmevik.activity.ChoiceActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.reqbean.ReqSeaOrder;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchOrderFragment extends BaseFragment {
    private EditText editCode;
    private TextView textSale, textType, textTimeDay, textStartTime, textEndTime,textWare;
    private Button btnSearch;
    private TextView textCancel;
    private String showFrag;
    /**
     * 3, 4 or 5 depending on the host name in "showFrag"; it stays 0 when there are no arguments
     * or the name matches none of the three.
     */
    private int intType;
    private Intent intent;
    /**
     * pvOpt picks an audit state from typeList and pvTimeOpt picks a preset range from timeList;
     * both stay null until initTimePicker runs.
     */
    private OptionsPickerView pvOpt, pvTimeOpt;   //选项选择器
    private TimePickerView pvTime;
    /**
     * initTimePicker replaces this with year, month and day on and the last three off, so pvTime
     * offers a date only.
     */
    private boolean[] pvArr = new boolean[6];
    private boolean isCenterLabel = false;
    private List<String> typeList = new ArrayList<>(), timeList = new ArrayList<>();
    /**
     * Handed to pvTime once at build time through setDate; getTime also overwrites it with each
     * date it formats.
     */
    private Calendar mCal = Calendar.getInstance();
    /**
     * Fixed suffixes appended to the converted start and end dates in the search handler to form
     * the full begin and end strings.
     */
    private String strBeginTime = "000000", strEndTime = "235959";
    /**
     * Both date labels share the single pvTime, so the start and end clicks set this flag just
     * before showing it; true makes the callback check the chosen day against the start label.
     */
    private boolean aEndTime = false;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initViews() {
        //单号
        editCode = (EditText) findView(R.id.search_order_edit_code);
        //开单员
        textSale = (TextView) findView(R.id.search_order_edit_sale);
        //单据类型
        textType = (TextView) findView(R.id.search_order_text_type);
        //时间段
        textTimeDay = (TextView) findView(R.id.search_order_text_time_day);
        //开始时间
        textStartTime = (TextView) findView(R.id.search_order_text_start_time);
        //结束时间
        textEndTime = (TextView) findView(R.id.search_order_text_end_time);
        //搜索
        btnSearch = (Button) findView(R.id.cqd_parts_query_btn_search);
        //清空
        textCancel = (TextView) findView(R.id.cqd_parts_query_btn_remove);
        //调拨仓库
        textWare = (TextView) findView(R.id.search_order_edit_ware);

        // With no arguments, showFrag stays null and intType keeps its default of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showFrag = bundle.getString("showFrag");
            if (showFrag.equals("TransferWareFragment")) {
                intType = 3;    //调拨单
            } else if (showFrag.equals("InventoryFragment")) {
                intType = 4;    //盘点单
            }else if (showFrag.equals("SaleBillFragment")){
                intType = 5;    //出库单
            }
        }
    }

    @Override
    public void initListener() {
        textSale.setOnClickListener(this);
        textType.setOnClickListener(this);
        textTimeDay.setOnClickListener(this);
        textStartTime.setOnClickListener(this);
        textEndTime.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        textCancel.setOnClickListener(this);
        textWare.setOnClickListener(this);
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_search_order;
    }

    @Override
    public void initData() {
        // No network load happens here, so the load state is switched straight to content.
        mBaseLoadService.showSuccess();
        // Order matters: index 0 holds the saved label that the search handler compares against,
        // and any other type text is sent as audited.
        typeList.add(getString(R.string.str_in_save));
        typeList.add(getString(R.string.str_in_Auditing));
        // Replaces the empty ArrayList with a fixed-size list from resources; only items that
        // match a case label in onTimeDay change the date labels.
        timeList = Arrays.asList(getResources().getStringArray(R.array.timeType));
        // Must follow the list setup, because setPicker reads typeList and timeList as they are at
        // build time.
        initTimePicker();   //初始化选择器
    }

    @Override
    protected void onNetReload(View v) {

    }

    /**
     * Public entry for whoever receives the staff choice; it only writes the staff label.
     */
    public void onSale(String strSale) {
        textSale.setText(strSale);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.search_order_edit_sale:
                //开单员
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.STAFF_LIST);
                intent.putExtra("title", "选择开单员");
                intent.putExtra("strKey", MySelfInfo.getInstance().getMyStoreId());
                // Started on mActivity rather than the fragment, so request code 1 comes back to
                // the host activity's onActivityResult, not to this fragment.
                mActivity.startActivityForResult(intent, 1);
                break;
            case R.id.search_order_text_type:
                //类型
                if (pvOpt != null) {
                    pvOpt.show(v);
                }
                break;
            case R.id.search_order_text_time_day:
                //时间段
                if (pvTimeOpt != null) {
                    pvTimeOpt.show(v);
                }
                break;
            case R.id.search_order_text_start_time:
                aEndTime = false;
                if (pvTime != null) {
                    pvTime.show(v);
                }
                break;
            case R.id.search_order_text_end_time:
                aEndTime = true;
                if (pvTime != null) {
                    pvTime.show(v);
                }
                break;
            // Resets the date labels to their prompt strings, which the search handler treats like
            // "全部" (an open bound). The range label is emptied without touching the date labels'
            // meaning.
            case R.id.cqd_parts_query_btn_remove:
                editCode.setText("");
                textSale.setText("");
                textType.setText("");
                textTimeDay.setText("");
                textStartTime.setText(R.string.str_plase_start_time);
                textEndTime.setText(R.string.str_plase_end_time);
                break;
            case R.id.cqd_parts_query_btn_search:
                //查询
                intent = new Intent(mActivity, ShowTabActivity.class);
                ReqSeaOrder seaOrder = new ReqSeaOrder();
                // Only the exact saved label gives 0; an empty type label after a reset, or the
                // other list item, both give 1.
                if (textType.getText().equals(getString(R.string.str_in_save))) {
                    seaOrder.setAudited(0); //保存
                } else {
                    seaOrder.setAudited(1);   //审核
                }
                seaOrder.setSales(textSale.getText().toString());
                seaOrder.setVoucherCode(editCode.getText().toString());
                // An open start, meaning "全部" or the untouched prompt, is replaced by the fixed
                // earliest value "20000101000000".
                if (textStartTime.getText().equals("全部") || textStartTime.getText().equals
                        (getString(R.string.str_plase_start_time))) {
                    seaOrder.setBeginTime("20000101000000");
                } else {
                    seaOrder.setBeginTime(TimeUtils.onStringToDate3(textStartTime.getText().toString()) +
                            strBeginTime);
                }
                if (textEndTime.getText().equals("全部") || textEndTime.getText().equals
                        (getString(R.string.str_plase_end_time))) {
                    // An open end falls back to today from TimeUtils.getStartDay plus strEndTime,
                    // so the search never runs past the current day.
                    seaOrder.setEndTime(TimeUtils.onStringToDate3(TimeUtils.getStartDay()) + strEndTime);
                } else {
                    seaOrder.setEndTime(TimeUtils.onStringToDate3(textEndTime.getText().toString()) + strEndTime);
                }
                // The title is the raw type label and can be empty if no type was picked.
                intent.putExtra("topTitle", textType.getText().toString());
                intent.putExtra("intSelete", intType);
                intent.putExtra("seaOrder", seaOrder);
                startActivity(intent);
                break;
        }
    }

    //适配选择时间
    private void onTimeDay(String strItem){
        // Each preset writes matching start and end labels in the same text the date picker uses.
        // For example, "本周" runs from TimeUtils Monday to Sunday; an unmatched item leaves both
        // labels as they were.
        switch (strItem){
            case "全部":
                textStartTime.setText("全部");
                textEndTime.setText("全部");
                break;
            case "今日":
                textStartTime.setText(TimeUtils.getStartDay());
                textEndTime.setText(TimeUtils.getStartDay());
                break;
            case "昨日":
                textStartTime.setText(TimeUtils.getYesterday());
                textEndTime.setText(TimeUtils.getYesterday());
                break;
            case "本周":
                textStartTime.setText(TimeUtils.getWeekMonday());
                textEndTime.setText(TimeUtils.getWeekSunday());
                break;
            case "本月":
                textStartTime.setText(TimeUtils.getMonthStart());
                textEndTime.setText(TimeUtils.getMonthEnd());
                break;
            case "上月":
                textStartTime.setText(TimeUtils.getLastMonthStart());
                textEndTime.setText(TimeUtils.getLastMonthEnd());
                break;
            case "本季度":
                textStartTime.setText(TimeUtils.getCurrentQuarterStartTime());
                textEndTime.setText(TimeUtils.getCurrentQuarterEndTime());
                break;
            case "本年度":
                textStartTime.setText(TimeUtils.getCurrentYearStartTime());
                textEndTime.setText(TimeUtils.getCurrentYearEndTime());
                break;
        }
    }

    //初始化选择器
    private void initTimePicker() {
        pvOpt = new OptionsPickerView.Builder(mActivity, new OptionsPickerView
                .OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes typeList; the other two indexes are unused by this
                // single-column picker.
                textType.setText(typeList.get(options1).toString());
            }
        }).setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))//确定按钮文字颜色
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))//取消按钮文字颜色
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor)) //设置选中项文字颜色
                .build();
        pvOpt.setPicker(typeList);//条件选择器
        pvTimeOpt = new OptionsPickerView.Builder(mActivity, new OptionsPickerView
                .OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The range label is written first, and then onTimeDay overwrites both date
                // labels.
                textTimeDay.setText(timeList.get(options1));
                onTimeDay(timeList.get(options1));
            }
        }).setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))//确定按钮文字颜色
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))//取消按钮文字颜色
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor)) //设置选中项文字颜色
                .build();
        pvTimeOpt.setPicker(timeList);
        pvArr = new boolean[]{true, true, true, false, false, false};
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (1990, 0, 1) to (2030, 11, 31) spans the first of
        // January 1990 through the last of December 2030.
        startDate.set(1990, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 31);
        pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) { //选中事件回调
                // Only an end-date pick is checked; a start pick is written without comparing it
                // to the end label.
                if (aEndTime) {
                    // The check applies only when the start label holds a real date; with an open
                    // start, any end date is accepted.
                    if (!textStartTime.getText().equals("全部") && !textStartTime.getText().equals
                            (getString(R.string.str_plase_start_time))) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // Both sides are parsed as yyyy-MM-dd. The chosen date is formatted
                            // through getTime first, which drops its time of day. An end on the
                            // same day as the start passes because the test is >=.
                            Date today = sdf.parse(textStartTime.getText().toString());
                            Date dateStart = sdf.parse(getTime(date));
                            //获得时间戳
                            if (dateStart.getTime() >= today.getTime()) {
                                ((TextView) v).setText(getTime(date));
                            } else {
                                // On rejection the end label keeps its previous text.
                                showToast("请选择往后时间");
                            }
                        } catch (Exception e) {
                            // If the start label does not parse as yyyy-MM-dd, the pick is dropped
                            // and the end label is left unchanged.
                            e.printStackTrace();
                        }
                    } else {
                        ((TextView) v).setText(getTime(date));
                    }
                } else {
                    ((TextView) v).setText(getTime(date));
                }
            }
        }).setType(pvArr)
                .setLabel("年", "月", "日", "", "", "")
                .setTitleText("")
                .isCenterLabel(isCenterLabel) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setDividerColor(mActivity.getResources().getColor(R
                        .color.lineColor))//设置中间间隔线的颜色
                .setContentSize(21)
                .setDate(mCal)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))//确定按钮文字颜色
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))//取消按钮文字颜色
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor)) //设置选中项文字颜色
                .build();
    }

    //取时间
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Besides formatting, this updates mCal, so every date shown in a label also passes
        // through here.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        mCal.setTime(date);
        return format.format(date);
    }

}
