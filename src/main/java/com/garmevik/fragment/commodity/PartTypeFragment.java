/*
 * Loads the goods classification tree once and shows it as two linked lists: top-level nodes on
 * the left and, on the right, the children of the first child of the chosen top-level node.
 * initViews sends the request, and onSuccess fills leftList and rightList and creates both
 * adapters. A left tap rebuilds rightList locally from the kept treeList without a new request.
 * leftPos is shared between that tap handler and the left adapter, which paints the chosen row
 * white. A right tap puts a CarModelsFragment into the drawer frame on first use, notifies it on
 * later taps, and opens the drawer.
 */
package com.garmevik.fragment.commodity;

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
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.bomchoice.ISelectAble;
import com.telbefen.inface.BaseCallback;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.epc.DataEntity;
import com.garmevik.bean.epc.EMULeftBean;
import com.garmevik.bean.epc.EMURightBean;
import com.garmevik.bean.epc.PecJsonBean;
import com.garmevik.bean.shopbean.ChildListEntity;
import com.garmevik.bean.shopbean.GoodsClassifyTreeEntity;
import com.garmevik.bean.shopbean.GoodsPartTypeBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.fragment.epc.CarModelsFragment;
import com.garmevik.mobile.R;
import com.garmevik.presenter.ShopHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */
public class PartTypeFragment extends BaseFragment implements BaseCallback {

    /**
     * Bound to rightList itself, so the left tap handler clears and refills that list in place and
     * then only notifies.
     */
    private CommonAdapter rightAdapter;
    private CommonAdapter leftAdapter;
    private ListView leftListView, rightListView;
    private DrawerLayout drawerLayout;
    private FrameLayout framDraw;
    private ShopHelper helper;
    private JSONObject object;
    private PecJsonBean pecJsonBean;
    private DataEntity dataEntity;
    /**
     * Filled in tree order, so position i here is node i of treeList; the left tap handler relies
     * on that to read children.
     */
    private List<EMULeftBean> leftList = new ArrayList<>();
    private List<EMURightBean> rightList = new ArrayList<>();
    //当前一级菜单点击位置
    private int leftPos = 0;
    private Intent intent;
    //自选车型片段
    private CarModelsFragment fragment;
    private String brandCode, brandId;
    //分类树
    private List<GoodsClassifyTreeEntity> treeList = new ArrayList<>();

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_emu;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {
        // Created before the request below so the reply reaches this fragment's callbacks.
        helper = new ShopHelper(mActivity, this);
        drawerLayout = findView(R.id.emu_drawer_layout);
        framDraw = findView(R.id.emu_list_car_right_frame);
        // Closed in onSuccess or onError.
        showProgressDialog();
        leftListView = findView(R.id.emu_list_left);
        rightListView = findView(R.id.emu_list_right);
        object = new JSONObject();
        // The tree request sends only appKey, with no token.
        object.put("appKey", "android");
        helper.onShopLogin(CQDValue.SHOP_GOODS_PART_TYPE_CODE, object, "goodsclassify/listTree");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onSuccess(int reqCode, Object object) {
        dismissProgressDialog();
        // Every reply is treated as the tree whatever reqCode arrives, since initViews sends the
        // only request.
        GoodsPartTypeBean partTypeBean = JSON.parseObject("" + object, GoodsPartTypeBean.class);
        List<GoodsClassifyTreeEntity> treeEntityList = partTypeBean.getGoodsClassifyTree();
        // Kept so later left taps can rebuild the right list without asking the server again.
        treeList = treeEntityList;
        List<ISelectAble> treeEntityList1 = new ArrayList<>();
        List<ISelectAble> treeEntityList2 = new ArrayList<>();
        ArrayList<ISelectAble> treeEntityList3 = new ArrayList<>();
        ArrayList<ISelectAble> treeEntityList4 = new ArrayList<>();
        List<ChildListEntity> childListEntityList = new ArrayList<>();
        // Each top-level node becomes a left row whose id is stored as a string, e.g. id 7 becomes
        // "7".
        for (final GoodsClassifyTreeEntity enti : treeEntityList) {
            EMULeftBean left = new EMULeftBean();
            left.setFamilyId("" + enti.getId());
            left.setFamilyName(enti.getClassifyName());
            leftList.add(left);
            // Each node is also wrapped as an ISelectAble whose getArg returns the wrapper itself.
            treeEntityList1.add(new ISelectAble() {
                @Override
                public String getName() {
                    return enti.getClassifyName();
                }

                @Override
                public int getId() {
                    return enti.getId();
                }

                @Override
                public Object getArg() {
                    return this;
                }
            });
        }

        // Reads the children of the first child of the first top-level node, or nothing when
        // there is no top-level node or it has no child.
        List<ChildListEntity> childListEntityList1 = treeEntityList.isEmpty() || treeEntityList.get(0).getChildList().isEmpty()
                ? new ArrayList<ChildListEntity>() : treeEntityList.get(0).getChildList().get(0).getChildList();
        // The right list starts out on that grandchild level for the first top-level node,
        // matching leftPos 0.
        for (final ChildListEntity entity : childListEntityList1) {
            EMURightBean right = new EMURightBean();
            right.setGroupId("" + entity.getId());
            right.setGroupName(entity.getClassifyName());
            rightList.add(right);
            treeEntityList4.add(new ISelectAble() {
                @Override
                public String getName() {
                    return entity.getClassifyName();
                }

                @Override
                public int getId() {
                    return entity.getId();
                }

                @Override
                public Object getArg() {
                    return this;
                }
            });
        }
        // Left first, then right: the first call of each creates its adapter and click listener,
        // later calls only notify.
        onLeftAdapter();
        onRightAdapter();
    }

    @Override
    public void onSuccess(int reqCode, List object) {
        dismissProgressDialog();
    }

    @Override
    public void onError(int reqCode, String error) {
        dismissProgressDialog();
        // Any failure swaps the page to the empty state.
        mBaseLoadService.showCallback(EmptyCallback.class);
        showToast(error);
    }

    //左侧列表框
    private void onLeftAdapter() {
        if (null == leftAdapter) {
            leftAdapter = new CommonAdapter<EMULeftBean>(mActivity, R.layout.item_text, leftList) {
                @Override
                protected void convert(ViewHolder viewHolder, EMULeftBean item, int position) {
                    TextView textView = viewHolder.getView(R.id.item_textvieew);
                    // Only the row at leftPos gets a white background and the others use the line
                    // colour, so notifying after a tap moves the highlight.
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
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Shown and dismissed within this same handler, because the right list is
                    // rebuilt from treeList without a request.
                    showProgressDialog();
                    if (!leftList.isEmpty()) {
                        PecJsonBean bean = new PecJsonBean();
                        DataEntity entity = new DataEntity();
                        entity.setFamilyId(leftList.get(position).getFamilyId());
                        bean.setData(entity);
                        // leftPos changes before notifying so convert paints the new row white.
                        leftPos = position;
                        leftAdapter.notifyDataSetChanged();
                        rightList.clear();
                        // Example: tapping position 2 shows the children of the first child of
                        // tree node 2; if node 2 has no child, the right list stays empty.
                        List<ChildListEntity> children = treeList.get(position).getChildList();
                        if (!children.isEmpty()) {
                            for (ChildListEntity child : children.get(0).getChildList()) {
                                EMURightBean right = new EMURightBean();
                                right.setGroupId("" + child.getId());
                                right.setGroupName(child.getClassifyName());
                                rightList.add(right);
                            }
                        }
                        onRightAdapter();
                    }
                    dismissProgressDialog();
                }
            });
        } else {
            leftAdapter.notifyDataSetChanged();
        }
    }

    //右侧列表框
    private void onRightAdapter() {
        if (null == rightAdapter) {
            rightAdapter = new CommonAdapter<EMURightBean>(mActivity, R.layout.item_text, rightList) {
                @Override
                protected void convert(ViewHolder viewHolder, EMURightBean item, int position) {
                    viewHolder.setText(R.id.item_textvieew, item.getGroupName());
                }
            };
            rightListView.setAdapter(rightAdapter);
            rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The first right tap creates a CarModelsFragment with the group id and brand
                    // values and adds it to the drawer's frame; later taps pass the new group id
                    // to onNotify instead of adding a second fragment.
                    if (null == fragment) {
                        fragment = new CarModelsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("groupId", rightList.get(position).getGroupId());
                        bundle.putString("brandCode", brandCode);
                        bundle.putString("brandId", brandId);
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.add(R.id.emu_list_car_right_frame, fragment);
                        transaction.commit();
                    } else {
                        fragment.onNotify(rightList.get(position).getGroupId(), brandCode, brandId);
                    }
                    // The drawer opens after either path, showing the frame the fragment lives in.
                    drawerLayout.openDrawer(framDraw);
                }
            });
        } else {
            rightAdapter.notifyDataSetChanged();
        }
    }

    //判断抽屉是否打开
    public boolean onDrawVG() {
        // Reports whether the drawer frame is open; onGoneDraw closes every drawer of the layout.
        if (drawerLayout.isDrawerOpen(framDraw)) {
            return true;
        }
        return false;
    }

    //关闭抽屉
    public void onGoneDraw() {
        drawerLayout.closeDrawers();
    }

}
