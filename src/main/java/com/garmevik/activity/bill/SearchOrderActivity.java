/*
 * Customer search screen. It lists up to 15 saved history entries and live, paged results for the
 * typed text, and finishes with result code 101. The "resultName" extra holds a CustomerListBean
 * as JSON, or an empty string. Typing updates seaName and the quoted header text at once, but
 * searchFromStart runs only while no request is pending. onObjData records the query it sent in
 * reqName, and restartIfStale compares that with seaName when the reply arrives, so results for
 * outdated text are dropped and the current text is searched. Picking a result, a history entry or
 * the header, or pressing the keyboard's search action, returns a value and closes the screen.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.adapter.bill.SearchPartListAdapter;
import com.garmevik.adapter.bill.SearchStoreAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.SharedPreUtil;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.garmevik.utils.slderbar.ClearEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchOrderActivity extends BaseActivity implements BaseCallback {
    RecyclerView mRecyclerView;
    ClearEditText editText;

    RecyclerView userRecycler;
    TextView userText;

    /**
     * Header row added to the result adapter. Its text echoes the current query, and tapping it
     * returns that query as a free-text customer.
     */
    private View headView;
    TextView textHead;
    private SearchStoreAdapter mAdapter;
    private List<CustomerListBean> mList = new ArrayList<>();
    private Intent mIntent;
    private boolean isReq = false;
    private int mPage = 0;
    private int mCountPerPage = 10;
    /**
     * Current box text. Unlike reqName, it keeps changing while a request is pending.
     */
    private String seaName = "";
    // Query that the in-flight request was sent for.
    private String reqName = "";

    //搜索历史adapter
    private SearchPartListAdapter searchAdapter;
    private List<InventoriesGroupBean> historyList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_order;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(this, this);
        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, dividerDrawable, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        userRecycler.setLayoutManager(new LinearLayoutManager(this));
        userRecycler.setNestedScrollingEnabled(false);
        userRecycler.addItemDecoration(new SimpleDividerItemDecoration(mActivity, dividerDrawable, 1));
        initSearchHistory();

        // The header is inflated with the list's parent only so it gets layout params; it is not
        // attached to that parent, because initData adds it to the adapter instead.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.head_search_store, (ViewGroup) mRecyclerView.getParent(), false);
        textHead = (TextView) headView.findViewById(R.id.head_search_store_text);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                seaName = editable.toString().trim();
                textHead.setText("“" + seaName + "”");
                if (mAdapter != null && !isReq) {
                    searchFromStart();
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action returns the typed text as a CustomerListBean and records it in
                // the in-memory and the stored history. With empty text it returns an empty
                // resultName instead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (editText.getText().toString().trim().length() > 0) {
                        InventoriesGroupBean bean = new InventoriesGroupBean(editText.getText().toString().trim());
                        historyList.add(bean);
                        SharedPreUtil.addUniqeData(mActivity, "search_store_data", editText.getText().toString().trim());
                        hideInputMethod();
                        mIntent = new Intent();
                        mIntent.putExtra("resultName", JSONObject.toJSONString(new CustomerListBean(seaName)));
                        mActivity.setResult(101, mIntent);
                        mActivity.finish();
                    } else {
                        hideInputMethod();
                        mIntent = new Intent();
                        mIntent.putExtra("resultName", "");
                        mActivity.setResult(101, mIntent);
                        mActivity.finish();
                    }
                }
                // Returning false leaves the key event unconsumed, so default editor handling
                // still runs.
                return false;
            }
        });
    }

    private void initSearchHistory() {
        // History is stored as one comma-separated string under "search_store_data". With no
        // stored data, no history adapter is created.
        String data = SharedPreUtil.getData(mActivity, "search_store_data");
        if (!TextUtils.isEmpty(data)) {
            List<String> userList = Arrays.asList(data.split(","));
            if (userList != null && !userList.isEmpty()) {
                initSearchAdapter(userList);
            }
        }
    }

    private void initSearchAdapter(List<String> list) {
        // Reverses the list so the last stored entries come first, e.g. "a,b,c" becomes c, b, a.
        // Arrays.asList supports this in-place reversal because it only swaps elements.
        Collections.reverse(list);
        for (int i = 0; i < list.size(); i++) {
            // Once 15 entries are held, the loop keeps running but adds nothing more. Empty pieces
            // from the split are skipped.
            if (historyList.size() < 15) {
                if (!TextUtils.isEmpty(list.get(i))) {
                    InventoriesGroupBean bean = new InventoriesGroupBean(list.get(i));
                    historyList.add(bean);
                }
            }
        }
        searchAdapter = new SearchPartListAdapter(R.layout.item_text, historyList);
        userRecycler.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideInputMethod();
                mIntent = new Intent();
                // A history tap returns only the stored text, wrapped in a new CustomerListBean.
                mIntent.putExtra("resultName", JSONObject.toJSONString(new CustomerListBean(historyList.get(position).getComponentName())));
                mActivity.setResult(101, mIntent);
                mActivity.finish();
            }
        });
    }

    @Override
    public void initListener() {
        // Registers the activity itself as the header's listener; processClick then checks for the
        // header's id.
        textHead.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mAdapter = new SearchStoreAdapter(R.layout.item_search_store, mList);
        mRecyclerView.setAdapter(mAdapter);
        // The header goes in before the adapter is bound, so it sits above the result rows.
        mAdapter.addHeaderView(headView);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isReq) {
                    // Same full-page check as in the logistics search: page N+1 is requested only
                    // when the list holds exactly (N+1)*10 rows.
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
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideInputMethod();
                mIntent = new Intent();
                mIntent.putExtra("resultName", JSONObject.toJSONString(mList.get(position)));
                mActivity.setResult(101, mIntent);
                mActivity.finish();
            }
        });
    }

    private void onObjData() {
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.CUSTOMER_LIST);
        mObj.put("Page", mPage);
        mObj.put("type", "客户");
        // Records which query this request is for, so restartIfStale can tell a stale reply from a
        // current one.
        reqName = seaName;
        mObj.put("CustomerSupplier", seaName);
        mObj.put("SourceId", 1);
        mObj.put("CountPerPage", mCountPerPage);//每页数量
        reqBean = new ReqBaseBean<>(mObj);
        // Passing BaseListBean.class here is what lets onSuccess cast data directly instead of
        // parsing a string.
        mHelper.onDoService(CQDValue.CUSTOMER_LIST, JSON.toJSON(reqBean).toString(), BaseListBean.class);
    }


    public void onClickView(View view) {
        if (view.getId() == R.id.search_store_btn_cancel) {
            finish();
        }
    }

    @Override
    public void processClick(View view) {
        if (view.getId() == R.id.head_search_store_text) {
            // Also saves the query to the stored history before returning it.
            SharedPreUtil.addUniqeData(mActivity, "search_store_data", editText.getText().toString().trim());
            hideInputMethod();
            mIntent = new Intent();
            mIntent.putExtra("resultName", JSONObject.toJSONString(new CustomerListBean(seaName)));
            mActivity.setResult(101, mIntent);
            mActivity.finish();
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
        if (restartIfStale()) {
            return;
        }
        BaseListBean bean = (BaseListBean) data;
        // A null bean, message or group ends load-more instead of adding rows. A short page adds
        // its rows and then ends load-more.
        if (bean != null && bean.getMessage() != null && bean.getMessage().getCustomerSupplierListGroup() != null) {
            if (bean.getMessage().getCustomerSupplierListGroup().size() >= mCountPerPage) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
            for (int i = 0; i < bean.getMessage().getCustomerSupplierListGroup().size(); i++) {
                mList.add(bean.getMessage().getCustomerSupplierListGroup().get(i).getCustomerSupplierItem());
            }
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onError(int code, String msg) {
        isReq = false;
        if (restartIfStale()) {
            return;
        }
        // Rolls back the page counter for a failed later page so the next load-more retries it.
        // Unlike the logistics search, the footer shows the failure even for page 0.
        if (mPage > 0) {
            mPage -= 1;
        }
        mAdapter.loadMoreFail();
    }

    /**
     * Returns true after starting a new search when the text changed since the request was sent.
     * The caller then discards the reply.
     */
    private boolean restartIfStale() {
        if (seaName.equals(reqName)) {
            return false;
        }
        searchFromStart();
        return true;
    }

    /**
     * Searches seaName from its first page.
     */
    private void searchFromStart() {
        mPage = 0;
        // Resets the footer and clears old rows before any new request is sent.
        mAdapter.loadMoreComplete();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        if (seaName.length() > 0) {
            mPage = 0;
            mRecyclerView.setVisibility(View.VISIBLE);
            isReq = true;
            onObjData();
        } else {
            // With an empty query the result list is hidden and nothing is requested.
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards a non-empty result code 101 from a started screen to this screen's caller.
        if (resultCode == 101 && !TextUtils.isEmpty(data.getStringExtra("resultName"))) {
            hideInputMethod();
            mIntent = new Intent();
            mIntent.putExtra("resultName", data.getStringExtra("resultName"));
            mActivity.setResult(101, mIntent);
            mActivity.finish();
        }
    }
}
