/*
 * Shows a paged list of contacts from a search service and lets the user send a paid MMS,
 * identified by the "mmsId" extra, to chosen rows, or start a paid call to one row. The list can
 * be filtered by keyword, region, main business type or an OE/part code. At startup a bundled
 * region file is parsed on a worker thread while the device location is requested; the location
 * result, or the user declining it, triggers the first list request. Each list reply passes
 * through onSuccess, which appends rows and then fetches profiles to fill in names and avatars
 * before redrawing. The fields mPage, isReq, isOE, reqBean and ckAll link paging, select-all and
 * the send request, and every filter change resets to page 1, clears the rows and requests again
 * after 300 ms.
 */
package com.garmevik.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.ToastUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceMapActivity;
import com.garmevik.activity.UserMobileInfoActivity;
import com.garmevik.activity.part.GivePriceActivity;
import com.garmevik.activity.part.RechargeActivity;
import com.garmevik.adapter.AutoPartAdapter2;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.AutoPartBean;
import com.garmevik.bean.JsonBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.callback.LocationCallback;
import com.garmevik.im.activity.UserInfoActivity2;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.AppDialog;
import com.garmevik.ui.bill.OrderPw;
import com.garmevik.ui.helper.ChoiceScreenCallback;
import com.garmevik.utils.GetJsonDataUtil;
import com.garmevik.utils.LoactionUtils;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.slderbar.ClearEditText;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Serves as its own request callback (BaseCallback) for list, send and call replies, and as the
 * ChoiceScreenCallback for the business-type popup, which reports back through onBackMsg.
 */
public class MyMMSActivity extends BaseActivity implements ChoiceScreenCallback, BaseCallback {

    TextView textNum;
    RecyclerView mRecyclerView;
    LinearLayout linPart;
    TextView textAddress;
    TextView textBrand;
    TextView textPart;
    ClearEditText editText;
    Button btnSearch;
    BaseTopLayout topLayout;
    Button btnLeft;
    Button btnRight;
    private ClipboardManager cm;
    private double mLatitude;
    private double mLongitude;
    private AutoPartAdapter2 mAdapter;
    /**
     * Region filters start as the "全部" sentinel. initReq sends each one that still holds that
     * sentinel as an empty string, so a fresh screen queries every region.
     */
    private String mProvince = "全部";
    private String mCity = "全部";
    private String mCounty = "全部";
    /**
     * Page to request next. It resets to 1 on each new filter and rises by one per load-more.
     * onError lowers it again when a later page fails.
     */
    private int mPage = 1;
    /**
     * Set while a load-more request is in flight, so repeated scroll triggers do not raise mPage
     * twice. It is cleared in both onSuccess and onError for list replies.
     */
    private boolean isReq;
    /**
     * Records whether the last list request was the OE search. Load-more uses it to page through
     * the same kind of query.
     */
    private boolean isOE;
    private List<AutoPartBean> mList = new ArrayList<>();
    /**
     * Select-all state. While it is true, a send targets the whole query through reqBean rather
     * than individual keys, and newly loaded rows arrive already checked.
     */
    private boolean ckAll = false;
    /**
     * Total match count taken from the page-1 reply. A select-all send bills this number, not the
     * number of rows loaded so far.
     */
    private int ckAllNum;
    private OrderPw orderPw;
    /**
     * Chosen main-business filter from the popup. Null or empty means no filter and is sent as an
     * empty string.
     */
    private String mMsg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }


    @Override
    public void initViews() {
        // The helper runs every network request in this screen and reports back to this activity's
        // onSuccess and onError.
        mHelper = new CQDHelper<>(mActivity, this);
        editText.setHint("输入昵称、手机号、所属门店、主营类别");
        textBrand.setText("主营类型");
        btnRight.setText("群发彩信");
        topLayout.setTextTitle("群发彩信");
        // Starts the region-file parse on a worker thread through the handler, so the picker data
        // can load while the screen sets up.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        textPart.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Message id used in every send request that onShowDia builds. It comes only from the
        // launching intent.
        mmsId = getIntent().getStringExtra("mmsId");
    }

    @Override
    public void initListener() {
        textAddress.setOnClickListener(this);
        textBrand.setOnClickListener(this);
        textPart.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        linPart.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    /**
     * Returns true when either the GPS or the network location provider is switched on. For
     * example, with GPS off and network on it returns true.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * Every path ends in a first list request. It happens once a fix arrives, after a failed fix
     * with coordinates zeroed, or when the user declines to enable location. The settings path
     * returns through onActivityResult with request code 887 and runs this check again.
     */
    public void mLocal() {
        if (isLocServiceEnable(mActivity)) {
            LoactionUtils.onUserLocation(mActivity, new LocationCallback() {
                @Override
                public void onLocation(AMapLocation amapLocation) {
                    mLatitude = amapLocation.getLatitude();
                    mLongitude = amapLocation.getLongitude();
                    // Only province and city come from the fix. mCounty keeps its current value,
                    // which is "全部" on first load, so the request is not narrowed to a county.
                    mProvince = amapLocation.getProvince();
                    mCity = amapLocation.getCity();
                    textAddress.setText(mProvince + " " + mCity + " " + mCounty);
                    initReq();
                }

                @Override
                public void onError() {
                    mLatitude = 0;
                    mLongitude = 0;
                    initReq();
                }
            });
        } else {
            new AppDialog(mActivity, 0).setTitle("提示").setContent("需要打开系统定位开关")
                    .setLeftButton("暂不开启").setLeftButtonTextColor(R.color.gray)
                    .setLeftButton(new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(String val) {
                            // Declining leaves the coordinates at their default 0 and the region
                            // at "全部", so the list is requested without any location.
                            initReq();
                        }
                    }).setRightButton("去设置").setRightButton(new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(String val) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 887);
                        }
                    }).setRightButtonTextColor(R.color.mainColor).show();
        }
    }

    @Override
    public void initData() {
        // The adapter and this activity share mList, so each change to mList must be followed by a
        // notify call before the view reflects it.
        mAdapter = new AutoPartAdapter2(R.layout.item_auto_im_user2, mList, 2);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.empty_layout2);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Guards against overlapping page requests. A trigger that arrives while isReq is
                // still true is dropped instead of skipping a page.
                if (!isReq) {
                    isReq = true;
                    mPage++;
                    if (isOE) {
                        initOEReq(mOeVal);
                    } else {
                        initReq();
                    }
                }
            }
        }, mRecyclerView);
        // mList is still empty when this runs, so the value passed is -2.
        mAdapter.setPreLoadNumber(mList.size() - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_auto_im_btn_im2:
                        SessionHelper.startP2PSession(mActivity, mList.get(position).getIMKey());
                        break;
                    case R.id.item_auto_im_btn_add2:
                        UserInfoActivity2.start(mActivity, mList.get(position).getIMKey());
                        break;
                    case R.id.item_auto_im_btn_map2:
                        getLatlon(mList.get(position).getAddress());
                        break;
                    case R.id.item_auto_im_btn_message:
                        // A single-row send clears select-all first, so onShowDia sends only this
                        // row's key and does not attach the whole-query filter.
                        ckAll = false;
                        // Keys are sent comma-terminated; one row gives "key,", matching the list
                        // that the bottom button builds.
                        onShowDia(1, mList.get(position).getIMKey() + ",");
                        break;
                    case R.id.item_auto_im_img_ck:
                        // Toggles only this row and redraws that one item. The select-all flag is
                        // left unchanged.
                        mList.get(position).setCk(!mList.get(position).isCk());
                        mAdapter.notifyItemChanged(position);
                        break;
                    case R.id.item_auto_im_text_info:
                        final String finalS = mList.get(position).getAddress();
                        new AppDialog(mActivity, 0).setTitle("详细地址").setContent(finalS)
                                .setLeftButton("取消").setLeftButtonTextColor(R.color.gray)
                                .setRightButton("复制地址").setRightButton(new AppDialog.OnButtonClickListener() {
                                    @Override
                                    public void onClick(String val) {
                                        ClipData mClipData = ClipData.newPlainText("Label", finalS);
                                        cm.setPrimaryClip(mClipData);
                                        showToast("已复制地址");
                                    }
                                }).setRightButtonTextColor(R.color.mainColor).show();
                        break;
                    case R.id.item_auto_im_img2:
                        Intent intent = new Intent(mActivity, UserMobileInfoActivity.class);
                        intent.putExtra("imKey", mList.get(position).getIMKey());
                        startActivity(intent);
                        break;
                    case R.id.item_auto_im_text_phone:
                        onSendPhone(mList.get(position).getIMKey());
                        break;
                }
            }
        });
        showProgressDialog();
        mLocal();
    }


    /**
     * Keeps the key in a field because the dialog callbacks and the retry in onPhoneError read it
     * later. A balance of at least 100 allows an immediate call request (action 505). A lower
     * balance shows a recharge prompt, which adds a free-credit option unless getGivenS100 returns
     * exactly "True".
     */
    private void onSendPhone(String itemImKey) {
        this.itemImKey = itemImKey;
        if (MySelfInfo.getInstance().getMyAllPrice() >= 100) {
            final String s = "一键通话计费0.3元/分钟，通话结束后，自动按照通话时间从余额中扣除。";
            new AppDialog(mActivity, 0).setHtmlContent(s).setLeftButton("取消")
                    .setRightButton("立即通话").setRightButton(new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(String val) {
                            JSONObject mBaseObj = new JSONObject();
                            mBaseObj.put("fromPhone", MySelfInfo.getInstance().getLoginID());
                            mBaseObj.put("toIMkey", MyMMSActivity.this.itemImKey);
                            mBaseObj.put("fromIMID", MySelfInfo.getInstance().getImid());
                            // The reply comes back as action 505 in onSuccess, which dials the
                            // returned number, or in onError, which offers a retry.
                            mHelper.onDoService(505, CQDValue.REQ_PHONE_CODE_URL,
                                    JSON.toJSONString(mBaseObj), BaseZhbBean.class);
                        }
                    }).show();
        } else {
            final String s = "一键通话计费0.3元/分钟，通话结束后，自动按照通话时间从余额中扣除，余额不低于100元方可使用本功能，您当前余额为"+MySelfInfo.getInstance().getMyAllPrice()+"元，请您先充值。";
            if (MySelfInfo.getInstance().getGivenS100().equals("True")){
                new AppDialog(mActivity, 0).setHtmlContent(s).setLeftButton("取消")
                        .setRightButton("充值").setRightButton(new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(String val) {
                                intent = new Intent(mActivity, RechargeActivity.class);
                                startActivityForResult(intent,101);
                            }
                        }).show();
            }else {
                new AppDialog(mActivity, 0).setHtmlContent(s)
                        .setLeftButton("取消").setCenterButton("免费领取100元").setCenterButton(new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(String val) {
                        intent = new Intent(mActivity, GivePriceActivity.class);
                        startActivityForResult(intent,201);
                    }
                }).setRightButton("充值").setRightButton(new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(String val) {
                        intent = new Intent(mActivity, RechargeActivity.class);
                        startActivityForResult(intent,101);
                    }
                }).show();
            }
        }
    }

    /**
     * Cost is 0.5 per recipient. For example, 3 selected rows give 1.5, and 120 select-all matches
     * give 60. Balance is checked again when the user confirms, and a shortfall goes to onPriceNo
     * instead of sending. The reply arrives as action 122.
     */
    private void onShowDia(int mNum, String imKey) {
        String s = "<font color=\"#FF0000\">群发彩信收费 0.5元/条,<br/>已选" + mNum + "项，本次预计" + JsonUtils.getOnePrice(0.5 * mNum) + "元<br/>发送成功后扣除！</font>";
        new AppDialog(mActivity, 0).setHtmlContent(s).setLeftButton("取消").setRightButton("确定").setRightButton(new AppDialog.OnButtonClickListener() {
            @Override
            public void onClick(String val) {
                if (MySelfInfo.getInstance().getMyAllPrice() < 0.5 * mNum) {
                    onPriceNo(mNum);
                } else {
                    mBaseObj = new JSONObject();
                    // With select-all on, the last list request (reqBean) is attached as allWhere
                    // so the whole query result is targeted. In that case mobile is the empty
                    // string passed from processClick.
                    if (ckAll) {
                        mBaseObj.put("allWhere", com.alibaba.fastjson.JSONObject.toJSONString(reqBean));
                    }
                    mBaseObj.put("mobile", imKey);
                    mBaseObj.put("mId", mmsId);
                    mHelper.onDoService(122, CQDValue.REQ_SEND_MMS_URL, JSON.toJSONString(mBaseObj), BaseZhbBean.class);
                }
            }
        }).show();
    }

    /**
     * Shows the same cost figure as onShowDia and opens recharge without asking for a result, so
     * this screen does not react when the user returns.
     */
    private void onPriceNo(int mNum) {
        String s = "<font color=\"#FF0000\">群发短信收费 0.5元/条,<br/>已选" + mNum + "项，本次预计" + JsonUtils.getOnePrice(0.5 * mNum) + "元<br/>发送成功后扣除！</font>";
        new AppDialog(mActivity, 0).setHtmlContent(s).setLeftButton("取消").setRightButton("去充值").setRightButton(new AppDialog.OnButtonClickListener() {
            @Override
            public void onClick(String val) {
                intent = new Intent(mActivity, RechargeActivity.class);
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Sets isOE so later load-more pages repeat the part-code search. It also stores reqBean,
     * which a later select-all send attaches as allWhere.
     */
    private void initOEReq(String oe) {
        this.isOE = true;
        mBaseObj = new JSONObject();
        mBaseObj.put("Code", CQDValue.REQ_AUTO_PART_OE_CODE);
        mBaseObj.put("OE", oe);
        mBaseObj.put("Page", mPage);
        reqBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoIMService(CQDValue.REQ_AUTO_PART_OE_CODE, JSONObject.toJSONString(reqBean), BaseListBean.class);
    }

    /**
     * Builds the filtered list query from the current keyword, region, business type, coordinates
     * and page. The result is kept in reqBean so a select-all send can reuse the same query.
     */
    private void initReq() {
        this.isOE = false;
        mBaseObj = new JSONObject();
        mBaseObj.put("Code", CQDValue.REQ_NEW_AUTO_PART_CODE);
        // An empty search box sends an empty keyword, which does not narrow the results.
        mBaseObj.put("KeyWord", TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString());
        mBaseObj.put("Province", mProvince.equals("全部") ? "" : mProvince);
        mBaseObj.put("City", mCity.equals("全部") ? "" : mCity);
        mBaseObj.put("County", mCounty.equals("全部") ? "" : mCounty);
        mBaseObj.put("MainBusiness", !TextUtils.isEmpty(mMsg) ? mMsg : "");
        // A fixed category value sent with every keyword and region search; the OE search does not
        // send it.
        mBaseObj.put("EnterpriseCategory", 2);
        // Coordinates are 0 when no location fix was obtained.
        mBaseObj.put("Lat", mLatitude);
        mBaseObj.put("Lon", mLongitude);
        mBaseObj.put("Page", mPage);
        reqBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoIMService(CQDValue.REQ_NEW_AUTO_PART_CODE, JSONObject.toJSONString(reqBean), BaseListBean.class);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.my_message_part_lin:
            case R.id.my_message_part_text_2:
                onShowPop(5);
                break;
            case R.id.my_message_part_text_1:
                ShowPickerView();
                break;
            case R.id.search_qr_btn:
                showProgressDialog();
                // The reset has to happen before the delayed request, so its reply starts a new
                // list.
                mPage = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                // The 300 ms delay runs after the list has already been cleared and redrawn empty.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initReq();
                    }
                }, 300);
                break;
            case R.id.my_message_btn_left:
                // Toggling also checks or unchecks every loaded row. The new state then carries
                // over to rows loaded later through initReqImUser.
                ckAll = !ckAll;
                if (ckAll) {
                    btnLeft.setText("取消全选");
                } else {
                    btnLeft.setText("全选");
                }
                onAllListCk(ckAll);
                break;
            case R.id.my_message_btn_right:
                // A select-all send bills ckAllNum, the server's total, and sends no keys. For
                // example, with 20 rows loaded of 120 matches, the cost shown is for 120.
                if (ckAll){
                    onShowDia(ckAllNum,"");
                }else {
                    // Collects checked rows into a comma-terminated key list. For example, rows A
                    // and C checked give "A,C," with num 2. An empty string means nothing was
                    // checked.
                    imKeyStr = new StringBuffer();
                    int num = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isCk()) {
                            num++;
                            imKeyStr.append(mList.get(i).getIMKey() + ",");
                        }
                    }
                    if (TextUtils.isEmpty(imKeyStr.toString())) {
                        showToast("至少选择一项");
                    } else {
                        onShowDia(num, imKeyStr.toString());
                    }
                }
                break;
            case R.id.my_message_part_text_3:
                new AppDialog(mActivity, 1).setTitle("按配件查找").setEditHintText("输入完整OE码或配件编码查询")
                        .setLeftButton("取消").setLeftButtonTextColor(R.color.gray)
                        .setRightButton("确定").setRightButton(new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(final String val) {
                        if (!TextUtils.isEmpty(val)) {
                            // The code is saved in mOeVal so load-more can request later pages of
                            // the same OE search.
                            mOeVal = val;
                            mPage = 1;
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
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
        }
    }

    /**
     * Changes only rows already loaded. Rows fetched later take the flag from ckAll in
     * initReqImUser.
     */
    private void onAllListCk(boolean a) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setCk(a);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onSuccess(int action, Object response) {
        switch (action) {
            // A send succeeded. The screen shows the server message and returns to
            // MMSListActivity, with this activity finishing in the process.
            case 122:
                dismissProgressDialog();
                showToast(((BaseZhbBean) response).getMessage());
                ActivityUtils.finishToActivity(MMSListActivity.class, false, true);
                break;
            case 505:
                // The call reply holds a JSON string in getResponseObj. A non-empty "toPhone" is
                // dialled directly with ACTION_CALL, and anything else leads to the retry dialog.
                JSONObject jsonObject = JSONObject.parseObject(((BaseZhbBean) response).getResponseObj());
                if (!TextUtils.isEmpty(jsonObject.getString("toPhone"))) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + jsonObject.getString("toPhone"));
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    onPhoneError();
                }
                break;
            // Every other action is taken as a list reply, from either the keyword search or the
            // OE search.
            default:
                isReq = false;
                BaseListBean bean = (BaseListBean) response;
                // An empty page on page 1 means no matches at all. On a later page it just ends
                // load-more, and in both cases the spinner is dismissed.
                if (bean == null || bean.getMessage().getStrangers().isEmpty()) {
                    if (mPage == 1) {
                        showToast("没有数据");
                        textNum.setText("共查询出0条数据");
                    }
                    dismissProgressDialog();
                    mAdapter.loadMoreEnd();
                    return;
                }
                // Page 1 replaces the list and records the total used for select-all sends. Later
                // pages append to it.
                if (mPage == 1) {
                    ckAllNum = bean.getMessage().getCount();
                    textNum.setText("共查询出" + ckAllNum + "条数据");
                    mList.clear();
                }
                mList.addAll(bean.getMessage().getStrangers());
                // The rows are added before their profiles arrive. initReqImUser fills in the
                // name and avatar by account, and the check state.
                initReqImUser(bean.getMessage().getStrangers());
                break;
        }
    }

    /**
     * Lets the user retry the call request with the same stored key. The reply again arrives as
     * action 505.
     */
    private void onPhoneError(){
        new AppDialog(mActivity, 0).setHtmlContent("当前话务繁忙，请稍后再试").setLeftButton("取消")
                .setRightButton("重新拨打").setRightButton(new AppDialog.OnButtonClickListener() {
            @Override
            public void onClick(String val) {
                JSONObject mBaseObj = new JSONObject();
                mBaseObj.put("fromPhone", MySelfInfo.getInstance().getLoginID());
                mBaseObj.put("iMkey", itemImKey);
                mHelper.onDoService(505, CQDValue.REQ_PHONE_CODE_URL,
                        JSON.toJSONString(mBaseObj), BaseZhbBean.class);
            }
        }).show();
    }

    /**
     * Collects each row's account key, then fetches profiles for the whole page in one call. The
     * accounts list keeps the page's order, so an index into it is also an index into list.
     */
    private void initReqImUser(final List<AutoPartBean> list) {
        final List<String> accounts = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            accounts.add(list.get(i).getIMKey());
        }
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        if (param == null) {
                            param = new ArrayList<>();
                        }
                        for (int i = 0; i < list.size(); i++) {
                            // New rows take the current select-all state, so rows loaded while
                            // select-all is on arrive already checked.
                            list.get(i).setCk(ckAll);
                        }
                        for (int i = 0; i < param.size(); i++) {
                            // Each fetched profile is matched to its row of this page by account.
                            int pos = accounts.indexOf(param.get(i).getAccount());
                            // A profile whose account is not on this page is skipped, and rows
                            // with no returned profile keep their original name and avatar.
                            if (pos < 0) {
                                continue;
                            }
                            list.get(pos).setAvatar(param.get(i).getAvatar());
                            list.get(pos).setName(param.get(i).getName());
                        }
                        // The progress dialog, the redraw and loadMoreComplete also run when the
                        // profile fetch fails.
                        dismissProgressDialog();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.loadMoreComplete();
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
    public void onSuccess(int action, List response) {

    }

    @Override
    public void onError(int action, String error) {
        // Call errors (505) reopen the retry dialog. For list errors on a later page, the page
        // number steps back so the next load-more asks for the same page again. For example, if
        // page 3 fails, mPage becomes 2 and the next scroll requests 3 again. A failed send (122)
        // only shows the error text, unless mPage is 1, where the count label is also reset.
        dismissProgressDialog();
        switch (action) {
            case 505:
                onPhoneError();
                break;
            default:
                isReq = false;
                if (mPage == 1) {
                    textNum.setText("共查询出0条数据");
                } else if (action != 122) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
                showToast(error);
                break;
        }
    }

    /**
     * The popup is built once with the first code it receives, and later calls reuse it. Each call
     * toggles it: it shows when hidden, passing the current mMsg, and closes when already open.
     */
    private void onShowPop(int code) {
        if (orderPw == null) {
            orderPw = new OrderPw(mActivity, code, this);
        }
        if (!orderPw.isShowing()) {
            orderPw.showAsDropDown(linPart, code, mMsg);
        } else {
            orderPw.dismiss();
        }
    }

    @Override
    public void onBackMsg(int type, String value, String latitude, String longtitude) {
        mMsg = value;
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


    /**
     * The picker is built once and then reused. If the region file is still being parsed, it is
     * built with the lists as they are, and the MSG_LOAD_SUCCESS handler rebinds it when parsing
     * finishes.
     */
    private void ShowPickerView() {
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The three indices select from the parallel lists: province at options1, city
                    // at [options1][options2], area at [options1][options2][options3]. Commas are
                    // then swapped for spaces, so a choice of "P,C,A" shows as "P C A".
                    String tx = options1Items.get(options1).getPickerViewText()
                            + "," + options2Items.get(options1).get(options2)
                            + "," + options3Items.get(options1).get(options2).get(options3);
                    mProvince = options1Items.get(options1).getPickerViewText();
                    mCity = options2Items.get(options1).get(options2);
                    mCounty = options3Items.get(options1).get(options2).get(options3);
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
                }
            }).build();
            pvOptions.setPicker(options1Items, options2Items, options3Items);
        }
        pvOptions.show();
    }

    /**
     * Parallel picker data: options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) holds the area names of city c in province p.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Worker thread that parses the region file. The handler starts it only if it is null, so the
     * parse runs once per activity.
     */
    private Thread thread;
    private OptionsPickerView pvOptions;
    private String mmsId;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private String mOeVal;
    private StringBuffer imKeyStr;
    private String itemImKey;

    /**
     * Runs on the worker thread. It fills the three parallel lists so that each index lines up
     * with the province and city order of the parsed file.
     */
    private void initJsonData() {//解析省市区
        String JsonData = new GetJsonDataUtil().getJson(mActivity, "province2.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //无地区数据时添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with no areas gets one empty entry, so the third picker column always
                    // has an index 0 to select.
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
        // Posted from the worker thread. On success the handler rebinds an already built picker;
        // it takes no action on failure.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Turns the file text into one JsonBean per array element. If parsing fails, the entries read
     * so far are returned and MSG_LOAD_FAILED is posted.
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
     * Created with the no-argument constructor while the activity is being built, so messages,
     * including the ones posted from the worker thread, are handled on the main looper.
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
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // Only a picker that already exists needs rebinding. One built later reads the
                    // filled lists directly in ShowPickerView.
                    if (pvOptions != null) {
                        pvOptions.setPicker(options1Items, options2Items, options3Items);
                    }
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    /**
     * 地址编码
     */
    private void getLatlon(String address) {
        // Geocodes a row's address text asynchronously. When the result code is 1000 and there is
        // at least one match, it opens the map screen at the first match's coordinates with the
        // original address. Any other result code produces no response on screen.
        final String cityName = address;
        GeocodeSearch geocodeSearch = new GeocodeSearch(mActivity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                Log.e("sssd", "------" + rCode);
                // Only result code 1000 leads onward. An empty result list under that code shows a
                // wrong-address toast instead.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = geocodeAddress.getLatLonPoint().getLatitude();
                        double longitude = geocodeAddress.getLatLonPoint().getLongitude();
                        new LatLng(latitude, longitude);
                        Intent intent = new Intent(mActivity, ChoiceMapActivity.class);
                        intent.putExtra("latitude", latitude);
                        // The key is spelled "longititude", so any screen reading this extra has
                        // to use that exact spelling.
                        intent.putExtra("longititude", longitude);
                        intent.putExtra("address", cityName);
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.activity_open, 0);
                        geocodeAddress.getAdcode();
                        Log.e("lgq地理编码", "" + geocodeAddress.getAdcode());
                        Log.e("lgq纬度latitude", "" + latitude);
                        Log.e("lgq经度longititude", "" + longitude);
                        Log.i("lgq", "dddwww====" + longitude);
                    } else {
                        //如果没有搜索到结果
                        ToastUtils.showShort(mActivity, "地址名错误");
                    }
                }
            }
        });

        //异步获取经纬度的方法
        geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(cityName.trim(), "29"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 887, the location-settings screen, is acted on. Returning from it
        // repeats the provider check and the location request.
        if (requestCode == 887) {
            mLocal();
        }
    }
}
