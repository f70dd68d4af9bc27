/*
 * Builds the filter screen for finance queries and opens the results tab with the chosen filters.
 * The "type" argument picks either receipt mode (review status, receipt title) or settlement mode
 * (settlement status, reconciliation title), and it also picks which status option is the default.
 * One ReqFinanceBean is shared by initData, the pickers, the date dialog and the Clear button, and
 * each of them writes into it. Search copies the customer text into the bean and passes the bean
 * to ShowTabActivity. initData reads strType, which initViews sets, so it needs initViews to have
 * run first.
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
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.telbefen.inface.StringCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.SaleUserMoneyBean;
import com.garmevik.bean.reqbean.ReqFinanceBean;
import com.garmevik.fragment.MyFragment;
import com.garmevik.mobile.R;
import com.garmevik.ui.CustomerDialog;
import com.garmevik.ui.DateTimeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchFinanceFragment extends BaseFragment {
    private BaseTopLayout topLayout;
    private TextView textStateType; // 结算状态类型
    private TextView textCustomer; // 客户
    private TextView textState; // 结算状态
    private TextView textFinanceType; // 类型
    private TextView textPayType; // 收付类型
    private TextView textOtherStore; //收取门店
    private TextView textStartTime; // 开始日期
    private TextView textEndTime; // 结束日期
    private TextView textClear; // 清空
    private Button btnSearch; // 搜索


    /**
     * Option lists for the four pickers. In each entry, getiRgb is the id written to the request
     * and getStrMoney is the label shown.
     */
    private List<SaleUserMoneyBean> settList = new ArrayList<>();
    private List<SaleUserMoneyBean> financeList = new ArrayList<>();
    private List<SaleUserMoneyBean> payList = new ArrayList<>();
    private List<SaleUserMoneyBean> storeList = new ArrayList<>();

    /**
     * date1Format builds the request timestamps, date2Format formats the dates shown on screen,
     * and date3Format keeps only year and month for the start time that Clear sets.
     */
    private SimpleDateFormat date1Format = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat date2Format = new SimpleDateFormat("yyyy年MM月dd日");
    private SimpleDateFormat date3Format = new SimpleDateFormat("yyyyMM");
    /**
     * mCal stays at the current moment and is the end of the range. initData moves mCal2 back one
     * month to make the start.
     */
    private Calendar mCal = Calendar.getInstance();
    private Calendar mCal2 = Calendar.getInstance();

    private DateTimeDialog dateDialog;
    private CustomerDialog customerDialog;

    /**
     * The query request. Pickers, the date dialog and Clear update it in place, and Search sends
     * it as an Intent extra.
     */
    private ReqFinanceBean financeBean = new ReqFinanceBean();
    private String strType = "";

    /**
     * The type string is stored under "type". A type containing "Receipt" switches to receipt
     * mode, and a type containing "0" preselects the first status option.
     */
    public static SearchFinanceFragment newInstance(String type) {
        SearchFinanceFragment mFragment = new SearchFinanceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_search_finance;
    }

    @Override
    public void initViews() {
        strType = "";
        strType = getArguments().getString("type");

        topLayout = (BaseTopLayout) findView(R.id.search_finance_top_layout);
        textStateType = (TextView) findView(R.id.search_finance_state_type);
        textCustomer = (TextView) findView(R.id.search_finance_customer);
        textState = (TextView) findView(R.id.search_finance_state_of_settlement);
        textFinanceType = (TextView) findView(R.id.search_finance_financial_type);
        textPayType = (TextView) findView(R.id.search_finance_pay_type);
        textStartTime = (TextView) findView(R.id.search_finance_start_time);
        textEndTime = (TextView) findView(R.id.search_finance_end_time);
        textClear = (TextView) findView(R.id.cqd_parts_query_btn_remove);
        btnSearch = (Button) findView(R.id.cqd_parts_query_btn_search);
        textOtherStore = (TextView) findView(R.id.search_other_store);


        // This matches any type that contains "Receipt". Search, by contrast, compares with
        // equals, so only the exact "Receipt" opens tab 14.
        if (strType.indexOf("Receipt") > -1) {
            textStateType.setText("审核状态:");
            topLayout.setTextTitle("收款查询");
        } else {
            textStateType.setText("结算状态:");
            topLayout.setTextTitle("对账查询");
        }

    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initListener() {
        textCustomer.setOnClickListener(this);
        textState.setOnClickListener(this);
        textFinanceType.setOnClickListener(this);
        textPayType.setOnClickListener(this);
        textStartTime.setOnClickListener(this);
        textEndTime.setOnClickListener(this);
        textClear.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        textOtherStore.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();

        // Status ids differ by mode: receipt mode uses 0 and 1, settlement mode uses 2 and 1.
        // Index 0 is always the "not yet" option.
        if (strType.indexOf("Receipt") > -1) {
            settList.add(new SaleUserMoneyBean(0, " ", "未审核"));
            settList.add(new SaleUserMoneyBean(1, " ", "已审核"));
        } else {
            settList.add(new SaleUserMoneyBean(2, " ", "未结算"));
            settList.add(new SaleUserMoneyBean(1, " ", "已结算"));
        }

        // A type containing "0" shows the first status option and requests its id; any other
        // type shows the second option and requests its id. This must run after settList is
        // filled, since it reads entries 0 and 1.
        if (strType.indexOf("0") > -1) {
            textState.setText(settList.get(0).getStrMoney());
            financeBean.setSettlementStatus(settList.get(0).getiRgb());
        } else {
            textState.setText(settList.get(1).getStrMoney());
            financeBean.setSettlementStatus(settList.get(1).getiRgb());
        }

        // Store options come from the static store list on MyFragment, keeping each store's id and
        // name.
        for(int i = 0;i<MyFragment.otherStoreList.size();i++){
            storeList.add(new SaleUserMoneyBean(MyFragment.otherStoreList.get(i).getStoreId(),
                    " ",MyFragment.otherStoreList.get(i).getStore()));
        }

        // When there are stores, the first one is preselected both on screen and in the request.
        // With no stores, the store field and the store id stay unset.
        if(MyFragment.otherStoreList.size()>0){
            textOtherStore.setText(MyFragment.otherStoreList.get(0).getStore());
            financeBean.setStoreId(storeList.get(0).getiRgb());
        }

        // Ids do not follow list order, so a choice is sent by its getiRgb value. For example,
        // picking the third row sends finance type 0.
        financeList.add(new SaleUserMoneyBean(1, " ", "应收"));
        financeList.add(new SaleUserMoneyBean(2, " ", "应付"));
        financeList.add(new SaleUserMoneyBean(0, " ", "应收应付"));
        financeList.add(new SaleUserMoneyBean(4, " ", "代收"));
        financeList.add(new SaleUserMoneyBean(5, " ", "代付"));
        financeList.add(new SaleUserMoneyBean(3, " ", "代收代付"));
        payList.add(new SaleUserMoneyBean(0, " ", "全部"));
        payList.add(new SaleUserMoneyBean(1, " ", "挂账"));
        payList.add(new SaleUserMoneyBean(2, " ", "代收"));

        // The default range covers the month up to today. The start is today's date one month
        // earlier, and the end is today.
        mCal2.add(Calendar.MONTH, -1);
        textStartTime.setText(date2Format.format(mCal2.getTime()));
        textEndTime.setText(date2Format.format(mCal.getTime()));


        financeBean.setCustomerSupplier(textCustomer.getText().toString());
        financeBean.setFinanceType(1);
        // Pay type is sent as label text rather than as an id. At this point it is whatever text
        // the view already holds.
        financeBean.setPayType(textPayType.getText().toString());
        // Dates are padded to full 14-character timestamps. The start gets 000000 and the end gets
        // 235959, so both whole days are included.
        financeBean.setBeginTime(date1Format.format(mCal2.getTime()) + "000000");
        financeBean.setEndTime(date1Format.format(mCal.getTime()) + "235959");


    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.search_finance_customer:
                onCustomerDialog();
                break;
            case R.id.search_finance_state_of_settlement:
                showPickerView(0, textState, settList);
                break;
            case R.id.search_finance_financial_type:
                showPickerView(1, textFinanceType, financeList);
                break;
            case R.id.search_finance_pay_type:
                showPickerView(2, textPayType, payList);
                break;
            case R.id.search_other_store:
                showPickerView(3, textOtherStore, storeList);
                break;
            // The start and end fields open the same dialog, which sets both dates together.
            case R.id.search_finance_start_time:
                onDateDialog();
                break;
            case R.id.search_finance_end_time:
                onDateDialog();
                break;
            case R.id.cqd_parts_query_btn_remove:
                // Clear empties every shown field and resets the request to the first status option,
                // finance type 1 and empty customer and pay type. The store id is left as it was.
                textState.setText("");
                textCustomer.setText("");
                textEndTime.setText("");
                textStartTime.setText("");
                textPayType.setText("");

                textFinanceType.setText("");
                financeBean.setCustomerSupplier(textCustomer.getText().toString());
                financeBean.setSettlementStatus(settList.get(0).getiRgb());
                financeBean.setFinanceType(1);
                financeBean.setPayType(textPayType.getText().toString());
                // The start becomes midnight on the first day of mCal2's month. This differs from
                // initData, which starts on mCal2's exact day.
                financeBean.setBeginTime(date3Format.format(mCal2.getTime()) + "01000000");
                financeBean.setEndTime(date1Format.format(mCal.getTime()) + "235959");

                break;
            case R.id.cqd_parts_query_btn_search:
                // The customer dialog callback only changes the text view, so the bean picks up
                // the customer here, just before sending.
                financeBean.setCustomerSupplier(textCustomer.getText().toString());

                Intent intent = new Intent(mActivity, ShowTabActivity.class);
                // The results title is the shown status label. After Clear it is an empty string.
                intent.putExtra("topTitle", textState.getText().toString());
                intent.putExtra("finBean", financeBean);
                // The tab index depends on an exact "Receipt" match. Every other type, including
                // longer strings that contain Receipt, gets tab 11.
                if (strType.equals("Receipt"))
                    intent.putExtra("intSelete", 14);
                else
                    intent.putExtra("intSelete", 11);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 客户信息弹框
     */
    private void onCustomerDialog() {
        // The customer dialog is built once and then reused. Its callback writes the chosen
        // customer into textCustomer only.
        if (customerDialog == null) {
            customerDialog = new CustomerDialog(mActivity, R.style.inputdialog, 5, new StringCallback() {
                @Override
                public void onSuccess(String result) {
                    textCustomer.setText(result);
                }
            });
        }

        Window dialogWindow = customerDialog.getWindow();
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // 高度为屏幕高度减去50dp
        p.height = JsonUtils.getScreenHeight(mActivity) - JsonUtils
                .dip2px(mActivity, 50.0F);
        p.width = JsonUtils.getScreenWidth(mActivity); // 宽度与屏幕相同
        p.gravity = Gravity.TOP;
        dialogWindow.setAttributes(p);
        customerDialog.show();
    }

    /**
     * onPos chooses the request field to update: 0 status, 1 finance type, 2 pay type, 3 store.
     * Each call builds a new picker.
     */
    private void showPickerView(int onPos, final TextView textView, final List<SaleUserMoneyBean> strList) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (onPos) {
                    case 0:
                        financeBean.setSettlementStatus(strList.get(options1).getiRgb());
                        break;
                    case 1:
                        financeBean.setFinanceType(strList.get(options1).getiRgb());
                        break;
                    case 2:
                        // Unlike the other cases, pay type stores the option label, matching the
                        // text-based default set in initData.
                        financeBean.setPayType(strList.get(options1).getStrMoney());
                        break;
                    case 3:
                        financeBean.setStoreId(strList.get(options1).getiRgb());
                        break;
                }
                textView.setText(strList.get(options1).getStrMoney());
            }
        })
                .setTitleText("")
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))//确定按钮文字颜色
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))//取消按钮文字颜色
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();
        // Labels are added in the same order as strList, so the selected index options1 leads back
        // to the matching entry.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < strList.size(); i++)
            list.add(strList.get(i).getStrMoney());

        pvOptions.setPicker(list);
        pvOptions.show();
    }

    private void onDateDialog() {
        // The date dialog is created and placed at the bottom of the screen only the first time.
        // Later calls reuse it.
        if (dateDialog == null) {
            dateDialog = new DateTimeDialog(mActivity, R.style.floag_dialog);
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Window dialogWindow = dateDialog.getWindow();

            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            p.width = display.getWidth();

            dialogWindow.setWindowAnimations(R.style.mystyle);
        }

        if (dateDialog != null)
            dateDialog.show();

        // The listener is set again on every open. It writes both dates to the screen and to the
        // request, padding them to whole-day timestamps as initData does.
        dateDialog.setOnItemClickLitener(new DateTimeDialog.OnItemClickLitener() {
            @Override
            public void onItemClick(Date startDate, Date endDate) {
                textStartTime.setText(date2Format.format(startDate));
                textEndTime.setText(date2Format.format(endDate));

                financeBean.setBeginTime(date1Format.format(startDate) + "000000");
                financeBean.setEndTime(date1Format.format(endDate) + "235959");
            }
        });
    }
}
