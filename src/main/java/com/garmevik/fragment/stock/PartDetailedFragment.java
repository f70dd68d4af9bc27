/*
 * Shows the full details of one inventory record passed in the arguments as detaBean. On every
 * resume, reqPart asks the server for that single record by its codes and ids; initViews must have
 * set detaBean first, because reqPart reads its fields. onSuccess unwraps the reply into a
 * SalePartListBean and replaces detaBean with the returned detail. onData then turns the detail
 * into label/value rows, and onAdapter binds them to the ListView, drawing rows flagged 1 in red.
 */
package com.garmevik.fragment.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.JsonUtils;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.SaleUserMoneyBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.SalePartListBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

//配件详情
public class PartDetailedFragment extends BaseFragment implements BaseCallback {
    private BaseTopLayout topLayout;
    private InventoriesGroupBean detaBean;//传递过来的对象
    private TextView textPartName;
    private ListView listView;
    private CommonAdapter adapter;//配件详情的适配器
    private List<SaleUserMoneyBean> mbList = new ArrayList<>();//配件详情各项数据
    private BaseListBean listBean;
    private CQDHelper helper;//网络请求
    private JSONObject partObj;//用于请求的参数
    private ReqBaseBean reqPartBean;//总的参数

    @Override
    public void initViews() {
        textPartName = (TextView) findView(R.id.parts_detailsed_text_part_name);
        listView = (ListView) findView(R.id.parts_detailsed_listview);
        topLayout = (BaseTopLayout) findView(R.id.parts_detailsed_top);
        // Responses to reqPart come back to onSuccess and onError of this fragment.
        helper = new CQDHelper(mActivity, this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The record chosen on the previous screen. It identifies what reqPart asks for and is
            // replaced by the server's copy.
            detaBean = (InventoriesGroupBean) bundle.getSerializable("detaBean");
        }
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_part_detailed;
    }

    @Override
    public void initListener() {
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onRightClick2() {

            }
        });
    }


    /**
     * Flag 1, Page 0 and CountPerPage 1 request a single record, identified by its InventoryId,
     * ComponentId and component code.
     */
    private void reqPart() {
        partObj = new JSONObject();
        partObj.put("Code", CQDValue.SALE_ONE_PART);
        partObj.put("Flag", 1);
        partObj.put("ComponentCode", detaBean.getComponentCode());
        partObj.put("Page", 0);
        partObj.put("InventoryId", detaBean.getInventoryId());
        partObj.put("CountPerPage", 1);
        partObj.put("ComponentId", detaBean.getComponentId());
        partObj.put("FilterZero", 0);
        partObj.put("ComponentName", detaBean.getComponentName());
        partObj.put("VehicleMode", detaBean.getVehicleMode());
        partObj.put("Origin", detaBean.getOrigin());
        partObj.put("VehicleBrand", detaBean.getVehicleBrand());
        partObj.put("Repository", detaBean.getRepository());
        reqPartBean = new ReqBaseBean(partObj);
        // The progress dialog is dismissed in both onSuccess and onError.
        showProgressDialog();
        helper.onDoService(CQDValue.SALE_ONE_PART, JSON.toJSON(reqPartBean).toString());
    }


    @Override
    public void initData() {
        // Shows the content layout at once; the rows are filled in only after reqPart returns.
        mBaseLoadService.showSuccess();
    }

    private void onData() {
        if (detaBean != null) {
            textPartName.setText(detaBean.getComponentCode() + "  " + detaBean.getComponentName());
            // Cleared first so that the refresh on each resume does not append a second copy of
            // every row.
            mbList.clear();
            mbList.add(new SaleUserMoneyBean(0, "配件编码", detaBean.getComponentCode()));
            mbList.add(new SaleUserMoneyBean(0, "配件名称", detaBean.getComponentName()));
            mbList.add(new SaleUserMoneyBean(0, "配件品牌", detaBean.getBrand()));
            mbList.add(new SaleUserMoneyBean(0, "车型", detaBean.getVehicleMode()));
            mbList.add(new SaleUserMoneyBean(0, "产地", detaBean.getOrigin()));
            // The first argument 1 marks values that onAdapter draws in the red text colour; 0
            // uses the default colour.
            mbList.add(new SaleUserMoneyBean(1, "实际库存", detaBean.getQuantity() + ""));
            mbList.add(new SaleUserMoneyBean(1, "动态库存", detaBean.getDynamicQty() + ""));
            mbList.add(new SaleUserMoneyBean(0, "单位", detaBean.getUnit()));
            mbList.add(new SaleUserMoneyBean(0, "成本单价", "¥ " + JsonUtils.getPrice(detaBean.getCostPrice())));
            mbList.add(new SaleUserMoneyBean(0, "含运费单价", "¥ " + JsonUtils.getPrice(detaBean.getFeeCostPrice())));
            mbList.add(new SaleUserMoneyBean(1, "销售单价", "¥ " + JsonUtils.getPrice(detaBean.getSellPrice())));
            mbList.add(new SaleUserMoneyBean(0, "批发单价", "¥ " + JsonUtils.getPrice(detaBean.getWholesalePrice())));
            mbList.add(new SaleUserMoneyBean(0, "仓库", detaBean.getRepository()));
            mbList.add(new SaleUserMoneyBean(0, "库位", detaBean.getLocation()));
            mbList.add(new SaleUserMoneyBean(0, "库龄（天）", detaBean.getPutinDays() + ""));
            mbList.add(new SaleUserMoneyBean(0, "质保（天）", detaBean.getWarrantyPeriod() + ""));
            // A null supplier or memo is shown as an empty value.
            mbList.add(new SaleUserMoneyBean(0, "供应商", detaBean.getSupplier() == null ? "" : detaBean.getSupplier()));
            mbList.add(new SaleUserMoneyBean(0, "备注", detaBean.getMemo() == null ? "" : detaBean.getMemo()));
            onAdapter();
        }
    }

    private void onAdapter() {
        // A new adapter is made over mbList each time onData runs.
        adapter = new CommonAdapter<SaleUserMoneyBean>(mActivity, R.layout.item_epc_charging, mbList) {
            @Override
            protected void convert(ViewHolder holder, SaleUserMoneyBean bean, int position) {
                TextView strNum = holder.getView(R.id.iten_epc_charging_num);
                holder.setText(R.id.iten_epc_charging_name, bean.getStrUser());
                strNum.setText(bean.getStrMoney());
                if (bean.getiRgb() == 1) {
                    strNum.setTextColor(mActivity.getResources().getColor(R.color.textRed));
                } else {
                    strNum.setTextColor(mActivity.getResources().getColor(R.color.textDefault2));
                }
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(int type, Object msg) {
        dismissProgressDialog();
        BaseBean baseBean = JSON.parseObject((String) msg, BaseBean.class);
        // The message is turned back into a JSON string and parsed a second time into the detail
        // bean.
        SalePartListBean listBean = JSON.parseObject(baseBean.getMessage().toString(), SalePartListBean.class);
        // When the reply holds no detail, the rows already on screen are kept.
        if (listBean.getInventoryDetail() != null) {
            detaBean = listBean.getInventoryDetail();
            onData();
        }
    }

    @Override
    public void onError(int type, String msg) {
        // Only the progress dialog is closed; the previous rows stay and no message is shown.
        dismissProgressDialog();
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Asking for the record on every resume refreshes the quantities and prices whenever the
        // user returns to this screen.
        reqPart();
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int type, List list) {

    }
}
