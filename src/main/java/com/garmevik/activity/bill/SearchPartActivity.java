/*
 * Lets the user search parts by name and hands the chosen name back to the calling screen with
 * result code 103, or 104 for a scan result. Each text edit resets to page 0 and sends a paged
 * query through mHelper. onSuccess or onError then fills mList, pages further on load-more, or
 * shows mLinearView when nothing matches. isReq and seaName are shared by the text watcher,
 * load-more, searchFromStart and the response callbacks, so only one query runs at a time and the
 * last edit is sent once the pending query returns. Past searches are kept in SharedPreUtil under
 * "search_history_data" and shown in userRecycler.
 */
package com.garmevik.activity.bill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.activity.ZXingCodeActivity;
import com.garmevik.activity.partadmin.AddEditPartActivity;
import com.garmevik.adapter.bill.SearchPartListAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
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

/**
 * 搜索零件
 */

public class SearchPartActivity extends BaseActivity implements BaseCallback{
    @BindView(R.id.search_parts_user_recycler)
    RecyclerView userRecycler;
    @BindView(R.id.search_qr_part_edit)
    ClearEditText editText;
    @BindView(R.id.search_parts_recycleview)
    RecyclerView mRecyclerView;
    /**
     * Shown in place of mRecyclerView when the query is empty or no results come back.
     */
    @BindView(R.id.search_part_scrollView)
    NestedScrollView mLinearView;
    @BindView(R.id.search_parts_btn_cancel)
    TextView textFinish;       //取消
    @BindView(R.id.search_qr_part_img_qr)
    ImageView imgQr;            //二维码图片
    @BindView(R.id.search_part_lin_add_store)
    LinearLayout linAddPart;    //添加零件
    /**
     * mAdapter shows query results from mList, and searchAdapter shows past searches from
     * historyList.
     */
    private SearchPartListAdapter mAdapter,searchAdapter;
    private Drawable drawable;
    private Intent intent;
    /**
     * Set while a query is in flight. It keeps text edits and load-more from starting a second
     * request, and onSuccess or onError clears it.
     */
    private boolean isReq=false;        //请求中
    /**
     * Zero-based page sent as "Page". Load-more raises it before the request, and onError lowers
     * it again if that request fails.
     */
    private int mPage = 0;            // 当前页。
    private int mCountPerPage = 10;    // 每页数据量。
    /**
     * The query last sent. searchLatestText compares it with the editor text to catch edits made
     * while a request was pending.
     */
    private String seaName="";
    /*根据条件查询params(查询)列表*/
    private List<InventoriesGroupBean> mList = new ArrayList<>();
    private List<InventoriesGroupBean> historyList=new ArrayList<>();

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(this, this);
        showSoftInputFromWindow(mActivity,editText);
        drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        userRecycler.setLayoutManager(new LinearLayoutManager(this));
        userRecycler.setNestedScrollingEnabled(false);
        userRecycler.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 1));
        initSearchHistory();
        // The "searchMsg" extra is set before the text watcher is attached, so filling it in
        // starts no query; the cursor then moves to its end.
        editText.setText(getIntent().getStringExtra("searchMsg"));
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // mAdapter is only created in initData, so edits before that are ignored. Edits
                // made while a request is pending are not sent at once: when the response arrives,
                // a query for the latest text follows.
                if (mAdapter != null && !isReq) {
                    seaName = editable.toString().trim();
                    searchFromStart();
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search key press stores the typed text as history, returns it with result code
                // 103 and closes the screen, with or without any query result.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InventoriesGroupBean bean = new InventoriesGroupBean(editText.getText().toString().trim());
                    historyList.add(bean);
                    SharedPreUtil.addUniqeData(mActivity,"search_history_data",editText.getText().toString().trim());
                    hideInputMethod();
                    intent=new Intent();
                    intent.putExtra("resultName",editText.getText().toString().trim());
                    mActivity.setResult(103,intent);
                    mActivity.finish();
                }
                return false;
            }
        });


    }

    private void initSearchHistory() {
        //读取搜索历史记录
        String history = SharedPreUtil.getData(mActivity, "search_history_data");
        if (!TextUtils.isEmpty(history)) {
            // Stored history is one comma-joined string. The list from Arrays.asList has a fixed
            // size but can still be reversed in place in initSearchAdapter.
            List<String> searchList = Arrays.asList(history.split(","));
            if (searchList != null && !searchList.isEmpty()) {
                initSearchAdapter(searchList);
            }
        }
    }

    /**
     * 设置软件盘弹出
     */

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initSearchAdapter(List<String> list) {
        // Reversing puts the last stored entries first. Empty pieces, such as the one between the
        // commas in "a,,b", are skipped, and the loop stops once 15 entries are kept.
        Collections.reverse(list);
        for (int i = 0; i < list.size(); i++) {
            if(historyList.size()<15){//显示前15条搜索记录
                if (!TextUtils.isEmpty(list.get(i))) {
                    InventoriesGroupBean bean  = new InventoriesGroupBean(list.get(i));
                    historyList.add(bean);
                }
            }else {
                break;
            }
        }
        searchAdapter = new SearchPartListAdapter(R.layout.item_text, historyList);
        userRecycler.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideInputMethod();
                intent=new Intent();
                // A tapped history entry is returned as it is, without a query.
                intent.putExtra("resultName",historyList.get(position).getComponentName());
                mActivity.setResult(103,intent);
                mActivity.finish();
            }
        });
    }
    @Override
    public void initListener() {
        textFinish.setOnClickListener(this);
        imgQr.setOnClickListener(this);
        linAddPart.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 1));
        mAdapter = new SearchPartListAdapter(R.layout.item_text, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isReq) {
                    // A full set of pages means more may follow. With 10 per page, page 0
                    // returning 10 rows gives 10 == (0+1)*10, so page 1 is requested; 7 rows means
                    // the end was reached.
                    if (mList.size() == (mPage + 1) * mCountPerPage) {// 这一次没有加载完。
                        isReq = true;
                        mPage++;
                        onObjData();
                    } else {// 加载完了。
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecyclerView);
        // mPage is still 0 here, so this is 10 - 2 = 8.
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A chosen result is added to the stored history before it is returned.
                SharedPreUtil.addUniqeData(mActivity,"search_history_data",mList.get(position).getComponentName());
                hideInputMethod();

                intent=new Intent();
                intent.putExtra("resultName",mList.get(position).getComponentName());
                mActivity.setResult(103,intent);
                mActivity.finish();
            }
        });
    }

    //查询零件列表
    private void onObjData() {
        // "Content" carries the query, and results are sorted by Name in descending order. mObj
        // and reqBean are rebuilt on each call.
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.NEW_SALE_PART_LIST);
        mObj.put("Page", mPage);
        mObj.put("CountPerPage", mCountPerPage);
        mObj.put("Content",seaName);
        mObj.put("OrderField","Name");
        mObj.put("OrderByDescending",true);
        reqBean = new ReqBaseBean<JSONObject>(mObj);
        mHelper.onDoService(CQDValue.NEW_SALE_PART_LIST, JSON.toJSON(reqBean).toString(), BaseListBean.class);

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.search_part_lin_add_store :   //添加零件
                intent=new Intent(mActivity, AddEditPartActivity.class);
                intent.putExtra("addPart",true);
                // The new part's name comes back through onActivityResult as result code 103.
                startActivityForResult(intent,103);
                break;
            case R.id.search_parts_btn_cancel:      //取消
                hideInputMethod();
                finish();
                break;
            case R.id.search_qr_part_img_qr:        //二维码图片
                //扫码界面
                intent=new Intent(mActivity,ZXingCodeActivity.class);
                intent.putExtra("search",true);
                intent.putExtra("isList",true);
                // The scanner's result comes back through onActivityResult as result code 104.
                startActivityForResult(intent,104);
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object data) {
        isReq=false;
        dismissProgressDialog();
        // If the text changed while this request was pending, the response is for an old query: it
        // is dropped and a new page-0 query is sent instead.
        if (searchLatestText()) {
            return;
        }
        BaseListBean bean=((BaseListBean) data);
        List<InventoriesGroupBean> list=new ArrayList<>();
        // With no result group, page 0 shows the empty view, while a later page only ends
        // load-more and keeps the rows already shown.
        if (bean.getMessage().getMobileInventoryNameListGroup() != null) {
            for (int i = 0; i < bean.getMessage().getMobileInventoryNameListGroup().size(); i++) {
                list.add(bean.getMessage().getMobileInventoryNameListGroup().get(i));
            }
            onAdapter(list);
        } else {
            if(mPage==0){
                mRecyclerView.setVisibility(View.GONE);
                mLinearView.setVisibility(View.VISIBLE);
            }else{
                mAdapter.loadMoreEnd();
            }
        }

    }

    @Override
    public void onSuccess(int code, List data) {

    }

    @Override
    public void onSuccess(Object data) {

    }

    /**
     * 加载adapter
     *
     * @param list
     */
    private void onAdapter(List<InventoriesGroupBean> list) {
        // A page-0 response replaces the current rows; later pages add to them.
        if (mPage == 0) {
                mList.clear();
        }
        // A short page ends load-more. For example, 4 rows on any page call loadMoreEnd.
        if (list.size() >= mCountPerPage) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        mList.addAll(list);
        if (mList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            mLinearView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLinearView.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideInputMethod();
    }

    @Override
    public void onError(int code, String result) {
        isReq=false;
        dismissProgressDialog();
        showToast(result);
        // Rolling the page back lets the next load-more retry the same page, because mList still
        // has the size that asks for it. A failed page 1 returns mPage to 0.
        if (mPage > 0) {
            mPage--;
            mAdapter.loadMoreFail();
        }
        searchLatestText();
    }

    /**
     * Returns true only when it has started a new query, so the caller must ignore the response it
     * is handling.
     */
    private boolean searchLatestText() {
        String text = editText.getText().toString().trim();
        if (mAdapter == null || text.equals(seaName)) {
            return false;
        }
        seaName = text;
        searchFromStart();
        return true;
    }

    /**
     * Searches seaName from its first page; an empty query shows the history panel instead.
     */
    private void searchFromStart() {
        mPage = 0;
        isReq = true;
        // Resets a load-more that an earlier query ended, so the new query can page again.
        mAdapter.loadMoreComplete();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        if (seaName.length() > 0) {
            mPage = 0;
            onObjData();
        } else {
            isReq=false;
            mRecyclerView.setVisibility(View.GONE);
            mLinearView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_part;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the history list on return to this screen.
        if (searchAdapter!=null){
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chooses by result code, not request code. Either way the returned "resultName" is passed
        // on with the same code and this screen closes, so the caller gets the added or scanned
        // part as if it had been picked here.
        switch (resultCode){
            case 103:
                intent=new Intent();
                intent.putExtra("resultName",data.getStringExtra("resultName"));
                mActivity.setResult(103,intent);
                mActivity.finish();
                break;
            case 104:       //二维码扫码
                intent=new Intent();
                intent.putExtra("resultName",data.getStringExtra("resultName"));
                mActivity.setResult(104,intent);
                mActivity.finish();
                break;
        }
    }
}
