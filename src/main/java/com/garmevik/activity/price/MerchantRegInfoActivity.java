/*
 * Collects a merchant's registration details (names, addresses, licence type and number, licence
 * and legal-person ID dates, contacts, business scope, region and an optional former mobile
 * number) and passes them as a JSON string extra to MerchantRegInfoToStoreActivity. When started
 * with a nonzero "type" extra, it first requests the existing application through CQDHelper, and
 * onSuccess fills the form from the returned QrInfoBean. Type 2 also makes the form read-only and
 * only forwards that bean. Region choices come from an asset file parsed on a worker thread that
 * the handler starts; the parse fills three index-aligned lists used by the options picker. One
 * date picker serves four fields, chosen by timeType.
 */
package com.garmevik.activity.price;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.TimeUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.JsonBean;
import com.garmevik.bean.QrInfoBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.DialogMerchantMobile;
import com.garmevik.ui.jsonview.MultipleItemView;
import com.garmevik.utils.GetJsonDataUtil;
import com.garmevik.utils.MySelfInfo;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * 商户注册信息
 */
public class MerchantRegInfoActivity extends BaseActivity implements BaseCallback {

    MultipleItemView itemView1;//商户名称
    MultipleItemView itemView2;//商户简称
    MultipleItemView itemView3;//注册地址
    MultipleItemView itemView4;//营业地址
    MultipleItemView itemType;//营业执照类型

    MultipleItemView itemView5;//营业执照号
    MultipleItemView itemView6;//营业执照失效日期
    MultipleItemView itemView7;//法人姓名
    MultipleItemView itemView8;//法人证件号
    MultipleItemView itemView9;//法人失效日期

    MultipleItemView itemView16;//营业执照注册时间
    MultipleItemView itemView17;//法人注册时间

    CheckBox checkBox1;//营业执照公司长期
    CheckBox checkBox2;//法人长期
    MultipleItemView itemView10;//客服电话
    MultipleItemView itemView11;//商户管理人姓名

    MultipleItemView itemView12;//商户管理人手机号码
    MultipleItemView itemView13;//商户管理人邮箱
    MultipleItemView itemView18;//经营范围
    /**
     * Not read anywhere in this class; initSetData only hides its edit text in read-only mode.
     */
    MultipleItemView itemView19;

    MultipleItemView itemView14;//区域
    MultipleItemView itemView15;
    ImageView imgOri;//原手机号按钮
    EditText editOri;//原手机号
    LinearLayout linGone1, linGone2;
    TextView textGone;

    Button btnGo;//确定按钮



    /**
     * Shared by getTime and getTime2, each of which replaces it with a new formatter before use,
     * so its last pattern depends on which one ran last.
     */
    private SimpleDateFormat format = null;
    /**
     * Passed to setType on the time picker: the first three flags show year, month and day, and
     * the last three hide hour, minute and second.
     */
    private boolean[] pvArr = new boolean[]{true,true,true,false,false,false};//设置显示年月日时分秒
    private Calendar mCal = Calendar.getInstance();
    private TimePickerView pvTime;
    /**
     * "2" is the not-yet-chosen value. The type dialog sets "1" or "0", and initSetData copies the
     * server's flag. The confirm-button validation rejects "2".
     */
    private String mFlag = "2";//0 个体工商户，1，公司
    private OptionsPickerView pvOptions;
    /**
     * The three lists are index-aligned: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(c) holds the districts of city c in that province. ShowPickerView
     * relies on this alignment.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();//省份或者城市
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//地级市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();//县级市和地区
    /**
     * Message codes for mHandler. Only MSG_LOAD_DATA has a case in handleMessage, and that case
     * starts the region parsing thread.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Stays non-null once created, which makes the handler start at most one parsing thread for
     * the life of the activity.
     */
    private Thread thread;

    /**
     * Read from the "type" intent extra. A nonzero value triggers the server request in initViews,
     * and 2 makes processClick and initSetData treat the page as view-only.
     */
    private int intType = 0;//0提交信息;2.审核中的查看信息


    //请求日期时选择的
    private String time1;
    /**
     * time1 to time4 hold the licence start and end dates and the ID start and end dates, all in
     * the 14-digit yyyyMMddHHmmss form the payload uses, such as the 29991231000000 set by the
     * long-term checkboxes. The item views show yyyy-MM-dd instead.
     */
    private String time2;
    private String time3;
    private String time4;

    /**
     * Set either by the region picker or from the loaded bean. They are sent as separate Province,
     * City and District keys, while itemView14 only shows them joined.
     */
    private String mProvince,mCity,mDistrict;

    private TextView textType1,textType2;
    /**
     * Built once by show1 and reused. Its two text items send their clicks back to processClick,
     * which dismisses it.
     */
    private Dialog bottomDialog;//弹窗
    private DialogMerchantMobile dialogMerchantMobile;
    /**
     * Used only to parse the yyyy-MM-dd display text when checking that an end date is not before
     * its start date.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Tells the shared picker callback which field the chosen date belongs to. processClick sets
     * it just before showing the picker.
     */
    private int timeType;//1.营业执照注册时间，2.营业执照失效时间,3.法人身份证注册日期，4.法人身份证失效日期

    /**
     * Null until the server response arrives. It is forwarded as the "mBean" extra in both the
     * view-only and submit paths, so in submit mode it is null unless a request was made.
     */
    private QrInfoBean editInfoBean;//用于审核中使用的

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_reg_info;
    }

    @Override
    public void initViews() {
        // Defaults to 0 when the extra is absent, which selects plain entry mode with no server
        // request.
        intType = getIntent().getIntExtra("type", 0);
        if(intType != 0){//请求后台的返回值
            showProgressDialog();
            //请求商店信息
            mHelper = new CQDHelper<>(this,this);
            mObj = new JSONObject();
            mObj.put("Code", CQDValue.REQ_QR_INFO);
            mObj.put("SourceId", 2);
            reqBean = new ReqBaseBean<>(mObj);
            // The reply is delivered through this activity's BaseCallback methods, onSuccess(int,
            // Object) or onError, and both of them dismiss the progress dialog shown above.
            mHelper.onDoService(CQDValue.REQ_QR_INFO,JSONObject.toJSONString(reqBean));
        }
        // Sent in every mode, so the region lists are parsed whether or not the page is editable.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        //客服电话、管理员手机号输入框设置
        itemView10.setEditInputNum();
        itemView12.setEditInputNum();


    }



    @Override
    public void initListener() {
        itemView16.setOnClickListener(this);
        itemView6.setOnClickListener(this);
        itemView9.setOnClickListener(this);
        itemView17.setOnClickListener(this);
        itemView14.setOnClickListener(this);
        itemType.setOnClickListener(this);
        imgOri.setOnClickListener(this);

        btnGo.setOnClickListener(this);
        //营业执照长期
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    itemView6.setRightText("2999-12-31");
                    time2 = "29991231000000";
                }else{
                    itemView6.setRightText("选择失效日期");
                    time2 = "";
                }
            }
        });
        //法人长期
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    itemView9.setRightText("2999-12-31");
                    time4 = "29991231000000";
                }else{
                    itemView9.setRightText("选择失效日期");
                    time4 = "";
                }
            }
        });


    }

    @Override
    public void initData() {
        //初始化时间选择器
        initPvTime();
    }

    private void initPvTime(){//时间选择器

        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based (0 is January, 11 is December), so the range ends on the
        // same 2999-12-31 the long-term checkboxes use.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2999, 11, 31);
        pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Cases 1 and 3 accept any date. Cases 2 and 4 are end dates and must not be
                // earlier than the start date shown in itemView16 or itemView17.
                switch (timeType){
                    case 1:
                        itemView16.setRightText(getTime(date));
                        time1 = getTime2(date);
                        break;
                    case 2:
                        try {
                            // Both sides go through yyyy-MM-dd, so the time of day is dropped and
                            // an end date equal to the start day is accepted. If the start text
                            // cannot be parsed, the exception is caught and the selection is
                            // ignored.
                            Date date1 = df.parse(itemView16.getRightTex());
                            Date date2 = df.parse(getTime(date));
                            if(date2.getTime() >= date1.getTime()){
                                // This must come before the two lines below. Unchecking a checked
                                // box fires its listener, which resets the text and clears time2.
                                // Running it first lets the chosen date overwrite those reset
                                // values.
                                checkBox1.setChecked(false);
                                itemView6.setRightText(getTime(date));
                                time2 = getTime2(date);
                            }else{
                                showToast("请选择往后时间");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        itemView17.setRightText(getTime(date));
                        time3 = getTime2(date);
                        break;
                    case 4:
                        try {
                            Date date1 = df.parse(itemView17.getRightTex());
                            Date date2 = df.parse(getTime(date));
                            if(date2.getTime() >= date1.getTime()){
                                // The same ordering as in case 2: the checkbox listener's reset of
                                // time4 runs first and is then overwritten.
                                checkBox2.setChecked(false);
                                itemView9.setRightText(getTime(date));
                                time4 = getTime2(date);
                            }else{
                                showToast("请选择往后时间");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        })
                .setType(pvArr)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(mActivity.getResources().getColor(R.color.lineColor))
                .setContentSize(21)
                .setDate(mCal)
                .setRangDate(startDate,endDate)//范围
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();
    }

    /**
     * Returns the display form. getTime2 returns the 14-digit payload form of the same Date,
     * including whatever time of day the Date carries.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private String getTime2(Date date) {//可根据需要自行截取数据显示
        format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date);
    }

    @Override
    public void processClick(View v) {
        //审核中查看信息
        if(intType == 2){
            if(v.getId() == R.id.merchant_reg_info_btn_go1){
                Intent intent = new Intent(mActivity,MerchantRegInfoToStoreActivity.class);
                // Only the loaded bean and the type are forwarded here. No "mObjStr" extra is
                // built in this mode.
                intent.putExtra("mBean",editInfoBean);
                intent.putExtra("type",intType);
                startActivity(intent);
            }else if(v.getId() == R.id.merchant_img_ori_mobile){
                if(dialogMerchantMobile == null){
                    dialogMerchantMobile = new DialogMerchantMobile(mActivity);
                }
                dialogMerchantMobile.show();
            }

            return ;
        }

        switch (v.getId()){
            case R.id.merchant_reg_info_item_type://营业执照类型
                show1();
                break;
            case R.id.merchant_img_ori_mobile://原手机号code
                if(dialogMerchantMobile == null){
                    dialogMerchantMobile = new DialogMerchantMobile(mActivity);
                }
                dialogMerchantMobile.show();
                break;
            // These ids belong to the two text items in the dialog that show1 builds, which
            // register this activity as their listener.
            case R.id.dialog_merchant_type1:
                mFlag = "1";
                itemType.setRightText("有限责任公司");
                if(bottomDialog != null){
                    bottomDialog.dismiss();
                }
                break;
            case R.id.dialog_merchant_type2:
                mFlag = "0";
                itemType.setRightText("个体工商户");
                if(bottomDialog != null){
                    bottomDialog.dismiss();
                }
                break;
            case R.id.merchant_reg_info_item16://营业执照注册时间
                timeType = 1;
                if(pvTime != null){
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show(v);
                }
                break;
            case R.id.merchant_reg_info_item17://法人注册时间
                timeType = 3;
                if(pvTime != null){
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show(v);
                }
                break;
            case R.id.merchant_reg_info_item6:
                // The start date still shows its placeholder, so there is nothing for the end-date
                // check in the picker callback to compare against. The picker is not opened.
                if(itemView16.getRightTex().equals("选择生效日期")){
                    showToast("请先选择生效日期");
                    return ;
                }
                // Set only after the start-date check passes, so an early return leaves the
                // previous timeType unchanged.
                timeType = 2;
                if(pvTime != null){
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show(v);
                }
                break;
            case R.id.merchant_reg_info_item9:
                if(itemView17.getRightTex().equals("选择生效日期")){
                    showToast("请先选择生效日期");
                    return ;
                }
                timeType = 4;
                if(pvTime != null){
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show(v);
                }
                break;
            case R.id.merchant_reg_info_item14://区域
                ShowPickerView();
                break;
            // Reached by any clicked id not listed above, including the confirm button. The checks
            // run in form order, and the first failure shows a toast and returns, so only one
            // message appears per tap.
            default://下一步，去还是传递到，门店资料页面
                if(TextUtils.isEmpty(itemView1.getRightTex())){
                    showToast("请输入商户名称");
                    return ;
                }
                if(TextUtils.isEmpty(itemView2.getRightTex())){
                    showToast("请输入商户简称");
                    return ;
                }
                if(TextUtils.isEmpty(itemView3.getRightTex())){
                    showToast("请输入注册地址");
                    return ;
                }
                if(TextUtils.isEmpty(itemView4.getRightTex())){
                    showToast("请输入营业地址");
                    return ;
                }
                // The licence type is checked both by its placeholder text and by the mFlag
                // sentinel below. Data loaded from the server sets both at once.
                if(itemType.getRightTex().equals("选择营业执照类型")){
                    showToast("请选择营业执照类型");
                    return ;
                }
                if(TextUtils.isEmpty(itemView5.getRightTex())){
                    showToast("请输入营业执照号");
                    return ;
                }
                if(mFlag.equals("2")){
                    showToast("请选择营业执照类型");
                    return ;
                }
                // The date checks read the time fields instead of the item text, because the text
                // can still hold a placeholder while these stay empty until a date or long-term
                // option is chosen.
                if(TextUtils.isEmpty(time1)){
                    showToast("请输入营业执照生效日期");
                    return ;
                }
                if(TextUtils.isEmpty(time2)){
                    showToast("请输入营业执照失效日期");
                    return ;
                }
                if(TextUtils.isEmpty(itemView7.getRightTex())){
                    showToast("请输入法人姓名");
                    return ;
                }
                if(TextUtils.isEmpty(itemView8.getRightTex())){
                    showToast("请输入法人证件号");
                    return ;
                }
                if(TextUtils.isEmpty(time3)){
                    showToast("请输入法人身份证生效日期");
                    return ;
                }
                if(TextUtils.isEmpty(time4)){
                    showToast("请输入法人身份证失效日期");
                    return ;
                }
                if(TextUtils.isEmpty(itemView18.getRightTex())){
                    showToast("请输入经营范围");
                    return ;
                }
                if(TextUtils.isEmpty(itemView10.getRightTex())){
                    showToast("请输入客服电话");
                    return ;
                }
                if(TextUtils.isEmpty(itemView11.getRightTex())){
                    showToast("请输入商户管理员姓名");
                    return ;
                }
                if(TextUtils.isEmpty(itemView12.getRightTex())){
                    showToast("请输入商户管理员手机号码");
                    return ;
                }
                if(TextUtils.isEmpty(itemView13.getRightTex())){
                    showToast("请输入商户管理人邮箱");
                    return ;
                }
                // The region is required by its placeholder text only. After a pick or a load,
                // mProvince, mCity and mDistrict are set together with this text.
                if(itemView14.getRightTex().equals("请选择省市区")){
                    showToast("请输入地区");
                    return ;
                }
                // The former mobile number is optional, but if it is given it must be exactly 11
                // characters after trimming. For example, a 10-digit entry is rejected and an
                // empty one passes.
                if(!TextUtils.isEmpty(editOri.getText().toString().trim()) && editOri.getText().toString().trim().length() != 11){
                    showToast("请输入正确手机号");
                    return ;
                }

                //跳转门店信息采集分页面
                mObj = new JSONObject();
                mObj.put("Flag", mFlag);
                mObj.put("CompanyName", itemView1.getRightTex());
                mObj.put("ForShortName", itemView2.getRightTex());
                mObj.put("RegisterAddress", itemView3.getRightTex());
                mObj.put("BussinessAddress", itemView4.getRightTex());
                mObj.put("RegistrationMark", itemView5.getRightTex());
                mObj.put("RegistrationDate", time1);
                mObj.put("RegistrationValidDate",time2);//营业执照失效日期
                mObj.put("LegalPerson", itemView7.getRightTex());
                mObj.put("IDCard", itemView8.getRightTex());
                mObj.put("IDCardDate",time3);//法人身份证生效日期
                mObj.put("IDCardValidDate",time4);

                mObj.put("Telephone", itemView10.getRightTex());
                mObj.put("Administrator", itemView11.getRightTex());
                mObj.put("Mobile", itemView12.getRightTex());
                mObj.put("Email", itemView13.getRightTex());

                mObj.put("ScopeArea", itemView18.getRightTex());//经营范围
                mObj.put("Province",mProvince);
                mObj.put("City",mCity);
                mObj.put("District",mDistrict);
                // An empty or blank field is sent as null, not as an empty string.
                mObj.put("OriMobile",TextUtils.isEmpty(editOri.getText().toString().trim()) ? null : editOri.getText().toString().trim());

                Intent intent = new Intent(mActivity,MerchantRegInfoToStoreActivity.class);
                intent.putExtra("mObjStr", JSONObject.toJSONString(mObj));
                intent.putExtra("mBean",editInfoBean);
                intent.putExtra("type",intType);
                startActivity(intent);

                break;
        }
    }

    /**
     * Runs on the worker thread started by mHandler. It appends to options2Items and
     * options3Items, then publishes the province list last. ShowPickerView treats an empty
     * options1Items as "not loaded yet", so the picker stays unavailable until this finishes.
     */
    private void initJsonData() {   //解析数据
        //  关键逻辑在于循环体
        //  获取assets目录下的json文件数据
        String JsonData = new GetJsonDataUtil().getJson(mActivity,"province.json");
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A single empty entry keeps the third column non-empty for every city.
                    // Without it, the index lookup in onOptionsSelect would fail for a city
                    // without districts.
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        // If parseData failed partway, this holds only the provinces parsed before the error, and
        // the aligned lists match that same count.
        options1Items = jsonBean;
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses the asset text as a JSON array and maps each element to a JsonBean with Gson. If an
     * exception occurs, it returns what was collected so far (possibly empty) and sends
     * MSG_LOAD_FAILED.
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
     * The dialog is inflated on first use only. Later calls just show the same instance again, so
     * textType1 and textType2 keep their listeners.
     */
    private void show1(){
        if(bottomDialog == null){
            bottomDialog = new Dialog(this, R.style.dialog_default_style);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_merchant_type, null);
            textType1 = (TextView) view.findViewById(R.id.dialog_merchant_type1);
            textType2 = (TextView) view.findViewById(R.id.dialog_merchant_type2);
            textType1.setOnClickListener(this);
            textType2.setOnClickListener(this);

            bottomDialog.setContentView(view);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Stretches the content to the full screen width in pixels. Together with bottom
            // gravity, this makes the dialog span the bottom edge.
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            view.setLayoutParams(layoutParams);
            bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            bottomDialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        }
        bottomDialog.show();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Because thread is never reset, another MSG_LOAD_DATA does nothing once
                    // parsing has started.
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
            }
        }
    };

    /**
     * Returns silently while the region data is not yet loaded or failed to parse. Otherwise it
     * builds a new picker on every call and fills it with the three aligned lists.
     */
    private void ShowPickerView() {// 弹出选择器
        if (options1Items.isEmpty()) {
            return;
        }

        pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "," + options2Items.get(options1).get(option2)
                        + "," + options3Items.get(options1).get(option2)
                        .get(options3);
                // Stored separately because the payload sends the three levels under their own
                // keys. A district of "" is stored as-is for a city without districts.
                mProvince = options1Items.get(options1).getPickerViewText();
                mCity = options2Items.get(options1).get(option2);
                mDistrict = options3Items.get(options1).get(option2).get(options3);
                tx = tx.replaceAll(",", " ");
                itemView14.setRightText(tx);
            }
        }).build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MySelfInfo.getInstance().setUserInfoBean(null);
        MySelfInfo.getInstance().setInfoBean(null);//上一步填写的信息应该清空
    }

    @Override
    public void onSuccess(int method, List bean) {

    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onSuccess(int method, Object obj) {//审核中会执行这里
        dismissProgressDialog();
        BaseBean baseBean = JSON.parseObject((String)obj, BaseBean.class);
        //得到字符串后需要重新解析
        JSONObject jsonObject = JSON.parseObject(baseBean.getMessage().toString());
        QrInfoBean mBean = JSON.parseObject(jsonObject.getString("QRApplicationItem").toString(), QrInfoBean.class);
        if(mBean != null){
            initSetData(mBean);
        }
    }

    /**
     * Fills every field from the bean and keeps it in editInfoBean for forwarding. The dates are
     * shown through TimeUtils.onStringToDate2, while the unconverted strings go into time1 to
     * time4, so a resubmission sends them in the server's own form.
     */
    private void initSetData(QrInfoBean mBean) {//数据填充
        this.editInfoBean = mBean;
        itemView1.setRightText(mBean.getCompanyName());//商户名称
        itemView2.setRightText(mBean.getForShortName());//商户简称
        itemView3.setRightText(mBean.getRegisterAddress());
        itemView4.setRightText(mBean.getBussinessAddress());

        // Any flag other than "0" is shown as a limited company. mFlag is copied unchanged, so the
        // validation on submit sees the server's value.
        mFlag = mBean.getFlag();
        if(mBean.getFlag().equals("0")){
            itemType.setRightText("个体工商户");
        }else{
            itemType.setRightText("有限责任公司");
        }

        itemView5.setRightText(mBean.getRegistrationMark());

        itemView16.setRightText(TimeUtils.onStringToDate2(mBean.getRegistrationDate()));//营业执照生效日期
        time1 = mBean.getRegistrationDate();
        itemView6.setRightText(TimeUtils.onStringToDate2(mBean.getRegistrationValidDate()));
        time2 = mBean.getRegistrationValidDate();

        itemView7.setRightText(mBean.getLegalPerson());
        itemView8.setRightText(mBean.getIDCard());

        itemView17.setRightText(TimeUtils.onStringToDate2(mBean.getIDCardDate()));//法人注册日期
        time3 = mBean.getIDCardDate();

        itemView9.setRightText(TimeUtils.onStringToDate2(mBean.getIDCardValidDate()));//法人身份证失效日期
        time4 = mBean.getIDCardValidDate();

        itemView18.setRightText(mBean.getScopeArea());//经营范围
        itemView10.setRightText(mBean.getTelephone());
        itemView11.setRightText(mBean.getAdministrator());
        itemView12.setRightText(mBean.getMobile());
        itemView13.setRightText(mBean.getEmail());

        // Built in the same space-separated form the region picker produces, so the placeholder
        // check on submit passes.
        itemView14.setRightText(mBean.getProvince() + " " + mBean.getCity() + " " + mBean.getDistrict());
        editOri.setText(mBean.getOriMobile());
        mProvince = mBean.getProvince();
        mCity = mBean.getCity();
        mDistrict = mBean.getDistrict();

        //只能查看当前页面的信息不能点击
        if(intType == 2){

            itemView1.setShowEditText(false);
            itemView2.setShowEditText(false);
            itemView3.setShowEditText(false);
            itemView4.setShowEditText(false);
            itemView5.setShowEditText(false);
            itemView6.setShowEditText(false);
            itemView7.setShowEditText(false);
            itemView8.setShowEditText(false);
            itemView9.setShowEditText(false);
            itemView10.setShowEditText(false);
            itemView11.setShowEditText(false);
            itemView12.setShowEditText(false);
            itemView13.setShowEditText(false);
            itemView14.setShowEditText(false);
            itemView16.setShowEditText(false);
            itemView17.setShowEditText(false);
            itemView18.setShowEditText(false);
            itemView19.setShowEditText(false);

            itemType.setShowRightIcon(false);
            editOri.setEnabled(false);

            itemView16.setShowRightIcon(false);
            itemView6.setShowRightIcon(false);
            itemView17.setShowRightIcon(false);
            itemView9.setShowRightIcon(false);
            itemView14.setShowRightIcon(false);

            textGone.setVisibility(View.GONE);
            linGone1.setVisibility(View.GONE);
            linGone2.setVisibility(View.GONE);
            // The button keeps its id, so in view-only mode the branch at the top of processClick
            // catches its click and opens the next page with the loaded bean.
            btnGo.setText("查看对公账户信息");

        }


    }

    @Override
    public void onError(int method, String error) {
        // Request failures end the progress dialog and show the error text. The form stays empty
        // and editable for entry.
        dismissProgressDialog();
        showToast(error);
    }
}
