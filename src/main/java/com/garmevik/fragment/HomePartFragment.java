/*
 * Lets the user look up parts by a 17-character VIN, and opens the car-code and OE-code screens.
 * The VIN can be typed, picked from a grid of suggestions, or filled in from an uploaded photo.
 * Each request through mHelper carries a mark, and the reply comes back to the matching
 * onSuccess/onError branch: 20 fills the grid, 111 fills the edit box, 112 caches the balance, and
 * 113 decides whether the query may start. The isPart flag limits the suggestion fetch in onResume
 * to the first show and to returns from a started query. EventBus registration in initViews is
 * paired with unregister in onDestroy.
 */
package com.garmevik.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ChoiceImgActivity;
import com.garmevik.activity.part.CarCodeDistinguishActivity;
import com.garmevik.activity.part.OECodeQueryActivity;
import com.garmevik.activity.part.PartQueryActivity;
import com.garmevik.activity.part.RechargeActivity;
import com.garmevik.adapter.TextAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.part.MyPriceBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.AppDialog;
import com.garmevik.utils.DesIvUtil;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.UIKitEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePartFragment extends BaseFragment implements BaseCallback {

    EditText editText;
    Button btnVin;
    TextView textOePart;
    ImageView imgOePart;
    ImageView imgCar;
    TextView textCar;
    ImageView imgVin;
    RecyclerView recyclerView;

    private TextAdapter mAdapter;
    /**
     * True until the first onResume fetch, and set back to true each time PartQueryActivity is
     * started, so the list is fetched again when the user returns.
     */
    private boolean isPart = true;
    /**
     * Backing list shared with mAdapter; it is refilled in place so the adapter keeps the same
     * reference.
     */
    private List<String> mList = new ArrayList<>();

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_home_part;
    }

    @Override
    public void initViews() {
        // Replies from the helper arrive on this fragment's onSuccess and onError overloads.
        mHelper = new CQDHelper<>(mActivity, this);
        mBaseLoadService.showSuccess();
        // Needed so onIMIntent receives the picked-image event.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
    }

    @Override
    public void initListener() {
        textOePart.setOnClickListener(this);
        imgOePart.setOnClickListener(this);
        btnVin.setOnClickListener(this);
        imgCar.setOnClickListener(this);
        textCar.setOnClickListener(this);
        imgVin.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Fetches the balance (mark 112) that the fee dialog in onError later compares with the
        // 0.3 charge.
        mHelper.onNoKeyPostService(112, CQDValue.REQ_GET_MY_PRICE_URL, BaseZhbBean.class);
        mAdapter = new TextAdapter(R.layout.item_text_50, mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a suggestion copies it into the edit box and puts the cursor after its
                // last character.
                editText.setText(mList.get(position));
                editText.setSelection(mList.get(position).length());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPart) {
            isPart = false;
            JSONObject object = new JSONObject();
            object.put("imId", MySelfInfo.getInstance().getImid());
            object.put("serviceId", 102);
            // Mark 20 returns a list to onSuccess(int, List); on failure, onError drops it without
            // a toast.
            mHelper.doPostListService(20, CQDValue.REQ_VIN_OE_CAR_LIST_URL, object, String.class);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.home_part_img_1:
            case R.id.home_part_text_1:
                intent = new Intent(mActivity, CarCodeDistinguishActivity.class);
                startActivity(intent);
                break;
            case R.id.home_part_img_2:
            case R.id.home_part_text_2:
                intent = new Intent(mActivity, OECodeQueryActivity.class);
                startActivity(intent);
                break;
            case R.id.home_part_btn_vin:
                // The trimmed text is checked twice: empty text asks for a VIN, and any length
                // other than 17 (for example 16 characters) asks for a correct one.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    showToast("请输入VIN码");
                } else if (editText.getText().toString().trim().length() != 17) {
                    showToast("请输入正确的VIN码");
                } else {
                    mBaseObj = new JSONObject();
                    mBaseObj.put("code", "vinQuery");
                    mBaseObj.put("data", editText.getText().toString().trim());
                    showProgressDialog();
                    // The plain JSON with code and VIN is encrypted, and mBaseObj is then rebuilt
                    // to carry only the ciphertext field.
                    String mEncrypt = DesIvUtil.encryptCar(mBaseObj.toJSONString());
                    mBaseObj = new JSONObject();
                    mBaseObj.put("ciphertext", mEncrypt);
                    // Mark 113: success opens PartQueryActivity at once, and an error goes through
                    // the fee handling in onError.
                    mHelper.onDoService(113, CQDValue.REQ_IS_PAY_URL, mBaseObj.toJSONString(), BaseZhbBean.class, true);
                }
                break;
            case R.id.home_part_img_photo:
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                intent.putExtra("cropH", 200);
                // 101 is the same type that onIMIntent checks when the picked image comes back.
                intent.putExtra("intentType", 101);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMIntent(UIKitEventBus messageEvent) {
        // Only type 101 events are handled; the event's getImId value is passed on as the image
        // file name.
        if (messageEvent.getIntentType() == 101) {
            onUpFile(messageEvent.getImId());
            showProgressDialog();
        }
    }

    private void onUpFile(String fileName) {
        mBaseObj = new JSONObject();
        // The image is sent as base64 inside a JSON body under mark 111, whose reply text becomes
        // the edit box content.
        mBaseObj.put("base64Data", JsonUtils.imageToBase64(fileName));
        mHelper.onDoService(111, CQDValue.REQ_UP_VIN_IMG_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(int mark, Object obj) {
        // Every mark dismisses the progress dialog first, including 112, which never showed one.
        dismissProgressDialog();
        switch (mark) {
            case 111:
                BaseZhbBean baseZhbBean1 = (BaseZhbBean) obj;
                editText.setText(baseZhbBean1.getResponseObj());
                editText.setSelection(editText.getText().length());
                break;
            case 112:
                BaseZhbBean baseZhbBean = (BaseZhbBean) obj;
                // The cached total is givenBalance plus balance; if parsing yields null, the
                // earlier cached value stays.
                MyPriceBean bean = JSON.parseObject(baseZhbBean.getResponseObj(), MyPriceBean.class);
                if (bean != null) {
                    MySelfInfo.getInstance().setMyAllPrice(bean.getGivenBalance() + bean.getBalance());
                }
                break;
            case 113:
                isPart = true;
                intent = new Intent(mActivity, PartQueryActivity.class);
                intent.putExtra("vinCode", editText.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onSuccess(int mark, List list) {
        // The mark is not checked, so any list reply replaces all current suggestions.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int mark, String error) {
        dismissProgressDialog();
        // A failed suggestion fetch gives no toast.
        if (mark == 20) {
            return;
        }
        if (mark == 113) {
            // The error text is parsed as a bean. Code -1 shows message, or msg when message is
            // empty. Code 500 shows the recharge dialog. Any other code, or a null bean, falls
            // through to the fee confirmation.
            BaseZhbBean bean = JSON.parseObject(error, BaseZhbBean.class);
            if (bean != null && bean.getCode() == -1) {
                if (TextUtils.isEmpty(bean.getMessage())) {
                    showToast(bean.getMsg());
                } else {
                    showToast(bean.getMessage());
                }
                return;
            } else if (bean != null && bean.getCode() == 500) {
                onPriceNo();
                return;
            }
            new AppDialog(mActivity, 0)
                    .setHtmlContent("本次查询收费 <font color=\"#FF0000\">" + "0.3元/条,<br/>" + "</font>将从您的账户余额中扣除<br/>" + "确定继续?")
                    .setLeftButton("取消")
                    .setRightButton("确定")
                    .setRightButton(new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(String result) {
                            // Uses the total cached by mark 112, e.g. givenBalance 0.1 + balance
                            // 0.15 = 0.25 < 0.3, which leads to the recharge dialog; 0.3 or more
                            // starts the query with the trimmed VIN.
                            if (MySelfInfo.getInstance().getMyAllPrice() < 0.3) {
                                //1.提示付费,2.跳充值页面
                                onPriceNo();
                            } else {
                                isPart = true;
                                intent = new Intent(mActivity, PartQueryActivity.class);
                                intent.putExtra("vinCode", editText.getText().toString().trim());
                                startActivity(intent);
                            }
                        }
                    })
                    .show();
            return;
        }
        // Any other mark shows the raw error string.
        showToast(error);
    }

    /**
     * 余额不足
     */
    private void onPriceNo() {
        // Its right button opens RechargeActivity; it is shown on code 500 and when the cached
        // balance is below 0.3.
        new AppDialog(mActivity, 0)
                .setHtmlContent("本次查询收费 <font color=\"#FF0000\">" + "0.3元/条,<br/>" + "</font>余额不足请充值！")
                .setLeftButton("取消")
                .setRightButton("去充值")
                .setRightButton(new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(String result) {
                        intent = new Intent(mActivity, RechargeActivity.class);
                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    protected void onNetReload(View v) {

    }
}
