/*
 * Shows one message passed in through the "itemBean" extra and, if the message is not yet read,
 * sends a request to mark it read. The text views are injected by Butter Knife. initViews sets up
 * the helper and reads the bean, and initData fills the views and sends the request. Every
 * callback method is empty, so the reply to the read request has no effect on this screen, and
 * errors are not shown.
 */
package com.garmevik.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.TimeUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.MessageAdminBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;

import java.util.List;

public class MessageInfoActivity extends BaseActivity implements BaseCallback {
    @BindView(R.id.message_info_text_notice)
    TextView textNotice;
    @BindView(R.id.message_info_text_timme)
    TextView textTime;
    @BindView(R.id.message_info_text1)
    TextView textMsg1;
    @BindView(R.id.message_info_text2)
    TextView textMsg2;
    @BindView(R.id.message_info_text3)
    TextView textMsg3;
    @BindView(R.id.message_info_text4)
    TextView textMsg4;
    @BindView(R.id.message_info_text5)
    TextView textMsg5;
    @BindView(R.id.message_info_text6)
    TextView textMsg6;

    private MessageAdminBean adminBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_info;
    }

    @Override
    public void initViews() {
        // The helper takes this activity as its callback; the callback methods below are all
        // empty.
        mHelper = new CQDHelper(mActivity,this);
        // The bean is null when the extra is absent, and initData then leaves every view unfilled.
        adminBean = (MessageAdminBean) getIntent().getSerializableExtra("itemBean");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        if (adminBean != null){
            textNotice.setText(adminBean.getTitle());
            // OccurTime goes through TimeUtils.onStringToDate before it is displayed.
            textTime.setText(TimeUtils.onStringToDate(adminBean.getOccurTime()));
            textMsg1.setText(adminBean.getCustomerSupplier());
            textMsg2.setText(adminBean.getVoucherCode());
            textMsg3.setText(adminBean.getComponentCode());
            textMsg4.setText(adminBean.getComponentName());
            textMsg5.setText(adminBean.getVehicleMode());
            textMsg6.setText(adminBean.getQuantity());
            // Only the exact string "True" counts as read. Any other value, such as "true" or
            // "False", sends the mark-read request with Code REQ_IS_READ_MESSAGE_CODE and the
            // message Id.
            if (!adminBean.getIsRead().equals("True")){
                mObj.put("Code",CQDValue.REQ_IS_READ_MESSAGE_CODE);
                mObj.put("Id",adminBean.getId());
                reqBean = new ReqBaseBean(mObj);
                mHelper.onDoService(CQDValue.REQ_IS_READ_MESSAGE_CODE, JSONObject.toJSONString(reqBean));
            }
        }
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int what, Object data) {

    }

    @Override
    public void onSuccess(int what, List data) {

    }

    @Override
    public void onError(int what, String error) {

    }
}
