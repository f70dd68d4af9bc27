/*
 * Shows the part catalogue for one vehicle. It loads part groups, turns them into scrollable tabs
 * and lists the parts of the selected group, with links to images, group details and part details.
 * Requests go through OEHelper as JSON built from PecJsonBean and DataEntity. Answers come back
 * through the BaseCallback methods: type 1 carries the group structure and type 2 carries one
 * group's parts. Selecting a tab drives initPartData, and its answer fills partBeanList and the
 * list adapter. A PartTabEventBean posted on the EventBus is stored and applied on the next
 * onResume to jump to the named tab.
 */
package com.garmevik.fragment.epc;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.activity.epc.EPCImageviewActivity;
import com.garmevik.activity.epc.PartsDetailsActivity;
import com.garmevik.activity.epc.PartsTabActivity;
import com.garmevik.adapter.epc.EPCPartsAdapter;
import com.garmevik.adapter.epc.HotAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.epc.CarModelsBean;
import com.garmevik.bean.epc.DataEntity;
import com.garmevik.bean.epc.PartBean;
import com.garmevik.bean.epc.PartGroupBean;
import com.garmevik.bean.epc.PartTabEventBean;
import com.garmevik.bean.epc.PecJsonBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.OEHelper;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe OE码查询fragment
 * @ClassNameEPCQueryFragment
 */

public class EPCQueryFragment extends BaseFragment implements BaseCallback {
    private TabLayout tabLayout;
    private OEHelper oeHelper;
    private Intent intent;
    //零部件分组
    private List<PartGroupBean> groupList = new ArrayList<>();
    //零部件tab
    private List<PartGroupBean> tabList = new ArrayList<>();
    //输出tab
    private List<PartGroupBean> topList = new ArrayList<>();
    //零部件
    private List<PartBean> partBeanList = new ArrayList<>();
    private EPCPartsAdapter adapter;
    private ListView listView;
    private ImageView imgTop;
    private ImageView imgAdd;
    private ImageView imgEmpty;
    private ImageView imgConfig;
    private TextView textCarName;
    private TextView textRemark;
    private TextView textCode;
    private TextView textRe;
    private DataEntity dataEntity;
    private PecJsonBean pecJsonBean;
    //车型数据
    private CarModelsBean carModelsBean;
    //车型名称  开进
    private String carName;
    //OE码  发送过来
    private String remarkName;
    private String vehicleId;
    private PartTabEventBean tabEventBean;
    /**
     * Index of the tab whose parts were last requested. It starts at a value no real tab position
     * reaches, so the first selection always triggers a load; the tab listener compares against it
     * to skip repeat requests.
     */
    private int onPos = 100000;
    /**
     * Set when a tab event arrives and cleared in onResume, so one event moves the tabs at most
     * once.
     */
    private boolean isRe = false;
    private String brandCode;
    private String brandId;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_epcquery;
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy; onPartList only receives events between the
        // two.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            vehicleId = bundle.getString("vehicleId");
            carName = bundle.getString("carName");
            remarkName = bundle.getString("remarkName");
            brandCode = bundle.getString("brandCode");
            brandId = bundle.getString("brandId");
            // These stay null when the fragment has no arguments, and the request below then
            // carries a null vehicle id.
            carModelsBean = (CarModelsBean) bundle.getSerializable("carModel");
        }
        oeHelper = new OEHelper(mActivity, this);
        tabLayout = findView(R.id.epc_query_tab);
        listView = findView(R.id.epc_query_bom_listview);
        imgTop = findView(R.id.item_epc_query_img);
        imgAdd = findView(R.id.epc_query_img_add);
        imgEmpty = findView(R.id.epc_query_bom_empty);
        textCarName = findView(R.id.item_epc_query_text_name);
        textRemark = findView(R.id.item_epc_query_text_vehicle_name);
        textCode = findView(R.id.item_epc_query_text_oe_code);
        textRe = findView(R.id.item_epc_query_text_relevant);
        imgConfig = findView(R.id.item_epc_query_img_right);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        pecJsonBean = new PecJsonBean();
        dataEntity = new DataEntity();
        dataEntity.setVehicleId(vehicleId);
        pecJsonBean.setData(dataEntity);
        // Asks for the group structure, which arrives in onSuccess as type 1. The onTab call right
        // after runs while tabList is still empty, so it adds no tabs but registers the selection
        // listener before any tab exists.
        oeHelper.onStructure(JSON.toJSON(pecJsonBean).toString());
        //结构
        onTab();
        // The page is shown at once under a progress dialog, which onSuccess or onError closes.
        mBaseLoadService.showSuccess();
        showProgressDialog();
    }

    @Override
    public void initListener() {
        imgAdd.setOnClickListener(this);
        imgTop.setOnClickListener(this);
        textRe.setOnClickListener(this);
        imgConfig.setOnClickListener(this);
    }

    @Override
    public void initData() {
        textRe.setText("车辆配置");
        textRe.setVisibility(View.GONE);
        imgConfig.setVisibility(View.GONE);
        // Header texts come from the fragment arguments; both the code field and the vehicle-name
        // field show remarkName.
        textCarName.setText(carName);
        textCode.setText(remarkName);
        textRemark.setText(remarkName);
    }

    @Override
    public void processClick(View v) {
        PecJsonBean json;
        DataEntity data;
        switch (v.getId()) {
            case R.id.epc_query_img_add:
                //查看分组详情
                if (tabList != null && !tabList.isEmpty()) {
                    intent = new Intent(mActivity, PartsTabActivity.class);
                    intent.putExtra("groupList", (Serializable) groupList);
                    // The guard above ensures tabs exist. The selected tab's name is sent along
                    // with the whole groupList, including level 1 groups that have no tab.
                    intent.putExtra("succStr", tabList.get(tabLayout.getSelectedTabPosition()).getName());
                    startActivity(intent);
                }
                break;
            case R.id.item_epc_query_img:
                //车辆图片
                json = new PecJsonBean();
                data = new DataEntity();
                data.setVehicleId(vehicleId);
                json.setData(data);
                intent = new Intent(mActivity, EPCImageviewActivity.class);
                intent.putExtra("imgType", CQDValue.EMU_CAR_IMG);
                // Only the vehicle id is set; the image type tells the image screen which kind of
                // image to load.
                intent.putExtra("imgJson", JSON.toJSON(json).toString());
                startActivity(intent);
                break;
            case R.id.item_epc_query_text_vehicle_name:
            case R.id.item_epc_query_img_right:
                //车辆详细
                intent = new Intent(mActivity, EPCImageviewActivity.class);
                // No imgType is sent here; the image screen gets the serialized car model instead.
                intent.putExtra("carModel", carModelsBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onNetReload(View v) {
        // Resends the current pecJsonBean to onStructure, the request whose failure shows the
        // empty page.
        oeHelper.onStructure(JSON.toJSON(pecJsonBean).toString());
    }

    @Override
    public void onSuccess(Object data) {

    }


    @Override
    public void onSuccess(int type, List data) {
        dismissProgressDialog();
        switch (type) {
            case 1:
                groupList.addAll(data);
                if (!groupList.isEmpty()) {
                    for (int i = 0; i < groupList.size(); i++) {
                        // Groups at level "1" go to topList and every other level becomes a tab.
                        // For example, levels 1, 2, 2 give one top group and two tabs.
                        if (!groupList.get(i).getLevel().equals("1")) {
                            tabList.add(groupList.get(i));
                        } else {
                            topList.add(groupList.get(i));
                        }
                    }
                    if (!tabList.isEmpty()) {
                        // TabLayout selects the first tab added to an empty strip. That fires the
                        // listener registered in initViews, and since onPos still holds its start
                        // value, parts for position 0 are loaded.
                        onTab();
                    }
                }
                break;
            case 2:
                // Cleared again here, so one response never mixes with another group's parts.
                partBeanList.clear();
                partBeanList.addAll(data);
                onAdapter();
                break;
        }

    }

    @Override
    public void onSuccess(int type, Object data) {

    }

    @Override
    public void onError(int type, String error) {
        dismissProgressDialog();
        showToast(error);
        // A failed structure request swaps the whole page for the empty state. A failed part
        // request only sets imgEmpty as the list's empty view.
        if (type == 1) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            listView.setEmptyView(imgEmpty);
        }
    }

    private void onTab() {
        // Tabs are added in tabList order, so a tab's position equals its tabList index, which
        // initPartData and onResume rely on.
        for (int i = 0; i < tabList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabList.get(i).getName()));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the strip's selected position rather than the tab argument. Equality with
                // onPos means that position was already requested, as when onResume sets onPos
                // before selecting.
                if (onPos != tabLayout.getSelectedTabPosition()) {
                    initPartData(tabLayout.getSelectedTabPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartList(PartTabEventBean eventBean) {
        // Only stored here; the jump waits until this fragment next resumes.
        tabEventBean = eventBean;
        isRe = true;
    }

    /**
     * 适配器
     */
    private void onAdapter() {
        // An empty answer keeps the previous adapter, which initPartData already notified after
        // clearing, so the list shows no rows.
        if (!partBeanList.isEmpty()) {
            adapter = new EPCPartsAdapter(mActivity, partBeanList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mActivity, PartsDetailsActivity.class);
                    // The click position indexes partBeanList directly, so the adapter's rows must
                    // follow that list's order.
                    intent.putExtra("partBean", (Serializable) partBeanList.get(position));
                    intent.putExtra("vehicleId", vehicleId);
                    intent.putExtra("brandCode", brandCode);
                    intent.putExtra("brandId", brandId);
                    startActivity(intent);
                }
            });
            adapter.setOnItemClickLitener(new HotAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    PecJsonBean json = new PecJsonBean();
                    DataEntity data = new DataEntity();
                    // The adapter's own click listener opens the part image for that row's oeId,
                    // separate from the row click that opens part details.
                    data.setOeId(partBeanList.get(position).getOeId());
                    data.setBrandCode(brandCode);
                    data.setVehicleId(vehicleId);
                    json.setData(data);
                    intent = new Intent(mActivity, EPCImageviewActivity.class);
                    intent.putExtra("imgType", CQDValue.EMU_PART_IMG);
                    intent.putExtra("imgJson", JSON.toJSON(json).toString());
                    startActivity(intent);
                }
            });
        }
    }

    private void initPartData(int pos) {
        // Takes the selected position rather than pos; in both callers the two are equal.
        onPos = tabLayout.getSelectedTabPosition();
        partBeanList.clear();
        // Notifying after the clear drops the previous group's rows while the new request runs.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pecJsonBean = new PecJsonBean();
        dataEntity = new DataEntity();
        dataEntity.setVehicleId(vehicleId);
        dataEntity.setBrandCode(brandCode);
        // pos must be a valid tabList index; the answer comes back as type 2.
        dataEntity.setPartGroupId(tabList.get(pos).getId());
        pecJsonBean.setData(dataEntity);
        oeHelper.onPart(JSON.toJSON(pecJsonBean).toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing happens without a stored event, or once that event has been applied.
        if (tabEventBean == null || !isRe) {
            return;
        }
        isRe = false;
        for (int i = 0; i < tabList.size(); i++) {
            // Tabs are matched by name and the first match wins. If no tab has the name, nothing
            // changes and isRe stays cleared.
            if (tabList.get(i).getName().equals(tabEventBean.getStrTab())) {
                TabLayout.Tab tab;
                Class c = tabLayout.getClass();
                // Setting onPos before select makes the listener see an unchanged position and
                // skip its load. The initPartData call below then loads exactly once, also when
                // the tab was already selected and select only fires a reselect.
                onPos = i;
                try {
                    // Calls TabLayout's non-public animateToTab by reflection to scroll the strip
                    // to the tab. If this throws, the exception is only printed and the tab is
                    // still selected and loaded below.
                    Method m = c.getDeclaredMethod("animateToTab", int.class);
                    m.setAccessible(true);
                    m.invoke(tabLayout, i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tab = tabLayout.getTabAt(i);
                tab.select();
                initPartData(i);
                return;
            }
        }
    }

}
