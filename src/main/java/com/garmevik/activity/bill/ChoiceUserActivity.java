/*
 * Lets the user search the login users by text and returns the chosen one to the caller. Each edit
 * of the search box sends a REQ_ALL_USER_CODE request with the trimmed text as QueryStr, unless a
 * request is still pending. onSuccess replaces the shared list and redraws the adapter. Tapping a
 * row returns that user as "itemBean" with result code 200 and finishes the screen.
 */
package com.garmevik.activity.bill;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.adapter.ItemUserStoreAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.UserStoreBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.slderbar.ClearEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoiceUserActivity extends BaseActivity implements BaseCallback {

    RecyclerView mRecyclerView;
    ClearEditText editText;
    private ItemUserStoreAdapter mAdapter;
    private List<UserStoreBean> mList = new ArrayList<>();
    /**
     * isReq is true while a search request is in flight. Text changes during that time send
     * nothing, and the flag is cleared in both onSuccess and onError.
     */
    private boolean isReq = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_all_user;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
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
                // mAdapter stays null until initData, so no request is sent before the list is set
                // up.
                if (mAdapter != null && !isReq) {
                    isReq = true;
                    mObj = new JSONObject();
                    mObj.put("Code", CQDValue.REQ_ALL_USER_CODE);
                    mObj.put("AuthCode", MySelfInfo.getInstance().getMyAuthCode());
                    mObj.put("QueryStr", s.toString().trim());
                    reqBean = new ReqBaseBean(mObj);
                    // Passing BaseListBean.class makes the result arrive as a parsed BaseListBean
                    // in onSuccess(int, Object).
                    mHelper.onDoService(CQDValue.REQ_ALL_USER_CODE, JSON.toJSON(reqBean).toString(), BaseListBean.class);
                }
            }
        });
    }

    @Override
    public void initData() {
        mAdapter = new ItemUserStoreAdapter(R.layout.item_user_store, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The adapter shares mList, so the position indexes straight into it.
                intent.putExtra("itemBean" , (Serializable) mList.get(position));
                setResult(200 ,intent);
                finish();
            }
        });
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onSuccess(int code, Object results) {
        isReq = false;
        // The list is cleared before the reply is checked, so a null bean or an empty user group
        // leaves an empty list on screen.
        mList.clear();
        dismissProgressDialog();
        BaseListBean bean = (BaseListBean) results;
        if (bean != null && bean.getMessage().getLoginUserListGroup() != null) {
            mList.addAll(bean.getMessage().getLoginUserListGroup());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String msg) {
        isReq = false;
        dismissProgressDialog();
        showToast(msg);
    }

    @Override
    public void processClick(View v) {

    }
}
