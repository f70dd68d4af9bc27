/*
 * Lists warehouses or, when the caller passes a repository id, the storage locations of that
 * repository, and returns the picked row to the caller with result code 200. Pages of ten come
 * from the shared helper. onSuccess turns each page into DictsGroupBean rows in mList, which backs
 * the adapter, while moreList keeps every raw row so the load-more check can tell whether a full
 * page came back. The isReq flag stops load-more from sending a second request while one is
 * pending, and every success or error clears it. A search box, a QR scan and two ways of adding a
 * new location all feed the same list.
 */
package com.garmevik.activity.partadmin;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.garmevik.activity.ZXingCodeActivity;
import com.garmevik.adapter.bill.PartDictsAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.DictsGroupBean;
import com.garmevik.bean.backBean.BackListBean;
import com.garmevik.bean.backBean.StockLocationBean;
import com.garmevik.bean.backBean.WareHouseBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 选择库房／库位
 */
public class ChoiceStockActivity extends BaseActivity implements BaseCallback {
    @BindView(R.id.part_choice_diction_top_layout)
    BaseTopLayout topLayout;
    @BindView(R.id.part_choice_diction_edit)
    EditText editText;
    @BindView(R.id.part_choice_diction_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.part_choice_diction_img_qr)
    ImageView imgQr;
    @BindView(R.id.part_choice_diction_btn_add_location)
    Button btnAddLocation;
    @BindView(R.id.part_choice_diction_btn_search)
    Button btnSearch;
    private PartDictsAdapter mAdapter;
    /**
     * Zero-based page index sent as Page. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int mPage = 0;
    private int mCountPerPage = 10;
    private String mContent = "";
    private boolean isReq;
    /**
     * Rows shown by the adapter; rows whose name is empty are left out.
     */
    private List<DictsGroupBean> mList = new ArrayList<>();
    /**
     * Every row received since the last first-page load, including rows with empty names; it is
     * used only to count rows for paging.
     */
    private List<DictsGroupBean> moreList = new ArrayList<>();
    /**
     * Empty means warehouse mode. Any other value means location mode for this repository, which
     * also changes what a picked row returns.
     */
    private String mRepositoryId = "";
    private String mRepository = "";
    private String mRepType = "";
    private String mStockStoreId = "";
    private BackListBean listBean;
    private BaseBean baseBean;
    private Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_part_choice_dictionaries;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.part_choice_diction_img_qr:
                intent = new Intent(mActivity, ZXingCodeActivity.class);
                intent.putExtra("search", true);
                intent.putExtra("isList", true);
                // Opens the scanner in search mode; its answer arrives in onActivityResult.
                startActivityForResult(intent, 104);
                break;
            // Adds the typed text as a location right away, using the stock id held by MySelfInfo
            // rather than the mStockStoreId extra; on success that text is returned to the caller.
            case R.id.part_choice_diction_btn_add_location:
                showProgressDialog();
                mObj = new JSONObject();
                mObj.put("Code", CQDValue.ADD_LOCATION_CODE);
                mObj.put("StoreId", MySelfInfo.getInstance().getStockId());
                mObj.put("Location", editText.getText().toString().trim());
                mObj.put("Repository", mRepository);
                mObj.put("Memo", "");
                reqBean = new ReqBaseBean<>(mObj);
                mHelper.onDoService(CQDValue.ADD_LOCATION_CODE, JSONObject.toJSONString(reqBean));
                break;
            // Starts a fresh search from page 0. The list is emptied and the load-more state reset
            // before the first page is requested with the new text.
            case R.id.part_choice_diction_btn_search:
                mPage = 0;
                isReq = true;
                mContent = editText.getText().toString().trim();
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
                onReqData();
                break;
        }
    }

    /**
     * All setup here must finish before the first request at the end, because the response
     * handlers use the adapter and helper.
     */
    @Override
    public void initViews() {
        mRepositoryId = getIntent().getStringExtra("mRepositoryId");
        mRepository = getIntent().getStringExtra("Repository");
        mRepType = getIntent().getStringExtra("mRepType");
        mStockStoreId = getIntent().getStringExtra("mStockStoreId");
        topLayout.setTextTitle(getIntent().getStringExtra("mTitle"));
        topLayout.setTextRightGone();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mHelper = new CQDHelper<>(this, this);
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(
                mActivity, drawable, 1));
        mAdapter = new PartDictsAdapter(R.layout.item_text_40_center, mList);
        mRecycler.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecycler);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page only when the last one was full. After page 0 with 10 raw
                // rows, moreList holds 10 = (0 + 1) * 10, so page 1 is requested; with 7 rows the
                // list is marked ended. Counting moreList instead of mList stops rows hidden for
                // an empty name from ending paging early.
                if (!isReq) {
                    if (moreList.size() == (mPage + 1) * mCountPerPage) {
                        isReq = true;
                        mPage++;
                        onReqData();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecycler);
        // Computed while mPage is still 0, so this is 8, the number of items before the end at
        // which the next page is requested.
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideInputMethod();
                Intent intent = new Intent();
                if (TextUtils.isEmpty(mRepositoryId))
                    intent.putExtra("resultName", JSONObject.toJSONString(mList.get(position)));
                else
                    intent.putExtra("resultName", mList.get(position).getValue());
                mActivity.setResult(200, intent);
                mActivity.finish();
            }
        });
        onReqData();
    }

    /**
     * 获取仓库列表／库位列表
     */
    private void onReqData() {
        if (mPage == 0)
            showProgressDialog();
        if (TextUtils.isEmpty(mRepositoryId))
            mObj.put("Code", 18007);
        else {
            mObj.put("Code", CQDValue.LOCATIONS); //通过仓库Id获取库位
            mObj.put("RepositoryId", mRepositoryId);
        }
        mObj.put("Page", mPage);
        mObj.put("CountPerPage", mCountPerPage);
        mObj.put("SourceId", 1);
        mObj.put("Content", mContent);
        reqBean = new ReqBaseBean<>(mObj);
        if (TextUtils.isEmpty(mRepositoryId))
            mHelper.onDoService(18007, JSONObject.toJSONString(reqBean));
        else
            mHelper.onDoService(CQDValue.LOCATIONS, JSONObject.toJSONString(reqBean));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imgQr.setOnClickListener(this);
        btnAddLocation.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                // Opens the add form in Location mode; its result 200 appends the new location in
                // onActivityResult.
                intent = new Intent(mActivity, AddPartDictionariesActivity.class);
                intent.putExtra("mKey", "Location");
                intent.putExtra("Repository", mRepository);
                intent.putExtra("mRepType", mRepType);
                intent.putExtra("mStockStoreId", mStockStoreId);
                intent.putExtra("mTitle", getIntent().getStringExtra("mTitle"));
                startActivityForResult(intent, 200);
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    /**
     * Clears isReq first so load-more can run again, then branches on the request code the helper
     * passes back.
     */
    @Override
    public void onSuccess(int code, Object o) {
        dismissProgressDialog();
        isReq = false;
        switch (code) {
            case 18007:
                baseBean = JSON.parseObject((String) o, BaseBean.class);
                listBean = JSON.parseObject(baseBean.getMessage().toString(), BackListBean.class);
                if (listBean.getRepositoryListGroup() != null && !listBean.getRepositoryListGroup().isEmpty())
                    onAdapter(listBean.getRepositoryListGroup());
                else {
                    if (mPage == 0)
                        mAdapter.setEmptyView(R.layout.empty_layout2);
                    else
                        mAdapter.loadMoreEnd();
                }
                break;
            case CQDValue.LOCATIONS:
                // The add-location button appears only after a location response while the search
                // text is non-empty.
                if (editText.getText().toString().trim().length() > 0)
                    btnAddLocation.setVisibility(View.VISIBLE);
                baseBean = JSON.parseObject((String) o, BaseBean.class);
                listBean = JSON.parseObject(baseBean.getMessage().toString(), BackListBean.class);
                if (listBean.getLocationsGroup() != null && !listBean.getLocationsGroup().isEmpty())
                    onAdapter1(listBean.getLocationsGroup());
                else {
                    if (mPage == 0)
                        mAdapter.setEmptyView(R.layout.empty_layout2);
                    else
                        mAdapter.loadMoreEnd();
                }
                break;
            // The direct add succeeded, so the typed text goes back to the caller as the chosen
            // location.
            case CQDValue.ADD_LOCATION_CODE:
                hideInputMethod();
                Intent intent = new Intent();
                intent.putExtra("resultName", editText.getText().toString().trim());
                mActivity.setResult(200, intent);
                mActivity.finish();
                break;
        }
    }

    /**
     * Page 0 replaces both lists and later pages append to them. A page of at least ten rows
     * leaves load-more open, and fewer rows end it. Warehouses with an empty name are skipped in
     * mList but still counted in moreList.
     */
    private void onAdapter(List<WareHouseBean> goodsGroupList) {
        isReq = false;
        if (mPage == 0) {
            moreList.clear();
            mList.clear();
        }
        if (goodsGroupList.size() >= mCountPerPage) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        for (int i = 0; i < goodsGroupList.size(); i++) {
            if (!TextUtils.isEmpty(goodsGroupList.get(i).getRepository()))
                mList.add(new DictsGroupBean(goodsGroupList.get(i).getRepositoryId(), goodsGroupList.get(i).getRepository(), goodsGroupList.get(i).getRepType(), goodsGroupList.get(i).getStoreId()));
            moreList.add(new DictsGroupBean(goodsGroupList.get(i).getRepositoryId(), goodsGroupList.get(i).getRepository(), goodsGroupList.get(i).getRepType(), goodsGroupList.get(i).getStoreId()));
        }
        if (mList.isEmpty()) {
            mAdapter.setEmptyView(R.layout.empty_layout2);
        } else
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Works like onAdapter for locations, but each row carries only the location name with an
     * empty id.
     */
    private void onAdapter1(List<StockLocationBean> goodsGroupList) {
        isReq = false;
        if (mPage == 0) {
            moreList.clear();
            mList.clear();
        }
        if (goodsGroupList.size() >= mCountPerPage) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        for (int i = 0; i < goodsGroupList.size(); i++) {
            if (!TextUtils.isEmpty(goodsGroupList.get(i).getLocation()))
                mList.add(new DictsGroupBean("", goodsGroupList.get(i).getLocation()));
            moreList.add(new DictsGroupBean("", goodsGroupList.get(i).getLocation()));
        }
        if (mList.isEmpty()) {
            mAdapter.setEmptyView(R.layout.empty_layout2);
        } else
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Branches on the result code, not the request code. Result 104 puts a non-empty scanned name
     * into the search box, and result 200 from the add form appends the new location as a row
     * without fetching again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 104:
                String name = data.getStringExtra("resultName");
                if (!TextUtils.isEmpty(name))
                    editText.setText(name);
                break;
            case 200:
                mList.add(new DictsGroupBean("", data.getStringExtra("resultName")));
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(int code, List list) {

    }

    /**
     * A failed page after the first is undone by stepping mPage back and marking load-more failed,
     * so a retry asks for the same page. Error code 18009 and page-0 failures skip this step.
     */
    @Override
    public void onError(int code, String msg) {
        dismissProgressDialog();
        isReq = false;
        if (code != 18009 && mPage > 0) {
            mPage--;
            mAdapter.loadMoreFail();
        }
        showToast(msg);
    }

}
