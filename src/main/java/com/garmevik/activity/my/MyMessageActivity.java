/*
 * Shows a paged, searchable list of parts-business users that can be filtered by region, main
 * business type or an OE/part code, and lets the user call, text, map or open each one. initData
 * builds the adapter and starts a location lookup. Its callback, or the settings-dialog fallback,
 * fires the first search through initReq. Later filter changes set mPage to 1, clear mList and
 * post the request 300 ms later. Both search kinds store their body in reqBean and are answered
 * through onSuccess/onError, where code 505 separates the paid phone-call request from list pages.
 * Region picker data is parsed on a worker thread started through mHandler, and selection state
 * lives on each AutoPartBean row, with ckAll/ckAllNum standing for "every result" during bulk SMS.
 */
package com.garmevik.activity.my;

import android.annotation.SuppressLint;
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

public class MyMessageActivity extends BaseActivity implements ChoiceScreenCallback, BaseCallback {
    /**
     * Values for Message.what on mHandler; parseData sends the failure value from the worker
     * thread, and initJsonData sends the success value when it finishes.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    ClearEditText editText;
    Button btnSearch;
    LinearLayout linPart;
    // 一级布
    TextView textAddress;
    TextView textBrand;
    TextView textPart;
    // recyclerView  二级列表
    RecyclerView mRecyclerView;
    // 三级布
    TextView textNum;
    Button btnLeft;
    Button btnRight;
    // 地址选择
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Set only when MSG_LOAD_SUCCESS reaches mHandler on the main thread; ShowPickerView ignores
     * taps until then.
     */
    private boolean isLoaded = false;
    /**
     * "全部" stands for no filter: initReq sends an empty string for any region field still holding
     * it. Location fills province and city but never county, so mCounty keeps "全部" until the
     * picker is used.
     */
    private String mProvince = "全部";
    private String mCity = "全部";
    private String mCounty = "全部";
    // 搜索
    private boolean isReq;
    /**
     * Main-business filter delivered by onBackMsg from the OrderPw popup; empty means no filter.
     */
    private String mMsg;
    /**
     * One-based page number; a response received while it is 1 replaces the list and sets the
     * total count.
     */
    private int mPage = 1;
    private List<AutoPartBean> mList = new ArrayList<>();
    private AutoPartAdapter2 mAdapter;
    /**
     * Stays 0.0 when location fails or is skipped, and is sent as Lat/Lon in that state.
     */
    private double mLatitude;
    private double mLongitude;
    private ClipboardManager cm;
    /**
     * Kept so the handler starts the region parser at most once, even if MSG_LOAD_DATA is sent
     * again.
     */
    private Thread thread;
    /**
     * True means "all matching results", including rows not loaded yet; bulk SMS then passes the
     * search filter and server total instead of per-row keys.
     */
    private boolean ckAll = false;
    private StringBuffer imKeyStr;
    /**
     * Server-side total from the page-1 response, used as the message count when everything is
     * selected.
     */
    private int ckAllNum;
    // oe
    private boolean isOE;
    private String mOeVal;
    /**
     * Created lazily by onShowPop and reused after that.
     */
    private OrderPw orderPw;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }

    /**
     * MSG_LOAD_DATA starts the parser and MSG_LOAD_SUCCESS marks the region lists as ready; the
     * failure message falls through the switch.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The null check is what keeps a second MSG_LOAD_DATA from starting a second
                    // parser that would append to the picker lists again.
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
            }
        }
    };

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        editText.setHint("输入昵称、手机号、所属门店、主营类别");
        textBrand.setText("主营类型");
        // Starts parsing the bundled region file off the main thread; the address picker stays
        // inert until that finishes.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        textPart.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // Used only by the "copy address" button in the address dialog.
        cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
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
     * Returns true when either the GPS or the network provider is enabled; mLocal uses this to
     * choose between asking for a fix and showing the settings prompt.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gps || network;
    }

    /**
     * Every branch ends in initReq: after a fix, after a location error (coordinates zeroed), or
     * when the user declines the settings dialog. Choosing settings instead defers the search to
     * onActivityResult with code 887, which calls this method again.
     */
    public void mLocal() {
        if (isLocServiceEnable(mActivity)) {
            LoactionUtils.onUserLocation(mActivity, new LocationCallback() {
                @Override
                public void onLocation(AMapLocation location) {
                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                    // Overwrites the region filter with the device's province and city, so the
                    // first search is narrowed to them; the label shows, for example, "P C 全部"
                    // because county is left alone.
                    mProvince = location.getProvince();
                    mCity = location.getCity();
                    textAddress.setText(mProvince + " " + mCity + " " + mCounty);
                    initReq();
                }

                @Override
                public void onError() {
                    // Coordinates are reset rather than kept, so a failed fix never reuses an
                    // older position in the request.
                    mLatitude = 0.0d;
                    mLongitude = 0.0d;
                    initReq();
                }
            });
        } else {
            new AppDialog(mActivity, 0).setTitle("提示").setContent("需要打开系统定位开关")
                    .setLeftButton("暂不开启").setLeftButtonTextColor(R.color.gray).setLeftButton(new AppDialog.OnButtonClickListener() {
                @Override
                public void onClick(String string) {
                    initReq();
                }
            }).setRightButton("去设置").setRightButton(new AppDialog.OnButtonClickListener() {
                @Override
                public void onClick(String string) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 887);            // 此为设置完成后返回到获取界面
                }
            }).setRightButtonTextColor(R.color.mainColor).show();
        }
    }

    @Override
    public void initData() {
        // The adapter shares mList, so every method here changes mList directly and then calls a
        // notify method to redraw.
        mAdapter = new AutoPartAdapter2(R.layout.item_auto_im_user2, mList, 1);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.empty_layout2);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Only one load-more request at a time; isReq is cleared when the response or
                // error arrives.
                if (!isReq) {
                    isReq = true;
                    // The page is advanced before the request; onError rolls it back for pages
                    // after the first so the same page is asked for again.
                    mPage++;
                    if (isOE) {
                        initOEReq(mOeVal);
                    } else {
                        initReq();
                    }
                }
            }
        }, mRecyclerView);
        mAdapter.setPreLoadNumber(mList.size() - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_auto_im_text_phone:
                        // Starts the paid one-key call flow for this row; onSendPhone keeps the
                        // key for the dialog callbacks.
                        onSendPhone(mList.get(position).getIMKey());
                        break;
                    case R.id.item_auto_im_text_info:
                        String o = mList.get(position).getAddress();
                        String finalS = o;
                        new AppDialog(mActivity, 0).setTitle("详细地址").setContent(o)
                                .setLeftButton("取消").setLeftButtonTextColor(R.color.gray).setRightButton("复制地址").setRightButton(new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(String string) {
                                ClipData mClipData = ClipData.newPlainText("Label", finalS);
                                cm.setPrimaryClip(mClipData);
                                showToast("已复制地址");
                            }
                        }).setRightButtonTextColor(R.color.mainColor).show();
                        break;
                    case R.id.item_auto_im_btn_add2:
                        UserInfoActivity2.start(mActivity, mList.get(position).getIMKey());
                        break;
                    case R.id.item_auto_im_btn_im2:
                        SessionHelper.startP2PSession(mActivity, mList.get(position).getIMKey());
                        break;
                    case R.id.item_auto_im_btn_map2:
                        getLatlon(mList.get(position).getAddress());
                        break;
                    case R.id.item_auto_im_btn_message:                             // 单独发送短信
                        // A single-row SMS clears select-all so onShowDia sends just this key with
                        // count 1 and an empty AllWhere. The trailing comma matches the format
                        // built for multi-selection.
                        ckAll = false;
                        onShowDia(1, mList.get(position).getIMKey() + ",");
                        break;
                    case R.id.item_auto_im_img2:
                        Intent intent = new Intent(mActivity, UserMobileInfoActivity.class);
                        intent.putExtra("imKey", mList.get(position).getIMKey());
                        startActivity(intent);
                        break;
                    case R.id.item_auto_im_img_ck:
                        // Flips only this row's flag and redraws only this row; the bulk SMS
                        // button reads these flags later.
                        mList.get(position).setCk(!mList.get(position).isCk());
                        mAdapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        // The progress dialog is dismissed by the first list response or error, which arrives
        // after mLocal's request.
        showProgressDialog();
        mLocal();
    }

    /**
     * Target of the current call attempt; the confirm dialog and the retry in onPhoneError both
     * read it after this method has returned.
     */
    private String itemImKey;

    private void onSendPhone(String itemImKey) {
        this.itemImKey = itemImKey;
        // A balance of 100 or more goes straight to a confirmation that sends the call request
        // under code 505. Any lower balance, for example 99.5, only offers recharge paths.
        if (MySelfInfo.getInstance().getMyAllPrice() >= 100) {
            new AppDialog(mActivity, 0).setHtmlContent("一键通话计费0.3元/分钟，通话结束后，自动按照通话时间从余额中扣除。")
                    .setLeftButton("取消").setRightButton("立即通话").setRightButton(new AppDialog.OnButtonClickListener() {
                @Override
                public void onClick(String string) {
                    // Request body for the call setup; the server's reply is handled in the 505
                    // branch of onSuccess.
                    JSONObject object = new JSONObject();
                    object.put("fromPhone", MySelfInfo.getInstance().getLoginID());
                    object.put("toIMkey", MyMessageActivity.this.itemImKey);
                    object.put("fromIMID", MySelfInfo.getInstance().getImid());
                    mHelper.onDoService(505, CQDValue.REQ_PHONE_CODE_URL, JSON.toJSONString(object), BaseZhbBean.class);
                }
            }).show();
        } else {
            String s = "一键通话计费0.3元/分钟，通话结束后，自动按照通话时间从余额中扣除，余额不低于100元方可使用本功能，您当前余额为" + MySelfInfo.getInstance().getMyAllPrice() + "元，请您先充值。";
            // When getGivenS100 equals the string "True", only a recharge button is offered; any
            // other value also adds a centre button that opens GivePriceActivity.
            if (MySelfInfo.getInstance().getGivenS100().equals("True")) {
                new AppDialog(mActivity, 0).setHtmlContent(s)
                        .setLeftButton("取消").setRightButton("充值").setRightButton(new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(String string) {
                        intent = new Intent(mActivity, RechargeActivity.class);
                        // onActivityResult acts only on code 887, so returning from recharge with
                        // 101 triggers nothing here.
                        startActivityForResult(intent, 101);
                    }
                }).show();
            } else {
                new AppDialog(mActivity, 0).setHtmlContent(s)
                        .setLeftButton("取消").setCenterButton("免费领取100元").setCenterButton(new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(String string) {
                        intent = new Intent(mActivity, GivePriceActivity.class);
                        startActivityForResult(intent, 201);
                    }
                }).setRightButton("充值").setRightButton(new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(String string) {
                        intent = new Intent(mActivity, RechargeActivity.class);
                        startActivityForResult(intent, 101);
                    }
                }).show();
            }
        }
    }

    /**
     * Shows an estimate of mNum × 0.2 (15 recipients → 3.0) and checks the balance against the
     * same product only when the user confirms. A short balance leads to onPriceNo; otherwise
     * MyMessageListActivity opens with the keys, the count and, for select-all, the last request
     * body as AllWhere.
     */
    private void onShowDia(int mNum, String imKey) {
        String msg = "<font color=\"#FF0000\">群发短信收费 0.2元/条,<br/>已选" + mNum + "项，本次预计" + JsonUtils.getOnePrice((double) mNum * 0.2) + "元<br/>发送成功后扣除！</font>";
        new AppDialog(mActivity, 0).setHtmlContent(msg)
                .setLeftButton("取消").setRightButton("确定").setRightButton(new AppDialog.OnButtonClickListener() {
            @Override
            public void onClick(String string) {
                if (MySelfInfo.getInstance().getMyAllPrice() < (double) mNum * 0.2) {
                    onPriceNo(mNum);
                } else {
                    intent = new Intent(mActivity, MyMessageListActivity.class);
                    intent.putExtra("imKey", imKey);
                    if (ckAll) {
                        // reqBean is the body last built by initReq or initOEReq, so it carries
                        // the current filter and also its Page value.
                        intent.putExtra("AllWhere", JSONObject.toJSONString(reqBean));
                        intent.putExtra("allNum", mNum);
                    } else {
                        intent.putExtra("allNum", mNum);
                        intent.putExtra("AllWhere", "");
                    }
                    startActivity(intent);
                }
            }
        }).show();
    }

    /**
     * Shows the same cost text as onShowDia but only offers recharge; it starts RechargeActivity
     * without waiting for a result.
     */
    private void onPriceNo(int mNum) {
        String msg = "<font color=\"#FF0000\">群发短信收费 0.2元/条,<br/>已选" + mNum + "项，本次预计" + JsonUtils.getOnePrice((double) mNum * 0.2) + "元<br/>发送成功后扣除！</font>";
        new AppDialog(mActivity, 0).setHtmlContent(msg)
                .setLeftButton("取消").setRightButton("去充值").setRightButton(new AppDialog.OnButtonClickListener() {
            @Override
            public void onClick(String string) {
                intent = new Intent(mActivity, RechargeActivity.class);
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Replaces reqBean with an OE-code query for the current mPage and marks the OE mode so
     * load-more repeats this query rather than the keyword search.
     */
    private void initOEReq(String oeVal) {
        isOE = true;
        mBaseObj = new JSONObject();
        mBaseObj.put("Code", CQDValue.REQ_AUTO_PART_OE_CODE);
        mBaseObj.put("OE", oeVal);
        mBaseObj.put("Page", mPage);
        reqBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoIMService(CQDValue.REQ_AUTO_PART_OE_CODE, JSONObject.toJSONString(reqBean), BaseListBean.class);
    }

    /**
     * Builds the keyword/region/business search for the current mPage. Filters left at "全部" or
     * empty are sent as empty strings; for example, with only the province chosen, City and County
     * go out as "".
     */
    private void initReq() {
        isOE = false;
        mBaseObj = new JSONObject();
        mBaseObj.put("Code", CQDValue.REQ_NEW_AUTO_PART_CODE);
        mBaseObj.put("KeyWord", TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString());
        mBaseObj.put("Province", mProvince.equals("全部") ? "" : mProvince);
        mBaseObj.put("City", mCity.equals("全部") ? "" : mCity);
        mBaseObj.put("County", mCounty.equals("全部") ? "" : mCounty);
        mBaseObj.put("MainBusiness", !TextUtils.isEmpty(mMsg) ? mMsg : "");
        // Constant category value sent with every keyword search; the OE query does not include
        // it.
        mBaseObj.put("EnterpriseCategory", 2);
        mBaseObj.put("Lat", mLatitude);
        mBaseObj.put("Lon", mLongitude);
        mBaseObj.put("Page", mPage);
        reqBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoIMService(CQDValue.REQ_NEW_AUTO_PART_CODE, JSONObject.toJSONString(reqBean), BaseListBean.class);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.search_qr_btn:
                showProgressDialog();
                // Page and rows are reset before the delayed request, so its
                // response is treated as page 1 and replaces the list.
                mPage = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                // The request runs 300 ms later on the main thread; until then the cleared list
                // shows as empty.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initReq();
                    }
                }, 300);
                break;
            case R.id.my_message_btn_left:                         // 全选
                // Toggles select-all and mirrors it onto every loaded row through onAllListCk.
                ckAll = !ckAll;
                if (ckAll) {
                    btnLeft.setText("取消全选");
                } else {
                    btnLeft.setText("全选");
                }
                onAllListCk(ckAll);
                break;
            case R.id.my_message_btn_right:                             // 短信
                // Without select-all, counts the checked rows and joins their keys as "k1,k2,".
                // With rows 2 and 5 checked this gives num 2; if nothing is checked the string is
                // empty and only a toast is shown.
                if (!ckAll) {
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
                        return;
                    }
                    onShowDia(num, imKeyStr.toString());
                } else {
                    // With select-all, the server total stands in for the count and the key string
                    // is empty, because onShowDia sends the filter instead.
                    onShowDia(ckAllNum, "");
                }
                break;
            case R.id.my_message_part_text_1:               // 省市区选择
                ShowPickerView();
                break;
            case R.id.my_message_part_lin:
            case R.id.my_message_part_text_2:               // 主营类型
                // The popup toggles: a tap while it is showing dismisses it instead of reopening
                // it.
                onShowPop(5);
                break;
            case R.id.my_message_part_text_3:               // oe码
                new AppDialog(mActivity, 1).setTitle("按配件查找").setEditHintText("输入完整OE码或配件编码查询")
                        .setLeftButton("取消").setLeftButtonTextColor(R.color.gray).setRightButton("确定")
                        .setRightButton(new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(String string) {
                                // Empty input only shows a toast; anything else restarts paging
                                // from 1 with an OE query after the same 300 ms delay.
                                if (!TextUtils.isEmpty(string)) {
                                    mOeVal = string;
                                    mPage = 1;
                                    mList.clear();
                                    mAdapter.notifyDataSetChanged();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            initOEReq(string);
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
     * Sets the flag on rows already in mList and redraws them all.
     */
    private void onAllListCk(boolean ckAll) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setCk(ckAll);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int mCode, Object context) {
        if (mCode != 505) {
            dismissProgressDialog();
            isReq = false;
            BaseListBean bean = (BaseListBean) context;
            // An empty page ends load-more; the "no data" toast and zero count appear only when
            // page 1 itself is empty.
            if (bean == null || bean.getMessage().getStrangers().isEmpty()) {
                if (mPage == 1) {
                    showToast("没有数据");
                    textNum.setText("共查询出" + 0 + "条数据");
                }
                dismissProgressDialog();
                mAdapter.loadMoreEnd();
                return;
            }
            if (mPage == 1) {
                ckAllNum = bean.getMessage().getCount();
                textNum.setText("共查询出" + ckAllNum + "条数据");
                // Clearing here also covers a load that started without a filter reset, such as
                // the first search after location.
                mList.clear();
            }
            mList.addAll(bean.getMessage().getStrangers());
            mAdapter.notifyDataSetChanged();
            mAdapter.loadMoreComplete();
        } else {
            // Call reply: a non-empty toPhone in responseObj is dialled, and anything else shows
            // the busy dialog with a retry.
            BaseZhbBean bean = (BaseZhbBean) context;
            JSONObject object = JSONObject.parseObject(bean.getResponseObj());
            if (!TextUtils.isEmpty(object.getString("toPhone"))) {
                // ACTION_CALL places the call directly, so the app needs the CALL_PHONE permission
                // for this to start.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + object.getString("toPhone"));
                intent.setData(data);
                startActivity(intent);
            } else {
                onPhoneError();
            }
        }
    }

    /**
     * The retry resends the 505 request for the key stored in itemImKey, so it follows the same
     * reply path in onSuccess.
     */
    private void onPhoneError() {
        new AppDialog(mActivity, 0).setHtmlContent("当前话务繁忙，请稍后再试")
                .setLeftButton("取消").setRightButton("重新拨打").setRightButton(new AppDialog.OnButtonClickListener() {
            @Override
            public void onClick(String string) {
                JSONObject object = new JSONObject();
                object.put("fromPhone", MySelfInfo.getInstance().getLoginID());
                object.put("iMkey", MyMessageActivity.this.itemImKey);
                mHelper.onDoService(505, CQDValue.REQ_PHONE_CODE_URL, JSON.toJSONString(object), BaseZhbBean.class);
            }
        }).show();
    }

    /**
     * Writes avatar, name and checked state to the row of this page with the returned user's
     * account.
     */
    private void initReqImUser(final List<AutoPartBean> list) {
        // usersId has the same order as list, so indexOf maps each returned account back to its
        // row. With duplicate keys only the first matching row is updated.
        final List<String> usersId = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            usersId.add(list.get(i).getIMKey());
        }
        NIMClient.getService(UserService.class).fetchUserInfo(usersId).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> userInfoList) {
                // On a null or empty result nothing is updated, and the progress dialog and
                // load-more state are left as they were.
                if (userInfoList != null && !userInfoList.isEmpty()) {
                    for (int i = 0; i < userInfoList.size(); i++) {
                        int pos = usersId.indexOf(userInfoList.get(i).getAccount());
                        if (pos < 0) {
                            continue;
                        }
                        list.get(pos).setAvatar(userInfoList.get(i).getAvatar());
                        list.get(pos).setName(userInfoList.get(i).getName());
                        // New rows take the select-all state so they match rows already on screen.
                        list.get(pos).setCk(ckAll);
                    }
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

    /**
     * Does nothing; list pages arrive through onSuccess(int, Object).
     */
    @Override
    public void onSuccess(int mCode, List list) {

    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onError(int mCode, String errorMsg) {
        dismissProgressDialog();
        if (mCode != 505) {
            isReq = false;
            if (mPage == 1) {
                textNum.setText("共查询出" + 0 + "条数据");
            } else {
                mPage--;
                mAdapter.loadMoreFail();
            }
            showToast(errorMsg);
        } else {
            onPhoneError();
        }
    }

    /**
     * The popup is built once with the first courseId and reused on later calls; the current mMsg
     * is passed on each show.
     */
    private void onShowPop(int courseId) {
        if (orderPw == null) {
            orderPw = new OrderPw(mActivity, courseId, this);
        }
        if (!orderPw.isShowing()) {
            orderPw.showAsDropDown(linPart, courseId, mMsg);
        } else {
            orderPw.dismiss();
        }
    }

    /**
     * Returns silently until the region lists are loaded, then builds the picker once and reuses
     * it.
     */
    private void ShowPickerView() {
        if (!isLoaded) {
            return;
        }
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The three picker indices are turned into names. A city without districts
                    // yields "" as its third level, so the label reads, for example, "P C " after
                    // the commas are replaced by spaces.
                    String tx = options1Items.get(options1).getPickerViewText()
                            + "," + options2Items.get(options1).get(options2)
                            + "," + options3Items.get(options1).get(options2).get(options3);
                    mProvince = options1Items.get(options1).getPickerViewText();
                    mCity = options2Items.get(options1).get(options2);
                    mCounty = options3Items.get(options1).get(options2).get(options3);
                    textAddress.setText(tx.replaceAll(",", " "));
                    // A new region restarts paging and posts a keyword search after 300 ms.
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
            })
                    .build();
            pvOptions.setPicker(options1Items, options2Items, options3Items);
        }
        pvOptions.show();
    }

    /**
     * Runs on the worker thread started by mHandler. It replaces options1Items but appends to
     * options2Items and options3Items, so it must run only once. If parseData fails, the success
     * message is still sent and isLoaded becomes true with whatever was parsed.
     */
    private void initJsonData() {
        //解析数据
        String JsonData = new GetJsonDataUtil().getJson(mActivity, "province2.json");    //获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {                                  //遍历省份
            ArrayList<String> CityList = new ArrayList<>();                          //该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();      //该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {         //遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(cityName);                                            //添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();               //该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {       //该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);                                                        //添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);                                                       //添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses each element of the JSON array into a JsonBean with Gson. On any exception it returns
     * the entries parsed so far and posts MSG_LOAD_FAILED, which the handler does not act on.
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
    public void onBackMsg(int mBtn, String msg, String data, String data2) {
        mMsg = msg;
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
     * Geocodes the row's address asynchronously. Result code 1000 with at least one match opens
     * ChoiceMapActivity at the first match; code 1000 with no match shows a toast, and any other
     * code is only logged.
     */
    private void getLatlon(final String cityName) {

        GeocodeSearch geocodeSearch = new GeocodeSearch(mActivity);

        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                Log.e("sssd", "------" + rCode);
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress localLocation = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = localLocation.getLatLonPoint().getLatitude();
                        double longitude = localLocation.getLatLonPoint().getLongitude();

                        LatLng endLng = new LatLng(latitude, longitude);
                        Intent intent = new Intent(mActivity, ChoiceMapActivity.class);
                        // ChoiceMapActivity has to read these extras under exactly these keys,
                        // including "longititude".
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longititude", longitude);
                        intent.putExtra("address", cityName);
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.activity_open, 0);

                        String cityCode = localLocation.getAdcode();
                        Log.e("lgq地理编码", "" + cityCode);
                        Log.e("lgq纬度latitude", "" + latitude);
                        Log.e("lgq经度longititude", "" + longitude);
                        Log.i("lgq", "dddwww====" + longitude);
                    } else {
                        ToastUtils.showShort(mActivity, "地址名错误");
                    }
                }
            }
        });
        // The search runs asynchronously and reports to the listener set above; the address is
        // trimmed before the query.
        GeocodeQuery geocodeQuery = new GeocodeQuery(cityName.trim(), "29");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 887) {
            mLocal();
        }
    }

}
