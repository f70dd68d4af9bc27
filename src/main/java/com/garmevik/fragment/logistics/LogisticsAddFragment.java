/*
 * Drives a form that creates or edits one logistics company record and sends it to the server.
 * initViews reads the bean from the arguments, picks edit or add mode from getIsAdd and prefills
 * the fields. initData has a worker thread parse province.json into three parallel lists that back
 * a province, city and county picker. Save runs onGo, then onSetData builds the JSON request for
 * the helper. On success onSaveSucc copies the fields into a bean and, depending on isSale and
 * isAdd, either returns a result to the caller or opens the detail screen.
 */
package com.garmevik.fragment.logistics;

import android.annotation.SuppressLint;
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
import com.garmevik.activity.model.LogisticsDetaActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.JsonBean;
import com.garmevik.bean.backBean.LogisticsListBean;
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

//物流公司 添加、编辑 Fragment
public class LogisticsAddFragment extends BaseFragment implements BaseCallback {
    private EditText editCustomerSupplier;//物流公司名称
    private TextView textType;//物流类型
    private TextView textProvince;//省
    private TextView textCity;//市
    private TextView textCounty;//区县
    private EditText editAddress;//详细地址
    private EditText editHomepage;//物流公司网址
    private EditText editContractor;//联系人
    private EditText editTelephone;//联系人固定电话
    private EditText editMobile;//联系人手机
    private EditText editMemo;//物流公司备注
    private Button btnSave;//保存


    private CQDHelper helper;
    private ReqBaseBean reqBean;
    private JSONObject reqObj;
    private Intent intent;
    private LogisticsListBean logisBean;

    /**
     * Replaced in initViews by the logisticsType2 string array; Arrays.asList gives a fixed-size
     * list that only the type picker reads.
     */
    private List<String> typeList = new ArrayList<>();//类型 0 - 未启用  1- 启用  2- 全部  默认 2
    //省市区三级联动
    private int timeOne, timeTwo, timeThree = 0; // 点击的第一，二，三的标位
    /**
     * The lists run in parallel: options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) holds the county names of city c in that province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set to true only by the handler after initJsonData has filled all three lists; until then
     * the province, city and county pickers do not open.
     */
    private boolean isLoaded = false;
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    private boolean isSale;//从商品销售基本信息 跳转过来的

    /**
     * When no bean is passed, both flags stay false. Save then sends UpdateFlag 0, and the success
     * path opens the detail screen and keeps the form open.
     */
    private boolean isEdit = false;
    private boolean isAdd = false;
    private String oriName;

    /**
     * isSale is not stored here, so initViews reads its default of false.
     */
    public static LogisticsAddFragment newInstance(LogisticsListBean logisBean) {
        LogisticsAddFragment fragment = new LogisticsAddFragment();
        Bundle args = new Bundle();
        args.putSerializable("logisBean", logisBean);
        fragment.setArguments(args);
        return fragment;
    }

    public static LogisticsAddFragment newInstance(LogisticsListBean logisBean, boolean isSale) {
        LogisticsAddFragment fragment = new LogisticsAddFragment();
        Bundle args = new Bundle();
        args.putSerializable("logisBean", logisBean);
        args.putBoolean("isSale", isSale);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // Both factories set arguments, so getArguments is non-null for fragments they create; the
        // bean itself may be null.
        logisBean = (LogisticsListBean) getArguments().getSerializable("logisBean");
        isSale = getArguments().getBoolean("isSale", false);
        helper = new CQDHelper(mActivity, this);
        typeList = Arrays.asList(getResources().getStringArray(R.array.logisticsType2));

        editCustomerSupplier = (EditText) findView(R.id.item_add_logistics_edit_customerSupplier);
        editAddress = (EditText) findView(R.id.item_add_logistics_edit_Address);
        editHomepage = (EditText) findView(R.id.item_add_logistics_edit_weburl);
        textType = (TextView) findView(R.id.item_add_logistics_edit_type);
        textProvince = (TextView) findView(R.id.item_add_logistics_edit_Province);
        textCity = (TextView) findView(R.id.item_add_logistics_edit_City);
        textCounty = (TextView) findView(R.id.item_add_logistics_edit_County);
        editContractor = (EditText) findView(R.id.item_add_logistics_edit_Contractor);
        editTelephone = (EditText) findView(R.id.item_add_logistics_edit_Telephone);
        editMobile = (EditText) findView(R.id.item_add_logistics_edit_Mobile);
        editMemo = (EditText) findView(R.id.item_add_logistics_edit_Memo);
        btnSave = (Button) findView(R.id.item_add_logistics_btn_save);

        // A null bean leaves the form blank and oriName null.
        if (logisBean != null) {
            if (logisBean.getIsAdd() == 0) {//编辑
                isEdit = true;
            } else {//新增
                isAdd = true;
            }
            onSetText();
            oriName = logisBean.getLogistic();
        }
    }

    private void onSetText() {
        editCustomerSupplier.setText(logisBean.getLogistic());
        // Only status 0 shows the Disable text; 1, 2 and any other value show Enable.
        if (logisBean.getStatus() == 0) {
            textType.setText(getString(R.string.str_logis_type_Disable));
        } else {
            textType.setText(getString(R.string.str_logis_type_Enable));
        }

        textProvince.setText(logisBean.getProvince());
        textCity.setText(logisBean.getCity());
        textCounty.setText(logisBean.getCounty());
        editAddress.setText(logisBean.getAddress());
        editHomepage.setText(logisBean.getHomepage());
        editContractor.setText(logisBean.getContactor());
        editMobile.setText(logisBean.getMobile());
        editTelephone.setText(logisBean.getTelephone());
        editMemo.setText(logisBean.getMemo());
    }

    @Override
    public void initListener() {
        textType.setOnClickListener(this);
        textProvince.setOnClickListener(this);
        textCity.setOnClickListener(this);
        textCounty.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The message is handled on the handler's thread, which then starts the worker that does
        // the actual parsing.
        mBaseLoadService.showSuccess();
        //通过异步处理加载数据
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.item_add_logistics_edit_type://类型 0 - 未启用  1- 启用
                // The type picker works from typeList and opens even before the address data has
                // loaded.
                showPickerView(1, typeList);
                break;
            case R.id.item_add_logistics_edit_Province://省
                showPickerView(2, null);
                break;
            case R.id.item_add_logistics_edit_City://市
                if (!textProvince.getText().toString().equals("")) {
                    showPickerView(3, null);
                }
                break;
            case R.id.item_add_logistics_edit_County://区县
                if (!textCity.getText().toString().equals("")) {
                    showPickerView(4, null);
                }
                break;
            case R.id.item_add_logistics_btn_save://保存
                // No request is built or sent unless every check in onGo passes.
                if (onGo()) {
                    onSetData();
                }
                break;
        }
    }

    //请求数据
    private void onSetData() {
        reqObj = new JSONObject();
        // Only a bean whose getIsAdd() was 0 at init is an edit. It sends UpdateFlag 1 together with the
        // name captured at init as OriLogistic, because the user may have changed the name field.
        // Everything else is sent as a new record.
        if (isEdit) {
            reqObj.put("OriLogistic", oriName);
            reqObj.put("UpdateFlag", "1");
        } else {
            reqObj.put("UpdateFlag", "0");
        }

        // This fresh bean replaces the one from the arguments. Only Status is set here; onSaveSucc
        // fills the other fields after the server answers.
        logisBean = new LogisticsListBean();

        // Add and edit use the same service code; only UpdateFlag tells them apart.
        reqObj.put("Code", CQDValue.LOGISTICS_ADD);
        reqObj.put("SourceId", 1);
        reqObj.put("Logistic", editCustomerSupplier.getText().toString());
        reqObj.put("Province", textProvince.getText().toString());
        reqObj.put("City", textCity.getText().toString());
        reqObj.put("County", textCounty.getText().toString());
        reqObj.put("Address", editAddress.getText().toString());
        reqObj.put("Homepage", editHomepage.getText().toString());
        reqObj.put("Contractor", editContractor.getText().toString());
        reqObj.put("Telephone", editTelephone.getText().toString());
        reqObj.put("Mobile", editMobile.getText().toString());
        reqObj.put("Memo", editMemo.getText().toString());

        //0-禁用，1-启用，2-全部
        if (textType.getText().toString().equals(mActivity.getString(R.string.str_text_all))) {
            reqObj.put("Status", 2);
            logisBean.setStatus(2);
        } else if (textType.getText().toString().equals(mActivity.getString(R.string.str_logis_type_Disable))) {
            reqObj.put("Status", 0);
            logisBean.setStatus(0);
        } else if (textType.getText().toString().equals(mActivity.getString(R.string.str_logis_type_Enable))) {
            reqObj.put("Status", 1);
            logisBean.setStatus(1);
        } else {
            reqObj.put("Status", 2);
            logisBean.setStatus(2);
        }

        // The request is serialized twice, once for the log and once to send. The progress dialog
        // shown here is dismissed in onSuccess or onError.
        reqBean = new ReqBaseBean(reqObj);
        JsonLogUtils.e("添加请求物流    " + JSON.toJSON(reqBean).toString());
        showProgressDialog();
        helper.onDoService(CQDValue.LOGISTICS_ADD, JSON.toJSON(reqBean).toString());
    }

    //判断是否可以下一步了
    private boolean onGo() {
        //暂定手机号为11位，以1开头
       if (editCustomerSupplier.getText().toString().equals("")) {
           // Checks run in order and stop at the first failure, so only one toast appears per tap.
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
       // Any length other than 11, including an empty field, fails here.
       if (editMobile.getText().toString().length() <= 0 || editMobile.getText().toString().length() != 11) {
           showToast("请输入正确的手机号");
           return false;
       }
       // Past the length check the text has 11 characters, so substring(0, 1) cannot throw. For
       // example, "23800000000" fails because its first character is not 1.
       if (editMobile.getText().toString().length() > 0 && !editMobile.getText().toString().substring(0, 1).equals("1")) {
           showToast("请输入正确的手机号");
           return false;
       }
        return true;
    }

    private void showPickerView(final int type, final List<String> mList) {
        // Types 2 to 4 return silently until isLoaded is true, because the option lists may still
        // be empty or half filled.
        if (type != 1 && !isLoaded) {
            return;
        }
        // Each picker shows a single column, so only options1 carries the selection; the cascade
        // comes from timeOne and timeTwo.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                switch (type) {
                    case 1:
                        textType.setText(mList.get(options1));
                        break;
                    case 2:
                        // A different province clears city and county so a city from the old
                        // province cannot stay paired with it. Picking the same province again
                        // keeps both.
                        timeOne = options1;
                        if (!options1Items.get(timeOne).getPickerViewText().equals(textProvince.getText().toString())) {
                            //省名称
                            textProvince.setText(options1Items.get(options1).getPickerViewText());
                            //置空地区名
                            textCounty.setText("");
                            textCity.setText("");
                        }
                        break;
                    case 3:
                        // options1 here indexes the city list of province timeOne, which is the
                        // list the city picker was given.
                        timeTwo = options1;
                        if (!options2Items.get(timeOne).get(timeTwo).equals(textCity.getText().toString())) {
                            //城市名称
                            textCity.setText(options2Items.get(timeOne).get(timeTwo));
                            textCounty.setText("");
                        }
                        break;
                    case 4:
                        timeThree = options1;
                        // For a city whose area list was empty, this entry is the "" that
                        // initJsonData added, so the county field becomes blank.
                        textCounty.setText(options3Items.get(timeOne).get(timeTwo).get(timeThree));
                        break;
                }
            }
        }).setTitleText("")
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();

        // Type 2 lists all provinces, type 3 the cities of timeOne, type 4 the counties of timeOne
        // and timeTwo, and anything else the list passed in.
        if (type == 2) {
            pvOptions.setPicker(options1Items);
        } else if (type == 3) {
            // The province index, and for the county branch below also the city index, are taken
            // from the names shown in the fields. The City and County clicks are ignored until
            // the level above has text.
            syncAddressIndex();
            pvOptions.setPicker(options2Items.get(timeOne));
        } else if (type == 4) {
            syncAddressIndex();
            pvOptions.setPicker(options3Items.get(timeOne).get(timeTwo));
        } else {
            pvOptions.setPicker(mList);
        }

        pvOptions.show();
    }

    /**
     * Prefilled fields from an edited bean set no indices, so this search finds them by name. For
     * example, a province text equal to the entry at index 5 sets timeOne to 5. If the province or
     * city is not found, the old index is kept.
     */
    private void syncAddressIndex() {
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).getPickerViewText().equals(textProvince.getText().toString())) {
                timeOne = i;
                int c = options2Items.get(i).indexOf(textCity.getText().toString());
                if (c >= 0) {
                    timeTwo = c;
                }
                break;
            }
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // initJsonData appends to options2Items and options3Items, so starting a
                    // second thread would add every city and county list twice.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED:
                    // A parse failure still ends with initJsonData sending MSG_LOAD_SUCCESS, so
                    // isLoaded becomes true with whatever entries were parsed.
                    break;
            }
        }
    };


    /**
     * Runs on the worker thread and writes the lists that the pickers read; the pickers wait for
     * the success message sent after the last write.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(mActivity, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                // A null or empty area list gets one blank entry, so every city has a county list
                // and the nested indices stay aligned.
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
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element is converted to a JsonBean. On any exception the entries parsed so far
     * are returned, possibly none, and MSG_LOAD_FAILED is posted.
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

    @Override
    public void onSuccess(int serviceCode, Object data) {
        dismissProgressDialog();
        if (isEdit) {
            ActivityUtils.finishActivity(LogisticsDetaActivity.class);
        }
        onSaveSucc();
    }

    @Override
    public void onSuccess(int serviceCode, List data) {

    }

    @Override
    public void onSuccess(Object data) {

    }

    //保存成功 之后  跳转
    private void onSaveSucc() {
        // Copies the bean's current Logistic into OriLogistic before the name field overwrites it.
        if (logisBean != null) {
            logisBean.setOriLogistic(logisBean.getLogistic());
        }

        logisBean.setLogistic(editCustomerSupplier.getText().toString());
        logisBean.setProvince(textProvince.getText().toString());
        logisBean.setCity(textCity.getText().toString());
        logisBean.setCounty(textCounty.getText().toString());
        logisBean.setAddress(editAddress.getText().toString());
        logisBean.setHomepage(editHomepage.getText().toString());
        logisBean.setContactor(editContractor.getText().toString());
        logisBean.setTelephone(editTelephone.getText().toString());
        logisBean.setMobile(editMobile.getText().toString());
        logisBean.setMemo(editMemo.getText().toString());

        // There are three exits. From the sales screen, result 102 returns the name. For a new
        // record, result 16033 returns the name. Otherwise the detail screen opens with the bean
        // and mIsAdd set to 1.
        if (isSale) {//从商品销售基本信息 跳转过来的
            intent = new Intent();
            intent.putExtra("resultName", logisBean.getLogistic());
            mActivity.setResult(102, intent);
            mActivity.finish();
        } else {
            if (isAdd) {//新增：返回结果
                intent = new Intent();
                intent.putExtra("resultName", logisBean.getLogistic());
                mActivity.setResult(16033, intent);
                mActivity.finish();

            } else {
                //详情页
                intent = new Intent(mActivity, LogisticsDetaActivity.class);
                intent.putExtra("mLogisBean", logisBean);
                intent.putExtra("mIsAdd", 1);
                startActivity(intent);
                // The form is cleared so a plain add can enter another company; an edit then
                // finishes the host as well.
                onTextClear();
                if (isEdit) {
                    mActivity.finish();
                }
            }
        }
    }

    //保存成功后  清除数据
    private void onTextClear() {
        // Clearing also drops the bean, so the next save builds a new one; isEdit and isAdd are
        // left as they are.
        editCustomerSupplier.setText("");
        textType.setText("");
        textProvince.setText("");
        textCity.setText("");
        textCounty.setText("");
        editAddress.setText("");
        editHomepage.setText("");
        editContractor.setText("");
        editMobile.setText("");
        editTelephone.setText("");
        editMemo.setText("");
        logisBean = null;
    }

    @Override
    public void onError(int serviceCode, String message) {
        // The bean built in onSetData is dropped on error. A retried save decides between edit
        // and new from isEdit.
        logisBean = null;
        dismissProgressDialog();
        showToast(message);
    }

    @Override
    protected int onCreateFragmentView() {
        // Layout that holds every view id looked up in initViews.
        return R.layout.activity_logistics_add_fragment;
    }

    @Override
    protected void onNetReload(View v) {

    }
}
