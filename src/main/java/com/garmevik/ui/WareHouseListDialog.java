/*
 * Shows a dialog that lists warehouse names fetched from the server and saves the one the user
 * taps. The constructor inflates the layout and at once sends request code 18007 through
 * CQDHelper, with this dialog as the callback. The reply arrives in onSuccess(int, Object). If no
 * repositories come back, the dialog closes with a toast. Otherwise it fills strList and binds the
 * adapter. A tap then dismisses the dialog and stores the chosen name in the MySelfInfo singleton.
 */
package com.garmevik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ToastUtils;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BackListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.BillSpinnerUtils;
import com.garmevik.utils.MySelfInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库列表选择对话框
 */
public class WareHouseListDialog extends Dialog implements BaseCallback {

    private ListView listView;
    /**
     * Names shown in the list, in reply order; a position tapped in listView indexes straight into
     * this list.
     */
    private List<String> strList = new ArrayList<>();
    private CQDHelper helper;
    private Activity mActivity;
    private BaseBean baseBean;
    private BackListBean listBean;

    public WareHouseListDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mActivity = context;
        // The content view must be set before initView, because findViewById there searches inside
        // it.
        setContentView(R.layout.dialog_ware_list_);
        initView();
    }
    private void initView() {
        listView = (ListView) findViewById(R.id.dialog_ware_list_listview);
        helper = new CQDHelper(mActivity, this);
        JSONObject obj = new JSONObject();
        obj.put("Code", 18007);
        ReqBaseBean reqBean = new ReqBaseBean(obj);
        helper.onDoService(18007, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onSuccess(int code, Object data) {
        // Expects data to be the raw JSON reply as a String; the envelope's message is then parsed
        // a second time into the list bean.
        baseBean = JSON.parseObject((String) data, BaseBean.class);
        listBean = JSON.parseObject(baseBean.getMessage().toString(), BackListBean.class);
        // A missing or empty group closes the dialog and shows a toast, and the list is never
        // bound.
        if (listBean.getRepositoryListGroup() == null || listBean.getRepositoryListGroup().isEmpty()){
            dismiss();
            ToastUtils.showShort(mActivity,"没有仓库列表");
        }else {
            for (int i = 0;i < listBean.getRepositoryListGroup().size();i++){
                strList.add(listBean.getRepositoryListGroup().get(i).getRepository());
            }
            onAdapter();
        }
    }

    private void onAdapter() {
        listView.setAdapter(BillSpinnerUtils.onPaySpinner(mActivity, strList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                MySelfInfo.getInstance().setMyStockHouse(strList.get(position));
            }
        });
    }

    @Override
    public void onError(int code, String err) {

    }
}
