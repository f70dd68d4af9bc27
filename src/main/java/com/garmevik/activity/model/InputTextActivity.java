/*
 * Collects one amount from the user and returns it to the caller as the string extra "resultName",
 * using the request's own code as the result code. The "reqCode" extra picks the mode: 100 settles
 * against positive and negative unpaid totals, 200 enters a discount capped by the current amount,
 * and 300 enters a price limited by the unpaid amount. initViews reads every extra, initData
 * prefills the field and a summary line for the mode, and the save button validates the entry
 * before finishing. Any other code leaves the screen without prefill, and save then does nothing.
 */
package com.garmevik.activity.model;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.JsonUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;

import java.math.BigDecimal;

public class InputTextActivity extends BaseActivity {

    /**
     * First holds the launching intent; onTextPrice replaces it with the result intent just before
     * finishing.
     */
    private Intent intent;
    private BaseTopLayout topLayout;
    private Button btnSave;
    private EditText editText;
    private TextView textPrice;
    private BigDecimal bg1;
    private BigDecimal bg2;
    private BigDecimal bg3;

    private int reqCode = 0;                //标识码：100(两个数相加)，200（优惠金额）,300（本次金额）
    private double allPositiveAmount = 0.0;              //正金额
    private double allNegativeAmount = 0.0;              //负金额
    private float inputAmt = 0.0f;                              //本次金额
    private float disPrice = 0.0f;                              //优惠金额
    private float itemPrice = 0.0f;                             //价格
    private float unpaidAmt = 0.0f;                             //未结金额

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_text;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        topLayout = (BaseTopLayout) findView(R.id.input_text_top_layout);
        btnSave = (Button) findView(R.id.input_text_bom_btn_save);
        editText = (EditText) findView(R.id.input_text_bom_edittext);
        textPrice = (TextView) findView(R.id.input_text_bom_text);

        topLayout.setTextTitle(intent.getStringExtra("topTitle"));

        reqCode = intent.getIntExtra("reqCode", 0);
        allPositiveAmount = intent.getDoubleExtra("allPositiveAmount", 0);
        allNegativeAmount = intent.getDoubleExtra("allNegativeAmount", 0);
        inputAmt = intent.getFloatExtra("inputAmount",0);                               //本次金额
        disPrice = intent.getFloatExtra("disPrice", 0);                                 //优惠金额
        itemPrice = intent.getFloatExtra("itemPrice", 0);                               //价格
        unpaidAmt = intent.getFloatExtra("unpaidAmt", 0);
    }

    @Override
    public void initListener() {
        btnSave.setOnClickListener(this);
    }

    @Override
    public void initData() {
        switch (reqCode) {
            case 100:
                // A zero amount shows the title as a hint instead of prefilling the field with
                // "0".
                if (inputAmt == 0) {
                    editText.setHint(intent.getStringExtra("topTitle"));
                } else {
                    editText.setText(JsonUtils.getPrice(inputAmt));
                }

                // Each figure is formatted by JsonUtils.getPrice before becoming a BigDecimal, and
                // toPlainString keeps very large or very small values out of exponent notation.
                bg1 = new BigDecimal(JsonUtils.getPrice(allPositiveAmount + allNegativeAmount));
                bg2 = new BigDecimal(JsonUtils.getPrice(allPositiveAmount));
                bg3 = new BigDecimal(JsonUtils.getPrice(allNegativeAmount));
                textPrice.setText("未结金额总计：" + bg1.toPlainString() + "      其中 正：" + bg2.toPlainString() + "    负：" + bg3.toPlainString());
                break;
            case 200:
                if (disPrice == 0) {
                    editText.setHint(intent.getStringExtra("topTitle"));
                } else {
                    editText.setText(JsonUtils.getPrice(disPrice));
                }
                textPrice.setText("本次金额：" + JsonUtils.getPrice(inputAmt));
                break;
            case 300:
                if (itemPrice == 0) {
                    editText.setHint(intent.getStringExtra("topTitle"));
                } else {
                    editText.setText(JsonUtils.getPrice(itemPrice));
                }
                textPrice.setText("未结金额：" + JsonUtils.getPrice(unpaidAmt));
                break;
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.input_text_bom_btn_save:
                // Empty input, and text that parseDouble cannot read such as "-" or ".", are
                // ignored here.
                if (editText.getText().length() > 0) {
                    // Every parse happens inside onTextPrice before any result is set, so a failed
                    // parse leaves no partial result behind.
                    try {
                        onTextPrice();
                    } catch (NumberFormatException e) {
                        // not a number yet; leave the screen open
                    }
                }
                break;
        }
    }

    //校验输入金额，通过后返回结果
    private void onTextPrice() {
        switch (reqCode) {
            case 100:
                // The sign of the entry picks the bound: a non-negative entry may not exceed the
                // positive total, and a negative entry may not go below the negative total. Both
                // double totals are narrowed to float before shown. With totals 50 and -20,
                // entries of 30 and -10 pass, while 60 and -25 are rejected.
                if (Double.parseDouble(editText.getText().toString()) >= 0){
                    if (Double.parseDouble(editText.getText().toString()) <= shown((float) allPositiveAmount)) {
                        intent = new Intent();
                        intent.putExtra("resultName", editText.getText().toString());
                        mActivity.setResult(reqCode,intent);
                        finish();
                    } else {
                        showToast("结算金额不能大于未结金额");
                    }
                } else {
                    if (Double.parseDouble(editText.getText().toString()) >= shown((float) allNegativeAmount)) {
                        intent = new Intent();
                        intent.putExtra("resultName", editText.getText().toString());
                        mActivity.setResult(reqCode,intent);
                        finish();
                    } else {
                        showToast("结算金额不能小于未结金额");
                    }
                }

                break;
            case 200:
                // The discount may be at most the current amount; with a current amount of 100,
                // 100 passes and 100.01 is rejected.
                if (Double.parseDouble(editText.getText().toString()) <= shown(inputAmt)) {
                    intent = new Intent();
                    intent.putExtra("resultName", editText.getText().toString());
                    mActivity.setResult(reqCode,intent);
                    finish();
                } else {
                    showToast("优惠金额不能大于本次金额");
                }
                break;
            case 300:
                // A negative unpaid amount requires an entry between it and zero: with -30, -10
                // passes, 5 is refused as not negative, and -40 falls below the bound. Otherwise
                // only the upper bound applies, so with 30, 20 passes and 40 is rejected.
                if (unpaidAmt < 0){
                    if (Double.parseDouble(editText.getText().toString()) > 0) {
                        showToast("本次金额必须为负数");
                    } else if (Double.parseDouble(editText.getText().toString()) >= shown(unpaidAmt)) {
                        intent = new Intent();
                        intent.putExtra("resultName", editText.getText().toString());
                        mActivity.setResult(reqCode,intent);
                        finish();
                    } else {
                        showToast("本次金额不能小于未结金额");
                    }
                } else {
                    if (Double.parseDouble(editText.getText().toString()) <= shown(unpaidAmt)) {
                        intent = new Intent();
                        intent.putExtra("resultName", editText.getText().toString());
                        mActivity.setResult(reqCode,intent);
                        finish();
                    } else {
                        showToast("本次金额不能大于未结金额");
                    }
                }
                break;
        }
    }

    /** The amount as its float digits read, so an unpaid 19.9f equals an entry of "19.90". */
    private static double shown(float amount) {
        // Float.toString gives the shortest decimal that reads back as the same float, so 19.9f
        // becomes 19.9 rather than the widened 19.899999618530273. Comparing against the widened
        // value would reject an entry of exactly 19.9.
        return Double.parseDouble(Float.toString(amount));
    }
}
