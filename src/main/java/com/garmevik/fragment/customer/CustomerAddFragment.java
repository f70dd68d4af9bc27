/*
 * Provides the form for adding a new customer or supplier record, or for editing one passed in,
 * and sends it to the server as a single JSON request. initViews reads the arguments and picks add
 * or edit mode. initData starts a one-time background parse of province.json and loads the fixed
 * option lists from string-array resources. Clicks open pickers that fill the read-only fields,
 * and the province, city and county pickers share the stored indices timeOne and timeTwo, so a
 * province must be chosen before its cities. Save validates with onGo and builds the request in
 * onReqData. The helper's callback then lands in onSuccess, where onSaveSucc updates the bean and
 * either returns it to the caller or opens the next screen.
 */
package com.garmevik.fragment.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ActivityUtils;
import com.garmevik.activity.BillingActivity;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.activity.model.CustomerDetaActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.JsonBean;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.GetJsonDataUtil;
import com.garmevik.utils.JsonLogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Implements BaseCallback so that the CQDHelper created in initViews can report server replies
 * back through onSuccess and onError.
 */
public class CustomerAddFragment extends BaseFragment implements BaseCallback {
    private EditText editSupp;      //公司名称
    private TextView textType;      //类型
    private TextView textBusinessType;      //行业
    private TextView textCreditGrade;       //信用等级
    private TextView textProvince;      //省份
    private TextView textCity;      //城市
    private TextView textCounty;        //所在区县
    private EditText editAddress;       //详细地址
    private EditText editContractor;        //联系人
    private EditText editTelephone;     //固定电话
    private EditText editMobile;        //手机号
    private EditText editQQ;        //QQ
    private EditText editWeChat;        //微信
    private EditText editCreditAmt;     //信用额度
    private EditText editReconciliationDay;     //对账日
    private EditText editSettlementDay;     //结算日
    private TextView textPayType;       //付款方式
    private TextView textReceiptType;       //开票类型
    private TextView textFetchType;     //提取方式
    private TextView textLogistic;      //物流
    private EditText editBankName;      //开户行
    private EditText editAccount;       //银行卡号
    private EditText editMemo;      //备注

    private Button btnSave; //保存
    private Button btnOrder;    //创建订单

    /**
     * These lists start empty and are replaced in initData by fixed-size lists read from
     * resources, so items cannot be added to them later. Each one feeds a picker opened from
     * processClick.
     */
    private List<String> typeList = new ArrayList<>();
    private List<String> creditList = new ArrayList<>();
    private List<String> industryList = new ArrayList<>();
    private List<String> payList = new ArrayList<>();
    private List<String> invoiceList = new ArrayList<>();
    private List<String> extractList = new ArrayList<>();

    /**
     * Reused both for launching the logistics chooser and for the navigation that follows a
     * successful save.
     */
    private Intent intent;
    /**
     * Holds null in add mode until onReqData creates a fresh bean. In edit mode it holds the
     * record passed through the arguments, and that same object is updated in place after a save.
     */
    private CustomerListBean custBean;
    private CQDHelper helper;
    private ReqBaseBean reqBean;
    private JSONObject reqObj;
    /**
     * Holds the company name as it was when the form opened. It is sent as OriCustomerSupplier, so
     * the server still receives the old name when the user has changed it.
     */
    private String custSupp;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_customer_add;
    }

    /**
     * Passing null opens the form in add mode, and any non-null bean switches initViews into edit
     * mode.
     */
    public static CustomerAddFragment newInstance(CustomerListBean custBean) {
        CustomerAddFragment fragment = new CustomerAddFragment();
        Bundle b = new Bundle();
        b.putSerializable("custBean", custBean);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Also stores isSale. When it is true, a successful save returns the record to the calling
     * activity with result code 101 instead of opening another screen.
     */
    public static CustomerAddFragment newInstance(CustomerListBean custBean, boolean isSale) {
        CustomerAddFragment fragment = new CustomerAddFragment();
        Bundle b = new Bundle();
        b.putSerializable("custBean", custBean);
        b.putBoolean("isSale", isSale);
        fragment.setArguments(b);
        return fragment;
    }

    //省市区数据
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * Indexed in parallel with options1Items, so options2Items.get(p) lists the city names of
     * province p.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Indexed as [province][city], giving the county names of one city. A city without counties
     * holds a single empty string.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Once set, it stops MSG_LOAD_DATA from starting a second parsing thread.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Each fragment instance keeps isSale and isEdit fixed for its life. isOrder is set on every
     * submit so that onSaveSucc knows which button was pressed.
     */
    private boolean isSale = false;
    private boolean isEdit = false;
    private boolean isOrder = false;
    /**
     * timeOne and timeTwo hold the province and city index of the current selection. They are
     * written by the pickers and by findAreaIndex, and they are read by the city and county
     * pickers to choose their data.
     */
    private int timeOne;
    private int timeTwo;
    private int timeThree;
    private String showStr;

    @Override
    public void initViews() {
        helper = new CQDHelper(mActivity, this);
        // Relies on the arguments bundle that newInstance always sets.
        custBean = (CustomerListBean) getArguments().getSerializable("custBean");
        isSale = getArguments().getBoolean("isSale", false);

        editSupp = findView(R.id.item_add_customer_edit_customerSupplier);
        textType = findView(R.id.item_add_customer_edit_type);
        textBusinessType = findView(R.id.item_add_customer_edit_BusinessType);
        textCreditGrade = findView(R.id.item_add_customer_edit_CreditGrade);
        textProvince = findView(R.id.item_add_customer_edit_Province);
        textCity = findView(R.id.item_add_customer_edit_City);
        textCounty = findView(R.id.item_add_customer_edit_County);
        editAddress = findView(R.id.item_add_customer_edit_Address);
        editContractor = findView(R.id.item_add_customer_edit_Contractor);
        editTelephone = findView(R.id.item_add_customer_edit_Telephone);
        editMobile = findView(R.id.item_add_customer_edit_Mobile);
        editQQ = findView(R.id.item_add_customer_edit_QQ);
        editWeChat = findView(R.id.item_add_customer_edit_WeChat);
        editCreditAmt = findView(R.id.item_add_customer_edit_CreditAmt);
        editReconciliationDay = findView(R.id.item_add_customer_edit_ReconciliationDay);
        editSettlementDay = findView(R.id.item_add_customer_edit_SettlementDay);
        textPayType = findView(R.id.item_add_customer_edit_PayType);
        textReceiptType = findView(R.id.item_add_customer_edit_ReceiptType);
        textFetchType = findView(R.id.item_add_customer_edit_FetchType);
        textLogistic = findView(R.id.item_add_customer_edit_Logistic);
        editBankName = findView(R.id.item_add_customer_edit_BankName);
        editAccount = findView(R.id.item_add_customer_edit_Account);
        editMemo = findView(R.id.item_add_customer_edit_Memo);

        btnSave = findView(R.id.dia_sale_top_btn_confim);
        btnOrder = findView(R.id.dia_sale_top_btn_cancel);

        btnOrder.setText("创建销售单");
        btnOrder.setVisibility(View.GONE);

        btnOrder.setBackground(mActivity.getResources().getDrawable(R.drawable.button_select_5));
        btnOrder.setTextColor(mActivity.getResources().getColor(R.color.white));

        // Edit mode: fields are prefilled from the bean, and the original name is kept before the
        // user can change it.
        if (custBean != null) {
            isEdit = true;
            //修改界面，填入已有数据
            custSupp = custBean.getCustomerSupplier();
            onSetText();
            btnOrder.setVisibility(View.GONE);
            btnSave.setText("保存");
        }

        // This runs after the edit block, so when both apply the save button is labelled "添加".
        if (isSale) {
            //判断从哪个界面进入，，隐藏创建订单
            btnOrder.setVisibility(View.GONE);
            btnSave.setText("添加");
        }

    }

    private void onSetText() {
        editSupp.setText(custBean.getCustomerSupplier());
        textType.setText(custBean.getType());
        textBusinessType.setText(custBean.getBusinessType());
        textCreditGrade.setText(custBean.getCreditGrade());
        textProvince.setText(custBean.getProvince());
        textCity.setText(custBean.getCity());
        textCounty.setText(custBean.getCounty());
        editAddress.setText(custBean.getAddress());
        editContractor.setText(custBean.getContactor());
        editTelephone.setText(custBean.getTelephone());
        editMobile.setText(custBean.getMobile());
        editQQ.setText(custBean.getQQ());
        editWeChat.setText(custBean.getWeChat());
        editCreditAmt.setText(custBean.getCreditAmt());
        editReconciliationDay.setText(custBean.getReconciliationDay());
        editSettlementDay.setText(custBean.getSettlementDay());
        textPayType.setText(custBean.getPayType());
        textReceiptType.setText(custBean.getReceiptType());
        textFetchType.setText(custBean.getFetchType());
        textLogistic.setText(custBean.getLogistic());
        editBankName.setText(custBean.getBankName());
        editAccount.setText(custBean.getAccount());
        editMemo.setText(custBean.getMemo());
    }

    @Override
    public void initListener() {
        btnSave.setOnClickListener(this);
        btnOrder.setOnClickListener(this);
        textType.setOnClickListener(this);
        textBusinessType.setOnClickListener(this);
        textCreditGrade.setOnClickListener(this);
        textProvince.setOnClickListener(this);
        textCity.setOnClickListener(this);
        textCounty.setOnClickListener(this);
        textPayType.setOnClickListener(this);
        textReceiptType.setOnClickListener(this);
        textFetchType.setOnClickListener(this);
        textLogistic.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The message is handled on mHandler, and that handler starts the thread that parses
        // province.json, so the area lists fill in asynchronously.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        // Arrays.asList gives fixed-size lists backed by the resource arrays. A picker's selected
        // position maps directly to an entry here.
        typeList = Arrays.asList(getResources().getStringArray(R.array.custType));
        creditList = Arrays.asList(getResources().getStringArray(R.array.creditType));
        industryList = Arrays.asList(getResources().getStringArray(R.array.industryType));
        payList = Arrays.asList(getResources().getStringArray(R.array.payType));
        invoiceList = Arrays.asList(getResources().getStringArray(R.array.invoiceType));
        extractList = Arrays.asList(getResources().getStringArray(R.array.extractType));

        mBaseLoadService.showSuccess();
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            // Both buttons run the same validation and request. They differ only in isOrder, which
            // must be set before onReqData, because the reply handling reads it later.
            case R.id.dia_sale_top_btn_confim: //保存
                if (onGo()) {
                    isOrder = false;
                    onReqData();
                }
                break;
            case R.id.dia_sale_top_btn_cancel: // 创建订单
                if (onGo()) {
                    isOrder = true;
                    onReqData();
                }
                break;
            case R.id.item_add_customer_edit_type: //类型
                ShowPickerView(1, typeList);
                break;
            case R.id.item_add_customer_edit_BusinessType: //行业
                ShowPickerView(2, industryList);
                break;
            case R.id.item_add_customer_edit_CreditGrade: //信用等级
                ShowPickerView(3, creditList);
                break;
            case R.id.item_add_customer_edit_Province: //快速获取省市区
                ShowPickerView(4, null);
                break;
            case R.id.item_add_customer_edit_City: //快速获取省市区
                // The city picker opens only when a province is shown and its index can be found.
                // This also covers prefilled edit data where no province picker was used yet, and
                // findAreaIndex refreshes timeOne from the shown name.
                if (textProvince.getText().toString().equals("") || !findAreaIndex(false)) {
                    return;
                }
                ShowPickerView(5, null);
                break;
            case R.id.item_add_customer_edit_County: //快速获取省市区
                // The county picker also needs the shown city to exist in that province's list,
                // because options3Items is indexed by both timeOne and timeTwo.
                if (textCity.getText().toString().equals("") || !findAreaIndex(true)) {
                    return;
                }
                ShowPickerView(6, null);
                break;
            case R.id.item_add_customer_edit_PayType: //付款方式
                ShowPickerView(7, payList);
                break;
            case R.id.item_add_customer_edit_ReceiptType: //开票类型
                ShowPickerView(8, invoiceList);
                break;
            case R.id.item_add_customer_edit_FetchType: //提取方式
                // Pay type "代收" locks the fetch type. Picker case 7 has already set it to "发货".
                if (textPayType.getText().equals("代收")) {
                    showToast("付款方式为代收，提取方式不允许修改");
                    return;
                }
                ShowPickerView(9, extractList);
                break;
            case R.id.item_add_customer_edit_Logistic: //物流
                // The logistics value comes back through onActivityResult. That handler checks
                // only the result code 16033, not request code 33.
                intent = new Intent(mActivity, ShowFragmentActivity.class);
                intent.putExtra("goType", 9);
                startActivityForResult(intent, 33);
                break;
        }
    }

    // Sets the stored province and city indices from the shown names. Returns false while the
    // area lists are not loaded or a needed name is not found.
    private boolean findAreaIndex(boolean withCity) {
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).getPickerViewText().equals(textProvince.getText().toString())) {
                // indexOf returns -1 when the shown city is not a city of the matched province.
                // For example, province at index 2 and city at index 5 give timeOne 2 and timeTwo
                // 5.
                int city = options2Items.get(i).indexOf(textCity.getText().toString());
                // A city lookup that fails blocks only the county picker. For the city picker,
                // timeOne is still updated and timeTwo keeps its previous value.
                if (withCity && city < 0) {
                    return false;
                }
                timeOne = i;
                if (city >= 0) {
                    timeTwo = city;
                }
                return true;
            }
        }
        // Also reached while the area lists are still empty, before the background parse has
        // posted them.
        return false;
    }

    /**
     * Checks run in order and stop at the first failure with a toast. Company name, type and
     * contact person are required, while the day and mobile fields are checked only when they are
     * filled.
     */
    private boolean onGo() {
        if (editSupp.getText().toString().equals("")) {
            showToast("请填写公司名称");
            return false;
        }
        if (textType.getText().toString().equals("")) {
            showToast("请选择类型");
            return false;
        }
        if (editContractor.getText().toString().equals("")) {
            showToast("请填写联系人姓名");
            return false;
        }
        if (editReconciliationDay.getText().toString().length() > 0) {
            // Any value of 29 or more is rejected, so 28 is accepted and 0 stands for month end,
            // as the message explains.
            if (Integer.parseInt(editReconciliationDay.getText().toString()) >= 29) {
                showToast("暂时只支持到每月28号 ，如需月底 请输入0");
                return false;
            }
        }
        if (editMobile.getText().toString().length() > 0) {
            // The mobile must be exactly 11 characters and start with "1". For example,
            // 13800000000 passes, while 23800000000 and a 10-digit number fail.
            if (editMobile.getText().toString().length() != 11) {
                showToast("请输入正确的手机号");
                return false;
            }
            if (!editMobile.getText().toString().substring(0, 1).equals("1")) {
                showToast("请输入正确的手机号");
                return false;
            }
        }

        return true;
    }

    private void onReqData() {
        // In add mode a new bean is built on every submit; in edit mode the loaded bean is kept.
        // Day and credit fields are set below, and onSaveSucc copies in the rest once the server
        // accepts.
        if (!isEdit) {
            custBean = new CustomerListBean();
        }

        reqObj = new JSONObject();
        // Code names the service both in the JSON body and in the helper call below. The reply's
        // code is compared with the same value in onSuccess.
        reqObj.put("Code", CQDValue.ADD_CUSTOMER_SUPPLIER);
        reqObj.put("SourceId", 1);

        // 修改客户
        if (isEdit) {
            // UpdateFlag 1 marks an edit and carries the original name, while 0 marks a new
            // record.
            reqObj.put("UpdateFlag", 1);
            reqObj.put("OriCustomerSupplier", custSupp);
        } else {
            reqObj.put("UpdateFlag", 0);
        }

        reqObj.put("CustomerSupplier", editSupp.getText().toString());
        reqObj.put("Type", textType.getText().toString());
        reqObj.put("BusinessType", textBusinessType.getText().toString());
        reqObj.put("CreditGrade", textCreditGrade.getText().toString());
        reqObj.put("Province", textProvince.getText().toString());
        reqObj.put("City", textCity.getText().toString());
        reqObj.put("County", textCounty.getText().toString());
        reqObj.put("Address", editAddress.getText().toString());
        reqObj.put("Contractor", editContractor.getText().toString());
        reqObj.put("Telephone", editTelephone.getText().toString());
        reqObj.put("Mobile", editMobile.getText().toString());
        reqObj.put("QQ", editQQ.getText().toString());
        reqObj.put("WeChat", editWeChat.getText().toString());
        // custBean is non-null here after the block above. These values come from the fresh bean
        // in add mode and from the loaded record in edit mode, and the Ori fields repeat the same
        // values.
        reqObj.put("CustomerSource", custBean == null ? "" : custBean.getCustomerSource());
        reqObj.put("CustomerSupplierType", custBean == null ? "" : custBean.getCustomerSupplierType());
        reqObj.put("OriCustomerSource", custBean == null ? "" : custBean.getCustomerSource());
        reqObj.put("OriCustomerSupplierType", custBean == null ? "" : custBean.getCustomerSupplierType());

        // Empty day fields are sent as 1 and an empty credit amount as 0. The bean receives the
        // same values as strings, so the screens opened after saving show what was sent.
        if (editReconciliationDay.getText().toString().length() == 0) {
            reqObj.put("ReconciliationDay", 1);
            custBean.setReconciliationDay("1");
        } else {
            reqObj.put("ReconciliationDay", editReconciliationDay.getText().toString());
            custBean.setReconciliationDay(editReconciliationDay.getText().toString());
        }
        if (editSettlementDay.getText().toString().length() == 0) {
            reqObj.put("SettlementDay", 1);
            custBean.setSettlementDay("1");
        } else {
            reqObj.put("SettlementDay", editSettlementDay.getText().toString());
            custBean.setSettlementDay(editSettlementDay.getText().toString());
        }
        if (editCreditAmt.getText().toString().length() == 0) {
            reqObj.put("CreditAmt", 0);
            custBean.setCreditAmt("0");
        } else {
            reqObj.put("CreditAmt", editCreditAmt.getText().toString());
            custBean.setCreditAmt(editCreditAmt.getText().toString());
        }

        reqObj.put("PayType", textPayType.getText().toString());
        reqObj.put("ReceiptType", textReceiptType.getText().toString());
        reqObj.put("FetchType", textFetchType.getText().toString());
        reqObj.put("Logistic", textLogistic.getText().toString());
        reqObj.put("BankName", editBankName.getText().toString());
        reqObj.put("Account", editAccount.getText().toString());
        reqObj.put("Memo", editMemo.getText().toString());

        reqBean = new ReqBaseBean<>(reqObj);

        // The dialog is dismissed in onSuccess or onError, one of which the helper calls when the
        // request finishes.
        showProgressDialog();

        JsonLogUtils.e("添加客户供应商     " + JSON.toJSON(reqBean).toString());
        // The request body is the ReqBaseBean wrapper serialized with fastjson. It is built again
        // here for the service call after being logged.
        helper.onDoService(CQDValue.ADD_CUSTOMER_SUPPLIER, JSON.toJSON(reqBean).toString());
    }

    /**
     * type selects both the target field and the data. Cases 1–3 and 7–9 use mList, case 4 lists
     * provinces, case 5 lists the cities of timeOne, and case 6 lists the counties of timeOne and
     * timeTwo.
     */
    private void ShowPickerView(final int type, final List<String> mList) {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (type) {
                    case 1:// 选择类型
                        textType.setText(mList.get(options1));
                        break;
                    case 2:// 选择行业
                        textBusinessType.setText(mList.get(options1));
                        break;
                    case 3:// 选择信用等级
                        textCreditGrade.setText(mList.get(options1));
                        break;
                    case 4:// 选择省市区
                        // Picking a different province clears city and county, because their
                        // indices no longer match. Picking the same one keeps them.
                        timeOne = options1;
                        if (!options1Items.get(timeOne).getPickerViewText().equals(textProvince.getText().toString())) {
                            textProvince.setText(options1Items.get(options1).getPickerViewText());
                            textCounty.setText("");
                            textCity.setText("");
                        }
                        break;
                    case 5:// 选择省市区
                        // Index into the list for province timeOne, which is the same list the
                        // picker was built from below.
                        timeTwo = options1;
                        if (!options2Items.get(timeOne).get(timeTwo).equals(textCity.getText().toString())) {
                            textCity.setText(options2Items.get(timeOne).get(timeTwo));
                            textCounty.setText("");
                        }
                        break;
                    case 6:// 选择省市区
                        // The county name comes from the list chosen by the stored province and
                        // city indices, so those must not change while this picker is open.
                        timeThree = options1;
                        textCounty.setText(options3Items.get(timeOne).get(timeTwo).get(timeThree));
                        break;
                    case 7:// 选择付款方式
                        textPayType.setText(mList.get(options1));
                        // Choosing "代收" forces the fetch type to "发货". The click handler then
                        // refuses to open the fetch-type picker while that pay type is shown.
                        if (mList.get(options1).equals("代收")) {
                            textFetchType.setText("发货");
                        }
                        break;
                    case 8:// 选择开票类型
                        textReceiptType.setText(mList.get(options1));
                        break;
                    case 9:// 选择提取类型
                        textFetchType.setText(mList.get(options1));
                        break;
                }

            }
        }).setTitleText("")
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();
        // Cases 5 and 6 read timeOne and timeTwo when the picker is built, so those indices must
        // already be valid for the loaded lists.
        if (type == 4) {
            pvOptions.setPicker(options1Items);
        } else if (type == 5) {
            pvOptions.setPicker(options2Items.get(timeOne));
        } else if (type == 6) {
            pvOptions.setPicker(options3Items.get(timeOne).get(timeTwo));
        } else {
            pvOptions.setPicker(mList);
        }
        pvOptions.show();
    }

    @Override
    public void onSuccess(int code, Object data) {
        dismissProgressDialog();
        JsonLogUtils.e("添加客户供应商返回     " + data);
        // Only the add or update service code triggers the success flow, and replies with other
        // codes just close the progress dialog.
        if (code == CQDValue.ADD_CUSTOMER_SUPPLIER) {
            showToast("保存成功");
            if (isEdit) {
                // After an edit, the detail screen for the old data is closed before onSaveSucc
                // opens a new one or returns.
                ActivityUtils.finishActivity(CustomerDetaActivity.class);
            }

            onSaveSucc();
        }

    }

    /**
     * Copies the form fields into custBean. The day and credit fields were already set in
     * onReqData, and together these make the bean match what the server accepted.
     */
    private void onSaveSucc() {
        custBean.setCustomerSupplier(editSupp.getText().toString());
        custBean.setType(textType.getText().toString());
        custBean.setBusinessType(textBusinessType.getText().toString());
        custBean.setCreditGrade(textCreditGrade.getText().toString());
        custBean.setProvince(textProvince.getText().toString());
        custBean.setCity(textCity.getText().toString());
        custBean.setCounty(textCounty.getText().toString());
        custBean.setAddress(editAddress.getText().toString());
        custBean.setContactor(editContractor.getText().toString());
        custBean.setTelephone(editTelephone.getText().toString());
        custBean.setMobile(editMobile.getText().toString());
        custBean.setQQ(editQQ.getText().toString());
        custBean.setWeChat(editWeChat.getText().toString());
        custBean.setPayType(textPayType.getText().toString());
        custBean.setReceiptType(textReceiptType.getText().toString());
        custBean.setFetchType(textFetchType.getText().toString());
        custBean.setLogistic(textLogistic.getText().toString());
        custBean.setBankName(editBankName.getText().toString());
        custBean.setAccount(editAccount.getText().toString());
        custBean.setMemo(editMemo.getText().toString());

        // When opened for selection, the saved record goes back as a fastjson string under
        // "resultName" with result code 101, and the host activity closes.
        if (isSale) {
            intent = new Intent();
            intent.putExtra("resultName", JSONObject.toJSONString(custBean));
            mActivity.setResult(101, intent);
            mActivity.finish();
        } else {
            // Otherwise the bean is passed to BillingActivity when the order button was used, or
            // to CustomerDetaActivity when save was used, both with mIsAdd set to 1.
            if (isOrder) {
                intent = new Intent(mActivity, BillingActivity.class);
                intent.putExtra("mIsAdd", 1);
                intent.putExtra("mCustBean", custBean);
                startActivity(intent);
            } else {
                intent = new Intent(mActivity, CustomerDetaActivity.class);
                intent.putExtra("mCustBean", custBean);
                intent.putExtra("mIsAdd", 1);
                startActivity(intent);
            }
            // The form is cleared so that another record can be entered. In edit mode the host
            // activity is closed as well.
            onTextClear();
            if (isEdit) {
                mActivity.finish();
            }
        }

    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onSuccess(int code, List data) {

    }

    @Override
    public void onError(int code, String msg) {
        // Any failure closes the dialog and shows the server or helper message. The form keeps its
        // contents so that the user can retry.
        dismissProgressDialog();
        showToast(msg);
    }

    /**
     * Runs on the worker thread started by mHandler. It builds the three area levels into local
     * lists so that the fields used by the pickers are replaced only once everything has been
     * built.
     */
    private void initJsonData() {// 解析数据
        String JsonData = new GetJsonDataUtil().getJson(mActivity, "province.json");//获取assets目录下的json文件数据

        final ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        final ArrayList<ArrayList<String>> items2 = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> items3 = new ArrayList<>();

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            items2.add(CityList);

            /**
             * 添加地区数据
             */
            items3.add(Province_AreaList);
        }

        // Posted to mHandler so that the three lists are swapped together on the handler's thread.
        // Until this runs, the area lists stay empty and the city and county pickers stay blocked.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                /**
                 * 添加省数据
                 */
                options1Items = jsonBean;
                options2Items = items2;
                options3Items = items3;
                mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
            }
        });

    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * fragment. Only MSG_LOAD_DATA does any work, and the other codes just break.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                default:
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    /**
     * Each array element is converted to a JsonBean with Gson. If anything fails, the entries
     * parsed so far are returned and MSG_LOAD_FAILED is sent.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Resets every input, including the day and credit fields, so that the next entry starts empty
     * and onGo requires the mandatory fields again.
     */
    private void onTextClear() {
        editSupp.setText("");
        textType.setText("");
        textBusinessType.setText("");
        textCreditGrade.setText("");
        textProvince.setText("");
        textCity.setText("");
        textCounty.setText("");
        editAddress.setText("");
        editContractor.setText("");
        editTelephone.setText("");
        editMobile.setText("");
        editQQ.setText("");
        editWeChat.setText("");
        editCreditAmt.setText("");
        editReconciliationDay.setText("");
        editSettlementDay.setText("");
        textPayType.setText("");
        textReceiptType.setText("");
        textFetchType.setText("");
        textLogistic.setText("");
        editBankName.setText("");
        editAccount.setText("");
        editMemo.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 16033 from the logistics chooser is handled, and it fills the field
        // with the returned "resultName" text.
        if (resultCode == 16033) {
            textLogistic.setText(data.getStringExtra("resultName"));
        }
    }
}
