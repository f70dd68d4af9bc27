/*
 * Shows a paged list of store users from a remote service, filtered by region, main business type,
 * keyword or a part code. Each row can open a profile, chat, bulk SMS, a map or a paid call.
 * initViews starts parsing a bundled region file on a worker thread. initData binds the adapter
 * and then locates the device, and every location outcome ends in the first initReq. List replies
 * arrive in onSuccess, are appended to mList, and are then refreshed through initReqImUser with IM
 * avatars and names. Every filter change sets mPage to 1, clears mList and posts a new request 300
 * ms later.
 */
package com.garmevik.fragment.home;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.garmevik.activity.my.MyMessageListActivity;
import com.garmevik.activity.part.GivePriceActivity;
import com.garmevik.activity.part.RechargeActivity;
import com.garmevik.adapter.AutoPartAdapter2;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.AutoPartBean;
import com.garmevik.bean.JsonBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.part.MyPriceBean;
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
 * Clicks on views registered with this fragment as listener are dispatched by id in processClick.
 * Network replies come back through the BaseCallback methods onSuccess and onError. The
 * business-type popup reports through onBackMsg.
 */
public class AutoServiceFragment extends BaseAdapterFragment implements ChoiceScreenCallback, BaseCallback {

    @BindView(R.id.auto_part_text_1)
    TextView textAddress;
    @BindView(R.id.auto_part_text_2)
    TextView textBrand;
    @BindView(R.id.auto_part_text_3)
    TextView textPart;

    @BindView(R.id.search_qr_et)
    ClearEditText editText;
    @BindView(R.id.search_qr_btn)
    Button btnSearch;

    @BindView(R.id.auto_part_lin)
    LinearLayout linPart;
    @BindView(R.id.auto_part_recycler)
    RecyclerView mRecyclerView;

    private OrderPw orderPw;
    private OptionsPickerView pvOptions;

    /**
     * The three picker lists run in parallel: options2Items.get(p) holds the cities of province p,
     * and options3Items.get(p).get(c) holds the areas of city c. initJsonData replaces all three
     * at once on the main thread.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Each level starts at the sentinel "全部". initReq sends an empty string for any level still
     * holding it. mLocal overwrites only province and city, so the county keeps its last value.
     */
    private String mProvince = "全部", mCity = "全部", mCounty = "全部"; //地址省市区
    /**
     * The page number is 1-based. Load-more raises it before the request, and onError lowers it
     * again when a page above 1 fails.
     */
    private int mPage = 1;

    private List<AutoPartBean> mList = new ArrayList<>(); //数据列表
    private AutoPartAdapter2 mAdapter; //适配器

    /**
     * These message codes are handled by mHandler: start the region parse, hand the parsed lists
     * to the picker, and report a parse failure.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Stays null until the first MSG_LOAD_DATA, so the region file is parsed at most once per
     * fragment instance.
     */
    private Thread thread;
    /**
     * Holds the main business filter chosen in the popup. It is sent as MainBusiness and passed
     * back to the popup when it is shown.
     */
    private String mMsg;
    /**
     * Set by load-more and cleared in onSuccess and in the non-505 branch of onError, so a second
     * scroll-triggered request cannot start while one is in flight.
     */
    private boolean isReq;
    private Intent intent;
    /**
     * Taken from the arguments at first, then replaced by a location fix, or set to 0.0 when
     * locating fails. The values go out as Lat and Lon on every initReq.
     */
    private double mLatitude, mLongitude;
    /**
     * Together these decide which request load-more repeats: the last OE code when isOE is true,
     * otherwise the filter request.
     */
    private String mOeVal;
    private boolean isOE;
    private TelephonyManager tm;
    private ClipboardManager cm;
    /**
     * The IM key of the row whose phone button was tapped last. The call dialog and the retry
     * dialog read it later, after the tap.
     */
    private String itemImKey;//selectItem

    /**
     * Stores the coordinates in the arguments bundle under the keys that initViews reads back.
     */
    public static AutoServiceFragment newInstance(double mLatitude, double mLongitude) {
        Bundle args = new Bundle();
        AutoServiceFragment fragment = new AutoServiceFragment();
        args.putDouble("mLatitude", mLatitude);
        args.putDouble("mLongitude", mLongitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_auto_parts;
    }

    @Override
    public void initViews() {
        tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        mLatitude = getArguments().getDouble("mLatitude");
        mLongitude = getArguments().getDouble("mLongitude");

        mBaseLoadService.showSuccess();
        // The helper gets this fragment as its callback, so every reply it produces lands in
        // onSuccess or onError here.
        mHelper = new CQDHelper<>(mActivity, this);

        mBaseLoadService.showSuccess();
        editText.setHint("输入昵称、手机号、所属门店、主营类别");
        textBrand.setText("主营类型");
        // Starts the region JSON parse on a worker thread, so the picker data is ready or nearly
        // ready by the time the address filter is first tapped.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        textPart.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // Kept for the address dialog in the row click handler, which copies text to the system
        // clipboard.
        cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void initListener() {
        textAddress.setOnClickListener(this);
        textBrand.setOnClickListener(this);
        textPart.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        linPart.setOnClickListener(this);
    }

    /**
     * Returns true when at least one of the GPS or network providers is enabled. For example, GPS
     * off with network on still returns true.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * Every path ends in initReq: a location fix, a location error, or the left button of the
     * settings dialog. The right button opens the system location settings with request code 887,
     * and onActivityResult runs this method again when that screen returns.
     */
    public void mLocal() {
        if (isLocServiceEnable(mActivity)) {
            LoactionUtils.onUserLocation(mActivity, new LocationCallback() {
                @Override
                public void onLocation(AMapLocation mAddress) {
                    mLatitude = mAddress.getLatitude();
                    mLongitude = mAddress.getLongitude();
                    mProvince = mAddress.getProvince(); //获取省
                    mCity = mAddress.getCity(); //获取市
                    // The county is not taken from the fix. Right after launch the label reads the
                    // province, the city and then "全部".
                    textAddress.setText(mProvince + " " + mCity + " " + mCounty);
                    initReq();
                }

                @Override
                public void onError() {
                    // Zeroed coordinates are still sent with the request. Province and city keep
                    // whatever values they held.
                    mLatitude = 0.0;
                    mLongitude = 0.0;
                    initReq();
                }
            });
        } else {
            new AppDialog(mActivity, 0)
                    .setTitle("提示")
                    .setContent("需要打开系统定位开关")
                    .setLeftButton("暂不开启")
                    .setLeftButtonTextColor(R.color.gray)
                    .setLeftButton(new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(String content) {
                            initReq();
                        }
                    })
                    .setRightButton("去设置")
                    .setRightButton(new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(String content) {
                            //跳转GPS设置界面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 887);
                        }
                    })
                    .setRightButtonTextColor(R.color.mainColor).show();
        }
    }

    @Override
    public void initData() {
        // Binds the adapter to the same mList that the reply handlers fill. Adding to or clearing
        // mList and then notifying is how the rows change.
        mAdapter = new AutoPartAdapter2(R.layout.item_auto_im_user3, mList, 0);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.empty_layout2);
        // Load-more runs only when no request is pending. It advances the page and repeats the
        // same kind of query. For example, with page 1 shown, a scroll sets isReq, moves mPage to
        // 2 and calls initReq. The reply then clears isReq.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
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
        mAdapter.setPreLoadNumber(mList.size() - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);

        // Every child click uses the adapter position as an index into mList and acts on that
        // row's IM key or address.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_auto_im_btn_add2:
                        UserInfoActivity2.start(mActivity, mList.get(position).getIMKey());
                        break;
                    case R.id.item_auto_im_btn_im2:
                        SessionHelper.startP2PSession(mActivity, mList.get(position).getIMKey());
                        break;
                    case R.id.item_auto_im_btn_message:
                        final String imKey = mList.get(position).getIMKey();
                        // Opens the SMS cost dialog for one recipient, with the key followed by a
                        // comma.
                        onShowDia(1, imKey + ",");
                        break;
                    case R.id.item_auto_im_btn_map2:
                        String address = mList.get(position).getAddress();
                        // Geocodes the row's address. The map screen opens only when a coordinate
                        // is found.
                        getLatlon(address);
                        break;
                    case R.id.item_auto_im_text_info:
                        final String finalS = mList.get(position).getAddress();
                        // Shows the full address, with a button that puts it on the clipboard as
                        // plain text through cm.
                        new AppDialog(mActivity, 0)
                                .setTitle("详细地址")
                                .setContent(finalS)
                                .setLeftButton("取消")
                                .setLeftButtonTextColor(R.color.gray)
                                .setRightButton("复制地址")
                                .setRightButton(new AppDialog.OnButtonClickListener() {
                                    @Override
                                    public void onClick(String content) {
                                        // 创建普通字符型ClipData
                                        ClipData mClipData = ClipData.newPlainText("Label", finalS);
                                        // 将ClipData内容放到系统剪贴板里。
                                        cm.setPrimaryClip(mClipData);
                                        showToast("已复制地址");
                                    }
                                })
                                .setRightButtonTextColor(R.color.mainColor)
                                .show();
                        break;
                    case R.id.item_auto_im_text_phone:
                        onSendPhone(mList.get(position).getIMKey());
                        break;
                    case R.id.item_auto_im_img2:
                        final Intent i = new Intent(mActivity, UserMobileInfoActivity.class);
                        i.putExtra("imKey", mList.get(position).getIMKey());
                        startActivity(i);
                        break;
                }
            }
        });

        // The progress dialog stays up until the first list reply, an error, or the IM user lookup
        // dismisses it.
        showProgressDialog();
        mLocal(); //定位
    }

    /**
     * 一键通话
     */
    private void onSendPhone(String itemIMKey) {
        // Saved in a field because the confirm and retry dialogs run after this method returns and
        // need the row's key.
        itemImKey = itemIMKey;
        String htmlContent1;
        // The call is offered only when the stored balance is at least 100. Below that, the dialog
        // offers recharging instead. For example, a balance of 99.5 shows the recharge text with
        // 99.5 in it.
        if (MySelfInfo.getInstance().getMyAllPrice() >= 100) {
            htmlContent1 = "一键通话计费0.3元/分钟，通话结束后，自动按照通话时间从余额中扣除。";
            new AppDialog(mActivity, 0)
                    .setHtmlContent(htmlContent1)
                    .setLeftButton("取消")
                    .setRightButton("立即通话")
                    .setRightButton(new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(String content) {
                            // The request body carries the caller's login ID, the target IM key
                            // and the caller's IM ID. It is sent under code 505, so the reply is
                            // handled by the 505 branch of onSuccess.
                            final JSONObject object = new JSONObject();
                            object.put("fromPhone", MySelfInfo.getInstance().getLoginID());
                            object.put("toIMkey", itemImKey);
                            object.put("fromIMID", MySelfInfo.getInstance().getImid());

                            mHelper.onDoService(505, CQDValue.REQ_PHONE_CODE_URL,
                                    JSON.toJSONString(object), BaseZhbBean.class);
                        }
                    }).show();

        } else {
            htmlContent1 = "一键通话计费0.3元/分钟，通话结束后，自动按照通话时间从余额中扣除，" +
                    "余额不低于100元方可使用本功能，您当前余额为"+ MySelfInfo.getInstance().getMyAllPrice()+"元，请您先充值。";
            // When the stored flag equals "True", only the recharge button is shown. Otherwise a
            // free-credit button is added that opens GivePriceActivity with request code 201.
            // Recharge uses code 101. onActivityResult acts on neither code.
            if (MySelfInfo.getInstance().getGivenS100().equals("True")) {
                new AppDialog(mActivity, 0)
                        .setHtmlContent(htmlContent1)
                        .setLeftButton("取消")
                        .setRightButton("充值")
                        .setRightButton(new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(String content) {
                                intent = new Intent(mActivity, RechargeActivity.class);
                                startActivityForResult(intent, 101);
                            }
                        }).show();

            } else {
                new AppDialog(mActivity, 0)
                        .setHtmlContent(htmlContent1)
                        .setLeftButton("取消")
                        .setCenterButton("免费领取100元")
                        .setCenterButton(new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(String content) {
                                intent = new Intent(mActivity, GivePriceActivity.class);
                                startActivityForResult(intent, 201);
                            }

                        })
                        .setRightButton("充值")
                        .setRightButton(new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(String content) {
                                intent = new Intent(mActivity, RechargeActivity.class);
                                startActivityForResult(intent, 101);
                            }
                        }).show();

            }
        }
    }


    /**
     * The cost shown is mNum times 0.2, formatted by JsonUtils.getOnePrice. One recipient gives
     * 0.2. On confirm, a balance below that cost leads to the recharge prompt. Otherwise the
     * message list screen opens with the key list and isMain set to true.
     */
    private void onShowDia(int mNum, final String toIMKey) {
        String htmlContent = "<font color=\"#FF0000\">群发短信收费" + " 0.2元/条,<br/>已选" + mNum + "项，本次预计"
                + JsonUtils.getOnePrice(mNum * 0.2) + "元<br/>发送成功后扣除！</font>";
        new AppDialog(mActivity, 0)
                .setHtmlContent(htmlContent)
                .setLeftButton("取消")
                .setRightButton("确定")
                .setRightButton(new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(String content) {
                        if (MySelfInfo.getInstance().getMyAllPrice() < mNum * 0.2) {
                            onPriceNo(mNum);
                        } else {
                            final Intent i = new Intent(mActivity, MyMessageListActivity.class);
                            i.putExtra("imKey", toIMKey);
                            i.putExtra("isMain", true);
                            startActivity(i);
                        }
                    }
                })
                .show();
    }

    /**
     * Shows the same cost text, but its only action opens the recharge screen without waiting for
     * a result.
     */
    private void onPriceNo(int mNum) {
        String htmlContent = "<font color=\"#FF0000\">群发短信收费" + " 0.2元/条,<br/>已选"
                + mNum + "项，本次预计" + JsonUtils.getOnePrice(mNum * 0.2) + "元<br/>发送成功后扣除！</font>";
        new AppDialog(mActivity, 0)
                .setHtmlContent(htmlContent)
                .setLeftButton("取消")
                .setRightButton("去充值")
                .setRightButton(new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(String content) {
                        final Intent i = new Intent(mActivity, RechargeActivity.class);
                        startActivity(i);
                    }
                })
                .show();
    }

    private void initOEReq(String s) {
        // Setting isOE here makes load-more repeat this OE query with the next page instead of the
        // filter request.
        isOE = true;
        mBaseObj = new JSONObject();
        mBaseObj.put("Code", CQDValue.REQ_AUTO_PART_OE_CODE);
        mBaseObj.put("OE", s);
        mBaseObj.put("Page", mPage);
        reqBaseBean = new ReqBaseBean<>(mBaseObj);
        // The reply comes back through onSuccess under the OE request code and is handled by its
        // default branch when that code is neither 112 nor 505.
        mHelper.onDoIMService(CQDValue.REQ_AUTO_PART_OE_CODE, JSONObject.toJSONString(reqBaseBean), BaseListBean.class);
    }

    private void initReq() {
        // Clearing isOE here switches load-more back to the filter query, even when an OE search
        // came before.
        isOE = false;
        mBaseObj = new JSONObject();
        mBaseObj.put("Code", CQDValue.REQ_NEW_AUTO_PART_CODE);
        // Each filter is normalised before sending. An empty keyword, a "全部" level or an empty
        // business type all go out as empty strings. For example, with only a city picked,
        // Province and County are empty and City holds the name.
        mBaseObj.put("KeyWord", TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString());
        mBaseObj.put("Province", mProvince.equals("全部") ? "" : mProvince);
        mBaseObj.put("City", mCity.equals("全部") ? "" : mCity);
        mBaseObj.put("County", mCounty.equals("全部") ? "" : mCounty);
        mBaseObj.put("MainBusiness", !TextUtils.isEmpty(mMsg) ? mMsg : "");
        // The category is always sent as 2. Coordinates and page go with every request, including
        // later pages.
        mBaseObj.put("EnterpriseCategory", 2);
        mBaseObj.put("Lat", mLatitude);
        mBaseObj.put("Lon", mLongitude);
        mBaseObj.put("Page", mPage);
        reqBaseBean = new ReqBaseBean<>(mBaseObj);
        // mBaseObj and reqBaseBean are inherited fields that are rebuilt for each request, so
        // nothing from an earlier query carries over.
        mHelper.onDoIMService(CQDValue.REQ_NEW_AUTO_PART_CODE, JSONObject.toJSONString(reqBaseBean), BaseListBean.class);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // The address text opens the region picker. The linear layout and the brand text both
            // toggle the same type-5 popup.
            case R.id.auto_part_text_1:
                ShowPickerView();
                break;
            case R.id.auto_part_lin:
                onShowPop(5);
                break;
            case R.id.auto_part_text_2:
                onShowPop(5);
                break;
            case R.id.auto_part_text_3:
                // Dialog type 1 has an input field, whose text arrives as val in the right button
                // callback.
                new AppDialog(mActivity, 1)
                        .setTitle("按配件查找")
                        .setEditHintText("输入完整OE码或配件编码查询")
                        .setLeftButton("取消")
                        .setLeftButtonTextColor(R.color.gray)
                        .setRightButton("确定")
                        .setRightButton(new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(final String val) {
                                // Only a non-empty code starts a new OE query. It restarts from
                                // page 1 with an empty list.
                                if (!TextUtils.isEmpty(val)) {
                                    mOeVal = val;
                                    mPage = 1;
                                    mList.clear();
                                    mAdapter.notifyDataSetChanged();
                                    // The new Handler uses the main looper, because this callback
                                    // runs on the main thread. The request therefore runs 300 ms
                                    // after the cleared list has been redrawn.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            initOEReq(val);
                                        }
                                    }, 300);
                                } else {
                                    showToast("输入完整OE码或配件编码查询");
                                }
                            }
                        })
                        .setRightButtonTextColor(R.color.mainColor).show();
                break;
            case R.id.search_qr_btn:
                showProgressDialog();
                // A new search resets the page and the list before the request is posted, so the
                // page-1 reply starts a new list.
                mPage = 1;
                // The list is reset here even if no rows come back. A page-1 reply that is empty
                // then leaves the list empty and shows the "no data" toast.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        initReq();
                    }
                }, 300);

                break;
        }
    }

    @Override
    public void onSuccess(int mCode, Object bean) {
        switch (mCode) {
            default:
                // 列表请求（含OE查询）
                isReq = false;
                BaseListBean listBean = (BaseListBean) bean;
                // An empty or missing page ends paging. The toast appears only for page 1, and
                // loadMoreEnd stops further load-more calls until the adapter is reset.
                if (listBean == null || listBean.getMessage().getStrangers().isEmpty()) {
                    if (mPage == 1) {
                        showToast("没有数据");
                    }
                    dismissProgressDialog();
                    mAdapter.loadMoreEnd();
                } else {
                    if (mPage == 1) {
                        // Clears the list again on page 1, so rows added after the reset, for
                        // example from an earlier reply, do not stay in front of the new page.
                        mList.clear();
                    }
                    mList.addAll(listBean.getMessage().getStrangers());
                    // The adapter is not notified here. The refresh and loadMoreComplete happen
                    // once the IM lookup returns.
                    initReqImUser(listBean.getMessage().getStrangers());
                }
                break;
            case 112:
                // The stored balance becomes the given balance plus the paid balance from the
                // reply. A missing object leaves it unchanged.
                MyPriceBean myPriceBean = JSON.parseObject(((BaseZhbBean) bean).getResponseObj(), MyPriceBean.class);
                if (myPriceBean != null) {
                    MySelfInfo.getInstance().setMyAllPrice(myPriceBean.getGivenBalance() + myPriceBean.getBalance());
                }
                break;
            case 505:
                //判断成功异常情况
                JSONObject obj = JSONObject.parseObject(((BaseZhbBean) bean).getResponseObj());
                // A non-empty toPhone starts ACTION_CALL, which dials directly and needs the
                // CALL_PHONE permission. An empty or missing number shows the busy dialog, which
                // offers a retry.
                if (!TextUtils.isEmpty(obj.getString("toPhone"))) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + obj.getString("toPhone"));
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    //弹窗显示打电话异常，建议重新拨打
                    onPhoneError();
                }
                break;
        }
    }

    /**
     * The retry sends code 505 again with the login ID and the key saved in itemImKey under the
     * name iMkey. Its reply goes through the same 505 branch.
     */
    private void onPhoneError() {
        new AppDialog(mActivity, 0)
                .setHtmlContent("当前话务繁忙，请稍后再试")
                .setLeftButton("取消")
                .setRightButton("重新拨打")
                .setRightButton(new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(String content) {
                        final JSONObject object = new JSONObject();
                        object.put("fromPhone", MySelfInfo.getInstance().getLoginID());
                        object.put("iMkey", itemImKey);

                        mHelper.onDoService(505, CQDValue.REQ_PHONE_CODE_URL,
                                JSON.toJSONString(object), BaseZhbBean.class);
                    }
                }).show();

    }

    /**
     * Both overloads are part of BaseCallback. This screen receives no results through them.
     */
    @Override
    public void onSuccess(int mCode, List list) {
    }

    @Override
    public void onSuccess(Object msg) {
    }

    /**
     * The progress dialog is always dismissed. For code 505 only the busy dialog follows.
     */
    @Override
    public void onError(int mCode, String mMsg) {
        dismissProgressDialog();
        // For list requests the page is rolled back so the next scroll asks for it again. For
        // example, if page 3 fails, mPage returns to 2, and the next load-more requests 3. A
        // failed page 1 only shows the message.
        if (mCode != 505) {
            isReq = false;
            if (mPage > 1) {
                mPage--;
                mAdapter.loadMoreFail();
            }
            showToast(mMsg);
        } else {
            onPhoneError();
        }

    }

    @Override
    protected void onNetReload(View v) {
    }

    /**
     * The popup is built once with the first mType and reused. Each later call shows it when
     * hidden and dismisses it when shown, passing mMsg so it receives the current business filter.
     */
    private void onShowPop(int mType) {
        if (orderPw == null)
            orderPw = new OrderPw(mActivity, mType, this);
        if (!orderPw.isShowing()) {
            orderPw.showAsDropDown(linPart, mType, mMsg);
        } else {
            orderPw.dismiss();
        }
    }

    //三级联动选择城市
    private void ShowPickerView() {
        // Built on first use. If the parse has not finished, it starts with whatever lists are
        // present, and MSG_LOAD_SUCCESS later hands it the parsed lists.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The indices pick across the parallel lists. For example, (0, 1, 2) means
                    // province 0, its city 1 and that city's area 2. The label joins the three
                    // with spaces.
                    String tx = options1Items.get(options1).getPickerViewText()
                            + "," + options2Items.get(options1).get(options2)
                            + "," + options3Items.get(options1).get(options2).get(options3);
                    mProvince = options1Items.get(options1).getPickerViewText();
                    mCity = options2Items.get(options1).get(options2);
                    mCounty = options3Items.get(options1).get(options2).get(options3);
                    textAddress.setText(tx.replaceAll(",", " "));
                    // A region choice discards the current rows and restarts paging from 1 with
                    // the new province, city and county.
                    mPage=1;
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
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
     * Created with the fragment on the main thread, so its messages and posts run there even when
     * sent from the parse thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // MSG_LOAD_DATA starts the worker only once. A second message while thread is
                    // set does nothing.
                    if (thread == null) {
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
                    // Passes the lists to the picker only if it already exists. Otherwise
                    // ShowPickerView reads the fields when it builds the picker.
                    if (pvOptions != null) {
                        pvOptions.setPicker(options1Items, options2Items, options3Items);
                    }
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    private void initJsonData() {//解析数据
        // Runs on the worker thread started by mHandler. It reads the bundled province2.json
        // through GetJsonDataUtil and turns it into beans.
        String JsonData = new GetJsonDataUtil().getJson(mActivity, "province2.json");//获取assets目录下的json文件数据
        final ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        // The lists are filled here and handed to the main thread whole, before MSG_LOAD_SUCCESS,
        // so a picker built meanwhile never sees them half filled.
        final ArrayList<ArrayList<String>> cities = new ArrayList<>();
        // Builds the second and third picker levels city by city, keeping the indices aligned with
        // jsonBean.
        final ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> CityList_AreaList = new ArrayList<>();//该城市的所有地区列表
                // A city with a null or empty area list gets one empty entry, so the third column
                // always has an index 0 for every city.
                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    CityList_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        CityList_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(CityList_AreaList);//添加该省所有地区数据
            }
            cities.add(CityList);/*添加城市数据*/
            areas.add(Province_AreaList);/*添加地区数据*/
        }
        // The runnable is posted before MSG_LOAD_SUCCESS is sent to the same queue. It therefore
        // runs first, and the picker receives the new lists.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;
                options2Items = cities;
                options3Items = areas;
            }
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element is converted to a JsonBean with Gson. Any exception stops the loop and
     * sends MSG_LOAD_FAILED. Elements parsed before the failure stay in the returned list, and an
     * unparsable string yields an empty list.
     */
    public ArrayList<JsonBean> parseData(String result) { //Gson 解析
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
    public void onBackMsg(int mType, String mMsgFlag, String mMsg1, String mMsg2) {
        // The business flag from the popup becomes the MainBusiness filter. An empty flag shows
        // "全部" on the label and is sent as an empty string.
        mMsg = mMsgFlag;
        if (TextUtils.isEmpty(mMsg)) {
            textBrand.setText("全部");
        } else {
            textBrand.setText(mMsg);
        }
        // Like the other filter changes, this resets paging and posts initReq 300 ms later on the
        // main thread.
        mPage = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                initReq();
            }
        }, 300);
    }


    /**
     * Fills avatar and name for the newly added rows. Each returned user is written to the row of
     * this page with the same IM key.
     */
    private void initReqImUser(final List<AutoPartBean> list) {
        // The keys are kept in the same order as the list, so an index found in imKey is also the
        // row's index in list.
        final List<String> imKey = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            imKey.add(list.get(i).getIMKey());
        }
        NIMClient.getService(UserService.class).fetchUserInfo(imKey).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (param != null && !param.isEmpty()) {
                    for (int i = 0; i < param.size(); i++) {
                        // indexOf returns the first match only. If two rows share a key, only the
                        // first gets the avatar and name. Accounts not in the list are skipped.
                        int pos = imKey.indexOf(param.get(i).getAccount());
                        if (pos < 0) {
                            continue;
                        }
                        // list holds the same bean objects that were added to mList, so setting
                        // them here changes the rows the adapter shows.
                        list.get(pos).setAvatar(param.get(i).getAvatar());
                        list.get(pos).setName(param.get(i).getName());
                    }
                    // The progress dialog, the refresh and loadMoreComplete happen here, once a
                    // non-empty user list comes back, and in the failure callbacks below.
                    dismissProgressDialog();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailed(int code) {
                // On failure the rows are still refreshed and paging is released, just without
                // avatars and names.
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

    private void getLatlon(final String stname) {
        // Address-to-coordinate lookup for the map button. The listener is set first and the query
        // is sent after it.
        GeocodeSearch geocoderSearch = new GeocodeSearch(mActivity);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }


            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                Log.e("sssd", "------" + rCode);
                // Only result code 1000 is handled. Any other code returns without a message,
                // while an empty result list shows a toast.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // The first geocoded match is used. Its coordinates go to
                        // ChoiceMapActivity under the keys latitude and longititude, together with
                        // the original address.
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        double mLatitude = geocodeAddress.getLatLonPoint().getLatitude();
                        double mLongititude = geocodeAddress.getLatLonPoint().getLongitude();
                        final LatLng point = new LatLng(mLatitude, mLongititude);

                        Intent intent = new Intent(mActivity, ChoiceMapActivity.class);
                        intent.putExtra("latitude", mLatitude);
                        intent.putExtra("longititude", mLongititude);
                        intent.putExtra("address", stname);
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.activity_open, 0);
                        String mAdcode = geocodeAddress.getAdcode(); //城市code
                        Log.e("lgq地理编码", "" + geocodeAddress.getAdcode());
                        Log.e("lgq纬度latitude", "" + mLatitude);
                        Log.e("lgq经度longititude", "" + mLongititude);

                        Log.i("lgq", "dddwww====" + mLongititude);


                    } else {
                        ToastUtils.showShort(mActivity, "地址名错误");
                    }

                }

            }


        });
        // The address is trimmed before the query is built. The call returns at once, and the
        // listener above receives the result.
        GeocodeQuery query = new GeocodeQuery(stname.trim(), "29");
        geocoderSearch.getFromLocationNameAsyn(query);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the location settings screen, code 887, is handled. mLocal checks
        // the providers again, so the dialog reappears if location is still off.
        if(requestCode==887){
            mLocal();
        }
    }
}
