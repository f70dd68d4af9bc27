/*
 * Gathers spare-part search fields and opens ShowTabActivity with a ReqPartBean. The name comes
 * from a CustomerDialog callback; car model, brand, origin, warehouse and location come from
 * ChoiceActivity started for result. Before each launch intType records which label the returned
 * name should fill, because car, brand and origin all return under one result code. In "invent"
 * mode the warehouse is preset from MySelfInfo, and a search writes it back, after which the
 * warehouse can no longer be changed. intType is saved in instance state so a pending result still
 * reaches the right field after recreation.
 */
package com.garmevik.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.StringCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.ToastUtils;
import com.garmevik.activity.ChoiceActivity;
import com.garmevik.activity.ShowTabActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.backBean.WareHouseBean;
import com.garmevik.bean.reqbean.ReqPartBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.CustomerDialog;
import com.garmevik.utils.MySelfInfo;

public class SearchPartsFragment extends BaseFragment {
    private EditText editCode;
    private TextView teName, teCar, teOrigin, teBrand, teWare, textPos;
    private Button btnSearch;
    private TextView teRemove;
    /**
     * 1 brand, 2 car model, 3 origin, 4 warehouse, 5 location; onActivityResult reads it only for
     * 1 to 3.
     */
    private int intType;
    private Intent intent;
    /**
     * The value "invent" turns on the inventory rules: preset and locked warehouse, warehouse
     * required to search, and reset to the stored warehouse.
     */
    private String partType;
    private CustomerDialog customerDialog;
    /**
     * Current warehouse whose repository id is passed to the location chooser; it is set here in
     * invent mode or from a warehouse result.
     */
    private WareHouseBean houseBean;

    @Override
    public void initViews() {
        //零配件编码
        editCode = (EditText) findView(R.id.cqd_parts_query_edit_code);
        //零配件名称
        teName = (TextView) findView(R.id.cqd_parts_query_text_name);
        //车型
        teCar = (TextView) findView(R.id.cqd_parts_query_text_car);
        //产地
        teOrigin = (TextView) findView(R.id.cqd_parts_query_text_origin);
        //品牌
        teBrand = (TextView) findView(R.id.cqd_parts_query_text_brand);
        //仓库
        teWare = (TextView) findView(R.id.cqd_parts_query_text_ware);
        //仓位
        textPos = (TextView) findView(R.id.cqd_parts_query_text_ware_postion);
        //搜索
        btnSearch = (Button) findView(R.id.cqd_parts_query_btn_search);
        teRemove = (TextView) findView(R.id.cqd_parts_query_btn_remove);

        Bundle bundles = getArguments();
        if (bundles != null) {
            partType = bundles.getString("partType");
            if (partType.equals("invent")) {
                // Reuses an existing bean if initViews runs again on the same instance.
                if(houseBean == null){
                    houseBean = new WareHouseBean();
                }
                // Presetting both id and name lets a location be chosen in invent mode without
                // picking a warehouse first.
                houseBean.setRepositoryId(MySelfInfo.getInstance().getStockId());
                teWare.setText(MySelfInfo.getInstance().getMyStockHouse());
            }
        }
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
    protected int onCreateFragmentView() {
        return R.layout.fragment_search_parts;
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
        switch (v.getId()) {
            case R.id.cqd_parts_query_text_name:
                onCustomerDialog();
                break;
            case R.id.cqd_parts_query_text_car:
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", 53);
                intent.putExtra("title", "选择车型");
                intent.putExtra("strKey", "Mode");
                intType = 2;
                // Started on the fragment, so the result returns to this fragment's
                // onActivityResult; request code 53 is shared by car, brand and origin, and
                // intType tells them apart.
                startActivityForResult(intent, 53);
                break;
            case R.id.cqd_parts_query_text_brand:
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.PARTS_DICT);
                intent.putExtra("title", "选择品牌");
                intent.putExtra("strKey", "Brand");
                intType = 1;
                startActivityForResult(intent, 53);
                break;
            case R.id.cqd_parts_query_text_origin:
                intent = new Intent(mActivity, ChoiceActivity.class);
                intent.putExtra("Code", CQDValue.PARTS_DICT);
                intent.putExtra("title", "选择产地");
                intent.putExtra("strKey", "Origin");
                intType = 3;
                startActivityForResult(intent, 53);
                break;
            case R.id.cqd_parts_query_text_ware:
                if(partType.equals("invent")){
                    //盘点单仓库不可修改
                    if(MySelfInfo.getInstance().getMyStockHouse().equals("")){
                        intent = new Intent(mActivity, ChoiceActivity.class);
                        intent.putExtra("Code", 18007);
                        intent.putExtra("isItem",true);
                        intent.putExtra("title", "选择仓库");
                        intType = 4;
                        startActivityForResult(intent, 18007);
                    }else {
                        ToastUtils.showShort(mActivity,"盘点单，不可修改仓库");
                    }
                }else {
                    intent = new Intent(mActivity, ChoiceActivity.class);
                    intent.putExtra("Code", 18007);
                    intent.putExtra("isItem",true);
                    intent.putExtra("title", "选择仓库");
                    intType = 4;
                    startActivityForResult(intent, 18007);
                }

                break;
            case R.id.cqd_parts_query_text_ware_postion:
                // Non-empty warehouse text means houseBean was set, either in initViews for invent
                // mode or with a warehouse result, so its repository id is available.
                if (!teWare.getText().toString().equals("")) {
                    intent = new Intent(mActivity, ChoiceActivity.class);
                    intent.putExtra("Code", CQDValue.LOCATIONS);
                    intent.putExtra("mRepositoryId", houseBean.getRepositoryId());
                    intent.putExtra("stockName", teWare.getText().toString().trim());
                    intent.putExtra("title", "选择库位");
                    intType = 5;
                    startActivityForResult(intent, 18015);
                } else {
                    showToast("请先选择仓库");
                }
                break;
            case R.id.cqd_parts_query_btn_search:
                // Inventory mode refuses to search without a warehouse; other modes allow an empty
                // one.
                if(partType.equals("invent") && teWare.getText().toString().equals("")){
                    showToast("请选择仓库");
                }else {
                    intent = new Intent(mActivity, ShowTabActivity.class);
                    ReqPartBean partBean = new ReqPartBean();
                    // "联想输入" is the name label's placeholder text and is sent as an empty name.
                    if (teName.getText().toString().equals("联想输入")) {
                        partBean.setComponentName("");
                    } else {
                        partBean.setComponentName(teName.getText().toString());
                    }
                    partBean.setComponentCode(editCode.getText().toString());
                    partBean.setLocation(textPos.getText().toString());
                    partBean.setVehicleMode(teCar.getText().toString());
                    partBean.setOrigin(teOrigin.getText().toString());
                    partBean.setBrand(teBrand.getText().toString());
                    partBean.setRepository(teWare.getText().toString());
                    // In inventory mode, storing the searched warehouse as the stock house is what
                    // locks the warehouse afterwards. It is also what a reset restores the
                    // field to.
                    if (partType.equals("invent")) {
                        MySelfInfo.getInstance().setMyStockHouse(teWare.getText().toString());
                    }
                    // A fixed view selector of 2, unlike the order search, which sends its own
                    // intType.
                    intent.putExtra("intSelete", 2);
                    intent.putExtra("partBean", partBean);
                    intent.putExtra("topTitle", getResources().getString(R.string.str_parts_list));
                    intent.putExtra("partType", partType);
                    startActivity(intent);
                }
                break;
            // houseBean is not cleared here, so in invent mode the restored warehouse text still
            // matches its id.
            case R.id.cqd_parts_query_btn_remove:
                editCode.setText("");
                teName.setText("");
                teBrand.setText("");
                teCar.setText("");
                teOrigin.setText("");
                if (partType.equals("invent")) {
                    teWare.setText(MySelfInfo.getInstance().getMyStockHouse());
                } else {
                    teWare.setText("");
                }
                textPos.setText("");
                break;
        }
    }

    //零配件名称
    private void onCustomerDialog() {
        // Built once and reused, so the same callback keeps writing the chosen name into teName.
        if (customerDialog == null) {
            customerDialog = new CustomerDialog(mActivity, R.style.inputdialog,
                    1, new StringCallback() {
                @Override
                public void onSuccess(String str) {
                    teName.setText(str);
                }
            });
        }
        Window window = customerDialog.getWindow();
        mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog spans the full screen width and the screen height minus 50 dp, anchored to
        // the top. For example, a 1920 px tall screen at density 3 gives 1920 - 150 = 1770 px.
        int dialogHeight = JsonUtils.getScreenHeight(mActivity) - JsonUtils.dip2px(mActivity, 50);
        int dialogWidth = JsonUtils.getScreenWidth(mActivity);
        lp.height = dialogHeight; // 设置高度
        lp.width = dialogWidth;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        customerDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores which field a result is meant for, so a result delivered after recreation still
        // lands in the right label.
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
        // Routing is by resultCode, the code ChoiceActivity returns, not by the request code sent.
        switch (resultCode) {
            case 70053:
                // 70053 is shared by brand, car model and origin, so the intType set before launch
                // picks the label; any other intType leaves all three unchanged.
                if (intType == 1) {
                    teBrand.setText(data.getStringExtra("resultName"));
                } else if (intType == 2) {
                    teCar.setText(data.getStringExtra("resultName"));
                } else if (intType == 3) {
                    teOrigin.setText(data.getStringExtra("resultName"));
                }
                break;
            case 18015:
                //仓位
                textPos.setText(data.getStringExtra("resultName"));
                break;
            case 18007:
                //仓库
                Log.e("sssd","-------"+data.getStringExtra("resultName"));
                // For a warehouse, resultName carries a JSON object rather than a plain name. If
                // it parses to null, teWare keeps its old text and houseBean keeps its old value.
                WareHouseBean parsedHouse = JSONObject.parseObject(data.getStringExtra("resultName"), WareHouseBean.class);
                if (parsedHouse != null) {
                    houseBean = parsedHouse;
                    // The location belongs to the previous warehouse, so it is cleared only when
                    // the warehouse name actually changes; picking the same one keeps it.
                    if (!teWare.getText().toString().equals(houseBean.getRepository())) {
                        textPos.setText("");
                    }
                    teWare.setText(houseBean.getRepository());
                }
                break;
        }
    }

}
