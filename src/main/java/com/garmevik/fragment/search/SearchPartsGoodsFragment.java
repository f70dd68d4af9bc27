/*
 * Collects search criteria for parts: a code typed in, a name chosen through a customer dialog,
 * and brand, vehicle model, origin, warehouse and location chosen in ChoiceActivity. Each picker
 * is started with request code 53, and onActivityResult routes the returned "resultName" by result
 * code, using intType to tell the three dictionary pickers apart because they share one result
 * code. intType is saved and restored with the instance state so this routing survives recreation
 * of the fragment. The search button packs the displayed texts into a ReqPartBean, posts it on the
 * default EventBus and also hands it to SearchMyWareHouseActivity.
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
import com.garmevik.activity.shopping.SearchMyWareHouseActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.reqbean.ReqPartBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.CustomerDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * description：零件配件商品查询界面
 **/
public class SearchPartsGoodsFragment extends BaseFragment {

    private EditText editCode;//零件编码
    private TextView teName, teCar, teOrigin, teBrand,teWare,textPos;//零件名称，适用车型、产地、品牌、仓库、库位
    private Button btnSearch;//查询
    private TextView teRemove;//清空
    /**
     * Reused for every picker launch and for the search screen; each branch builds a fresh Intent
     * before filling it, so no extras carry over from an earlier click.
     */
    private Intent intent;
    /**
     * Created on first use in onCustomerDialog and kept, so later taps reshow the same dialog with
     * the same callback.
     */
    private CustomerDialog customerDialog;
    /**
     * Set just before each ChoiceActivity launch and read back in onActivityResult; restored in
     * onCreate from the "intType" key so a result arriving after recreation still reaches the
     * right field.
     */
    private int intType;//1-品牌2-适用车型3-产地4-仓库5-库位

    @Override
    public void initViews() {
        editCode = (EditText) findView(R.id.cqd_parts_query_edit_code);
        teName = (TextView) findView(R.id.cqd_parts_query_text_name);
        teCar = (TextView) findView(R.id.cqd_parts_query_text_car);
        teOrigin = (TextView) findView(R.id.cqd_parts_query_text_origin);
        teBrand = (TextView) findView(R.id.cqd_parts_query_text_brand);
        teWare =  (TextView) findView(R.id.cqd_parts_query_text_ware);
        textPos=  (TextView) findView(R.id.cqd_parts_query_text_ware_postion);
        btnSearch = (Button) findView(R.id.cqd_parts_query_btn_search);
        teRemove = (TextView) findView(R.id.cqd_parts_query_btn_remove);

    }

    @Override
    public void initListener() {

        teName.setOnClickListener(this);
        textPos.setOnClickListener(this);
        teCar.setOnClickListener(this);
        teOrigin.setOnClickListener(this);
        teBrand.setOnClickListener(this);
        teWare.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        teRemove.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
    }

    @Override
    protected void onNetReload(View v) {

    }


    @Override
    public void processClick(View v) {
        // Brand, vehicle model and origin open the same dictionary picker (CQDValue.PARTS_DICT)
        // and differ only in title, "strKey" and intType.
        switch (v.getId()) {
            case R.id.cqd_parts_query_text_name://零件名称
                onCustomerDialog();
                break;
            case R.id.cqd_parts_query_text_car://适应车型
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.PARTS_DICT);
                intent.putExtra("title", "选择车型");
                intent.putExtra("strKey", "Mode");
                intType = 2;
                startActivityForResult(intent, 53);
                break;
            case R.id.cqd_parts_query_text_origin://产地
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.PARTS_DICT);
                intent.putExtra("title", "选择产地");
                intent.putExtra("strKey", "Origin");
                intType = 3;
                startActivityForResult(intent, 53);
                break;
            case R.id.cqd_parts_query_text_brand://品牌
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.PARTS_DICT);
                intent.putExtra("title", "选择品牌");
                intent.putExtra("strKey", "Brand");
                intType = 1;
                startActivityForResult(intent, 53);
                break;
            case R.id.cqd_parts_query_text_ware:
                intent = new Intent(mActivity, ChoiceActivity.class);
                // The warehouse picker is launched with Code 18007, the same value
                // onActivityResult matches as the result code for a warehouse pick.
                intent.putExtra("Code", 18007);
                intent.putExtra("title", "选择仓库");
                intType = 4;
                startActivityForResult(intent, 53);
                break;
            case R.id.cqd_parts_query_text_ware_postion:
                // A location can only be picked within a warehouse: the current warehouse name is
                // passed as "stockName", and with no warehouse shown the user gets a toast instead
                // of the picker.
                if (!teWare.getText().toString().equals("")) {
                    intent = new Intent(mActivity, ChoiceActivity.class);
                    intent.putExtra("Code", CQDValue.LOCATIONS);
                    intent.putExtra("stockName",teWare.getText().toString());
                    intent.putExtra("title", "选择库位");
                    intType = 5;
                    startActivityForResult(intent, 53);
                }else {
                    showToast("请先选择仓库");
                }
                break;
            case R.id.cqd_parts_query_btn_search://查询
                intent = new Intent(mActivity, SearchMyWareHouseActivity.class);
                ReqPartBean reqPartBean = new ReqPartBean();
                // The literal text "联想输入" is treated as no name, so in that case the request
                // carries an empty component name.
                if (teName.getText().toString().equals("联想输入")){
                    reqPartBean.setComponentName("");
                }else{
                    reqPartBean.setComponentName(teName.getText().toString());//名称
                }
                reqPartBean.setComponentCode(editCode.getText().toString());//代码
                reqPartBean.setLocation(textPos.getText().toString());
                reqPartBean.setVehicleMode(teCar.getText().toString());//适应车型
                reqPartBean.setOrigin(teOrigin.getText().toString());//产地
                reqPartBean.setBrand(teBrand.getText().toString());//品牌
                reqPartBean.setRepository(teWare.getText().toString());//仓库
                // The same bean goes out twice: posted to EventBus subscribers and attached as the
                // "partBean" extra, so the search screen can read it from either source.
                EventBus.getDefault().post(reqPartBean);
                intent.putExtra("partBean", reqPartBean);
                startActivity(intent);
                break;
            case R.id.cqd_parts_query_btn_remove://清空
                // Clearing resets only the displayed texts; intType keeps its last value and is
                // set again by whichever picker is launched next.
                editCode.setText("");
                teName.setText("");
                teBrand.setText("");
                teCar.setText("");
                teOrigin.setText("");
                teWare.setText("");
                textPos.setText("");
                break;
            default:
                break;
        }
    }


    /**
     * Builds the dialog once with mode 1; its callback writes the chosen text into the name field.
     */
    private void onCustomerDialog() {
        if (customerDialog == null) {
            customerDialog = new CustomerDialog(mActivity, R.style.inputdialog, 1, new StringCallback() {
                @Override
                public void onSuccess(String obj) {
                    teName.setText(obj);
                }
            });
        }
        // Each show re-applies the window layout: full screen width, anchored at the top, and
        // screen height less JsonUtils.dip2px(mActivity, 50); for a screen height of 1920 and a
        // converted value of 150, the dialog is 1770 tall.
        Window window = customerDialog.getWindow();
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = JsonUtils.getScreenHeight(mActivity) - JsonUtils.dip2px(mActivity, 50);
        lp.width = JsonUtils.getScreenWidth(mActivity);
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        customerDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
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
        // Dispatch is by result code, not request code, since every picker here is started with
        // request code 53.
        switch (resultCode) {
            case 70053:
                // Result code 70053 is shared by the brand, vehicle model and origin pickers, so
                // intType decides which field receives the name.
                if (intType == 1) {//品牌
                    teBrand.setText(data.getStringExtra("resultName"));
                } else if (intType == 2) {//车型
                    teCar.setText(data.getStringExtra("resultName"));
                } else if (intType == 3) {//产地
                    teOrigin.setText(data.getStringExtra("resultName"));
                }
                break;
            case 18007:
                // Picking a different warehouse clears the location, because a location chosen
                // earlier was picked under the old warehouse name; re-picking the same warehouse
                // keeps it.
                if (!teWare.getText().toString().equals(data.getStringExtra("resultName"))) {
                    textPos.setText("");
                }
                teWare.setText(data.getStringExtra("resultName"));
                break;
            // Location results come back under 18015 and are written without checking intType.
            case 18015:
                textPos.setText(data.getStringExtra("resultName"));
                break;
        }

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_search_parts;
    }
}
