/*
 * Shows the user's two balances, lets them pick a recharge package from a three-column grid, and
 * starts a WeChat payment for it. initData fetches the package list (request 111), and onResume
 * fetches the balances (request 112). Both answers arrive through the BaseCallback onSuccess
 * overloads, which switch on the request code. A recharge click posts the chosen package (request
 * 101), and the reply is turned into a PayReq sent to the WeChat app. Sending that PayReq sets
 * isPay, so the next onResume, after returning from WeChat, reloads the balances.
 */
package com.garmevik.activity.part;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.adapter.part.ItemPayAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.WxPayBean;
import com.garmevik.bean.part.ItemPayBean;
import com.garmevik.bean.part.MyPriceBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.recharge_text_left)
    TextView textLeft;
    @BindView(R.id.recharge_text_right)
    TextView textRight;
    @BindView(R.id.recharge_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.recharge_btn_recharge)
    Button btnRecharge;
    @BindView(R.id.recharge_btn_record)
    Button btnRecord;
    @BindView(R.id.recharge_check)
    CheckBox checkBox;
    @BindView(R.id.recharge_edit)
    EditText editText;
    @BindView(R.id.recharge_btn_give)
    Button btnGive;

    private ItemPayAdapter itemPayAdapter;
    /**
     * Index into payList of the selected package. It starts at 0, matching the first item that the
     * 111 reply marks as checked.
     */
    private int itemPos;

    private List<ItemPayBean> payList = new ArrayList<>();
    private IWXAPI iwxapi;
    private String wxId = "YOUR_WX_APP_ID";

    private WxPayBean wxPayBean;
    /**
     * True on creation so the first onResume loads the balances. It is set again after each PayReq
     * is sent, so returning from payment reloads them once.
     */
    private boolean isPay = true;


    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        // The API is registered under the same app id that is later put into payReq.appId.
        iwxapi = WXAPIFactory.createWXAPI(mActivity, wxId);
        iwxapi.registerApp(wxId);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        addRecyclerItemDecoration(recyclerView, 1);

        // The discount code field is shown only while the check box is ticked. processClick reads
        // the same state to decide whether a code is required and sent.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editText.setVisibility(View.VISIBLE);
                } else {
                    editText.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initListener() {
        btnRecharge.setOnClickListener(this);
        btnRecord.setOnClickListener(this);
        btnGive.setOnClickListener(this);
    }

    @Override
    public void initData() {
        itemPayAdapter = new ItemPayAdapter(R.layout.item_choice_text, payList);
        recyclerView.setAdapter(itemPayAdapter);


        itemPayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: every item is unchecked before the tapped one is
                // checked. For example, tapping position 2 leaves only item 2 checked and makes
                // the next recharge use its id and price.
                for (int i = 0; i < payList.size(); i++) {
                    payList.get(i).setCk(false);
                }
                itemPos = position;
                payList.get(position).setCk(true);
                itemPayAdapter.notifyDataSetChanged();
            }
        });

        mHelper.doNoKeyPostListService(111, CQDValue.REQ_GET_RECHARGE_LIST_URL, ItemPayBean.class);


    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before the request stops later resumes, such as coming back from the
        // record screen, from fetching the balances again.
        if (isPay) {
            isPay = false;
            showProgressDialog();
            mHelper.onNoKeyPostService(112, CQDValue.REQ_GET_MY_PRICE_URL, BaseZhbBean.class);
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.recharge_btn_recharge:
                // With the box ticked, a blank or all-space code stops the recharge before any
                // request is made. With it unticked, no code is needed.
                if (checkBox.isChecked() && TextUtils.isEmpty(editText.getText().toString().trim())) {
                    showToast("请输入车企典客户经理优惠码");
                    return;
                }
                // There is nothing to pay for until the 111 list has arrived.
                if (payList.isEmpty()) {
                    return;
                }
                showProgressDialog();
                mBaseObj.put("productId", payList.get(itemPos).getID());
                mBaseObj.put("tatal_fee", payList.get(itemPos).getPrice());
                if (checkBox.isChecked()) {
                    mBaseObj.put("discountCode", editText.getText().toString().trim());
                }
                mHelper.onDoService(101, CQDValue.REQ_GET_PAY_VALUE_URL, JSON.toJSONString(mBaseObj), BaseZhbBean.class);
                break;
            case R.id.recharge_btn_give:
                intent = new Intent(mActivity, GivePriceActivity.class);
                // Sent with request code 100, but onActivityResult checks only for result code 201
                // and ignores the request code.
                startActivityForResult(intent, 100);
                break;
            case R.id.recharge_btn_record:
                intent = new Intent(mActivity, RechargeRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 201 from the give screen hides the give button and reloads the balances. No
        // progress dialog is shown for this refresh.
        if (resultCode == 201) {
            btnGive.setVisibility(View.GONE);
            mHelper.onNoKeyPostService(112, CQDValue.REQ_GET_MY_PRICE_URL, BaseZhbBean.class);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        // Every successful reply closes the progress dialog, whichever request it answers.
        dismissProgressDialog();
        BaseZhbBean temp;
        switch (requestCode) {
            case 101:
                temp = (BaseZhbBean) obj;
                // The reply's responseObj holds the prepay fields as JSON. A payment is started
                // only when it parses into a WxPayBean.
                wxPayBean = JSON.parseObject(temp.getResponseObj(), WxPayBean.class);
                if (wxPayBean != null) {
                    isPay = true;
                    PayReq payReq = new PayReq();  //调起微信支付
                    payReq.appId = wxId;
                    payReq.partnerId = wxPayBean.getPartnerid();
                    payReq.prepayId = wxPayBean.getPrepayid();
                    // The package value is a constant. Every other field except appId is copied
                    // from the server reply.
                    payReq.packageValue = "Sign=WXPay";
                    payReq.nonceStr = wxPayBean.getNoncestr();
                    payReq.timeStamp = wxPayBean.getTimestamp();
                    payReq.sign = wxPayBean.getSign();
                    iwxapi.sendReq(payReq);
                }
                break;

            case 112:
                temp = (BaseZhbBean) obj;
                MyPriceBean myPriceBean = JSON.parseObject(temp.getResponseObj(), MyPriceBean.class);
                if (myPriceBean != null) {
                    textLeft.setText("¥ " + myPriceBean.getGivenBalance());
                    textRight.setText("¥ " + myPriceBean.getBalance());
                    // Stores the gifted balance plus the paid balance in the MySelfInfo singleton.
                    MySelfInfo.getInstance().setMyAllPrice(myPriceBean.getGivenBalance() + myPriceBean.getBalance());
                    // The give button stays visible only while isGivenS100 is false.
                    if (myPriceBean.isGivenS100()) {
                        btnGive.setVisibility(View.GONE);
                    } else {
                        btnGive.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, List list) {
        dismissProgressDialog();
        switch (requestCode) {
            case 111:
                // The list is appended to, not replaced. Its first item is preselected so that it
                // agrees with itemPos 0.
                payList.addAll(list);
                payList.get(0).setCk(true);
                itemPayAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onError(int requestCode, String errMsg) {
        // Closes the dialog and shows the server message for any failed request. isPay is not
        // touched, so a failed 112 request is not repeated on the next resume.
        dismissProgressDialog();
        showToast(errMsg);
    }

}
