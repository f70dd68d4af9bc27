/*
 * Lists IM users found by a paged server search, in one of two modes: a filtered query built from
 * the keyword box, a region from a three-level picker and a brand from a popup, or a query by one
 * OE or part code. Every filter change resets mPage to 1, clears mList and sends the request 300
 * ms later. Scrolling to the end raises mPage and repeats whichever mode isOE records. Each
 * response is appended to mList, then the IM user service fills in names and avatars before
 * load-more is completed. The region lists are parsed once from an asset on a worker thread and
 * handed to the picker through mHandler.
 */
package com.garmevik.fragment.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.activity.UserMobileInfoActivity;
import com.garmevik.adapter.AutoPartAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.AutoPartBean;
import com.garmevik.bean.JsonBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.im.activity.UserInfoActivity2;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.AppDialog;
import com.garmevik.ui.bill.OrderPw;
import com.garmevik.ui.helper.ChoiceScreenCallback;
import com.garmevik.utils.GetJsonDataUtil;
import com.garmevik.utils.slderbar.ClearEditText;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AutoPartsFragment extends BaseAdapterFragment implements ChoiceScreenCallback, BaseCallback {

    @BindView(R.id.search_qr_btn_edit)
    ClearEditText editText;
    @BindView(R.id.search_qr_btn)
    Button btnSearch;
    @BindView(R.id.auto_part_text_1)
    TextView textAddress;
    @BindView(R.id.auto_part_text_2)
    TextView textBrand;
    @BindView(R.id.auto_part_text_3)
    TextView textPart;
    @BindView(R.id.auto_part_lin)
    LinearLayout linPart;
    @BindView(R.id.auto_part_recycler)
    RecyclerView mRecyclerView;
    private AutoPartAdapter mAdapter;
    private OptionsPickerView pvOptions;//地址选择器
    private Thread thread;
    /**
     * Three parallel picker levels: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(c) holds the areas of city c in that province. They stay empty
     * until initJsonData replaces all three on the handler's thread.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Region filters. The value 全部 is sent as an empty string, and the picker's clearing branch
     * stores empty strings, which initReq sends unchanged, so both mean no region filter.
     */
    private String mProvince = "全部", mCity = "全部", mCounty = "全部";
    private String mMsg,mOeVal;//筛选品牌、OE码
    /**
     * isOE records which query the last request used, so load-more repeats it. isReq is set only
     * by load-more and cleared by onSuccess and onError, so a second scroll trigger while a page
     * is loading does nothing.
     */
    private boolean isOE,isReq;//查询类型、是否请求中

    /**
     * One-based page sent with each request; raised by load-more, reset to 1 by every new search,
     * and lowered again when a later page fails.
     */
    private int mPage = 1;//页码
    private List<AutoPartBean> mList = new ArrayList<>();
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Bound to the Looper of the thread that constructs the fragment; initJsonData posts its
     * results here, so the option lists and the picker change on that thread.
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
                default:
                    break;
            }
        }
    };
    private OrderPw orderPw;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_auto_parts;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        mBaseLoadService.showSuccess();
        editText.setHint("输入昵称、手机号、所属门店、主营品牌");
        // Starts the region parse as soon as the views exist, before the address picker can be
        // opened.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void initListener() {
        textAddress.setOnClickListener(this);
        textBrand.setOnClickListener(this);
        textPart.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        linPart.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mAdapter = new AutoPartAdapter(R.layout.item_auto_im_user, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.empty_layout2);
        // Load-more raises the page and repeats the last query. Example: after an OE search has
        // loaded page 1, scrolling to the end sends initOEReq(mOeVal) with Page 2.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isReq) {
                    isReq = true;
                    mPage += 1;
                    if (isOE) {
                        initOEReq(mOeVal);
                    }else {
                        initReq();
                    }
                }
            }
        }, mRecyclerView);
        mAdapter.setPreLoadNumber(mList.size() - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        // Each child button acts on the IM key of the item at that position in mList, which the
        // adapter was given.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_auto_im_img: {
                        Intent intent = new Intent(mActivity, UserMobileInfoActivity.class);
                        intent.putExtra("imKey", mList.get(position).getIMKey());
                        startActivity(intent);
                    }
                    break;
                    case R.id.item_auto_im_btn_im: {
                        SessionHelper.startP2PSession(mActivity, mList.get(position).getIMKey());
                    }
                    break;
                    case R.id.item_auto_im_btn_add: {
                        UserInfoActivity2.start(mActivity, mList.get(position).getIMKey());
                    }
                    break;
                }
            }
        });
        // First load is a plain query on page 1; with the default region, no brand and an empty
        // box, every filter field is sent empty.
        showProgressDialog();
        initReq();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.auto_part_text_1:
                ShowPickerView();
                break;
            case R.id.auto_part_text_2:
            // Both the brand label and the row around it toggle the brand popup.
            case R.id.auto_part_lin:
                onShowPop(4);
                break;
            case R.id.auto_part_text_3:
                // A non-blank entry becomes mOeVal, which load-more reuses, and replaces the list
                // with page 1 of that code's results; a blank entry only shows a hint.
                new AppDialog(mActivity, 1).setTitle("按配件查找")
                        .setEditHintText("输入完整OE码或配件编码查询")
                        .setLeftButton("取消").setLeftButtonTextColor(R.color.gray)
                        .setRightButton("确定").setRightButton(new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(final String val) {
                                if (!TextUtils.isEmpty(val)) {
                                    mOeVal = val;
                                    // mPage must be reset before the delayed request,
                                    // or its response would be appended after the old results.
                                    mPage = 1;
                                    mList.clear();
                                    mAdapter.notifyDataSetChanged();
                                    // The request runs 300 ms later on this thread's looper, after
                                    // the emptied list has been redrawn.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            initOEReq(val);
                                        }
                                    }, 300);
                                } else {
                                    showToast("输入完整OE码或配件编码查询");
                                }
                            }
                        }).setRightButtonTextColor(R.color.mainColor).show();
                break;
            case R.id.search_qr_btn:
                // Search restarts the plain query from page 1. The keyword is read when initReq
                // runs, 300 ms later, and the progress dialog closes once the response has been
                // handled.
                showProgressDialog();
                mPage = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initReq();
                    }
                }, 300);
                break;
        }
    }

    /**
     * 按OE码查询
     * @param val
     */
    private void initOEReq(String val) {
        // Setting isOE keeps later load-more pages on the OE query. Only the code, the OE value
        // and the page are sent, so keyword, region and brand filters do not apply here.
        isOE = true;
        mBaseObj = new com.alibaba.fastjson.JSONObject();
        mBaseObj.put("Code", CQDValue.REQ_AUTO_PART_OE_CODE);
        mBaseObj.put("OE", val);
        mBaseObj.put("Page", mPage);
        reqBaseBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoIMService(CQDValue.REQ_AUTO_PART_OE_CODE, com.alibaba.fastjson.JSONObject.toJSONString(reqBaseBean), BaseListBean.class);
    }

    /**
     * 普通查询
     */
    private void initReq() {
        // Clearing isOE makes load-more continue the plain query. Example: region 全部, an empty box
        // and no brand send empty KeyWord, Province, City, County and Brand, with
        // EnterpriseCategory 1 and the current page.
        isOE = false;
        mBaseObj = new com.alibaba.fastjson.JSONObject();
        mBaseObj.put("Code", CQDValue.REQ_NEW_AUTO_PART_CODE);
        mBaseObj.put("KeyWord", TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString());
        mBaseObj.put("Province", mProvince.equals("全部") ? "" : mProvince);
        mBaseObj.put("City", mCity.equals("全部") ? "" : mCity);
        mBaseObj.put("County", mCounty.equals("全部") ? "" : mCounty);
        mBaseObj.put("Brand", TextUtils.isEmpty(mMsg) ? "" : mMsg);
        mBaseObj.put("EnterpriseCategory", 1);//默认只有配件
        mBaseObj.put("Page", mPage);
        reqBaseBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoIMService(CQDValue.REQ_NEW_AUTO_PART_CODE, com.alibaba.fastjson.JSONObject.toJSONString(reqBaseBean), BaseListBean.class);
    }

    /**
     * Left empty, as is the overload below; this screen's results are handled in onSuccess(int,
     * Object).
     */
    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onSuccess(int i, List list) {
    }

    /**
     * @param code 接口code
     * @param obj  success 的时候，这里返回解析后的数据
     */
    @Override
    public void onSuccess(int code, Object obj) {
        // Cleared first, so load-more can fire again whatever the outcome.
        isReq = false;
        BaseListBean bean = (BaseListBean) obj;
        // An empty page ends load-more and leaves mPage as it is; the no-data toast shows only for
        // page 1.
        if (bean == null || bean.getMessage().getStrangers().isEmpty()) {
            if (mPage == 1) {
                showToast("没有数据");
            }
            dismissProgressDialog();
            mAdapter.loadMoreEnd();
        } else {
            // Page 1 replaces the list and later pages append. The progress dialog stays up until
            // the user lookup in initReqImUser answers.
            if (mPage == 1) {
                mList.clear();
            }
            // Items are appended first; initReqImUser then fills the names of this page's items.
            mList.addAll(bean.getMessage().getStrangers());
            initReqImUser(bean.getMessage().getStrangers());
        }
    }

    /**
     * 获取用户头像和昵称
     *
     * @param list
     */
    private void initReqImUser(final List<AutoPartBean> list) {
        // ids is built in the same order as list, so an index into ids is also an index into list.
        final List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).getIMKey());
        }
        // The items in list are the same objects just added to mList, so setting names and avatars
        // on them updates the rows that are shown.
        NIMClient.getService(UserService.class).fetchUserInfo(ids).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                // A null or empty reply leaves the dialog, the rows and the load-more state as
                // they are.
                if (param != null && !param.isEmpty()) {
                    for (int i = 0; i < param.size(); i++) {
                        // Replies are mapped to this page's items by IMKey.
                        int pos = ids.indexOf(param.get(i).getAccount());
                        // indexOf returns the first match, so when two items share an IM key only
                        // the first is filled; an account that is not in ids is skipped.
                        if (pos < 0) {
                            continue;
                        }
                        list.get(pos).setAvatar(param.get(i).getAvatar());
                        list.get(pos).setName(param.get(i).getName());
                    }
                    // A non-empty reply dismisses the progress dialog and completes load-more,
                    // as do onFailed and onException.
                    dismissProgressDialog();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreComplete();
                }
            }
            @Override
            public void onFailed(int code) {
                dismissProgressDialog();
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
            }
            @Override
            public void onException(Throwable exception) {
                dismissProgressDialog();
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
            }
        });
    }

    @Override
    public void onError(int code, String msg) {
        // Clearing the flag lets the user retry by scrolling again, from the failed page.
        isReq = false;
        dismissProgressDialog();
        showToast(msg);
        // Example: page 3 fails, so mPage returns to 2 and the next scroll asks for page 3 again.
        // A failed page 1 only shows the message.
        if (mPage > 1) {
            mPage -= 1;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * 按地址查询
     */
    private void ShowPickerView() {// 弹出选择器
        // The picker is built once. Later taps reuse it; the lists are given to it again once
        // parsing completes.
        if (pvOptions == null) {
            // The picker reports three indices into the parallel option lists, so
            // options2Items.get(options1) gives the cities of the chosen province.
            pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = options1Items.get(options1).getPickerViewText()
                            + "," + options2Items.get(options1).get(option2)
                            + "," +
                            options3Items.get(options1).get(option2).get(options3);
                    // Example: province P, city C and county K set those three filters and the
                    // label "P C K". A city with no areas gives an empty county.
                    if (!options1Items.get(options1).getPickerViewText().equals("全部")) {
                        mProvince = options1Items.get(options1).getPickerViewText();
                        mCity = options2Items.get(options1).get(option2);
                        mCounty = options3Items.get(options1).get(option2).get(options3);
                        textAddress.setText(tx.replaceAll(",", " "));
                        mPage = 1;
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initReq();
                            }
                        }, 300);
                    } else {
                        // Choosing 全部 at the first level clears all three filters and restores the
                        // label; the empty strings are then sent as they are.
                        mProvince = "";
                        mCity = "";
                        mCounty = "";
                        textAddress.setText("所属地区");
                        mPage = 1;
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initReq();
                            }
                        }, 300);
                    }
                }
            }).build();
            // Gives the lists as they are now. If parsing has not finished they are empty, and
            // initJsonData sets them again once it has.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
        }
        pvOptions.show();
    }

    private void initJsonData() {//解析数据
        //获取assets目录下的json文件数据
        String JsonData = new GetJsonDataUtil().getJson(mActivity, "province2.json");
        //用Gson 转成实体
        final ArrayList<JsonBean> jsonBean = parseData(JsonData);
        // The lists are built here and handed over on the handler's thread.
        final ArrayList<ArrayList<String>> items2 = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> items3 = new ArrayList<>();
        // Builds one city list and one area list per province, in province order, so all levels
        // index alike: items2.get(i).get(c) names the city whose areas are items3.get(i).get(c).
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
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            items2.add(CityList);
            items3.add(Province_AreaList);
        }
        // The three fields are replaced together on mHandler's thread, and the picker, if it is
        // already built, receives the new lists.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;
                options2Items = items2;
                options3Items = items3;
                if (pvOptions != null) {
                    pvOptions.setPicker(options1Items, options2Items, options3Items);
                }
            }
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Reads each array element back to a string and maps it to JsonBean with Gson. On any failure,
     * including a malformed string or an element that is not an object, the loop stops,
     * MSG_LOAD_FAILED is sent and the beans parsed so far are returned. An empty array gives an
     * empty list.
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
     * 筛选品牌消息回调
     * @param value1
     * @param value2
     * @param value3
     * @param value4
     */
    @Override
    public void onBackMsg(int value1, String value2, String value3, String value4) {
        // Only value2 is used, as the brand filter; an empty value shows 全部 and is sent as an
        // empty Brand. The list then restarts from page 1 on the plain query, even if an OE search
        // was on screen, because initReq clears isOE.
        mMsg = value2;
        if (TextUtils.isEmpty(mMsg)) {
            textBrand.setText("全部");
        } else {
            textBrand.setText(mMsg);
        }
        mPage = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initReq();
            }
        }, 300);
    }

    @Override
    protected void onNetReload(View v) {
    }

    /**
     * 弹出筛选框
     * @param width
     */
    private void onShowPop(int width) {
        // The popup is created once with this fragment passed in. Each call then toggles it: if it
        // is hidden, it is shown against linPart with width and the current brand; if it is
        // showing, it is dismissed.
        if (null == orderPw) {
            orderPw = new OrderPw(mActivity, 4, this);
        }
        if (!orderPw.isShowing()) {
            orderPw.showAsDropDown(linPart, width, mMsg);
        } else {
            orderPw.dismiss();
        }
    }
}
