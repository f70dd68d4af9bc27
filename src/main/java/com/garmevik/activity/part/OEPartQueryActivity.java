/*
 * Loads a list of parts for a code passed in the launching intent and lets the user open a paid
 * image view of one part. initViews reads the "oeCode" extra and creates the helper. initData
 * builds the adapter with a footer, wires the image tap, then sends an encrypted request through
 * mHelper, so it needs initViews to have run first. The reply reaches onSuccess(int, Object),
 * which appends parsed items to mList and refreshes the adapter. Tapping an item's image asks for
 * confirmation and, if the balance covers 0.1, opens CarPartImgActivity with that item's zipCode.
 */
package com.garmevik.activity.part;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.adapter.part.ItemPartQueryAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.part.ItemPartQueryOne;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.presenter.PartQueryAdapterCallback;
import com.garmevik.ui.AppDialog;
import com.garmevik.utils.DesIvUtil;
import com.garmevik.utils.MySelfInfo;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class OEPartQueryActivity extends BaseActivity implements PartQueryAdapterCallback, BaseCallback {

    @BindView(R.id.oe_part_query_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.oe_part_query_btn)
    Button btnQuery;
    private String oeCode;
    /**
     * Holds the rows given to the adapter; onSuccess appends to it, and the click handler reads
     * items back from it by adapter position.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private ItemPartQueryAdapter mAdapter;
    /**
     * Inflated in initData and handed to the adapter as a footer, not added to the RecyclerView
     * directly.
     */
    private View footView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_oepart_query;
    }

    @Override
    public void initViews() {
        // getStringExtra yields null when the extra is absent; the value is only used later, when
        // initData builds the request.
        oeCode = getIntent().getStringExtra("oeCode");
        // Passing this as the callback sends request results to onSuccess and onError below.
        mHelper = new CQDHelper<>(mActivity, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void initListener() {
        btnQuery.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The RecyclerView is given as parent only so layout params resolve; attachToRoot is false
        // because the adapter adds the view as a footer.
        footView = LayoutInflater.from(mActivity).inflate(R.layout.foot_part_query, recyclerView, false);
        mAdapter = new ItemPartQueryAdapter(mList, this, 1);
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.addFooterView(footView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int itemPos) {
                switch (view.getId()) {
                    case R.id.item_part_query_text_img:
                        new AppDialog(mActivity, 0)
                                .setHtmlContent("本次查询收费 <font color=\"#FF0000\">0.1元/条,<br/></font>将从您的账户余额中扣除<br/>确定继续?")
                                .setLeftButton("取消").setRightButton("确定")
                                .setRightButton(new AppDialog.OnButtonClickListener() {
                                    @Override
                                    public void onClick(String text) {
                                        // The check runs after confirmation: a balance of 0.05
                                        // leads to the recharge prompt, while 0.1 or more opens
                                        // the image screen.
                                        if (MySelfInfo.getInstance().getMyAllPrice() < 0.1) {
                                            onPriceNo();
                                        } else {
                                            // The cast holds because onSuccess only adds
                                            // ItemPartQueryOne objects, and with a footer but no
                                            // header the data positions match list indices.
                                            ItemPartQueryOne itemBean = (ItemPartQueryOne) mList.get(itemPos);
                                            intent = new Intent(mActivity, CarPartImgActivity.class);
                                            intent.putExtra("zipCode", itemBean.getZipCode());
                                            startActivity(intent);
                                        }
                                    }
                                }).show();
                        break;
                }
            }
        });
        // mBaseObj first carries the plain request, a code and a data field, which is then
        // encrypted as one JSON string.
        mBaseObj.put("code", "codeSearch");
        mBaseObj.put("data", JsonUtils.getJurisdictionList(oeCode));
        String jsonData = DesIvUtil.encryptCar(mBaseObj.toJSONString());
        showProgressDialog();
        // A fresh object replaces mBaseObj so the sent body holds only the ciphertext, not the
        // plain code and data fields as well.
        mBaseObj = new JSONObject();
        mBaseObj.put("ciphertext", jsonData);
        // Request code 111 tags this call; the reply is parsed as BaseZhbBean and comes back
        // through onSuccess or onError.
        mHelper.onDoService(111, CQDValue.REQ_GET_CAR_PART_ENCRYPT_URL, mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.oe_part_query_btn:
                break;
        }
    }

    @Override
    public void onExpanded(int position) {

    }

    @Override
    public void onSuccess(int requestCode, List list) {

    }

    @Override
    public void onSuccess(Object resData) {

    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        // The progress dialog opened in initData is closed before the reply is used.
        dismissProgressDialog();
        BaseZhbBean bean = (BaseZhbBean) obj;
        // A null bean leaves the list unchanged; results are appended, so a second reply would add
        // to the rows already shown.
        if (bean != null) {
            mList.addAll(JSONArray.parseArray(bean.getResult(), ItemPartQueryOne.class));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        // Failure closes the progress dialog and shows the helper's message; the list stays as it
        // was.
        dismissProgressDialog();
        showToast(errorMsg);
    }

    /**
     * Shown when the balance is below 0.1; its right button opens RechargeActivity.
     */
    private void onPriceNo() {
        new AppDialog(mActivity, 0)
                .setHtmlContent("本次查询收费 <font color=\"#FF0000\">0.1元/条,<br/></font>余额不足请充值！")
                .setLeftButton("取消").setRightButton("去充值")
                .setRightButton(new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(String text) {
                        intent = new Intent(mActivity, RechargeActivity.class);
                        startActivity(intent);
                    }
                }).show();
    }
}
