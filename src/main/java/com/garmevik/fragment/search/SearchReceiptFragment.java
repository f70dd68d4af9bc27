/*
 * Lets the user choose a date range, an audit status, a customer type and a customer for a
 * receipts-and-payments query, then opens ShowTabActivity with the choices packed into a
 * ReqFinanceBean. The date range lives in startTime and endTime as yyyyMMdd day strings. They are
 * set either by a preset label in onTimeDay or by the date dialog in onDateDialog, and they become
 * full timestamps only when the search runs. auditedType holds the chosen status code. The
 * customer and customer-type choices stay only in their TextViews and are read back at search
 * time.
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
 * 往来收付款条件查询
 */
public class SearchReceiptFragment extends BaseFragment {
    /**
     * Sent as the settlement status. The default 2 matches the first typeList entry, so a fresh or
     * cleared form starts at "全部".
     */
    private int auditedType = 2;//0未审核,1已审核,2全部
    /**
     * Day strings in yyyyMMdd. The defaults "20000101" and "20301231" stand for the unrestricted
     * "全部" range and are restored on clear and by the "全部" time preset.
     */
    private String startTime, endTime;
    /**
     * One instance is refilled and sent again on every search, so each field is overwritten each
     * time.
     */
    private ReqFinanceBean financeBean = new ReqFinanceBean();
    /**
     * Rebuilt on every picker click, so each picker is bound to the list and TextView of that
     * click.
     */
    private OptionsPickerView pvOpt;
    private DateTimeDialog dateDialog;
    private CustomerDialog customerDialog;//客户供应访问model
    private List<SaleUserMoneyBean> typeList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private List<String> custList = new ArrayList<>();
    /**
     * date1Format gives the compact form kept in startTime and endTime. date2Format gives the
     * dashed form shown in textStart and textEnd.
     */
    private SimpleDateFormat date1Format = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat date2Format = new SimpleDateFormat("yyyy-MM-dd");
    private Button btnSea;
    private TextView textClear;
    private TextView textTime, textCustType, textCustomer, textType, textStart, textEnd;
    private LinearLayout linStart, linEnd;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_search_receipt;
    }

    @Override
    protected void onNetReload(View v) {

    }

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
        // The picker shows these labels, and onTimeDay later matches the chosen label by its exact
        // text.
        timeList = Arrays.asList(getResources().getStringArray(R.array.timeType2));
        custList = Arrays.asList(getResources().getStringArray(R.array.custType2));
        // List order is picker order, so index 0 gives code 2, index 1 gives 0 and index 2 gives
        // 1. Only getiRgb and getStrMoney are read from these beans here.
        typeList.add(new SaleUserMoneyBean(2, " ", "全部"));
        typeList.add(new SaleUserMoneyBean(0, " ", "未审核"));
        typeList.add(new SaleUserMoneyBean(1, " ", "已审核"));
    }

    @Override
    public void processClick(View v) {
        // Every view given this fragment as its listener in initListener arrives here, and the
        // view id picks the action.
        switch (v.getId()) {
            case R.id.search_receipt_time:
                initTimePicker(0, textTime, null);
                break;
            case R.id.search_receipt_type:
                initTimePicker(1, textType, typeList);
                break;
            case R.id.search_receipt_customer_type:
                initTimePicker(2, textCustType, null);
                break;
            case R.id.search_receipt_customer:
                onCustomerDialog();
                break;
            case R.id.cqd_parts_query_btn_remove:
                //清楚所有查询条件,恢复默认
                startTime = "20000101";
                endTime = "20301231";
                // Restores the same defaults that initData sets, so a cleared search matches an
                // untouched one.
                auditedType = 2;
                textCustomer.setText("");
                textTime.setText("");
                textCustType.setText("全部");
                textType.setText("全部");
                break;
            case R.id.cqd_parts_query_btn_search:
                // Tries to read the stored days as dashed dates and rewrite them compactly. If a
                // parse throws, the stack trace is printed, the value not yet converted keeps its
                // current text, and the search still goes ahead.
                try {
                    startTime = date1Format.format(date2Format.parse(startTime));
                    endTime = date1Format.format(date2Format.parse(endTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Widens the day range to whole days, e.g. the defaults become "20000101000000"
                // and "20301231235959".
                financeBean.setBeginTime(startTime+"000000");
                financeBean.setEndTime(endTime+"235959");
                financeBean.setSettlementStatus(auditedType);
                // The customer and customer type come from the visible text, so after a clear they
                // are sent as "" and as the literal label "全部".
                financeBean.setCustomerSupplier(textCustomer.getText().toString());
                financeBean.setCustomerSupplierType(textCustType.getText().toString());

                Intent intent = new Intent(mActivity, ShowTabActivity.class);
                // The window title is the shown audit label, and the request bean travels as an
                // intent extra.
                intent.putExtra("topTitle", textType.getText().toString());
                intent.putExtra("finBean", financeBean);
                intent.putExtra("intSelete", 14);
                startActivity(intent);
                break;
        }
    }

    private void onCustomerDialog() {
        // Built once and reused. Its callback writes the picked customer into textCustomer, which
        // the search then reads.
        if (customerDialog == null) {
            customerDialog = new CustomerDialog(mActivity, R.style.inputdialog, 0, new StringCallback() {
                @Override
                public void onSuccess(String result) {
                    textCustomer.setText(result);
                }
            });
        }
        // The size is set again before every show: full screen width and top gravity. The height
        // is the screen height minus 50dp, e.g. 1920px at density 3 gives 1920 − 150 = 1770px.
        Window dialogWindow = customerDialog.getWindow();
        Display d = mActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = (JsonUtils.getScreenHeight(mActivity)) - JsonUtils.dip2px(mActivity, 50); // 高度为屏幕高度减去50dp
        p.width = JsonUtils.getScreenWidth(mActivity); // 宽度为屏幕宽度
        p.gravity = Gravity.TOP;
        dialogWindow.setAttributes(p);
        customerDialog.show();
    }

    //条件选择器
    private void initTimePicker(final int onPos, final TextView textView, final List<SaleUserMoneyBean> strList) {
        // The select handler branches on the same onPos as the list setup below, so options1 is an
        // index into the matching list.
        pvOpt = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                switch (onPos) {
                    case 0:
                        textView.setText(timeList.get(options1).toString());
                        onTimeDay(timeList.get(options1));
                        break;
                    case 1:
                        // Only the audit picker changes a field besides the TextView. It stores
                        // the code of the chosen bean.
                        auditedType = strList.get(options1).getiRgb();
                        textView.setText(strList.get(options1).getStrMoney());
                        break;
                    case 2:
                        // The customer type is kept only as TextView text, and the search reads it
                        // from there.
                        textView.setText(custList.get(options1));
                        break;
                }
            }
        }).setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))//确定按钮文字颜色
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))//取消按钮文字颜色
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor)).build();

        // Loads the options that match onPos. For case 1 the labels are copied out of strList, so
        // strList must be non-null only in that case.
        switch (onPos) {
            case 0:
                pvOpt.setPicker(timeList);
                break;
            case 1:
                List<String> options1Items = new ArrayList<>();
                for (int i = 0; i < strList.size(); i++) {
                    options1Items.add(strList.get(i).getStrMoney());
                }
                pvOpt.setPicker(options1Items);
                break;
            case 2:
                pvOpt.setPicker(custList);
                break;
        }
        pvOpt.show(textView);
    }

    //时间转化,用于判断
    private void onTimeDay(String strTime) {
        // Sets the range from the exact label text. The custom option shows the start and end rows
        // and opens the date dialog. The presets hide those rows and fill both days from
        // TimeUtils. A label that matches no case leaves the range and the rows unchanged.
        switch (strTime) {
            case "自定义":
                linStart.setVisibility(View.VISIBLE);
                linEnd.setVisibility(View.VISIBLE);
                onDateDialog();
                break;
            case "今日":
                linStart.setVisibility(View.GONE);
                linEnd.setVisibility(View.GONE);
                // A one-day preset uses the same day for both ends. The search widens it to 000000
                // through 235959.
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
            case "全部":
                linStart.setVisibility(View.GONE);
                linEnd.setVisibility(View.GONE);
                // Same constants as initData and the clear button, so picking "全部" resets the
                // range to its default.
                startTime = "20000101";
                endTime = "20301231";
                break;
        }
    }

    //日期拾取器
    private void onDateDialog() {
        // The dialog and its bottom gravity and animation are set up only on first use. Later
        // opens reuse them.
        if (dateDialog == null) {
            dateDialog = new DateTimeDialog(mActivity, R.style.floag_dialog);
            Display d = mActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
            Window dialogWindow = dateDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
            p.width = d.getWidth();    //宽度设置为全屏
            dialogWindow.setWindowAnimations(R.style.mystyle);  //添加动画
        }
        if (dateDialog != null) {
            dateDialog.show();
        }
        // A new listener is attached on each open. A chosen range is shown dashed in textStart and
        // textEnd and stored compactly in startTime and endTime.
        dateDialog.setOnItemClickLitener(new DateTimeDialog.OnItemClickLitener() {
            @Override
            public void onItemClick(Date date1, Date date2) {
                // Creates date1Format again with the same pattern, so the compact form stays
                // yyyyMMdd.
                date1Format = new SimpleDateFormat("yyyyMMdd");
                textStart.setText(date2Format.format(date1));
                textEnd.setText(date2Format.format(date2));
                startTime = date1Format.format(date1);
                endTime = date1Format.format(date2);
            }
        });
    }
}
