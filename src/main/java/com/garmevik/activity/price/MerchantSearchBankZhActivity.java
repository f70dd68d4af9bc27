/*
 * Searches bank entries by bank name, pages through the results and returns the one the user taps
 * to the calling screen. A search resets mPage to 0 and calls initReq, which sends the current
 * text, page and page size through mHelper. The reply arrives in onSuccess or onError, which fill
 * or clear mList, the same list the adapter displays. Scrolling to the end asks for the next page
 * only when every loaded page was full and no request is in flight; isReq is the guard. Tapping a
 * row sends that item back as JSON and finishes the activity.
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

public class MerchantSearchBankZhActivity extends BaseActivity implements BaseCallback{
    RecyclerView recyclerView;
    EditText editText;
    Button btnSearch;

    /**
     * Zero-based page index sent as Page; each new search sets it back to 0 and load-more steps it
     * up.
     */
    private int mPage = 0;
    /**
     * Page size sent as CountPerPage; also the measure of a full page, so a reply shorter than
     * this ends paging.
     */
    private int mCountPerPage = 20;
    /**
     * The same list instance is handed to the adapter in initData, so changes here show on screen
     * after notifyDataSetChanged.
     */
    private List<MerchantBankBean> mList = new ArrayList<>();
    private MerchantSearchAdapter adapter;
    /**
     * True while a load-more request is in flight, so repeated scroll callbacks don't send the
     * same page twice; both onSuccess and onError clear it.
     */
    private boolean isReq;

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_search_bank_zh;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<MerchantSearchBankZhActivity>(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Drawable divider = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, divider, LinearLayoutManager.VERTICAL));

        // Prefills the search box from the caller's editMsg extra and puts the cursor at the end;
        // no search is sent until the button is clicked.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("editMsg")))
        {
            editText.setText(getIntent().getStringExtra("editMsg"));
            editText.setSelection(editText.getText().length());
        }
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
                if (isReq) return;
                // Asks for more only when every loaded page was full: with 20 per page, 20 items
                // after page 0 gives 20 == (0 + 1) * 20, so page 1 is requested; 27 items after
                // page 1 gives 27 != 40, so paging ends.
                if (mList.size() == (mPage + 1) * mCountPerPage) {
                    isReq = true;
                    mPage++;
                    initReq();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // Computed once here while mPage is still 0, so the value stays 18 (1 * 20 - 2) for the
        // life of the screen.
        adapter.setPreLoadNumber((mPage+1)*mCountPerPage - 2);

        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent it = new Intent();
                // Returns the tapped item as a JSON string under resultName with result code 200;
                // the caller must read that code and key.
                it.putExtra("resultName", JSONObject.toJSONString(mList.get(position)));
                mActivity.setResult(200, it);
                mActivity.finish();
            }
        });
    }

    @Override
    public void processClick(View v) {
        // A new search starts from the first page, so onSuccess clears the old results before
        // adding new ones.
        mPage = 0;
        initReq();
    }

    private void initReq() {
        showProgressDialog();
        mObj = new JSONObject();
        mObj.put("Code",CQDValue.REQ_RQ_SEARCH_BANK_ZH);
        mObj.put("BankName",editText.getText().toString());
        mObj.put("Page",mPage);
        mObj.put("CountPerPage",mCountPerPage);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_RQ_SEARCH_BANK_ZH,JSONObject.toJSONString(reqBean));
    }

    @Override
    public void onSuccess(int code, Object data) {
        isReq = false;
        dismissProgressDialog();
        // data + "" turns whatever object arrives into a string before fastjson parses it.
        BaseListBean bean = JSON.parseObject(data+"",BaseListBean.class);
        if (bean != null && bean.getMessage().getInterBankListGroup() != null){
            // Page 0 replaces the list; later pages are appended below it.
            if(mPage == 0){
                mList.clear();
            }

            // A page shorter than mCountPerPage is the last one, so load-more is switched off.
            if(bean.getMessage().getInterBankListGroup().size()<mCountPerPage)
            {
                if(adapter!=null) {
                    adapter.loadMoreEnd();
                }
            }else{
                if(mPage == 0){
                    // After a full first page, load-more is turned back on after a 1000 ms delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setEnableLoadMore(true);
                        }
                    },1000);
                }

                if(adapter!=null)
                {
                    adapter.loadMoreComplete();
                }
            }
            mList.addAll(bean.getMessage().getInterBankListGroup());
            adapter.notifyDataSetChanged();
        }else if (mPage == 0){
            mList.clear();
            adapter.notifyDataSetChanged();
        }else{
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onError(int code, String error) {
        isReq = false;
        dismissProgressDialog();
        // A failed first page empties the list rather than leaving the previous search's results
        // on screen.
        if(mPage == 0){
            mList.clear();
            adapter.notifyDataSetChanged();
        }else{
            // Step back so the same page is asked for again on the next load-more.
            mPage--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(int code, List data) {

    }
}
