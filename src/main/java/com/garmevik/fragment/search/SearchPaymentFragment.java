/*
 * Collects settlement search criteria and opens ShowTabActivity with them in a ReqFinanceBean. The
 * date range lives in startTime and endTime as date strings: initData and the reset button set a
 * wide default span, a time preset chosen in the options picker replaces it through TimeUtils, and
 * the custom date dialog replaces it with picked dates. Audit status, time preset and customer
 * type share one OptionsPickerView builder whose onPos argument selects both the list shown and
 * which field the selection updates. The customer name comes from a CustomerDialog opened in mode
 * 0.
 */
package com.garmevik.fragment.search;

import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.telbefen.inface.StringCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.SaleUserMoneyBean;
import com.garmevik.bean.reqbean.ReqFinanceBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.CustomerDialog;
import com.garmevik.ui.DateTimeDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
* description：结算单查询界面
**/
public class SearchPaymentFragment extends BaseFragment {

    private TextView  textTime,textType,textCustType,textCustomer;//业务时间、类型、客户类型、客户
    private TextView  textClear;//清空
    private Button btnSea;//查询

    /**
     * Rebuilt on every initTimePicker call, so it holds only the most recently shown picker.
     */
    private OptionsPickerView pvOpt;

    /**
     * The default 2 matches the first entry of typeList, so an untouched status field searches all
     * bills.
     */
    private int auditedType = 2;//单据状态0-未审核1-已审核2-全部
    /**
     * One bean is created with the fragment and reused; each search overwrites its time, status
     * and customer fields before passing it on.
     */
    private ReqFinanceBean financeBean = new ReqFinanceBean();
    private List<SaleUserMoneyBean> typeList = new ArrayList<>();//审核状态
    private List<String> timeList = new ArrayList<>();//选择时间
    private List<String> custList = new ArrayList<>();//客户
    private DateTimeDialog dateDialog;
    private LinearLayout linStart, linEnd;
    private TextView textStart;//选择开始
    private TextView textEnd;//选择截止

    /**
     * Both start at the default span 20000101 to 20301231, set in initData and again on reset and
     * on the 全部 preset.
     */
    private String startTime, endTime;//开始、截止时间
    private SimpleDateFormat date1Format = new SimpleDateFormat("yyyyMMdd");//查询时间格式
    private SimpleDateFormat date2Format = new SimpleDateFormat("yyyy-MM-dd");//列表显示时间
    private CustomerDialog customerDialog;

    @Override
    public void initViews() {
       textTime = (TextView) findView(R.id.search_receipt_time);
        textType = (TextView) findView(R.id.search_receipt_type);
        textCustType = (TextView) findView(R.id.search_receipt_customer_type);
        textCustomer = (TextView) findView(R.id.search_receipt_customer);

        textClear = (TextView) findView(R.id.cqd_parts_query_btn_remove);
        btnSea = (Button) findView(R.id.cqd_parts_query_btn_search);

        linStart = (LinearLayout) findView(R.id.search_receipt_lin_bill_time_start);
        linEnd = (LinearLayout) findView(R.id.search_receipt_lin_bill_time_end);
        textStart = (TextView) findView(R.id.search_receipt_text_bill_time_start);
        textEnd = (TextView) findView(R.id.search_receipt_text_bill_time_end);
    }

    @Override
    public void initListener() {
        textTime.setOnClickListener(this);
        textType.setOnClickListener(this);
        textCustType.setOnClickListener(this);
        textCustomer.setOnClickListener(this);
        textClear.setOnClickListener(this);
        btnSea.setOnClickListener(this);
        linStart.setOnClickListener(this);
        linEnd.setOnClickListener(this);
        textStart.setOnClickListener(this);
        textEnd.setOnClickListener(this);


    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        startTime = "20000101";
        endTime = "20301231";
        // The time and customer-type options come from string arrays; onTimeDay matches the picked
        // time text against fixed labels, so an array entry with no matching case leaves the range
        // unchanged.
        timeList = Arrays.asList(getResources().getStringArray(R.array.timeType2));
         custList =  Arrays.asList(getResources().getStringArray(R.array.custType));
        // Order fixes picker positions: index 0 is 全部 with status 2, index 1 未审核 with 0, index 2
        // 已审核 with 1; the picker shows the label and onOptionsSelect stores the number.
        typeList.add(new SaleUserMoneyBean(2, " ", "全部"));
        typeList.add(new SaleUserMoneyBean(0, " ", "未审核"));
        typeList.add(new SaleUserMoneyBean(1, " ", "已审核"));
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.search_receipt_time://业务时间
                initTimePicker(0, textTime, null);
                break;
            case R.id.search_receipt_type://类型
                initTimePicker(1, textType, typeList);
                break;
            case R.id.search_receipt_customer_type://客户类型
                initTimePicker(2, textCustType, null);
                break;
            case R.id.search_receipt_customer://客户
                onCustomerDialog();
                break;
            case R.id.cqd_parts_query_btn_search://查询
                try {
                    // Converts a yyyy-MM-dd value to yyyyMMdd; a value not in that form, such as
                    // the default "20000101", throws ParseException, which is only printed, so the
                    // strings are then used as they stand. If startTime converts and endTime
                    // fails, startTime has already been replaced.
                    startTime = date1Format.format(date2Format.parse(startTime));
                    endTime = date1Format.format(date2Format.parse(endTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The suffixes stretch the dates to full days: the defaults become 20000101000000
                // to 20301231235959.
                financeBean.setBeginTime(startTime+"000000");
                financeBean.setEndTime(endTime+"235959");
                financeBean.setSettlementStatus(auditedType);
                financeBean.setCustomerSupplier(textCustomer.getText().toString());
                financeBean.setCustomerSupplierType(textCustType.getText().toString());
                Intent intent = new Intent(mActivity, ShowTabActivity.class);
                // The picked status label, not its number, becomes the result screen's title; the
                // number travels in the bean.
                intent.putExtra("topTitle", textType.getText().toString());
                intent.putExtra("finBean", financeBean);
                intent.putExtra("intSelete",15);
                startActivity(intent);
                break;
            case R.id.cqd_parts_query_btn_remove://重置
                // Restores the state initData sets: default range, status 2 and the 全部 labels.
                startTime = "20000101";
                endTime =  "20301231";
                textCustomer.setText("");
                textTime.setText("");
                textCustType.setText("全部");
                textType.setText("全部");
                auditedType = 2;
                break;
        }

    }

    private void onCustomerDialog() {
        if (customerDialog == null) {
            customerDialog = new CustomerDialog(mActivity, R.style.inputdialog, 0, new StringCallback() {
                @Override
                public void onSuccess(String obj) {
                    textCustomer.setText(obj);
                }
            });
        }
        Window window = customerDialog.getWindow();
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = JsonUtils.getScreenHeight(mActivity) - JsonUtils.dip2px(mActivity, 50);
        lp.width = JsonUtils.getScreenWidth(mActivity);
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        customerDialog.show();
    }

    /**
     * onPos 0 is the time preset, 1 the audit status from strList, 2 the customer type; only
     * position 1 reads strList, so the other callers pass null.
     */
    private void initTimePicker(final int onPos, final TextView textView, final List<SaleUserMoneyBean> strList) {

        pvOpt = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                switch (onPos) {
                    // Besides showing the label, a time preset updates the range fields and may
                    // open the custom date dialog.
                    case 0:
                        textView.setText(timeList.get(options1).toString());
                        onTimeDay(timeList.get(options1));
                        break;
                    case 1:
                        // options1 indexes strList in the same order as the labels built below, so
                        // the stored status always matches the shown label.
                        auditedType = strList.get(options1).getiRgb();
                        textView.setText(strList.get(options1).getStrMoney());
                        break;
                    case 2:
                        textView.setText(custList.get(options1));
                        break;
                }

            }
        }).setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))//确定按钮文字颜色
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))//取消按钮文字颜色
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))//设置选中项的颜色
                .build();

        switch (onPos) {
            case 0:
                pvOpt.setPicker(timeList);
                break;
            case 1:
                List<String> listStr = new ArrayList<>();
                for (int i = 0; i < strList.size(); i++) {
                    listStr.add(strList.get(i).getStrMoney());
                }
                pvOpt.setPicker(listStr);
                break;
            case 2:
                pvOpt.setPicker(custList);
                break;
        }
        pvOpt.show(textView);
    }

    /**
     * Every preset hides the custom start/end rows; only 自定义 shows them and leaves the range to
     * the date dialog, so until dates are picked the previous range stays in effect.
     */
    private void onTimeDay(String strs) {
        switch (strs) {
            case "全部":
                linStart.setVisibility(View.GONE);
                linEnd.setVisibility(View.GONE);
                startTime = "20000101";
                endTime =  "20301231";
                break;
            case "今日":
                linStart.setVisibility(View.GONE);
                linEnd.setVisibility(View.GONE);
                // Today and yesterday use one value for both ends; the search step then appends
                // 000000 and 235959, giving a range over that single day.
                startTime = TimeUtils.getStartDay();
                endTime = TimeUtils.getStartDay();
                break;
            case "昨日":
                linStart.setVisibility(View.GONE);
                linEnd.setVisibility(View.GONE);
                startTime = TimeUtils.getYesterday();
                endTime = TimeUtils.getYesterday();
                break;
            case "本周":
                linStart.setVisibility(View.GONE);
                linEnd.setVisibility(View.GONE);
                startTime = TimeUtils.getWeekMonday();
                endTime = TimeUtils.getWeekSunday();
                break;
            case "本月":
                linStart.setVisibility(View.GONE);
                linEnd.setVisibility(View.GONE);
                startTime = TimeUtils.getMonthStart();
                endTime = TimeUtils.getMonthEnd();
                break;
            case "上月":
                linStart.setVisibility(View.GONE);
                linEnd.setVisibility(View.GONE);
                startTime = TimeUtils.getLastMonthStart();
                endTime = TimeUtils.getLastMonthEnd();
                break;
            case "本季度":
                linStart.setVisibility(View.GONE);
                linEnd.setVisibility(View.GONE);
                startTime = TimeUtils.getCurrentQuarterStartTime();
                endTime = TimeUtils.getCurrentQuarterEndTime();
                break;
            case "本年度":
                linStart.setVisibility(View.GONE);
                linEnd.setVisibility(View.GONE);
                startTime = TimeUtils.getCurrentYearStartTime();
                endTime = TimeUtils.getCurrentYearEndTime();
                break;
            case "自定义":
                linStart.setVisibility(View.VISIBLE);
                linEnd.setVisibility(View.VISIBLE);
                onDateDialog();
                break;
        }
    }

    private void onDateDialog() {

        // The dialog is created and its window set up only once, with bottom gravity and the
        // mystyle animations; later calls just show it again.
        if (dateDialog == null) {
            dateDialog = new DateTimeDialog(mActivity, R.style.floag_dialog);
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Window window = dateDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);    // dialog显示在底部
            lp.width = display.getWidth();   // 宽度
            window.setWindowAnimations(R.style.mystyle); //添加动画
        }
        if (dateDialog != null) {
            dateDialog.show();
        }
        // Each call sets a fresh listener, replacing the previous one; a pick shows both dates as
        // yyyy-MM-dd in the start and end rows and stores them as yyyyMMdd in startTime and
        // endTime.
        dateDialog.setOnItemClickLitener(new DateTimeDialog.OnItemClickLitener() {
            @Override
            public void onItemClick(Date startDate, Date endDate) {
                date1Format = new SimpleDateFormat("yyyyMMdd");//设置日期格式
                textStart.setText(date2Format.format(startDate));
                textEnd.setText(date2Format.format(endDate));
                startTime = date1Format.format(startDate);
                endTime = date1Format.format(endDate);
            }
        });
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_search_receipt;
    }
}
