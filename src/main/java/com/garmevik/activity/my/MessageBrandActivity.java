/*
 * Lets the user pick brands grouped by car series and returns the picks to the caller. initData
 * sends request 27005, and onSuccess stores the returned series in mList. onAdapter then builds a
 * left list of series names and a right list of the selected series' brands. Tapping a series
 * rebuilds the right list in place, taking brand items from the brandItems cache so a brand keeps
 * its checked state across series. Tapping a brand toggles it in or out of resuList, which the go
 * button hands back under "brandList" with result code 112.
 */
package com.garmevik.activity.my;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.adapter.ChoiceTextRightAdapter;
import com.garmevik.adapter.quick.ChoiceTextBlueAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.ItemTextBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.part.CarSeriesListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageBrandActivity extends BaseActivity implements BaseCallback {
    RecyclerView recyclerLeft;
    RecyclerView recyclerRight;
    Button btnGo;

    /**
     * Series returned by the server; positions here match positions in the left list, which is how
     * onRightData finds a series from the tapped position.
     */
    private List<CarSeriesListBean> mList = new ArrayList<>();

    private ChoiceTextBlueAdapter leftAdapter;
    /**
     * Backing list of the right adapter; onRightData clears and refills this same object rather
     * than replacing it, so the adapter keeps seeing the current brands.
     */
    private List<ItemTextBean> rightList = new ArrayList<>();
    private ChoiceTextRightAdapter rightAdapter;
    private String strBrand;
    private List<String> brandList = new ArrayList<>();
    /**
     * Brands the user has checked, in the order they were checked; the go button returns this
     * list.
     */
    private List<ItemTextBean> resuList = new ArrayList<>();
    /**
     * One item per brand name, created the first time that brand is shown. Reusing it means a
     * brand checked under one series still shows as checked, and can still be removed from
     * resuList, after switching to another series and back.
     */
    private Map<String, ItemTextBean> brandItems = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_brand;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper(mActivity,this);
        recyclerLeft.setLayoutManager(new LinearLayoutManager(this));
        addRecyclerItemDecoration(recyclerLeft, 1);
        recyclerRight.setLayoutManager(new LinearLayoutManager(this));
        addRecyclerItemDecoration(recyclerRight, 1);
    }

    @Override
    public void initListener() {
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showProgressDialog();
        // The same code goes into the request body and is passed as the request code.
        mBaseObj.put("Code", 27005);
        reqBean = new ReqBaseBean<>(mBaseObj);
        mHelper.onDoService(27005, JSONObject.toJSONString(reqBean), BaseListBean.class);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.message_brand_btn_go:
                intent = new Intent();
                intent.putExtra("brandList", (Serializable) resuList);
                // Result code 112 lets the caller tell this result apart in onActivityResult.
                setResult(112, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object object) {
        dismissProgressDialog();
        BaseListBean bean = (BaseListBean) object;
        // If the group is null or empty nothing is built, so both lists stay empty and the button
        // returns an empty list.
        if (bean.getMessage().getCarSeriesListGroup() != null && !bean.getMessage().getCarSeriesListGroup().isEmpty()) {
            mList.addAll(bean.getMessage().getCarSeriesListGroup());
            onAdapter();
        }
    }

    private void onAdapter() {
        List<ItemTextBean> leftList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            leftList.add(new ItemTextBean(false, mList.get(i).getContent()));
        }
        leftAdapter = new ChoiceTextBlueAdapter(R.layout.item_text_50, leftList);
        recyclerLeft.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clear every flag first so only the tapped series is highlighted.
                for (int i = 0; i < leftList.size(); i++) {
                    leftList.get(i).setClick(false);
                }
                leftList.get(position).setClick(true);
                leftAdapter.notifyDataSetChanged();
                onRightData(position);
            }
        });
        rightAdapter = new ChoiceTextRightAdapter(R.layout.item_choice_text_right, rightList);
        recyclerRight.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The state is read before it is flipped: an unchecked brand is added to resuList,
                // a checked one is removed, and then the flag is inverted to match.
                if (rightList.get(position).isClick()) {
                    resuList.remove(rightList.get(position));
                } else {
                    resuList.add(rightList.get(position));
                }
                rightList.get(position).setClick(!rightList.get(position).isClick());
                rightAdapter.notifyItemChanged(position);
            }
        });
        // Fill the right list with the first series' brands; mList is non-empty here because
        // onSuccess only calls this when the group has items.
        onRightData(0);
    }

    private void onRightData(int position) {
        // Only a brand string ending in a comma is handled: the trailing comma is cut off, e.g.
        // "A,B," becomes "A,B", before JsonUtils turns it into names. Any other string leaves the
        // right list as it was.
        if (mList.get(position).getBrand().endsWith(",")) {
            strBrand = mList.get(position).getBrand().substring(0, mList.get(position).getBrand().length() - 1);
            brandList = JsonUtils.getJurisdictionList(strBrand);
            rightList.clear();
            if (!brandList.isEmpty()) {
                for (int i = 0; i < brandList.size(); i++) {
                    ItemTextBean item = brandItems.get(brandList.get(i));
                    if (item == null) {
                        item = new ItemTextBean(false, brandList.get(i));
                        brandItems.put(brandList.get(i), item);
                    }
                    rightList.add(item);
                }
            }
            if (rightAdapter != null) {
                rightAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(int code, String error) {
        dismissProgressDialog();
        showToast(error);
    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onSuccess(Object o) {

    }
}
