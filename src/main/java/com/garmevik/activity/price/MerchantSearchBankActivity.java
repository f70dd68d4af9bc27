/*
 * Searches bank names page by page and returns the picked bank to the calling activity. A tap on
 * the search button resets to page 0 and sends a request through CQDHelper; replies come back
 * through the BaseCallback methods, which replace the list for page 0 and append for later pages.
 * Scrolling to the end asks for the next page only when the last page was full, and isReq keeps a
 * second load-more request from starting while one is pending. Picking a row serialises that bank
 * to JSON and finishes with result code 200.
 */
package com.garmevik.activity.price;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.adapter.MerchantSearchAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.MerchantBankBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MerchantSearchBankActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.merchant_search_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.merchant_search_edit)
    EditText editText;
    @BindView(R.id.merchant_search_btn)
    Button btnSearch;
    private MerchantSearchAdapter adapter;
    /**
     * Zero-based page index sent as Page; rolled back by one when a later page fails.
     */
    private int mPage = 0;
    private int mCountPerPage = 20;
    private List<MerchantBankBean> mList = new ArrayList<>();
    /**
     * Set only on the load-more path and cleared in onSuccess(int, Object) and onError, so a
     * search tap does not set it.
     */
    private boolean isReq;

    @Override
    public void initViews() {
        mHelper = new CQDHelper(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, dividerDrawable, 1));
        // A non-empty editMsg extra prefills the query, with the cursor placed at its end.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("editMsg"))) {
            editText.setText(getIntent().getStringExtra("editMsg"));
            editText.setSelection(editText.getText().length());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_search_bank;
    }

    @Override
    public void initListener() {
        btnSearch.setOnClickListener(this);
    }

    @Override
    public void initData() {
        adapter = new MerchantSearchAdapter(R.layout.item_text, mList);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isReq) {
                    // A next page is requested only if every page so far was full: after page 0
                    // returns 20 rows, size 20 equals (0 + 1) * 20, so page 1 is fetched; if it
                    // returned 15, 15 differs from 20 and loading ends.
                    if (mList.size() == (mPage + 1) * mCountPerPage) {
                        isReq = true;
                        mPage = mPage + 1;
                        initReq();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }

            }
        }, recyclerView);
        // Computed once while mPage is 0, giving (0 + 1) * 20 - 2 = 18 for every later page as
        // well.
        adapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The caller receives the chosen bank as a JSON string under resultName and result
                // code 200.
                intent.putExtra("resultName", JSONObject.toJSONString(mList.get(position)));
                mActivity.setResult(200, intent);
                mActivity.finish();
            }
        });
    }

    @Override
    public void processClick(View view) {
        // A new search starts from page 0, so onSuccess will clear the old rows before adding the
        // new ones.
        mPage = 0;
        initReq();
    }

    private void initReq() {
        showProgressDialog();
        // Builds the request body with the request code, the query text, the page index and the
        // page size, then wraps it in ReqBaseBean; the reply arrives through the callbacks below.
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_RQ_SEARCH_BANK);
        mObj.put("BankName", editText.getText().toString());
        mObj.put("Page", mPage);
        mObj.put("CountPerPage", mCountPerPage);
        reqBean = new ReqBaseBean(mObj);
        mHelper.onDoService(CQDValue.REQ_RQ_SEARCH_BANK, JSONObject.toJSONString(reqBean));
    }

    /**
     * This screen receives results only through onSuccess(int, Object); this overload and the List
     * one are left empty.
     */
    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onSuccess(int function, List response) {

    }

    @Override
    public void onSuccess(int i, Object o) {
        isReq = false;
        dismissProgressDialog();
        // The reply object is turned into a string and parsed as a BaseListBean.
        BaseListBean baseListBean = JSON.parseObject("" + o, BaseListBean.class);
        // With no bank list, page 0 shows an empty list, while a later page only ends loading,
        // leaving mPage at the page that was requested.
        if (baseListBean == null || baseListBean.getMessage().getBankListGroup() == null) {
            if (mPage == 0) {
                mList.clear();
                adapter.notifyDataSetChanged();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            if (mPage == 0) {
                mList.clear();
            }
            // A page shorter than mCountPerPage, for example 7 rows, is treated as the last one
            // and loading ends.
            if (baseListBean.getMessage().getBankListGroup().size() < mCountPerPage) {
                if (adapter != null) {
                    adapter.loadMoreEnd();
                }
            } else {
                if (mPage == 0) {
                    // After a full first page, load-more is re-enabled one second later, after
                    // disableLoadMoreIfNotFullPage has been applied in initData.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            adapter.setEnableLoadMore(true);
                        }
                    }, 1000);
                }
                if (adapter != null) {
                    adapter.loadMoreComplete();
                }
            }
            // Rows are appended after any clearing above, so page 0 replaces the list and later
            // pages extend it.
            mList.addAll(baseListBean.getMessage().getBankListGroup());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int i, String s) {
        isReq = false;
        dismissProgressDialog();
        // A failed first page empties the list; a failed later page steps mPage back so the retry
        // asks for the same page again.
        if (mPage == 0) {
            mList.clear();
            adapter.notifyDataSetChanged();
        } else {
            mPage = mPage - 1;
            adapter.loadMoreFail();
        }
    }
}
