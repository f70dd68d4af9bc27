/*
 * Lets the user search customers or suppliers by name and returns the chosen one to the calling
 * screen. Each text change in the search box resets paging and sends page 0 through CQDHelper, and
 * scrolling to the end requests the next page. Results come back through the BaseCallback methods,
 * which append rows to mList, the list the adapter displays. The shared isReq flag allows only one
 * request at a time, and text typed during a request triggers a fresh search once the response
 * arrives. A picked row, or a store created via CustomerTabActivity, is returned as JSON under
 * "resultName" with result code 101.
 */
package com.garmevik.activity.bill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.model.CustomerTabActivity;
import com.garmevik.adapter.bill.SearchStoreAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.bean.backBean.CustomerSupplierItemBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.garmevik.utils.slderbar.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchStoreActivity extends BaseActivity implements BaseCallback {

    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place, so each change must
     * be followed by a notify call.
     */
    private List<CustomerListBean> mList = new ArrayList<>();
    private SearchStoreAdapter mAdapter;
    private Intent intent;
    /**
     * True while a request is outstanding; it blocks typing-triggered searches and load-more until
     * onSuccess or onError clears it.
     */
    private boolean isReq = false;
    /*搜索*/
    private int mPage = 0, mCountPerPage = 10;//当前页，每页条数
    private String seaName = "";//搜索的名称
    private String mType = "";//搜索类型

    ClearEditText editText;//搜索框
    RecyclerView mRecyclerView;
    LinearLayout linAddStore;//添加门店

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_store;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(this, this);
        Drawable divider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                mActivity, divider, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        /*弹出输入法*/
        showSoftInputFromWindow(mActivity, editText);
        // The search type comes from the launching intent and falls back to "客户" when absent or
        // empty.
        mType = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(mType)) mType = "客户";
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // mAdapter is null until initData runs. While a request is pending, edits are
                // picked up when it completes.
                if (mAdapter == null || isReq) return;
                seaName = editable.toString().trim();
                searchFromStart();
            }
        });
        /*是否添加门店按钮*/
        if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_CTRAND_SPR_ADD)) {
            linAddStore.setVisibility(View.GONE);
        }
    }

    /**
     * 调用方法弹出
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // ALWAYS_VISIBLE asks the window to show the keyboard when it gains focus, and the focus
        // request above makes it target this box.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mAdapter = new SearchStoreAdapter(R.layout.item_search_store, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Fetches the next page only if the last fetch filled a whole page. For example, on page 0
        // with 10 rows, 10 == (0 + 1) * 10, so page 1 is requested; with 7 rows it ends instead.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isReq) return;
                if (mList.size() == (mPage + 1) * mCountPerPage) {
                    isReq = true;
                    ++mPage;
                    onObjData();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        // Evaluated once while mPage is 0, so the preload count is 8.
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        //点击列表回调
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideInputMethod();
                intent = new Intent();
                // The caller receives the whole row serialized as a JSON string, not just its
                // name.
                intent.putExtra("resultName", JSONObject.toJSONString(mList.get(position)));
                mActivity.setResult(101, intent);
                mActivity.finish();
            }
        });
    }

    /**
     * Restarts the search if the box text changed while a request was pending.
     */
    private boolean searchIfTextChanged() {
        // Example: a search for "a" is pending and the user types "ab". afterTextChanged skipped
        // it, so here "ab" differs from seaName "a", a new search starts and true tells the caller
        // to drop the stale response.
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
        // Resets paging state before the new query; loadMoreComplete clears any ended or failed
        // load-more footer from the previous search.
        mPage = 0;
        mAdapter.loadMoreComplete();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_CTRAND_SPR_ADD))
            linAddStore.setVisibility(View.VISIBLE);
        // An empty query sends no request and just hides the list, leaving isReq false.
        if (seaName.length() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            isReq = true;
            onObjData();
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 请求数据
     */
    private void onObjData() {
        // Builds the request from the current mPage, mType and seaName, so those must be set
        // before calling; the reply arrives in onSuccess or onError.
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.CUSTOMER_LIST);
        mObj.put("Page", mPage);
        mObj.put("type", mType);
        mObj.put("CustomerSupplier", seaName);
        mObj.put("SourceId", 1);
        mObj.put("CountPerPage", mCountPerPage);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.CUSTOMER_LIST, JSON.toJSON(reqBean).toString(), BaseListBean.class);
    }

    @Override
    public void processClick(View view) {

    }

    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.search_store_btn_cancel://取消
                hideInputMethod();
                mActivity.finish();
                break;
            case R.id.search_store_lin_add_store://添加门店
                intent = new Intent(mActivity, CustomerTabActivity.class);
                intent.putExtra("isSale", true);
                startActivityForResult(intent, 101);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, and it matches the 101 that CustomerTabActivity sends
        // back. A non-empty result is forwarded to this screen's caller in the same "resultName"
        // shape a list click produces.
        if (resultCode == 101) {
            if (!TextUtils.isEmpty(data.getStringExtra("resultName"))) {
                hideInputMethod();
                intent = new Intent();
                intent.putExtra("resultName", data.getStringExtra("resultName"));
                mActivity.setResult(101, intent);
                mActivity.finish();
            }
        }
    }

    @Override
    public void onSuccess(int code, Object o) {
        // isReq is cleared first so that searchIfTextChanged can start a new request.
        isReq = false;
        if (searchIfTextChanged()) return;
        BaseListBean baseListBean = (BaseListBean) o;
        // An empty response ends paging. The add-store row is shown only when the first page came
        // back empty.
        if (baseListBean == null || baseListBean.getMessage() == null || baseListBean.getMessage().getCustomerSupplierListGroup() == null) {
            if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_CTRAND_SPR_ADD))
                linAddStore.setVisibility(mPage == 0 ? View.VISIBLE : View.GONE);
            mAdapter.loadMoreEnd();
            return;
        }
        Log.e("sssd", "size=" + baseListBean.getMessage().getCustomerSupplierListGroup().size());
        // A full page (10 or more) leaves load-more open; a short page marks the end.
        if (baseListBean.getMessage().getCustomerSupplierListGroup().size() >= mCountPerPage)
            mAdapter.loadMoreComplete();
        else
            mAdapter.loadMoreEnd();
        for (int i = 0; i < baseListBean.getMessage().getCustomerSupplierListGroup().size(); i++) {
            // Each group contributes its single customer/supplier item as one row, appended after
            // earlier pages.
            mList.add(baseListBean.getMessage().getCustomerSupplierListGroup().get(i).getCustomerSupplierItem());
        }
        mAdapter.notifyDataSetChanged();
        /*是否添加门店按钮*/
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_CTRAND_SPR_ADD))
            linAddStore.setVisibility(mList.size() >= 7 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSuccess(int code, List vInfos) {

    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onError(int code, String result) {
        // Rows stay as they were. A failed page is rolled back and shown as a load-more failure.
        isReq = false;
        if (searchIfTextChanged()) return;
        // A failed later page is undone so the next load-more retries the same page number. A
        // failed first page leaves the list empty with no footer change.
        if (mPage > 0) {
            --mPage;
            mAdapter.loadMoreFail();
        }
    }
}
