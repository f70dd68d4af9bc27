/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone, QR entry, gender and
 * address, plus links to other account screens. initData queries the server, and onSetData copies
 * the reply into the rows and into the MySelfInfo singleton. Each edit path first writes its field
 * into MySelfInfo and then calls onSetMyInfo, which resends all four fields. A successful save
 * refreshes the rows from MySelfInfo and mirrors name and avatar to the IM SDK. A new avatar
 * arrives as an EventBus event, is uploaded with OkGo, and then saved the same way. The
 * province/city/area lists for the address picker are parsed from an asset on a worker thread
 * started through mHandler.
 */
package com.garmevik.fragment.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.CustomMineItemView;
import com.telbefen.utils.ToastUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.ChoiceTextImgActivity;
import com.garmevik.activity.SeeStoreInfoActivity;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.activity.WebViewNoTitleActivity;
import com.garmevik.activity.my.CancelCodeActivity;
import com.garmevik.activity.my.IntelListActivity;
import com.garmevik.activity.my.UntyingErpActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.JsonBean;
import com.garmevik.bean.backBean.MyUserInfoBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.garmevik.im.activity.UserProfileEditItemActivity;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.GetJsonDataUtil;
import com.garmevik.utils.MySelfInfo;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Acts as the BaseCallback of its own CQDHelper, so the query and save replies both arrive in
 * onSuccess/onError and are told apart by request code.
 */
public class SettingMyInfoFragment extends BaseFragment implements BaseCallback {
    private LinearLayout itemHead;
    private ImageTextView imageTextView;
    /**
     * Each row's right text is the value on screen; onResume and onActivityResult compare it with
     * MySelfInfo to decide whether a save is needed.
     */
    private CustomMineItemView itemNikeName, itemPhone, itemQR, itemGender, itemAddress, itemNoBind, itemUp,
            itemIntel;

    private Intent intent;
    private ReqBaseBean reqBean;

    /**
     * Three parallel levels for the picker: options2Items.get(p) lists the cities of province p,
     * and options3Items.get(p).get(c) lists the areas of city c; all three are replaced together
     * on the main thread.
     */
    private OptionsPickerView pvOptions;
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_setting_my_info;
    }

    @Override
    public void initViews() {
        // Registration here pairs with the unregister in onDestroy, so avatar events reach
        // onIMIntent only in between.
        EventBus.getDefault().register(this);
        mBaseLoadService.showSuccess();
        mHelper = new CQDHelper<>(getActivity(), this);
        itemHead = findView(R.id.setting_my_info_head_lin);
        imageTextView = findView(R.id.setting_my_info_img_text_head);

        itemIntel = findView(R.id.setting_my_info_fragment_intel);

        itemNikeName = findView(R.id.setting_my_info_fragment_nike_name);
        itemPhone = findView(R.id.setting_my_info_fragment_phone);
        itemQR = findView(R.id.setting_my_info_fragment_qr);
        itemGender = findView(R.id.setting_my_info_fragment_gender);
        itemAddress = findView(R.id.setting_my_info_fragment_address);
        itemNoBind = findView(R.id.setting_my_info_fragment_no_bind);
        itemUp = findView(R.id.setting_my_info_fragment_update);
        // With no user id the upgrade row is hidden; otherwise category 3 gets the "complete"
        // title and any other category the "view" title, matching the branch processClick takes
        // for this row.
        if (TextUtils.isEmpty(MySelfInfo.getInstance().getMyId())) {
            itemUp.setVisibility(View.GONE);
        } else {
            if (MySelfInfo.getInstance().getEnterpriseCategory() != 3) {
                itemUp.setTitleText("查看企业资料");
            } else {
                itemUp.setTitleText("完善企业资料");
            }
        }
        // Starts the address parse in the background; the handler creates the worker thread at
        // most once.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    public void initListener() {
        itemHead.setOnClickListener(this);
        itemNikeName.setOnClickListener(this);
        itemQR.setOnClickListener(this);
        itemGender.setOnClickListener(this);
        itemAddress.setOnClickListener(this);
        itemNoBind.setOnClickListener(this);
        itemUp.setOnClickListener(this);
        // goText, goText2 and itemCancel are assigned only by SettingMyInfoFragment_ViewBinding,
        // not by findView, so they stay null until that binding has run.
        goText.setOnClickListener(this);
        itemIntel.setOnClickListener(this);
        goText2.setOnClickListener(this);
        itemCancel.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The unbind row is made visible only when no auth code is stored; otherwise it keeps its
        // layout visibility.
        if (TextUtils.isEmpty(MySelfInfo.getInstance().getMyAuthCode())) {
            itemNoBind.setVisibility(View.VISIBLE);
        }
        itemPhone.setRightText(MySelfInfo.getInstance().getLoginID());
        itemQR.setRightIcon("", R.drawable.img_draw_qr_code);
        mBaseObj = new JSONObject();
        // The profile is looked up by login id (the phone number); the reply is handled in
        // onSuccess under REQ_QUERY_USER_INFO, and both onSuccess and onError dismiss the dialog
        // shown below.
        mBaseObj.put("Mobile", MySelfInfo.getInstance().getLoginID());
        mBaseObj.put("Code", CQDValue.REQ_QUERY_USER_INFO);
        reqBean = new ReqBaseBean(mBaseObj);
        showProgressDialog();
        mHelper.onDoService(CQDValue.REQ_QUERY_USER_INFO, JSON.toJSONString(reqBean));
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.setting_my_info_head_lin:
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.setting_my_info_fragment_intel:
                intent = new Intent(mActivity, IntelListActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_my_info_fragment_nike_name:
                // Flags that the name editor was opened, so onResume saves on return only after
                // this path and only when the name changed.
                isCk = true;
                UserProfileEditItemActivity.startActivity(mActivity, 7, "",
                        3, MySelfInfo.getInstance().getMyUserName());
                break;
            case R.id.setting_my_info_fragment_qr:
                intent = new Intent(mActivity, ShowIMFragActivity.class);
                intent.putExtra("goType", 5);
                intent.putExtra("strTeamId", MySelfInfo.getInstance().getImKey());
                startActivity(intent);
                break;
            case R.id.setting_my_info_fragment_gender:
                intent = new Intent(mActivity, ChoiceTextImgActivity.class);
                intent.putExtra("strTitle", "选择性别");
                // The current sex goes in as strType; the choice comes back in onActivityResult,
                // which acts on result code 200.
                ArrayList<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                intent.putExtra("strType", MySelfInfo.getInstance().getMySex());
                intent.putStringArrayListExtra("strList", list);
                startActivityForResult(intent, 200);
                break;
            case R.id.setting_my_info_fragment_address:
                ShowPickerView();
                break;
            case R.id.setting_my_info_fragment_no_bind:
                intent = new Intent(mActivity, UntyingErpActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_my_info_fragment_update:
                if (MySelfInfo.getInstance().getEnterpriseCategory() != 3) {
                    intent = new Intent(mActivity, SeeStoreInfoActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mActivity, ShowIMFragActivity.class);
                    intent.putExtra("goType", 8);
                    startActivity(intent);
                }
                break;
            case R.id.go_text:
                intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CQDValue.WEB_URL1);
                startActivity(intent);
                break;
            case R.id.go_text2:
                intent = new Intent(mActivity, WebViewNoTitleActivity.class);
                intent.putExtra("isGone", true);
                intent.putExtra("webUrl", CQDValue.WEB_URL2);
                startActivity(intent);
                break;
            case R.id.setting_my_info_fragment_cancellation:
                intent = new Intent(mActivity, CancelCodeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object result) {
        dismissProgressDialog();
        Log.e("sssd", "----------" + result);
        switch (code) {
            case CQDValue.REQ_QUERY_USER_INFO:
                dismissProgressDialog();
                // The reply's message field is itself parsed a second time into MyUserInfoBean; a
                // null bean leaves the rows unchanged.
                BaseBean baseBean = JSON.parseObject((String) result, BaseBean.class);
                MyUserInfoBean userInfoBean = JSON.parseObject(baseBean.getMessage().toString(), MyUserInfoBean.class);
                if (userInfoBean != null) {
                    onSetData(userInfoBean);
                }
                break;
            // The edit paths wrote to MySelfInfo before saving, so the rows are redrawn from
            // there; only after the server accepts the save are name and avatar pushed to the IM
            // service.
            case CQDValue.REQ_SAVE_USER_INFO:
                imageTextView.setImgText(MySelfInfo.getInstance().getMyIcon(), MySelfInfo.getInstance().getMyUserName());
                itemNikeName.setRightText(MySelfInfo.getInstance().getMyUserName());
                itemGender.setRightText(MySelfInfo.getInstance().getMySex());
                onWYInfo();
                break;
        }
    }

    private void onSetData(MyUserInfoBean bean) {
        imageTextView.setImgText(bean.getPhotos(), MySelfInfo.getInstance().getMyUserName());
        itemNikeName.setRightText(bean.getNickName());
        itemGender.setRightText(bean.getSex());
        // Addresses are stored comma-separated and shown with spaces, e.g. "A,B,C" is displayed as
        // "A B C".
        itemAddress.setRightText(bean.getAddress().replaceAll(",", " "));
        // Keeps the local sex, avatar and address in step with the server; onSetMyInfo sends them
        // back on every save.
        MySelfInfo.getInstance().setMySex(bean.getSex());
        MySelfInfo.getInstance().setMyIcon(bean.getPhotos());
        MySelfInfo.getInstance().setMyAddress(bean.getAddress());
    }

    @Override
    public void onError(int code, String errorInfo) {
        dismissProgressDialog();
        switch (code) {
            // Save failures show the server message and reload the profile so the local copy and
            // UI match the server again; all other codes show the server message.
            case CQDValue.REQ_SAVE_USER_INFO:
                ToastUtils.showShort(mActivity, errorInfo);
                initData();
                break;
            default:
                ToastUtils.showShort(mActivity, errorInfo);
                break;
        }
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onSuccess(Object result) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus bus) {
        // Type 3 carries the local path of the chosen image in imId; this starts the chain upload,
        // then setMyIcon, then onSetMyInfo, then onSuccess, then onWYInfo.
        if (bus.getIntentType() == 3) {
            onUpFile(bus.getImId());
            showProgressDialog();
        }
    }

    /**
     * Every save sends all four fields from MySelfInfo, so unchanged fields are simply resent with
     * their stored values.
     */
    private void onSetMyInfo() {
        showProgressDialog();
        mBaseObj = new JSONObject();
        mBaseObj.put("Code", CQDValue.REQ_SAVE_USER_INFO);
        mBaseObj.put("Photos", MySelfInfo.getInstance().getMyIcon());
        mBaseObj.put("NickName", MySelfInfo.getInstance().getMyUserName());
        mBaseObj.put("Sex", MySelfInfo.getInstance().getMySex());
        mBaseObj.put("Address", MySelfInfo.getInstance().getMyAddress());
        reqBean = new ReqBaseBean(mBaseObj);
        mHelper.onDoService(CQDValue.REQ_SAVE_USER_INFO, JSON.toJSONString(reqBean));
    }

    private void onWYInfo() {
        // Only the display name and avatar are mirrored to the IM user info; sex and address exist
        // only on the app server.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(UserInfoFieldEnum.Name, MySelfInfo.getInstance().getMyUserName());
        fields.put(UserInfoFieldEnum.AVATAR, MySelfInfo.getInstance().getMyIcon());
        NIMClient.getService(UserService.class).updateUserInfo(fields)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        Log.e("sssd", "上传网易头像成功");
                    }
                });
    }

    private void onUpFile(String filePath) {
        // Multipart upload of the file under the "file" part; the request is tagged with the
        // activity, so OkGo can cancel it by that tag.
        OkGo.<String>post(CQDValue.SHOP_SERVICE + "upload/uploadFile")
                .tag(mActivity)
                .params("file", new File(filePath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgressDialog();
                        ShopBaseBack shopBaseBack = JSON.parseObject(response.body().toString(), ShopBaseBack.class);
                        // An unparseable body ends the chain silently; the dialog is already
                        // dismissed and the avatar stays as it was.
                        if (shopBaseBack == null) {
                            return;
                        }
                        // Both "1" and "0" with data count as a successful upload. Avatar URL =
                        // baseUrl + filePath, e.g. "base/" + "x.png" gives "base/x.png".
                        if ((shopBaseBack.getResult().equals("1") || shopBaseBack.getResult().equals("0")) && shopBaseBack.getDatas() != null) {
                            UpImgSuccBean imgSuccBean = JSONObject.parseObject("" + shopBaseBack.getDatas().toString(),
                                    UpImgSuccBean.class);
                            MySelfInfo.getInstance().setMyIcon(imgSuccBean.getBaseUrl() + imgSuccBean.getFilePath());
                            onSetMyInfo();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        dismissProgressDialog();
                        // A failed upload is only logged; MySelfInfo is untouched and no save is
                        // sent.
                        Log.e("sssd", "上传图片错误" + response.getException().getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set when the nickname editor opens and cleared once onResume has acted on it.
     */
    private boolean isCk = false;

    @Override
    public void onResume() {
        super.onResume();
        // Saves only when the returning name differs from the row and the flag is set; a name
        // change made while the flag is clear is not saved here.
        if (!MySelfInfo.getInstance().getMyUserName().equals(itemNikeName.getRightText()) && isCk) {
            isCk = false;
            onSetMyInfo();
        }
    }

    private void initJsonData() {//解析数据
        // Runs on the worker thread started by mHandler, so the asset read and the parse stay off
        // the main thread.
        String JsonData = new GetJsonDataUtil().getJson(mActivity, "province.json");//获取assets目录下的json文件数据
        final ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        final ArrayList<ArrayList<String>> items2 = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> items3 = new ArrayList<>();
        // For each province it builds its city list and, per city, its area list, so the three
        // levels keep matching indexes.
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
            items2.add(CityList);
            items3.add(Province_AreaList);
        }
        // The lists are handed over on the main thread, where the picker reads them.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Swapping whole lists on the main thread means ShowPickerView sees either all
                // three new lists or none.
                options1Items = jsonBean;
                options2Items = items2;
                options3Items = items3;
            }
        });
        // MSG_LOAD_SUCCESS needs no action; ShowPickerView checks the lists itself.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element is converted with Gson. On malformed input it returns whatever was parsed
     * before the error, possibly an empty list, and posts MSG_LOAD_FAILED, which the handler
     * ignores; with an empty list the address row does nothing.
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
     * A new picker is built on every tap from the option lists; a tap before they are filled does
     * nothing.
     */
    private void ShowPickerView() {// 弹出选择器
        if (options1Items.isEmpty()) {
            return;
        }

        pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = options1Items.get(options1).getPickerViewText();
                String city = options2Items.get(options1).get(options2);
                String county = options3Items.get(options1).get(options2).get(options3);
                String strAddress = province + "," + city + "," + county;
                // The new address is stored and shown before the save; if the save fails, onError
                // reloads the profile, and the row and MySelfInfo revert to the server value.
                MySelfInfo.getInstance().setMyAddress(strAddress);
                itemAddress.setRightText(strAddress.replaceAll(",", " "));
                onSetMyInfo();
            }
        })
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Message codes for mHandler: load starts the parse thread, while success and failure are
     * posted by the parser.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private Thread thread;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * runnables posted from the worker thread run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread field makes a repeated MSG_LOAD_DATA, for example when initViews
                    // runs again, reuse the first parse instead of starting another.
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
                    break;

                case MSG_LOAD_FAILED:

                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so the chooser must finish with result code
        // 200; a selection equal to the row text causes no save.
        switch (resultCode) {
            case 200:
                if (!data.getStringExtra("resultName").equals(itemGender.getRightText())) {
                    MySelfInfo.getInstance().setMySex(data.getStringExtra("resultName"));
                    onSetMyInfo();
                }
                break;
        }
    }

    /**
     * Package-private so SettingMyInfoFragment_ViewBinding can assign them directly.
     */
    TextView goText;
    TextView goText2;
    CustomMineItemView itemCancel;
}
