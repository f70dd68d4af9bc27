/*
 * Shows the user's intel list and lets them switch its sort order. initData posts the user's IM id
 * and the current order to the list service, and onSuccess swaps the whole list for the returned
 * items. Tapping the price header flips mOrderStatus between 1 and 0 and runs initData again.
 */
package com.garmevik.activity.my;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.adapter.ItemIntelAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.ItemIntelBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
  * 类名称：个人中心--情报列表
  */
public class IntelListActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.intel_recycler)
    RecyclerView mRecyclerView ;
    @BindView(R.id.lintel_lin_price)
    TextView linOffer ;

    private ItemIntelAdapter mAdapter ;
    private List<ItemIntelBean> mList = new ArrayList<ItemIntelBean>() ;
    private boolean isReq ;
    private int mStatus ;
    /**
     * Nothing in this class changes mPage, so it stays 1 and every load shows the progress dialog.
     */
    private int mPage = 1 ;
    private int mCountPerPage = 10 ;
    /**
     * Sent as orderByType; it starts at 1 and processClick toggles it between 1 and 0.
     */
    private int mOrderStatus = 1 ;

    @Override
    public void initViews() {
        mHelper = new CQDHelper<ItemIntelBean>(mActivity,this) ;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 1));

        mAdapter = new ItemIntelAdapter(R.layout.item_intel_list,mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.empty_layout2) ;
    }

    @Override
    public void initListener() {
        linOffer.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if(mPage == 1){
            showProgressDialog();
        }
        // The request reuses mBaseObj, so these keys are overwritten on each load rather than
        // added again.
        mBaseObj.put("imId", MySelfInfo.getInstance().getImid()) ;
        mBaseObj.put("orderByType",mOrderStatus) ;
        // Results come back through onSuccess(int, List) with request code 0.
        mHelper.doPostListService(0, CQDValue.REQ_GET_INTEL_URL,mBaseObj, ItemIntelBean.class);
    }

    @Override
    public void processClick(View v) {
        if(v.getId() == R.id.lintel_lin_price) {
            //切换排序方式
            if (mOrderStatus == 1) {
                mOrderStatus = 0;
            } else {
                mOrderStatus = 1;
            }
            //刷新排序
            initData();
        }
    }


    @Override
    public void onSuccess(Object o) {

    }



    @Override
    public void onSuccess(int requestCode, Object object) {

    }

    @Override
    public void onSuccess(int requestCode, List list) {
        dismissProgressDialog();
        // The old items are cleared first, so after a re-sort the list holds only the new
        // response.
        mList.clear();
        mList.addAll(list) ;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        // On error the current list stays as it was and only the message is shown.
        dismissProgressDialog();
        showToast(errorMsg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intel_list;
    }


}
