/*
 * A parts search form collects a typed part code, a name picked through a full-width dialog, and a
 * vehicle model, origin and brand, each picked in ChoiceActivity. All of these values are held
 * only as text in the views. Search packs the five texts into extras and opens ShowTabActivity,
 * and the clear control blanks all five. The three ChoiceActivity pickers share the intType field:
 * each picker click sets it before starting the activity, and onActivityResult reads it to decide
 * which view gets the returned name.
 */
package com.garmevik.fragment.search;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevik.CQDValue;
import com.telbefen.inface.StringCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.activity.ChoiceActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.mobile.R;
import com.garmevik.ui.CustomerDialog;

public class SearchSummaryFragment extends BaseFragment {
    private EditText editCode;
    private TextView textName;
    private TextView textCarModel;
    private TextView textOrigin;
    private TextView textBrand;
    private TextView textClear;
    private Button btnSearch;
    private Intent intent;
    /**
     * Holds 1 for brand, 2 for vehicle model and 3 for origin; it keeps the last picker opened and
     * is never reset after a result.
     */
    private int intType;   // 识别点击哪一个选项

    @Override
    public void initViews() {
        editCode = findView(R.id.search_summary_stock_edit_code);
        textName = findView(R.id.search_summary_stock_text_part_name);
        textCarModel = findView(R.id.search_summary_stock_text_car_model);
        textOrigin = findView(R.id.search_summary_stock_text_part_origin);
        textBrand = findView(R.id.search_summary_stock_text_part_brand);
        textClear = findView(R.id.cqd_parts_query_btn_remove);
        btnSearch = findView(R.id.cqd_parts_query_btn_search);
    }

    @Override
    public void initListener() {
        textClear.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        textName.setOnClickListener(this);
        textCarModel.setOnClickListener(this);
        textOrigin.setOnClickListener(this);
        textBrand.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Nothing is loaded here, so the page goes straight to its success state.
        mBaseLoadService.showSuccess();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.cqd_parts_query_btn_remove:
                // Clearing blanks the name view too, so after a clear the name is sent as an empty
                // string by the plain text branch of the search.
                editCode.setText("");
                textName.setText("");
                textBrand.setText("");
                textCarModel.setText("");
                textOrigin.setText("");
                break;

            case R.id.cqd_parts_query_btn_search:
                intent = new Intent(mActivity, ShowTabActivity.class);
                // Only the five field values below come from the form; isSea, intSelete, topTitle
                // and Flag are fixed for every search.
                intent.putExtra("isSea", 1);
                intent.putExtra("intSelete", 1);
                intent.putExtra("topTitle", "汇总");
                intent.putExtra("Flag", 0);
                intent.putExtra("ComponentCode", editCode.getText().toString());
                // When the name view still shows the str_associative_input text, ComponentName is
                // sent empty so that text is never used as a search term; any other text is sent
                // unchanged.
                if (textName.getText().toString().equals(getString(R.string.str_associative_input))) {
                    intent.putExtra("ComponentName", "");
                } else {
                    intent.putExtra("ComponentName", textName.getText().toString());
                }
                intent.putExtra("Origin", textOrigin.getText().toString());
                intent.putExtra("Brand", textBrand.getText().toString());
                intent.putExtra("VehicleMode", textCarModel.getText().toString());
                startActivity(intent);
                break;

            case R.id.search_summary_stock_text_part_name:
                // The name is picked through CustomerDialog with input type 1 rather than through
                // ChoiceActivity.
                onCustomerDialog(1);
                break;

            case R.id.search_summary_stock_text_car_model:  // 选择车型
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.PARTS_DICT);
                intent.putExtra("title", "选择车型");
                intent.putExtra("strKey", "Mode");
                intType = 2;
                // All three pickers use request code 53 and the same PARTS_DICT code, differing
                // only by title and strKey, so intType is the only way to tell their results
                // apart.
                startActivityForResult(intent, 53);
                break;

            case R.id.search_summary_stock_text_part_origin:  // 选择产地
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.PARTS_DICT);
                intent.putExtra("title", "选择产地");
                intent.putExtra("strKey", "Origin");
                intType = 3;
                startActivityForResult(intent, 53);
                break;

            case R.id.search_summary_stock_text_part_brand:    // 选择品牌
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.PARTS_DICT);
                intent.putExtra("title", "选择品牌");
                intent.putExtra("strKey", "Brand");
                intType = 1;
                startActivityForResult(intent, 53);
                break;
        }
    }

    /**
     * ChoiceActivity回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 70053 is handled and requestCode is not checked; any other result code
        // leaves every field as it was.
        if (resultCode == 70053) {
            if (intType == 1) {   // 品牌
                textBrand.setText(data.getStringExtra("resultName"));
            } else if (intType == 2) {
                textCarModel.setText(data.getStringExtra("resultName"));
            } else if (intType == 3) {
                textOrigin.setText(data.getStringExtra("resultName"));
            }
        }
    }

    /**
     * 选择名称dialog
     *
     * @param type 输入类型
     */
    private void onCustomerDialog(int type) {
        // The callback writes the chosen text straight into the name view; the dialog returns no
        // other value.
        final CustomerDialog dialog = new CustomerDialog(mActivity, R.style.inputdialog, type, new StringCallback() {
            @Override
            public void onSuccess(String text) {
                textName.setText(text);
            }
        });
        Window window = dialog.getWindow();
        mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog fills the full screen width and the screen height minus 50dp, pinned to the
        // top; at density 3 on a 1920px-high screen that is 1920 - 150 = 1770px.
        lp.height = JsonUtils.getScreenHeight(mActivity) - JsonUtils.dip2px(mActivity, 50);
        lp.width = JsonUtils.getScreenWidth(mActivity);
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_search_summary;
    }

    @Override
    protected void onNetReload(View v) {

    }
}
