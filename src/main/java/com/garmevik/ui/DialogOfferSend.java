/*
 * Shows a dialog for entering a quote against one ItemMyOfferInfo line. The constructor inflates
 * the layout, wires the two buttons and pre-fills the seven fields from the item. Pressing confirm
 * runs initEdit, which checks the first six fields and, if none is blank, packs them with the item
 * id into a JSON request sent through the shared CQDHelper. Its BaseCallback methods toast and
 * dismiss on success, and toast the error while leaving the dialog open. updateItem lets one
 * instance be reused for another item by re-filling the fields.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ToastUtils;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.ItemMyOfferInfo;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;

import java.util.List;

public class DialogOfferSend extends Dialog implements BaseCallback {

    private Context mContext;
    private Button btnCancel, btnSure;

    private EditText editText1, editText2, editText3, editText4
            , editText5, editText6, editText7;

    private ItemMyOfferInfo itemBean;

    private CQDHelper cqdHelper;

    /**
     * itemBean must be non-null, because initView ends in initData, which reads the item's code
     * and name before the constructor returns.
     */
    public DialogOfferSend(Context context, ItemMyOfferInfo itemBean, CQDHelper cqdHelper) {
        super(context);
        mContext = context;
        this.itemBean = itemBean;
        this.cqdHelper = cqdHelper;
        // setContentView has to come before initView, since findViewById looks views up in this
        // inflated layout; called the other way round, every field would be null.
        setContentView(R.layout.dialog_offer_send);

        initView();
    }

    private void initView() {
        editText1 = findViewById(R.id.dialog_offer_edit_1);
        editText2 = findViewById(R.id.dialog_offer_edit_2);
        editText3 = findViewById(R.id.dialog_offer_edit_3);
        editText4 = findViewById(R.id.dialog_offer_edit_4);
        editText5 = findViewById(R.id.dialog_offer_edit_5);
        editText6 = findViewById(R.id.dialog_offer_edit_6);
        editText7 = findViewById(R.id.dialog_offer_edit_7);

        btnCancel = findViewById(R.id.dialog_offer_btn_cancel);
        btnSure = findViewById(R.id.dialog_offer_btn_sure);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initEdit();
            }
        });

        initData();
    }

    /**
     * Replaces the item and resets every field, so anything the user typed is discarded; later
     * sends carry the new item's id.
     */
    public void updateItem(ItemMyOfferInfo itemBean) {
        this.itemBean = itemBean;
        initData();
    }

    /**
     * The four price fields start at "0.00" and the memo starts blank, so an untouched form passes
     * every check in initEdit and sends zero prices.
     */
    private void initData() {
        editText1.setText(itemBean.getComponentCode());
        editText2.setText(itemBean.getComponentName());
        editText3.setText("0.00");
        editText4.setText("0.00");
        editText5.setText("0.00");
        editText6.setText("0.00");
        editText7.setText("");
    }

    /**
     * Checks run in field order and stop at the first blank field with a toast naming it; the memo
     * in editText7 is the only optional field. Values are trimmed first, so a field holding only
     * spaces counts as empty. Prices go out as the trimmed strings, not parsed numbers, so text
     * that is not a number passes these checks.
     */
    private void initEdit() {
        if (TextUtils.isEmpty(editText1.getText().toString().trim())) {
            ToastUtils.showLong(mContext, "请输入配件编码");
            return;
        }
        if (TextUtils.isEmpty(editText2.getText().toString().trim())) {
            ToastUtils.showLong(mContext, "请输入配件名称");
            return;
        }
        if (TextUtils.isEmpty(editText3.getText().toString().trim())) {
            ToastUtils.showLong(mContext, "请输入原厂件价");
            return;
        }
        if (TextUtils.isEmpty(editText4.getText().toString().trim())) {
            ToastUtils.showLong(mContext, "请输入品牌/副厂");
            return;
        }
        if (TextUtils.isEmpty(editText5.getText().toString().trim())) {
            ToastUtils.showLong(mContext, "请输入拆车件价");
            return;
        }
        if (TextUtils.isEmpty(editText6.getText().toString().trim())) {
            ToastUtils.showLong(mContext, "请输入其他件价");
            return;
        }

        JSONObject object = new JSONObject();
        object.put("Code", CQDValue.RQ_ZHB_SEND_OFFER);
        // SourceId is the same fixed 4 on every request built here.
        object.put("SourceId", 4);
        // The item id is the only value in the body that is not taken from the edit fields or from
        // constants.
        object.put("InquiryDetailId", itemBean.getId());
        object.put("ComponentCode", editText1.getText().toString().trim());
        object.put("ComponentName", editText2.getText().toString().trim());
        object.put("OriPrice", editText3.getText().toString().trim());
        object.put("BrandPrice", editText4.getText().toString().trim());
        object.put("ReforgePrice", editText5.getText().toString().trim());
        object.put("OtherPrice", editText6.getText().toString().trim());
        object.put("Memo", editText7.getText().toString().trim());
        // The JSON body is wrapped in ReqBaseBean and serialised again with fastjson; the request
        // code travels both inside the body and as the first argument to onDoService.
        ReqBaseBean bean = new ReqBaseBean(object);
        cqdHelper.onDoService(CQDValue.RQ_ZHB_SEND_OFFER, JSON.toJSON(bean).toString(), BaseBean.class);
    }

    /**
     * All three success overloads act alike, so whichever one is invoked ends in the same toast
     * and dismissal.
     */
    @Override
    public void onSuccess(int code, Object t) {
        ToastUtils.showLong(mContext, "报价成功");
        dismiss();
    }

    @Override
    public void onSuccess(Object t) {
        ToastUtils.showLong(mContext, "报价成功");
        dismiss();
    }

    @Override
    public void onSuccess(int code, List datas) {
        ToastUtils.showLong(mContext, "报价成功");
        dismiss();
    }

    /**
     * On error the dialog stays open with the user's input intact, so the user can press confirm
     * again.
     */
    @Override
    public void onError(int code, String error) {
        ToastUtils.showLong(mContext, error);
    }
}
