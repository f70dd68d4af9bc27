/*
 * Lists the user's messages in a RecyclerView and opens EditMessageActivity for the tapped one.
 * initViews reads four extras ("imKey", "AllWhere", "isMain" defaulting to false, "allNum"
 * defaulting to 1). Each tap passes these on unchanged, together with the tapped item. The list is
 * requested in initData with flag 111; onSuccess(int, List) appends the results to mList, which
 * the adapter shares.
 */
package com.garmevik.activity.my;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.adapter.MessageAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.part.ItemMessageBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyMessageListActivity extends BaseActivity implements BaseCallback {
    RecyclerView recyclerView;
    /**
     * Shared with the adapter and filled only by appending, so it must not be replaced.
     */
    private List<ItemMessageBean> mList = new ArrayList<>();
    private MessageAdapter adapter;
    private String imKey;
    private boolean isMain;
    private int allNum;
    private String allWhere;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message_list;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addRecyclerItemDecoration(recyclerView, 1);
        imKey = getIntent().getStringExtra("imKey");
        allWhere = getIntent().getStringExtra("AllWhere");
        isMain = getIntent().getBooleanExtra("isMain", false);
        // If the caller sends no "allNum", it is passed on as 1.
        allNum = getIntent().getIntExtra("allNum", 1);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        adapter = new MessageAdapter(R.layout.item_text_right, mList);
        recyclerView.setAdapter(adapter);
        // Each tap starts a new EditMessageActivity. The four extras read in initViews are
        // forwarded as they were received, so the edit screen gets the same context as this list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(mActivity, EditMessageActivity.class);
                // The cast requires ItemMessageBean to implement Serializable; otherwise the tap
                // throws ClassCastException.
                intent.putExtra("itemBean", (Serializable) mList.get(position));
                intent.putExtra("imKey", imKey);
                intent.putExtra("allNum", allNum);
                intent.putExtra("isMain", isMain);
                intent.putExtra("AllWhere", allWhere);
                startActivity(intent);
            }
        });
        // The spinner closes on either result callback, whether the request succeeds or fails.
        showProgressDialog();
        //获取留言列表
        mHelper.doGetListService(111, CQDValue.REQ_GET_MESSAGE_LIST_URL, ItemMessageBean.class, "ResponseObj");
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(Object baseBean) {

    }

    @Override
    public void onSuccess(int flag, Object baseBean) {

    }

    @Override
    public void onSuccess(int flag, List list) {
        dismissProgressDialog();
        // Appends rather than replaces, then redraws the whole list.
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int flag, String msg) {
        // Any failure closes the spinner and shows the message as a toast. The list stays as it
        // was.
        dismissProgressDialog();
        showToast(msg);
    }
}
