/*
 * Collects a company's registration details and either starts the account-registration step or
 * submits the details for the logged-in user. The user enters a company name and picks a province,
 * city and district with a cascading picker fed from an asset file that a background thread
 * parses. A company type and a main business come from two single-choice grids. A licence image is
 * chosen in another activity, arrives as an EventBus event, and is uploaded. The submit button
 * validates the inputs and then branches on the status argument: a name-availability check
 * (request 111), or a direct post (request 0) whose success triggers a fresh login with the hashed
 * stored password.
 */
package com.garmevik.fragment.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.SPUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.reglog.LoginActivity;
import com.garmevik.activity.reglog.RegisterAvtivity;
import com.garmevik.adapter.ChoiceTextAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.ItemTextBean;
import com.garmevik.bean.JsonBean;
import com.garmevik.bean.RegBean;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.presenter.LoginHelper;
import com.garmevik.utils.EncryptUtils;
import com.garmevik.utils.GetJsonDataUtil;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.UIKitEventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * <p>描述：企业信息</p>
 */
public class RegStoreFragment extends BaseFragment implements BaseCallback {

    /**
     * These view fields are package-private because the generated binding class in the same
     * package assigns them directly.
     */
    EditText editText;
    TextView textAddress1, textAddress2, textAddress3;
    RecyclerView recyclerView1, recyclerView2;
    ImageView imageView;
    Button btnGo;
    BaseTopLayout topLayout;
    LinearLayout linReg;
    /**
     * A new picker is built each time an address field is tapped, so it always shows the level
     * that mType selects.
     */
    private OptionsPickerView pvOptions;
    /**
     * The three address lists are index-aligned: options2Items.get(p) holds the cities of province
     * p, and options3Items.get(p).get(c) holds the districts of city c. They stay empty until
     * parsing finishes and are then replaced together on the main thread.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Worker thread that parses the address data; the handler keeps it from being created more
     * than once.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    private List<ItemTextBean> mList1 = new ArrayList<>();
    private List<ItemTextBean> mList2 = new ArrayList<>();
    private ChoiceTextAdapter textAdapter1, textAdapter2;
    /**
     * mStatus 0 is the registration flow and any other value is the submit flow. mItemPos is the
     * chosen company-type index. timeOne and timeTwo are the picked province and city indices,
     * which later picker levels use to index the nested lists.
     */
    private int mType, mItemPos, mStatus, timeOne, timeTwo, timeThree;
    /**
     * Filled on a valid submit; in the registration flow it is passed to the next activity.
     */
    private RegBean regBean;
    /**
     * Stays null until an upload succeeds, and submit refuses to proceed while it is empty.
     */
    private String imgUrl;
    private LoginHelper logHelper;


    /**
     * The status is stored in the arguments so that it survives fragment recreation; initViews
     * reads it back.
     */
    public static RegStoreFragment newInstance(int status) {
        Bundle args = new Bundle();
        RegStoreFragment fragment = new RegStoreFragment();
        args.putInt("mStatus", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // Reads the status from the arguments, so the fragment must be created through newInstance
        // or getArguments would return null here.
        mStatus = getArguments().getInt("mStatus", 0);
        logHelper = new LoginHelper(mActivity, this);
        // Paired with the unregister in onDestroy; without it the upload event from the image
        // chooser would never reach onIMIntent.
        EventBus.getDefault().register(this);
        mBaseLoadService.showSuccess();

        // Starts the background address parsing as soon as the views exist, so the data is usually
        // ready before a picker opens.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        mHelper = new CQDHelper<>(mActivity, this);

        recyclerView1.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView2.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Status 0 labels the button as the next step of registration; any other status shows the
        // top bar and labels it as submit.
        if (mStatus == 0) {
            btnGo.setText("下一步");
        } else {
            topLayout.setVisibility(View.VISIBLE);
            btnGo.setText("提交");
        }
    }

    @Override
    public void initListener() {
        btnGo.setOnClickListener(this);
        imageView.setOnClickListener(this);
        textAddress1.setOnClickListener(this);
        textAddress2.setOnClickListener(this);
        textAddress3.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The third argument is the category code that is sent to the server. For example, picking
        // the second entry sends enterpriseCategory 1, not its position.
        mList1.add(new ItemTextBean(true, "汽修厂", 2));
        mList1.add(new ItemTextBean(false, "汽配商", 1));
        mList1.add(new ItemTextBean(false, "厂商", 4));

        // The first entry starts selected, so a main business is always found for the first
        // company type even if the user taps nothing.
        mList2.add(new ItemTextBean(true, "一类"));
        mList2.add(new ItemTextBean(false, "二类"));
        mList2.add(new ItemTextBean(false, "快修"));
        mList2.add(new ItemTextBean(false, "专修"));
        mList2.add(new ItemTextBean(false, "洗车美容"));
        mList2.add(new ItemTextBean(false, "改装"));

        textAdapter1 = new ChoiceTextAdapter(R.layout.item_choice_text, mList1);
        recyclerView1.setAdapter(textAdapter1);
        textAdapter1.bindToRecyclerView(recyclerView1);
        textAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps the grid single-choice: every flag is cleared first, then only the tapped
                // item is set.
                clearList(mList1);
                mList1.get(position).setClick(true);
                // Only the first company type (position 0) shows the main-business grid, which
                // matches submit reading mList2 only when mItemPos is 0.
                linReg.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                mItemPos = position;
                textAdapter1.notifyDataSetChanged();
            }
        });

        textAdapter2 = new ChoiceTextAdapter(R.layout.item_choice_text, mList2);
        recyclerView2.setAdapter(textAdapter2);
        textAdapter2.bindToRecyclerView(recyclerView2);
        textAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clearList(mList2);
                mList2.get(position).setClick(true);
                textAdapter2.notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets every item's selected flag in place; the caller must notify the adapter afterwards.
     */
    private void clearList(List<ItemTextBean> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setClick(false);
        }
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_reg_store;
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.reg_store_btn:
                // Checks run in screen order and stop at the first failure with a toast.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    showToast("请填写企业名称");
                    return;
                } else if (textAddress1.getText().toString().equals("省")) {
                    showToast("请选择省");
                    return;
                } else if (textAddress2.getText().toString().equals("市")) {
                    showToast("请选择市");
                    return;
                } else if (textAddress3.getText().toString().equals("区丶县")) {
                    showToast("请选择区丶县");
                    return;
                } else if (TextUtils.isEmpty(imgUrl)) {
                    showToast("请上传营业执照");
                    return;
                } else {
                    regBean = new RegBean();
                    regBean.setName(editText.getText().toString().trim());//公司名称
                    regBean.setLicenceImgUrl(imgUrl);//图片
                    // mItemPos defaults to 0, matching the preselected first type, so the category
                    // is valid even without a tap.
                    regBean.setEnterpriseCategory(mList1.get(mItemPos).getmNum());//公司类型
                    regBean.setProvince(textAddress1.getText().toString().trim());
                    regBean.setCity(textAddress2.getText().toString().trim());
                    regBean.setCounty(textAddress3.getText().toString().trim());
                    // The first selected business is taken. Other company types send an empty main
                    // business because their grid is hidden.
                    if (mItemPos == 0) {
                        for (int i = 0; i < mList2.size(); i++) {
                            if (mList2.get(i).isClick()) {
                                regBean.setMainBusiness(mList2.get(i).getmName());
                                break;
                            }
                        }
                    } else {
                        regBean.setMainBusiness("");
                    }

                    if (mStatus == 0) {
                        // The trimmed name is used in regBean, but the raw text is appended to the
                        // availability URL. The reply comes back in onSuccess under code 111.
                        mHelper.onDoGetService(111, CQDValue.REQ_GET_STORE_NAME_URL + editText.getText().toString());
                    } else {
                        // mBaseObj is reused across submits; each put overwrites the same keys.
                        mBaseObj.put("userId", MySelfInfo.getInstance().getMyId());
                        mBaseObj.put("Name", regBean.getName());//	公司名称
                        mBaseObj.put("LicenceImgUrl", regBean.getLicenceImgUrl());//	营业执照图片
                        mBaseObj.put("Province", regBean.getProvince());
                        mBaseObj.put("City", regBean.getCity());
                        mBaseObj.put("County", regBean.getCounty());
                        mBaseObj.put("MainBusiness", regBean.getMainBusiness());//	主营业务
                        mBaseObj.put("enterpriseCategory", regBean.getEnterpriseCategory());//	企业类型
                        mBaseObj.put("SourceId", 2);//	用户来源
                        Log.e("sssd", "JSON.toJSON( mBaseObj ).toString()=== " + JSON.toJSON(mBaseObj).toString());
                        showProgressDialog();
                        // Request code 0 routes the reply to onLogCqd in onSuccess.
                        mHelper.onDoService(0, CQDValue.REQ_USER_TO_STORE_URL, JSON.toJSON(mBaseObj).toString(), BaseBean.class);
                    }
                }

                break;
            case R.id.reg_store_image:
                // The chosen image does not come back as an activity result; it arrives later
                // through onIMIntent.
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                intent.putExtra("isCrop", false);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.reg_store_text_address1:
                mType = 0;
                showPickerView();
                break;
            case R.id.reg_store_text_address2:
                // The city picker needs a province, because it indexes options2Items with timeOne.
                if (!textAddress1.getText().equals("省")) {
                    mType = 1;
                    showPickerView();
                }
                break;
            case R.id.reg_store_text_address3:
                // The district picker needs both a province and a city, because it indexes with
                // timeOne and timeTwo.
                if (!textAddress1.getText().equals("省") && !textAddress2.getText().equals("市")) {
                    mType = 2;
                    showPickerView();
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so the upload starts and the progress dialog opens on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus bus) {
        // Only intent type 3 is handled, and the event's id value is used as the local file path
        // to upload.
        if (bus.getIntentType() == 3) {
            onUpFile(bus.getImId());
            showProgressDialog();
        }
    }

    /**
     * 上传图片逻辑
     */
    private void onUpFile(String path) {
        ((PostRequest) OkGo.<String>post(CQDValue.SHOP_SERVICE + "upload/uploadFile").tag(mActivity)
                .params("file", new File(path)))
                .execute(new StringCallback() {
                    // A reply with result "1" or "0" and non-null data counts as success. The
                    // image URL becomes the base URL plus the file path, and that URL is also used
                    // for the preview.
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgressDialog();
                        ShopBaseBack back = JSON.parseObject(response.body().toString(), ShopBaseBack.class);
                        if (back != null && (back.getResult().equals("1") || back.getResult().equals("0")) && back.getDatas() != null) {
                            UpImgSuccBean bean = JSONObject.parseObject("" + back.getDatas().toString(), UpImgSuccBean.class);
                            imgUrl = bean.getBaseUrl() + bean.getFilePath();
                            GlideUtils.loadNoCropImage(mActivity, bean.getBaseUrl() + bean.getFilePath(), imageView);
                        }
                    }

                    // A failed upload leaves imgUrl unchanged, so submit still rejects the form if
                    // no earlier upload succeeded.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissProgressDialog();
                        Log.e("sssd", "上传图片错误" + response.getException().getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that initViews registered, so no events reach a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the thread that created the fragment. It handles only the load-start message and
     * starts the single parsing thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_DATA) {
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
            }
        }
    };

    /**
     * Runs on the worker thread. It builds the three-level lists from the asset file and then
     * hands them to the main thread.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(mActivity, "province.json");//获取assets目录下的json文件数据
        final ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        final ArrayList<ArrayList<String>> items2 = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> items3 = new ArrayList<>();

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(CityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止三个选项长度不匹配
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with no districts gets a single empty entry, so the district level
                    // never has an empty list at that index.
                    city_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        city_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            items2.add(cityList);

            /**
             * 添加地区数据
             */
            items3.add(province_AreaList);
        }

        // The assignment is posted to the handler so that the shared lists are swapped on the main
        // thread, where the picker reads them.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 添加省份数据
                options1Items = jsonBean;
                options2Items = items2;
                options3Items = items3;
            }
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each array element with Gson. On any exception it returns the entries parsed so
     * far, which may be none.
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
     * The picker is single-level; mType chooses which slice of the nested lists it shows.
     */
    private void showPickerView() {// 弹出选择器

        pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only options1 is read because each picker has one column; its index is relative
                // to the slice that was shown.
                switch (mType) {
                    case 0:
                        timeOne = options1;
                        // Changing the province resets the city and district to their
                        // placeholders, which also blocks the district picker until a city is
                        // chosen again. For example, picking index 3 sets timeOne to 3.
                        if (!options1Items.get(timeOne).getPickerViewText().equals(textAddress1.getText().toString())) {
                            textAddress1.setText(options1Items.get(options1).getPickerViewText());
                            textAddress2.setText("市");
                            textAddress3.setText("区丶县");
                        }
                        break;
                    case 1:
                        timeTwo = options1;
                        // The city is looked up in the cities of province timeOne. A new city
                        // resets only the district.
                        if (!options2Items.get(timeOne).get(timeTwo).equals(textAddress2.getText().toString())) {
                            textAddress2.setText(options2Items.get(timeOne).get(timeTwo));
                            textAddress3.setText("区丶县");
                        }
                        break;
                    case 2:
                        timeThree = options1;
                        textAddress3.setText(options3Items.get(timeOne).get(timeTwo).get(timeThree)
                        );
                        break;
                }
            }
        }).build();
        // Chooses the data slice for the level recorded in mType. Levels 1 and 2 depend on timeOne
        // and timeTwo from earlier picks.
        switch (mType) {
            case 0:
                pvOptions.setPicker(options1Items);//一级选择器
                break;
            case 1:
                pvOptions.setPicker(options2Items.get(timeOne));//二级选择器
                break;
            case 2:
                pvOptions.setPicker(options3Items.get(timeOne).get(timeTwo));//三级选择器
                break;
        }
        pvOptions.show();
    }

    @Override
    public void onSuccess(int requsetCode, Object result) {
        dismissProgressDialog();
        switch (requsetCode) {
            case 0:
                onLogCqd();
                break;
            case 1:
                showToast("完善资料成功，请重新登录");
                startActivity(new Intent(mActivity, LoginActivity.class));
                // Finishes every open activity so that the user has to sign in again from the new
                // login screen.
                ActivityUtils.finishAllActivities(false);
                break;
            case 111:
                BaseZhbBean bean = JSON.parseObject("" + result, BaseZhbBean.class);
                // A response object of "true" means the name is already taken. Otherwise regBean
                // goes to the registration activity with code type 5.
                if (bean.getResponseObj().equals("true")) {
                    showToast("企业名称已被注册");
                } else {
                    Intent intent = new Intent(getActivity(), RegisterAvtivity.class);
                    intent.putExtra("regBean", regBean);
                    intent.putExtra("codeType", 5);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Logs in again with the stored password in the form the login helper is given: the UTF-8
     * bytes are hashed with SHA-1 and then Base64-encoded.
     */
    private void onLogCqd() {
        String password = SPUtils.getInstance(CQDValue.SP_NAME).getString(CQDValue.PASSWORD);
        byte[] bysePwd = null;
        try {
            // If the encoding fails, the bytes stay null and are still passed to the SHA-1 call.
            bysePwd = password.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] bBySW = EncryptUtils.encryptSHA1(bysePwd);
        String mSBSw = new String(EncryptUtils.base64Encode(bBySW));
        // The same hashed value is passed in both password positions, together with the login ID
        // from the current session.
        logHelper.onLogin(MySelfInfo.getInstance().getLoginID(), mSBSw, 1, false, mSBSw);
    }

    @Override
    public void onError(int requsetCode, String error) {
        dismissProgressDialog();
        showToast(error);
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onSuccess(int requsetCode, List resultList) {
    }
}
