/*
 * Lets the user enter a licence plate and start a paid parts query for it. A popup plate keyboard
 * fills mInputView, a three-column grid offers plates fetched from the server, and a picked image
 * is uploaded for recognition; all three routes write the plate into editStr. The query button
 * checks editStr against two plate patterns, encrypts it and sends request 113; success opens
 * PartQueryActivity, while error replies lead to a message, a recharge dialog, or a charge
 * confirmation. isPart makes onResume fetch the grid list on first show and again after returning
 * from a query, and result code 23 clears the entered plate. Image choice returns through an
 * EventBus event rather than an activity result, so the activity registers in initViews and
 * unregisters in onDestroy.
 */
package com.garmevik.activity.part;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.adapter.TextAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.AppDialog;
import com.garmevik.utils.DesIvUtil;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.UIKitEventBus;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车牌号识别页面
 */
public class CarCodeDistinguishActivity extends BaseActivity implements BaseCallback {

    /**
     * These six views have no private modifier because CarCodeDistinguishActivity_ViewBinding, in
     * the same package, assigns them directly.
     */
    BaseTopLayout topLayout;
    Button btnCarCode;
    Button imgCar;
    RecyclerView recyclerView;
    InputView mInputView;
    Button lockTypeButton;
    private PopupKeyboard mPopupKeyboard;
    /**
     * Backing list of mAdapter; onSuccess(int, List) refills it in place.
     */
    private List<String> mList = new ArrayList<>();
    private TextAdapter mAdapter;
    /**
     * The plate currently entered, written by the keyboard listener, grid taps and image
     * recognition, cleared on result code 23, and read by the query button.
     */
    private String editStr;
    /**
     * When true, the next onResume requests the grid list and resets this to false; it starts true
     * and is set true again just before a query screen opens.
     */
    private boolean isPart = true;

    @Override
    public void initViews() {
        // Created here so it exists before onResume sends the list request.
        mHelper = new CQDHelper<>(mActivity, this);

        // Needed for onIMIntent to receive the chosen image; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
    }

    @Override
    public void initListener() {
        imgCar.setOnClickListener(this);
        btnCarCode.setOnClickListener(this);
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                intent = new Intent(mActivity, RechargeActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void initData() {

        mPopupKeyboard = new PopupKeyboard(this);

        mPopupKeyboard.attach(mInputView, this);
        mPopupKeyboard.getController()
                .setDebugEnabled(true)
                .setSwitchVerify(false)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(lockTypeButton) {
                    @Override
                    public void onNumberTypeChanged(final boolean numberType) {
                        super.onNumberTypeChanged(numberType);
                        if (numberType) {
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.white));
                        } else {
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.white));
                        }
                    }
                });

        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                // Either callback closes the keyboard, and both store the number in editStr.
                editStr = number;
                if (isCompleted) {
                    mPopupKeyboard.dismiss(mActivity);
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
                editStr = number;
                mPopupKeyboard.dismiss(mActivity);
            }
        });

        mAdapter = new TextAdapter(R.layout.item_text_50, mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                editStr = mList.get(position);
                // An eight-character plate matches only the first, D/F form of the plate patterns,
                // for example a region character, a letter, five digits and D; only that length is
                // passed with the lock flag true.
                if (mList.get(position).length() == 8) {
                    mPopupKeyboard.getController().updateNumberLockType(mList.get(position), true);
                } else {
                    mPopupKeyboard.getController().updateNumber(mList.get(position));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarding here stops every return from ChoiceImgActivity or RechargeActivity from
        // reloading the grid.
        if (isPart) {
            isPart = false;
            //获取车型数据
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imId", MySelfInfo.getInstance().getImid());
            jsonObject.put("serviceId", 103);
            // The reply replaces the grid through onSuccess(int, List), which does not check the
            // request code; an error for 20 is ignored silently in onError.
            mHelper.doPostListService(20, CQDValue.REQ_VIN_OE_CAR_LIST_URL, jsonObject, String.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_code_distinguish;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.car_code_dist_btn:
                // The empty check runs first, so an empty plate never reaches the pattern checks.
                if (TextUtils.isEmpty(editStr)) {
                    showToast("请输入车牌号");
                    break;
                }
                // A plate passes if it is all upper case or all lower case in its letters; mixed
                // case such as 京A1234b fails both patterns.
                if (isCarnumberNO(editStr) || isCarnumberNO2(editStr)) {
                    // The plain plate JSON only goes into the encryption; mBaseObj is then
                    // replaced so the request body carries just the ciphertext.
                    mBaseObj = new JSONObject();
                    mBaseObj.put("code", "carNumber");
                    mBaseObj.put("data", editStr);
                    String carJson = DesIvUtil.encryptCar(mBaseObj.toJSONString());
                    showProgressDialog();
                    mBaseObj = new JSONObject();
                    mBaseObj.put("ciphertext", carJson);
                    mHelper.onDoService(113, CQDValue.REQ_IS_PAY_URL,
                            mBaseObj.toJSONString(), BaseZhbBean.class, true);
                } else {
                    showToast("车牌号格式错误");
                }
                break;
            case R.id.car_code_dist_btn_img:
                // The chosen image does not come back through onActivityResult; it arrives as an
                // EventBus event handled in onIMIntent.
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                intent.putExtra("cropH", 300);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
        }
    }

    /**
     * Shows the insufficient-balance dialog; its right button opens RechargeActivity.
     */
    private void onPriceNo() {
        new AppDialog(mActivity, 0)
                .setHtmlContent("本次查询收费 <font color=\"#FF0000\">1元/条,<br/></font>" +
                        "余额不足请充值！")
                .setLeftButton("取消")
                .setRightButton("去充值")
                .setRightButton(new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(String text) {
                        intent = new Intent(mActivity, RechargeActivity.class);
                        startActivity(intent);
                    }
                })
                .show();
    }


    //车牌号正则
    public boolean isCarnumberNO(String carnumber) {

        if (TextUtils.isEmpty(carnumber)) return false; //车牌号为空
        //车牌号的正则表达式
        String carnumRegex = "([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}(([0-9]{5}[DF])|([DF]([A-HJ-NP-Z0-9])[0-9]{4})))|([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]{1})";
        if (carnumber.matches(carnumRegex))
            return true;
        else
            return false;
    }

    public boolean isCarnumberNO2(String carnumber) {

        // Same shape as isCarnumberNO but with lower-case letters, so 京ad12345 passes here and
        // fails there.
        if (TextUtils.isEmpty(carnumber)) return false; //车牌号为空
        //车牌号的正则表达式
        String carnumRegex = "([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领a-z]{1}[a-z]{1}(([0-9]{5}[df])|([df]([a-hj-np-z0-9])[0-9]{4})))|([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领a-z]{1}[a-z]{1}[a-hj-np-z0-9]{4}[a-hj-np-z0-9挂学警港澳]{1})";
        if (carnumber.matches(carnumRegex))
            return true;
        else
            return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus eventBus) {
        // Only intent type 3 is handled, and the event's getImId value is used as the image file
        // path.
        if (eventBus.getIntentType() == 3) {
            onUpFile(eventBus.getImId());
            showProgressDialog();
        }
    }

    /**
     * 上传图片
     */
    private void onUpFile(String imPath) {
        // The whole image is sent as Base64 text under request 111; the recognized plate is
        // handled in the default branch of onSuccess.
        mBaseObj = new JSONObject();
        mBaseObj.put("base64Data", JsonUtils.imageToBase64(imPath));
        mHelper.onDoService(111, CQDValue.REQ_UP_CAR_IMG_URL,
                mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onSuccess(int requestCode, Object obj) {
        // Dismissed before the switch, so every object reply closes the dialog.
        dismissProgressDialog();
        switch (requestCode) {
            case 113:
                // Setting isPart before leaving makes the grid reload when the user comes back; a
                // result code of 23 from request 22 also clears the plate.
                isPart = true;
                intent = new Intent(mActivity, PartQueryActivity.class);
                intent.putExtra("carCode", editStr);
                startActivityForResult(intent, 22);
                break;
            default:
                // Reached for request 111 and any other code except 113; an empty recognition
                // result leaves the current plate unchanged.
                BaseZhbBean bean = (BaseZhbBean) obj;
                if (bean != null && !TextUtils.isEmpty(bean.getResponseObj())) {
                    editStr = bean.getResponseObj();
                    // The same eight-character rule as a grid tap decides whether the lock flag is
                    // passed.
                    if (bean.getResponseObj().length() == 8) {
                        mPopupKeyboard.getController().updateNumberLockType(bean.getResponseObj(), true);
                    } else {
                        mPopupKeyboard.getController().updateNumber(bean.getResponseObj());
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, List list) {
        // Replaces the grid contents whatever the request code.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onError(int requestCode, String errMsg) {
        dismissProgressDialog();
        switch (requestCode) {
            case 20:
                break;
            case 113:
                // For request 113 the error text is parsed as a JSON reply: code -1 shows its
                // message, falling back to msg when message is empty; 500 shows the recharge
                // dialog; anything else asks the user to confirm the charge.
                BaseZhbBean base = JSON.parseObject(errMsg, BaseZhbBean.class);
                if (base != null && base.getCode() == -1) {
                    if (TextUtils.isEmpty(base.getMessage())) {
                        showToast(base.getMsg());
                    } else {
                        showToast(base.getMessage());
                    }
                } else if (base != null && base.getCode() == 500) {
                    onPriceNo();
                } else {
                    new AppDialog(mActivity, 0)
                            .setHtmlContent("本次查询收费 <font color=\"#FF0000\">1元/条,<br/></font>" +
                                    "将从您的账户余额中扣除<br/>确定继续?")
                            .setLeftButton("取消")
                            .setRightButton("确定")
                            .setRightButton(new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(String text) {
                                    // Checks the locally held balance, not a server reply; a
                                    // balance below 1 shows the recharge dialog, otherwise the
                                    // query screen opens without sending 113 again.
                                    if (MySelfInfo.getInstance().getMyAllPrice() < 1) {
                                        onPriceNo();
                                    } else {
                                        isPart = true;
                                        intent = new Intent(mActivity, PartQueryActivity.class);
                                        intent.putExtra("carCode", editStr);
                                        startActivityForResult(intent, 22);
                                    }
                                }
                            })
                            .show();
                }
                break;
            default:
                // Covers request 111 and any other code without its own case.
                showToast(errMsg);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested, so 23 from any started activity clears the keyboard and
        // editStr.
        if (resultCode == 23) {
            mPopupKeyboard.getController().updateNumber("");
            editStr = "";
        }
    }
}
