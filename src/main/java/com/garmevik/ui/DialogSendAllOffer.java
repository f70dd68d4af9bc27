/*
 * Collects a contact mobile number and a latest arrival date for one inquiry and submits them as a
 * single quote request. The mobile field starts with the logged-in user's ID. The date comes from
 * a year-month-day picker attached inside the dialog, which fills both the visible date and the
 * openTime value that is sent. The confirm button checks both fields, builds the JSON request and
 * hands it to the CQDHelper supplied by the caller. The success callbacks show a toast and close
 * the dialog; onError shows the server message and leaves it open.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ToastUtils;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.ItemOfferBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 一键报价
 **/
public class DialogSendAllOffer extends Dialog implements BaseCallback {
    private Context mActivity;
    private EditText editText1;
    private TextView editText2;
    private ImageView imageView;
    private LinearLayout linearLayout;
    private Button btnCancel;
    private Button btnSure;
    private TimePickerView pvTime;
    /**
     * Picker column flags in year, month, day, hour, minute, second order: only the date columns
     * are shown, so the selected Date carries no usable time of day.
     */
    private boolean[] pvArr = { true, true, true, false, false,
            false};
    private SimpleDateFormat format;
    /**
     * Captured at construction and used as the picker's initial selection.
     */
    private Calendar mCal = Calendar.getInstance();// 当前日期
    /**
     * Set only by the picker callback; stays null until a date is picked.
     */
    private String openTime;
    private CQDHelper cqdHelper;
    private ItemOfferBean itemBean;

    public DialogSendAllOffer(Context context, ItemOfferBean itemBean, CQDHelper cqdHelper) {
        super(context, R.style.floag_dialog);
        mActivity = context;
        this.itemBean = itemBean;
        this.cqdHelper = cqdHelper;
        setContentView(R.layout.dialog_send_all_offer);

        // initView must run before initPvTime because the picker is attached to linearLayout,
        // which initView looks up.
        initView();
        initPvTime();
    }

    private void initView(){
        editText1 = (EditText) findViewById(R.id.dialog_send_offer_edit_1);
        editText2 = (TextView) findViewById(R.id.dialog_send_offer_edit_2);
        linearLayout = (LinearLayout) findViewById(R.id.dialog_send_offer_lin);
        btnCancel = (Button) findViewById(R.id.dialog_send_offer_btn_cancel);
        btnSure = (Button) findViewById(R.id.dialog_send_offer_btn_sure);
        imageView = (ImageView) findViewById(R.id.dialog_send_offer_img_time);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initEdit();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvTime != null){
                    pvTime.show();
                }
            }
        });
        initData();
    }

    private void initData(){
        editText1.setText(MySelfInfo.getInstance().getLoginID());
        editText2.setText("");
    }

    /***
     * 初始化timeView
     */
    private void initPvTime() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so these bounds run from January of the start year
        // through December of the end year.
        startDate.set(2017, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);
        pvTime = new TimePickerView.Builder(mActivity,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Both values come from the same Date: the display uses yyyy-MM-dd, while
                        // the request value is yyyyMMdd followed by 235959, the last second of the
                        // chosen day.
                        editText2.setText(getTime(date));
                        openTime = getTime2(date) + "235959";
                    }
                }).setType(pvArr).setLabel("年", "月", "日",
                "", "", "").setDividerColor(
                mActivity.getResources().getColor(R.color.lineColor))
                .setContentSize(21).setDate(mCal).setRangDate(startDate,
                        endDate).setBackgroundId(0x66000000)
                .setDecorView(linearLayout).setSubmitColor(
                        mActivity.getResources().getColor(R.color.mainColor)).setCancelColor(
                        mActivity.getResources().getColor(R.color.mainColor)).setTextColorCenter(
                        mActivity.getResources().getColor(R.color.mainColor)).build();
    }
    private String getTime(Date date) {//可根据需要自行截取数据显示
        format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private String getTime2(Date date) {//可根据需要自行截取数据显示
        format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);
    }

    /***
     * 去报价
     */
    private void initEdit(){
        // Fields are checked in order, and the first empty one stops the submit with a toast; the
        // text is trimmed, so spaces alone count as empty.
        if (TextUtils.isEmpty(editText1.getText().toString().trim())){
            ToastUtils.showLong(mActivity, "请输入手机号");
            return;
        }

        // Only the picker fills this view, and it sets openTime in the same step, so a non-empty
        // date here means openTime is no longer null.
        if (TextUtils.isEmpty(editText2.getText().toString().trim())){
            ToastUtils.showLong(mActivity, "请选择最晚到货时间");
            return;
        }

        JSONObject object = new JSONObject();
        object.put("Code", CQDValue.REQ_ZHB_SEND_ALL_OFFER);
        object.put("VoucherCode", itemBean.getInquiryVoucherCode());//询价单号
        object.put("Mobile", editText1.getText().toString().trim());
        object.put("ExpectedArrivalTime", openTime);
        ReqBaseBean baseBean = new ReqBaseBean(object);
        // BaseBean.class is passed as the expected response type, along with the request code that
        // also appears as Code inside the JSON body.
        cqdHelper.onDoService(CQDValue.REQ_ZHB_SEND_ALL_OFFER, JSON.toJSON(baseBean).toString(), BaseBean.class);
    }

    @Override
    public void onSuccess(int typeCode, Object msg) {
        ToastUtils.showLong(mActivity, "报价成功");
        dismiss();
    }

    @Override
    public void onSuccess(Object model) {
        ToastUtils.showLong(mActivity, "报价成功");
        dismiss();
    }

    @Override
    public void onSuccess(int num, List list) {
        ToastUtils.showLong(mActivity, "报价成功");
        dismiss();
    }

    @Override
    public void onError(int num, String Message) {
        ToastUtils.showLong(mActivity, Message);
    }
}
