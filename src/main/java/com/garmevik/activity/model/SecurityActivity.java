/*
 * Reads and changes one store's data-protection setting, shown as a switch, and lets the user pick
 * which store to work on. initViews turns MyFragment.otherStoreList into picker entries and sets
 * the label and switch from the entry whose store name equals the user's name. initData asks
 * CQDHelper for the current store's protection status. onSuccess sets the switch from the reply.
 * The switch button opens a confirm dialog; confirming flips the switch and sends the new state.
 * onError flips the switch back only when that toggle request fails. Picking another store updates
 * mStoreId and queries again.
 */
package com.garmevik.activity.model;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.ShSwitchView;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.SaleUserMoneyBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.fragment.MyFragment;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.garmevik.utils.MySelfInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *     安全设置
 */

public class SecurityActivity extends BaseActivity implements BaseCallback {

    /**
     * Sends every request of this screen and reports back to this activity through the
     * BaseCallback methods.
     */
    private CQDHelper helper;

    private BackDialog backDialog ;

    private Button btnSwitch;
    private ShSwitchView switchView;

    private ReqBaseBean reqBean ;

    private JSONObject reqObj ;

    private String strDiaTop ;

    /**
     * The store being viewed and changed, sent as StoreId in every request; it starts as the
     * user's own store.
     */
    private int mStoreId ;

    private int itemPos ;

    /**
     * Picker source, with one entry per store in MyFragment.otherStoreList. getiRgb is read back
     * as the store id and getStrMoney as the shown name.
     */
    private List<SaleUserMoneyBean>  storeList = new ArrayList<>();


    TextView textOtherStore ;

    @Override
    public void initViews() {
        helper = new CQDHelper(mActivity,this);

        switchView = (ShSwitchView) findView(R.id.switch_view) ;
        btnSwitch = (Button) findView(R.id.function_btn_switch) ;
        textOtherStore = (TextView) findView(R.id.search_other_store);

        // Throws NumberFormatException if the saved store id is not a whole number.
        mStoreId = Integer.parseInt( MySelfInfo.getInstance().getMyStoreId() );

        for (int i = 0 ; i<MyFragment.otherStoreList.size();i++){

            // Matches on store name against the user's name; if several entries match, the last
            // one decides the label and the switch.
            if(MyFragment.otherStoreList.get(i).getStore().equals(MySelfInfo.getInstance().getMyName())){
                textOtherStore.setText(MyFragment.otherStoreList.get(i).getStore());
                // A protect status of 0 means off, and any other value means on.
                if(MyFragment.otherStoreList.get(i).getProtectStatus()==0){
                    switchView.setOn(false);
                }else{
                    switchView.setOn(true);
                }
            }



            // Every store is added, including the matching one, in list order; the picker indexes
            // depend on this order.
            storeList.add(new SaleUserMoneyBean(MyFragment.otherStoreList.get(i).getStoreId()," ",MyFragment.otherStoreList.get(i).getStore()));

        }



    }
    @Override
    public void initListener() {
        btnSwitch.setOnClickListener(this);
        textOtherStore.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Builds the status query for mStoreId. It runs on open and again after each picker
        // choice, so the switch always follows the chosen store.
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_DATA_PROTECT_CODE);
        reqObj.put("StoreId", mStoreId);

        reqBean = new ReqBaseBean(reqObj);
        helper.onDoService(CQDValue.REQ_DATA_PROTECT_CODE, JSON.toJSON(reqBean).toString());


    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.function_btn_switch:
                protectIsOn() ;

                break;
            case R.id.search_other_store:
                showPickerView(3,textOtherStore,storeList);
                break;

        }
    }

    // 保护是否
    private void protectIsOn() {
        // The prompt asks for the opposite of the current state: if the switch is on, it asks to
        // turn protection off.
        if (switchView.isOn()) {
            strDiaTop = "是否确定关闭数据保护" ;
        } else {
            strDiaTop = "是否确定开启数据保护" ;
        }

        // A new dialog is built on every tap, so each listener refers to the dialog that is
        // currently shown.
        backDialog = null;
        backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1, strDiaTop, "取消", "确定");

        backDialog.show();
        backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
            @Override
            public void onLeftClick() {
                backDialog.dismiss();
            }

            @Override
            public void onRithtClick() {
                backDialog.dismiss();

                // The switch is flipped before the request so that "Status" carries the new state.
                // onError flips it back if this request fails.
                switchView.setOn(!switchView.isOn(), true);

                reqObj = new JSONObject();
                reqObj.put("Code", CQDValue.DATA_PROTECTION);
                reqObj.put("Status", switchView.isOn());
                reqObj.put("StoreId", mStoreId);

                reqBean = new ReqBaseBean(reqObj);

                helper.onDoService(CQDValue.DATA_PROTECTION, JSON.toJSON(reqBean).toString());

                Log.e("sssd","数据保护请求"+JSON.toJSON(reqBean).toString());
            }

        });
    }


    @Override
    public void onSuccess(int code, Object data) {

        // Every success code lands here, whether from the status query or the toggle. The reply's
        // message must itself be JSON text.
        BaseBean bean = JSON.parseObject( (String) data, BaseBean.class);

       JSONObject jsonObject = JSONObject.parseObject( bean.getMessage().toString() ) ;

        // Only a ProtectStatus of "1" turns the switch on; a missing value or any other value
        // turns it off.
        if (jsonObject.getString("ProtectStatus") != null && jsonObject.getString("ProtectStatus").equals("1")) {
            switchView.setOn(true);
        }else{
            switchView.setOn(false);
        }

    }


    @Override
    public void onError(int code, String msg) {
        // A failed status query leaves the switch as it is; only a failed toggle undoes the change
        // made before sending.
        if (code == CQDValue.DATA_PROTECTION) {
            switchView.setOn(!switchView.isOn());
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int code, List datas) {

    }

    private void showPickerView(int type, TextView tView, final List<SaleUserMoneyBean> strList) {// 弹出选择器


        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mStoreId = strList.get(options1).getiRgb();
                textOtherStore.setText(strList.get(options1).getStrMoney());

                // Asks again for the new store's status, and onSuccess then moves the switch to
                // match.
                initData();

            }
        }).setTitleText("")
                .setSubmitColor(mActivity.getResources().getColor(R.color.mainColor))
                .setCancelColor(mActivity.getResources().getColor(R.color.mainColor))
                .setTextColorCenter(mActivity.getResources().getColor(R.color.mainColor)) //设置选中项文字颜色
                .build();

          // Names are copied in list order, which keeps each picker position equal to its
          // storeList index.
          List<String> strings = new ArrayList<>();

        for(int i = 0 ; i < strList.size();i++){
            String strName = strList.get(i).getStrMoney() ;
            strings.add(strName) ;
        }
        pvOptions.setPicker(strings);

        pvOptions.show();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security;
    }

}
