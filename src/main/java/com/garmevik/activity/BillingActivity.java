/*
 * Collects the header of a sales bill before handing it to PartsNewInfoActivity: customer, date,
 * payment, invoice and pickup types, logistics, intermediary and remarks. The form can be filled
 * from a CustomerListBean extra, from the customer dialog's JSON result, or from string extras
 * with the same names this screen sends forward. An H5PartBean extra instead appends one part line
 * to the shared request list in MySelfInfo. The three type pickers share one popup list helper and
 * the date comes from a TimePickerView, while the next step button forwards everything only when
 * the required fields are filled.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.telbefen.inface.BaseCallback;
import com.telbefen.inface.StringCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.SwitchTabBean;
import com.garmevik.bean.backBean.ComPanyBean;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.bean.backBean.H5PartBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.CustomerDialog;
import com.garmevik.utils.BillSpinnerUtils;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.PopupWindowUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * initListener registers this activity on six views, and processClick switches on the id of each
 * of them.
 */
public class BillingActivity extends BaseActivity implements BaseCallback {


    private Button btnGo;

    private ComPanyBean panyBean;

    // 文字显示
    private TextView timeText;
    private TextView customerText;
    private TextView payText;  // 付款方式
    private TextView invoiceText; // 发票类型
    private TextView extractionText; // 取货方式
    private EditText editLogis; // 物流
    private EditText editInter; // 中间人
    private EditText editRemarks; // 备注

    /**
     * Reassigned by every showPopupWindow call; a row click dismisses whatever popup this field
     * holds at that moment.
     */
    private PopupWindow popupWindow;
    private View popView;
    private PopupWindowUtils popWinUtils;
    private BillSpinnerUtils spinnerUtils;
    private CustomerDialog customerDialog;

    // 付款方式数据
    private List<String> payList = new ArrayList<>();
    private List<String> invoList = new ArrayList<>();
    private List<String> extrList = new ArrayList<>();

    // 时间选择器
    private TimePickerView pvTime;
    private SimpleDateFormat format = null;
    /**
     * Flags follow year, month, day, hour, minute, second, so only the three date columns are
     * shown.
     */
    private boolean[] pvArr = new boolean[]{true, true, true, false, false, false};
    /**
     * Taken once when the activity is created; it gives both the default date text and the
     * picker's first selection.
     */
    private Calendar mCal = Calendar.getInstance();

    private Intent intent;
    private CustomerListBean custBean;

    private String cusName;
    private String receiptType;
    /**
     * Set to 1 through the mIsAdd extra; it triggers the delayed tab switch and is forwarded
     * unchanged to the next screen.
     */
    private int isAddSucc = 0;
    private String strPay;
    private String strFetchType;
    private String strLogis;
    private String strInter;
    private String strRemarks;
    /**
     * Holds the date as yyyyMMddHHmmss for the next screen, while timeText shows only yyyy-MM-dd.
     */
    private String strTime;
    private String strSales;
    private String strContractor;
    private String strPhone;
    private H5PartBean h5Bean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_billing;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        // Either serializable extra may be absent; it then comes back null and the matching fill
        // step below is skipped.
        custBean = (CustomerListBean) intent.getSerializableExtra("mCustBean");
        isAddSucc = intent.getIntExtra("mIsAdd", 0);
        h5Bean = (H5PartBean) intent.getSerializableExtra("h5Bean");

        btnGo = findView(R.id.bill_but_next_step);
        timeText = findView(R.id.bill_text_time);
        payText = findView(R.id.bill_pay_spinner);
        extractionText = findView(R.id.bill_extraction_spinner);
        invoiceText = findView(R.id.bill_invoice_spinner);
        customerText = findView(R.id.bill_text_customer_name);
        editLogis = findView(R.id.bill_edit_logistics);
        editInter = findView(R.id.bill_edit_intermediator);
        editRemarks = findView(R.id.bill_edit_remarks);

        // 获取数据
        payList = Arrays.asList(getResources().getStringArray(R.array.payType));
        invoList = Arrays.asList(getResources().getStringArray(R.array.invoiceType));
        extrList = Arrays.asList(getResources().getStringArray(R.array.extractType));
        spinnerUtils = new BillSpinnerUtils();

        // This default is overwritten a few lines below by the strTime extra, which is null when
        // absent; initData restores a value only if timeText is still empty.
        strTime = TimeUtils.getNowString2();
        if (custBean != null) onSetData();
        // The customer bean fills visible fields, while the H5 bean only appends a part line and
        // changes no view.
        if (h5Bean != null) onH5Data();
        if (isAddSucc == 1) {
            // A SwitchTabBean for "Customer" at index 0 is posted 1500 ms later, through a Handler
            // on the looper of the thread running initViews.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new SwitchTabBean("Customer", 0));
                }
            }, 1500);
        }
        cusName = intent.getStringExtra("customerName");
        strPay = intent.getStringExtra("payType");
        strFetchType = intent.getStringExtra("fetchType");
        receiptType = intent.getStringExtra("receiptType");
        strLogis = intent.getStringExtra("strLogis");
        strInter = intent.getStringExtra("strInter");
        strRemarks = intent.getStringExtra("strRemarks");
        strTime = intent.getStringExtra("strTime");
        strSales = intent.getStringExtra("strSales");
        strContractor = intent.getStringExtra("strContractor");
        strPhone = intent.getStringExtra("strPhone");

        // Only a non-empty customerName extra restores the form, overwriting whatever onSetData
        // wrote; the other extras are then applied even if null, and strTime is turned into
        // display text by onStringToDate2.
        if (cusName != null && !cusName.equals("")) {
            customerText.setText(cusName);
            payText.setText(strPay);
            extractionText.setText(strFetchType);
            invoiceText.setText(receiptType);
            editLogis.setText(strLogis);
            editInter.setText(strInter);
            editRemarks.setText(strRemarks);
            timeText.setText(TimeUtils.onStringToDate2(strTime));
        }
    }

    /**
     * Builds one inventory line from the part carried by h5Bean and appends it to the shared
     * request list; type 2 marks it urgent and any other type does not. Quantity, sell price and
     * print price start at 0 and the memo is empty, while cost and union price come from the part.
     * Each call appends again, so repeated calls add duplicate lines.
     */
    private void onH5Data() {
        InventoriesGroupBean bean = new InventoriesGroupBean();
        if (h5Bean.getType() == 2) {
            bean.setIsUrgent("True");
        } else {
            bean.setIsUrgent("False");
        }
        bean.setInventoryId(h5Bean.getData().getInventoryId());
        // The voucher code comes from the shared MySelfInfo state, not from the part.
        bean.setVoucherCode(MySelfInfo.getInstance().getStrXSCode());
        bean.setComponentCode(h5Bean.getData().getComponentCode());
        bean.setComponentName(h5Bean.getData().getComponentName());
        bean.setComponentId(h5Bean.getData().getComponentId());
        bean.setBrand(h5Bean.getData().getBrand());
        bean.setUnit(h5Bean.getData().getUnit());

        bean.setOrigin(h5Bean.getData().getOrigin());
        bean.setVehicleBrand(h5Bean.getData().getVehicleBrand());
        bean.setVehicleMode(h5Bean.getData().getVehicleMode());
        bean.setQuantity(0);
        bean.setCostPrice(h5Bean.getData().getCostPrice());
        bean.setSellPrice(0);
        bean.setPrintPrice(0);
        bean.setRepository(h5Bean.getData().getRepository());
        bean.setLocation(h5Bean.getData().getLocation());
        bean.setMemo("");
        bean.setUnionPrice(h5Bean.getData().getUnionPrice());

        MySelfInfo.getInstance().getReqList().add(bean);
    }

    /**
     * Copies the customer's contact and default payment, invoice, pickup, logistics and memo into
     * the form; the intermediary field is left untouched.
     */
    private void onSetData() {
        customerText.setText(custBean.getContactor());
        payText.setText(custBean.getPayType());
        invoiceText.setText(custBean.getReceiptType());
        extractionText.setText(custBean.getFetchType());
        editLogis.setText(custBean.getLogistic());
        editRemarks.setText(custBean.getMemo());
    }


    @Override
    public void initListener() {
        invoiceText.setOnClickListener(this);
        payText.setOnClickListener(this);
        customerText.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        timeText.setOnClickListener(this);
        extractionText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Needs timeText from initViews, so it must run after it. An empty date means nothing was
        // restored, so today is shown as yyyy-MM-dd and strTime is reset.
        if (timeText.getText().toString().equals("")) {
            strTime = TimeUtils.getNowString2();
            timeText.setText(getTime(mCal.getTime()));
        }
        // The picker exists only after this line, which is why the time click checks it for null.
        initPvTime();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {

            case R.id.bill_but_next_step:
                // Only a form that passes onLength opens the next screen; the time, sales,
                // contractor and phone values travel as fields, not read from views.
                if (onLength()) {
                    intent = new Intent(mActivity, PartsNewInfoActivity.class);
                    intent.putExtra("customerName", customerText.getText().toString());
                    intent.putExtra("payType", payText.getText().toString());
                    intent.putExtra("fetchType", extractionText.getText().toString());
                    intent.putExtra("receiptType", invoiceText.getText().toString());
                    intent.putExtra("strLogis", editLogis.getText().toString() + "");
                    intent.putExtra("strInter", editInter.getText().toString() + "");
                    intent.putExtra("strRemarks", editRemarks.getText().toString() + "");
                    intent.putExtra("strTime", strTime);
                    // strSales is only ever read from the incoming extras, so it is passed on as
                    // received, possibly null.
                    intent.putExtra("strSales", strSales);
                    intent.putExtra("isAddSucc", isAddSucc);
                    intent.putExtra("strPhone", strPhone);
                    intent.putExtra("strContractor", strContractor);
                    startActivity(intent);
                } else {
                    showToast("请输入完整");
                }

                break;
            case R.id.bill_text_time:
                if (pvTime != null) pvTime.show(v);
                break;
            case R.id.bill_pay_spinner:
                showPopupWindow(payText, payList);
                break;
            case R.id.bill_invoice_spinner:
                showPopupWindow(invoiceText, invoList);
                break;
            case R.id.bill_extraction_spinner:
                showPopupWindow(extractionText, extrList);
                break;
            case R.id.bill_text_customer_name:
                onCustomerDialog();
                break;
        }
    }

    /**
     * True only when the customer text is not the literal 联想输入 and each of the five chosen texts
     * has more than one character after trimming. A one-character value fails, for example a pay
     * type of "A" has trimmed length 1, which is not above 1. Logistics, intermediary and remarks
     * are never checked.
     */
    private boolean onLength() {
        boolean flag = false;
        if (customerText.getText().toString().equals("联想输入")) {
            flag = false;
        } else if (
                timeText.getText().toString().trim().length() > 1
                        && customerText.getText().toString().trim().length() > 1
                        && payText.getText().toString().trim().length() > 1
                        && invoiceText.getText().toString().trim().length() > 1
                        && extractionText.getText().toString().trim().length() > 1
                )
            return true;
        else {
            flag = false;
        }
        return flag;
    }

    /**
     * The dialog is created once and reused. Its callback parses the JSON result into a
     * ComPanyBean and, when that gives a bean, overwrites customer, pay, invoice, pickup and
     * logistics and keeps contractor and phone for the next step.
     */
    private void onCustomerDialog() {
        if (customerDialog == null) {
            customerDialog = new CustomerDialog(mActivity, R.style.inputdialog, 6, new StringCallback() {
                @Override
                public void onSuccess(String result) {
                    panyBean = JSON.parseObject(result, ComPanyBean.class);
                    Log.e("sssd", result);
                    if (panyBean != null) {
                        customerText.setText(panyBean.getCustomerSupplier());
                        payText.setText(panyBean.getPayType());
                        invoiceText.setText(panyBean.getReceiptType());
                        extractionText.setText(panyBean.getFetchType());
                        editLogis.setText(panyBean.getLogistic());
                        // Moves the cursor to the end of the filled logistics text.
                        editLogis.setSelection(editLogis.getText().length());
                        strContractor = panyBean.getContractor();
                        strPhone = panyBean.getMobile();
                    }
                }
            });
        }
        Window window = customerDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Every show resizes the window to the full screen height and width and pins it to the
        // top.
        p.height = (JsonUtils.getScreenHeight(mActivity)); // 高度设置为屏幕高度
        p.width = (JsonUtils.getScreenWidth(mActivity)); // 宽度设置为屏幕
        p.gravity = Gravity.TOP;  // 设置显示的位置
        window.setAttributes(p);
        customerDialog.show();
    }

    /**
     * Inflates a fresh list popup on each call, as wide as the screen minus 100dp. At a density of
     * 3, 100dp is 300 px, so a 1080 px wide screen gives a 780 px popup. Tapping a row writes that
     * string into downView and dismisses the popup.
     */
    private void showPopupWindow(final TextView downView, final List<String> strList) {
        popView = LayoutInflater.from(mActivity).inflate(R.layout.listview_layout, null);

        // 弹窗宽度为屏幕宽度减去100dp
        int width = JsonUtils.getScreenWidth(mActivity) - JsonUtils.dip2px(mActivity, 100);
        popupWindow = new PopupWindow(popView, width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 创建PopWindow工具类的对象
        popWinUtils = new PopupWindowUtils();
        // 调用PopWindowUtils类中的onPayPop方法
        popWinUtils.onPayPop(mActivity, popupWindow, popView, downView);

        ListView payLv = (ListView) popView.findViewById(R.id.popup_listview);
        payLv.setAdapter(spinnerUtils.onPaySpinner(mActivity, strList));

        payLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                downView.setText(strList.get(position));
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Builds a date-only picker that starts at mCal. Because Calendar months are zero-based, month
     * 0 is January and 11 is December, so the range covers whole years from the start year to the
     * end year. A selection updates both the shown date and strTime.
     */
    private void initPvTime() {
        //时间选择器
        // 设置起始时间
        Calendar selectedDate = mCal;
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);
        //时间选择器 ，自定义布局
        pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                timeText.setText(getTime(date));
                // Hour, minute and second come from the Date the picker returns, even though the
                // picker shows no time columns.
                strTime = getTime2(date);
            }
        }).setType(pvArr)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(mActivity.getResources().getColor(R.color.lineColor))// 分割线
                .setContentSize(21)// 字体大小
                .setDate(selectedDate)// 选中日期
                .setRangDate(startDate, endDate)// 日期显示范围
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))// 确定按钮字体颜色
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))// 取消按钮字体颜色
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))// 设置选中项的颜色
                .build();
    }

    // 日期转化为字符串
    private String getTime(Date date) {
        // A new formatter is made on each call and uses the default locale and time zone.
        format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    // 日期转化为字符串2
    private String getTime2(Date date) {
        format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The four BaseCallback methods are empty, so any result delivered to this activity through
     * them is dropped.
     */
    @Override
    public void onSuccess(int t, Object result) {

    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onSuccess(int i, List result) {

    }

    @Override
    public void onError(int t, String result) {

    }
}
