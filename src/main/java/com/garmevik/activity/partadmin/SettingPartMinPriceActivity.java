/*
 * Edits a part's minimum sale price setting: a base type chosen from a picker and a ratio typed
 * into a field, saved in one service request. initViews reads the part from the "partItem" extra
 * and limits what can be typed. initData fills in the stored values. The right button checks the
 * input and calls onSavePart, and the screen closes once the save succeeds. mMinPrintPriceRefer
 * links the picker, the prefill and the save: it is a picker index, and when it is zero the
 * request sends a ratio of 0.
 */
package com.garmevik.activity.partadmin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomItemView;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MainUtils;

import java.util.Arrays;
import java.util.List;

public class SettingPartMinPriceActivity extends BaseActivity implements BaseCallback {
    @BindView(R.id.setting_part_item_one)
    CustomItemView itemView;
    @BindView(R.id.setting_part_edit)
    EditText editText;
    @BindView(R.id.setting_part_top_layout)
    BaseTopLayout topLayout;
    /**
     * Index into the priceType array. It starts from the part's stored value and changes when the
     * picker is used.
     */
    private int mMinPrintPriceRefer = 0;

    private InventoriesGroupBean partItem;

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(this, this);
        // The extra must be present, because the next line calls a method on it.
        partItem = (InventoriesGroupBean) getIntent().getSerializableExtra("partItem");
        mMinPrintPriceRefer = partItem.getMinPrintPriceRefer();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int pointIndex = str.indexOf(".");
                // An empty string or a lone "." is skipped, since Float.parseFloat would throw on
                // either.
                if (TextUtils.isEmpty(str) || ".".equals(str)) {
                    return;
                }
                // A value of 100000 or more is replaced with "0". That change runs the watcher
                // again, which stops at the point check.
                if (Float.parseFloat(str) >= 100000) {
                    editText.setText("0");
                }
                // With no point (-1), or a point in first place (0), no decimal limit applies.
                // Example: in "1.23456" the point is at 1, so 7-1-1 = 5 decimals, which is more
                // than 4. The character at index 6 is deleted, leaving "1.2345".
                if (pointIndex <= 0) {
                    return;
                } else if (str.length() - pointIndex - 1 > 4) {
                    // 小数最多保留4位
                    s.delete(pointIndex + 5, pointIndex + 6);
                    return;
                }
            }
        });
    }

    @Override
    public void initListener() {
        itemView.setOnClickListener(this);
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // An empty right-hand text means no base type has been picked yet.
                if (TextUtils.isEmpty(itemView.getRightText())) {
                    showToast("请选择基数");
                    return;
                }
                if (TextUtils.isEmpty(editText.getText())) {
                    showToast("请输入系数");
                    return;
                }
                // The ratio must parse to a number greater than zero.
                if (Float.parseFloat(editText.getText().toString()) <= 0) {
                    showToast("系数必须大于0");
                    return;
                }
                onSavePart();
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void initData() {
        // The fields are filled in only when a base is stored. The ratio is shown only if it is
        // also nonzero, with the cursor placed at its end.
        if (partItem.getMinPrintPriceRefer() != 0) {
            itemView.setRightText(MainUtils.onMinPriceMsg(partItem.getMinPrintPriceRefer()));
            if (partItem.getMinPrintPriceRatio() != 0) {
                editText.setText(partItem.getMinPrintPriceRatio() + "");
                editText.setSelection((partItem.getMinPrintPriceRatio() + "").length());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_part_min_price;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.setting_part_item_one:
                // Opens the picker over the priceType string array.
                initType(itemView, Arrays.asList(getResources().getStringArray(R.array.priceType)));
                break;
        }
    }

    //选择下拉类型弹框
    private void initType(final CustomItemView itemView, final List<String> typeList) {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                itemView.setRightText(typeList.get(options1));
                // The option position is stored directly, so 0 means the first entry of priceType.
                mMinPrintPriceRefer = options1;
            }
        })
                .setTitleText("")
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor))
                .build();
        pickerView.setPicker(typeList);
        pickerView.show();
    }

    /**
     * 保存配件最低售价设置
     */
    private void onSavePart() {
        showProgressDialog();
        mObj.put("Code", CQDValue.EDIT_PART_STOP_SELL);
        mObj.put("Flag", 2);
        mObj.put("ComponentId", partItem.getComponentId());
        mObj.put("MinPrintPriceRefer", mMinPrintPriceRefer);
        // A base of 0 sends a ratio of 0 whatever the field holds. Otherwise the trimmed text is
        // sent as a string.
        if (mMinPrintPriceRefer == 0) {
            mObj.put("PricingRatio", 0);
        } else {
            mObj.put("PricingRatio", editText.getText().toString().trim());
        }
        reqBean = new ReqBaseBean<>(mObj);
        // No response class is passed; the success callback only closes the screen.
        mHelper.onDoService(CQDValue.EDIT_PART_STOP_SELL,
                JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onSuccess(Object t) {

    }

    @Override
    public void onSuccess(int what, Object obj) {
        dismissProgressDialog();
        // Closes without setting a result for the caller.
        finish();
    }

    @Override
    public void onSuccess(int what, List obj) {

    }

    @Override
    public void onError(int what, String error) {
        // On error the screen stays open, so the user can save again.
        dismissProgressDialog();
        showToast(error);
    }
}
