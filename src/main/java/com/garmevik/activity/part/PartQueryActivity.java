/*
 * Shows the parts found for a vehicle and lets the user pick supplier offers and send an inquiry.
 * The vehicle is found by VIN or licence plate, or the parts come straight from one or more OE
 * part codes. Each server call goes through mHelper.onDoService with a numeric request code, and
 * the reply comes back to onSuccess or onError under that same code. Shared fields carry state
 * from a request to its reply: encryptBean holds the decoded vehicle, and type0ItemPos and itemPos
 * remember which row a pending reply belongs to. A press-and-hold button drives a speech
 * EventManager whose events write text into the search box.
 */
package com.garmevik.activity.part;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.my.MySearchPartRecordTabActivity;
import com.garmevik.adapter.part.ItemPartQueryAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.ResponseObjBean2;
import com.garmevik.bean.part.CarPartEncryptBean;
import com.garmevik.bean.part.ItemPartQueryOne;
import com.garmevik.bean.part.ItemPartQueryTwo;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.presenter.EditInputCallback;
import com.garmevik.presenter.PartQueryAdapterCallback;
import com.garmevik.ui.AppDialog;
import com.garmevik.ui.DialogExchange;
import com.garmevik.utils.DesIvUtil;
import com.garmevik.utils.MySelfInfo;
import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * 配件查询列表页面
 */

public class PartQueryActivity extends BaseActivity implements PartQueryAdapterCallback, BaseCallback {
    @BindView(R.id.part_query_list)
    RecyclerView recyclerView;//配件查询列表
    @BindView(R.id.part_query_text_car)
    TextView textCar;//车牌号
    @BindView(R.id.part_query_text_vin)
    TextView textVin;//Vin码
    @BindView(R.id.part_query_text_copy)
    TextView textCopy;//复制
    @BindView(R.id.part_query_text_car_model)
    TextView textModel;
    @BindView(R.id.part_query_text_insurance)
    TextView textInsurance;//查看保险信息
    @BindView(R.id.part_query_record_btn_query)
    Button btnGo;//查询
    @BindView(R.id.part_query_record_btn_voice)
    Button btnVoice;//语音输入
    @BindView(R.id.part_query_record_edit_content)
    EditText editText;//查询记录

    @BindView(R.id.chat_panel_lin)
    LinearLayout linBom;
    @BindView(R.id.chat_panel_rel)
    RelativeLayout relativeBom;
    @BindView(R.id.part_query_btn_audio_text)
    Button audioRecordBtn;//语音识别按钮
    @BindView(R.id.part_query_record_audio_line)
    View audioAnimLayout;//（右边加载动画）
    @BindView(R.id.part_query_text_record)
    TextView textRecord;//（语音识别按钮下面文字）

    /**
     * Position of the part row whose suppliers are being loaded or replaced. It is set by
     * onExpanded and by the replace-code click, and read when the 112 reply arrives and inside the
     * exchange dialog callback.
     */
    private int type0ItemPos;
    private String vinCode;
    private String carCode;
    private String oeCode;
    /**
     * Comes from the "type" extra and defaults to 0. A value of 0 searches by VIN or plate; any
     * other value searches by OE code.
     */
    private int mType;
    private View footView;
    private DialogExchange dialogExchange;
    private ItemPartQueryAdapter mAdapter;
    /**
     * Flat row list given to the adapter. Part rows (item type 0, ItemPartQueryOne) and expanded
     * supplier rows (ItemPartQueryTwo) sit in it together, so the click handlers cast positions
     * straight into it by row kind.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private ClipboardManager cm;
    private ClipData mClipData;
    /**
     * Row whose part image was requested. The 113 success and the charge confirmation in onError
     * read it to get the same row's zipCode.
     */
    private int itemPos;
    /**
     * Decoded vehicle from a 110 or 111 reply. It stays null on the OE path and until that reply
     * arrives, so the footer, the text query and the supplier brand check it first.
     */
    private CarPartEncryptBean encryptBean;
    private String content;
    private int reqType;//类型。1：VIN码，2：OE码
    private BaseZhbBean zhbBean;
    private ItemPartQueryOne forPartOneBean;
    private ItemPartQueryTwo forPartTwoBean;
    private StringBuffer companyStr;
    private Chronometer time;
    private TextView timerTip;
    private LinearLayout timerTipContainer;
    /**
     * started is set when the recognizer reports ready and cleared when it exits. cancelled
     * records whether the finger is currently outside the button area. touched records whether the
     * finger is still down.
     */
    private boolean started = false;
    private boolean cancelled = false;
    private boolean touched = false; // 是否按着没抬起

    private boolean isEditTouch = true;

    //语音功能所需要的参数
    EventManager asr;
    private EventListener yourListener; //自定义输出事件类 EventListener 回调方法
    /**
     * Holds the box text from before recording plus each final phrase appended at asr.exit. It is
     * re-seeded at every asr.ready.
     */
    private StringBuffer voiceStr;//拼接的文字
    /**
     * Last parsed partial result. It is nulled at asr.ready and on a cancelled release, so
     * asr.exit appends nothing from an old or discarded take.
     */
    private JSONObject jsonObject;
    /**
     * Last phrase appended at asr.exit. The next exit compares against it so the same phrase is
     * not added twice.
     */
    private String voiceStrMsg = "";

    private String appID = "YOUR_WX_VOICE_APP_ID";
    private VRListener mListener = new VRListener();
    private int mRecoState = 0;
    private String mRecoResult = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_part_query;
    }

    /**
     * Reads the launch extras and prepares views. The EventBus registration here is paired with
     * the unregister in onDestroy. The EventManager created here is registered on by initBaiDu
     * from initData, so this must run first.
     */
    @Override
    public void initViews() {
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        vinCode = getIntent().getStringExtra("vinCode");
        carCode = getIntent().getStringExtra("carCode");
        oeCode = getIntent().getStringExtra("oeCode");
        mType = getIntent().getIntExtra("type", 0);
        asr = EventManagerFactory.create(this, "asr");//初始化EventManager对象
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        addRecyclerItemDecoration(recyclerView, 5);
        time = findView(R.id.timer);
        timerTip = findView(R.id.timer_tip);
        timerTipContainer = findView(R.id.timer_tip_container);
        EventBus.getDefault().register(this);
        // Type 1 never looks up a vehicle. It hides the vehicle header fields and the bottom
        // voice/text panel.
        if (mType == 1) {
            textCar.setVisibility(View.GONE);
            textVin.setVisibility(View.GONE);
            textCopy.setVisibility(View.GONE);
            textInsurance.setVisibility(View.GONE);
            textModel.setVisibility(View.GONE);
            linBom.setVisibility(View.GONE);
            relativeBom.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        textCopy.setOnClickListener(this);
        textInsurance.setOnClickListener(this);
        btnVoice.setOnClickListener(this);
        // mHelper is created with this activity as its callback, so every onDoService result lands
        // in onSuccess or onError below. The requests in initData need it to exist.
        mHelper = new CQDHelper<>(mActivity, this);
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initBaiDu();//初始化语音
        // Type 0 does a VIN lookup (request 110) when no plate was passed, and a plate lookup
        // (111) otherwise. Both go to the same encrypted endpoint and differ only in the "code"
        // value and the request code.
        if (mType == 0) {
            reqType = 1;//类型。1：VIN码，2：OE码
            if (TextUtils.isEmpty(carCode)) {
                textVin.setText("Vin码: " + vinCode);
                mBaseObj = new JSONObject();
                mBaseObj.put("code", "vinQuery");
                mBaseObj.put("data", vinCode);
                showProgressDialog();
                // The plain {code, data} object is encrypted first. mBaseObj is then replaced by a
                // fresh object holding only the ciphertext, so only the encrypted form is sent.
                String s = DesIvUtil.encryptCar(mBaseObj.toJSONString());
                mBaseObj = new JSONObject();
                mBaseObj.put("ciphertext", s);
                mHelper.onDoService(110, CQDValue.REQ_GET_CAR_PART_ENCRYPT_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
                // The footer that opens the full parts list is built only for VIN and plate
                // searches. footView stays null on the OE path, and the null checks after the
                // adapter is built rely on that.
                footView = LayoutInflater.from(mActivity).inflate(R.layout.foot_part_query, recyclerView,
                        false);
            } else {
                showProgressDialog();
                textCar.setVisibility(View.VISIBLE);
                textCar.setText("车牌号: " + carCode);
                mBaseObj.put("code", "carNumber");
                mBaseObj.put("data", carCode);
                String s = DesIvUtil.encryptCar(mBaseObj.toJSONString());
                mBaseObj = new JSONObject();
                mBaseObj.put("ciphertext", s);
                mHelper.onDoService(111, CQDValue.REQ_GET_CAR_PART_ENCRYPT_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
                footView = LayoutInflater.from(mActivity).inflate(R.layout.foot_part_query, recyclerView,
                        false);
            }
        } else {
            reqType = 2;
            // Turns full-width commas in the OE string into ASCII commas. The string is then
            // parsed into a list and later sent unchanged as OECode.
            oeCode = oeCode.replace('，', ',');
            mBaseObj.put("code", "codeSearch");
            // data is the list parsed from the OE string. The loop and logs that follow only print
            // it; the reply to request 120 fills the list in onSuccess.
            mBaseObj.put("data", JsonUtils.getJurisdictionList(oeCode));
            List<String> lists = JsonUtils.getJurisdictionList(oeCode);
            for (int i = 0; i < lists.size(); i++) {
                Log.e("sssd", lists.get(i));
            }
            Log.e("sssd", "mBaseObj.toJSONString()=== " + mBaseObj.toJSONString());
            String s = DesIvUtil.encryptCar(mBaseObj.toJSONString());
            showProgressDialog();
            mBaseObj = new JSONObject();
            mBaseObj.put("ciphertext", s);
            mHelper.onDoService(120, CQDValue.REQ_GET_CAR_PART_ENCRYPT_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
        }
        // The adapter wraps mList itself. Replies that add to or remove from mList therefore only
        // need a notify call to appear.
        mAdapter = new ItemPartQueryAdapter(mList, this, mType);
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);

        if (footView != null) {
            mAdapter.addFooterView(footView);
        }

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    /**
                     * 删除配件
                     */
                    case R.id.item_part_query_text_delete:
                        // Collapsing first removes the supplier rows shown under this part.
                        // Without it they would stay in mList after their parent is removed. The
                        // cached sub-items are then cleared and the part row dropped.
                        ItemPartQueryOne one = (ItemPartQueryOne) mList.get(position);
                        mAdapter.collapse(position);
                        if (one.getSubItems() != null) {
                            one.getSubItems().clear();
                        }
                        mList.remove(one);
                        mAdapter.notifyDataSetChanged();
                        break;
                    /**
                     * 替换号点击
                     */
                    case R.id.item_part_query_text_replace_code:
                        // The row position is saved before the dialog opens, because the reused
                        // dialog callback reads type0ItemPos rather than oneBean. The dialog opens
                        // only when the part has exchange codes.
                        type0ItemPos = position;
                        ItemPartQueryOne oneBean = (ItemPartQueryOne) mList.get(position);
                        if (oneBean.getExchangeCodeList() != null && !oneBean.getExchangeCodeList().isEmpty()) {
                            onDialog(oneBean);
                        }
                        break;
                    /**
                     * 配件点击选中状态
                     */
                    case R.id.item_part_query_img_ck:
                        // Supplier rows with componentId 0 cannot be selected; they are forced
                        // unchecked and a hint is shown. Other rows toggle. The same rule sets
                        // their starting state in the 112 reply.
                        ItemPartQueryTwo twoBean = (ItemPartQueryTwo) mList.get(position);
                        if (twoBean.getComponentId() == 0) {
                            showToast(" 该配件暂不支持询价!可以点击详情,获取联系方式!");
                            twoBean.setCk(false);
                        } else {
                            twoBean.setCk(!twoBean.isCk());
                        }
                        mAdapter.notifyItemChanged(position);
                        break;
                    /**
                     * 配件点击
                     */
                    case R.id.item_part_query_text_2_info:
                        // Opens the detail screen with the clicked row object itself passed as the
                        // itemBean extra.
                        intent = new Intent(mActivity, PartInfoActivity.class);
                        intent.putExtra("itemBean", (Serializable) mList.get(position));
                        startActivity(intent);
                        break;
                    case R.id.item_part_query_text_img:
                        // Image request 113. itemPos is saved because the reply, or the charge
                        // confirmation in onError, needs the same row. The data is the VIN plus
                        // the part's zipCode, sent to the pay-check URL with the extra true flag
                        // passed through to mHelper.
                        itemPos = position;
                        ItemPartQueryOne partQueryOne = (ItemPartQueryOne) mList.get(itemPos);
                        mBaseObj = new JSONObject();
                        mBaseObj.put("code", "getImgByCode");
                        JSONObject object = new JSONObject();
                        object.put("vin", vinCode);
                        object.put("zipCode", partQueryOne.getZipCode());
                        mBaseObj.put("data", object);
                        String s = DesIvUtil.encryptCar(mBaseObj.toJSONString());
                        showProgressDialog();
                        mBaseObj = new JSONObject();
                        mBaseObj.put("ciphertext", s);
                        mHelper.onDoService(113, CQDValue.REQ_IS_PAY_URL, mBaseObj.toJSONString(), BaseZhbBean.class, true);
                        break;
                }
            }
        });
        if (footView != null) {
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer does nothing until a vehicle reply has set encryptBean, because
                    // carModelId comes from it.
                    if (encryptBean == null) {
                        return;
                    }
                    intent = new Intent(mActivity, PartQueryListPartActivity.class);
                    intent.putExtra("vin", vinCode);
                    intent.putExtra("carModelId", encryptBean.getCarModelId());
                    startActivity(intent);
                }
            });
        }
        // The touch listener for press-and-hold recording is attached once the list and the speech
        // listener are set up.
        initAudioRecordButton();
    }

    /**
     * Builds the listener that turns recognizer events into text in editText and registers it on
     * asr; onDestroy undoes the registration. A take runs asr.ready, then any number of
     * asr.partial events, then asr.exit.
     */
    private void initBaiDu() {

        /***************百度语音识别模块********************/

        yourListener = new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {//这里进行自定义回调函数处理
                //name 输出是一个常量字符串，params是json字符串，data是二进制数据 offset/length是二进制数据开始和结束的位置
                //data offset length 当前asr暂时不会使用

                if (name.equals("asr.ready")) {
                    // Recording is ready. voiceStr is seeded with what is already in the box, so
                    // speech is appended to typed text, and the last phrase and partial result
                    // from any earlier take are cleared. onRecordStart then shows the recording UI
                    // if the finger is still down.
                    voiceStr = new StringBuffer();
                    voiceStr.append(editText.getText().toString());
                    voiceStrMsg = "";
                    jsonObject = null;
                    Log.e("sssd", "可以说话了");
                    onRecordStart();
                    isEditTouch = false;
                }
                // A partial result replaces the box with the current best_result alone, and the
                // earlier text comes back at asr.exit. Example: box "abc", partial "de" shows
                // "de", and exit with final "de" shows "abcde".
                if (name.equals("asr.partial")) {
                    Log.e("sssd", "22222");
                    jsonObject = JSONObject.parseObject(params);
                    if (!TextUtils.isEmpty(jsonObject.getString("best_result"))) {
                        editText.setText(jsonObject.getString("best_result"));//录音时返回的文本
                        editText.setSelection(editText.length());//光标移动到末尾
                    }
                } else if (name.equals("asr.exit")) {
                    // On exit the recording UI is reset first, and onEndAudioRecord also sends
                    // asr.cancel. The final best_result, if present, is then appended to voiceStr
                    // and written to the box.
                    Log.e("sssd", "333333");
                    onEndAudioRecord(true);
                    if (jsonObject != null && !TextUtils.isEmpty(jsonObject.getString("best_result"))) {
                        // jsonObject is only cleared at asr.ready, so a repeated asr.exit still
                        // sees the last best_result. This check keeps the same phrase from being
                        // appended to voiceStr twice.
                        if (!voiceStrMsg.equals(jsonObject.getString("best_result"))) {
                            voiceStrMsg = jsonObject.getString("best_result");
                            voiceStr.append(jsonObject.getString("best_result"));
                            editText.setText(voiceStr.toString());
                            editText.setSelection(editText.length());
                        }
                        isEditTouch = true;
                    }
                }
            }
        };
        //注册自己的输出事件类 手机使用线程池,eventManager 是单例，需要注册和反注册成对使用
        asr.registerListener(yourListener);
    }

    /**
     * EventBus subscriber run on the main thread. It appends the posted part rows to the end of
     * mList and redraws the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneList(List<ItemPartQueryOne> list) {
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 余额不足提示
     *
     * @param price
     */
    private void onPriceNo(double price) {
        // Low-balance dialog; the HTML is stored in the shared content field. The price is
        // concatenated as a double, so onPriceNo(0.1) shows "0.1元/条" but onPriceNo(1) shows
        // "1.0元/条". The first setRightButton call sets the label and the second sets the handler,
        // which opens RechargeActivity.
        content = "本次查询收费 <font color=\"#FF0000\">" + price + "元/条," + "<br/></font>" + "余额不足请充值！";
        AppDialog dialogBase = new AppDialog(mActivity, 0);
        dialogBase.setHtmlContent(content)
                .setLeftButton("取消")
                .setRightButton("去充值")
                .setRightButton(new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(String s) {
                        intent = new Intent(mActivity, RechargeActivity.class);
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * 查询替换号弹框
     */
    private void onDialog(final ItemPartQueryOne oneBean) {
        // The exchange dialog is built once and reused, so its callback looks up mList at
        // type0ItemPos instead of using this call's oneBean. Picking the row's current zipCode
        // does nothing. A different code clears the row's suppliers and requests them for the new
        // code, and the 112 reply adds them to that row.
        if (dialogExchange == null) {
            dialogExchange = new DialogExchange(mActivity, new EditInputCallback() {
                @Override
                public void onInputEditString(String s) {
                    ItemPartQueryOne target = (ItemPartQueryOne) mList.get(type0ItemPos);
                    if (!target.getZipCode().equals(s)) {
                        if (target.getSubItems() != null && !target.getSubItems().isEmpty()) {
                            target.getSubItems().clear();
                        }
                        onReqSupplier(s);
                    }
                }
            });
        }
        dialogExchange.show();
        dialogExchange.setData(oneBean.getExchangeCodeList());
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // Copies vinCode as plain text. After a plate lookup, vinCode holds the VIN returned
            // by the server.
            case R.id.part_query_text_copy:
                mClipData = ClipData.newPlainText("Label", vinCode);
                cm.setPrimaryClip(mClipData);
                showToast("已复制");
                break;
            case R.id.part_query_text_insurance:
                // Insurance request 114 uses the same encrypt-and-wrap pattern on the pay-check
                // URL. A success opens the insurance screen directly; an error leads to a charge
                // confirmation of 1 per item in onError.
                mBaseObj = new JSONObject();
                mBaseObj.put("code", "insuranceQuery");
                mBaseObj.put("data", vinCode);
                String s = DesIvUtil.encryptCar(mBaseObj.toJSONString());
                showProgressDialog();
                mBaseObj = new JSONObject();
                mBaseObj.put("ciphertext", s);
                mHelper.onDoService(114, CQDValue.REQ_IS_PAY_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
                break;
            case R.id.part_query_btn_go:
                // Builds one entry per part row (item type 0): its name and the AuthCodes of its
                // checked supplier rows joined by commas. Example: checked A1 and B2 give
                // "A1,B2,", and the substring drops the last comma to give "A1,B2"; no checked
                // supplier gives "". Rows with nothing checked are still sent, so the "select
                // parts" toast appears only when mList holds no part rows.
                JSONArray arr = new JSONArray();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getItemType() == 0) {
                        JSONObject object1 = new JSONObject();
                        forPartOneBean = (ItemPartQueryOne) mList.get(i);
                        object1.put("ComponentName", forPartOneBean.getComponentName());
                        companyStr = new StringBuffer();
                        if (forPartOneBean.getSubItems() != null && !forPartOneBean.getSubItems().isEmpty()) {
                            for (int j = 0; j < forPartOneBean.getSubItems().size(); j++) {
                                forPartTwoBean = forPartOneBean.getSubItems().get(j);
                                if (forPartTwoBean.isCk()) {
                                    companyStr.append(forPartTwoBean.getAuthCode() + ",");
                                }
                            }
                        }

                        if (TextUtils.isEmpty(companyStr.toString())) {
                            object1.put("CompanyCodes", "");
                        } else {
                            object1.put("CompanyCodes", companyStr.toString().substring(0, (companyStr.toString().length() - 1)));
                        }
                        arr.add(object1);
                    }
                }
                if (arr.size() == 0) {
                    showToast("请先选择配件");
                    return;
                }
                showProgressDialog();
                // The inquiry body is not encrypted; it is wrapped in ReqBaseBean and sent with
                // CQDValue.REQ_PART_QUERY as both its Code and the request code. OE searches send
                // OECode with an empty Vin and carModel. VIN searches do the reverse and take the
                // model from encryptBean.
                mBaseObj = new JSONObject();
                mBaseObj.put("Code", CQDValue.REQ_PART_QUERY);
                mBaseObj.put("SourceId", 2);
                mBaseObj.put("Type", reqType);
                if (reqType == 2) {
                    mBaseObj.put("OECode", oeCode);
                    mBaseObj.put("Vin", "");
                    mBaseObj.put("carModel", "");
                } else {
                    mBaseObj.put("OECode", "");
                    mBaseObj.put("Vin", vinCode);
                    mBaseObj.put("carModel", encryptBean.getCarModel());
                }
                mBaseObj.put("AppInquiryCompList", arr);
                reqBean = new ReqBaseBean<>(mBaseObj);
                mHelper.onDoService(CQDValue.REQ_PART_QUERY, JSONObject.toJSONString(reqBean));
                break;
            case R.id.part_query_record_btn_query:
                // The text query needs non-blank box text and a decoded vehicle. It passes the raw
                // box text and carModelId to VoiceDistinguishActivity. If encryptBean is null, the
                // click does nothing and shows no message.
                if (editText.getText().toString().trim().length() == 0) {
                    showToast("请添加配件后查询");
                    return;
                }
                if (encryptBean == null) {
                    return;
                }
                intent = new Intent(mActivity, VoiceDistinguishActivity.class);
                intent.putExtra("carModelId", encryptBean.getCarModelId());
                intent.putExtra("reqMsg", editText.getText().toString());
                startActivity(intent);
                break;
        }
    }

    /**
     * DOWN starts recognition. MOVE tracks whether the finger has left the button area. UP or
     * CANCEL either discards the take or stops it, so the recognizer delivers its final result
     * through asr.exit.
     */
    private void initAudioRecordButton() {
        audioRecordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.e("sssd", "按下");
                    touched = true;
                    asr.send("asr.start", "{\"accept-audio-data\":false,\"disable-punctuation\":false,\"accept-audio-volume\":true,\"pid\":1537}", null, 0, 0);//开始说话
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    // A cancelled release discards the take. It sends asr.cancel, nulls jsonObject
                    // so the following asr.exit appends nothing, and resets the box to voiceStr,
                    // the text from before recording.
                    if (cancelled) {
                        asr.send("asr.cancel", null, null, 0, 0);
                        jsonObject = null;
                        editText.setText(voiceStr.toString());
                        editText.setSelection(editText.length());
                    } else {
                        //通知asr事件： 停止录音
                        asr.send("asr.stop", null, null, 0, 0);
                    }
                    // The flags are reset for the next press whichever branch ran, and the
                    // recording animation is hidden.
                    cancelled = false;
                    Log.e("sssd", "抬起");
                    touched = false;
                    stopAudioRecordAnim();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    Log.e("sssd", "上滑");
                    touched = true;
                    cancelAudioRecord(isCancelled(v, event));
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * The press counts as cancelled when the finger is left of the button, right of it, or more
     * than 40 px above its top; moving below the button does not cancel. Example: a button at
     * screen (100, 500) that is 200 wide cancels at rawX 320 or at rawY 455 (under 460), but not
     * at rawY 470.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }

    /**
     * Runs on asr.exit. Clearing started makes later MOVE events ignored. setFlags with value 0
     * and the keep-screen-on mask clears that flag. It then resets the label and animation and
     * sends asr.cancel.
     */
    private void onEndAudioRecord(boolean cancel) {
        started = false;
        this.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        textRecord.setText(R.string.record_audio);
        stopAudioRecordAnim();
        asr.send("asr.cancel", null, null, 0, 0);
    }

    /**
     * Acts only after recording has started, and only when the inside/outside state changes. The
     * tip is therefore redrawn once per crossing rather than on every MOVE.
     */
    private void cancelAudioRecord(boolean cancel) {
        if (!started) {
            return;
        }

        if (cancelled == cancel) {
            return;
        }

        cancelled = cancel;
        updateTimerTip(cancel);
    }

    /**
     * Outside the button, shows the cancel tip on a red background. Back inside, shows the normal
     * tip, and resource 0 removes the background.
     */
    private void updateTimerTip(boolean cancel) {
        if (cancel) {
            timerTip.setText(R.string.recording_cancel_tip);
            timerTipContainer.setBackgroundResource(R.drawable.nim_cancel_record_red_bg);
        } else {
            timerTip.setText(R.string.recording_cancel);
            timerTipContainer.setBackgroundResource(0);
        }
    }

    /**
     * Setting the chronometer base to now makes it count from zero.
     */
    private void playAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.VISIBLE);
        time.setBase(SystemClock.elapsedRealtime());
        time.start();
    }

    /**
     * The base is reset after stopping, so the chronometer shows zero until the next recording.
     */
    private void stopAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.GONE);
        time.stop();
        time.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * started is set even if the finger has already lifted, so cancel tracking works. The
     * recording UI, however, appears only while touched, so a quick tap shows nothing.
     */
    public void onRecordStart() {
        started = true;

        if (!touched) {
            return;
        }

        textRecord.setText(R.string.record_audio_end);
        updateTimerTip(false);
        playAudioRecordAnim();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Undoes both registrations made at setup: the speech listener from initBaiDu and the EventBus
     * subscription from initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        asr.unregisterListener(yourListener); //取消注册自己的事件监听器
        EventBus.getDefault().unregister(this);
    }

    /**
     * Expanding a part shows its cached suppliers straight away. Otherwise they are fetched by the
     * part's zipCode and added by the 112 reply. type0ItemPos marks the row either way.
     */
    @Override
    public void onExpanded(int pos) {
        type0ItemPos = pos;
        //展开
        ItemPartQueryOne oneBean = (ItemPartQueryOne) mList.get(pos);
        if (oneBean.getSubItems() != null && !oneBean.getSubItems().isEmpty()) {
            mAdapter.expand(pos);
        } else {
            onReqSupplier(oneBean.getZipCode());
        }
    }

    /**
     * 查询配件供应商
     *
     * @param code 配件码
     */
    private void onReqSupplier(String code) {
        // Supplier lookup 112 sends the OE code, the brand and the user's AuthCode from
        // MySelfInfo. Here the object itself is encrypted, with no code/data envelope. Brand is
        // left out when encryptBean is null, as on the OE path.
        showProgressDialog();
        JSONObject object = new JSONObject();
        object.put("OE", code);
        if (encryptBean != null) {
            // Brand is the car model up to the first space; for example "Audi A4L" gives "Audi".
            // If carModel has no space, the whole model is sent.
            int space = encryptBean.getCarModel().indexOf(" ");
            object.put("Brand", space < 0 ? encryptBean.getCarModel() : encryptBean.getCarModel().substring(0, space));
        }
        object.put("AuthCode", MySelfInfo.getInstance().getMyAuthCode());
        Log.e("sssd", object.toJSONString());
        mBaseObj = new JSONObject();
        String s = DesIvUtil.encryptCar(object.toJSONString());
        mBaseObj.put("ciphertext", s);
        mHelper.onDoService(112, CQDValue.REQ_GET_CAR_SUPPLIER_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    /**
     * Handles replies by request code, and the progress dialog is dismissed first for every code.
     */
    @Override
    public void onSuccess(int type, Object object) {
        dismissProgressDialog();
        switch (type) {
            // For 120 the parsed rows are appended. The empty check is on the whole mList, so the
            // empty view and toast appear only when nothing was listed before either.
            case 120:
                zhbBean = (BaseZhbBean) object;
                if (zhbBean != null) {
                    mList.addAll(JSONObject.parseArray(zhbBean.getResult(), ItemPartQueryOne.class));
                    if (mList.isEmpty()) {
                        mAdapter.setEmptyView(R.layout.empty_layout2);
                        showToast("该OE号没有查询到配件信息");
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // 110 and 111 share handling. A non-empty carModel fills the header and replaces
            // vinCode with the returned VIN, so later requests from a plate search use that VIN.
            // An empty model means no vehicle was found: a toast is shown and the screen closes
            // after 500 ms.
            case 110:
            case 111:
                zhbBean = (BaseZhbBean) object;
                if (zhbBean != null) {
                    encryptBean = JSONObject.parseObject(zhbBean.getResult(), CarPartEncryptBean.class);
                    if (!TextUtils.isEmpty(encryptBean.getCarModel())) {
                        textModel.setText("车型: " + encryptBean.getCarModel());
                        textVin.setText("Vin码: " + encryptBean.getVin());
                        vinCode = encryptBean.getVin();
                    } else {
                        showToast("没有查出数据，请重新填写,此次查询不扣费用");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }
                }
                break;
            // For 112 the row at type0ItemPos is collapsed before the new suppliers are added,
            // then refreshed and expanded again. The response object is parsed with
            // IgnoreNotMatch. Items with componentId 0 start unchecked and all others start
            // checked. Suppliers are appended to the row's existing sub-items; the exchange path
            // clears them before requesting.
            case 112:
                mAdapter.collapse(type0ItemPos);
                ItemPartQueryOne oneBean = (ItemPartQueryOne) mList.get(type0ItemPos);
                ResponseObjBean2 bean = JSON.parseObject(((BaseZhbBean) object).getResponseObj(),
                        ResponseObjBean2.class, Feature.IgnoreNotMatch);
                if (bean != null && bean.getItems() != null && !bean.getItems().isEmpty()) {
                    for (int i = 0; i < bean.getItems().size(); i++) {
                        if (bean.getItems().get(i).getComponentId() == 0) {
                            bean.getItems().get(i).setCk(false);
                        } else {
                            bean.getItems().get(i).setCk(true);
                        }
                        oneBean.addSubItem(bean.getItems().get(i));
                    }
                    mAdapter.setData(type0ItemPos, oneBean);
                    mAdapter.expand(type0ItemPos);
                } else {
                    showToast("未查出供应商");
                }
                break;
            // After a sent inquiry both dialog buttons return to MainActivity, and the right one
            // also opens the inquiry record screen.
            case CQDValue.REQ_PART_QUERY:
                AppDialog dialogBase = new AppDialog(mActivity, 0);
                dialogBase.setTitle("询价成功!")
                        .setContent("可在【找货宝-询报价记录】查看")
                        .setLeftButton("返回首页")
                        .setLeftButton(new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(String s) {
                                ActivityUtils.finishToActivity(MainActivity.class, false, true);
                            }
                        })
                        .setLeftButtonTextColor(R.color.gray)
                        .setRightButton("查看询报价记录")
                        .setRightButton(new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(String s) {
                                ActivityUtils.finishToActivity(MainActivity.class, false, true);
                                intent = new Intent(mActivity, MySearchPartRecordTabActivity.class);
                                startActivity(intent);
                            }
                        })
                        .setRightButtonTextColor(R.color.mainColor)
                        .show();
                break;
            // A 114 success opens the insurance screen with the VIN, and with the model when a
            // vehicle is known.
            case 114:
                intent = new Intent(mActivity, CarInsuranceActivity.class);
                intent.putExtra("vinCode", vinCode);
                if (encryptBean != null) {
                    intent.putExtra("carModel", encryptBean.getCarModel());
                }
                startActivity(intent);
                break;
            // A 113 success opens the image screen for the row saved in itemPos.
            case 113:
                ItemPartQueryOne partQueryOne = (ItemPartQueryOne) mList.get(itemPos);
                intent = new Intent(mActivity, CarPartImgActivity.class);
                intent.putExtra("vinCode", vinCode);
                intent.putExtra("zipCode", partQueryOne.getZipCode());
                startActivity(intent);
                break;
        }
    }

    /**
     * Errors for 113 and 114 are treated as charge prompts rather than plain failures. 111 offers
     * the user other ways to search, and every other code just shows the message.
     */
    @Override
    public void onError(int type, String message) {
        dismissProgressDialog();
        BaseZhbBean bean;
        switch (type) {
            // The 113 error body is parsed as BaseZhbBean. Code -1 shows message, or msg when
            // message is empty. Code 500 shows the low-balance dialog at 0.1. Any other code, or a
            // null bean, asks to confirm a 0.1 charge, and confirming checks the stored balance
            // before opening the image screen.
            case 113:
                bean = JSON.parseObject(message, BaseZhbBean.class);
                if (bean != null && bean.getCode() == -1) {
                    if (TextUtils.isEmpty(bean.getMessage())) {
                        showToast(bean.getMsg());
                    } else {
                        showToast(bean.getMessage());
                    }
                } else if (bean != null && bean.getCode() == 500) {
                    onPriceNo(0.1);
                } else {
                    content = "本次查询收费 <font color=\"#FF0000\">0.1元/条,<br/></font>将从您的账户余额中扣除<br/>确定继续?";
                    AppDialog dialogBase = new AppDialog(mActivity, 0);
                    dialogBase.setHtmlContent(content)
                            .setLeftButton("取消")
                            .setRightButton("确定")
                            .setRightButton(new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(String s) {
                                    if (MySelfInfo.getInstance().getMyAllPrice() < 0.1) {
                                        onPriceNo(0.1);
                                    } else {
                                        ItemPartQueryOne partQueryOne = (ItemPartQueryOne) mList.get(itemPos);
                                        intent = new Intent(mActivity, CarPartImgActivity.class);
                                        intent.putExtra("vinCode", vinCode);
                                        intent.putExtra("zipCode", partQueryOne.getZipCode());
                                        startActivity(intent);
                                    }
                                }
                            })
                            .show();
                }
                break;
            // A plate that was not found offers two ways out. The left button returns result code
            // 23 to the caller and closes. The right button goes back to MainActivity.
            case 111:
                AppDialog dialogBase2 = new AppDialog(mActivity, 0);
                dialogBase2.setHtmlContent("很抱歉,未能通过车牌查询到对应车辆信息,\n建议您使用车辆VIN码进行查询")
                        .setLeftButton("重新录入车牌")
                        .setLeftButton(new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(String s) {
                                intent = new Intent();
                                setResult(23, intent);
                                finish();
                            }
                        })
                        .setRightButton("VIN码查询")
                        .setRightButton(new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(String s) {
                                ActivityUtils.finishToActivity(MainActivity.class, false, true);
                            }
                        })
                        .show();
                break;
            // Asks to confirm a charge of 1 per item. A stored balance below 1 shows the
            // low-balance dialog instead, with the price shown as 1.0.
            case 114:
                content = "本次查询收费 <font color=\"#FF0000\">1元/条,<br/></font>将从您的账户余额中扣除<br/>确定继续?";
                AppDialog dialogBase3 = new AppDialog(mActivity, 0);
                dialogBase3.setHtmlContent(content)
                        .setLeftButton("取消")
                        .setRightButton("确定")
                        .setRightButton(new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(String s) {
                                if (MySelfInfo.getInstance().getMyAllPrice() < 1) {
                                    onPriceNo(1);
                                } else {
                                    intent = new Intent(mActivity, CarInsuranceActivity.class);
                                    intent.putExtra("vinCode", vinCode);
                                    if (encryptBean != null) {
                                        intent.putExtra("carModel", encryptBean.getCarModel());
                                    }
                                    startActivity(intent);
                                }
                            }
                        })
                        .show();
                break;
            default:
                showToast(message);
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
    }

    @Override
    public void onSuccess(int requestCode, List list) {

    }

    /*************************************语音识别**********************************************************/

    private void initRecognizer() {
        // Configures the shared VoiceRecognizer instance with VRListener, continuous results and
        // recognition, result type 1 and a silent time of 500. It then initializes the instance
        // with appID, and a negative return shows a failure toast.
        VoiceRecognizer.shareInstance().setListener(mListener);
        VoiceRecognizer.shareInstance().setOpenLogCat(true);
        VoiceRecognizer.shareInstance().setSaveVoice(true);
        VoiceRecognizer.shareInstance().setSaveSpeex(true);
        VoiceRecognizer.shareInstance().setContRes(true);
        VoiceRecognizer.shareInstance().setContReco(true);
        VoiceRecognizer.shareInstance().setResultType(1);
        VoiceRecognizer.shareInstance().setSilentTime(500);
        int ret = VoiceRecognizer.shareInstance().init(mActivity, appID);
        if (ret < 0) {
            showToast("初始化语音识别失败");
        }

    }

    /**
     * Feeds VoiceRecognizer results into voiceStr. The other callbacks only log.
     */
    class VRListener implements VoiceRecognizerListener {
        @Override
        public void onGetVoiceRecordState(VoiceRecordState recordState) {
            Log.e("sssd", "=== onGetVoiceRecordState");
            VoiceRecordState state = VoiceRecordState.Complete;
        }

        @Override
        public void onGetResult(VoiceRecognizerResult result) {
            Log.e("sssd", "result=== " + result.text);
            // Each ended segment with text is appended to voiceStr. When all recognition ends, the
            // box is set to voiceStr and the cursor moves to its end.
            if (result.isEnd && !result.text.isEmpty()) {
                voiceStr.append(result.text);
            }
            if (result.isAllEnd) {
                mRecoState = 0;
                editText.setText(voiceStr.toString());//录音时返回的文本
                editText.setSelection(editText.getText().toString().length());//光标移动到末尾
            }
        }

        @Override
        public void onVolumeChanged(int arg0) {
            Log.e("sssd", "=== onVolumeChanged");
        }

        @Override
        public void onGetError(int errorCode) {
            Log.e("sssd", "=== onGetError");
        }

        @Override
        public void onGetVoicePackage(byte[] arg0, String arg1) {
            Log.e("sssd", "=== onGetVoicePackage");
        }
    }

}
