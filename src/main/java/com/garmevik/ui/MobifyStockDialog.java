/*
 * Shows a stock form with quantity, price, warranty and remark fields, plus a warehouse chooser.
 * Tapping the warehouse field loads the repository names through CQDHelper with request code
 * 18007, caches them in wareList and shows them in a popup list for that field; later taps reuse
 * the cache. Picking a name writes it into the field and closes the popup.
 */
package com.garmevik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BackListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.WareHouseBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.BillSpinnerUtils;
import com.garmevik.utils.PopupWindowUtils;

import java.util.ArrayList;
import java.util.List;

public class MobifyStockDialog extends Dialog implements View.OnClickListener,
        BaseCallback {
    private Activity mActivity;
    private View popView;
    private PopupWindow popupWindow;
    private BaseBean baseBean;
    private BackListBean listBean;

    private PopupWindowUtils popWinUtils;
    private TextView textWare;
    private TextView textPostion;

    private EditText editNum;
    private EditText editCostPrice;
    private EditText editSalePrice;
    private EditText editWhoPrice;
    private EditText editWarr;
    private EditText editRemarks;
    private Button btnCancel, btnConfim;

    private JSONObject stockObj;
    private ReqBaseBean reqBean;
    /**
     * Filled only by the 18007 response; while it is empty, each tap on the warehouse field sends
     * a new request.
     */
    private List<String> wareList = new ArrayList<>();
    private CQDHelper helper;
    private InventoriesGroupBean groupBean;
    private JSONObject posObj;
    public MobifyStockDialog(Activity context,
                             int theme, InventoriesGroupBean mInvBean) {
        super(context, theme);
        mActivity = context;
        groupBean = mInvBean;
        setContentView(R.layout.dialog_mobify_stock);

        initView();
    }

    private void initView(){
        helper = new CQDHelper(mActivity, this);

        editNum = (EditText) findViewById(R.id.dialog_mobify_stock_edit_num);
        editCostPrice = (EditText) findViewById(R.id.dialog_mobify_stock_edit_cost_price);
        editSalePrice = (EditText) findViewById(R.id.dialog_mobify_stock_edit_sale_price);
        editWhoPrice = (EditText) findViewById(R.id.dialog_mobify_stock_edit_who_price);
        editWarr = (EditText) findViewById(R.id.dialog_mobify_stock_edit_warranty);
        editRemarks = (EditText) findViewById(R.id.dialog_mobify_stock_edit_remarks);
        textWare = (TextView) findViewById(R.id.dialog_mobify_stock_text_ware);
        textPostion = (TextView) findViewById(R.id.dialog_mobify_stock_text_ware_postion);
        btnConfim = (Button) findViewById(R.id.dia_sale_top_btn_confim);
        btnCancel = (Button) findViewById(R.id.dia_sale_top_btn_cancel);

        textPostion.setOnClickListener(this);
        textWare.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfim.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_mobify_stock_text_ware:
                // An empty list triggers a fetch, and the popup then opens from onSuccess; a
                // filled list opens the popup straight away.
                if (wareList.isEmpty()){
                    onUpData();
                }else{
                    showPopupWindow(textWare, wareList);
                }
                break;
            default:
                break;
        }
    }

    private void onUpData(){
        stockObj = new JSONObject();
        // Request code 18007 appears both in the JSON body and as the helper's request code, which
        // is the value onSuccess switches on.
        stockObj.put("Code", 18007);
        reqBean = new ReqBaseBean(stockObj);
        helper.onDoService(18007, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onSuccess(int typeCode, Object msg) {
        switch (typeCode){
            case 18007:
                // The response string is parsed twice: first into BaseBean, then its message into
                // BackListBean.
                baseBean = JSON.parseObject((String)msg, BaseBean.class);
                listBean = JSON.parseObject(baseBean.getMessage().toString(), BackListBean.class);
                // A null or empty group list adds nothing, so the popup below opens empty and the
                // next tap requests again.
                if (listBean.getRepositoryListGroup() != null && ! listBean.getRepositoryListGroup().isEmpty()){
                    for (int i = 0; i < listBean.getRepositoryListGroup().size(); i++) {
                        // Names are appended in server order, so popup positions map one-to-one
                        // onto wareList indexes.
                        wareList.add(listBean.getRepositoryListGroup().get(i).getRepository());
                    }
                }
                showPopupWindow(textWare, wareList);
                break;
        }
    }

    @Override
    public void onSuccess(Object model) {

    }

    @Override
    public void onSuccess(int num, List list) {

    }

    /**
     * 仓库弹框
     */
    private void showPopupWindow(final TextView downView, final List<String> strList){
        // A new view and PopupWindow are built on every call, so the popup keeps no state from a
        // previous opening.
        popView = LayoutInflater.from(mActivity).inflate(
                R.layout.listview_layout, null);
        // The width is the screen width minus 100 dp converted to pixels; the height wraps the
        // list content.
        popupWindow = new PopupWindow(popView, JsonUtils
                .getScreenWidth(mActivity)-JsonUtils.dip2px(mActivity, 100), LinearLayout.LayoutParams.WRAP_CONTENT);

        popWinUtils = new PopupWindowUtils();
        // The popup is handed to PopupWindowUtils.onPayPop together with downView.
        popWinUtils.onPayPop(mActivity, popupWindow, popView, downView);

        ListView listView = (ListView) popView.findViewById(R.id.popup_listview);
        listView.setAdapter(BillSpinnerUtils.onPaySpinner(mActivity, strList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes strList directly, so this relies on the adapter listing strList
                // in order.
                downView.setText(strList.get(position));
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Errors are not shown to the user, and wareList stays as it was, so the next tap sends the
     * request again.
     */
    @Override
    public void onError(int num, String Message) {

    }
}
