/*
 * Collects search filters for finance records of one customer or supplier and then opens
 * ShowTabActivity with them. Filter choices are written into the shared ReqFinanceBean as soon as
 * they are made: picker selections, the date range from DateTimeDialog, and staff names returned
 * from ChoiceActivity through onActivityResult. The search button copies the remaining text fields
 * into the bean and sends it along with intSele. initData sets the defaults before any
 * interaction: a range from one month ago to today, settlement status 2 and finance type 1.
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
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.SaleUserMoneyBean;
import com.garmevik.bean.reqbean.ReqFinanceBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.DateTimeDialog;
import com.garmevik.utils.MySelfInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchContactsFragment extends BaseFragment {


    private TextView textType, textStartTime, textEndTime, textFinanType, textSettlement, textSales, textOperator,
            textPayType, textAuditor, textClear;
    private EditText editCode;
    private Button btnSea;
    private Intent intent;
    /**
     * Records which staff field opened ChoiceActivity (0 sales, 1 operator, 2 auditor), so
     * onActivityResult fills the matching text view.
     */
    private int onPosName = 0;
    /**
     * 12 when the summary option is picked, 13 for any other option; it is passed as intSelete on
     * search.
     */
    private int intSele = 12;
    /**
     * Each entry pairs a numeric code, read with getiRgb, with a label, read with getStrMoney.
     * Settlement status and finance type send the code, while pay type sends the label.
     */
    private List<SaleUserMoneyBean> settList = new ArrayList<>(), financeList = new ArrayList<>(),
            payList = new ArrayList<>(), typeList = new ArrayList<>();
    //客户、供应端名称
    private String mCustomer;
    /**
     * date1Format and date3Format share the eight-digit pattern used in request times; date2Format
     * is only for the displayed text.
     */
    private SimpleDateFormat date1Format = new SimpleDateFormat("yyyyMMdd"), date2Format = new SimpleDateFormat
            ("yyyy年MM月dd日"), date3Format = new SimpleDateFormat("yyyyMMdd");
    /**
     * mCal stays at the current time, and initData moves mCal2 back one month to serve as the
     * default start.
     */
    private Calendar mCal = Calendar.getInstance(), mCal2 = Calendar.getInstance();
    private DateTimeDialog dateDialog;
    private ReqFinanceBean financeBean = new ReqFinanceBean();

    public static SearchContactsFragment newInstance(String customer) {
        SearchContactsFragment fragment = new SearchContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mCustomer", customer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_search_contacts;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {
        // The customer is only written into the bean when the search button is pressed.
        mCustomer = getArguments().getString("mCustomer");

        textType = (TextView) findView(R.id.search_contacts_type);
        textStartTime = (TextView) findView(R.id.search_contacts_start_time);
        textEndTime = (TextView) findView(R.id.search_contacts_end_time);
        textFinanType = (TextView) findView(R.id.search_contacts_financial_type);
        textSettlement = (TextView) findView(R.id.search_contacts_state_of_settlement);
        textSales = (TextView) findView(R.id.search_contacts_sales);
        textOperator = (TextView) findView(R.id.search_contacts_operator);
        textPayType = (TextView) findView(R.id.search_contacts_pay_type);
        textAuditor = (TextView) findView(R.id.search_contacts_auditor);
        editCode = (EditText) findView(R.id.search_contacts_code);
        btnSea = (Button) findView(R.id.cqd_parts_query_btn_search);
        textClear = (TextView) findView(R.id.cqd_parts_query_btn_remove);
    }

    @Override
    public void initListener() {
        textStartTime.setOnClickListener(this);
        textEndTime.setOnClickListener(this);
        textFinanType.setOnClickListener(this);
        textSettlement.setOnClickListener(this);
        textSales.setOnClickListener(this);
        textType.setOnClickListener(this);
        textOperator.setOnClickListener(this);
        textPayType.setOnClickListener(this);
        textAuditor.setOnClickListener(this);
        editCode.setOnClickListener(this);
        btnSea.setOnClickListener(this);
        textClear.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();

        // The default status 2 set below matches the first entry here.
        settList.add(new SaleUserMoneyBean(2, " ", "未结算"));
        settList.add(new SaleUserMoneyBean(1, " ", "已结算"));

        // The default finance type 1 set below matches the first entry here.
        financeList.add(new SaleUserMoneyBean(1, " ", "应收"));
        financeList.add(new SaleUserMoneyBean(2, " ", "应付"));
        financeList.add(new SaleUserMoneyBean(0, " ", "应收应付"));
        financeList.add(new SaleUserMoneyBean(4, " ", "代收"));
        financeList.add(new SaleUserMoneyBean(5, " ", "代付"));
        financeList.add(new SaleUserMoneyBean(3, " ", "代收代付"));

        payList.add(new SaleUserMoneyBean(0, " ", "全部"));
        payList.add(new SaleUserMoneyBean(1, " ", "挂账"));
        payList.add(new SaleUserMoneyBean(2, " ", "代收"));

        typeList.add(new SaleUserMoneyBean(0, " ", "汇总"));
        typeList.add(new SaleUserMoneyBean(1, " ", "明细"));

        // The default start is the same day one month earlier, and the end is the current day.
        mCal2.add(Calendar.MONTH, -1);

        textStartTime.setText(date2Format.format(mCal2.getTime()));
        textEndTime.setText(date2Format.format(mCal.getTime()));

        financeBean.setSettlementStatus(2);
        financeBean.setFinanceType(1);
        // Pay type takes whatever label the view currently shows, not a numeric code.
        financeBean.setPayType(textPayType.getText().toString());
        // The begin time appends 000000 and the end time appends 235959 to the eight-digit dates.
        financeBean.setBeginTime(date3Format.format(mCal2.getTime()) + "000000");
        financeBean.setEndTime(date1Format.format(mCal.getTime()) + "235959");
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.search_contacts_start_time:
            // Both date fields open the same range dialog, which sets start and end together.
            case R.id.search_contacts_end_time:
                onDateDialog();
                break;
            case R.id.search_contacts_financial_type:
                showPickerView(1, textFinanType, financeList);
                break;
            case R.id.search_contacts_state_of_settlement:
                showPickerView(0, textSettlement, settList);
                break;
            case R.id.search_contacts_sales:
                // onPosName must be set before the launch, because every staff pick uses request
                // code 1 and the result is routed by onPosName alone.
                onPosName = 0;
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.STAFF_LIST);
                intent.putExtra("title", "选择业务员");
                intent.putExtra("strKey", MySelfInfo.getInstance().getMyStoreId());
                startActivityForResult(intent, 1);
                break;

            case R.id.search_contacts_operator:
                onPosName = 1;
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.STAFF_LIST);
                intent.putExtra("title", "选择制单员");
                intent.putExtra("strKey", MySelfInfo.getInstance().getMyStoreId());
                startActivityForResult(intent, 1);
                break;

            case R.id.search_contacts_pay_type:
                showPickerView(2, textPayType, payList);
                break;

            case R.id.search_contacts_auditor:
                onPosName = 2;
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.STAFF_LIST);
                intent.putExtra("title", "选择审核员");
                intent.putExtra("strKey", MySelfInfo.getInstance().getMyStoreId());
                startActivityForResult(intent, 1);
                break;

            case R.id.search_contacts_type:
                showPickerView(3, textType, typeList);
                break;

            case R.id.cqd_parts_query_btn_search:
                // Only these fields are copied at search time; pickers and the date dialog have
                // already written the others into the bean.
                financeBean.setCustomerSupplier(mCustomer);
                financeBean.setSales(textSales.getText().toString());
                financeBean.setOperator(textOperator.getText().toString());
                financeBean.setAuditor(textAuditor.getText().toString());
                financeBean.setVoucherCode(editCode.getText().toString());

                // This local intent hides the field of the same name for the rest of this case.
                Intent intent = new Intent(mActivity, ShowTabActivity.class);
                intent.putExtra("topTitle", textType.getText().toString());
                intent.putExtra("finBean", financeBean);
                intent.putExtra("intSelete", intSele);
                startActivity(intent);
                break;

            case R.id.cqd_parts_query_btn_remove:
                // Clearing blanks the displayed text, but the bean falls back to fixed constant
                // times rather than empty dates. Pay type is read from the view just cleared, so
                // it becomes an empty string.
                textStartTime.setText("");
                textEndTime.setText("");
                textFinanType.setText("");
                textSettlement.setText("");
                textSales.setText("");
                textOperator.setText("");
                textPayType.setText("");
                textAuditor.setText("");
                editCode.setText("");

                financeBean.setSettlementStatus(2);
                financeBean.setFinanceType(1);
                financeBean.setPayType(textPayType.getText().toString());
                financeBean.setBeginTime("20000101000000");
                financeBean.setEndTime("20301231235959");
                break;
        }
    }

    /**
     * @param onPos   0结算状态、1单据类型、2支付类型、3单据合计/明细
     */
    private void showPickerView(final int onPos, final TextView textTop, final List<SaleUserMoneyBean> strList) {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView
                .OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (onPos){
                    case 0:
                        financeBean.setSettlementStatus(strList.get(options1).getiRgb());
                        break;
                    case 1:
                        financeBean.setFinanceType(strList.get(options1).getiRgb());
                        break;
                    case 2:
                        financeBean.setPayType(strList.get(options1).getStrMoney());
                        break;
                    case 3:
                        // The summary/detail choice is decided by comparing the label text, not
                        // the code.
                        if (strList.get(options1).getStrMoney().equals("汇总")) {
                            intSele = 12;
                        } else {
                            intSele = 13;
                        }
                        break;
                }

                // The chosen label is shown for every onPos, including values that match no case.
                textTop.setText(strList.get(options1).getStrMoney());
            }
        }).setTitleText("").setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))//确定按钮文字颜色
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))//取消按钮文字颜色
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor)).build();//设置选中项文字颜色
        List<String> list = new ArrayList<>();
        for (int i = 0; i < strList.size(); i++) {
            list.add(strList.get(i).getStrMoney());
        }
        pickerView.setPicker(list);//一级选择器
        pickerView.show();
    }

    private void onDateDialog() {

        // The dialog is built once and reused on later clicks.
        if (dateDialog == null) {
            dateDialog = new DateTimeDialog(mActivity, R.style.floag_dialog);
            Display display = mActivity.getWindowManager().getDefaultDisplay();// 获取屏幕宽、高用
            // 获取对话框当前的参值
            Window window = dateDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            lp.width = display.getWidth(); // 设置窗口宽度为充满全屏
            window.setWindowAnimations(R.style.mystyle);  //添加动画
        }

        if (dateDialog != null) {
            dateDialog.show();
        }
        // The listener is replaced on every open. A confirmed range updates both the displayed
        // dates and the request times, with the same day suffixes as the defaults.
        dateDialog.setOnItemClickLitener(new DateTimeDialog.OnItemClickLitener() {
            @Override
            public void onItemClick(Date dateStart, Date dateEnd) {
                textStartTime.setText(date2Format.format(dateStart));
                textEndTime.setText(date2Format.format(dateEnd));

                financeBean.setBeginTime(date1Format.format(dateStart) + "000000");
                financeBean.setEndTime(date1Format.format(dateEnd) + "235959");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with result code 70913 are handled; any other code leaves the fields
        // unchanged.
        if (resultCode == 70913) {
            if (onPosName == 0) {
                textSales.setText(data.getStringExtra("resultName"));
            } else if (onPosName == 1) {
                textOperator.setText(data.getStringExtra("resultName"));
            } else if (onPosName == 2) {
                textAuditor.setText(data.getStringExtra("resultName"));
            }
        }
    }
}
