/*
 * Lets the user search logistics entries by name, page through the results and return the chosen
 * name to the caller with result code 102. Each text change restarts the search through
 * searchFromStart, and onObjData sends the request through mHelper. The reply arrives in onSuccess
 * or onError, which clear isReq and first check whether the box text moved on while the request
 * was pending. The add row is shown only when the user's jurisdiction list contains the
 * add-logistics right. Tapping it opens LogisticsTabActivity, and a 102 result with a non-empty
 * name is passed straight back to this screen's caller.
 */
package com.garmevik.activity.bill;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.model.LogisticsTabActivity;
import com.garmevik.adapter.bill.SearchLogisticsAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.LogisticsListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.garmevik.utils.slderbar.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchLogisticsActivity extends BaseActivity implements BaseCallback {

    RecyclerView mRecyclerView;
    ClearEditText editText;
    LinearLayout linAddStore;
    private SearchLogisticsAdapter mAdapter;
    private List<LogisticsListBean> mList = new ArrayList<>();
    private Intent mIntent;
    /**
     * Blocks overlapping requests. It is set before each onObjData call and cleared in onSuccess
     * and onError. While it is true, load-more requests are ignored and text edits wait for it.
     */
    private boolean isReq = false;
    /**
     * Zero-based page of the current query. Together with mCountPerPage it tells load-more whether
     * the last page came back full.
     */
    private int mPage = 0;
    private int mCountPerPage = 10;
    /**
     * Query sent with each request. It is only updated while no request is pending, so it still
     * names the query a pending request was sent for.
     */
    private String seaName = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_logistics;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(this, this);
        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, dividerDrawable, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Does nothing before initData has created the adapter, or while a request is in
                // flight. Text typed during a request is searched when it completes.
                if (mAdapter != null && !isReq) {
                    seaName = editable.toString().trim();
                    searchFromStart();
                }
            }
        });

        // Hides the add row unless the user holds the add-logistics right; searchFromStart and
        // onSuccess repeat the same check before showing it again.
        if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_LOGISTICS_ADD)) {
            linAddStore.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts the search if the box text changed while a request was pending.
     */
    private boolean searchIfTextChanged() {
        // Because afterTextChanged skips edits while a request is pending, a difference from
        // seaName means the reply belongs to an older query. In that case the old results are
        // dropped and the new text is searched, and true tells the caller to ignore the reply.
        String text = editText.getText().toString().trim();
        if (text.equals(seaName)) return false;
        seaName = text;
        searchFromStart();
        return true;
    }

    /**
     * Searches seaName from its first page.
     */
    private void searchFromStart() {
        // Clears the list and resets the footer's load state so a new query starts on page 0 with
        // no leftover rows.
        mPage = 0;
        mList.clear();
        mAdapter.loadMoreComplete();
        mAdapter.notifyDataSetChanged();
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_LOGISTICS_ADD)) {
            linAddStore.setVisibility(View.VISIBLE);
        }
        // An empty query sends nothing and leaves isReq false, so the list stays empty until the
        // user types again.
        if (seaName.length() > 0) {
            isReq = true;
            onObjData();
        }
    }

    private void onObjData() {
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.LOGISTICS_LIST);
        mObj.put("Page", mPage);
        mObj.put("Logistic", seaName);
        mObj.put("SourceId", 1);
        // Sends 10 per page, which is the page size the load-more check assumes through
        // mCountPerPage.
        mObj.put("CountPerPage", 10);//每页数量
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.LOGISTICS_LIST, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mAdapter = new SearchLogisticsAdapter(R.layout.item_search_store, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isReq) {
                    // Requests the next page only if every loaded page was full. For example, with
                    // mPage 0 and 10 items, 10 == (0+1)*10, so page 1 is requested; with 7 items
                    // the list is marked as ended.
                    if (mList.size() == (mPage + 1) * mCountPerPage) {
                        isReq = true;
                        mPage += 1;
                        onObjData();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecyclerView);
        // Evaluated once while mPage is 0, so it is (0+1)*10-2 = 8.
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mIntent = new Intent();
                // Returns the tapped entry's logistic name with result code 102 and closes the
                // screen.
                mIntent.putExtra("resultName", mList.get(position).getLogistic());
                mActivity.setResult(102, mIntent);
                mActivity.finish();
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.search_logistics_btn_cancel:
                finish();
                break;
            case R.id.search_logistics_lin_add_store:
                mIntent = new Intent(mActivity, LogisticsTabActivity.class);
                mIntent.putExtra("isSale", true);
                startActivityForResult(mIntent, 102);
                break;
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onSuccess(int code, Object data) {
        isReq = false;
        if (searchIfTextChanged()) return;
        // The reply arrives as a JSON string and is parsed into BaseListBean here.
        BaseListBean bean = JSON.parseObject((String) data, BaseListBean.class);
        if (bean.getMessage().getLogisticsListGroup() != null && !bean.getMessage().getLogisticsListGroup().isEmpty()) {
            // A page with fewer than mCountPerPage rows is the last one, so load-more ends.
            if (bean.getMessage().getLogisticsListGroup().size() >= mCountPerPage) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
            for (int i = 0; i < bean.getMessage().getLogisticsListGroup().size(); i++) {
                mList.add(bean.getMessage().getLogisticsListGroup().get(i).getLogisticItem());
            }
            mAdapter.notifyDataSetChanged();
            if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_LOGISTICS_ADD)) {
                // When the user has the add right, the add row is hidden once 7 or more results
                // are listed.
                linAddStore.setVisibility(mList.size() >= 7 ? View.GONE : View.VISIBLE);
            }
        } else {
            if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_LOGISTICS_ADD)) {
                // An empty reply shows the add row only for the first page. An empty later page
                // just ends load-more.
                linAddStore.setVisibility(mPage == 0 ? View.VISIBLE : View.GONE);
            }
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onError(int code, String msg) {
        isReq = false;
        if (searchIfTextChanged()) return;
        // Only a failed later page is rolled back. For example, if page 2 fails, mPage returns to
        // 1 while 20 items remain, and the next load-more retries page 2. A failed first page
        // leaves the footer untouched.
        if (mPage > 0) {
            mPage -= 1;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards a name chosen in LogisticsTabActivity to this screen's caller, but only when
        // that name is non-empty.
        if (resultCode == 102 && !TextUtils.isEmpty(data.getStringExtra("resultName"))) {
            mIntent = new Intent();
            mIntent.putExtra("resultName", data.getStringExtra("resultName"));
            mActivity.setResult(102, mIntent);
            mActivity.finish();
        }
    }
}
