/*
 * A parts search form. The user enters a part code, picks a part name from a customer dialog, and
 * chooses vehicle series, origin, brand and warehouse from dropdown lists, then launches
 * CqdPartListAdapActivity with these filters plus the order details this screen received. The
 * first tap on a dropdown sends a request through helper and shows a progress dialog.
 * onSuccess(int, Object) parses the reply, fills the matching cached list and opens the popup.
 * reqType is set before each dictionary request and read when the reply arrives, so it decides
 * which list receives the values.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.inface.StringCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.model.CqdPartListAdapActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BackListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.CustomerDialog;
import com.garmevik.utils.BillSpinnerUtils;
import com.garmevik.utils.PopupWindowUtils;

import java.util.ArrayList;
import java.util.List;

public class CqdPartsQueryActivity extends BaseActivity implements BaseCallback {

    private EditText editCode;
    private TextView teName,teCar,teOrigin,teBrand,teWare,teRemove;
    private Button btnSearch;
    private CheckBox checkBox;

    private CQDHelper helper;
    private Intent intent;
    private JSONObject dictObj;
    private ReqBaseBean reqBaseBean;
    private BaseBean baseBean;

    //下拉选择
    private View popView;
    private PopupWindow popupWindow;
    private BillSpinnerUtils spinnerUtils;
    private PopupWindowUtils popWinUtils;
    private BackListBean listBean;
    private CustomerDialog customerDialog;
    /**
     * Cached dropdown options, one list per filter. A list is filled only by a server reply and
     * never cleared, so once it is non-empty its values are reused for the life of the activity.
     */
    private List<String> brandList = new ArrayList<>(),originList = new ArrayList<>(),carList = new ArrayList<>(),
    wareList = new ArrayList<>();
    /**
     * Order details copied from the launching intent in initViews and passed on unchanged when a
     * search starts.
     */
    private String customerName,strPay,strFetchType,strReceiptType,xsCode;
    private String strLogis,strInter,strRemarks,strTime,strContractor,strPhone;

    //记录查询列表类型，用来区分是哪个查询
    private int reqType = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_cqd_parts_query;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        editCode = (EditText)findView(R.id.cqd_parts_query_edit_code);
        teName = (TextView)findView(R.id.cqd_parts_query_text_name);
        teCar = (TextView)findView(R.id.cqd_parts_query_text_car);
        teOrigin = (TextView)findView(R.id.cqd_parts_query_text_origin);
        teBrand = (TextView)findView(R.id.cqd_parts_query_text_brand);
        teWare = (TextView)findView(R.id.cqd_parts_query_text_ware);
        btnSearch = (Button)findView(R.id.cqd_parts_query_btn_search);
        checkBox = (CheckBox)findView(R.id.cqd_parts_query_check);
        teRemove = (TextView)findView(R.id.cqd_parts_query_btn_remove);

        // getStringExtra returns null for an absent key, so any missing extra is stored as null
        // and forwarded as null.
        customerName = intent.getStringExtra("customerName");
        strPay = intent.getStringExtra("payType");
        strFetchType = intent.getStringExtra("fetchType");
        strReceiptType = intent.getStringExtra("receiptType");
        xsCode = intent.getStringExtra("xsCode");

        strLogis = intent.getStringExtra("strLogis");
        strInter = intent.getStringExtra("strInter");
        strRemarks = intent.getStringExtra("strRemarks");
        strTime = intent.getStringExtra("strTime");
        strContractor = intent.getStringExtra("strContractor");
        strPhone = intent.getStringExtra("strPhone");

        // The helper is given this activity as its callback for the requests sent through it.
        helper = new CQDHelper(mActivity,this);
        spinnerUtils = new BillSpinnerUtils();

    }

    @Override
    public void initListener() {
        // Seven views route clicks to this activity. The checkbox is not among them; its state is
        // only read when a search starts.
        teName.setOnClickListener(this);
        teCar.setOnClickListener(this);
        teOrigin.setOnClickListener(this);
        teBrand.setOnClickListener(this);
        teWare.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        teRemove.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.cqd_parts_query_text_name:
                onCustomerDialog();
                break;
            case R.id.cqd_parts_query_text_car://车系
                // Only an empty list triggers a request. The request body has Code PARTS_DICT, Key
                // "Mode" and an empty Value, and reqType 0 makes the reply fill carList.
                if (carList.isEmpty()){
                    reqType = 0;
                    dictObj = new JSONObject();
                    dictObj.put("Code",CQDValue.PARTS_DICT);
                    dictObj.put("Key","Mode");//车系
                    dictObj.put("Value","");//key值
                    reqBaseBean = new ReqBaseBean(dictObj);
                    showProgressDialog();
                    helper.onDoService(CQDValue.PARTS_DICT, JSON.toJSON(reqBaseBean).toString());
                }else {
                    showPopupWindow(teCar,carList);
                }
                break;
            case R.id.cqd_parts_query_text_origin://产地
                // Same pattern as the vehicle series: Key "Origin", and reqType 1 routes the reply
                // to originList.
                if (originList.isEmpty()){
                    reqType = 1;
                    dictObj = new JSONObject();
                    dictObj.put("Code",CQDValue.PARTS_DICT);
                    dictObj.put("Key","Origin");//产地
                    dictObj.put("Value","");//key值
                    reqBaseBean = new ReqBaseBean(dictObj);
                    showProgressDialog();
                    helper.onDoService(CQDValue.PARTS_DICT, JSON.toJSON(reqBaseBean).toString());
                }else {
                    showPopupWindow(teOrigin,originList);
                }
                break;
            case R.id.cqd_parts_query_text_brand://品牌
                // Key "Brand", and reqType 2 routes the reply to brandList.
                if (brandList.isEmpty()){
                    reqType = 2;
                    dictObj = new JSONObject();
                    dictObj.put("Code",CQDValue.PARTS_DICT);
                    dictObj.put("Key","Brand");//品牌
                    dictObj.put("Value","");//key值
                    reqBaseBean = new ReqBaseBean(dictObj);
                    showProgressDialog();
                    helper.onDoService(CQDValue.PARTS_DICT, JSON.toJSON(reqBaseBean).toString());
                }else {
                    showPopupWindow(teBrand,brandList);
                }
                break;
            case R.id.cqd_parts_query_text_ware://仓储
                // Warehouses use request code 18007 and send only a Code. Their reply is
                // recognised by that code in onSuccess, so reqType 3 is never consulted there.
                if (wareList.isEmpty()){
                    reqType = 3;
                    dictObj = new JSONObject();
                    dictObj.put("Code",18007);
                    reqBaseBean = new ReqBaseBean(dictObj);
                    showProgressDialog();
                    helper.onDoService(18007, JSON.toJSON(reqBaseBean).toString());
                }else {
                    showPopupWindow(teWare,wareList);
                }
                break;
            case R.id.cqd_parts_query_btn_search:
                //查询事件
                intent = new Intent(mActivity,CqdPartListAdapActivity.class);
                // The intent field now holds the outgoing intent and no longer holds the launching
                // one; the launch extras were already copied in initViews.
                intent.putExtra("ComponentCode",editCode.getText().toString());
                // A name view whose text equals this literal counts as no name chosen, so an empty
                // ComponentName is sent. After a reset the text is already empty and the same
                // empty value goes out.
                if (teName.getText().toString().equals("联想输入")){
                    intent.putExtra("ComponentName","");
                }else {
                    intent.putExtra("ComponentName",teName.getText().toString());
                }
                // FilterZero is sent as a boolean taken from the checkbox.
                intent.putExtra("FilterZero",checkBox.isChecked());
                intent.putExtra("customerName",customerName);
                intent.putExtra("payType",strPay);
                intent.putExtra("fetchType",strFetchType);
                intent.putExtra("receiptType",strReceiptType);
                intent.putExtra("xsCode",xsCode);
                //订单信息
                intent.putExtra("strLogis",strLogis);
                intent.putExtra("strInter",strInter);
                intent.putExtra("strRemarks",strRemarks);
                //高级查询选择条件
                intent.putExtra("strCar",teCar.getText().toString());
                // The filter views are sent as their current text, so any filter that was never
                // picked or was reset goes out as whatever the view shows, an empty string after a
                // reset.
                intent.putExtra("strOrigin",teOrigin.getText().toString());
                intent.putExtra("strBrand",teBrand.getText().toString());
                intent.putExtra("strWare",teWare.getText().toString());

                intent.putExtra("strTime",strTime);
                intent.putExtra("strPhone",strPhone);
                intent.putExtra("strContractor",strContractor);

                startActivity(intent);
                break;
            case R.id.cqd_parts_query_btn_remove://重置清空
                // The reset clears the code field and the five filter views but leaves the
                // checkbox and the cached option lists as they are.
                editCode.setText("");
                teName.setText("");
                teCar.setText("");
                teBrand.setText("");
                teWare.setText("");
                teOrigin.setText("");
                break;
        }
    }

    /**
     * 下拉选项
     * @param downView
     * @param strList
     */
    private void showPopupWindow(final TextView downView, final List<String> strList){
        // A new popup is built on every call. Its width is the screen width less dip2px(100), and
        // its height wraps the list content.
        popView = LayoutInflater.from(mActivity).inflate(R.layout.listview_layout,null);
        popupWindow = new PopupWindow(popView, JsonUtils.getScreenWidth(mActivity)-
                JsonUtils.dip2px(mActivity,100),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置popupWindow
        popWinUtils = new PopupWindowUtils();
        // PopupWindowUtils.onPayPop receives the popup, its content view and the anchor view that
        // was tapped.
        popWinUtils.onPayPop(mActivity,popupWindow,popView,downView);
        ListView listView = (ListView) popView.findViewById(R.id.popup_listview);
        listView.setAdapter(spinnerUtils.onPaySpinner(mActivity, strList));
        // A choice writes the selected string into the anchor view, which the search later reads,
        // and then closes the popup.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                downView.setText(strList.get(position));
                popupWindow.dismiss();

            }
        });
    }

    /**
     * 顶部客户选择
     */
    private void onCustomerDialog() {
        // The dialog is created only on the first call and reused after that. Its callback writes
        // the chosen name into teName.
        if (customerDialog == null)
            customerDialog = new CustomerDialog(mActivity, R.style.inputdialog, 1, new StringCallback() {
                @Override
                public void onSuccess(String t) {
                    teName.setText(t);
                }
            });
        final Window window = customerDialog.getWindow();
        getWindowManager().getDefaultDisplay();
        final WindowManager.LayoutParams wl = window.getAttributes();
        // The window is resized on every show: full screen width, screen height less dip2px(50),
        // and pinned to the top.
        wl.height = JsonUtils.getScreenHeight(mActivity)-
                JsonUtils.dip2px(mActivity,50);
        wl.width = JsonUtils.getScreenWidth(mActivity);
        wl.gravity = Gravity.TOP;
        window.setAttributes(wl);

        customerDialog.show();
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int what, Object data) {
        // The progress dialog shown before each request is dismissed first, whatever the reply
        // contains.
        dismissProgressDialog();
        switch (what){
            case 18007://仓储列表
                // The reply string is parsed twice: first into BaseBean, then its message into
                // BackListBean.
                baseBean = JSON.parseObject((String) data,BaseBean.class);
                listBean = JSON.parseObject(baseBean.getMessage().toString(),BackListBean.class);
                // If the reply holds no repository group or an empty one, nothing is added and no
                // popup opens. wareList stays empty, so the next tap sends the request again.
                if (listBean != null && listBean.getRepositoryListGroup() != null && !listBean.getRepositoryListGroup().isEmpty()){
                    for (int i = 0;i<listBean.getRepositoryListGroup().size();i++){
                        // Each entry contributes its Repository string, in reply order.
                        wareList.add(listBean.getRepositoryListGroup().get(i).getRepository());
                    }
                    showPopupWindow(teWare,wareList);
                }
                break;
            case CQDValue.PARTS_DICT://车系、产地、品牌字典
                baseBean = JSON.parseObject((String) data,BaseBean.class);
                listBean = JSON.parseObject(baseBean.getMessage().toString(),BackListBean.class);
                // Each entry's Value is appended to the list selected by reqType. An empty group
                // leaves the list empty, so the next tap on that filter asks again.
                if (listBean != null && listBean.getMobileDictsWEBGroup() != null && !listBean.getMobileDictsWEBGroup().isEmpty()){
                    for (int i = 0;i<listBean.getMobileDictsWEBGroup().size();i++){
                        if (reqType == 0){
                            carList.add(listBean.getMobileDictsWEBGroup().get(i).getValue());
                        }else if (reqType == 1){
                            originList.add(listBean.getMobileDictsWEBGroup().get(i).getValue());
                        }else if (reqType == 2){
                            brandList.add(listBean.getMobileDictsWEBGroup().get(i).getValue());
                        }
                    }

                    // The popup opens under the view that belongs to the list just filled.
                    if (reqType == 0){
                        showPopupWindow(teCar,carList);
                    }else if (reqType == 1){
                        showPopupWindow(teOrigin,originList);
                    }else if (reqType == 2){
                        showPopupWindow(teBrand,brandList);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(int what, List data) {

    }

    @Override
    public void onError(int what, String error) {
        // On failure only the progress dialog is dismissed. The lists stay empty, so tapping the
        // filter again repeats the request.
        dismissProgressDialog();
    }
}
