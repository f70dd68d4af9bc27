/*
 * Searches store staff by user name as the user types and lists the matches. Each edit of the
 * search box calls initSearch, which sends one request through mHelper and sets isReq until
 * onSuccess or onError clears it. Results are copied into dataList, the same list the adapter was
 * built on, and onAdapter refreshes the view. After each response, searchIfChanged compares the
 * box with reqText, the query last sent, and searches again if they differ, so only one request
 * runs at a time and the last edit is still searched. Tapping a result opens UserInfoActivity with
 * that staff member's mobile.
 */
package com.garmevik.activity.organization;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.ToastUtils;
import com.garmevik.adapter.mail.SearchStaffAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.SearchStoreNameBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.im.activity.UserInfoActivity;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.garmevik.utils.slderbar.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchStaffActivity extends BaseActivity implements BaseCallback {
    private TextView textCancel;
    private ClearEditText editText;
    /**
     * Set to true only by initSearch when it sends a non-empty query, and cleared first thing in
     * both onSuccess(int, Object) and onError.
     */
    private boolean isReq = false;
    /**
     * Text of the query last sent; empty text is never stored here because initSearch only assigns
     * it on the non-empty branch.
     */
    private String reqText;
    /**
     * The adapter is built on this same list object, so it is cleared and refilled in place rather
     * than replaced; a new list would leave the adapter showing the old one.
     */
    private List<SearchStoreNameBean> dataList = new ArrayList<>();
    private SearchStaffAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public void initViews() {
        textCancel = findView(R.id.im_search_text_cancel);
        editText = findView(R.id.filter_edit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // isReq blocks new searches while a request is pending. Edits made in that time
                // are searched when onSuccess or onError arrives.
                if (!isReq) {
                    initSearch(s.toString());
                }
            }
        });
    }

    @Override
    public void initListener() {
        // initSearch needs mHelper to send requests.
        mHelper = new CQDHelper<>(this, this);
        textCancel.setOnClickListener(this);
        recyclerView = findView(R.id.search_staff_recycler);
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_staff;
    }

    /**
     * Sends a search for non-empty text; empty text clears the results without a request and
     * leaves isReq unchanged. Example: typing "a" sends a request; typing "ab" while it is pending
     * is skipped by the watcher; when the reply comes, reqText is "a" and the box holds "ab", so
     * searchIfChanged sends "ab".
     */
    private void initSearch(String s) {
        if (!TextUtils.isEmpty(s)) {
            isReq = true;
            reqText = s;
            // mBaseObj is reused for every search, so each call overwrites the same two keys.
            mBaseObj.put("Code", CQDValue.REQ_SEARECH_STORE_USER);
            mBaseObj.put("UserName", s);
            reqBean = new ReqBaseBean<>(mBaseObj);
            mHelper.onDoService(CQDValue.REQ_SEARECH_STORE_USER, JSON.toJSONString(reqBean));
        } else {
            dataList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.im_search_text_cancel) {
            finish();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        isReq = false;
        // Clearing first means a reply without a user group leaves the list empty, which removes
        // the previous query's matches.
        dataList.clear();
        BaseListBean bean = JSON.parseObject("" + obj, BaseListBean.class);
        if (bean != null && bean.getMessage().getStoreUserListGroup() != null) {
            final List<SearchStoreNameBean> storeUserListGroup = bean.getMessage().getStoreUserListGroup();
            dataList.addAll(storeUserListGroup);
        }
        Log.e("sssd", "-----" + obj);
        // The list is redrawn before a possible follow-up search, so these results stay visible
        // until the newer query answers.
        onAdapter();
        searchIfChanged();
    }

    /**
     * Re-runs the search for whatever the box holds now; if the box was emptied meanwhile,
     * initSearch clears the list instead of sending.
     */
    private void searchIfChanged() {
        String current = editText.getText().toString();
        if (!current.equals(reqText)) {
            initSearch(current);
        }
    }

    /**
     * The first call creates the adapter on dataList and attaches it; later calls only notify it.
     * The click listener is set again on every call.
     */
    private void onAdapter() {
        if (adapter == null) {
            adapter = new SearchStaffAdapter(dataList);
            recyclerView.setAdapter(adapter);
            adapter.bindToRecyclerView(recyclerView);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes dataList directly, since it is the adapter's own data.
                UserInfoActivity.start(mActivity, dataList.get(position).getMobile());
            }
        });
    }

    @Override
    public void onSuccess(int requestCode, List list) {

    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onError(int requestCode, String errMsg) {
        // The previous results stay in dataList; only the message is shown before the pending-edit
        // check.
        isReq = false;
        ToastUtils.showShort(mActivity, errMsg);
        searchIfChanged();
    }
}
