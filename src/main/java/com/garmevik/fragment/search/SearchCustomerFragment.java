/*
 * Drives a search form for customers or logistics companies and opens ShowTabActivity with the
 * chosen filters. The name comes from a CustomerDialog, the type or status from a string-array
 * picker, and province, city and area from cascading pickers. Region data is parsed from
 * province.json off the main thread: initData posts MSG_LOAD_DATA, the handler starts one worker
 * running initJsonData, and that worker posts MSG_LOAD_SUCCESS back so isLoaded is set on the
 * handler's thread. Province indexes stored in timeOne and timeTwo choose the sublists for later
 * pickers, so province must be picked before city and city before area.
 */
package com.garmevik.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.garmevik.bean.JsonBean;
import com.garmevik.bean.reqbean.ReqSeaCustBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.CustomerDialog;
import com.garmevik.utils.GetJsonDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * des:客户搜索/物流公司搜素
 */
public class SearchCustomerFragment extends BaseFragment {
    /**
     * Message codes for mHandler: 1 starts the parsing thread, 2 marks the region lists ready, and
     * 3 is posted when parseData throws.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    //选中的省市区下标
    private int timeOne, timeTwo, timeThree;
    //显示类型
    private int showType, seaType;
    private BaseTopLayout topLayout;
    private Intent intent;
    private Button btnSea;
    private TextView textName, textType, textProvince, textCity, textArea, textClear;
    private TextView textLeftType;//分别是客户类型和物流类型
    //省市区数据
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * Parallel to options1Items: options2Items[p] holds the city names of province p, and
     * options3Items[p][c] holds the area names of city c in that province.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    //客户类型集合
    private List<String> typeList = new ArrayList<>();
    /**
     * Kept after the worker finishes, so later MSG_LOAD_DATA posts do not start a second parse
     * that would append duplicate rows.
     */
    private Thread thread;
    /**
     * Written only on the handler's thread after initJsonData has filled all three lists.
     */
    private boolean isLoaded = false;
    /**
     * Created on first use and reused, so its seaType is the one chosen at creation.
     */
    private CustomerDialog customerDialog;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_search_customer;
    }

    @Override
    public void initViews() {
        // Without arguments showType stays 0, and onCustomerDialog then returns without showing a
        // dialog.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showType = bundle.getInt("showType");
        }
        topLayout = (BaseTopLayout) findView(R.id.search_customer_top_layout);
        textName = (TextView) findView(R.id.search_text_customer_name);
        textType = (TextView) findView(R.id.search_text_customer_type);
        textProvince = (TextView) findView(R.id.search_text_customer_province);
        textCity = (TextView) findView(R.id.search_text_customer_city);
        textArea = (TextView) findView(R.id.search_text_customer_area);
        textClear = (TextView) findView(R.id.cqd_parts_query_btn_remove);
        textLeftType = (TextView) findView(R.id.search_text_customer_type1);
        btnSea = (Button) findView(R.id.cqd_parts_query_btn_search);
        // Only showType 8 switches the labels and the picker list to logistics status; every other
        // value uses the customer type array.
        if (showType == 8) {
            topLayout.setTextTitle("物流公司查询");
            textLeftType.setText("状态:");
            btnSea.setText("搜索物流公司");
            typeList = Arrays.asList(getResources().getStringArray(R.array.logisticsType));
        } else {
            typeList = Arrays.asList(getResources().getStringArray(R.array.custType));
            btnSea.setText("搜索公司");
        }
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    public void initListener() {
        btnSea.setOnClickListener(this);
        textName.setOnClickListener(this);
        textType.setOnClickListener(this);
        textProvince.setOnClickListener(this);
        textCity.setOnClickListener(this);
        textArea.setOnClickListener(this);
        textClear.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The form is shown at once, while region parsing continues in the background.
        mBaseLoadService.showSuccess();
        // Going through the handler keeps the single-thread check in one place, inside
        // handleMessage.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.search_text_customer_name:
                onCustomerDialog();
                break;
            case R.id.search_text_customer_type:
                ShowPickerView(4);
                break;
            case R.id.search_text_customer_province:
                // The region lists are only complete once the worker thread has reported success.
                if (isLoaded) {
                    ShowPickerView(1);
                }
                break;
            case R.id.search_text_customer_city:
                // The city picker indexes options2Items by timeOne, so it opens only once a
                // province other than the "all" label is shown.
                if (!textProvince.getText().toString().equals(getString(R.string.str_text_all))) {
                    ShowPickerView(2);
                }
                break;
            case R.id.search_text_customer_area:
                // A new province clears the city to "", so the length check keeps the area picker
                // closed until a city is chosen again.
                if (!textProvince.getText().toString().equals(getString(R.string.str_text_all))
                        && !textCity.getText().toString().equals(getString(R.string.str_text_all))
                        && textCity.getText().length() > 0) {
                    ShowPickerView(3);
                }
                break;
            case R.id.cqd_parts_query_btn_remove:
                // Resets every field to the "all" label, which onData turns into no filter; the
                // stored indexes are left as they were.
                textName.setText(mActivity.getString(R.string.str_text_all));
                textType.setText(mActivity.getString(R.string.str_text_all));
                textProvince.setText(mActivity.getString(R.string.str_text_all));
                textCity.setText(mActivity.getString(R.string.str_text_all));
                textArea.setText(mActivity.getString(R.string.str_text_all));
                break;
            case R.id.cqd_parts_query_btn_search:
                // The request bean is passed as the "custBean" extra; showType 7 sends the
                // customer title and intSelete 6, and any other value sends the logistics title
                // and 8.
                intent = new Intent(mActivity, ShowTabActivity.class);
                intent.putExtra("custBean", onData());
                if (showType == 7) {
                    intent.putExtra("topTitle", mActivity.getString(R.string.str_customer));
                    intent.putExtra("intSelete", 6);
                } else {
                    intent.putExtra("topTitle", mActivity.getString(R.string.str_logistics_company));
                    intent.putExtra("intSelete", 8);
                }
                startActivity(intent);
                break;
        }
    }

    //保存到客户查询对象
    private ReqSeaCustBean onData() {
        ReqSeaCustBean recCustBean = new ReqSeaCustBean();
        // A field showing the "all" label becomes an empty string in the request, meaning no
        // filter on that field.
        if (textName.getText().toString().equals(mActivity.getString(R.string.str_text_all))) {
            recCustBean.setStrName("");
        } else {
            recCustBean.setStrName(textName.getText().toString());
        }
        if (showType == 7) {
            if (textType.getText().toString().equals(mActivity.getString(R.string.str_text_all))) {
                recCustBean.setStrType("");
            } else {
                recCustBean.setStrType(textType.getText().toString());
            }
        } else {
            // Status mapping for logistics: the "all" label gives 2, the disable label gives 0,
            // the enable label gives 1, and any other text also gives 2.
            if (textType.getText().toString().equals(mActivity.getString(R.string.str_text_all))) {
                recCustBean.setStatus(2);
            } else if (textType.getText().toString().equals(mActivity.getString(R.string.str_logis_type_Disable))) {
                recCustBean.setStatus(0);
            } else if (textType.getText().toString().equals(mActivity.getString(R.string.str_logis_type_Enable))) {
                recCustBean.setStatus(1);
            } else {
                recCustBean.setStatus(2);
            }
        }
        if (textProvince.getText().toString().equals(mActivity.getString(R.string.str_text_all))) {
            recCustBean.setStrPro("");
        } else {
            recCustBean.setStrPro(textProvince.getText().toString());
        }
        if (textCity.getText().toString().equals(mActivity.getString(R.string.str_text_all))) {
            recCustBean.setStrCity("");
        } else {
            recCustBean.setStrCity(textCity.getText().toString());
        }
        if (textArea.getText().toString().equals(mActivity.getString(R.string.str_text_all))) {
            recCustBean.setStrArea("");
        } else {
            recCustBean.setStrArea(textArea.getText().toString());
        }
        return recCustBean;
    }

    //弹出选择器
    private void ShowPickerView(final int type) {
        // Type codes are 1 province, 2 city, 3 area and 4 type list. Every picker has one column,
        // so options1 is the index within the list that was shown.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (type) {
                    case 4:
                        textType.setText(typeList.get(options1));
                        break;
                    case 1:
                        timeOne = options1;
                        // City and area are cleared only when the province actually changes, so
                        // picking the same province again keeps them.
                        if (!options1Items.get(timeOne).getPickerViewText().equals(textProvince.getText().toString())) {
                            textProvince.setText(options1Items.get(options1).getPickerViewText());
                            textArea.setText("");
                            textCity.setText("");
                        }
                        break;
                    case 2:
                        timeTwo = options1;
                        // timeOne must still match the province shown, since it chooses which city
                        // list this index belongs to.
                        if (!options2Items.get(timeOne).get(timeTwo).equals(textCity.getText().toString())) {
                            textCity.setText(options2Items.get(timeOne).get(timeTwo));
                            textArea.setText("");
                        }
                        break;
                    case 3:
                        timeThree = options1;
                        textArea.setText(options3Items.get(timeOne).get(timeTwo).get(timeThree));
                        break;
                    default:
                        break;
                }
            }
        }).setTitleText("").setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor)).build();
        // The lists are attached after build. For example, timeOne=2 and timeTwo=0 make the area
        // picker show the areas of the first city of the third province.
        switch (type) {
            case 1:
                pvOptions.setPicker(options1Items);
                break;
            case 2:
                pvOptions.setPicker(options2Items.get(timeOne));
                break;
            case 3:
                pvOptions.setPicker(options3Items.get(timeOne).get(timeTwo));
                break;
            case 4:
                pvOptions.setPicker(typeList);
                break;
        }
        pvOptions.show();
    }

    //显示客户/物流公司选择弹窗
    private void onCustomerDialog() {
        // seaType is handed to CustomerDialog as 0 for showType 7 and 2 for showType 8; other
        // values show nothing.
        if (showType == 7) {
            seaType = 0;
        } else if (showType == 8) {
            seaType = 2;
        } else {
            return;
        }
        if (customerDialog == null) {
            customerDialog = new CustomerDialog(mActivity, R.style.inputdialog, seaType, new StringCallback() {
                @Override
                public void onSuccess(String response) {
                    // The string chosen in the dialog becomes the name filter.
                    textName.setText(response);
                }
            });
        }
        Window dialogWindow = customerDialog.getWindow();
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        // Applied before every show: full screen width, screen height minus 50dp, pinned to the
        // top.
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        p.height = JsonUtils.getScreenHeight(mActivity) - JsonUtils.dip2px(mActivity, 50); //高度为屏幕高度减去50dp
        p.width = JsonUtils.getScreenWidth(mActivity); //宽度为屏幕宽度
        p.gravity = Gravity.TOP;
        dialogWindow.setAttributes(p); //设置生效
        customerDialog.show();
    }

    //加载省市区数据
    private void initJsonData() {//解析数据
        // Runs on the worker thread started by mHandler, so it does no view work and reports back
        // only through messages.
        String JsonData = new GetJsonDataUtil().getJson(mActivity, "province.json");
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        // options1Items is replaced while the other two lists are appended to, so their indexes
        // line up only when this runs once on empty lists.
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            //该省份的所有城市
            ArrayList<String> CityList = new ArrayList<>();
            //该省份所有城市的地区列表
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);
                ArrayList<String> City_AreaList = new ArrayList<>();
                // A city with a null or empty area list gets one "" entry, so the area picker
                // always has a row at index 0.
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);
                    }
                }
                Province_AreaList.add(City_AreaList);
            }
            /*添加城市数据*/
            options2Items.add(CityList);
            /*添加地区数据*/
            options3Items.add(Province_AreaList);
        }
        // Posted after the loops finish. If parsing failed, MSG_LOAD_FAILED was posted first and
        // the lists are empty.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element is converted to a JsonBean with Gson. Any exception stops parsing, posts
     * MSG_LOAD_FAILED, and returns the entries parsed so far.
     */
    public ArrayList<JsonBean> parseData(String result) {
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
     * The no-argument Handler uses the Looper of the thread that constructs the fragment, so
     * handleMessage runs there and not on the worker.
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
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // Opens the province picker, which checks this flag.
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED:
                    // Failure is ignored here, so isLoaded stays false and the province picker
                    // stays closed.
                    break;
            }
        }
    };
}
