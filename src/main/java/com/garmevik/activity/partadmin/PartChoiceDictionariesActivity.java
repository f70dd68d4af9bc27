/*
 * Shows a paged, searchable list of dictionary entries for the key passed in the intent, and hands
 * the chosen entry's value back to the caller. initViews reads the key and title, and initData
 * builds the adapter and sends the first request. The text watcher and the load-more listener then
 * call onReqData again with a changed page or filter. Replies arrive in onSuccess or onError,
 * which clear the isReq flag that keeps a single request in flight. moreList holds every raw row
 * received, so its size shows whether the last page was full. mList holds only rows with a
 * non-empty value and backs the adapter. Picking a row, or getting a name back from the add
 * screen, finishes with result code 200 and a "resultName" extra.
 */
package com.garmevik.activity.partadmin;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.garmevik.adapter.bill.PartDictsAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.DictsGroupBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PartChoiceDictionariesActivity extends BaseActivity implements BaseCallback {
    @BindView(R.id.part_choice_diction_top_layout)
    BaseTopLayout topLayout;
    @BindView(R.id.part_choice_diction_edit)
    EditText editText;
    @BindView(R.id.part_choice_diction_recycler)
    RecyclerView mRecycler;
    private PartDictsAdapter mAdapter;
    /**
     * Holds the intent that starts the add screen; it is rebuilt on each right click.
     */
    private Intent intent;
    //分页加载数据默认
    private int mPage = 0;
    /**
     * Page size. It is also used for the full-page tests and the preload count.
     */
    private int mCountPerPage = 20;

    //编辑框内容
    private String mContent = "";
    //过滤内容
    private String mKey = "";

    /**
     * True while a request is outstanding. Text changes and load-more calls are ignored until
     * onSuccess or onError resets it.
     */
    private boolean isReq;

    private List<DictsGroupBean> mList = new ArrayList<>();

    /**
     * Unfiltered rows from every page loaded so far, including rows with an empty value that mList
     * drops.
     */
    private List<DictsGroupBean> moreList = new ArrayList<>();

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(this, this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Sent as Key in every request and passed on to the add screen.
        mKey = getIntent().getStringExtra("mKey");
        String title = getIntent().getStringExtra("mTitle");
        topLayout.setTextTitle(title);
    }

    @Override
    public void initListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mAdapter is null until initData runs, so edits made before then start no
                // request.
                if (mAdapter != null && !isReq) {
                    mPage = 0;
                    isReq = true;
                    // The trimmed text becomes the Content filter, and the page goes back to 0 so
                    // the reply replaces the list.
                    mContent = s.toString().trim();
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    // Resets the load-more state left by an earlier loadMoreEnd, so that paging
                    // works again for the new search.
                    mAdapter.loadMoreComplete();
                    onReqData();
                }
            }
        });

        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                intent = new Intent(mActivity, AddPartDictionariesActivity.class);
                intent.putExtra("mKey", mKey);
                intent.putExtra("mTitle", getIntent().getStringExtra("mTitle"));
                // Request code 200. onActivityResult checks only the result code.
                startActivityForResult(intent, 200);
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initData() {
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 1));
        mAdapter = new PartDictsAdapter(R.layout.item_text_40_center, mList);
        mRecycler.setAdapter(mAdapter);
        //设置适配器
        mAdapter.bindToRecyclerView(mRecycler);
        //添加上拉加载沟沟子
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isReq) {
                    // Example: after pages 0 and 1 return 20 rows each, moreList holds 40 =
                    // (1+1)*20, so page 2 is requested. If page 1 had returned 15 rows, the total
                    // is 35, not 40, and paging ends. The raw list is used because filtering would
                    // shrink the count.
                    if (moreList.size() == ((mPage + 1) * mCountPerPage)) {
                        isReq = true;
                        mPage++;
                        onReqData();
                    } else {
                        //没有下一页
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecycler);
        //设置上拉加载更多的预加载数为一页数量减2
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        //第一页如果不够一页就不显示没有更多数据布局
        mAdapter.disableLoadMoreIfNotFullPage();
        //启用加载更多
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                hideInputMethod();
                Intent intent = new Intent();
                // The position is an index into mList, the list the adapter displays.
                intent.putExtra("resultName", mList.get(i).getValue());
                mActivity.setResult(200, intent);
                mActivity.finish();
            }
        });
        // The first request, for page 0 with an empty filter.
        onReqData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_part_choice_dictionaries;
    }

    /**
     * 网络请求
     **/
    private void onReqData() {
        // Later pages show progress in the adapter footer instead of the dialog.
        if (mPage == 0) {
            showProgressDialog();
        }
        // mObj and reqBean come from BaseActivity. Each call overwrites the keys, so the request
        // carries the current page and filter.
        mObj.put("Code", CQDValue.PART_DICTIONARIES);
        mObj.put("Key", mKey);
        mObj.put("Page", mPage);
        mObj.put("CountPerPage", mCountPerPage);
        mObj.put("SourceId", 1);
        mObj.put("Content", mContent);
        reqBean = new ReqBaseBean<>(mObj);
        // The reply is parsed as BaseListBean and delivered to onSuccess(int, Object).
        mHelper.onDoService(CQDValue.PART_DICTIONARIES, JSONObject.toJSONString(reqBean), BaseListBean.class);
    }

    @Override
    public void onSuccess(Object t) {

    }

    @Override
    public void onSuccess(int what, Object obj) {
        dismissProgressDialog();
        // The flag is cleared before the checks, so the early return below still allows new
        // requests.
        isReq = false;

        BaseListBean<DictsGroupBean> baseBean = (BaseListBean<DictsGroupBean>) obj;
        // A missing body or group list shows the empty view on the first page, and ends paging on
        // later pages.
        if (baseBean == null || baseBean.getMessage().getDictsGroup() == null) {
            if (mPage == 0) {
                mAdapter.setEmptyView(R.layout.empty_layout2);
            } else {
                mAdapter.loadMoreEnd();
            }
            return;
        }
        onAdapter(baseBean.getMessage().getDictsGroup());
    }

    @Override
    public void onSuccess(int what, List obj) {

    }

    private void onAdapter(List<DictsGroupBean> mGroupB) {
        // A first-page reply replaces the old rows from an earlier search.
        if (mPage == 0) {
            moreList.clear();
            mList.clear();
        }
        //设置上拉加载
        if (mGroupB.size() >= mCountPerPage) {
            // A full page (20 or more rows) leaves paging open; a shorter page ends it.
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }

        for (int i = 0; i < mGroupB.size(); i++) {
            // Rows with an empty value are not displayed, but they still count in moreList for the
            // full-page test.
            if (!TextUtils.isEmpty(mGroupB.get(i).getValue())) {
                mList.add(mGroupB.get(i));
            }
        }

        moreList.addAll(mGroupB);

        // If every row on the first page is filtered out, the empty view is shown.
        if (mList.isEmpty()) {
            mAdapter.setEmptyView(R.layout.empty_layout2);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideInputMethod();
    }

    @Override
    public void onError(int what, String error) {
        isReq = false;
        dismissProgressDialog();
        // The failed page is rolled back, so the next load-more retries the same page. A failure
        // on the first page only shows the toast.
        if (mPage > 0) {
            mPage--;
            mAdapter.loadMoreFail();
        }
        showToast(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-empty name returned by the add screen is passed to this screen's caller as if it
        // had been picked from the list.
        if (resultCode == 200 && !TextUtils.isEmpty(data.getStringExtra("resultName"))) {
            hideInputMethod();
            Intent intent = new Intent();
            intent.putExtra("resultName", data.getStringExtra("resultName"));
            mActivity.setResult(200, intent);
            mActivity.finish();
        }
    }
}
