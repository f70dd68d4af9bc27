/*
 * Shows the merchant's QR payment records as a paged list grouped under day headers. initData
 * sends one page request through CQDHelper, which reports back to this activity's BaseCallback
 * methods. onSuccess parses the page, and onSetList turns it into header and item rows in payList,
 * which the adapter shows. mList keeps the raw records for page counting. The load-more listener
 * asks for the next page only when no request is in flight and every earlier page came back full;
 * onError rolls the page number back.
 */
package com.garmevik.activity.price;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.TimeUtils;
import com.garmevik.adapter.QrPayRecordAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.QrPayRecordBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.QrPayBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.SimpleDividerItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class MerchantRecordActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.merchant_record_recycler)
    RecyclerView mRecyclerView;
    private QrPayRecordAdapter mAdapter;
    /**
     * mPage is zero-based and sent as Page; mCountPerPage is the page size that full pages are
     * measured against.
     */
    private int mPage = 0, mCountPerPage = 10;
    private List<QrPayRecordBean> mList = new ArrayList<>();
    private List<QrPayBean> payList = new ArrayList<>();
    /**
     * True while a load-more request is outstanding, so repeated scroll triggers do not send
     * duplicates.
     */
    private boolean isReq;
    private BaseListBean listBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_record;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //添加分割线
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 1));
        // The pinned header decoration is built with type 1, the same item type this class gives
        // to day header rows.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).setDividerId(R.color.lineColor).enableDivider(true).disableHeaderClick(false).create());
        //添加adapter
        mAdapter = new QrPayRecordAdapter(payList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isReq) {
                    // mList holds every record received, so its size equals (mPage + 1) * 10 only
                    // if every page so far was full. After 10 records on page 0 it asks for page
                    // 1; after 7 it ends loading.
                    if (mList.size() == (mPage + 1) * mCountPerPage) {
                        isReq = true;
                        mPage++;
                        initData();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecyclerView);
        // Computed while mPage is still 0, so the value is 8.
        mAdapter.setPreLoadNumber((mPage + 1) * mCountPerPage - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setEmptyView(R.layout.empty_layout2);
    }

    @Override
    public void initData() {
        showProgressDialog();
        // The request asks for one page of the given size, sorted by OccurTime with the newest
        // first; the JSON is wrapped in ReqBaseBean and sent as a string.
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_QR_PAY_RECORD);
        mObj.put("SourceId", 2);
        mObj.put("Page", mPage);//     int    页数
        mObj.put("CountPerPage", mCountPerPage);//     int    条目数
        mObj.put("OrderField", "OccurTime");//     String    排序字段
        mObj.put("OrderByDescending", true);//     bool    降序
        mObj.put("ServiceId", 4);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_SALE_QR_CODE, JSONObject.toJSONString(reqBean));
    }


    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onSuccess(int requestCode, List listResult) {

    }

    @Override
    public void onSuccess(int requestCode, Object objResult) {
        dismissProgressDialog();
        isReq = false;
        // A first page replaces both lists instead of appending to them.
        if (mPage == 0) {
            mList.clear();
            payList.clear();
        }
        listBean = JSON.parseObject("" + objResult, BaseListBean.class);

        // A null result or an empty group marks loading as finished and leaves the lists
        // unchanged.
        if (listBean == null || listBean.getMessage().getPayApiLogsGroup() == null || listBean.getMessage().getPayApiLogsGroup().isEmpty()) {
            mAdapter.loadMoreEnd();
            return;
        }
        // Seeds the first header so onSetList always has a last row to compare against.
        if (payList.isEmpty()) {
            payList.add(new QrPayBean(1, onSubTime(listBean.getMessage().getPayApiLogsGroup().get(0)), null));
        }
        onSetList(listBean.getMessage().getPayApiLogsGroup());
    }

    private void onSetList(List<QrPayRecordBean> recordBeans) {
        mList.addAll(recordBeans);
        for (int i = 0; i < recordBeans.size(); i++) {
            if (i == 0) {
                // The first record of a page is compared with the last row already shown, so a day
                // that spans two pages keeps one header; later records are compared with the
                // record before them. Day labels A, A, B yield header A, item, item, header B,
                // item.
                if (payList.get(payList.size() - 1).getmHead().indexOf(onSubTime(recordBeans.get(i))) > -1) {
                    payList.add(new QrPayBean(2, onSubTime(recordBeans.get(0)), recordBeans.get(i)));
                } else {
                    payList.add(new QrPayBean(1, onSubTime(recordBeans.get(i)), null));
                    payList.add(new QrPayBean(2, onSubTime(recordBeans.get(i)), recordBeans.get(i)));
                }
            } else {
                if ((onSubTime(recordBeans.get(i - 1)).contains(onSubTime(recordBeans.get(i))))) {
                    payList.add(new QrPayBean(2, onSubTime(recordBeans.get(i)), recordBeans.get(i)));
                } else {
                    payList.add(new QrPayBean(1, onSubTime(recordBeans.get(i)), null));
                    payList.add(new QrPayBean(2, onSubTime(recordBeans.get(i)), recordBeans.get(i)));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        //当前一页小于每页条目数，结束加载更多
        if (recordBeans.size() >= mCountPerPage) {
            mAdapter.loadMoreComplete();   //加载更多完成
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private String onSubTime(QrPayRecordBean recordBean) {
        // A record's day label is "今天" when its OccurTime matches the start day from TimeUtils,
        // otherwise the first 8 characters of OccurTime. Null records, missing log items and times
        // of 8 characters or fewer give an empty label, which the contains and indexOf tests
        // always match, so such a record joins the previous group.
        if (recordBean != null && recordBean.getPayApiLogItem() != null && (recordBean.getPayApiLogItem().getOccurTime().length() > 8)) {
            return TimeUtils.onStringToDate2(recordBean.getPayApiLogItem().getOccurTime()).equals(TimeUtils.getStartDay()) ? "今天" : recordBean.getPayApiLogItem().getOccurTime().substring(0, 8);
        } else {
            return "";
        }
    }

    @Override
    public void onError(int requestCode, String errorMsg) {
        dismissProgressDialog();
        isReq = false;
        // Steps the page back so the next load-more retries the page that failed; page 0 stays 0.
        if (mPage > 0) {
            mPage--;
        }
        mAdapter.loadMoreFail();
    }
}
