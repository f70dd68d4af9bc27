/*
 * Shows a two-level family and group picker for a brand, with car models in a side drawer.
 * initViews sends the family request for the brand id, and EMUHelper answers through onSuccess
 * with tag 1 for families and tag 2 for groups. Loading families requests the groups of the first
 * family on its own, and tapping a family requests that family's groups. Tapping a group fills the
 * drawer with a CarModelsFragment, created once and then redirected through onNotify, and opens
 * the drawer.
 */
package com.garmevik.fragment.epc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.epc.DataEntity;
import com.garmevik.bean.epc.EMULeftBean;
import com.garmevik.bean.epc.EMURightBean;
import com.garmevik.bean.epc.PecJsonBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.EMUHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EMUFragment extends BaseFragment implements BaseCallback {
    private DrawerLayout drawerLayout;
    private ListView leftListView, rightListView;
    private CommonAdapter leftAdapter, rightAdapter;
    private List<EMULeftBean> leftList = new ArrayList<>();
    private List<EMURightBean> rightList = new ArrayList<>();
    /**
     * The child fragment inside the drawer is kept so later group taps reuse it instead of adding
     * another.
     */
    private CarModelsFragment fragment;
    private String brandId, brandCode;
    private PecJsonBean pecJsonBean;
    private DataEntity dataEntity;
    private EMUHelper emuHelper;
    private FrameLayout framDraw;
    private Intent intent;
    /**
     * Index of the highlighted family row. Starting at 0 matches the automatic load of the first
     * family's groups.
     */
    private int leftPos = 0;

    @Override
    public void initViews() {
        drawerLayout = (DrawerLayout) findView(R.id.emu_drawer_layout);
        framDraw = (FrameLayout) findView(R.id.emu_list_car_right_frame);
        Bundle bundle = getArguments();
        if (bundle != null) {
            brandId = bundle.getString("brandId");
            brandCode = bundle.getString("brandCode");
        }
        emuHelper = new EMUHelper(mActivity, this);
        pecJsonBean = new PecJsonBean();
        dataEntity = new DataEntity();
        // Only brandId goes into the request; brandCode is kept for the models fragment.
        dataEntity.setBrandId(brandId);
        pecJsonBean.setData(dataEntity);
        emuHelper.onEMULeftList(JSON.toJSON(pecJsonBean).toString());
        showProgressDialog();
        leftListView = (ListView) findView(R.id.emu_list_left);
        rightListView = (ListView) findView(R.id.emu_list_right);
    }


    @Override
    public void onSuccess(int tag, List data) {
        // Both tags share these steps: the success state and closing the dialog happen for either
        // list.
        mBaseLoadService.showSuccess();
        dismissProgressDialog();

        switch (tag) {
            // left family list loaded
            case 1:
                // Families are appended without clearing, unlike the group list below.
                leftList.addAll(data);
                onLeftAdapter();
                if (!leftList.isEmpty()) {
                    // For example, families [A, B] lead to a group request for A's family id, and
                    // A shows as selected because leftPos is 0.
                    pecJsonBean = new PecJsonBean();
                    dataEntity = new DataEntity();
                    dataEntity.setFamilyId(leftList.get(0).getFamilyId());
                    pecJsonBean.setData(dataEntity);
                    emuHelper.onEMURigthList(JSON.toJSON(pecJsonBean).toString());
                }
                break;
            // right group list loaded
            case 2:
                // Each group response replaces the whole right list, since it belongs to a single
                // family.
                rightList.clear();
                rightList.addAll(data);
                onRightAdapter();
                break;
        }
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onError(int tag, String msg) {
        dismissProgressDialog();
        mBaseLoadService.showCallback(EmptyCallback.class);
        showToast(msg);
    }

    private void onLeftAdapter() {
        // Built once; later family loads only call notifyDataSetChanged on it.
        if (leftAdapter == null) {
            leftAdapter = new CommonAdapter<EMULeftBean>(mActivity, R.layout.item_text, leftList) {
                @Override
                protected void convert(ViewHolder viewHolder, EMULeftBean item, int position) {
                    TextView textView = viewHolder.getView(R.id.item_textvieew);
                    // For example, after a tap on row 2, leftPos is 2, so the redraw paints row 2
                    // white and every other row lineColor, moving the highlight.
                    if (leftPos == position) {
                        textView.setBackgroundResource(R.color.white);
                    } else {
                        textView.setBackgroundResource(R.color.lineColor);
                    }
                    textView.setText(item.getFamilyName());
                }
            };

            leftListView.setAdapter(leftAdapter);
            leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    showProgressDialog();
                    if (!leftList.isEmpty()) {
                        PecJsonBean bean = new PecJsonBean();
                        DataEntity entity = new DataEntity();
                        entity.setFamilyId(leftList.get(i).getFamilyId());
                        bean.setData(entity);
                        // leftPos is set before notifyDataSetChanged so the redraw highlights the
                        // tapped row.
                        leftPos=i;
                        leftAdapter.notifyDataSetChanged();
                        emuHelper.onEMURigthList(JSON.toJSON(bean).toString());
                    }
                }
            });
        } else {
            leftAdapter.notifyDataSetChanged();
        }
    }

    private void onRightAdapter() {
        if (rightAdapter == null) {
            rightAdapter = new CommonAdapter<EMURightBean>(mActivity, R.layout.item_text, rightList) {
                @Override
                protected void convert(ViewHolder viewHolder, EMURightBean item, int position) {
                    viewHolder.setText(R.id.item_textvieew, item.getGroupName());
                }
            };
            rightListView.setAdapter(rightAdapter);
            rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The first tap adds the models fragment to the drawer frame through the child
                    // fragment manager, with the group id and brand values as arguments. Later
                    // taps call onNotify so the same instance reloads for the new group.
                    if (fragment == null) {
                        fragment = new CarModelsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("groupId", rightList.get(i).getGroupId());
                        bundle.putString("brandCode", brandCode);
                        bundle.putString("brandId", brandId);
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.add(R.id.emu_list_car_right_frame, fragment);
                        transaction.commit();
                    } else {
                        fragment.onNotify(rightList.get(i).getGroupId(), brandCode, brandId);
                    }
                    // The drawer opens on every group tap, whichever branch ran.
                    drawerLayout.openDrawer(framDraw);
                }
            });
        } else {
            rightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports whether the models drawer frame is open, letting a caller check it before closing it
     * with onGoneDraw.
     */
    public boolean onDrawVG() {
        return drawerLayout.isDrawerOpen(framDraw);
    }

    public void onGoneDraw() {
        // Closes every drawer in the layout, not only the models frame.
        drawerLayout.closeDrawers();
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_emu;
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(int tag, Object data) {

    }


}
