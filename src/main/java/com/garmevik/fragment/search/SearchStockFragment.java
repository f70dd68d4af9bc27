/*
 * Builds the stock query form: supplier and part name come from a CustomerDialog, while brand,
 * vehicle model, origin, warehouse, location and stock age come from ChoiceActivity, always
 * started with request code 53. Because several choosers return the same result code, the field
 * intType records which one was opened last so onActivityResult can write the answer to the right
 * label. intType is saved in the instance state and restored in onCreate, so a result that arrives
 * after the fragment is recreated still reaches the right field. Search copies every label into
 * extras and starts ShowTabActivity.
 */
package com.garmevik.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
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

/*
 *  库存查询
 */
public class SearchStockFragment extends BaseFragment {
    private EditText editCode;
    private TextView textSupp;
    private TextView textName;
    private TextView textBrand;
    private TextView textCarModel;
    private TextView textOrigin;
    private TextView textWare;
    private TextView textPostion;
    private TextView textDay;
    private Button btnSearch;
    private Intent intent;
    private TextView textClear;
    private CustomerDialog customerDialog;
    /**
     * Which chooser was opened last: 1 brand, 2 vehicle model, 3 origin, 4 warehouse, 5 location,
     * 6 stock age. It is only read when the result code is 70053.
     */
    private int intType;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_search_stock;
    }

    @Override
    public void initViews() {
        editCode = (EditText) findView(R.id.search_deta_stock_edit_code);
        textSupp = (TextView) findView(R.id.search_deta_stock_text_supplier);
        textName = (TextView) findView(R.id.search_deta_stock_text_part_name);
        textBrand = (TextView) findView(R.id.search_deta_stock_text_part_brand);
        textCarModel = (TextView) findView(R.id.search_deta_stock_text_car_model);
        textOrigin = (TextView) findView(R.id.search_deta_stock_text_part_origin);
        textWare = (TextView) findView(R.id.search_deta_stock_text_warehouse);
        textPostion = (TextView) findView(R.id.search_deta_stock_text_part_postion);
        textDay = (TextView) findView(R.id.search_deta_stock_text_part_day);
        textClear = (TextView) findView(R.id.cqd_parts_query_btn_remove);
        btnSearch = (Button) findView(R.id.cqd_parts_query_btn_search);
    }

    @Override
    public void initListener() {
        btnSearch.setOnClickListener(this);
        textClear.setOnClickListener(this);
        textSupp.setOnClickListener(this);
        textName.setOnClickListener(this);
        textBrand.setOnClickListener(this);
        textWare.setOnClickListener(this);
        textCarModel.setOnClickListener(this);
        textDay.setOnClickListener(this);
        textOrigin.setOnClickListener(this);
        textPostion.setOnClickListener(this);
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initData() {
        // Nothing is loaded here; the form only shows the success state and waits for input.
        mBaseLoadService.showSuccess();

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            //供应商
            case R.id.search_deta_stock_text_supplier:
               // Dialog mode 0 feeds the supplier label and mode 1 feeds the part-name label; see
               // onCustomerDialog.
               onCustomerDialog(0);
                break;
            //配件名称
            case R.id.search_deta_stock_text_part_name:
                onCustomerDialog(1);
                break;
            // Clears every input; intType is kept, because it only matters while a chooser is
            // open.
            case R.id.cqd_parts_query_btn_remove:
                editCode.setText("");
                textSupp.setText("");
                textName.setText("");
                textBrand.setText("");
                textCarModel.setText("");
                textOrigin.setText("");
                textWare.setText("");
                textPostion.setText("");
                textDay.setText("");
                break;

            case R.id.cqd_parts_query_btn_search:
                // intSelete 0 and Flag 0 are the values ShowTabActivity receives for the
                // stock-detail list.
                intent = new Intent(mActivity, ShowTabActivity.class);
                intent.putExtra("intSelete", 0);
                intent.putExtra("topTitle", "明细");
                // Labels are sent as they stand, so an untouched field is sent as an empty string.
                intent.putExtra("Flag", 0);

                //配件编码
                intent.putExtra("ComponentCode", editCode.getText().toString());
                //配件名称
                if (textName.getText().toString().equals(getString(R.string.str_associative_input)))
                    intent.putExtra("ComponentName", "");
                else
                    intent.putExtra("ComponentName", textName.getText().toString());
                //产地
                intent.putExtra("Origin", textOrigin.getText().toString());
                //品牌
                intent.putExtra("Brand", textBrand.getText().toString());
                //车型
                intent.putExtra("VehicleMode", textCarModel.getText().toString());
                //库位
                intent.putExtra("Location", textPostion.getText().toString());
                //仓库
                intent.putExtra("Repository", textWare.getText().toString());

                intent.putExtra("ComponentCode", editCode.getText().toString());

                // The supplier uses the same rule: the hint text becomes an empty string.
                if (textSupp.getText().toString().equals(getString(R.string.str_associative_input)))
                    intent.putExtra("Supplier", "");
                else
                    intent.putExtra("Supplier", textSupp.getText().toString());
                startActivity(intent);

                break;
            //品牌
            case R.id.search_deta_stock_text_part_brand:
                // Brand, vehicle model and origin share the PARTS_DICT lookup; only strKey and
                // intType tell them apart.
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.PARTS_DICT);//	请求品牌名称
                intent.putExtra("title", "选择品牌");
                intent.putExtra("strKey", "Brand");
                intType = 1;
                startActivityForResult(intent, 53);

                break;
            //车型
            case R.id.search_deta_stock_text_car_model:
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.PARTS_DICT);//	请求车型名称
                intent.putExtra("title", "选择车型");
                intent.putExtra("strKey", "Mode");
                intType = 2;
                startActivityForResult(intent, 53);
                break;

            //产地
            case R.id.search_deta_stock_text_part_origin:
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.PARTS_DICT);//	请求产地名称
                intent.putExtra("title", "选择产地");
                intent.putExtra("strKey", "Origin");
                intType = 3;
                startActivityForResult(intent, 53);
                break;
            //仓库
            case R.id.search_deta_stock_text_warehouse:
                intent = new Intent(mActivity, ChoiceActivity.class);
                // 18007 is also the result code that onActivityResult matches to set the
                // warehouse.
                intent.putExtra("Code", 18007);
                intent.putExtra("title", "选择仓库");
                intType = 4;
                startActivityForResult(intent, 53);
                break;
            //库位
            case R.id.search_deta_stock_text_part_postion:
                // Locations are listed per warehouse, so a warehouse is required first and its
                // name is passed as stockName.
                if (!textWare.getText().toString().equals("")) {
                    intent = new Intent(mActivity, ChoiceActivity.class);
                    intent.putExtra("Code", CQDValue.LOCATIONS);
                    intent.putExtra("stockName", textWare.getText().toString());
                    intent.putExtra("title", "选择库位");
                    intType = 5;
                    startActivityForResult(intent, 53);
                } else {
                    showToast("请先选择仓库");
                }
                break;
            //库龄
            case R.id.search_deta_stock_text_part_day:
                intent = new Intent(mActivity, ChoiceActivity.class);
                // Stock age can be set by two paths in onActivityResult: the 123456789 result code
                // directly, or 70053 with intType 6.
                intent.putExtra("Code", 123456789);
                intent.putExtra("title", "选择库龄");
                intType = 6;
                startActivityForResult(intent, 53);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved value wins; with no saved key the current field value stays as the
            // default.
            intType = savedInstanceState.getInt("intType", intType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("intType", intType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not on the shared request code 53. Under 70053, intType picks
        // the label, and types 4 and 5 change nothing; the warehouse and location labels are set
        // only by the 18007 and 18015 branches.
        switch (resultCode) {
            case 70053:
                switch (intType) {

                    case 1:
                        textBrand.setText(data.getStringExtra("resultName"));
                        break;
                    case 2:
                        textCarModel.setText(data.getStringExtra("resultName"));
                        break;
                    case 3:
                        textOrigin.setText(data.getStringExtra("resultName"));
                        break;
                    case 4:

                        break;
                    case 5:

                        break;
                    case 6:
                        textDay.setText(data.getStringExtra("resultName"));

                        break;
                }

                break;
            case 18007:
                // A new warehouse clears the location, because locations are chosen per warehouse;
                // picking the same warehouse again keeps it.
                if (!textWare.getText().toString().equals(data.getStringExtra("resultName"))) {
                    textPostion.setText("");
                }
                textWare.setText(data.getStringExtra("resultName"));
                break;
            case 18015:
                textPostion.setText(data.getStringExtra("resultName"));
                break;
            case 123456789://库龄
                textDay.setText(data.getStringExtra("resultName"));
                break;
        }

    }



    /**
     * The parameter intType hides the field of the same name, so opening a dialog never changes
     * the field. Each call builds a new dialog that is as wide as the screen, 50dp shorter than
     * the screen and placed at the top.
     */
    private void onCustomerDialog(final int intType) {
        customerDialog = new CustomerDialog(mActivity, R.style.inputdialog, intType, new StringCallback() {
            @Override
            public void onSuccess(String strData) {
                if (intType == 0) {
                    textSupp.setText(strData);
                } else {
                    textName.setText(strData);
                }
            }
        });
        Display d = mActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕
        Window dialogWindow = customerDialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = JsonUtils.getScreenHeight(mActivity) - JsonUtils.dip2px(mActivity, 50);// 高度
        lp.width = JsonUtils.getScreenWidth(mActivity);

        lp.gravity = Gravity.TOP;

        dialogWindow.setAttributes(lp);

        customerDialog.show();
    }
}
