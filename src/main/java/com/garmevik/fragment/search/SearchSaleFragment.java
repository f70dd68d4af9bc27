/*
 * Builds the sales and urgent-order query form and hands the finished query to ShowTabActivity.
 * initData sets the defaults and fills the bill-type picker from the user's permissions.
 * processClick sends each tap to a picker, the date-range dialog, the warehouse chooser, a reset
 * or the search. Every choice is stored in the shared fields reqTime, textTime and saleBean; on
 * search the form text is copied into saleBean, the cycle label becomes a request time string and
 * type, and the bean is passed on. The "type" argument set by newInstance must be present, because
 * initViews reads it and both initData and the reset compare it with "0".
 */
package com.garmevik.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.order.SearchSaleBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.DateTimeDialog;
import com.garmevik.utils.MySelfInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 *  销售单查询
 */
public class SearchSaleFragment extends BaseFragment {
    private EditText editPartCode;
    private EditText editUrgentCode;
    private EditText editSaleCode;
    private EditText editOrigin;
    private EditText editBrand;
    private TextView textBillType;
    private TextView textCycle;
    private TextView textStartTime;
    private TextView textEndTime;
    private TextView textStock;
    private TextView textClear;
    private Button btnSea;
    private Intent intent;
    /**
     * Filled only in initData, with zero, one or two labels depending on the user's permissions;
     * the picker's empty-list guard covers the zero case.
     */
    private List<String> billList = new ArrayList<>();
    private List<String> cycleList = new ArrayList<>();

    private DateTimeDialog dateDialog;
    /**
     * The three "format" patterns build the readable textTime label; the dateNFormat patterns
     * below build the compact reqTime sent with the query: 8 digits for a day, 6 for a month, 4
     * for a year.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
    private SimpleDateFormat format2 = new SimpleDateFormat("MM月");
    private SimpleDateFormat format3 = new SimpleDateFormat("yyyy年");


    private LinearLayout linStart;
    private LinearLayout linEnd;
    private LinearLayout linStock;

    /**
     * reqTime is the request-side time string and textTime its display label; the cycle switch in
     * the search branch or the date dialog callback overwrites both.
     */
    private String reqTime;
    private String textTime;

    private SearchSaleBean saleBean = new SearchSaleBean();

    private String strSaleYype;
    private SimpleDateFormat date3Format = new SimpleDateFormat("yyyy");
    private SimpleDateFormat date2Format = new SimpleDateFormat("yyyyMM");
    private  SimpleDateFormat date1Format = new SimpleDateFormat("yyyyMMdd");
    /**
     * Taken once when the fragment is built and never advanced, so "today", "this week" and so on
     * refer to that moment rather than to when search is pressed.
     */
    private Calendar mCal = Calendar.getInstance();

    public static SearchSaleFragment newInstance(String type) {
        SearchSaleFragment fragment = new SearchSaleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_search_sale;
    }

    @Override
    public void initViews() {
        // getArguments() is null unless the fragment came from newInstance, and this line would
        // then throw.
        strSaleYype = getArguments().getString("type");

        textBillType = (TextView) findView(R.id.search_sale_text_bill_type);
        textCycle = (TextView) findView(R.id.search_sale_text_bill_cycle);
        textStartTime = (TextView) findView(R.id.search_sale_text_bill_time_start);
        textEndTime = (TextView) findView(R.id.search_sale_text_bill_time_end);
        editPartCode = (EditText) findView(R.id.search_sale_edit_bill_part_code);
        editUrgentCode = (EditText) findView(R.id.search_sale_edit_bill_urgent_code);
        editSaleCode = (EditText) findView(R.id.search_sale_edit_bill_sale_code);
        editOrigin = (EditText) findView(R.id.search_sale_edit_bill_origin);
        editBrand = (EditText) findView(R.id.search_sale_edit_bill_brand);
        textStock = (TextView) findView(R.id.search_sale_text_bill_stock);
        btnSea = (Button) findView(R.id.cqd_parts_query_btn_search);
        textClear = (TextView) findView(R.id.cqd_parts_query_btn_remove);

        linStart = (LinearLayout) findView(R.id.search_sale_lin_bill_time_end);
        linEnd = (LinearLayout) findView(R.id.search_sale_lin_bill_time_start);
        linStock = (LinearLayout) findView(R.id.search_sale_lin_bill_stock);

    }

    @Override
    public void initListener() {
        textBillType.setOnClickListener(this);
        textCycle.setOnClickListener(this);
        textStartTime.setOnClickListener(this);
        textEndTime.setOnClickListener(this);
        textStock.setOnClickListener(this);
        textClear.setOnClickListener(this);
        btnSea.setOnClickListener(this);
        linEnd.setOnClickListener(this);
        linStart.setOnClickListener(this);
        linStock.setOnClickListener(this);
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        // Only the exact string "0" selects the urgent-order label; any other value gets the sale
        // label.
        if (strSaleYype.equals("0")){
            textBillType.setText("急件单");

        }else {
            textBillType.setText("销售单");
        }
        textCycle.setText(R.string.str_no_time);
        // Defaults: isUrgents "3" and reqType "No", which mean no time limit until a cycle is
        // chosen.
        saleBean.setIsUrgents("3");
        reqTime = date1Format.format(mCal.getTime());
        saleBean.setReqType("No");
        textTime = "不限时间";
        // Each permission adds one bill-type label to the picker, in a fixed order: urgent first,
        // then sale.
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_EMERGENCY)) {
            billList.add("急件单");
        }
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_SALE)) {
            billList.add("销售单");
        }
        // Arrays.asList returns a fixed-size view of the resource array that replaces the initial
        // ArrayList; adding to it would throw.
        cycleList = Arrays.asList(getResources().getStringArray(R.array.searchCycle));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.search_sale_text_bill_type:
                ShowPickerView(1, billList);
                break;
            case R.id.search_sale_text_bill_cycle:
                ShowPickerView(2, cycleList);
                break;
            // The start and end labels and both row containers all open the same range dialog,
            // which always sets both ends at once.
            case R.id.search_sale_text_bill_time_start:
                onDateDialog();
                break;
            case R.id.search_sale_text_bill_time_end:
                onDateDialog();
                break;
            //选择仓库
            case R.id.search_sale_text_bill_stock:
                // The chosen warehouse name comes back through onActivityResult, matched there by
                // result code 18007.
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", 18007);
                intent.putExtra("title", "选择仓库");
                startActivityForResult(intent, 53);
                break;
            case R.id.search_sale_lin_bill_time_start:
                onDateDialog();
                break;
            case R.id.search_sale_lin_bill_time_end:
                onDateDialog();
                break;

            case R.id.cqd_parts_query_btn_remove:
                // Restores the same defaults as initData and also hides the custom-range rows and
                // clears every input; billList is left as it is.
                if (strSaleYype.equals("0")) {
                    textBillType.setText("急件单");
                } else {
                    textBillType.setText(R.string.str_text_sale);
                }
                textCycle.setText(R.string.str_no_time);
                saleBean.setIsUrgents("3");
                reqTime = date1Format.format(mCal.getTime());
                textTime = "不限时间";
                saleBean.setReqType("No");
                linStart.setVisibility(View.GONE);
                linEnd.setVisibility(View.GONE);
                editBrand.setText("");
                editOrigin.setText("");
                editPartCode.setText("");
                editSaleCode.setText("");
                editUrgentCode.setText("");
                textStock.setText("");
                break;

            case R.id.cqd_parts_query_btn_search:
                // Only the exact sale label gives isUrgents "3" and orderType 1; every other
                // label, the urgent one included, gives "1" and 0.
                if (textBillType.getText().equals("销售单")) {
                    saleBean.setIsUrgents("3");
                    saleBean.setOrderType(1);
                } else {
                    saleBean.setIsUrgents("1");
                    saleBean.setOrderType(0);
                }


                saleBean.setCodes(editPartCode.getText().toString());
                saleBean.setBrand(editBrand.getText().toString());
                saleBean.setAdrress(editOrigin.getText().toString());
                saleBean.setPurchaseNumber(editUrgentCode.getText().toString());
                saleBean.setSaleNumber(editSaleCode.getText().toString());
                // The warehouse is sent by its display name, as ChoiceActivity returned it.
                saleBean.setWareNumber(textStock.getText().toString());

                // Maps the cycle label to a time window; for example "本月" gives reqTime as yyyyMM,
                // textTime as MM月 and reqType "Month". A label matching no case, such as "自定义",
                // leaves reqTime, textTime and reqType as the date dialog or the defaults last set
                // them, which is how a custom range reaches the bean.
                switch (textCycle.getText().toString()) {
                    case "今天": {
                        reqTime = date1Format.format(mCal.getTime());
                        textTime = format.format(mCal.getTime());
                        saleBean.setReqType("Day");
                        break;
                    }
                    case "本周": {
                        // TimeUtils is called with 1 for the request string and 0 for the display
                        // string; in both, the week's start and end are joined by a hyphen.
                        reqTime = TimeUtils.getWeekStartTime(mCal, 1) + "-" + TimeUtils.getWeekEndTime(mCal, 1);
                        textTime = TimeUtils.getWeekStartTime(mCal, 0) + "-" + TimeUtils.getWeekEndTime(mCal, 0);
                        saleBean.setReqType("Week");
                        break;
                    }
                    case "本月": {
                        reqTime = date2Format.format(mCal.getTime());
                        textTime = format2.format(mCal.getTime());
                        saleBean.setReqType("Month");
                        break;
                    }case "本年": {
                        reqTime = date3Format.format(mCal.getTime());
                        textTime = format3.format(mCal.getTime());
                        saleBean.setReqType("Year");
                        break;
                    }
                    case "不限日期": {
                        reqTime = "no";
                        textTime = "不限日期";
                        saleBean.setReqType("No");

                        break;
                    }
                }

                saleBean.setOcurTime(reqTime);
                saleBean.setTextTime(textTime);

                // The title is the current bill label plus "查询", and intSelete 10 is the value
                // ShowTabActivity receives for this query.
                intent = new Intent(mActivity, ShowTabActivity.class);
                intent.putExtra("topTitle", textBillType.getText().toString() + "查询");
                intent.putExtra("intSelete", 10);
                intent.putExtra("saleBean", saleBean);
                startActivity(intent);
                break;
        }
    }

    /**
     * type 1 fills the bill-type label and type 2 fills the cycle label; only the first picker
     * level (options1) is used.
     */
    private void ShowPickerView(final int type, final List<String> list) {// 弹出条件选择器

        OptionsPickerView pickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                switch (type) {
                    case 1:

                        // Stops when the user has no bill-type permission, since get(options1) on
                        // an empty list would throw.
                        if (billList.isEmpty()) {
                            break;
                        }
                        textBillType.setText(billList.get(options1));
                        // Picking the sale label shows the warehouse row and sets orderType 1; any
                        // other label hides it and sets 0. The search branch sets orderType again
                        // from the label.
                        if (billList.get(options1).equals(getString(R.string.str_text_sale))){
                            linStock.setVisibility(View.VISIBLE);
                            saleBean.setOrderType(1);
                        }else {
                            linStock.setVisibility(View.GONE);
                            saleBean.setOrderType(0);
                        }
                        break;
                    case 2:
                        textCycle.setText(cycleList.get(options1));
                        // "自定义" opens the range dialog straight away and shows the start and end
                        // rows; any other cycle hides them, and the search switch then supplies
                        // that cycle's own time window.
                        if (cycleList.get(options1).equals("自定义")) {
                            onDateDialog();
                            linStart.setVisibility(View.VISIBLE);
                            linEnd.setVisibility(View.VISIBLE);
                        } else {
                            linStart.setVisibility(View.GONE);
                            linEnd.setVisibility(View.GONE);
                        }
                        break;
                }

            }
        })
                .setTitleText("")//标题
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))//确定按钮文字颜色
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))//取消按钮文字颜色
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))//选中的条目颜色
                .build();

        pickerView.setPicker(list);//一级数据源
        pickerView.show();

    }


    /**
     * Creates the dialog once and reuses it, anchored to the bottom and animated; the item
     * listener is set again on every call, so each new listener replaces the last one.
     */
    private void onDateDialog() {
        if (dateDialog == null) {
            dateDialog = new DateTimeDialog(mActivity, R.style.floag_dialog);
            // 获取Dialog的窗口
            WindowManager windowManager = mActivity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Window dialogWindow = dateDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 设置位置
            dialogWindow.setGravity(Gravity.BOTTOM);
            // 设置宽度
            lp.width = display.getWidth();
            //设置动画
            dialogWindow.setWindowAnimations(R.style.mystyle);

        }

        if (dateDialog != null) {
            dateDialog.show();
        }
        dateDialog.setOnItemClickLitener(new DateTimeDialog.OnItemClickLitener() {
            @Override
            public void onItemClick(Date startDate, Date endDate) {
                date1Format = new SimpleDateFormat("yyyyMMdd");
                textStartTime.setText(format.format(startDate));
                textEndTime.setText(format.format(endDate));
                reqTime = date1Format.format(startDate) + "-" + date1Format.format(endDate);
                textTime = format.format(startDate) + "-" + format.format(endDate);
                saleBean.setReqType("Custom");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, and reads data without a null check, so the
        // chooser must return an Intent with "resultName" whenever it answers 18007.
        if (resultCode == 18007) {
            textStock.setText(data.getStringExtra("resultName"));
        }
    }
}
